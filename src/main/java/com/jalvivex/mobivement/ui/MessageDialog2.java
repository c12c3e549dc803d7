/*
 * AlertDialog subclass with a custom layout showing the app's icon and name as its title, a
 * message and one or two buttons. By default only a full-width OK button shows, and it dismisses
 * the dialog. Subclasses choose the button labels by overriding the two id getters, which the
 * constructor reads. show() does nothing when the activity is gone, and the width is fitted after
 * showing.
 */
package com.jalvivex.mobivement.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;

import app.util.KeyboardUtils;

public class MessageDialog2 extends AlertDialog {

    private final MaterialButton positiveButton;
    private final MaterialButton negativeButton;
    private final Space spacer;
    private final TextView messageView;
    private final Activity activity;

    public MessageDialog2(Activity activity, String message) {
        this(activity);
        setMessage(message);
    }

    /**
     * Calls the overridable id getters during construction, so a subclass override runs before the
     * subclass's own fields are set and must not rely on them.
     */
    public MessageDialog2(Activity activity) {
        super(activity, R.style.DialogTheme);

        this.activity = activity;

        MobivementContext context = MobivementApplication.getMobivementContext();

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null, false);

        View logo = view.findViewById(R.id.logo);
        logo.setVisibility(View.GONE);

        ImageView icon = view.findViewById(R.id.title_icon);
        TextView title = view.findViewById(R.id.title_text);
        messageView = view.findViewById(R.id.message);
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);
        spacer = view.findViewById(R.id.spacer);

        icon.setImageResource(context.getIcon());
        title.setText(context.getAppName());
        positiveButton.setText(getPositiveButtonTextId());

        positiveButton.setOnClickListener(view1 -> dismiss());

        // A zero id means no negative button: it and the spacer are hidden, and the positive
        // button loses its weight and takes MATCH_PARENT width so it spans the row.
        if (getNegativeButtonTextId() == 0) {
            negativeButton.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);

            ViewGroup.LayoutParams oldLayoutParams = positiveButton.getLayoutParams();
            if (oldLayoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oldLayoutParams;

                lp.weight = 0;
                lp.width = LinearLayout.LayoutParams.MATCH_PARENT;

                positiveButton.setLayoutParams(lp);
            }
        } else {
            negativeButton.setText(getNegativeButtonTextId());
            negativeButton.setOnClickListener(view1 -> dismiss());
        }

        // Zero spacing removes the default padding AlertDialog puts around a custom view.
        setView(view, 0,0,0,0);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    @Override
    public void show() {
        if (KeyboardUtils.isActivityGone(activity)) {
            return;
        }

        try {
            super.show();
            // Width is adjusted after super.show() because the window is only set up at that
            // point.
            DialogUtils.fitDialogWidth(this, activity);
        } catch (Exception ignored) {
            //just in case :(
        }
    }

    public int getNegativeButtonTextId() {
        return 0;
    }

    public int getPositiveButtonTextId() {
        return R.string.ok;
    }

    /**
     * Links in the spanned text become clickable only with LinkMovementMethod. Passing false does
     * not remove a movement method set by an earlier call.
     */
    public void setSpannedMessage(Spanned message, boolean autoLink) {
        messageView.setText(message);

        if (autoLink) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * A non-null listener replaces the default dismiss and receives BUTTON_POSITIVE, so it must
     * close the dialog itself. A null listener keeps dismiss-only behavior.
     */
    public void setPositiveButtonListener(DialogInterface.OnClickListener listener) {
        positiveButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(MessageDialog2.this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });

    }
}
