package app.command;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.LoginWizardModel;
import com.jalvivex.core.model.RegistrationModel;

import command.ServiceCallback;

/**
 * Logs in to an existing account or creates a new one. Both enroll this device and answer with
 * its state (device token and status with policies).
 */
public interface AccountServiceApi {
    void login(LoginWizardModel model, ServiceCallback<DeviceStateModel, String> callback);

    void register(RegistrationModel model, ResultCallback callback);
}
