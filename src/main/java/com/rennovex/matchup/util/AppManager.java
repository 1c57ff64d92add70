package com.rennovex.matchup.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the activities that register themselves, so a screen can close others: back to a
 * given screen, all of them at logout, or the whole app.
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** Finishes the given activity; a context that is no registered activity is ignored. */
	public void finishActivity(Context context) {
		if (context instanceof Activity && activityStack.remove(context)) {
			((Activity) context).finish();
		}
	}

	/** Finishes every activity above the newest one of class cls. */
	public void popTo(Class<?> cls) {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity activity = activityStack.get(i);
			if (activity.getClass() == cls) {
				return;
			}
			activityStack.remove(i);
			activity.finish();
		}
	}

	public void finishAll(Context context) {
		while (!activityStack.isEmpty()) {
			Activity activity = activityStack.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void exitApp() {
		finishAll(null);
	}

	public void exitApp(Activity activity) {
		finishAll(activity);
		activity.finish();
	}
}
