/*
 * Shows the user's investment-card quota as total, used and available amounts. The figures are
 * read from the user object cached in Global; no request is sent for them. Used quota is worked
 * out here as the card amount minus the remaining quota. Tapping the total row opens
 * InvestCardRecordActivity, tapping the dz row opens AccountLoaningActivity, and the back button
 * closes the screen. Pause and resume are passed to MobclickAgent for page statistics.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.InvestCardRecordActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 额度管理
 * 
 */
public class AccountQuotaManageActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Lets the anonymous listener and handler classes reach this activity for finish and
	 * getApplicationContext.
	 */
	private AccountQuotaManageActivity mySelf = this;
	private TextView total_txt;
	private TextView used_txt;
	private TextView ava_txt;
	private LinearLayout total_lay;
	private RelativeLayout dz_lay;
	private LinearLayout iv_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_quota_manage_main);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		// The back arrow finishes this activity, which returns to the screen that started it.
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		total_txt = (TextView) findViewById(R.id.total_txt);
		used_txt = (TextView) findViewById(R.id.used_txt);
		ava_txt = (TextView) findViewById(R.id.ava_txt);

		total_lay = (LinearLayout) findViewById(R.id.total_lay);
		dz_lay = (RelativeLayout) findViewById(R.id.dz_lay);

		// Both rows share this activity's onClick, which dispatches on the clicked view's id.
		total_lay.setOnClickListener(this);
		dz_lay.setOnClickListener(this);

		// The amount sits under the nested investCard object, while surQuota is read from the top
		// level of the same cached user object.
		try {
			String amout = XmlUtils.GetJosnString(Global.getInstance()
					.getUserObject().getJSONObject("investCard"), "amount");
			String surQuota = XmlUtils.GetJosnString(Global.getInstance()
					.getUserObject(), "surQuota");
			// Used quota is derived rather than stored. For example, an amount of "10000" and a
			// surQuota of "2500" give 7500.0, and its string "7500.0" is what formatToMoney
			// receives.
			double usedQuota = Double.parseDouble(amout)
					- Double.parseDouble(surQuota);
			total_txt.setText("￥" + StringUtils.formatToMoney(amout, true));
			used_txt.setText("￥"
					+ StringUtils.formatToMoney(usedQuota + "", true));
			ava_txt.setText("￥" + StringUtils.formatToMoney(surQuota, true));
		} catch (JSONException e) {
			// If reading the user object raises a JSONException, for example when there is no
			// investCard object, all three amounts show ￥0. No setText has run before the reads
			// finish, so the fields are never half-filled.
			total_txt.setText("￥0");
			used_txt.setText("￥0");
			ava_txt.setText("￥0");
		}

	}

	@Override
	public void onClick(View v) {

		// Views other than the two rows that reach this method fall through to the default case
		// and do nothing.
		switch (v.getId()) {

		case R.id.total_lay:
			Intent intent = new Intent(this, InvestCardRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.dz_lay:
			Intent intent0 = new Intent(this, AccountLoaningActivity.class);
			startActivity(intent0);
			break;
		default:
			break;
		}

	}

	// ****************************服务器回调*******************************/
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {

		// 失败了之后的操作，显示一个toast错误信息
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			Toast toast = Toast.makeText(mySelf.getApplicationContext(),
					error.toString(), Toast.LENGTH_SHORT);
			toast.show();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					JSONObject json = jsonData.getJSONObject("data");

					total_txt.setText(XmlUtils.GetJosnString(json, "total"));
					used_txt.setText(XmlUtils.GetJosnString(json, "usedQuota"));
					ava_txt.setText(XmlUtils.GetJosnString(json, "avaBalance"));
				} else {
					Toast toast = Toast.makeText(mySelf.getApplicationContext(),
							XmlUtils.GetJosnString(jsonData, "msg"),
							Toast.LENGTH_SHORT);
					toast.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 页面统计开始
	public void onPause() {
		super.onPause();
		// The onPause and onResume calls to MobclickAgent are a pair that bound the page's visit
		// time, so removing one breaks the statistics.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}// 页面统计结束
}
