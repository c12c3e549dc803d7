package com.jalvivex.mobivement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.SettingsScreens;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.createpasscode.CreatePasscodeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void passcodeSetInSettingsIsAskedWhenTheAppComesBackAndAWrongOneIsRefused() throws Exception {
        SettingsScreens.startProcessLifecycle();
        new ParentHomeFamily().enrollParent();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();

        SettingsScreens.click(settings.get(), "add_passcode_button");
        Intent create = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(CreatePasscodeActivity.class.getName(), create.getComponent().getClassName());
        ActivityController<CreatePasscodeActivity> createController =
                Robolectric.buildActivity(CreatePasscodeActivity.class, create).setup();
        Activity createScreen = createController.get();
        SettingsScreens.typeCode(createScreen, "2580");
        SettingsScreens.typeCode(createScreen, "2580");
        assertTrue(createScreen.isFinishing());
        assertTrue(settings.get().appLockManager.hasPasscode());

        createController.pause().stop().destroy();

        // the app goes to the background and comes back
        settings.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        settings.start();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PasscodeActivity.class.getName(), ask.getComponent().getClassName());

        PasscodeActivity passcode = Robolectric.buildActivity(PasscodeActivity.class, ask).setup().get();
        SettingsScreens.typeCode(passcode, "1111");
        assertFalse(passcode.isFinishing());
        assertEquals(passcode.getString(2131821602), SettingsScreens.toastText());
        SettingsScreens.typeCode(passcode, "2580");
        assertTrue(passcode.isFinishing());
        assertTrue(shadowOf(passcode).getResultIntent().getBooleanExtra("passcode_match", false));
        assertFalse(passcode.appLockManager.isLocked());
    }

    @Test
    public void removingThePasscodeInSettingsAsksForItFirst() throws Exception {
        new ParentHomeFamily().enrollParent();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings.get().appLockManager.savePasscode("2580");
        settings.pause().resume();

        SettingsScreens.click(settings.get(), "remove_passcode_button");
        Intent ask = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        PasscodeActivity passcode = Robolectric.buildActivity(PasscodeActivity.class, ask).setup().get();
        SettingsScreens.typeCode(passcode, "2580");
        assertTrue(passcode.isFinishing());

        shadowOf(settings.get()).receiveResult(ask, Activity.RESULT_OK, shadowOf(passcode).getResultIntent());
        assertFalse(settings.get().appLockManager.hasPasscode());
        assertTrue(SettingsScreens.preference(settings.get(), "add_passcode_button") != null);
    }
}
