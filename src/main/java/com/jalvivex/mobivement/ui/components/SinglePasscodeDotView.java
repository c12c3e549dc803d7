package com.jalvivex.mobivement.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalvivex.mobivement.R;

/**
 * A single passcode dot: a fixed-size view centred in a frame that stretches.
 */
public class SinglePasscodeDotView extends FrameLayout {

    private View dotView;

    public SinglePasscodeDotView(@NonNull Context context) {
        this(context, null);
    }

    public SinglePasscodeDotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinglePasscodeDotView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotView = new View(context);
        // The dot's size comes from a dimension, in pixels, so it does not change when the frame
        // is stretched by weight.
        int size = getResources().getDimensionPixelSize(R.dimen.pass_input_dot_size);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        dotView.setLayoutParams(layoutParams);

        addView(dotView);
        // Starts empty so the dot is visible before any input.
        setFilled(false);
    }

    public void setFilled(boolean filled) {
        // Each call loads a drawable, so filled and empty dots use separate drawables.
        @DrawableRes int filledDotRes = filled ? R.drawable.input_pass_dot_filled : R.drawable.input_pass_dot_empty;
        dotView.setBackground(ContextCompat.getDrawable(getContext(), filledDotRes));
    }
}
