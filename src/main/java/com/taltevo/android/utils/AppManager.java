/*
 * Holds weak references in a static list: addActivity appends, and finishAllActivity walks the
 * list, finishes what is still alive and empties it.
 */
package com.taltevo.android.utils;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.app.GlobalActivityManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities of one multi-screen flow (e.g. a payment): each screen adds itself, and the
 * last step finishes them all together.
 */
public class AppManager {

    /**
     * Weak references let activities be garbage-collected; cleared entries stay in the list until
     * finishAllActivity runs.
     */
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        sActivities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every activity added so far and forgets them.
     */
    public static synchronized void finishAllActivity() {
        for (WeakReference<Activity> ref : sActivities) {
            Activity activity = ref.get();
            // Skips activities already collected or already finishing, so none is finished twice.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }

    /**
     * True when an activity of the class is alive in the app (not finishing).
     */
    public static boolean isActivityLaunched(Context context, Class<? extends Activity> activityClass) {
        // Answers from GlobalActivityManager, independently of the activities added here.
        return GlobalActivityManager.isActivityAlive(activityClass);
    }
}
