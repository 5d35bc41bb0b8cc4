/*
 * Same password prompt as the invest screen, returning the entered text under "PASS" with
 * RESULT_OK. Its callers decide whether the balance tip appears through the boolean extra
 * "isshowmoney". It has a close button as well as a cancel button, and both finish without a
 * result. Unlike the invest screen, it does not register with SysApplication or call the Global
 * menu-view hook.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 取出资金里用的支付密码
 */
public class PayPasswordActivity extends Activity  {

	private PayPasswordActivity myself = this;
	private EditText my_moneyEdit;
	private LinearLayout yesBtn;
	Intent intent;
	String my_money;
	private TextView titleText;
	private LinearLayout noBtn;
	private Button close_iv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_password);

		TextView card_tips_txt = (TextView) this.findViewById(R.id.card_tips_txt);

		Bundle bundle = getIntent().getExtras();
		// The flag is inverted relative to its name: true hides the balance tip and false shows
		// it.
		boolean bl = XmlUtils.GetBundleBoolean(bundle, "isshowmoney");
		if (bl) {
			card_tips_txt.setVisibility(View.GONE);
		} else
			card_tips_txt.setVisibility(View.VISIBLE);

		// The balance text is filled in even when the tip is hidden. Any parse failure is
		// swallowed, leaving the layout's text.
		try {
			JSONObject json = Global.getInstance().getUserObject();
			JSONObject investCard = json.getJSONObject("investCard");

			BigDecimal accountBalance = new BigDecimal(json.getString("amount")).add(new BigDecimal(investCard
					.getString("available")));

			card_tips_txt.setText("账户余额：￥" + Util.formatToMoney(accountBalance.doubleValue()) + "元");
		} catch (Exception e) {

		}

		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("请输入支付密码");
		my_moneyEdit = (EditText) findViewById(R.id.my_money);
		yesBtn = (LinearLayout) findViewById(R.id.yes);
		yesBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				my_money = my_moneyEdit.getText().toString();
				// Only an exactly empty string triggers the toast.
				if (my_money.equals("")) {
					Toast.makeText(myself, "请输入支付密码", Toast.LENGTH_SHORT).show();
				} else {
					intent = new Intent(myself, TakeMoneyActivity.class);
					intent.putExtra("PASS", my_money);
					// The password travels back through setResult, so this screen must be started
					// with startActivityForResult for the value to be seen.
					setResult(RESULT_OK, intent);
					myself.finish();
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
		// The close button behaves the same as the cancel button: it finishes with no result set.
		close_iv = (Button) findViewById(R.id.close_iv);
		close_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				myself.finish();
			}
		});
	}

}
