/*
 * Supplies the UserSwitchObserver from MainModule.provideUserSwitchObserver, which needs no other
 * dependency, so only the module is stored.
 */
package com.jalvivex.mobivement.context;

import com.jalvivex.core.appmgmt.UserSwitchObserver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideUserSwitchObserverFactory implements Factory<UserSwitchObserver> {
  private final MainModule module;

  public MainModule_ProvideUserSwitchObserverFactory(MainModule module) {
    this.module = module;
  }

  /**
   * Goes through the static helper each time rather than keeping the first observer, and throws a
   * NullPointerException if the module returns null.
   */
  @Override
  public UserSwitchObserver get() {
    return provideUserSwitchObserver(module);
  }

  public static MainModule_ProvideUserSwitchObserverFactory create(MainModule module) {
    return new MainModule_ProvideUserSwitchObserverFactory(module);
  }

  public static UserSwitchObserver provideUserSwitchObserver(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserSwitchObserver());
  }
}
