/*
 * Shows the details of one record fetched from the server by the id passed in the launching
 * intent. onCreate binds the views and then starts LoadAccuntTask, which posts the id in the
 * background, parses the reply into the shared resultMap and returns "600" or "0". Its
 * onPostExecute then either fills the text views from the reply's data object or reports the
 * failure. The lifecycle callbacks call Global's sendMenuViewResume and pair the analytics agent's
 * onResume and onPause.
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordDetialActivity extends Activity {
	private LinearLayout iv_left;
	private RecordDetialActivity myself = this;
	private String id;
	private TextView nameText;
	private TextView priceText;
	private TextView titlenameText;
	private TextView timeText;
	private TextView chargenumText;
	private TextView bankchargenumText;
	private TextView chargecardText;
	private TextView descText;
	private TextView statenameText;
	/**
	 * Parsed server reply, written by the task's background step and read by its onPostExecute;
	 * AsyncTask runs the latter only after the former returns, so the UI step sees the finished
	 * object.
	 */
	JSONObject resultMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.record_detial);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras with an "id" string; without extras getExtras
		// returns null and this line throws.
		id = bundle.getString("id");
	    
		nameText = (TextView) findViewById(R.id.name);
		priceText = (TextView) findViewById(R.id.price);
		titlenameText = (TextView) findViewById(R.id.titlename);
		timeText = (TextView) findViewById(R.id.time);
		chargenumText = (TextView) findViewById(R.id.chargenum);
		bankchargenumText = (TextView) findViewById(R.id.bankchargenum);
		chargecardText = (TextView) findViewById(R.id.chargecard);
		descText = (TextView) findViewById(R.id.desc);
		statenameText = (TextView) findViewById(R.id.statename);
		// Started last, after every view is bound, because onPostExecute writes into these fields.
		RecordDetialActivity.LoadAccuntTask loadAccuntTask = new RecordDetialActivity.LoadAccuntTask();
        loadAccuntTask.execute(0);		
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
			// Any exception from this call is swallowed so the pause bookkeeping and the analytics
			// call below still run.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	class LoadAccuntTask extends AsyncTask<Integer, Integer, String> {
		List<JSONObject> list;
		String msg = "";
		String code = "";
		/**
		 * Returns "600" only when the reply's code equals the string "600". Any other code, or a
		 * reply that cannot be parsed or lacks code or msg, yields "0" with msg set. If parsing
		 * fails before code is read, code stays empty.
		 */
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", id);
			Map map = (Map) HttpUtils.syncRequest2("http://app.invest.example/MyInvest_chargeDetail.do", jl_params);
			String result = (String) map.get("data");
			try {
				resultMap = new JSONObject(result);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
		}
		/**
		 * On "0", Util.ParsHttpCode gets the first say on the code, and the toast shows msg only
		 * when it returns false. Otherwise each view takes one field of the data object; a missing
		 * field aborts the rest of the filling and shows a fixed toast.
		 */
		@Override
		protected void onPostExecute(String result) {
			 if (result.equals("0")) {
	                if (!Util.ParsHttpCode(myself, code)) {
	                    Toast.makeText(myself,msg , Toast.LENGTH_SHORT).show();
	                }
	            } else {
	            	 
	            	 JSONObject data;
	        			try {
	        				data = resultMap.getJSONObject("data");
	        				nameText.setText(data.getString("NAME"));
	        				priceText.setText("￥"+data.getString("fund"));
	        				titlenameText.setText(data.getString("NAME"));
	        				timeText.setText(data.getString("time"));
	        				chargenumText.setText(data.getString("chargeNum"));
	        				bankchargenumText.setText(data.getString("bankChargeNum"));
	        				// The card number appears only when chargType contains "CO": "CO" or
	        				// "XCOY" shows chargeCard, while "BANK" blanks the view.
	        				if(data.getString("chargType").contains("CO")){
	        					chargecardText.setText(data.getString("chargeCard"));
	        				}else{
	            				chargecardText.setText("");
	        				}
	        				descText.setText(data.getString("desc"));
	        				statenameText.setText(data.getString("stateName"));
	        				
	        			} catch (JSONException e) {
	        				Toast.makeText(myself,"获取服务信息异常，请联系客服人员",Toast.LENGTH_SHORT).show();
	        			}
	                super.onPostExecute(result);
	            }
        }
	}
}
