/*
 * Looks up an installed package with its signing certificates and returns a string built from the
 * SHA-1 digest of the first certificate's bytes. getPackageInfo turns a missing package into a
 * SignatureException, which getSignatureHash passes on to its caller.
 */
package app.device.policy;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.core2.AppLogger;
import app.util.StringUtils;
import com.google.common.base.Preconditions;

public class AppSignatureProvider {

    private final PackageManager packageManager;
    private final AppLogger logger;

    public AppSignatureProvider(PackageManager packageManager,
                                 AppLogger logger) {
        this.packageManager = packageManager;
        this.logger = logger;
    }

    /**
     * Throws SignatureException wrapping NameNotFoundException when no package with that name is
     * installed.
     */
    private PackageInfo getPackageInfo(String packageName) throws SignatureException {
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Preconditions.checkNotNull(packageInfo, "packageInfo can't be null for package " + packageName);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            throw new SignatureException("unable to find android package to get signature : ", e);
        }
    }

    public String getSignatureHash(String packageName) throws SignatureException {
        PackageInfo packageInfo = getPackageInfo(packageName);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // Only the first signer is hashed; with no signatures an empty byte array is digested
            // so a result is still returned.
            if (packageInfo.signatures.length > 0) {
                digest.update(packageInfo.signatures[0].toByteArray());
            } else {
                digest.update("".getBytes());
            }
            byte[] hash = digest.digest();

            return StringUtils.toHexString(hash);
        } catch (NoSuchAlgorithmException e) {
            // When SHA-1 is unavailable, the first certificate's hashCode is returned as a decimal
            // string instead.
            return String.valueOf(packageInfo.signatures[0].hashCode());
        }
    }
}
