/*
 * Launches an app or a specific activity named by a URI: the host is a package name and an
 * optional path completes a flattened component name. Without a path the package's launch intent
 * is used, except that com.android.phone maps to the DIAL action. With a path, host plus path is
 * unflattened into a component and started with MAIN and LAUNCHER. Failures are rethrown as
 * LockdownException, and handle returns true only once a launch has gone through.
 */
package obrolix;

import lockdown.LockdownException;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class LaunchUriHandler extends BaseUriHandler {
    private final PackageManager packageManager;

    public LaunchUriHandler(Context context, PackageManager packageManager) {
        super(context);
        this.packageManager = packageManager;
    }

    private void handlePath(Uri uri) throws LockdownException {
        String host = uri.getHost();
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            launchPackage(host);
        } else {
            // Example: host com.example and path /.Main give com.example/.Main, which
            // unflattenFromString reads as package com.example and class com.example.Main.
            launchComponent(host + path);
        }
    }

    private Intent resolveDialIntent(String packageName) {
        // This check runs before the package manager lookup, so this package always opens the
        // dialer rather than its own launch intent.
        if (packageName.equals("com.android.phone")) {
            return new Intent("android.intent.action.DIAL");
        }
        return null;
    }

    private void launchComponent(String componentName) throws LockdownException {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(ComponentName.unflattenFromString(componentName));
        try {
            startIntent(intent);
        } catch (Exception e) {
            // Any failure to start is wrapped, so callers only ever see LockdownException.
            throw new LockdownException((Throwable) e);
        }
    }

    private void launchPackage(String packageName) throws LockdownException {
        Intent intent;
        try {
            intent = resolveDialIntent(packageName);
            if (intent == null) {
                // Only consulted when no dial intent was chosen; a null result here means the
                // package has no launch intent.
                intent = this.packageManager.getLaunchIntentForPackage(packageName);
            }
            if (intent != null) {
                startIntent(intent);
                return;
            }
            throw new LockdownException("[LaunchUri] Cannot get start intent");
        } catch (Exception e) {
            throw new LockdownException((Throwable) e);
        }
    }

    @Override
    public boolean handle(Uri uri) throws LockdownException {
        handlePath(uri);
        return true;
    }
}
