/*
 * Small view helpers for tinting a spinner's background, setting a view's background and applying
 * a text appearance style.
 */
package app.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

public abstract class SpinnerUtils {

    public static void tintSpinner(Spinner spinner, int tintColor) {
        // A new Drawable is built from the background's constant state and given an SRC_ATOP color
        // filter. This paints the tint color over the drawable's visible pixels and keeps its
        // transparency.
        Drawable drawable = spinner.getBackground().getConstantState().newDrawable();
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);

        setViewBackground(spinner, drawable);
    }

    public static void setViewBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setTextAppearanceRes(Context context, TextView textView, int resId){
        textView.setTextAppearance(resId);
    }
}
