/*
 * Shows a dialog-style recharge prompt. Tapping the recharge row opens PayActivity and leaves this
 * dialog open, so the user comes back to it afterwards. The cancel text and do_cancle both close
 * the dialog. Umeng analytics tracking starts in onResume and stops in the matching onPause.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PayActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 充值
 */
public class InvestGoodsRechargeDialog extends Activity {
	private InvestGoodsRechargeDialog mySelf = this;

	// 关闭
	private TextView tv_invest_goods_cancel;

	// 充值
	private LinearLayout ll_invest_goods_recharge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_dialog_main);

		// 充值
		ll_invest_goods_recharge = (LinearLayout) findViewById(R.id.ll_invest_goods_recharge);
		ll_invest_goods_recharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mySelf, PayActivity.class);
				// The dialog is not finished here, so pressing back from the payment screen
				// returns to this prompt.
				startActivity(intent);
			}
		});

		// 关闭页面
		tv_invest_goods_cancel = (TextView) findViewById(R.id.tv_invest_goods_cancel);
		tv_invest_goods_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mySelf.finish();
			}
		});

	}

	// 取消页面
	public void do_cancle(View v) {
		mySelf.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
