/*
 * Shows one news item. onCreate reads the "infoId" extra and sets up the WebView, the comment
 * buttons and the share listener, then starts LoadTask. LoadTask fetches the item on a background
 * thread, and its onPostExecute either shows a withdrawn-item dialog or renders a header block
 * plus the item's content into the WebView. MyWebViewClient swaps the page for the loading
 * indicator while a page loads, and sends some URLs to other screens. MyChromeViewClient moves
 * full-screen video into the videoWrap container and sets videoFullScreen, which onKeyDown reads.
 * Sharing runs through MarketingHandler, whose response opens the share panel only while
 * isOpenShare is true.
 */
package com.zennolia.ShouYiApp.activity.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BaseActivity;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOnlyConfirm;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.ui.LoadingActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * 资讯详情
 */
@SuppressLint("NewApi")
public class InformationDetailsActivity extends Activity {

	private InformationDetailsActivity mySelf = InformationDetailsActivity.this;
	/**
	 * Replaced by LoadTask.doInBackground with the response's "data" map, and read only in
	 * onPostExecute on the success path, after that replacement.
	 */
	Map<String, Object> detailsMap = new HashMap<String, Object>();
	/**
	 * Read from the intent in onCreate and sent as the item id for the fetch, both comment screens
	 * and every marketing request.
	 */
	private String infoId = "";
	/**
	 * Set from the details on each successful load, then passed through toBrandArg before it goes
	 * into the header script.
	 */
	private String brandId = "";

