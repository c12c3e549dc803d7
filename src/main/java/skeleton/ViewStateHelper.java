package skeleton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a placeholder while content loads: the placeholder view is visible only while loading,
 * the content view (if any) only when not, and the pulse views fade in and out meanwhile. The
 * label, when given, is dimmed while loading.
 */
public class ViewStateHelper {
    static final long PULSE_DURATION_MS = 800;
    static final float PULSE_MIN_ALPHA = 0.4f;
    private static final long FADE_DURATION_MS = 200;

    private final View placeholder;
    @Nullable
    private final View label;
    @Nullable
    private final View content;
    private final View[] pulseViews;
    private final List<ObjectAnimator> pulses = new ArrayList<>();
    private boolean loading;
    private boolean applied;

    public ViewStateHelper(View placeholder, @Nullable View label, @Nullable View content, View[] pulseViews) {
        this.placeholder = placeholder;
        this.label = label;
        this.content = content;
        this.pulseViews = pulseViews == null ? new View[0] : pulseViews;
    }

    /**
     * With animate set, the placeholder fades in and out instead of switching at once. A repeated
     * call with the same state changes nothing.
     */
    public void setLoading(boolean loading, boolean animate) {
        if (applied && this.loading == loading) {
            return;
        }
        applied = true;
        this.loading = loading;
        show(placeholder, loading, animate);
        if (content != null) {
            show(content, !loading, animate);
        }
        if (label != null) {
            label.setAlpha(loading ? PULSE_MIN_ALPHA : 1f);
        }
        if (loading) {
            startPulse();
        } else {
            stopPulse();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Stops the animations; called when the views go away.
     */
    public void release() {
        stopPulse();
        placeholder.animate().cancel();
        if (content != null) {
            content.animate().cancel();
        }
    }

    static void show(View view, boolean visible, boolean animate) {
        view.animate().cancel();
        if (!animate) {
            view.setAlpha(1f);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        if (visible) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(FADE_DURATION_MS).start();
        } else {
            view.animate().alpha(0f).setDuration(FADE_DURATION_MS)
                    .withEndAction(() -> {
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                    }).start();
        }
    }

    static ObjectAnimator pulse(View view) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, PULSE_MIN_ALPHA);
        animator.setDuration(PULSE_DURATION_MS);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    private void startPulse() {
        stopPulse();
        for (View view : pulseViews) {
            if (view != null) {
                pulses.add(pulse(view));
            }
        }
    }

    private void stopPulse() {
        for (ObjectAnimator animator : pulses) {
            animator.cancel();
        }
        pulses.clear();
        for (View view : pulseViews) {
            if (view != null) {
                view.setAlpha(1f);
            }
        }
    }
}
