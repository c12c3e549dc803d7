/*
 * Holds the version string, with the last part padded to three digits as 002.
 */
package app.common;

public abstract class VersionInfo {

    public static final String VERSION = "6.5.2." + String.format("%03d", 2);
}
