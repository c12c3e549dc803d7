/*
 * Shows the messenger's device list. On first creation it puts a device-list fragment into the
 * container; after recreation, the fragment restored by the fragment manager is kept instead.
 * Picking a device starts a chat activity for that device. Back does not just close this screen.
 * It launches the application's restart intent, or its default intent when there is none, as a new
 * cleared task, then finishes. injectComponent is empty, so this activity receives nothing from
 * the component.
 */
package com.jalvivex.mobivement.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

public class MessengerActivity extends BaseActivity
        implements EmptyCallback, MessengerDeviceListFragment.OnDeviceSelectedListener {
    public static Intent createIntent(Context context) {
        return new Intent(context, MessengerActivity.class);
    }

    @Override
    protected boolean isTopInsetApplied() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        registerBackCallback();

        setContentView(R.layout.activity_messenger);
        // Skipped on recreation, which avoids stacking a second list fragment over the restored
        // one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, createDeviceListFragment())
                    .commit();
        }
    }

    @Override
    public void onDeviceSelected(DeviceModel device) {
        startActivity(MessengerChatActivity.createIntent(this, device));
    }

    private void registerBackCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                restartApp();
            }
        });
    }

    private void restartApp() {
        MobivementApplication mobivementApplication = MobivementApplication.getInstance();
        Intent intent = mobivementApplication.getRestartIntent(this);
        if (intent == null) {
            intent = mobivementApplication.getDefaultIntent(this);
        }
        // NEW_TASK lets the intent start a fresh task, and CLEAR_TOP removes activities above an
        // existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Overridable factory for the first fragment placed in the container.
     */
    protected MessengerDeviceListFragment createDeviceListFragment() {
        return MessengerDeviceListFragment.newInstance();
    }

    @Override
    public void injectComponent(MobivementComponent component) {
    }
}
