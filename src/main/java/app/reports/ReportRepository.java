package app.reports;

import app.timerange.TimeRangeType;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import rest.DeviceReportService;
import app.command.ResultCallback;
import app.messagecapture.CoverageState;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.reports.models.BrowsedReportModel;
import com.jalvivex.core.model.reports.models.BrowsingReport;
import com.jalvivex.core.model.reports.models.CallsReport;
import com.jalvivex.core.model.reports.models.EventReportModel;
import com.jalvivex.core.model.reports.models.MessagesReport;
import com.jalvivex.core.model.reports.models.ReportListModel;
import com.jalvivex.core.model.reports.models.YoutubeBrowsedReportModel;
import com.jalvivex.core.model.reports.send.BaseReportRequestModel;
import com.jalvivex.core.model.reports.send.HistoryReportRequestModel;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads report lists for a monitored device through DeviceReportService and returns them as Single
 * results. Request tokens are read from the local device state on every call.
 */
public class ReportRepository {

    private final SettingsStorage deviceProvider;
    private final DeviceReportService reportService;
    private final Clock clock;

    public ReportRepository(SettingsStorage deviceProvider, DeviceReportService reportService, Clock clock) {
        this.deviceProvider = deviceProvider;
        this.reportService = reportService;
        this.clock = clock;
    }

    private BaseReportRequestModel createRequest(DeviceModel device, TimeRangeType timeRangeType) {
        return createPagedRequest(device, timeRangeType, 0);
    }

    /**
     * The local device token and API token are read fresh on each call. The two timestamp
     * arguments are always 0 and 32767.
     */
    private BaseReportRequestModel createPagedRequest(DeviceModel device, TimeRangeType timeRangeType, int maxResultsCount) {
        var reportFactory = new ReportRequestFactory(clock);
        return reportFactory.createRequest(deviceProvider.getDeviceState().getDeviceToken(),
                deviceProvider.getDeviceState().getStatus().getApiToken(),
                device.getDeviceToken(),
                0,
                32767L,
                maxResultsCount, timeRangeType);
    }

    private Single<List<ReportListModel>> loadReports(DeviceModel device, ReportType.ReportSubType subType, int maxReportsCount, TimeRangeType timeRangeType) {
        // Nothing is requested until the Single is subscribed, and each subscription sends its own
        // request.
        return Single.create(emitter -> loadBrowsingHistory(device, subType, maxReportsCount, timeRangeType, new EmitterCallback(emitter)));
    }

    /**
     * Adapts ReportCallback to a SingleEmitter. A result that arrives after the subscriber has
     * disposed is dropped instead of delivered.
     */
    private static class EmitterCallback implements ReportCallback {
        private final SingleEmitter emitter;

        public EmitterCallback(SingleEmitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onError(String errorMessage) {
            if (!emitter.isDisposed()) {
                // errorMessage can be null, because ReportSubscriber.onError passes null.
                emitter.onError(new Exception(errorMessage));
            }
        }

        @Override
        public void onSuccess(List reports) {
            if (!emitter.isDisposed()) {
                emitter.onSuccess(reports);
            }
        }
    }


    /**
     * Keeps search entries for YOUTUBE_SUBTYPE_SEARCHES and non-search entries for
     * YOUTUBE_SUBTYPE_VIEWED. Any other subtype yields an empty list.
     */
    private List<ReportListModel> filterYoutube(ReportType.ReportSubType subType, List<BrowsedReportModel> browsedList) {
        List<ReportListModel> filteredBrowsedList = new ArrayList<>();
        for (int i = 0; i < browsedList.size(); i++) {
            BrowsedReportModel report = browsedList.get(i);
            if (report.isSearch() && subType == ReportType.ReportSubType.YOUTUBE_SUBTYPE_SEARCHES
                    || !report.isSearch() && subType == ReportType.ReportSubType.YOUTUBE_SUBTYPE_VIEWED) {
                filteredBrowsedList.add(YoutubeBrowsedReportModel.fromBrowsedReportModel(report));
            }
        }
        return filteredBrowsedList;
    }

    private void loadAllApps(DeviceModel device, TimeRangeType timeRangeType, ReportCallback callback) {
        BaseReportRequestModel model = createPagedRequest(device, timeRangeType, 0);
        reportService.requestAppUsage(model
                , new ReportSubscriber(callback) {
                    @Override
                    protected List mapResponse(Object response) {
                        return select((List) response);
                    }

                    protected List select(List aggregatedAppUsageList) {
                        return aggregatedAppUsageList;
                    }
                }
        );
    }

