/*
 * Hosts a web payment page in a WebView and bridges it to the UnionPay phone plugin. The page URL
 * and title come from intent extras, with a built-in fallback. Page script calls unionpay(tn)
 * through the "bestfirst" interface, and that call starts the plugin. The plugin's answer arrives
 * in onActivityResult, which shows a result dialog; confirming it sets Global's close-father flag
 * and finishes. MyWebViewClient swaps the page and the progress bar during loads, and leaves URLs
 * containing "https" to the WebView. It loads any other URL itself after installing
 * MyWebChromeClient, which turns script alerts into native dialogs. Lifecycle hooks notify the
 * Global menu view and MobclickAgent.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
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
import com.zennolia.ShouYiApp.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

public class PaySelectPlatFormActivity extends Activity {
	private PaySelectPlatFormActivity mySelf = this;
	private LinearLayout iv_left;
	private TextView title_name;
	private WebView webView;
	private ProgressBar loadingPb;
	private String url = "";

	private String title = "";
	/**
	 * Holds the "my_money" extra as text.
	 */
	private String value;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register_message);

		SysApplication.getInstance().addActivity(this);

		Global.getInstance().sendMenuViewResume();

		Bundle b = this.getIntent().getExtras();
		try {
			url = b.getString("url");
			title = b.getString("title");
		} catch (Exception e) {

			title = "示例";
			url = "https://app.service.example//Pay_pay.do?value=" + value + "&sessionId="
					+ Global.getInstance().getSessionId() + "&version=2.133";

		}
		// toString is applied to whatever object is stored under "my_money", so the extra may be a
		// number or a string.
		value = b.get("my_money").toString();

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText(title);

		this.loadingPb = (ProgressBar) this.findViewById(R.id.list_view_pb);
		this.webView = (WebView) this.findViewById(R.id.web_view);

		// 绑定js事件
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// The bridge is added only on API 17 and later, where only methods annotated with
			// @JavascriptInterface, here unionpay, are callable from the page.
			webView.addJavascriptInterface(this, "bestfirst");
		}

		webView.loadUrl("javascript:function()");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		// Alerts use default handling until a non-https link is intercepted and MyWebChromeClient
		// replaces this client.
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setBuiltInZoomControls(false);
		// Custom WebViewClient subclass
		webView.setWebViewClient(new MyWebViewClient());
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));

		webView.loadUrl(url);

		iv_left = (LinearLayout) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mySelf.finish();
			}
		});
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so page input
		// fields stay reachable.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);	
	}

	/*********
	 * 完成银联在线支付
	 * 
	 * @param tn
	 * 
	 **********/
	@JavascriptInterface
	public void unionpay(String tn) {
		// 完成银联支付，结果返回位于onActivityResult函数中
		int ret = UPPayAssistEx.startPay(mySelf, null, null, tn, "00");
		// Only the missing-plugin and upgrade-needed codes are handled here. For any other code,
		// the plugin's outcome is expected back through onActivityResult.
		if (ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE
				|| ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(mySelf);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			// The negative button carries the confirm label. It starts the plugin install, then
			// closes this screen, so the user has to begin the payment again.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					UPPayAssistEx.installUPPayPlugin(mySelf);
					dialog.dismiss();
					mySelf.finish();
				}
			});
			// The positive button carries the cancel label and just closes the screen.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();
					mySelf.finish();
				}
			});
			// 页面脚本在桥接线程上调来，弹窗回到主线程
			mySelf.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					builder.create().show();
				}
			});
		}
	}

	/*********
	 * 处理银联手机支付控件返回的支付结果
	 * 
	 * @param data
	 * 
	 **********/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A plugin exit with no data shows nothing and leaves the page open.
		if (data == null) {
			return;
		}
		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		// The match ignores case. A fail and a cancel produce the same message, and an
		// unrecognised string leaves msg empty while still showing the dialog.
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		}
		else if (str.equalsIgnoreCase("fail")) {

			msg = "支付失败,请重新支付！";
		}
		else if (str.equalsIgnoreCase("cancel")) {

			msg = "支付失败,请重新支付！";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Global.getInstance().setCloseFather(true);
				mySelf.finish();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onStart() {

		// The Global menu hook runs on start, on resume and, with an argument, on pause.
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Stores the latest alert text so the dialog button can check it later. Each new alert
	 * overwrites the stored text.
	 */
	class MyWebChromeClient extends WebChromeClient {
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

			this.setMessage(message);
			// Cancelling the JsResult completes the script's alert at once, so page script keeps
			// running while the native dialog is shown.
			result.cancel();
			AlertDialog.Builder builder = new AlertDialog.Builder(mySelf);
			builder.setTitle("消息");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Only an exact match on the success text closes this screen, sets the
							// close-father flag and opens InvestExchangeActivity. Any other
							// alert's button just dismisses the dialog.
							if (getMessage().equals("支付成功")) {

								Global.getInstance().setCloseFather(true);
								mySelf.finish();

								Intent intent = new Intent(mySelf, InvestExchangeActivity.class);
								startActivity(intent);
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

	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {

			webView.setVisibility(View.VISIBLE);
			loadingPb.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// The page is hidden behind the progress bar from load start until onPageFinished
			// reverses the swap.
			webView.setVisibility(View.GONE);
			loadingPb.setVisibility(View.VISIBLE);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Util.keepJsBridgeOnSite receives both the clicked URL and the page URL this screen
			// was opened with, before the routing decision below.
			Util.keepJsBridgeOnSite(view, PaySelectPlatFormActivity.this, url, PaySelectPlatFormActivity.this.url);

			// This is a substring test anywhere in the URL, so a URL with "https" only in its
			// query counts as secure. Returning false lets the WebView load it itself.
			if (url.indexOf("https") > -1) {

				return false;
			} else {
				// 处理msgBox
				view.setWebChromeClient(new MyWebChromeClient());
				view.loadUrl(url);
				// Returning true after loadUrl means this method, not the WebView, started the
				// navigation.
				return true;
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {

			// 证书无效时拒绝加载
			handler.cancel();
		}
	}

	@Override
	public void onPause() {

		super.onPause();
		try {

			// Any exception from the Global hook is swallowed, so the analytics pause call below
			// still runs.
			Global.getInstance().sendMenuViewResume(1);
		}
		catch (Exception e) {

		}

		// Paired with MobclickAgent.onResume in onResume so that each visible session is recorded
		// once.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		Global.getInstance().sendMenuViewResume();
		super.onResume();

		MobclickAgent.onResume(this);
	}

}
