/*
 * Static setters that write the collaborators of PolicyManagementService straight into its fields,
 * in the form used by Dagger members injection. Each method assigns one distinct field, so they
 * can be called in any order, and calling one twice overwrites the earlier value. The class is
 * abstract and holds only these static methods, and the fields it writes must be visible from this
 * package.
 */
package com.jalvivex.mobivement.policyprocessor;

import app.contacts.ContactsManager;
import app.agent.NotificationListener;
import notifications.NotificationService;
import app.calls.CallControl;

import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.ThrottledChangeObserver;
import com.jalvivex.mobivement.android.AutoTimeSetting;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;
import com.jalvivex.mobivement.sms.SmsCaptureManager;

import dagger.MembersInjector;

/**
 * Implements the raw MembersInjector type with no type argument and no instance method body, so
 * injection happens only through the static methods below.
 */
public abstract class
PolicyManagementServiceMembersInjector implements MembersInjector {
    /**
     * No null check is made, so whatever is passed, null included, is stored as is.
     */
    public static void injectContactContentObserver(PolicyManagementService service, ThrottledChangeObserver contactContentObserver) {
        service.contactContentObserver = contactContentObserver;
    }

    public static void injectContactsManager(PolicyManagementService service, ContactsManager contactsManager) {
        service.contactsManager = contactsManager;
    }

    public static void injectForegroundNotificationHolder(PolicyManagementService service, NotificationHolder foregroundNotificationHolder) {
        service.foregroundNotificationHolder = foregroundNotificationHolder;
    }

    public static void injectNotificationService(PolicyManagementService service, NotificationService notificationService) {
        service.notificationService = notificationService;
    }

    public static void injectSmsPolicyManager(PolicyManagementService service, SmsCaptureManager smsPolicyManager) {
        service.smsPolicyManager = smsPolicyManager;
    }

    public static void injectTelephonyUtility(PolicyManagementService service, CallControl telephonyUtility) {
        service.telephonyUtility = telephonyUtility;
    }

    public static void injectTimeScreenMonitoring(PolicyManagementService service, NotificationListener timeScreenMonitoring) {
        service.timeScreenMonitoring = timeScreenMonitoring;
    }

    public static void injectTimeSettingsTracker(PolicyManagementService service, AutoTimeSetting timeSettingsTracker) {
        service.timeSettingsTracker = timeSettingsTracker;
    }

    public static void injectTimeZoneSettingsTracker(PolicyManagementService service, AutoTimeZoneSetting timeZoneSettingsTracker) {
        service.timeZoneSettingsTracker = timeZoneSettingsTracker;
    }
}
