/*
 * Dagger members-injection helpers for DeviceListFragment: each static method assigns one
 * dependency straight to the matching package-private @Inject field of the given fragment, which
 * is why those fields are not private. The fragment's own onCreate obtains these values through
 * the application component's inject call.
 */
package com.jalvivex.mobivement.ui.childdevices;

import app.device.policy.UpgradeReminder;

import app.remote.ComplianceProvider;
import app.remote.ServerUrls;

import app.core2.AppLogger;

import app.settings.EditableSettingsStorage;

import storage.DeviceStorage;

import com.jalvivex.core.android.InstallerSourceDetector;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.mobivement.purchase.PurchaseManager;

import dagger.MembersInjector;

public abstract class DeviceListFragmentMembersInjector implements MembersInjector<DeviceListFragment> {
  public static void injectLogger(DeviceListFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectStorage(DeviceListFragment instance, DeviceStorage storage) {
    instance.storage = storage;
  }

  public static void injectUrlProvider(DeviceListFragment instance, ServerUrls urlProvider) {
    instance.urlProvider = urlProvider;
  }

  public static void injectGooglePlayComplianceNecessityProvider(DeviceListFragment instance,
      ComplianceProvider googlePlayComplianceNecessityProvider) {
    instance.googlePlayComplianceNecessityProvider = googlePlayComplianceNecessityProvider;
  }

  /**
   * The factory must be set before the fragment's onCreate builds its view model from it.
   */
  public static void injectViewModelFactory(DeviceListFragment instance,
      DeviceListViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectRateMeManager(DeviceListFragment instance, UpgradeReminder rateMeManager) {
    instance.rateMeManager = rateMeManager;
  }

  public static void injectInstallSourceManager(DeviceListFragment instance,
      InstallerSourceDetector installSourceManager) {
    instance.installSourceManager = installSourceManager;
  }

  public static void injectApplicationSettings(DeviceListFragment instance,
      EditableSettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }

  public static void injectOptionsMenuHandler(DeviceListFragment instance,
      MenuCallbacks optionsMenuHandler) {
    instance.optionsMenuHandler = optionsMenuHandler;
  }

  public static void injectPurchaseManager(DeviceListFragment instance, PurchaseManager purchaseManager) {
    instance.purchaseManager = purchaseManager;
  }
}
