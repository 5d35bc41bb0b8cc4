/*
 * Shows either a web page or supplied HTML in a WebView under a title bar, with a back button that
 * closes the activity and a share button that opens a social share panel. onCreate first starts
 * LoadShareTask, which fetches share details from the server in the background. Only when the
 * response code is 600 does its result configure mController with a share title, URL and content.
 * While each page loads, MyWebViewClient hides the WebView and shows the loading indicator of
 * base. It sends any navigation to a login page over to CheckLoginActivity and closes this screen.
 */
package com.zennolia.ShouYiApp.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BaseActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ShareWebActivity extends Activity {
    private WebView webView;
    /**
     * Static, so each onCreate overwrites the one value seen by every instance of this class.
     */
    public static String url = "";
    String content = "";
    String title = "";
    BaseActivity base;
    
    private LinearLayout iv_left;
	private LinearLayout ll_share;
	private TextView title_txt;
	private ShareWebActivity mySelf = this;
	Map<String, Object> detailsMap = new HashMap<String, Object>();
	private JSONObject resultMapActivity;
	String isshowright="";
	private String shareType;
	private String shareTitle;
	private String shareState;
	private String shareUrl;
	private String shareContent;
	/**
	 * Share service that LoadShareTask fills in through ShareFriends.shareFriend and that the
	 * share button opens.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private String shareImg="chunjie2015.png";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_web);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		base = new BaseActivity(mySelf);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		//分享
		ll_share= (LinearLayout) findViewById(R.id.ll_share);
		ll_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens whatever share content mController holds, which LoadShareTask sets once
				// the share info arrives.
				mController.openShare(mySelf, false);
			}
		});
       //调用接口，获取分享信息
		LoadShareTask loadShareTask=new LoadShareTask();
		// Runs asynchronously, so its onPostExecute comes only after onCreate has returned and the
		// views below are set up.
		loadShareTask.execute(0);
		
		title_txt = (TextView) findViewById(R.id.tv_title_txt);
		// The launching intent must carry extras; url, content and title are read from them.
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("url");
		content = bundle.getString("content");
		title = bundle.getString("title");
		title_txt.setText(title);
		// With an empty global session id, session cookies are removed, so pages load without
		// cookies from an earlier session.
		if(Global.getInstance().getSessionId().equals(""))
		{
			clearCookies(mySelf);
		}
			
		

		webView = (WebView) mySelf.findViewById(R.id.web_view);// 实例化WebView对象
		webView.setWebViewClient(new MyWebViewClient());// 设置WebViewClient对象
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		WebSettings settings = webView.getSettings();// 获取WebSettings
		settings.setJavaScriptEnabled(true);// 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
		settings.setUseWideViewPort(false);
		// Each override defers to the default behaviour; installing a chrome client at all lets
		// the WebView show its default JavaScript dialogs.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsBeforeUnload(WebView view, String url,
					String message, JsResult result) {
				return super.onJsBeforeUnload(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public boolean onJsPrompt(WebView view, String url,
					String message, String defaultValue, JsPromptResult result) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}

			@Override
			public boolean onJsTimeout() {
				return super.onJsTimeout();
			}

		});

		// A null or empty content loads url directly; otherwise content is formatted by SYUtil and
		// rendered as HTML with no base URL.
		if (content == null || content.equals("")) {
			webView.loadUrl(url);// 载入你要访问的网址
		} else {
			webView.loadDataWithBaseURL(null, SYUtil.formatHtmlDataForNews(content), "text/html", "UTF-8", null);
		}

	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {

			webView.setVisibility(View.VISIBLE);
			base.hideLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// indexOf gives -1 when absent. For example, a URL ending in loginBuy.html matches
			// only indexbuy, because "login.html" does not occur inside "loginBuy.html". The hide
			// and show steps below still run after the redirect.
			int index = url.indexOf("login.html");
			int indexbuy=url.indexOf("loginBuy.html");
			if(index >= 0 || indexbuy >= 0) {
				Intent intent = new Intent(mySelf,CheckLoginActivity.class);
				startActivity(intent);
				mySelf.finish();
			}
			webView.setVisibility(View.GONE);
			base.showLoading();
			super.onPageStarted(view, url, favicon);
		}

	}

	@Override
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Exceptions from sendMenuViewResume(1) are swallowed, so the analytics pause call after it
	 * always runs.
	 */
	public void onPause() {
		super.onPause();
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * 清除会话Cookie
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public void clearCookies(Context context) {   
        // createInstance must run before getInstance at the last line, which otherwise has no
        // instance to return.
        CookieSyncManager.createInstance(context);   
        CookieManager cookieManager = CookieManager.getInstance();   
        cookieManager.setAcceptCookie(true);   
        cookieManager.removeSessionCookie();   
        CookieSyncManager.getInstance().sync();   
    }
	/**
	 * msg and code are filled in doInBackground and read in onPostExecute; resultMapActivity keeps
	 * the parsed response for the success branch.
	 */
	class LoadShareTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			 String status = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// Posts with no parameters; the response body is expected as a JSON string under the
			// "data" key.
			Map resultMap = (Map) HttpUtils.syncRequest2("http://app.vendor.example/Ad_GetShareInfo.do", jl_params);
			String data = (String) resultMap.get("data");
			try {
				resultMapActivity = new JSONObject(data);
				code = resultMapActivity.get("code").toString();
				// Compares the raw value, so the code must be the JSON string "600"; a numeric 600
				// takes the else branch.
				if (resultMapActivity.get("code").equals("600")) {
					status = "600";//正确值
				} else {
					msg = resultMapActivity.get("msg").toString();
					status = "0";
				}
			} catch (JSONException ex) {
				// A body that is not JSON sets a parse-error message and status "0".
				msg = "解析出现异常";
				status = "0";
			}
			return status;
		}

		protected void onPostExecute(String result) {
			// When Util.ParsHttpCode rejects the code, msg is shown; otherwise the status decides
			// between showing msg and configuring the share.
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				if (result.equals("0")) {
					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				} else {
					try {
						// The response's own "data" field is itself JSON text, parsed again to
						// read obj_type, state, share_Title, share_Url and share_Content.
						JSONObject jsonObject= new JSONObject(resultMapActivity.get("data").toString());
						shareType=jsonObject.getString("obj_type");
						shareState=jsonObject.getString("state");
						shareTitle=jsonObject.getString("share_Title");
						shareUrl=jsonObject.getString("share_Url");
						shareContent=jsonObject.getString("share_Content");
						String ImageUrl=Global.getInstance().getImageurl();
						// shareContent is passed twice, and the image comes from the global image
						// URL; if parsing fails, mController keeps its earlier share content.
						ShareFriends.shareFriend(mController, mySelf, shareUrl, shareTitle,shareContent,
								ImageUrl, shareContent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					super.onPostExecute(result);
				}
			}
		}

	}

}
