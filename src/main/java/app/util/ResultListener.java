/*
 * Callback that receives a Result wrapping a value of type T.
 */
package app.util;

import app.result.Result;

public interface ResultListener<T> {
    void onResult(Result<T> result);
}
