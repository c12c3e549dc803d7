package com.jalvivex.mdmsamsungelm.license;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Strings;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.device.policy.EventLogger;
import app.settings.SettingsStorage;
import notifications.NotificationService;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast receiver for the Knox license activation status. It stores the OEM license state:
 * 2 when activated, 1 when activation failed, and reports a failure as event 1402.
 */
public class KnoxLicenseBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_LICENSE_STATUS = "com.samsung.android.knox.intent.extra.LICENSE_STATUS";
    private static final String EXTRA_LICENSE_ERROR_CODE = "com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE";
    /**
     * Error codes that mean the key itself was refused (invalid, expired, terminated, ...).
     */
    private static final List<Integer> errorCodes = Arrays.asList(201, 701, 702, 203);

    private final SettingsStorage settings;
    private final AppLogger logger;
    private final NotificationService notificationService;
    private final DevicePolicyController deviceSecurityManager;
    private final EventLogger eventLogger;

    public KnoxLicenseBroadcastReceiver(SettingsStorage settings, AppLogger logger,
                                        NotificationService notificationService,
                                        DevicePolicyController deviceSecurityManager,
                                        EventLogger eventLogger) {
        this.settings = settings;
        this.logger = logger;
        this.notificationService = notificationService;
        this.deviceSecurityManager = deviceSecurityManager;
        this.eventLogger = eventLogger;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.logDebug("[KnoxLicenseBroadcastReceiver][onReceive]");
        Bundle data = intent.getExtras();

        // With no extras there is no status to read, so the state stays as it is.
        if (data == null || data.isEmpty()) {
            logger.logInfo("[KnoxLicenseBroadcastReceiver][onReceive] - extra data is empty");
            return;
        }

        // A missing status becomes "", which fails the check below.
        String licenseStatus = Strings.nullToEmpty(data.getString(EXTRA_LICENSE_STATUS)).toLowerCase(Locale.ENGLISH);
        // getInt yields 0 when the extra is absent. The code is only used on the failure path.
        int errorCode = data.getInt(EXTRA_LICENSE_ERROR_CODE);
        if (licenseStatus.equals("success")) {
            logger.logDebug("[KnoxLicenseBroadcastReceiver][onReceive] - license activated");
            settings.setOemLicenseState(2);
        } else {
            handleActivationError(errorCode);
        }
    }

    /**
     * Sets state 1 before reporting, so the state is updated even if building the report fails.
     * The report uses id 1402 with a body such as {"ErrorCode":201}.
     */
    private void handleActivationError(int errorCode) {
        logger.logInfo("[KnoxLicenseBroadcastReceiver][handleActivationError] - cannot activate the license. Error code %s, key refused: %s, admin active: %s",
                errorCode, errorCodes.contains(errorCode), deviceSecurityManager.isAdminActive2());
        settings.setOemLicenseState(1);

        try {
            JSONObject obj = new JSONObject();
            obj.put("ErrorCode", errorCode);
            eventLogger.showNotification(1402, obj.toString());
        } catch (JSONException e) {
            logger.logError("[KnoxLicenseBroadcastReceiver][handleActivationError] - cannot build the report", e);
        }
    }
}
