package app.control;

import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

import storage.SettingsStore;

/**
 * Keeps the persisted set of disabled packages under the "DisabledApps" key and compares each new
 * set against it.
 */
public class AppEnableDisableManager
{
    private final InstalledAppManager appSettings;
    private final SettingsStore settingsStore;
    private final AppLogger logger;

    public AppEnableDisableManager(InstalledAppManager appSettings, SettingsStore settingsStore, AppLogger logger)
    {
        this.appSettings = appSettings;

        this.settingsStore = settingsStore;
        this.logger = logger;
    }

    public void setDisabledApps(Set disabledPackages) {

        try {
            Collection localDisabledPackages = getDisabledApps();

            Set toEnable = new HashSet(localDisabledPackages);
            Set toDisable = new HashSet(disabledPackages);

            // Packages in both the stored and the requested set need no change, so they drop out
            // of both sets.
            for (String appName : (Collection<String>) localDisabledPackages)
            {
                if(toDisable.contains(appName))
                {
                    toEnable.remove(appName);
                    toDisable.remove(appName);
                }
            }

            for(String appName : (Set<String>) toEnable)
            {
                appSettings.isLocked(appName);
            }

            for (String appName : (Set<String>) toDisable)
            {
                appSettings.isHidden(appName);
            }

            // The full requested set is saved, not the difference, so the next call compares
            // against it.
            settingsStore.saveValues("DisabledApps", disabledPackages);
        }
        catch (JSONException e)
        {
            logger.logError("[AppEnableDisableManager]", e);
        }
    }


    public Collection getDisabledApps() {
        try
        {
            return settingsStore.getStringList("DisabledApps");
        }
        catch (JSONException e)
        {
            logger.logError("[AppEnableDisableManager]", e);
            // On a read failure the stored set counts as empty, so every requested package ends up
            // in toDisable.
            return Collections.EMPTY_SET;
        }
    }
}
