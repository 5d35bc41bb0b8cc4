/*
 * Shows the user's delegated investment summary and the brands it covers, and lets the user add or
 * remove a brand and switch delegation on or off. On start a LoadTask fetches the summary, fills
 * the header figures and the shared list behind the adapter, and then either reveals the scroll
 * view or, when no delegation details come back, replaces this screen with the introduction
 * screen. User actions leave through startActivityForResult with distinct request codes.
 * onActivityResult turns each result into one of three write tasks that post an entrustInvestJson
 * body to the same endpoint: one adds a brand, one removes a brand, and one moves the end date to
 * open or close delegation. The fields isOpen, brandId, brandName, newUsedValue and password are
 * written by click handlers and onActivityResult and read later by those tasks, so each must be
 * set before the task that reads it runs.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PayInvestPasswordActivity;
import com.zennolia.ShouYiApp.adapter.MyEntrustInvestBrandListAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.SYUtil;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.OpenEntrustDialog;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类描述：我的委托投资页面
 */
@SuppressLint("NewApi")
public class MyEntrustInvestActivity extends Activity {
	// 操作自己
	private MyEntrustInvestActivity mySelf = this;
	// 品牌列表
	private ListView listView;
	// 品牌集合
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	// 基类
	BaseActivity base;
	/**
	 * LoadTask refills the list passed in here in place and then calls notifyDataSetChanged, so
	 * new rows appear without creating a new adapter.
	 */
	private MyEntrustInvestBrandListAdapter adapter;
	// 更多操作请求码
	private static final int MORE_TYPE = 0;
	// 查看品牌详情
	public static int SHOW_BRAND = 1;
	// 查看委托资金记录
	public static int SHOW_INVEST = 2;
	// 取消委托 标志
	public static int CANCLE_INVEST = 3;
	// 返回、委托规则
	private LinearLayout iv_left, ll_right;
	// 已投资金额
	private TextView price_txt;
	// 委托投资使用额度
	public static String usedValue = "";
	// 委托投资额
	private TextView sale_price_txt;
	Map<String, Object> detailsMap = new HashMap<String, Object>();
	// 每年预计收益额
	private TextView year_come_txt;
	// 委托数量
	private TextView invest_count_txt;
	// 已委托品牌数量
	private TextView brand_count_txt;
	// 提示文本
	private TextView tips_txt;
	// 选择的品牌id
	private String brandId = "";
	// 选择的品牌名称
	private String brandName = "";
	// 委托投资状态
	private boolean isOpen = false;
	// 选择品牌标志
	private static final int ENTRUST_BRAND = 4;
	/**
	 * Its background doubles as the open/closed indicator: moon_fill when isOpen is true,
	 * moon_stroke otherwise. Both LoadTask and CloseOpenEntrustTask set it.
	 */
	private Button switch_bt;
	/**
	 * Stays hidden until LoadTask has details to show, and is hidden again whenever onResume
	 * starts a reload.
	 */
	private ScrollView scroll_view;
	// 开启/取消密码标示
	public static final int PAY_PASSWORD = 5;
	// 密码
	private String password = "";
	// 开启时填写的委托额度
	private String newUsedValue = "";

