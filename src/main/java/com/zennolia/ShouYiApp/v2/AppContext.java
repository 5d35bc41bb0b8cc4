/*
 * The Application subclass. On creation it records itself as the static instance, installs the
 * shared HTTP client, and initialises the image loader and the assets database manager. After that
 * it holds app-wide flags and config maps that screens read and write through getters and setters.
 * The static toast helpers and the device id use context() from BaseApplication. Logout clears the
 * session in Global, the saved user name and the two red-dot flags.
 */
package com.zennolia.ShouYiApp.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.AssetsDatabaseManager;
import com.zennolia.ShouYiApp.v2.api.ApiHttpClient;
import com.zennolia.ShouYiApp.v2.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

/**
 * 全局应用程序类：初始化网络、图片和数据库，保存全局状态
 */
public class AppContext extends BaseApplication {

	/**
	 * Null until onCreate runs, so getInstance must not be used earlier.
	 */
	private static AppContext instance;

	private boolean mainReturn = false;
	private boolean cartRed = false;
	private boolean dynamicRed = false;
	private boolean showFirstInvestDialog = false;
	private int shelfNumber = 0;
	/**
	 * These maps are handed out as live objects, so a change by one caller is seen by every other.
	 * The setters replace the map outright.
	 */
	private Map<String, JSONObject> sdkSwitchs = new HashMap<String, JSONObject>();
	private Map<String, JSONObject> configs = new HashMap<String, JSONObject>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so code run by the initialisation steps below can already reach getInstance.
		instance = this;
		// 每个请求用自己的 HttpContext（共用的值在父级里）：共用一个时，同时进行的请求会读到别的请求刚还回连接池的连接而失败
		ApiHttpClient.client = new AsyncHttpClient() {
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
					HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
						responseHandler, context);
			}
		};
		// This must run before any image is displayed, because universal-image-loader refuses
		// displayImage until it has been initialised.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Done here so that getManager returns a manager everywhere later in the app.
		AssetsDatabaseManager.initManager(this);
	}

	public static AppContext getInstance() {
		return instance;
	}

	/** 设备识别码 */
	public static String getMachineCode() {
		return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void showToast(String message) {
		// The int overloads below take a string resource id instead of text. All four use the
		// application context, so they need no activity.
		Toast.makeText(context(), message, Toast.LENGTH_LONG).show();
	}

	public static void showToast(int message) {
		Toast.makeText(context(), message, Toast.LENGTH_LONG).show();
	}

	public static void showToastShort(String message) {
		Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
	}

	public static void showToastShort(int message) {
		Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
	}

	/** 退出登录：清空会话、登录状态、用户信息和保存的用户名 */
	public void Logout(Context context) {
		Global.getInstance().setSessionId("");
		Global.getInstance().logOut();
		// commit writes the empty name synchronously, so the next read of the "user" preferences
		// sees it at once. mainReturn, shelfNumber and showFirstInvestDialog keep their values
		// across logout.
		SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
		editor.putString("name", "");
		editor.commit();
		cartRed = false;
		dynamicRed = false;
	}

	public boolean isMainReturn() {
		return mainReturn;
	}

	public void setMainReturn(boolean mainReturn) {
		this.mainReturn = mainReturn;
	}

	public boolean isCartRed() {
		return cartRed;
	}

	public void setCartRed(boolean cartRed) {
		this.cartRed = cartRed;
	}

	public boolean isDynamicRed() {
		return dynamicRed;
	}

	public void setDynamicRed(boolean dynamicRed) {
		this.dynamicRed = dynamicRed;
	}

	public int getShelfNumber() {
		return shelfNumber;
	}

	public void setShelfNumber(int shelfNumber) {
		this.shelfNumber = shelfNumber;
	}

	public Map<String, JSONObject> getSdkSwitchs() {
		return sdkSwitchs;
	}

	public void setSdkSwitchs(Map<String, JSONObject> sdkSwitchs) {
		this.sdkSwitchs = sdkSwitchs;
	}

	public Map<String, JSONObject> getConfigs() {
		return configs;
	}

	public void setConfigs(Map<String, JSONObject> configs) {
		this.configs = configs;
	}

	public boolean isShowFirstInvestDialog() {
		return showFirstInvestDialog;
	}

	public void setShowFirstInvestDialog(boolean showFirstInvestDialog) {
		this.showFirstInvestDialog = showFirstInvestDialog;
	}
}
