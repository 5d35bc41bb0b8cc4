/*
 * Shows one brand's trading-market page: a chart of three sales series, a total trading figure
 * with logo, and a paged list that switches between two listing feeds. On create, a details task
 * fills the header and chart while a paged load task fills the list. The two tab buttons set the
 * shared static type, and pull-to-refresh or load-more set the shared static startId; each load
 * task captures both when it is constructed and drops its result if either has changed by the time
 * it finishes. Selling runs through activity results: a chosen agreement opens a price dialog,
 * then a pay-password screen, then a sale request, and a successful sale reloads the list.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PayPasswordActivity;
import com.zennolia.ShouYiApp.adapter.TradingMarketBrandAdapter;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.ChartView;
import com.zennolia.ShouYiApp.widgets.SaleAgreementDialog;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that hosts the list and also listens for XListView pull-to-refresh and load-more
 * events.
 */
@SuppressLint("NewApi")
public class TradingMarketBrandActivity extends Activity implements XListView.IXListViewListener {
	/**
	 * Outer-instance reference used as the Context inside the anonymous listeners and the inner
	 * task classes.
	 */
	private TradingMarketBrandActivity mySelf = this;
	/**
	 * Backing list shared with the adapter; load tasks clear it or append to it in place, then
	 * notify the adapter.
	 */
	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Rows for the three chart series, filled by LoadDetailsTask; each row holds time, price and
	 * sales strings.
	 */
	List<Map<String, Object>> listTD = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> listSP = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> listIV = new ArrayList<Map<String, Object>>();
	private XListView listView;
	private TradingMarketBrandAdapter adapter;
	/**
	 * Page size sent with every list request.
	 */
	private static final int LIMIT = 20;
	private static final int MORE_TYPE = 100;
	BaseActivity base;
	/**
	 * Request code for the pay-password screen, used both for a first entry and for a retry after
	 * a wrong password.
	 */
	private static final int SALE_PASS = 4;
	/**
	 * Static paging cursor shared by all instances; an empty string requests the first page,
	 * otherwise it holds the id of the last row already shown.
	 */
	private static String startId = "";
	private String brandId = "";
	private String brandName = "";
	/**
	 * Agreement id, period setting and price returned by the INTENT_LIST result and shown in the
	 * sale dialog.
	 */
	private String saleAgreementInstId = "";
	private String saleAgreementPeriodConf = "";
	private String saleAgreementPrice = "";
	/**
	 * Price confirmed in the sale dialog and the hashed pay password; SaleTask sends both.
	 */
	private String salePice = "";
	private String salePass = "";
	private TextView title_txt;
	private ImageView brand_logo_iv;
	private TextView brand_name_txt;
	private TextView trading_money_txt;
	private TextView brand_pav_txt;
	private TextView invest_mall_txt;
	private LinearLayout trading_layout;
	private LinearLayout sold_layout;
	private TextView sold_txt;
	private LinearLayout buy_layout;
	private TextView buy_txt;

	private RelativeLayout min_layout;
	private LinearLayout max_layout;
	private LinearLayout graph_layout;
	private TextView brand_min_title_txt;
	private TextView brand_min_money_txt;

	private ChartView myView_min;
	private ChartView myView_big;

	/**
	 * Static feed selector: INTNET_BUY picks the on-sale feed, any other value picks the wanted
	 * feed; shared by the tab handlers, item clicks and LoadTask.
	 */
	public static int type = 1;
	public static final int INTNET_BUY = 1;
	public static final int INTENT_SALE = 2;
	private static final int INTENT_LIST = 3;

	/**
	 * Screen size in pixels, with xl and yl as the chart's drawing width and height.
	 */
	private int width = 0;
	private int height = 0;
	private int xl = 0;
	private int yl = 0;

