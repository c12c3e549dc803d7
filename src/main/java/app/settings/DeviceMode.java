/*
 * Lists the application modes, each with a fixed integer code used by fromInt and toInt, and
 * parses a mode from either its code or its name. Unknown codes or names fall back to MOBIVEMENT.
 */
package app.settings;

/**
 * Describes the device mode.
 */
public enum DeviceMode {
    /**
     * Default mode
     */
    MOBIVEMENT(1),
    /**
     * Parental board mode
     */
    PARENTAL_BOARD(0),
    /**
     * Boomerang Mode
     */
    BOOMERANG(22),
    /**
     * Child's area mode
     */
    CHILDS_AREA(100);
    /**
     * The stored code, separate from ordinal(): PARENTAL_BOARD is declared second but has code 0.
     */
    private final int index;

    DeviceMode(int index) {
        this.index = index;
    }

    /**
     * Returns a {@link DeviceMode} for a given int value.
     * In case of any data problem it will return MOBIVEMENT as default value.
     *
     * @param val Integer representation of the DeviceMode name
     * @return Returns the corresponding {@link DeviceMode} value. Returns <i>MOBIVEMENT</i> when the int value doesn't have a corresponding value.
     */
    public static DeviceMode fromInt(int val) {
        // Linear search over all constants. fromInt(22) returns BOOMERANG; fromInt(5) matches
        // nothing and falls back to MOBIVEMENT.
        for (DeviceMode deviceMode : DeviceMode.values()) {
            if (deviceMode.toInt() == val) {
                return deviceMode;
            }
        }

        return DeviceMode.MOBIVEMENT;
    }

    /**
     * Returns a {@link DeviceMode} for a given String value.
     * The conversion is case insensitive.
     * In case of any data problem it will return MOBIVEMENT as default value.
     *
     * @param val String representation of the targeted DeviceMode
     * @return Returns the corresponding {@link DeviceMode} value. Returns <i>MOBIVEMENT</i> when the String value doesn't have a corresponding value.
     */
    public static DeviceMode fromString(String val) {
        for (DeviceMode deviceMode : DeviceMode.values()) {
            // Compares with the constant name, so "boomerang" matches BOOMERANG. A null val never
            // matches and yields MOBIVEMENT.
            if (deviceMode.toString().equalsIgnoreCase(val)) {
                return deviceMode;
            }
        }

        return DeviceMode.MOBIVEMENT;
    }

    public int toInt() {
        return this.index;
    }
}
