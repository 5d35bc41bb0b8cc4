/*
 * Base screen that fixes the creation order: onCreate sets the layout from getLayoutId, injects
 * views with ButterKnife, then calls initData before initView. Because of this order, extras read
 * in initData are ready when views are filled. The default hooks do nothing, and the log helpers
 * tag messages with the subclass's simple name.
 */
package com.zennolia.ShouYiApp.v2.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zennolia.ShouYiApp.v2.interf.BaseActivityInterface;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

/**
 * 界面基类：加载布局、注入控件，先初始化数据再初始化界面
 */
public abstract class BaseActivity extends Activity implements
		BaseActivityInterface, View.OnClickListener {

	/**
	 * Left null here; a subclass must create it before showing it.
	 */
	protected LoadingDialog loadingDialog;
	protected Bundle savedInstanceState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(getLayoutId());
		ButterKnife.inject(this);
		initData();
		initView();
	}

	protected abstract int getLayoutId();

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
	}

	public void logError(String msg) {
		TLog.e(getClass().getSimpleName(), msg);
	}

	public void logDispaly(String msg) {
		TLog.i(getClass().getSimpleName(), msg);
	}
}
