/*
 * Shows the user's investment card: onCreate reads the name, card number, amount and available
 * balance from the user JSON held by Global, formats them, and wires the buttons to other screens.
 * It then starts LoadInvesterTask, which fetches income data off the UI thread and fills the
 * total-earned and revenue fields in onPostExecute. The task and the activity share resultMap,
 * written in the background and read after completion. onCreate, onStart and onResume call
 * Global.sendMenuViewResume(), while onPause passes 1; onResume and onPause also report to
 * MobclickAgent analytics.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentCardActivity extends Activity {
	private InvestmentCardActivity myself = this;
	private LinearLayout iv_left;// 左上角返回
	private RelativeLayout investmentBtn;// 投资卡记录
	private RelativeLayout invertexchangeBtn;// 投资卡兑现
	private RelativeLayout sumBtn;// 共获得
	private LinearLayout img;
	private TextView nameText, investcardText, sumText, revenueText, investmentText, investmentbalanceText;

	/**
	 * Set by doInBackground and read by onPostExecute only when the task returns "600", which
	 * happens only after this object was parsed.
	 */
	JSONObject resultMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investment_card);
		SysApplication.getInstance().addActivity(this);
		
		Global.getInstance().sendMenuViewResume();
		
		img = (LinearLayout) findViewById(R.id.img);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		screenWidth = screenWidth - 40;
		LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) img
				.getLayoutParams();
		// Keeps the image at a 606:312 aspect ratio of the screen width minus 40 px; for example,
		// a width of 1080 gives 1040 / 606 * 312 ≈ 535.4, so the height becomes 535.
		double height = (screenWidth / 606.0) * 312.0;
		layParams.height = (int) height;
		// --------------------------------------------------------
		// ----------------初始化界面开始--------------------------

		nameText = (TextView) findViewById(R.id.name);
		investcardText = (TextView) findViewById(R.id.investcard);
		investmentText = (TextView) findViewById(R.id.investment);
		investmentbalanceText = (TextView) findViewById(R.id.investmentbalance);
		sumText = (TextView) findViewById(R.id.sum);
		revenueText = (TextView) findViewById(R.id.revenue);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myself.finish();
			}
		});

		// A missing key throws JSONException and skips the remaining fields, while fields already
		// set stay shown.
		try {

			nameText.setText(Global.getInstance().getUserObject().getString( "name"));
			String str = Global.getInstance().getUserObject().getJSONObject("investCard").getString("number");
			// Splits the number into groups of four, so "1234567890123456" shows as "1234 5678
			// 9012 3456". An empty number leaves the layout's text, and one shorter than 12
			// characters throws StringIndexOutOfBoundsException, which this catch does not handle.
			if(!str.equals(""))
				investcardText.setText(str.substring(0, 4) + " " + str.substring(4, 8) + " "
						+ str.substring(8, 12) + " " + str.substring(12));
			investmentText.setText(
							"￥"+Util.formatToMoney(Global.getInstance().getUserObject().getJSONObject("investCard")
							.getString("amount")));
			investmentbalanceText.setText(
							"￥"+Util.formatToMoney(Global.getInstance().getUserObject().getJSONObject("investCard")
							.getString("available")));
		} catch (JSONException e) {
			Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		// -------------------------------------------------------
		// --------------投资卡记录按钮开始------------------------
		investmentBtn = (RelativeLayout) findViewById(R.id.investmentbtn);
		investmentBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(myself,
						InvestCardRecordActivity.class);
				startActivity(intent);
			}
		});
		// ---------------------------------------------------------------
		// --------------投资卡兑现按钮开始---------------------------
		invertexchangeBtn = (RelativeLayout) findViewById(R.id.invertexchangebtn);
		invertexchangeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		sumBtn = (RelativeLayout) findViewById(R.id.sumBtn);
		sumBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(myself, MoneyRecordActivity.class);
				Bundle bundel = new Bundle();
				// MoneyRecordActivity receives type "all" in its extras.
				bundel.putString("type", "all");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});

		// Starts once per onCreate; the Integer argument is not read by doInBackground.
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask
				.execute(new Integer[] { 0 });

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
		// Exceptions from this call are swallowed so that the analytics pause below still runs.
		try{Global.getInstance().sendMenuViewResume(1);}catch(Exception ex){};
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// ---------------------------------------------------------------
	class LoadInvesterTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * msg and code are filled in the background and read by onPostExecute to report a failure.
		 */
		String msg = "";
		String code = "";
		@Override
		protected String doInBackground(Integer... params) {
			// "0" means failure and "600" success; onPostExecute branches on this value.
			String flag = "0";

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			String url = "http://app.invest.example/MyInvest_myInvestIncome.do";
			// Sends an empty parameter map and takes the response body from the "data" entry of
			// the returned map.
			Map mapResult = (Map) HttpUtils.syncRequest2(url, jl_params);
			String data = (String) mapResult.get("data");
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				// Matches only when code is the JSON string "600"; an unquoted 600 comes back as
				// an Integer and is not equal to the String.
				if (resultMap.get("code").equals("600")) {
					flag = "600";
				} else {
					// If "msg" is missing, the JSONException below replaces it with the
					// parse-error text.
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// Util.ParsHttpCode gets the first chance to handle the code, and the toast shows
				// only when it returns false.
				if (!Util.ParsHttpCode(myself, code))
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
			} else {
				try {
					// resultMap is non-null here because flag becomes "600" only after it was
					// parsed.
					JSONObject json = resultMap.getJSONObject("data");
					sumText.setText(
									"￥"+ Util.formatToMoney(json.getString("sum")));
					if (!json.getString("revenue").equals("")) {
						// Drops the last two characters, scales by 100 and rounds. For example,
						// "0.25xx" gives 25. A value like 0.29 gives 28.999999999999996, which
						// shows as 29. A string shorter than two characters throws outside the
						// JSONException catch.
						double revenues = Double.parseDouble(json.getString("revenue").substring(0, json.getString("revenue").length()-2)) *100;
						revenueText.setText(String.valueOf((int) Math.round(revenues)));
					}else
						revenueText.setText("0");

				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
}
