package app.control;

import android.content.Intent;

import java.util.List;
import java.util.Map;

/**
 * Contract for a component that enforces app and browser blocking. start() prepares it, and
 * setEnabled() runs or stops it.
 */
public interface RestrictionService
{
    boolean isActive();
    boolean isBlockedFor(String origin, String blocked);
    String getPackageName();
    void applyPolicy(List appToBlock, List browserList, boolean isPowerSettingsBlocked, boolean isLauncherSettingsBlocked, boolean isGooglePlayBlocked, boolean isSystemGooglePlayBlocked, boolean isSystemSettingsBlocked);
    Intent createLaunchIntent(String desiredAction);
    void setLimits(boolean isDistributedTimeLimits, long appUsageTimeLimit, long appUsagePeriodLimit);
    Map getStatusMap();

    //initialize and make ready
    void start();

    //run or stop operation
    void setEnabled(boolean enabled);
}
