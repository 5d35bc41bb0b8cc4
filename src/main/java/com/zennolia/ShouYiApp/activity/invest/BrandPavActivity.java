/*
 * Shows one brand's page, made of an auto-advancing image carousel, the brand's details, a follow
 * toggle and buttons that open related brand screens. onCreate reads brandId from the launching
 * intent, starts a repeating timer that drives the carousel, and runs LoadTask. LoadTask fetches
 * the brand over HTTP and builds one ImageView per picture in the background, then fills the UI on
 * the main thread. isAtten holds the follow state: CheckAttenTask sets it from the server when a
 * session exists, and AttenTask sends follow or cancel depending on its value and flips it on
 * success. onDestroy stops the timer and clears queued carousel messages.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BrandPavActivity extends Activity {

	/**
	 * Helper built around this activity; used here only to show and hide the loading and
	 * submit-progress indicators.
	 */
	BaseActivity base;
	/**
	 * Lets anonymous listeners and inner tasks pass this activity as a Context without writing
	 * BrandPavActivity.this.
	 */
	private BrandPavActivity mySelf = this;

	/**
	 * Replaced as a whole by each LoadTask run, with one ImageView per picture whose tag holds its
	 * image URL; null until the first load finishes, which adHandler checks.
	 */
	private ArrayList<View> pageViews;// 广告图片控件列表
	private Timer adTimer;// 广告定时器
	private String brandId = "";
	private String brandName = "";
	private String brandLogo = "";
	/**
	 * Raw goods JSON text from the last successful load, passed unchanged to the goods screen;
	 * empty before that.
	 */
	private String jsonGoods = "";

	/**
	 * True when the current user follows this brand. CheckAttenTask can only set it to true,
	 * AttenTask toggles it on success, and its value decides which action AttenTask sends.
	 */
	private boolean isAtten = false;
	private List<ImageView> guideImageList = new ArrayList<ImageView>();
	/**
	 * Updated on every drag move over the pager; auto-advance is skipped until more than
	 * adFlyInternal ms have passed since this time.
	 */
	private Date adDragTime = new Date(); // 流动广告拖动时间
	/**
	 * In milliseconds; used both as the timer's delay and period and as the pause after a drag.
	 */
	private int adFlyInternal = 4000; // 流动广告间隔时间

	/**
	 * 标题文字
	 */
	private TextView recTextView;
	private RelativeLayout lin_rec_itv;
	private TextView title_txt; // 标题
	private TextView atten_txt; // 关注
	private ImageView brand_logo_iv; // 标识
	private LinearLayout info_layout;
	private LinearLayout iv_left;
	/**
	 * 标题文字集合
	 */
	private ArrayList<String> recTitleList;
	/**
	 * 图片指示布局
	 */
	private LinearLayout flyPagerGuidLayout;
	/**
	 * 主页面文字和图片的容器
	 */
	private ViewPager viewPager;

	/**
	 * 广告自动切换；用户最近拖动过时暂不切换
	 */
	private Handler adHandler = new Handler() {
		// Runs on the main thread once per timer tick and advances one page, wrapping after the
		// last. Example: with 3 pages at index 2, n becomes 3, which is >= 3, so it goes back to
		// 0. If a drag happened 2000 ms before the tick, the difference is not over 4000 and this
		// tick does nothing.
		@Override
		public void handleMessage(Message msg) {
			if (pageViews != null) {
				Date now = new Date();
				if (viewPager != null && pageViews.size() > 0) {
					if (now.getTime() - adDragTime.getTime() > adFlyInternal) {
						// 如果在用户拖动时，暂停切屏
						int n = viewPager.getCurrentItem() + 1;
						if (n >= pageViews.size()) {
							n = 0;
						}
						viewPager.setCurrentItem(n);
					}
				}
			}
		}
	};

	/**
	 * Share service for this screen; LoadTask sets its share content through ShareFriends and
	 * share() opens its panel.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_pav_main);

		SysApplication.getInstance().addActivity(this);

		Global.getInstance().setBrandPavActivity(this);
		Global.getInstance().sendMenuViewResume();

		base = new BaseActivity(mySelf);
		recTextView = (TextView) findViewById(R.id.rec_title);
		lin_rec_itv = (RelativeLayout) findViewById(R.id.linear_rec_itv);
		flyPagerGuidLayout = (LinearLayout) findViewById(R.id.flyPagerGuidLayout);
		viewPager = (ViewPager) mySelf.findViewById(R.id.guidePages);
		lin_rec_itv.setVisibility(View.GONE);
		title_txt = (TextView) findViewById(R.id.title_txt);
		atten_txt = (TextView) findViewById(R.id.atten_txt);
		brand_logo_iv = (ImageView) findViewById(R.id.brand_logo_iv);
		info_layout = (LinearLayout) findViewById(R.id.info_layout);
		info_layout.setVisibility(View.GONE);
		// The launching intent must carry a "brandId" extra; if the extras or that key are
		// missing, the chained toString() throws a NullPointerException.
		brandId = getIntent().getExtras().get("brandId").toString();

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mySelf.finish();
			}

		});

		// Hidden again in LoadTask.onPostExecute on both the success and the failure branch.
		base.showLoading();

		// Queries the follow state only when there is a non-empty session id; isAtten is still
		// false here. onResume runs the same check, so on first display the query can run twice.
		if (!Global.getInstance().getSessionId().equals("") && isAtten == false) {
			CheckAttenTask ts = new CheckAttenTask();
			ts.execute(0);
		}

		// Starts the carousel timer and the first data load.
		this.initAds();
	}

	/**
	 * Opens the share panel with whatever content the last successful LoadTask gave mController.
	 */
	public void share(View v) {
		mController.openShare(this.mySelf, false);

	}

	/**
	 * Without a session the user is sent to login. Otherwise both branches start the same
	 * AttenTask and differ only in the progress text; the task itself reads isAtten to choose
	 * follow or cancel.
	 */
	public void do_atten(View v) {
		if (Global.getInstance().getSessionId().equals("")) {
			Intent intent = new Intent(mySelf, CheckLoginActivity.class);
			startActivity(intent);
		} else {
			if (isAtten == true) {
				base.showSubmitLoading("取消关注中，请稍后...");
				AttenTask ts = new AttenTask();
				ts.execute(0);
			} else if (isAtten == false) {
				base.showSubmitLoading("关注中，请稍后...");
				AttenTask ts = new AttenTask();
				ts.execute(0);
			}
		}
	}

	/**
	 * brandName stays empty until LoadTask has succeeded, so an early tap passes an empty name.
	 */
	public void do_invest(View v) {// 品牌商投资事件绑定
		Intent intent = new Intent(mySelf, InvestBrandMainActivity.class);// 页面跳转
		Bundle bundel = new Bundle();
		bundel.putString("brandId", brandId);
		bundel.putString("brandName", brandName);
		intent.putExtras(bundel);
		startActivity(intent);
	}

	/**
	 * Hands over the name, full logo URL and raw goods JSON captured by the last load.
	 */
	public void go_brand_goods_features(View v) {
		Intent intent = new Intent(mySelf, BrandGoodsFeaturesActivity.class);
		Bundle b = new Bundle();
		b.putString("brandId", brandId);
		b.putString("brandName", brandName);
		b.putString("brandLogo", brandLogo);
		b.putString("jsonGoods", jsonGoods);
		intent.putExtras(b);
		startActivity(intent);
	}

	public void go_brand_info(View v) {
		Intent intent = new Intent(mySelf, BrandInformationActivity.class);
		Bundle b = new Bundle();
		b.putString("brandId", brandId);
		intent.putExtras(b);
		startActivity(intent);
	}

	public void go_comments(View v) {
		Intent intent = new Intent(mySelf, BrandAllDiscussActivity.class);// 页面跳转
		Bundle bundel = new Bundle();
		bundel.putString("brandId", brandId);
		intent.putExtras(bundel);
		startActivity(intent);
	}

	/**
	 * 初始化广告窗口
	 */
	public void initAds() {
		// The timer is created only once per activity, so later loads reuse it. Its task runs on
		// the timer's own thread, so it only posts a message and adHandler changes the pager on
		// the main thread.
		if (adTimer == null) {
			adTimer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					adHandler.sendEmptyMessage(0);
				}
			};
			// First tick after 4000 ms, then one tick every 4000 ms.
			adTimer.schedule(timerTask, adFlyInternal, adFlyInternal);
		}

		LoadTask load = new LoadTask();
		load.execute(0);
	}

	/**
	 * Reloads the data without touching the timer; each load replaces pageViews and rebuilds the
	 * indicators and the adapter.
	 */
	public void reFresh() {

		LoadTask loadTask = new LoadTask();
		loadTask.execute(0);
	}

	/**
	 * Returns "600" on success or "0" with msg set. doInBackground builds image views that have
	 * only a URL tag, and onPostExecute loads their images and fills the brand details.
	 */
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		JSONObject data = null;

		@Override
		// 后台执行
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", brandId);
			// Sends id=brandId. The result map's "code" of "600" means success; its "data" is a
			// JSON string whose own "data" field is another JSON string holding the brand object.
			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.brandhub.example/Brand_view.do", jl_params);
			if (result.get("code").equals("600")) {
				try {
					String jstring = result.get("data").toString();
					JSONObject json = new JSONObject(jstring);
					// Parsed in two steps: first the outer response, then the nested brand string.
					data = new JSONObject(json.getString("data"));
					JSONArray arry = new JSONArray(data.getString("pic")
							.toString());
					Global.getInstance().setTagCount(
							data.getString("tagCount"));
					jsonGoods = data.getString("goods").toString();
					// 开始加载广告数据
					pageViews = new ArrayList<View>();
					recTitleList = new ArrayList<String>();
					for (int i = 0; i < arry.length(); i++) {
						String imgurl = "http://img.brandhub.example/"
								+ arry.getString(i);

						ImageView iv = new ImageView(mySelf);
						// 设置宽高
						ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
								ActionBar.LayoutParams.MATCH_PARENT,
								ActionBar.LayoutParams.WRAP_CONTENT);
						iv.setScaleType(ImageView.ScaleType.CENTER_CROP); // 拉伸图片填充控件大小
						iv.setLayoutParams(lp);
						iv.setTag(imgurl);
						pageViews.add(iv); // 最后加入集合
					}

					// Any JSONException, including a missing key such as "pic" or "goods", skips
					// this return, sets msg and yields "0".
					return "600";
				} catch (JSONException e) {
					msg = "解析xml异常";
				}

			} else {
				msg = result.get("msg").toString();
			}

			return "0";
		}

		// 前台执行
		@Override
		protected void onPostExecute(String result) {
			// Exceptions in the details block below are swallowed, so the indicators and pager are
			// still set up even when a field such as "desc" is absent.
			if (!result.equals("0")) {
				info_layout.setVisibility(View.VISIBLE);
				try {
					brandName = data.getString("name").toString();
					brandLogo = "http://img.brandhub.example/"
							+ data.get("img").toString();
					title_txt.setText(data.get("name").toString());
					ImageUtil.setImageSource(brand_logo_iv, brandLogo);
					String title = data.get("name").toString();
					String content = data.get("desc").toString();
					// The share text keeps at most 32 characters: a 50-character description keeps
					// characters 0 to 31.
					if (content.length() > 32) {
						content = content.substring(0, 32);
					}
					String url = "http://app.brandhub.example"
							+ "/Web_brandshare.do?id="
							+ data.get("id").toString()
							+ "&from=singlemessage&isappinstalled=1";
					String ImageUrl = "http://img.brandhub.example/"
							+ data.get("img").toString();
					ShareFriends.shareFriend(mController, mySelf, url, title,
							content, ImageUrl, content);
				} catch (Exception e) {
				}

				// Old dots are removed before rebuilding so repeated loads do not pile up
				// indicators; each page gets a 25x25 dot with 5-pixel margins on both sides.
				guideImageList.clear();
				flyPagerGuidLayout.removeAllViews();
				for (View iv : pageViews) {
					ImageUtil.setImageSource((ImageView) iv, iv.getTag()
							.toString());
					ImageView guideIv = new ImageView(mySelf);
					guideIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							new ViewGroup.LayoutParams(25, 25));
					layoutParams.leftMargin = 5;
					layoutParams.rightMargin = 5;
					guideIv.setLayoutParams(layoutParams);
					guideIv.setImageResource(R.drawable.page_indicator);
					guideImageList.add(guideIv);
					flyPagerGuidLayout.addView(guideIv);
				}

				// Focuses the first dot to match the pager's starting page 0.
				if (guideImageList.size() > 0) {
					guideImageList.get(0).setImageResource(
							R.drawable.page_indicator_focused);
				}

				// A new adapter is made on every load because it fixes its page count when
				// constructed.
				initViewPager();
				viewPager.setAdapter(new GuidePageAdapter());
				// Background alpha 150 of 255, so it is partly see-through.
				lin_rec_itv.getBackground().setAlpha(150);// 0~255透明度值 0透明
				lin_rec_itv.setVisibility(View.VISIBLE);
				recTextView.setVisibility(View.VISIBLE);
				base.hideLoading();

			} else {
				base.hideLoading();
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * 初始化adapter
		 */
		private void initViewPager() {
			// 设置viewPager的滚动速度时间，这个时间是切换一页所需要的时间，单位是毫秒
			Util.flySetViewPagerDuration(viewPager, 1000);
			// Records the drag time on each move and returns false so the pager still handles the
			// gesture itself.
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						adDragTime = new Date(); // 拖动时，更新拖动时间
					}
					return false;
				}
			});
			viewPager.setOnPageChangeListener(mOnPageChangeListener);
			// 加载完数据，执行第一次的时候默认的文字
			if (pageViews.size() > 0) {
				// Called directly because attaching the listener does not report the initial page.
				mOnPageChangeListener.onPageSelected(0);
			}
		}
	}

	ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// In this file recTitleList is only ever created empty, so the caption is set to an
			// empty string.
			if (index < recTitleList.size()) {
				recTextView.setText(recTitleList.get(index));
			} else {
				recTextView.setText("");
			}
			// Resets every other dot to plain and focuses the selected one. Example: with 3 dots
			// and index 1, dots 0 and 2 are plain and dot 1 is focused.
			if (guideImageList.size() > 0) {
				for (int i = 0; i < guideImageList.size(); i++) {
					if (index != i) {
						guideImageList.get(i).setImageResource(
								R.drawable.page_indicator);
						guideImageList.get(i).refreshDrawableState();
					}
				}
				guideImageList.get(index).setImageResource(
						R.drawable.page_indicator_focused);
				guideImageList.get(index).refreshDrawableState();
			}
		}
	};

	class GuidePageAdapter extends PagerAdapter {
		/**
		 * Taken from pageViews when the adapter is built and not updated later.
		 */
		int mCount = pageViews.size();

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is the view itself, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Guards against a position past the current list before removing.
			if (position < pageViews.size()) {
				((ViewPager) container).removeView(pageViews.get(position));
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Any exception from addView is swallowed, and the view is still returned as the page
			// key.
			try {
				((ViewPager) container).addView(pageViews.get(position), 0);
			} catch (Exception e) {
			}
			return pageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the pager keeps no adapter state across recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	class AttenTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		// 后台执行
		protected String doInBackground(Integer... params) {
			String returnValue = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// The action is chosen from isAtten at the time the task runs: "cancel" when
			// following, otherwise "follow".
			jl_params.put("type", "10");
			jl_params.put("id", brandId);
			if (isAtten == true) {
				jl_params.put("act", "cancel");
			} else {
				jl_params.put("act", "follow");
			}
			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.brandhub.example/MyFollow_follow.do", jl_params);
			// On code "600" the task returns "600" with the server's msg. Other codes keep the
			// server's code and msg. A parse failure leaves code empty and uses a generic failure
			// message.
			String data = result.get("data").toString();
			JSONObject json;
			try {
				json = new JSONObject(data);
				if (json.get("code").equals("600")) {
					msg = json.getString("msg").toString();
					returnValue = "600";
					code = json.getString("code");
				} else {
					code = json.getString("code");
					msg = json.get("msg").toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "关注失败";
				returnValue = "0";
			}
			return returnValue;
		}

		// 前台执行
		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is closed first. When ParsHttpCode rejects the code, or the
			// request failed, msg is shown. Only on success are the label and isAtten flipped.
			base.hideSubmitLoading();
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				if (result.equals("0")) {
					Toast toast = Toast.makeText(mySelf.getApplicationContext(),
							msg, Toast.LENGTH_SHORT);
					toast.show();
				} else {
					if (isAtten == true) {
						atten_txt.setText("关注");
						isAtten = false;
						Toast toast = Toast.makeText(
								mySelf.getApplicationContext(), "取消关注成功",
								Toast.LENGTH_SHORT);
						toast.show();
					} else {
						atten_txt.setText("已关注");
						isAtten = true;
						Toast toast = Toast.makeText(
								mySelf.getApplicationContext(), "关注成功",
								Toast.LENGTH_SHORT);
						toast.show();
					}
					super.onPostExecute(result);
				}
			}
		}
	}

	/**
	 * Sets isAtten to true only when "attened" is "Y" and never resets it to false.
	 */
	class CheckAttenTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		JSONObject jsonObject = null;

		@Override
		protected String doInBackground(Integer... params) {
			String reString = "0";
			// 查询是否已关注
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("objType", "10");
			jl_params.put("objId", brandId);
			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.brandhub.example/Recommend_isMyAttentionObj.do", jl_params);
			JSONObject json;
			try {
				json = new JSONObject(result.get("data").toString());
				if (json.get("code").equals("600")) {
					code = json.getString("code").toString();
					jsonObject = new JSONObject(json.getString("data"));
					if (jsonObject.getString("attened").equals("Y")) {
						isAtten = true;
					}
					reString = "600";
				} else {
					code = json.getString("code").toString();
					msg = json.get("msg").toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg = "网络连接失败，请检查一下网络设置";
				reString = "0";
			}

			return reString;
		}

		@Override
		protected void onPostExecute(String result) {
			// The label is updated from isAtten whatever the request result was.
			if (isAtten == true) {
				atten_txt.setText("已关注");
			} else {
				atten_txt.setText("关注");
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Checks again on each resume while not following, for example after returning from the
		// login screen.
		if (!Global.getInstance().getSessionId().equals("") && isAtten == false) {
			CheckAttenTask ts = new CheckAttenTask();
			ts.execute(0);
		}

		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
	}

	@Override
	protected void onStart() {
		// Called before super.onStart(), unlike the other lifecycle overrides.
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer and clears queued messages so no carousel tick reaches the pager after
		// destruction.
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
		adHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Any exception from this call is ignored so pausing always reaches the analytics
			// call.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}

		// Paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}
}
