package com.jalvivex.mobivement.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * Draws a rose bitmap that rotates with the north bearing over a fixed background, both centred in
 * the view.
 */
public class CompassView extends View {

    private float northBearing;
    private Bitmap roseBackground;
    private Bitmap compassRose;
    private Paint paint;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
        initPaint();
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    private void readAttributes(AttributeSet attrs) {
        // The attribute is read with no namespace, so only an unprefixed arrowDrawable attribute
        // is found.
        int roseResId = attrs.getAttributeResourceValue(null, "arrowDrawable", 0);

        if (roseResId != 0) {
            setCompassRoseResource(roseResId);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Moves the origin to the view centre so bitmaps can be centred and rotated around it.
        canvas.translate(getWidth() * 0.5f, getHeight() * 0.5f);
        // The background is drawn only when a rose is also set.
        if (roseBackground != null && compassRose != null) {
            canvas.save();
            canvas.translate(-1 * roseBackground.getWidth() * 0.5f, -1 * roseBackground.getHeight() * 0.5f);
            canvas.drawBitmap(roseBackground, 0, 0, paint);
            canvas.restore();
        }

        if (compassRose != null) {
            canvas.save();
            // The rotation is negative, so a bearing of 90 turns the rose 90 degrees
            // counter-clockwise.
            canvas.rotate(-northBearing);
            canvas.translate(-1 * compassRose.getWidth() * 0.5f, -1 * compassRose.getHeight() * 0.5f);
            canvas.drawBitmap(compassRose, 0, 0, paint);
            canvas.restore();
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        roseBackground = BitmapFactory.decodeResource(getContext().getResources(), resid);
    }

    public void setCompassRoseResource(@DrawableRes int resid) {
        compassRose = BitmapFactory.decodeResource(getContext().getResources(), resid);
    }

    public void setNorthBearing(float northBearing) {
        // Triggers a redraw with the new rotation.
        this.northBearing = northBearing;
        invalidate();
    }
}
