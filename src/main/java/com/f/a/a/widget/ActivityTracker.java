package com.f.a.a.widget;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Remembers the activities that have been created, as long as they live.
 */
public class ActivityTracker {
	private static final Set<Activity> activities = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>()));

	public static void add(Activity activity) {
		activities.add(activity);
	}
}
