/*
 * Loads a server payment page in a WebView for the amount given in the "my_money" extra and the
 * current session id. MyWebViewClient toggles a progress bar and leaves URLs containing "https" to
 * normal loading. For any other URL, it installs MyWebChromeClient and loads the URL itself. Only
 * from that point are JavaScript alerts replaced with a native dialog. If the alert text is
 * exactly "支付成功", pressing the dialog's button sets Global's close-father flag, closes the screen
 * and triggers the main refresh. The lifecycle callbacks notify Global and Umeng as the other
 * WebView screens do.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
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

public class ShowPayActivity extends Activity {
	private ShowPayActivity myself = this;
	private WebView webView;
	private LinearLayout iv_left;
	private TextView title_name;
	private ProgressBar loadingPb;
	/**
	 * Amount taken from the "my_money" extra and placed as given in the page's value parameter.
	 */
	private String value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_message);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Bundle bundle=getIntent().getExtras();
		// Works for an extra of any type, but throws if there are no extras or no "my_money"
		// entry.
		value=bundle.get("my_money").toString();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("首一");
		loadingPb=(ProgressBar)findViewById(R.id.list_view_pb);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		// A default client is used at first, so alerts are not intercepted until a non-https
		// navigation swaps in MyWebChromeClient.
		final WebChromeClient wvcc = new WebChromeClient();
		webView.setWebChromeClient(wvcc);
		webView.getSettings().setBuiltInZoomControls(false);
		WebViewClient wvc = new MyWebViewClient();
		webView.setWebViewClient(wvc);
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		webView.loadUrl("https://app.example//Pay_pay.do?value=" + value + "&sessionId=" + Global.getInstance().getSessionId()+ "&version=2.133");
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		// The window resizes when the soft keyboard opens, and the keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	// 处理每页面显示过程
	class MyWebViewClient extends WebViewClient {
		public void onPageFinished(WebView view, String url) {
			webView.setVisibility(View.VISIBLE);
			loadingPb.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			webView.setVisibility(View.GONE);
			loadingPb.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result=false;
			if(url.indexOf("https")>-1){
				result=false;
			}else{
				final WebChromeClient wvcc = new MyWebChromeClient();
				view.setWebChromeClient(wvcc);
				view.loadUrl(url);
				result=true;
			}
			return result;
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
		        SslError error) {
		    // Cancelling means a page with a certificate error is not loaded.
		    handler.cancel(); // 证书无效时拒绝加载
		}
	}
	
	class MyWebChromeClient extends WebChromeClient{
		/**
		 * Text of the last alert, read later when the dialog button is pressed.
		 */
		String message;
		
		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			webView.setVisibility(View.VISIBLE);
			loadingPb.setVisibility(View.GONE);
			setMessage(message);
			// The JavaScript alert is completed at once, so the page does not wait for the native
			// dialog.
			result.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(myself);
			builder.setTitle("消息");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Only an exact match closes the screen; any other message just dismisses the
					// dialog.
					if(getMessage().equals("支付成功")){
						// The flag is set before finish and the Global refresh call.
						Global.getInstance().setCloseFather(true);
						myself.finish();
						Global.getInstance().sendbestFirstMainResume();
					}
				}
			});
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage(message);
			builder.show();
			return true;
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
			// Exceptions are swallowed so that MobclickAgent.onPause still runs.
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
