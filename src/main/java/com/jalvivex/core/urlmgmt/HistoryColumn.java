package com.jalvivex.core.urlmgmt;

/**
 * History item columns with their names and indexes.
 */
public enum HistoryColumn {
    TITLE("title", 0),
    FAVICON_URL("favicon_url", 1),
    DATE("date", 2),
    VISITS("visits", 3),
    URL("url", 4),
    MODIFIED("modified", 5);

    private final String name;
    private final int index;
    HistoryColumn(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Get a list of all history item field names.
     * @return List of all history item field names.
     */
    public static String[] getFields() {
        // The order here must match each constant's index, so toIndex() can be used as the column
        // index of a cursor queried with this projection.
        return new String[] { TITLE.getName(), FAVICON_URL.getName(), DATE.getName(), VISITS.getName(), URL.getName(), MODIFIED.getName() };
    }

    /**
     * Get history item field name.
     * @return History item field name
     */
    public String getName() {
        return name;
    }

    /**
     * Get history item field index.
     * @return History item field index
     */
    public int toIndex() {
        return index;
    }
}
