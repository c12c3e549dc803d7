package app.libraryversion;

import runtime.RuntimeVersion;

/**
 * Abstract, so it cannot be instantiated directly; it holds only static methods.
 */
public abstract class LibraryInfoHelper {
    // Returns null when the runtime version class is not on the classpath.
    public static String getLibraryInfo() {
        try {
            return RuntimeVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ex) {
            return null;
        }
    }
}
