package firebase;

import app.core2.AppLogger;
import app.firebase.AvatarLoadCallback;
import app.firebase.FirebaseService;
import app.settings.SettingsStorage;

import android.os.Bundle;

import notifications.NotificationListener;

/**
 * Signs the device in to Firebase when the app starts, when it has authenticated with the server
 * and when the schedule is updated, once the device belongs to a family.
 */
public class FirebaseSigninListener implements NotificationListener {

    private final FirebaseService firebaseService;
    private final AppLogger logger;
    private final SettingsStorage settings;

    public FirebaseSigninListener(FirebaseService firebaseService, AppLogger logger, SettingsStorage settings) {
        this.firebaseService = firebaseService;
        this.logger = logger;
        this.settings = settings;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (settings.getDeviceState() == null || settings.getDeviceState().isUnknown()) {
            logger.logDebug("[FirebaseSigninListener][onNotification] - %s: device not enrolled, no sign-in", action);
            return;
        }

        if (Boolean.TRUE.equals(firebaseService.isSignedIn())) {
            return;
        }

        logger.logDebug("[FirebaseSigninListener][onNotification] - %s: signing in", action);
        firebaseService.signIn(new AvatarLoadCallback() {
            @Override
            public void onSuccess(String url) {
                logger.logDebug("[FirebaseSigninListener][onNotification] - signed in");
            }

            @Override
            public void onFailure() {
                logger.logInfo("[FirebaseSigninListener][onNotification] - sign-in failed");
            }
        });
    }
}
