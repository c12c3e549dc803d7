/*
 * ApplicationModel that also carries an icon Drawable. getDrawable returns it instead of the base
 * class's null.
 */
package com.jalvivex.core.model;

import android.graphics.drawable.Drawable;

public class ApplicationWithIcon extends ApplicationModel {
    private final Drawable drawable;

    public ApplicationWithIcon(String bundleId, String title, String version, boolean isSystem, Drawable drawable) {
        super(bundleId, title, version, isSystem);
        this.drawable = drawable;

    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
