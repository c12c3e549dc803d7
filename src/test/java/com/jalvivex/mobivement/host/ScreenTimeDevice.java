package com.jalvivex.mobivement.host;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jalvivex.mobivement.MobivementApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import app.control.RestrictionService;
import app.core.BroadcastActions;
import app.dayLimit.DayLimitRestrictionManager;

/**
 * The child's device as screen time sees it: the parent's limits and time table reach it by a
 * check-in, apps come to the front as the accessibility service reports them, and the jobs the
 * app queued on WorkManager run when the test says their time has come.
 */
public final class ScreenTimeDevice {

    public static final int DAILY_LIMIT = 10125;
    public static final int TIME_TABLE = 10120;

    private ScreenTimeDevice() {
    }

    /** The same number of seconds for each day of the week. */
    public static JSONObject dailyLimit(int seconds) throws Exception {
        final JSONArray limits = new JSONArray();
        for (int day = 0; day < 7; day++) {
            limits.put(seconds);
        }
        return new JSONObject().put("Limits", limits);
    }

    /** One blocked interval of half-hour slots, both ends included, on every day. */
    public static JSONObject timeTable(int startSlot, int endSlot) throws Exception {
        final JSONArray days = new JSONArray();
        for (int day = 0; day < 7; day++) {
            days.put(true);
        }
        return new JSONObject().put("Intervals", new JSONArray()
                .put(new JSONObject().put("Start", startSlot).put("End", endSlot).put("DaysFlags", days)));
    }

    /** The parent sets the policy and the child checks in and applies it. */
    public static void applyAndCheckIn(PolicyServerHelper family, int type, long token, JSONObject properties) throws Exception {
        family.applyPolicy(type, token, properties);
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();
    }

    /** The accessibility service reports a new app in front. */
    public static void foreground(String packageName) {
        final Bundle extras = new Bundle();
        extras.putString(BroadcastActions.foregroundAppChangedExtra, packageName);
        MobivementApplication.getMobivementContext().getNotificationService()
                .sendNotification(BroadcastActions.foregroundAppChanged, extras);
        ShadowLooper.idleMainLooper();
    }

    /** The job queued under this unique name runs now, and what it posts is delivered. */
    public static void runQueued(String uniqueName) throws Exception {
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runQueuedWork(uniqueName));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The job queued under this unique name has run: WorkManager may start a job without delay by
     * itself, else it runs now.
     */
    public static void awaitOrRun(String uniqueName) throws Exception {
        final WorkManager workManager = WorkManager.getInstance(MobivementApplication.getInstance());
        PolicyServerHelper.waitFor(() -> !infos(workManager, uniqueName).isEmpty());
        if (infos(workManager, uniqueName).stream().anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED)) {
            runQueued(uniqueName);
        }
    }

    private static List<WorkInfo> infos(WorkManager workManager, String uniqueName) {
        try {
            return workManager.getWorkInfosForUniqueWork(uniqueName).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static RestrictionService engine() {
        return MobivementApplication.getMobivementContext().getApplicationControlManager();
    }

    /** The blocking engine covers the app in front with the block screen. */
    public static boolean blockScreenShown() {
        return Boolean.TRUE.equals(engine().getStatusMap().get("blockScreenShown"));
    }

    public static DayLimitRestrictionManager dayLimit() {
        return MobivementApplication.getMobivementContext().getDayLimitRestrictionManager();
    }
}
