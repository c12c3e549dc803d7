/*
 * Immutable holder of session settings in which every field is nullable and null means "not set".
 * equals compares all five fields null-safely, and hashCode combines the same fields, so equal
 * instances hash alike. toString lists every field for logging.
 */
package sessions.config;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {
    private final Boolean sessionEnabled;
    private final Double samplingRate;
    private final Integer restartTimeout;
    private final Integer cacheDuration;
    private final Long cacheUpdatedTime;

    public SessionConfigs(Boolean sessionEnabled, Double samplingRate, Integer restartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.samplingRate = samplingRate;
        this.restartTimeout = restartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return sessionEnabled;
    }

    public final Integer getRestartTimeout() {
        return restartTimeout;
    }

    public final Double getSamplingRate() {
        return samplingRate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs configs = (SessionConfigs) other;
        // areEqual treats two nulls as equal and a null and a value as different.
        if (!Intrinsics.areEqual(this.sessionEnabled, configs.sessionEnabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.samplingRate, configs.samplingRate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.restartTimeout, configs.restartTimeout)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cacheDuration, configs.cacheDuration)) {
            return false;
        }
        return Intrinsics.areEqual(this.cacheUpdatedTime, configs.cacheUpdatedTime);
    }

    @Override
    public int hashCode() {
        Boolean bool = this.sessionEnabled;
        // Each field adds its hash, or 0 for null, before multiplying by 31. Example:
        // sessionEnabled TRUE (hash 1231) with the rest null gives 1231*31=38161, then 1182991,
        // 36672721, 1136854351, and adding 0 for cacheUpdatedTime keeps 1136854351.
        int result = (bool == null ? 0 : bool.hashCode()) * 31;
        Double d = this.samplingRate;
        result = (result + (d == null ? 0 : d.hashCode())) * 31;
        Integer i = this.restartTimeout;
        result = (result + (i == null ? 0 : i.hashCode())) * 31;
        Integer i2 = this.cacheDuration;
        result = (result + (i2 == null ? 0 : i2.hashCode())) * 31;
        Long l = this.cacheUpdatedTime;
        result = result + (l != null ? l.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels differ from the getters: samplingRate prints as sessionSamplingRate and
        // restartTimeout as sessionRestartTimeout.
        return "SessionConfigs(sessionEnabled=" + this.sessionEnabled + ", sessionSamplingRate=" + this.samplingRate + ", sessionRestartTimeout=" + this.restartTimeout + ", cacheDuration=" + this.cacheDuration + ", cacheUpdatedTime=" + this.cacheUpdatedTime + ")";
    }
}
