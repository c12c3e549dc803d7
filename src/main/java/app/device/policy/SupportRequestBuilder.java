/*
 * Assembles and submits a support ticket made of the user's subject and message, with an HTML
 * block of app and device details in front, plus an optional uploaded debug log archive. The
 * upload is requested, and its boolean result checked, before the ticket is handed to
 * SupportService. That service's callback receives the outcome.
 */
package app.device.policy;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.SupportModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.agent.InstallInfo;
import app.command.ResultCallback;
import app.command.SupportService;
import app.debug.DebugReportProvider;
import app.settings.DeviceMode;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import device.DeviceInfo;

public class SupportRequestBuilder {
    private final SettingsStorage accountState;
    private final SupportService supportService;
    private final DebugReportProvider fileUploader;
    private final WhitelabelManager appFlavor;
    private final InstallInfo appInfo;
    private final DeviceInfo deviceInfo;

    public SupportRequestBuilder(SettingsStorage accountState,
                                 SupportService supportService,
                                 DebugReportProvider fileUploader,
                                 WhitelabelManager appFlavor,
                                 InstallInfo appInfo,
                                 DeviceInfo deviceInfo) {
        this.accountState = accountState;
        this.supportService = supportService;
        this.fileUploader = fileUploader;
        this.appFlavor = appFlavor;
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Each line ends in a <br /> tag. The App Mode line appears only in BOOMERANG mode, showing
     * Child when the account status is active and Parent otherwise.
     */
    private String buildDeviceDetailsHtml() {
        return "App Version: " + appInfo.getVersionName() +
                "<br />" +
                "App Build number: " + appInfo.getVersionCode() +
                "<br />" +
                "Device: " + deviceInfo.getModel() +
                "<br />" +
                "OS Version: " + deviceInfo.getOsVersion() +
                "<br />" +
                (appFlavor.getDeviceMode() == DeviceMode.BOOMERANG ?
                        "App Mode: " + (accountState.isStatusActive() ? "Child" : "Parent") +
                                "<br />" : "");
    }

    private String buildTimestampName() {
        // Formats the current time in UTC using only digits and underscores, so the result works
        // as a file name with no slashes or colons.
        DateFormat format = new SimpleDateFormat("yyyy_MM_dd__HH_mm_ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    public void submitSupportRequest(String subject, String message, boolean attachLogs, ResultCallback callback) {
        String logsFileName = "";
        // The archive name is the timestamp plus .zip. After a successful upload it is prefixed
        // with the device token as token/name, or left bare when the token is null. On failure it
        // is emptied so no attachment is referenced.
        if (attachLogs) {
            logsFileName = buildTimestampName() + ".zip";
            DeviceStateModel deviceState = accountState.getDeviceState();
            if (fileUploader.sendDebugReport(deviceState.getDeviceToken(), logsFileName)) {
                logsFileName = deviceState.getDeviceToken() != null ?
                        String.format("%s/%s", deviceState.getDeviceToken(), logsFileName) :
                        logsFileName;
            } else {
                logsFileName = "";
            }
        }

        // The device details come first, followed directly by the user's message with nothing
        // between them beyond the trailing <br />.
        String fullMessageBody = buildDeviceDetailsHtml() + message;

        SupportModel supportModel = new SupportModel(
                "",
                "",
                "",
                subject,
                fullMessageBody,
                logsFileName);
        supportService.submit(supportModel, callback);
    }
}
