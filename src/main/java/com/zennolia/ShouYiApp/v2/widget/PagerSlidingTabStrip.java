/*
 * Builds a horizontal row of text tabs inside a scroller, one tab per page of a bound ViewPager.
 * setViewPager stores the pager, hooks its page-selected callback and rebuilds the tabs from the
 * adapter's page titles. A tab click moves the pager. Each page selection comes back through
 * selectTab, which recolours the tabs, scrolls the chosen one toward the centre and requests a
 * redraw. onDraw then paints a 2dp bar under the tab at mCurrentPosition. The pager must already
 * have an adapter, because the tabs are read from it straight away.
 */
package com.zennolia.ShouYiApp.v2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 绑定的横向标签栏：每页一个标签（文字取 getPageTitle），
 * 点标签切换页面，翻页时当前标签变色、下方画指示线，并滚动到可见处。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int TEXT_COLOR = Color.argb(255, 102, 102, 102);
	private static final int SELECTED_COLOR = Color.argb(255, 194, 4, 4);

	private LinearLayout mTabsContainer;
	private ViewPager mPager;
	/**
	 * Index of the underlined tab; only selectTab writes it, and onDraw reads it.
	 */
	private int mCurrentPosition = 0;
	private Paint mIndicatorPaint = new Paint();
	private int mIndicatorHeight;
	private int mTabPadding;

	public PagerSlidingTabStrip(Context context) {
		super(context);
		init(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Fill-viewport stretches the container to the scroller's width when the tabs are
		// narrower, so the extra width is split evenly among the weighted tabs.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; without this call the indicator bar would never be
		// painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				context.getResources().getDisplayMetrics());
		mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				context.getResources().getDisplayMetrics());
		mIndicatorPaint.setColor(SELECTED_COLOR);
		mIndicatorPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 绑定 ViewPager（须已设置适配器），按页面重建标签
	 */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// This replaces any page-change listener already set on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		notifyDataSetChanged();
	}

	private void notifyDataSetChanged() {
		// Clearing first keeps repeated calls from appending a second set of tabs.
		mTabsContainer.removeAllViews();
		int count = mPager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = mPager.getAdapter().getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(mTabPadding, mTabPadding, mTabPadding, mTabPadding);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
		}
		// The first highlight matches whatever page the pager already shows.
		selectTab(mPager.getCurrentItem());
	}

	private void selectTab(int position) {
		mCurrentPosition = position;
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : TEXT_COLOR);
		}
		// getChildAt returns null for a position with no tab, so the scroll is skipped in that
		// case.
		View tab = mTabsContainer.getChildAt(position);
		if (tab != null) {
			// 让当前标签尽量居中
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = mTabsContainer.getChildAt(mCurrentPosition);
		if (tab == null) {
			return;
		}
		int height = getHeight();
		// The canvas here is already shifted by the scroll offset, so tab coordinates place the
		// bar under the tab as it scrolls.
		canvas.drawRect(tab.getLeft(), height - mIndicatorHeight, tab.getRight(), height, mIndicatorPaint);
	}
}
