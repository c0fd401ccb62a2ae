/*
 * Fetches one feed on OkHttp's background threads and reports the outcome to a listener. The
 * feed's stored ETag and Last-Modified become If-None-Match and If-Modified-Since, so an unchanged
 * feed answers 304 and nothing is written; a new 2xx body is saved with its own validators before
 * the listener hears of it.
 */
package feedsync;

import androidx.annotation.NonNull;

import java.io.IOException;

import appcore.AppStorage;
import appdef.AppDefinition;
import feeds.Feed;
import feeds.FeedRefreshListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Refreshes feeds with a conditional GET, asynchronously: 304 is "not modified", a 2xx reply is
 * stored with its validators and "refreshed", anything else "failed".
 */
public class FeedManager {
    /**
     * One client shared by every FeedManager, so all their calls share its connection pool and
     * threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final AppStorage mStorage;

    public FeedManager(AppDefinition definition, AppStorage storage) {
        mStorage = storage;
    }

    public void refreshFeed(final Feed feed, final FeedRefreshListener listener) {
        Request.Builder request = new Request.Builder().url(feed.getUrl());
        String eTag = mStorage.getFeedETag(feed.getId());
        if (eTag != null) {
            request.header("If-None-Match", eTag);
        }
        String lastModified = mStorage.getFeedLastModified(feed.getId());
        if (lastModified != null) {
            request.header("If-Modified-Since", lastModified);
        }
        // enqueue returns at once; the listener is called later on an OkHttp thread, not the
        // caller's.
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onFeedRefreshFailed(feed, e.toString());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // OkHttp only logs what this throws, so a failed read or save is reported here.
                try (Response r = response) {
                    // 304 is checked first because isSuccessful covers only 200 to 299 and would
                    // report it as failed.
                    if (r.code() == 304) {
                        listener.onFeedNotModified(feed);
                    } else if (r.isSuccessful()) {
                        String content = r.body().string();
                        // A reply without ETag or Last-Modified deletes the stored one, so the
                        // next request omits that header.
                        mStorage.saveFeed(feed.getId(), content, r.header("ETag"),
                                r.header("Last-Modified"));
                        listener.onFeedRefreshed(feed, content);
                    } else {
                        listener.onFeedRefreshFailed(feed, "HTTP " + r.code());
                    }
                } catch (IOException e) {
                    listener.onFeedRefreshFailed(feed, e.toString());
                }
            }
        });
    }
}
