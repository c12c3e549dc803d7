package com.jalvivex.core.model;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

/**
 * An entry of the wizard's selection lists (applications, contacts): a title, an optional
 * subtitle and an icon, matched against the search box's lower-cased query.
 */
public interface WizardSelectableItem {

    String getText();

    default String getSubtext() {
        return null;
    }

    Drawable getDrawable();

    /**
     * Starts loading the icon into the view on the executor.
     *
     * @return false when nothing is loaded asynchronously and {@link #getDrawable()} is to be shown
     */
    boolean loadImageAsync(ExecutorService executor, ImageView imageView);

    boolean matchesFilter(String textFilter);

    /** Items that may be not recommended for the always-allowed list. */
    interface RecommendedForAllowedChecker {
        boolean isRecommendedForAlwaysAllowed();
    }
}
