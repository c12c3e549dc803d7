package app.control;

import android.os.Bundle;

import app.core.BroadcastActions;
import app.device.policy.InstalledAppManager;
import notifications.NotificationListener;
import app.result.Result;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;

/**
 * Answers whether the app named by getAppPackageName is blocked. It caches the answer and updates
 * it from install and uninstall broadcasts.
 */
public class AppStateListener implements NotificationListener
{
    private final InstalledAppManager settings;
    private final SettingsStorage statusProvider;
    private final WhitelabelManager appInfo;

    private Result cachedResult = Result.empty();

    public AppStateListener(WhitelabelManager appInfo, SettingsStorage statusProvider,
                            InstalledAppManager settings)
    {
        this.appInfo = appInfo;
        this.statusProvider = statusProvider;
        this.settings = settings;
    }

    public boolean isAppBlocked()
    {
        // While that app is installed the answer is false. Otherwise it is true if policy 40, 47
        // or 1050 exists.
        if(!cachedResult.isPresent())
        {
            if(settings.isInstalled(appInfo.getAppPackageName()))
            {
                cachedResult = Result.of(Boolean.FALSE);
            }
            else
            {
                DeviceStatusModel status = statusProvider.getDeviceState().getStatus();

                PolicyModel policy = status.getPolicy(40);

                if(policy == null)
                    policy = status.getPolicy(47);

                if (policy == null)
                    policy = status.getPolicy(1050);

                // Without any of these policies, false is returned uncached, so the next call
                // checks the policies again.
                if(policy == null)
                    return false;

                cachedResult = Result.of(true);
            }
        }

        return (Boolean) cachedResult.get();
    }

    @Override
    public void onNotification(String type, Bundle data)
    {
        String packageName = data.getString("APP_NAME");

        if (type.equals(BroadcastActions.appInstalledAction))
        {
            if (packageName.equals(appInfo.getAppPackageName()))
            {
                cachedResult = Result.of(Boolean.FALSE);
            }

             // An install of any other package leaves the cached answer untouched.
             return;
        }

        if(type.equals(BroadcastActions.appUninstalledAction))
        {
            if(!packageName.equals(appInfo.getAppPackageName()))
            {
                return;
            }

            // Uninstall sets true directly, without checking the policies that isAppBlocked would
            // consult.
            cachedResult = Result.of(Boolean.TRUE);
        }
    }
}
