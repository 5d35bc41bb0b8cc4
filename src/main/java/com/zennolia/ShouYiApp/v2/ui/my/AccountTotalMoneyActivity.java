/*
 * Shows the user's total-assets report. onCreate binds the views and then starts
 * ShouYiApi.getTotalAssets with dataHandler. The handler parses the response envelope and fills
 * four text fields from its data object. Tapping the cumulative-profit row opens
 * AccountProfitRecordActivity and passes it the profit text that is currently shown. Failures of
 * every kind appear as toasts, and pause and resume are sent to MobclickAgent.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * 总资产报表
 * 
 */
public class AccountTotalMoneyActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout iv_left;
	/**
	 * Gives the anonymous listener and handler classes access to this activity for finish and
	 * getApplicationContext.
	 */
	private AccountTotalMoneyActivity mySelf = this;
	private TextView totoal_txt;
	private TextView total_profit_txt;
	private TextView tv_my_total_using;
	private TextView tv_my_total_canuse;

	private LinearLayout total_profit_lay;

	/**
	 * dataHandler is built by a field initializer when the activity object is constructed, so it
	 * already exists when onCreate passes it to the request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_total_money_main);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		totoal_txt = (TextView) findViewById(R.id.totoal_txt);
		total_profit_txt = (TextView) findViewById(R.id.total_profit_txt);
		tv_my_total_using = (TextView) findViewById(R.id.tv_my_total_using);
		tv_my_total_canuse = (TextView) findViewById(R.id.tv_my_total_canuse);

		total_profit_lay = (LinearLayout) findViewById(R.id.total_profit_lay);
		total_profit_lay.setOnClickListener(this);

		/********************************** 请求服务器数据 ************************************/
		ShouYiApi.getTotalAssets(dataHandler);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.total_profit_lay:

			Intent intent = new Intent(this, AccountProfitRecordActivity.class);
			Bundle b = new Bundle();
			// This passes whatever text is shown at the moment of the tap, so a tap before the
			// response arrives sends the layout's placeholder text.
			b.putString("money", total_profit_txt.getText().toString());
			b.putString("title", "累计收益");
			// Sent as an int extra together with the fixed title, all packed into one Bundle on
			// the intent.
			b.putInt("isCumulative", 1);
			intent.putExtras(b);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// **************************** 绑定数据 ***********************************/
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {

		// 失败了之后的操作，显示一个toast错误信息
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Covers transport and HTTP-level failures. The throwable's toString becomes the toast
			// text, and the fields keep their layout text.
			Toast toast = Toast.makeText(mySelf.getApplicationContext(),
					error.toString(), Toast.LENGTH_SHORT);
			toast.show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			String dataStr = StringUtils.byteToString(responseBody);
			// Writes the raw response body to the log at warn level before it is parsed.
			TLog.w("jamie----data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// When XmlUtils.checkHttpCode rejects the envelope, the server's msg field is
				// shown as a toast and no field is changed.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					JSONObject json = jsonData.getJSONObject("data");
					// The values are shown exactly as the server returns them, with no currency
					// prefix or money formatting added.
					totoal_txt.setText(XmlUtils.GetJosnString(json, "total"));
					total_profit_txt.setText(XmlUtils.GetJosnString(json,
							"totalProfit"));
					tv_my_total_using.setText(XmlUtils.GetJosnString(json,
							"usedQuota"));
					tv_my_total_canuse.setText(XmlUtils.GetJosnString(json,
							"avaBalance"));
				} else {
					Toast toast = Toast.makeText(mySelf.getApplicationContext(),
							XmlUtils.GetJosnString(jsonData, "msg"),
							Toast.LENGTH_SHORT);
					toast.show();
				}
			} catch (Exception e) {
				// Malformed JSON or a missing data object is printed and shown as a toast; the
				// fields keep their layout text.
				e.printStackTrace();
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						e.toString(), Toast.LENGTH_SHORT);
				toast.show();
			}

		}
	};

	// 页面统计开始
	public void onPause() {
		super.onPause();
		// MobclickAgent onPause and onResume must stay paired so the analytics library can measure
		// how long the page was visited.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}// 页面统计结束
}
