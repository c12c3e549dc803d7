/*
 * Keeps the locally stored family device list in step with the server for the current device
 * token, in two independent kinds: full refreshes and children-only refreshes. Requests enter
 * through refresh or onNotification. requestRefresh joins an in-flight request, queues one forced
 * follow-up or starts a new one, and sendRequest sends it. finishRefresh handles each reply: it
 * writes storage, broadcasts the outcome, runs callbacks and sends any queued follow-up. State is
 * guarded by this object's monitor, and syncToken discards it all whenever the settings token
 * changes, bumping generation.
 */
package app.device.policy;

import android.os.Bundle;

import app.agent.NotificationActions;
import app.command.ResultCallback;
import app.command.TokenSink;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.network.NetworkStateReader;
import notifications.ActivityEventNames;
import notifications.NotificationListener;
import notifications.NotificationService;
import app.settings.SettingsStorage;
import storage.DeviceStorage;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.DeviceTokenModel;
import com.jalvivex.core.model.FamilyProfileModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import lombok.NonNull;

public class FamilyDevicesUpdater implements NotificationListener {
    /**
     * One refresh of a single kind; callers that join it append their child ids and callbacks, and
     * all of them receive its single outcome.
     */
    private static final class RefreshRequest {
        final String token;
        final boolean childrenOnly;
        final List<String> childIds = new ArrayList<>();
        final List<Consumer<Boolean>> callbacks = new ArrayList<>();
        /**
         * Zero until sendRequest assigns the next requestCounter value, so zero means the request
         * has not gone out yet.
         */
        long sequence;

        RefreshRequest(String token, boolean childrenOnly) {
            this.token = token;
            this.childrenOnly = childrenOnly;
        }
    }

    private final DeviceStorage deviceStorage;
    private final SettingsStorage applicationSettings;
    private final TokenSink familyService;
    private final NetworkStateReader networkState;
    private final NotificationService notificationService;
    private final AppLogger logger;

    private String currentToken;
    /**
     * Incremented on every token change; getGeneration and isGenerationCurrent let callers detect
     * that asynchronous work began under an older token.
     */
    private long generation;
    private long requestCounter;
    /**
     * Highest sequence written to storage, so an older reply that completes late is marked not
     * fresh.
     */
    private long lastAppliedSequence;
    /**
     * At most one queued forced follow-up per kind, sent when the in-flight request of that kind
     * finishes.
     */
    private RefreshRequest pendingFullRequest;
    private RefreshRequest pendingChildrenRequest;
    /**
     * The in-flight request of each kind, or null when none is outstanding, in which case the next
     * requestRefresh sends a new one.
     */
    private RefreshRequest lastFullResult;
    private RefreshRequest lastChildrenResult;

    public FamilyDevicesUpdater(@NonNull DeviceStorage deviceStorage,
                                @NonNull SettingsStorage applicationSettings,
                                @NonNull TokenSink familyService,
                                @NonNull NetworkStateReader networkState,
                                @NonNull NotificationService notificationService,
                                @NonNull AppLogger logger) {
        this.deviceStorage = deviceStorage;
        this.applicationSettings = applicationSettings;
        this.familyService = familyService;
        this.networkState = networkState;
        this.notificationService = notificationService;
        this.logger = logger;
    }

    private void notifyCallback(Consumer<Boolean> callback, boolean result) {
        try {
            callback.accept(result);
        } catch (RuntimeException exception) {
            logger.logInfo("[FamilyDevicesUpdater] callback failed: %s", exception);
        }
    }

