/*
 * Pixel measurements of the screen and of a view's position on it.
 */
package com.zennolia.ShouYiApp.v2.util;

import android.content.Context;
import android.view.View;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

	/**
	 * 屏幕高度（像素）
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 控件底边在屏幕上的纵坐标（像素）：控件顶部在屏幕中的位置加上控件高度
	 * 
	 * @param view
	 * @return
	 */
	public static int getScreenViewBottomHeight(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Example: a view whose top is at y=300 on screen with height 120 gives 420; before layout
		// the height is 0, so only the top is returned.
		return location[1] + view.getHeight();
	}
}
