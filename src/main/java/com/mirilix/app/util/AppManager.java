/*
 * Keeps one static stack of activities that callers register with addActivity, so any of them can
 * be finished later, or all at once through AppExit. Activities leave the stack only through
 * finishActivity, which AppExit also uses.
 */
package com.mirilix.app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理，用于结束界面与退出应用
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 栈顶(最后加入)的 Activity，栈空时为 null */
	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** 移出栈并结束 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// Avoids calling finish() again on an activity that is already finishing.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 结束栈中所有界面(不结束进程) */
	public void AppExit() {
		// Loops over a copy because finishActivity removes each entry from activityStack, which
		// would otherwise throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
	}
}
