package com.jalvivex.core.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.core2.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import notifications.ActivityEventNames;
import notifications.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.AppliedPolicyStorage;
import storage.SmsStoreRegistry;

/**
 * The logger, the event bus and the store registry as CoreModule builds them.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreModuleStorageTest {

    private final CoreModule module = new CoreModule(RuntimeEnvironment.getApplication());
    private final AppLogger logger = module.provideCompositeLogger(module.provideFileLogger(module.provideCacheDir()));
    private final NotificationService bus = module.provideNotificationService(logger, Executors.newSingleThreadExecutor());

    @Test
    public void anActionReachesOnlyTheListenersRegisteredForIt() {
        final List<String> received = new ArrayList<>();
        bus.register("first", (action, extras) -> received.add("first:" + action));
        bus.register("second", (action, extras) -> received.add("second:" + action));

        bus.sendNotification("first", new Bundle());

        assertEquals(Arrays.asList("first:first"), received);
    }

    @Test
    public void onStartOpensTheDatabaseThatTheStoresKeepTheirDataIn() {
        final SmsStoreRegistry registry = module.provideStorageProvider(logger, bus);
        bus.fireNotification(ActivityEventNames.ON_START);

        final AppliedPolicyStorage policies = registry.getBodyLimits();
        policies.saveToken(7L, 10110);
        policies.saveToken(9L, 10110);

        assertEquals(Arrays.asList(7L, 9L), policies.getTokenList(10110));
        assertTrue(policies.getTokenList(10020).isEmpty());
    }
}
