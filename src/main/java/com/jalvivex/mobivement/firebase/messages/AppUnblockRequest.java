package com.jalvivex.mobivement.firebase.messages;

import app.core.ServiceActions;
import app.settings.SettingsStorage;

import java.util.Map;

/**
 * A child's request to unblock one app, named by its label and package.
 */
public class AppUnblockRequest extends FirebaseMessage {

    private String displayName;
    private String packageName;

    public AppUnblockRequest() {
    }

    public AppUnblockRequest(SettingsStorage appState, String text, String displayName, String packageName) {
        super(appState, text, ServiceActions.allowApplicationAction);
        this.displayName = displayName;
        this.packageName = packageName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put("displayName", displayName);
        map.put("packageName", packageName);
        return map;
    }
}
