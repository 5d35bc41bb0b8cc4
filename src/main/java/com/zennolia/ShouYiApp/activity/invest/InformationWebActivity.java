/*
 * Shows an information article in a WebView loaded from the URL passed in the intent extras, while
 * LoadTask asks the server for the article's details and closes the screen with a dialog when the
 * answer code is 604. Sharing starts either from the title bar's right button, which sends a
 * marketing request whose reply MarketingHandler turns into the share panel, or from page script
 * calling a share method through the JavaScript bridge. The isOpenShare flag, shared by the share
 * listener and MarketingHandler, keeps the record request sent when a platform is picked from
 * opening the panel again. Page navigations to login pages hand over to CheckLoginActivity.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOnlyConfirm;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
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

@SuppressLint("NewApi")
public class InformationWebActivity extends Activity {
	private InformationWebActivity mySelf = this;
	BaseActivity base;
    private WebView webView;
    private TextView title_txt;
    Map<String, Object> detailsMap = new HashMap<String, Object>();
	private String infoId="";
	private String info_title="";
	private String infor_url="";
	/**
	 * The share controller serves the JavaScript share methods and MarketingHandler, and its
	 * registered post listener reports which platform the user picked.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);	
	/**
	 * Decides whether the next good MarketingHandler reply opens the share panel; the listener's
	 * onStart clears it, and the handler sets it back to true after each reply that passes the
	 * code check.
	 */
	private boolean isOpenShare = true;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
        setContentView(R.layout.information_web_main); 
        SysApplication.getInstance().addActivity(this);  
        
        Global.getInstance().sendMenuViewResume();
        base = new BaseActivity(mySelf);
                
        title_txt = (TextView) findViewById(R.id.title_txt);
		LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		
		LinearLayout iv_right = (LinearLayout) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A logged-in user gets a marketing request whose reply, with isOpenShare still
				// true, fills and opens the share panel.
				if (!Global.getInstance().isLogin()) {//未登录，跳到登陆
					Intent intent = new Intent(mySelf, CheckLoginActivity.class);
					mySelf.startActivity(intent);
				}else {
			    	ShouYiApi.getMarketingTool(MarketingHandler,infoId,"1","1","MarketingTool_shareRecordNew.do");
				}
			}
		});
		
		// infoId is read here, before LoadTask runs and before either share path can send it.
		Bundle bundle = getIntent().getExtras();
		infoId = bundle.getString("infoId");
		infor_url = bundle.getString("infor_url");
		info_title=bundle.getString("title");
		
		 		
		title_txt.setText(info_title);
	
        webView = (WebView) mySelf.findViewById(R.id.web_view); 
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);

        // The bridge exposes this activity's @JavascriptInterface share methods to page script
        // under the name "bestfirst", and it is added only from API 17, where that annotation
        // limits which methods script can reach.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "bestfirst");
        }
        webView.loadUrl("javascript:function()");
        webView.loadUrl(infor_url);    
        
		// onStart fires once the user picks a platform and sends the same record request with that
		// platform's name, clearing isOpenShare first so MarketingHandler only records and does
		// not reopen the panel.
		mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {
		
			@Override
            public void onStart() {
			 		isOpenShare = false;
			 		ShouYiApi.getMarketingTool(MarketingHandler,infoId,"1","1","MarketingTool_shareRecordNew.do",SocializeConfig.getSelectedPlatfrom().toString());
            }

			@Override
			public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
			}
			
	    });
		
		// The details request runs beside the page load, and only its 604 answer changes what the
		// user sees.
		LoadTask ts = new LoadTask();
		ts.execute(0);
		
    }

	
	/*****************js调用android方法**********************/
    @JavascriptInterface
	public void share(final String url,final String title) {
    	// Bridge calls arrive on a WebView background thread, so the share content is set and the
    	// panel opened on the UI thread through webView.post.
    	TLog.i("------alex----");    	
    	
		webView.post(new Runnable(){      
	        public void run() {      
	        	// 分享
				ShareFriends.shareFriend(mController, mySelf,url, title,title, 
						"http://www.invest-app.example/ticket-share.png","乐享投资，收益分享。另送乐享品牌现金券，购物理财不手软！");
				mController.openShare(mySelf, false);	

	        }      
	    });
	}	
	
    /**
     * The bridge picks an overload by argument count, so a page passing five arguments reaches
     * this one and supplies its own description, image and second title.
     */
    @JavascriptInterface
	public void share(final String url,final String title,final String des,final String img,final String title2) {
    	TLog.i("------alex----");
		webView.post(new Runnable(){      
	        public void run() {      
	        	// 分享
				ShareFriends.shareFriend(mController, mySelf,url, title,des, img,title2);
				mController.openShare(mySelf, false);	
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
		try {        	
			// Any exception here is swallowed so that MobclickAgent.onPause still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		
		MobclickAgent.onPause(this);//友盟
	}	
 	
	@Override
	protected void onResume() {
		
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		
		
        MobclickAgent.onResume(this);//友盟
	}
	
	/**
	 * createInstance has to come before CookieSyncManager.getInstance(), which has no instance to
	 * return otherwise; the session cookies are then removed and flushed with sync.
	 */
	public void clearCookies(Context context) {
		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}
	
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both the clicked URL and the original article URL go to Util.keepJsBridgeOnSite, and
            // returning false lets the WebView load the clicked URL itself.
            Util.keepJsBridgeOnSite(view, InformationWebActivity.this, url, infor_url);
            return false;
        }

    	
        @Override
        public void onPageFinished(WebView view, String url) {
        	
        	// Shows the page that onPageStarted hid and removes the loading indicator.
        	webView.setVisibility(View.VISIBLE);
			base.hideLoading();
        	
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	
        	// Any URL that contains login.html or loginBuy.html, for example a redirect ending in
        	// loginBuy.html?id=3, gives an index of at least 0, so the user goes to
        	// CheckLoginActivity and this screen closes.
        	int index = url.indexOf("login.html");
        	int index2 = url.indexOf("loginBuy.html");
        	// 页面需要登录时转到登录检查
        	if (index >= 0||index2 >= 0) {
        		
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
				mySelf.finish();
			}
        	// Each new page stays hidden behind the loading indicator until onPageFinished.
        	webView.setVisibility(View.GONE);
			base.showLoading();
            super.onPageStarted(view, url, favicon);
        }
    }
	
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			String result = "";
			
            LinkedHashMap<String,String> jl_params = new LinkedHashMap<String, String>();  
            jl_params.put("id", infoId);  
 
            String jlhttpUrl = "http://app.invest-app.example/Info_view.do";

			// A blocking request is fine here because doInBackground runs off the UI thread; the
			// reply is a map whose code is compared as a string.
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest(jlhttpUrl, jl_params, Const.HTTP_TYPE_MAP,null);
			
			// For any code other than 604 or 600, result stays "", which onPostExecute treats the
			// same as 600.
			if (resultDetails.get("code").equals("604")) {
				result = "604";
			}else if (resultDetails.get("code").equals("600")) {
				// detailsMap is replaced only on 600, and it is written from the background
				// thread.
				detailsMap = (Map<String, Object>) resultDetails.get("data");

				result = "600";				
			}
			
			return result;
		}

		protected void onPostExecute(String result) {
			
			boolean resultFlag = false;
			// Only 604 leads to the dialog; every other result leaves the page as it is.
			if (result.equals("604")) {
				resultFlag = true;
			}
			if (resultFlag) {
				base.hideLoading();
				DialogOnlyConfirm.Builder builder = new DialogOnlyConfirm.Builder(
						mySelf, R.layout.dialog_only_confirm);
				builder.setMessage("该条资讯已经撤销");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Dismisses the dialog, tells the main screen to resume, resets
								// the open-menu flag, and then closes this activity.
								dialog.dismiss();
								Global.getInstance().sendbestFirstMainResume();
								Global.getInstance().setOpenMenuActivity(false);
								mySelf.finish();				
							}
						});
				builder.create().show();
			}else {									
				
				super.onPostExecute(result);				
			}
		}

	}
		
	/**
	 * Parses each reply as JSON; when XmlUtils.checkHttpCode rejects it, the server's msg is shown
	 * as a toast and isOpenShare keeps its value.
	 */
	private final AsyncHttpResponseHandler MarketingHandler = new AsyncHttpResponseHandler() {
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);			
			TLog.w("alex----data---MarketingHandler:",data);
			try {
				JSONObject dataobject = new JSONObject(data);
				if (!XmlUtils.checkHttpCode(mySelf,dataobject)) {
					AppContext.showToast(XmlUtils.GetJosnString(dataobject,
							"msg"));
					
				} else {
					
					if (isOpenShare) {
						JSONObject m_dataObjct = dataobject.getJSONObject("data");

						String server_Share_Image =  XmlUtils.GetJosnString(m_dataObjct, "server_Share_Image");
						String server_Share_Content =  XmlUtils.GetJosnString(m_dataObjct, "server_Share_Content");
						// Share text is cut to its first 100 characters, so a 130-character text
						// keeps characters 0 to 99.
						if (server_Share_Content.length()>100) {
							server_Share_Content=server_Share_Content.substring(0, 100);
						}
						String server_Share_Title =  XmlUtils.GetJosnString(m_dataObjct, "server_Share_Title");
						String server_Share_Url =  XmlUtils.GetJosnString(m_dataObjct, "server_Share_Url");					
						ShareFriends.shareFriend(mController, mySelf, server_Share_Url,server_Share_Title,
								server_Share_Content, 
								server_Share_Image,server_Share_Title);
						
						mController.openShare(mySelf, false);		
					}
					// Setting the flag back here means the next button press opens the panel
					// again, even after a record-only reply.
					isOpenShare = true;
				}
			} catch (Exception e) {
				// JSON errors, such as a missing data object, go to onFailure, which only logs
				// them.
				onFailure(statusCode, headers, responseBody, e);

			}			

		}

		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			TLog.e("alex--MarketingHandler--Exception:",error.toString());	

		}
	};	
	
}
