/*
 * Version interval that includes min and excludes max, used as a lookup key when mapping Samsung
 * SDK versions.
 */
package platform.detect;

public final class VersionRange {
    private final Version min;
    private final Version max;

    private VersionRange(Version min, Version max) {
        this.min = min;
        this.max = max;
    }

    public static VersionRange between(Version min, Version max) {
        return new VersionRange(min, max);
    }

    public static VersionRange atLeast(Version min) {
        // The upper bound is Integer.MAX_VALUE.0.0.0 and is excluded, so only versions with that
        // major number are outside the range.
        return new VersionRange(min, Version.of(Integer.MAX_VALUE));
    }

    public boolean contains(Version value) {
        return value.isInRange(min, max);
    }

}
