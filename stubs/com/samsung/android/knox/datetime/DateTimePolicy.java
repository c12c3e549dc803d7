// Stand-in for Samsung Knox's DateTimePolicy (Samsung Knox SDK, not served). Only the called
// members; the state is kept in memory.
package com.samsung.android.knox.datetime;

public class DateTimePolicy {
    private boolean automaticTime = true;
    private boolean dateTimeChangeEnabled = true;

    public synchronized boolean getAutomaticTime() {
        return automaticTime;
    }

    public synchronized boolean setAutomaticTime(boolean enabled) {
        automaticTime = enabled;
        return true;
    }

    public synchronized boolean setDateTimeChangeEnabled(boolean enabled) {
        dateTimeChangeEnabled = enabled;
        return true;
    }
}
