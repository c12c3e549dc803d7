/*
 * Stand-in for PFLockScreen's PFCodeView (the library is not served): a row of dots that takes
 * the digits of a code one at a time and tells its listener when the code is complete.
 */
package com.beautycoder.pflockscreen.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PFCodeView extends LinearLayout {

    public interface OnPFCodeListener {
        void onCodeCompleted(String code);

        void onCodeNotCompleted(String code);
    }

    private static final int DEFAULT_CODE_LENGTH = 4;

    private final StringBuilder code = new StringBuilder();
    private int codeLength = DEFAULT_CODE_LENGTH;
    private OnPFCodeListener listener;

    public PFCodeView(Context context) {
        this(context, null);
    }

    public PFCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PFCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildDots();
    }

    public void setListener(OnPFCodeListener listener) {
        this.listener = listener;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
        if (code.length() > codeLength) {
            code.setLength(codeLength);
        }
        buildDots();
    }

    public int getInputCodeLength() {
        return code.length();
    }

    /**
     * Adds one digit; digits beyond the code length are ignored.
     *
     * @return the length of the code entered so far
     */
    public int input(String digit) {
        if (code.length() >= codeLength) {
            return code.length();
        }
        code.append(digit);
        updateDots();
        notifyListener();
        return code.length();
    }

    /**
     * Removes the last digit.
     *
     * @return the length of the code entered so far
     */
    public int delete() {
        if (code.length() > 0) {
            code.setLength(code.length() - 1);
            updateDots();
            notifyListener();
        }
        return code.length();
    }

    public void clearCode() {
        code.setLength(0);
        updateDots();
        notifyListener();
    }

    private void notifyListener() {
        if (listener == null) {
            return;
        }
        if (code.length() == codeLength) {
            listener.onCodeCompleted(code.toString());
        } else {
            listener.onCodeNotCompleted(code.toString());
        }
    }

    private void buildDots() {
        removeAllViews();
        final float density = getResources().getDisplayMetrics().density;
        final int size = Math.round(14 * density);
        final int margin = Math.round(8 * density);
        for (int i = 0; i < codeLength; i++) {
            final View dot = new View(getContext());
            final LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            dot.setLayoutParams(params);
            addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        final float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            final GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setStroke(Math.round(2 * density), Color.GRAY);
            circle.setColor(i < code.length() ? Color.DKGRAY : Color.TRANSPARENT);
            getChildAt(i).setBackground(circle);
        }
    }
}
