package storage;

/**
 * Wire times of events are whole seconds: slot n stands for epoch second n, and the slot range
 * is what fits a signed 32-bit second count.
 */
final class TimeSlots {

    static final long MAX_SLOT = Integer.MAX_VALUE;

    private TimeSlots() {
    }

    /**
     * Times before the epoch, or past the last slot, are not valid.
     */
    static boolean isValidTime(long time) {
        return time >= 0 && timeToSlot(time) <= MAX_SLOT;
    }

    static long timeToSlot(long time) {
        return time / 1000L;
    }

    static long slotToTime(long slot) {
        return slot * 1000L;
    }
}
