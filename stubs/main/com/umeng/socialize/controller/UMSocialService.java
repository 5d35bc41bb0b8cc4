// Stand-in for the Umeng social share SDK (com.umeng.socialize.controller.UMSocialService): openShare shows nothing and reports no share; only a test's own call (share) picks a platform on the panel last opened.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * 分享服务。
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	/** 最近打开的分享面板 */
	private static UMSocialService opened;

	/** 设置分享的文字 */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** 打开分享面板：不显示，只记下它；测试用 share 在上面选平台 */
	public void openShare(Activity activity, boolean forceLogin) {
		opened = this;
	}

	/** 测试用：在最近打开的分享面板上选 platform 分享，回调其监听；没有打开过面板时返回 false */
	public static boolean share(SHARE_MEDIA platform) {
		if (opened == null) {
			return false;
		}
		opened.config.post(platform);
		opened = null;
		return true;
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
