package com.jalvivex.mobivement.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.calls.CallsManagementService;
import com.jalvivex.mobivement.host.PhoneDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The calls management service the check-in starts ends the calls the rules refuse: a call rule
 * that blocks a number (policy 30, subtype 2 incoming, 4 outgoing) and the caller id policy (35),
 * under which the device's contacts are read and a number outside them is refused. An incoming
 * call is ended with the ringer muted and the child told; a contact's call rings on.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPolicyTest {

    @Rule
    public PhoneDevice phone = new PhoneDevice();

    @Test
    public void callsTheRulesRefuseAreEndedAndAContactsCallRings() throws Exception {
        // the blocked number is a contact's too, so only the call rule refuses it
        PhoneDevice.contacts("Anna", "+15550101", "Ben", "+15550456");
        phone.family.applyPolicy(30, 2, 51, null, new JSONArray().put("+15550101"));
        phone.family.applyPolicy(30, 4, 53, null, new JSONArray().put("+15550101"));
        phone.family.applyPolicy(35, 52, new JSONObject());
        PhoneDevice.checkInAndRun(CallsManagementService.class);
        final MobivementApplication app = MobivementApplication.getInstance();
        final TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        final AudioManager audio = app.getSystemService(AudioManager.class);

        assertEquals(2, MobivementApplication.getMobivementContext().getContactsManager().getPhoneNumbers().size());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550456");
        ShadowLooper.idleMainLooper();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550101");
        ShadowLooper.idleMainLooper();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
        assertEquals(app.getString(R.string.calls_incoming_call_blocked), ShadowToast.getTextOfLatestToast());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowLooper.idleMainLooper();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));

        // a stranger: outside the contacts
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15558888");
        ShadowLooper.idleMainLooper();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+15550101"));
        ShadowLooper.idleMainLooper();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.calls_outgoing_call_blocked), ShadowToast.getTextOfLatestToast());
    }
}
