/*
 * Keeps the application context in a static field set in onCreate, so context() serves code
 * without a Context; it is null before then.
 */
package com.zennolia.ShouYiApp.v2.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类：保存全局上下文，供没有 Context 的类（如 Global）使用
 */
public class BaseApplication extends Application {

	static Context _context;

	@Override
	public void onCreate() {
		super.onCreate();
		_context = getApplicationContext();
	}

	public static Context context() {
		return _context;
	}
}
