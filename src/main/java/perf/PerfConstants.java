/*
 * Holds the SDK name and version strings and a default enabled flag of false, all set once at
 * class load.
 */
package perf;

public abstract class PerfConstants {
	public static final String SDK_NAME;
	public static final String SDK_VERSION;
	public static final Boolean DEFAULT_ENABLED;

	static {
		SDK_VERSION = "20.5.1";
		SDK_NAME = "FIREPERF";
		DEFAULT_ENABLED = false;
	}
}
