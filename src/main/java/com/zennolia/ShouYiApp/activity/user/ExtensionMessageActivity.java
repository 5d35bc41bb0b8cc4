/*
 * Shows the promoter terms passed in by ExtensionActivity: the commission rate as a
 * per-ten-thousand figure, plus the HTML content in a WebView. The apply button checks the cached
 * user's real-name confirmation flag. If that flag is not "N", it runs LoadOutTask to post to
 * Broker_becomeBroker.do, and a "600" response opens ExtensionPersonalActivity. Lifecycle hooks
 * notify Global's menu view and Umeng analytics.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  推广赚（说明）
 *
 */
public class ExtensionMessageActivity extends Activity {

	private ExtensionMessageActivity myself = this;
	private LinearLayout iv_leftBtn;
	private LinearLayout applyBtn;
	private WebView webView;
	private String content;
	private TextView priceText;
	private String avnCommission;
	/**
	 * Set by LoadOutTask to the parsed response; afterwards only its code and msg are used.
	 */
	JSONObject resultMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extendsion_message);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();

		// Both extras are required. avnCommission must be a numeric string, because
		// Double.parseDouble below throws on null or non-numeric text.
		Bundle bundle = this.getIntent().getExtras();
		content = bundle.getString("content");
		avnCommission = bundle.getString("avnCommission");

		priceText = (TextView) findViewById(R.id.price);
		DecimalFormat df = new DecimalFormat("0.00");// 保留两位小数
		// Example: avnCommission "3.5" is shown as 万分之3.50, and "12" as 万分之12.00.
		priceText.setText("万分之" +df.format(Double.parseDouble(avnCommission)));

		webView = (WebView) findViewById(R.id.web_view);
		// 单列布局
		webView.getSettings()
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 网页在当前WebView中显示
		webView.setWebViewClient(new MyWebViewClient());
		// 设置wedview背景色
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		// 支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(false);
		// The content extra is passed through SYUtil.formatHtmlDataForNews and then loaded with an
		// empty base URL and an empty history URL.
		String data = SYUtil.formatHtmlDataForNews(content);
		// 对于没有被标志的中文乱码 添加charset=utf-8
		webView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");

		// 返回
		iv_leftBtn = (LinearLayout) findViewById(R.id.iv_left);

		iv_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		
		// 申请推广人
		applyBtn = (LinearLayout) findViewById(R.id.apply);
		applyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				try {
					// Only the exact value "N" blocks the request. A missing confirmState2 key
					// throws JSONException, which shows the generic error toast instead.
					if(Global.getInstance().getUserObject().getString("confirmState2").equals("N")) {						
						Toast.makeText(myself, "请先实名认证", Toast.LENGTH_SHORT).show();
					} else {
						LoadOutTask task = new LoadOutTask();
						task.execute(0);
					}
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}
				
			}
		});		
	}

	/**
	 * 重写WebViewClient 可以接收各种通知、请求错误等
	 */
	class MyWebViewClient extends WebViewClient {

		/**
		 * Both callbacks only delegate to WebViewClient and add no behaviour of their own.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

	}
	
	class LoadOutTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			String result = "1";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// agreeId is fixed at "1"; the response follows the same "600"-means-success rule as
			// the other tasks.
			jl_params.put("agreeId", "1");
			String URL = "http://app.service.example/Broker_becomeBroker.do";
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) HttpUtils
					.syncRequest2(URL, jl_params);
			String data = (String) map.get("data");
			try {
				resultMap = new JSONObject(data);
				this.code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {

				} else {
					msg = resultMap.get("msg").toString();
					result = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure the activity stays open. ParsHttpCode gets the code first, and the
			// message is toasted only if it returns false.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, this.code)) {
					Toast.makeText(myself, this.msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Intent intent = new Intent(myself,
						ExtensionPersonalActivity.class);
				// This activity is not finished, so Back from the personal screen returns here.
				startActivity(intent);

				super.onPostExecute(result);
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

	/** 统计 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			// Errors here are swallowed so that the Umeng pause call still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception ex) {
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
