/*
 * Supplies an InputMethodManager for injection by delegating to
 * CoreModule.provideInputMethodManager, which needs no other dependencies.
 */
package com.jalvivex.core.modules;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideInputMethodManagerFactory implements Factory<InputMethodManager> {
  private final CoreModule module;

  public CoreModule_ProvideInputMethodManagerFactory(CoreModule module) {
    this.module = module;
  }

  /**
   * Each call invokes the module method again; this factory holds no instance of its own, so one
   * shared manager relies on scoping applied around it.
   */
  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(module);
  }

  public static CoreModule_ProvideInputMethodManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideInputMethodManagerFactory(module);
  }

  /**
   * A null manager from the module is rejected with a NullPointerException.
   */
  public static InputMethodManager provideInputMethodManager(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInputMethodManager());
  }
}