    private void finishRefresh(RefreshRequest request, List devices, Object error) {
        boolean success = devices != null;
        List<Consumer<Boolean>> callbacks;
        ArrayList<String> childIds;
        RefreshRequest next;

        synchronized (this) {
            // Drops a reply whose request is no longer the in-flight one of its kind or whose
            // token no longer matches settings; after a token switch, syncToken has already failed
            // its callbacks.
            if (!isCurrentRequest(request)) {
                return;
            }
            if (success) {
                try {
                    // Example: a full request gets sequence 1 and a children-only request gets
                    // sequence 2. If the children-only reply lands first, lastAppliedSequence
                    // becomes 2. The later full reply is then not fresh, so it is still passed to
                    // replaceFamilyDevices, but with fresh false.
                    boolean fresh = request.sequence >= lastAppliedSequence;
                    if (request.childrenOnly) {
                        if (fresh) {
                            deviceStorage.replaceAllDevices(devices);
                        }
                    } else {
                        deviceStorage.replaceFamilyDevices(devices, fresh);
                    }
                    if (fresh) {
                        lastAppliedSequence = request.sequence;
                    }
                } catch (RuntimeException exception) {
                    success = false;
                    error = exception;
                }
            }

            // Promotes the queued follow-up to in-flight, or clears the slot when none is queued,
            // before the lock is released, so new callers see the right request.
            next = request.childrenOnly ? pendingChildrenRequest : pendingFullRequest;
            if (request.childrenOnly) {
                lastChildrenResult = next;
                pendingChildrenRequest = null;
            } else {
                lastFullResult = next;
                pendingFullRequest = null;
            }

            // Snapshots are taken under the lock so broadcasting and callbacks can run without
            // holding the monitor.
            callbacks = new ArrayList<>(request.callbacks);
            childIds = new ArrayList<>(request.childIds);
        }

        if (!success) {
            logger.logInfo(
                    "[FamilyDevicesUpdater] refresh failed childrenOnly=%s error=%s",
                    request.childrenOnly,
                    error);
        }

        // familyUpdateDidFinish goes out for every outcome, carrying the merged child ids, while
        // familyUpdated follows only on success; receivers can check their own id with
        // containsChildId.
        Bundle extras = new Bundle(3);
        extras.putBoolean(BroadcastActions.familyUpdateSucceededExtra, success);
        extras.putBoolean(BroadcastActions.familyUpdateChildrenOnlyExtra, request.childrenOnly);
        extras.putStringArrayList(BroadcastActions.familyUpdateRequestIdsExtra, childIds);
        notificationService.sendNotificationWithExtras(
                BroadcastActions.familyUpdateDidFinish,
                extras);
        if (success) {
            notificationService.sendNotification(BroadcastActions.familyUpdated);
        }
        for (Consumer<Boolean> callback : callbacks) {
            notifyCallback(callback, success);
        }
        if (next != null) {
            sendRequest(next);
        }
    }

    public static boolean containsChildId(Bundle extras, String childId) {
        if (extras == null || childId == null) {
            return false;
        }
        List<String> requestedChildIds = extras.getStringArrayList(BroadcastActions.familyUpdateRequestIdsExtra);
        return requestedChildIds != null && requestedChildIds.contains(childId);
    }

    private synchronized boolean isCurrentRequest(RefreshRequest request) {
        RefreshRequest latest = request.childrenOnly ? lastChildrenResult : lastFullResult;
        // Settings are read on each call, so a request turns stale as soon as the stored token
        // changes, even before syncToken runs.
        return latest == request && Objects.equals(request.token, applicationSettings.getDeviceState().getDeviceToken());
    }

    private void requestRefresh(boolean childrenOnly, boolean force, String childId, Consumer<Boolean> callback) {
        RefreshRequest request;
        boolean shouldSend = false;
        while (true) {
            syncToken();
            synchronized (this) {
                String token = applicationSettings.getDeviceState().getDeviceToken();
                if (!Objects.equals(currentToken, token)) {
                    // The token changed between syncToken and taking the lock; continuing releases
                    // the monitor and the loop syncs again.
                    continue;
                }
                RefreshRequest latest = childrenOnly ? lastChildrenResult : lastFullResult;
                RefreshRequest queued = childrenOnly ? pendingChildrenRequest : pendingFullRequest;
                // Four cases: with nothing in flight, a new request starts; a queued follow-up is
                // joined; a forced call on an already-sent request queues a new follow-up;
                // otherwise the in-flight request is joined. A forced call made before the
                // in-flight request gets its sequence joins it, because that request has not gone
                // out yet.
                if (latest == null) {
                    request = new RefreshRequest(token, childrenOnly);
                    shouldSend = true;
                } else if (queued != null) {
                    request = queued;
                } else if (force && latest.sequence != 0) {
                    request = new RefreshRequest(token, childrenOnly);
                    if (childrenOnly) {
                        pendingChildrenRequest = request;
                    } else {
                        pendingFullRequest = request;
                    }
                } else {
                    request = latest;
                }

                if (childId != null) {
                    request.childIds.add(childId);
                }
                if (callback != null) {
                    request.callbacks.add(callback);
                }
                // The new request is published as in-flight before sending, so concurrent callers
                // join it rather than start another.
                if (shouldSend) {
                    if (childrenOnly) {
                        lastChildrenResult = request;
                    } else {
                        lastFullResult = request;
                    }
                }
                break;
            }
        }

        if (shouldSend) {
            sendRequest(request);
        }
    }

