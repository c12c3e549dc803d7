/*
 * Wraps a TelephonyManager that may be null and returns fallbacks (null, "", false) when it is.
 * Signal strength is pushed rather than polled. A notification posts a task to the handler that
 * registers one SignalStrengthListener. Its callback asks the SignalProcessor mappers in set
 * iteration order and keeps the first successful level, or 0 if none succeeds. The level goes into
 * a volatile field that getSignalStrength reads from any thread.
 */
package app.device.policy;

import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.Iterator;
import java.util.Set;

import app.core2.AppLogger;
import app.result.Result;
import signal.SignalProcessor;
import notifications.NotificationListener;

public class DefaultTelephonyManager implements TelephonyInfo, NotificationListener {
  private final Handler handler;
  private final AppLogger logger;
  private final TelephonyManager telephonyManager;
  private final Set signalStrengthMappers;
  /**
   * Written on the listener's callback thread and read from other threads. It stays 0 until the
   * first callback.
   */
  private volatile int signalStrength;
  /**
   * Created lazily on the handler thread and reused, so repeated notifications register the same
   * object.
   */
  private SignalStrengthListener signalStrengthListener;

  private class SignalStrengthListener extends PhoneStateListener {
    SignalStrengthListener() {}

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
      try {
        Iterator it =
            DefaultTelephonyManager.this.signalStrengthMappers.iterator();
        int level;
        while (true) {
          // The first mapper whose Result succeeds decides the level. Later mappers are not
          // consulted.
          if (it.hasNext()) {
            Result result = ((SignalProcessor) it.next()).levelOf(signalStrength);
            if (result.isSuccess()) {
              level = ((Integer) result.getValue()).intValue();
              break;
            }
          } else {
            // When no mapper succeeds, the level becomes 0, replacing any earlier reading.
            level = 0;
            break;
          }
        }
        DefaultTelephonyManager.this.signalStrength = level;
      } catch (Exception e) {
        DefaultTelephonyManager.this.logger.logInfo(
            "[DefaultTelephonyManager] Cannot get signal strength", e);
      }
    }
  }

  public DefaultTelephonyManager(
      Handler handler,
      TelephonyManager telephonyManager,
      Set signalStrengthMappers,
      AppLogger logger) {
    this.handler = handler;
    this.telephonyManager = telephonyManager;
    this.signalStrengthMappers = signalStrengthMappers;
    this.logger = logger;
  }

  private boolean checkSmsCapable() {
    TelephonyManager telephonyManager = this.telephonyManager;
    return telephonyManager != null && telephonyManager.isSmsCapable();
  }

  private boolean checkVoiceCapable() {
    TelephonyManager telephonyManager = this.telephonyManager;
    return telephonyManager != null && telephonyManager.isVoiceCapable();
  }

  @Override
  public String getDeviceId() {
    TelephonyManager telephonyManager = this.telephonyManager;
    return telephonyManager == null ? null : telephonyManager.getDeviceId();
  }

  @Override
  public int getSignalStrength() {
    return this.signalStrength;
  }

  @Override
  public boolean hasPhoneType() {
    TelephonyManager telephonyManager = this.telephonyManager;
    if (telephonyManager == null) {
      return false;
    }
    // Phone type 0 is TelephonyManager.PHONE_TYPE_NONE.
    return telephonyManager.getPhoneType() != 0;
  }

  @Override
  public String getOperatorName() {
    TelephonyManager telephonyManager = this.telephonyManager;
    return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
  }

  @Override
  public boolean isFullyCapable() {
    // Needs a phone type and both voice and SMS capability; evaluation stops at the first false.
    return hasPhoneType() && checkVoiceCapable() && checkSmsCapable();
  }

  @Override
  public boolean isVoiceCapable() {
    return checkVoiceCapable();
  }

  @Override
  public boolean isRoaming() {
    TelephonyManager telephonyManager = this.telephonyManager;
    return telephonyManager != null && telephonyManager.isNetworkRoaming();
  }

    @Override
    public void onNotification(String name, Bundle args) {
        // Registration runs on the handler's thread, and every notification registers the same
        // listener.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Without a TelephonyManager no listener is registered, and the signal strength
                // stays 0.
                if (DefaultTelephonyManager.this.telephonyManager != null) {
                    if (DefaultTelephonyManager.this.signalStrengthListener == null) {
                        DefaultTelephonyManager.this.signalStrengthListener =
                                new SignalStrengthListener();
                    }
                    DefaultTelephonyManager.this.telephonyManager.listen(
                            DefaultTelephonyManager.this.signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }
            }
        });
    }
}
