package views;

import android.view.View;

/**
 * Runs a scroll once the view has been laid out.
 */
public final class ViewScroller {

    private ViewScroller() {
    }

    public static void postScroll(final View view, final Runnable scroll) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            view.post(scroll);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                v.post(scroll);
            }
        });
    }
}
