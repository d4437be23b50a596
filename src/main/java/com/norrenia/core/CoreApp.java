/*
 * Keeps a process-wide handle on the Application and a list of the activities currently alive,
 * updated by lifecycle callbacks that init registers. Activities are added on creation and removed
 * on destruction, so the last entry is the most recently created activity still alive. init has to
 * run before getInstance, which returns null until then.
 */
package com.norrenia.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.model.ContentsShowModeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The core library's hold on the application: its context and the activities alive, in start
 * order.
 */
public class CoreApp implements Application.ActivityLifecycleCallbacks {
    private static CoreApp instance;
    private final Application application;
    /**
     * Entries are in creation order and stay referenced until each activity is destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    private CoreApp(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new CoreApp(application);
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static CoreApp getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        // Returns null when no activity is alive.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Which counts the content pages show, from the server's settings (all shown until loaded).
     */
    public ContentsShowModeBean getShowModeBean() {
        ContentsShowModeBean bean = AppApiManager.getInstance().getmSession().getShowModeBean();
        // When the session has no bean yet, each call returns a new default bean, so changes made
        // to that bean are not kept.
        return bean != null ? bean : new ContentsShowModeBean();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
