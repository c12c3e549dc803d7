package com.jalvivex.mobivement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.modules.CoreModule;
import com.jalvivex.mobivement.ui.SplashActivity;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;
import com.jalvivex.mobivement.ui.wizard.WizardEnrollmentActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher's splash routes by the stored device state: the wizard, or the home of the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRouteTest {

    @Test
    public void aNewDeviceIsSentToTheEnrollmentWizardAndTheStartIsLogged() throws Exception {
        assertEquals(MainApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(WizardEnrollmentActivity.class.getName(), nextScreenAfterSplash());
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), CoreModule.LOG_FILENAME);
        for (int wait = 0; wait < 50 && log.length() == 0; wait++) {
            Thread.sleep(100);
        }
        assertTrue(log.length() > 0);
    }

    @Test
    public void anEnrolledDeviceIsSentToTheHomeOfItsMode() throws Exception {
        enroll(1);
        assertEquals(ChildHomeActivity.class.getName(), nextScreenAfterSplash());
        enroll(2);
        assertEquals(CompositeMapActivity.class.getName(), nextScreenAfterSplash());
    }

    private static void enroll(int status) throws Exception {
        MobivementApplication.getMobivementContext().getApplicationSettings().setDeviceState(DeviceStateModel.fromJson(
                new JSONObject().put("isSuccessful", true).put("DeviceToken", "device-1")
                        .put("ApiToken", "api-1").put("Status", status)));
    }

    private static String nextScreenAfterSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
