/*
 * Produces a set of ImplicitBroadcastRegistrationLifecycleObserver that MainModule builds from an
 * AppInstallationObserver, a MediatedBroadcastRegistrationObserver and a UserSwitchObserver. The
 * constructor and create keep the module and the three providers. get resolves the observers in
 * that order and passes them to the static provideImplicitBroadcastRegistrators, which calls the
 * module and rejects a null set. Which observers end up in the set is decided by the module, not
 * here.
 */
package com.jalvivex.mobivement.context;

import com.jalvivex.core.android.ImplicitBroadcastRegistrationLifecycleObserver;
import com.jalvivex.core.android.MediatedBroadcastRegistrationObserver;
import com.jalvivex.core.appmgmt.AppInstallationObserver;
import com.jalvivex.core.appmgmt.UserSwitchObserver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideImplicitBroadcastRegistratorsFactory implements Factory<Set<ImplicitBroadcastRegistrationLifecycleObserver>> {
  private final MainModule module;

  private final Provider<AppInstallationObserver> appInstallationObserverProvider;

  private final Provider<MediatedBroadcastRegistrationObserver> mediatedBroadcastRegistrationObserverProvider;

  private final Provider<UserSwitchObserver> userSwitchObserverProvider;

  /**
   * Only stores references, so none of the three observers is created until get.
   */
  public MainModule_ProvideImplicitBroadcastRegistratorsFactory(MainModule module,
      Provider<AppInstallationObserver> appInstallationObserverProvider,
      Provider<MediatedBroadcastRegistrationObserver> mediatedBroadcastRegistrationObserverProvider,
      Provider<UserSwitchObserver> userSwitchObserverProvider) {
    this.module = module;
    this.appInstallationObserverProvider = appInstallationObserverProvider;
    this.mediatedBroadcastRegistrationObserverProvider = mediatedBroadcastRegistrationObserverProvider;
    this.userSwitchObserverProvider = userSwitchObserverProvider;
  }

  @Override
  public Set<ImplicitBroadcastRegistrationLifecycleObserver> get() {
    // Each call fetches all three observers afresh from their providers and builds a new set
    // through the module. Callers that need one shared set must keep the first result.
    return provideImplicitBroadcastRegistrators(module, appInstallationObserverProvider.get(), mediatedBroadcastRegistrationObserverProvider.get(), userSwitchObserverProvider.get());
  }

  public static MainModule_ProvideImplicitBroadcastRegistratorsFactory create(MainModule module,
      Provider<AppInstallationObserver> appInstallationObserverProvider,
      Provider<MediatedBroadcastRegistrationObserver> mediatedBroadcastRegistrationObserverProvider,
      Provider<UserSwitchObserver> userSwitchObserverProvider) {
    return new MainModule_ProvideImplicitBroadcastRegistratorsFactory(module, appInstallationObserverProvider, mediatedBroadcastRegistrationObserverProvider, userSwitchObserverProvider);
  }

  public static Set<ImplicitBroadcastRegistrationLifecycleObserver> provideImplicitBroadcastRegistrators(
      MainModule instance, AppInstallationObserver appInstallationObserver,
      MediatedBroadcastRegistrationObserver mediatedBroadcastRegistrationObserver,
      UserSwitchObserver userSwitchObserver) {
    // The null check covers only the returned Set reference. An empty set passes, and the elements
    // are not inspected.
    return Preconditions.checkNotNullFromProvides(instance.provideImplicitBroadcastRegistrators(appInstallationObserver, mediatedBroadcastRegistrationObserver, userSwitchObserver));
  }
}
