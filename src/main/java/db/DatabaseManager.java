/*
 * Owns the writable database obtained from the helper: openDatabase fetches it, closeDatabase
 * closes it if it is still open, and getDatabase returns null until the first open.
 */
package db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
	private final ScriptDatabaseHelper databaseHelper;
	private SQLiteDatabase database;

	public DatabaseManager(ScriptDatabaseHelper databaseHelper) {
		if(databaseHelper == null) {
			throw new NullPointerException("databaseHelper is marked non-null but is null");
		}
		this.databaseHelper = databaseHelper;
	}

	void openDatabase() {
		database = this.databaseHelper.getWritableDatabase();
	}

	void closeDatabase() {
		if (this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}

	public SQLiteDatabase getDatabase() {
		return this.database;
	}
}
