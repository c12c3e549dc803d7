package com.jalvivex.mobivement.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes the SMS_RECEIVED broadcast while SMS monitoring runs (registered by SmsCaptureManager) and
 * hands each message, its parts joined, to the manager.
 */
public class SmsReceivedReceiver extends BroadcastReceiver {
    private final SmsCaptureManager smsCaptureManager;

    public SmsReceivedReceiver(SmsCaptureManager smsCaptureManager) {
        this.smsCaptureManager = smsCaptureManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (parts == null) {
            return;
        }
        Map<String, StringBuilder> bodies = new LinkedHashMap<>();
        Map<String, Long> times = new LinkedHashMap<>();
        for (SmsMessage part : parts) {
            if (part == null) {
                continue;
            }
            String sender = part.getOriginatingAddress();
            String key = sender == null ? "" : sender;
            StringBuilder body = bodies.get(key);
            if (body == null) {
                body = new StringBuilder();
                bodies.put(key, body);
                times.put(key, part.getTimestampMillis());
            }
            if (part.getMessageBody() != null) {
                body.append(part.getMessageBody());
            }
        }
        for (Map.Entry<String, StringBuilder> message : bodies.entrySet()) {
            smsCaptureManager.onMessageReceived(this, message.getKey(), message.getValue().toString(), times.get(message.getKey()));
        }
    }
}
