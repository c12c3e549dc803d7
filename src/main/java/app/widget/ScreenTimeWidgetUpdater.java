/*
 * Redraws every placed screen-time home-screen widget whenever any notification arrives. On API 31
 * and later each widget gets a size-keyed map of compact and standard views, and the host picks
 * one. Earlier versions get a single layout chosen from the widget's reported minimum size.
 * buildViews checks states in a fixed priority: inactive status, non-user mode, extra flag set,
 * time-table block, and last today's usage against the daily limit. Every state fills the same
 * three text views and the content description through bindText. Only the usage state shows the
 * progress container.
 */
package app.widget;

import com.jalvivex.mobivement.ui.reports.ui.DurationFormatter;

import app.result.Result;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.SizeF;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import app.dayLimit.DayLimitRestrictionManager;
import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.TimeTablePolicyModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DateTextFormatter;
import com.jalvivex.mobivement.widget.ScreenTimeWidget;

import notifications.NotificationListener;

import java.util.HashMap;
import java.util.Map;

public class ScreenTimeWidgetUpdater implements NotificationListener {
    /**
     * Selects both the layout resource and the short or long variant of each message string.
     */
    private enum WidgetSize {
        COMPACT,
        STANDARD
    }

    private final Context context;
    private final AppWidgetManager appWidgetManager;
    private final DayLimitRestrictionManager screenTimeModel;
    private final TimeTablePolicyProvider timeTablePolicy;
    private final EditableSettingsStorage settings;
    private final AppLogger logger;

    public ScreenTimeWidgetUpdater(
            Context context,
            AppWidgetManager appWidgetManager,
            DayLimitRestrictionManager screenTimeModel,
            TimeTablePolicyProvider timeTablePolicy,
            EditableSettingsStorage settings,
            AppLogger logger) {
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.screenTimeModel = screenTimeModel;
        this.timeTablePolicy = timeTablePolicy;
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public void onNotification(String action, Bundle data) {
        // The action and data are ignored, so any notification this listener receives triggers a
        // full refresh.
        updateAllWidgets();
    }

    private void updateAllWidgets() {
        ComponentName componentName = new ComponentName(context, ScreenTimeWidget.class);
        // Returns the ids of every placed ScreenTimeWidget. An empty array means nothing is
        // updated.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

        for (int widgetId : appWidgetIds) {
            updateWidget(widgetId);
        }
    }

    private void updateWidget(int widgetId) {
        // On API 31 and later one RemoteViews carries both sizes and the host chooses between
        // them. Older versions get one layout picked through sizeFor.
        RemoteViews widgetViews = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                ? buildMultiSizeViews(widgetId)
                : buildViews(widgetId, sizeFor(widgetId));

        appWidgetManager.updateAppWidget(widgetId, widgetViews);
    }

    @RequiresApi(31)
    private RemoteViews buildMultiSizeViews(int widgetId) {
        Map<SizeF, RemoteViews> viewsMap = new HashMap<>();

        // Keys are sizes in dp, and the host uses the largest entry that fits the widget. These
        // thresholds match the 180 by 100 boundary in sizeFor.
        viewsMap.put(new SizeF(120f, 72f), buildViews(widgetId, WidgetSize.COMPACT));
        viewsMap.put(new SizeF(180f, 100f), buildViews(widgetId, WidgetSize.STANDARD));

        return WidgetViews.create(viewsMap);
    }

    private RemoteViews buildViews(int widgetId, WidgetSize size) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutFor(size));
        // The click intent is set before any early return, so the widget opens on tap in every
        // state.
        remoteViews.setOnClickPendingIntent(R.id.widget_root, createClickIntent(widgetId));

        // The checks run in priority order and the first match wins. For example, an inactive
        // status hides everything else, even an active time-table block.
        if (!settings.isStatusActive()) {
            showMessage(remoteViews, context.getString(R.string.widget_message_inactive));
            return remoteViews;
        }

        if (!settings.isUserMode()) {
            showMessage(
                    remoteViews,
                    context.getString(size == WidgetSize.COMPACT
                            ? R.string.widget_message_device_owner_compact
                            : R.string.widget_message_device_owner));
            return remoteViews;
        }

        // With the extra flag set, the bottom line shows the blocked-until timestamp from settings
        // instead of a hint.
        if (settings.isExtraFlagSet()) {
            showStatus(
                    remoteViews,
                    context.getString(R.string.widget_status_title),
                    context.getString(size == WidgetSize.COMPACT
                            ? R.string.widget_message_tampering_detected_compact
                            : R.string.widget_message_tampering_detected),
                    DateTextFormatter.formatTimestamp(context, settings.getTimeBlockedUntil())
            );
            return remoteViews;
        }

