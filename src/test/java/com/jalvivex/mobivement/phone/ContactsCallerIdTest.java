package com.jalvivex.mobivement.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.calls.CallsManagementService;
import com.jalvivex.mobivement.host.PhoneDevice;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * With the caller id policy (35) the device's contacts are read: a contact's call rings, a call
 * from a number outside the contacts is ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsCallerIdTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aContactsCallRingsAndAStrangersCallIsEnded() throws Exception {
        PhoneDevice.setUp();
        PhoneDevice.contacts("Anna", "+15550123", "Ben", "+15550456");
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(35, 52, new JSONObject());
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

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15558888");
        ShadowLooper.idleMainLooper();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
