/*
 * Sets a CompoundButton's checked state while temporarily detaching its change listener, which is
 * found by reflection on a private field.
 */
package app.util;

import android.widget.CompoundButton;

import java.lang.reflect.Field;

public abstract class CompoundButtonUtils {

    // Changes the checked state without notifying the current listener
    public static void setCheckedSilently(CompoundButton button, boolean state) {
        CompoundButton.OnCheckedChangeListener listener;
        try {
            Field field = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
            field.setAccessible(true);
            // The listener is read reflectively and restored right after setChecked, so later user
            // toggles still reach it. If the field lookup or read fails, the exception is
            // swallowed before setChecked runs, so the state stays unchanged.
            listener = (CompoundButton.OnCheckedChangeListener) field.get(button);

            button.setOnCheckedChangeListener(null);
            button.setChecked(state);
            button.setOnCheckedChangeListener(listener);

        } catch (Exception reflectionezzer) {
        }
    }
}
