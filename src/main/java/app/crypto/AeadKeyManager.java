/*
 * Registers a key manager whose Aead primitive prefixes each ciphertext with the primary key's
 * identifier, so decryption can try the keys matching that prefix first. register must run before
 * the Registry can hand this manager out. getPrimitive wraps the given PrimitiveSet by reference;
 * it does not copy it.
 */
package app.crypto;

import primitives.Aead;
import primitives.KeyManager;
import primitives.PrimitiveSet;
import primitives.Registry;

import binary.Bytes;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * Wraps a {@link PrimitiveSet} of {@link Aead} primitives: encryption uses the primary entry and
 * prepends its identifier; decryption first tries the entries matching the 5-byte prefix, then
 * all entries on the whole ciphertext.
 */

public class AeadKeyManager implements KeyManager {

    private static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());

    AeadKeyManager() {
    }

    public static void register() throws GeneralSecurityException {
        Registry.registerKeyManager(new AeadKeyManager());
    }

    @Override
    public Aead getPrimitive(PrimitiveSet primitives) {
        return new PrefixedAeadPrimitive(primitives);
    }

    private static class PrefixedAeadPrimitive implements Aead {

        private PrimitiveSet primitiveSet;

        public PrefixedAeadPrimitive(PrimitiveSet primitiveSet) {
            this.primitiveSet = primitiveSet;
        }

        @Override
        public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            // Output is the primary's identifier followed by its inner ciphertext, which is the
            // layout decrypt splits at byte 5.
            return Bytes.concat(
                    primitiveSet.getPrimary().getIdentifier(),
                    ((Aead) primitiveSet.getPrimary().getPrimitive()).encrypt(plaintext, associatedData));
        }

        @Override
        public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            // More than 5 bytes are required, since a 5-byte input would leave an empty body;
            // shorter input goes straight to the unprefixed pass. For example, 33 bytes split into
            // prefix bytes 0–4 and a 28-byte body.
            if (ciphertext.length > 5) {
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                for (PrimitiveSet.Entry entry : (List<PrimitiveSet.Entry>) primitiveSet.getEntriesForPrefix(prefix)) {
                    try {
                        return ((Aead) entry.getPrimitive()).decrypt(ciphertextNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        logger.info(
                                "ciphertext prefix matches a key, but cannot decrypt: "
                                        + e.toString());
                        // A key whose prefix matches but fails is skipped, so other keys sharing
                        // that prefix are still tried.
                        continue;
                    }
                }
            }
            // The fallback tries every entry on the full input, prefix bytes included, so
            // ciphertexts without an identifier can still decrypt. Each failure is skipped
            // silently.
            for (PrimitiveSet.Entry entry : (List<PrimitiveSet.Entry>) primitiveSet.getAllEntries()) {
                try {
                    return ((Aead) entry.getPrimitive()).decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException e) {
                    continue;
                }
            }
            // Reached only when no entry in either pass decrypts the input.
            throw new GeneralSecurityException("decryption failed");
        }

    }

    /**
     * @return primitive type which this key manager produces.
     */
    @Override
    public Class getPrimitiveClass() {
        return Aead.class;
    }

    /**
     * @return primitive type which this key manager takes as input.
     */
    @Override
    public Class getKeyClass() {
        return Aead.class;
    }
}