        // The bottom line shows when the time table next allows use, or a generic description if
        // no time table is available.
        if (isBlockedNow()) {
            showStatus(
                    remoteViews,
                    context.getString(R.string.widget_status_title),
                    context.getString(size == WidgetSize.COMPACT
                            ? R.string.widget_message_internet_blocked_compact
                            : R.string.widget_message_internet_blocked),
                    closestAllowedTimeText()
            );
            return remoteViews;
        }

        bindUsage(remoteViews, size);
        return remoteViews;
    }

    private int layoutFor(WidgetSize size) {
        return size == WidgetSize.COMPACT
                ? R.layout.widget_screen_time_small
                : R.layout.widget_screen_time;
    }

    private PendingIntent createClickIntent(int widgetId) {
        Intent intent = new Intent(context, ScreenTimeWidget.class)
                .setAction("com.jalvivex.mobilement.WIDGET_CLICK")
                .setPackage(context.getPackageName());

        // Using widgetId as the request code keeps one distinct PendingIntent per widget.
        // FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require.
        return PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * A plain message state: the generic title, the message in the large time slot, and a
     * tap-to-open hint as the bottom line.
     */
    private void showMessage(RemoteViews remoteViews, CharSequence message) {
        showStatus(
                remoteViews,
                context.getString(R.string.widget_status_title),
                message,
                context.getString(R.string.widget_click_to_open_hint));
    }

    private void showStatus(
            RemoteViews remoteViews,
            CharSequence label,
            CharSequence title,
            CharSequence text) {
        bindText(remoteViews, label, title, text);
        // Status states always hide the progress container.
        setLayoutStyle(remoteViews, false);
    }

    private void bindUsage(RemoteViews remoteViews, WidgetSize size) {
        // Negative usage is clamped to 0. The total and remaining values are not clamped here.
        int timeUsedSec = Math.max(0, screenTimeModel.getCurrentUsageInSeconds());
        int timeTotalSec = screenTimeModel.getAllowedTodayInSeconds();
        int timeRemainingSec = screenTimeModel.getOutstandingTimeInSeconds();

        CharSequence timeUsed = DurationFormatter.format(context, timeUsedSec);

        // A full day (86400 s) in either value means there is no limit
        if (timeTotalSec == 86400 || timeRemainingSec == 86400) {
            // Compact shows the generic title and the used time in whole rounded-up minutes.
            // Standard shows the screen-time title and the DurationFormatter text.
            showStatus(
                    remoteViews,
                    context.getString(size == WidgetSize.COMPACT
                            ? R.string.widget_status_title
                            : R.string.screen_time),
                    context.getString(size == WidgetSize.COMPACT
                            ? R.string.widget_message_no_limit_compact
                            : R.string.screen_time_no_limit),
                    size == WidgetSize.COMPACT
                            ? context.getString(R.string.widget_usage_today, formatMinutes(timeUsedSec))
                            : context.getString(
                            R.string.screen_time_used_format, timeUsed)
            );
            return;
        }

        // A negative remaining time is logged and treated as 0, which selects the no-time-left
        // strings below.
        if (timeRemainingSec < 0) {
            logger.logInfo("[ScreenTimeWidgetManager] Unexpected remaining screen time: %s", timeRemainingSec);
            timeRemainingSec = 0;
        }

        CharSequence title;
        CharSequence time;
        CharSequence text;

        // Compact text uses formatMinutes, which rounds up. For example, 90 s remaining shows as 2
        // minutes.
        if (size == WidgetSize.COMPACT) {
            title = context.getString(timeRemainingSec == 0
                    ? R.string.widget_status_title
                    : R.string.widget_remaining_until_blocked);

            time = timeRemainingSec == 0
                    ? context.getString(R.string.widget_no_time_remaining_short)
                    : formatMinutes(timeRemainingSec);

            text = context.getString(R.string.widget_usage_today, formatMinutes(timeUsedSec));
        } else {
            title = context.getString(R.string.screen_time);

            // The total is clamped to at least 0 before formatting, so a negative limit shows as
            // zero.
            CharSequence timeTotal = DurationFormatter.format(context, Math.max(0, timeTotalSec));

            time = timeRemainingSec == 0
                    ? context.getString(R.string.no_more_time)
                    : context.getString(R.string.screen_time_remaining_format, formatDuration(timeRemainingSec));

            text = context.getString(
                    R.string.used_from_day_format,
                    timeUsed,
                    timeTotal);
        }

        bindText(remoteViews, title, time, text);

        // When no time remains, the determinate bar is hidden and the indicator view is shown.
        // Whichever view is visible receives the progress values.
        boolean restrictionAlmostOver = timeRemainingSec == 0;
        setLayoutStyle(remoteViews, true);

        // A max of at least 1 avoids a zero-range bar, and used is capped at the total. For
        // example, 5400 s used of 3600 allowed draws 3600/3600, a full bar.
        int totalTicks = Math.max(1, timeTotalSec);
        int usedTicks = Math.min(timeUsedSec, totalTicks);

        remoteViews.setViewVisibility(R.id.widget_progress_bar, restrictionAlmostOver ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_progress_indicator, restrictionAlmostOver ? View.VISIBLE : View.GONE);
        remoteViews.setProgressBar(
                restrictionAlmostOver ? R.id.widget_progress_indicator : R.id.widget_progress_bar,
                totalTicks,
                usedTicks,
                false);
    }

    private void bindText(
            RemoteViews remoteViews,
            CharSequence label,
            CharSequence title,
            CharSequence text) {
        remoteViews.setTextViewText(R.id.widget_title, label);
        remoteViews.setTextViewText(R.id.widget_time, title);
        remoteViews.setTextViewText(R.id.widget_text, text);
        // The content description joins all three texts, so accessibility services read the whole
        // widget state as one phrase.
        remoteViews.setContentDescription(
                R.id.widget_root,
                context.getString(R.string.widget_content_description, label, title, text));
    }

    private void setLayoutStyle(RemoteViews remoteViews, boolean showProgress) {
        // setGravity is applied by method name on the content container, as RemoteViews requires.
        remoteViews.setInt(R.id.widget_root_content, "setGravity", Gravity.CENTER_VERTICAL);
        remoteViews.setViewVisibility(R.id.widget_progress_container, showProgress ? View.VISIBLE : View.GONE);
    }

    private WidgetSize sizeFor(int widgetId) {
        Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);
        int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

        // A size of 0 means the option is absent and does not count as small. For example, 0 by 90
        // gives compact, while 200 by 110 gives standard.
        boolean isSmall = (minWidth > 0 && minWidth < 180) || (minHeight > 0 && minHeight < 100);
        return isSmall ? WidgetSize.COMPACT : WidgetSize.STANDARD;
    }

    private CharSequence closestAllowedTimeText() {
        Result<TimeTablePolicyModel> result = timeTablePolicy.get();
        if (result.hasValue()) {
            return DateTextFormatter.formatTimestamp(context, result.getValue().getClosestAllowedTime());
        }

        // This fallback is used when the time-table provider has no value.
        return context.getString(R.string.time_table_block_internet_description);
    }

    private boolean isBlockedNow() {
        DeviceStatusModel deviceStatus = settings.getDeviceState().getStatus();
        // Only licensed or trial devices count as blocked. The block also requires that time is
        // not currently allowed, that the extra flag is clear and that the time table reports now
        // as blocked.
        boolean isStatusAllowed = deviceStatus.isLicensed() || deviceStatus.isInTrial();
        Result<TimeTablePolicyModel> timeTable = timeTablePolicy.get();

        return isStatusAllowed
                && !settings.isTimeAllowed()
                && !settings.isExtraFlagSet()
                && timeTable.hasValue()
                && timeTable.getValue().isNowBlocked();
    }

    private String formatMinutes(int seconds) {
        // Rounds up to whole minutes, and any positive input gives at least 1 minute. For example,
        // 61 s gives 2 minutes, 3600 s gives the hours-only string with 1, 3660 s gives 1 hour 1
        // minute, and 0 s gives the minutes string with 0.
        long totalMinutes = seconds <= 0 ? 0 : Math.max(1, (seconds + 59L) / 60L);
        int hours = (int) (totalMinutes / 60L);
        int minutes = (int) (totalMinutes % 60L);

        if (hours > 0 && minutes > 0) {
            return context.getString(R.string.widget_duration_hours_minutes, hours, minutes);
        }

        if (hours > 0) {
            return context.getString(R.string.widget_duration_hours, hours);
        }

        return context.getString(R.string.widget_duration_minutes, minutes);
    }

    private CharSequence formatDuration(int seconds) {
        // Rounds up to a whole minute but passes seconds to DurationFormatter, as bindUsage does.
        // For example, 61 s becomes 120.
        long minutes = seconds <= 0 ? 0 : ((seconds + 59L) / 60L) * 60L;
        return DurationFormatter.format(context, minutes);
    }
}
