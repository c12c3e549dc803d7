/*
 * Shared base for background billing requests. The constructor resolves the package name and
 * stores the connector, mode and callback. Subclasses build a JSON request in params through
 * addParams, and turn each returned Bundle into a status on the shared TaskResult through
 * readBundle. The test flag is stored only on result, so it travels with whatever the subclass
 * later hands to the callback.
 */
package billing.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import app.billing.TaskResult;
import app.common.VersionInfo;
import app.iap.IapLogger;
import app.resources2.ErrorStrings;
import iap.connector.IapConnector;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {
    private static final String TAG = "b";

    // ---------------------------------------------------------------------------
    // val
    // ---------------------------------------------------------------------------
    protected String packageName = "";
    protected IapConnector service;
    protected TaskResult result = new TaskResult();
    protected ResultCallback callback;
    protected Context context;
    protected int mode;
    protected final JSONObject params = new JSONObject();

    // ---------------------------------------------------------------------------
    // Initialize
    // ---------------------------------------------------------------------------
    public BaseRequestTask(Context context, IapConnector service, boolean test,
                           int mode, String packageName, ResultCallback callback) {
        this.context = context;
        // An empty or null packageName falls back to the context's own package; if context is also
        // null, the field keeps its empty-string default.
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
        } else {
            if (this.context != null) {
                this.packageName = this.context.getPackageName();
            }
        }
        this.mode = mode;
        result.setTestMode(test);
        this.service = service;
        this.callback = callback;
    }

    /**
     * Writes into the shared params object rather than a fresh one, so a repeated call overwrites
     * the same two keys; subclasses add their own keys after calling it.
     */
    protected void addParams() throws JSONException {
        params.put("mode", mode);
        params.put("VERSION_CODE", VersionInfo.VERSION);
    }

    protected void readBundle(Bundle bundle) {
        if (bundle != null) {
            result.setStatus(bundle.getInt("STATUS_CODE"), bundle.getString("ERROR_STRING"));
        } else {
            IapLogger.error(TAG, "Bundle is null");
            // A missing Bundle is recorded as status -1002 with the generic error text; this path
            // dereferences context, so it needs a non-null context.
            result.setStatus(-1002, context.getString(ErrorStrings.generic_error));
        }
    }

    // ---------------------------------------------------------------------------
    // Cancel Task
    // ---------------------------------------------------------------------------

    @Override
    protected void onCancelled() {
        IapLogger.error(TAG, "onCancelled: task cancelled");
    }

}
