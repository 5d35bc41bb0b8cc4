// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the share panel offers.
package com.umeng.socialize.bean;

/**
 * 分享平台。
 */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
