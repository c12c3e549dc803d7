/*
 * Seven policy calls. Deletion and applying take their own model types, while submit, refresh and
 * the fetches of policies, recommended sites and applications all accept BaseRequestModel, so any
 * subclass of it can be passed there.
 */
package app.command;

import com.jalvivex.core.model.ApplyPolicyRequestModel;
import com.jalvivex.core.model.BaseRequestModel;
import com.jalvivex.core.model.DeletePolicyModel;

public interface PolicySink {
    void deletePolicy(DeletePolicyModel model, ResultCallback callback);

    void submitRequest(BaseRequestModel model, ResultCallback callback);

    void refreshRequest(BaseRequestModel model, ResultCallback callback);

    void applyPolicy(ApplyPolicyRequestModel model, ResultCallback callback);

    void getPolicies(BaseRequestModel model, ResultCallback callback);

    void getRecommendedSites(BaseRequestModel model, ResultCallback callback);

    void getApplications(BaseRequestModel model, ResultCallback callback);
}
