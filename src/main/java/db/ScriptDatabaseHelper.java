/*
 * Builds and migrates a SQLite database from SQL scripts kept in the app assets. Each script is
 * read whole, split into statements by SqlScriptParser, and run one by one; load or execution
 * failures surface as ScriptException. Creation runs the base script, replays every upgrade step
 * up to the current version, then tries optional fixtures.
 */
package db;

import app.util.StringUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ScriptDatabaseHelper extends SQLiteOpenHelper {
	private final Context context;
	private final int version;
	private final String name;
	public ScriptDatabaseHelper(Context context, String name, int version) {
		// The file name gets a .db suffix, while the plain name prefixes every script asset name.
		super(context, name + ".db", null, version);
		this.context = context;
		this.version = version;
		this.name = name;
	}

	private void runScript(SQLiteDatabase db, String scriptPath) {
		AssetManager assets = this.context.getAssets();
		StringBuilder stringBuilder = new StringBuilder();
		try {
			BufferedReader sqlBr = new BufferedReader(new InputStreamReader(assets.open(scriptPath)));
			while(true) {
				String line = sqlBr.readLine();
				if(line == null) {
					break;
				}
				stringBuilder.append(line);
				stringBuilder.append("\n");
			}
			sqlBr.close();
		} catch(IOException ex) {
			throw new ScriptException("Failed to load script " + scriptPath, ex);
		}

		SqlScriptParser parser = SqlScriptParser.create(stringBuilder.toString());
		try {
			while(parser.hasMoreStatements()) {
				String statement = parser.nextStatement();
				// Text after the last semicolon comes back from the parser as its own statement;
				// only statements that are non-empty after stripNewlines reach execSQL.
				if(!TextUtils.isEmpty(StringUtils.stripNewlines(statement))) {
					db.execSQL(statement);
				}
			}
		} catch(Exception ex) {
			throw new ScriptException("Failed to execute script " + scriptPath, ex);
		}
	}

	public void runFixtures(SQLiteDatabase db) {
		try {
			// Every exception is swallowed, so a missing fixtures.sql or a failing fixture
			// statement does not abort creation.
			this.runScript(db, "fixtures.sql");
		} catch(Exception ex) {
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.runScript(db, this.name + "_create.sql");
		// a fresh database is brought up to the current version through the upgrade scripts
		for(int i = 1; i < this.version; i++) {
			// Example: name app and version 3 runs app_create.sql, then app_upgrade_1_2.sql and
			// app_upgrade_2_3.sql, then fixtures.sql; version 1 runs no upgrades.
			this.onUpgrade(db, i, i + 1);
		}
		this.runFixtures(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int fromVersion, int toVersion) {
		for(int i = fromVersion; i < toVersion; i++) {
			int nextVersion = i + 1;
			Log.d("[DB]", String.format("Updating db from [%d] to [%d]", new Object[]{Integer.valueOf(i), Integer
					.valueOf(nextVersion)}));
			// Upgrading from 2 to 4 loads name_upgrade_2_3.sql and then name_upgrade_3_4.sql; a
			// missing step throws ScriptException and stops the migration.
			this.runScript(db, this.name + "_upgrade_" + i + "_" + nextVersion + ".sql");
		}

	}
}
