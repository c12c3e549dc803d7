/*
 * Decides whether the LG device-management API should be used on this device. detect() checks the
 * build manufacturer first. It then rejects the app when its own signing hash equals a fixed value
 * or the signature lookup throws SignatureException. Only after that does it ask the LG MDM for
 * its version, accepting 2 or higher, so non-LG devices and excluded builds never reach the LG
 * query.
 */
package galberia;

import app.core2.AppLogger;
import app.device.policy.AppSignatureProvider;
import app.device.policy.SignatureException;
import app.util.StringUtils;

import android.content.Context;
import android.os.Build;

import com.lge.mdm.LGMDMManager;

import platform.detect.MdmDetector;
import platform.detect.Version;
import platform.detect.VersionParser;

public class LgDetector implements MdmDetector {

    private final Context context;
	private final AppSignatureProvider signatureProvider;
	private final AppLogger logger;

	public LgDetector(Context context,
                      AppLogger logger,
                      AppSignatureProvider signatureProvider) {
        this.context = context;
		this.logger = logger;
		this.signatureProvider = signatureProvider;
	}

    private String fetchMdmVersion() {
        try {
            // Any exception from the LG library is logged and reported as an empty version string
            // instead of being propagated.
            LGMDMManager mdmManager = LGMDMManager.getInstance();
            return mdmManager.getMDMVersion();
        } catch (Exception e) {
            logger.logInfo("LG Detector failed: %s", e.getMessage());
            return "";
        }
    }

    private boolean isLgDevice() {
        String mdmVersion = fetchMdmVersion();

		if(StringUtils.isEmpty(mdmVersion)) {
			logger.logVerbose("[LgDetector] No LG MDM Detected ");
		}

		logger.logVerbose("[LgDetector] Detected LG MDM version " + mdmVersion);

		// The version string is parsed with a dot separator and accepted when it is at least
		// version 2.
		Version version = VersionParser.parseVersion(mdmVersion, "\\.");
        return version.isAtLeast(Version.of(2));
    }

	@Override
    public boolean detect() {
		if (!android.os.Build.MANUFACTURER.equalsIgnoreCase("lge")) {
			return false;
		}

		final boolean isExcluded = hasExcludedSignature();
		// Short-circuit order means the LG MDM is queried only when the signature is not excluded.
		return !isExcluded && isLgDevice();
	}

    private boolean hasExcludedSignature() {
	 	try {
		    final String hash = signatureProvider.getSignatureHash(context.getPackageName());
			return hash.equals("E6157A76E1DCF43159529212009A0AA335499B7D");
		} catch (SignatureException e) {
			logger.logError("Cannot get app signature", e);
			// Without a readable signature the LG MDM is not used either.
			return true;
		}
	}
}
