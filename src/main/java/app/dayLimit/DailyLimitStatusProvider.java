package app.dayLimit;

/**
 * Tells how long the child may still use the device before screen time runs out.
 */
public interface DailyLimitStatusProvider {

    /**
     * Seconds until the daily limit or the time table blocks the device, or -1 when neither will.
     */
    long getSecondsUntilBlocked();
}
