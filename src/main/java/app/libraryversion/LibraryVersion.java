/*
 * An immutable value that pairs a library name with a version string and implements
 * LibraryVersionInfo. Construction rejects null for either argument, and equality, hashing and the
 * text form are all based on the two strings.
 */
package app.libraryversion;

public final class LibraryVersion extends LibraryVersionInfo {
  private final String libraryName;
  private final String version;

  /**
   * Package-private, so instances are created within this package. Both arguments must be
   * non-null; otherwise a NullPointerException names the field, and libraryName is checked first.
   */
  LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public String getLibraryName() {
    return libraryName;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any LibraryVersionInfo, not only this class, when both the name and the version are
    // equal.
    if (o instanceof LibraryVersionInfo) {
      LibraryVersionInfo other = (LibraryVersionInfo) o;
      if (libraryName.equals(other.getLibraryName()) && version.equals(other.getVersion())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // XORs the name's hash with a constant, multiplies the result by 1000003 and XORs in the
    // version's hash, so objects that are equal also get equal hashes.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }
}
