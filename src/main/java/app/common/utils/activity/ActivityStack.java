/*
 * Tracks the live activities through the activity lifecycle: each one is appended when it is
 * created and removed when it is destroyed, so the list is in creation order. Only these two
 * callbacks do anything; the others are empty.
 */
package app.common.utils.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, oldest first; the application registers it at start-up.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    public static final ActivityStack instance = new ActivityStack();

    /**
     * A plain ArrayList, changed only from the create and destroy callbacks, which run on the main
     * thread.
     */
    public final List<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove(Object) drops the first equal entry. An activity is added once per creation, so
        // each destroy removes its own entry.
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
