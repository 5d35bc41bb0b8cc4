/*
 * Declares the two constructors used from code and layout XML and forwards both to ViewPager
 * unchanged.
 */
package com.zennolia.ShouYiApp.v2.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页栏目的 ViewPager，每页一个栏目（TabHomeHeadlineFragment 使用，行为与 ViewPager 相同）
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
