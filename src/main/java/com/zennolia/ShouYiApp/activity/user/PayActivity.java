/*
 * Collects a top-up amount and hands it, with the caller's "state" value, to PayChooseWayActivity.
 * onCreate reads the "state" and "str_pay_money" extras, shows the quotas from the shared user
 * JSON, wires three links that open WebActivity, and pre-fills the amount. A TextWatcher keeps the
 * pay button enabled only while the field has text. When state is "N", a dialog offers to open the
 * certification screen. The lifecycle hooks send menu-view notifications through Global, and
 * onResume closes this screen when Global's close-father flag is set.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogSmallCancel;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity;

import org.json.JSONObject;

public class PayActivity extends Activity {
	private Button btn_pay_now;
	private LinearLayout ll_left, ll_right, ll_pay_trust, ll_pay_run;
	private TextView tips_txt;
	private EditText edt_pay_money;
	private String state, str_pay_money;
	private JSONObject resultMap;

	private PayActivity myself = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_agree);
		SysApplication.getInstance().addActivity(this);

		Global.getInstance().sendMenuViewResume();
		Bundle b = getIntent().getExtras();
		// Both extras are required: Bundle.get returns null for a missing key, and toString would
		// then throw.
		state = b.get("state").toString();
		str_pay_money = b.get("str_pay_money").toString();

		tips_txt = (TextView) findViewById(R.id.tips_txt);

		try {
			// Shows the personal quota (surQuota) and the site-wide quota (platSurQuota); if
			// either key is missing, the stack trace is printed and the layout text stays.
			tips_txt.setText("个人剩余额度：￥" + Global.getInstance().getUserObject().getString("surQuota") + "全站可投资总额：￥"
					+ Global.getInstance().getUserObject().getString("platSurQuota"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myself.finish();
			}

		});

		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		ll_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each link sends WebActivity the same three keys: url, a null content and a
				// title.
				Intent intent = new Intent(myself, WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://app.invest-service.example/Wap_limitInstructions.do");
				bundel.putString("content", null);
				bundel.putString("title", "限额说明");
				intent.putExtras(bundel);
				startActivity(intent);
			}

		});

		ll_pay_trust = (LinearLayout) findViewById(R.id.ll_pay_trust);
		ll_pay_trust.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://t.trust-info.example/kexin.php");
				bundel.putString("content", null);
				bundel.putString("title", "可信用网站");
				intent.putExtras(bundel);
				startActivity(intent);
			}

		});

		ll_pay_run = (LinearLayout) findViewById(R.id.ll_pay_run);
		ll_pay_run.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://www.miitbeian.gov.cn/publish/query/indexFirst.action");
				bundel.putString("content", null);
				bundel.putString("title", "工信部备案");
				intent.putExtras(bundel);
				startActivity(intent);
			}

		});

		btn_pay_now = (Button) findViewById(R.id.btn_pay_now);
		btn_pay_now.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Read again at click time, so edits override the amount passed in at start.
				str_pay_money = edt_pay_money.getText().toString();
				// Only the exact strings "" and "0" are rejected; "00" or "0.0" pass through to
				// the next screen.
				if (str_pay_money.equals("")) {
					Toast.makeText(myself, "请输入金额", Toast.LENGTH_SHORT).show();
				} else if (str_pay_money.equals("0")) {
					Toast.makeText(myself, "请输入正确的金额", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(myself, PayChooseWayActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("str_pay_money", str_pay_money);
					bundel.putString("state", state);
					intent.putExtras(bundel);
					startActivity(intent);
				}
			}
		});

		edt_pay_money = (EditText) findViewById(R.id.edt_pay_money);

		// The watcher is attached before the pre-fill below, so a passed-in amount also enables
		// the button.
		edt_pay_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text colour follows the enabled state: white when there is input, grey when
				// the field is empty.
				if (!edt_pay_money.getText().toString().equals("")) {
					btn_pay_now.setEnabled(true);
					btn_pay_now.setTextColor(myself.getResources().getColor(R.color.white));
				} else {
					btn_pay_now.setEnabled(false);
					btn_pay_now.setTextColor(myself.getResources().getColor(R.color.color_9A9A9A));
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// A non-empty amount from the caller is shown in the field, which also fires the watcher
		// above.
		if (!str_pay_money.equals("") && str_pay_money != null) {
			edt_pay_money.setText(str_pay_money);
		}

		// Only the exact value "N" shows the dialog; "下次再说" just dismisses it and the user stays
		// on this screen.
		if (state.equals("N")) {
			DialogSmallCancel.Builder customBuilder = new DialogSmallCancel.Builder(myself,
					R.layout.dialog_small_cancel);
			customBuilder.setMessage("实名认证是保护账户安全、方便充值提现的重要环节，请尽快去完成实名认证！");
			customBuilder.setTitle("您还未实名认证");
			customBuilder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					UIHelper.showCertificationActivity(myself, SettingCertificationActivity.PAY_FROM, "");
				}
			});

			customBuilder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			customBuilder.create().show();
		}

	}

	@Override
	protected void onResume() {
		// The close-father flag is cleared before finishing, so a later resume of another screen
		// does not react to it again.
		if (Global.getInstance().isCloseFather()) {
			Global.getInstance().sendbestFirstMainResume();
			Global.getInstance().setCloseFather(false);
			myself.finish();
		}
		// The menu-view notification is sent here only when Global reports that the menu view has
		// not been added.
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
		super.onResume();
		MobclickAgent.onResume(this);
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
		// Any exception from the notification is swallowed, so MobclickAgent.onPause still runs
		// and stays paired with the onResume call.
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

}
