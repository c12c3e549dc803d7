/*
 * Placeholder row that shows the empty-list text as its only message line.
 */
package com.jalvivex.core.model.reports.models;

import res.StringResources;

import android.content.Context;

public class EmptyListModel extends ReportListModel {
    private final String emptyText;

    public EmptyListModel(Context context) {
        // Resolved once here; getMessageLine1 returns this stored text and ignores the context it
        // receives.
        emptyText = context.getString(StringResources.emptyList);
    }

    @Override
    public CharSequence getMessageLine1(Context context) {
        return emptyText;
    }
}
