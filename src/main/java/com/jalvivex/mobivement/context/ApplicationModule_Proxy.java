package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
public final class ApplicationModule_Proxy {
  /**
   * Private, so the class only offers newInstance.
   */
  private ApplicationModule_Proxy() {
  }

  /**
   * Requires ApplicationModule to keep a no-argument constructor visible from this package.
   */
  public static ApplicationModule newInstance() {
    return new ApplicationModule();
  }
}
