/*
 * Persists StorableValue objects per integer key in the reports store by Java-serializing them and
 * saving the bytes as a Base64 string. get2 reverses this and returns null when no entry exists.
 * An entry that get2 cannot deserialize is deleted, so later reads return null straight away.
 */
package app.device.policy;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.core2.AppLogger;
import app.settings.SerializableStore;
import app.settings.StorableValue;
import storage.SmsStoreRegistry;

public class PolicyStateStore implements SerializableStore {

    private final SmsStoreRegistry stateStorage;
    private final AppLogger logger;

    public PolicyStateStore(SmsStoreRegistry stateStorage, AppLogger logger) {
        this.stateStorage = stateStorage;
        this.logger = logger;
    }

    /**
     * Deletion failures are logged and swallowed, so get2 still returns normally.
     */
    private void clearPolicyState(int type) {
        try {
            stateStorage.getReports().deletePolicy(type);
        } catch (Exception e) {
            logger.logError("Cannot clear policy state", e);
        }
    }

    @Override
    public void put(int key, StorableValue statResult) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // An IOException from serialization is logged, and the method returns without saving.
        try (ObjectOutputStream oos = new ObjectOutputStream(baos)) {
            oos.writeObject(statResult);
            byte[] bytes = baos.toByteArray();
            // Base64.DEFAULT is also the flag get2 decodes with, so stored strings round-trip.
            String value = Base64.encodeToString(bytes, Base64.DEFAULT);
            stateStorage.getReports().savePolicy(key, value);
        } catch (IOException e) {
            logger.logError("Cannot set policy state", e);
        }
    }

    @Override
    public StorableValue get2(int type) {
        String serializedItems = stateStorage.getReports().getPolicy(type);
        if (serializedItems == null)
            return null;

        StorableValue item = null;

        byte[] bytes = Base64.decode(serializedItems, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

        try (ObjectInputStream ois = new ObjectInputStream(bais)) {
            item = (StorableValue) ois.readObject();
        } catch (IOException e) {
            logger.logError("Cannot get policy state", e);
            // A corrupt or no-longer-loadable entry is removed and null is returned.
            clearPolicyState(type);
        } catch (ClassNotFoundException e) {
            logger.logError("Cannot get policy state", e);
            clearPolicyState(type);
        }
        return item;
    }

}
