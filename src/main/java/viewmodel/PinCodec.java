package viewmodel;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Encodes a PIN as a salted SHA-256 digest ("salt$digest", both Base64) and checks entries
 * against such an encoding. The PIN itself is never stored.
 */
public final class PinCodec {

    private static final int SALT_LENGTH = 16;
    private static final String SEPARATOR = "$";

    private PinCodec() {
    }

    public static String encode(String pin) {
        final byte[] salt = new byte[SALT_LENGTH];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + SEPARATOR
                + Base64.encodeToString(digest(salt, pin), Base64.NO_WRAP);
    }

    /**
     * @throws IllegalArgumentException when {@code encoded} is no encoding made by {@link #encode}.
     */
    public static boolean matches(String encoded, String pin) {
        final int separator = encoded == null ? -1 : encoded.indexOf(SEPARATOR);
        if (separator <= 0) {
            throw new IllegalArgumentException("not an encoded pin");
        }
        final byte[] salt = Base64.decode(encoded.substring(0, separator), Base64.NO_WRAP);
        final byte[] expected = Base64.decode(encoded.substring(separator + 1), Base64.NO_WRAP);
        return MessageDigest.isEqual(expected, digest(salt, pin));
    }

    private static byte[] digest(byte[] salt, String pin) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(pin.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
