/*
 * Centres a content view on tablet-sized screens by giving it equal start and end margins.
 * applyResponsiveLayout finds the view by id, or by tag as a fallback, and posts the margin work
 * to it. applyResponsiveMargins then uses the parent's width and a fixed content width that
 * differs by orientation.
 */
package com.jalvivex.mobivement.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalvivex.mobivement.R;

public abstract class ResponsiveLayoutHelper {
    
    /**
     * Uses a smallest width of 600 dp as the threshold; narrower screens and views that cannot be
     * found are left untouched.
     */
    public static void applyResponsiveLayout(Activity activity) {
        // Apply lateral margins only on tablets
        if (activity.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            View parentView = activity.findViewById(R.id.success_data_layout);
            
            // If not found by ID (e.g., the specific view doesn't exist in the layout),
            // try finding by android:tag="parent_responsive_content"
            if (parentView == null) {
                parentView = activity.getWindow().getDecorView().findViewWithTag("parent_responsive_content");
            }
            
            if (parentView != null) {
                View finalParentView = parentView;
                // Posted so that the parent's width is read after layout; if the width is still
                // zero at that point, the margins are left as they are.
                finalParentView.post(() -> {
                    applyResponsiveMargins(activity, finalParentView);
                });
            }
        }
    }
    
    private static void applyResponsiveMargins(Activity activity, View parentView) {
        if (!(parentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        
        // Get parent width
        ViewParent parent = parentView.getParent();
        // The margin is calculated from the immediate parent's width, so a non-View parent skips
        // the adjustment.
        if (!(parent instanceof View)) {
            return;
        }
        
        int parentWidth = ((View) parent).getWidth();
        if (parentWidth <= 0) {
            return;
        }
        
        // Detect orientation
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        
        int availableWidth = parentWidth;
        
        // The content width depends on the orientation
        int contentWidthResource;
        // Landscape and portrait each read their own content-width dimension.
        if (isLandscape) {
            contentWidthResource = 2131166384;
        } else {
            contentWidthResource = 2131166385;
        }
        
        // Convert dimension resource ID to actual pixel value
        int contentWidth = activity.getResources().getDimensionPixelSize(contentWidthResource);
        
        // Center the content by splitting the remaining space into equal side margins
        int margin = Math.max(0, (availableWidth - contentWidth) / 2);
        
        // For example, a 1200 px parent and 800 px content give 200 px on each side, and content
        // wider than the parent gives 0. The width is set to MATCH_PARENT so that the margins,
        // rather than a fixed width, decide how wide the content is.
        ViewGroup.MarginLayoutParams parentParams = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
        parentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parentParams.setMarginStart(margin);
        parentParams.setMarginEnd(margin);
        // Reassigning the layout params requests a new layout, which is what makes the margins
        // take effect.
        parentView.setLayoutParams(parentParams);
    }
}
