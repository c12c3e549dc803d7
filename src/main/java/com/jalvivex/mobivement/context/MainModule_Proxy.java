/*
 * Creates a MainModule through its no-argument constructor; the private constructor blocks
 * instantiating this holder.
 */
package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class MainModule_Proxy {
  private MainModule_Proxy() {
  }

  public static MainModule newInstance() {
    return new MainModule();
  }
}
