/*
 * Shows an adapter's items in one horizontal row that the finger drags sideways, and reports taps
 * through AdapterView's item-click listener. A data change only marks the view dirty. The next
 * onMeasure asks the adapter for every item at once, passing the previous views back as
 * convertView, and measures each at its natural width. onLayout places them left to right, then
 * shifts them all left by the scroll offset. Dragging moves the laid-out children directly,
 * clamped to the content width, with no new layout pass.
 */
package com.zennolia.ShouYiApp.v2.waterdrop;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表：把适配器的每一项从左到右排开，手指左右拖动滚动，点击某项回调 OnItemClickListener。
 * 用于条目不多的横条（栏目标签、已选品牌），所以数据变化时为全部条目取视图，不做回收。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 当前向左滚过的距离（像素） */
	private int mScrollX = 0;
	/** 所有条目排开后的总宽度 */
	private int mContentWidth = 0;
	/** 上一次布局的条目视图，作为 convertView 交回适配器 */
	private List<View> mItemViews = new ArrayList<View>();
	/**
	 * Turns the raw touch stream passed in by dispatchTouchEvent into drags and taps.
	 */
	private GestureDetector mGesture;
	/** 适配器或数据变了，下次测量时重新取条目视图 */
	private boolean mDataChanged = true;

	/**
	 * setAdapter registers this observer on the current adapter only.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			// notifyDataSetChanged keeps the offset and the old views, which go back to the
			// adapter as convertView; onLayout pulls the offset in if the row got shorter.
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// Invalidation drops both the offset and the old views, so the row restarts at the
			// left edge with freshly created views.
			mScrollX = 0;
			mItemViews.clear();
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event makes dispatchTouchEvent report it handled, so the
				// parent keeps sending this view the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the previous x minus the current one, so a leftward drag is
				// positive and raises mScrollX, bringing items on the right into view.
				scrollByX((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				// Hit-tests children at their current, scrolled positions; the child index serves
				// as the adapter position because fillChildren adds every item, in adapter order.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Detaches the observer from the old adapter first, so that adapter's later changes no
		// longer relayout this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Views from the previous adapter are forgotten, so none of them is offered to the new
		// adapter as convertView.
		mScrollX = 0;
		mItemViews.clear();
		removeAllViewsInLayout();
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		// 没有选中态
		return null;
	}

	/**
	 * 滚动到让该项靠左显示
	 */
	@Override
	public void setSelection(int position) {
		// Only existing children count, so before the first measure, or for a position out of
		// range, nothing happens.
		if (position >= 0 && position < getChildCount()) {
			// A child's left already includes the scroll, so left minus padding is the distance
			// still to go; for example, left 250 with padding 10 scrolls by 240, clamped at the
			// end.
			scrollByX(getChildAt(position).getLeft() - getPaddingLeft());
		}
	}

	private void scrollByX(int dx) {
		// max is how far the content overhangs the inner width: content 500 with width 320 and 10
		// px padding on each side gives 200, and content narrower than the view gives 0, so no
		// scrolling.
		int max = Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
		int newX = Math.max(0, Math.min(max, mScrollX + dx));
		if (newX != mScrollX) {
			// Children move against the scroll: going from mScrollX 150 to 200 shifts each child
			// by -50, that is 50 px to the left.
			int offset = mScrollX - newX;
			mScrollX = newX;
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).offsetLeftAndRight(offset);
			}
			invalidate();
		}
	}

	/**
	 * 从适配器取全部条目视图，放入本控件（不触发重新布局）
	 */
	private void fillChildren() {
		// The in-layout variants are used because this runs inside onMeasure, where a plain add or
		// remove would request yet another layout.
		removeAllViewsInLayout();
		List<View> views = new ArrayList<View>();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// The view that was at the same position last time, if any, is offered as convertView.
			View convertView = i < mItemViews.size() ? mItemViews.get(i) : null;
			View child = mAdapter.getView(i, convertView, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Items without layout params default to wrap_content width and full height.
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			// Index -1 appends, which keeps child order equal to adapter order.
			addViewInLayout(child, -1, params, true);
			views.add(child);
		}
		mItemViews = views;
	}

	private int childHeightSpec(View child, int availableHeight, int heightMode) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// A fixed pixel height is exact. Under an unspecified parent, every other item measures
		// freely. match_parent under an exact parent gets the full inner height, and anything else
		// may grow up to it. For example, an exact 100 px row with 10 px top and bottom padding
		// gives match_parent items exactly 80 and wrap_content items at most 80.
		if (params.height >= 0) {
			return MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		}
		if (heightMode == MeasureSpec.UNSPECIFIED) {
			return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		if (params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
			return MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
		}
		return MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
	}

	private int childWidthSpec(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params.width >= 0) {
			return MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
		}
		// Any width that is not a fixed size, match_parent included, is measured unconstrained, so
		// items take their natural width and the row can run past the view.
		return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are rebuilt only here; the flag starts true, so the first measure fills the
		// row.
		if (mDataChanged) {
			fillChildren();
			mDataChanged = false;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int availableHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec)
				- getPaddingTop() - getPaddingBottom());
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec(child), childHeightSpec(child, availableHeight, heightMode));
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		// The width comes from the spec alone, however wide the content is.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// wrap_content：取最高一项的高度
			height = maxChildHeight + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
			x += w;
		}
		// The content width is the sum of the measured child widths.
		mContentWidth = x - getPaddingLeft();
		// 数据变少时滚动距离不能超过新的末端
		int max = Math.max(0, mContentWidth - (right - left - getPaddingLeft() - getPaddingRight()));
		if (mScrollX > max) {
			mScrollX = max;
		}
		for (int i = 0; i < getChildCount(); i++) {
			// Layout places children at their unscrolled positions, so the saved offset is applied
			// again after every layout.
			getChildAt(i).offsetLeftAndRight(-mScrollX);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event, even one a child consumed; |= keeps a true from either
		// side.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
