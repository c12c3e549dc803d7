package app.license;

import android.content.Context;
import android.text.TextUtils;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

import device.admin.LicenseManager;
import device.admin.LicenseReadyRegistry;

/**
 * Knox licence: the key comes from the licence key source and is handed to the Knox licence
 * manager. The outcome arrives as the KNOX_LICENSE_STATUS broadcast, which stores the OEM licence
 * state; state 2 is an active licence.
 */
public class LicenseManagerImpl implements LicenseManager {

    private static final int LICENSE_STATE_ACTIVE = 2;

    private final Context context;
    private final KnoxEnterpriseLicenseManager knoxLicenseManager;
    private final LicenseReadyRegistry licenseKeySource;
    private final AppLogger logger;
    private final SettingsStorage settings;

    public LicenseManagerImpl(Context context,
                              KnoxEnterpriseLicenseManager knoxLicenseManager,
                              LicenseReadyRegistry licenseKeySource,
                              AppLogger logger,
                              SettingsStorage settings) {
        this.context = context;
        this.knoxLicenseManager = knoxLicenseManager;
        this.licenseKeySource = licenseKeySource;
        this.logger = logger;
        this.settings = settings;
    }

    @Override
    public void activateLicense() {
        logger.logDebug("[LicenseManagerImpl][activateLicense] - requesting license key");
        licenseKeySource.addCallback(licenseKey -> {
            if (TextUtils.isEmpty(licenseKey)) {
                logger.logInfo("[LicenseManagerImpl][activateLicense] - no license key received");
                return;
            }
            try {
                knoxLicenseManager.activateLicense(licenseKey);
                logger.logDebug("[LicenseManagerImpl][activateLicense] - activation requested");
            } catch (RuntimeException e) {
                logger.logError("[LicenseManagerImpl][activateLicense] - activation failed", e);
            }
        });
    }

    @Override
    public boolean isLicensed() {
        return settings.getOemLicenseState() == LICENSE_STATE_ACTIVE;
    }
}
