/*
 * Declares device-control operations: admin enablement, locking, kiosk mode, launcher choice,
 * uninstall blocking and launch-intent creation. getDefaultPolicy returns ActivationResult.INITIAL
 * unless an implementation overrides it.
 */
package app.device.policy;

import android.content.ComponentName;
import android.content.Intent;

import app.agent.ActivationResult;

public interface DevicePolicyController {
  void setAdminEnabled(boolean enabled);

  void lockDevice();

  void setKioskMode(boolean enabled);

  Intent createLaunchIntent(String packageName);

  boolean isAdminActive2();

  void setLauncherPackage(String packageName);

  void setUninstallBlocked(boolean blocked);

  ComponentName getAdminComponent();

  default ActivationResult getDefaultPolicy() {
    return ActivationResult.INITIAL;
  }
}
