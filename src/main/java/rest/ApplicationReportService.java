package rest;

import app.command.IdentitySink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.DataReportModel;
import com.jalvivex.core.model.FamilyObjectResponseModel;
import com.jalvivex.core.model.IdentityModel;

import java.util.concurrent.ExecutorService;

/**
 * ApplicationReport/*: SendDataReport uploads collected data and answers with nothing;
 * GetFamilyObject answers with the family object under Model.
 */
public class ApplicationReportService extends RestService implements IdentitySink {

    public ApplicationReportService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("ApplicationReport", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void sendDataReport(DataReportModel model, ResultCallback callback) {
        post("SendDataReport", model, NO_CONTENT, callback);
    }

    @Override
    public void sendIdentity(IdentityModel model, ResultCallback callback) {
        post("GetFamilyObject", model, FamilyObjectResponseModel::new, callback);
    }
}
