package com.jalvivex.joint;

import app.agent.NotificationListener;
import app.agent.RemovalAreaListener;

import app.core.LicenseStatus;

import com.jalvivex.core.modules.CoreModule;

import dagger.Provides;

import notifications.NotificationService;

import javax.inject.Named;
import javax.inject.Singleton;

import app.settings.SettingsStorage;

import device.admin.PreventRemovalAvailabilityProvider;

import storage.SmsStoreRegistry;

/**
 * Including CoreModule makes its bindings available to this module's provider methods.
 */
@dagger.Module(
   includes = {CoreModule.class}
)
public class ScreenMonitoringPlatformDependentModule {
   // The result is never null. Only the non-excluded branch calls smsStoreRegistry.getStore().
   @Provides
   @Singleton
   NotificationListener provideSpecialScreenMonitoring(@Named("platform") int platform, NotificationService notificationService, LicenseStatus licenseStatus, SettingsStorage settings, SmsStoreRegistry smsStoreRegistry, PreventRemovalAvailabilityProvider preventRemovalAvailability) {
      // Platforms 32768 and 65536 get a listener that does nothing
      return platform != 32768 && platform != 65536 ? new RemovalAreaListener(notificationService, licenseStatus, settings, smsStoreRegistry.getStore(), preventRemovalAvailability) : (d, b) -> {
      };
   }
}
