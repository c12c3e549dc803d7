/*
 * Flow layout that places children left to right and starts a new row when the next child would
 * pass the content width, or when a child has the line-break anchor id. onMeasure and onLayout
 * walk the children in the same order and skip GONE ones. They put horizontalSpacing between items
 * in a row and verticalSpacing between rows, and each row is as tall as its tallest child. Child
 * clipping and padding clipping are both turned off.
 */
package com.jalvivex.mobivement.ui.childdevices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivex.mobivement.R;

public final class StatusChipGroup extends ViewGroup {

    private final int horizontalSpacing;
    private final int verticalSpacing;

    public StatusChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both spacings come from dimension resources in whole pixels.
        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.status_chip_spacing_px);
        verticalSpacing = getResources().getDimensionPixelSize(R.dimen.status_chip_line_spacing_px);
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * An explicit width is measured exactly; WRAP_CONTENT and MATCH_PARENT become AT_MOST
     * maxWidth, so a chip is never measured wider than the row. Height follows the parent spec
     * minus vertical padding.
     */
    private void measureChip(View child, int maxWidth, int parentHeightSpec) {
        LayoutParams lp = child.getLayoutParams();
        int childWidthSpec;
        if (lp.width >= 0) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        int childHeightSpec = getChildMeasureSpec(parentHeightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(childWidthSpec, childHeightSpec);
    }

    private boolean isLineBreakChild(View child) {
        // A child with this id forces a new row unless it already starts one.
        return child.getId() == R.id.status_group_line_break_anchor;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any non-null plain LayoutParams is accepted; no subclass is needed.
        return p != null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Content width is the bounds minus horizontal padding, clamped at zero.
        int maxWidth = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();
        int rowHeight = 0;

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // currentLeft already includes the trailing spacing, which matches the onMeasure
            // check. With maxWidth 100, spacing 8 and chips 60 then 40, the second chip starts at
            // 68, 68+40=108 is over 100, so it wraps. The first child of a row never wraps, so a
            // child wider than the row overflows rather than wrapping forever.
            boolean shouldWrap = currentLeft > getPaddingLeft()
                    && (isLineBreakChild(child)
                    || currentLeft + childWidth > getPaddingLeft() + maxWidth);

            if (shouldWrap) {
                currentLeft = getPaddingLeft();
                currentTop += rowHeight + verticalSpacing;
                rowHeight = 0;
            }

            child.layout(currentLeft, currentTop, currentLeft + childWidth, currentTop + childHeight);
            // Spacing is added after every child, so the next wrap check counts the gap.
            currentLeft += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width is treated as effectively unlimited, so nothing wraps except at
        // line-break anchors; halving the maximum leaves headroom for the width sums below.
        int widthSize = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE / 2
                : Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());

        int totalHeight = getPaddingTop() + getPaddingBottom();
        int usedWidth = 0;
        int rowHeight = 0;
        int measuredWidth = 0;

        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == GONE) {
                continue;
            }

            measureChip(child, widthSize, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The usedWidth > 0 test keeps the first child of each row from wrapping.
            boolean shouldWrap = usedWidth > 0
                    && (isLineBreakChild(child) || usedWidth + horizontalSpacing + childWidth > widthSize);

            if (shouldWrap) {
                // The finished row's width is folded into the widest row before the new row starts
                // with this child's size.
                measuredWidth = Math.max(measuredWidth, usedWidth);
                totalHeight += rowHeight + verticalSpacing;
                usedWidth = childWidth;
                rowHeight = childHeight;
            } else {
                usedWidth = usedWidth == 0 ? childWidth : usedWidth + horizontalSpacing + childWidth;
                rowHeight = Math.max(rowHeight, childHeight);
            }
        }

        // Closes the last open row; with no visible children the height is only the vertical
        // padding and the content width is zero.
        if (usedWidth > 0) {
            measuredWidth = Math.max(measuredWidth, usedWidth);
            totalHeight += rowHeight;
        }

        int resolvedWidth = measuredWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the result within EXACTLY or AT_MOST limits from the parent.
        setMeasuredDimension(
                resolveSize(resolvedWidth, widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec)
        );
    }
}
