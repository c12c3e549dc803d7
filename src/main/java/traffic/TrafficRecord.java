package traffic;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bytes one app sent and received over one network interface in the period starting at
 * dateTime (epoch milliseconds).
 */
public class TrafficRecord {

    private static final String TIME = "Time";
    private static final String INTERFACE = "Interface";
    private static final String BUNDLE_ID = "BundleId";
    private static final String SENT = "Sent";
    private static final String RECEIVED = "Received";

    private final long dateTime;
    private final int interfaceType;
    private final String bundleId;
    private final long sent;
    private final long received;

    public TrafficRecord(long dateTime, int interfaceType, String bundleId, long sent, long received) {
        this.dateTime = dateTime;
        this.interfaceType = interfaceType;
        this.bundleId = bundleId;
        this.sent = sent;
        this.received = received;
    }

    public long getDateTime() {
        return dateTime;
    }

    public int getInterfaceType() {
        return interfaceType;
    }

    public String getBundleId() {
        return bundleId;
    }

    public long getSent() {
        return sent;
    }

    public long getReceived() {
        return received;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(TIME, dateTime);
        json.put(INTERFACE, interfaceType);
        json.put(BUNDLE_ID, bundleId);
        json.put(SENT, sent);
        json.put(RECEIVED, received);
        return json;
    }

    public static JSONArray toJsonArray(List<TrafficRecord> records) throws JSONException {
        JSONArray array = new JSONArray();
        for (TrafficRecord record : records) {
            array.put(record.toJson());
        }
        return array;
    }
}
