/*
 * Web screen for the mall pages whose scripts can drive the app. initData reads the title, address
 * and back-key policy from the intent extras. initView relies on those values and on the views
 * bound by the generated injector: it sets up the WebView and registers this activity as the
 * script object "bestfirst". Script calls then open native screens, switch the main tab, start a
 * share or mark a payment as done. A payment hides the back area and, through haveBack, makes the
 * back key do nothing; the static IS_PAYED records it until the next initView.
 */
package com.zennolia.ShouYiApp.v2.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.choose.ClasssifyMerchandisesList;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MyMerchandiseOrderActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class WebTotalActivity extends BaseActivity {
	@InjectView(R.id.web_total_view)
	WebView web_total_view;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.rl_empty_index)
	RelativeLayout rl_empty_index;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	private String title, content, url;
	private WebTotalActivity mySelf = this;
	/**
	 * True unless the extras say otherwise; payed clears it, after which onKeyDown ignores the
	 * back key.
	 */
	private boolean haveBack = true;

	/**
	 * Shared by all instances: each initView resets it to false, and payed sets it.
	 */
	public static boolean IS_PAYED = false;
	// 友盟分享控制器
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	@Override
	protected int getLayoutId() {
		return R.layout.web_total_activity;
	}

	@Override
	public void initData() {
		// getExtras() is null when the launching intent has no extras, so callers must pass at
		// least one.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("title")) {
			title = bundle.getString("title");
		} else {
			title = "首一商城";
		}
		if (bundle.containsKey("content")) {
			content = bundle.getString("content");
		}
		if (bundle.containsKey("url")) {
			url = bundle.getString("url");
		} else {
			url = "https://app.mall.example/Home_index.do";
		}

		if (bundle.containsKey("haveBack")) {
			haveBack = bundle.getBoolean("haveBack");
		}

		// loadingDialog is not declared here, so it comes from BaseActivity.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		IS_PAYED = false;
		tv_app_head_center_content.setText(title);
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		try {

			// The bridge is added only on API 17 and up, where only @JavascriptInterface methods
			// are reachable. On older devices the page can call none of the methods below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				web_total_view.addJavascriptInterface(this, "bestfirst");
			}
			// 覆盖自定义接口
			web_total_view.loadUrl("javascript:function()");
			// 关键代码,在webview中设定client
			web_total_view.setWebViewClient(new MyWebViewClient());

			web_total_view.getSettings().setRenderPriority(
					WebSettings.RenderPriority.HIGH);
			web_total_view.getSettings().setJavaScriptEnabled(true);
			web_total_view.getSettings().setDomStorageEnabled(true);// 启用DOM Storage
																	// 存储获取dom信息
			web_total_view.getSettings().setBuiltInZoomControls(true);// 不隐藏缩放控件
			// Wide viewport is turned off here, while overview mode stays on.
			web_total_view.getSettings().setUseWideViewPort(false);
			web_total_view.getSettings().setLoadWithOverviewMode(true);
			web_total_view.getSettings().setSavePassword(false);
			web_total_view.getSettings().setSaveFormData(false);
			web_total_view.getSettings().setGeolocationEnabled(true);
			web_total_view.getSettings()
					.setJavaScriptCanOpenWindowsAutomatically(true);
			web_total_view.getSettings()
					.setPluginState(WebSettings.PluginState.ON);

			web_total_view.setBackgroundColor(Color.parseColor("#EEEEEE"));
			web_total_view.getSettings().setUserAgentString(
					web_total_view.getSettings().getUserAgentString()
							+ ";MicroMessenger/5.0.351");
			// Requests focus on press and release if the view lacks it; returning false leaves the
			// touch to the WebView's own handling.
			web_total_view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
					}
					return false;
				}
			});
			// Loaded last, after the bridge, client and settings are in place.
			web_total_view.loadUrl(url);
		} catch (Exception e) {
			// Any setup failure hides the web view and shows the empty-state layout instead.
			web_total_view.setVisibility(View.GONE);
			rl_empty_index.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@OnClick({ R.id.rl_app_head_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;

		}
	}

	/**
	 * 查看品牌下的所有商品
	 * 
	 * @param shopBrandId
	 */
	@JavascriptInterface
	public void goodsBrandList(String shopBrandId) {
		// Opens the category list in brand mode (type 2) for the given brand id, then closes this
		// page.
		Intent intent = new Intent(mySelf, ClasssifyMerchandisesList.class);
		Bundle bundel = new Bundle();
		bundel.putInt("type", 2);
		bundel.putString("brandId", shopBrandId);
		intent.putExtras(bundel);
		startActivity(intent);
		mySelf.finish();
	}

	/**
	 * 去购买
	 * 
	 * @param goodsId
	 * @param mechandiseId
	 */
	@JavascriptInterface
	public void goodsDetails(String goodsId, String mechandiseId) {
		// Passes both ids to the detail screen under the keys "goodsId" and "merchandiseId", then
		// closes this page.
		Intent intent = new Intent(mySelf, MerchandiseDetailActivity.class);
		Bundle bundel = new Bundle();
		bundel.putString("goodsId", goodsId);
		bundel.putString("merchandiseId", mechandiseId);
		intent.putExtras(bundel);
		startActivity(intent);
		mySelf.finish();
	}

	/**
	 * 联系客服
	 */
	@JavascriptInterface
	public void callService() {
		// Needs both the login flag and a non-null user object; otherwise the login screen opens
		// and this page stays open.
		if (Global.getInstance().isLogin()
				&& Global.getInstance().getUserObject() != null) {
			UIHelper.showHuanxinChatActivity(mySelf);
		} else {
			Intent intent = new Intent(mySelf, CheckLoginActivity.class);
			mySelf.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void myInvest() {
		// Same login check as callService; when logged in, opens the agreement list with type 2
		// and closes this page.
		if (Global.getInstance().isLogin()
				&& Global.getInstance().getUserObject() != null) {
			Intent intent = new Intent(mySelf, MyAgreementActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			mySelf.finish();
		} else {
			Intent intent = new Intent(mySelf, CheckLoginActivity.class);
			mySelf.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void myOrder() {
		if (Global.getInstance().isLogin()
				&& Global.getInstance().getUserObject() != null) {
			// Opens the order list filtered to orders waiting for goods, with evaluateflag 99,
			// then closes this page.
			Intent intent = new Intent(mySelf, MyMerchandiseOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("orderStatus", MyMerchandiseOrderActivity.WAIT_GOODS_ORDER);
			bundle.putInt("evaluateflag", 99);
			intent.putExtras(bundle);
			startActivity(intent);
			mySelf.finish();
		} else {
			Intent intent = new Intent(mySelf, CheckLoginActivity.class);
			mySelf.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void home() {
		// Each of the five tab methods only sets MainActivity.SHOW_STATE to a tab constant, sets
		// the main-return flag on AppContext and finishes; none starts an activity itself.
		MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
		AppContext.getInstance().setMainReturn(true);
		mySelf.finish();
	}

	@JavascriptInterface
	public void dynamic() {
		MainActivity.SHOW_STATE = MainActivity.SHOW_DYNAMIC;
		AppContext.getInstance().setMainReturn(true);
		mySelf.finish();
	}

	@JavascriptInterface
	public void myclass() {
		MainActivity.SHOW_STATE = MainActivity.SHOW_CHOOSE;
		AppContext.getInstance().setMainReturn(true);
		mySelf.finish();
	}

	@JavascriptInterface
	public void cart() {
		MainActivity.SHOW_STATE = MainActivity.SHOW_SHELF;
		AppContext.getInstance().setMainReturn(true);
		mySelf.finish();
	}

	@JavascriptInterface
	public void myhome() {
		MainActivity.SHOW_STATE = MainActivity.SHOW_ME;
		AppContext.getInstance().setMainReturn(true);
		mySelf.finish();
	}

	@JavascriptInterface
	public void payed() {
		// Bridge calls run off the UI thread, so the flags are set directly but the view change is
		// posted with runOnUiThread.
		haveBack = false;
		IS_PAYED = true;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (rl_app_head_left != null) {
					rl_app_head_left.setVisibility(View.GONE);
				}
			}
		});

	}

	@JavascriptInterface
	public void share(String url, String title) {
		// In the two-argument form the page title serves as both share title and description, with
		// a fixed image and tagline.
		ShareFriends.shareFriend(mController, mySelf, url, title, title, "http://www.mall.example/ticket-share.png", "首一投资，收益分享。另送首一品牌现金券，购物理财不手软！");
		mController.openShare(mySelf, false);// 展示平台选择
	}

	@JavascriptInterface
	public void share(String url, String title, String des, String img,
			String title2) {
		// The five-argument form passes every field from the page straight through.
		ShareFriends.shareFriend(mController, mySelf, url, title, des, img,
				title2);
		mController.openShare(mySelf, false);// 展示平台选择
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Hands each navigation to Util.keepJsBridgeOnSite with the new address and the
			// starting url. It then returns false, so the WebView loads the link itself.
			Util.keepJsBridgeOnSite(view, WebTotalActivity.this, url, WebTotalActivity.this.url);
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Both page callbacks only delegate to the base client.
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 支付完成后屏蔽返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (!haveBack)) {
			// Returning false without calling super means the back key does nothing once haveBack
			// is false; otherwise the superclass handles it.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
