/*
 * Holds static setters that write each of ChildHomeActivity's injected dependencies into its
 * field, as Dagger member injection does for this type. Each setter is a single field assignment
 * with no null check or side effect, so the setters can run in any order, and a repeated call
 * simply overwrites the field. The class is abstract and has no instance state, so only its static
 * methods are used. The activity's fields must be reachable from this package for these direct
 * writes to compile.
 */
package com.jalvivex.mobivement.ui.childhome;

import app.accessibility.AccessibilityMonitor;
import app.control.UsageAccessHelper;
import app.capture.CallCapture;
import app.remote.ComplianceProvider;
import app.contacts.ContactsManager;
import app.device.policy.DevicePolicyController;
import app.device.PositionReporter;
import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;
import app.sms.SmsCapture;
import app.calls.CallControl;
import app.whatsnew.WhatsNewScreen;

import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.PermissionRequester;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.core.ui.SafeBrowserUiHelper;

import dagger.MembersInjector;

import device.admin.LicenseManager;

import text.TextManager;

public abstract class ChildHomeActivityMembersInjector implements MembersInjector<ChildHomeActivity> {
  public static void setAccessibilityManager(ChildHomeActivity instance,
      AccessibilityMonitor accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }

  public static void setAppStatsHelper(ChildHomeActivity instance, UsageAccessHelper appStatsHelper) {
    instance.appStatsHelper = appStatsHelper;
  }

  public static void setApplicationSettings(ChildHomeActivity instance,
      EditableSettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }

  /**
   * Field names need not match their types: here a CallCapture is stored in callLogsManager.
   */
  public static void setCallLogsManager(ChildHomeActivity instance, CallCapture callLogsManager) {
    instance.callLogsManager = callLogsManager;
  }

  public static void setContactsManager(ChildHomeActivity instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  /**
   * The field deviceSecurityManager receives a DevicePolicyController.
   */
  public static void setDeviceSecurityManager(ChildHomeActivity instance,
      DevicePolicyController deviceSecurityManager) {
    instance.deviceSecurityManager = deviceSecurityManager;
  }

  /**
   * ComplianceProvider is the same type that ChildHomeDataSource takes through its constructor.
   */
  public static void setGooglePlayComplianceNecessityProvider(ChildHomeActivity instance,
      ComplianceProvider googlePlayComplianceNecessityProvider) {
    instance.googlePlayComplianceNecessityProvider = googlePlayComplianceNecessityProvider;
  }

  public static void setLicenseManager(ChildHomeActivity instance, LicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void setLogger(ChildHomeActivity instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void setNotificationAccessManager(ChildHomeActivity instance,
      NotificationAccessHelper notificationAccessManager) {
    instance.notificationAccessManager = notificationAccessManager;
  }

  public static void setOverlayManager(ChildHomeActivity instance,
      OverlayPermissionManager overlayManager) {
    instance.overlayManager = overlayManager;
  }

  public static void setPermissionsRequester(ChildHomeActivity instance,
      PermissionRequester permissionsRequester) {
    instance.permissionsRequester = permissionsRequester;
  }

  /**
   * The field positionManager receives a PositionReporter.
   */
  public static void setPositionManager(ChildHomeActivity instance,
      PositionReporter positionManager) {
    instance.positionManager = positionManager;
  }

  /**
   * An SmsCapture is stored in smsLogsManager.
   */
  public static void setSmsLogsManager(ChildHomeActivity instance, SmsCapture smsLogsManager) {
    instance.smsLogsManager = smsLogsManager;
  }

  /**
   * The field telephonyUtility receives a CallControl.
   */
  public static void setTelephonyUtility(ChildHomeActivity instance,
      CallControl telephonyUtility) {
    instance.telephonyUtility = telephonyUtility;
  }

  public static void setTextManager(ChildHomeActivity instance, TextManager textManager) {
    instance.textManager = textManager;
  }

  public static void setUiHelper(ChildHomeActivity instance, SafeBrowserUiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }

  public static void setWhatsNewProvider(ChildHomeActivity instance, WhatsNewScreen whatsNewProvider) {
    instance.whatsNewProvider = whatsNewProvider;
  }
}
