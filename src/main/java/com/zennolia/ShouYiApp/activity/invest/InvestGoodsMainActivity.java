/*
 * Shows one investment product, chosen by the "goodsId" launch extra, on three tabs: product
 * details loaded by LoadTask, product content rendered as HTML in the WebView by
 * LoadGoodsInfoTask, and a paged list of posts in the XListView filled by LoadInfoTask. Each
 * AsyncTask runs its HTTP request in doInBackground, writes into activity fields, and renders them
 * in onPostExecute; a code of "600" marks success. LoadTask fills goodsName, max_count, agreeId,
 * listIncomeInfo and ecGoodsId, which later steps read. Investing runs do_invest, then the
 * InvestDialogActivity result in onActivityResult, then DoInvestTask, then GoodsInvestPayActivity.
 * The follow state isAtten is set by CheckAttenTask and toggled by AttenTask, chosen from the More
 * dialog.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.user.InvestExchangeActivity;
import com.zennolia.ShouYiApp.adapter.InfoAdapter;
import com.zennolia.ShouYiApp.adapter.InvestGoodGridViewListAdapter;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.NonScrollGridView;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资品自定义
 */

@SuppressLint("NewApi")
public class InvestGoodsMainActivity extends Activity implements IXListViewListener,OnClickListener {

	/**
	 * Umeng social service for the whole screen: LoadTask hands it to ShareFriends.shareFriend
	 * with the product's title, link, text and image once details load, and the share option from
	 * the More dialog opens it with openShare.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	/**
	 * Built in onCreate around this activity; its showLoading/hideLoading and
	 * showSubmitLoading/hideSubmitLoading calls bracket the requests below, and the tasks hide the
	 * indicator again in their onPostExecute.
	 */
	BaseActivity base;
	/**
	 * Alias of the activity, used as Context and listener inside anonymous classes and inner
	 * tasks, where plain this would mean the inner object.
	 */
	private InvestGoodsMainActivity mySelf = this;
	private TextView title_txt, goods_name_txt, year_come_txt, price_txt,
			goods_webview_title_txt, goods_webview_price_txt,
			goods_webview_count_txt, goods_ment_txt, location_txt, ll_invest_good_sale_day_txt,
			ll_invest_good_sale_day_tips_txt;
	private TextView invest_count_txt, invest_on_count_txt,
			tv_invest_good_invest_info, tv_invest_one_month,
			tv_invest_two_month, tv_invest_three_month;

	private LinearLayout nav_layout1, nav_layout2, nav_layout3;
	private RelativeLayout rl_activity_diagol,iv_festival_close;
	private TextView nav_txt1, nav_txt2, nav_txt3;
	private LinearLayout invest_layout;

	private RelativeLayout investment_info_layout;
	private ImageView iv_festival_dialog;
	private TextView tv_festival_up,tv_festival_down;
	
	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;
	private LinearLayout ll_invest_good_tag;

	// 以下是列表相关

	List<Map<String, Object>> listInformation = new ArrayList<Map<String, Object>>();

	/**
	 * Income options from the last LoadTask, one map per entry with "money" and "month" keys in
	 * server order; entry 0 becomes the default term in do_invest, and the first three fill the
	 * one, two and three month labels.
	 */
	private List<Map> listIncomeInfo = new ArrayList<Map>();

	/**
	 * Product "data" object from the basic request, replaced in LoadTask.doInBackground before
	 * onPostExecute reads its fields.
	 */
	private JSONObject jsonDetails = new JSONObject();
	/**
	 * Tag objects from "data2" of the detail request; empty until a detail request succeeds, which
	 * keeps the tag row hidden.
	 */
	private JSONArray jsonTagList = new JSONArray();

	/**
	 * Sent as "limit" with every post list request, so each page holds at most 10 posts.
	 */
	private static final String LIMIT = "10"; // 每页条数
	/**
	 * Id of the post to continue after; the empty string requests the first page and tells
	 * LoadInfoTask.onPostExecute to replace the list rather than append to it.
	 */
	private String startId = ""; // 起始条数

	/**
	 * INVEST_TYPE and MORE_TYPE double as startActivityForResult request codes routed in
	 * onActivityResult; ATTEN_TYPE, MALL_TYPE and SHARE_TYPE are compared with the "type" extra
	 * that the More dialog returns.
	 */
	private static final int INVEST_TYPE = 1;// 投资
	private static final int MORE_TYPE = 2; // 更多
	public static final int ATTEN_TYPE = 3; // 关注
	public static final int MALL_TYPE = 4; // 商城
	public static final int SHARE_TYPE = 5; // 分享

	private int type = INVEST_TYPE;
	private XListView listView; // 动态列表控件
	private InfoAdapter adapter; // 动态列表控件控制器

	private ScrollView details_scrollView;
	// 横滚标签
	private RelativeLayout rl_invest_good_taginfo;
	private NonScrollGridView nsgv_invest_goods;
	// 标签相关
	private List<JSONObject> tagList = null;
	private InvestGoodGridViewListAdapter investGoodGridViewListAdapter = null;

	// Webview控件
	private WebView webView;
	private ScrollView info_scrollview;

	/**
	 * Key for every request on this screen, read from the launch extras in onCreate.
	 */
	private String goodsId = "";
	private String goodsName = "";
	/**
	 * Set by LoadTask from the detail "id" and overwritten by LoadGoodsInfoTask with "ecGoodsId";
	 * the mall link uses whichever value was written last.
	 */
	private String ecGoodsId = "";

