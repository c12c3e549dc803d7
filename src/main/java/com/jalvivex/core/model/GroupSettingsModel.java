/*
 * Immutable group settings parsed leniently from JSON: check-in period, primary contact phone, a
 * list of VIP phones and two flags. fromJson starts from defaults and overwrites each one whose
 * key is present, and the getters return the resulting values.
 */
package com.jalvivex.core.model;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSettingsModel {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, one day in milliseconds, used when "CheckInPeriod" is
     * absent.
     */
    private static final int DEFAULT_CHECKIN_TIMEOUT = 24 * 60 * 60 * 1000;

    private final int checkInPeriod;
    private final String primaryContactPhone;
    private final List<String> vipPhones;
    private final boolean sendAlertsToVipPhones;
    private final boolean hidePersistentNotification;

    /**
     * The phone list is stored as passed, not copied.
     */
    public GroupSettingsModel(final int checkInPeriod, final List<String> vipPhones, final String primaryContactPhone, final boolean sendAlertsToVipPhones, final boolean hidePersistentNotification) {
        this.checkInPeriod = checkInPeriod;
        this.vipPhones = vipPhones;
        this.primaryContactPhone = primaryContactPhone;
        this.sendAlertsToVipPhones = sendAlertsToVipPhones;
        this.hidePersistentNotification = hidePersistentNotification;
    }

    public static GroupSettingsModel fromJson(final JSONObject json) {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        int checkInPeriod = DEFAULT_CHECKIN_TIMEOUT;
        // Absent keys leave the phone list and contact phone null and both flags false.
        List<String> vipPhones = null;
        String primaryContactPhone = null;
        boolean sendAlertsToVipPhones = false;
        boolean hidePersistentNotification = false;

        // A JSONException anywhere stops parsing but is swallowed, so values read before the
        // failure are kept and later ones stay at their defaults; for example, a numeric
        // "SendAlertsToVipPhones" still yields the parsed period, phone list and contact phone,
        // with both flags false.
        try {
            if (json.has("CheckInPeriod")) {
                checkInPeriod = json.getInt("CheckInPeriod");
            }
            if (json.has("VipPhones")) {
                JSONArray vipPhonesJson = json.getJSONArray("VipPhones");
                // Presized to the array length; if an element fails to read, the exception ends
                // parsing with only the phones read so far in the list.
                vipPhones = new ArrayList<>(vipPhonesJson.length());
                for (int i = 0; i < vipPhonesJson.length(); i++) {
                    vipPhones.add(vipPhonesJson.getString(i));
                }
            }
            if (json.has("PrimaryContactPhone")) {
                primaryContactPhone = json.getString("PrimaryContactPhone");
            }
            if (json.has("SendAlertsToVipPhones")) {
                sendAlertsToVipPhones = json.getBoolean("SendAlertsToVipPhones");
            }
            if (json.has("HidePersistentNotification")) {
                hidePersistentNotification = json.getBoolean("HidePersistentNotification");
            }
        } catch (final JSONException ignored) {
        }
        return new GroupSettingsModel(checkInPeriod, vipPhones, primaryContactPhone, sendAlertsToVipPhones, hidePersistentNotification);
    }

    public int getCheckInPeriod() {
        return checkInPeriod;
    }

    public String getPrimaryContactPhone() {
        return primaryContactPhone;
    }

    public List<String> getVipPhones() {
        return vipPhones;
    }

    public boolean isHidePersistentNotification() {
        return hidePersistentNotification;
    }

    public boolean isSendAlertsToVipPhones() {
        return sendAlertsToVipPhones;
    }
}
