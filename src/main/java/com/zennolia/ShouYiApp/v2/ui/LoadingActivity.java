/*
 * Shows a splash screen with a frame animation while a background task sets up push notifications
 * and quietly restores the saved login, then after a fixed delay opens either the guide screen or
 * the main screen. The session id is read from private preferences or a device file. If the
 * account query returns code "600", the user object, login state and new-user flag go into the
 * global singleton, the cart count is requested and a chat login is attempted. Two response
 * handlers parse server JSON: one fills the area database from a province, city and county tree,
 * the other sets the cart badge.
 */
package com.zennolia.ShouYiApp.v2.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.DiskCache;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.bean.AreaBean;
import com.zennolia.ShouYiApp.v2.db.AreaDao;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TDevice;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载界面
 */
@SuppressLint("NewApi") public class LoadingActivity extends InstrumentedActivity {
	/**
	 * Keeps a named reference to the activity, so inner classes and callbacks can pass it as a
	 * Context without writing LoadingActivity.this.
	 */
	LoadingActivity mySelf = this;
	ImageView loadingImageView;// 加载图画
	ImageView mainBg;
	AnimationDrawable loadingAnimation;// 加载图动画
	/**
	 * Filled by login() on the background thread; an empty string means no saved session, and the
	 * account query is then skipped.
	 */
	String sessionId = "";
	/**
	 * Holds the parsed account response from the last login() call and is only read inside
	 * login().
	 */
	JSONObject resultMap;
	/**
	 * Created on the main thread when the activity is constructed, so runnables posted to it, such
	 * as the delayed navigation, run on the UI thread.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Recreated in each onResume and cancelled and cleared in onPause, so a pending animation
	 * start is dropped when the screen is paused before it fires.
	 */
	private Timer animationTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		loadingImageView = (ImageView) findViewById(R.id.loading_image_view);
		mainBg = (ImageView) findViewById(R.id.main_bg);
		// The cast assumes the layout gives this view an AnimationDrawable background;
		// AnimationTimer starts the animation later, not this method.
		loadingAnimation = (AnimationDrawable) loadingImageView.getBackground();
		// 缓存应用图标
		DiskCache diskCache = DiskCache.getInstance();
		// The icon is copied from assets only while the cache entry is missing; a failed copy is
		// ignored and is tried again on a later launch.
		if (!diskCache.exists("SY_ICON.JPG")) {
			try {
				diskCache.store("SY_ICON.JPG", getAssets().open("icon.png"));
			} catch (Exception e) {
				// 不处理
			}
		}

