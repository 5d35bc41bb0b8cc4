// Stand-in for the JPush SDK (cn.jpush.android.api.BasicPushNotificationBuilder): holds the notification style only.
package cn.jpush.android.api;

import android.content.Context;

/**
 * 推送通知样式。
 */
public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
