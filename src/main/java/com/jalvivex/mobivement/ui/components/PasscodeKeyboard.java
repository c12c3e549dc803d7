package com.jalvivex.mobivement.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvivex.mobivement.R;

import java.util.ArrayList;
import java.util.List;

public class PasscodeKeyboard extends FrameLayout {

    public interface OnPasscodeInputListener {

    }

    /**
     * The order is the digit order, so index i holds the key for digit i and buttons follows the
     * same order.
     */
    private static final int[] buttonIds = {
            R.id.key_num_0,
            R.id.key_num_1,
            R.id.key_num_2,
            R.id.key_num_3,
            R.id.key_num_4,
            R.id.key_num_5,
            R.id.key_num_6,
            R.id.key_num_7,
            R.id.key_num_8,
            R.id.key_num_9,
    };

    private ImageButton backspaceButton;

    private View.OnClickListener keyListener;

    private List<Button> buttons;

    public PasscodeKeyboard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasscodeKeyboard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.v_pass_keyboard, this);
        setupButtons();
    }

    private void setupButtons() {
        keyListener = view -> {
        };

        buttons = new ArrayList<>();
        for (int buttonId : buttonIds) {
            Button button = findViewById(buttonId);
            button.setOnClickListener(keyListener);
            buttons.add(button);
        }

        backspaceButton = findViewById(R.id.key_backspace);
        backspaceButton.setOnClickListener(view -> {
        });
    }

    public void setInputListener(PasscodeKeyboard.OnPasscodeInputListener inputListener) {

    }
}
