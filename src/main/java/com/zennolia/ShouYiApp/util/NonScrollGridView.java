/*
 * A GridView that measures itself at its full content height instead of scrolling, so every cell
 * shows inside an outer scroll container.
 */
package com.zennolia.ShouYiApp.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：按全部子项高度测量，嵌在 ScrollView 中时显示所有格子
 */
public class NonScrollGridView extends GridView {

	public NonScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
		// fit the size field. AT_MOST lets the grid take the height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
