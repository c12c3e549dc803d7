/*
 * Subclasses MessageDialog2 only to supply the dialog_later and dialog_ok strings as the negative
 * and positive button labels.
 */
package com.jalvivex.mobivement.ui;

import android.app.Activity;

import com.jalvivex.mobivement.R;

public class MessagePopup extends MessageDialog2 {
    public MessagePopup(Activity activity, String message) {
        super(activity, message);
    }

    @Override
    public int getNegativeButtonTextId() {
        return R.string.dialog_later;
    }

    @Override
    public int getPositiveButtonTextId() {
        return R.string.dialog_ok;
    }
}
