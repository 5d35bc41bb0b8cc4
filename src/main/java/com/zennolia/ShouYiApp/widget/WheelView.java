/*
 * Draws adapter text in rows centred on currentItem, shifted by scrollingOffset during a drag.
 * Finger movement builds up in scrollingOffset. Each time it passes half a row, the current item
 * steps by one, the offset moves back a full row, and the listeners are told through
 * changeCurrentItem. On release the offset returns to zero, and a tap selects the row under the
 * finger through setCurrentItem. setViewAdapter clamps the index without telling the listeners;
 * setCurrentItem clamps it and tells them.
 */
package com.zennolia.ShouYiApp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器：显示当前项及其上下各两项，当前项居中加深。
 * 上下拖动逐项改变当前项，点击上方或下方的项直接选中它；
 * 当前项每改变一次都通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	/** 显示的行数（奇数，当前项在正中） */
	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> viewAdapter;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private int itemHeight;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();

	/** 拖动中尚不足一行的偏移（像素），向下为正 */
	private float scrollingOffset = 0;
	private float lastY;
	private float downY;
	private int touchSlop;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				context.getResources().getDisplayMetrics());
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.argb(255, 204, 204, 204));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 设置数据；当前项超出新数据范围时落到最后一项（不通知监听）
	 */
	public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
		this.viewAdapter = viewAdapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			// Example: item 9 with a new 4-item adapter becomes 3; with an empty adapter it
			// becomes 0.
			currentItem = Math.max(0, count - 1);
		}
		scrollingOffset = 0;
		// A relayout is needed because the measured width depends on the longest item text.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项；改变时通知监听
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Example with 10 items: -3 becomes 0 and 20 becomes 9.
		index = Math.max(0, Math.min(count - 1, index));
		// The drag offset is cleared even when the index does not change.
		scrollingOffset = 0;
		if (index != currentItem) {
			changeCurrentItem(index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float maxTextWidth = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			CharSequence text = viewAdapter.getItemText(i);
			if (text != null) {
				maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(text.toString()));
			}
		}
		// The width wanted is the widest item text plus the horizontal padding; resolveSize then
		// fits it to the parent's spec.
		int width = resolveSize((int) maxTextWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		// 当前项上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The ascent is negative and the descent positive, so shifting by minus half their sum
		// centres the glyphs on the row centre. Example: ascent -30 and descent 8 give a shift of
		// 11.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// Rows -3 to 3 are drawn, one past each visible edge, so a row sliding in during a drag is
		// already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				continue;
			}
			CharSequence text = viewAdapter.getItemText(index);
			if (text == null) {
				continue;
			}
			float rowCenter = centerY + i * itemHeight + scrollingOffset;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text.toString(), centerX, rowCenter + baselineShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are still consumed when the view is disabled or empty, so they do not fall
		// through to views behind it.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			downY = lastY;
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += event.getY() - lastY;
			lastY = event.getY();
			// 手指下移露出上面的项，当前项往前；上移则往后
			while (scrollingOffset > itemHeight / 2f && currentItem > 0) {
				scrollingOffset -= itemHeight;
				changeCurrentItem(currentItem - 1);
			}
			while (scrollingOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
				scrollingOffset += itemHeight;
				changeCurrentItem(currentItem + 1);
			}
			// At either end, this limits a drag to half a row of travel.
			scrollingOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollingOffset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// Movement under the touch slop counts as a tap, not a drag.
			if (Math.abs(event.getY() - downY) < touchSlop) {
				// 点击：选中被点的那一行
				float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
				// Example: with a height of 500, no padding and a row height of 100, a tap at y=60
				// gives round(-1.9) = -2, two rows up. setCurrentItem clamps the result.
				int rows = Math.round((event.getY() - centerY) / itemHeight);
				setCurrentItem(currentItem + rows);
			}
			// After a drag, the current item stays where the last step left it.
			scrollingOffset = 0;
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			scrollingOffset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Listeners are called in the order they were added and receive both the old and the new
	 * index.
	 */
	private void changeCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}
}
