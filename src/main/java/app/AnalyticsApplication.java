package app;

import analytics.AnalyticsService;

/**
 * An application that offers the analytics service the workers report to.
 */
public interface AnalyticsApplication {
    /**
     * BaseApplication returns the same service on every call.
     */
    AnalyticsService getAnalytics();
}
