/*
 * Reads session settings from the app's manifest meta-data, which the constructor loads once into
 * a Bundle. Each getter checks for its own key and returns a boxed value only when that key is
 * present, otherwise null. The async settings hook uses the interface default, which completes
 * immediately.
 */
package sessions.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ManifestSessionConfig implements SessionConfigSource {

    private static final ConstructorMarker CONSTRUCTOR_MARKER = new ConstructorMarker(null);
    private final Bundle metaData;

    public ManifestSessionConfig(Context context) {
        try {
            // Throws at once on a null context, before any package lookup.
            Intrinsics.checkNotNullParameter(context, "context");
            ApplicationInfo applicationInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = applicationInfo.metaData;
            // An app without meta-data gets an empty bundle, so every getter then returns null
            // instead of failing.
            this.metaData = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable thrown) {
            // A NameNotFoundException, which is checked, leaves the constructor through
            // sneakyThrow without a throws clause; the throw keyword only satisfies the compiler,
            // since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Boolean getSessionEnabled() {
        // A missing key gives null so callers can tell "not set" from false.
        boolean containsKey = metaData.containsKey("firebase_sessions_enabled");
        if (containsKey) {
            return Boolean.valueOf(metaData.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public Object getSettingsAsync(Continuation<? super Unit> $completion) {
        return SessionConfigSource.DefaultImpls.getSettingsAsync(this, $completion);
    }

    @Override
    public Duration getRestartTimeout() {
        boolean containsKey = metaData.containsKey("firebase_sessions_sessions_restart_timeout");
        if (containsKey) {
            // The stored integer counts seconds, so a value of 1800 becomes a Duration of 1800
            // seconds.
            int timeout = metaData.getInt("firebase_sessions_sessions_restart_timeout");
            return Duration.b(DurationKt.toDuration(timeout, DurationUnit.SECONDS));
        }
        return null;
    }

    @Override
    public Double getSamplingRate() {
        boolean containsKey = metaData.containsKey("firebase_sessions_sampling_rate");
        if (containsKey) {
            // The value is autoboxed into a Double; a missing key gives null rather than 0.0.
            return metaData.getDouble("firebase_sessions_sampling_rate");
        }
        return null;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class ConstructorMarker {
        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }

        private ConstructorMarker() {}
    }
}
