/*
 * Opens the in-app shop page in a WebView, passing the current session id from Global and a value
 * from Util.getRan in the query string. MyWebViewClient hides the page behind a progress bar while
 * each navigation loads. The back button finishes the screen. The lifecycle callbacks call
 * Global's sendMenuViewResume: on create, start and resume, and with the int overload on pause.
 * Pause and resume are also reported to Umeng's MobclickAgent.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

public class ShouyiShopActivity extends Activity {
	private ShouyiShopActivity myself = this;
	private WebView webView;
	private LinearLayout iv_left;
	private TextView title_name;
	private ProgressBar loadingPb;
	private String value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_message);
		// Registers this activity with SysApplication.
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("首一商城");
		loadingPb=(ProgressBar)findViewById(R.id.list_view_pb);
		webView = (WebView) findViewById(R.id.web_view);
		// JavaScript is on for the shop page, and zoom is off both as a gesture and as built-in
		// controls.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		final WebChromeClient wvcc = new WebChromeClient();
		webView.setWebChromeClient(wvcc);
		webView.getSettings().setBuiltInZoomControls(false);
		WebViewClient wvc = new MyWebViewClient();
		webView.setWebViewClient(wvc);
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// The session id is read once, at creation; a later change in Global does not reload this
		// page.
		String url = "https://m.example/user/index?sessionId="
				+ Global.getInstance().getSessionId() + "&random="
				+ Util.getRan();
		webView.loadUrl(url);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
	}

	class MyWebViewClient extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
			// Shows the page and hides the progress bar once any navigation finishes.
			webView.setVisibility(View.VISIBLE);
			loadingPb.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Every new navigation hides the page again until it finishes loading.
			webView.setVisibility(View.GONE);
			loadingPb.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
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
			// Exceptions here are swallowed so that the analytics pause call still runs.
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
}
