// Stand-in for the WeChat pay SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): there is no WeChat app, so a pay request is never sent (unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 创建微信接口。
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			/** 无微信，注册不成功 */
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			/** 无微信，不发送，不支付 */
			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
