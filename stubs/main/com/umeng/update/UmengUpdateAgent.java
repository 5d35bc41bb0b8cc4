// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): no update server, so no update is offered.
package com.umeng.update;

import android.content.Context;

/**
 * 友盟自动更新。
 */
public class UmengUpdateAgent {

	/** 检查更新：无更新服务器，不做事 */
	public static void update(Context context) {
	}
}
