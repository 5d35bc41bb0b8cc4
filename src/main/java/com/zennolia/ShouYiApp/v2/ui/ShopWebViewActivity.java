/*
 * Shows a shop web page, or HTML passed in the intent, in a WebView and exposes this activity to
 * page scripts as "bestfirst" on API 17 and above. Page scripts call share to open the share panel
 * on the WebView's thread. They call login with a session id, which starts LoadUserTask to fetch
 * account data, set the login state and register the id as the push alias. loginout starts
 * ClearTask, which empties the session, stored name and alias. MyWebViewClient shows a loading
 * view while pages load and hands login pages over to the native login activity.
 */
package com.zennolia.ShouYiApp.v2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BaseActivity;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopWebViewActivity extends Activity {
	private WebView webView;
	/**
	 * Static base address of the current page, read by MyWebViewClient for keepJsBridgeOnSite;
	 * each new instance overwrites it.
	 */
	public static String url = "";
	private LinearLayout ll_left, ll_right;
	private TextView tv_left_text, ll_right_text,title_txt;
	private ImageView iv_left_text;
	JSONObject resultMap;
	/**
	 * 1 shows the icon back button; any other value shows the text back button. The right button
	 * is hidden in both cases.
	 */
	int source;
	String content = "";
	String title = "";

	Map<String, Object> detailsMap = new HashMap<String, Object>();
	private ShopWebViewActivity mySelf = this;
	/**
	 * Wrapper used here only to show and hide the loading indicator during page loads.
	 */
	BaseActivity base;

	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_web_main);
		SysApplication.getInstance().addActivity(mySelf);
		Global.getInstance().sendMenuViewResume();
		base = new BaseActivity(mySelf);
		
		ll_right =  (LinearLayout) findViewById(R.id.ll_right);
		iv_left_text = (ImageView) findViewById(R.id.iv_left_text);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_left_text = (TextView) findViewById(R.id.tv_left_text);
		title_txt = (TextView) findViewById(R.id.title_txt);
		
		ll_right_text = (TextView) findViewById(R.id.ll_right_text);
		// The launching intent must carry extras, since the url, content, title and source are all
		// read from them.
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("url");
		TLog.i(url);
		content = bundle.getString("content");
		title = bundle.getString("title");
		source = bundle.getInt("source");
		
		title_txt.setText(title);
		if (source == 1) {
			tv_left_text.setVisibility(View.GONE);
			ll_right.setVisibility(View.GONE);
			iv_left_text.setVisibility(View.VISIBLE);
		}else{
			tv_left_text.setVisibility(View.VISIBLE);
			iv_left_text.setVisibility(View.GONE);
			ll_right.setVisibility(View.GONE);
		}
		
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();

			}
		});
		ll_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty session id means logged out. The button then opens login; otherwise it
				// opens the coupon page with the session id appended to the URL.
				if (Global.getInstance().getSessionId().equals("")) {
					// 登录按钮
					Intent intent = new Intent(mySelf, CheckLoginActivity.class);
					mySelf.startActivity(intent);
				} else {
					// 领券按钮
					Intent intent = new Intent(mySelf, WebActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString(
							"url",
							"https://app.shop.example//Web_requestTicket.do?sessionId="
									+ Global.getInstance().getSessionId());
					bundel.putString("content", "");
					bundel.putString("title", "首一品牌现金券");
					intent.putExtras(bundel);
					startActivity(intent);
				}
			}
		});

		// 未登录时清除cookies
		if (Global.getInstance().getSessionId().equals("")) {
			this.clearCookies(mySelf);
		}

		webView = (WebView) mySelf.findViewById(R.id.web_view);
		// The bridge is attached only on API 17 and above, where only @JavascriptInterface methods
		// are reachable from the page. Below that, pages get no "bestfirst" object.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(this, "bestfirst");
		}
		webView.loadUrl("javascript:function()");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		webView.getSettings().setAppCacheEnabled(true);

		// Non-empty content takes precedence over url; it is formatted by SYUtil and loaded with
		// no base URL.
		if (content != null && !content.equals("")) {
			this.webView.loadDataWithBaseURL(null,
					SYUtil.formatHtmlDataForNews(content), "text/html", "UTF-8",
					null);
		} else {
			webView.loadUrl(url);
		}
	}

	@JavascriptInterface
	public void share(final String url, final String title) {
		webView.post(new Runnable() {
			public void run() {
				ShareFriends
						.shareFriend(
								mController,
								mySelf,
								url,
								title,
								title,
								"http://www.shop.example/ticket-share.png",
								"首一投资，收益分享。另送首一品牌现金券，购物理财不手软！");
				mController.openShare(mySelf, false);
			}
		});
	}

	@JavascriptInterface
	public void share(final String url, final String title, final String des,
			final String img, final String title2) {
		webView.post(new Runnable() {
			public void run() {
				ShareFriends.shareFriend(mController, mySelf, url, title, des,
						img, title2);
				mController.openShare(mySelf, false);
			}
		});
	}

	@JavascriptInterface
	public void loginout(String str) {
		TLog.i("loginout-----:" + str);
		// With no session id there is nothing to clear, so the call is ignored.
		if (Global.getInstance().getSessionId() == null
				|| Global.getInstance().getSessionId().equals("")) {
			return;
		}
		ClearTask t = new ClearTask();
		t.execute(0);
	}

	@JavascriptInterface
	public void login(String id) {
		// Null or empty ids are ignored. Otherwise the id is stored before LoadUserTask runs, and
		// that task's onPostExecute reads it back as the push alias.
		if (id == null || id.equals("")) {
			return;
		}
		Global.getInstance().setSessionId(id);
		LoadUserTask t = new LoadUserTask();
		t.execute(0);
	}

	/**
	 * If the callback reports code 6002, the alias is set once more with no callback, so there is
	 * at most one retry.
	 */
	private void setAlias(String ali) {
		JPushInterface.setAlias(mySelf, ali, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				if (code == 6002) {
					JPushInterface.setAlias(mySelf, alias, null);
				}

			}
		});
	}

	@Override
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Exceptions from this call are swallowed so that pausing always goes on to the
			// analytics call.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {

		}
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load the new URL itself, after keepJsBridgeOnSite
			// gets both the clicked URL and the stored base url.
			Util.keepJsBridgeOnSite(view, ShopWebViewActivity.this, url, ShopWebViewActivity.url);
			return false;
		}

		public void onPageFinished(WebView view, String url) {
			ShopWebViewActivity.this.webView.setVisibility(View.VISIBLE);
			base.hideLoading();
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A URL containing login.html or loginBuy.html opens the native login screen and
			// finishes this activity. The loading view below is still shown for that page.
			int loginIndex = url.indexOf("login.html");
			int loginBuyIndex = url.indexOf("loginBuy.html");
			if (loginIndex >= 0 || loginBuyIndex >= 0) {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
				mySelf.finish();
			}
			ShopWebViewActivity.this.webView.setVisibility(View.GONE);
			base.showLoading();
			super.onPageStarted(view, url, favicon);
		}

	}

	// 清除cookies
	public void clearCookies(Context context) {
		// Edge case: an illegal state exception is thrown if an instance of
		// CookieSyncManager has not be created. CookieSyncManager is normally
		// created by a WebKit view, but this might happen if you start the
		// app, restore saved state, and click logout before running a UI
		// dialog in a WebView -- in which case the app crashes
		@SuppressWarnings("unused")
		CookieSyncManager cookieSyncMngr = CookieSyncManager
				.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Removes only session cookies; persistent cookies stay.
		cookieManager.removeSessionCookie();
		// Flushes the cookie change through the sync manager created above.
		CookieSyncManager.getInstance().sync();
	}

	// 设置alias,清session
	class ClearTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected String doInBackground(Integer... params) {

			// Does no background work and returns "600", so onPostExecute always takes its
			// clearing branch.
			return "600";
		}

		@Override
		protected void onPostExecute(String result) {
			if (!result.equals("0")) {
				Global.getInstance().setSessionId("");
				// Resets the session, login state and stored user name, then empties the push
				// alias and sets the button label back to 登录.
				Const.LOGIN_STATE = 0;
				SharedPreferences preferences = mySelf.getSharedPreferences(
						"user", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("name", "");
				editor.commit();
				setAlias("");
				ll_right_text.setText("登录");
				super.onPostExecute(result);
			}

		}
	}

	class LoadUserTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... type) {
			LinkedHashMap<String, String> params1 = new LinkedHashMap<String, String>();
			params1.put("type", "all");

			// Runs synchronously on the task's worker thread; the reply body is read from the
			// "data" entry of the returned map.
			Map<String, Object> map = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.shop.example/Account_queryInfo.do", params1);
			String resultStr = (String) map.get("data");

			try {
				resultMap = new JSONObject(resultStr);
				code = resultMap.get("code").toString();
				// The raw JSON value is compared with the string "600", so only a string code
				// "600" counts as success; anything else yields "0" and keeps the server's msg.
				resultStr = resultMap.get("code").equals("600") ? "600" : "0";
				if (resultStr.equals("0")) {
					msg = resultMap.get("msg").toString();
				} else {
					String dataStr = resultMap.get("data").toString();
					JSONObject json = new JSONObject(dataStr);
					Global.getInstance().setUserObject(json);
					// An "isnew" of "0" marks the user as new.
					Global.getInstance().setNewUser(
							Global.getInstance().getUserObject()
									.getString("isnew").equals("0") ? true : false);
					Const.LOGIN_STATE = 1;
				}
			} catch (JSONException e) {
				// A parse failure is treated like a failed reply, with a fixed 解析异常 message.
				resultStr = "0";
				msg = "解析异常";
			}
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {
			// On success the label changes to 申请 and the session id becomes the push alias. On "0"
			// nothing visible happens, and msg is not shown.
			if (!result.equals("0")) {
				ll_right_text.setText("申请");
				setAlias(Global.getInstance().getSessionId());
				super.onPostExecute(result);
			}
		}
	}

}
