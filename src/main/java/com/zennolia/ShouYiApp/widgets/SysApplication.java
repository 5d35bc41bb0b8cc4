/*
 * Lazily created singleton that keeps a set of activities registered through addActivity. The set
 * is backed by a WeakHashMap, so an entry disappears once its activity is garbage collected. Only
 * getInstance is synchronized.
 */
package com.zennolia.ShouYiApp.widgets;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 记录打开过的界面：各界面在 onCreate 里 addActivity(this)。
 * 只持弱引用，关闭的界面照常回收。
 */
public class SysApplication {

	private static SysApplication instance;

	private final Set<Activity> activities = Collections
			.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	private SysApplication() {
	}

	/**
	 * Synchronization makes concurrent first calls create a single instance.
	 */
	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
