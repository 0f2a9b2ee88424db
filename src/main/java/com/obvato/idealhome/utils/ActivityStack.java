package com.obvato.idealhome.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens of a multi-step flow so the flow can close them together. Three
 * separate lists: the main one, "other" (member registration) and "extra" (ID capture).
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<Activity> otherActivities = new ArrayList<>();
    private static final List<Activity> extraActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivities() {
        finish(activities);
    }

    public static void addOtherActivity(Activity activity) {
        otherActivities.add(activity);
    }

    public static void removeOtherActivity(Activity activity) {
        otherActivities.remove(activity);
    }

    public static void finishOtherActivities() {
        finish(otherActivities);
    }

    public static void addExtraActivity(Activity activity) {
        extraActivities.add(activity);
    }

    public static void removeExtraActivity(Activity activity) {
        extraActivities.remove(activity);
    }

    public static void finishExtraActivities() {
        finish(extraActivities);
    }

    /** Finishes the screens of all three lists. */
    public static void finishAll() {
        finishAllActivities();
        finishOtherActivities();
        finishExtraActivities();
    }

    /** Whether the foreground task's top screen is the activity of that class name. */
    public static boolean isActivityOnTop(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return !tasks.isEmpty() && className.equals(tasks.get(0).topActivity.getClassName());
    }

    // A finished activity removes itself in onDestroy, so the list is copied before finishing.
    private static void finish(List<Activity> list) {
        for (Activity activity : new ArrayList<>(list)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        list.clear();
    }
}
