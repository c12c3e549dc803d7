package app.debug;

/**
 * Orders log severities by number for threshold checks, and gives each one a short label for
 * formatted lines.
 */
public enum LogLevel {

    VERBOSE(1, "V"),
    DEBUG(2, "D"),
    INFO(3, "I"),
    WARNING(4, "W"),
    ERROR(5, "Error"),
    FATAL(6, "Fatal");

    private final int level;
    private final String display;

    LogLevel(int level, String display) {
        this.level = level;
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }

    public int getLevel() {
        return level;
    }

}
