/*
 * Represents one call record (time, number, caller name, duration, direction, status) and converts
 * it to and from an Android Bundle and org.json objects. Both factories read the same keys, turn a
 * date-parse failure into IllegalStateException, and build the immutable instance through the
 * public constructor. toJson writes the reverse form, and toJsonArray serialises a sequence of
 * records for a larger ServiceModel payload. When reading, time comes from a formatted string
 * under TimeStamp, but toJson writes it only as epoch milliseconds under Time, which fromJson
 * accepts as its fallback.
 */
package com.jalvivex.core.model;

import app.util.DurationFormats;

import android.os.Bundle;

import java.text.ParseException;
import java.util.Date;

import lombok.NonNull;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallModel implements ServiceModel {

    /**
     * Keys shared by the Bundle and JSON forms; TIME and TIME_STAMP are private because only the
     * factories and toJson use them.
     */
    public static final String DURATION = "Duration";
    public static final String DIRECTION = "Direction";
    public static final String PHONE_NUMBER = "PhoneNumber";
    public static final String CALLER_NAME = "CallerName";
    public static final String STATUS = "Status";
    private static final String TIME = "Time";
    private static final String TIME_STAMP = "TimeStamp";

    private final Date time;
    private final String phoneNumber;
    private final String callerName;
    private final Integer duration;
    private final CallDirectionType direction;
    private final int status;

    /**
     * Bundle.getInt yields 0 for a missing key, so an absent duration, direction or status becomes
     * 0 rather than failing, while a ParseException from the time stamp is rethrown as
     * IllegalStateException.
     */
    public static CallModel fromBundle(@NonNull Bundle bundle) {
        try {
            Date timeStamp = DurationFormats.parseDateTime(bundle.getString(TIME_STAMP));
            String phoneNumber = bundle.getString(PHONE_NUMBER);
            String callerName = bundle.getString(CALLER_NAME);
            Integer duration = bundle.getInt(DURATION);
            CallDirectionType direction = CallDirectionType.fromInt(bundle.getInt(DIRECTION));
            int status = bundle.getInt(STATUS);

            return new CallModel(timeStamp, phoneNumber, callerName, duration, direction, status);
        } catch (ParseException | NumberFormatException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * A missing required key makes its getter throw JSONException to the caller; only a malformed
     * TimeStamp is turned into IllegalStateException.
     */
    public static CallModel fromJson(@NonNull JSONObject itemJson) throws JSONException {
        try {
            Date timeStamp = null;

            // isNull is true both for a missing key and for a JSON null, so either case falls
            // through to the Time field.
            if (!itemJson.isNull(TIME_STAMP))
                timeStamp = DurationFormats.parseDateTime(itemJson.getString(TIME_STAMP));

            long time = 0;
            if (itemJson.has(TIME))
                time = itemJson.getLong(TIME);

            // With neither TimeStamp nor Time present, time stays 0 and the record is dated at the
            // epoch; {"Time":1000,...} gives a Date one second after it.
            if (timeStamp == null)
                timeStamp = new Date(time);

            String phoneNumber = itemJson.getString(PHONE_NUMBER);
            String callerName = itemJson.getString(CALLER_NAME);
            // org.json getInt also accepts numeric strings, which lets this read back the string
            // values toJson writes, such as "125" for Duration.
            Integer duration = itemJson.getInt(DURATION);
            CallDirectionType direction = CallDirectionType.fromInt(itemJson.getInt(DIRECTION));
            int status = itemJson.getInt(STATUS);

            return new CallModel(timeStamp, phoneNumber, callerName, duration, direction, status);
        } catch (ParseException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public CallModel(Date time, String phoneNumber, String callerName, Integer duration,
                     CallDirectionType direction, int status) {
        this.time = time;
        this.phoneNumber = phoneNumber;
        this.callerName = callerName;
        this.duration = duration;
        this.direction = direction;
        this.status = status;
    }

    /**
     * Keeps the iteration order of the input; a null argument fails the Guava check with
     * NullPointerException before anything is built.
     */
    static JSONArray toJsonArray(Iterable<CallModel> callModelList) throws JSONException {
        Preconditions.checkNotNull(callModelList, "callModelList parameter can't be null.");

        final JSONArray result = new JSONArray();
        for (final CallModel itemModel : callModelList)
            result.put(itemModel.toJson());
        return result;
    }

    public String getCallerName() {
        return callerName;
    }

    public CallDirectionType getDirection() {
        return direction;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getStatus() {
        return status;
    }

    public Date getTime() {
        return time;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        // Only epoch milliseconds are written, not TimeStamp, so reading this object back goes
        // through the Time fallback in fromJson.
        result.put(TIME, time.getTime());
        // org.json drops a key whose value is put as null, so a null number or caller name is left
        // out of the output.
        result.put(PHONE_NUMBER, phoneNumber);
        result.put(CALLER_NAME, callerName);
        // Duration, direction and status are written as decimal strings, unlike Time, which stays
        // a number.
        result.put(DURATION, String.valueOf(duration));
        result.put(DIRECTION, String.valueOf(direction.toInt()));
        result.put(STATUS, String.valueOf(status));
        
        return result;
    }

    @Override
    public String toString() {
        // Prints only the time; the other fields never appear in this text.
        return "CallModel: { time=" + time + "}";
    }
}
