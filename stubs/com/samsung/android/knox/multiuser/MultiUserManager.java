// Stand-in for Samsung Knox's MultiUserManager (Samsung Knox SDK, not served). Only the called
// members; the state is kept in memory.
package com.samsung.android.knox.multiuser;

public class MultiUserManager {
    private boolean multipleUsersAllowed = true;

    public boolean multipleUsersSupported() {
        return true;
    }

    public synchronized boolean allowMultipleUsers(boolean allow) {
        multipleUsersAllowed = allow;
        return true;
    }

    public synchronized boolean multipleUsersAllowed() {
        return multipleUsersAllowed;
    }
}
