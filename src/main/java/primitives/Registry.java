package primitives;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The key managers of this process, one per primitive type.
 */
public final class Registry {

    private static final Map<Class, KeyManager> keyManagers = new ConcurrentHashMap<>();

    private Registry() {
    }

    public static void registerKeyManager(KeyManager keyManager) throws GeneralSecurityException {
        if (keyManager == null) {
            throw new GeneralSecurityException("key manager must be non-null");
        }
        keyManagers.putIfAbsent(keyManager.getPrimitiveClass(), keyManager);
    }

    public static <P> P getPrimitive(PrimitiveSet primitives, Class<P> primitiveClass) throws GeneralSecurityException {
        final KeyManager keyManager = keyManagers.get(primitiveClass);
        if (keyManager == null) {
            throw new GeneralSecurityException("no key manager for " + primitiveClass.getName());
        }
        return primitiveClass.cast(keyManager.getPrimitive(primitives));
    }
}
