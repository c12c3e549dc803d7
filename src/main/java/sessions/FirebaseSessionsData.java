/*
 * Immutable value holding a single session id, with hashing and text form based on that id alone.
 */
package sessions;

public final class FirebaseSessionsData {
    private final String sessionId;

    public FirebaseSessionsData(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FirebaseSessionsData)) {
            return false;
        }
        FirebaseSessionsData firebaseSessionsData = (FirebaseSessionsData) obj;
        if (!C7.l_2.a(this.sessionId, firebaseSessionsData.sessionId)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.sessionId;
        // A null id hashes to 0 instead of throwing, so instances holding a null id can still go
        // into hash-based collections.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    public String toString() {
        return "FirebaseSessionsData(sessionId=" + this.sessionId + ')';
    }
}
