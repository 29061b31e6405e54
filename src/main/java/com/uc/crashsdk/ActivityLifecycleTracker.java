/*
 * Records each activity's latest lifecycle status in the shared map b.R, under a lock on that map.
 * Created, paused and stopped store 2, started and resumed store 1, and destroyed removes the
 * entry. After each change, updateState checks whether any entry is 1 and whether the map is
 * empty, and calls into b only when either result differs from its cached field. Nothing is
 * tracked while h.I() returns false.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts false, so the first update that finds a status of 1 calls b.a(true).
     */
    private boolean isForeground = false;
    /**
     * Starts false, so b.t() runs the first time the map is seen empty, and runs again only after
     * the map has held an entry in between.
     */
    private boolean hasNoActivities = false;

    ActivityLifecycleTracker() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        trackActivity(activity, 2);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        trackActivity(activity, 1);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        trackActivity(activity, 1);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        trackActivity(activity, 2);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        trackActivity(activity, 2);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Passing 2 means foreground is decided by the remaining entries alone, so destroying the
        // last activity with status 1 switches to background.
        if (h.I()) {
            b.access$3100();
            synchronized (b.R) {
                b.R.remove(activity);
                updateState(2);
            }
        }
    }

    private void trackActivity(Activity activity, int status) {
        if (h.I()) {
            b.access$3100();
            synchronized (b.R) {
                // put overwrites, so each activity keeps only its most recent status.
                b.R.put(activity, status);
                updateState(status);
            }
        }
    }

    // Foreground if this status or any tracked activity's status is 1; notifies on changes
    // of the foreground state and when the set of tracked activities becomes empty.
    private void updateState(int status) {
        boolean isResumed = 1 == status;
        if (!isResumed) {
            Iterator<Map.Entry<Activity, Integer>> iterator = b.R.entrySet().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Integer value = (Integer) iterator.next().getValue();
                    if (value != null && 1 == value.intValue()) {
                        isResumed = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Example: an activity is resumed (1) and then paused (2); the loop finds no 1, so
        // isResumed is false and b.a(false) is called once.
        if (this.isForeground != isResumed) {
            b.a(isResumed);
            this.isForeground = isResumed;
        }
        boolean noActivities = b.R.isEmpty();
        if (this.hasNoActivities != noActivities) {
            if (noActivities) {
                b.t();
            }
            this.hasNoActivities = noActivities;
        }
    }
}
