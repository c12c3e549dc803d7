/*
 * Supplies a PositionPolicyReader that MainModule.providePositionPolicyModelProvider makes from
 * the editable settings and a logger. get() resolves the settings provider and then the logger
 * provider before delegating to the static helper. The helper throws a NullPointerException if the
 * module returns null.
 */
package com.jalvivex.mobivement.context;

import app.core2.AppLogger;

import app.settings.EditableSettingsStorage;

import app.background.tracking.PositionPolicyReader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is scope metadata here only. The factory holds nothing, so whether one reader is
 * shared depends on how the factory is wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePositionPolicyModelProviderFactory implements Factory<PositionPolicyReader> {
  private final MainModule module;

  private final Provider<EditableSettingsStorage> settingsProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * The providers are stored unresolved, so creating the factory does not touch the settings or
   * the logger.
   */
  public MainModule_ProvidePositionPolicyModelProviderFactory(MainModule module,
      Provider<EditableSettingsStorage> settingsProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PositionPolicyReader get() {
    return providePositionPolicyModelProvider(module, settingsProvider.get(), loggerProvider.get());
  }

  public static MainModule_ProvidePositionPolicyModelProviderFactory create(MainModule module,
      Provider<EditableSettingsStorage> settingsProvider, Provider<AppLogger> loggerProvider) {
    return new MainModule_ProvidePositionPolicyModelProviderFactory(module, settingsProvider, loggerProvider);
  }

  /**
   * This helper can be called without the factory, by code that already holds both dependencies.
   */
  public static PositionPolicyReader providePositionPolicyModelProvider(MainModule instance,
      EditableSettingsStorage settings, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.providePositionPolicyModelProvider(settings, logger));
  }
}
