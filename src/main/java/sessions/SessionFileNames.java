/*
 * Builds per-process file names for session data and settings by Base64-encoding the current
 * process name and placing it between a fixed prefix and a suffix. Distinct process names
 * therefore give distinct file names.
 */
package sessions;

import J7.f_2;

import android.util.Base64;

public final class SessionFileNames {
    public static final SessionFileNames INSTANCE = new SessionFileNames();
    /**
     * Runs once during class initialization, so both names are fixed for the life of the process.
     */
    private static final String encodedProcessName = Base64.encodeToString(f_2.h(ProcessDetailsProvider.INSTANCE.getProcessName()), 10);
    private static final String sessionDataFileName = "firebase_session_" + encodedProcessName + "_data";
    private static final String sessionSettingsFileName = "firebase_session_" + encodedProcessName + "_settings";

    private SessionFileNames() {
    }

    public final String getSessionDataFileName() {
        return sessionDataFileName;
    }

    public final String getSessionSettingsFileName() {
        return sessionSettingsFileName;
    }
}
