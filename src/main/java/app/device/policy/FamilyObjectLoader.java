/*
 * Returns a family object for an id. It serves the stored copy when that copy's token matches the
 * requested one, and otherwise fetches the object from the server on the executor, saves it and
 * then delivers it. The listener only ever receives a success result: synchronously on the
 * caller's thread for a stored hit, or from the service callback after a fetch. Failures are only
 * logged and never reach the listener.
 */
package app.device.policy;

import app.command.IdentitySink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import storage.SettingsStore;
import app.result.Result;
import app.util.ResultListener;

import com.jalvivex.core.model.FamilyObject;
import com.jalvivex.core.model.FamilyObjectResponseModel;
import com.jalvivex.core.model.IdentityModel;

import java.util.concurrent.Executor;

import org.json.JSONException;

public class FamilyObjectLoader {
    private final AppLogger logger;
    private final Executor executor;
    private final IdentitySink apiClient;
    private final SettingsStore familyStorage;

    public FamilyObjectLoader(AppLogger logger, Executor executor, IdentitySink apiClient, SettingsStore familyStorage) {
        this.logger = logger;
        this.executor = executor;
        this.apiClient = apiClient;
        this.familyStorage = familyStorage;
    }

    public void loadFamilyObject(final String id, final long token, final ResultListener<FamilyObject> listener) {
        try {
            FamilyObject storedObject = familyStorage.getFamilyObject(id);
            // A missing stored object, or one with a different token, counts as a miss; for
            // example, stored token 5 against requested token 6 triggers a fetch.
            if (storedObject != null && storedObject.getToken() == token) {
                listener.onResult(Result.success(storedObject));
                return;
            } else {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        IdentityModel request = new IdentityModel(id);
                        ResultCallback<FamilyObjectResponseModel, String> callback = new ResultCallback<FamilyObjectResponseModel, String>() {
                            @Override
                            public void onError(Throwable error) {
                                logger.logError("Cannot get family object from server", error);
                            }

                            @Override
                            public void handleError(String error) {
                                logger.logInfo("Error getting family object from server: " + error);
                            }

                            @Override
                            public void onSuccess(FamilyObjectResponseModel result) {
                                logger.logDebug("Received family object: %s", result.getMessage());
                                FamilyObject familyObject = result.getFamilyObject();
                                // A reply without a family object ends here silently, and the
                                // listener is not called.
                                if (familyObject != null) {
                                    try {
                                        // Saving comes first, so if it throws JSONException the
                                        // listener is not called even though the object arrived.
                                        familyStorage.saveFamilyObject(familyObject);
                                        listener.onResult(Result.success(familyObject));
                                    } catch (JSONException ex) {
                                        logger.logError("Failed to proces family object", ex);
                                    }
                                }
                            }
                        };

                        apiClient.sendIdentity(request, callback);
                    }
                });
            }
        } catch(JSONException ex) {
            logger.logError("Cannot load family object", ex);
        }
    }
}
