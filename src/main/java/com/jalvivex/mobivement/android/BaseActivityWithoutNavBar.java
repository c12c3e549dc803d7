package com.jalvivex.mobivement.android;

import com.jalvivex.mobivement.context.MobivementComponent;

/**
 * Base of the screens that draw their own content behind the navigation bar: the bottom inset is
 * left to the screen, and each screen injects itself through injectDependencies.
 */
public abstract class BaseActivityWithoutNavBar extends BaseActivity {

    @Override
    public void injectComponent(MobivementComponent component) {
        injectDependencies(component);
    }

    public abstract void injectDependencies(MobivementComponent component);

    @Override
    protected boolean isBottomInsetApplied() {
        return false;
    }
}
