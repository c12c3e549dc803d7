/*
 * Loads an app usage report for one device and publishes it as a single AppUsageReportState
 * through LiveData. Each load zips three RxJava sources (per-app usage, device policies and usage
 * events) into a ReportState. Its fields are then copied into the current state with the with*
 * methods. Policies and events are fetched only for today and yesterday; other ranges get empty
 * placeholders instead. Every update starts from state.getValue(), so the constructor seeds the
 * state before the first load. Only the latest load is kept alive, because starting a new one
 * disposes the previous subscription.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import app.util.RxSchedulers;

import app.reports.ReportRepository;

import app.reports.ReportType.ReportSubType;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import app.timerange.TimeRangeType;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalvivex.core.model.DayLimits;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.PerAppLimitPolicyContent;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.reports.models.AppUsageReportModel;
import com.jalvivex.core.model.reports.models.EventReportModel;
import com.jalvivex.core.model.reports.models.ReportListModel;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.ComponentAwareFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.remote.PolicyCommandService;

import com.google.common.base.Preconditions;

public class AppUsageReportViewModel extends ViewModel {

    private final DeviceModel device;
    private final ReportRepository reportDataProvider;
    private final PolicyCommandService rxRemoteServiceProvider;
    /**
     * Holds every load subscription so onCleared can dispose whatever is still running when the
     * ViewModel goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The most recent load only; cancelPendingLoad disposes it so a slower earlier load cannot
     * overwrite the result of a newer range.
     */
    private Disposable subscription;
    private final MutableLiveData<AppUsageReportState> state = new MutableLiveData<>();

    public AppUsageReportViewModel(DeviceModel device,
                                   ReportRepository reportDataProvider,
                                   PolicyCommandService rxRemoteServiceProvider) {
        this.device = device;
        this.reportDataProvider = reportDataProvider;
        this.rxRemoteServiceProvider = rxRemoteServiceProvider;
        TimeRangeType range = TimeRangeType.TIME_RANGE_TYPE_TODAY;
        // Seeded before loadReport because loadReport and every result callback call
        // state.getValue() and would fail on a null value. Integer.MIN_VALUE is the same
        // daily-limit value loadReport uses when no single-day policy applies.
        state.setValue(new AppUsageReportState(Collections.emptyList(),
                device.getCheckedInDate(), range, false,
                Integer.MIN_VALUE, 0, Collections.<EventReportModel>emptyList()));
        loadReport(range);
    }

    public LiveData<AppUsageReportState> getState() {
        return state;
    }

    public void changeRange(TimeRangeType range) {
        state.setValue(state.getValue().withRange(range).withLoading(true));
        loadReport(range);
    }

    /**
     * Refreshes only when today's range is shown and no load is running, so a refresh never
     * interrupts a load in flight or reloads a past range.
     */
    public void reloadIfToday() {
        AppUsageReportState current = state.getValue();
        if (current != null && !current.loading && current.timeRange == TimeRangeType.TIME_RANGE_TYPE_TODAY) {
            loadReport(TimeRangeType.TIME_RANGE_TYPE_TODAY);
        }
    }

    @Override
    protected void onCleared() {
        // Disposes all loads still running; clear, unlike dispose, leaves the container usable.
        disposables.clear();
    }

    private void loadReport(TimeRangeType range) {
        state.setValue(state.getValue().withLoading(true));
        cancelPendingLoad();

        // zip emits only once all three sources succeed. Policies and events fall back to empty
        // results on error, so only a usage failure reaches the error callback. That callback just
        // ends loading and keeps the previous items.
        subscription = Single.zip(
                loadActualUsage(range),
                loadPolicies(range),
                loadEvents(range),
                (items, policies, events) -> {
                    // Per-app limits are attached only for today; for yesterday the policies are
                    // loaded but feed only the daily limit.
                    List<ReportItem> annotated = range == TimeRangeType.TIME_RANGE_TYPE_TODAY
                            ? applyLimits(items, buildAppLimitsMap(policies.items))
                            : items;
                    // Today and yesterday get a daily limit when policies loaded; otherwise
                    // MIN_VALUE, matching the initial state.
                    int dailyLimit = (isSingleDayRange(range) && policies.hasPolicies)
                            ? findDayLimit(policies.items, range)
                            : Integer.MIN_VALUE;
                    return new ReportState(annotated, dailyLimit, events.totalSeconds, events.events);
                })
                .compose(RxSchedulers.singleSchedulers())
                .subscribe(
                        result -> state.setValue(state.getValue()
                                .withLoading(false)
                                .withItems(result.items)
                                .withDailyLimit(result.dailyLimit)
                                .withTotalSeconds(result.totalSeconds)
                                .withEvents(result.events)),
                        err -> state.setValue(state.getValue().withLoading(false))
                );
        disposables.add(subscription);
    }

    private boolean isSingleDayRange(TimeRangeType range) {
        return range == TimeRangeType.TIME_RANGE_TYPE_TODAY || range == TimeRangeType.TIME_RANGE_TYPE_YESTERDAY;
    }

    /**
     * Loads all-apps and always-allowed usage separately, tagging each item with the list it came
     * from, then merges and sorts by usage, highest first. Example: usages 30, 120, 45 become 120,
     * 45, 30. Collections.sort is stable, so equal usages keep all-apps items ahead of
     * always-allowed ones.
     */
    private Single<List<ReportItem>> loadActualUsage(TimeRangeType range) {
        Single<List<ReportItem>> allApps = reportDataProvider
                .loadReports(device, ReportSubType.APP_USAGE_SUBTYPE_ALL_APPS, range)
                .toObservable()
                .flatMapIterable(list -> list)
                .map(m -> new ReportItem((AppUsageReportModel) m, false, null))
                .toList();

        Single<List<ReportItem>> alwaysAllowed = reportDataProvider
                .loadReports(device, ReportSubType.APP_USAGE_SUBTYPE_ALWAYS_ALLOWED, range)
                .toObservable()
                .flatMapIterable(list -> list)
                .map(m -> new ReportItem((AppUsageReportModel) m, true, null))
                .toList();

        return allApps.zipWith(alwaysAllowed, (all, always) -> {
            List<ReportItem> merged = new ArrayList<>(all);
            merged.addAll(always);
            Collections.sort(merged, (a, b) -> -Integer.compare(a.model.getUsage(), b.model.getUsage()));
            return merged;
        });
    }

    /**
     * Returns the input list untouched when there are no limits. Otherwise it rebuilds each item
     * with the limit looked up by bundle id, which is null for apps not in the map.
     */
    private List<ReportItem> applyLimits(List<ReportItem> items, Map<String, Integer> limitsMap) {
        if (limitsMap.isEmpty()) return items;
        List<ReportItem> annotated = new ArrayList<>(items.size());
        for (ReportItem item : items) {
            annotated.add(new ReportItem(item.model, item.alwaysAllowed, limitsMap.get(item.model.bundleId)));
        }
        return annotated;
    }

    /**
     * Multi-day ranges skip the network call. A failed fetch becomes empty with hasPolicies false,
     * so no daily limit is computed. A successful fetch with no matching policy still yields the
     * findDayLimit default.
     */
    private Single<ItemsResult> loadPolicies(TimeRangeType range) {
        if (!isSingleDayRange(range)) {
            return Single.just(ItemsResult.empty());
        }
        return rxRemoteServiceProvider.getPolicies(device.getDeviceToken())
                .map(policies -> ItemsResult.withPolicies((List<PolicyModel>) policies))
                .onErrorReturnItem(ItemsResult.empty());
    }

    /**
     * Only single-day ranges load events; an error yields zero seconds and no events instead of
     * failing the zip.
     */
    private Single<UsageSummary> loadEvents(TimeRangeType range) {
        if (!isSingleDayRange(range)) {
            return Single.just(new UsageSummary(0, Collections.<EventReportModel>emptyList()));
        }
        return reportDataProvider
                .loadReports(device, ReportSubType.EVENTS_SUBTYPE, range)
                .map(list -> buildUsageSummary(list, range))
                .onErrorReturnItem(new UsageSummary(0, Collections.<EventReportModel>emptyList()));
    }

    /**
     * Keeps events that are of a usage type, inside the range and of positive duration, and sums
     * their durations. Example: durations 120, 0 and -5 give totalSeconds 120 and one kept event,
     * since negatives are clamped to 0 and then dropped.
     */
    private UsageSummary buildUsageSummary(List<ReportListModel> items, TimeRangeType range) {
        List<EventReportModel> filtered = new ArrayList<>();
        long rangeStart = getRangeStartMillis(range);
        long rangeEnd = getRangeEndMillis(range);
        int totalSeconds = 0;

        for (ReportListModel item : items) {
            if (!(item instanceof EventReportModel)) {
                continue;
            }

            EventReportModel evt = (EventReportModel) item;
            if (!isInRange(evt, rangeStart, rangeEnd) || !isUsageEvent(evt)) {
                continue;
            }

            int duration = Math.max(evt.getDurationInSeconds(), 0);
            if (duration <= 0) {
                continue;
            }

            totalSeconds += duration;
            filtered.add(evt);
        }

        return new UsageSummary(totalSeconds, filtered);
    }

    /**
     * Midnight today, or midnight yesterday for the yesterday range.
     */
    private long getRangeStartMillis(TimeRangeType range) {
        Calendar calendar = Calendar.getInstance();
        resetToStartOfDay(calendar);
        if (range == TimeRangeType.TIME_RANGE_TYPE_YESTERDAY) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * The end is exclusive. For today it is the current moment, so events stamped later are
     * dropped. For yesterday it is midnight today, covering yesterday 00:00 up to but not
     * including today 00:00.
     */
    private long getRangeEndMillis(TimeRangeType range) {
        Calendar calendar = Calendar.getInstance();
        if (range == TimeRangeType.TIME_RANGE_TYPE_YESTERDAY) {
            resetToStartOfDay(calendar);
        }
        return calendar.getTimeInMillis();
    }

    private boolean isInRange(EventReportModel evt, long rangeStart, long rangeEnd) {
        long ts = evt.getTimestamp();
        return ts >= rangeStart && ts < rangeEnd;
    }

    private boolean isUsageEvent(EventReportModel evt) {
        return evt.getType() == 2020
                || evt.getType() == 2022;
    }

    /**
     * Event total and the events that made it up, as produced by buildUsageSummary.
     */
    private static class UsageSummary {
        private final int totalSeconds;
        private final List<EventReportModel> events;

        UsageSummary(int totalSeconds, List<EventReportModel> events) {
            this.totalSeconds = totalSeconds;
            this.events = events;
        }
    }

    /**
     * Uses the first type-15 policy whose props parse to non-null content. A null result moves on
     * to the next policy, but a parsing exception ends the search with an empty map, which makes
     * applyLimits leave items unchanged.
     */
    private Map<String, Integer> buildAppLimitsMap(List<PolicyModel> policies) {
        for (PolicyModel policy : policies) {
            if (policy.getType() != 15) {
                continue;
            }

            try {
                PerAppLimitPolicyContent config = policy.getProps(PerAppLimitPolicyContent.class);
                if (config != null) {
                    return config.buildLimitsMap();
                }
            } catch (Exception e) {
                return Collections.emptyMap();
            }
        }
        return Collections.emptyMap();
    }

    /**
     * Merges every type-10125 policy into one seven-entry table and returns the entry for today or
     * yesterday. Slots start at 86400; a slot still at 86400 takes any nonnegative limit,
     * otherwise only a smaller one, so several policies give the minimum. Example: limits 3600 and
     * 1800 for one day give 1800, and -1 is ignored. Lists not of size seven and failing props
     * still set found, leaving their slots at 86400.
     */
    private int findDayLimit(List<PolicyModel> policies, TimeRangeType range) {
        int[] limits = new int[7];
        Arrays.fill(limits, 86400);
        boolean found = false;

        for (PolicyModel policy : policies) {
            if (policy.getType() != 10125) {
                continue;
            }
            try {
                DayLimits props = policy.getProps(DayLimits.class);
                if (props != null && props.limits != null && props.limits.size() == 7) {
                    for (int i = 0; i < 7; i++) {
                        int limit = props.limits.get(i);
                        if (limit >= 0 && (limits[i] == 86400 || limit < limits[i])) {
                            limits[i] = limit;
                        }
                    }
                }
            } catch (Exception ignored) {
                // skip malformed policy
            }
            found = true;
        }

        if (!found) {
            return 86400;
        }

        int dayIdx = getDayOfWeekIndex(range);
        return limits[dayIdx];
    }

    /**
     * Calendar.DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so index 0 is Sunday and policy
     * lists are read Sunday first.
     */
    private int getDayOfWeekIndex(TimeRangeType range) {
        Calendar cal = Calendar.getInstance();
        if (range == TimeRangeType.TIME_RANGE_TYPE_YESTERDAY) {
            cal.add(Calendar.DAY_OF_YEAR, -1);
        }
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Disposing stops the old callbacks from writing to state; the disposed subscription stays in
     * disposables until onCleared.
     */
    private void cancelPendingLoad() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Policy list plus whether the fetch succeeded; an empty list from a successful fetch still
     * counts as hasPolicies.
     */
    private static class ItemsResult {
        private final List<PolicyModel> items;
        private final boolean hasPolicies;

        private ItemsResult(List<PolicyModel> items, boolean hasPolicies) {
            this.items = items;
            this.hasPolicies = hasPolicies;
        }

        private static ItemsResult withPolicies(List<PolicyModel> models) {
            return new ItemsResult(models, true);
        }

        private static ItemsResult empty() {
            return new ItemsResult(Collections.emptyList(), false);
        }
    }

    /**
     * Combined result of one load; dailyLimit is MIN_VALUE when no single-day policy applies.
     */
    private static class ReportState {
        private final List<ReportItem> items;
        private final int dailyLimit;
        private final int totalSeconds;
        private final List<EventReportModel> events;

        ReportState(List<ReportItem> items, int dailyLimit, int totalSeconds, List<EventReportModel> events) {
            this.items = items;
            this.dailyLimit = dailyLimit;
            this.totalSeconds = totalSeconds;
            this.events = events;
        }
    }

    /**
     * Clearing all four fields moves the calendar to midnight of its current day in the default
     * time zone.
     */
    private void resetToStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Builds the ViewModel from an injected repository and policy service plus a device passed
     * through setDeviceModel. injectComponent fills the injected fields, and setDeviceModel must
     * be called before create, which otherwise fails its null check.
     */
    public static class Factory extends ComponentAwareFactory {

        private DeviceModel deviceModel;

        @Inject
        ReportRepository reportDataProvider;

        @Inject
        PolicyCommandService rxRemoteServiceProvider;

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            Preconditions.checkNotNull(deviceModel, "Call setDeviceModel before using this Factory");
            //noinspection unchecked
            return (T) new AppUsageReportViewModel(deviceModel, reportDataProvider, rxRemoteServiceProvider);
        }

        @Override
        protected void injectComponent(MobivementComponent component) {
            component.inject(this);
        }

        /**
         * Returns this so the call can be chained when building the factory.
         */
        public Factory setDeviceModel(DeviceModel deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }
    }
}
