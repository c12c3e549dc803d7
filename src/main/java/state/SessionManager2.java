/*
 * Lazily created singleton that keeps one records.ResultCallback delegate for callers to set and
 * read. clearInstance drops the instance, so the next getInstance builds a fresh one with every
 * field null.
 */
package state;

import records.ItemQuery;
import records.ItemSaveRequest;
import records.PurchaseQuery;
import records.ResultCallback;
import records.SessionHandle;

public class SessionManager2 {

    private static SessionManager2 instance;

    private ItemSaveRequest listener = null;
    private ItemQuery callback = null;
    private PurchaseQuery handle = null;
    private ResultCallback delegate = null;

    private SessionManager2() {
    }

    public static void clearInstance() {
        SessionManager2.instance = null;
    }

    public static SessionManager2 getInstance() {
        // Created on the first call rather than when the class loads.
        if (instance == null) {
            instance = new SessionManager2();
        }
        return instance;
    }

    public void setDelegate(ResultCallback delegate) {
        this.delegate = delegate;
    }

    public ResultCallback getDelegate() {
        return delegate;
    }

    public void attachHandle(SessionHandle impl) {
    }

    public SessionHandle getHandle() {
        return null;
    }

}
