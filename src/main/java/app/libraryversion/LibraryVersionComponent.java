/*
 * Produces a space-separated "name/version" string describing libraries, for use in a component
 * container. The component() registration asks the container for the set of all LibraryVersionInfo
 * entries, and the constructor formats that set once. getVersionInfo returns that stored string
 * and appends whatever libraries the VersionSource reports at the time of the call.
 */
package app.libraryversion;

import components.Component;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionComponent implements VersionInfoProvider {
  private final String libraryVersions;
  private final VersionSource versionSource;

  LibraryVersionComponent(Set<LibraryVersionInfo> versions, VersionSource versionSource) {
    this.libraryVersions = formatLibraries(versions);
    this.versionSource = versionSource;
  }

  public static Component<VersionInfoProvider> component() {
    return Component.builder(VersionInfoProvider.class)
            .add(Dependency.setOf(LibraryVersionInfo.class))
            .factory(
                    container ->
                            new LibraryVersionComponent(
                                    container.setOf(LibraryVersionInfo.class), VersionSource.instance()))
            .build();
  }

  /**
   * Example: entries a/1.0 and b/2 give "a/1.0 b/2"; an empty set gives an empty string. The order
   * follows the set's iterator, and no space follows the last entry.
   */
  private static String formatLibraries(Set<LibraryVersionInfo> versions) {
    final StringBuilder builder = new StringBuilder();
    for (Iterator<LibraryVersionInfo> it = versions.iterator(); it.hasNext(); ) {
      LibraryVersionInfo version = it.next();
      builder.append(version.getLibraryName()).append('/').append(version.getVersion());
      if (it.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public String getVersionInfo() {
    // When the source reports no libraries, only the constructor-time string is returned, so no
    // trailing space is added.
    final Set<LibraryVersionInfo> libraries = versionSource.getLibraries();
    if (libraries.isEmpty()) {
      return libraryVersions;
    }
    return libraryVersions + " " + formatLibraries(versionSource.getLibraries());
  }
}
