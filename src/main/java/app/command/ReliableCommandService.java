/*
 * Adds retries on top of another CommandSink. Each call is first tried directly when the device
 * reports internet, and a failed or offline attempt becomes a WorkManager one-time job that
 * carries the model as Gson JSON. Each command has one unique work name enqueued with REPLACE, so
 * at most one job per command is pending, and a direct success cancels it. The two token calls
 * share a failure counter and queue nothing while offline, while reportStatus and sendCommand
 * queue a job even when offline. Only sendCommand watches its job, through WorkObserver, to report
 * the job's final state to the caller.
 */
package app.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.core2.AppLogger;
import app.network.NetworkStateReader;
import app.schedule.ScheduleManager;

import com.google.gson.Gson;
import com.jalvivex.core.model.DeviceTokenModel;
import com.jalvivex.core.model.TargetDeviceTokenModel;
import com.jalvivex.core.model.command.send.ServerCommandModel;
import com.jalvivex.core.model.command.send.ServerCommandStatusModel;
import com.jalvivex.core.workers.GetCommandsResponseWorker;
import com.jalvivex.core.workers.GetCommandsWorker;
import com.jalvivex.core.workers.ReportCommandStatusWorker;
import com.jalvivex.core.workers.SendCommandWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ReliableCommandService implements CommandSink {
    final Context context;
    /**
     * Package-visible because WorkObserver logs through its owner's logger.
     */
    final AppLogger logger;
    private final CommandSink commandSink;
    private final ScheduleManager store;
    private final ExecutorService executor;
    private final NetworkStateReader connectionState;
    /**
     * Shared by sendTargetToken and sendDeviceToken. It goes up on every online attempt and is
     * reset to 0 by a direct success or a refused call.
     */
    private int failureCount = 0;

    /**
     * The given commandSink does the real sending; this class only decides when to call it and
     * when to queue a retry job.
     */
    public ReliableCommandService(Context context, CommandSink commandSink, NetworkStateReader connectionState, ScheduleManager store, AppLogger logger, ExecutorService executor) {
        this.context = context;
        this.commandSink = commandSink;
        this.connectionState = connectionState;
        this.store = store;
        this.logger = logger;
        this.executor = executor;
    }

    /**
     * Builds the string used as both the unique work name and the tag, for example
     * "app.command.ReliableCommandService:sendCommand". Schedule and cancel must pass the same
     * command string, or a cancel misses the queued job.
     */
    private String uniqueWorkName(String command) {
        return ReliableCommandService.class.getCanonicalName() + ":" + command;
    }

    /**
     * Cancels whatever job is pending under this name. Each cancel method runs after a direct
     * success so that a queued retry does not send again; the other three do the same for their
     * own names.
     */
    private void cancelCommandsResponse() {
        WorkManager.getInstance(this.context).cancelUniqueWork(this.uniqueWorkName("getCommandsResponse"));
    }

    private void cancelCommands() {
        WorkManager.getInstance(this.context).cancelUniqueWork(this.uniqueWorkName("getCommands"));
    }

    private void cancelReportStatus() {
        WorkManager.getInstance(this.context).cancelUniqueWork(this.uniqueWorkName("reportCommandStatus"));
    }

    private void cancelSendCommand() {
        WorkManager.getInstance(this.context).cancelUniqueWork(this.uniqueWorkName("sendCommand"));
    }

    private void scheduleCommandsResponse(TargetDeviceTokenModel model) {
        // Gson turns the whole model into JSON because WorkManager Data holds only simple values.
        // The worker gets the model only as this string under key target_device_token_model.
        String json = (new Gson()).toJson(model);
        Data inputData = (new Data.Builder()).putString("target_device_token_model", json).build();
        // The job waits for a connected network, so while offline it stays enqueued instead of
        // running and failing.
        Constraints constraints = (new Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The first run comes after 10000 ms. If the worker asks for a retry, exponential backoff
        // starts at 10 s and doubles, giving about 10 s, 20 s and 40 s between tries.
        OneTimeWorkRequest request = (new OneTimeWorkRequest.Builder(GetCommandsResponseWorker.class)).setInitialDelay(10000L, TimeUnit.MILLISECONDS).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS).setInputData(inputData).addTag(this.uniqueWorkName("getCommandsResponse")).build();
        // REPLACE cancels any job still pending under this name, so only the newest model is kept
        // and an older failed token send is dropped.
        WorkManager.getInstance(this.context).enqueueUniqueWork(this.uniqueWorkName("getCommandsResponse"), ExistingWorkPolicy.REPLACE, request);
    }

    private void scheduleGetCommands(DeviceTokenModel model) {
        String json = (new Gson()).toJson(model);
        Data inputData = (new Data.Builder()).putString("device_token_model", json).build();
        // Unlike the other three schedulers, this one sets no network constraint, so the job may
        // run while offline. Its 10000 ms backoff equals the 10 s used elsewhere.
        OneTimeWorkRequest request = (new OneTimeWorkRequest.Builder(GetCommandsWorker.class)).setInitialDelay(10000L, TimeUnit.MILLISECONDS).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS).setInputData(inputData).addTag(this.uniqueWorkName("getCommands")).build();
        WorkManager.getInstance(this.context).enqueueUniqueWork(this.uniqueWorkName("getCommands"), ExistingWorkPolicy.REPLACE, request);
    }

    private void scheduleReportStatus(ServerCommandStatusModel model) {
        String json = (new Gson()).toJson(model);
        Data inputData = (new Data.Builder()).putString("server_command_status_model", json).build();
        Constraints constraints = (new Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Because of REPLACE, two failed status reports in a row leave only the second one queued,
        // and the first status is never retried.
        OneTimeWorkRequest request = (new OneTimeWorkRequest.Builder(ReportCommandStatusWorker.class)).setInitialDelay(10000L, TimeUnit.MILLISECONDS).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS).setInputData(inputData).addTag(this.uniqueWorkName("reportCommandStatus")).build();
        WorkManager.getInstance(this.context).enqueueUniqueWork(this.uniqueWorkName("reportCommandStatus"), ExistingWorkPolicy.REPLACE, request);
    }

    private void scheduleSendCommand(ServerCommandModel model, ResultCallback callback) {
        String json = (new Gson()).toJson(model);
        Data inputData = (new Data.Builder()).putString("server_command_model", json).build();
        Constraints constraints = (new Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = (new OneTimeWorkRequest.Builder(SendCommandWorker.class)).setInitialDelay(10000L, TimeUnit.MILLISECONDS).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS).setInputData(inputData).addTag(this.uniqueWorkName("sendCommand")).build();
        WorkManager.getInstance(this.context).enqueueUniqueWork(this.uniqueWorkName("sendCommand"), ExistingWorkPolicy.REPLACE, request);
        // observeForever has to be called on the main thread, so registration is posted through a
        // main-looper Handler; the same handler later carries the result callbacks.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Watches the queued work and reports its final state back on the main thread.
        mainHandler.post(() -> {
            LiveData<WorkInfo> liveData = WorkManager.getInstance(this.context).getWorkInfoByIdLiveData(request.getId());
            // observeForever has no lifecycle owner, so only WorkObserver's own removeObserver
            // detaches it. If a later REPLACE or cancelSendCommand cancels this job, its callback
            // receives the cancellation message.
            liveData.observeForever(new WorkObserver(this, liveData, mainHandler, callback));
        });
    }

    @Override
    public void sendTargetToken(final TargetDeviceTokenModel model, final ResultCallback callback) {
        // The postfix increment compares the old value, so counts 0 through 10 pass. That allows
        // 11 attempts without a success before a call is refused. The count only moves when
        // online, because && skips the right side otherwise.
        if (this.connectionState.hasInternet() && this.failureCount++ <= 10) {
            // The inner sink's onError becomes the caller's onFailure, and its onFatalError
            // becomes the caller's onError with the Throwable.
            this.commandSink.sendTargetToken(model, new ResultCallback() {
                public void handleSuccess(JSONObject result) {
                    // Resetting here also restores sendDeviceToken's budget, since the counter is
                    // shared.
                    ReliableCommandService.this.failureCount = 0;
                    ReliableCommandService.this.cancelCommandsResponse();
                    callback.onSuccess(result);
                }

                public void handleError(String error) {
                    ReliableCommandService.this.logger.logInfo("[ReliableCommandService] Error: " + error);
                    // The retry job is queued and the caller is told of the failure at once; no
                    // later result of that job ever reaches this callback.
                    ReliableCommandService.this.scheduleCommandsResponse(model);
                    callback.onFailure(error);
                }

                @Override
                public void onFatalError(Throwable error) {
                    ReliableCommandService.this.logger.logInfo("[ReliableCommandService] Fatal error: ", error);
                    ReliableCommandService.this.scheduleCommandsResponse(model);
                    callback.onError(error);
                }

                @Override
                public void onSuccess(Object result) {
                    // The casts expect the inner sink to pass a JSONObject on success and a String
                    // on error; any other type throws ClassCastException here.
                    this.handleSuccess((JSONObject)result);
                }

                @Override
                public void onError(Object error) {
                    this.handleError((String)error);
                }
            });
        } else {
            // Refused calls queue nothing, and the caller only gets onFailure. The count starts
            // over, so the next call is attempted again.
            this.logger.logDebug("[ReliableCommandService] Schedule is not created. Connected: %s, attempts made: %d.", new Object[]{this.connectionState.hasInternet(), this.failureCount});
            // When a call is refused for the limit, the log above shows 12, because the failed
            // check had already raised 11 to 12 before this reset.
            this.failureCount = 0;
            callback.onFailure("Not connected or max retries reached.");
        }

    }

    @Override
    public void sendDeviceToken(final DeviceTokenModel model, final ResultCallback callback) {
        // Same limit and same shared counter as sendTargetToken, so failures here also use up
        // sendTargetToken's attempts.
        if (this.connectionState.hasInternet() && this.failureCount++ <= 10) {
            this.commandSink.sendDeviceToken(model, new ResultCallback() {
                public void handleSuccess(JSONObject result) {
                    ReliableCommandService.this.failureCount = 0;
                    // Cancels the queued getCommands job, which is the retry path for device
                    // tokens.
                    ReliableCommandService.this.cancelCommands();
                    callback.onSuccess(result);
                }

                public void handleError(String error) {
                    ReliableCommandService.this.logger.logInfo("[ReliableCommandService] Error: " + error);
                    // The model is serialized at this moment, so later changes to the caller's
                    // object do not reach the queued job.
                    ReliableCommandService.this.scheduleGetCommands(model);
                    callback.onFailure(error);
                }

                @Override
                public void onFatalError(Throwable error) {
                    ReliableCommandService.this.logger.logInfo("[ReliableCommandService] Fatal error: ", error);
                    ReliableCommandService.this.scheduleGetCommands(model);
                    callback.onError(error);
                }

                @Override
                public void onSuccess(Object result) {
                    this.handleSuccess((JSONObject)result);
                }

                @Override
                public void onError(Object error) {
                    this.handleError((String)error);
                }
            });
        } else {
            this.logger.logDebug("[ReliableCommandService] Not connected or max retries reached. Connected: %s, retries: %d", new Object[]{this.connectionState.hasInternet(), this.failureCount});
            this.failureCount = 0;
            callback.onFailure("Not connected or max retries reached.");
        }

    }

    @Override
    public void reportStatus(final ServerCommandStatusModel model, final ResultCallback callback) {
        // No attempt limit applies here: every failure, and every call made while offline, queues
        // a report job.
        if (this.connectionState.hasInternet()) {
            this.commandSink.reportStatus(model, new ResultCallback() {
                // A cast to Void succeeds only for null, so the inner sink must pass null on
                // success.
                public void handleSuccess(Void result) {
                    ReliableCommandService.this.cancelReportStatus();
                    callback.onSuccess(result);
                }

                public void handleError(String error) {
                    // The caller gets onFailure now, even though delivery may still succeed later
                    // through the queued job.
                    ReliableCommandService.this.scheduleReportStatus(model);
                    callback.onFailure(error);
                }

                @Override
                public void onFatalError(Throwable error) {
                    ReliableCommandService.this.scheduleReportStatus(model);
                    callback.onError(error);
                }

                @Override
                public void onSuccess(Object result) {
                    this.handleSuccess((Void)result);
                }

                @Override
                public void onError(Object error) {
                    this.handleError((String)error);
                }
            });
        } else {
            this.logger.logDebug("[ReliableCommandService] Not connected. Scheduling retry.");
            // The job has a network constraint, so it waits for connectivity, while the caller
            // still receives onFailure immediately.
            this.scheduleReportStatus(model);
            callback.onFailure("Not connected.");
        }

    }

    @Override
    public void sendCommand(final ServerCommandModel model, final ResultCallback callback) {
        // As in reportStatus, no limit applies; unlike reportStatus, the scheduled job is observed
        // and its outcome is reported to the same callback.
        if (this.connectionState.hasInternet()) {
            this.commandSink.sendCommand(model, new ResultCallback() {
                public void handleSuccess(Void result) {
                    // Cancelling here sets any earlier queued sendCommand job to CANCELLED, so the
                    // callback that scheduled it receives the cancellation failure.
                    ReliableCommandService.this.cancelSendCommand();
                    callback.onSuccess(result);
                }

                public void handleError(String error) {
                    // The same callback gets onFailure now and, once the queued job finishes, a
                    // second call from WorkObserver: onSuccess(null), or onFailure for failure or
                    // cancellation.
                    ReliableCommandService.this.scheduleSendCommand(model, callback);
                    callback.onFailure(error);
                }

                @Override
                public void onFatalError(Throwable error) {
                    ReliableCommandService.this.scheduleSendCommand(model, callback);
                    callback.onError(error);
                }

                @Override
                public void onSuccess(Object result) {
                    this.handleSuccess((Void)result);
                }

                @Override
                public void onError(Object error) {
                    this.handleError((String)error);
                }
            });
        } else {
            this.logger.logDebug("[ReliableCommandService] Not connected. Scheduling retry.");
            // The onFailure below is delivered synchronously, before any WorkObserver result,
            // which is posted to the main thread only after the job finishes.
            this.scheduleSendCommand(model, callback);
            callback.onFailure("Not connected.");
        }

    }
}
