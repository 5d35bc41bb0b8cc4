/*
 * Screen for choosing how to top up the amount in "str_pay_money". The "state" extra can be
 * replaced by the user object's confirmState2 when it is "N". Both payment rows first call
 * needCertification, which shows a prompt and blocks while the state is "N". Otherwise each row
 * opens its payment screen with the amount. onResume closes this screen when the global close flag
 * is set.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogSmallCancel;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;

/**
 * 选择充值方式：显示充值金额（extra "str_pay_money"），可选银联手机支付（PaySelectPlatFormActivity）
 * 或网银在线支付（ShowPayActivity）。未实名认证（extra "state" 为 "N"）时先提示去认证，
 * 认证界面关闭后会带着金额回到这里。
 */
public class PayChooseWayActivity extends Activity {
	/**
	 * Alias for this, used inside the anonymous listeners.
	 */
	private PayChooseWayActivity myself = this;
	private LinearLayout iv_left;
	private TextView tv_pay_choose_money;
	private LinearLayout ll_pay_choose_unionpay;
	private LinearLayout ll_pay_choose_webpay;
	/**
	 * state "N" blocks payment; any other value, including null, lets it through.
	 */
	private String state, str_pay_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_choose_way);
		SysApplication.getInstance().addActivity(this);

		Bundle b = getIntent().getExtras();
		// Extras are required; an Intent without them throws NullPointerException here.
		str_pay_money = b.getString("str_pay_money");
		state = b.getString("state");
		// 认证界面回来时 state 仍是 "N"，以刷新后的用户信息为准
		String userState = XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "confirmState2");
		// For example, state "N" with confirmState2 "Y" becomes "Y" and payment proceeds; an empty
		// confirmState2 keeps "N".
		if ("N".equals(state) && !userState.equals("")) {
			state = userState;
		}

		tv_pay_choose_money = (TextView) findViewById(R.id.tv_pay_choose_money);
		// The amount is shown exactly as passed, with no formatting.
		tv_pay_choose_money.setText("充值金额：￥" + str_pay_money);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});

		// 银联手机支付：网页下单后由页面调起银联控件
		ll_pay_choose_unionpay = (LinearLayout) findViewById(R.id.ll_pay_choose_unionpay);
		ll_pay_choose_unionpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns early after showing the prompt, so nothing opens while uncertified.
				if (needCertification()) {
					return;
				}
				Intent intent = new Intent(myself, PaySelectPlatFormActivity.class);
				Bundle bundel = new Bundle();
				// Amount and session id go into the query string as they are, with fixed version
				// "2.133", the same value SelectPictureActivity sends.
				bundel.putString("url", "https://app.service.example//Pay_pay.do?value=" + str_pay_money
						+ "&sessionId=" + Global.getInstance().getSessionId() + "&version=2.133");
				bundel.putString("title", "银联支付");
				bundel.putString("my_money", str_pay_money);
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});

		// 网银在线支付
		ll_pay_choose_webpay = (LinearLayout) findViewById(R.id.ll_pay_choose_webpay);
		ll_pay_choose_webpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same certification gate as the UnionPay row.
				if (needCertification()) {
					return;
				}
				Intent intent = new Intent(myself, ShowPayActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("my_money", str_pay_money);
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
	}

	/**
	 * 未实名认证时提示去认证并返回 true
	 */
	private boolean needCertification() {
		if (!"N".equals(state)) {
			return false;
		}
		DialogSmallCancel.Builder customBuilder = new DialogSmallCancel.Builder(myself,
				R.layout.dialog_small_cancel);
		customBuilder.setMessage("实名认证是保护账户安全、方便充值提现的重要环节，请尽快去完成实名认证！");
		customBuilder.setTitle("您还未实名认证");
		customBuilder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissed before leaving so the dialog does not outlive this screen.
				dialog.dismiss();
				// 认证界面关闭时会重新打开本界面
				UIHelper.showCertificationActivity(myself, SettingCertificationActivity.PAY_CHOOSE_FROM,
						str_pay_money);
				// Finishing here avoids two copies of this screen once certification reopens it.
				myself.finish();
			}
		});
		customBuilder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// state stays "N", so the next tap shows the prompt again.
				dialog.dismiss();
			}
		});
		customBuilder.create().show();
		// Returns true at once; the dialog's buttons act later.
		return true;
	}

	@Override
	protected void onResume() {
		// 支付成功后关闭；标记留给下面的 PayActivity 处理
		if (Global.getInstance().isCloseFather()) {
			// Runs before super.onResume, which the platform allows; the flag is only read here,
			// not cleared.
			myself.finish();
		}
		super.onResume();
	}
}
