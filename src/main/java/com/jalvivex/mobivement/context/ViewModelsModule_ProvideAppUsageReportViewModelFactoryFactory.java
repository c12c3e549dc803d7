/*
 * Supplies an AppUsageReportViewModel.Factory to the dependency graph by calling
 * ViewModelsModule.provideAppUsageReportViewModelFactory, which takes no arguments. get() and the
 * static provide method share one path, so the null check applies to both.
 */
package com.jalvivex.mobivement.context;

import com.jalvivex.mobivement.ui.reports.ui.AppUsageReportViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewModelsModule_ProvideAppUsageReportViewModelFactoryFactory implements Factory<AppUsageReportViewModel.Factory> {
  /**
   * Kept for the lifetime of this factory. Nothing here caches the result, so every get() calls
   * this same module object again.
   */
  private final ViewModelsModule module;

  public ViewModelsModule_ProvideAppUsageReportViewModelFactoryFactory(ViewModelsModule module) {
    this.module = module;
  }

  @Override
  public AppUsageReportViewModel.Factory get() {
    return provideAppUsageReportViewModelFactory(module);
  }

  public static ViewModelsModule_ProvideAppUsageReportViewModelFactoryFactory create(
      ViewModelsModule module) {
    return new ViewModelsModule_ProvideAppUsageReportViewModelFactoryFactory(module);
  }

  public static AppUsageReportViewModel.Factory provideAppUsageReportViewModelFactory(
      ViewModelsModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAppUsageReportViewModelFactory());
  }
}
