package com.jalvivex.mobivement.android;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.android.HasComponent;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementComponent;

/**
 * Base of the app's screens: injects the screen from the application's component before the
 * screen is created.
 */
public abstract class BaseActivity extends BaseMaterialActivity implements HasComponent<MobivementComponent> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        injectComponent(MobivementApplication.getInstance().getComponent());
        super.onCreate(savedInstanceState);
    }

    /**
     * Screens with injected members override this and pass themselves to the component.
     */
    @Override
    public void injectComponent(MobivementComponent component) {
    }

    protected void replaceFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commit();
    }
}
