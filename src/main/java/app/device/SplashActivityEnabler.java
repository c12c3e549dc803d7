package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.jalvivex.mobivement.ui.SplashActivity;

/**
 * Shows or hides the app's launcher entry by enabling or disabling the SplashActivity component.
 */
public class SplashActivityEnabler {

    private final Context context;
    private final ComponentName splashComponent;

    public SplashActivityEnabler(Context context) {
        this.context = context;
        this.splashComponent = new ComponentName(context, SplashActivity.class);
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    public void setEnabled(boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(splashComponent,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * The default state counts as enabled, as the manifest declares the activity enabled.
     */
    public boolean isEnabled() {
        int state = context.getPackageManager().getComponentEnabledSetting(splashComponent);
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }
}
