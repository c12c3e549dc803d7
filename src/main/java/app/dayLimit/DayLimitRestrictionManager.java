/*
 * Tracks the seconds of app usage spent today against a per-weekday allowance and schedules a
 * timeout for when the allowance runs out. Usage lives in memory (usageSeconds, remainderMillis,
 * currentDay) and is persisted after each change, both as a serialized DailyUsageState and as
 * legacy day and seconds keys. Every public entry point first runs checkDayChange, so a date
 * change resets usage before it is read or added to. The allowance comes from the policy
 * provider's Result as a weekday-indexed IntArrayLookup plus today's bonus seconds. Until start
 * applies a policy it stays at a full day, which means no limit. Public methods synchronize on the
 * instance, and the timer task takes the same monitor.
 */
package app.dayLimit;

import android.content.Context;
import android.os.Bundle;

import java.util.Calendar;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import notifications.NotificationListener;
import notifications.NotificationService;
import app.result.Result;
import app.schedule.Schedule;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;
import storage.AppUsageStorage;
import storage.SettingsStore;

public class DayLimitRestrictionManager implements NotificationListener {

    /**
     * As an allowance, this exact value means no limit: isAllowed, getOutstandingTimeInSeconds and
     * hasNext each test for it.
     */
    private static final int FULL_DAY_IN_SECONDS = 86400;
    /**
     * Largest amount, five minutes, by which a legacy stored usage may exceed the usage recovered
     * from app storage and still be kept during migration.
     */
    private static final int MAXIMUM_DAILY_USAGE_DIVERGENCE_IN_SECONDS = 300;

    private final Context context;
    private final AppLogger logger;
    private final SettingsStore settings;
    private final AppUsageStorage usageStorage;
    private final ScheduleManager scheduleManager;
    private final NotificationService notificationService;
    private final DailyLimitPolicyProvider policyProvider;
    private final BonusTimeStore bonusTimeStore;
    /**
     * -1 means today's usage has not been loaded yet; checkDayChange then reads it from settings
     * instead of trusting memory.
     */
    private int usageSeconds = -1;
    /**
     * Starts at a full day, meaning no limit, until updateAllowedTime applies a policy.
     */
    private int allowedTodaySeconds = FULL_DAY_IN_SECONDS;
    /**
     * Milliseconds below one second that are not yet counted in usageSeconds; always 0..999.
     */
    private int remainderMillis;
    /**
     * yyyyMMdd key of the day the in-memory usage belongs to.
     */
    private int currentDay;

    public DayLimitRestrictionManager(Context context,
                                      SettingsStore settings,
                                      AppUsageStorage usageStorage,
                                      ScheduleManager scheduleManager,
                                      DailyLimitPolicyProvider policyProvider,
                                      AppLogger logger,
                                      BonusTimeStore bonusTimeStore,
                                      NotificationService notificationService) {
        this.context = context;
        this.settings = settings;
        this.usageStorage = usageStorage;
        this.scheduleManager = scheduleManager;
        this.policyProvider = policyProvider;
        this.logger = logger;
        this.bonusTimeStore = bonusTimeStore;
        this.notificationService = notificationService;
    }

    /**
     * Mirrors the day of year and the usage seconds into the legacy keys that migrateLegacyState
     * reads.
     */
    private void saveDailyState(Calendar calendar) {
        settings.putString("CURRENT_DAY_OF_YEAR", Integer.toString(calendar.get(Calendar.DAY_OF_YEAR)));
        settings.putInt("CURRENT_DAY_USAGE_IN_SECONDS", usageSeconds);
    }

    private void refreshUsageState(String trigger) {
        checkDayChange(trigger, getCalendar());
    }

