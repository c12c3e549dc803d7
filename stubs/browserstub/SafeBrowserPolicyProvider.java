// Stand-in for the external safe browser app's policy provider (content://<package>.db.browser/policy).
// The real provider lives in another app; this one keeps the rows in memory so the app's
// SafeBrowserPolicyManager can be run against it (e.g. registered with
// Robolectric.setupContentProvider(SafeBrowserPolicyProvider.class, authorityFor(package))).
package browserstub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory table "policy" with the columns _id, type and domain. Selections understood: none
 * (all rows) and "type = ?" with one argument.
 */
public class SafeBrowserPolicyProvider extends ContentProvider {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_DOMAIN = "domain";

    private final Map<Long, Row> rows = new LinkedHashMap<>();
    private long nextId = 1;

    /** Authority the app writes to for a safe browser package. */
    public static String authorityFor(String packageName) {
        return packageName + ".db.browser";
    }

    /** Uri of the policy table for a safe browser package. */
    public static Uri policyUri(String packageName) {
        return Uri.parse("content://" + authorityFor(packageName) + "/policy");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        final String[] columns = projection != null ? projection
                : new String[]{COLUMN_ID, COLUMN_TYPE, COLUMN_DOMAIN};
        final MatrixCursor cursor = new MatrixCursor(columns);
        for (Row row : select(selection, selectionArgs)) {
            final Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/policy";
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        checkUri(uri);
        if (values == null || !values.containsKey(COLUMN_TYPE)) {
            throw new IllegalArgumentException("A policy row needs a type");
        }
        final long id = nextId++;
        rows.put(id, new Row(id, values.getAsInteger(COLUMN_TYPE), values.getAsString(COLUMN_DOMAIN)));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        final List<Row> matching = select(selection, selectionArgs);
        int count = 0;
        for (Iterator<Row> it = rows.values().iterator(); it.hasNext(); ) {
            if (matching.contains(it.next())) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkUri(uri);
        int count = 0;
        for (Row row : select(selection, selectionArgs)) {
            if (values.containsKey(COLUMN_DOMAIN)) {
                row.domain = values.getAsString(COLUMN_DOMAIN);
            }
            if (values.containsKey(COLUMN_TYPE)) {
                row.type = values.getAsInteger(COLUMN_TYPE);
            }
            count++;
        }
        return count;
    }

    /** Domains stored under a type, in insertion order. */
    public synchronized List<String> getDomains(int type) {
        final List<String> domains = new ArrayList<>();
        for (Row row : rows.values()) {
            if (row.type == type) {
                domains.add(row.domain);
            }
        }
        return domains;
    }

    private List<Row> select(String selection, String[] selectionArgs) {
        final List<Row> result = new ArrayList<>();
        Integer type = null;
        if (selection != null) {
            if (!selection.replace(" ", "").equals("type=?") || selectionArgs == null || selectionArgs.length != 1) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            type = Integer.valueOf(selectionArgs[0]);
        }
        for (Row row : rows.values()) {
            if (type == null || row.type == type) {
                result.add(row);
            }
        }
        return result;
    }

    private void checkUri(Uri uri) {
        final List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || !"policy".equals(segments.get(0))) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    private static final class Row {
        final long id;
        int type;
        String domain;

        Row(long id, int type, String domain) {
            this.id = id;
            this.type = type;
            this.domain = domain;
        }

        Object get(String column) {
            switch (column) {
                case COLUMN_ID:
                    return id;
                case COLUMN_TYPE:
                    return type;
                case COLUMN_DOMAIN:
                    return domain;
                default:
                    throw new IllegalArgumentException("Unknown column " + column);
            }
        }
    }
}
