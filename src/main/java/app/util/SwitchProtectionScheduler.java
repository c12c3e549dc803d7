/*
 * Persists and broadcasts the user-mode setting, and schedules a job that applies a chosen mode
 * when a protection period expires. scheduleSwitchProtection registers a ProtectionTask under a
 * fixed schedule ID. cancelSwitchProtection removes it by the same literal ID, so the two strings
 * must stay equal. When the job fires, setUserMode stores the mode with no expiration and two
 * events are posted.
 */
package app.util;

import android.os.Bundle;

import app.agent.NotificationActions;
import app.command.ComponentRegistry;
import notifications.NotificationService;
import app.schedule.Schedule;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;
import app.settings.BroadcastActions;
import app.settings.SettingsStorage;
import text.TextManager;

public class SwitchProtectionScheduler {

    private final SettingsStorage settings;
    private final NotificationService eventBus;
    private final ScheduleManager jobScheduler;
    private final ComponentRegistry modeController;
    private final TextManager config;

    public SwitchProtectionScheduler(SettingsStorage settings,
                                     NotificationService eventBus,
                                     ScheduleManager jobScheduler,
                                     ComponentRegistry modeController,
                                     TextManager config) {
        this.settings = settings;
        this.eventBus = eventBus;
        this.jobScheduler = jobScheduler;
        this.modeController = modeController;
        this.config = config;
    }

    public void cancelSwitchProtection() {
        jobScheduler.cancel("SCHEDULE_ID_SWITCH_PROTECTION");
    }

    public void scheduleSwitchProtection(final boolean enabled, long expiration) {
        long currentTimestamp = System.currentTimeMillis();

        // An expiration already in the past cancels any pending job instead of scheduling one. An
        // expiration equal to now still schedules.
        if (currentTimestamp > expiration) {
            cancelSwitchProtection();
            return;
        }

        Schedule turnOnUserModeSchedule = new ProtectionTask(expiration);
        jobScheduler.schedule(turnOnUserModeSchedule, new ScheduleListener() {
            @Override
            public void onSchedule() {
                // Zero is stored as the expiration because the protection period has just ended.
                // ACTION_SCHEDULE_UPDATE is posted after the mode change.
                setUserMode(enabled, 0);
                eventBus.post(NotificationActions.ACTION_SCHEDULE_UPDATE);
            }
            @Override
            public void onRemove() {
            }
        });
    }

    public void setUserMode(boolean enabled, long protectionExpiresAt) {
        // Settings are written before the APPLICATION_MODE_CHANGED broadcast, so receivers that
        // read settings see the new mode. The bundle carries the mode under the key user_mode.
        settings.setUserMode(enabled, protectionExpiresAt);

        Bundle extras = new Bundle(1);
        extras.putBoolean("user_mode", enabled);
        eventBus.postWithExtras(BroadcastActions.APPLICATION_MODE_CHANGED, extras);
    }

    /**
     * Reports the expiration as its next time whatever now is. hasNext turns false once now
     * reaches that time, so for an expiration 60000 ms ahead, hasNext is true for one minute.
     */
    private static class ProtectionTask implements Schedule {

        private final long expiresAt;

        public ProtectionTask(long expirationTime) {
            expiresAt = expirationTime;
        }

        @Override
        public String getId() {
            return "SCHEDULE_ID_SWITCH_PROTECTION";
        }

        @Override
        public long getNextTime(long now) {
            return expiresAt;
        }

        @Override
        public boolean hasNext(long now) {
            return expiresAt > now;
        }
    }
}
