/*
 * Answers a picture-in-picture request broadcast during a blocked period by launching a message
 * box together with FakePictureInPictureActivity. Blocking follows the same rule as the
 * notification-area listener: the day-limit manager in day-limit mode, otherwise the extra flag or
 * the current timetable policy. Nothing is launched if the device lacks the picture-in-picture
 * feature or the fake activity has already started.
 */
package app.control2;

import app.result.Result;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.dayLimit.DayLimitRestrictionManager;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.TimeTablePolicyModel;
import com.jalvivex.mobivement.ui.FakePictureInPictureActivity;
import com.jalvivex.mobivement.ui.MessageBoxActivity;

import notifications.NotificationListener;

public class PictureInPictureActivationListener implements NotificationListener {
    private final Context context;
    private final AppLogger logger;
    private final EditableSettingsStorage settings;
    private final DayLimitRestrictionManager eventReporter;
    private final TimeTablePolicyProvider policyProvider;

    public PictureInPictureActivationListener(Context context,
                                      AppLogger logger,
                                      EditableSettingsStorage settings,
                                      DayLimitRestrictionManager eventReporter,
                                      TimeTablePolicyProvider policyProvider){
        this.context = context;
        this.logger = logger;
        this.settings = settings;
        this.eventReporter = eventReporter;
        this.policyProvider = policyProvider;
    }

    private boolean hasPictureInPictureFeature() {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isPictureInPictureShowing() {
        // Reads a static started flag on FakePictureInPictureActivity. This keeps a second request
        // from launching another copy while one is running.
        return FakePictureInPictureActivity.isStarted();
    }

    private boolean isBlockingEnabled(){
        final Result<TimeTablePolicyModel> policyModelResult = policyProvider.get();

        // Outside day-limit mode, the extra flag or a present timetable policy that is blocked now
        // enables blocking. In day-limit mode, only the day-limit manager decides.
        if (!settings.isDayLimitModeEnabled()) {
            return settings.isExtraFlagSet() ||
                    (policyModelResult.isPresent() && policyModelResult.get().isNowBlocked());
        } else {
            return !eventReporter.isAllowed();
        }
    }

    @Override
    public void onNotification(String category, Bundle params) {
        // this notification is posted when user requests a PIP mode from some app that supports it.
        if (BroadcastActions.pictureInPictureModeActivated.equals(category)) {
            logger.logVerbose("[PictureInPictureActivationListener] picture-in-picture detected");
            // All three conditions must hold. The policy check runs first, so the feature and
            // started-flag checks only run during a blocked period.
            if (isBlockingEnabled() && hasPictureInPictureFeature() && !isPictureInPictureShowing()) {
                logger.logVerbose("[PictureInPictureActivationListener]picture-in-picture is not allowed at the moment");
                // startActivities stacks the intents in array order, leaving the last one,
                // FakePictureInPictureActivity, on top of the message box. The message text comes
                // from a string resource.
                ContextCompat.startActivities(context, new Intent[]{
                        MessageBoxActivity.createMessageIntent(context.getString(2131821600)),
                        FakePictureInPictureActivity.createIntent(context)}, null);
            }
        }
    }
}
