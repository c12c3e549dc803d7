package lockscreen;

import com.jalvivex.mobivement.R;

/**
 * Animation played on a wrong code.
 */
public final class Animations {

    public static final int shake = R.anim.pin_lock_shake;

    private Animations() {
    }
}
