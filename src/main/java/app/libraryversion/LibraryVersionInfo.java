package app.libraryversion;

/**
 * Name and version of one library, as reported in the version info.
 */
public abstract class LibraryVersionInfo {

    public abstract String getLibraryName();

    public abstract String getVersion();

    public static LibraryVersionInfo create(String libraryName, String version) {
        return new LibraryVersion(libraryName, version);
    }
}
