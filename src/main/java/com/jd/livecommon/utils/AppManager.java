package com.jd.livecommon.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

import app.tools.common.util.SpUtils;

/**
 * The stack of open screens: base activities add themselves in onCreate and leave in onDestroy;
 * the top is the current screen; finishAll closes every tracked screen.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activities = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The screen on top, or null when none is open. */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }

    /** The current screen, else the application context. */
    public Context getContext() {
        Activity current = getCurrentActivity();
        return current != null ? current : SpUtils.appContext();
    }

    public void finishAll() {
        Stack<Activity> open = new Stack<>();
        open.addAll(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        finishAll();
    }

    /** Closes every screen; the process itself is left to the system. */
    public void exitApp() {
        finishAll();
    }
}
