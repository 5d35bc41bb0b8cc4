// Stand-in for the Umeng social share SDK (com.umeng.socialize.controller.listener.SocializeListeners).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * 分享监听器。
 */
public class SocializeListeners {

	/** 分享开始和完成的回调 */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
	}
}
