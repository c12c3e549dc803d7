package fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Picks the authenticator for this device: one backed by the fingerprint manager where the device
 * has a reader, else one that is never available.
 */
public final class FingerprintAuthenticatorFactory {

    private FingerprintAuthenticatorFactory() {
    }

    public static FingerprintAuthenticator create(Context context) {
        final Context appContext = context.getApplicationContext();
        if (!appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return () -> false;
        }
        final FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(appContext);
        return () -> fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }
}
