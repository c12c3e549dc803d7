/*
 * Sends a login model to the account service and relays the outcome. On success it stores the
 * returned device state before passing it on, a plain failure forwards the service's error string,
 * and a fatal error is replaced by a generic message. Callers therefore see only a
 * DeviceStateModel or a String, never a Throwable.
 */
package app.login;

import android.content.Context;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.LoginWizardModel;

import app.command.ResultCallback;

import app.command.AccountServiceApi;
import app.command.IdentitySink;
import command.ServiceCallback;

import app.core2.AppLogger;

import app.settings.SettingsStorage;

import text.TextManager;

public class LoginManager
{
    private final Context context;
    private final AccountServiceApi loginService;
    private final SettingsStorage deviceStateStore;
    private final AppLogger logger;
    private final IdentitySink sessionStore;
    private final TextManager errorMessages;

    /**
     * No argument is null-checked here, unlike login, which rejects a null model or callback.
     */
    public LoginManager(Context context, AccountServiceApi loginService,
                        SettingsStorage deviceStateStore, AppLogger logger, IdentitySink sessionStore, TextManager errorMessages)
    {
        this.context = context;
        this.loginService = loginService;
        this.deviceStateStore = deviceStateStore;
        this.logger = logger;

        this.sessionStore = sessionStore;
        this.errorMessages = errorMessages;
    }

    void login(LoginWizardModel model, final ResultCallback callback)
    {
        if (model == null) {
            throw new NullPointerException("loginModel is marked non-null but is null");
        } else if (callback == null) {
            throw new NullPointerException("callback is marked non-null but is null");
        } else {
            this.loginService.login(model, new ServiceCallback<DeviceStateModel, String>() {
                @Override
                public void onSuccess(DeviceStateModel result)
                {
                    LoginManager.this.logger.logDebug("[LoginManager][onSuccess] result=%s", new Object[]{result});
                    // The state is saved before the callback runs, so code reacting to onSuccess
                    // already reads the new state from settings.
                    LoginManager.this.deviceStateStore.setDeviceState(result);
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(String error)
                {
                    LoginManager.this.logger.logDebug("[LoginManager][onError] error=%s", new Object[]{error});
                    callback.onFailure(error);
                }

                @Override
                public void onFatal(Throwable throwable) {
                    LoginManager.this.logger.logInfo("[LoginManager][onFatal] throwable=%s", new Object[]{throwable});
                    // The throwable is logged at info level and dropped; the callback receives the
                    // generic text from TextManager instead.
                    callback.onFailure(LoginManager.this.errorMessages.getGenericMessage());
                }
            });
        }
    }
}
