package skeleton;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fills a list with placeholder rows while it loads. The rows are inflated once, as many as fit
 * the container's height within [minItems, maxItems], separated by the given spacing, and pulse
 * until loading ends.
 */
public class ListStateHelper {
    private final View container;
    private final ViewGroup list;
    private final int itemLayout;
    private final int minItems;
    private final int maxItems;
    private final int spacingPx;
    private ObjectAnimator pulse;
    private boolean filled;
    private boolean loading;

    public ListStateHelper(View container, ViewGroup list, int itemLayout, int minItems, int maxItems, int spacingPx) {
        this.container = container;
        this.list = list;
        this.itemLayout = itemLayout;
        this.minItems = minItems;
        this.maxItems = maxItems;
        this.spacingPx = spacingPx;
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            if (!filled) {
                fill();
            }
            container.setVisibility(View.VISIBLE);
            pulse = ViewStateHelper.pulse(list);
        } else {
            stopPulse();
            container.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void release() {
        stopPulse();
    }

    private void stopPulse() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        list.setAlpha(1f);
    }

    private void fill() {
        filled = true;
        list.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(list.getContext());
        final View first = inflater.inflate(itemLayout, list, false);
        addRow(first, 0);

        int count = maxItems;
        final int available = container.getHeight();
        if (available > 0) {
            first.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 1), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int rowHeight = first.getMeasuredHeight() + spacingPx;
            if (rowHeight > 0) {
                count = (available + rowHeight - 1) / rowHeight;
            }
        }
        count = Math.max(minItems, Math.min(maxItems, count));
        for (int i = 1; i < count; i++) {
            addRow(inflater.inflate(itemLayout, list, false), i);
        }
    }

    private void addRow(View row, int index) {
        if (index > 0 && row.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin = spacingPx;
        }
        list.addView(row);
    }
}
