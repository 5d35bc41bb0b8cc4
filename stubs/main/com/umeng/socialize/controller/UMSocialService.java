// Stand-in for the Umeng social share SDK (com.umeng.socialize.controller.UMSocialService): openShare shows nothing and reports no share.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * 分享服务。
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;

	/** 设置分享的文字 */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** 打开分享面板：没有分享平台，不显示也不分享 */
	public void openShare(Activity activity, boolean forceLogin) {
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
