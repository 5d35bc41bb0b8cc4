/*
 * Shows either HTML or a URL passed in the launching Intent inside a WebView. A done area finishes
 * the activity and sets the close-father flag on Global. When the Intent marks a first withdrawal,
 * a one-button dialog offers to open ShareAppActivity. Any navigation to a login page starts
 * CheckLoginActivity and closes this screen. At the same time it fetches the user's information
 * and stores the returned data object in Global, while the page client uses the BaseActivity
 * helper to show and hide loading around each page.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BaseActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneButton;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class TakeMoneyWebViewActivity extends Activity {

	private TakeMoneyWebViewActivity mySelf = this;
	/**
	 * Static, so its value is shared by every instance and is overwritten from the "url" extra in
	 * each onCreate.
	 */
	public static String url = "";
	
	private LinearLayout iv_right;
	private TextView title_txt,applyText;
	BaseActivity base;
	Map<String, Object> detailsMap = new HashMap<String, Object>();
	String content="";
	String title="";
	String isshowright="";
	private boolean isFirstTakeMoney = false;
	/**
	 * Only a default: onCreate replaces it with the "countext" extra, which is null if that extra
	 * is absent.
	 */
	private String firstShowContext = "你的提现已经申请，有收益一起赚，快快推荐好友吧，推荐10人可以成为推广人坐享佣金~";
	
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_main);
		// 添加Activity到堆栈
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		base = new  BaseActivity(mySelf);
		LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
		applyText = (TextView) findViewById(R.id.apply);
		// The left back area is hidden, and the right area labelled 完成 serves as the exit instead.
		iv_left.setVisibility(View.GONE);
		applyText.setText("完成");
		applyText.setVisibility(View.VISIBLE);
		iv_right = (LinearLayout) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				mySelf.finish();
				Global.getInstance().setCloseFather(true);
			}
		});
		title_txt = (TextView) findViewById(R.id.title_txt);
		// Assumes the Intent carries extras; with none, getExtras returns null and the reads below
		// throw.
		Bundle bundle = getIntent().getExtras();  
		url = bundle.getString("url");
		content =bundle.getString("content");
		title = bundle.getString("title");
		isFirstTakeMoney = bundle.getBoolean("firsttobank");
		firstShowContext = bundle.getString("countext");
		title_txt.setText(title);
		// With an empty session id, the session cookies are removed before any page loads, so the
		// page does not reuse an earlier login.
		if(Global.getInstance().getSessionId().equals(""))
		{
			clearCookies(mySelf);
		}
		webView = (WebView) mySelf.findViewById(R.id.web_view);
		

		webView.setWebViewClient(new MyWebViewClient());
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(false);
	    // Each override returns the default result from the superclass, so JavaScript dialogs
	    // behave as they would with a plain WebChromeClient.
	    webView.setWebChromeClient(new WebChromeClient() {  
	        public boolean onJsAlert(WebView view, String url, String message,final JsResult result)
	          { 
	          return super.onJsAlert(view, url, message, result); 
	          } 
	          
	        public boolean onJsBeforeUnload(WebView view, String url, String message,final JsResult result)
	          { 
	          return super.onJsBeforeUnload(view, url, message, result); 
	          } 
	        public boolean onJsConfirm(WebView view, String url, String message,final JsResult result) 
	        { 
	        return super.onJsConfirm(view, url, message, result); 
	        } 

	        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,final JsPromptResult result)
	          { 
	          return super.onJsPrompt(view, url, message, defaultValue, result); 
	          } 

	        public boolean onJsTimeout()
	        { 
	          return super.onJsTimeout(); 
	          } 

	        }); 
		// Inline content takes priority. A non-empty "content" extra is formatted by SYUtil and
		// loaded with no base URL, so relative links in it have nothing to resolve against;
		// otherwise the "url" extra is loaded.
		if(content!=null&&!content.equals("")){		
			
			webView.loadDataWithBaseURL(null,SYUtil.formatHtmlDataForNews(content), "text/html", "UTF-8", null); 
		}else{
			
			webView.loadUrl(url);
		}
		if(isFirstTakeMoney){
			// Confirming opens the sharing screen and finishes this activity, while the close
			// button dismisses the dialog.
			final DialogOneButton.Builder builder = new DialogOneButton.Builder(mySelf, R.layout.dialog_one_gray);  
			builder.setCloseButton(true);
			builder.setMessage(firstShowContext);  
			builder.setPositiveButton("好的", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) { 

			Intent intent = new Intent(mySelf, ShareAppActivity.class); 
			TakeMoneyWebViewActivity.this.startActivity(intent);
			mySelf.finish();
			} 

			}); 
			builder.setCloseButton(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 

			dialog.dismiss(); 
			builder.create().cancel();
			}});

			builder.create().show();
		}
		//获取信息 
		ShouYiApi.getMyInformation(userHandler);
	}
	
	/**
	 * As a field initializer it already exists when onCreate passes it to getMyInformation. On a
	 * success code, the "data" object replaces the user object in Global. Otherwise
	 * Util.ParsHttpCode sees the code first, and the server's "msg" is toasted only if that
	 * returns false.
	 */
	private final AsyncHttpResponseHandler userHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			TLog.e(error.toString());
		}		
		
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
	        
			TLog.w("tester----data:", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				if(XmlUtils.GetJosnInt(jsonData, "code")==Const.WS_SUCCESS_INT)
				{
					JSONObject userJson = jsonData.getJSONObject("data");					
					Global.getInstance().setUserObject(userJson);
				}
				else if(!Util.ParsHttpCode(mySelf,XmlUtils.GetJosnString(jsonData, "code"))){
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				// A reply that is not valid JSON, or lacks "data", is routed to onFailure, which
				// only logs the exception.
				onFailure(statusCode, headers, responseBody, e);
			}
		}		
	};
	class MyWebViewClient extends WebViewClient {
		@Override
        public void onPageFinished(WebView view, String url) {
			webView.setVisibility(View.VISIBLE);
			base.hideLoading();
			super.onPageFinished(view, url);
        }
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			//如果是登录页 跳转到登录页
			if((url.indexOf("login.html")>=0)||
					(url.indexOf("loginBuy.html")>=0))
			{
				Intent intent = new Intent(mySelf,CheckLoginActivity.class);
				TakeMoneyWebViewActivity.this.startActivity(intent);
				mySelf.finish();
			}
			webView.setVisibility(View.GONE);
			//加载页面 
			base.showLoading();
			super.onPageStarted(view, url, favicon);			
        }
	}
	
	/**
	 * The sync manager must be created before getInstance is called below. Only session cookies
	 * are removed, so persistent cookies remain, and sync writes the change to storage.
	 */
	public void clearCookies(Context context) { 
	    CookieSyncManager.createInstance(context); 
	    CookieManager cookieManager = CookieManager.getInstance(); 
	    cookieManager.setAcceptCookie(true); 
	    cookieManager.removeSessionCookie(); 
	    CookieSyncManager.getInstance().sync(); 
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
			// Paired with the no-argument calls in onCreate, onStart and onResume; a failure here
			// is logged rather than thrown.
			Global.getInstance().sendMenuViewResume(1);
		}
		catch(Exception e){ TLog.e(toString(), "onStop error:"+e);}
		MobclickAgent.onPause(this);
	} 

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();  
		super.onResume();        
        MobclickAgent.onResume(this); 
	}
}
