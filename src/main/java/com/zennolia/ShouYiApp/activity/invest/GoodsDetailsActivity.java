/*
 * Shows one product's details. onCreate reads goodsId and goodsName from the intent, configures a
 * WebView and starts LoadTask. On success, LoadTask fills in the price, sold count and comment
 * count, loads the product HTML into the WebView and prepares the share content. MyWebViewClient
 * keeps the scroll view hidden behind a loading indicator while a page loads. MyChromeViewClient
 * moves full-screen video into the videoWrap container and sets videoFullScreen, which onKeyDown
 * checks so that Back leaves full screen before closing the screen. A shared Global refresh flag
 * makes onResume run LoadTask again.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InvestCommentActivity;
import com.zennolia.ShouYiApp.activity.info.InvestCommentEditActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class GoodsDetailsActivity extends Activity implements OnClickListener{
	
	private GoodsDetailsActivity mySelf = this;
	/**
	 * Only showLoading and hideLoading are used on this helper, which wraps this activity.
	 */
	BaseActivity base;
	
	private WebChromeClient mChromeClient;
	
	private ScrollView scrollView;
	/**
	 * LoadTask replaces this map with the response's "data" map; the price, sold, comment count,
	 * content, id and img entries are read from it.
	 */
	Map<String, Object> detailsMap = new HashMap<String, Object>();
	
	private WebView webView;
	
	private TextView title_txt, goods_webview_title_txt, goods_webview_price_txt, goods_webview_count_txt;
	
	private TextView go_comment_listText;
	
	private LinearLayout do_comments;
	
	private String goodsId = "";
	private String goodsName = "";
	/**
	 * This stays empty until LoadTask succeeds, and go_shop builds its shop URL from it.
	 */
	private String ecGoodsId = "";
	
	/**
	 * ShareFriends.shareFriend configures this after a successful load, and share() later opens
	 * it.
	 */
	final UMSocialService mController =UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	
	/**
	 * MyChromeViewClient sets this while a full-screen custom view is shown; onKeyDown reads it.
	 */
	boolean videoFullScreen = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_details_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		
		this.base = new BaseActivity(this.mySelf);
		
		LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The WebView is loaded with an empty document before finishing, which replaces
				// the product page that was showing.
				GoodsDetailsActivity.this.webView.loadData("<a></a>", "text/html", "utf-8");
				mySelf.finish();
			}
		});
		
		this.scrollView = (ScrollView)findViewById(R.id.scrollView);
		// The details stay hidden until MyWebViewClient.onPageFinished makes them visible.
		this.scrollView.setVisibility(View.GONE);
		
		title_txt = (TextView) findViewById(R.id.title_txt);
		goods_webview_title_txt = (TextView) findViewById(R.id.goods_webview_title_txt);
		goods_webview_price_txt = (TextView) findViewById(R.id.goods_webview_price_txt);
		goods_webview_count_txt = (TextView) findViewById(R.id.goods_webview_count_txt);
		
		// The launching intent must carry extras; with a null bundle, getString would throw here.
		Bundle bundle = this.getIntent().getExtras();
		this.goodsId = bundle.getString("goodsId");
		this.goodsName = bundle.getString("goodsName");
		title_txt.setText(this.goodsName);
		goods_webview_title_txt.setText(this.goodsName);
		
		webView = (WebView) mySelf.findViewById(R.id.web_view);
		
		// Any exception thrown while configuring the WebView is caught and ignored, so the
		// settings after the failing call keep their defaults.
		try{
			mChromeClient = new MyChromeViewClient();
			webView.setWebChromeClient(mChromeClient);
			this.webView.setWebViewClient(new MyWebViewClient());
			this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			this.webView.getSettings().setJavaScriptEnabled(true);
			this.webView.getSettings().setDomStorageEnabled(true);
			this.webView.getSettings().setBuiltInZoomControls(true);
			this.webView.getSettings().setUseWideViewPort(false);
			this.webView.getSettings().setLoadWithOverviewMode(true);
			
			this.webView.getSettings().setSavePassword(false);
			this.webView.getSettings().setSaveFormData(false);
			
			this.webView.getSettings().setGeolocationEnabled(true);
			this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			this.webView.setBackgroundColor(Color.parseColor("#EEEEEE"));
			
			// Appends a fixed token to the platform's default user agent string instead of
			// replacing it.
			this.webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";MicroMessenger/5.0.351");
			this.webView.setOnTouchListener(new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                switch (event.getAction()) { 
	                    case MotionEvent.ACTION_DOWN:
	                    case MotionEvent.ACTION_UP:
	                        // On press or release, the WebView takes focus if it lacks it.
	                        // Returning false still lets the WebView handle the touch itself.
	                        if (!v.hasFocus()) {
	                            v.requestFocus();
	                        }
	                        break;
	                }
	                return false;
	            }
	        });
		}catch(Exception e){
			
		}
		
		go_comment_listText = (TextView)findViewById(R.id.go_comment_list);
		go_comment_listText.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
					Intent intent = new Intent(mySelf, InvestCommentActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("id", GoodsDetailsActivity.this.goodsId);
					// The same "20" type value is passed to the comment editor below, alongside
					// the same goodsId.
					bundel.putString("type", "20");
					intent.putExtras(bundel);
					GoodsDetailsActivity.this.startActivity(intent);
			}
		});
		
		do_comments = (LinearLayout)findViewById(R.id.do_comments);
		do_comments.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
					Global.getInstance().setGoodssign(GoodsDetailsActivity.this.goodsName);
					Intent intent = new Intent(mySelf, InvestCommentEditActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("id", GoodsDetailsActivity.this.goodsId);
					bundel.putString("type", "20");
					// Empty commentId and tag are passed because this starts a new comment, not a
					// reply to an existing one.
					bundel.putString("commentId", "");
					bundel.putString("tag", "");
					intent.putExtras(bundel);
					GoodsDetailsActivity.this.startActivity(intent);
			}
		});
		
		// Clearing the flag before the first load stops onResume, which runs right after onCreate,
		// from starting a second LoadTask.
		Global.getInstance().setRefresh(false);
		
		LoadTask task = new LoadTask();
		task.execute(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		// In full screen, Back only hides the video. The method returns without calling super or
		// finishing.
		if (videoFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
			this.mChromeClient.onHideCustomView();
			return false;
		}

		// 只有返回键关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same empty-document step as the title-bar back button, followed by the normal key
			// handling.
			webView.loadData("<a></a>", "text/html", "utf-8");
			mySelf.finish();
		}
		return super.onKeyDown(keyCode, paramKeyEvent);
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
	
	public void onPause() {
		super.onPause();
        try{
        	Global.getInstance().sendMenuViewResume(1);
        }catch(Exception e){}
		
		// Pairs with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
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
	
	class LoadTask extends AsyncTask<Integer, Integer,String>{
		
		/**
		 * Holds the server's message when the request fails; onPostExecute shows it as a toast.
		 */
		String msg = "";

		@Override
		protected String doInBackground(Integer... params) {
			String result = "0";
			
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", GoodsDetailsActivity.this.goodsId);
			
			List<String> list = new ArrayList<String>();
			list.add("tags");
			
			// Posts the product id. "tags" is passed as an extra argument to syncRequest along
			// with the map-and-list response type.
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest("http://app.invest-portal.example/Goods_prod.do", jl_params, Const.HTTP_TYPE_MAP_AND_LIST, list);
			
			// Success means a "code" of "600". The method then returns "600"; any other code
			// returns "0" and keeps the server's "msg".
			if(resultDetails.get("code").equals("600")){
				detailsMap = (Map<String, Object>) resultDetails.get("data");
				result = "600";
			}else{
				msg =  resultDetails.get("msg").toString();
				result = "0";
			}
			return  result;
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		protected void onPostExecute(String result) {
			// If onDestroy has already run, webView is null and the result is dropped.
			if(webView == null){
				return;
			}
			if(result.equals("0")){
				Toast.makeText(mySelf,msg,Toast.LENGTH_SHORT).show();
			}else{

                go_comment_listText.setText(detailsMap.get("commentCount").toString()+"点评");
                
                // Storing this here is what lets go_shop link to the shop page for this product.
                GoodsDetailsActivity.this.ecGoodsId = detailsMap.get("ecGoodsId").toString();
                
                // The price from the response is shown with a currency sign in front; for example,
                // a price of 99 is shown as ￥99.
                goods_webview_price_txt.setText("￥"+detailsMap.get("price").toString());
                goods_webview_count_txt.setText(detailsMap.get("sold").toString());
                webView.clearView();
    			// The HTML is first passed through SYUtil.formatHtmlDataForNews, then loaded with
    			// an empty base URL.
    			webView.loadDataWithBaseURL("", 
    					SYUtil.formatHtmlDataForNews(detailsMap.get("content").toString()),
    					"text/html", "utf-8", "");
    			base.hideLoading();
				
    			
    			String title = GoodsDetailsActivity.this.goodsName;
				String content = GoodsDetailsActivity.this.goodsName;
				
			    
				// The share text is cut to 32 characters; a 40-character product name keeps only
				// its first 32 characters.
				if( content.length() > 32 ){
					content = content.substring(0, 32);
				}
				String url = "http://app.invest-portal.example/Web_goodsshare.do?id="+ detailsMap.get("id")+"&from=singlemessage&isappinstalled=1";
				
				String ImageUrl;
				 
				// When the response has no "img" key, a fixed logo image is shared instead.
				if(detailsMap.containsKey("img")){
					ImageUrl = "http://img.invest-portal.example/"+detailsMap.get("img").toString();
				}else{
					ImageUrl = "http://img.invest-portal.example/logo.png";
				}
				
				ShareFriends.shareFriend(mController, mySelf, url, title, content,ImageUrl,content);
				
				super.onPostExecute(result);
			}
		}
	}
	
	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs for each page load, including the content loaded by LoadTask, and reveals the
			// details once the page has rendered.
			GoodsDetailsActivity.this.scrollView.setVisibility(View.VISIBLE);
			GoodsDetailsActivity.this.base.hideLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The details hide again whenever a new page load starts.
			GoodsDetailsActivity.this.scrollView.setVisibility(View.GONE);
			GoodsDetailsActivity.this.base.showLoading();
			super.onPageStarted(view, url, favicon);
		}
		
	}
	
	/**
	 * Both the sessionId and the shop URL go into the query string. The shop URL holds ecGoodsId,
	 * which is empty until LoadTask succeeds, and a value from Util.getRan() is appended as r.
	 */
	public void go_shop(View v){
		Intent intent = new Intent(mySelf, WebActivity.class);
		
		Bundle b = new Bundle();
		
		b.putString("url", "https://mall.invest-portal.example/sy_auto_login/login.php?sessionId="+Global.getInstance().getSessionId()+
		"&url=http://mall.invest-portal.example/?product-"+this.ecGoodsId+".html&r="+Util.getRan());
		
		b.putString("title", this.goodsName);
		
		intent.putExtras(b);
		this.startActivity(intent);
	}
	
	public void go_invest(View v){
		Intent intent = new Intent(mySelf, InvestGoodsMainActivity.class);
		Bundle b = new Bundle();
		b.putString("goodsId", this.goodsId);
		intent.putExtras(b);
		this.startActivity(intent);
	}
	
	/**
	 * Opens the share panel that LoadTask configured; before a successful load it has no product
	 * content.
	 */
	public void share(View v){
		mController.openShare(mySelf, false);
	}
	
	class MyChromeViewClient extends WebChromeClient {
		/**
		 * This view is inflated once by getVideoLoadingProgressView and then reused.
		 */
		private View mVideoProgressView = null;
        private View myView = null;
        private CustomViewCallback myCallback = null;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// A non-null callback means a custom view is already showing, so the new one is
			// refused by reporting it hidden at once.
			if (myCallback != null) {
                callback.onCustomViewHidden();
                return;
            }

			videoFullScreen = true;
		    Thread.currentThread().getId();
		   // the full-screen video is shown in the videoWrap container in place of the web view
		   ViewGroup parent = (ViewGroup)mySelf.findViewById(R.id.videoWrap);
		   parent.getClass().getName();
		   webView.setVisibility(View.GONE);
           parent.addView(view);
           parent.setVisibility(View.VISIBLE);
           // The activity's onClick does nothing, so taps on the container are taken without any
           // action.
           parent.setOnClickListener(mySelf);
           myView = view;
           myCallback = callback;
           // This keeps onKeyDown calling onHideCustomView on the client that holds the current
           // view and callback.
           mChromeClient = this;

		}

		@Override
		public View getVideoLoadingProgressView() {
			
			if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(mySelf);
                mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            } 
            return mVideoProgressView; 

         
		}

		@Override
		public void onHideCustomView() {
			Thread.currentThread().getId();

			videoFullScreen = false;
            if (myView != null) {
                    
                // The callback is cleared so that the next onShowCustomView is accepted again.
                if (myCallback != null) {
                        myCallback.onCustomViewHidden();
                        myCallback = null;
                }
               
                // The parent is the videoWrap container that onShowCustomView added the view to.
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                webView.setVisibility(View.VISIBLE);
                parent.setVisibility(View.GONE);
                myView = null;
            }
            
		}
		
	}

	@Override
	public void onResume() {
		// When another screen has set the shared refresh flag, the details are fetched again and
		// the flag is cleared so the reload happens only once.
		if(Global.getInstance().isRefresh()){
			LoadTask task = new LoadTask();
			task.execute(0);
			Global.getInstance().setRefresh(false);
		}
		if(!Global.getInstance().isAddMenuView()){
			Global.getInstance().sendMenuViewResume();
		}
		
		super.onResume();
		
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onClick(View arg0) {
		
	}
}
