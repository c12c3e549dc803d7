/*
 * Holds a device policy made of four settings objects and turns it into a nested JSON string in
 * toString. The constructor fills each object with fixed defaults. The getters hand out those same
 * mutable objects, so callers change settings through their setters or list contents, and every
 * later toString call reads the current values. toString builds one JSON section per area, using
 * buildTimeTableJson for the time table, and nests them all under an "Android" key of a root
 * object. It returns an empty string if the JSON library throws.
 */
package app.policy;

import com.jalvivex.core.model.BasicContactModel;
import com.jalvivex.core.model.StateAwareApplicationModel;

import java.util.ArrayList;
import java.util.Arrays;

import app.remote.RecommendedSiteSource;

import com.jalvivex.mobivement.ui.config.PreventUninstallSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyConfiguration {
    private final RecommendedSiteSource host;
    private final TimeTableConfiguration timeTable;
    private final AlwaysAllowedConfiguration alwaysAllowed;
    private final SafetyOptionsConfiguration safetyOptions;
    private final PreventUninstallSettings preventUninstallSettings;

    public PolicyConfiguration(RecommendedSiteSource host) {
        this.host = host;

        // Weekday and weekend allowances of 3600 and 7200 become the DailyUsage values, and bounds
        // 14 and 40 become each day's Start and End. Both unlimited flags are false, so isDefault
        // returns false for this starting table.
        timeTable = new TimeTableConfiguration(3600,
                7200,
                14,
                40,
                14,
                40,
                false,
                false);

        // Starts with the three item flags set and no selected apps or contacts, so toString emits
        // an empty Items array until callers add entries to these lists.
        alwaysAllowed = new AlwaysAllowedConfiguration(true,
                true,
                true,
                new ArrayList(),
                new ArrayList());

        // Every safety option starts enabled, so the messages, calls, browsing, YouTube and
        // quarantine sections all carry true until a setter changes them.
        safetyOptions = new SafetyOptionsConfiguration(true,
                true,
                true,
                true,
                true);

        // Uninstall prevention starts on, and toString copies isEnabled into
        // DeviceSettings.PreventUninstallation.
        preventUninstallSettings = new PreventUninstallSettings(true);
    }

    /**
     * Builds two parallel seven-element arrays with one entry per day index: ScreenTime holds
     * Start/End objects and DailyUsage holds the allowance in the same order. With the defaults,
     * ScreenTime is seven copies of {Start 14, End 40} and DailyUsage is [7200, 3600, 3600, 3600,
     * 3600, 3600, 7200].
     */
    private JSONObject buildTimeTableJson() throws JSONException {

        int value;
        boolean flag;
        JSONObject item;
        JSONObject data;

        JSONArray js = new JSONArray();
        JSONArray ds = new JSONArray();

        for (int i = 0; i < 7; ++i) {
            // Indices 0 and 6 take the weekend values, and the five indices in between take the
            // weekday values.
            boolean isWeekend = i == 0 || i == 6;

            if (!isWeekend) {
                flag = timeTable.isWeekdayUnlimited();
                value = timeTable.getWeekdayAllowance();
            } else {
                flag = timeTable.isWeekendUnlimited();
                value = timeTable.getWeekendAllowance();
            }

            item = new JSONObject();
            item.put("Start", isWeekend ? timeTable.getWeekendMorningStart() : timeTable.getWeekdayMorningStart());
            item.put("End", isWeekend ? timeTable.getWeekendEveningStop() : timeTable.getWeekdayEveningStop());

            js.put(item);

            // an unlimited day is sent as a whole day's worth of seconds
            if (flag) {
                ds.put(86400);
            } else {
                ds.put(value);
            }
        }

        data = new JSONObject();
        data.put("ScreenTime", js);
        data.put("DailyUsage", ds);

        return data;
    }

    public AlwaysAllowedConfiguration getAlwaysAllowed() {
        return alwaysAllowed;
    }

    public SafetyOptionsConfiguration getSafetyOptions() {
        return safetyOptions;
    }

    public PreventUninstallSettings getPreventUninstallSettings() {
        return preventUninstallSettings;
    }

    public TimeTableConfiguration getTimeTable() {
        return timeTable;
    }

    @Override
    public String toString() {
        // Each call rebuilds the whole document from the current state of the settings objects;
        // nothing is cached between calls.
        try {
            JSONArray prohibitedCategories;
            JSONObject calls;
            JSONObject browsing;
            JSONObject quarantine;
            JSONObject messages;
            JSONObject timeTable = buildTimeTableJson();

            // One flag drives all three message keys, so they always match. The calls section
            // below works the same way with safeCalling.
            messages = new JSONObject();
            messages.put("TrackMessages", safetyOptions.isSafeMessaging());
            messages.put("BlockUnknownMessages", safetyOptions.isSafeMessaging());
            messages.put("BlockVulgar", safetyOptions.isSafeMessaging());

            calls = new JSONObject();
            calls.put("TrackCalls", safetyOptions.isSafeCalling());
            calls.put("BlockUknownCalls", safetyOptions.isSafeCalling());

            // Fixed category codes that are sent regardless of any setting; only the two browsing
            // flags depend on safeBrowsing.
            prohibitedCategories = new JSONArray(Arrays.asList(1010, 1011, 1025, 1027, 1031, 1033, 1036, 1046, 1048, 1049, 1053, 1054, 1056, 1057, 1058, 1059, 1062, 1064, 1067, 1071, 1076, 10001, 10002, 10007));

            browsing = new JSONObject();
            browsing.put("TrackBrowsing", safetyOptions.isSafeBrowsing());
            browsing.put("ContentFiltering", safetyOptions.isSafeBrowsing());
            browsing.put("ProhibitedBrowsingCategories", prohibitedCategories);

            JSONObject youtube = new JSONObject();
            youtube.put("MonitorYoutube", safetyOptions.isYoutubeMonitoring());
            youtube.put("BlockSettings", false);

            // The location, hardware and notification sections are constant and take no input from
            // the settings objects.
            JSONObject location = new JSONObject();
            location.put("TrackLocation", true);

            JSONObject hardware = new JSONObject();
            hardware.put("PreventGps", true);
            hardware.put("DisableSafeMode", true);
            hardware.put("DisableMultiUser", true);
            hardware.put("DisableMultiWindow", true);

            JSONObject notifications = new JSONObject();
            notifications.put("InAppNotification", true);
            notifications.put("SmsNotifications", true);
            notifications.put("EmailReport", true);

            JSONObject deviceSettings = new JSONObject();
            deviceSettings.put("AutoDate", true);
            deviceSettings.put("PreventUninstallation", preventUninstallSettings.isEnabled());

            JSONObject apps = new JSONObject();
            apps.put("ProhibitSettings", false);
            apps.put("ProhibitYoutube", false);
            apps.put("ProhibitMarkets", false);
            apps.put("ProhibitSettings", false);
            // Only the browser prohibition follows a setting, safeBrowsing; the other app keys are
            // constant false.
            apps.put("ProhibitBrowsers", safetyOptions.isSafeBrowsing());

            // without quarantine the section stays null, so it is left out of the result
            if (safetyOptions.isQuarantine()) {
                quarantine = new JSONObject();
                quarantine.put("BlockInstalledApps", true);
            } else {
                quarantine = null;
            }
            JSONObject alwaysAllowedJson = new JSONObject();
            JSONArray items = new JSONArray();
            // Contacts are written before apps, so all contact entries come before all app entries
            // in Items. Each element must be a BasicContactModel; any other type throws
            // ClassCastException, which the JSONException handler does not catch. A null or empty
            // list adds nothing.
            if (alwaysAllowed.getSelectedContacts() != null && !alwaysAllowed.getSelectedContacts().isEmpty()) {
                for (Object entry : alwaysAllowed.getSelectedContacts()) {
                    BasicContactModel contact = (BasicContactModel) entry;
                    JSONObject entryJson = new JSONObject();
                    entryJson.put("Title", contact.getName());
                    // Contact entries use action code 30 with the phone number as payload, and
                    // their Limit is always false.
                    entryJson.put("Action", 30);
                    entryJson.put("Payload", contact.getPhoneNumber());
                    entryJson.put("Limit", false);
                    items.put(entryJson);
                }
            }

            if (alwaysAllowed.getSelectedApps() != null && !alwaysAllowed.getSelectedApps().isEmpty()) {
                for (Object entry : alwaysAllowed.getSelectedApps()) {
                    // App entries use action code 20 with the bundle id as payload. Each element
                    // must be a StateAwareApplicationModel, or the cast throws.
                    StateAwareApplicationModel model = (StateAwareApplicationModel) entry;
                    JSONObject entryJson = new JSONObject();
                    entryJson.put("Title", model.getTitle());
                    entryJson.put("Action", 20);
                    entryJson.put("Payload", model.getBundleId());
                    // Limit is true only when the app's state is an EncouragedAppState instance.
                    // It is false for any other state, including null.
                    entryJson.put("Limit", model.getState() instanceof StateAwareApplicationModel.EncouragedAppState);
                    items.put(entryJson);
                }
            }

            alwaysAllowedJson.put("Items", items);

            // Every section sits under one Android object, which is the root's only key, giving
            // {"Android":{"TimeTable":...,"Messages":...}}.
            JSONObject android = new JSONObject();
            android.put("TimeTable", timeTable);
            android.put("Messages", messages);
            android.put("Calls", calls);
            android.put("Browsing", browsing);
            android.put("Youtube", youtube);
            android.put("Location", location);
            android.put("Hardware", hardware);
            android.put("Notifications", notifications);
            android.put("DeviceSettings", deviceSettings);
            android.put("Apps", apps);
            android.put("AlwaysAllowed", alwaysAllowedJson);
            android.put("Quarantine", quarantine);

            JSONObject root = new JSONObject();
            root.put("Android", android);

            return root.toString();

        } catch (JSONException e) {
            return "";
        }
    }
}
