package app.agent;

import android.os.Vibrator;

public class VibrationPlayer {

    private final Vibrator vibrator;
    private static final long SHORT_VIBRATION_PATTERN[] = {500, 200, 200, 200, 100, 100};
    private static final long LONG_VIBRATION_PATTERN[] = {100, 100, 100, 700, 700, 700, 100, 100, 100};

    public VibrationPlayer(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    public void vibrate() {
        vibrator.vibrate(SHORT_VIBRATION_PATTERN, -1);
    }
}
