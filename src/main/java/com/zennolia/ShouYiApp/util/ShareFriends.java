package com.zennolia.ShouYiApp.util;

import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 友盟分享内容设置：调用后由调用方 mController.openShare 打开分享面板
 */
public class ShareFriends {

	/**
	 * 设置各平台的分享内容
	 * 
	 * @param mController
	 *            友盟分享服务
	 * @param context
	 * @param url
	 *            点击分享后打开的链接
	 * @param title
	 *            微信好友的标题
	 * @param content
	 *            微信好友的摘要，也是其他平台的文字
	 * @param imageUrl
	 *            分享图片地址
	 * @param title2
	 *            朋友圈的标题（朋友圈只显示标题）
	 */
	public static void shareFriend(UMSocialService mController,
			Context context, String url, String title, String content,
			String imageUrl, String title2) {
		mController.setShareContent(title + "\n" + content + "\n" + url);
	}
}
