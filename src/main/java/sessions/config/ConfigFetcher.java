/*
 * Declares an asynchronous fetch that takes an options map and reports the outcome through a
 * success or a failure callback, with a coroutine continuation.
 */
package sessions.config;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ConfigFetcher {

    Object invoke(
            Map options,
            Function2 onSuccess,
            Function2 onFailure,
            Continuation $completion
    );
}
