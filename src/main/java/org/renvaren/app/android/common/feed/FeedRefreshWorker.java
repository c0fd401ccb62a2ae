/*
 * Runs as a WorkManager job that refreshes every configured feed at most once per three-hour
 * interval, keeping the time of the last full success in shared preferences. startWork checks the
 * interval, makes sure the app definition is loaded, and then starts an asynchronous refresh for
 * each feed. It returns a single future that finish completes once: with success when the count of
 * remaining feeds reaches zero, with retry on the first failed feed, and with failure if the job
 * is stopped while refreshes are still being started. The application context must be an AppHost.
 */
package org.renvaren.app.android.common.feed;

import appdef.AppDefinition;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import feeds.Feed;
import feeds.FeedRefreshListener;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.AbstractCollection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import appcore.AppHost;
import appcore.AppLoader;
import appcore.AppStorage;

import feedsync.FeedManager;

public class FeedRefreshWorker extends ListenableWorker {
  private static final long REFRESH_INTERVAL_MS =
      TimeUnit.HOURS.toMillis(3);
  private final SettableFuture<Result> resultFuture = SettableFuture.create();
  /**
   * Ensures only the first result reaches resultFuture; later finish calls just return the future
   * as it is.
   */
  private final AtomicBoolean completed = new AtomicBoolean(false);

  public FeedRefreshWorker(@NonNull Context appContext, @NonNull WorkerParameters params) {
    super(appContext, params);
  }

  /**
   * The first result wins. Take three feeds where one fails: retry is set, and the other two lower
   * the count only to 1. The count never hits zero, so the last refresh time is not saved.
   */
  private ListenableFuture<Result> finish(Result result) {
    if (completed.compareAndSet(false, true)) {
      resultFuture.set(result);
    }
    return resultFuture;
  }

  private void saveLastRefresh(Context context) {
    context.getSharedPreferences("feed_refresh", Context.MODE_PRIVATE)
        .edit()
        .putLong("last_refresh_ms", System.currentTimeMillis())
        .apply();
  }

  private boolean isRefreshDue(Context context) {
    long last = context.getSharedPreferences("feed_refresh", Context.MODE_PRIVATE)
        .getLong("last_refresh_ms", 0L);
    // On the first run the stored value is 0, so the difference is huge and a refresh is due.
    return (System.currentTimeMillis() - last) >= REFRESH_INTERVAL_MS;
  }

  @NonNull
  @Override
  public ListenableFuture<Result> startWork() {
    final Context appContext = getApplicationContext();
    // The cast fails with ClassCastException unless the application class implements AppHost.
    AppHost app = (AppHost) appContext;
    Log.i("AB-FeedRefreshWorker", "Refreshing feeds...");

    if (!isRefreshDue(appContext)) {
      Log.i("AB-FeedRefreshWorker", "Skipping refresh: last refresh too recent");
      return finish(Result.success());
    }

    AppLoader appLoader = app.getAppLoader();
    AppDefinition appDefinition = app.getAppDefinition();

    // Loads the definition only when it is not already loaded. A failed load returns retry so
    // WorkManager schedules the job again.
    if (!appDefinition.isLoaded() && !appLoader.loadAppDefinition()) {
      Log.i("AB-FeedRefreshWorker", "Unable to load app definition; retrying");
      return finish(Result.retry());
    }

    AppStorage storage = appLoader.getStorage();
    FeedManager refreshManager = new FeedManager(appDefinition, storage);

    AbstractCollection<Feed> feeds = appDefinition.getFeeds();
    if (feeds == null || feeds.isEmpty()) {
      Log.i("AB-FeedRefreshWorker", "No feeds configured");
      return finish(Result.success());
    }

    Log.i("AB-FeedRefreshWorker", "Refreshing feeds: count=" + feeds.size());
    // Starts at the number of feeds. Each refreshed or not-modified callback lowers it by one,
    // while failures leave it unchanged.
    final AtomicInteger remaining = new AtomicInteger(feeds.size());

    for (Feed feed : feeds) {
      Log.i("AB-FeedRefreshWorker", "Refreshing feed: " + feed.getId());
      // Checked between feeds, so refreshes that have already started keep running. Their later
      // finish calls are ignored because failure is already set.
      if (isStopped()) {
        Log.i("AB-FeedRefreshWorker", "Work stopped; aborting");
        return finish(Result.failure());
      }
      refreshManager.refreshFeed(feed, new FeedRefreshListener() {
        private void checkAllDone() {
          if (remaining.decrementAndGet() == 0) {
            Log.i("AB-FeedRefreshWorker", "All feeds processed");
            // Saved only when every feed was refreshed or unmodified, and before the future
            // completes.
            saveLastRefresh(appContext);
            finish(Result.success());
          }
        }

        @Override
        public void onFeedRefreshed(Feed f, String content) {
          Log.i("AB-FeedRefreshWorker", "Feed refreshed: " + f.getId());
          checkAllDone();
        }

        @Override
        public void onFeedNotModified(Feed f) {
          Log.i("AB-FeedRefreshWorker", "Feed not modified: " + f.getId());
          checkAllDone();
        }

        @Override
        public void onFeedRefreshFailed(Feed f, String error) {
          Log.i("AB-FeedRefreshWorker", "Feed refresh failed: " + f.getId() + " error=" + error);
          // Does not lower the count, so a single failure prevents the success path and leaves the
          // job to be retried.
          finish(Result.retry());
        }
      });
    }

    // May be returned while refreshes are still pending; the listener callbacks complete it later
    // through finish.
    return resultFuture;
  }
}
