/*
 * Wraps the remote policy, device and command calls as RxJava Completables and Singles, bridging
 * each callback-based sink call through VoidResultObserver or SingleResultObserver. Every request
 * carries this device's token, and most also carry the API token, both read from the stored
 * session. Server commands take their own path: sendServerCommand first records the command with
 * the feedback manager, then sends it, and removes it again if either step fails. Calls inside
 * Completable.create or Single.create run once per subscription, so nothing is sent until a caller
 * subscribes.
 */
package app.remote;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.server.ServerCommandFeedbackManager;
import app.settings.SettingsStorage;
import app.command.ComponentRegistry;
import app.util.GsonProvider;

import notifications.NotificationService;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.jalvivex.core.model.ApplyPolicyRequestModel;
import com.jalvivex.core.model.BaseRequestModel;
import com.jalvivex.core.model.CPolicyModel;
import com.jalvivex.core.model.DeleteDeviceModel;
import com.jalvivex.core.model.DeletePolicyModel;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.ExtendTimeModel;
import com.jalvivex.core.model.RenameDeviceModel;
import com.jalvivex.core.model.TimeoutModel;
import com.jalvivex.core.model.command.send.ServerCommandModel;

import java.util.Date;

public class PolicyCommandService {

    private final AppLogger logger;
    private final ComponentRegistry remoteApi;
    private final SettingsStorage session;
    private final NotificationService notifier;
    private final ServerCommandFeedbackManager commandQueue;


    public PolicyCommandService(ComponentRegistry remoteApi, SettingsStorage session, NotificationService notifier, AppLogger logger, ServerCommandFeedbackManager commandQueue) {
        this.remoteApi = remoteApi;
        this.session = session;
        this.notifier = notifier;
        this.logger = logger;
        this.commandQueue = commandQueue;
    }

    private BaseRequestModel buildBaseRequest(String appType) {
        // Both tokens are read from the session on every call. The three trailing arguments are
        // fixed values shared by getPolicies, getApplications and fetchRecommendedSites.
        return new BaseRequestModel(session.getDeviceState().getDeviceToken(), session.getDeviceState().getStatus().getApiToken(), appType, 0L, (long) Integer.MAX_VALUE, 0);
    }

    public Completable applyPolicy(CPolicyModel policyModel, final String appType) {
        // The request and its tokens are built when applyPolicy is called, not on subscription.
        // deleteDevice and renameDevice differ: they build their models inside the lambda, on each
        // subscription.
        ApplyPolicyRequestModel requestModel = new ApplyPolicyRequestModel<>(
                session.getDeviceState().getDeviceToken(),
                session.getDeviceState().getStatus().getApiToken(),
                appType, policyModel);
        return Completable.create((emitter) -> remoteApi.getPolicySink().applyPolicy(requestModel, new VoidResultObserver(emitter)));
    }

    public Completable deleteDevice(DeviceModel model) {
        return Completable.create((emitter) -> remoteApi.getDeviceSink().deleteDevice(
                new DeleteDeviceModel(session.getDeviceState().getDeviceToken(), model.getDeviceToken(), session.getDeviceState().getStatus().getApiToken()),
                new VoidResultObserver(emitter)));
    }

    public Completable deletePolicy(int type, String appType) {
        DeletePolicyModel deletePolicyModel = new DeletePolicyModel(session.getDeviceState().getDeviceToken(), session.getDeviceState().getStatus().getApiToken(), appType, type);
        return Completable.create((emitter) -> remoteApi.getPolicySink().deletePolicy(deletePolicyModel, new VoidResultObserver(emitter)));
    }

    public Completable extendTime(DeviceModel device, int additional) {
        // command type differs between Android and iOS targets
        int commandType = device.isAndroid()
                ? 30
                : 31;
        // Android targets get command type 30 and all others get 31. sendServerCommand serializes
        // the added amount to JSON.
        return sendServerCommand(device.getDeviceToken(), commandType, new ExtendTimeModel(additional));
    }

    public Single getPolicies(String appType) {
        // The error is only logged here as a side effect, so it still reaches the subscriber.
        return Single.create((emitter) -> remoteApi.getPolicySink().getPolicies(buildBaseRequest(appType), new SingleResultObserver(emitter)))
                .doOnError((throwable) -> {
                    logger.logError("Failed to get policies", throwable);
                });
    }

    public Single getApplications(String targetDeviceToken) {
        // The target device token is passed where the other fetchers pass an app type, so it
        // travels in that field of the base request.
        return Single.create((emitter) -> remoteApi.getPolicySink().getApplications(buildBaseRequest(targetDeviceToken), new SingleResultObserver(emitter)));
    }

    public Single fetchRecommendedSites(final String appType) {
        return Single.create((emitter) -> remoteApi.getPolicySink().getRecommendedSites(buildBaseRequest(appType), new SingleResultObserver(emitter)));
    }

    public Completable renameDevice(DeviceModel device, String name) {
        return Completable.create((emitter) -> remoteApi.getDeviceSink().renameDevice(new RenameDeviceModel(session.getDeviceState().getDeviceToken(), device.getDeviceToken(), session.getDeviceState().getStatus().getApiToken(), name), new VoidResultObserver(emitter)));
    }

    public Completable sendServerCommand(String target, int type, Object payload) {
        // The timestamp is taken when sendServerCommand is called, not on subscription. The
        // payload becomes JSON text through the shared Gson instance.
        ServerCommandModel commandModel = new ServerCommandModel(
                session.getDeviceState().getDeviceToken(),
                new Date().getTime(),
                target,
                type,
                GsonProvider.getGson().toJson(payload));

        return Completable.fromCallable(() -> {
            // A false result from the queue becomes an error, so the network send in andThen is
            // skipped.
            if (!commandQueue.addCommandFromModel(commandModel)) {
                throw new Exception("We could not deliver your command to the target device yet. We keep trying...");
            } else {
                return true;
            }
        })
                .onErrorComplete((throwable) -> {
                    // Both onErrorComplete predicates return false, so they only run side effects
                    // and the error keeps flowing. Here, a queue failure broadcasts a command
                    // status change.
                    notifier.sendNotification(BroadcastActions.serverCommandStatusChanged);
                    return false;
                })
                .andThen(Completable.create((emitter) -> remoteApi.getCommandSink().sendCommand(
                        commandModel, new VoidResultObserver(emitter)
                )))
                .onErrorComplete((throwable) -> {
                    // Reached when either the queue add or the send fails. The command is dropped
                    // from the queue and the error goes on to the subscriber.
                    commandQueue.removeCommandFromModel(commandModel);
                    return false;
                });
    }

    public Completable setTimeout(DeviceModel device, int timeoutMS) {
        // Android targets get type 20 and all others get 21; for example, an iOS device gets 21
        // with a TimeoutModel holding timeoutMS.
        int type = device.isAndroid() ? 20
                : 21;
        return sendServerCommand(device.getDeviceToken(), type, new TimeoutModel(timeoutMS));
    }
}
