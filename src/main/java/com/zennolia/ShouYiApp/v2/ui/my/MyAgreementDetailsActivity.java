/*
 * Shows one investment agreement's details and offers actions that depend on its server-side
 * state. LoadLiquidatedTask first fetches the penalty rate and then starts LoadInvesterTask, which
 * loads the agreement, fills the views and wires the buttons for states A, B, C, S and W. Each
 * money action first opens OnPayPassActivity for a password and resumes in onActivityResult under
 * its request code. There the password is hashed into pass and a matching task or API call runs,
 * and most of these then reload the details or close the screen. The tasks share the activity
 * fields id, price, pass and orderId.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.OnPayPassActivity;
import com.zennolia.ShouYiApp.activity.user.PayActivity;
import com.zennolia.ShouYiApp.activity.user.SalePriceActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneTextButton;
import com.zennolia.ShouYiApp.dailog.DialogSmallCancel;
import com.zennolia.ShouYiApp.dailog.DialogTwoButton;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.AgreementPayActivity;
import com.zennolia.ShouYiApp.v2.util.CyptoUtils;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAgreementDetailsActivity extends Activity {
	/**
	 * Alias for the activity, so anonymous listeners and inner tasks can pass it as a Context
	 * without writing the qualified this.
	 */
	private MyAgreementDetailsActivity myself = MyAgreementDetailsActivity.this;
	private TextView days_txtText,goods_name_txtText,price_txtText,year_come_txtText,time_txtText,priceText,
	invest_cd_txtText,stateText,buy_timeText,earn_txtText,rank_txtText;
	private String firstInvest;
	/**
	 * pass holds the MD5 hash of the password returned by OnPayPassActivity, and the later tasks
	 * read it as payPwd. type comes from the launching intent, and orderId is filled from the
	 * agreement details for the order-creation call.
	 */
	private String pass,type,orderId;
	private LinearLayout outBtn,onBtn,againBtn,moreBtn;
	/**
	 * datas is the raw "price" extra last returned by a child screen. price is the agreement price
	 * as text: set from the details, or replaced by the asking price chosen for a sale listing.
	 */
	private String datas,id,price;
	/**
	 * Numeric copy of the agreement price, passed to AgreementPayActivity when an unpaid agreement
	 * is paid.
	 */
	private double priceDouble;
	private ToggleButton tb_auto_invest;
	private TextView saleText,giveupText;
	private LinearLayout buttom;
	private LinearLayout ll_days,ll_line,ll_auto_invest,ll_agreement_finish;
	private TextView invest_time_txt, tv_auto_invest, tv_agreement_finish;
	private LinearLayout expect_sell_layout;
	private LinearLayout expect_sell_date_layout;
	private TextView tv_info_profit;
	private LinearLayout info_layout;
	private LinearLayout iv_left, iv_right; 
	private String days;
	//友盟 -----
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share",
			RequestType.SOCIAL);
	/**
	 * Written by LoadOutTask, LoadCancelTask, LoadOnTask and LoadPayTask, which have no field of
	 * their own with this name. The reload tasks declare their own resultMap, which hides this
	 * one.
	 */
	JSONObject resultMap ;
	protected LoadingDialog loadingDialog = null;
	/**
	 * 关闭自动投资的结果回调
	 */
	private final AsyncHttpResponseHandler closeHandler = new AsyncHttpResponseHandler(){

		// The result of every attempt is reported only when XmlUtils.checkHttpCode accepts the
		// response. Otherwise the server's msg is shown as a toast.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			
			try {
				String dataStr = StringUtils.byteToString(responseBody);
				
				TLog.i("dev----data", dataStr);
				
				JSONObject resMap = new JSONObject(dataStr);
				
				if(XmlUtils.checkHttpCode(myself, resMap)){
					// The ToggleButton has already flipped its checked state before the click
					// listener sent the request, so isChecked() here gives the state the user
					// asked for.
					if (tb_auto_invest.isChecked()) {
						AppContext.showToast("续投开启！期待更多收益！");
					} else {
						AppContext.showToast("已取消");
					}
				}else{
					AppContext.showToast(XmlUtils.GetJosnString(resMap, "msg"));
				}
				// Reloads the details after any parsed response, success or not, so the toggle and
				// the auto-invest label match what the server now holds.
				LoadLiquidatedTask liquidatedTask = new LoadLiquidatedTask();
				liquidatedTask.execute(0);
				
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		// Also reached when the body is not valid JSON. It flips the toggle back to its state
		// before the click and does not reload the details.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			tb_auto_invest.toggle();
			TLog.e("dev----error", error.toString());
		}
		
	};
	
	/**
	 * 创建订单结果监听
	 */
	private final AsyncHttpResponseHandler getRichAgreementGoodsInfoHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// The loading dialog is shown by the W-state pay button before the request goes out,
			// so both callbacks must dismiss it.
			loadingDialog.dismiss();
			TLog.e("dev--getRichAgreementGoodsInfoHandler--Exception:", error.toString());
			AppContext.showToast("创建订单失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			
			loadingDialog.dismiss();
			TLog.w("dev--getRichAgreementGoodsInfoHandler--data:", data);
			
			try {
				JSONObject resultMap = new JSONObject(data);
				
				// On success the returned data object is handed to AgreementPayActivity as a JSON
				// string, together with the price and an isChild flag.
				if (XmlUtils.checkQianMiCode(myself, resultMap)) {
					JSONObject dataJO = resultMap.getJSONObject("data");
					
					Intent intent =new Intent(myself, AgreementPayActivity.class);
					Bundle bundel=new Bundle();
					bundel.putDouble("price",priceDouble);
					bundel.putBoolean("isChild", true);
					// Sets the shared static payment flag to false before the pay screen opens.
					WebTotalActivity.IS_PAYED = false;
					bundel.putString("data",dataJO.toString());
					intent.putExtras(bundel);
					startActivity(intent);
				}else{
					AppContext.showToast(XmlUtils.GetJosnString(resultMap, "msg"));
				}
			} catch (Exception e) {
				// Any failure while reading the response, including a missing data object, ends in
				// the same dismiss-and-toast path as a network error.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};
	/**
	 * Requires intent extras with "id" (the agreement, sent to every endpoint) and "type", which
	 * is compared with "nopay" in onActivityResult. Without extras, getExtras() returns null and
	 * the next line throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  setContentView(R.layout.my_agreement_details_main);
		  loadingDialog = new LoadingDialog(myself, "加载中...");
		  Bundle bundle = getIntent().getExtras();
		  id=bundle.getString("id");
		  type=bundle.getString("type");
		  tv_agreement_finish = (TextView) findViewById(R.id.tv_agreement_finish);
		  tv_auto_invest = (TextView) findViewById(R.id.tv_auto_invest);
		  ll_auto_invest = (LinearLayout) findViewById(R.id.ll_auto_invest);
		  ll_agreement_finish = (LinearLayout) findViewById(R.id.ll_agreement_finish);
		  tv_info_profit = (TextView) findViewById(R.id.tv_info_profit);
		  goods_name_txtText=(TextView) findViewById(R.id.goods_name_txt);
		  price_txtText=(TextView) findViewById(R.id.price_txt);
		  days_txtText=(TextView) findViewById(R.id.expect_sell_number_txt);
		  year_come_txtText=(TextView) findViewById(R.id.year_come_txt);
		  time_txtText=(TextView) findViewById(R.id.time_txt);
		  rank_txtText=(TextView) findViewById(R.id.rank_txt);
		  invest_cd_txtText=(TextView) findViewById(R.id.invest_cd_txt);
		  stateText=(TextView) findViewById(R.id.state);
		  buy_timeText=(TextView) findViewById(R.id.buy_time);
		  priceText=(TextView) findViewById(R.id.price);
		  earn_txtText=(TextView) findViewById(R.id.earn_txt);
		  invest_time_txt=(TextView) findViewById(R.id.invest_time);
		  info_layout=(LinearLayout) findViewById(R.id.info_layout);
		  expect_sell_date_layout=(LinearLayout) findViewById(R.id.expect_sell_date_layout);
		  expect_sell_layout=(LinearLayout) findViewById(R.id.expect_sell_layout);
		   ll_days=(LinearLayout) findViewById(R.id.ll_days);
		   ll_line=(LinearLayout) findViewById(R.id.ll_line);
		  iv_left = (LinearLayout) findViewById(R.id.iv_left);
		  iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		  iv_right = (LinearLayout) findViewById(R.id.iv_right);
		  iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mController.openShare(myself, false);
			}
		});
		  
		  // A click never changes auto-invest right away. It asks for the password first (request
		  // 4), and onActivityResult sends the change or reloads the details if the password
		  // screen returns no data.
		  tb_auto_invest = (ToggleButton) this.findViewById(R.id.tb_auto_invest);
		  tb_auto_invest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent;
				intent = new Intent(myself, OnPayPassActivity.class);
				startActivityForResult(intent, 4);
			}     
		  	
		  });
		
		  
		  buttom=(LinearLayout)findViewById(R.id.buttom);
		  saleText=(TextView)findViewById(R.id.sale);
		  giveupText=(TextView)findViewById(R.id.giveup);
		  outBtn=(LinearLayout)findViewById(R.id.out);
		  onBtn=(LinearLayout)findViewById(R.id.on);
		  againBtn=(LinearLayout)findViewById(R.id.invest_again);
		  moreBtn=(LinearLayout)findViewById(R.id.invest_more);
		  // Started only after every view is bound, because the chained LoadInvesterTask writes to
		  // all of them in onPostExecute.
		  LoadLiquidatedTask liquidatedTask = new LoadLiquidatedTask();
		  liquidatedTask.execute(0);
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
		// Failures of the menu notification are only logged, so onPause still reaches the
		// analytics call.
		try{
			Global.getInstance().sendMenuViewResume(1);
	    }catch(Exception e){
	    	TLog.e(this.toString(), "onStop error:"+e);
	    }
		 MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		// Paired with MobclickAgent.onPause so Umeng analytics can track this screen's session.
		MobclickAgent.onResume(this);
	}
	/**
	 * Each request code maps to one flow. 0 returns the sale price (or, for type "nopay", a
	 * password for paying), 1 the password for listing, 2 for cancelling a listing, 3 for giving
	 * up and 4 for the auto-invest toggle. A null data intent, for example after backing out, does
	 * nothing except in case 4.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent;
		switch (requestCode) {
		case 0:
			if (data != null) {
				datas = data.getExtras().getString("price");
				// For type "nopay" the returned extra is hashed as a password and payment starts
				// at once. In every other case it is saved as the asking price and a second screen
				// asks for the password under request 1.
				if (type.equals("nopay")) {
					pass=Util.MD5(datas);
					LoadPayTask loadPayTask = new LoadPayTask();
					loadPayTask.execute(0);
				} else {
				price=datas;
				intent = new Intent(myself, OnPayPassActivity.class);
				startActivityForResult(intent, 1);
						}
			}
			break;
			// Reuses price from case 0, so listing for sale needs both steps in this order.
			case 1:
				if (data != null) {
					datas = data.getExtras().getString("price");
					pass=Util.MD5(datas);
					LoadOutTask outTask = new LoadOutTask();
					outTask.execute(0);
				} 
				break;
			// Hashes with CyptoUtils.MD5, where the other cases use Util.MD5, and then cancels the
			// listing.
			case 2:
				if (data != null) {
					datas = data.getExtras().getString("price");
					pass=CyptoUtils.MD5(datas);
					LoadCancelTask cancelTask = new LoadCancelTask();
					cancelTask.execute(0);
				} 
				break;
			case 3:
				if (data != null) {
					datas = data.getExtras().getString("price");
					pass=Util.MD5(datas);
					LoadOnTask onTask = new LoadOnTask();
					onTask.execute(0);
				} 
				break;	
			// Uses local datas and pwd, so the shared datas and pass fields stay unchanged for
			// this flow.
			case 4:
				if (data != null) {
					String datas = data.getExtras().getString("price");
					String pwd = Util.MD5(datas);
					ShouYiApi.setAutoInvestClose(closeHandler, id, pwd);
				} else {
					// Reloading resets the toggle to the server's auto value, which undoes the
					// flip made by the click that was cancelled.
					LoadLiquidatedTask liquidatedTask = new LoadLiquidatedTask();
					liquidatedTask.execute(0);
				}
				break;		
			default:
				break;
		}
	}
	/**
	 * First step of every details refresh: it fetches the penalty rate for agreeInst=id and, on
	 * code "600", starts LoadInvesterTask with that value.
	 */
	class LoadLiquidatedTask extends AsyncTask<Integer, Integer, String>{
		String msg="",code="";
		JSONObject resultMap;
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			 jl_params.put("agreeInst",id);
        	// Runs a blocking request on the worker thread. A JSONException here, for example from
        	// a null body, is caught below and yields "0" with a parse-error message.
        	Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2("http://app.investshop.example/InvestV2_unagrement.do", jl_params);
        	String data=(String)resultAds.get("data");
		 	TLog.i("data:"+data);
			try {
				resultMap = new JSONObject(data);
				code=resultMap.get("code").toString();
				// "600" is the only code treated as success in this screen's tasks. Any other code
				// returns "0", and onPostExecute hands it to Util.ParsHttpCode.
				if(code.equals("600")){
					return "600";
				}
				msg=resultMap.get("msg").toString();
				return "0";
			} catch (Exception e) {
				msg="解析异常";
			}
		
			return "0";
		} 
		/**
		 * On failure a toast with msg appears only when Util.ParsHttpCode returns false for the
		 * code.
		 */
		protected void onPostExecute(String result) {
			if(result.equals("0")){
				if(!Util.ParsHttpCode(myself,code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				try {
					String data=resultMap.get("data").toString();
					LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
					loadInvesterTask.execute(0);
					// Set after execute() on purpose: doInBackground never reads liquidated, and
					// onPostExecute is posted to this same main thread, so it runs only after this
					// method returns and the value is already in place.
					loadInvesterTask.setLiquidated(data);
					
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
	/**
	 * Loads the agreement for id and rebuilds the screen from it. It sets orderId and price, and
	 * it installs click listeners that depend on the state field.
	 */
	class LoadInvesterTask extends AsyncTask<Integer, Integer, String>{
		String liquidated="",msg="",code="";
		JSONObject resultMap;
		public String getLiquidated() {
			return liquidated;
		}
		public void setLiquidated(String liquidated) {
			this.liquidated = liquidated;
		}
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			 jl_params.put("id",id);
       	Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2("http://app.investshop.example/Trade_viewAgreement.do", jl_params);
		String data=(String)resultAds.get("data");
		TLog.i("data:"+data);
			try {
				resultMap = new JSONObject(data);
				code=resultMap.get("code").toString();
				if(code.equals("600")){
					return "600";
				}
				msg=resultMap.get("msg").toString();
				return "0";
			} catch (JSONException e) {
				msg="解析异常";
			}
			return "0";
		}
		
		protected void onPostExecute(String result) {
			if(result.equals("0")){
				if(!Util.ParsHttpCode(myself,code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				try {
					// Every getString call below throws JSONException when its key is missing. Any
					// such gap leaves the rest of the screen unfilled and shows the
					// contact-support toast.
					JSONObject json = resultMap.getJSONObject("data");
					orderId = json.getString("agreementorderId");
					goods_name_txtText.setText(json.getString("goodsName"));
					price=json.getString("price");
					priceDouble = json.getDouble("price");
					price_txtText.setText("￥"+json.getString("price"));
					invest_time_txt.setText(json.getString("period")+"个月");
					if (!json.getString("revenue").equals("")) {
						// revenue is a fraction turned into a whole percent. For example, "0.125"
						// becomes 12.5, and Math.round gives 13. An empty string shows 0 instead.
						double revenues=Double.parseDouble(json.getString("revenue").substring(0, json.getString("revenue").length()))* 100;
						year_come_txtText.setText((int)Math.round(revenues)+"");
					} else {
						year_come_txtText.setText("0");
					}
					time_txtText.setText(json.getString("endDt")+"到期");
					firstInvest = XmlUtils.GetJosnString(json, "isfirst");
					// Completed agreements (states B and C) show a finished label in place of the
					// queue position.
					if (json.getString("state").equals("C") || json.getString("state").equals("B")) {
						rank_txtText.setText("协议已完成");
					} else {
						rank_txtText.setText("第"+json.getString("rank")+"位");
					}
					// Only values from 1 to 59 are shown as a red day count with the date row
					// visible. For example, 0, 60 or a missing value shows the hot-selling text in
					// grey and hides the date row.
					int days = XmlUtils.GetJosnInt(json, "expectSellDate");
					if (days > 0 && days < 60) {
						days_txtText.setText(days + "");
						days_txtText.setTextColor(getResources().getColor(R.color.color_D0021B));
						expect_sell_date_layout.setVisibility(View.VISIBLE);
					} else {
						days_txtText.setText("热销中");
						days_txtText.setTextColor(getResources().getColor(R.color.color_4A4A4A));
						expect_sell_date_layout.setVisibility(View.GONE);
					}
					// A missing or empty profitExplain shows the incomeConfig rows built below.
					// Any other text is shown in its place and the rows are hidden.
					if (!json.has("profitExplain")) {
						tv_info_profit.setVisibility(View.GONE);
						info_layout.setVisibility(View.VISIBLE);
					} else if (XmlUtils.GetJosnString(json, "profitExplain").equals("")) {
						tv_info_profit.setVisibility(View.GONE);
						info_layout.setVisibility(View.VISIBLE);
					} else {
						tv_info_profit.setVisibility(View.VISIBLE);
						info_layout.setVisibility(View.GONE);
					}
					tv_info_profit.setText(XmlUtils.GetJosnString(json, "profitExplain"));
					invest_cd_txtText.setText(json.getString("inst_cd"));
					stateText.setText(json.getString("stateName"));
					buy_timeText.setText(json.getString("time"));
					priceText.setText("￥"+json.getString("price"));
					//收益，协议出售的配置
					String incomeConfig = json.getString("incomeConfig");
					
					JSONArray array=new JSONArray(incomeConfig);
					
					// maxprice is the last incomeConfig money plus the price, cut to an int. For
					// example, price 1000 and last money 30.5 give 1030. An empty array makes
					// getJSONObject(-1) throw and lands in the catch.
					int maxprice=(int) (Double.parseDouble(array.getJSONObject(array.length()-1).getString("money"))+Double.parseDouble(json.getString("price")));
					
					// Cleared first because every reload rebuilds the rows, and without this they
					// would pile up.
					info_layout.removeAllViews();
					for (int i = 0; i < array.length(); i++) {
						View view = myself.getLayoutInflater().inflate(R.layout.invest_income_config_layout, null);

						TextView config_txt = (TextView) view.findViewById(R.id.config_txt);
						LinearLayout config_lin = (LinearLayout) view.findViewById(R.id.config_lin);
						JSONObject js = array.getJSONObject(i);
						int month = js.getInt("month");

						String config = "";
						DecimalFormat myformat = new DecimalFormat("0.00");		
						// Months 1, 2 and 3 map to the 1–30, 31–60 and 61–90 day ranges with the
						// money to two decimals. Any other month leaves the row text empty.
						if (month == 1) {
							config = "1到30天售出" + "   ￥"+myformat.format(new BigDecimal(Util.GetJosnDouble(js, "money")));
						} else if (month == 2) {
							config = "31到60天售出" + "   ￥"+myformat.format(new BigDecimal(Util.GetJosnDouble(js, "money")));
						} else if (month == 3) {
							config = "61到90天售出" + "   ￥"+myformat.format(new BigDecimal(Util.GetJosnDouble(js, "money")));
						}
						config_txt.setText(config);
						// config_lin is hidden on the last row only.
						if (i + 1 == array.length()) {
							config_lin.setVisibility(View.GONE);
						} else {
							config_lin.setVisibility(View.VISIBLE);
						}

						info_layout.addView(view);
					}
					
				// The max and min values are stored on the Global singleton, where other screens
				// can read them.
				Global.getInstance().setMaxprice(maxprice+"");
				// The minimum is 99% of the price, cut to an int. For example, 1000 gives 990, and
				// 999 gives 989.01, which becomes 989.
				int minprice = (int) (Double.parseDouble(json.getString("price"))-Double.parseDouble(json.getString("price"))*0.01);
				Global.getInstance().setMinprice(minprice+"");
				if(!json.getString("income").equals("")){
					earn_txtText.setText("￥"+json.getString("income"));
				}else{
					earn_txtText.setText("暂无");
				}
					// The state checks are separate ifs, and state holds one value, so at most one
					// block runs per reload. Views a block does not touch keep whatever visibility
					// an earlier reload gave them.
					if (json.getString("state").equals("A")) {
						ll_agreement_finish.setVisibility(View.GONE);
						
						// The auto-invest row appears only when auto is exactly "1" or "0" and
						// isfirst is not "1". It then shows the server value, so the toggle always
						// starts from the stored state.
						if (json.has("auto") && XmlUtils.GetJosnString(json, "auto").equals("1") && !firstInvest.equals("1")) {
							ll_auto_invest.setVisibility(View.VISIBLE);
							tv_auto_invest.setText("已开启");
							tb_auto_invest.setChecked(true);
						} else if (json.has("auto") && XmlUtils.GetJosnString(json, "auto").equals("0") && !firstInvest.equals("1")) {
							ll_auto_invest.setVisibility(View.VISIBLE);
							tv_auto_invest.setText("未开启");
							tb_auto_invest.setChecked(false);
						} else {
							ll_auto_invest.setVisibility(View.GONE);
						}					
						
						
						
						saleText.setText("挂牌出售");
						giveupText.setText("放弃协议");
						buttom.setVisibility(View.VISIBLE);
						// outBtn is hidden here, but it still gets the sale-price listener that
						// starts request 0.
						outBtn.setVisibility(View.GONE);
						expect_sell_layout.setVisibility(View.VISIBLE);
						onBtn.setVisibility(View.VISIBLE);
						// Listeners are set again on every reload, each new one replacing the old,
						// so the buttons always act for the latest state.
						outBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent =new Intent(myself, SalePriceActivity.class);
								startActivityForResult(intent,0);
							}
						});
						// The give-up warning puts the penalty rate from LoadLiquidatedTask into
						// its text. Confirming asks for the password under request 3, which ends
						// in LoadOnTask.
						onBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(myself,R.layout.dialog_small_cancel);
								builder.setMessage("注意，放弃协议收取投资额"+liquidated+"%的违约金，本金退还，收益为0哦~");
								builder.setTitle("提示");
								builder.setPositiveButton("确定",
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
										    	dialog.dismiss();
									        	Intent intent;
									        	
												intent = new Intent(myself, OnPayPassActivity.class);
												startActivityForResult(intent, 3);
											}
								});
								builder.setNegativeButton("取消",
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
										    	dialog.dismiss();
									        }
								});
								builder.create().show();
							}
						});
					}
					// State B closes the bottom bar and shows the finish time, or endDt when
					// finishTime is absent.
					if (json.getString("state").equals("B")) {
						ll_agreement_finish.setVisibility(View.VISIBLE);
						ll_auto_invest.setVisibility(View.GONE);
						if (json.has("finishTime")) {
							tv_agreement_finish.setText(XmlUtils.GetJosnString(json, "finishTime"));
						} else {
							tv_agreement_finish.setText(XmlUtils.GetJosnString(json, "endDt"));
						}
						expect_sell_layout.setVisibility(View.VISIBLE);
						
						days_txtText.setText("--");
						saleText.setText("挂牌出售");
						giveupText.setText("放弃协议");
						buttom.setVisibility(View.GONE);
						outBtn.setVisibility(View.GONE);
						onBtn.setVisibility(View.GONE);
					}
					// State C offers re-investing. The goods and brand values are read now and
					// captured by the listeners, so they reflect this load and not later ones.
					if (json.getString("state").equals("C")) {
						ll_agreement_finish.setVisibility(View.VISIBLE);
						ll_auto_invest.setVisibility(View.GONE);
						if (json.has("finishTime")) {
							tv_agreement_finish.setText(XmlUtils.GetJosnString(json, "finishTime"));
						} else {
							tv_agreement_finish.setText(XmlUtils.GetJosnString(json, "endDt"));
						}
						final String goodId = json.getString("goodsId");
						final String brandId = json.getString("brand_id");
						final String goodName = json.getString("goodsName");
						final String goodsState = json.getString("goodsState");
						final String brandState = json.getString("brandState");
						saleText.setText("挂牌出售");
						giveupText.setText("放弃协议");
						expect_sell_layout.setVisibility(View.GONE);
						buttom.setVisibility(View.VISIBLE);	
						outBtn.setVisibility(View.GONE);
						onBtn.setVisibility(View.GONE);
						againBtn.setVisibility(View.VISIBLE);
						againBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								//跳转到商品详情界面
								//需要商品id
								if (!goodsState.equals("1")) {
									Toast.makeText(myself, "该商品已经下架，无法再次投资！", Toast.LENGTH_SHORT).show();
								} else {
									UIHelper.showHomeAgreementActivity(myself, goodId);
								}
							}
						});
						moreBtn.setVisibility(View.VISIBLE);
						moreBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Re-investing through the brand needs brandState "A", while the
								// goods button needs goodsState "1". Each shows a toast instead of
								// navigating when the check fails.
								if (!brandState.equals("A")) {
									Toast.makeText(myself, "该品牌已经下架，无法再次投资", Toast.LENGTH_SHORT).show();
								} else {
									UIHelper.showChoooseBrandActivity(myself, brandId, goodName);
								}
							}
						});
					}
					// State S (listed for sale) shows the cancel-listing label. The hidden outBtn
					// is given the cancel flow, request 2, and onBtn leads to give-up through
					// request 3.
					if (json.getString("state").equals("S")) {
						saleText.setText("取消挂牌");
						giveupText.setText("放弃协议");
						expect_sell_layout.setVisibility(View.GONE);
						buttom.setVisibility(View.VISIBLE);	
						outBtn.setVisibility(View.GONE);
						onBtn.setVisibility(View.VISIBLE);
						againBtn.setVisibility(View.GONE);
						moreBtn.setVisibility(View.GONE);
						outBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
					        	    Intent intent;
									intent = new Intent(myself, OnPayPassActivity.class);
								startActivityForResult(intent, 2);
							}
						});
						onBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(myself,R.layout.dialog_small_cancel);
								builder.setMessage("放弃协议后本金将退还到您的现金账户中，此次投资不产生任何收益。平台将会收取此次投资额"+liquidated+"%的违约金");
								builder.setTitle("提示");
								builder.setPositiveButton("确定",
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
										    	dialog.dismiss();
									        	Intent intent;
									        	
												intent = new Intent(myself, OnPayPassActivity.class);
												startActivityForResult(intent, 3);
											}
								});
								builder.setNegativeButton("取消",
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
										    	dialog.dismiss();
									        }
								});
								builder.create().show();
							}
						});
					}
					// State W (not yet paid): outBtn creates an order from orderId and goes to the
					// pay screen through getRichAgreementGoodsInfoHandler, and onBtn gives up
					// after a plain confirmation.
					if (json.getString("state").equals("W")) {
						ll_agreement_finish.setVisibility(View.GONE);
						ll_auto_invest.setVisibility(View.GONE);
						saleText.setText("支付");
						giveupText.setText("放弃协议");
						expect_sell_layout.setVisibility(View.GONE);
						buttom.setVisibility(View.VISIBLE);	
						outBtn.setVisibility(View.VISIBLE);
						onBtn.setVisibility(View.VISIBLE);
						outBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								loadingDialog.show();
								ShouYiApi.getRichAgreementGoodsInfo(myself,
										getRichAgreementGoodsInfoJson(orderId), getRichAgreementGoodsInfoHandler);
					        	    
							}
						});
						onBtn.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(myself,R.layout.dialog_small_cancel);
								builder.setMessage("您确定要放弃协议");
								builder.setTitle("提示");
								builder.setPositiveButton("确定",
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
										    	dialog.dismiss();
									        	Intent intent;
									        	
												intent = new Intent(myself, OnPayPassActivity.class);
												startActivityForResult(intent, 3);
											}
								});
								builder.setNegativeButton("取消",
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
										    	dialog.dismiss();
									        }
								});
								builder.create().show();
							}
						});
					}
					
					// Sets up the share content that the top-right button opens. This runs only
					// when every read above succeeded.
					String target = "http://app.investshop.example/Web_earnshare.do?id=" + id + "&from=singlemessage&isappinstalled=1";
					ShareFriends.shareFriend(mController, myself, "http://wap.investshop.example/Wap_index.do",
							"我发现了超能赚的应用【乐投】，偷偷告诉你！",
							"这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~",
							"http://img.investshop.example/share_logo.png", "这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~");
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Lists the agreement for sale at the asking price chosen in request 0, signed with the hashed
	 * password. A "600" reply updates the label, refreshes the list screen if it exists, and
	 * reloads the details.
	 */
	class LoadOutTask extends AsyncTask<Integer, Integer, String> {
		String msg = "",code="";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// "S" is the sale type sent to the create endpoint. The agreement is passed as
			// investAgreeInstId, not as id.
			jl_params.put("type", "S");
			jl_params.put("price",price);
			jl_params.put("payPwd", pass);
			jl_params.put("investAgreeInstId", id);
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2("https://app.investshop.example/MyInvest_createAgreement.do", jl_params);
			String data = (String) resultAds.get("data");
			try {
				resultMap = new JSONObject(data);
					code=resultMap.get("code").toString();
					// Writes the activity-level resultMap, because this task declares no field of
					// that name.
					if(code.equals("600"))
						return "600";
					msg = resultMap.get("msg").toString();
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return "0";
		}

		/**
		 * Failure follows the same rule as the other tasks: a toast appears only when
		 * Util.ParsHttpCode returns false.
		 */
		protected void onPostExecute(String result) {
			if(result.equals("0")){
				if(!Util.ParsHttpCode(myself,code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(myself, "挂牌出售成功", Toast.LENGTH_SHORT).show();
				Global.getInstance().sendbestFirstMainResume();
				saleText.setText("取消挂牌");
				Global.getInstance().setRefresh(true);
				if (Global.getInstance().getMyEntrustInvestListActivity()!=null) {
					Global.getInstance().getMyEntrustInvestListActivity().refresh();
				}
				// 重新取违约金再刷新详情，放弃协议的提示才有金额
				LoadLiquidatedTask liquidatedTask = new LoadLiquidatedTask();
				liquidatedTask.execute(0);
		super.onPostExecute(result);
	}
}
	}
	/**
	 * Cancels a sale listing under request 2. On "600" it resets the label, refreshes the list
	 * screen if it exists, and reloads the details.
	 */
	class LoadCancelTask extends AsyncTask<Integer, Integer, String> {
		String msg = "",code="";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// The cancel endpoint takes type "1" and the agreement as id.
			jl_params.put("type", "1");
			jl_params.put("id", id);
			jl_params.put("payPwd", pass);
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2("https://app.investshop.example/MyInvest_cancelAgreement.do", jl_params);
			String data = (String) resultAds.get("data");
			try {
				resultMap = new JSONObject(data);
					code=resultMap.get("code").toString();
					if(code.equals("600"))
						return "600";
					msg = resultMap.get("msg").toString();
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return "0";
		}

		protected void onPostExecute(String result) {
			if(result.equals("0")){
				if(!Util.ParsHttpCode(myself,code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(myself, "取消成功！", Toast.LENGTH_SHORT).show();
				Global.getInstance().sendbestFirstMainResume();
				Global.getInstance().setRefresh(true);
				saleText.setText("挂牌出售");
				if (Global.getInstance().getMyEntrustInvestListActivity()!=null) {
					Global.getInstance().getMyEntrustInvestListActivity().refresh();
				}
				// 重新取违约金再刷新详情，放弃协议的提示才有金额
				LoadLiquidatedTask liquidatedTask = new LoadLiquidatedTask();
				liquidatedTask.execute(0);
		super.onPostExecute(result);
	}
}
	}
	/**
	 * Gives up the agreement under request 3, sending agreeId and payPwd. On "600" it closes the
	 * screen and does not reload.
	 */
	class LoadOnTask extends AsyncTask<Integer, Integer, String> {
		String msg = "",code="";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("agreeId", id);
			jl_params.put("payPwd", pass);
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2("https://app.investshop.example/MyInvest_giveUpAgree.do", jl_params);
			String data = (String) resultAds.get("data");
			try {
				resultMap = new JSONObject(data);
					code=resultMap.get("code").toString();
					if(code.equals("600"))
						return "600";
					msg = resultMap.get("msg").toString();
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return "0";
		}

		protected void onPostExecute(String result) {
			if(result.equals("0")){
				if(!Util.ParsHttpCode(myself,code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(myself, "放弃协议成功", Toast.LENGTH_SHORT).show();
				Global.getInstance().sendbestFirstMainResume();
				Global.getInstance().setRefresh(true);
				// Sets the Global refresh flag before finishing, so the screen shown next can
				// reload.
				myself.finish();
		super.onPostExecute(result);
	}
}
	}
	/**
	 * Pays for an unpaid agreement, started from request 0 when type is "nopay". A "601" result
	 * means the server returned code "606", and this leads to the top-up dialog.
	 */
	class LoadPayTask extends AsyncTask<Integer, Integer, String>{
		String msg="",code="";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			 // agreeIds is sent as a bracketed list that holds only this agreement id.
			 jl_params.put("agreeIds","["+id+"]");
			 jl_params.put("payPwd", pass);
			 jl_params.put("ispost", "true");
        	Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2("https://app.investshop.example/InvestV2_InvestShopPayFor.do", jl_params);
        	String data=(String)resultAds.get("data");
			try {
				resultMap = new JSONObject(data);
				code=resultMap.get("code").toString();
				// Code "600" is checked before "606". Any other code falls through to read msg and
				// return "0".
				if(code.equals("600"))
					return "600";
				else if(resultMap.get("code").equals("606"))
					return "601";
				msg=resultMap.get("msg").toString();
				return "0";
			} catch (JSONException e) {
				msg="解析异常";
			}
		
			return "0";
		} 
		protected void onPostExecute(String result) {
			if(result.equals("0")){
				if(!Util.ParsHttpCode(myself,code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				// Shows the user's cashcount from the Global user object. The top-up button opens
				// PayActivity with that user's confirmState2 and an empty amount, and a failed
				// read there is only printed.
				if(result.equals("601")){
					final DialogOneTextButton.Builder builderMoney = new DialogOneTextButton.Builder(myself, R.layout.dialog_money_short);
					builderMoney.setCloseButton(true);
					builderMoney.setMessage("账户可用金额："+XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "cashcount")+"元");
					builderMoney.setPositiveButton("去充值", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 到充值界面
							try {
								Intent intent;
								intent = new Intent(myself, PayActivity.class);
								Bundle b = new Bundle();
								b.putString("state",Global.getInstance().getUserObject().getString("confirmState2"));
								b.putString("str_pay_money", "");
								intent.putExtras(b);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
						}
					});
					builderMoney.setCloseButton(new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							builderMoney.create().cancel();
						}
					});
					builderMoney.create().show();

				}
				else{
					try {
						if (resultMap.has("data3")) {
							// A payforfirst value of 1 in data3 picks the one-button dialog that
							// leads to ExtensionMarketActivity with type 1. It uses the server's
							// countext when that is not empty and built-in text otherwise.
							if (XmlUtils.GetJosnInt(resultMap.getJSONObject("data3"), "payforfirst") == 1) {
								DialogOneTextButton.Builder builder = new DialogOneTextButton.Builder(
										myself, R.layout.dialog_money_short);
								builder.setCloseButton(false);
								builder.setShield(true);
								builder.setTitle("支付成功");
								if (!XmlUtils.GetJosnString(resultMap.getJSONObject("data3"), "countext").equals("")) {
									builder.setMessage(XmlUtils.GetJosnString(resultMap.getJSONObject("data3"), "countext"));
								} else {
									builder.setMessage("商品已安排商城上架，悄悄告诉你赚钱不只一种，快去分享特价大卖团，售出赚分成。");
								}
								builder.setPositiveButton("好的", new android.content.DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// 跳转到购物市场界面
										Intent intent = new Intent(myself, ExtensionMarketActivity.class); 
										Bundle bundel=new Bundle();
										bundel.putInt("type", 1);
										intent.putExtras(bundel);
										startActivity(intent);
										myself.finish();
									}
								});
								builder.setCloseButton(new android.content.DialogInterface.OnClickListener() {
							          @Override
							          public void onClick(DialogInterface dialog, int which) {
							        	  dialog.dismiss();
							        	  myself.finish();
							          }
							        });
								builder.create().show();
							} else {
								// Any other payforfirst value, like a missing data3 below, shows
								// the pay-success dialog. Its close button also sets
								// MainActivity.SHOW_STATE to the home tab.
								DialogTwoButton.Builder builder = new DialogTwoButton.Builder(
										myself, R.layout.dialog_pay_success);
								builder.setCloseButton(true);
								builder.setPositiveButton("好的", new android.content.DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										AppContext.getInstance().setMainReturn(true);
										myself.finish();
										
									}
								});
								builder.setNegativeButton("您已获得现金券点击领取", new android.content.DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
										Intent intent;
										intent = new Intent(myself,CashIndexActivity.class);
										startActivity(intent);
										
									}
								});
								builder.setCloseButton(new android.content.DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
										AppContext.getInstance().setMainReturn(true);
										myself.finish();
										
									}
								});
								builder.create().show();
							}
							
						} else {
							DialogTwoButton.Builder builder = new DialogTwoButton.Builder(
									myself, R.layout.dialog_pay_success);
							builder.setCloseButton(true);
							builder.setPositiveButton("好的", new android.content.DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									AppContext.getInstance().setMainReturn(true);
									myself.finish();
									
								}
							});
							builder.setNegativeButton("您已获得现金券点击领取", new android.content.DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
									Intent intent;
									intent = new Intent(myself,CashIndexActivity.class);
									startActivity(intent);
									
								}
							});
							builder.setCloseButton(new android.content.DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
									AppContext.getInstance().setMainReturn(true);
									myself.finish();
									
								}
							});
							builder.create().show();
						}
					} catch (JSONException e) {
						TLog.e("dev", "e:" + e.toString());
					}
					
					// Runs after whichever dialog was shown, even if reading data3 threw. The
					// success toast and the refresh requests therefore always follow a "600"
					// payment.
					Toast.makeText(myself, "支付成功", Toast.LENGTH_SHORT).show();
					Global.getInstance().sendbestFirstMainResume();
					Global.getInstance().setRefresh(true);
					if (Global.getInstance().getMyInvestActivity()!=null) {
						Global.getInstance().getMyInvestActivity().RefeshInvest();
					}
					super.onPostExecute(result);
				}
			}
		}
	}
	
	/**
	 * Builds the order-creation request body: a data object holding agreementOrderId, a limitTime
	 * object with empty orderId, currentTime and createTime, and an empty richAgreements array.
	 */
	public JSONObject getRichAgreementGoodsInfoJson(String agreementOrderId) {
		JSONObject paramJson = new JSONObject();
		JSONObject paramDataJson = null;

		try {
			paramDataJson = new JSONObject();
			
			paramDataJson.put("agreementOrderId", agreementOrderId);
			
			JSONObject indexDataJson = new JSONObject();
			
			indexDataJson.put("orderId", "");
			indexDataJson.put("currentTime", "");
			indexDataJson.put("createTime", "");
			
			paramDataJson.put("limitTime", indexDataJson);
			
			JSONArray richAgreementsArray = new JSONArray();
			
			paramDataJson.put("richAgreements", richAgreementsArray);
			
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}

		// Returned even if building failed partway, in which case the data key may be missing.
		return paramJson;
	}
	
}
