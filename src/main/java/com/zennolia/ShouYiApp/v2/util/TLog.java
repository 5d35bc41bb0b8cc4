/*
 * Keeps level-named logging calls in place but silences them: every body is empty except the
 * tag-and-message e, which writes at android's info level under LOG_TAG.
 */
package com.zennolia.ShouYiApp.v2.util;

import android.util.Log;

/**
 * 简述：控制日志是否显示<br>
 * 功能：只有 e(String tag, String msg) 会输出日志
 */
public class TLog {

	public final static void v(String msg) {
	}
	
	public final static void d(String msg) {
	}
	
	public final static void i(String msg) {
	}
	
	public final static void w(String msg) {
	}
	
	public final static void e(String msg) {
	}
	
	public final static void v(String tag, String msg) {
	}
	
	public final static void d(String tag, String msg) {
	}
	
	public final static void i(String tag, String msg) {
	}
	
	public final static void w(String tag, String msg) {
	}
	
	public final static void e(String tag, String msg) {
		// The caller's tag goes into the text, not the log tag: tag "Http" and msg "timeout" print
		// as "Http-------timeout" under "applog".
		Log.i(LOG_TAG, tag + "-------" + msg);
	}
	
	
	/**
	 * 公共TAG
	 */
	public static final String LOG_TAG = "applog";
	
}
