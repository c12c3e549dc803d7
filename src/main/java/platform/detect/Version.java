/*
 * Immutable four-part version (major, minor, patch, build) compared part by part from major down.
 * Missing parts default to 0, so Version.of(2) equals 2.0.0.0. Ordering, equality and hash use all
 * four parts, while toString prints only three.
 */
package platform.detect;

import java.util.Arrays;
import java.util.List;

public class Version implements Comparable {
    private final int major;

    private final int minor;

    private final int patch;

    private final int build;

    Version(int major, int minor, int patch, int build) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    public static Version fromList(List<Integer> parts) {
        return new Version(componentAt(parts, 0), componentAt(parts, 1), componentAt(parts, 2), componentAt(parts, 3));
    }

    private static int componentAt(List<Integer> versions, int index) {
        // An index past the list size yields 0; fromList never reads beyond index 3, so any extra
        // parts are ignored.
        return (versions.size() > index) ? versions.get(index).intValue() : 0;
    }

    public static Version of(Integer... ver) {
        return fromList(Arrays.<Integer>asList(ver));
    }

    public boolean isInRange(Version min, Version max) {
        // Min is inclusive and max exclusive; for example, 3.0 is in [3, 4) but not in [2.1, 3).
        return ((compareVersion(min) == 0 || compareVersion(min) == 1) && compareVersion(max) == -1);
    }

    /**
     * Returns only -1, 0 or 1, which isInRange relies on when it compares against those exact
     * values.
     */
    public int compareVersion(Version that) {
        if (this.major > that.major) return 1;
        if (this.major < that.major) return -1;
        if (this.minor > that.minor) return 1;
        if (this.minor < that.minor) return -1;
        if (this.patch > that.patch) return 1;
        if (this.patch < that.patch) return -1;
        if (this.build > that.build) return 1;
        if (this.build < that.build) return -1;
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        // An argument that is not a Version throws ClassCastException.
        Version other = (Version)o;
        return this.compareVersion(other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return compareVersion((Version)o) == 0;
    }

    public boolean isAtLeast(Version other) {
        return this.compareVersion(other) >= 0;
    }

    @Override
    public int hashCode() {
        int result = this.major;
        result = 31 * result + this.minor;
        result = 31 * result + this.patch;
        result = 31 * result + this.build;
        return result;
    }

    @Override
    public String toString() {
        // The build part is left out, so versions that differ only in build print the same.
        return String.valueOf(major) + "." + minor + "." + patch;
    }

}
