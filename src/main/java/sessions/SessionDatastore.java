/*
 * Declares storage for the current session id, plus a companion whose getSessionDatastore returns
 * an implementation found through a lookup keyed by SessionDatastore.class and cast to this
 * interface.
 */
package sessions;

import P2.c_2;
import P2.n_2;

public interface SessionDatastore {
    /**
     * Static field that gives callers the companion without any instance of the interface.
     */
    public static final Companion companion = Companion.INSTANCE;

    public static final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final SessionDatastore getSessionDatastore() {
            Object datastore = n_2.a(c_2.a).j(SessionDatastore.class);
            C7.l_2.d(datastore, "Firebase.app[SessionDatastore::class.java]");
            return (SessionDatastore) datastore;
        }
    }

    String getSessionId();

    void updateSessionId(String sessionId);
}
