/*
 * Static setters that place four dependencies into an AboutActivity's fields: settings storage,
 * server URLs, the app context and the compliance provider. Each setter writes its argument
 * straight into the matching field with no checks, so a null argument leaves that field null.
 */
package com.jalvivex.mobivement.ui;

import com.jalvivex.mobivement.context.MobivementContext;

import dagger.MembersInjector;

import app.remote.ComplianceProvider;
import app.remote.ServerUrls;

import app.settings.SettingsStorage;

public abstract class AboutActivityInjector implements MembersInjector {
    public static void injectApplicationSettings(AboutActivity aboutActivity, SettingsStorage applicationSettings) {
        aboutActivity.applicationSettings = applicationSettings;
    }

    public static void injectUrlProvider(AboutActivity aboutActivity, ServerUrls urlProvider) {
        aboutActivity.urlProvider = urlProvider;
    }

    public static void injectMobivementContext(AboutActivity aboutActivity, MobivementContext mobivementContext) {
        aboutActivity.mobivementContext = mobivementContext;
    }

    /**
     * The field keeps the longer name googlePlayComplianceNecessityProvider even though its type
     * is ComplianceProvider; the setter name follows the field.
     */
    public static void injectGooglePlayComplianceNecessityProvider(AboutActivity aboutActivity, ComplianceProvider googlePlayComplianceNecessityProvider) {
        aboutActivity.googlePlayComplianceNecessityProvider = googlePlayComplianceNecessityProvider;
    }
}
