package rest;

import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;

/**
 * Base of the server services. Each call is POST {services uri}/{service}/{method} with the model
 * as its JSON body, run on the executor. Every reply carries isSuccessful: a false one goes to
 * onFailure with the reply's content text; a true one is parsed and goes to onSuccess (null for
 * calls that return nothing). Transport and parse errors go to onError.
 */
public abstract class RestService {

    /**
     * Turns a successful reply into the value the caller receives.
     */
    protected interface ReplyParser {
        Object parse(JSONObject reply) throws JSONException;
    }

    /**
     * Replies of calls that return nothing.
     */
    protected static final ReplyParser NO_CONTENT = reply -> null;

    /**
     * Replies whose whole JSON object is handed on.
     */
    protected static final ReplyParser WHOLE_REPLY = reply -> reply;

    /**
     * Replies whose value is the content text.
     */
    protected static final ReplyParser CONTENT_TEXT = reply -> reply.isNull("content") ? null : reply.getString("content");

    protected final ServerUrls serverUrls;
    protected final ExecutorService executorService;
    protected final HttpRestClient restClient;
    protected final AppLogger logger;
    private final String serviceName;

    protected RestService(String serviceName, ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        this.serviceName = serviceName;
        this.serverUrls = serverUrls;
        this.executorService = executorService;
        this.restClient = restClient;
        this.logger = logger;
    }

    protected String getServiceUrl(String method) {
        return serverUrls.getServicesUri() + "/" + serviceName + "/" + method;
    }

    /**
     * Posts synchronously and returns the reply, which is checked for isSuccessful by the caller.
     */
    protected JSONObject postNow(HttpRestClient client, String url, String method, Object body) throws RequestException {
        logger.logDebug("[%s][%s] - POST %s", getClass().getSimpleName(), method, url);
        return client.postForObject(url, body, JSONObject.class);
    }

    protected void post(String method, Object body, ReplyParser parser, ResultCallback callback) {
        post(restClient, method, body, parser, callback);
    }

    protected void post(final HttpRestClient client, final String method, final Object body, final ReplyParser parser, final ResultCallback callback) {
        postTo(client, getServiceUrl(method), method, body, parser, callback);
    }

    protected void postTo(final HttpRestClient client, final String url, final String method, final Object body, final ReplyParser parser, final ResultCallback callback) {
        executorService.execute(() -> {
            Reply reply = call(client, url, method, body, parser);
            if (callback == null) {
                return;
            }
            if (reply.error != null) {
                callback.onError(reply.error);
            } else if (!reply.successful) {
                callback.onFailure(reply.message);
            } else {
                callback.onSuccess(reply.value);
            }
        });
    }

    /**
     * Runs one call on the current thread and sorts its outcome.
     */
    protected Reply call(HttpRestClient client, String method, Object body, ReplyParser parser) {
        return call(client, getServiceUrl(method), method, body, parser);
    }

    protected Reply call(HttpRestClient client, String url, String method, Object body, ReplyParser parser) {
        Reply outcome = new Reply();
        try {
            JSONObject json = postNow(client, url, method, body);
            outcome.successful = json.optBoolean("isSuccessful", false);
            if (!outcome.successful) {
                outcome.message = json.optString("content", "");
                logger.logInfo("[%s][%s] - not successful: %s", getClass().getSimpleName(), method, outcome.message);
            } else {
                outcome.value = parser.parse(json);
            }
        } catch (RequestException e) {
            logger.logWarning("[%s][%s] - request failed: %s", getClass().getSimpleName(), method, e.getMessage());
            outcome.error = e;
        } catch (JSONException | RuntimeException e) {
            logger.logError("[" + getClass().getSimpleName() + "][" + method + "] - cannot parse reply", e);
            outcome.error = new RequestException("Cannot parse reply of " + url, e);
        }
        return outcome;
    }

    protected static final class Reply {
        boolean successful;
        String message;
        Object value;
        Throwable error;
    }
}
