/*
 * Drives a fingerprint prompt by starting and cancelling authentication through the compat
 * fingerprint manager. Each callback becomes an icon and status-text change, and the final outcome
 * reaches an optional listener after a short delay. startListening and stopListening work as a
 * pair: stopListening sets the cancelled flag that keeps the error raised by a cancellation from
 * being shown or reported. Temporary messages revert to the hint state through one shared runnable
 * posted on the status text.
 */
package pinlock;

import lockscreen.Colors;
import lockscreen.Drawables;
import lockscreen.Strings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import androidx.core.os.CancellationSignal;

public class FingerprintCallbackHandler extends FingerprintManagerCompat.AuthenticationCallback {

    private final FingerprintManagerCompat fingerprintManager;
    private final ImageView icon;
    private final TextView statusText;
    @Nullable
    private final FingerprintListener listener;

    private CancellationSignal cancellationSignal;
    private boolean cancelled;


    public FingerprintCallbackHandler(final FingerprintManagerCompat fingerprintManager,
                                      final ImageView icon,
                                      final TextView statusText,
                                      @Nullable final FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.statusText = statusText;
        this.listener = listener;
    }

    /**
     * Shared reset action; because the same instance is posted each time, a pending one can be
     * removed before reposting or on success.
     */
    private Runnable resetIconRunnable = new Runnable() {
        @Override
        public void run() {
            statusText.setTextColor(statusText.getResources().getColor(Colors.hint, null));
            statusText.setText(statusText.getResources().getString(Strings.fingerprintHint));
            icon.setImageResource(Drawables.fingerprint);
        }
    };

    private void showMessage(CharSequence message) {
        icon.setImageResource(Drawables.fingerprintError);
        statusText.setText(message);

        statusText.setTextColor(statusText.getResources().getColor(Colors.warning, null));

        // Reset to default after timeout
        statusText.removeCallbacks(resetIconRunnable);
        // Removing any pending reset first means a burst of messages restarts the 1600 ms timer,
        // so the last message stays visible for the full time.
        statusText.postDelayed(resetIconRunnable, 1600);
    }

    @Override
    public void onAuthenticationError(final int errorCode, final CharSequence errString) {
        // Errors that follow stopListening are ignored, because the cancelled flag is set before
        // the signal is cancelled.
        if (!cancelled) {
            showMessage(errString);
            // The listener hears about the error after the same 1600 ms that the message stays on
            // screen.
            icon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFingerprintError();
                    }
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        showMessage(icon.getResources().getString(Strings.fingerprintNotRecognized));
    }

    @Override
    public void onAuthenticationHelp(final int helpCode, final CharSequence helpString) {
        showMessage(helpString);
    }

    @Override
    public void onAuthenticationSucceeded(final FingerprintManagerCompat.AuthenticationResult result) {
        // Cancels any pending reset so the success state is not replaced by the hint.
        statusText.removeCallbacks(resetIconRunnable);
        icon.setImageResource(Drawables.fingerprintSuccess);
        statusText.setTextColor(statusText.getResources().getColor(Colors.success, null));
        statusText.setText(statusText.getResources().getString(Strings.fingerprintSuccess));

        // The success icon and text get 200 ms on screen before the listener is told.
        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFingerprintAuthenticated();
                }
            }
        }, 200);
    }


    /**
     * Return whether the device supports a fingerprint scanner and at least one finger is enrolled.
     *
     * @return {@code true} if the device supports a fingerprint scanner and at least one finger is enrolled, {@code false} if not.
     */
    public boolean isFingerprintAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(final FingerprintManagerCompat.CryptoObject cryptoObject) {
        // Without hardware or an enrolled finger nothing starts, and no callback will arrive.
        if (!isFingerprintAvailable()) {
            return;
        }
        // A fresh signal is created for each run because a cancelled signal stays cancelled;
        // clearing cancelled lets errors from the new run show again.
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null);
        icon.setImageResource(Drawables.fingerprint);
    }

    public void stopListening() {
        // Does nothing when no run is active, so repeated calls or a call before startListening
        // have no effect.
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
