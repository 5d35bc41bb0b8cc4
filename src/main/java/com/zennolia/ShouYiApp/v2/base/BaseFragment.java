/*
 * Base fragment that keeps the host activity and the inflater and gives subclasses empty hooks to
 * override. onCreateView stores the inflater, then calls initData and after that initView with the
 * view returned by the base Fragment. Subclasses therefore override these hooks or onCreateView
 * itself. mState is static, so every instance shares one value.
 */
package com.zennolia.ShouYiApp.v2.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolia.ShouYiApp.v2.interf.BaseFragmentInterface;
import com.zennolia.ShouYiApp.v2.util.TLog;

public class BaseFragment extends Fragment implements BaseFragmentInterface,
		View.OnClickListener {
	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOADMORE = 2;
	public static final int STATE_NOMORE = 3;
	public static final int STATE_PRESSNONE = 4;

	protected Activity activity;
	protected LayoutInflater mInflater;
	public static int mState = STATE_NONE;

	/**
	 * Set true in onCreate; nothing here resets it.
	 */
	protected boolean canFlush = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		canFlush = true;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initData();// 初始化数据
		initView(view);// 初始化控件
		return view;
	}

	@Override
	public void initView(View view) {
	}
	
	public void frushFragment()
	{
		
	}
	
	@Override
	public void initData() {
	}

	protected int getLayoutId() {
		return 0;
	}

	/**
	 * Uses the inflater saved in onCreateView, so calling this earlier fails on a null inflater;
	 * views are inflated without a parent.
	 */
	protected View inflateView(int resId) {
		return this.mInflater.inflate(resId, null);
	}

	// 返回值表示该点击事件是否被消费,默认不进行消费
	public boolean onBackPressed() {
		return false;
	}

	public void onClick(View v) {

	}

	/**
	 * 打印日志
	 */
	public void logDispaly(String logTitle,String logStr) {
		TLog.i("dev", logTitle + "    ---    " + logStr);
	}
	
	public void logDispaly(String logStr) {
		TLog.i("dev ---- debug", logStr);
	}
	
	public void logDispalyError(String logStr) {
		TLog.e("dev ---- error", logStr);
	}
}