	/**
	 * Wires every view and listener, then starts the first list load and the details load, which
	 * run concurrently.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.trading_market_brand_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();

		base = new BaseActivity(mySelf);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
		xl = width;
		// The chart spans the full screen width and a quarter of its height; for a 720×1280 screen
		// that is 720 by 320.
		yl = height / 4;
		myView_min = (ChartView) findViewById(R.id.myView_min);
		myView_big = (ChartView) findViewById(R.id.myView_big);
		title_txt = (TextView) findViewById(R.id.title_txt);
		brand_logo_iv = (ImageView) findViewById(R.id.brand_logo_iv);
		brand_name_txt = (TextView) findViewById(R.id.brand_name_txt);
		trading_money_txt = (TextView) findViewById(R.id.trading_money_txt);
		brand_pav_txt = (TextView) findViewById(R.id.brand_pav_txt);
		invest_mall_txt = (TextView) findViewById(R.id.invest_mall_txt);
		sold_layout = (LinearLayout) findViewById(R.id.sold_layout);
		sold_txt = (TextView) findViewById(R.id.sold_txt);
		buy_layout = (LinearLayout) findViewById(R.id.buy_layout);
		buy_txt = (TextView) findViewById(R.id.buy_txt);

		min_layout = (RelativeLayout) findViewById(R.id.min_layout);
		max_layout = (LinearLayout) findViewById(R.id.max_layout);
		graph_layout = (LinearLayout) findViewById(R.id.graph_layout);
		brand_min_title_txt = (TextView) findViewById(R.id.brand_min_title_txt);
		brand_min_money_txt = (TextView) findViewById(R.id.brand_min_money_txt);

		Bundle bundle = this.getIntent().getExtras();

		// The brandName extra must be present, because it is read through toString and a missing
		// value throws here.
		title_txt.setText(bundle.get("brandName").toString());
		brand_name_txt.setText(bundle.get("brandName").toString());
		brand_min_title_txt.setText(bundle.get("brandName").toString());

		brandId = bundle.getString("brandId");
		brandName = bundle.get("brandName").toString();

		final int focusColor = getResources().getColor(R.color.DEFAULT_MAIN_COLOR);
		final int defaultColor = getResources().getColor(R.color.DEFAULT_TEXT_COLOR);

		// Each new page opens on the INTNET_BUY tab, so the static type set by an earlier instance
		// is overwritten.
		type = INTNET_BUY;
		sold_txt.setTextColor(focusColor);
		sold_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sold_txt.setTextColor(focusColor);
				buy_txt.setTextColor(defaultColor);
				type = INTNET_BUY;
				refresh();
			}
		});
		buy_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				buy_txt.setTextColor(focusColor);
				sold_txt.setTextColor(defaultColor);
				type = INTENT_SALE;
				refresh();
			}
		});

		trading_layout = (LinearLayout) findViewById(R.id.trading_layout);
		trading_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The double-click guard stops a fast second tap from opening the dialog twice.
				if (!Util.isFastDoubleClick()) {
					Intent intent = new Intent(mySelf, TradingDialogActivity.class);
					TradingMarketBrandActivity.this.startActivityForResult(intent, MORE_TYPE);
				}
			}
		});

		listView = (XListView) findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		// The list stays hidden until the first LoadTask result arrives and makes it visible
		// again.
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		adapter = new TradingMarketBrandAdapter(mySelf, list, R.layout.trading_market_brand_list_item);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);

		LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// The code treats position 0 as the list header, so position 1 maps to index 0 of
				// the backing list.
				Map<String, Object> map = list.get(position - 1);

				Intent intent = new Intent(mySelf, AgreementSaleBuyActivity.class);

				Bundle b = new Bundle();
				// In buy mode the row's agreeInstId is passed with a blank isMy; in sale mode the
				// reverse. Whichever key a mode reads must exist in that feed's rows.
				if (type == INTNET_BUY) {
					b.putString("agreeInstId", map.get("agreeInstId").toString());
					b.putString("isMy", "");
				} else {
					b.putString("agreeInstId", "");
					b.putString("isMy", map.get("isMy").toString());
				}
				b.putString("saleAgreeId", map.get("id").toString());
				b.putString("goodsId", map.get("goodsId").toString());
				b.putString("name", map.get("name").toString());
				b.putString("price", map.get("price").toString());
				b.putString("rank", map.get("rank").toString());
				b.putString("endDt", map.get("endDt").toString());
				b.putInt("type", type);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Collapses the header to the compact summary only when exactly the row at
				// position 1 is the first one visible; showAll restores the full header.
				if (firstVisibleItem == 1) {
					min_layout.setVisibility(View.VISIBLE);
					max_layout.setVisibility(View.GONE);
					graph_layout.setVisibility(View.GONE);

				}

			}
		});

		brand_pav_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mySelf, BrandPavActivity.class);
				Bundle b = new Bundle();
				b.putString("brandId", brandId);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		invest_mall_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mySelf, InvestBrandMainActivity.class);
				Bundle b = new Bundle();
				b.putString("brandId", brandId);
				b.putString("brandName", brandName);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		// Resets the cursor and loads the first page of the buy feed.
		refresh();

		// Details are fetched once per screen; the chart series lists only ever grow.
		LoadDetailsTask ts = new LoadDetailsTask();
		ts.execute(new Integer[] { 0 });

	}

	/**
	 * Expands the header back to the full summary plus chart; called by a view click.
	 */
	public void showAll(View v) {

		min_layout.setVisibility(View.GONE);
		max_layout.setVisibility(View.VISIBLE);
		graph_layout.setVisibility(View.VISIBLE);
	}

