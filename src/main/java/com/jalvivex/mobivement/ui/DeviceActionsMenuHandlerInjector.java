/*
 * Single injection setter that stores the policy command service into the handler's field named
 * rx, by direct assignment with no null check.
 */
package com.jalvivex.mobivement.ui;

import app.remote.PolicyCommandService;

import dagger.MembersInjector;

public abstract class DeviceActionsMenuHandlerInjector implements MembersInjector {
    public static void injectRx(DeviceActionsMenuHandler deviceActionsMenuHandler, PolicyCommandService onePolicyCommandsService) {
        deviceActionsMenuHandler.rx = onePolicyCommandsService;
    }
}
