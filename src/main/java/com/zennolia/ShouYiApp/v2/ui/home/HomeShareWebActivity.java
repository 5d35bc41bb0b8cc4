/*
 * Shows one goods item: it fetches the item by id, fills in the name, price, sold count and header
 * title, renders the item's HTML content in a WebView, and offers share and buy actions. initData
 * reads goodId from the intent and starts the request. mHandler parses the reply, keeps its data
 * object in jsonData and calls fillUI, which also prepares the share content. onClick handles the
 * header back, share and buy taps. MyChromeViewClient moves full-screen custom views into the
 * videoWrap container, and onKeyDown leaves that mode on back before it will close the page.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 商品详情--webView
 */
@SuppressLint("NewApi")
public class HomeShareWebActivity extends BaseActivity  {
	@InjectView(R.id.ll_goods_webview)
	LinearLayout ll_goods_webview;

	@InjectView(R.id.btn_goods_webview_bay)
	Button btn_goods_webview_bay;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	@InjectView(R.id.tv_goods_webview_price)
	TextView tv_goods_webview_price;

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.wv_web_view)
	WebView wv_web_view;
	@InjectView(R.id.tv_goods_webview_name)
	TextView tv_goods_webview_name;

	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;

	@InjectView(R.id.tv_goods_webview_count)
	TextView tv_goods_webview_count;

	/**
	 * Alias of this, used wherever the activity is passed as a context or click listener,
	 * including from inside the inner chrome client.
	 */
	private HomeShareWebActivity mySelf = this;
	private String goodId;
	private String goodName;
	private JSONObject jsonData;

	@Override
	protected int getLayoutId() {
		return R.layout.home_good_share;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Requires the starting intent to carry extras with a "goodId" string; with no extras,
		// getExtras() returns null and this line throws.
		goodId = intent.getExtras().getString("goodId");
		// Error type 2 is set before the request, and the handler later replaces it with 4, 3 or 5
		// depending on the outcome.
		mErrorLayout.setErrorType(2);
		ShouYiApi.getWebGoodDetail(mHandler, goodId);

	}

	private JSONObject resultMapActivity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.rl_app_head_right:
			// Opens the share panel with whatever fillUI handed to ShareFriends.shareFriend, so
			// before a successful load no item content has been passed to it.
			mController.openShare(mySelf, false);
			break;
		case R.id.btn_goods_webview_bay:
			
			// Builds the buy page address from jsonData's ecGoodsId plus the current session id,
			// and uses the shortened goodName as the title; jsonData is set only by a successful
			// response.
			UIHelper.showWebActivity(mySelf,"https://m.mall.example/goods/index/id/"+ XmlUtils.GetJosnString(jsonData, "ecGoodsId") + "?sessionId="
					+ Global.getInstance().getSessionId(),null,goodName);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			((ViewGroup) wv_web_view.getParent()).removeView(wv_web_view);
			wv_web_view.stopLoading();
			wv_web_view.removeAllViews();
			wv_web_view.clearView();
			wv_web_view.destroy();
			wv_web_view = null;
			finish();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void initView() {

		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		iv_app_head_right_iamge.setImageResource(R.drawable.share_btn);

		// Shows a minimal empty HTML document until fillUI loads the item content.
		wv_web_view.loadData("<a></a>", "text/html", "utf-8");

		try {
			mChromeClient = new MyChromeViewClient();
			wv_web_view.setWebChromeClient(mChromeClient);
			wv_web_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			wv_web_view.getSettings().setJavaScriptEnabled(true);
			wv_web_view.getSettings().setDomStorageEnabled(true);
			wv_web_view.getSettings().setBuiltInZoomControls(true);
			wv_web_view.getSettings().setUseWideViewPort(false);
			wv_web_view.getSettings().setLoadWithOverviewMode(true);
			wv_web_view.getSettings().setSavePassword(false);
			wv_web_view.getSettings().setSaveFormData(false);
			wv_web_view.getSettings().setGeolocationEnabled(true);
			wv_web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			wv_web_view.getSettings().setPluginState(WebSettings.PluginState.ON);

			wv_web_view.setBackgroundColor(Color.parseColor("#EEEEEE"));

			// 微信UA
			wv_web_view.getSettings().setUserAgentString(wv_web_view.getSettings().getUserAgentString() + ";MicroMessenger/5.0.351");

			// Gives the WebView focus on each down or up event when it lacks focus; returning
			// false leaves the touch to the WebView's own handling.
			wv_web_view.setOnTouchListener(new View.OnTouchListener() {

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

		} catch (Exception e) {
		}
		// The back area, share area and buy button all route to this activity's onClick.
		rl_app_head_left.setOnClickListener(this);

		rl_app_head_right.setOnClickListener(this);
		btn_goods_webview_bay.setOnClickListener(this);
	}

	private void fillUI() {
		tv_goods_webview_name.setText(XmlUtils.GetJosnString(jsonData, "name"));
		tv_goods_webview_price.setText(XmlUtils.GetJosnString(jsonData, "price"));
		tv_goods_webview_count.setText(XmlUtils.GetJosnString(jsonData, "sold"));
		// Names longer than 20 characters are cut to 20 plus "...". For example, a 25-character
		// name becomes 23 characters, while a name of exactly 20 stays whole. goodName is also the
		// title passed to the buy page.
		if (XmlUtils.GetJosnString(jsonData, "name").length() > 20) {
			goodName = XmlUtils.GetJosnString(jsonData, "name").substring(0, 20) + "...";
		} else {
			goodName = XmlUtils.GetJosnString(jsonData, "name");
		}
		tv_app_head_center_content.setText(goodName);

		String title_xl = XmlUtils.GetJosnString(jsonData, "name");
		//内容
		String content_xl = XmlUtils.GetJosnString(jsonData, "name");
		// The share content is cut to 20 characters with no ellipsis, while the share title keeps
		// the full name.
		if (content_xl.length() > 20) {
			content_xl = content_xl.substring(0, 20);
		}
		String tz_url_xl = "http://app.mall.example/Wap_goodsDital.do?goodsId=" + goodId;
		String xlimageurl = Global.getInstance().getImageurl();

		// content_xl is passed both as the content and as the last argument.
		ShareFriends.shareFriend(mController, mySelf, tz_url_xl, title_xl, content_xl, xlimageurl, content_xl);

		wv_web_view.clearView();
		// Renders the item's "content" field after SYUtil.formatHtmlDataForNews, with an empty
		// base URL and history URL.
		wv_web_view.loadDataWithBaseURL("", SYUtil.formatHtmlDataForNews(XmlUtils.GetJosnString(jsonData, "content")), "text/html", "utf-8", "");

	}

	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("tester----data:", dataStr);
			try {
				JSONObject jsonObject = new JSONObject(dataStr);
				// Only a code equal to Const.WS_SUCCESS_INT fills the UI and sets type 4. Any
				// other code toasts the server's "msg" and sets type 3.
				if (XmlUtils.GetJosnInt(jsonObject, "code") == Const.WS_SUCCESS_INT) {
					jsonData = jsonObject.getJSONObject("data");
					fillUI();
					mErrorLayout.setErrorType(4);
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
					mErrorLayout.setErrorType(3);
				}
			} catch (Exception e) {
				TLog.e("tester----Exception:", e.toString());
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			TLog.e("tester----Exception:", error.toString());
			mErrorLayout.setErrorType(5);
		}
	};

	/**
	 * The same share service instance is set up by ShareFriends.shareFriend in fillUI and opened
	 * from onClick.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	private WebChromeClient mChromeClient;

	private String shareTitle;
	private String shareContent;
	private String shareState;
	private String shareType;
	private String shareUrl;
	private String shareImg = "chunjie2015.png";

	class MyChromeViewClient extends WebChromeClient {
		private View mVideoProgressView = null;
		private View myView = null;
		private CustomViewCallback myCallback = null;

		@Override
		public View getVideoLoadingProgressView() {
			// The progress view is inflated on first request and then reused.
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(mySelf);
				mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
			}
			return mVideoProgressView;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// If a callback is already held, the new request is answered by hiding at once and
			// dropping the callback, and the new view is not shown.
			if (myCallback != null) {
				myCallback.onCustomViewHidden();
				myCallback = null;
				return;
			}

			// Setting the flag makes onKeyDown route back presses to onHideCustomView. The WebView
			// is then hidden and the custom view is shown in the videoWrap container.
			videoFullScreen = true;
			Thread.currentThread().getId();
			ViewGroup parent = (ViewGroup) findViewById(R.id.videoWrap);
			parent.getClass().getName();
			wv_web_view.setVisibility(View.GONE);
			parent.addView(view);
			parent.setVisibility(View.VISIBLE);
			parent.setOnClickListener(mySelf);
			myView = view;
			myCallback = callback;
			mChromeClient = this;
		}

		@Override
		public void onHideCustomView() {
			Thread.currentThread().getId();

			videoFullScreen = false;
			// Acts only while a custom view is shown: it notifies the callback, removes the view
			// from its parent and swaps visibility back to the WebView.
			if (myView != null) {
				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}
				ViewGroup parent = (ViewGroup) myView.getParent();
				parent.removeView(myView);
				wv_web_view.setVisibility(View.VISIBLE);
				parent.setVisibility(View.GONE);
				myView = null;
			}
		}
	}

	boolean videoFullScreen = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In full-screen mode, back only leaves full screen and returns false without calling
		// super, so the activity stays open.
		if (videoFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
			mChromeClient.onHideCustomView();
			return false;

		}
		// 只有返回键关闭页面，音量键等照常
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Loads the blank document before finishing; super.onKeyDown still receives the back
			// key afterwards.
			wv_web_view.loadData("<a></a>", "text/html", "utf-8");
			mySelf.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
