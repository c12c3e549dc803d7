package com.jalvivex.mobivement.phone;

import static org.junit.Assert.assertEquals;

import com.jalvivex.mobivement.host.PhoneDevice;
import com.jalvivex.mobivement.policyprocessor.PolicyManagementService;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With SMS managed-state rules from the parent, a message a rule matches is stopped before the
 * messaging apps; any other message goes on to them.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsPolicyTest {

    @Rule
    public PhoneDevice phone = new PhoneDevice();

    @Test
    public void aMessageFromARefusedSenderOrWithARefusedBracketedTextIsBlockedAndAnotherIsNot() throws Exception {
        // The second rule's text holds a '(' that is meant as plain text, not as part of a pattern.
        phone.family.applyPolicy(70030, 42, new JSONObject().put("Content", new JSONArray().put(new JSONObject()
                .put("Phone", "+1555010?").put("Text", "*").put("Action", 30).put("Payload", "")).put(new JSONObject()
                .put("Phone", "*").put("Text", "*(stop*").put("Action", 30).put("Payload", ""))));
        PhoneDevice.checkInAndRun(PolicyManagementService.class);
        final List<String> messagingApp = PhoneDevice.messagingApp();

        PhoneDevice.receiveSms("+15550101", "meet me");
        PhoneDevice.receiveSms("+15559999", "see you");
        PhoneDevice.receiveSms("+15557777", "pls (stop now");

        assertEquals(Collections.singletonList("+15559999"), messagingApp);
    }
}
