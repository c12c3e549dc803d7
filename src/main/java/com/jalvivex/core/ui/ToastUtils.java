/*
 * Builds toasts with a custom layout: the two named factories resolve a string resource or pass
 * text through to makeToast, which inflates the layout, sets text and duration and pins the toast
 * bottom-centre. The toast is returned unshown, so callers must call show.
 */
package com.jalvivex.core.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.jalvivex.mobivement.R;

public abstract class ToastUtils {

    private static int dpToPx(@NonNull Context context, int dp) {
        // E.g. 72 dp at density 2.75 gives round(198.0) = 198 px.
        return Math.round(((float) dp) * context.getResources().getDisplayMetrics().density);
    }

    public static Toast makeToastFromResource(Context context, @StringRes int resId, int duration) {
        return makeToast(context, context.getText(resId), duration);
    }

    public static Toast makeToastFromText(Context context, String text, int duration) {
        return makeToast(context, text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        Context applicationContext = context.getApplicationContext();

        Toast toast = new Toast(applicationContext);

        // Inflated from the caller's context so its theme applies, while the toast itself uses the
        // application context.
        LayoutInflater inflater = LayoutInflater.from(context);
        View layoutView = inflater.inflate(R.layout.custom_toast, null);

        TextView messageTextView = layoutView.findViewById(R.id.toast_text);
        messageTextView.setText(text);

        toast.setView(layoutView);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, dpToPx(applicationContext, 72));

        return toast;
    }
}
