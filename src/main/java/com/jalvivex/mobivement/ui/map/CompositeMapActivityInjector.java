/*
 * Copies dependencies into the fields of a CompositeMapActivity, one static method per field,
 * following Dagger's MembersInjector contract. Each method is a bare field assignment with no
 * checks, so the activity's fields must be visible to this package, and any value passed, null
 * included, is stored as given.
 */
package com.jalvivex.mobivement.ui.map;

import app.device.policy.UpgradeReminder;
import app.settings.EditableSettingsStorage;
import app.whatsnew.WhatsNewScreen;
import app.whatsnew.WhatsNewUiBuilder;

import dagger.MembersInjector;

public abstract class CompositeMapActivityInjector implements MembersInjector<CompositeMapActivity> {

    public static void injectApplicationSettings(CompositeMapActivity instance, EditableSettingsStorage applicationSettings) {
        instance.applicationSettings = applicationSettings;
    }

    public static void injectRateMeManager(CompositeMapActivity instance, UpgradeReminder rateMeManager) {
        instance.rateMeManager = rateMeManager;
    }

    public static void injectWhatsNewProvider(CompositeMapActivity instance, WhatsNewScreen whatsNewProvider) {
        instance.whatsNewProvider = whatsNewProvider;
    }

    public static void injectWhatsNewUiBuilder(CompositeMapActivity instance, WhatsNewUiBuilder whatsNewUiBuilder) {
        instance.whatsNewUiBuilder = whatsNewUiBuilder;
    }
}
