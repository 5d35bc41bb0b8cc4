package com.zennolia.ShouYiApp.v2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zennolia.ShouYiApp.util.Util;

/**
 * 界面工具：防重复点击、尺寸换算、ViewPager 切换速度、ListView 高度，以及动态删除记录
 */
public class UIUtils {

	/** 保存动态删除时间的 SharedPreferences 文件名 */
	private final static String DYNAMIC_DEL_HISTORY = "dynamic_del_history";

	/**
	 * 防止快速重复点击：距上次有效点击不足 500 毫秒返回 true
	 * 
	 * @return
	 */
	public static boolean isFastClick() {
		return Util.isFastDoubleClick();
	}

	/**
	 * dip 转像素
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 设置 ViewPager 翻页动画时长（毫秒）
	 * 
	 * @param viewPager
	 * @param duration
	 */
	public static void flySetViewPagerDuration(ViewPager viewPager, int duration) {
		Util.flySetViewPagerDuration(viewPager, duration);
	}

	/**
	 * 按所有子项高度设置 ListView 高度（嵌在 ScrollView 中时使用）
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Util.setListViewHeightBasedOnChildren(listView);
	}

	/**
	 * 读取某类动态的删除时间，没有时返回 ""
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getDynamicDelHistory(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(
				DYNAMIC_DEL_HISTORY, Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}

	/**
	 * 保存某类动态的删除时间（yyyy-MM-dd HH:mm:ss）
	 * 
	 * @param context
	 * @param key
	 * @param time
	 */
	public static void saveDynamicDelHistory(Context context, String key,
			String time) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				DYNAMIC_DEL_HISTORY, Context.MODE_PRIVATE).edit();
		editor.putString(key, time);
		editor.commit();
	}
}