    /**
     * This request differs from loadAllApps only in maxResultsCount, which is 1 instead of 0.
     */
    private void loadAlwaysAllowedApps(DeviceModel device, TimeRangeType timeRangeType, ReportCallback callback) {
        BaseReportRequestModel model = createPagedRequest(device, timeRangeType, 1);
        reportService.requestAppUsage(model
                , new ReportSubscriber(callback) {
                    @Override
                    protected List mapResponse(Object response) {
                        return select((List) response);
                    }

                    protected List select(List aggregatedAppUsageList) {
                        return aggregatedAppUsageList;
                    }
                }
        );
    }

    private void loadBrowsingHistory(DeviceModel device, ReportType.ReportSubType subType, int maxResultsCount, TimeRangeType timeRangeType, ReportCallback callback) {
        // maxResultsCount goes into HistoryReportRequestModel, while the wrapped base request
        // always carries 0 in that slot.
        HistoryReportRequestModel model = new HistoryReportRequestModel(new ReportRequestFactory(clock).createRequest(deviceProvider.getDeviceState().getDeviceToken(),
            deviceProvider.getDeviceState().getStatus().getApiToken(),
            device.getDeviceToken(),
            0,
            32767L,
            0, timeRangeType), maxResultsCount);

        reportService.requestBrowsingHistory(model
                , new ReportSubscriber(callback) {
                    @Override
                    protected List mapResponse(Object response) {
                        return select((BrowsingReport) response);
                    }

                    protected List select(BrowsingReport browsingReport) {
                        // BROWSING and BLOCKED return the matching list directly. Every other
                        // subtype is treated as a YouTube subtype.
                        switch (subType) {
                            case BROWSING_HISTORY_SUBTYPE_BROWSING:
                                return browsingReport.getBrowsedList();
                            case BROWSING_HISTORY_SUBTYPE_BLOCKED:
                                return browsingReport.getBlockedList();
                            default:
                                return filterYoutube(subType, browsingReport.getBrowsedList());
                        }
                    }
                }
        );
    }

    private void loadCalls(DeviceModel device, ReportType.ReportSubType subType, TimeRangeType timeRangeType, ReportCallback callback) {
        BaseReportRequestModel model = createRequest(device, timeRangeType);
        reportService.requestCalls(model
                , new ReportSubscriber(callback) {
                    @Override
                    protected List mapResponse(Object response) {
                        return select((CallsReport) response);
                    }

                    protected List select(CallsReport callsReport) {
                        // Every subtype other than CALLS_SUBTYPE_BLOCKED gets the full call
                        // history.
                        switch (subType) {
                            case CALLS_SUBTYPE_BLOCKED:
                                return callsReport.getBlockedCallsList();
                            default:
                                return callsReport.getCallsHistoryList();
                        }
                    }
                }
        );
    }

    private void loadEvents(DeviceModel device, TimeRangeType timeRangeType, ReportCallback callback) {
        BaseReportRequestModel model = createRequest(device, timeRangeType);
        reportService.requestEvents(model
                , new ReportSubscriber(callback) {
                    @Override
                    protected List mapResponse(Object response) {
                        return select((List) response);
                    }

                    protected List select(List list) {
                        List<EventReportModel> result = new ArrayList<>();
                        // This cast is unchecked, so the response must hold only EventReportModel
                        // entries or iteration throws ClassCastException. Entries that
                        // CoverageState.looksLikeCoverage flags are dropped.
                        for (EventReportModel event: (List<EventReportModel>)list) {
                            if (!CoverageState.looksLikeCoverage(event.getType(), event.getMessage())) {
                                result.add(event);
                            }
                        }
                        return result;
                    }
                });
    }

    private void loadMessages(DeviceModel device, ReportType.ReportSubType subType, TimeRangeType timeRangeType, ReportCallback callback) {
        BaseReportRequestModel model = createRequest(device, timeRangeType);
        reportService.requestMessages(model
                , new ReportSubscriber(callback) {
                    @Override
                    protected List mapResponse(Object response) {
                        return select((MessagesReport) response);
                    }

                    protected List select(MessagesReport messagesReport) {
                        // Every subtype other than MESSAGES_SUBTYPE_FLAGGED gets the message log.
                        switch (subType) {
                            case MESSAGES_SUBTYPE_FLAGGED:
                                return messagesReport.getFlaggedMessagesList();
                            default:
                                return messagesReport.getMessagesLog();
                        }
                    }
                }
        );
    }

