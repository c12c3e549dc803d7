/*
 * Immutable description of a session: its id, the first session's id, an index and a start
 * timestamp. Equality compares all four fields, and hashCode folds them with multiply-by-31 steps,
 * so equal instances hash alike. toString lists the fields in constructor-parameter order.
 */
package sessions;

public final class SessionDetails {
    private final String firstSessionId;
    private final String sessionId;
    private final int sessionIndex;
    private final long sessionStartTimestampUs;

    public SessionDetails(String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        C7.l_2.e(sessionId, "sessionId");
        C7.l_2.e(firstSessionId, "firstSessionId");
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        // Index and timestamp are stored as given with no range check, so zero or negative values
        // are kept.
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    public final String getFirstSessionId() {
        return this.firstSessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final int getSessionIndex() {
        return this.sessionIndex;
    }

    public final long getSessionStartTimestampUs() {
        return this.sessionStartTimestampUs;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        SessionDetails sessionDetails = (SessionDetails) obj;
        // The ids are compared first, then the two numeric fields; the first mismatch returns
        // false.
        if (!C7.l_2.a(this.sessionId, sessionDetails.sessionId)) {
            return false;
        }
        if (!C7.l_2.a(this.firstSessionId, sessionDetails.firstSessionId)) {
            return false;
        }
        if (this.sessionIndex != sessionDetails.sessionIndex) {
            return false;
        }
        if (this.sessionStartTimestampUs != sessionDetails.sessionStartTimestampUs) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: ids hashing to a and b, index 2 and timestamp t give
        // ((a*31+b)*31+2)*31+Long.hashCode(t), where Long.hashCode XORs the timestamp's high and
        // low 32 bits.
        return (((((this.sessionId.hashCode() * 31) + this.firstSessionId.hashCode()) * 31) + Integer.hashCode(this.sessionIndex)) * 31) + Long.hashCode(this.sessionStartTimestampUs);
    }

    public String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ')';
    }
}
