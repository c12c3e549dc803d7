/*
 * Extends the base Knox feature manager so that switching multi-window also switches DeX. The base
 * class applies its own multi-window handling first. Then, if the OEM license is active and a
 * DexManager was supplied, DeX is disabled exactly when multi-window is disallowed. A runtime
 * failure from DexManager is rethrown as PolicyException.
 */
package app.devicepolicy;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.dex.DexManager;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.location.LocationPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

import app.core2.AppLogger;
import app.remote.PolicyException;
import app.settings.SettingsStorage;

public class FeatureManagerKnox31 extends KnoxFeatureManager {
    private final DexManager dexManager;
    private final AppLogger logger;

    public FeatureManagerKnox31(KioskMode kioskMode,
                                LocationPolicy locationPolicy,
                                RestrictionPolicy restrictionPolicy,
                                ApplicationPolicy applicationPolicy,
                                DexManager dexManager,
                                AppLogger logger,
                                SettingsStorage state) {
        super(kioskMode, locationPolicy, restrictionPolicy, applicationPolicy, logger, state);

        this.dexManager = dexManager;
        this.logger = logger;
    }

    @Override
    public void allowMultiWindow(boolean state) throws PolicyException {
        // The base call runs first, so if it throws, DeX is left unchanged.
        super.allowMultiWindow(state);

        logger.logDebug("[FeatureManagerKnox31][allowMultiWindow]");

        // dexManager may be null, and then only the base behaviour applies.
        if (isOemLicenseActive() && dexManager != null) {
            try {
                dexManager.setDexDisabled(!state);
            } catch (RuntimeException e) {
                throw new PolicyException("allowMultiWindow state policy failed", e);
            }
        }
    }
}