	/**
	 * Filled by LoadTask from "max"; passed to the investment dialog as maxCount and stays 0 until
	 * details load.
	 */
	private int max_count = 0;
	/**
	 * Agreement id from the product details, sent in the buy request by DoInvestTask.
	 */
	private String agreeId = "";
	/**
	 * Raw "incomeInfo" JSON string, passed unparsed to the investment dialog.
	 */
	private String jsonIncomeInfo = "";
	/**
	 * Only CheckAttenTask and AttenTask change it; it decides whether AttenTask sends cancel or
	 * follow.
	 */
	private boolean isAtten = false;
	/**
	 * Hold the share count and term returned by the investment dialog, as strings, from
	 * onActivityResult until DoInvestTask.doInBackground reads them on the worker thread.
	 */
	private String amout = "";
	private String month = "";
	
	private String activityTitle;
	/**
	 * Post id of the active campaign, set when the banner is shown and opened when the banner
	 * image is tapped.
	 */
	private String consultId;
	/**
	 * Written by LoadActivityTask in the background and read again in its onPostExecute.
	 */
	private JSONObject resultMapActivity;

	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which return views from it.
		setContentView(R.layout.invest_goods_main);

		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();

		base = new BaseActivity(mySelf);
		LinearLayout iv_left = (LinearLayout) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		LinearLayout iv_right = (LinearLayout) this
				.findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, MoreDialogActivity.class);
				Bundle b = new Bundle();
				b.putBoolean("isAtten", isAtten);
				intent.putExtras(b);
				// Sends the current follow state to the More dialog; its choice returns to
				// onActivityResult under MORE_TYPE.
				startActivityForResult(intent, MORE_TYPE);
			}
		});

		// Slide-in: the X offset starts one own width to the right (1.0 RELATIVE_TO_SELF) and ends
		// at 0 over 1500 ms, with no vertical move; mHiddenAction runs the same path in reverse.
		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(1500);
		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mHiddenAction.setDuration(1500);
		rl_activity_diagol = (RelativeLayout) this.findViewById(R.id.rl_activity_diagol);
		tv_festival_up=(TextView)findViewById(R.id.tv_festival_up);
		tv_festival_down=(TextView)findViewById(R.id.tv_festival_down);
		
		iv_festival_dialog = (ImageView) this.findViewById(R.id.iv_festival_dialog);
		iv_festival_dialog.setOnClickListener(new OnClickListener() {
			/**
			 * 显示详细的资讯
			 */
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, InformationDetailsActivity.class);
				Bundle b = new Bundle();
				b.putString("infoId", consultId);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
		iv_festival_close= (RelativeLayout) this.findViewById(R.id.iv_festival_close);
		iv_festival_close.setOnClickListener(new OnClickListener() {
			/**
			 * 关闭活动弹窗
			 */
			public void onClick(View v) {
				rl_activity_diagol.startAnimation(mHiddenAction);  
				rl_activity_diagol.setVisibility(View.GONE);
			}
		});

		ll_invest_good_tag = (LinearLayout) this
				.findViewById(R.id.ll_invest_good_tag);
		ll_invest_good_sale_day_txt = (TextView) this
				.findViewById(R.id.ll_invest_good_sale_day_txt);
		ll_invest_good_sale_day_tips_txt = (TextView) this
				.findViewById(R.id.ll_invest_good_sale_day_tips_txt);
		title_txt = (TextView) this.findViewById(R.id.title_txt);
		goods_name_txt = (TextView) this.findViewById(R.id.goods_name_txt);
		year_come_txt = (TextView) this.findViewById(R.id.year_come_txt);
		price_txt = (TextView) this.findViewById(R.id.price_txt);

		tv_invest_good_invest_info = (TextView) this.findViewById(R.id.tv_invest_good_invest_info);
		location_txt = (TextView) this.findViewById(R.id.tv_invest_good_rank);
		invest_count_txt = (TextView) this.findViewById(R.id.tv_invest_good_remain_number);
		invest_on_count_txt = (TextView) this.findViewById(R.id.tv_invest_good_can_invest);

		investment_info_layout = (RelativeLayout) this
				.findViewById(R.id.title);

		goods_ment_txt = (TextView) this.findViewById(R.id.goods_ment_txt);// 描述

		goods_webview_title_txt = (TextView) this.findViewById(R.id.goods_webview_title_txt);
		goods_webview_price_txt = (TextView) this.findViewById(R.id.goods_webview_price_txt);
		goods_webview_count_txt = (TextView) this.findViewById(R.id.goods_webview_count_txt);
		invest_layout = (LinearLayout) this.findViewById(R.id.invest_layout); // 投资按钮

		details_scrollView = (ScrollView) this
				.findViewById(R.id.details_scrollView);

		listView = (XListView) this.findViewById(R.id.list_view);
		webView = (WebView) mySelf.findViewById(R.id.web_view); // 显示内容
		info_scrollview = (ScrollView) this.findViewById(R.id.info_scrollview);

		// The details panel stays hidden until LoadTask succeeds and shows it.
		details_scrollView.setVisibility(View.GONE);

		// The launching intent must carry extras; with none, bun is null and getString throws
		// here.
		Bundle bun = this.getIntent().getExtras();
		goodsId = bun.getString("goodsId");
		final int focusColor = this.getResources().getColor(
				R.color.DEFAULT_MAIN_COLOR);
		final int defaultColor = this.getResources().getColor(
				R.color.DEFAULT_TEXT_COLOR);

		nav_layout1 = (LinearLayout) this.findViewById(R.id.nav_layout1);
		nav_txt1 = (TextView) this.findViewById(R.id.nav_txt1);
		
		tv_invest_one_month = (TextView) this.findViewById(R.id.tv_invest_one_month);
		tv_invest_two_month = (TextView) this.findViewById(R.id.tv_invest_two_month);
		tv_invest_three_month = (TextView) this.findViewById(R.id.tv_invest_three_month);

		nav_layout2 = (LinearLayout) this.findViewById(R.id.nav_layout2);
		nav_txt2 = (TextView) this.findViewById(R.id.nav_txt2);

		nav_layout3 = (LinearLayout) this.findViewById(R.id.nav_layout3);
		nav_txt3 = (TextView) this.findViewById(R.id.nav_txt3);

		// The first tab starts highlighted because onCreate loads its data with LoadTask below.
		nav_txt1.setTextColor(focusColor);
		nsgv_invest_goods = (NonScrollGridView) this.findViewById(R.id.nsgv_invest_goods);
		tagList = new ArrayList<JSONObject>();
		// The adapter keeps a reference to tagList; LoadTask clears and refills that same list
		// before notifying, so the list object is never replaced.
		investGoodGridViewListAdapter = new InvestGoodGridViewListAdapter(
				mySelf, tagList, R.layout.invest_goods_gridview_item);

		nsgv_invest_goods.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉点击背景效果
		nsgv_invest_goods.setAdapter(investGoodGridViewListAdapter);
		rl_invest_good_taginfo = (RelativeLayout) this.findViewById(R.id.rl_invest_good_taginfo);

		rl_invest_good_taginfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url","http://app.invest-host.example/Wap_goodsLabel.do");
				bundel.putString("content", null);
				bundel.putString("title", "示例");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});

		// 投资项目
		nav_layout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loading a tiny blank page drops whatever the content tab last rendered before
				// this tab is shown.
				webView.loadData("<a></a>", "text/html", "utf-8");
				type = INVEST_TYPE;
				base.showLoading();
				nav_txt1.setTextColor(focusColor);
				nav_txt2.setTextColor(defaultColor);
				nav_txt3.setTextColor(defaultColor);
				// The details panel is shown at once, before the reload started below finishes.
				details_scrollView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				info_scrollview.setVisibility(View.GONE);
				LoadTask task = new LoadTask();
				task.execute(new Integer[] { 0 });
			}
		});

		// 商品信息
		nav_layout2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				base.showLoading();
				type = MORE_TYPE;
				nav_txt1.setTextColor(defaultColor);
				nav_txt2.setTextColor(focusColor);
				nav_txt3.setTextColor(defaultColor);
				// Only LoadGoodsInfoTask shows info_scrollview, and only after its content has
				// been parsed.
				details_scrollView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				LoadGoodsInfoTask task = new LoadGoodsInfoTask();
				task.execute(new Integer[] { 0 });
			}
		});

		// 项目帖子
		nav_layout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.loadData("<a></a>", "text/html", "utf-8");
				base.showLoading();
				type = ATTEN_TYPE;
				nav_txt1.setTextColor(defaultColor);
				nav_txt2.setTextColor(defaultColor);
				nav_txt3.setTextColor(focusColor);
				// Clearing startId makes the refresh below a first page load that replaces
				// listInformation.
				startId = "";
				details_scrollView.setVisibility(View.GONE);
				info_scrollview.setVisibility(View.GONE);

				// A new adapter is bound over the same listInformation on every visit to this tab,
				// and the activity registers as the pull listener so that onRefresh and onLoadMore
				// drive paging.
				adapter = new InfoAdapter(mySelf, listInformation,
						R.layout.info_list_item);
				listView.setAdapter(adapter);
				listView.setXListViewListener(mySelf);
				listView.setPullLoadEnable(true);
				refresh();
			}
		});

		// If any WebView setting call throws, the remaining settings are skipped and the activity
		// carries on with whatever was applied.
		try {

			// Kept in a field so onKeyDown can call onHideCustomView while video is full screen.
			mChromeClient = new MyChromeViewClient();

			webView.setWebChromeClient(mChromeClient);

			webView.getSettings().setRenderPriority(
					WebSettings.RenderPriority.HIGH);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(false);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setSavePassword(false);
			webView.getSettings().setSaveFormData(false);

			webView.getSettings().setGeolocationEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
					true);
			webView.getSettings().setPluginState(PluginState.ON);

			webView.setBackgroundColor(Color.parseColor("#EEEEEE"));
			// Appends a fixed suffix to the default user agent rather than replacing it.
			webView.getSettings().setUserAgentString(
					webView.getSettings().getUserAgentString()
							+ ";MicroMessenger/5.0.351");

			webView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Focus is requested on touch down and up if the WebView lacks it; returning
					// false leaves the event to the WebView's own handling.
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

		} catch (Exception E) {
		}

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Tapping the first post arrives as position 1 and reads listInformation.get(0);
				// that item's "id" is passed as infoId.
				Map<String, Object> map = listInformation.get(position - 1); // 去除listview头部的1项
				Intent intent = new Intent(mySelf, InformationDetailsActivity.class);
				Bundle b = new Bundle();
				b.putString("infoId", map.get("id").toString());
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		// The loading indicator shown here is hidden by LoadTask.onPostExecute on both success and
		// failure.
		base.showLoading();
		LoadActivityTask loadActivityTask = new LoadActivityTask();
		loadActivityTask.execute(new Integer[] { 0 });
		
		LoadTask task = new LoadTask(); // 获取投资项目信息Task
		task.execute(new Integer[] { 0 });
		
		// The follow check runs only with a non-empty session id and while isAtten is false;
		// onResume repeats the same check.
		if (!Global.getInstance().getSessionId().equals("") && !isAtten) {
			CheckAttenTask ts = new CheckAttenTask();
			ts.execute(new Integer[] { 0 });
		}
	}
	
	/**
	 * Fetches the campaign banner. doInBackground returns "600" only when "code" equals the string
	 * "600"; otherwise it returns "0" with the server message, or with a fixed message when
	 * parsing fails.
	 */
	class LoadActivityTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			
			Map<String, Object> resultWeb = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.invest-host.example/Goods_queryActivityConsult.do", jl_params);
			String httpResult = (String) resultWeb.get("data");

			try {
				resultMapActivity = new JSONObject(httpResult);
				// The code is kept for Util.ParsHttpCode in onPostExecute; "msg" is read only on
				// the non-600 path.
				code = resultMapActivity.get("code").toString();
				if (resultMapActivity.get("code").equals("600"))
					return "600";
				msg = resultMapActivity.get("msg").toString();
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}

			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			// A toast appears when Util.ParsHttpCode rejects the code or the request failed; only
			// the success branch parses "data".
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(resultMapActivity
							.get("data").toString());
					// State "A" slides the banner in and fills it; any other state leaves it
					// hidden.
					if(jsonObject.getString("state").equals("A")){
						rl_activity_diagol.startAnimation(mShowAction);  
						rl_activity_diagol.setVisibility(View.VISIBLE);
						activityTitle = jsonObject.getString("activityword");
						consultId = jsonObject.getString("consult_id");
						
						// 显示活动标题，分两行
						int titleLength = activityTitle.length();
						// The title is cut at length/2: a 7-character title puts characters 0 to 2
						// on the first line and 3 to 6 on the second, so an odd length gives the
						// extra character to the second line.
						tv_festival_up.setText(activityTitle.substring(0, titleLength/2));
						tv_festival_down.setText(activityTitle.substring(titleLength/2, titleLength));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * 手机按下返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		boolean bRtn = false;
		// While video is full screen, Back only leaves full screen and returns false without
		// finishing. Otherwise Back blanks the WebView and finishes, and every key still reaches
		// super.onKeyDown.
		if (videoFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果是全屏
			mChromeClient.onHideCustomView();
		} else {
			// 只有返回键关闭页面
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				webView.loadData("<a></a>", "text/html", "utf-8");
				mySelf.finish();
			}
			bRtn = super.onKeyDown(keyCode, paramKeyEvent);
		}
		return bRtn;
	}

	@Override
	protected void onStart() {
		// Repeats the menu call from onCreate each time the screen becomes visible again.
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 友盟
	 */
	@Override
	public void onPause() {
		super.onPause();
		try{
			// Exceptions from the menu call are ignored so that MobclickAgent.onPause still runs,
			// pairing with MobclickAgent.onResume in onResume.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		} 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before it is stopped and destroyed; any
		// exception during teardown is swallowed so super.onDestroy still runs.
		try{
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.stopLoading();
			webView.removeAllViews();
			webView.clearView();
			webView.destroy();
			webView = null;
			finish();
		}catch(Exception e){}
		super.onDestroy();
	}

	/**
	 * 
	 * 收益指数说明
	 */
	public void goEarRank(View v) {
		Intent intent = new Intent(mySelf, WebActivity.class);
		Bundle bundel = new Bundle();
		bundel.putString("url", "http://app.invest-host.example/Wap_profitIndex.do?phone=1");
		bundel.putString("content", null);
		bundel.putString("title", "收益指数说明");
		intent.putExtras(bundel);
		startActivity(intent);
	}

	/**
	 * 
	 * 收益详情
	 */
	public void go_goods_earnings(View v) {
		Intent intent = new Intent(mySelf, GoodsEarListActivity.class);
		Bundle b = new Bundle();
		b.putString("goodsId", goodsId);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * 
	 * 投资
	 */
	public void do_invest(View v) {
			Intent intent = new Intent(mySelf, InvestDialogActivity.class); // 购买
			Bundle b = new Bundle();
			b.putString("goodsId", goodsId);
			b.putString("goodsName", goodsName);
			b.putInt("maxCount", max_count);
			b.putString("jsonIncomeInfo", jsonIncomeInfo);
			// 投资窗口还读是否首笔（1 为非首笔，可加份数）与默认期限的收益
			b.putInt("isFirst", 1);
			// When LoadTask has produced no income options, newMonth and newMoney are left out;
			// otherwise they come from entry 0, for example month "3" is sent as int 3.
			if (listIncomeInfo.size() > 0) {
				b.putInt("newMonth", Integer.parseInt(listIncomeInfo.get(0).get("month").toString()));
				b.putString("newMoney", listIncomeInfo.get(0).get("money").toString());
			}
			intent.putExtras(b);
			// The dialog's result returns to onActivityResult under INVEST_TYPE, which starts the
			// purchase.
			startActivityForResult(intent, INVEST_TYPE);
	}

	/**
	 * 
	 * 投资协议说明
	 */
	public void go_investment_info(View v) {
		Intent intent = new Intent(mySelf, WebActivity.class);
		Bundle bundel = new Bundle();
		bundel.putString("url", "http://app.invest-host.example/Wap_touziXieyi.do?phone=1");
		bundel.putString("content", null);
		bundel.putString("title", "投资协议文本");
		intent.putExtras(bundel);
		startActivity(intent);
	}

	// 以下为列表方法
	@Override
	public void onRefresh() { // 下拉刷新
		// Pull-to-refresh reloads the first page only when posts are already loaded; with an empty
		// list it just hides loading and stops the spinners.
		if (listInformation.size() > 0) {
			startId = "";
			LoadInfoTask task = new LoadInfoTask();
			task.execute(new Integer[] { 0 });
		} else {
			base.hideLoading();
			onLoad();
		}
	}

	@Override
	public void onLoadMore() { // 加载更多
		if (listInformation.size() > 0) {
			// Paging continues after the last loaded post: if that post's id is "57", startId
			// becomes "57" and the next request asks for up to 10 posts after it.
			startId = listInformation.get(listInformation.size() - 1).get("id")
					.toString();
			LoadInfoTask task = new LoadInfoTask();
			task.execute(new Integer[] { 0 });
		} else {
			base.hideLoading();
			onLoad();
		}
	}

	/**
	 * Used by the posts tab: shows loading and requests the first page.
	 */
	private void refresh() {
		base.showLoading();
		startId = "";
		LoadInfoTask task = new LoadInfoTask();
		task.execute(new Integer[] { 0 });
	}

	/**
	 * Stops both the header refresh and the footer load-more animations; called after every list
	 * request, whether it succeeded or failed.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// 详细的动态
	class LoadInfoTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		List retList = null;

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", goodsId);
			jl_params.put("limit", LIMIT);
			jl_params.put("startId", startId);

			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest(
					"http://app.invest-host.example/Goods_infoList.do", jl_params,
					Const.HTTP_TYPE_LIST, null);

			if (resultDetails.get("code").equals("600")) {
				retList = (List) resultDetails.get("data");
			} else {
				msg = resultDetails.get("msg").toString();
				return "0";
			}
			return "600";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				base.hideLoading();
				onLoad();
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				// A non-empty startId means a load-more page, which is appended; an empty one
				// means a first page, which replaces the current posts.
				if (!startId.equals("")) {
					listInformation.addAll(retList);
					adapter.notifyDataSetChanged();
					onLoad();
				} else {

					listInformation.clear();
					listInformation.addAll(retList);
					adapter.notifyDataSetChanged();
					onLoad();
				}
				// The list becomes visible only after data has arrived.
				listView.setVisibility(View.VISIBLE);
				base.hideLoading();
				super.onPostExecute(result);
			}
		}

	}

	// 获取投资项目信息Task
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		JSONArray jsonArray = new JSONArray();
		JSONObject details = new JSONObject();

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", goodsId);

			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.invest-host.example/Goods_basic.do", jl_params);
			if (resultDetails.get("code").equals("600")) {
				jl_params.put("goodsId", goodsId);
				jl_params.put("phone", "1");
				Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
						"http://app.invest-host.example/Wap_goodsDital.do", jl_params);
				try {
					JSONObject json = new JSONObject(resultDetails.get("data")
							.toString());
					// "incomeInfo" holds a JSON array as a string: it is parsed here into
					// jsonArray and also kept raw in jsonIncomeInfo.
					jsonDetails = json.getJSONObject("data");
					jsonArray = new JSONArray(jsonDetails
							.getString("incomeInfo"));
					jsonIncomeInfo = jsonDetails.getString("incomeInfo");
					// listIncomeInfo is cleared and rebuilt only for a non-empty array; an empty
					// array leaves the previous entries in place.
					if (jsonArray.length() > 0) {
						listIncomeInfo.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							Map map = new HashMap();
							map.put("money", jsonArray.getJSONObject(i).get(
									"money"));
							map.put("month", jsonArray.getJSONObject(i).get(
									"month"));
							listIncomeInfo.add(map);
						}
					}
					// A failed detail request still returns "600", so the basic fields render
					// while the tags keep their previous values, which are empty at first.
					if (result.get("code").equals("600")) {
						try {
							JSONObject detailsJson = new JSONObject(result.get(
									"data").toString());
							details = detailsJson.getJSONObject("data");
							jsonTagList = detailsJson.getJSONArray("data2");
							ecGoodsId = details.get("id").toString();
						} catch (Exception e) {
							msg = "获取服务信息异常，请联系客服人员";
							return "0";
						}
					} else {
						return "600";
					}
				} catch (Exception e) {
					msg = "解析出现异常";
					return "0";
				}

			} else {
				msg = resultDetails.get("msg").toString();
				return "0";
			}
			return "600";

		}

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("0")) {
				base.hideLoading();
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {

				try {

					// The tag row is shown only when there is at least one tag.
					if (jsonTagList.length() > 0) {
						ll_invest_good_tag.setVisibility(View.VISIBLE);
					} else {
						ll_invest_good_tag.setVisibility(View.GONE);
					}

					List<JSONObject> storeList = new ArrayList<JSONObject>();
					for (int i = 0; i < jsonTagList.length(); i++) {
						JSONObject jsonObj = jsonTagList.getJSONObject(i);
						storeList.add(jsonObj);
					}

					tagList.clear();
					tagList.addAll(storeList);
					investGoodGridViewListAdapter.notifyDataSetChanged();

					// The image URL is stored in Global and read back below as the share image.
					Global.getInstance().setImageurl(
							"http://img.invest-host.example/"
									+ jsonDetails.getString("img"));
					// Revenue is scaled to a percentage and shown as a whole number: "0.1234"
					// times 100 is 12.34, divided by 1 to scale 1 with CEILING gives 12.4, and
					// intValue shows 12. An empty string shows "0".
					if (jsonDetails.get("revenue") != null
							&& !jsonDetails.get("revenue").equals("")) {
						BigDecimal year_price = new BigDecimal(jsonDetails.get(
								"revenue").toString());
						year_price = year_price.multiply(new BigDecimal(100));
						year_price = year_price.divide(new BigDecimal(1), 1,
								BigDecimal.ROUND_CEILING);
						int yearComeInt = year_price.intValue();
						year_come_txt.setText(yearComeInt + "");
					} else {
						year_come_txt.setText("0");
					}
					goodsName = jsonDetails.get("name").toString();
					max_count = Util.GetJosnInt(jsonDetails, "max");
					agreeId = jsonDetails.get("agreeId").toString();

					title_txt.setText(jsonDetails.getString("name"));
					goods_name_txt.setText(jsonDetails.getString("name"));

					price_txt.setText(jsonDetails.getString("price"));

					location_txt.setText(jsonDetails.getString("rank"));

					// Values of 0 or above 90 show the on-sale text and hide the days tip; a value
					// of 1 to 90, for example 45, shows "45" with the tip visible.
					int predictionInt = Util.GetJosnInt(jsonDetails,"expectSellDate");
					String predictionStr = "";
					if(predictionInt > 90 || predictionInt == 0) {
						predictionStr = "销售中";
						ll_invest_good_sale_day_tips_txt.setVisibility(View.GONE);
					}else {
						predictionStr =predictionInt+"";
						ll_invest_good_sale_day_tips_txt.setVisibility(View.VISIBLE);
					}
					ll_invest_good_sale_day_txt.setText(predictionStr+ "");

					invest_count_txt.setText(jsonDetails.getString("max"));

					invest_on_count_txt.setText(jsonDetails.getString("left"));

					// Combines the "sold" and "done" counts into one sentence.
					tv_invest_good_invest_info.setText(jsonDetails.getString("sold") + "人参与投资,"+jsonDetails.getString("done") + "人已获得收益(点击查看详情)");

					// An empty description shows a placeholder message instead.
					if (jsonDetails.get("desc").toString().equals("")) {
						goods_ment_txt.setText("暂未配置投资协议简述，请检查");
					} else {
						goods_ment_txt.setText(jsonDetails.get("desc")
								.toString());
					}

					String title = jsonDetails.get("name").toString();
					String content = jsonDetails.get("name").toString();
					// Share text is capped at 32 characters, so a 40-character name keeps its
					// first 32, while the share title keeps the full name.
					if (content.length() > 32) {
						content = content.substring(0, 32);
					}
					String url = "http://app.invest-host.example/Wap_goodsDital.do?goodsId=" + goodsId;
					String ImageUrl = Global.getInstance().getImageurl();
					
					ShareFriends.shareFriend(mController, mySelf, url, title, content, ImageUrl, content);
				} catch (Exception e) {
					Toast.makeText(mySelf, "解析异常", Toast.LENGTH_SHORT).show();
				}
				
				// The three term labels are filled only when there are at least three options;
				// with fewer, they keep their previous text.
				if (listIncomeInfo.size() > 2) {
					tv_invest_one_month.setText("￥"+listIncomeInfo.get(0).get(
							"money").toString());
					tv_invest_two_month.setText("￥"+listIncomeInfo.get(1).get(
							"money").toString());
					tv_invest_three_month.setText("￥"+listIncomeInfo.get(2).get(
							"money").toString());
				}
				
				// The panel is shown even after a parse failure in the block above.
				base.hideLoading();
				details_scrollView.setVisibility(View.VISIBLE);
				super.onPostExecute(result);
			}
		}
	}

	// 加载投资品信息
	class LoadGoodsInfoTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		JSONObject details = new JSONObject();

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", goodsId);
			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.invest-host.example/Goods_prod.do", jl_params);
			if (result.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(result.get("data")
							.toString());
					details = json.getJSONObject("data");
				} catch (Exception e) {
					msg = "解析JSON异常";
					return "0";
				}

			} else {
				msg = result.get("msg").toString();
				return "0";
			}
			return "600";

		}

		@Override
		protected void onPostExecute(String result) {
			base.hideLoading();
			if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				try {
					goods_webview_title_txt.setText(details.get("name")
							.toString());
					goods_webview_price_txt.setText(details.get("price")
							.toString() );
					goods_webview_count_txt.setText(details.get("sold")
							.toString());
					ecGoodsId = details.get("ecGoodsId").toString();
					webView.clearView();
					webView.loadDataWithBaseURL("", SYUtil
							.formatHtmlDataForNews(details.get("content")
									.toString()), "text/html", "utf-8", "");
					info_scrollview.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					Toast.makeText(mySelf, "解析异常", Toast.LENGTH_SHORT).show();
					info_scrollview.setVisibility(View.GONE);
				}
				super.onPostExecute(result);

			}
		}
	}

	// 加载投资协议
	class LoadInvestMentTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		Map<String, Object> data = new HashMap<String, Object>();

		@Override
		protected String doInBackground(Integer... params) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", goodsId);

			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest(
					"http://app.invest-host.example/Goods_invest.do", jl_params, Const.HTTP_TYPE_MAP,
					null);

			if (resultDetails.get("code").equals("600")) {

				data = (Map<String, Object>) resultDetails.get("data");

			} else {
				msg = resultDetails.get("msg").toString();
				return "0";
			}
			return "600";

		}

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(mySelf, WebActivity.class);
				Bundle b = new Bundle();
				b.putString("url", "");
				b.putString("content", data.get("content").toString());
				b.putString("title", "投资协议文本");
				intent.putExtras(b);
				startActivity(intent);
				super.onPostExecute(result);
			}
		}
	}

	// 投资
	class DoInvestTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		JSONArray array;

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			try {
				JSONObject obj = new JSONObject();
				obj.put("agreeId", agreeId);
				obj.put("amount", amout);
				obj.put("period", month);
				JSONArray array = new JSONArray();
				array.put(obj);
				jl_params.put("data", array.toString());
			} catch (Exception e) {
				msg = "提交投资拼接参数异常。";
				return "0";
			}
			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.invest-host.example/Invest_buy.do", jl_params);
			String strs = result.get("data").toString();
			try {
				JSONObject json = new JSONObject(strs);
				if (json.get("code").equals("600")) {
					code = json.getString("code");
					msg = json.get("msg").toString();
					JSONObject j = json.getJSONObject("data");
					array = new JSONArray(j.getString("retList"));
					if (j.has("breakReason")) {
						msg = j.getString("breakReason"); 
					} else {
						msg = "操作成功！";
					}
					return "600";
				} else if (json.get("code").equals("606")) { // 跳转到充值页面
					Intent intent = new Intent(mySelf, InvestExchangeActivity.class);
					startActivity(intent);
					msg = "投资卡余额不足！";
					return "600";
				} else {
					code = json.getString("code");
					msg = json.get("msg").toString();
					return "0";
				}

			} catch (JSONException e) {
				msg = "投资失败";
				return "0";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			base.hideSubmitLoading();
			// Error toasts appear when Util.ParsHttpCode rejects the code or the task returned
			// "0"; otherwise the message toast is followed by the payment screen.
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			} else if (result.equals("0")) {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(), msg,Toast.LENGTH_SHORT);
				toast.show();
				try {
					Intent intent = new Intent(mySelf.getApplicationContext(),GoodsInvestPayActivity.class);
				
					// For each retList entry, its rank, agreeId, price, desc and isFirst fields,
					// plus goodsName, are put on the same intent and GoodsInvestPayActivity is
					// started.
					for (int i = 0; i < array.length(); i++) {

						Bundle bun = new Bundle();
						bun.putString("rank", array.getJSONObject(i)
								.getString("rank"));
						bun.putString("name", goodsName);
						bun.putString("agreeId", array.getJSONObject(i)
								.getString("agreeId"));

						bun.putString("price",array.getJSONObject(i)
								.getString("price"));

						bun.putString("desc", array.getJSONObject(i)
								.getString("desc"));
						bun.putString("isfirst",array.getJSONObject(i)
								.getString("isFirst"));
						intent.putExtras(bun);
						startActivity(intent);
					}
				} catch (JSONException e) {
				}
				super.onPostExecute(result);
			}
		}

	}

	// 检查是否已关注
	class CheckAttenTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		JSONObject jsonObject = null;

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("objType", "20");
			jl_params.put("objId", goodsId);

			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.invest-host.example/Recommend_isMyAttentionObj.do", jl_params);
			try {
				JSONObject json = new JSONObject(result.get("data").toString());
				if (json.get("code").equals("600")) {
					code = json.getString("code").toString();
					jsonObject = new JSONObject(json.getString("data"));

					if (jsonObject.getString("attened").equals("Y")) {
						isAtten = true;
					}

				} else {
					code = json.getString("code").toString();
					msg = json.get("msg").toString();
					return "0";
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "网络连接失败，请检查一下网络设置";
				return "0";
			}
			return "600";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	// 关注
	class AttenTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "20");
			jl_params.put("id", goodsId);
			if (isAtten) {
				jl_params.put("act", "cancel");
			} else {
				jl_params.put("act", "follow");
			}
			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.invest-host.example/MyFollow_follow.do", jl_params);
			String data = result.get("data").toString();
			try {
				JSONObject json = new JSONObject(data);
				if (json.get("code").equals("600")) {
					msg = json.getString("msg").toString();
					code = json.getString("code");
					return "600";
				} else {
					code = json.getString("code");
					msg = json.get("msg").toString();
					return "0";
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "关注失败";
				return "0";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			base.hideSubmitLoading();
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			} else if (result.equals("0")) {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				if (isAtten) {
					isAtten = false;
					Toast toast = Toast.makeText(mySelf.getApplicationContext(),
							"取消关注成功", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					isAtten = true;
					Toast toast = Toast.makeText(mySelf.getApplicationContext(),
							"关注成功", Toast.LENGTH_SHORT);
					toast.show();
				}
				super.onPostExecute(result);
			}
		}

	}

	/**
	 * True between onShowCustomView and onHideCustomView; onKeyDown reads it to decide what Back
	 * does.
	 */
	boolean videoFullScreen = false;

	private WebChromeClient mChromeClient;

	/**
	 * onActivityResult接收器
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case INVEST_TYPE: // 投资
			if (resultCode == RESULT_OK) {
				base.showSubmitLoading("投资中，请稍后...");
				Bundle bun = data.getExtras();

				// 投资窗口以 int 回传份数与期限
				amout = String.valueOf(bun.getInt("amout"));
				month = String.valueOf(bun.getInt("month"));

				DoInvestTask ts = new DoInvestTask();
				ts.execute(new Integer[] { 0 });
			}
			break;
		case MORE_TYPE:
			if (resultCode == RESULT_OK) {
				Bundle bun = data.getExtras();
				// This local shadows the type field; it holds the choice made in the More dialog.
				int type = bun.getInt("type");
				if (type == ATTEN_TYPE) {
					// The wait message matches the action AttenTask will send, which depends on
					// isAtten at this moment.
					if (isAtten) {
						base.showSubmitLoading("取消关注中，请稍后...");
					} else {
						base.showSubmitLoading("关注中，请稍后...");
					}
					AttenTask ts = new AttenTask();
					ts.execute(new Integer[] { 0 });
				} else if (type == SHARE_TYPE) { // 分享
					// Opens the share panel for the content LoadTask passed to
					// ShareFriends.shareFriend.
					mController.openShare(mySelf, false);
				} else if (type == MALL_TYPE) { // 免登陆跳转到商城
					Intent intent = new Intent(mySelf, WebActivity.class);
					Bundle bun2 = new Bundle();
					// The mall link embeds the session id and ecGoodsId, plus a value from
					// Util.getRan() as r.
					bun2.putString("url","https://m.mall-host.example/auto_login/login.php?sessionId="+ Global.getInstance().getSessionId()+ "&url=https://m.mall-host.example//?product-"+ ecGoodsId + ".html&r=" + Util.getRan());
					bun2.putString("title", goodsName);
					bun2.putString("content", "");
					intent.putExtras(bun2);
					startActivity(intent);
				}
			}

			break;
		}

	}

	// 启动自定义全屏
	class MyChromeViewClient extends WebChromeClient {

		/**
		 * myView and myCallback are non-null only while a full-screen view is shown; the progress
		 * view is kept across plays.
		 */
		private View mVideoProgressView = null;
		private View myView = null;
		private WebChromeClient.CustomViewCallback myCallback = null;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {

			// A second show request while one is active is refused by telling its callback that
			// the view is already hidden.
			if (myCallback != null) {
				callback.onCustomViewHidden();
				return;
			}

			videoFullScreen = true;
			Thread.currentThread().getId();

			// The full-screen view is added to the videoWrap container, which becomes visible
			// while the WebView is hidden; taps on the container go to the activity's empty
			// onClick.
			ViewGroup parent = (ViewGroup) mySelf.findViewById(R.id.videoWrap);
			parent.getClass().getName();
			webView.setVisibility(View.GONE);
			parent.addView(view);
			parent.setVisibility(View.VISIBLE);
			parent.setOnClickListener(mySelf);
			
			myView = view;
			myCallback = callback;
			mChromeClient = this;
			
		}

		@Override
		public View getVideoLoadingProgressView() {

			// The progress view is inflated on first use and the same view is returned afterwards.
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(mySelf);
				mVideoProgressView = inflater.inflate(
						R.layout.video_loading_progress, null);
			}

			return mVideoProgressView;
		}

		@Override
		public void onHideCustomView() {
			Thread.currentThread().getId();

			videoFullScreen = false;
			// Only acts while a view is shown: the callback is notified and cleared first, so the
			// next show request is accepted, then the view is removed and the WebView restored.
			if (myView != null) {

				if (myCallback != null) {
					myCallback.onCustomViewHidden();
					myCallback = null;
				}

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
		super.onResume();
		MobclickAgent.onResume(this);

		// The same follow check as in onCreate runs again each time the screen resumes, still only
		// with a session and while not yet followed.
		if (!Global.getInstance().getSessionId().equals("") && !isAtten) {
			CheckAttenTask ts = new CheckAttenTask();
			ts.execute(new Integer[] { 0 });
		}
		if(!Global.getInstance().isAddMenuView()){
			Global.getInstance().sendMenuViewResume();
		}
	}

	class MyWebViewClient extends WebViewClient {

		// 页面加载完成时会被执行
		@Override
		public void onPageFinished(WebView view, String url) {

			info_scrollview.setVisibility(View.VISIBLE);
			base.hideLoading();
			super.onPageFinished(view, url);
		}

		// 页面开始加载时会被执行
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			info_scrollview.setVisibility(View.GONE);
			base.showLoading();
			super.onPageStarted(view, url, favicon);

		}

	}

	/**
	 * Set as the click listener of the video container in onShowCustomView; taps there do nothing.
	 */
	@Override
	public void onClick(View arg0) {
	}
}
