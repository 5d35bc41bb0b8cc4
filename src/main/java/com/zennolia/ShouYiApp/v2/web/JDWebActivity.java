/*
 * Shows a web page under a header with a back arrow. The title and address come from the launching
 * intent's extras, falling back to a default title and the mall's home address. The WebView keeps
 * every link inside itself, appends a MicroMessenger marker to its user agent, runs JavaScript and
 * supports zoom. The hardware back key walks back through page history before leaving the screen.
 */
package com.zennolia.ShouYiApp.v2.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

public class JDWebActivity extends Activity {

	private WebView web_total_view;
	private ImageView iv_app_head_left_image;
	private RelativeLayout rl_app_head_left,rl_empty_index;
	private TextView tv_app_head_center_content;

	/**
	 * init always gives title and url a value; content is set only when that extra exists.
	 */
	private String title,content,url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_total_activity);
		init();
	}
	@SuppressLint("NewApi")
	private void init(){
		// getExtras() is null when the intent carries no extras, so this screen must be started
		// with at least one extra.
		Bundle bundle = getIntent().getExtras();
		if(bundle.containsKey("title")){
			title = bundle.getString("title");
		}else {
			title = "首一商城";
		}
		if(bundle.containsKey("content")){
			content = bundle.getString("content");
		}
		if(bundle.containsKey("url")){
			url = bundle.getString("url");
		}else {
			url = "http://app.mall.example/Home_index.do";
		}
		iv_app_head_left_image = (ImageView)findViewById(R.id.iv_app_head_left_image);
		tv_app_head_center_content = (TextView)findViewById(R.id.tv_app_head_center_content);
		tv_app_head_center_content.setText(title);
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		
		rl_empty_index = (RelativeLayout)findViewById(R.id.rl_empty_index);
		
		rl_app_head_left = (RelativeLayout)findViewById(R.id.rl_app_head_left);
		rl_app_head_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		web_total_view = (WebView)findViewById(R.id.web_total_view);
		web_total_view.setWebChromeClient(new WebChromeClient());
		web_total_view.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		 WebSettings webSettings =  web_total_view.getSettings();
         String ua =  web_total_view.getSettings().getUserAgentString();
         // Appends the marker to the existing user agent rather than replacing it.
         web_total_view.getSettings().setUserAgentString(ua+";MicroMessenger/5.0.351");
        web_total_view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        web_total_view.getSettings().setGeolocationEnabled(true);
        web_total_view.getSettings().setAppCacheEnabled(true);
        web_total_view.requestFocusFromTouch();
        web_total_view.getSettings().setUseWideViewPort(true);  
        web_total_view.getSettings().setLoadWithOverviewMode(true);  
		web_total_view.getSettings().setJavaScriptEnabled(true);  
		web_total_view.getSettings().setAllowFileAccess(true);//设置可以访问文件  
		web_total_view.getSettings().setBuiltInZoomControls(true);  
		web_total_view.getSettings().setSupportZoom(true);  //设置支持缩放

        // File pages may not read other files or other origins, while content URLs stay readable.
        webSettings.setAllowUniversalAccessFromFileURLs(false);  
        webSettings.setAllowFileAccessFromFileURLs(false);  
        webSettings.setAllowContentAccess(true);  
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		web_total_view.loadUrl(url);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//点击返回按钮的时候如果webview能够回退，那么就继续回退。
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web_total_view.canGoBack()) {
			web_total_view.goBack();
			return true;
		}
		// With no page history left, the default handling applies, which closes the screen.
		return super.onKeyDown(keyCode, event);
	}
}
