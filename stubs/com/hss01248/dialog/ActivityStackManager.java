// Stand-in for hss01248 DialogUtil (not served): remembers the activity in front, where its dialogs are shown.
package com.hss01248.dialog;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();
    private WeakReference<Activity> top = new WeakReference<>(null);

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    public Activity getTopActivity() {
        Activity activity = top.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
