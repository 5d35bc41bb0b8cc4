/*
 * Lets the user enter an amount to move out of the invest card and submits it in the background.
 * The title shows the card's available balance, read from the shared user JSON in Global.
 * Confirming with a non-empty amount disables the button and starts LoadOutTask. The task posts
 * the amount and card number and parses the JSON reply on a worker thread. onPostExecute then
 * either reports the failure and re-enables the button, or returns the new balances to the caller
 * and closes.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OutInvesterActivity extends Activity {

	/**
	 * Written by doInBackground and read by onPostExecute; its "data" object is only read after a
	 * successful reply.
	 */
	JSONObject resultMap;
	private OutInvesterActivity myself = this;
	private TextView titleText;
	private EditText my_moneyEdit;
	private LinearLayout yesBtn, noBtn;
	/**
	 * Captured from the field on the UI thread at click time, so the worker thread reads this
	 * string and not the widget.
	 */
	String my_money;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.on_or_out_invest);

		titleText = (TextView) findViewById(R.id.title);

		try {
			// If the user JSON lacks investCard.available, the title keeps its layout text and a
			// toast is shown instead.
			titleText.setText("转出金额（最大为￥ "+Util.formatToMoney(Global.getInstance().getUserObject()
					.getJSONObject("investCard").getString("available"))+"元）");

		} catch (JSONException e1) {
			Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		my_moneyEdit = (EditText) findViewById(R.id.my_money);

		yesBtn = (LinearLayout) findViewById(R.id.yes);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				my_money = my_moneyEdit.getText().toString();
				if (my_money.equals("")) {
					Toast.makeText(myself, "请输入金额", Toast.LENGTH_SHORT).show();
				} else {
					// Stops repeat submissions while a request is running; only the failure path
					// in onPostExecute turns it back on.
					yesBtn.setEnabled(false);
					LoadOutTask loadTask = new LoadOutTask();
					loadTask.execute(0);
				}

			}
		});

		noBtn = (LinearLayout) findViewById(R.id.no);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});

	}

	class LoadOutTask extends AsyncTask<Integer, Integer, String> {

		/**
		 * Both are set on the worker thread for onPostExecute; code stays "" if the reply cannot
		 * be parsed.
		 */
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			String requestUrl = "https://app.invest-service.example/User_convertIntoInvestCard.do";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "toBillAccount");
			jl_params.put("value", my_money);

			try {
				jl_params.put("cardNum", Global.getInstance().getUserObject().getJSONObject("investCard").getString("number"));
			} catch (JSONException e) {
				// Toast 只能在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				});
			}
			@SuppressWarnings("unchecked")
			Map<String, String> resultMap2 = (Map<String, String>) HttpUtils
					.syncRequest2(requestUrl, jl_params);

			// "0" marks failure; it becomes "600" only when the reply's code equals the string
			// "600".
			String result = "0";
			String message = resultMap2.get("data");
			try {
				resultMap = new JSONObject(message);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				yesBtn.setEnabled(true);
				// The code is offered to ParsHttpCode first; when that returns false, the server's
				// msg is shown instead.
				if (Util.ParsHttpCode(myself, code)) {
				} else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(myself, "兑换成功！", Toast.LENGTH_SHORT).show();
				JSONObject json_data;
				try {
					json_data = resultMap.getJSONObject("data");
					// The intent only carries the result back to the caller through setResult and
					// is never started here; setResult must come before finish.
					intent = new Intent(myself, InvestExchangeActivity.class);
					intent.putExtra("CardCash", json_data.getString("cardCash"));
					intent.putExtra("AcctActiveValue", json_data.getString("acctActiveValue"));
					OutInvesterActivity.this.setResult(RESULT_OK, intent);
					myself.finish();

				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}

				super.onPostExecute(result);
			}
		}

	}

}
