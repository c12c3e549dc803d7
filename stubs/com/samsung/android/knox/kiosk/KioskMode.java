// Stand-in for Samsung Knox's KioskMode (Samsung Knox SDK, not served). Only the called members;
// the state is kept in memory.
package com.samsung.android.knox.kiosk;

public class KioskMode {
    private boolean multiWindowAllowed = true;

    public synchronized boolean allowMultiWindowMode(boolean allow) {
        multiWindowAllowed = allow;
        return true;
    }

    public synchronized boolean isMultiWindowModeAllowed() {
        return multiWindowAllowed;
    }
}
