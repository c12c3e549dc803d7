// Stand-in for the Galaxy Store in-app purchase service interface (Samsung IAP, not served).
// Only the called members; there is no store service on this host, so every request is refused
// with a null answer.
package iap.connector;

import android.os.Bundle;
import android.os.RemoteException;

public interface IapConnector {
    Bundle getOwnedItems(String packageName, String productIds, int pagingIndex, int mode) throws RemoteException;

    Bundle getPurchases(String packageName, String requestCode, String params) throws RemoteException;
}
