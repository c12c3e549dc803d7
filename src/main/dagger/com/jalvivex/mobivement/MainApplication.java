package com.jalvivex.mobivement;

import com.jalvivex.core.modules.CoreModule;
import com.jalvivex.joint.PlatformDependentModule;
import com.jalvivex.mobivement.context.ApplicationModule;
import com.jalvivex.mobivement.context.DaggerMobivementComponent;
import com.jalvivex.mobivement.context.MainModule;
import com.jalvivex.mobivement.context.MobivementComponent;

/**
 * The Application that the manifest names. It is compiled in the build's second pass, beside the
 * component that Dagger generates there from MobivementComponent and the hand-kept factories.
 */
public class MainApplication extends MobivementApplication {

    @Override
    protected MobivementComponent createComponent() {
        return DaggerMobivementComponent.builder()
                .coreModule(new CoreModule(this))
                .mainModule(new MainModule(this))
                .applicationModule(new ApplicationModule(this))
                .platformDependentModule(new PlatformDependentModule(this))
                .build();
    }
}
