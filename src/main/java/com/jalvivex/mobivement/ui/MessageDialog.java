/*
 * Alert dialog showing one message string in a custom layout with no title. When it is built from
 * an Activity, that activity becomes the owner, and show() then skips display if KeyboardUtils
 * reports the owner gone, and after showing widens the dialog to the owner via DialogUtils.
 */
package com.jalvivex.mobivement.ui;

import app.util.KeyboardUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jalvivex.mobivement.R;

public class MessageDialog extends AlertDialog {
    public MessageDialog(@NonNull Context context, String title) {
        super(context, R.style.DialogWithoutTitleTheme);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.message_dialog, null, false);
        // Zero spacing on all sides lets the inflated layout fill the dialog edge to edge.
        setView(view,0,0,0,0);

        TextView titleView = view.findViewById(R.id.messageText);
        titleView.setText(title);
    }

    @Override
    public void show() {
        // Without an owner (a non-Activity context) the dialog is shown at its default width, with
        // no liveness check.
        @Nullable final Activity ownerActivity = getOwnerActivity();

        boolean canShow = true;

        if (ownerActivity != null) {
            canShow = !KeyboardUtils.isActivityGone(ownerActivity);
        }

        if (canShow) {
            try {
                super.show();

                // checking if we got owner activity and we can fit dialog to its width
                if (ownerActivity != null) {
                    DialogUtils.fitDialogWidth(this, ownerActivity);
                }
            }
            catch (Exception ex) {
                // a dialog that cannot be shown is ignored
            }
        }
    }
}
