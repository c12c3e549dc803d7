/*
 * Screen power state built from a PowerManager and a logger. It also holds a Knox password policy
 * and its own logger reference, and all of its shown behaviour comes from ScreenPowerState.
 */
package app.devicepolicy;

import android.os.PowerManager;

import com.samsung.android.knox.devicesecurity.PasswordPolicy;

import app.core2.AppLogger;

import com.jalvivex.core.android.ScreenPowerState;

public class LockScreenPolicy extends ScreenPowerState {
    private final PasswordPolicy passwordPolicy;
    private final AppLogger logger;

    public LockScreenPolicy(PowerManager powerManager, PasswordPolicy passwordPolicy, AppLogger logger) {
        super(powerManager, logger);
        this.passwordPolicy = passwordPolicy;
        this.logger = logger;
    }
}
