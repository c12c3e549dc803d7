/*
 * Keeps a process-wide reference to the running Application, stored in onCreate and read through
 * getInstance, and leaves subclasses to supply the dependency components and the setup and home
 * intents. getInstance throws IllegalStateException if it is called before onCreate has stored the
 * instance. Both the write and the read take the same lock, so other threads see the stored
 * instance.
 */
package com.jalvivex.core.lifetime;

import app.core.AppComponentBase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jalvivex.core.modules.CoreComponent;

import com.google.common.base.Preconditions;

public abstract class BaseApplication extends Application
{
    private static BaseApplication instance;

    private final static Object lock = new Object() {};

    public static BaseApplication getInstance()
    {
        synchronized (lock)
        {
            Preconditions.checkState(instance != null, "Application instance should be initialized before.");
            return instance;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        synchronized (lock)
        {
            instance = this;
        }
    }

    public abstract CoreComponent getCoreComponent();

    public abstract AppComponentBase getFeatureComponent();

    public abstract Intent getSetupIntent(Context context);

    public abstract Intent getHomeIntent(Context context);

    public void startHomeScreen(Context context)
    {
        Intent intent = getHomeIntent(context);
        // A null home intent starts nothing.
        if (intent == null)
        {
            return;
        }
        // Starting an activity from a context that is not an Activity, such as the application
        // itself, needs FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task
        // without the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
