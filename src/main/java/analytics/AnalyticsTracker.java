package analytics;

import android.content.Context;

import com.jalvivex.core.lifetime.BaseApplication;

import app.core.AppComponentBase;

/**
 * Records user properties for analytics. There is no analytics backend: they are written to the
 * app logger.
 */
public class AnalyticsTracker {

    public AnalyticsTracker() {
    }

    public void trackLicensedState(Context context, boolean licensed) {
        final AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
        if (component == null) {
            return;
        }
        component.getLogger().logInfo("[AnalyticsTracker][trackLicensedState] - %s licensed: %s",
                context.getPackageName(), licensed);
    }
}
