package rest;

import app.command.AccountServiceApi;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.LoginWizardModel;
import com.jalvivex.core.model.RegistrationModel;

import command.ServiceCallback;

import java.util.concurrent.ExecutorService;

/**
 * Account/Login and Account/Register. Both answer with the enrolled device's state: its token and
 * its status with the policies.
 */
public class AccountService extends RestService implements AccountServiceApi {

    private static final ReplyParser DEVICE_STATE = DeviceStateModel::fromJson;

    public AccountService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("Account", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void login(final LoginWizardModel model, final ServiceCallback<DeviceStateModel, String> callback) {
        executorService.execute(() -> {
            Reply reply = call(restClient, "Login", model, DEVICE_STATE);
            if (reply.error != null) {
                callback.onFatal(reply.error);
            } else if (!reply.successful) {
                callback.onFailure(reply.message);
            } else {
                callback.onSuccess((DeviceStateModel) reply.value);
            }
        });
    }

    @Override
    public void register(RegistrationModel model, ResultCallback callback) {
        post("Register", model, DEVICE_STATE, callback);
    }
}
