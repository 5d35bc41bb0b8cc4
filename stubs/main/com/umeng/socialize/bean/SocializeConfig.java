// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.SocializeConfig): no share is ever made, so no listener is called.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享配置。
 */
public class SocializeConfig {
	/** 注册分享监听：不会有分享，故不保留 */
	public void registerListener(SocializeListeners.SnsPostListener listener) {
	}

	/** 分享面板里选中的平台；面板不显示，故始终为 null */
	public static SHARE_MEDIA getSelectedPlatfrom() {
		return null;
	}
}
