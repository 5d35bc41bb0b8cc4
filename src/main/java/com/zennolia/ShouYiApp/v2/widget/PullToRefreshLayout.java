/*
 * Wraps one content child with a text header above it and a text footer below it, and moves all
 * three by mOffset. dispatchTouchEvent watches drags. When the content cannot scroll further in
 * the drag direction, finger movement becomes offset at half speed, a layout is requested, and the
 * content's touch is cancelled. On release, an offset that reaches the header or footer height
 * enters REFRESHING or LOADING, holds the offset at that height and calls the listener; any
 * smaller offset snaps back to zero. refreshFinish and loadmoreFinish return the state to INIT and
 * reset the offset. Without a listener, touches pass through unchanged.
 */
package com.zennolia.ShouYiApp.v2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：包住一个可滚动的内容视图（通常是 PullableScrollView）。
 * 内容在顶部时下拉露出刷新头，拉过头部高度松手回调 onRefresh；
 * 内容在底部时上拉露出加载脚，拉过脚部高度松手回调 onLoadMore。
 * 调用方拿到数据后调用 refreshFinish / loadmoreFinish（参数 0 表示成功，其他表示失败）收起。
 */
public class PullToRefreshLayout extends RelativeLayout {

	/**
	 * 刷新、加载回调
	 */
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * While the state is not INIT, move events are ignored, so no new pull can start until the
	 * matching finish call.
	 */
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	/** 手指移动距离与拉出距离之比 */
	private static final float RADIO = 2f;

	private int mState = INIT;
	private OnRefreshListener mListener;

	private TextView mHeadView;
	private TextView mFootView;

	/** 内容的偏移：正数为下拉，负数为上拉 */
	private float mOffset = 0;
	private float mLastY;
	/**
	 * Marks that this gesture has already moved the offset and sent a cancel to the content.
	 */
	private boolean mPulling = false;

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				context.getResources().getDisplayMetrics());
		mHeadView = new TextView(context);
		mHeadView.setGravity(Gravity.CENTER);
		mHeadView.setPadding(0, padding, 0, padding);
		mHeadView.setText("下拉刷新");
		addView(mHeadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mFootView = new TextView(context);
		mFootView.setGravity(Gravity.CENTER);
		mFootView.setPadding(0, padding, 0, padding);
		mFootView.setText("上拉加载更多");
		addView(mFootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 刷新结束
	 * @param refreshResult 0 成功，其他失败
	 */
	public void refreshFinish(int refreshResult) {
		mHeadView.setText(refreshResult == 0 ? "刷新成功" : "刷新失败");
		if (mState == REFRESHING) {
			mState = INIT;
		}
		// Only a pull-down offset is cleared, so a pull-up that is still shown is left as it is.
		if (mOffset > 0) {
			mOffset = 0;
			requestLayout();
		}
	}

	/**
	 * 加载结束
	 * @param refreshResult 0 成功，其他失败
	 */
	public void loadmoreFinish(int refreshResult) {
		mFootView.setText(refreshResult == 0 ? "加载成功" : "加载失败");
		if (mState == LOADING) {
			mState = INIT;
		}
		if (mOffset < 0) {
			mOffset = 0;
			requestLayout();
		}
	}

	/** 被包住的内容视图：除刷新头和加载脚以外的第一个子视图 */
	private View getContentView() {
		// onLayout lays out only the header, the footer and this one child.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeadView && child != mFootView) {
				return child;
			}
		}
		return null;
	}

	private boolean canPullDown(View content) {
		if (content instanceof PullableScrollView) {
			return ((PullableScrollView) content).canPullDown();
		}
		// For any other view, pulling down is allowed once it can no longer scroll upward.
		return !content.canScrollVertically(-1);
	}

	private boolean canPullUp(View content) {
		if (content instanceof PullableScrollView) {
			return ((PullableScrollView) content).canPullUp();
		}
		return !content.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = getContentView();
		if (content == null || mListener == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// dy is measured from the previous event, not from the down position.
			float dy = ev.getY() - mLastY;
			mLastY = ev.getY();
			// While refreshing or loading, mLastY still tracks the finger, and the events reach
			// the content normally.
			if (mState != INIT) {
				break;
			}
			// Once an offset exists, the pull keeps its direction until the offset returns to
			// zero; the clamps stop it from crossing zero. Example: an offset of 30 and a finger
			// movement of -80 gives 30 - 40, which is clamped to 0.
			if (mOffset > 0 || (mOffset == 0 && dy > 0 && canPullDown(content))) {
				// 下拉
				mOffset = Math.max(0, mOffset + dy / RADIO);
				mHeadView.setText(mOffset >= mHeadView.getHeight() ? "释放立即刷新" : "下拉刷新");
			} else if (mOffset < 0 || (mOffset == 0 && dy < 0 && canPullUp(content))) {
				// 上拉
				mOffset = Math.min(0, mOffset + dy / RADIO);
				mFootView.setText(-mOffset >= mFootView.getHeight() ? "释放立即加载" : "上拉加载更多");
			} else {
				break;
			}
			requestLayout();
			// On the first pulling move, a copy of the event marked ACTION_CANCEL goes to the
			// children so the content drops its press or scroll. After that, moves are consumed
			// and not passed on.
			if (!mPulling) {
				// 开始拉动后内容不再接收这次触摸
				mPulling = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The header threshold is checked before the footer threshold. The offset's sign means
			// at most one of them can be met.
			if (mState == INIT && mOffset != 0) {
				if (mOffset >= mHeadView.getHeight()) {
					mState = REFRESHING;
					// The offset is held at exactly the header height, so the header stays fully
					// in view while refreshing.
					mOffset = mHeadView.getHeight();
					mHeadView.setText("正在刷新...");
					requestLayout();
					mListener.onRefresh(this);
				} else if (-mOffset >= mFootView.getHeight()) {
					mState = LOADING;
					mOffset = -mFootView.getHeight();
					mFootView.setText("正在加载...");
					requestLayout();
					mListener.onLoadMore(this);
				} else {
					mOffset = 0;
					requestLayout();
				}
			}
			// A gesture that pulled consumes its release, so the content does not also receive it.
			if (mPulling) {
				mPulling = false;
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		// The fractional offset is truncated to whole pixels here.
		int top = getPaddingTop() + (int) mOffset;
		View content = getContentView();
		// The header's bottom edge sits on the content's top and the footer's top on its bottom,
		// so all three move together.
		mHeadView.layout(left, top - mHeadView.getMeasuredHeight(),
				left + mHeadView.getMeasuredWidth(), top);
		int contentBottom = top;
		if (content != null) {
			contentBottom = top + content.getMeasuredHeight();
			content.layout(left, top, left + content.getMeasuredWidth(), contentBottom);
		}
		mFootView.layout(left, contentBottom, left + mFootView.getMeasuredWidth(),
				contentBottom + mFootView.getMeasuredHeight());
	}
}
