package com.jalvivex.core.modules;

import com.jalvivex.core.android.SnackbarWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The binding is keyed by the SnackbarWrapper type, so the names of the static method and of the
 * module method it calls do not have to match.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceHelperFactory implements Factory<SnackbarWrapper> {
  private final CoreModule module;

  public CoreModule_ProvideDeviceHelperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SnackbarWrapper get() {
    return provideDeviceHelper(module);
  }

  public static CoreModule_ProvideDeviceHelperFactory create(CoreModule module) {
    return new CoreModule_ProvideDeviceHelperFactory(module);
  }

  public static SnackbarWrapper provideDeviceHelper(CoreModule instance) {
    // Delegates to provideFocusTracker. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFocusTracker());
  }
}
