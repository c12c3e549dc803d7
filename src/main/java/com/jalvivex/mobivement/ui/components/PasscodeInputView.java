package com.jalvivex.mobivement.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots where the first input.length() dots are filled.
 */
public class PasscodeInputView extends LinearLayout {

    /**
     * The number of dots is fixed in the constructor from this value of 4.
     */
    private int passcodeLength = 4;
    private String input;

    public PasscodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasscodeInputView(Context context, AttributeSet attrs, int defStyl) {
        super(context, attrs, defStyl);

        input = "";

        setOrientation(HORIZONTAL);
        for (int i=0; i<passcodeLength; i++) {
            addView(createDotView(), i);
        }
    }

    private View createDotView() {
        View dotView  = new SinglePasscodeDotView(getContext());
        // A weight of 1 gives every dot an equal share of the row's width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f
        );
        dotView.setLayoutParams(layoutParams);

        return dotView;
    }

    private void updateDots() {
        for (int i=0; i<getChildCount(); i++) {
            SinglePasscodeDotView dotView = (SinglePasscodeDotView) getChildAt(i);
            // Input longer than the number of dots fills them all. An empty string fills none.
            dotView.setFilled(i < input.length());
        }
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;

        updateDots();
    }

    public void setPasscodeLength(int passcodeLength) {
        this.passcodeLength = passcodeLength;
    }
}
