/*
 * Keeps one static list of weak references that addActivity appends to and removeActivity prunes.
 * Every method that reads or changes the list locks on the class, so calls from any thread see one
 * consistent list. currentActivity scans it from the newest end, isActivityAlive scans all of it,
 * and exitApp copies the live activities out before finishing them.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's live activities in creation order, kept by the lifecycle callbacks of TaltevoApp.
 * Held weakly, so a leaked entry never keeps an activity alive.
 */
public class GlobalActivityManager {

    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(new WeakReference<>(activity));
    }

    public static synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = sActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Cleared references are dropped along the way, so each removal also trims entries
            // whose activity has been collected.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /**
     * The most recently created activity that is still alive, or null.
     */
    public static synchronized Activity currentActivity() {
        // Walking back from the end skips collected entries. For example, with [A, B, cleared] it
        // returns B.
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    /**
     * True when an activity of the class is alive and not finishing.
     */
    public static synchronized boolean isActivityAlive(Class<? extends Activity> activityClass) {
        for (WeakReference<Activity> ref : sActivities) {
            Activity activity = ref.get();
            // This matches the exact class, not subclasses, and skips activities that are already
            // finishing.
            if (activity != null && activity.getClass() == activityClass && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every activity, then ends the process.
     */
    public static void exitApp(Context context) {
        List<Activity> activities = new ArrayList<>();
        // The snapshot is taken and the list cleared under the lock, while finish() is then called
        // without holding it.
        synchronized (GlobalActivityManager.class) {
            for (WeakReference<Activity> ref : sActivities) {
                Activity activity = ref.get();
                if (activity != null) {
                    activities.add(activity);
                }
            }
            sActivities.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The process is killed right after the finish() requests, so the activities' later
        // lifecycle steps may never run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
