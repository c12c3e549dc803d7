package rest;

import app.analysis.ToxicityRequest;
import app.command.RequestDispatcher;
import app.command.ResultCallback;
import app.core2.AppLogger;

import java.util.concurrent.ExecutorService;

/**
 * Posts a text to the comment analyzer named by the request and hands the whole reply (the
 * analyzer's ratings) to the callback.
 */
public class CommentAnalyzerService extends RestService implements RequestDispatcher {

    public CommentAnalyzerService(HttpRestClient restClient, AppLogger logger, ExecutorService executorService) {
        super("CommentAnalyzer", null, executorService, restClient, logger);
    }

    @Override
    public void dispatchRequest(ToxicityRequest request, ResultCallback callback) {
        postTo(restClient, request.getUrl(), "Analyze", request, WHOLE_REPLY, callback);
    }
}
