/*
 * Shows either an HTML string or a URL in a WebView, under a title bar whose right button appears
 * only when type is 1. onCreate reads url, content, title and type from the intent extras, and
 * non-empty content wins over url. MyWebViewClient hides the page and shows a loading overlay when
 * a page starts, reveals it when loading finishes, and sends login page URLs to
 * CheckLoginActivity. On API 17 and above the activity itself is exposed to page scripts as
 * bestfirst, and its showService and share methods move their work to the UI thread through
 * webView.post.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOnlyClose;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

/**
 * web 展示
 * 
 * param key:url ：请求的链接
 * 		 key:content ：直接展示的 html 内容（非空时优先于 url）
 * 		 key:title ：标题
 * 		 key:type ：应用场景（1 时右上角显示邮箱按钮）
 * 
 */
@SuppressLint("NewApi")
public class WebActivity extends Activity {
	private WebActivity mySelf = this;
	
	private TextView title_txt;
	private ImageView iv_right_image;
	
	private TextView applyText;
	/**
	 * Static and public, so the url of the last opened screen is shared; MyWebViewClient passes it
	 * to Util.keepJsBridgeOnSite as the reference URL.
	 */
	public static String url = "";
	Map<String,Object> detailsMap = new HashMap<String,Object>();
	private WebView webView;
	String content = "";
	String title = "";
	String isshowright = "";
	int type = 0;//应用场景，默认 0；1 时右上角显示邮箱
	
	
	/**友盟分享服务*/
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	
	BaseActivity base;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.web_main);

		 //加入SysApplication管理
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		
		base = new BaseActivity(mySelf);
 		LinearLayout iv_left = (LinearLayout)findViewById(R.id.iv_left);
		applyText = (TextView)this.findViewById(R.id.apply);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		iv_right_image = (ImageView)findViewById(R.id.iv_right_image);
		title_txt = (TextView)findViewById(R.id.title_txt);

		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");
		content = bundle.getString("content");
		title = bundle.getString("title");
		title_txt.setText(title);
		
		try {
			// Any exception while reading the extra falls back to the default scene 0.
			type = bundle.getInt("type");
		} catch (Exception e) {
			type = 0;
		}
		
		if(type == 1){//右上角邮箱
			LinearLayout iv_right = (LinearLayout)findViewById(R.id.iv_right);
			iv_right_image.setImageResource(R.drawable.iv_right_email);
 
			iv_right.setVisibility(View.VISIBLE);
			iv_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 
					// The right button only opens a dialog built from the close-only layout, and
					// its close button dismisses it.
					DialogOnlyClose.Builder builder = new DialogOnlyClose.Builder(mySelf,R.layout.dialog_only_close);
					builder.setCloseButton(true);
					builder.setCloseButton(new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show(); 
				}
			});
			
		}else{
			LinearLayout iv_right = (LinearLayout)findViewById(R.id.iv_right);
			iv_right.setVisibility(View.GONE);
		}
 
		//开始请求网络资源
		webView = (WebView) mySelf.findViewById(R.id.web_view);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(false);
		
		// Page scripts reach showService and share only on API 17 and above, where a method must
		// carry the JavascriptInterface annotation to be callable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(this,"bestfirst");
		}
 		webView.loadUrl("javascript:function()");
 		
 		// Non-empty content is wrapped by SYUtil.formatHtmlDataForNews and loaded with no base
 		// URL; otherwise the url extra is loaded.
 		if(content != null && !content.equals("")){
			webView.loadDataWithBaseURL(null, SYUtil.formatHtmlDataForNews(content), "text/html", "UTF-8", null);
 		}else{
 			webView.loadUrl(url);
 		}
 		
	}
	
	/**
	 * Page scripts call this on a non-UI thread, so the work is posted to the WebView. A logged-in
	 * user with a user object gets the chat screen, and anyone else gets the login check.
	 */
	@JavascriptInterface
	public void showService(){
		webView.post(new Runnable() {
			
			@Override
			public void run() {
			if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
				UIHelper.showHuanxinChatActivity(mySelf);
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}
			}
		});
		
	}
	/**
	 * Two-argument form: the title also serves as the description, with a fixed share image and
	 * text.
	 */
	@JavascriptInterface
	public void share(final String url,final String title){
		webView.post(new Runnable() {
			
			@Override
			public void run() {
		 
					ShareFriends.shareFriend(mController,mySelf,url,title,title,"http://www.invest-demo.example/ticket-share.png","首一投资，收益分享。另送首一品牌现金券，购物理财不手软！");
		
					mController.openShare(mySelf, false);
			}
		});
		
	}
	/**
	 * Full form: page script supplies url, title, description, image and second title, which are
	 * passed in that order to ShareFriends.shareFriend before the share panel opens.
	 */
	@JavascriptInterface
	public void share(final String url,final String title,final String des,final String img,final String title2){
		webView.post(new Runnable() {
			
			@Override
			public void run() {
				
				ShareFriends.shareFriend(mController,mySelf,url,title,des,img,title2);
				mController.openShare(mySelf, false);
			}
		});
		
	}
	
	
    /**
     *  WebView 回调顺序是：
           onPageStarted - 多次 onProgressChanged - onPageFinished
     */
    class MyWebViewClient extends  WebViewClient {  
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the new URL itself after the bridge helper has
            // seen it.
            Util.keepJsBridgeOnSite(view, WebActivity.this, url, WebActivity.url);
            return false;
        }

    	  
        @Override  
        public void onPageFinished(WebView view, String url)//页面加载完成 
        { 
            // Reverses onPageStarted: once loading ends, the page is shown and the loading overlay
            // is hidden.
            webView.setVisibility(View.VISIBLE);

        	base.hideLoading();
            super.onPageFinished(view, url);  
        }  

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
		 	//登录拦截
			int num = url.indexOf("login.html");//登录页面
			int num2 = url.indexOf("loginBuy.html");//购买登录页面 
			
			if(num >= 0 || num2 >= 0){//跳转到登录校验页面
				
			    Intent _intent = new Intent(mySelf, CheckLoginActivity.class);
		        startActivity(_intent);
		        mySelf.finish();
			}
			
			// The page stays hidden behind the loading overlay until onPageFinished.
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
	
    @Override
	protected void onStop() {
 		super.onStop();
	}
	
    @Override
	public void onPause() {
		super.onPause();

		// Errors from the menu call are ignored so the analytics pause still runs.
		try{
		    Global.getInstance().sendMenuViewResume(1);
		}catch(Exception e){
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
     * Keeps accepting cookies but drops session cookies, then syncs so the removal is persisted.
     */
    public void clearCookies(Context context) { //清理Cookie
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }
}
