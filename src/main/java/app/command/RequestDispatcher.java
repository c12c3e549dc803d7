/*
 * Dispatches a ToxicityRequest from app.analysis, with a ResultCallback for its outcome.
 */
package app.command;

import app.analysis.ToxicityRequest;

public interface RequestDispatcher {
    void dispatchRequest(ToxicityRequest request, ResultCallback callback);
}
