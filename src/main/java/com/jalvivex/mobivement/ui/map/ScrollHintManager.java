/*
 * Persists one flag in the private preferences file "device_cards_scroll", recording that the user
 * has dragged the device bottom sheet. isUnderstood reads false until setUnderstood stores a
 * value.
 */
package com.jalvivex.mobivement.ui.map;

import android.content.Context;
import android.content.SharedPreferences;

public class ScrollHintManager {
    private final SharedPreferences preferences;

    public ScrollHintManager(Context context) {
        preferences = context.getSharedPreferences("device_cards_scroll", Context.MODE_PRIVATE);
    }

    public boolean isUnderstood() {
        return preferences.getBoolean("user_understood", false);
    }

    public void setUnderstood(boolean userUnderstood) {
        preferences.edit().putBoolean("user_understood", userUnderstood).apply();
    }
}
