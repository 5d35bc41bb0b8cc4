/*
 * Reports to PullToRefreshLayout whether this scroll view is at its top or bottom edge, and so
 * whether a pull may start.
 */
package com.zennolia.ShouYiApp.v2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 放在 PullToRefreshLayout 里的 ScrollView：滚到顶时可以下拉刷新，滚到底时可以上拉加载
 */
public class PullableScrollView extends ScrollView {

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 已在顶部，可以下拉
	 */
	public boolean canPullDown() {
		return getScrollY() <= 0;
	}

	/**
	 * 已在底部（或内容不满一屏），可以上拉
	 */
	public boolean canPullUp() {
		if (getChildCount() == 0) {
			return true;
		}
		// Example: a child 1500 high in a view 800 high counts as at the bottom from scrollY 700.
		// A child shorter than the view makes the right side negative, so this is always true.
		return getScrollY() >= getChildAt(0).getHeight() - getHeight();
	}
}
