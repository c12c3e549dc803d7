/*
 * Keeps the child-device list state and turns bus notifications and user actions into LiveData
 * updates and one-shot events. A refresh goes out as an UPDATE_CHILD_DEVICES notification tagged
 * with a new random request id. A familyUpdateDidFinish notification is applied only when its
 * payload passes the id check; it then sets the loading and failure flags and reloads the list
 * from local storage. The other two subscribed notifications reload the list directly. Rename,
 * delete, extend-time and timeout actions run as Rx completables, whose subscriptions are
 * collected and disposed in onCleared. The state field is changed only inside synchronized methods
 * and published with postValue, which may be called off the main thread.
 */
package com.jalvivex.mobivement.ui.childdevices;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.device.policy.FamilyDevicesUpdater;

import checks.Preconditions2;

import com.jalvivex.core.model.ChildDevicesModel;
import com.jalvivex.core.model.DeviceModel;

import app.util2.ErrorHandler;


import app.core2.AppLogger;

import notifications.NotificationListener;
import notifications.NotificationService;

import app.remote.PolicyCommandService;

import app.settings.BroadcastActions;
import app.settings.SettingsStorage;

import app.util.RxSchedulers;
import app.util.SingleLiveEvent;

import java.util.Collections;
import java.util.Objects;
import java.util.UUID;

import storage.DeviceStorage;

public class DeviceListViewModel extends ViewModel implements NotificationListener {
    /**
     * Starting state for each new instance, built around an empty device list.
     */
    private static final ChildDevicesState emptyState = new ChildDevicesState(true, new ChildDevicesModel(Collections.emptyList()), false);
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final AppLogger logger;
    private final DeviceStorage deviceLoader;
    private final NotificationService eventBus;
    private final PolicyCommandService deviceActions;
    private final SettingsStorage navigationSource;
    private final SingleLiveEvent scrollToTopEvents = new SingleLiveEvent();
    private ChildDevicesState state;
    private MutableLiveData stateLiveData;
    private SingleLiveEvent highlightEvents;
    private SingleLiveEvent purchaseEvents;
    private SingleLiveEvent navigationEvents;
    private SingleLiveEvent loadingEvents;
    /**
     * Id of the most recent refresh request, null until the first one is sent; onNotification
     * checks it against finish payloads through FamilyDevicesUpdater.containsChildId before
     * applying a result.
     */
    private String refreshToken;
    /**
     * Last mask given to setFilterMask; every later reload reuses it, and null means active
     * devices are loaded instead of a title search.
     */
    private String filterMask;

    public DeviceListViewModel(DeviceStorage deviceLoader, NotificationService eventBus, AppLogger logger, PolicyCommandService deviceActions, SettingsStorage navigationSource) {
        this.deviceLoader = deviceLoader;
        this.eventBus = eventBus;
        this.logger = logger;
        this.deviceActions = deviceActions;
        this.navigationSource = navigationSource;
        // The first value is set with setValue, not postValue, so it is in place before any
        // observer attaches; LiveData requires this call on the main thread.
        state = emptyState;
        stateLiveData = new MutableLiveData();
        stateLiveData.setValue(state);
        highlightEvents = new SingleLiveEvent();
        purchaseEvents = new SingleLiveEvent();
        navigationEvents = new SingleLiveEvent();
        loadingEvents = new SingleLiveEvent();
        // The three registrations are dropped together by removeListener in onCleared.
        eventBus.addListener(app.core.BroadcastActions.devicePositionUpdated, this);
        eventBus.addListener(app.core.BroadcastActions.familyUpdated, this);
        eventBus.addListener(app.core.BroadcastActions.familyUpdateDidFinish, this);
    }

    /**
     * Reads devices synchronously, posts the new state, then posts a highlight for the first
     * device whose token equals targetToken. A null targetToken skips the search, and when nothing
     * matches no highlight is posted.
     */
    private synchronized void loadDevices(String filterMask, String targetToken) {
        ChildDevicesModel model = fetchDevices(filterMask);
        state = state.withChildDevices(model);
        stateLiveData.postValue(state);

        if (targetToken != null) {
            for (DeviceModel device : model.childDevices) {
                if (Objects.equals(device.getDeviceToken(), targetToken)) {
                    highlightDevice(device);
                    return;
                }
            }
        }
    }

