/*
 * A single shared ResourceManager, created on first use, keeps a list of open activities. Every
 * method locks that one instance, so adds, removes and release calls from different threads run
 * one at a time. release finishes each listed activity and then empties the list.
 */
package com.syrobex.ssstalker.live.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open screens (each LangSelectActivity adds itself when created and removes
 * itself when destroyed), so that quitting the app closes every one of them.
 */
public class ResourceManager {
    private static ResourceManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ResourceManager() {
    }

    /**
     * The check and the create both happen under the class lock, so two first callers still share
     * one instance.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are skipped, so an activity added twice is dropped by a single remove.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Quits the app: finishes every open screen (the quit dialog's and the home key's path). */
    public synchronized void release() {
        // The loop runs over a copy, so a call inside it that changes the list cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Once cleared, a later release will not finish these activities a second time.
        activities.clear();
    }
}
