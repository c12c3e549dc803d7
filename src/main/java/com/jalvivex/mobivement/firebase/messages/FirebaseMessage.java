package com.jalvivex.mobivement.firebase.messages;

import app.settings.SettingsStorage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One chat entry as stored in the database. The sender is the device that wrote it; the date is in
 * epoch seconds. The key is the entry's database key and is not stored inside the entry.
 */
public class FirebaseMessage implements Serializable {

    private String senderId;
    private String senderDisplayName;
    private String text;
    private long date;
    private String action;
    private String commandId;
    private String key;

    /**
     * Used when an entry is read back from the database.
     */
    public FirebaseMessage() {
    }

    public FirebaseMessage(SettingsStorage appState, String text) {
        this.senderId = appState.getDeviceState().getDeviceToken();
        this.senderDisplayName = appState.getDeviceName2();
        this.text = text;
        this.date = System.currentTimeMillis() / 1000;
    }

    protected FirebaseMessage(SettingsStorage appState, String text, String action) {
        this(appState, text);
        this.action = action;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * A handled request keeps its text but no longer asks for anything.
     */
    public void removeAction() {
        this.action = null;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The stored form; empty action and command id are left out.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("senderId", senderId);
        map.put("senderDisplayName", senderDisplayName);
        map.put("text", text);
        map.put("date", date);
        if (action != null) {
            map.put("action", action);
        }
        if (commandId != null) {
            map.put("commandId", commandId);
        }
        return map;
    }
}
