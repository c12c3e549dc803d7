/*
 * Handles message box button actions. OK or Yes may launch an intent carried in the extras, and
 * Yes also pushes the next rate-me date to the largest long. Cancel opens the application's home
 * intent in a new task, and all other actions are ignored.
 */
package com.jalvivex.core.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.BroadcastActions;
import notifications.NotificationListener;
import app.settings.SettingsStorage;

import com.jalvivex.core.lifetime.BaseApplication;

public class NotificationActionHandler implements NotificationListener {

    private final Context context;
    private final SettingsStorage deviceSettings;

    public NotificationActionHandler(Context context, SettingsStorage deviceSettings) {
        this.context = context;
        this.deviceSettings = deviceSettings;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (BroadcastActions.messageBoxOkClicked.equals(action)
                || BroadcastActions.messageBoxYesClicked.equals(action)) {

            // Runs only when extras are present and OnOkAction is either absent or equal to 1; any
            // other value, such as 0, skips both the intent launch and the Yes handling.
            if (extras != null && (!extras.containsKey("OnOkAction")
                    || extras.getInt("OnOkAction") == 1)) {
                if (extras.containsKey("OnOkIntent")) {
                    Intent intent = extras.getParcelable("OnOkIntent");
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
                if (BroadcastActions.messageBoxYesClicked.equals(action)) {
                    deviceSettings.setDateNextRateMe(Long.MAX_VALUE);
                }
            }
        } else if (BroadcastActions.messageBoxCancelClicked.equals(action)) {
            Intent intent = BaseApplication.getInstance().getHomeIntent(context);
            if (intent != null) {
                // The handler's context may not be an Activity, and starting an activity from a
                // non-Activity context needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
