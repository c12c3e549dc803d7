/*
 * Base ViewModelProvider factory whose constructor fetches the application's component and passes
 * it to the subclass's injectComponent.
 */
package com.jalvivex.mobivement.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementComponent;

public abstract class ComponentAwareFactory implements ViewModelProvider.Factory {

  public ComponentAwareFactory() {
    this.injectComponent(MobivementApplication.getInstance().getComponent());
  }

  protected abstract void injectComponent(MobivementComponent component);
}
