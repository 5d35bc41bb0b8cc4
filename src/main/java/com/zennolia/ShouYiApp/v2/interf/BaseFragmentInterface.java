/*
 * Fragment version of the setup contract, where initView receives the root view whose children are
 * to be set up.
 */
package com.zennolia.ShouYiApp.v2.interf;

import android.view.View;

public interface BaseFragmentInterface
{
	/**
	 * 初始化界面
	 */
	void initView(View view);

	/**
	 * 初始化数据加载
	 */
	void initData();
}
