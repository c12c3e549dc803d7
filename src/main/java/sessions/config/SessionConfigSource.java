/*
 * Describes a source of session settings whose getters return null when a value is not configured.
 */
package sessions.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface SessionConfigSource {

    Boolean getSessionEnabled();

    Double getSamplingRate();

    Duration getRestartTimeout();

    Object getSettingsAsync(Continuation<? super Unit> $completion);

    /**
     * getSettingsAsync returns Unit at once, so sources that have nothing to refresh complete
     * without suspending.
     */
    abstract class DefaultImpls {
        public static Object getSettingsAsync(
                SessionConfigSource $this,
                Continuation<? super Unit> $completion
        ) {
            return Unit.INSTANCE;
        }
    }
}
