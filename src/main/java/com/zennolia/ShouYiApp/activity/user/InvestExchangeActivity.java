/*
 * Shows the account's card amount, card cash, active value and total value, which LoadShowTask
 * loads when the screen is created. It also links to the card change history and to two transfer
 * screens. Those transfer screens are started for a result, with request code 0 for
 * OnInvesterActivity and 1 for OutInvesterActivity. When either returns an Intent, the card cash
 * and active value are set from its extras at once, and LoadShowTask then reloads all four
 * figures.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

public class InvestExchangeActivity  extends Activity{

	private InvestExchangeActivity myself = this;
	
	private TextView cardtotalamountText;
	private TextView cardcashText;
	private TextView acctactivevalueText;
	private TextView sytoatalvalueText;

	private TextView takecardText;
	private LinearLayout iv_left;

	/**
	 * Response parsed by LoadShowTask in the background and read by its onPostExecute on the UI
	 * thread.
	 */
	JSONObject resultMap;
	private LinearLayout outBtn;
	private LinearLayout onBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_exchange);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
				
		takecardText = (TextView) findViewById(R.id.takecard);
		takecardText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, InvestCardRecordActivity.class);
				startActivity(intent);				
			}
		});
		
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		
		outBtn = (LinearLayout)findViewById(R.id.out);
		outBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, OutInvesterActivity.class);
				// Request code 1 selects case 1 in onActivityResult.
				startActivityForResult(intent,1);
			}
			
		});
		
		onBtn = (LinearLayout)findViewById(R.id.on);
		onBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, OnInvesterActivity.class);
				startActivityForResult(intent,0);			
			}			
		});
		cardtotalamountText = (TextView) findViewById(R.id.cardtotalamount);
		cardcashText = (TextView) findViewById(R.id.cardcash);
		acctactivevalueText = (TextView) findViewById(R.id.acctactivevalue);
		sytoatalvalueText = (TextView) findViewById(R.id.sytoatalvalue);
	
		LoadShowTask mt = new LoadShowTask();
		mt.execute(0);
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Both cases behave the same. If the screen finished without returning an Intent, the
		// figures stay unchanged and no reload is started.
		switch (requestCode) {
		case 0:
			if (data != null) {
				Bundle MarsBuddle = data.getExtras();
				String CardCash = MarsBuddle.getString("CardCash");
				// These raw extras are shown as given until the reload succeeds and replaces them
				// with formatted "￥ " values.
				String AcctActiveValue = MarsBuddle.getString("AcctActiveValue");					

				cardcashText.setText(CardCash);
				acctactivevalueText.setText(AcctActiveValue);
				LoadShowTask mt = new LoadShowTask();
				mt.execute(0);
			}
			break;
		case 1:
			if (data != null) {
				Bundle MarsBuddle = data.getExtras();
				String CardCash = MarsBuddle.getString("CardCash");
				String AcctActiveValue = MarsBuddle.getString("AcctActiveValue");		

				cardcashText.setText(CardCash);
				acctactivevalueText.setText(AcctActiveValue);
				LoadShowTask mt = new LoadShowTask();
				mt.execute(0);
			}
			break;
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
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception ex) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	class LoadShowTask extends AsyncTask<Integer,Integer,String> {

		String msg="";
		String code = "";
		@Override
		protected String doInBackground(Integer... arg0) {
			// No request parameters are supplied here.
			LinkedHashMap<String, String> jl_params= new LinkedHashMap<String, String>();
			Map<?, ?> map = (Map<?, ?>) HttpUtils.syncRequest2(
					"http://app.investment.example/User_getAcctInfo.do",
							jl_params);
			String newData = (String) map.get("data");  
			try {
				resultMap = new JSONObject(newData); 
				code = resultMap.get("code").toString();
				// Only "600" is treated as success; any other code, or a parse failure, returns
				// "0" with msg set.
				if (resultMap.get("code").equals("600")){
					return "600";
				}
				msg = resultMap.get("msg").toString();
				return "0";
			} catch (JSONException e) {
				msg="解析异常";
				return "0";
			}			
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure the four fields keep their previous text.
			if (result.equals("0")){
				if(!Util.ParsHttpCode(myself, code)){
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{		
				try {
				   JSONObject json = resultMap.getJSONObject("data");
				   // Each amount string is passed to Util.formatToMoney and prefixed with "￥ ". If
				   // a key is missing, the JSONException skips the remaining fields, so fields set
				   // before it keep their new values and a toast is shown.
				   cardtotalamountText.setText("￥ "+Util.formatToMoney(json.getString("cardAmount")));
				   cardcashText.setText("￥ "+Util.formatToMoney(json.getString("cardCash")));
				   acctactivevalueText.setText("￥ "+Util.formatToMoney(json.getString("acctActiveValue")));
				   sytoatalvalueText.setText("￥ "+Util.formatToMoney(json.getString("syTotalValue")));				
				}
                catch (JSONException e) {

				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			    }	
			// Runs on every "600" result, even when parsing the data object failed.
			Global.getInstance().sendbestFirstMainResume();
			super.onPostExecute(result);
			}
		}
	}
	
}
