/*
 * ListView with an inflated header and footer. dispatchTouchEvent records where a gesture starts
 * if the list is at the top. onTouchEvent shows the header hint while the finger is below that
 * point and, on release past mPullDistance, enters the refreshing state and calls onRefresh. A tap
 * on the footer hint calls onLoadMore through startLoadMore, which mPullLoading guards against
 * repeat calls. stopRefresh and stopLoadMore clear these states.
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

/**
 * 可下拉刷新、点底部加载更多的 ListView。
 * 第 0 行固定是刷新头（不在刷新时高度为 0），所以数据行的 position 比数据下标大 1；
 * 在列表顶端下拉超过一段距离后松手，调用 onRefresh，数据回来后调 stopRefresh 收起；
 * setPullLoadEnable(true) 时底部显示"查看更多"，点它调用 onLoadMore，加载完调 stopLoadMore。
 */
public class XListView extends ListView {

	/** 松手即刷新的下拉距离（dp） */
	private static final int PULL_DISTANCE_DP = 60;

	private IXListViewListener mListViewListener;

	private TextView mHeaderHint;
	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	private final float mPullDistance;
	/** 本次下拉在列表顶端开始时的手指位置；-1 表示还没开始 */
	private float mPullStartY = -1;
	private boolean mReadyToRefresh = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts dp to pixels. Example: at density 2 this is 120px.
		mPullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		// Passing false makes the header row not selectable.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// The footer hint stays hidden until setPullLoadEnable(true).
		mFooterHint.setVisibility(View.GONE);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// During a refresh the header stays visible so its loading text remains until stopRefresh.
		if (!enable && !mPullRefreshing) {
			mHeaderHint.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling also clears any loading flag still set.
			mPullLoading = false;
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
			mFooterHint.setVisibility(View.VISIBLE);
		} else {
			mFooterHint.setVisibility(View.GONE);
		}
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHint.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// While loading, further taps are ignored, so onLoadMore is not called again before
		// stopLoadMore.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private boolean isAtTop() {
		// The list is at the top when row 0 is first and not cut off by the top padding, or when
		// it has no children.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	/** 按下的位置在这里记：按在可点的行上时，按下事件到不了 onTouchEvent */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw screen coordinates are used, so the distance does not depend on the list's own
			// position.
			mPullStartY = isAtTop() ? ev.getRawY() : -1;
			mReadyToRefresh = false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing or when disabled, touches go to ListView unchanged.
		if (!mEnablePullRefresh || mPullRefreshing) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (!isAtTop()) {
				// Leaving the top cancels the start point, so the pull is measured again from when
				// the top is reached.
				mPullStartY = -1;
				break;
			}
			if (mPullStartY < 0) {
				mPullStartY = ev.getRawY();
			}
			float pulled = ev.getRawY() - mPullStartY;
			if (pulled > 0) {
				// Example at density 2: a pull of 130px is past the 120px threshold, so releasing
				// now refreshes.
				mReadyToRefresh = pulled > mPullDistance;
				mHeaderHint.setText(mReadyToRefresh ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				mHeaderHint.setVisibility(View.VISIBLE);
			} else {
				mReadyToRefresh = false;
				mHeaderHint.setVisibility(View.GONE);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPullStartY = -1;
			// A cancelled gesture never starts a refresh, even when past the threshold.
			if (mReadyToRefresh && ev.getAction() == MotionEvent.ACTION_UP) {
				mReadyToRefresh = false;
				mPullRefreshing = true;
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				mHeaderHint.setVisibility(View.VISIBLE);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else {
				mReadyToRefresh = false;
				mHeaderHint.setVisibility(View.GONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
