// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.SHARE_MEDIA): no share platform is ever chosen.
package com.umeng.socialize.bean;

/**
 * 分享平台。
 */
public enum SHARE_MEDIA {
}