    private void syncToken() {
        List<Consumer<Boolean>> callbacks = new ArrayList<>();
        synchronized (this) {
            String tokenFromSettings = applicationSettings.getDeviceState().getDeviceToken();
            // reset is true only for a switch from one known token to another, not for the first
            // token seen after construction; setOwner is called on every sync, changed or not.
            boolean reset = currentToken != null && !Objects.equals(currentToken, tokenFromSettings);
            if (!Objects.equals(currentToken, tokenFromSettings)) {
                for (RefreshRequest request : new RefreshRequest[]{
                        lastChildrenResult,
                        lastFullResult,
                        pendingChildrenRequest,
                        pendingFullRequest
                }) {
                    if (request != null) {
                        callbacks.addAll(request.callbacks);
                    }
                }
                pendingFullRequest = null;
                pendingChildrenRequest = null;
                lastFullResult = null;
                lastChildrenResult = null;
                lastAppliedSequence = 0;
                currentToken = tokenFromSettings;
                generation++;
            }
            deviceStorage.setOwner(tokenFromSettings, reset);
        }
        // Every discarded request's callbacks receive false outside the lock, so callback code
        // never runs while the monitor is held.
        for (Consumer<Boolean> callback : callbacks) {
            notifyCallback(callback, false);
        }
    }

    private void sendRequest(RefreshRequest request) {
        synchronized (this) {
            if (!isCurrentRequest(request)) {
                return;
            }
            // One counter serves both kinds, which lets lastAppliedSequence order full and
            // children-only replies against each other.
            request.sequence = ++requestCounter;
        }

        DeviceStateModel deviceState = applicationSettings.getDeviceState();
        if (!deviceState.hasDeviceToken() || !networkState.hasInternet()) {
            // Without a token or connectivity, the request fails at once through the normal finish
            // path, so callbacks, broadcasts and any queued follow-up still run.
            finishRefresh(request, null, "Offline or missing enrollment");
            return;
        }

        ResultCallback<List, String> onListResult = new ResultCallback<List, String>() {

            @Override
            public void onError(Throwable error) {
                finishRefresh(request, null, error);
            }

            @Override
            public void handleError(String error) {
                finishRefresh(request, null, error);
            }

            @Override
            public void onSuccess(List result) {
                finishRefresh(request, result, null);
            }
        };

        try {
            DeviceTokenModel deviceToken = new DeviceTokenModel(request.token);
            if (!request.childrenOnly) {
                // Full refreshes call refreshToken and children-only refreshes call registerToken;
                // both answer with a device list.
                familyService.refreshToken(deviceToken, onListResult);
            } else {
                familyService.registerToken(deviceToken, onListResult);
            }
        } catch (RuntimeException exception) {
            // A synchronous failure from the service is routed to finishRefresh so the in-flight
            // slot is released.
            finishRefresh(request, null, exception);
        }
    }

