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
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * With a call rule that blocks a number (policy 30, subtype 2), the calls management service the
 * check-in starts ends that number's calls: the ringer is muted and the child is told. Other
 * numbers ring on.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPolicyTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aCallFromABlockedNumberIsEndedAndOneFromAnotherNumberIsNot() throws Exception {
        PhoneDevice.setUp();
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(30, 2, 51, null, new JSONArray().put("+15550101"));
        PhoneDevice.checkInAndRun(CallsManagementService.class);
        final MobivementApplication app = MobivementApplication.getInstance();
        final TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        final AudioManager audio = app.getSystemService(AudioManager.class);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15559999");
        ShadowLooper.idleMainLooper();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_RING));
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550101");
        ShadowLooper.idleMainLooper();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
        assertEquals(app.getString(R.string.calls_incoming_call_blocked), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOutgoingCallToABlockedNumberIsEnded() throws Exception {
        PhoneDevice.setUp();
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(30, 4, 53, null, new JSONArray().put("+15550101"));
        PhoneDevice.checkInAndRun(CallsManagementService.class);
        final MobivementApplication app = MobivementApplication.getInstance();
        final TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+15550101"));
        ShadowLooper.idleMainLooper();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.calls_outgoing_call_blocked), ShadowToast.getTextOfLatestToast());
    }
}