	public void goBrandPav(View v) {

		Intent intent = new Intent(mySelf, BrandPavActivity.class);
		Bundle b = new Bundle();
		b.putString("brandId", brandId);
		intent.putExtras(b);
		startActivity(intent);
	}

	public void goInvestMall(View v) {

		Intent intent = new Intent(mySelf, InvestBrandMainActivity.class);
		Bundle b = new Bundle();
		b.putString("brandId", brandId);
		b.putString("brandName", brandName);
		intent.putExtras(b);
		startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	class LoadDetailsTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		JSONObject jsonDetails = new JSONObject();
		JSONArray jsonIV = new JSONArray();
		JSONArray jsonSP = new JSONArray();
		JSONArray jsonTD = new JSONArray();

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", brandId);
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.tradehub.example/Invest_investView.do", jl_params);
			// The payload is nested: the response's data string holds an object whose data string
			// holds the details with IV, SP and TD arrays.
			if (resultDetails.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(resultDetails.get("data").toString());
					jsonDetails = new JSONObject(json.getString("data"));
					jsonIV = new JSONArray(jsonDetails.getString("IV"));
					jsonSP = new JSONArray(jsonDetails.getString("SP"));
					jsonTD = new JSONArray(jsonDetails.getString("TD"));
					return "600";
				} catch (Exception e) {
					e.printStackTrace();
					msg = "解析异常";
					return "0";
				}

			} else {
				msg = resultDetails.get("msg").toString();
				return "0";
			}
		}

		protected void onPostExecute(String result) {
			// Result "0" means either a non-600 code or a parse failure; msg holds the text to
			// show in each case.
			if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				try {
					// Rounds the total up to a whole number; above 10000 it is shown in units of
					// 10000 with a suffix, so 25300 becomes 2.53, then 3, then "3万".
					BigDecimal year_price = new BigDecimal(jsonDetails.get("TDAllPrice").toString());
					// compareTo returns 1 only when the total is strictly greater, so exactly
					// 10000 takes the else branch and shows "10000".
					if(year_price.compareTo(new BigDecimal(10000))==1){
						year_price = year_price.divide(new BigDecimal(10000), 0, BigDecimal.ROUND_CEILING);
						trading_money_txt.setText(year_price + "万");
						brand_min_money_txt.setText(year_price + "万");
					}else{
						// Dividing by 1 with scale 0 rounds up, so 9999.2 becomes 10000.
						year_price = year_price.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);
						trading_money_txt.setText(year_price + "");
						brand_min_money_txt.setText(year_price + "");
					}

					// A bad total or image field is logged in this try, so the chart below still
					// gets built.
					ImageUtil.setImageSource(brand_logo_iv, "http://img.tradehub.example/" + jsonDetails.get("img"));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Copies each JSON array into row maps; a row missing time, price or sales
					// throws into the catch below.
					for (int i = 0; i < jsonIV.length(); i++) {
						Map<String, Object> m = new HashMap<String, Object>();
						JSONObject j = new JSONObject(jsonIV.get(i).toString());
						m.put("time", j.getString("time"));
						m.put("price", j.getString("price"));
						m.put("sales", j.getString("sales"));
						listIV.add(m);
					}

					for (int i = 0; i < jsonSP.length(); i++) {
						Map<String, Object> m = new HashMap<String, Object>();
						JSONObject j = new JSONObject(jsonSP.get(i).toString());
						m.put("time", j.getString("time"));
						m.put("price", j.getString("price"));
						m.put("sales", j.getString("sales"));
						listSP.add(m);
					}

					for (int i = 0; i < jsonTD.length(); i++) {
						Map<String, Object> m = new HashMap<String, Object>();
						JSONObject j = new JSONObject(jsonTD.get(i).toString());
						m.put("time", j.getString("time"));
						m.put("price", j.getString("price"));
						m.put("sales", j.getString("sales"));
						listTD.add(m);
					}

					// For each series this gathers the min and max sales and a comma-joined list;
					// an empty series makes get(0) throw and lands in the catch, which shows a
					// toast.
					String ivValue = "";
					int ivMax = Integer.parseInt(listIV.get(0).get("sales").toString());
					int ivMin = Integer.parseInt(listIV.get(0).get("sales").toString());

					for (int i = 0; i < listIV.size(); i++) {
						int vsales = Integer.parseInt(listIV.get(i).get("sales").toString());
						if (ivMax < vsales) {
							ivMax = vsales;
						}
						if (vsales < ivMin) {
							ivMin = vsales;
						}
						ivValue += vsales + ",";
					}

					// split drops the trailing empty field, so sales 5, 12, 8 build "5,12,8," and
					// give ["5","12","8"], with max 12 and min 5.
					String[] ivValueArr = ivValue.split(",");

					String spValue = "";
					int spMax = Integer.parseInt(listSP.get(0).get("sales").toString());
					int spMin = Integer.parseInt(listSP.get(0).get("sales").toString());

					for (int i = 0; i < listSP.size(); i++) {
						int vsales = Integer.parseInt(listSP.get(i).get("sales").toString());
						if (spMax < vsales) {
							spMax = vsales;
						}
						if (vsales < spMin) {
							spMin = vsales;
						}
						spValue += vsales + ",";
					}
					String[] spValueArr = spValue.split(",");

					String tdValue = "";
					int tdMax = Integer.parseInt(listTD.get(0).get("sales").toString());
					int tdMin = Integer.parseInt(listTD.get(0).get("sales").toString());

					for (int i = 0; i < listTD.size(); i++) {
						int vsales = Integer.parseInt(listTD.get(i).get("sales").toString());
						if (tdMax < vsales) {
							tdMax = vsales;
						}
						if (vsales < tdMin) {
							tdMin = vsales;
						}
						tdValue += vsales + ",";
					}
					String[] tdValueArr = tdValue.split(",");

					// Sorting puts the overall maximum last and the overall minimum first: maxima
					// {12, 30, 7} sort to {7, 12, 30}, so the axis top is 30.
					int[] maxs = { ivMax, spMax, tdMax };
					int[] mins = { ivMin, spMin, tdMin };
					Arrays.sort(maxs);
					Arrays.sort(mins);

					int max = maxs[maxs.length - 1];
					int min = mins[0];

					// The same label array is passed for both axis-label arguments of SetInfo.
					String[] xvalues = Util.getCharViewY(max, min);

					// Screens up to 480 wide use the small chart with grid steps of width/9 and
					// height/5; the series colors run green, orange and blue for IV, SP and TD.
					if (width <= 480) {

						int xs = xl / 9;
						int ys = yl / 5;

						myView_big.setVisibility(View.GONE);
						myView_min.setVisibility(View.VISIBLE);

						myView_min.SetInfo(xvalues, xvalues, new String[][] { ivValueArr, spValueArr, tdValueArr }, "",
								new int[] { mySelf.getResources().getColor(R.color.chart_green),
										mySelf.getResources().getColor(R.color.chart_orange),
										mySelf.getResources().getColor(R.color.chart_blue) },
								xl, yl, xs, ys, false);

					} else if (width > 480 && width < 1080) {
						// For a width from 481 to 1079: 720 wide by 1280 high gives steps of 720/8
						// = 90 and 320/7 = 45.
						int xs = xl / 8;
						int ys = yl / 7;
						myView_big.setVisibility(View.GONE);
						myView_min.setVisibility(View.VISIBLE);

						myView_min.SetInfo(xvalues, xvalues, new String[][] { ivValueArr, spValueArr, tdValueArr }, "",
								new int[] { mySelf.getResources().getColor(R.color.chart_green),
										mySelf.getResources().getColor(R.color.chart_orange),
										mySelf.getResources().getColor(R.color.chart_blue) },
								xl, yl, xs, ys, false);
					} else {

						// Screens 1080 or wider switch to the big chart, use finer vertical steps,
						// and pass true as the last flag.
						int xs = xl / 9;
						int ys = yl / 10;
						myView_min.setVisibility(View.GONE);
						myView_big.setVisibility(View.VISIBLE);

						myView_big.SetInfo(xvalues, xvalues, new String[][] { ivValueArr, spValueArr, tdValueArr }, "",
								new int[] { mySelf.getResources().getColor(R.color.chart_green),
										mySelf.getResources().getColor(R.color.chart_orange),
										mySelf.getResources().getColor(R.color.chart_blue) },
								xl, yl, xs, ys, true);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mySelf, "解析异常", Toast.LENGTH_SHORT).show();
				}

				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Sends the sale request for the chosen agreement with the confirmed price and the hashed
	 * password, then reports the outcome.
	 */
	class SaleTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("investAgreeInstId", saleAgreementInstId);
			// Type "S" marks the created agreement as a sale.
			jl_params.put("type", "S");
			jl_params.put("payPwd", salePass);
			jl_params.put("price", salePice);
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest2("https://app.tradehub.example/MyInvest_createAgreement.do", jl_params);

			// Success needs the outer code and the code inside the data payload both to equal 600;
			// code keeps whichever code decided the result.
			if (resultDetails.get("code").equals("600")) {
				try {
					JSONObject json = new JSONObject(resultDetails.get("data").toString());
					if (json.getString("code").equals("600")) {
						code = json.getString("code");
						msg = "出售协议成功";
						return "600";
					} else {
						code = json.getString("code");
						msg = json.getString("msg");
						return "0";
					}

				} catch (Exception e) {
					code = "0";
					msg = "出售协议异常";
					return "0";
				}
			} else {
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
				return "0";
			}
		}

		protected void onPostExecute(String result) {
			base.hideSubmitLoading();
			// Code 605 reopens the pay-password screen, so the SALE_PASS result starts another
			// SaleTask with a new password.
			if (code.equals("605")) {
				Toast.makeText(mySelf, "支付密码错误，请重新输入", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(mySelf, PayPasswordActivity.class);
				startActivityForResult(intent, SALE_PASS);
			} else if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				// After a sale the list reloads using the current type and startId.
				LoadTask ts = new LoadTask();
				ts.execute(new Integer[] { 0 });
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 刷新
	 */
	private void refresh() {
		// Hides the list and shows the loading view; the matching LoadTask result shows the list
		// and hides the loading view.
		listView.setVisibility(View.GONE);
		base.showLoading();
		// Clearing the cursor makes the task replace the list instead of appending.
		startId = "";
		LoadTask task = new LoadTask();
		task.execute(new Integer[] { 0 });
	}

	/**
	 * 结束下拉刷新和上拉加载
	 */
	private void onLoad() {
		// Ends both pull indicators; every LoadTask result path calls this.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// With no rows there is nothing to refresh, so only the indicator is stopped.
		if (list.size() > 0) {
			startId = "";
			LoadTask task = new LoadTask();
			task.execute(new Integer[] { 0 });
		} else {
			onLoad();
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		if (list.size() > 0) {
			// The next page starts after the id of the last row shown; with 20 rows loaded, that
			// is row 20's id.
			startId = list.get(list.size() - 1).get("id").toString();
			LoadTask task = new LoadTask();
			task.execute(new Integer[] { 0 });
		} else {
			onLoad();
		}
	}

	/**
	 * 加载任务
	 */
	@SuppressWarnings("unchecked")
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Loads one page of the current feed; the constructor captures startId and type on the UI
		 * thread, because the static fields can change before the request returns.
		 */
		String msg = "";
		String code = "";
		List retList = null;
		final String reqStartId = startId;
		final int reqType = type;

		@SuppressWarnings({ "unused" })
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();

			jl_params.put("brandId", brandId);

			jl_params.put("limit", String.valueOf(LIMIT));
			jl_params.put("startId", reqStartId);

			// Both feeds take the same brandId, limit and startId parameters and differ only in
			// endpoint.
			if (reqType == INTNET_BUY) {
				Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest(
						"http://app.tradehub.example/Trade_onSale.do", jl_params, Const.HTTP_TYPE_LIST, null);

				if (resultDetails.get("code").equals("600")) {
					retList = (List<Map<String, Object>>) resultDetails.get("data");
					code = resultDetails.get("code").toString();
					msg = resultDetails.get("msg").toString();
					return "600";
				} else {
					code = resultDetails.get("code").toString();
					msg = resultDetails.get("msg").toString();
					return "0";
				}

			} else {

				Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest(
						"http://app.tradehub.example/Trade_want.do", jl_params, Const.HTTP_TYPE_LIST, null);

				if (resultDetails.get("code").equals("600")) {
					retList = (List<Map<String, Object>>) resultDetails.get("data");
					code = resultDetails.get("code").toString();
					msg = resultDetails.get("msg").toString();
					return "600";
				} else {
					code = resultDetails.get("code").toString();
					msg = resultDetails.get("msg").toString();
					return "0";
				}

			}

		}

		@Override
		protected void onPostExecute(String result) {
			// Drops stale results, such as an on-sale page arriving after the user switched tabs,
			// or a load-more page arriving after a refresh cleared the cursor. The dropped task
			// does not hide loading; the newer task does that.
			if (reqType != type || !reqStartId.equals(startId)) {
				return;
			}
			if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				onLoad();
				listView.setVisibility(View.VISIBLE);
				base.hideLoading();
			} else if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				onLoad();
				listView.setVisibility(View.VISIBLE);
				base.hideLoading();
			} else {
				// A non-empty captured cursor means load-more, so rows are appended; an empty one
				// replaces the whole list.
				if (!reqStartId.equals("")) {

					list.addAll(retList);
					adapter.notifyDataSetChanged();
					onLoad();
				} else {
					list.clear();
					list.addAll(retList);
					adapter.notifyDataSetChanged();
					onLoad();
				}
				listView.setVisibility(View.VISIBLE);
				base.hideLoading();

				super.onPostExecute(result);
			}

		}

	}

	/**
	 * Drives the sale and menu flows through request codes: INTENT_LIST opens the price dialog,
	 * SALE_PASS starts the sale, and MORE_TYPE acts on the dialog choice.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case INTENT_LIST:
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				saleAgreementInstId = b.getString("saleAgreementInstId");
				saleAgreementPeriodConf = b.getString("periodConf");
				saleAgreementPrice = b.getString("price");

				// When the dialog posts what 1, the handler stores the entered price and opens the
				// password screen; other message codes do nothing.
				SaleAgreementDialog sd = new SaleAgreementDialog(mySelf, saleAgreementPeriodConf, saleAgreementPrice,
						new Handler() {
							@SuppressWarnings("unused")
							@Override
							public void handleMessage(Message msg) {
								// The dialog confirms the sale price, then the pay password is requested
								if (msg.what == 1) {
									// The submit-loading view shown here stays up until SaleTask
									// finishes or the password screen is cancelled.
									base.showSubmitLoading("协议出售中,请稍后...");
									Bundle bundle = msg.getData();
									salePice = bundle.getString("price");

									Intent intent = new Intent(mySelf, PayPasswordActivity.class);
									startActivityForResult(intent, SALE_PASS);
								}
							}
						});
				sd.show();
			}
			break;
		case SALE_PASS:
			if (resultCode == RESULT_OK) {
				salePass = data.getExtras().getString("PASS");
				// Only the MD5 hash of the entered password is kept and sent.
				salePass = Util.MD5(salePass);
				SaleTask ts = new SaleTask();
				ts.execute(new Integer[] { 0 });
			} else {
				// A cancelled password screen closes the submit-loading view that the dialog
				// handler opened.
				base.hideSubmitLoading();
			}
			break;
		case MORE_TYPE:
			if (resultCode == RESULT_OK) {
				Bundle b = data.getExtras();
				// This local type shadows the static field, so the dialog's choice does not change
				// the active feed; only INTNET_BUY opens the goods list for this brand.
				int type = b.getInt("type");
				switch (type) {
				case INTNET_BUY:
					Intent intent = new Intent(mySelf, SelectGoodsInvestmentListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("brandId", brandId);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case INTENT_SALE:
					break;
				}
			}
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// The shared refresh flag is cleared before reloading, so one set flag causes exactly one
		// refresh.
		if (Global.getInstance().getRefrshFather()) {
			Global.getInstance().setRefrshFather(false);
			refresh();
		}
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
		// Errors from the menu-view call are ignored so the analytics pause call below still runs.
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

}