	private WebView webView;
	private TextView go_comment_listText;
	private LinearLayout do_comments;
	BaseActivity base;
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/**
	 * While true, the next successful MarketingHandler response opens the share panel. The share
	 * listener's onStart clears it, so the record request sent from there does not reopen the
	 * panel. The handler sets it back to true after any response that passes its code check.
	 */
	private boolean isOpenShare = true;
	private WebChromeClient mChromeClient;
	/**
	 * Set true in MyChromeViewClient.onShowCustomView and false in onHideCustomView, so onKeyDown
	 * knows whether Back should only leave full-screen video.
	 */
	boolean videoFullScreen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_details_main);
		// Used here only for showLoading and hideLoading, shared by the page client and LoadTask.
		base = new BaseActivity(mySelf);

		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();

		LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When this activity is the root of its task, LoadingActivity is started first so
				// finishing leaves a screen open. Otherwise a blank anchor is loaded into the
				// WebView before finishing.
				if (mySelf.isTaskRoot()) {
					Intent intent2 = new Intent(mySelf, LoadingActivity.class);
					mySelf.startActivity(intent2);
				} else {
					webView.loadData("<a></a>", "text/html", "utf-8");
				}
				mySelf.finish();
			}
		});
		// The intent must carry extras, because getExtras() returning null throws here.
		infoId = getIntent().getExtras().getString("infoId");

		// Each time the share flow starts posting, a share record is requested with the selected
		// platform's name. isOpenShare is cleared first so that MarketingHandler does not open the
		// panel again for that response.
		mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				isOpenShare = false;
				mController.getConfig();
				ShouYiApi.getMarketingTool(MarketingHandler, infoId, "1", "1", "MarketingTool_shareRecordNew.do", SocializeConfig.getSelectedPlatfrom().toString());
			}

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {

			}
		});

		webView = (WebView) mySelf.findViewById(R.id.web_view);
		try {
			mChromeClient = new MyChromeViewClient();
			webView.setWebChromeClient(mChromeClient);
			// The "bestfirst" bridge is registered only from API 17, where only
			// @JavascriptInterface methods are exposed to scripts. The header built in LoadTask
			// calls bestfirst.brandpv(...) on click, and this object forwards the call to the
			// activity's brandpv.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.addJavascriptInterface(new Object() {
					@JavascriptInterface
					public void brandpv(int brandId) {
						mySelf.brandpv(brandId);
					}
				}, "bestfirst");
			}
			webView.loadUrl("javascript:function()");
			webView.setWebViewClient(new MyWebViewClient());
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(false);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setSavePassword(false);
			webView.getSettings().setSaveFormData(false);
			webView.getSettings().setGeolocationEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.getSettings().setPluginState(android.webkit.WebSettings.PluginState.ON);
			webView.setBackgroundColor(Color.parseColor("#EEEEEE"));
			// The extra token is appended to the stock user agent rather than replacing it.
			webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";" + "MicroMessenger/5.0.351");//追加标识
			 // On touch down and up the WebView takes focus if it lacks it. Returning false leaves
			 // every event to the WebView's own handling.
			 webView.setOnTouchListener(new View.OnTouchListener()
			 {
                 @Override
                 public boolean onTouch(View v, MotionEvent event)
                 {
                     switch (event.getAction())
                     {
                     case MotionEvent.ACTION_DOWN:
                     case MotionEvent.ACTION_UP:
                         if (!v.hasFocus())
                         {
                             v.requestFocus();
                         }
                         break;
                     }
                     return false;
                 }
             });
		} catch (Exception e) {
		}

		go_comment_listText = (TextView) findViewById(R.id.go_comment_list);
		go_comment_listText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The comment list and the comment editor both receive the item id with type "40".
				// The editor also gets an empty commentId and tag.
				Intent intent = new Intent(mySelf, InvestCommentActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("id", infoId);
				bundel.putString("type", "40");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});

		do_comments = (LinearLayout) findViewById(R.id.do_comments);
		do_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mySelf, InvestCommentEditActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("id", infoId);
				bundel.putString("type", "40");
				bundel.putString("commentId", "");
				bundel.putString("tag", "");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});

		// The flag is cleared before the first load because onResume runs right after onCreate and
		// would otherwise start a second LoadTask.
		Global.getInstance().setRefresh(false);
		LoadTask task = new LoadTask();
		task.execute(new Integer[] { 0 });
	}

	public @JavascriptInterface
	void brandpv(int brandId) {
	}

	/**
	 * Turns the brand id into a plain decimal number before it is written into the onclick script.
	 * For example, " 007 " gives "7" and "-5" stays "-5", while "abc" or anything beyond the long
	 * range gives "0". The id must be non-null, since trim() runs before the catch can apply.
	 */
	private static String toBrandArg(String id) {
		try {
			return String.valueOf(Long.parseLong(id.trim()));
		} catch (NumberFormatException e) {
			return "0";
		}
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
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		// If Global's refresh flag was set while this screen was hidden, the item is reloaded,
		// which also refreshes the comment count. The flag is then cleared so the reload happens
		// once.
		if (Global.getInstance().isRefresh()) {
			LoadTask task = new LoadTask();
			task.execute(new Integer[] { 0 });
			Global.getInstance().setRefresh(false);
		}
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before it is destroyed. Any failure is ignored,
		// and webView becomes null only if every step succeeds; LoadTask checks for null before
		// rendering.
		try {
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.stopLoading();
			webView.removeAllViews();
			webView.clearView();
			webView.destroy();
			webView = null;
		} catch (Exception e) {

		}
		finish();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		// During full-screen video, Back only closes the video. onHideCustomView restores the
		// WebView, and skipping super.onKeyDown keeps the default Back handling from closing the
		// activity.
		if (videoFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
			mChromeClient.onHideCustomView();
			return false;
		} else {
			// At task root, Back starts LoadingActivity before finishing, matching the title-bar
			// back button.
			if (keyCode == KeyEvent.KEYCODE_BACK && mySelf.isTaskRoot()) {
				Intent intent2 = new Intent(mySelf, LoadingActivity.class);
				mySelf.startActivity(intent2);
				mySelf.finish();
			}
		}
		return super.onKeyDown(keyCode, paramKeyEvent);
	}

	/**
	 * Webview细节
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Undoes onPageStarted: the WebView is shown again and the loading indicator is
			// hidden.
			webView.setVisibility(View.VISIBLE);
			base.hideLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Checks the URL for substrings. A URL containing "index.php" is reopened in
			// WebActivity with a fixed title and this screen finishes. A URL containing
			// "login.html" or "loginBuy.html" opens CheckLoginActivity. Both checks run
			// independently, and the WebView is hidden behind the loading indicator on every page
			// start, including the loadDataWithBaseURL call in LoadTask.
			int index = url.indexOf("login.html");
			int index2 = url.indexOf("loginBuy.html");
			int indexGoodsDetails = url.indexOf("index.php");

			if (indexGoodsDetails >= 0) {
				Intent intent = new Intent(mySelf, WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", url);
				bundel.putString("content", null);
				bundel.putString("title", "首一资讯");
				intent.putExtras(bundel);
				startActivity(intent);
				mySelf.finish();
				super.onPageStarted(view, url, favicon);
			}

			if (index >= 0 || index2 >= 0) {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				startActivity(intent);
			}

			webView.setVisibility(View.GONE);
			base.showLoading();
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * 加载
	 * 
	 */
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		/**
		 * 异步加载
		 */
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", infoId);
			// The request blocks this background thread. The result is treated as a map: code
			// "600" stores its "data" map and returns "600", and any other code returns "604". The
			// map must contain "code", or equals() throws.
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest("http://app.example/Info_view.do", jl_params, Const.HTTP_TYPE_MAP, null);

			String s = "";
			if (resultDetails.get("code").equals("600")) {
				detailsMap = (Map<String, Object>) resultDetails.get("data");
				s = "600";
			} else {
				s = "604";
			}
			return s;
		}

		/**
		 * 异步完成
		 */
		@Override
		protected void onPostExecute(String result) {
			boolean delete = false;
			// "604" means the item could not be loaded. Loading is hidden and a confirm dialog
			// appears; its button notifies Global, clears the open-menu flag and closes this
			// screen.
			if (result.equals("604")) {
				delete = true;
			}
			if (delete) {
				base.hideLoading();
				DialogOnlyConfirm.Builder builder = new DialogOnlyConfirm.Builder(mySelf, R.layout.dialog_only_confirm);
				builder.setMessage("该条资讯已经撤销");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Global.getInstance().sendbestFirstMainResume();
						Global.getInstance().setOpenMenuActivity(false);
						mySelf.finish();
					}
				});
				builder.create().show();
			} else if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				// Each detail value is read with toString(), so a missing key throws here.
				go_comment_listText.setText(detailsMap.get("commentCount").toString() + "点评");
				brandId = detailsMap.get("brandId").toString();
				// Builds the header: a brand row with logo and name whose click calls
				// bestfirst.brandpv with the numeric brand id, then the title and publish time.
				// These fields are HTML-escaped, so a name "A&B" becomes "A&amp;B". The content
				// that follows is appended as given.
				String titleContent = "<div class='brand-title' onclick='bestfirst.brandpv(" + toBrandArg(brandId) + ");'><img src='http://img.example/" + TextUtils.htmlEncode(detailsMap.get("brandImg").toString()) + "' />";
				titleContent += "<span>" + TextUtils.htmlEncode(detailsMap.get("name").toString()) + "</span>";
				titleContent += "</div>";

				titleContent += "<div class='goods-title'>";
				titleContent += "<div  class='title'>" + TextUtils.htmlEncode(detailsMap.get("title").toString()) + "</div>";
				titleContent += "<div  class='time'>" + TextUtils.htmlEncode(detailsMap.get("publishDt").toString()) + "</div>";
				titleContent += "</div>";

				// webView is null once onDestroy has run, so a task that finishes late skips
				// rendering. The page is loaded with an empty base URL.
				if (webView != null) {
					webView.clearView();
					webView.loadDataWithBaseURL("", SYUtil.formatHtmlDataForNews(titleContent + detailsMap.get("content").toString()), "text/html", "utf-8", "");
				}
				base.hideLoading();
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 视频点击全屏
	 * 
	 * 
	 */
	class MyChromeViewClient extends WebChromeClient {
		/**
		 * Inflated on the first request and reused afterwards.
		 */
		private View mVideoProgressView = null;
		/**
		 * myView and myCallback are non-null only while a video is shown full screen.
		 */
		private View myView = null;
		private CustomViewCallback myCallback = null;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second show request while a view is already shown is refused by telling its
			// callback at once that the view was hidden.
			if (myCallback != null) {
				callback.onCustomViewHidden();
				return;
			}
			videoFullScreen = true;
			Thread.currentThread().getId();
			ViewGroup parent = (ViewGroup) mySelf.findViewById(R.id.videoWrap);
			parent.getClass().getName();
			webView.setVisibility(View.GONE);
			parent.addView(view);
			parent.setVisibility(View.VISIBLE);
			myView = view;
			myCallback = callback;
			mChromeClient = this;
		}

		@Override
		public View getVideoLoadingProgressView() {
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(mySelf);
				mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return mVideoProgressView;
		}

		@Override
		public void onHideCustomView() {
			// With no video shown, only videoFullScreen is cleared. Otherwise the callback is told
			// once, the video is removed from videoWrap, the WebView is shown again and the
			// container is hidden.
			Thread.currentThread().getId();
			videoFullScreen = false;
			if (myView != null) {
				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}

				ViewGroup parent = (ViewGroup) myView.getParent();
				parent.removeView(myView);
				webView.setVisibility(View.VISIBLE);
				parent.setVisibility(View.GONE);
				myView = null;
			}
		}
	}

	/**
	 * The response body is parsed as JSON and checked with XmlUtils.checkHttpCode. If it passes
	 * and isOpenShare is set, the share image, content, title and URL from "data" configure the
	 * share, and the panel opens. A failed check shows the server's "msg" in a toast.
	 */
	private final AsyncHttpResponseHandler MarketingHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("jamie----data---MarketingHandler:", dataStr);
			try {
				JSONObject checkJson = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, checkJson)) {
					if (isOpenShare) {
						JSONObject jsonData = checkJson.getJSONObject("data");
						String server_Share_Image = XmlUtils.GetJosnString(jsonData, "server_Share_Image");

						String server_Share_Content = XmlUtils.GetJosnString(jsonData, "server_Share_Content");
						// Share text is cut to its first 100 characters; for example, 150
						// characters become 100 and 80 stay as they are.
						if (server_Share_Content.length() > 100) {
							server_Share_Content = server_Share_Content.substring(0, 100);
						}
						String server_Share_Title = XmlUtils.GetJosnString(jsonData, "server_Share_Title");
						String server_Share_Url = XmlUtils.GetJosnString(jsonData, "server_Share_Url");
						ShareFriends.shareFriend(mController, mySelf, server_Share_Url, server_Share_Title, server_Share_Content, server_Share_Image, server_Share_Title);
						mController.openShare(mySelf, false);
					}
					isOpenShare = true;
				} else {
					// 业务错误码，弹出server提示
					AppContext.showToast(XmlUtils.GetJosnString(checkJson, "msg"));
				}
			} catch (Exception e) {
				// Parse errors and missing keys are passed to onFailure, which only logs them.
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] result, Throwable arg3) {
			TLog.e("jamie--MarketingHandler--Exception:", arg3.toString());
		}
	};

	/**
	 * When not logged in, the login check screen opens. Otherwise marketing data is requested
	 * without a platform argument, and MarketingHandler opens the share panel when it arrives
	 * while isOpenShare is true.
	 */
	public void share(View v) {
		if (!Global.getInstance().isLogin()) {
			Intent intent = new Intent(mySelf, CheckLoginActivity.class);
			mySelf.startActivity(intent);
		} else {
			ShouYiApi.getMarketingTool(MarketingHandler, infoId, "1", "1", "MarketingTool_shareRecordNew.do");
		}
	}

}
