/*
 * Supplies a SelectEncouragedAppsViewModel.ViewModelFactory by forwarding four resolved
 * dependencies to ViewModelsModule.provideSelectEncouragedAppsViewModelFactory. Those dependencies
 * are the installed-app manager, the MobivementContext, an ExecutorService and a logger. Providers
 * are stored at construction and resolved only on each get(). The static provide method then
 * checks the module's result for null.
 */
package com.jalvivex.mobivement.context;

import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;

import com.jalvivex.mobivement.ui.wizard.selectencouraged.SelectEncouragedAppsViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewModelsModule_ProvideSelectEncouragedAppsViewModelFactoryFactory implements Factory<SelectEncouragedAppsViewModel.ViewModelFactory> {
  private final ViewModelsModule module;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  /**
   * MobivementContext lives in this same package, which is why it needs no import.
   */
  private final Provider<MobivementContext> mobivementContextProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Stores the four providers as given; none is invoked or null-checked here.
   */
  public ViewModelsModule_ProvideSelectEncouragedAppsViewModelFactoryFactory(
      ViewModelsModule module, Provider<InstalledAppManager> applicationManagerProvider,
      Provider<MobivementContext> mobivementContextProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.applicationManagerProvider = applicationManagerProvider;
    this.mobivementContextProvider = mobivementContextProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SelectEncouragedAppsViewModel.ViewModelFactory get() {
    // Each call asks all four providers again, in parameter order, before calling the module.
    // Whether the executor or context is shared depends on how those providers are bound, not on
    // this class.
    return provideSelectEncouragedAppsViewModelFactory(module, applicationManagerProvider.get(), mobivementContextProvider.get(), executorServiceProvider.get(), loggerProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static ViewModelsModule_ProvideSelectEncouragedAppsViewModelFactoryFactory create(
      ViewModelsModule module, Provider<InstalledAppManager> applicationManagerProvider,
      Provider<MobivementContext> mobivementContextProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<AppLogger> loggerProvider) {
    return new ViewModelsModule_ProvideSelectEncouragedAppsViewModelFactoryFactory(module, applicationManagerProvider, mobivementContextProvider, executorServiceProvider, loggerProvider);
  }

  public static SelectEncouragedAppsViewModel.ViewModelFactory provideSelectEncouragedAppsViewModelFactory(
      ViewModelsModule instance, InstalledAppManager applicationManager,
      MobivementContext mobivementContext, ExecutorService executorService, AppLogger logger) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSelectEncouragedAppsViewModelFactory(applicationManager, mobivementContext, executorService, logger));
  }
}
