/*
 * Moves an amount the user enters into the investment card. The title shows the account amount as
 * the upper bound. The confirm button sends type toCard, the amount and the card number on a
 * background task. On success, the new card cash and active value go back to the caller as the
 * activity result and the screen finishes.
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

/**
 * 转入投资卡
 * 
 */
public class OnInvesterActivity extends Activity {
	private OnInvesterActivity myself = this;
	private EditText my_moneyEdit;
	private LinearLayout yesBtn, noBtn;
	String my_money;
	Intent intent;
	JSONObject resultMap;
	private TextView titleText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.on_or_out_invest);
		
		titleText = (TextView)findViewById(R.id.title);
		try {
			// The limit comes from the stored user's amount. If it cannot be read, only a toast
			// appears and the title keeps its layout text.
			titleText.setText("转入金额（最大为￥ "+ Util.formatToMoney(Global.getInstance().getUserObject().getString("amount"))+"元）");
		} catch (JSONException e) {
			Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
					Toast.LENGTH_SHORT).show();
		}
		my_moneyEdit = (EditText) findViewById(R.id.my_money);

		yesBtn = (LinearLayout) findViewById(R.id.yes);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				my_money = my_moneyEdit.getText().toString();
				// Only an empty field is rejected here; any other text is sent as typed.
				if (my_money.equals("")) {
					Toast.makeText(myself, "请输入金额", Toast.LENGTH_SHORT).show();
				} else {
					// 异步获取数据
					yesBtn.setEnabled(false);
					LoadOnTask loadOnTask = new LoadOnTask();
					loadOnTask.execute(0);
				}

			}
		});

		noBtn = (LinearLayout) findViewById(R.id.no);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});
	}

	class LoadOnTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "toCard");
			jl_params.put("value", my_money);
			try {
				// If the card number can't be read, the toast is posted to the main thread and the
				// request is still sent, without cardNum.
				jl_params.put("cardNum", Global.getInstance().getUserObject()
						.getJSONObject("investCard").getString("number"));
			} catch (JSONException e) {
				// Toast 只能在主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			Map<String, String> result = (Map<String, String>) HttpUtils.syncRequest2(
					"https://app.invest.example/User_convertIntoInvestCard.do", jl_params);
			String data = result.get("data");
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				// Success only when the code is the string 600. Any other code, or an unparsable
				// body, returns 0 with msg set.
				if (resultMap.get("code").equals("600"))
					return "600";
				msg = resultMap.get("msg").toString();
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				yesBtn.setEnabled(true);
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(myself, "兑换成功！", Toast.LENGTH_SHORT).show();
				try {
					// The caller reads CardCash and AcctActiveValue from the result extras. If
					// data lacks either key, the toast shows and the screen stays open.
					JSONObject data = resultMap.getJSONObject("data");
					intent = new Intent(myself, InvestExchangeActivity.class);
					intent.putExtra("CardCash", data.getString("cardCash"));
					intent.putExtra("AcctActiveValue",
							data.getString("acctActiveValue"));
					setResult(RESULT_OK, intent);
					myself.finish();
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
}