    private void reload() {
        sendRefreshNotification(true);
    }

    /**
     * Each call replaces refreshToken, so the stored id always belongs to the latest request;
     * forceOnServer is true for user-driven reloads and false from reloadWithoutNotification.
     */
    private synchronized void sendRefreshNotification(boolean forceOnServer) {
        refreshToken = UUID.randomUUID().toString();
        Bundle bundle = new Bundle(2);
        bundle.putString(app.core.BroadcastActions.familyUpdateRequestIdExtra, refreshToken);
        bundle.putBoolean(app.core.BroadcastActions.familyUpdateForceExtra, forceOnServer);
        eventBus.sendNotification(BroadcastActions.UPDATE_CHILD_DEVICES, bundle);
    }

    private void highlightDevice(DeviceModel device) {
        // The position comes from indexOf on the current state's list, so a device missing from
        // it, for example after filtering, is sent with position -1.
        highlightEvents.postValue(new HighlightDeviceCommand(device, state.getChildDevices().childDevices.indexOf(device)));
    }

    /**
     * A non-null mask searches by title and a null mask loads active devices; either list goes
     * through DeviceSorter.sortDevices before the model is returned.
     */
    private ChildDevicesModel fetchDevices(String filterMask) {
        ChildDevicesModel model;
        if (filterMask != null) {
            logger.logDebug("[DeviceLoader] loading devices by mask: %s", filterMask);
            model = deviceLoader.searchDevicesByTitle(filterMask);
        } else {
            logger.logDebug("[DeviceLoader] loading devices by parent: ");
            model = deviceLoader.getActiveDevices();
        }

        DeviceSorter.sortDevices(model.childDevices);

        return model;
    }

