/*
 * Static setters that the dependency-injection framework calls to fill the members of a
 * ChildAdvancedSettingsActivity, with one method for each field. Each method writes its argument
 * straight into the matching field of the given instance. The class holds no state, and the
 * setters do not depend on one another, so their call order does not matter. Because the fields
 * are assigned directly, they must be visible from this package.
 */
package com.jalvivex.mobivement.ui;

import app.util.SwitchProtectionScheduler;

import com.jalvivex.mobivement.context.MobivementContext;

import dagger.MembersInjector;

import notifications.NotificationService;

import app.remote.ServerUrls;

import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;

/**
 * Abstract, so only the static methods are used; each one overwrites its field with whatever value
 * is passed in, null included.
 */
public abstract class ChildAdvancedSettingsInjector implements MembersInjector<ChildAdvancedSettingsActivity> {
    public static void injectApplicationSettings(ChildAdvancedSettingsActivity instance, EditableSettingsStorage applicationSettings) {
        instance.applicationSettings = applicationSettings;
    }

    public static void injectMobivementContext(ChildAdvancedSettingsActivity instance, MobivementContext mobivementContext) {
        instance.mobivementContext = mobivementContext;
    }

    public static void injectNotificationService(ChildAdvancedSettingsActivity instance, NotificationService notificationService) {
        instance.notificationService = notificationService;
    }

    public static void injectSwitchProtectionHelper(ChildAdvancedSettingsActivity instance, SwitchProtectionScheduler switchProtectionHelper) {
        instance.switchProtectionHelper = switchProtectionHelper;
    }

    public static void injectUrlProvider(ChildAdvancedSettingsActivity instance, ServerUrls urlProvider) {
        instance.urlProvider = urlProvider;
    }

    public static void injectWhitelabelManager(ChildAdvancedSettingsActivity instance, WhitelabelManager whitelabelManager) {
        instance.whitelabelManager = whitelabelManager;
    }
}
