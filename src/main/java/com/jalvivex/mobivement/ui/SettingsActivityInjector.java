/*
 * Static setters that fill the twelve injected fields of a SettingsActivity. Each setter assigns
 * its argument directly with no checks and holds no state of its own.
 */
package com.jalvivex.mobivement.ui;

import app.util.SwitchProtectionScheduler;

import applock.AppLockManager;

import fingerprint.FingerprintAuthenticator;

import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.purchase.PurchaseManager;

import dagger.MembersInjector;

import notifications.NotificationService;

import app.remote.ServerUrls;

import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;

import app.core2.AppLogger;
import app.command.ComponentRegistry;
import app.device.policy.EventLogger;

/**
 * Several field names differ from their types. switchProtectionHelper holds a
 * SwitchProtectionScheduler, eventsManager an EventLogger, remoteServiceProvider a
 * ComponentRegistry, and applicationSettings the editable settings storage.
 */
public abstract class SettingsActivityInjector implements MembersInjector {
    public static void injectAppLockManager(SettingsActivity settingsActivity, AppLockManager appLockManager) {
        settingsActivity.appLockManager = appLockManager;
    }

    public static void injectSwitchProtectionHelper(SettingsActivity settingsActivity, SwitchProtectionScheduler switchProtectionHelper) {
        settingsActivity.switchProtectionHelper = switchProtectionHelper;
    }

    public static void injectNotificationService(SettingsActivity settingsActivity, NotificationService notificationService) {
        settingsActivity.notificationService = notificationService;
    }

    /**
     * This activity receives EditableSettingsStorage, while AboutActivity's field of the same name
     * takes the read-only SettingsStorage.
     */
    public static void injectApplicationSettings(SettingsActivity settingsActivity, EditableSettingsStorage applicationSettings) {
        settingsActivity.applicationSettings = applicationSettings;
    }

    public static void injectPurchaseManager(SettingsActivity settingsActivity, PurchaseManager purchaseManager) {
        settingsActivity.purchaseManager = purchaseManager;
    }

    public static void injectFingerprintAuthenticator(SettingsActivity settingsActivity, FingerprintAuthenticator fingerprintAuthenticator) {
        settingsActivity.fingerprintAuthenticator = fingerprintAuthenticator;
    }

    public static void injectUrlProvider(SettingsActivity settingsActivity, ServerUrls urlProvider) {
        settingsActivity.urlProvider = urlProvider;
    }

    public static void injectEventsManager(SettingsActivity settingsActivity, EventLogger eventsManager) {
        settingsActivity.eventsManager = eventsManager;
    }

    public static void injectWhitelabelManager(SettingsActivity settingsActivity, WhitelabelManager whitelabelManager) {
        settingsActivity.whitelabelManager = whitelabelManager;
    }

    public static void injectMobivementContext(SettingsActivity settingsActivity, MobivementContext mobivementContext) {
        settingsActivity.mobivementContext = mobivementContext;
    }

    public static void injectRemoteServiceProvider(SettingsActivity settingsActivity, ComponentRegistry remoteServiceProvider) {
        settingsActivity.remoteServiceProvider = remoteServiceProvider;
    }

    /**
     * Logger injection is listed last, so code that runs before all setters have been called
     * cannot rely on the logger.
     */
    public static void injectLogger(SettingsActivity settingsActivity, AppLogger logger) {
        settingsActivity.logger = logger;
    }
}
