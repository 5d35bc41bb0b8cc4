/*
 * Displays a fixed web page in a WebView under a title bar, with a back control that closes the
 * activity. While a page loads, MyWebViewClient hides the WebView and shows the progress bar, then
 * swaps them back when loading ends. Lifecycle callbacks report to Global and to MobclickAgent
 * analytics.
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
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

/*******************************************************************************
 * * Title: 关于 * Description: 展示关于页面 /Web_about.do
 *******************************************************************************/
public class AboutActivity extends Activity {

	/**
	 * Outer-instance reference for use inside anonymous listeners, where this would refer to the
	 * listener.
	 */
	private AboutActivity myself = this;

	private TextView title_name;
	private WebView webView;
	private LinearLayout iv_left;// 返回

	private ProgressBar loadingPb;// 加载列表显示进度

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_message);
		SysApplication.getInstance().addActivity(this);
		// Global.sendMenuViewResume runs here and again in onStart and onResume, so it fires on
		// every return to the foreground.
		Global.getInstance().sendMenuViewResume();
		// 头部导航条相关
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("关于");
		loadingPb = (ProgressBar) this.findViewById(R.id.list_view_pb);
		// 设置webview
		webView = (WebView) findViewById(R.id.web_view);
		// JavaScript is enabled for the loaded page, and zoom and its on-screen controls are both
		// turned off.
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.getSettings().setSupportZoom(false);   
		webView.setWebChromeClient(new WebChromeClient());   
		webView.getSettings().setBuiltInZoomControls(false);   
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// This is set before loadUrl so that the first page load already toggles the progress bar.
		webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl("http://app.example//Web_about.do");
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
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
		// Any exception from the Global call is swallowed so that MobclickAgent.onPause below
		// still runs.
		try {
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
	
	
	/**
	 * An inner class, so it can reach the outer webView and loadingPb fields. Each page start
	 * hides the page until onPageFinished shows it again.
	 */
	class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            webView.setVisibility(View.VISIBLE);
            loadingPb.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webView.setVisibility(View.GONE);
            loadingPb.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }
        
    }
}
