/*
 * Supplies a TaskContext by handing a NetworkTrafficMonitor to
 * MainModule.provideTrafficScheduleListener. The monitor sits behind a Provider that is read
 * inside get() rather than when the factory is built, so creating this factory does not yet create
 * the monitor.
 */
package com.jalvivex.mobivement.context;

import traffic.NetworkTrafficMonitor;
import traffic.TaskContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideTrafficScheduleListenerFactory implements Factory<TaskContext> {
  private final MainModule module;

  private final Provider<NetworkTrafficMonitor> networkTrafficMonitorProvider;

  public MainModule_ProvideTrafficScheduleListenerFactory(MainModule module,
      Provider<NetworkTrafficMonitor> networkTrafficMonitorProvider) {
    this.module = module;
    this.networkTrafficMonitorProvider = networkTrafficMonitorProvider;
  }

  /**
   * Resolves the monitor on every call before invoking the module, so each TaskContext is built
   * from whatever instance that provider returns at that moment; nothing is cached here.
   */
  @Override
  public TaskContext get() {
    return provideTrafficScheduleListener(module, networkTrafficMonitorProvider.get());
  }

  public static MainModule_ProvideTrafficScheduleListenerFactory create(MainModule module,
      Provider<NetworkTrafficMonitor> networkTrafficMonitorProvider) {
    return new MainModule_ProvideTrafficScheduleListenerFactory(module, networkTrafficMonitorProvider);
  }

  /**
   * Lets code that already holds a monitor build the TaskContext directly; a null return from the
   * module raises a NullPointerException rather than passing null on.
   */
  public static TaskContext provideTrafficScheduleListener(MainModule instance,
      NetworkTrafficMonitor networkTrafficMonitor) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrafficScheduleListener(networkTrafficMonitor));
  }
}
