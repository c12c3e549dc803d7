/*
 * Watches the Y axis of the gravity sensor, or of the accelerometer when no gravity sensor exists,
 * for a fast back-and-forth shake, then vibrates and opens the delayed emergency activity. There
 * are two detection paths. onSensorChanged counts confirmed sign flips of strong readings. A 100
 * ms handler poll turns averaged readings into a window of up to ten samples, which checkGesture
 * scans. The sensor callback fills the shared averager and the poll empties it. Nothing is
 * detected until start is called.
 */
package app.emergency;

import app.agent.VibrationPlayer;
import app.core2.AppLogger;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.jalvivex.mobivement.MobivementApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class EmergencyGestureDetector implements SensorEventListener {

    private final AppLogger logger;
    private final Context context;
    private final VibrationPlayer emergencyStarter;
    private final SensorManager sensorManager;
    private final PowerManager powerManager;
    private final Sensor sensor;
    private final RunningAverage averager;

    /**
     * Each tick moves the average of the readings gathered since the last tick into samples and
     * checks the window again. The message posts itself again every 100 ms whether or not data
     * arrived, so the loop runs until stop removes message 1.
     */
    private final Handler pollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (averager.getCount() > 0) {
                samples.add(averager.getAverage());
                averager.reset();

                // Keeps only the newest ten averages, one for each tick that had data.
                while (samples.size() > 10) {
                    samples.remove(0);
                }

                checkGesture();
            }

            pollHandler.sendEmptyMessageDelayed(1, 100);
            return true;
        }
    });

    private final List samples = new ArrayList();
    /**
     * lastFireSign is the sign of the last counted fire, and the next fire must have the opposite
     * sign. lastSign is the sign of the previous strong reading.
     */
    private boolean lastFireSign;
    private boolean lastSign;
    private boolean running;
    /**
     * Timestamps of recent fires, held to at most six by the queue capacity.
     */
    Queue fireTimes;

    public EmergencyGestureDetector(Context context, AppLogger logger, VibrationPlayer emergencyStarter) {
        lastFireSign = true;
        lastSign = true;
        this.fireTimes = new LinkedBlockingQueue(6);

        this.logger = logger;
        this.context = context;
        this.emergencyStarter = emergencyStarter;
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

        // Falls back to the accelerometer. sensor stays null when neither sensor exists, and start
        // checks for that.
        List<Sensor> gravitySensors = sensorManager.getSensorList(Sensor.TYPE_GRAVITY);

        if (!gravitySensors.isEmpty()) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        } else {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        averager = new RunningAverage();
    }

    /**
     * Registers with the sensor service and starts the 100 ms poll. Calling it again while running
     * changes nothing.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        if (sensor == null) {
            logger.logInfo("[EmergencyGestureDetector][start] - No gravity sensor or accelerometer");
            return;
        }
        // running records whether registration succeeded. After a failed registration the poll is
        // never scheduled, and a later start tries again.
        running = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        if (running) {
            pollHandler.sendEmptyMessageDelayed(1, 100);
        }
        logger.logDebug("[EmergencyGestureDetector][start] - Listening: %s", running);
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        sensorManager.unregisterListener(this);
        // Removing message 1 ends the poll loop, which would otherwise post itself forever.
        pollHandler.removeMessages(1);
        averager.reset();
        samples.clear();
        logger.logDebug("[EmergencyGestureDetector][stop] - Stopped");
    }

    public boolean isRunning() {
        return running;
    }

    // Counts sign changes of the averaged samples; a 3/2 alternation is the gesture.
    private void checkGesture() {
        int pushes = 0;
        int drags = 0;

        if ((double)this.samples.get(0) > 0.0D) {
            ++pushes;
        } else {
            ++drags;
        }

        for (int i = 1; i < this.samples.size(); ++i) {
            if ((double)this.samples.get(i) > 0.0D && (double)this.samples.get(i - 1) < 0.0D) {
                ++pushes;
            } else if ((double)this.samples.get(i) < 0.0D && (double)this.samples.get(i - 1) > 0.0D) {
                ++drags;
            }
        }

        // Example with samples +,-,+,-,+: the first + counts one push, then drag, push, drag,
        // push, giving 3 pushes and 2 drags, so it triggers. Clearing samples and the averager
        // stops the same window from triggering again on the next tick.
        if (pushes == 3 && drags == 2 || pushes == 2 && drags == 3) {
            this.samples.clear();
            this.averager.reset();
            this.triggerEmergency();
        }
    }

    private void triggerEmergency() {
        // A gesture seen while the screen is off is only logged; the settings check is never
        // reached.
        if (!powerManager.isScreenOn()) {
            this.logger.logVerbose("[%s] Detected emergency gesture, but screen is off", this.getClass().getSimpleName());
            return;
        }

        this.logger.logVerbose("[%s] Detected emergency gesture", this.getClass().getSimpleName());

        if (MobivementApplication.getMobivementContext().getSettings().isEmergencyGestureEnabled()) {
            emergencyStarter.vibrate();
            context.startActivity(EmergencyIntents.startEmergencyDelayedIntent);
        } else {
            this.logger.logVerbose("[%s] Emergency gesture disabled in settings", this.getClass().getSimpleName());
        }
    }

    /**
     * True exactly when the two signs differ (exclusive or). For example, true and false gives
     * true, while true and true gives false.
     */
    public static boolean isSignChange(boolean lastSign, boolean currentSign) {
        return (lastSign || currentSign) && (!lastSign || !currentSign);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only Y readings stronger than 7 count. A weaker reading resets the averager, so the next
        // poll tick drops partial data.
        if ((double)Math.abs(event.values[1]) > 7.0D) {
            averager.add(event.values[1]);
            boolean sameSign = event.values[1] > 0.0D;
            // A flip counts only once a second reading of the same sign confirms it. A single
            // differing reading just updates lastSign.
            if (sameSign == lastSign) {
                if (!isSignChange(lastFireSign, sameSign)) {
                    return;
                }

                lastFireSign = sameSign;
                logger.logDebug("[Sensor] Fire [%s, %s, %s]", event.values[0], event.values[1], event.values[2]);

                Date fireTime = new Date();
                // When six fires are stored, the oldest is removed and compared with now. If it is
                // less than 10000 ms old, seven alternating fires happened within ten seconds, so
                // the history is cleared and the emergency triggered. The current fire is still
                // queued afterward.
                if (fireTimes.size() == 6) {
                    Date firstFireTime = (Date) fireTimes.poll();

                    if (fireTime.getTime() - firstFireTime.getTime() < 10000L) {
                        fireTimes.clear();
                        triggerEmergency();
                    }
                }

                fireTimes.offer(fireTime);
            } else {
                lastSign = sameSign;
            }
        } else {
            this.averager.reset();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
