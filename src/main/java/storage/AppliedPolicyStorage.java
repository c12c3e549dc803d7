package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DatabaseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tokens of the policies already applied, per policy type. A processor compares the tokens of
 * the current policies with these to decide what to apply or undo. Tokens come back in the order
 * they were saved.
 */
public class AppliedPolicyStorage {

    private final DatabaseManager databaseProvider;

    public AppliedPolicyStorage(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * The list is a fresh mutable copy; an unknown type gives an empty list.
     */
    public List<Long> getTokenList(int type) {
        List<Long> tokens = new ArrayList<>();
        Cursor cursor = databaseProvider.getDatabase().query("applied_policy", new String[]{"token"}, "type = ?", new String[]{Integer.toString(type)}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                tokens.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return tokens;
    }

    public Set<Long> getTokenSet(int type) {
        return new LinkedHashSet<>(getTokenList(type));
    }

    public void saveToken(long token, int type) {
        insertToken(databaseProvider.getDatabase(), token, type);
    }

    public void deleteTokens(int type, Collection<Long> tokens) {
        SQLiteDatabase db = databaseProvider.getDatabase();
        db.beginTransaction();
        try {
            for (Long token : tokens) {
                db.delete("applied_policy", "type = ? AND token = ?", new String[]{Integer.toString(type), Long.toString(token)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteByType(int type) {
        databaseProvider.getDatabase().delete("applied_policy", "type = ?", new String[]{Integer.toString(type)});
    }

    /**
     * The stored tokens of the type are replaced in one transaction, so a reader sees either the
     * old tokens or the new ones.
     */
    public void replaceTokenList(List<Long> tokens, int type) {
        replaceTokens(tokens, type);
    }

    public void replaceTokenSet(Set<Long> tokens, int type) {
        replaceTokens(tokens, type);
    }

    private void replaceTokens(Collection<Long> tokens, int type) {
        SQLiteDatabase db = databaseProvider.getDatabase();
        db.beginTransaction();
        try {
            db.delete("applied_policy", "type = ?", new String[]{Integer.toString(type)});
            for (Long token : tokens) {
                insertToken(db, token, type);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void insertToken(SQLiteDatabase db, long token, int type) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("token", token);
        db.insertOrThrow("applied_policy", null, values);
    }
}
