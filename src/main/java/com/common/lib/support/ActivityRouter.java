/*
 * Keeps one process-wide list of open Activity objects and finishes them by exact class, all at
 * once, or all but one class. getInstance builds the router lazily under a class lock. The list
 * itself is a plain ArrayList with no synchronization of its own.
 */
package com.common.lib.support;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 界面栈。Screens register in onCreate and unregister in onDestroy.
 */
public class ActivityRouter {
    private static ActivityRouter instance;

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityRouter getInstance() {
        if (instance == null) {
            synchronized (ActivityRouter.class) {
                if (instance == null) {
                    instance = new ActivityRouter();
                }
            }
        }
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of this class. A copy is walked, since finishing leads to
     * unregister.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // An exact class match, so subclasses of cls are left open.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Also an exact comparison, so subclasses of cls are finished too.
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }
}
