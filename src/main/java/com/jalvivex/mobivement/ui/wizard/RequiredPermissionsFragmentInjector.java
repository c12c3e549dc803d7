/*
 * Static setters that assign dependencies to the fields of RequiredPermissionsFragment, one field
 * per method. Each one writes its argument straight into the field and replaces any previous
 * value. The fields must be visible within this package for these assignments to compile. Several
 * field names differ from their types, such as a CallCapture stored in callLogsManager, so look up
 * the field name here rather than guessing it from the type.
 */
package com.jalvivex.mobivement.ui.wizard;

import app.accessibility.AccessibilityMonitor;
import app.calls.CallControl;
import app.capture.CallCapture;
import app.contacts.ContactsManager;
import app.control.UsageAccessHelper;
import app.core2.AppLogger;
import app.device.PositionReporter;
import app.device.policy.DevicePolicyController;
import notifications.NotificationService;
import app.remote.ComplianceProvider;
import app.sms.SmsCapture;
import text.TextManager;

import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.PermissionRequester;
import com.jalvivex.core.android.ResultCallback;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.mobivement.context.MobivementContext;

import dagger.MembersInjector;

// Static field injectors for RequiredPermissionsFragment.
public abstract class RequiredPermissionsFragmentInjector implements MembersInjector<RequiredPermissionsFragment> {
  /**
   * The field callLogsManager holds the CallCapture.
   */
  public static void injectCallLogsManager(RequiredPermissionsFragment instance, CallCapture callCapture) {
    instance.callLogsManager = callCapture;
  }

  /**
   * The field smsLogsManager holds the SmsCapture.
   */
  public static void injectSmsLogsManager(RequiredPermissionsFragment instance, SmsCapture smsCapture) {
    instance.smsLogsManager = smsCapture;
  }

  /**
   * This is the ResultCallback type from the core android package, stored under the name
   * systemSettingsNavigator.
   */
  public static void injectSystemSettingsNavigator(RequiredPermissionsFragment instance,
      ResultCallback systemSettingsNavigator) {
    instance.systemSettingsNavigator = systemSettingsNavigator;
  }

  public static void injectPermissionsRequester(RequiredPermissionsFragment instance,
      PermissionRequester permissionRequester) {
    instance.permissionsRequester = permissionRequester;
  }

  /**
   * The field accessibilityManager holds an AccessibilityMonitor.
   */
  public static void injectAccessibilityManager(RequiredPermissionsFragment instance,
      AccessibilityMonitor accessibilityMonitor) {
    instance.accessibilityManager = accessibilityMonitor;
  }

  /**
   * The field positionManager holds the PositionReporter.
   */
  public static void injectPositionManager(RequiredPermissionsFragment instance,
      PositionReporter positionReporter) {
    instance.positionManager = positionReporter;
  }

  public static void injectUsageAccessHelper(RequiredPermissionsFragment instance,
      UsageAccessHelper usageAccessHelper) {
    instance.usageAccessHelper = usageAccessHelper;
  }

  public static void injectTextManager(RequiredPermissionsFragment instance,
      TextManager textManager) {
    instance.textManager = textManager;
  }

  public static void injectOverlayManager(RequiredPermissionsFragment instance,
      OverlayPermissionManager overlayPermissionManager) {
    instance.overlayManager = overlayPermissionManager;
  }

  public static void injectContactsManager(RequiredPermissionsFragment instance,
      ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  /**
   * The field deviceSecurityManager holds the DevicePolicyController.
   */
  public static void injectDeviceSecurityManager(RequiredPermissionsFragment instance,
      DevicePolicyController devicePolicyController) {
    instance.deviceSecurityManager = devicePolicyController;
  }

  public static void injectNotificationAccessManager(RequiredPermissionsFragment instance,
      NotificationAccessHelper notificationAccessHelper) {
    instance.notificationAccessManager = notificationAccessHelper;
  }

  /**
   * The field telephonyUtility holds the CallControl.
   */
  public static void injectTelephonyUtility(RequiredPermissionsFragment instance,
      CallControl callControl) {
    instance.telephonyUtility = callControl;
  }

  public static void injectNotificationService(RequiredPermissionsFragment instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  /**
   * The method and field names keep the longer form while the type is ComplianceProvider.
   */
  public static void injectGooglePlayComplianceNecessityProvider(
      RequiredPermissionsFragment instance,
      ComplianceProvider complianceProvider) {
    instance.googlePlayComplianceNecessityProvider = complianceProvider;
  }

  public static void injectLogger(RequiredPermissionsFragment instance, AppLogger appLogger) {
    instance.logger = appLogger;
  }

  /**
   * Gives the fragment the shared application context object.
   */
  public static void injectMobivementContext(RequiredPermissionsFragment instance,
      MobivementContext mobivementContext) {
    instance.mobivementContext = mobivementContext;
  }
}
