/*
 * Decides for each touch, before normal ViewPager handling, whether the parent may intercept it.
 * Mostly vertical moves, or swipes past the first or last page, release the gesture to the parent;
 * every other event blocks the parent.
 */
package com.zennolia.ShouYiApp.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

//自定义一个viewpager,修改dispatchTouchEvent方法,以使在scrollview里面可以正常使用
public class ViewPagerForScrollView extends ViewPager {
	private float mLastMotionX; // 记录当前手势的X点位置
	private float mLastMotionY; // 记录当前手势的Y点位置

	public ViewPagerForScrollView(Context context) {
		super(context);
	}

	public ViewPagerForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// Measured from the down point, not the last move, because the fields only update on
			// ACTION_DOWN.
			final float dx = x - mLastMotionX;
			final float dy = y - mLastMotionY;
			if (Math.abs(dx) < Math.abs(dy)) {
				getParent().requestDisallowInterceptTouchEvent(false);// 交给其他view来处理
				return super.dispatchTouchEvent(ev);
			}
			// E.g. a down at (100,100) and a move to (130,110) give dx 30 over dy 10, so page 0
			// lets the parent intercept while page 1 blocks it.
			if (getCurrentItem() == 0 && dx > 0) {
				getParent().requestDisallowInterceptTouchEvent(false);// 交给其他view来处理
				return super.dispatchTouchEvent(ev);
			}
			if (getCurrentItem() == getAdapter().getCount() - 1 && dx < 0) {
				getParent().requestDisallowInterceptTouchEvent(false);// 交给其他view来处理
				return super.dispatchTouchEvent(ev);
			}
		}
		// A move not handled above falls through to here and ends up blocking the parent.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		default:
			break;
		}
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

}
