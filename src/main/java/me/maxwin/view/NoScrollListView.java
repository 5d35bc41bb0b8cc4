/*
 * ListView that measures itself with an effectively unlimited AT_MOST height, so it reports the
 * full height of all its rows and shows them all inside a scrolling parent.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：按全部子项高度测量，嵌在 ScrollView 中时显示所有行
 */
public class NoScrollListView extends ListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining 30
		// bits; shifting right by 2 gives the largest such value.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
