package analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.renvaren.app.lib.common.analytics.AnalyticsEventScreenView;

/**
 * Stand-in for the app's analytics service (outside code that no registry serves): instead of
 * sending events, it records and logs each one with its attributes.
 */
public class AnalyticsService {
    private final List<AnalyticsEventScreenView> mEvents = new ArrayList<>();

    public synchronized void trackEvent(AnalyticsEventScreenView event) {
        mEvents.add(event);
        Log.i("Analytics", "Screen view: " + event.getScreenName() + " " + event.getAttributes());
    }

    public synchronized List<AnalyticsEventScreenView> getEvents() {
        return new ArrayList<>(mEvents);
    }
}
