/*
 * A dialog-style screen offering cancel, sell and buy. It hands the choice back to its caller
 * through setResult, using a "type" extra that holds one of TradingMarketBrandActivity's
 * constants, then finishes. The caller tells sell from buy only by that extra, since both return
 * RESULT_OK.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

public class TradingDialogActivity extends Activity {
	private TradingDialogActivity mySelf = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trading_dialog_main);
		SysApplication.getInstance().addActivity(this);
		// Full screen width, with the height sized to the layout's content.
		getWindow().setLayout(
				android.view.WindowManager.LayoutParams.MATCH_PARENT, // width
				android.view.WindowManager.LayoutParams.WRAP_CONTENT); // height
	}

	/**
	 * RESULT_CANCELED with an empty intent, so no "type" extra.
	 */
	public void cancle(View view) {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		mySelf.finish();
	}

	/**
	 * RESULT_OK with type INTENT_SALE. buy() returns the same code with type INTNET_BUY.
	 */
	public void sale(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("type", TradingMarketBrandActivity.INTENT_SALE);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		mySelf.finish();
	}

	/**
	 * The clicked view is not used. The result is fixed by which method runs.
	 */
	public void buy(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("type", TradingMarketBrandActivity.INTNET_BUY);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		mySelf.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause, so each visible period is reported as a
		// start and an end.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
