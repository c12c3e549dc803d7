package rest;

import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.reports.models.AppUsageReportModel;
import com.jalvivex.core.model.reports.models.BrowsingReport;
import com.jalvivex.core.model.reports.models.CallsReport;
import com.jalvivex.core.model.reports.models.EventReportModel;
import com.jalvivex.core.model.reports.models.MessagesReport;
import com.jalvivex.core.model.reports.send.BaseReportRequestModel;
import com.jalvivex.core.model.reports.send.HistoryReportRequestModel;

import java.util.concurrent.ExecutorService;

/**
 * DeviceReport/*: a parent's reports on a child's device. App usage and events come back as
 * lists, browsing history, calls and messages as their report objects.
 */
public class DeviceReportService extends RestService {

    public DeviceReportService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("DeviceReport", serverUrls, executorService, restClient, logger);
    }

    public void requestAppUsage(BaseReportRequestModel model, ResultCallback callback) {
        post("GetAppUsage", model, AppUsageReportModel::listFromJson, callback);
    }

    public void requestBrowsingHistory(HistoryReportRequestModel model, ResultCallback callback) {
        post("GetBrowsingHistory", model, BrowsingReport::fromJson, callback);
    }

    public void requestCalls(BaseReportRequestModel model, ResultCallback callback) {
        post("GetCalls", model, CallsReport::fromJson, callback);
    }

    public void requestEvents(BaseReportRequestModel model, ResultCallback callback) {
        post("GetEvents", model, EventReportModel::listFromJson, callback);
    }

    public void requestMessages(BaseReportRequestModel model, ResultCallback callback) {
        post("GetMessages", model, MessagesReport::fromJson, callback);
    }
}
