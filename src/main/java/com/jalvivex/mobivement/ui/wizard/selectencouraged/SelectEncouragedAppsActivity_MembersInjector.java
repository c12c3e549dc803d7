/*
 * Sets the activity's view model factory field from the dependency graph by writing the
 * package-private field directly; the activity builds its view model through that factory.
 */
package com.jalvivex.mobivement.ui.wizard.selectencouraged;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class SelectEncouragedAppsActivity_MembersInjector implements MembersInjector<SelectEncouragedAppsActivity> {
  public static void injectViewModelFactory(SelectEncouragedAppsActivity instance,
      SelectEncouragedAppsViewModel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
