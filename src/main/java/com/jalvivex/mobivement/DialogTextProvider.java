package com.jalvivex.mobivement;

import android.content.Context;

import text.TextManager;

/**
 * Reads the texts from the app's string resources, so they follow the device's language.
 */
public class DialogTextProvider implements TextManager {

    private final Context context;

    public DialogTextProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getText() {
        return context.getString(R.string.text_protection, getAppName());
    }

    @Override
    public String getAppName() {
        return context.getString(R.string.app_name);
    }

    @Override
    public String getDeviceAdminDescription() {
        return context.getString(R.string.text_device_admin_description, getAppName());
    }

    @Override
    public String getDeviceAdminExplanation() {
        return context.getString(R.string.text_device_admin_explanation, getAppName());
    }

    @Override
    public String getDisableAdminWarning() {
        return context.getString(R.string.text_disable_admin_warning, getAppName());
    }

    @Override
    public String getNoInternetText() {
        return context.getString(R.string.text_no_internet);
    }

    @Override
    public String getPasswordTitle() {
        return context.getString(R.string.text_password_title);
    }

    @Override
    public String getPasswordMessage() {
        return context.getString(R.string.text_password_message);
    }

    @Override
    public String getGenericMessage() {
        return context.getString(R.string.text_generic_error);
    }
}
