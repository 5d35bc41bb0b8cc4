/*
 * Adds pull-to-refresh and pull-up-to-load to a ListView by taking over vertical drags in
 * onTouchEvent. Pulling down at the top grows the header's height, and pulling up at the end grows
 * the footer's bottom padding. Each grows by the finger distance divided by OFFSET_RADIO. On
 * release, a pull past mTriggerHeight sets mRefreshing or mLoading and calls the listener. The
 * flag then blocks further triggers until the caller answers with stopRefresh or stopLoadMore.
 */
package com.zennolia.ShouYiApp.v2.waterdrop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的 ListView。
 * 列表头部固定有一个刷新头（位置 0，所以数据行从位置 1 开始），底部有一个“加载更多”脚。
 * 下拉超过头部高度后松手回调 onRefresh，上拉（或点击脚）回调 onLoadMore；
 * 数据回来后由调用方调用 stopRefresh / stopLoadMore 收起。
 */
public class WaterDropListView extends ListView {

	/**
	 * 刷新与加载的回调，由使用列表的页面实现
	 */
	public interface IWaterDropListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 手指移动距离与头、脚伸出距离之比，越大越“拉不动” */
	private static final float OFFSET_RADIO = 1.8f;

	private IWaterDropListViewListener mListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	private LinearLayout mFooterView;
	private TextView mFooterText;

	/** 松手即可刷新/加载的距离（像素） */
	private int mTriggerHeight;

	/**
	 * -1 means no reference point; it is set on the first event and reset on release.
	 */
	private float mLastY = -1;

	private boolean mRefreshing = false;
	private boolean mPullLoadEnable = false;
	private boolean mLoading = false;

	public WaterDropListView(Context context) {
		super(context);
		init(context);
	}

	public WaterDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WaterDropListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 60 dp in pixels, for example 120 px at density 2; this is both the release threshold and
		// the height the header holds while refreshing.
		mTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				context.getResources().getDisplayMetrics());

		// 刷新头：高度随下拉变化，平时为 0
		mHeaderView = new LinearLayout(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderText = new TextView(context);
		mHeaderText.setText("下拉刷新");
		// 高度为 0 的表头会按内容量高，所以不拉时把文字藏起来
		mHeaderText.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderText);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0));
		// Not selectable and with no data object, so the header never reports item clicks.
		addHeaderView(mHeaderView, null, false);

		// 加载脚：setPullLoadEnable(true) 时才显示
		mFooterView = new LinearLayout(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterText = new TextView(context);
		mFooterText.setText("查看更多");
		// A quarter of the trigger above and below the text, for example 30 px at density 2.
		int padding = mTriggerHeight / 4;
		mFooterText.setPadding(0, padding, 0, padding);
		mFooterView.addView(mFooterText);
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap goes through the same guards as a pull, so it does nothing while loading
				// is disabled, running or blocked by a refresh.
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
	}

	public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 是否启用上拉加载；关闭时隐藏加载脚
	 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		if (enable) {
			mFooterText.setVisibility(View.VISIBLE);
			mFooterText.setText("查看更多");
		} else {
			mFooterText.setVisibility(View.GONE);
			// A pending load is cleared too, so enabling again later is not blocked by an old
			// flag.
			mLoading = false;
		}
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void stopRefresh() {
		mRefreshing = false;
		mHeaderText.setText("下拉刷新");
		setHeaderHeight(0);
	}

	/**
	 * 加载结束，恢复加载脚
	 */
	public void stopLoadMore() {
		mLoading = false;
		if (mPullLoadEnable) {
			mFooterText.setText("查看更多");
		}
		// Also retracts any footer pull that is still showing.
		setFooterPull(0);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderText.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
		mHeaderView.setLayoutParams(lp);
	}

	private int getFooterPull() {
		// The footer's bottom padding is the pull state itself; nothing else stores it.
		return mFooterView.getPaddingBottom();
	}

	private void setFooterPull(int pull) {
		if (pull < 0) {
			pull = 0;
		}
		mFooterView.setPadding(0, 0, 0, pull);
	}

	private void startLoadMore() {
		if (!mPullLoadEnable || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no down event reached this view, the first event seeds the reference, so the first
		// delta is 0 instead of a jump.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaY is a downward move; mLastY advances on every move, so each delta
			// is only the step since the previous event.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Position 0 is the header, so this means the list is at its top. An open header also
			// follows upward moves so it can be pushed closed. The step is damped by OFFSET_RADIO:
			// a 90 px downward step grows the header by 50 px.
			if (getFirstVisiblePosition() == 0 && !mLoading
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：拉出刷新头
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				if (!mRefreshing) {
					mHeaderText.setText(getHeaderHeight() >= mTriggerHeight ? "松开刷新" : "下拉刷新");
				}
				// Keeps the list pinned to the header while its height changes; returning true
				// stops ListView from scrolling the rows for this move.
				setSelection(0);
				return true;
			} else if (mPullLoadEnable && !mLoading && !mRefreshing
					&& getLastVisiblePosition() == getCount() - 1
					&& (getFooterPull() > 0 || deltaY < 0)) {
				// 在底部上拉：拉出加载脚
				setFooterPull((int) (getFooterPull() - deltaY / OFFSET_RADIO));
				// That branch runs only when the footer is on screen, since getCount includes the
				// header and footer. An upward move makes deltaY negative, so subtracting it grew
				// the padding; the label flips at the trigger distance.
				mFooterText.setText(getFooterPull() >= mTriggerHeight ? "松开加载更多" : "查看更多");
				setSelection(getCount() - 1);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手
			mLastY = -1;
			if (getHeaderHeight() > 0) {
				// Crossing the threshold starts one refresh and holds the header at trigger
				// height; an already refreshing header snaps back to that height; a short pull
				// collapses it.
				if (!mRefreshing && getHeaderHeight() >= mTriggerHeight) {
					mRefreshing = true;
					mHeaderText.setText("正在刷新...");
					setHeaderHeight(mTriggerHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else if (mRefreshing) {
					setHeaderHeight(mTriggerHeight);
				} else {
					setHeaderHeight(0);
				}
			}
			if (getFooterPull() > 0) {
				// The decision is taken before the padding is reset, because getFooterPull reads
				// that padding.
				boolean trigger = getFooterPull() >= mTriggerHeight;
				setFooterPull(0);
				if (trigger) {
					startLoadMore();
				} else if (!mLoading) {
					mFooterText.setText("查看更多");
				}
			}
			break;
		}
		// Every event still reaches ListView afterwards, so normal scrolling and item clicks keep
		// working outside the pull cases.
		return super.onTouchEvent(ev);
	}
}
