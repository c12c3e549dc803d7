/*
 * Provides static setters that write one dependency each into a matching field of
 * MessengerChatFragment, in Dagger's members-injector form. Each method assigns its argument
 * directly, so those fields must be visible within this package and are filled only when these
 * methods are called. The setters are independent and need no call order. Nothing here checks for
 * null.
 */
package com.jalvivex.mobivement.ui.messages;

import app.server.ServerCommandFeedbackManager;

import app.device.policy.FamilyDevicesUpdater;

import com.jalvivex.mobivement.context.MobivementContext;

import dagger.MembersInjector;

import app.firebase.FirebaseService;
import app.firebase.ParentDevicesLoader;

import app.command.ComponentRegistry;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import app.remote.PolicyCommandService;

public abstract class MessengerChatFragmentMembersInjector implements MembersInjector<MessengerChatFragment> {
    /**
     * The component registry is stored in the field named remoteServiceProvider.
     */
    public static void injectRemoteServiceProvider(MessengerChatFragment instance, ComponentRegistry remoteServiceProvider) {
        instance.remoteServiceProvider = remoteServiceProvider;
    }

    public static void injectParentDevicesLoader(MessengerChatFragment instance, ParentDevicesLoader parentDevicesLoader) {
        instance.parentDevicesLoader = parentDevicesLoader;
    }

    public static void injectFamilyDevicesUpdater(MessengerChatFragment instance, FamilyDevicesUpdater familyDevicesUpdater) {
        instance.familyDevicesUpdater = familyDevicesUpdater;
    }

    public static void injectServerCommandFeedbackManager(MessengerChatFragment instance, ServerCommandFeedbackManager serverCommandFeedbackManager) {
        instance.serverCommandFeedbackManager = serverCommandFeedbackManager;
    }

    public static void injectMobivementContext(MessengerChatFragment instance, MobivementContext mobivementContext) {
        instance.mobivementContext = mobivementContext;
    }

    /**
     * The settings storage is stored in the field named applicationSettings.
     */
    public static void injectApplicationSettings(MessengerChatFragment instance, SettingsStorage applicationSettings) {
        instance.applicationSettings = applicationSettings;
    }

    public static void injectLogger(MessengerChatFragment instance, AppLogger logger) {
        instance.logger = logger;
    }

    public static void injectFirebaseService(MessengerChatFragment instance, FirebaseService firebaseService) {
        instance.firebaseService = firebaseService;
    }

    /**
     * The policy command service is stored in the field named rx.
     */
    public static void injectRx(MessengerChatFragment instance, PolicyCommandService rx) {
        instance.rx = rx;
    }
}
