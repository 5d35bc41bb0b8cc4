/*
 * Contract for activities, splitting setup into building views in initView and loading data in
 * initData.
 */
package com.zennolia.ShouYiApp.v2.interf;

public interface BaseActivityInterface {

	/**
	 * 初始化界面
	 */
	void initView();

	/**
	 * 初始化数据加载
	 */
	void initData();
}
