/*
 * Displays a brand's HTML detail page in a WebView. onCreate reads brandId and brandName from the
 * intent, configures the WebView, wires the comment-list and comment-edit buttons, and starts
 * LoadTask. LoadTask fetches the content on a background thread and loads it into the WebView on
 * the main thread. The inner chrome client moves full-screen video into the videoWrap container
 * and sets videoFullScreen, which onKeyDown reads to decide whether Back closes the video or the
 * page. A refresh flag kept in Global makes onResume fetch the content again.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InvestCommentActivity;
import com.zennolia.ShouYiApp.activity.info.InvestCommentEditActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class BrandDetailsActivity extends Activity implements View.OnClickListener {

	BaseActivity base;
	/**
	 * Gives the anonymous listeners and inner classes a direct reference to this activity, used as
	 * their Context.
	 */
	private BrandDetailsActivity mySelf = this;
	private TextView title_txt,go_comment_listText;
	private LinearLayout do_comments;
	/**
	 * Replaced by the "data" map of a successful response in LoadTask.doInBackground and read in
	 * onPostExecute; AsyncTask runs onPostExecute only after doInBackground returns, so the read
	 * sees the new map.
	 */
	Map<String, Object> detailsMap = new HashMap<String, Object>();

	private String brandId = "", brandName = "";

	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.brand_details_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		// Created after setContentView so that the loading views of brand_details_main can be
		// found.
		base = new BaseActivity(mySelf);
		LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Replaces the current page with a tiny blank document before closing; onKeyDown
				// does the same for the Back key.
				webView.loadData("<a></a>", "text/html", "utf-8");
				mySelf.finish();
			}
		});
		title_txt = (TextView) findViewById(R.id.title_txt);

		Bundle bundle = getIntent().getExtras();

		// getExtras() is dereferenced directly, so this screen must be started with a bundle; a
		// missing key makes getString return null.
		brandId = bundle.getString("brandId");
		brandName = bundle.getString("brandName");

		title_txt.setText(brandName);

		webView = (WebView) mySelf.findViewById(R.id.web_view);

		// An exception from any call in this block skips the settings after it; it is swallowed,
		// and onCreate goes on to wire the buttons and start loading.
		try {
			// Kept in a field so that onKeyDown can call onHideCustomView when Back is pressed
			// during full-screen video.
			mChromeClient = new MyChromeViewClient();
			webView.setWebChromeClient(mChromeClient);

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
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);

			webView.setBackgroundColor(Color.parseColor("#EEEEEE"));

			// Appends a fixed token to the platform's default user agent rather than replacing it,
			// so the server still sees the normal browser string.
			webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";MicroMessenger/5.0.351");

			// Requests focus on touch down and up so that input fields inside the page can receive
			// the keyboard. Returning false lets the WebView still handle the event itself for
			// scrolling and clicks.
			webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
					}
					return false;
				}
			});

		} catch (Exception e) {

		}

		go_comment_listText	= (TextView) findViewById(R.id.go_comment_list);
		go_comment_listText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, InvestCommentActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("id", brandId);
				// Both comment screens receive the same id and type pair; the edit screen also
				// gets an empty commentId and tag.
				bundel.putString("type", "10");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		do_comments	= (LinearLayout) findViewById(R.id.do_comments);
		do_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, InvestCommentEditActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("id", brandId);
				bundel.putString("type", "10");
				bundel.putString("commentId", "");
				bundel.putString("tag", "");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		// The flag is cleared before the first load because onResume runs right after onCreate; if
		// the flag were still set, a second LoadTask would start.
		Global.getInstance().setRefresh(false);
		LoadTask task = new LoadTask();
		task.execute(0);
	}

	private WebChromeClient mChromeClient;
	boolean videoFullScreen = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		// While a video is full screen, Back only hides the video and returns false, so the page
		// stays open.
		if ((videoFullScreen) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			mChromeClient.onHideCustomView();
			return false;
		}
		// 只有返回键关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webView.loadData("<a></a>", "text/html", "utf-8");
			mySelf.finish();
		}
		return super.onKeyDown(keyCode, paramKeyEvent);
	}

	/**
	 * Hosts HTML5 full-screen video. myCallback being non-null marks a custom view as currently
	 * shown.
	 */
	class MyChromeViewClient extends WebChromeClient {
		private View mVideoProgressView = null;
		private View myView = null;
		private CustomViewCallback myCallback = null;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second full-screen request while one is already shown is dismissed at once through
			// its own callback.
			if (myCallback != null) {
				callback.onCustomViewHidden();
				return;
			}
			videoFullScreen = true;
			long id = Thread.currentThread().getId();

			// Swaps the WebView for the video: the WebView is hidden and the video view is added
			// to videoWrap. Clicks on the container go to this activity's onClick.
			ViewGroup parent = (ViewGroup) mySelf.findViewById(R.id.videoWrap);
			String name = parent.getClass().getName();
			webView.setVisibility(View.GONE);
			parent.addView(view);
			parent.setVisibility(View.VISIBLE);
			parent.setOnClickListener(mySelf);
			myView = view;
			myCallback = callback;
			mChromeClient = this;
		}

		@Override
		public View getVideoLoadingProgressView() {
			// Inflated on first use and then reused for every later video.
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(mySelf);
				mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return mVideoProgressView;
		}

		@Override
		public void onHideCustomView() {

			long id = Thread.currentThread().getId();
			videoFullScreen = false;
			// Acts only when a video view is shown. It tells the WebView the view is gone,
			// detaches the view from videoWrap, hides the container and makes the WebView visible
			// again.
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

	@Override
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Pairs with MobclickAgent.onResume in onResume. Any exception from the Global call is ignored
	 * so the analytics call still runs.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	public void go_comment_list(View v) {

	}

	public void do_comments(View v) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		// Detaches the WebView from its parent before destroying it. An exception at any step
		// skips the remaining steps, but super.onDestroy still runs.
		try {
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.stopLoading();
			webView.removeAllViews();
			webView.clearView();
			webView.destroy();
			webView = null;
			finish();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Fetches the content again only when the shared Global flag has been set, then clears the
		// flag so that later resumes do not repeat the fetch.
		if (Global.getInstance().isRefresh()) {
			LoadTask task = new LoadTask();
			task.execute(0);
			Global.getInstance().setRefresh(false);
		}
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	class MyWebViewClient extends WebViewClient {

		/**
		 * Also fires for the loadDataWithBaseURL call in LoadTask. The WebView is hidden while a
		 * page loads and shown again when it finishes.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			webView.setVisibility(View.VISIBLE);
			base.hideLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			webView.setVisibility(View.GONE);
			base.showLoading();
			super.onPageStarted(view, url, favicon);
		}
	}

	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";

		@Override
		protected String doInBackground(Integer... obj) {
			String code = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", brandId);
			// A blocking request, made on AsyncTask's background thread. A "code" of "600" counts
			// as success; anything else keeps the server's "msg" for the toast. The method returns
			// only "600" or "0".
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest("http://app.invest-platform.example/Brand_contentView.do", jl_params, Const.HTTP_TYPE_MAP, null);
			if (resultDetails.get("code").equals("600")) {
				detailsMap = (Map) resultDetails.get("data");

				code = "600";
			} else {
				msg = resultDetails.get("msg").toString();
				code = "0";
			}
			return code;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				// The comment label text comes from the tag count held in Global, not from this
				// response.
				go_comment_listText.setText(Global.getInstance().getTagCount()+"特性点评");
				webView.clearView();
				// The "content" field is passed through SYUtil.formatHtmlDataForNews and loaded
				// with an empty base URL.
				webView.loadDataWithBaseURL("", SYUtil.formatHtmlDataForNews(detailsMap.get("content").toString()), "text/html", "utf-8", "");
				base.hideLoading();
				super.onPostExecute(result);
			}
		}
	}

}
