// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.RequestType).
package com.umeng.socialize.bean;

/**
 * 友盟分享服务的请求类型。
 */
public enum RequestType {
	SOCIAL
}