    public Single<List<ReportListModel>> loadReports(DeviceModel device, ReportType.ReportSubType subType, TimeRangeType timeRangeType) {
        // Browsing history takes two requests, sent with 1 and 3. zipWith emits only after both
        // succeed, and a failure in either fails the combined result.
        if (subType == ReportType.ReportSubType.BROWSING_HISTORY_SUBTYPE_BROWSING) {
            // Merges the results of both history requests, skipping entries for the excluded host
            return loadReports(device, subType, 1, timeRangeType)
                    .zipWith(loadReports(device, subType, 3, timeRangeType), (allowedHistoryItems, blockedHistoryItems) -> {
                        List<ReportListModel> report = new ArrayList<>();
                        for (ReportListModel item : allowedHistoryItems) {
                            // Only BrowsedReportModel entries are checked for the host; items of
                            // any other type always pass.
                            if (item instanceof BrowsedReportModel && ((BrowsedReportModel) item).getUrl().contains("browser-portal.example")) {
                                continue;
                            }
                            report.add(item);
                        }

                        for (ReportListModel item : blockedHistoryItems) {
                            if (item instanceof BrowsedReportModel && ((BrowsedReportModel) item).getUrl().contains("browser-portal.example")) {
                                continue;
                            }
                            report.add(item);
                        }

                        // Both lists are merged into one by ReportListModel's natural order. Each
                        // list was deduplicated on its own, so duplicates across the two are kept.
                        Collections.sort(report);
                        return report;
                    });
        } else {
            return Single.create(emitter -> {
                    ReportCallback callback = new EmitterCallback(emitter);
                // Every subtype except BROWSING_HISTORY_SUBTYPE_BROWSING is dispatched here. A
                // subtype missing from this switch fails with "Not supported yet".
                switch (subType) {
                    case MESSAGES_SUBTYPE_FLAGGED:
                    case MESSAGES_SUBTYPE_LOG:
                        loadMessages(device, subType, timeRangeType, callback);
                        break;
                    case CALLS_SUBTYPE_BLOCKED:
                    case CALLS_SUBTYPE_HISTORY:
                        loadCalls(device, subType, timeRangeType, callback);
                        break;
                    case BROWSING_HISTORY_SUBTYPE_BLOCKED:
                        // Blocked browsing sends 1 as the history request's maxResultsCount, while
                        // the YouTube subtypes send 2.
                        loadBrowsingHistory(device, subType, 1, timeRangeType, callback);
                        break;
                    case YOUTUBE_SUBTYPE_SEARCHES:
                    case YOUTUBE_SUBTYPE_VIEWED:
                        loadBrowsingHistory(device, subType, 2, timeRangeType, callback);
                        break;
                    case APP_USAGE_SUBTYPE_ALL_APPS:
                        loadAllApps(device, timeRangeType, callback);
                        break;
                    case APP_USAGE_SUBTYPE_ALWAYS_ALLOWED:
                        loadAlwaysAllowedApps(device, timeRangeType, callback);
                        break;
                    case EVENTS_SUBTYPE:
                        loadEvents(device, timeRangeType, callback);
                        break;
                    default:
                        callback.onError("Not supported yet");
                }});
        }
    }

    private interface ReportCallback {
        void onError(String errorMessage);

        void onSuccess(List reports);
    }

    /**
     * Bridges the service's ResultCallback to a ReportCallback. Successful responses are mapped,
     * deduplicated, sorted and forwarded. With a null callback, every outcome is silently dropped.
     */
    public abstract static class ReportSubscriber implements ResultCallback {

        private final ReportCallback callback;

        public ReportSubscriber(ReportCallback callback) {
            this.callback = callback;
        }

        /**
         * k runs from the end down to i + 1, so removing an entry never shifts one that is still
         * to be compared. When processDuplicate returns true, the later entry is removed and the
         * earlier one kept. The list is changed in place, so mapResponse must return a mutable
         * list, and the cost is quadratic in its size.
         */
        private void removeDuplicates(List<ReportListModel> reports) {
            for (int i = 0; i < reports.size(); i++) {
                ReportListModel report = reports.get(i);
                for (int k = reports.size() - 1; k > i; k--) {
                    ReportListModel reportToCompare = reports.get(k);
                    if (report.processDuplicate(reportToCompare)) {
                        reports.remove(k);
                    }
                }
            }

            Collections.sort(reports);
        }

        @Override
        public void onError(Throwable e) {
            // The throwable is discarded, so the downstream error carries a null message.
            if (callback != null)
                callback.onError(null);
        }

        @Override
        public void onFailure(Object response) {
            // The failure response must be a String or null; any other type throws
            // ClassCastException here.
            notifyError((String) response);
        }

        protected abstract List mapResponse(Object response);

        public void notifyError(String errorMessage) {
            if (callback != null)
                callback.onError(errorMessage);
        }

        @Override
        public void onSuccess(Object response) {
            List models = mapResponse(response);
            // This runs before forwarding, so callers always receive a deduplicated, sorted list.
            // A null list from mapResponse throws here.
            removeDuplicates(models);

            if (callback != null)
                callback.onSuccess(models);
        }
    }
}