	// 分享
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_entrust_invest_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		// Wraps this activity to show and hide the loading indicator used around the network
		// tasks.
		base = new BaseActivity(mySelf);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, WebActivity.class);
				Bundle bundel = new Bundle();
				// The rules page opens in WebActivity with a null content extra, so only the url
				// and title are supplied.
				bundel.putString("url", "http://app.invest-service.example/Web_EntrustInvest.do");
				bundel.putString("content", null);
				bundel.putString("title", "委托投资规则");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		listView = (ListView) findViewById(R.id.list_view);
		price_txt = (TextView) findViewById(R.id.price_txt);
		sale_price_txt = (TextView) findViewById(R.id.sale_price_txt);
		year_come_txt = (TextView) findViewById(R.id.year_come_txt);
		invest_count_txt = (TextView) findViewById(R.id.invest_count_txt);
		brand_count_txt = (TextView) findViewById(R.id.brand_count_txt);
		tips_txt = (TextView) findViewById(R.id.tips_txt);
		switch_bt = (Button) findViewById(R.id.switch_bt);
		// 关闭/开启委托投资
		switch_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isOpen picks the flow. Opening first asks for an amount in OpenEntrustDialog,
				// while closing goes straight to the password screen. Either way the result comes
				// back under PAY_PASSWORD.
				if (!isOpen) {
					OpenEntrustDialog sd = new OpenEntrustDialog(mySelf,
							new Handler() {
								@Override
								public void handleMessage(Message msg) {
									// 点击确定后
									if (msg.what == 1) {
										// The dialog's amount arrives in the "price" extra and is
										// held in newUsedValue until CloseOpenEntrustTask sends it
										// as entrustValue. Messages whose what is not 1 are
										// ignored, so nothing starts.
										newUsedValue = msg.getData().getString(
												"price");
										// 跳转支付密码页面
										Intent intent = new Intent(mySelf,
												PayInvestPasswordActivity.class);

										startActivityForResult(intent,
												PAY_PASSWORD);

									}
								}
							});
					sd.show();
				} else {
					// 跳转支付密码页面
					Intent intent = new Intent(mySelf,
							PayInvestPasswordActivity.class);

					startActivityForResult(intent, PAY_PASSWORD);
				}
			}
		});
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		scroll_view.setVisibility(View.GONE);
		adapter = new MyEntrustInvestBrandListAdapter(mySelf, list,
				R.layout.my_entrust_invest_list_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int postion, long id) {
				// The chosen row's id and name are stored in fields because the menu result
				// arrives later in onActivityResult without them. Rows built by LoadTask always
				// carry both keys.
				brandId = list.get(postion).get("brandId").toString();
				brandName = list.get(postion).get("name").toString();
				Intent intent = new Intent(mySelf,
						MyEntrustMoreDialogActivity.class);
				startActivityForResult(intent, MORE_TYPE);
			}
		});
		String title = "星河委托投资";
		String content = "我在星河商品投资进行的委托投资";
		try {
			// Without a user object, url stays null and is still passed to the share setup below.
			if(Global.getInstance().getUserObject() != null){
				url = "http://app.invest-service.example/Web_entrustinvestshare.do?"+"id="+ Global.getInstance().getUserObject().getString("id")+"&from=singlemessage&isappinstalled=1";
			}
		} catch (JSONException e) {
			Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		String ImageUrl = "http://img.invest-service.example/logo.png";
		// The share content is configured once here, and share(View) only opens the panel.
		ShareFriends.shareFriend(mController, mySelf, url, title, content, ImageUrl, content);
		base.showLoading();
		LoadTask task = new LoadTask();
		// This is the first load. onResume loads again only when the global refresh flag is set.
		task.execute(new Integer[] { 0 });
	}

	/**
	 * As a field initializer, this runs when the instance is constructed, before onCreate uses
	 * mController for the share setup.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	/**
	 * 
	 * @see：分享
	 */
	public void share(View v) {
		// Opens the share panel with the content configured in onCreate.
		mController.openShare(mySelf, false);
	}

	/**
	 * 选择品牌 entrust_brand
	 * 
	 * @param v
	 */
	public void entrust_brand(View v) {
		Intent intent = new Intent(mySelf, BrandInvestActivity.class);
		startActivityForResult(intent, ENTRUST_BRAND);
		// Marks the brand screen's entry as "entrust". The result Intent from that screen is not
		// read; EntrustBrandTask takes the chosen brand id from Global instead.
		Global.getInstance().setBrandInvestActivityEnterType("entrust");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case PAY_PASSWORD:
			if (resultCode == Activity.RESULT_OK && data != null) {
				password = data.getExtras().getString("PASS");
				// Only the MD5 of the entered password is kept, and it is sent as payPwd.
				password = Util.MD5(password);
				CloseOpenEntrustTask ts = new CloseOpenEntrustTask();
				// The task reads isOpen when it runs to choose between opening and closing, so
				// isOpen must still reflect the state shown when the switch was pressed.
				ts.execute(new Integer[] { 0 });
			}
			break;
		case MORE_TYPE:
			if (resultCode == RESULT_OK) {
				// type is SHOW_BRAND, SHOW_INVEST or CANCLE_INVEST from the menu screen. brandId
				// and brandName were set by the item click that opened it.
				int type = data.getExtras().getInt("type");
				if (type == SHOW_BRAND) {// 品牌详情
					Intent intent = new Intent(mySelf,
							InvestBrandMainActivity.class);
					Bundle bu = new Bundle();
					bu.putString("brandId", brandId);
					bu.putString("brandName", brandName);
					intent.putExtras(bu);
					startActivity(intent);
				} else if (type == SHOW_INVEST) {// 委托记录
					Intent intent = new Intent(mySelf,
							MyEntrustInvestListActivity.class);
					Bundle bu = new Bundle();
					bu.putString("brandId", brandId);
					bu.putString("brandName", brandName);
					intent.putExtras(bu);
					startActivity(intent);
				} else if (type == CANCLE_INVEST) {// 取消委托
					// Removes the brand stored at item click. The loading indicator is not shown
					// for this request, but onPostExecute hides it.
					CancleEntrustTask ts = new CancleEntrustTask();
					ts.execute(new Integer[] { 0 });
					
				}
			}
			break;

		case ENTRUST_BRAND:
			if (resultCode == Activity.RESULT_OK) {
				// Shown here and hidden in EntrustBrandTask.onPostExecute, which shows it again
				// before reloading.
				base.showLoading();
				EntrustBrandTask ts = new EntrustBrandTask();
				ts.execute(new Integer[] { 0 });
				
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 更多 我的委托投资
	 */
	public void go_invest(View v) {
		Intent intent = new Intent(mySelf, MyEntrustInvestListActivity.class);
		Bundle bu = new Bundle();
		// Passes brand id "0" and an empty name in place of a selected brand, unlike the per-brand
		// record view opened from the menu.
		bu.putString("brandId", "0");
		bu.putString("brandName", "");
		intent.putExtras(bu);
		startActivity(intent);
	}

	/**
	 * Fetches the summary off the UI thread. doInBackground only parses into jsonDetails and
	 * jsonArray, and all view and list updates happen in onPostExecute on the UI thread.
	 */
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";

		String code = "";

		JSONObject jsonDetails = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		/**
		 * Filled in onPostExecute and then copied into the shared list, so the adapter's data is
		 * changed only on the UI thread.
		 */
		List retList = new ArrayList<Map<String, Object>>();

		@Override
		protected String doInBackground(Integer... params) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();

			String url_path = "http://app.invest-service.example/MyInvest_myEntrustInvest.do";

			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest2(url_path, jl_params);
			try {
				// The response has two layers: the outer map's code, then the code inside its data
				// JSON. Only when both equal "600" does the task return "600" with jsonDetails
				// filled.
				if (resultDetails.get("code").equals("600")) {
					JSONObject json = new JSONObject(resultDetails.get("data")
							.toString());
					if (json.getString("code").equals("600")) {
						// An empty data string leaves jsonDetails empty. onPostExecute then finds
						// no entrustBrands key and sends the user to the introduction screen.
						if (!json.getString("data").equals("")) {
							jsonDetails = new JSONObject(json
									.getString("data"));
							if (jsonDetails != null) {
								jsonArray = new JSONArray(jsonDetails
										.getString("entrustBrands"));
							}
						}
						code = json.get("code").toString();
						msg = json.get("msg").toString();
						return "600";
					} else {
						msg = json.get("msg").toString();
						code = json.get("code").toString();
						return "0";
					}
				} else {
					msg = resultDetails.get("msg").toString();
					code = resultDetails.get("code").toString();
					return "0";
				}
			} catch (Exception e) {
				// code stays empty on this path, so onPostExecute passes an empty code to
				// Util.ParsHttpCode.
				msg = "解析信息异常";
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// The outcome is judged first by Util.ParsHttpCode on the recorded code, then by the
			// returned string. Either failure only shows msg as a toast.
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();

			} else {
				if (result.equals("0")) {
					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				} else {
					// Both keys must be present. If either is missing, the activity is treated as
					// having no delegation and leaves for the introduction screen.
					if (jsonDetails.has("entrustBrands")
							&& jsonDetails.has("endDt")) {
						try {
							// 委托结束时间晚于今天则认为是开启状态
							SimpleDateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd");
							if (jsonDetails.get("endDt") != null) {

								// A result of 1 from Util.compare_date on endDt and today's
								// yyyy-MM-dd text is taken as open. CloseOpenEntrustTask produces
								// that state by pushing endDt 1000 years ahead.
								if (Util.compare_date(
										jsonDetails.get("endDt").toString(),
										df.format(new Date())) == 1) {
									isOpen = true;

								}
							}
							if (!isOpen) {
								switch_bt
										.setBackgroundResource(R.drawable.moon_stroke);
								tips_txt.setText("委托投资已关闭");
							} else {
								switch_bt
										.setBackgroundResource(R.drawable.moon_fill);
								tips_txt.setText("委托投资已开启");
							}
							// usedValue is static, so the last loaded value outlives this
							// instance.
							usedValue = jsonDetails.getString("usedValue");
							sale_price_txt.setText("委托投资额￥"
									+ jsonDetails.getString("entrustValue")
									+ "元，已投资");
							price_txt.setText("￥"
									+ jsonDetails.getString("usedValue") + "元");
							brand_count_txt.setText(jsonArray.length() + "");
							// The yearly figure is the average revenue per brand, not the sum.
							BigDecimal revenue = new BigDecimal(0);
							int count = 0;
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									Map m = new HashMap<String, Object>();
									JSONObject j = new JSONObject(
											jsonArray.getString(i));
									String c = j.getString("count");
									String r = j.getString("revenue");

									revenue = revenue.add(new BigDecimal(r));
									count += Integer.parseInt(c);
									m.put("count", c);
									m.put("name", j.getString("name"));
									m.put("log_url", "http://img.invest-service.example/"
											+ j.getString("log_url"));
									m.put("brandId", j.getString("brandId"));
									m.put("revenue", j.getString("revenue"));
									retList.add(m);
								}
								// The sum is divided by the brand count at scale 1, rounded up,
								// and then truncated by intValue. For revenues 10, 10 and 11: 31/3
								// rounds up to 10.4, which shows 10. For 100 and 251: 351/2 is
								// 175.5, which shows 175.
								year_come_txt.setText(revenue.divide(
										new BigDecimal(jsonArray.length()), 1,
										BigDecimal.ROUND_CEILING).intValue()
										+ "");

							} else {
								// With no brands the division is skipped, which avoids
								// BigDecimal's ArithmeticException on a zero divisor.
								year_come_txt.setText(0 + "");
							}
							invest_count_txt.setText(count + "");

						} catch (Exception e) {

						}
						// This runs even if parsing above threw partway through, so the list
						// receives whichever rows were built before the exception.
						list.clear();
						list.addAll(retList);
						adapter.notifyDataSetChanged();
						SYUtil.setListViewHeightBasedOnChildren(listView);
						listView.setVisibility(View.VISIBLE);
						listView.setSelectionFromTop(0, 0);
						base.hideLoading();
						scroll_view.setVisibility(View.VISIBLE);
					} else {
						// 跳转委托投资简介页面
						Intent intent = new Intent(mySelf,
								MyEntrustInvestIntroduceActivity.class);
						// No delegation details means this screen is closed and replaced by the
						// introduction screen.
						mySelf.finish();
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	
		MobclickAgent.onResume(this);
		// The global refresh flag asks this screen to reload once. With a session, it reloads and
		// clears the flag. Without a session, it clears the flag, notifies the main screen and
		// closes.
		if (!Global.getInstance().getSessionId().equals("")
				&& Global.getInstance().getRefrshFather()) {
			base.showLoading();
			scroll_view.setVisibility(View.GONE);
			LoadTask ts = new LoadTask();
			ts.execute(new Integer[] { 0 });
			// Clearing the flag keeps later resumes from reloading again until something sets it.
			Global.getInstance().setRefrshFather(false);
		} else if (Global.getInstance().getSessionId().equals("")
				&& Global.getInstance().getRefrshFather()) {
			Global.getInstance().setRefrshFather(false);
			Global.getInstance().sendbestFirstMainResume();
			mySelf.finish();
		}
		// Re-sends the menu view resume only when Global reports the menu view is not added.
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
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
		try {
			// Exceptions here are swallowed so that MobclickAgent.onPause below still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	// 取消委托
	class CancleEntrustTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";

		String code = "";

		@Override
		protected String doInBackground(Integer... params) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			String url_path = "http://app.invest-service.example/MyInvest_entrustInvest.do";

			try {
				JSONObject obj = new JSONObject();
				// endDt and entrustValue are fixed literals in this request. Only removeBrands
				// carries the change, and addBrands is empty.
				obj.put("endDt", "2500-01-01");
				obj.put("entrustValue", "1000");
				obj.put("addBrands", new JSONArray());
				JSONArray array = new JSONArray();
				// A non-numeric brandId throws and falls into the catch, which returns "0" with
				// the message and an empty code.
				array.put(Integer.parseInt(brandId));
				obj.put("removeBrands", array);
				jl_params.put("entrustInvestJson", obj.toString());
			} catch (Exception e) {
				msg = "取消委托拼接参数异常。";
				return "0";
			}
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest2(url_path, jl_params);
			// The same two-layer check as LoadTask. An outer code other than "600" returns "0"
			// with the outer code and msg.
			if (resultDetails.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(resultDetails.get("data")
							.toString());
					if (json.getString("code").equals("600")) {

						code = json.get("code").toString();
						msg = json.get("msg").toString();
						return "600";
					} else {
						code = json.get("code").toString();
						msg = json.get("msg").toString();
						// Both inner branches return "600", so whether the inner code counts as
						// success is left to the ParsHttpCode check in onPostExecute.
						return "600";
					}
				} catch (Exception e) {
					// If the inner data is not parseable JSON, the outer msg is shown and code
					// stays empty.
					msg = resultDetails.get("msg").toString();
					return "0";
				}
			} else {
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			base.hideLoading();
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();

			} else {
				if (result.equals("0")) {
					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mySelf, "取消委托成功", Toast.LENGTH_SHORT).show();
					// Reloads so the removed brand disappears from the list and the totals are
					// recalculated.
					LoadTask task = new LoadTask();
					task.execute(new Integer[] { 0 });
					super.onPostExecute(result);
				}
			}
		}
	}

	// 选择品牌
	class EntrustBrandTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";

		String code = "";

		@Override
		protected String doInBackground(Integer... params) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			String url_path = "http://app.invest-service.example/MyInvest_entrustInvest.do";

			try {
				JSONObject obj = new JSONObject();
				obj.put("endDt", "2500-01-01");
				obj.put("entrustValue", "1000");
				JSONArray array = new JSONArray();
				// The brand chosen on the brand screen is read from Global. A missing or
				// non-numeric id ends in the catch below with result "0".
				array.put(Integer.parseInt(Global.getInstance()
						.getBrandInvestActivitySelectedBrandId()));
				obj.put("addBrands", array);
				obj.put("removeBrands", new JSONArray());
				jl_params.put("entrustInvestJson", obj.toString());
			} catch (Exception e) {
				msg = "取消委托拼接参数异常。";
				return "0";
			}
			// Sends the same request shape as the cancel task, but with the brand in addBrands and
			// an empty removeBrands.
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest2(url_path, jl_params);
			if (resultDetails.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(resultDetails.get("data")
							.toString());
					if (json.getString("code").equals("600")) {

						code = json.get("code").toString();
						msg = json.get("msg").toString();
						return "600";
					} else {
						code = json.get("code").toString();
						msg = json.get("msg").toString();
						return "600";
					}
				} catch (Exception e) {
					msg = resultDetails.get("msg").toString();
					return "0";
				}
			} else {
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			base.hideLoading();
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();

			} else {
				if (result.equals("0")) {
					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mySelf, "委托成功", Toast.LENGTH_SHORT).show();
					// Shows loading again because the reload that follows hides it only when
					// details arrive.
					base.showLoading();
					LoadTask task = new LoadTask();
					task.execute(new Integer[] { 0 });
					super.onPostExecute(result);
				}
			}
		}
	}

	// 关闭/开启委托
	class CloseOpenEntrustTask extends AsyncTask<Integer, Integer, String> {

		String msg = "";

		String code = "";

		@Override
		protected String doInBackground(Integer... params) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			String url_path = "https://app.invest-service.example/MyInvest_entrustInvest.do";
			// 未开启时开启（结束时间推后），已开启时关闭（结束时间提前）
			if (!isOpen) {
				try {
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(new Date());
					// Opening sets endDt to today with the year raised by 1000. A day in year Y
					// becomes the same day in year Y+1000, so LoadTask's date comparison sees it
					// as later than today.
					calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
							+ 1000);
					JSONObject obj = new JSONObject();
					obj.put("endDt", df.format(calendar.getTime()));
					// The amount typed in OpenEntrustDialog, stored before the password screen
					// opened.
					obj.put("entrustValue", newUsedValue);
					obj.put("addBrands", new JSONArray());
					obj.put("removeBrands", new JSONArray());
					jl_params.put("entrustInvestJson", obj.toString());
					jl_params.put("payPwd", password);
				} catch (Exception e) {
					msg = "关闭/开启委托投资拼接参数异常。";
					return "0";
				}
			} else {
				try {
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(new Date());
					// Closing moves the year back by 1000, putting endDt before today so LoadTask
					// no longer sees delegation as open.
					calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
							- 1000);
					JSONObject obj = new JSONObject();
					obj.put("endDt", df.format(calendar.getTime()));
					obj.put("entrustValue", "1000");
					obj.put("addBrands", new JSONArray());
					obj.put("removeBrands", new JSONArray());
					jl_params.put("entrustInvestJson", obj.toString());
					// In both branches the password hash is sent alongside the JSON body.
					jl_params.put("payPwd", password);
				} catch (Exception e) {
					msg = "关闭/开启委托投资拼接参数异常。";
					return "0";
				}
			}
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest2(url_path, jl_params);
			// The same two-layer response handling as the other write tasks. Parse failure leaves
			// code empty and shows the outer msg.
			if (resultDetails.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(resultDetails.get("data")
							.toString());
					if (json.getString("code").equals("600")) {

						code = json.get("code").toString();
						msg = json.get("msg").toString();
						return "600";
					} else {
						code = json.get("code").toString();
						msg = json.get("msg").toString();
						return "600";
					}
				} catch (Exception e) {
					msg = resultDetails.get("msg").toString();
					return "0";
				}
			} else {
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			base.hideLoading();
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();

			} else {
				if (result.equals("0")) {
					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				} else {
					// Flips isOpen locally instead of reloading, so the switch and tip text match
					// the request just sent. The amounts and the brand list are not refreshed
					// here.
					if (!isOpen) {// 切换为开启
						isOpen = true;
						switch_bt.setBackgroundResource(R.drawable.moon_fill);
						Toast.makeText(mySelf, "委托投资开启成功",
								Toast.LENGTH_SHORT).show();
						tips_txt.setText("委托投资已开启");
					} else {// 切换为关闭
						isOpen = false;
						switch_bt.setBackgroundResource(R.drawable.moon_stroke);
						Toast.makeText(mySelf, "委托投资关闭成功",
								Toast.LENGTH_SHORT).show();
						tips_txt.setText("委托投资已关闭");
					}
					super.onPostExecute(result);
				}
			}
		}
	}
}
