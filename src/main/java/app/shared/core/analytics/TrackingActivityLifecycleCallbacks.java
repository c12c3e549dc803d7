package app.shared.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports each resumed activity as a screen view.
 */
public class TrackingActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final AnalyticsManager analyticsManager;

    public TrackingActivityLifecycleCallbacks(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analyticsManager.logScreenView(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
