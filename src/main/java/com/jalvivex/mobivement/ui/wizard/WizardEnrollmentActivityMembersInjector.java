package com.jalvivex.mobivement.ui.wizard;

import app.control.UsageAccessHelper;

import app.calls.CallControl;

import app.device.policy.InstalledAppManager;
import app.device.policy.DevicePolicyController;

import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.mobivement.context.MobivementContext;

import dagger.MembersInjector;

import app.device.PositionReporter;

import java.util.concurrent.ExecutorService;

import app.remote.ServerUrls;

import app.settings.EditableSettingsStorage;

import app.accessibility.AccessibilityMonitor;

import storage.SettingsStore;
import app.settings.WhitelabelManager;
import app.capture.CallCapture;
import app.contacts.ContactsManager;
import app.core2.AppLogger;
import app.firebase.FirebaseService;
import app.remote.ComplianceProvider;
import app.device.policy.InternetConnectionManager;
import app.sms.SmsCapture;
import text.TextManager;
import notifications.NotificationService;

/**
 * Field-injection helpers for the activity. Each static method writes one dependency straight into
 * the activity field of the same name, so those fields must stay non-private and keep these names.
 * The fields hold nothing until injection has run after construction.
 */
public abstract class WizardEnrollmentActivityMembersInjector implements MembersInjector<WizardEnrollmentActivity> {
  /**
   * The field accessibilityManager holds an AccessibilityMonitor; the field name and type differ.
   */
  public static void injectAccessibilityManager(WizardEnrollmentActivity instance,
      AccessibilityMonitor accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }

  /**
   * The field appStatsHelper holds a UsageAccessHelper.
   */
  public static void injectAppStatsHelper(WizardEnrollmentActivity instance, UsageAccessHelper appStatsHelper) {
    instance.appStatsHelper = appStatsHelper;
  }

  public static void injectApplicationManager(WizardEnrollmentActivity instance,
      InstalledAppManager applicationManager) {
    instance.applicationManager = applicationManager;
  }

  public static void injectApplicationSettings(WizardEnrollmentActivity instance,
      EditableSettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }

  public static void injectCallLogsManager(WizardEnrollmentActivity instance, CallCapture callLogsManager) {
    instance.callLogsManager = callLogsManager;
  }

  public static void injectContactsManager(WizardEnrollmentActivity instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  /**
   * The field deviceSecurityManager holds a DevicePolicyController.
   */
  public static void injectDeviceSecurityManager(WizardEnrollmentActivity instance,
      DevicePolicyController deviceSecurityManager) {
    instance.deviceSecurityManager = deviceSecurityManager;
  }

  public static void injectExecutorService(WizardEnrollmentActivity instance, ExecutorService executorService) {
    instance.executorService = executorService;
  }

  public static void injectFirebaseService(WizardEnrollmentActivity instance, FirebaseService firebaseService) {
    instance.firebaseService = firebaseService;
  }

  /**
   * The field name does not follow the ComplianceProvider type name, so rename the field and this
   * method together.
   */
  public static void injectGooglePlayComplianceNecessityProvider(WizardEnrollmentActivity instance,
      ComplianceProvider googlePlayComplianceNecessityProvider) {
    instance.googlePlayComplianceNecessityProvider = googlePlayComplianceNecessityProvider;
  }

  public static void injectInternetConnectionManager(WizardEnrollmentActivity instance,
      InternetConnectionManager internetConnectionManager) {
    instance.internetConnectionManager = internetConnectionManager;
  }

  public static void injectLogger(WizardEnrollmentActivity instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectMobivementContext(WizardEnrollmentActivity instance,
      MobivementContext mobivementContext) {
    instance.mobivementContext = mobivementContext;
  }

  public static void injectNotificationAccessManager(WizardEnrollmentActivity instance,
      NotificationAccessHelper notificationAccessManager) {
    instance.notificationAccessManager = notificationAccessManager;
  }

  public static void injectNotificationService(WizardEnrollmentActivity instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectOverlayManager(WizardEnrollmentActivity instance,
      OverlayPermissionManager overlayManager) {
    instance.overlayManager = overlayManager;
  }

  public static void injectPositionManager(WizardEnrollmentActivity instance,
      PositionReporter positionManager) {
    instance.positionManager = positionManager;
  }

  public static void injectSettingsStorage(WizardEnrollmentActivity instance,
      SettingsStore settingsStorage) {
    instance.settingsStorage = settingsStorage;
  }

  public static void injectSmsLogsManager(WizardEnrollmentActivity instance, SmsCapture smsLogsManager) {
    instance.smsLogsManager = smsLogsManager;
  }

  /**
   * The field telephonyUtility holds a CallControl.
   */
  public static void injectTelephonyUtility(WizardEnrollmentActivity instance,
      CallControl telephonyUtility) {
    instance.telephonyUtility = telephonyUtility;
  }

  public static void injectTextManager(WizardEnrollmentActivity instance, TextManager textManager) {
    instance.textManager = textManager;
  }

  public static void injectUrlProvider(WizardEnrollmentActivity instance, ServerUrls urlProvider) {
    instance.urlProvider = urlProvider;
  }

  public static void injectWhitelabelManager(WizardEnrollmentActivity instance,
      WhitelabelManager whitelabelManager) {
    instance.whitelabelManager = whitelabelManager;
  }
}
