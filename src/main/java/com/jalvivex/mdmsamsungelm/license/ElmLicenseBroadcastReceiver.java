/*
 * Handles a Knox license-status broadcast by reading the status string and error code from the
 * intent extras. On a status of "success" it sets the activation state to 2 and dispatches both a
 * lifetime event and LicenseEvent.ACTIVATED. Any other status, including a missing one, sets the
 * state to 1, reports the error code as JSON under code 1402 and dispatches
 * LicenseEvent.ACTIVATION_FAILED. The logger, activation state, dispatcher and reporter all come
 * from the constructor and are shared by both paths.
 */
package com.jalvivex.mdmsamsungelm.license;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.common.base.Strings;
import com.jalvivex.core.lifetime.LifetimeEvent;

import app.core2.AppLogger;
import common.app.core.events.EventDispatcher;
import common.app.core.reporting.Reporter;
import common.app.core.reporting.ReportingConfig;
import common.app.core.state.ActivationState;
import common.app.core.state.LicenseEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Broadcast receiver that reacts on Samsung ELM license activation events.
 */
public class ElmLicenseBroadcastReceiver extends BroadcastReceiver {
    private final AppLogger logger;
    private final ActivationState activationState;
    private final EventDispatcher eventDispatcher;
    private final Reporter reporter;
    private static final List<Integer> errorCodes = Arrays.asList(201, 701, 702, 203);

    /**
     * Dependencies are held in final fields, so one receiver instance keeps the same logger,
     * state, dispatcher and reporter for every broadcast.
     */
    public ElmLicenseBroadcastReceiver(
            ActivationState activationState, AppLogger logger, EventDispatcher eventDispatcher,
            ReportingConfig config, Reporter reporter) {
        this.activationState = activationState;
        this.logger = logger;
        this.eventDispatcher = eventDispatcher;
        this.reporter = reporter;
    }

    /**
     * The state is set to 2 before LICENSE_ACTIVATED is dispatched, so it is already updated when
     * that lifetime event goes out.
     */
    private void onLicenseActivated() {
        logger.info("[ElmLicense] Successfully activated ELM license.");
        activationState.setState(2);
        eventDispatcher.dispatchLifetimeEvent(LifetimeEvent.LICENSE_ACTIVATED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.debug("ElmLicense receiver");
        Bundle data = intent.getExtras();

        // Without extras there is neither a status nor an error code, so the broadcast is dropped
        // without changing state or dispatching any event.
        if (data == null || data.isEmpty()) {
            logger.error("[ElmLicense] extra data is empty");
            return;
        }

        // nullToEmpty turns a missing status into an empty string, so toLowerCase cannot throw and
        // the broadcast falls through to the failure branch.
        String licenseStatus = Strings.nullToEmpty(data.getString("com.samsung.android.knox.intent.extra.LICENSE_STATUS"));
        // A fixed English locale makes the comparison case-insensitive on any device locale, e.g.
        // "SUCCESS" becomes "success".
        licenseStatus = licenseStatus.toLowerCase(Locale.ENGLISH);

        // getInt yields 0 when the extra is absent, so a failure without a code is reported with
        // ErrorCode 0.
        int errorCode = data.getInt("com.samsung.android.knox.intent.extra.LICENSE_ERROR_CODE");
        if (licenseStatus.equals("success")) {
            onLicenseActivated();
            eventDispatcher.dispatch(LicenseEvent.ACTIVATED);
        } else {
            handleActivationError(errorCode);
            eventDispatcher.dispatch(LicenseEvent.ACTIVATION_FAILED);
        }
    }

    private void handleActivationError(int errorCode) {
        logger.error("[ElmLicense] Cannot Activate the license. Error code %s", errorCode);
        activationState.setState(1);

        // A JSONException while building the payload is only logged; the state was already set to
        // 1, and errorCode 201 would give the payload {"ErrorCode":201}.
        try {
            JSONObject obj = new JSONObject();
            obj.put("ErrorCode", errorCode);
            reporter.report(1402, obj.toString());
        } catch (JSONException e) {
            logger.error(e.getMessage());
        }

        errorCodes.contains(errorCode);
    }
}
