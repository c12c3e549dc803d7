// Stand-in for Samsung Knox's DexManager (Samsung Knox SDK, not served). Only the called members;
// the state is kept in memory.
package com.samsung.android.knox.dex;

public class DexManager {
    private boolean dexDisabled;

    public synchronized int setDexDisabled(boolean disabled) {
        dexDisabled = disabled;
        return 0;
    }
}
