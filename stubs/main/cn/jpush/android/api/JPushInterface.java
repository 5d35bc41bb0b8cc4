// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): no push server; alias and tags are kept in memory.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

/**
 * 极光推送入口：记住设置的别名和标签，并以成功（0）回调。
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String alias;
	private static Set<String> tags;

	/** 调试模式：无服务器，不做事 */
	public static void setDebugMode(boolean debug) {
	}

	/** 初始化：无服务器，不做事 */
	public static void init(Context context) {
	}

	/** 通知样式：本地不弹推送通知，不做事 */
	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
	}

	/**
	 * Unlike the JPush SDK, which reports the server's result asynchronously, this stub stores the
	 * value and calls back at once with code 0, passing both stored values.
	 */
	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		tags = newTags;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
