/*
 * Sends each completed PIN from the owner's PFCodeView, with the passcode held by PasscodeManager,
 * to VerificationClient for checking. The reply either tells the owner's listener that the PIN was
 * verified or clears the entered code for another try.
 */
package com.jalvivex.core.ui.areablocked;

import app.passcode.PasscodeManager;
import app.verify.VerificationClient;

import com.beautycoder.pflockscreen.views.PFCodeView;

class PinCodeListener implements PFCodeView.OnPFCodeListener {
    private final SecureBlockOverlayView owner;

    PinCodeListener(SecureBlockOverlayView _owner) {
        this.owner = _owner;
    }

    @Override
    public void onCodeCompleted(String code) {
        final String expectedCode = PasscodeManager.getInstance().getPasscode(owner.getContext());
        VerificationClient
                .instance()
                .channel()
                .verify(owner.getContext(), expectedCode, code, result -> {
                    // A null result counts as a failed check.
                    boolean verified = result != null && (Boolean) result.value();
                    // A correct PIN with no listener registered also falls to the else branch, so
                    // the code is just cleared.
                    if (verified && owner.actionListener != null) {
                        owner.actionListener.onPinVerified();
                    } else {
                        owner.codeView.clearCode();
                    }
                });
    }
    @Override
    public void onCodeNotCompleted(String code) {

    }
}
