package com.jalvivex.mobivement.host;

import android.content.Context;

import com.jalvivex.mobivement.MainApplication;

/**
 * The app as installed from the Galaxy Store: the installer is known before the app builds its
 * purchase manager.
 */
public class GalaxyStoreApplication extends MainApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        getPackageManager().setInstallerPackageName(getPackageName(), "com.sec.android.app.samsungapps");
    }
}
