/*
 * Supplies the FirebaseDatabase binding by calling ApplicationModule.provideFirebaseDatabase() on
 * the held module and rejecting a null result with NullPointerException.
 */
package com.jalvivex.mobivement.context;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideFirebaseDatabaseFactory implements Factory<FirebaseDatabase> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseDatabaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return provideFirebaseDatabase(module);
  }

  /**
   * Stores the module as given and does not check it for null, so a null module fails only later,
   * when get() runs.
   */
  public static ApplicationModule_ProvideFirebaseDatabaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFirebaseDatabaseFactory(module);
  }

  public static FirebaseDatabase provideFirebaseDatabase(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseDatabase());
  }
}