    /**
     * Handles three cases. If usage is loaded for today, it does nothing. If it is loaded but the
     * day has changed, it resets usage to zero and recomputes the allowance. If nothing is loaded,
     * it restores the persisted state, resets when that state is from another date, or migrates
     * from the legacy keys when there is no valid state.
     */
    private void checkDayChange(String trigger, Calendar calendar) {
        final int today = DailyUsageState.dayKey(calendar);

        if (usageSeconds != -1 && currentDay == today) {
            return;
        }

        if (usageSeconds != -1 && currentDay != today) {
            logger.logVerbose(
                    "[%s] Daily usage date changed in memory. trigger=%s previousDate=%s today=%s previousUsage=%s",
                    getClass().getCanonicalName(), trigger, currentDay, today, usageSeconds);
            resetUsage("dateChanged:" + trigger, calendar);
            // The allowance depends on the weekday and on the date the bonus was granted, so it is
            // recomputed for the new day.
            updateAllowedTime((Result) policyProvider.get(), calendar);
            return;
        }

        final DailyUsageState state =
                DailyUsageState.parse(
                        settings.getString("CURRENT_DAY_USAGE_STATE"));

        if (state != null) {
            if (state.date == today) {
                currentDay = today;
                usageSeconds = state.usageSeconds;
                remainderMillis = state.remainderMillis;
                // Rewrites the legacy keys from the loaded state so that they match the current
                // day.
                saveDailyState(calendar);
                return;
            }

            logger.logVerbose(
                    "[%s] Stored daily usage belongs to another date. trigger=%s storedDate=%s today=%s storedUsage=%s",
                    getClass().getCanonicalName(), trigger, state.date, today, state.usageSeconds);
            // Stored usage from an earlier date is discarded, and today starts at zero.
            resetUsage("storedDateChanged:" + trigger, calendar);
            return;
        }

        // There is no parseable state (the key is missing or a value is invalid), so usage is
        // rebuilt from the legacy keys and app storage.
        migrateLegacyState(calendar, trigger);
    }

    /**
     * Returns today's total seconds from app usage storage. Any runtime failure is logged and
     * counted as 0 so that migration can still proceed.
     */
    private int loadRecoveredUsage(String trigger) {
        try {
            return usageStorage.getTodayTotalSeconds();
        } catch (RuntimeException e) {
            logger.logInfo("[%s] Failed to recover daily usage from app storage. trigger=%s error=%s: %s",
                    getClass().getCanonicalName(),
                    trigger,
                    e.getClass().getSimpleName(),
                    e.getMessage());
            return 0;
        }
    }

    private void migrateLegacyState(Calendar calendar, String trigger) {
        final int today = DailyUsageState.dayKey(calendar);
        final int legacyDay = settings.getInt("CURRENT_DAY_OF_YEAR");
        final int legacyUsage =
                settings.getInt("CURRENT_DAY_USAGE_IN_SECONDS");
        final int recoveredUsage = loadRecoveredUsage(trigger);
        final int todayDay = calendar.get(Calendar.DAY_OF_YEAR);

        // The legacy value is trusted only if it is from today and close to the recovered usage.
        final int migratedUsage;
        if (legacyDay == todayDay
                && legacyUsage > recoveredUsage
                && legacyUsage <= recoveredUsage + MAXIMUM_DAILY_USAGE_DIVERGENCE_IN_SECONDS) {
            migratedUsage = legacyUsage;
        } else {
            migratedUsage = recoveredUsage;
            if (legacyUsage > recoveredUsage + MAXIMUM_DAILY_USAGE_DIVERGENCE_IN_SECONDS) {
                logger.logWarning(
                        "[%s] Ignoring inconsistent legacy daily usage during migration. trigger=%s legacyDay=%s todayDay=%s legacyUsage=%s recoveredUsage=%s",
                        getClass().getCanonicalName(),
                        trigger,
                        legacyDay,
                        todayDay,
                        legacyUsage,
                        recoveredUsage);
            }
        }

        currentDay = today;
        usageSeconds = migratedUsage;
        // remainderMillis keeps its current value; the new state is written at once, so the next
        // call loads it instead of migrating again.
        persistUsageState(calendar);

        // When neither source holds any usage, nothing is logged.
        if (legacyUsage != 0 || recoveredUsage != 0) {
            logger.logVerbose(
                    "[%s] Migrated daily usage state. trigger=%s date=%s legacyDay=%s legacyUsage=%s recoveredUsage=%s migratedUsage=%s",
                    getClass().getCanonicalName(),
                    trigger,
                    today,
                    legacyDay,
                    legacyUsage,
                    recoveredUsage,
                    migratedUsage);
        }
    }

    /**
     * Re-derives currentDay from the calendar, then writes both the serialized state and the
     * legacy keys. Every change to usage ends with this call.
     */
    private void persistUsageState(Calendar calendar) {
        currentDay = DailyUsageState.dayKey(calendar);
        final DailyUsageState state =
                new DailyUsageState(currentDay, usageSeconds, remainderMillis);
        settings.putString("CURRENT_DAY_USAGE_STATE", state.serialize());
        saveDailyState(calendar);
    }

