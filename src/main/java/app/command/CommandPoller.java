package app.command;

import com.jalvivex.core.model.DeviceTokenModel;

/**
 * poll takes no model. requestFirebaseToken asks for this device's Firebase sign-in token. Each
 * outcome is delivered through the callback.
 */
public interface CommandPoller {
    void poll(ResultCallback callback);

    void requestFirebaseToken(DeviceTokenModel model, ResultCallback callback);
}
