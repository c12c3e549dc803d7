package app.agent;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import app.core2.AppLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceSoundManager {
    private final Context context;
    private final AppLogger logger;
    private final AudioManager audioManager;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public DeviceSoundManager(Context context, AppLogger logger, AudioManager audioManager) {
        this.context = context;
        this.logger = logger;
        this.audioManager = audioManager;
    }

    public void playSound(final int ringtoneDuration) {
        this.logger.logDebug("[DeviceSoundManager][playSound] for %d seconds", ringtoneDuration);
        
        try {
            //set up ringtone
            Uri ringToneUri = RingtoneManager
                                  .getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (ringToneUri == null) {
                //if no alarm tone, use ringtone
                ringToneUri = RingtoneManager
                                  .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                
                if (ringToneUri == null) {
                    //if no ringtone, use notification
                    ringToneUri = RingtoneManager
                                      .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
            }

            if (ringToneUri != null) {
                final Ringtone ringTone = RingtoneManager.getRingtone(context, ringToneUri);

                if (ringTone != null) {
                    //record current volume and ringer mode
                    final int streamId = ringTone.getStreamType();
                    final int oldVolume = audioManager.getStreamVolume(streamId);
                    final int oldRingerMode = audioManager.getRingerMode();
                    
                    //set volume to max
                    int maxVolume = audioManager.getStreamMaxVolume(streamId);
                    audioManager.setStreamVolume(streamId, maxVolume, 0);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    ringTone.play();

                    Runnable finishTask = new Runnable() {
                        @Override
                        public void run() {
                            ringTone.stop();
                            audioManager.setStreamVolume(streamId, oldVolume, 0);
                            audioManager.setRingerMode(oldRingerMode);
                            logger.logDebug("[DeviceSoundManager][playSound] stopped ringing");
                        }
                    };
                    scheduler.schedule(finishTask, ringtoneDuration, TimeUnit.SECONDS);
                }
            }
        } catch (Exception e) {
            logger.logInfo(e.getMessage());
        }
    }
}
