package app.animation;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * The sideways shake that marks a field with a wrong value.
 */
public final class ShakeAnimations {
    private static final float DISTANCE_PX = 10f;
    private static final long DURATION_MS = 400;
    private static final float CYCLES = 3f;

    private ShakeAnimations() {
    }

    public static Animation shake() {
        final TranslateAnimation animation = new TranslateAnimation(0f, DISTANCE_PX, 0f, 0f);
        animation.setDuration(DURATION_MS);
        animation.setInterpolator(new CycleInterpolator(CYCLES));
        return animation;
    }
}
