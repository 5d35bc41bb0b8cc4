/*
 * Persists the login session id in a private app file and hides the soft keyboard.
 * saveSessionInFile overwrites the whole file and getSessionInFile reads it back, so logging out
 * means saving an empty string. A read that finds no file, or fails, returns "" instead of
 * throwing.
 */
package com.zennolia.ShouYiApp.v2.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 设备相关工具：登录会话的本地文件、软键盘
 */
public class TDevice {

	/** 保存 sessionId 的私有文件名 */
	private final static String SESSION_FILE = "session";

	/**
	 * 读取本地文件中保存的 sessionId，没有时返回 ""
	 * 
	 * @param context
	 * @return
	 */
	public static String getSessionInFile(Context context) {
		FileInputStream in = null;
		// Before the first save there is no file, so openFileInput throws FileNotFoundException;
		// as an IOException it lands in the catch and yields "".
		try {
			in = context.openFileInput(SESSION_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Chunks are collected as raw bytes and decoded once, so a multi-byte character split
			// across two 256-byte reads stays intact.
			return out.toString("UTF-8").trim();
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 把 sessionId 写入本地文件（覆盖旧值），退出登录时传 ""
	 * 
	 * @param context
	 * @param sessionId
	 * @throws IOException
	 */
	public static void saveSessionInFile(Context context, String sessionId)
			throws IOException {
		FileOutputStream out = context.openFileOutput(SESSION_FILE,
				Context.MODE_PRIVATE);
		try {
			out.write((sessionId == null ? "" : sessionId).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * 隐藏软键盘；view 为当前获得焦点的控件，可以为 null
	 * 
	 * @param view
	 */
	public static void hideSoftKeyboard(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
