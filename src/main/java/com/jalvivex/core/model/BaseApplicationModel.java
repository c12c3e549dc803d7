/*
 * Pairs a bundle id with a title, sorts by title and serves as a wizard-selectable item. It asks
 * AppBlocklist whether the bundle id is recommended for always-allowed. Lombok generates the
 * getters and the equals/hashCode over both fields.
 */
package com.jalvivex.core.model;

import app.util.AppBlocklist;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class BaseApplicationModel implements Comparable<BaseApplicationModel>, WizardSelectableItem, WizardSelectableItem.RecommendedForAllowedChecker {
    private final String bundleId;
    private final String title;

    public BaseApplicationModel(String bundleId, String title) {
        this.bundleId = bundleId;
        this.title = title;
    }

    public BaseApplicationModel(BaseApplicationModel applicationModel) {
        this.bundleId = applicationModel.bundleId;
        this.title = applicationModel.title;
    }

    @Override
    public int compareTo(BaseApplicationModel baseModel) {
        // A null title sorts after any non-null title, and two null titles compare as 0. For
        // example, null against "Maps" returns 1 and "Maps" against null returns -1.
        if (title == null) {
            return baseModel.getTitle() == null ? 0 : 1;
        }
        if (baseModel.getTitle() == null) {
            return -1;
        }

        // Comparison ignores case, so "Maps" and "maps" compare as 0 even though the
        // case-sensitive equals, which also checks bundleId, treats them as different.
        return title.compareToIgnoreCase(baseModel.getTitle());
    }

    @Override
    public String getText() {
        return title;
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public boolean loadImageAsync(ExecutorService executor, ImageView imageView) {
        // Returns false because this class starts no asynchronous image load.
        return false;
    }

    @Override
    public boolean isRecommendedForAlwaysAllowed() {
        return AppBlocklist.isAllowedPackage(this.bundleId);
    }

    @Override
    public boolean matchesFilter(String textFilter) {
        // Only the title is lowercased, so textFilter must already be lowercase and non-null to
        // match. A null title never matches.
        return title != null && title.toLowerCase().contains(textFilter);
    }
}
