/*
 * Background Worker that turns its input data into one screen-view analytics event and hands it to
 * the application's analytics. The screen name is always passed; book fields and damId are
 * attached only when present in the input, and the job reports success in every case.
 */
package org.renvaren.app.android.scripture.analytics;

import app.AnalyticsApplication;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.renvaren.app.lib.common.analytics.AnalyticsEventScreenView;

public class TrackScreenWorker extends Worker {

    public TrackScreenWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private AnalyticsApplication getAppComponent(Context context) {
        // Casts the application context, so the app's Application class must implement
        // AnalyticsApplication or this throws ClassCastException.
        return (AnalyticsApplication) context.getApplicationContext();
    }

    @Override
    public Result doWork() {

        AnalyticsEventScreenView screenviewEvent = new AnalyticsEventScreenView();
        screenviewEvent.withScreenName(getInputData().getString("screenName"));
        String bookCol = getInputData().getString("bookCol");
        // bookCol gates the whole book group: once it is present, bookId, bookAbbrev and chapter
        // are attached even if any of them is null.
        if (bookCol != null) {
            String bookId = getInputData().getString("bookId");
            String bookAbbrev = getInputData().getString("bookAbbrev");
            String chapter = getInputData().getString("chapter");
            screenviewEvent.withAttribute("bookCol", bookCol)
                .withAttribute("bookId", bookId)
                .withAttribute("bookAbbrev", bookAbbrev)
                .withAttribute("chapter", chapter);
        }
        String damId = getInputData().getString("damId");
        if (damId != null) {
            screenviewEvent.withAttribute("damId", damId);
        }

        getAppComponent(getApplicationContext()).getAnalytics().trackEvent(screenviewEvent);

        return Result.success();
    }

}
