// Stand-in for BGASwipeBackLayout (not served): follows the activities of the app and, when an activity with an
// enabled BGASwipeBackHelper has its content, puts the swipe layout around it.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike the library's manager, which keeps a stack of activities for the WeChat-style slide, this
 * stub only maps each activity to its helper and wraps the content when the activity starts.
 */
public final class BGASwipeBackManager implements Application.ActivityLifecycleCallbacks {

    private static final BGASwipeBackManager INSTANCE = new BGASwipeBackManager();
    private final Map<Activity, BGASwipeBackHelper> helpers = new WeakHashMap<>();
    private boolean registered;

    private BGASwipeBackManager() {
    }

    public static BGASwipeBackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (registered) return;
        registered = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    void track(Activity activity, BGASwipeBackHelper helper) {
        helpers.put(activity, helper);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BGASwipeBackHelper helper = helpers.get(activity);
        if (helper != null) helper.attachToContent();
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        helpers.remove(activity);
    }
}
