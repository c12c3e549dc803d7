/*
 * Decides whether an app's daily allowance, given in seconds, is used up by accumulated
 * milliseconds. A limit of zero or less always counts as exceeded, and Long.MAX_VALUE never does.
 */
package app.control2;

abstract class TimeLimitChecker {

    private static final long MS_IN_SEC = 1000;

    static boolean isTimeLimitExceeded(long accumulatedTimePerApp, long timePerDayForApp) {
        // Integer division floors the milliseconds. With a limit of 60, 59 999 ms gives 59 and is
        // not exceeded, while 60 000 ms gives 60 and is.
        return timePerDayForApp <= 0L
                || (timePerDayForApp != Long.MAX_VALUE &&
                (accumulatedTimePerApp / MS_IN_SEC >= timePerDayForApp));
    }
}
