package app.util;

import app.result.Result;

/**
 * Callback that receives a single Result.
 */
public interface ResultListener {
    void onResult(Result result);
}
