/*
 * Shows one of the user's buy requests from the extras of the starting intent and lets the user
 * cancel it. Tapping the bottom area opens a confirm dialog. Confirming starts OnPayPassActivity
 * for a result. onActivityResult MD5-hashes the string that screen returns into pass and runs
 * LoadOutTask, which posts it with the request id on a worker thread. A response code of "600"
 * refreshes the other screens through Global and closes this one. Any other code goes to
 * Util.ParsHttpCode, and msg is shown as a toast when that call returns false.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BaseActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelBuyActivity extends Activity {

	/**
	 * Kept so that the anonymous listeners and the inner task can refer to this activity without a
	 * qualified this.
	 */
	private CancelBuyActivity myself = this;
	private TextView title_txt;
	BaseActivity base;
	private TextView bottom_txt;
	private TextView name_txt;
	private TextView price_txt;
	private TextView rank_txt;
	private TextView time_txt;
	private LinearLayout iv_left;
	private LinearLayout do_buy_sale;
	private String pass;
	JSONObject resultMap;
	private String datas;
	private ProgressBar bar;
	private String title;
	private String price;
	private String rank;
	private String endDt;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_sale_buy_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		base = new BaseActivity(myself);
		base.hideLoading();
		// The starting intent must carry extras, since the bundle is used with no null check; a
		// missing key leaves its field null.
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		title = bundle.getString("title");
		price = bundle.getString("price");
		rank = bundle.getString("rank");
		endDt = bundle.getString("endDt");
		name_txt = (TextView) findViewById(R.id.name_txt);
		price_txt = (TextView) findViewById(R.id.price_txt);
        rank_txt=(TextView)findViewById(R.id.rank_txt);
        time_txt=(TextView)findViewById(R.id.time_txt);
        title_txt = (TextView) findViewById(R.id.title_txt);
        bottom_txt=(TextView)findViewById(R.id.bottom_txt);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				myself.finish();
			}
		});
		title_txt.setText("协议求购");
		bottom_txt.setText("取消我的求购");
		name_txt.setText(title);
		// For example, price "100" shows as "￥100", rank "10" as "10以内" and endDt "30" as "30天以上".
		price_txt.setText("￥"+price);
		rank_txt.setText(rank+"以内");
		time_txt.setText(endDt+"天以上");
		do_buy_sale=(LinearLayout)findViewById(R.id.do_buy_sale);
		do_buy_sale.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(myself);
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								    Intent intent = new Intent(myself,
									OnPayPassActivity.class);
									// Request code 0 must match the only case that
									// onActivityResult handles.
									startActivityForResult(intent, 0);
								
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.setMessage("确定要取消协议吗？");
				builder.show();
			}
		});
	}

	/**
	 * resultCode is not checked, so only a null data intent stops the task, as when
	 * OnPayPassActivity closes without setting a result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case 0:
			if(data!=null){
			// The returned value is read under the "price" key, hashed, and sent later as payPwd;
			// pass must be set before the task starts because doInBackground reads the field.
			datas = data.getExtras().getString("price");
			pass = Util.MD5(datas);
			LoadOutTask loadOutTask = new LoadOutTask();
			// The argument 0 is never read by doInBackground.
			loadOutTask.execute(0);
			}
			break;
		}
	}
	@Override
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	};

	@Override
	protected void onStop() {
		super.onStop();
	};

	@Override
	public void onPause() {
		super.onPause();
		// Any exception from this Global call is swallowed, so MobclickAgent.onPause still runs.
		try{
			Global.getInstance().sendMenuViewResume(1);
		}
		catch(Exception ex){}
		MobclickAgent.onPause(this);
	};

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	/**
	 * msg and code are written on the worker thread and read in onPostExecute, which AsyncTask
	 * runs on the UI thread after doInBackground returns.
	 */
	class LoadOutTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", 0 + "");
			jl_params.put("id", id);
			jl_params.put("payPwd", pass);
			// Blocking network call; the response is cast to a Map and its "data" entry to the
			// JSON text parsed below.
			String data = (String) ((Map) HttpUtils.syncRequest2(
					"https://app.example/MyInvest_cancelAgreement.do", jl_params)).get("data");
			// Stays "0" unless the code is "600"; a parse failure leaves it "0" with a fixed msg.
			String result = "0";
			try {
				resultMap = new JSONObject(data);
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
				// ParsHttpCode gets the code first; the server's msg is toasted only when it
				// returns false.
				if (Util.ParsHttpCode(myself, code) == false) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(myself, "取消成功", Toast.LENGTH_SHORT).show();
				// The refresh flag, the main-screen notice and RefeshGoods on the invest screen,
				// when one is registered, run before this activity finishes.
				Global.getInstance().setRefresh(true);
				Global.getInstance().sendbestFirstMainResume();
				
				if (Global.getInstance().getMyInvestActivity() != null) {
				    Global.getInstance().getMyInvestActivity().RefeshGoods();
				}
				myself.finish();
				super.onPostExecute(result);
			}
		}
	}

}