    /**
     * On success a forced refresh is requested, and errors go to ErrorHandler; the subscription is
     * kept in disposables so onCleared cancels it.
     */
    public void removeDevice(DeviceModel deviceToRemove) {
        disposables.add(deviceActions.deleteDevice(deviceToRemove)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> reload(),
                        error -> ErrorHandler.showError(error)));
    }

    public void onHighlightRequested(DeviceModel device) {
        highlightDevice(device);
    }

    /**
     * Sends one extendTime call per device in the current list, and each success posts its own
     * navigation event, so three devices can post three times; an empty list sends nothing.
     */
    public void updateDevicesPolicy(int timeAddedSeconds) {
        for (DeviceModel device : state.getChildDevices().childDevices) {
            disposables.add(deviceActions.extendTime(device, timeAddedSeconds)
                    .compose(RxSchedulers.completableSchedulers())
                    .subscribe(() -> navigationEvents.postValue(navigationSource),
                            error -> ErrorHandler.showError(error)));
        }
    }

    public void onDeviceSelected(DeviceModel device) {
        highlightDevice(device);
    }

    /**
     * Raises the loading flag, clears the failure flag and asks for a server-forced refresh; the
     * finish notification later lowers the loading flag.
     */
    public synchronized void showLoading() {
        state = state.withLoading(true).withLoadFailed(false);
        stateLiveData.postValue(state);
        sendRefreshNotification(true);
    }

    public void renameDevice(DeviceModel deviceToRename, String newName) {
        disposables.add(deviceActions.renameDevice(deviceToRename, newName)
                .compose(RxSchedulers.completableSchedulers())
                .subscribe(() -> {
                            // loadingEvents fires on success and on error alike, so whoever waits
                            // on the rename is released either way.
                            loadingEvents.call();
                            reload();
                        },
                        error -> {
                            loadingEvents.call();
                            ErrorHandler.showError(error);
                        }));
    }

    /**
     * Shows local data at once with the current mask, then asks for a non-forced refresh; the
     * loading flag set here is posted by loadDevices.
     */
    public synchronized void reloadWithoutNotification() {
        state = state.withLoading(true).withLoadFailed(false);
        loadDevices(filterMask, null);
        sendRefreshNotification(false);
    }

    /**
     * Same per-device pattern as updateDevicesPolicy, but calls setTimeout.
     */
    public void updateDevicesLicense(int timeAddedSeconds) {
        for (DeviceModel device : state.getChildDevices().childDevices) {
            disposables.add(deviceActions.setTimeout(device, timeAddedSeconds)
                    .compose(RxSchedulers.completableSchedulers())
                    .subscribe(() -> navigationEvents.postValue(navigationSource),
                            error -> ErrorHandler.showError(error)));
        }
    }

    public void refresh() {
        reload();
    }

    /**
     * Reloads only from local storage with the new mask; no refresh request is sent.
     */
    public synchronized void setFilterMask(String filterMask) {
        this.filterMask = filterMask;
        loadDevices(filterMask, null);
    }

    @Override
    protected void onCleared() {
        // The listener is removed before disposal so that no notification reloads the list after
        // the pending actions are cancelled.
        eventBus.removeListener(this);
        disposables.dispose();
    }

    public LiveData<HighlightDeviceCommand> getHighlightEvents() {
        return highlightEvents;
    }

    public LiveData getScrollToTopEvents() {
        return scrollToTopEvents;
    }

    @Override
    public synchronized void onNotification(String notification, Bundle payload) {
        logger.logDebug("[DeviceListViewModel][onNotification] Received notification: %s", notification);

        String targetToken = null;
        if (payload != null && payload.containsKey("Extra")) {
            targetToken = payload.getString("Extra");
        }

        if (app.core.BroadcastActions.familyUpdateDidFinish.equals(notification)) {
            if (payload != null && payload.getBoolean(app.core.BroadcastActions.familyUpdateChildrenOnlyExtra)) {
                if (FamilyDevicesUpdater.containsChildId(payload, refreshToken)) {
                    // The success flag defaults to false, so a payload without it is treated as a
                    // failed load.
                    boolean succeeded = payload.getBoolean(app.core.BroadcastActions.familyUpdateSucceededExtra, false);
                    state = state.withLoading(false).withLoadFailed(!succeeded);
                    // state is updated first so that withChildDevices in loadDevices keeps the new
                    // loading and error flags.
                    loadDevices(filterMask, targetToken);
                    // on failure, scroll to top only if the list is not empty
                    if (!succeeded && !state.getChildDevices().childDevices.isEmpty()) {
                        scrollToTopEvents.postValue(null);
                    }
                }
            }
        } else {
            loadDevices(filterMask, targetToken);
        }
    }

    public LiveData<ChildDevicesState> getState() {
        return stateLiveData;
    }

    public LiveData<PurchaseLicenseNavigationCommand> getPurchaseEvents() {
        return purchaseEvents;
    }

    public SingleLiveEvent getLoadingEvents() {
        return loadingEvents;
    }

    public LiveData getNavigationEvents() {
        return navigationEvents;
    }

    public void sendDeviceToPurchaseLicense(DeviceModel device) {
        // The command carries the chosen device plus the total device count and the renewable
        // licensed count, both read from the current state.
        purchaseEvents.postValue(new PurchaseLicenseNavigationCommand(device, state.getChildDevices().count(), state.getChildDevices().renewableLicensedDevicesCount()));
    }

    /**
     * Builds view models with the five dependencies held here, so the provider can construct one
     * without a no-argument constructor.
     */
    public static class ViewModelFactory implements ViewModelProvider.Factory {
        private final DeviceStorage deviceLoader;
        private final NotificationService eventBus;
        private final AppLogger logger;
        private final PolicyCommandService deviceActions;
        private final SettingsStorage navigationSource;

        public ViewModelFactory(DeviceStorage deviceLoader, NotificationService eventBus, AppLogger logger, PolicyCommandService deviceActions, SettingsStorage navigationSource) {
            this.deviceLoader = deviceLoader;
            this.eventBus = eventBus;
            this.logger = logger;
            this.deviceActions = deviceActions;
            this.navigationSource = navigationSource;
        }

        @Override
        public ViewModel create(Class modelClass) {
            // Rejects a requested class that DeviceListViewModel cannot satisfy before
            // constructing it.
            Preconditions2.checkAssignable(modelClass, DeviceListViewModel.class);
            return new DeviceListViewModel(deviceLoader, eventBus, logger, deviceActions, navigationSource);
        }
    }
}
