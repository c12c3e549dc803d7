package com.jalvivex.mobivement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.SettingsScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.ServiceActions;
import app.passcode.PasscodeManager;

@RunWith(RobolectricTestRunner.class)
public class PincodeTest {

    private static PincodeActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ServiceActions.startPincodeIntent);
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(PincodeActivity.class, intent).setup().get();
    }

    @Test
    public void pinIsSetThenAWrongOneLeavesItAndTheRightOneRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        PincodeActivity create = open();
        SettingsScreens.typeCode(create, "4321");
        SettingsScreens.typeCode(create, "4321");
        assertTrue(create.isFinishing());
        assertEquals(app.getString(R.string.passcode_added), SettingsScreens.toastText());
        assertTrue(PasscodeManager.getInstance().isPasscodeSet(app));

        PincodeActivity wrong = open();
        SettingsScreens.typeCode(wrong, "1234");
        assertTrue(wrong.isFinishing());
        assertEquals(app.getString(R.string.passcode_cant_be_verified), SettingsScreens.toastText());
        assertTrue(PasscodeManager.getInstance().isPasscodeSet(app));

        PincodeActivity right = open();
        SettingsScreens.typeCode(right, "4321");
        assertTrue(right.isFinishing());
        assertFalse(PasscodeManager.getInstance().isPasscodeSet(app));
    }
}