    private void refreshAllowance(Result result) {
        updateAllowedTime(result, getCalendar());
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives an index from 0 to 6 into
     * the policy array. Example: a policy value of 3600 for today with a 600-second bonus allows
     * 4200. A value of 0 or at least 86400 means no limit, and the bonus is not added. The Result
     * value must be an IntArrayLookup, or the cast throws. screenTimeUpdated is posted in every
     * case.
     */
    private void updateAllowedTime(Result result, Calendar calendar) {
        if (result.hasValue()) {
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            final int bonusTime = bonusTimeStore.getBonusSeconds();
            final int allowedForDay = ((IntArrayLookup) result.getValue()).get(dayOfWeek);
            if ((allowedForDay > 0) && (allowedForDay < FULL_DAY_IN_SECONDS)) {
                allowedTodaySeconds = allowedForDay + bonusTime;
            } else {
                allowedTodaySeconds = FULL_DAY_IN_SECONDS;
            }
        } else {
            allowedTodaySeconds = FULL_DAY_IN_SECONDS;
        }

        notificationService.postNotification(BroadcastActions.screenTimeUpdated);
    }

    private void resetUsage(String trigger, Calendar calendar) {
        // A usage of -1, meaning it was never loaded, is logged as 0.
        final int usageSecondsPrev = (usageSeconds == -1) ? 0 : usageSeconds;

        logger.logDebug("[%s] Resetting current usage. Previous usage: %s",
                getClass().getCanonicalName(),
                usageSecondsPrev);

        this.usageSeconds = 0;
        this.remainderMillis = 0;
        currentDay = DailyUsageState.dayKey(calendar);
        persistUsageState(calendar);
        logger.logVerbose("[%s] Daily usage reset. trigger=%s date=%s previousUsage=%s",
                getClass().getCanonicalName(),
                trigger,
                currentDay,
                usageSecondsPrev);
    }

    /**
     * Loads today's usage, then reads the policy and computes the allowance. The timeout is
     * scheduled only when the policy has a value; otherwise the allowance stays at a full day.
     */
    public synchronized void start() {
        logger.logDebug("[DayLimitRestrictionManager] start");

        refreshUsageState("start");
        final Result policyResult = (Result) policyProvider.get();
        refreshAllowance(policyResult);

        if (policyResult.hasValue()) {
            scheduleManager.schedule(new TimeoutTimerTask(), new TimeoutScheduleListener());
        }
    }

    public synchronized void cancelTimeout() {
        // Uses the same id that TimeoutTimerTask reports, so this cancels that task.
        scheduleManager.cancel("Timeout_Timer_Id");
    }

    /**
     * Example: with a 700 ms remainder, 1800 ms spent gives 2500 ms in total, so 2 seconds are
     * added and 500 ms are carried. With a 300 ms remainder, 200 ms spent adds 0 seconds and
     * leaves 500 ms. That is persisted, but nothing is logged or rescheduled.
     */
    public synchronized void addSpentTime(long spentTimeInMillis) {
        if (spentTimeInMillis < 0) {
            logger.logInfo("[%s] Negative spent time received.", getClass().getCanonicalName());
            return;
        }

        final Calendar calendar = getCalendar();
        checkDayChange("updateAppUsage", calendar);

        // Milliseconds below a whole second are carried over to the next call.
        final long totalElapsedMillis = remainderMillis + spentTimeInMillis;
        // Both the seconds and the new total are computed in long and capped at Integer.MAX_VALUE,
        // so usage never wraps negative.
        final int secondsSpent = (int) Math.min(Integer.MAX_VALUE, totalElapsedMillis / 1000L);
        final long updatedUsage =
                Math.min(Integer.MAX_VALUE, (long) usageSeconds + secondsSpent);
        usageSeconds = (int) updatedUsage;
        remainderMillis = (int) (totalElapsedMillis % 1000L);
        // Persisted even when no whole second is added, so the carried milliseconds survive a
        // restart.
        persistUsageState(calendar);

        if (secondsSpent == 0) {
            return;
        }

        logger.logDebug("[%s] Added %s, current usage %s, allowed today %s",
                getClass().getCanonicalName(),
                secondsSpent,
                usageSeconds,
                allowedTodaySeconds);

        // Rescheduling recomputes the timeout deadline from the new usage.
        scheduleManager.schedule(new TimeoutTimerTask(), new TimeoutScheduleListener());
        notificationService.postNotification(BroadcastActions.screenTimeUpdated);
    }

    /**
     * Makes usage equal to the allowance, so the outstanding time becomes 0 and isAllowed turns
     * false. If the allowance is a full day, isAllowed still returns true.
     */
    public synchronized void zeroOutRemainingTime() {
        final Calendar calendar = getCalendar();
        checkDayChange("zeroRemainingTime", calendar);
        usageSeconds = allowedTodaySeconds;
        remainderMillis = 0;
        persistUsageState(calendar);
        notificationService.postNotification(BroadcastActions.screenTimeUpdated);
    }

    public synchronized int getAllowedTodayInSeconds() {
        refreshUsageState("getAllowedTodayInSeconds");
        return allowedTodaySeconds;
    }

    /**
     * Every date and weekday computation here reads the time through this overridable method.
     */
    protected Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public synchronized int getCurrentUsageInSeconds() {
        refreshUsageState("getCurrentUsageInSeconds");
        return usageSeconds;
    }

    /**
     * A full-day allowance returns 86400 whatever the usage. Otherwise it returns the allowance
     * minus usage, floored at 0. Example: 3600 allowed and 4000 used gives 0.
     */
    public synchronized int getOutstandingTimeInSeconds() {
        refreshUsageState("getOutstandingTimeInSeconds");
        // The nested synchronized call re-enters the monitor this thread already holds.
        final int currentUsage = getCurrentUsageInSeconds();
        if (allowedTodaySeconds == FULL_DAY_IN_SECONDS) {
            return FULL_DAY_IN_SECONDS;
        }

        final int outstandingTime = Math.max(0, allowedTodaySeconds - currentUsage);
        logger.logDebug("[%s] Outstanding time: %s (allowedToday=%s, currentUsage=%s)",
                getClass().getCanonicalName(),
                outstandingTime,
                allowedTodaySeconds,
                currentUsage);
        return outstandingTime;
    }

    @Override
    public synchronized void onNotification(String action, Bundle extra) {
        // The limits read before are dropped: a new device state or a new day may bring others.
        policyProvider.onDailyReset();
        // At midnight the usage is refreshed first. start reloads the policy and reschedules the
        // timeout, so new limits take effect without waiting for the next usage.
        if (BroadcastActions.midnight.equals(action)) {
            refreshUsageState("midnight");
        }
        start();
    }

    /**
     * The allowance must be strictly greater than usage; at 3600 allowed and 3600 used, the result
     * is false.
     */
    public synchronized boolean isAllowed() {
        refreshUsageState("isAllowed");
        final int currentUsage = getCurrentUsageInSeconds();
        final boolean result = allowedTodaySeconds == FULL_DAY_IN_SECONDS || allowedTodaySeconds > currentUsage;

        logger.logDebug("[%s] isAllowed=%s (allowedToday=%s, currentUsage=%s)",
                getClass().getCanonicalName(),
                result,
                allowedTodaySeconds,
                currentUsage);

        return result;
    }

    /**
     * Schedule handed to scheduleManager. Its id lets cancelTimeout remove it, and hasNext stops
     * it once the limit is reached.
     */
    private class TimeoutTimerTask implements Schedule {

        @Override
        public String getId() {
            return "Timeout_Timer_Id";
        }

        @Override
        public long getNextTime(long now) {
            // Holds the manager's monitor so that the synchronized methods cannot change the
            // fields read below during the computation.
            synchronized (DayLimitRestrictionManager.this) {
                refreshUsageState("timeoutSchedule");
                // Fires two seconds after the remaining allowance runs out.
                long timeOut =
                        now
                                + (allowedTodaySeconds - usageSeconds) * 1000L
                                - remainderMillis
                                + 2000L;

                return timeOut;
            }
        }

        @Override
        public boolean hasNext(long now) {
            // Keeps scheduling only while a real limit exists and usage is still below it.
            return isAllowed() && allowedTodaySeconds != FULL_DAY_IN_SECONDS;
        }

    }

    /**
     * When the timeout fires it sends foregroundAppScheduleTimedOut; removal needs no cleanup.
     */
    private class TimeoutScheduleListener implements ScheduleListener {

        @Override
        public void onSchedule() {
            logger.logDebug("[DayLimitRestrictionManager][TimeoutScheduleListener] onSchedule");
            notificationService.sendNotification(BroadcastActions.foregroundAppScheduleTimedOut);
        }

        @Override
        public void onRemove() {
        }

    }

}
