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
public final class CoreModule_ProvideSmsStateAdapterFactory implements Factory<RuleMatcher> {
  private final CoreModule module;

  private final Provider<SmsManagedRules> smsManagedRulesProvider;

  public CoreModule_ProvideSmsStateAdapterFactory(CoreModule module,
      Provider<SmsManagedRules> smsManagedRulesProvider) {
    this.module = module;
    this.smsManagedRulesProvider = smsManagedRulesProvider;
  }

  @Override
  public RuleMatcher get() {
    return provideSmsStateAdapter(module, smsManagedRulesProvider.get());
  }

  public static CoreModule_ProvideSmsStateAdapterFactory create(CoreModule module,
      Provider<SmsManagedRules> smsManagedRulesProvider) {
    return new CoreModule_ProvideSmsStateAdapterFactory(module, smsManagedRulesProvider);
  }

  /**
   * Passes the SmsManagedRules value to provideSmsStateAdapter. A null result throws
   * NullPointerException instead of reaching consumers.
   */
  public static RuleMatcher provideSmsStateAdapter(CoreModule instance,
      SmsManagedRules smsManagedRules) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmsStateAdapter(smsManagedRules));
  }
}
