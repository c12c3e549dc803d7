/*
 * Static helper that assigns an injected BlockedAppsSource directly to an AppsManagementActivity's
 * supportedBrowserProvider field, with no checks.
 */
package com.jalvivex.mobivement.ui.childmanagement;

import app.control.BlockedAppsSource;

import dagger.MembersInjector;

public abstract class AppsManagementActivityMembersInjector implements MembersInjector<AppsManagementActivity> {
    public static void injectSupportedBrowserProvider(AppsManagementActivity instance, BlockedAppsSource supportedBrowserProvider) {
        instance.supportedBrowserProvider = supportedBrowserProvider;
    }
}
