// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.SocializeConfig): no share is made unless a test picks a platform (UMSocialService.share).
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享配置。
 */
public class SocializeConfig {
	private static SHARE_MEDIA selected;
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	/** 注册分享监听 */
	public void registerListener(SocializeListeners.SnsPostListener listener) {
		listeners.add(listener);
	}

	/** 分享面板里选中的平台；没有选过时为 null */
	public static SHARE_MEDIA getSelectedPlatfrom() {
		return selected;
	}

	/** 选中 platform 分享：先回调 onStart，再以 200 回调 onComplete */
	public void post(SHARE_MEDIA platform) {
		selected = platform;
		for (SocializeListeners.SnsPostListener listener : new ArrayList<SocializeListeners.SnsPostListener>(listeners)) {
			listener.onStart();
			listener.onComplete(platform, StatusCode.ST_CODE_SUCCESSED, new SocializeEntity());
		}
	}
}
