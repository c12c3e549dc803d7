package resolver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import app.crypto.AeadKeyManager;
import applock.AppLockSettingsStore;
import primitives.Aead;
import primitives.AesGcmAead;
import primitives.PrimitiveSet;
import primitives.Registry;

/**
 * Turns the parent's password, as the server keeps it (Base64 of a key identifier followed by its
 * AES-GCM ciphertext), back into the password, with the keys kept in the app lock settings.
 */
public final class PasscodeResolver {

    private static final PasscodeResolver INSTANCE = new PasscodeResolver();

    public static final class Result {
        private final String value;
        private final Throwable error;

        private Result(String value, Throwable error) {
            this.value = value;
            this.error = error;
        }

        public String getValue() {
            return value;
        }

        public Throwable getError() {
            return error;
        }
    }

    public interface Callback {
        void onResolved(Result result);
    }

    public interface Resolver {
        void resolve(Context context, String encryptedPasscode, Callback callback);
    }

    private final Resolver resolver = (context, encryptedPasscode, callback) -> {
        Result result;
        try {
            result = new Result(decrypt(context, encryptedPasscode), null);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            result = new Result(null, e);
        }
        callback.onResolved(result);
    };

    private PasscodeResolver() {
    }

    public static PasscodeResolver getInstance() {
        return INSTANCE;
    }

    public Resolver getResolver() {
        return resolver;
    }

    private static String decrypt(Context context, String encryptedPasscode) throws GeneralSecurityException {
        final String keyset = new AppLockSettingsStore(context).getPasscodeKeyset();
        if (TextUtils.isEmpty(keyset)) {
            throw new GeneralSecurityException("no passcode keys");
        }
        final PrimitiveSet primitives = new PrimitiveSet();
        for (String entry : keyset.split(";")) {
            final int separator = entry.indexOf(':');
            if (separator <= 0) {
                throw new GeneralSecurityException("malformed passcode key");
            }
            final byte[] identifier = Base64.decode(entry.substring(0, separator), Base64.NO_WRAP);
            final byte[] key = Base64.decode(entry.substring(separator + 1), Base64.NO_WRAP);
            final PrimitiveSet.Entry added = primitives.addPrimitive(new AesGcmAead(key), identifier);
            if (primitives.getPrimary() == null) {
                primitives.setPrimary(added);
            }
        }
        AeadKeyManager.register();
        final Aead aead = Registry.getPrimitive(primitives, Aead.class);
        final byte[] plaintext = aead.decrypt(Base64.decode(encryptedPasscode, Base64.NO_WRAP), null);
        return new String(plaintext, StandardCharsets.UTF_8);
    }
}
