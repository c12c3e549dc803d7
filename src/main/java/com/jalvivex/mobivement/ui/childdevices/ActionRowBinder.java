/*
 * Fills a shared action row from the account's active flag: it sets two texts, the button's label
 * and which of two callbacks it runs, and shows the status icon only while the account is
 * inactive.
 */
package com.jalvivex.mobivement.ui.childdevices;

import android.view.View;
import android.widget.TextView;

abstract class ActionRowBinder {
    static void bindActionRow(View actionRow, ChildDevicesState state, Runnable onAddChild, Runnable onPurchase) {
        boolean accountState = state.isAccountActive();

        ((TextView) actionRow.findViewById(2131296697)).setText(accountState ? 2131820965 : 2131821502);
        ((TextView) actionRow.findViewById(2131297063)).setText(accountState ? 2131820964 : 2131821504);

        TextView buttonText = actionRow.findViewById(2131297357);
        buttonText.setText(accountState ? 2131820967 : 2131821858);
        // The listener keeps the flag read at bind time, so the row must be bound again after the
        // account state changes.
        buttonText.setOnClickListener(v -> {
            if (accountState) {
                onAddChild.run();
            } else {
                onPurchase.run();
            }
        });

        View statusIcon = actionRow.findViewById(2131296700);
        statusIcon.setVisibility(accountState ? View.GONE : View.VISIBLE);
    }
}
