/*
 * Shows a PIN keypad with a delete key and a reset button over blocked content. Digit taps feed
 * the PFCodeView, and a completed code goes to PinCodeListener, which reads the package-private
 * codeView and actionListener to report success or clear the input. The delete key is visible only
 * while at least one digit is entered.
 */
package com.jalvivex.core.ui.areablocked;

import app.resources.ui.Layouts;
import app.resources.ui.ViewIds;
import app.ui.pin.PinViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beautycoder.pflockscreen.views.PFCodeView;

public class SecureBlockOverlayView extends FrameLayout {
    private View deleteButton;
    private final View.OnClickListener digitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a TextView whose label is exactly one character counts as a digit; any other
            // tap is ignored.
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                String value = textView.getText().toString();

                if (value.length() == 1) {
                    // input returns the new code length. For example, after tapping "1" then "2"
                    // it returns 2, which keeps the delete key shown.
                    int currentLenth = codeView.input(value);
                    updateDeleteVisibility(currentLenth);
                }
            }
        }
    };

    /**
     * The listener keeps this view and reaches codeView only when a code completes, which happens
     * after initLayout has bound it.
     */
    private final PFCodeView.OnPFCodeListener codeListener = new PinCodeListener(SecureBlockOverlayView.this) ;
    private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no digits entered the tap does nothing. Deleting the last digit returns 0,
            // which hides the key.
            if (codeView.getInputCodeLength() > 0) {
                int currentLenth = codeView.delete();
                updateDeleteVisibility(currentLenth);
            }
        }
    };

    private final View.OnLongClickListener clearLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the delete click does not also fire.
            codeView.clearCode();
            updateDeleteVisibility(0);
            return true;
        }
    };

    public SecureBlockOverlayView(Context context) {
        super(context);
        initLayout();
    }

    public SecureBlockOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SecureBlockOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Package-private so PinCodeListener can clear the entered code after a failed check.
     */
    PFCodeView codeView;
    
    /**
     * Action listener interface for secure blocked area actions
     */
    public interface SecureActions {
        /**
         * Called when code is verified successfully
         */
        void onPinVerified();
        
        /**
         * Called when the action button is clicked
         */
        void onResetRequested();
    }
    
    /**
     * Package-private so PinCodeListener can report a verified PIN; when null, verified codes are
     * only cleared.
     */
    SecureActions actionListener;

    private void bindViews() {
        deleteButton = findViewById(PinViewIds.delete_button);

        deleteButton.setOnClickListener(deleteClickListener);
        deleteButton.setOnLongClickListener(clearLongClickListener);
        codeView = (PFCodeView) findViewById(PinViewIds.code_view);
        bindDigitButtons();
        codeView.setListener(codeListener);
    }

    /**
     * Sets up the action button; it disables itself for a short time after a click and
     * notifies the listener.
     */
    private void bindConfirmButton() {
        Button resetButton = findViewById(ViewIds.primary_action);
        // The button starts enabled with its default label, and each click disables it for four
        // seconds before the listener is told.
        ButtonStates.setDefaultState(resetButton);
        resetButton.setOnClickListener(v -> {
            ButtonStates.disableTemporarily(resetButton);
            if (actionListener != null) {
                actionListener.onResetRequested();
            }
        });
    }

    /**
     * At zero the key is hidden, but its enabled flag is left as it was.
     */
    private void updateDeleteVisibility(int position) {
        if (position > 0) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void initLayout() {
        // The layout must be inflated into this view first, because both bind steps look up its
        // child views by id.
        inflate(getContext(), Layouts.secure_blocked_area_view, this);
        bindViews();
        bindConfirmButton();
    }

    private void bindDigitButtons() {
        findViewById(PinViewIds.keypad_0).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_1).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_2).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_3).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_4).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_5).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_6).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_7).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_8).setOnClickListener(digitClickListener);
        findViewById(PinViewIds.keypad_9).setOnClickListener(digitClickListener);
    }

    public void setOnActionClickedListener(SecureActions actionListener) {
        this.actionListener = actionListener;
    }
}
