/*
 * State overlay inflated into itself from view_empty_layout. errorState records the current mode
 * and decides both the visible text and whether taps reach the listener. It starts in the loading
 * state, so a freshly inflated overlay shows the spinner until a caller switches it.
 */
package com.zennolia.ShouYiApp.v2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

/**
 * 盖在列表或页面上的状态层：加载中、暂无数据、加载失败、未登录，或者隐藏。
 * setErrorType 切换状态；setException 切换状态并显示给定的文字（如接口返回的 msg）；
 * 加载中以外的状态点击整层时回调 setOnLayoutClickListener 设的监听（重新加载或去登录）。
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

	/** 加载中 */
	private static final int NETWORK_LOADING = 2;
	/** 暂无数据 */
	private static final int NODATA = 3;
	/** 隐藏 */
	private static final int HIDE_LAYOUT = 4;
	/** 加载失败 */
	private static final int NETWORK_ERROR = 5;
	/** 未登录 */
	private static final int NOT_LOGIN = 6;

	private ProgressBar pb_empty_loading;
	private TextView tv_empty_message;
	/**
	 * Read by onClick; while it is NETWORK_LOADING, taps are ignored so the listener cannot start
	 * another load during one already running.
	 */
	private int errorState = NETWORK_LOADING;
	private View.OnClickListener listener;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.view_empty_layout, this, true);
		pb_empty_loading = (ProgressBar) findViewById(R.id.pb_empty_loading);
		tv_empty_message = (TextView) findViewById(R.id.tv_empty_message);
		setOnClickListener(this);
		setErrorType(NETWORK_LOADING);
	}

	/**
	 * An unknown code falls to the default branch. For example, 7 shows the error text with the
	 * spinner hidden and is still stored in errorState, so taps then reach the listener.
	 */
	public void setErrorType(int type) {
		errorState = type;
		// The hide case returns early, so the old text and spinner stay as they were until another
		// code refreshes them.
		if (type == HIDE_LAYOUT) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		pb_empty_loading.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
		switch (type) {
		case NETWORK_LOADING:
			tv_empty_message.setText(R.string.empty_layout_loading);
			break;
		case NODATA:
			tv_empty_message.setText(R.string.empty_layout_no_data);
			break;
		case NOT_LOGIN:
			tv_empty_message.setText(R.string.empty_layout_not_login);
			break;
		case NETWORK_ERROR:
		default:
			tv_empty_message.setText(R.string.empty_layout_error);
			break;
		}
	}

	/** 切换到 type，并在有 msg 时显示 msg 代替该状态的默认文字 */
	public void setException(int type, String msg) {
		setErrorType(type);
		// A null or empty msg keeps the state's default text; the hide case is skipped because the
		// view is gone.
		if (type != HIDE_LAYOUT && msg != null && !msg.equals("")) {
			tv_empty_message.setText(msg);
		}
	}

	public void setOnLayoutClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps do nothing in any state.
		if (errorState != NETWORK_LOADING && listener != null) {
			listener.onClick(v);
		}
	}
}
