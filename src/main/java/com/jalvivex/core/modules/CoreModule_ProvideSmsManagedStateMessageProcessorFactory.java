package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import sms.policy.RuleMatcher;
import sms.policy.SmsManagedRules;

/**
 * Binding for RuleMatcher with Singleton scope recorded. No instance is kept here, so each get()
 * calls the module afresh and resolves the rules provider again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSmsManagedStateMessageProcessorFactory implements Factory<RuleMatcher> {
  private final CoreModule module;

  private final Provider<SmsManagedRules> smsManagedStateMessageProcessorProvider;

  public CoreModule_ProvideSmsManagedStateMessageProcessorFactory(CoreModule module,
      Provider<SmsManagedRules> smsManagedStateMessageProcessorProvider) {
    this.module = module;
    this.smsManagedStateMessageProcessorProvider = smsManagedStateMessageProcessorProvider;
  }

  @Override
  public RuleMatcher get() {
    return provideSmsManagedStateMessageProcessor(module, smsManagedStateMessageProcessorProvider.get());
  }

  public static CoreModule_ProvideSmsManagedStateMessageProcessorFactory create(CoreModule module,
      Provider<SmsManagedRules> smsManagedStateMessageProcessorProvider) {
    return new CoreModule_ProvideSmsManagedStateMessageProcessorFactory(module, smsManagedStateMessageProcessorProvider);
  }

  /**
   * Passes the SmsManagedRules value to provideSmsStateAdapter. A null result throws
   * NullPointerException instead of reaching consumers.
   */
  public static RuleMatcher provideSmsManagedStateMessageProcessor(CoreModule instance,
      SmsManagedRules smsManagedStateMessageProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmsStateAdapter(smsManagedStateMessageProcessor));
  }
}
