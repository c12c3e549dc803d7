/*
 * Opens the messenger for a given block reason and package. createIntent stores the BlockReason as
 * its ordinal plus the package name as extras, and createDeviceListFragment reads them back to
 * build the device list fragment.
 */
package com.jalvivex.mobivement.ui.messages;

import android.content.Context;
import android.content.Intent;

import app.control.BlockReason;

public class MessengerRequestActivity extends MessengerActivity {
    public static Intent createIntent(Context context, BlockReason reason, String packageName) {
        return new Intent(context, MessengerRequestActivity.class)
                .putExtra("reason", reason.ordinal())
                .putExtra("package_name", packageName);
    }

    @Override
    protected MessengerDeviceListFragment createDeviceListFragment() {
        int reason = getIntent().getIntExtra("reason", -1);
        BlockReason[] reasons = BlockReason.values();
        // A missing extra reads as -1. Any value outside the enum's ordinal range falls back to
        // the plain fragment, which has no reason or package.
        if (reason >= 0 && reason < reasons.length) {
            return MessengerDeviceListFragment.newInstanceForReason(reasons[reason],
                    getIntent().getStringExtra("package_name"));
        }
        return MessengerDeviceListFragment.newInstance();
    }
}
