package app.emergency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.navigation.tracking.LocationReportingService;

import app.core.ServiceActions;

/**
 * The emergency screen. START_EMERGENCY_DELAYED (the shake gesture) counts down first so the
 * child can cancel; START_EMERGENCY starts at once. Starting the emergency turns on forced precise
 * tracking, which reports every position to the server; STOP_EMERGENCY_TRACKING ends it.
 */
public class EmergencyActivity extends Activity {

    public static final long COUNTDOWN_MILLIS = 5000L;

    private TextView messageView;
    private Button actionButton;
    private CountDownTimer countDown;
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        actionButton = new Button(this);
        layout.addView(messageView);
        layout.addView(actionButton);
        setContentView(layout);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        cancelCountDown();
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (EmergencyIntents.startEmergencyDelayedAction.equals(action)) {
            startCountDown();
        } else if (EmergencyIntents.stopEmergencyTrackingAction.equals(action)) {
            stopEmergency();
            finish();
        } else {
            startEmergency();
        }
    }

    private void startCountDown() {
        cancelCountDown();
        actionButton.setText(R.string.emergency_cancel);
        actionButton.setOnClickListener(v -> {
            cancelCountDown();
            MobivementApplication.getMobivementContext().getLogger().logDebug("[EmergencyActivity][startCountDown] - Emergency cancelled");
            finish();
        });
        countDown = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                messageView.setText(getString(R.string.emergency_countdown, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                countDown = null;
                startEmergency();
            }
        };
        countDown.start();
    }

    private void cancelCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    private void startEmergency() {
        if (started) {
            return;
        }
        started = true;
        MobivementApplication.getMobivementContext().getLogger().logInfo("[EmergencyActivity][startEmergency] - Emergency started");

        Intent tracking = new Intent(ServiceActions.startPreciseTrackingAction)
                .setClass(this, LocationReportingService.class)
                .putExtra("use_gps", true)
                .putExtra("is_emergency", true);
        startForegroundService(tracking);

        messageView.setText(R.string.emergency_started);
        actionButton.setText(R.string.emergency_stop);
        actionButton.setOnClickListener(v -> {
            stopEmergency();
            finish();
        });
    }

    private void stopEmergency() {
        MobivementApplication.getMobivementContext().getLogger().logInfo("[EmergencyActivity][stopEmergency] - Emergency stopped");
        Intent tracking = new Intent(ServiceActions.stopPreciseTrackingAction)
                .setClass(this, LocationReportingService.class);
        startService(tracking);
        started = false;
    }
}
