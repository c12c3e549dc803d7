/*
 * Chooses a numeric platform code for the device. The Samsung detector is tried first, then the LG
 * check. Otherwise it falls back to a generic code that is one higher when the app shares the
 * system signing key.
 */
package platform.detect;

import android.content.Context;

import app.core2.AppLogger;
import app.device.policy.AppSignatureProvider;
import app.device.policy.SignatureException;

import galberia.LgDetector;

public class PlatformDetector {
    private final Context context;
    private final AppLogger logger;
    private final SamsungDetector detector;
    private final AppSignatureProvider signatureProvider;
    private final LgDetector platformCheck;

    public PlatformDetector(Context context, AppLogger logger, SamsungDetector detector, AppSignatureProvider signatureProvider, LgDetector lgDetector) {
        this.context = context;
        this.logger = logger;
        this.detector = detector;
        this.signatureProvider = signatureProvider;
        this.platformCheck = lgDetector;
    }

    public int detectPlatform() {
        // Computed before the branch even though only the generic case uses it, so the signature
        // lookup and its debug log happen on every call.
        boolean privileged = hasSystemSignature();

        int detectedPlatform;
        // isSupported itself runs detectPrimaryMdm, so on this path the Samsung reflection probe
        // runs twice.
        if (detector.isSupported()) {
            detectedPlatform = detector.detectPrimaryMdm();

        } else if (platformCheck.detect()) {
            detectedPlatform = 1048576;

        } else {
            // generic platform, one higher when signed with the system key
            detectedPlatform = 2048 + (privileged ? 1 : 0);
        }

        logger.logDebug("[PlatformDetector] Detected platform %s", detectedPlatform);

        return detectedPlatform;
    }

    public boolean hasSystemSignature() {
        try {
            String appHash = this.signatureProvider.getSignatureHash(this.context.getPackageName());
            String systemHash = this.signatureProvider.getSignatureHash("android");
            this.logger.logDebug("Checking system signatures: app: [%s], system: [%s]", new Object[]{appHash, systemHash});
            return appHash.equals(systemHash);
        } catch (SignatureException e) {
            return false;
        }
    }
}
