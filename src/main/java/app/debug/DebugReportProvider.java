/*
 * Builds a debug report by logging system details, asking the file logger for a zipped snapshot of
 * its log file, and uploading that snapshot under a remote path made from the two ids. The
 * snapshot is deleted in both failure callbacks, in the success callback and when dispatching the
 * upload throws. Failures while snapshotting or dispatching are logged and reported as a false
 * result rather than thrown.
 */
package app.debug;

import app.agent.InstallInfo;
import app.command.FileUploadSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.settings.SettingsStorage;
import device.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class DebugReportProvider {

    private final File logFile;
    private final FileTimedAdbLogger fileLogger;
    private final AppLogger logger;
    private final FileUploadSink uploader;
    private final DeviceInfo deviceInfo;
    private final InstallInfo appInfo;
    private final SettingsStorage groupInfo;

    public DebugReportProvider(File logFile, FileTimedAdbLogger fileLogger, AppLogger logger,
                               FileUploadSink sftpFileUploader, DeviceInfo deviceInfo,
                               InstallInfo appInfo, SettingsStorage groupInfo) {
        this.logFile = logFile;
        this.fileLogger = fileLogger;
        this.logger = logger;
        this.uploader = sftpFileUploader;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.groupInfo = groupInfo;
    }

    private void deleteSnapshot(File snapshot) {
        // A false result from delete() is reported only when the file still exists, so a snapshot
        // that is already gone causes no warning.
        if (!snapshot.delete() && snapshot.exists()) {
            logger.logWarning("[DebugReportProvider] Could not delete completed log snapshot");
        }
    }

    private boolean upload(String sessionId, String ticketId, File snapshot) {
        // The failure callbacks set this flag, and the return statement reads it after uploadFile
        // returns.
        AtomicBoolean hasFailed = new AtomicBoolean(false);

        try {
            logger.logDebug("[DebugReportProvider] Dispatching log snapshot upload");
            // The remote path is sessionId, a slash, then ticketId; for example, ids "s1" and "t9"
            // give "s1/t9".
            uploader.uploadFile(sessionId + "/" + ticketId, snapshot, new ResultCallback<Void, String>() {
                @Override
                public void onSuccess(Void result) {
                    deleteSnapshot(snapshot);
                    logger.logDebug("[DebugReportProvider] Log upload completed");
                }

                @Override
                public void onFailure(String errorMessage) {
                    hasFailed.set(true);
                    deleteSnapshot(snapshot);
                    logger.logInfo("[DebugReportProvider] Log upload failed: %s", errorMessage);
                }

                @Override
                public void onFailure(Throwable cause) {
                    hasFailed.set(true);
                    deleteSnapshot(snapshot);
                    logger.logError("[DebugReportProvider] Log upload failed", cause);
                }
            });
            // The result is true unless a failure callback had already run by the time uploadFile
            // returned; a failure reported later does not change this value.
            return !hasFailed.get();
        } catch (RuntimeException e) {
            // The snapshot is deleted here as well, so a dispatch that throws leaves no file
            // behind.
            deleteSnapshot(snapshot);
            logger.logInfo("[DebugReportProvider] Cannot dispatch log upload: %s", e);
            return false;
        }
    }

    public boolean sendDebugReport(String sessionId, String ticketId) {
        logger.logDebug("[DebugReportProvider][sendDebugReport]");
        // These details are logged before archiving, so if this logger writes to the same file and
        // accepts the message, they become part of the snapshot.
        logger.logVerbose("[SystemInformation] Agent version: %s, Android version: %s, Manufacturer: %s, Model: %s, Group Name: %s",
                appInfo.getVersionCode(), deviceInfo.getOsVersion(), deviceInfo.getManufacturer(), deviceInfo.getModel(), groupInfo.getGroupName());

        try {
            // archiveLogs waits up to 30 seconds and throws IOException on timeout, interruption
            // or failure; the catch below turns each of these into a false result.
            File snapshot = fileLogger.archiveLogs(logFile);
            logger.logDebug("[DebugReportProvider] Created log snapshot, size=%d bytes", snapshot.length());
            return upload(sessionId, ticketId, snapshot);
        } catch (IOException e) {
            logger.logInfo("[DebugReportProvider] Cannot create log snapshot: %s", e);
            return false;
        }
    }
}
