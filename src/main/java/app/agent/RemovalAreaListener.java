package app.agent;

import android.os.Bundle;

import app.core.BroadcastActions;
import app.core.LicenseStatus;
import device.admin.PreventRemovalAvailabilityProvider;
import notifications.NotificationService;
import storage.SettingsStore;

import java.util.Date;

public class RemovalAreaListener implements NotificationListener {
  private final NotificationService eventBus;
  private final LicenseStatus permissionChecker;
  
  private final app.settings.SettingsStorage deviceSettings;
  
  private final SettingsStore preferences;
  private final PreventRemovalAvailabilityProvider  stateMonitor;

  public RemovalAreaListener(NotificationService eventBus, LicenseStatus permissionChecker, app.settings.SettingsStorage deviceSettings, SettingsStore preferences, PreventRemovalAvailabilityProvider accessibilityStateMonitor) {
    this.eventBus = eventBus;
    this.permissionChecker = permissionChecker;
    this.deviceSettings = deviceSettings;
    this.preferences = preferences;
    this.stateMonitor = accessibilityStateMonitor;
  }

  @Override
  public void onNotification(String action, Bundle bundle) {
    if (BroadcastActions.foregroundAppChangedToDateTime.equals(action)) {
      if (deviceSettings.isAutomaticDateTime()) {
        //go back to prohibited
        eventBus.fireNotification(BroadcastActions.foregroundAppChangedToProhibited);
      }
    } else if (BroadcastActions.foregroundAppChangedToDeviceAdmin.equals(action)) {
      if (!stateMonitor.isAvailable()) return;
      if (!permissionChecker.isReady()) return;

      long currentTime = new Date().getTime();
      long lastAdminActivationTime = preferences.getLong("ADMIN_ACTIVATED_TIME");
      if (lastAdminActivationTime <= currentTime - 3000) {
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_DANGEROUS_FOR_APP_REMOVAL_AREA", true);
        eventBus.fireNotificationWithExtras(BroadcastActions.foregroundAppChangedToProhibited, extras);
      }
    }
  }
}
