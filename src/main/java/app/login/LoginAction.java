/*
 * Starts a login: it checks its inputs, builds a LoginWizardModel from the caller's fields plus
 * the stored device id and the white-label brand id, and marks the device state PENDING. It then
 * either hands the model to LoginManager or, when there is no internet, tells the callback the
 * login was delayed. LoginManager reports the server result back through the same callback.
 */
package app.login;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.LoginWizardModel;

import notifications.NotificationService;

import app.core2.AppLogger;
import app.network.NetworkStateReader;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

public class LoginAction
{
    private final LoginManager loginManager;
    private final NotificationService notificationService;
    private final NetworkStateReader networkState;
    private final SettingsStorage applicationSettings;
    private final AppLogger logger;
    private final WhitelabelManager whitelabelManager;

    /**
     * Every collaborator is required. Arguments are checked in parameter order, and the first null
     * one raises NullPointerException before any field is assigned.
     */
    public LoginAction(LoginManager loginAction, NotificationService notificationService,
                       NetworkStateReader networkState, SettingsStorage applicationSettings,
                       AppLogger logger, WhitelabelManager whitelabelManager)
    {
        if (loginAction == null) {
            throw new NullPointerException("loginAction is marked non-null but is null");
        } else if (notificationService == null) {
            throw new NullPointerException("notificationService is marked non-null but is null");
        } else if (networkState == null) {
            throw new NullPointerException("networkState is marked non-null but is null");
        } else if (applicationSettings == null) {
            throw new NullPointerException("applicationSettings is marked non-null but is null");
        } else if (logger == null) {
            throw new NullPointerException("logger is marked non-null but is null");
        } else if (whitelabelManager == null) {
            throw new NullPointerException("whitelabelManager is marked non-null but is null");
        } else {
            this.loginManager = loginAction;
            this.notificationService = notificationService;
            this.networkState = networkState;
            this.applicationSettings = applicationSettings;
            this.logger = logger;
            this.whitelabelManager = whitelabelManager;
        }
    }

    /**
     * Synchronized on this instance, so two concurrent calls never interleave their PENDING write
     * and dispatch. phoneNumber is not checked and may reach the model as null; the four checked
     * arguments throw before anything is logged or stored.
     */
    public synchronized void login(String username, String password, String deviceModel, int typeId, String phoneNumber, int userType, int groupId, LoginCallback callback)
    {
        if (username == null) {
            throw new NullPointerException("username is marked non-null but is null");
        } else if (password == null) {
            throw new NullPointerException("password is marked non-null but is null");
        } else if (deviceModel == null) {
            throw new NullPointerException("deviceModel is marked non-null but is null");
        } else if (callback == null) {
            throw new NullPointerException("callback is marked non-null but is null");
        } else {
            this.logger.logDebug("[LoginManager][loginFull] username=%s", new Object[]{username});
            // The model mixes caller input with stored values: the device id comes from settings,
            // and the brand id is the white-label brand converted to an int.
            LoginWizardModel loginModel = new LoginWizardModel(username, password, this.applicationSettings.getDeviceId(),
                    deviceModel, phoneNumber, userType, typeId, this.whitelabelManager.getBrandId().toInt(), groupId);
            this.logger.logDebug("[LoginManager][loginFull] loginModel=%s", new Object[]{loginModel});
            // Written before the connectivity check, so the stored state reads PENDING both when
            // the request is sent and when it is delayed; LoginManager's success path later
            // replaces it with the state the server returns.
            this.applicationSettings.setDeviceState(DeviceStateModel.PENDING);
            if (this.networkState.hasInternet()) {
                this.logger.logDebug("[LoginManager][loginFull] - network is available - attempting to login");
                this.loginManager.login(loginModel, callback);
            } else {
                this.logger.logDebug("[LoginManager][login] - no connectivity - delaying login");
                // Offline, no request is made and nothing here retries; the caller must try again.
                callback.onDelayed();
            }
            this.logger.logDebug("[LoginManager][loginFull] - end");
        }
    }
}
