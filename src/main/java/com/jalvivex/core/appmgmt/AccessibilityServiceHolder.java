package com.jalvivex.core.appmgmt;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Process-wide holder of the running WindowChangeDetectingService. The service registers itself
 * when it connects and clears itself when it goes away, so getService returns null while
 * accessibility is off.
 */
public class AccessibilityServiceHolder {

    private static final AccessibilityServiceHolder instance = new AccessibilityServiceHolder();

    private WeakReference<WindowChangeDetectingService> service = new WeakReference<>(null);

    private AccessibilityServiceHolder() {
    }

    public static AccessibilityServiceHolder getInstance() {
        return instance;
    }

    public synchronized WindowChangeDetectingService getService() {
        return service.get();
    }

    synchronized void setService(WindowChangeDetectingService newService) {
        service = new WeakReference<>(newService);
    }

    /**
     * Clears the holder only when it still points at the given service, so a late destroy of an
     * old instance does not drop a newer one.
     */
    synchronized void clearService(WindowChangeDetectingService oldService) {
        if (service.get() == oldService) {
            service = new WeakReference<>(null);
        }
    }

    /**
     * The application context of the running service, or null when the service is not running.
     */
    public synchronized Context createServiceContext() {
        WindowChangeDetectingService current = service.get();
        return current == null ? null : current.getApplicationContext();
    }
}
