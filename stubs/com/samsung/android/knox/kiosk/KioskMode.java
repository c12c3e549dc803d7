// Stand-in for Samsung Knox's KioskMode (Samsung Knox SDK, not served). Only the called members;
// the state is kept in memory.
package com.samsung.android.knox.kiosk;

public class KioskMode {
    private boolean multiWindowAllowed = true;
    private boolean statusBarHidden;
    private boolean navigationBarHidden;
    private boolean systemBarHidden;
    private boolean taskManagerAllowed = true;

    public synchronized boolean allowMultiWindowMode(boolean allow) {
        multiWindowAllowed = allow;
        return true;
    }

    public synchronized boolean isMultiWindowModeAllowed() {
        return multiWindowAllowed;
    }

    public synchronized boolean hideStatusBar(boolean hide) {
        statusBarHidden = hide;
        return true;
    }

    public synchronized boolean isStatusBarHidden() {
        return statusBarHidden;
    }

    public synchronized boolean hideNavigationBar(boolean hide) {
        navigationBarHidden = hide;
        return true;
    }

    public synchronized boolean isNavigationBarHidden() {
        return navigationBarHidden;
    }

    public synchronized boolean hideSystemBar(boolean hide) {
        systemBarHidden = hide;
        return true;
    }

    public synchronized boolean isSystemBarHidden() {
        return systemBarHidden;
    }

    public synchronized boolean allowTaskManager(boolean allow) {
        taskManagerAllowed = allow;
        return true;
    }

    public synchronized boolean isTaskManagerAllowed() {
        return taskManagerAllowed;
    }
}
