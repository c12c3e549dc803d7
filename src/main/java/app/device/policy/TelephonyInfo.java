/*
 * Read-only phone state: device id, operator, signal level, and capability and roaming flags.
 */
package app.device.policy;

public interface TelephonyInfo {
  String getDeviceId();

  String getOperatorName();

  int getSignalStrength();

  boolean hasPhoneType();

  boolean isFullyCapable();

  boolean isRoaming();

  boolean isVoiceCapable();
}
