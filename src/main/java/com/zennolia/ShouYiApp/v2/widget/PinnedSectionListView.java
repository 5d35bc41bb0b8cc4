/*
 * Draws a copy of the current section's header row over the top of the list. After the normal rows
 * are drawn, dispatchDraw finds the nearest header at or above the first visible row and gets a
 * measured view for it through getPinnedView, which caches the view in mPinnedView and
 * mPinnedPosition. It paints that view at the top padding and shifts it up as the next header row
 * arrives. Nothing extra is drawn unless the adapter implements PinnedSectionListAdapter.
 * setAdapter and the data observer reset the cache so a stale header is not shown.
 */
package com.zennolia.ShouYiApp.v2.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的 ListView：适配器声明哪种行类型是分组标题，
 * 当前分组的标题滚出顶部后仍画在列表顶部，下一个标题上来时把它顶上去。
 */
public class PinnedSectionListView extends ListView {

	/**
	 * 由适配器实现：该行类型是否为吸顶的分组标题
	 */
	public interface PinnedSectionListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/** 当前吸顶的标题视图及其位置，-1 表示没有 */
	private View mPinnedView;
	private int mPinnedPosition = -1;

	/**
	 * On a change only the position is dropped: the next draw calls getView again but can still
	 * pass the old view as convertView. On invalidation both are dropped.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mPinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			mPinnedPosition = -1;
			mPinnedView = null;
		}
	};

	private ListAdapter mObservedAdapter;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its later changes from resetting this list's cache.
		if (mObservedAdapter != null) {
			mObservedAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mObservedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataObserver);
		}
		mPinnedView = null;
		mPinnedPosition = -1;
		super.setAdapter(adapter);
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		// The cast relies on the adapter implementing the interface; dispatchDraw checks this
		// before any call reaches here.
		return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	/**
	 * 从 position 往前找最近的分组标题位置
	 */
	private int findSectionPosition(ListAdapter adapter, int position) {
		// The start is clamped to the last row, then the loop walks backward. Example: with
		// headers at 0 and 5 and position 7, it returns 5; if there is no header at or before the
		// position, it returns -1.
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
			if (isPinned(adapter, i)) {
				return i;
			}
		}
		return -1;
	}

	private View getPinnedView(ListAdapter adapter, int position) {
		// On a cache hit the same view is returned without calling getView again.
		if (mPinnedView != null && mPinnedPosition == position) {
			return mPinnedView;
		}
		View convertView = mPinnedView;
		// The cached view is offered as convertView only when its view type matches the new
		// position's type; otherwise the adapter gets null.
		if (convertView != null && mPinnedPosition >= 0 && mPinnedPosition < adapter.getCount()
				&& adapter.getItemViewType(mPinnedPosition) != adapter.getItemViewType(position)) {
			convertView = null;
		}
		View view = adapter.getView(position, convertView, this);
		// The width is forced to the list's inner width. The height is the layout params' fixed
		// height if one is given, otherwise the view's natural height.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null && params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		}
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		// The view is laid out at the origin because it is never attached to the list;
		// dispatchDraw moves the canvas to place it.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		mPinnedView = view;
		mPinnedPosition = position;
		return view;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof PinnedSectionListAdapter) || getChildCount() == 0 || adapter.getCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = findSectionPosition(adapter, first);
		if (section < 0) {
			return;
		}
		// 标题行本身完整显示在顶部时不需要另画
		if (section == first && getChildAt(0).getTop() >= getPaddingTop()) {
			return;
		}
		View pinned = getPinnedView(adapter, section);
		int pinnedHeight = pinned.getHeight();
		// 下一个标题行顶上来时，吸顶标题随之上移
		int offset = 0;
		// The scan stops at the first row that starts below the pinned header's bottom. Example:
		// with padding 0, a header height of 40 and the next header's top at 25, the offset is
		// -15, so the copy spans -15 to 25 and meets the incoming header.
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getTop() > getPaddingTop() + pinnedHeight) {
				break;
			}
			int position = first + i;
			if (position < adapter.getCount() && isPinned(adapter, position)) {
				offset = child.getTop() - getPaddingTop() - pinnedHeight;
				break;
			}
		}
		canvas.save();
		// The clip keeps the copy inside the horizontal padding and cuts it off at its shifted
		// bottom edge.
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getPaddingTop() + pinnedHeight + offset);
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinned.draw(canvas);
		canvas.restore();
	}
}