		/**
		 * 判断网络情况
		 */
		if (Util.isNetworkConnected(mySelf)) {
			// 后台初始化推送并自动登录
			LoadTask load = new LoadTask();
			// The argument 0 is not read by doInBackground.
			load.execute(0);
		} else {
			// Without a network the task never starts, so nothing navigates away from this screen.
			Toast.makeText(mySelf, "网络未连接，请检查网络", Toast.LENGTH_LONG).show();
		}
		// The activity is registered in the global singleton whether or not the task was started.
		Global.getInstance().setLoadingActivity(mySelf);
		// 获取资源来源
		getSouce();
		// 友盟统计更新方式
		UmengUpdateAgent.update(this); // 自动版本更新
	}

	/**
	 * 获取应用市场来源
	 */
	public void getSouce() {
		// Reads the SOURCE meta-data first as a string and, if that is null, as an int turned into
		// text, so an integer value 12 becomes "12". If the bundle exists but has no SOURCE key,
		// getInt returns 0 and the value becomes "0". An exception, such as null metaData, falls
		// back to "android".
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Const.SOURCE = appInfo.metaData.getString("SOURCE");
			if (Const.SOURCE == null)
				Const.SOURCE = appInfo.metaData.getInt("SOURCE") + "";
			if (Const.SOURCE == null)
				Const.SOURCE = "android";
		} catch (Exception e) {
			Const.SOURCE = "android";
		}
	}

	/**
	 * Copies the stored session id into the global singleton only when LOGIN_STATE is non-zero;
	 * login() sets it to 1 after a successful account query.
	 */
	public void getSessionId() {
		if (Const.LOGIN_STATE != 0) {
			SharedPreferences dataFile = getSharedPreferences("user", Context.MODE_PRIVATE);
			String sessionId = dataFile.getString("sessionId", "");
			Global.getInstance().setSessionId(sessionId);
		}
	}

	/** 定时任务，延时启动动画 */
	private static class AnimationTimer extends TimerTask {
		/**
		 * The drawable to start on the main thread once the timer fires.
		 */
		AnimationDrawable animation;

		public AnimationTimer(AnimationDrawable animation) {
			this.animation = animation;
		}

		@Override
		public void run() {
			// TimerTask.run executes on the Timer's own thread, so the start is posted to the main
			// looper; cancel() then keeps this task from running again.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					animation.start();
				}
			});
			cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-daemon Timer starts the animation 4000 ms after the screen resumes. Navigation
		// runs 3000 ms after the background task finishes, so a fast login can leave this screen
		// before the animation ever starts.
		animationTimer = new Timer(false);
		animationTimer.schedule(new AnimationTimer(loadingAnimation), 4000);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (animationTimer != null) {
			animationTimer.cancel();
			animationTimer = null;
		}
		// Stops the animation if it is running, matching the timer cancel above.
		loadingAnimation.stop();
		MobclickAgent.onPause(this);
	}

	/**
	 * Runs on the AsyncTask thread from doInBackground. It initialises the push SDK with the
	 * application context, installs the notification style and subscribes the device to the
	 * "public" tag.
	 */
	private void initPushService() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(getApplicationContext());
		setStyleBasic();
		Set<String> tags = new HashSet<String>();
		tags.add("public");
		setTags(tags);
	}

	private void setStyleBasic() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.sml_icon;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
		builder.notificationDefaults = Notification.DEFAULT_SOUND; // 设置为铃声
		// Registers this notification builder under builder id 1.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}

	/**
	 * Binds the push alias to the session id; login() calls this even when the id is empty. On
	 * result code 6002 the call is repeated once with the returned alias and no callback, so there
	 * is no further retry.
	 */
	private void setAlias(String alias) {
		JPushInterface.setAlias(mySelf, alias, new TagAliasCallback() {
			@Override public void gotResult(int code, String resultAlias, Set<String> resultTags) {
				if (code == 6002) {
					JPushInterface.setAlias(mySelf, resultAlias, null);
				}
			}
		});
	}

	/**
	 * Runs on the background thread because the account query is a blocking request. The session
	 * id is looked up in the "user" preferences first, then through TDevice.getSessionInFile.
	 */
	private void login() {// 自动登录
		sessionId = mySelf.getSharedPreferences("user", Context.MODE_PRIVATE).getString("sessionId", "");
		if (sessionId.equals("")) {
			sessionId = TDevice.getSessionInFile(mySelf);
		}
		setAlias(sessionId);
		Global.getInstance().setSessionId(sessionId);
		if (sessionId.equals("")) {// 无sessionId时
			return;
		}
		LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
		jl_params.put("type", "all");
		Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2("https://app.mall-host.example/Account_queryInfo.do",
				jl_params);
		// A missing "data" entry leaves the login state unchanged; resultAds itself is assumed
		// non-null.
		if (!(resultAds.get("data") == null)) {
			String data = (String) resultAds.get("data");
			try {
				resultMap = new JSONObject(data);
				// Only code "600" counts as success; any other code clears the global session id.
				if (resultMap.get("code").equals("600")) {
					JSONObject json = resultMap.getJSONObject("data");
					Global.getInstance().setUserObject(json);
					Const.LOGIN_STATE = 1;
					Global.getInstance().setLogin(true);
					// An isnew value of "0" sets the new-user flag to true and any other value
					// sets it false; a missing key throws JSONException, which is handled below by
					// logging out.
					Global.getInstance().setNewUser(Global.getInstance().getUserObject().getString("isnew").equals("0") ? true : false);
					// 获取购物车数量
					ShouYiApi.getCartNum(mySelf, getCartNumParamJson(), getCartNumHandler);
					// The chat login starts after the cart request has been sent; it does not wait
					// for the cart response.
					loginHuanxin();
				} else {
					Global.getInstance().setSessionId("");
				}
			} catch (JSONException e) {
				// A malformed response or a missing field is logged, and the user is logged out
				// through AppContext.
				TLog.e(toString(), "启动获取用户数据异常：" + e.toString());
				AppContext.getInstance().Logout(mySelf);
			}
		}
	}

	/**
	 * The chat user name is a fixed prefix plus the id from the global user object, and the
	 * password sent is the MD5 of a fixed string. Login callbacks can arrive off the UI thread, so
	 * loading groups and conversations is posted with runOnUiThread.
	 */
	public void loginHuanxin() {
		final String username = "s1best" + XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "id");// 环信用户名
		final String password123456 = "123456";
		final String password = Util.MD5(password123456);// Md5加密后环信密码
		TLog.i("huanxin", "环信-----username：" + username);
		EMChatManager.getInstance().login(username, password, new EMCallBack() {// 回调
			@Override public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						TLog.i("huanxin", "登录环信成功-----username：" + username);
					}
				});
			}

			@Override public void onProgress(int progress, String status) {}

			@Override public void onError(int code, String message) {
				TLog.i("huanxin", "登录环信失败-----code：" + code + "-----message:" + message);
				// On code -1005 the login is retried with the unhashed password. Separately, every
				// error also starts a thread that tries to create the account with the hashed
				// password.
				if (code == -1005) {
					EMChatManager.getInstance().login(username, password123456, new EMCallBack() {

						@Override public void onSuccess() {
							runOnUiThread(new Runnable() {
								public void run() {
									EMGroupManager.getInstance().loadAllGroups();
									EMChatManager.getInstance().loadAllConversations();
									TLog.i("huanxin", "登录环信成功-----username：" + username);
								}
							});
						}

						@Override public void onProgress(int progress, String status) {}

						@Override public void onError(int code, String message) {}
					});
				}
				new Thread(new Runnable() {
					public void run() {
						try {
							// createAccountOnServer blocks and throws EaseMobException, so it runs
							// on a new thread. Its error codes are mapped to log messages only;
							// nothing is shown to the user.
							EMChatManager.getInstance().createAccountOnServer(username, password);
							TLog.e("huanxin", "注册环信成功-----username：" + username);
						} catch (EaseMobException e) {// 注册失败
							int errorCode = e.getErrorCode();
							String message = "";
							if (errorCode == -1001) {
								message = "网络异常，请检查网络！";
							} else if (errorCode == -1015) {
								message = "用户已存在！";
							} else if (errorCode == -1021) {
								message = "注册失败，无权限！";
							} else {
								message = "注册失败:" + e.getMessage();
							}
							TLog.e("huanxin----error", message);
						}
					}
				}).start();
			}
		});

	}

	/**
	 * Uses the same retry pattern as setAlias: on code 6002 the tags from the callback are sent
	 * once more without a callback.
	 */
	public void setTags(Set<String> tags) {
		JPushInterface.setTags(mySelf, tags, new TagAliasCallback() {
			@Override public void gotResult(int code, String resultAlias, Set<String> resultTags) {
				if (code == 6002) {
					JPushInterface.setTags(mySelf, resultTags, null);
				}
			}
		});
	}

	/**
	 * Builds {"data":{"version","sqlScript","province":[]}} as a request body; a JSONException is
	 * only logged, and the returned object may be partly filled.
	 */
	public JSONObject getDeliveryAddressConfigJson() {
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("version", "2.133");
			paramDataJson.put("sqlScript", "李四最屌");
			JSONArray provinceArray = new JSONArray();
			paramDataJson.put("province", provinceArray);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return paramJson;
	}

	/**
	 * 加载页面 开启子线程处理加载操作
	 */
	class LoadTask extends AsyncTask<Integer, Integer, String> {

		/**
		 * Runs off the main thread and returns the same marker string on normal completion, so
		 * onPostExecute takes the delayed navigation branch.
		 */
		@Override protected String doInBackground(Integer... params) {
			/**
			 * 初始化推送服务
			 */
			initPushService();
			login();// 自动登录
			return "执行完毕";
		}

		@Override protected void onPostExecute(String result) {
			// After the work ends, the splash stays for another 3000 ms; the delayed runnable is
			// posted through mHandler on the main thread.
			if (result.equals("执行完毕")) {
				// 设置显示时间
				mHandler.postDelayed(new Runnable() {
					public void run() {
						startNextActivity();
					}
				}, 3000);
			} else {
				Toast toast = Toast.makeText(mySelf, result, Toast.LENGTH_LONG);
				toast.show();
			}
		}

		/**
		 * 开启下一主页面
		 */
		private void startNextActivity() {
			// A first launch goes to the guide screen, otherwise the main screen opens on the home
			// tab. Both branches finish this activity, so Back does not return to the splash.
			if (Util.isFirstTimeStart(mySelf)) {
				Intent intent = new Intent(mySelf, AppGuideActivity.class);
				startActivity(intent);
				mySelf.finish();
			} else {
				UIHelper.showMainActivity(mySelf, MainActivity.SHOW_HOME);
				mySelf.finish();
			}
		}
	}

	/**
	 * Every field in the cart-count request is sent as an empty string.
	 */
	private JSONObject getCartNumParamJson() {
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("investCartNum", "");
			paramDataJson.put("shopCartNum", "");
			paramDataJson.put("useId", "");
			paramDataJson.put("customerId", "");
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	/**
	 * Parses a province, city and county tree, copying parent ids down: a county under city 5 of
	 * province 1 gets province_id 1 and city_id 5. Counties are inserted after each city's loop,
	 * cities after each province's loop and provinces last. An exception is routed to onFailure,
	 * so earlier inserts may already be stored. The load-city flag is set false after a full
	 * insert or on failure, and true only when the server code check fails.
	 */
	private final AsyncHttpResponseHandler getDeliveryAddressConfigHandler = new AsyncHttpResponseHandler() {
		@Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			TLog.e("dev--getDeliveryAddressConfigHandler--Exception:", error.toString());
			Util.setLoadCityData(mySelf, false);
		}

		@Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev--getDeliveryAddressConfigHandler--data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					JSONObject firstJson = jsonData.getJSONObject("data");
					JSONArray provinceArray = firstJson.getJSONArray("province");
					List<AreaBean> provinceList = new ArrayList<AreaBean>();
					AreaDao areaDao = new AreaDao();

					for (int i = 0; i < provinceArray.length(); i++) {
						JSONObject provinceJson = provinceArray.getJSONObject(i);
						AreaBean provinceBean = new AreaBean();
						provinceBean.setBean_id(XmlUtils.GetJosnInt(provinceJson, "id"));
						provinceBean.setBean_name(XmlUtils.GetJosnString(provinceJson, "name"));
						JSONArray cityArray = provinceJson.getJSONArray("city");
						List<AreaBean> cityList = new ArrayList<AreaBean>();
						for (int j = 0; j < cityArray.length(); j++) {
							JSONObject cityJson = cityArray.getJSONObject(j);
							AreaBean cityBean = new AreaBean();
							cityBean.setBean_id(XmlUtils.GetJosnInt(cityJson, "id"));
							cityBean.setBean_name(XmlUtils.GetJosnString(cityJson, "name"));
							cityBean.setProvince_id(provinceBean.getBean_id());
							JSONArray countyArray = cityJson.getJSONArray("county");
							List<AreaBean> countyList = new ArrayList<AreaBean>();
							for (int k = 0; k < countyArray.length(); k++) {
								JSONObject countyJson = countyArray.getJSONObject(k);
								AreaBean countyBean = new AreaBean();
								countyBean.setBean_id(XmlUtils.GetJosnInt(countyJson, "id"));
								countyBean.setBean_name(XmlUtils.GetJosnString(countyJson, "name"));
								countyBean.setProvince_id(provinceBean.getBean_id());
								countyBean.setCity_id(cityBean.getBean_id());
								countyList.add(countyBean);
							}
							areaDao.insertAreaList(countyList);
							cityList.add(cityBean);
						}
						areaDao.insertCityList(cityList);
						provinceList.add(provinceBean);
					}
					areaDao.insertProvinceList(provinceList);
					Util.setLoadCityData(mySelf, false);
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
					Util.setLoadCityData(mySelf, true);
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * 请求购物车数量Handler实现
	 * @category 请求购物车数量
	 */
	private final AsyncHttpResponseHandler getCartNumHandler = new AsyncHttpResponseHandler() {
		@Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			TLog.e("dev--getCartNumHandler--Exception:", error.toString());
		}

		// Adds shopCartNum and investCartNum when present: 2 and 0 give 2 and turn the cart badge
		// on, while both missing or both 0 turn it off. Parsing errors go to onFailure, which only
		// logs.
		@Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev--getCartNumHandler--data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					JSONObject firstData = jsonData.getJSONObject("data");
					int count = 0;
					if (firstData.has("shopCartNum")) {
						count += XmlUtils.GetJosnInt(firstData, "shopCartNum");
					}
					if (firstData.has("investCartNum")) {
						count += XmlUtils.GetJosnInt(firstData, "investCartNum");
					}
					if (count == 0) {
						AppContext.getInstance().setCartRed(false);
					} else {
						AppContext.getInstance().setCartRed(true);
					}
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

}
