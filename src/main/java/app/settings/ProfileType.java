/*
 * Lists the profile types with their integer codes. It converts from a code or a case-insensitive
 * name and falls back to VANILLA when nothing matches.
 */
package app.settings;

/**
 * Represents the type of a user profile.
 */
public enum ProfileType {
    /**
     * Default profile
     */
    VANILLA(0),
    /**
     * Profile for parents.
     */
    FOR_PARENTS(10);
    /**
     * The code that toInt returns; FOR_PARENTS uses 10, not its ordinal 1.
     */
    private final int index;

    ProfileType(int index) {
        this.index = index;
    }

    /**
     * Returns a {@link ProfileType} for a given int value.
     * In case of any data problem it will return VANILLA as default value.
     *
     * @param val Integer representation of the targeted ProfileType
     * @return Returns the corresponding {@link ProfileType} value. Returns <i>VANILLA</i> when the int value doesn't have a corresponding value.
     */
    public static ProfileType fromInt(int val) {
        // fromInt(10) returns FOR_PARENTS. Any code other than 0 or 10 reaches the fallback and
        // yields VANILLA.
        for (ProfileType type : ProfileType.values()) {
            if (type.toInt() == val) {
                return type;
            }
        }

        return ProfileType.VANILLA;
    }

    /**
     * Returns the {@link ProfileType} for a given String value.
     * The conversion is case insensitive.
     * In case of any data problem it will return VANILLA as default value.
     *
     * @param val String representation of the targeted ProfileType
     * @return Returns the corresponding {@link ProfileType} value. Returns <i>VANILLA</i> when the String value doesn't have a corresponding value.
     */
    public static ProfileType fromString(String val) {
        for (ProfileType type : ProfileType.values()) {
            // Matches constant names such as "for_parents". Null or unknown text returns VANILLA.
            if (type.toString().equalsIgnoreCase(val)) {
                return type;
            }
        }

        return ProfileType.VANILLA;
    }

    public int toInt() {
        return this.index;
    }
}
