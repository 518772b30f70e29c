/*
 * Tracks whether any activity of the app is visible by counting lifecycle start and stop callbacks
 * on one shared instance. init must run first, because it creates that instance and registers it
 * with the Application; getInstance returns null before then.
 */
package com.bellevan.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Knows whether the app is in the foreground: it counts the activities that are started and not
 * yet stopped.
 */
public class SyncManager implements Application.ActivityLifecycleCallbacks {
    private static SyncManager instance;
    /**
     * Rises on each start and falls on each stop, so it stays above zero while any activity is
     * started.
     */
    private int startedActivities;

    public static void init(Context context) {
        instance = new SyncManager();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
    }

    public static SyncManager getInstance() {
        return instance;
    }

    public boolean isInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    /**
     * The remaining callbacks do not affect the count, so their bodies are empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