    private void updateDeviceStatus(final String tokenUsed) {
        long generationUsed;
        synchronized (this) {
            // The call is skipped unless the token is both the one tracked here and the one in
            // settings; generation is captured so the reply can be checked later.
            if (!Objects.equals(currentToken, tokenUsed)
                    || !Objects.equals(tokenUsed, applicationSettings.getDeviceState().getDeviceToken())) {
                return;
            }
            generationUsed = generation;
        }
        DeviceTokenModel deviceToken = new DeviceTokenModel(tokenUsed);
        ResultCallback<FamilyProfileModel, String> callback = new ResultCallback<FamilyProfileModel, String>() {

            @Override
            public void onError(Throwable error) {
                logger.logDebug("[FamilyDeviceUpdated][onError] - error='%s' - cannot update device status", error.getMessage());
            }

            @Override
            public void handleError(String error) {
                logger.logDebug("[FamilyDeviceUpdated][onError] - error='%s' - cannot update device status", error);
            }

            @Override
            public void onSuccess(FamilyProfileModel result) {
                logger.logDebug("[FamilyDeviceUpdated][onSuccess] result=%s", result);
                synchronized (FamilyDevicesUpdater.this) {
                    // A reply that arrives after a token switch fails this check and is discarded,
                    // rather than written into the settings of the new token.
                    if (generationUsed == generation
                            && Objects.equals(tokenUsed, applicationSettings.getDeviceState().getDeviceToken())) {
                        applicationSettings.setFamilyProfile(result);
                    }
                }
            }
        };

        familyService.removeToken(deviceToken, callback);

        logger.logDebug("[FamilyDeviceUpdated][updateFamilyProfile] - done");
    }

    public long getGeneration() {
        // Retries until the token stays the same across syncToken and the read, so the returned
        // generation belongs to the token now in settings.
        while (true) {
            syncToken();
            synchronized (this) {
                if (Objects.equals(currentToken, applicationSettings.getDeviceState().getDeviceToken())) {
                    return generation;
                }
            }
        }
    }

    public synchronized boolean isGenerationCurrent(String token, long value) {
        // Callers pair this with getGeneration: capture the generation and token before
        // asynchronous work, then apply results only if this still returns true.
        return value == generation && Objects.equals(token, currentToken) && Objects.equals(token, applicationSettings.getDeviceState().getDeviceToken());
    }

    public void refresh(Consumer<Boolean> callback) {
        syncToken();
        // A full, non-forced refresh; the callback receives the outcome of the joined or new
        // request, or false if the token changes first.
        requestRefresh(false, false, null, callback);
    }

    @Override
    public void onNotification(String category, Bundle extras) {
        logger.logDebug("[FamilyDevicesUpdater][onNotification] - begin - category=%s", category);
        syncToken();
        // Device-state updates only resync the token and owner; no refresh is requested.
        if (app.settings.BroadcastActions.DEVICE_STATE_UPDATED.equals(category)) {
            return;
        }

        DeviceStateModel state = applicationSettings.getDeviceState();
        // Evaluated as UPDATE_CHILD_DEVICES or (not UPDATE_ALL_FAMILY_DEVICES and status id 2).
        // Example: STATUS_CHANGED with status id 2 gives children-only, while
        // UPDATE_ALL_FAMILY_DEVICES with the same status gives a full refresh. Category constants
        // come from app.settings.BroadcastActions, while extra keys come from the imported
        // app.core.BroadcastActions.
        boolean childrenOnly = app.settings.BroadcastActions.UPDATE_CHILD_DEVICES.equals(category)
                || !app.settings.BroadcastActions.UPDATE_ALL_FAMILY_DEVICES.equals(category) && state.getStatus().getStatusId() == 2;
        boolean force = app.settings.BroadcastActions.UPDATE_FAMILY.equals(category)
                || extras != null && extras.getBoolean(BroadcastActions.familyUpdateForceExtra);
        String childId = extras == null ? null : extras.getString(BroadcastActions.familyUpdateRequestIdExtra);
        requestRefresh(childrenOnly, force, childId, null);

        // The status update runs only for these three categories and only with a token and
        // connectivity; it is issued after the refresh request and does not wait for it.
        if (state.hasDeviceToken() && networkState.hasInternet()
                && (ActivityEventNames.STATUS_CHANGED.equals(category)
                || NotificationActions.ACTION_AUTHENTICATION_COMPLETED.equals(category)
                || NotificationActions.ACTION_UPDATE_FAMILY_PROFILE.equals(category))) {
            updateDeviceStatus(state.getDeviceToken());
        }

        logger.logDebug("[FamilyDevicesUpdater][onNotification] - end");
    }
}
