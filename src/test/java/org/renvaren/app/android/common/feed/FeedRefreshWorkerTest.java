/*
 * Tests the feed refresh worker against a MockWebServer. The app's periodic unique work
 * "feedRefresh" runs first, and one-time runs of the same worker follow. Each run is awaited by
 * polling its WorkInfo while idling the main looper. A successful or not-modified refresh stores
 * "last_refresh_ms" in the "feed_refresh" preferences, and a later run that finds it makes no
 * request.
 */
package org.renvaren.app.android.common.feed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.nio.file.Files;
import java.util.AbstractCollection;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import app.BaseApplication;
import feeds.Feed;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedRefreshWorkerTest {
    /**
     * The preference key whose presence marks a completed refresh.
     */
    private static final String LAST = "last_refresh_ms";
    /**
     * Robolectric gives each test a new application, so these fields bind to that test's
     * application and WorkManager.
     */
    private final BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
    private final WorkManager workManager = WorkManager.getInstance(application);
    private final SharedPreferences prefs =
            application.getSharedPreferences("feed_refresh", Context.MODE_PRIVATE);
    private final MockWebServer server = new MockWebServer();

    /**
     * The app's periodic work is enqueued already, but its worker starts on the main looper, which
     * nothing has idled yet: its first run finds the shipped feed pointed at the test server.
     */
    @Before
    public void setUp() throws Exception {
        // Loads the app definition so its feed list is filled; exactly one shipped feed is
        // expected.
        assertTrue(application.getAppLoader().loadAppDefinition());
        AbstractCollection<Feed> feeds = application.getAppDefinition().getFeeds();
        assertEquals(1, feeds.size());
        feeds.clear();
        // The replacement feed is named "news", which names its stored file feeds/news.content.
        feeds.add(new Feed("news", server.url("/news.xml").toString()));
    }

    @After
    public void tearDown() throws Exception {
        app.WorkManagerReset.reset();
        server.shutdown();
    }

    @Test
    public void firstRefreshStoresContentThenSkipsWithinThreeHoursAndCounts304AsDone()
            throws Exception {
        server.enqueue(new MockResponse().setBody("<rss>1</rss>").setHeader("ETag", "\"v1\""));
        // Waits until the periodic run has stored its time and its work is waiting again for the
        // next period.
        WorkInfo first = await(this::periodic,
                w -> prefs.contains(LAST) && w.getState() == WorkInfo.State.ENQUEUED);
        // No retry was needed: the first attempt succeeded.
        assertEquals(0, first.getRunAttemptCount());
        assertEquals("<rss>1</rss>", Files.readString(
                new File(application.getFilesDir(), "feeds/news.content").toPath()));

        assertEquals(WorkInfo.State.SUCCEEDED, runOnce().getState());
        // The extra run made no request because the stored refresh time was still fresh.
        assertEquals(1, server.getRequestCount());

        // commit() writes at once, so the next run finds no stored time and fetches again.
        prefs.edit().clear().commit();
        server.enqueue(new MockResponse().setResponseCode(304));
        assertEquals(WorkInfo.State.SUCCEEDED, runOnce().getState());
        // The first recorded request is the initial fetch; the second sends the stored ETag, which
        // survived the cleared preferences and so is kept apart from them.
        server.takeRequest();
        assertEquals("\"v1\"", server.takeRequest().getHeader("If-None-Match"));
        assertTrue(prefs.contains(LAST));
    }

    @Test
    public void serverErrorRetriesWithoutRefreshTimeAndNoFeedsSucceeds() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // A 500 makes the worker ask for a retry: the periodic work is waiting again with one
        // attempt counted and no time stored.
        assertEquals(WorkInfo.State.ENQUEUED, await(this::periodic, FeedRefreshWorkerTest::done)
                .getState());
        assertFalse(prefs.contains(LAST));

        application.getAppDefinition().getFeeds().clear();
        // With no feeds the run succeeds without a request, so the server count stays at 1.
        assertEquals(WorkInfo.State.SUCCEEDED, runOnce().getState());
        assertEquals(1, server.getRequestCount());
    }

    private WorkInfo periodic() throws Exception {
        return workManager.getWorkInfosForUniqueWork("feedRefresh").get().get(0);
    }

    private WorkInfo runOnce() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(FeedRefreshWorker.class);
        workManager.enqueue(request);
        return await(() -> workManager.getWorkInfoById(request.getId()).get(),
                FeedRefreshWorkerTest::done);
    }

    /**
     * Finished, or waiting again after a run that asked for a retry.
     */
    private static boolean done(WorkInfo w) {
        // && binds tighter than ||, so the retry case needs both the ENQUEUED state and a counted
        // attempt.
        return w.getState().isFinished()
                || w.getState() == WorkInfo.State.ENQUEUED && w.getRunAttemptCount() > 0;
    }

    private static WorkInfo await(Callable<WorkInfo> info, Predicate<WorkInfo> done)
            throws Exception {
        // A wall-clock limit of ten seconds fails the test instead of looping forever.
        long end = System.currentTimeMillis() + 10_000;
        WorkInfo w;
        while (!done.test(w = info.call())) {
            assertTrue("timed out: " + w, System.currentTimeMillis() < end);
            // The worker starts on the main looper, so it must be idled; the sleep gives the
            // background threads time to run.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return w;
    }
}
