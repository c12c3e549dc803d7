package com.jalvivex.mobivement.context;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Tells whether the debug flag file exists on external storage.
 *
 */
public class DebugContext {

	private static final String DEBUG_FLAG_FILE = "mobivement.dbg";

	private boolean debugEnabled;

	/**
	 * The flag is read once, here. Creating or deleting the file later has no effect on this
	 * instance.
	 */
	public DebugContext() {
		try {
            File file = new File(Environment.getExternalStorageDirectory()
					.getCanonicalPath()
					+ File.separatorChar
					+ DEBUG_FLAG_FILE);
            debugEnabled = file.exists();
		} catch (IOException e) {
			debugEnabled = false;
		}
	}

	public boolean isDebugEnabled() {
		return debugEnabled;
	}
}
