/*
 * Switches an avatar ImageView between two looks. One is a padded, grey-tinted placeholder icon on
 * a circle background. The other is a plain style for a real picture. clearStyle resets the
 * padding, background and tint that applyPlaceholder sets, but not the image.
 */
package com.jalvivex.mobivement.ui.messages;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalvivex.mobivement.R;

abstract class AvatarViewStyler {
    static void applyPlaceholder(ImageView avatarView, int drawableResId) {
        // 8 dp converted to pixels and rounded, for example 16 px at density 2.0.
        int padding = Math.round(avatarView.getResources().getDisplayMetrics().density * 8.0f);
        avatarView.setPadding(padding, padding, padding, padding);
        avatarView.setBackgroundResource(R.drawable.bg_avatar_circle);
        avatarView.setImageResource(drawableResId);
        avatarView.setColorFilter(ContextCompat.getColor(avatarView.getContext(), R.color.grey_700));
    }

    static void clearStyle(ImageView avatarView) {
        avatarView.setPadding(0, 0, 0, 0);
        avatarView.setBackground(null);
        avatarView.clearColorFilter();
    }

}
