/*
 * Holds an already built dialog that asks the user to turn on location services, offering a
 * do-not-ask-again checkbox. The constructor inflates the checkbox layout and wires two callbacks.
 * Callers then use show, isShowing and dismiss on the single dialog instance. Both callbacks save
 * the checkbox state to the editable settings before closing.
 */
package com.jalvivex.mobivement.ui;

import app.util.IntentUtils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;

import app.settings.EditableSettingsStorage;

public class LocationSettingsPrompt {
    private final Activity activity;
    private final AlertDialog dialog;

    public LocationSettingsPrompt(Activity activity, EditableSettingsStorage editableSettings) {
        this.activity = activity;
        View dialogContent = activity.getLayoutInflater().inflate(R.layout.dialog_permission_prompt, null, false);
        CheckBox doNotAskAgain = dialogContent.findViewById(R.id.doNotAskAgain);

        // The title is the app name taken from the global app context, so that context must
        // already exist when this constructor runs.
        dialog = DialogUtils.buildDialog(
                activity,
                R.drawable.ic_location_off,
                activity.getString(MobivementApplication.getMobivementContext().getAppName()),
                activity.getString(R.string.turn_on_location_services),
                dialogContent,
                R.string.label_grant,
                R.string.label_cancel,
                d -> {
                    // The checkbox value is stored inverted: checked means the dialog should not
                    // be shown again, so false is saved; unchecked saves true.
                    editableSettings.setShowLocationDialog(!doNotAskAgain.isChecked());
                    d.dismiss();
                },
                d -> {
                    editableSettings.setShowLocationDialog(!doNotAskAgain.isChecked());
                    d.dismiss();
                    // The grant path opens the system location settings screen. NEW_TASK lets it
                    // start as its own task.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent is started only if some activity can handle it; otherwise the tap
                    // just closes the dialog.
                    if (IntentUtils.canStartActivity(activity, intent)) {
                        activity.startActivity(intent);
                    }
                },
                null,
                true);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Display goes through DialogUtils.showDialogSafely together with the activity rather than
     * calling dialog.show directly.
     */
    public void show() {
        DialogUtils.showDialogSafely(dialog, activity);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
