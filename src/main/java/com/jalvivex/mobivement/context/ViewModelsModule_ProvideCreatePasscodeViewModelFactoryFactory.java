/*
 * Supplies a CreatePasscodeHandler.ViewModelFactory. On each get() it resolves the AppLockManager
 * provider and hands the result to ViewModelsModule.provideCreatePasscodeViewModelFactory. The
 * static provide method wraps the module call in a non-null check, and create() mirrors the
 * constructor.
 */
package com.jalvivex.mobivement.context;

import applock.AppLockManager;

import com.jalvivex.mobivement.ui.createpasscode.CreatePasscodeHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewModelsModule_ProvideCreatePasscodeViewModelFactoryFactory implements Factory<CreatePasscodeHandler.ViewModelFactory> {
  private final ViewModelsModule module;

  /**
   * Resolved only inside get(), so no AppLockManager is requested when this factory is
   * constructed.
   */
  private final Provider<AppLockManager> appLockManagerProvider;

  public ViewModelsModule_ProvideCreatePasscodeViewModelFactoryFactory(ViewModelsModule module,
      Provider<AppLockManager> appLockManagerProvider) {
    this.module = module;
    this.appLockManagerProvider = appLockManagerProvider;
  }

  @Override
  public CreatePasscodeHandler.ViewModelFactory get() {
    return provideCreatePasscodeViewModelFactory(module, appLockManagerProvider.get());
  }

  public static ViewModelsModule_ProvideCreatePasscodeViewModelFactoryFactory create(
      ViewModelsModule module, Provider<AppLockManager> appLockManagerProvider) {
    return new ViewModelsModule_ProvideCreatePasscodeViewModelFactoryFactory(module, appLockManagerProvider);
  }

  public static CreatePasscodeHandler.ViewModelFactory provideCreatePasscodeViewModelFactory(
      ViewModelsModule instance, AppLockManager appLockManager) {
    // Throws NullPointerException if the module returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideCreatePasscodeViewModelFactory(appLockManager));
  }
}
