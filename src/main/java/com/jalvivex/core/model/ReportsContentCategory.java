package com.jalvivex.core.model;

/**
 * Content category titles for the reports.
 */
public final class ReportsContentCategory {

    private ReportsContentCategory() {
    }

    /**
     * 0 when the category is unknown or has no title.
     */
    public static int getTitleResIdFromCategory(int category) {
        ContentCategory contentCategory = ContentCategory.fromCode(category);
        return contentCategory == null ? 0 : contentCategory.getTitleResId();
    }
}
