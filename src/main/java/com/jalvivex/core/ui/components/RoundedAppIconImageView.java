package com.jalvivex.core.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that can clip app icons to rounded corners (a fifth of the smaller side).
 */
public class RoundedAppIconImageView extends AppCompatImageView {

    private static final float CORNER_FRACTION = 0.2f;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private boolean roundedCornersEnabled;

    public RoundedAppIconImageView(Context context) {
        super(context);
    }

    public RoundedAppIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedAppIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundedCornersEnabled(boolean enabled) {
        if (roundedCornersEnabled != enabled) {
            roundedCornersEnabled = enabled;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!roundedCornersEnabled || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = Math.min(bounds.width(), bounds.height()) * CORNER_FRACTION;
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
