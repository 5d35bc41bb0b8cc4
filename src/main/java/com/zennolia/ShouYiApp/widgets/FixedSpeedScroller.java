/*
 * Makes every startScroll call use mDuration (1500ms unless set otherwise), whatever duration the
 * caller asks for. setFixedDuration affects only scrolls started after it.
 */
package com.zennolia.ShouYiApp.widgets;

import android.content.Context;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller：替换 ViewPager 的 mScroller，控制翻页动画时间
 */
public class FixedSpeedScroller extends Scroller {

	/** 翻页时长（毫秒） */
	private int mDuration = 1500;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration argument is discarded.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	public void setFixedDuration(int duration) {
		mDuration = duration;
	}
}
