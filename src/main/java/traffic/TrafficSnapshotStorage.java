package traffic;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.core2.AppLogger;
import storage.SettingsStore;

/**
 * Keeps the last read traffic counters per uid (bytes received and sent), so the next reading can
 * be turned into the traffic of the period in between.
 */
public class TrafficSnapshotStorage {

    private static final String KEY_SNAPSHOT = "traffic_snapshot";
    private static final String RECEIVED = "rx";
    private static final String SENT = "tx";

    private final AppLogger logger;
    private final SettingsStore settingsStore;

    public TrafficSnapshotStorage(AppLogger logger, SettingsStore settingsStore) {
        this.logger = logger;
        this.settingsStore = settingsStore;
    }

    /**
     * uid to {received, sent}; empty when nothing was saved or the saved value cannot be read.
     */
    public synchronized Map<Integer, long[]> load() {
        Map<Integer, long[]> snapshot = new HashMap<>();
        String json = settingsStore.getString(KEY_SNAPSHOT);
        if (json == null || json.isEmpty()) {
            return snapshot;
        }
        try {
            JSONObject root = new JSONObject(json);
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String uid = keys.next();
                JSONObject counters = root.getJSONObject(uid);
                snapshot.put(Integer.valueOf(uid), new long[]{counters.getLong(RECEIVED), counters.getLong(SENT)});
            }
        } catch (JSONException | NumberFormatException e) {
            logger.logError("[TrafficSnapshotStorage][load] - cannot read snapshot", e);
            snapshot.clear();
        }
        return snapshot;
    }

    public synchronized void save(Map<Integer, long[]> snapshot) {
        try {
            JSONObject root = new JSONObject();
            for (Map.Entry<Integer, long[]> entry : snapshot.entrySet()) {
                JSONObject counters = new JSONObject();
                counters.put(RECEIVED, entry.getValue()[0]);
                counters.put(SENT, entry.getValue()[1]);
                root.put(String.valueOf(entry.getKey()), counters);
            }
            settingsStore.putString(KEY_SNAPSHOT, root.toString());
        } catch (JSONException e) {
            logger.logError("[TrafficSnapshotStorage][save] - cannot write snapshot", e);
        }
    }

    public synchronized void clear() {
        settingsStore.deleteSetting(KEY_SNAPSHOT);
    }
}
