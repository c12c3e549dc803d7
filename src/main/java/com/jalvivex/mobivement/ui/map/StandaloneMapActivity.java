/*
 * Hosts a LocalMapFragment and, when the intent carries a "device" string extra, asks the fragment
 * to show that device. Inflating the layout fails with NoClassDefFoundError when map classes are
 * missing, so inflation is wrapped; on that error the activity shows a toast and stays without
 * content. Component injection is a no-op, so no fields are injected here.
 */
package com.jalvivex.mobivement.ui.map;

import android.os.Bundle;
import android.widget.Toast;

import app.util2.TagLogger;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.ui.DeviceStateActivityHelper;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

public class StandaloneMapActivity extends BaseActivity implements EmptyCallback {

    private DeviceStateActivityHelper lifecycleHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before inflation because onResume and onDestroy call the helper unconditionally,
        // including after the early return for a missing map library.
        lifecycleHelper = DeviceStateActivityHelper.create(this, false);
        lifecycleHelper.onCreate(true);

        try {
            setContentView(R.layout.activity_standalone_map);
        } catch (NoClassDefFoundError e) {
            TagLogger.logWarning("StandaloneMapActivity", "Map class is not found. Switching to another activity");
            ToastUtils.makeToast(this, "Your devices doesn't support Google Maps library, so administrative functionality is unavailable.", Toast.LENGTH_LONG).show();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            LocalMapFragment mapFragment = (LocalMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

            String deviceToken = null;
            if (extras.containsKey("device")) {
                deviceToken = extras.getString("device");
            }
            if (deviceToken != null) {
                mapFragment.showDevice(deviceToken);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
    }

    @Override
    public void injectComponent(MobivementComponent daggerMobivementComponent) {
    }
}
