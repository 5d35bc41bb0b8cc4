/*
 * Declares a single no-argument callback, onTabReselect, for listeners to implement.
 */
package com.zennolia.ShouYiApp.v2.interf;

/**
 * 选项卡被重复选中时的接口回调
 */
public interface OnTabReselectListener {
	
	public void onTabReselect();
	
}
