// Stand-in for the UnionPay payment plugin SDK (com.unionpay.UPPayAssistEx): the plugin is never found, so nothing is paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;

/**
 * 银联支付控件。
 */
public class UPPayAssistEx {
	public static final int PLUGIN_NOT_FOUND = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	/** 启动支付：无支付控件，返回 PLUGIN_NOT_FOUND（未支付） */
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return PLUGIN_NOT_FOUND;
	}

	/** 安装支付控件：无可安装的控件 */
	public static boolean installUPPayPlugin(Context context) {
		return false;
	}
}
