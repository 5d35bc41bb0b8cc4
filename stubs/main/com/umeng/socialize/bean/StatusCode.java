// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.StatusCode).
package com.umeng.socialize.bean;

/**
 * 分享结果码。
 */
public class StatusCode {
	/** 分享成功 */
	public static final int ST_CODE_SUCCESSED = 200;
}
