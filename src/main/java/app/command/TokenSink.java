/*
 * Register, refresh and remove calls for one device token model, each with a ResultCallback.
 */
package app.command;

import com.jalvivex.core.model.DeviceTokenModel;

public interface TokenSink {
    void registerToken(DeviceTokenModel model, ResultCallback callback);

    void refreshToken(DeviceTokenModel model, ResultCallback callback);

    void removeToken(DeviceTokenModel model, ResultCallback callback);
}
