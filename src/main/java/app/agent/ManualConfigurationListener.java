package app.agent;

import app.util.StringUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;

import app.command.ResultCallback;
import app.core2.AppLogger;
import app.device.policy.FilePermissionSetter;
import app.settings.SettingsStorage;
import notifications.NotificationListener;
import notifications.NotificationService;

import java.io.File;
import java.io.IOException;

public class ManualConfigurationListener implements NotificationListener {
  private final Context context;
  private final AppLogger logger;
  private final SettingsStorage deviceSettings;
  private final DeviceManager deviceManager;
  private final FilePermissionSetter fileStore;
  private final NotificationService eventBus;

  public ManualConfigurationListener(Context context, AppLogger logger, SettingsStorage deviceSettings, DeviceManager deviceManager, FilePermissionSetter fileStore,
                                     NotificationService eventBus) {
    this.context = context;
    this.logger = logger;
    this.deviceSettings = deviceSettings;
    this.deviceManager = deviceManager;
    this.fileStore = fileStore;
    this.eventBus = eventBus;
  }

  private void deleteConfigFile() {
    File configFile = findConfigFile();
    if (configFile != null) {
      configFile.delete();
    }
  }

  private File findConfigFile() {
    File[] directories = {
        Environment.getExternalStorageDirectory(),
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    };
    final int SIZE = directories.length;
    for (int i = 0; i < SIZE; i++) {
      String configFilePath = directories[i].toString() + "/" + context.getPackageName() + ".config";
      File configFile = new File(configFilePath);
      if (configFile.exists() && configFile.isFile()) {
        return configFile;
      }
    }
    return null;
  }

  @Override
  public void onNotification(String action, Bundle bundle) {

    File configFile = findConfigFile();
    if (configFile == null) return;
    if (!deviceSettings.isStatusActive()) return;
    logger.logVerbose("[ManualConfigurationListener] Config file is found.");

    try {
      byte[] configFileData = fileStore.readFile(configFile);
      String configString = Base64.encodeToString(configFileData, Base64.NO_CLOSE);
      if (!StringUtils.isEmpty(configString)) {

        deviceManager.pushConfiguration(configString, new ResultCallback<Void, String>() {
          @Override
          public void onFailure(String message) {
            logger.logInfo("Failed to push device configuration: %s", message);
          }

          @Override
          public void onSuccess(Void result) {
            //delete config file afterwards
            deleteConfigFile();

            //trigger refresh
            eventBus.postNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
          }
        });
      }

    } catch (IOException e) {
      logger.logInfo("[AutoEnrollmentListener] Cannot decode ini file.", e);
    }
  }
}
