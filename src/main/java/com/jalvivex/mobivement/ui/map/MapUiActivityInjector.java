/*
 * Assigns each @Inject field of MapUiActivity from outside the class, following Dagger's
 * MembersInjector contract: the twelve static methods cover the twelve injected fields. Each
 * method is a bare assignment, so the fields must be package-visible, and any value, null
 * included, is stored as given. The activity's onCreate, onResume, click handlers and notification
 * callback read these fields, so the fields must be set before those run.
 */
package com.jalvivex.mobivement.ui.map;

import app.core2.AppLogger;

import app.device.policy.InternetConnectionManager;

import app.location.LocationSource;

import app.remote.ComplianceProvider;
import app.remote.PolicyCommandService;
import app.remote.ServerUrls;

import app.server.ServerCommandFeedbackManager;

import com.jalvivex.mobivement.purchase.PurchaseManager;

import dagger.MembersInjector;

import notifications.NotificationService;

import storage.DeviceStorage;
import storage.SmsStoreRegistry;

public abstract class MapUiActivityInjector implements MembersInjector<MapUiActivity> {

    /**
     * deviceStorage serves onNotification's reload by token, while storageProvider serves
     * onStart's lookup from the intent extra.
     */
    public static void injectDeviceStorage(MapUiActivity instance, DeviceStorage deviceStorage) {
        instance.deviceStorage = deviceStorage;
    }

    public static void injectGooglePlayComplianceNecessityProvider(MapUiActivity instance, ComplianceProvider googlePlayComplianceNecessityProvider) {
        instance.googlePlayComplianceNecessityProvider = googlePlayComplianceNecessityProvider;
    }

    public static void injectInternetConnectionManager(MapUiActivity instance, InternetConnectionManager internetConnectionManager) {
        instance.internetConnectionManager = internetConnectionManager;
    }

    public static void injectLogger(MapUiActivity instance, AppLogger logger) {
        instance.logger = logger;
    }

    public static void injectNotificationService(MapUiActivity instance, NotificationService notificationService) {
        instance.notificationService = notificationService;
    }

    public static void injectPositioningManager(MapUiActivity instance, LocationSource positioningManager) {
        instance.positioningManager = positioningManager;
    }

    public static void injectPurchaseManager(MapUiActivity instance, PurchaseManager purchaseManager) {
        instance.purchaseManager = purchaseManager;
    }

    /**
     * The command sender that the activity uses for locate (type 10) and ring (type 40) requests.
     */
    public static void injectRx(MapUiActivity instance, PolicyCommandService rx) {
        instance.rx = rx;
    }

    /**
     * Decides in the activity whether the bottom sheet still expands on its own.
     */
    public static void injectScrollHintManager(MapUiActivity instance, ScrollHintManager scrollHintManager) {
        instance.scrollHintManager = scrollHintManager;
    }

    /**
     * Tracks pending commands per device token; the activity reads it to show or hide the refresh
     * spinner.
     */
    public static void injectServerCommandFeedbackManager(MapUiActivity instance, ServerCommandFeedbackManager serverCommandFeedbackManager) {
        instance.serverCommandFeedbackManager = serverCommandFeedbackManager;
    }

    public static void injectStorageProvider(MapUiActivity instance, SmsStoreRegistry storageProvider) {
        instance.storageProvider = storageProvider;
    }

    public static void injectUrlProvider(MapUiActivity instance, ServerUrls urlProvider) {
        instance.urlProvider = urlProvider;
    }
}
