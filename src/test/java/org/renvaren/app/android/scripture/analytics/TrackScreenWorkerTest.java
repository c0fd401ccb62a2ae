/*
 * Runs the screen-tracking worker twice through WorkManager: once with book fields and once with
 * only a damId. It then checks that the application's analytics holds one screen view per run.
 * Each event keeps the screenName input as its screen name and every other input key as an
 * attribute. Each run is awaited before the next is enqueued, so events keep that order.
 */
package org.renvaren.app.android.scripture.analytics;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.List;
import java.util.Map;

import app.BaseApplication;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.lib.common.analytics.AnalyticsEventScreenView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackScreenWorkerTest {
    private final BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        app.WorkManagerReset.reset();
    }

    @Test
    public void screenViewWithAndWithoutBookDataReachesAnalyticsWithExactlyItsAttributes()
            throws Exception {
        // No feeds: the app's own feed refresh run stays off the network.
        application.getAppDefinition().setLoaded(true);
        track(new Data.Builder().putString("screenName", "Reader").putString("bookCol", "C01")
                .putString("bookId", "JHN").putString("bookAbbrev", "Jn")
                .putString("chapter", "1").build());
        track(new Data.Builder().putString("screenName", "Intro").putString("damId", "D1").build());

        // Events appear in the order the work was enqueued, since each run finishes before the
        // next starts.
        List<AnalyticsEventScreenView> events = application.getAnalytics().getEvents();
        assertEquals(2, events.size());
        assertEquals("Reader", events.get(0).getScreenName());
        // The attributes are exactly the input keys other than screenName.
        assertEquals(Map.of("bookCol", "C01", "bookId", "JHN", "bookAbbrev", "Jn", "chapter", "1"),
                events.get(0).getAttributes());
        assertEquals("Intro", events.get(1).getScreenName());
        assertEquals(Map.of("damId", "D1"), events.get(1).getAttributes());
    }

    /**
     * Enqueues one screen view as the reader does and waits until its work has finished.
     */
    private void track(Data screen) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(TrackScreenWorker.class)
                .setInputData(screen).build();
        WorkManager workManager = WorkManager.getInstance(application);
        workManager.enqueue(request);
        long end = System.currentTimeMillis() + 10_000;
        // Polls until the work is succeeded, failed or cancelled, idling the main looper and
        // sleeping 10 ms. It fails after ten seconds.
        while (!workManager.getWorkInfoById(request.getId()).get().getState().isFinished()) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
