/*
 * Shows the enrollment tips layout and closes it on a fast horizontal fling, choosing the exit
 * animation by the fling's direction. The slide-in enter animation plays only for the first
 * creation in the process, because the flag that guards it is static. All touch events on the
 * activity go to the gesture detector.
 */
package com.jalvivex.mobivement.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

public class EnrollmentTipsActivity extends BaseActivity {

	// Play the enter animation only once
	private static boolean tipsShown = false;

	private GestureDetector gestureDetector;

	@Override
	public void injectComponent(MobivementComponent component) {
		
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_tips);

		gestureDetector = new GestureDetector(gestureListener);

		if (!tipsShown) {
			overridePendingTransition(R.anim.left_in, R.anim.fade_in);
			tipsShown = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch is passed to the detector, and its result is returned as whether the event
		// was consumed.
		return gestureDetector.onTouchEvent(event);
	}

	private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, 
				final float velocityX, final float velocityY) {

			Log.d("lt-v", "" + velocityX);

			// The threshold is 200 pixels per second. A faster rightward fling exits to the right
			// and a faster leftward fling exits to the left. Slower flings are not consumed and
			// the screen stays open.
			if (velocityX > 200.0F) {
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.right_out);
				return true;
			} else if (velocityX < -200.0F) {
				finish();
				overridePendingTransition(R.anim.fade_in, R.anim.left_out);
				return true;
			}
			return false;
		}

	};


}
