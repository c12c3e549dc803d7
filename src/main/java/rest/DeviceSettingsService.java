package rest;

import app.command.PolicySink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.ApplicationModel;
import com.jalvivex.core.model.ApplyPolicyRequestModel;
import com.jalvivex.core.model.BaseRequestModel;
import com.jalvivex.core.model.DeletePolicyModel;
import com.jalvivex.core.model.PolicyModel;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * DeviceSettings/*: the policies a parent sets for a device. GetPolicies answers with the target's
 * Policies list, GetRecommendedSites with its Sites array, GetApplications with the apps the target
 * last sent; the others answer with nothing.
 */
public class DeviceSettingsService extends RestService implements PolicySink {

    public DeviceSettingsService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("DeviceSettings", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void deletePolicy(DeletePolicyModel model, ResultCallback callback) {
        post("DeletePolicy", model, NO_CONTENT, callback);
    }

    @Override
    public void submitRequest(BaseRequestModel model, ResultCallback callback) {
        post("SubmitRequest", model, NO_CONTENT, callback);
    }

    @Override
    public void refreshRequest(BaseRequestModel model, ResultCallback callback) {
        post("RefreshRequest", model, NO_CONTENT, callback);
    }

    @Override
    public void applyPolicy(ApplyPolicyRequestModel model, ResultCallback callback) {
        post("ApplyPolicy", model, NO_CONTENT, callback);
    }

    @Override
    public void getPolicies(BaseRequestModel model, ResultCallback callback) {
        post("GetPolicies", model, reply -> {
            List<PolicyModel> policies = new ArrayList<>();
            JSONArray items = reply.optJSONArray("Policies");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    policies.add(PolicyModel.fromJson(items.getJSONObject(i)));
                }
            }
            return policies;
        }, callback);
    }

    @Override
    public void getRecommendedSites(BaseRequestModel model, ResultCallback callback) {
        post("GetRecommendedSites", model, reply -> {
            JSONArray sites = reply.optJSONArray("Sites");
            return sites != null ? sites : new JSONArray();
        }, callback);
    }

    @Override
    public void getApplications(BaseRequestModel model, ResultCallback callback) {
        post("GetApplications", model, reply -> {
            List<ApplicationModel> applications = new ArrayList<>();
            JSONArray items = reply.optJSONArray("Applications");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    applications.add(ApplicationModel.fromJson(items.getJSONObject(i)));
                }
            }
            return applications;
        }, callback);
    }
}
