package app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import org.renvaren.app.android.common.feed.FeedRefreshWorker;

import analytics.AnalyticsService;
import appcore.AppHost;
import appcore.AppLoader;
import appdef.AppDefinition;

/**
 * Base of the app's Application: supplies the theme id the activities apply, hosts the app
 * definition and the analytics the workers use, and sets the feed refresh going.
 */
public abstract class BaseApplication extends Application
        implements AppHost, AnalyticsApplication, Configuration.Provider {
    /**
     * Built with the application, so it exists before onCreate wraps it in the loader; it starts
     * empty and unloaded.
     */
    private final AppDefinition appDefinition = new AppDefinition();
    private final AnalyticsService analytics = new AnalyticsService();
    /**
     * Null until onCreate has run.
     */
    private AppLoader appLoader;

    /**
     * Each activity passes this to setTheme before calling super.onCreate.
     */
    public abstract int getThemeId();

    @Override
    public void onCreate() {
        super.onCreate();
        // Built here, not at field init, because the loader asks the context for its files folder.
        // The feed work has a unique name and KEEP, so a restart leaves the running schedule in
        // place.
        appLoader = new AppLoader(this, appDefinition);
        // Runs every hour; the worker itself skips runs within three hours of the last refresh.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("feedRefresh",
                ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(FeedRefreshWorker.class, 1, TimeUnit.HOURS)
                        .build());
    }

    @Override
    public AppLoader getAppLoader() {
        return appLoader;
    }

    @Override
    public AppDefinition getAppDefinition() {
        return appDefinition;
    }

    @Override
    public AnalyticsService getAnalytics() {
        return analytics;
    }

    /**
     * WorkManager is initialised on demand with this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings; WorkManager only needs a configuration to exist to start on demand.
        return new Configuration.Builder().build();
    }
}
