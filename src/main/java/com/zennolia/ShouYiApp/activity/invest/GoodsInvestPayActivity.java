/*
 * Shows the payment screen for one agreement, filled from the launching intent's extras, and
 * submits the payment to the server. A tap on the pay button picks one of two routes. A later
 * investment needs a logged-in user whose investCard reports a pay password; that password is
 * collected from PayPriceActivity and the payment resumes in onActivityResult. A first investment
 * pays at once with an empty password. Both routes run LoadPayTask, which posts the agreement id
 * and password; on code 600 it opens MyInvestActivity and closes this screen, and otherwise it
 * shows the server or parse message.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.MyInvestActivity;
import com.zennolia.ShouYiApp.activity.user.UpdatePayPassActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInvestPayActivity extends Activity {

	/**
	 * Alias of this for the anonymous listeners and the task, where a bare this would mean the
	 * inner object.
	 */
	private GoodsInvestPayActivity myself = this;

	private LinearLayout iv_left;// 返回

	private LinearLayout payBtn;

	private TextView pricebuttomText;

	private TextView priceText;
	private TextView list_contectText;
	private TextView list_titleText;
	private ImageView list_image;

	// 上个页面传递过来的详情参数
	private String rank;
	private String name;
	private String price;
	private String agreeId;
	private String isFirstInvest;
	private String paypwd;
	/**
	 * Parsed body of the last payment reply, written by LoadPayTask on its background thread.
	 */
	JSONObject resultMap;// 返回结果

	private TextView tips_txt;

	/**
	 * Starts empty so a missing "desc" extra falls back to the fixed ten-minute tip set at the end
	 * of onCreate.
	 */
	private String desc = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_invest_pay);
		Global.getInstance().sendMenuViewResume();
		SysApplication.getInstance().addActivity(this);

		// 增加缓存url
		Global.getInstance().getImageurl();
		// The extras are read without checks, and the pay click calls equals on isfirst, so that
		// extra must be present.
		Bundle bundle = this.getIntent().getExtras();
		rank = bundle.getString("rank");
		name = bundle.getString("name");
		price = bundle.getString("price");
		agreeId = bundle.getString("agreeId");
		isFirstInvest = bundle.getString("isfirst");

		// 协议标题
		list_image = (ImageView) findViewById(R.id.list_image);
		ImageUtil.setImageSource(list_image, Global.getInstance().getImageurl());

		list_titleText = (TextView) findViewById(R.id.list_title);
		list_titleText.setText(name);

		list_contectText = (TextView) findViewById(R.id.list_contect);
		list_contectText.setText("排名:" + rank);

		priceText = (TextView) findViewById(R.id.price);
		priceText.setText("￥" + price);

		pricebuttomText = (TextView) findViewById(R.id.pricebuttom);
		pricebuttomText.setText("￥" + price);

		payBtn = (LinearLayout) findViewById(R.id.paybtn);
		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Any value other than "N", including "Y", takes the first-investment branch,
				// which skips the password.
				if (isFirstInvest.equals("N")) {
					if (!Global.getInstance().isLogin() || Global.getInstance().getUserObject() == null) {
						Intent intent = new Intent(myself, CheckLoginActivity.class);
						startActivity(intent);
						return;
					}
					// Stays false when the user object lacks investCard or payPwd, so after the
					// error toast that case also leads to the set-password screen.
					boolean flag = false;
					try {
						flag = Global.getInstance().getUserObject()
								.getJSONObject("investCard").getString("payPwd")
								.equals("Y");
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
					if (flag) {
						Intent intent = new Intent(myself, PayPriceActivity.class);
						// Request code 0 is matched in onActivityResult, which receives the
						// entered password.
						startActivityForResult(intent, 0);
					} else {
						Toast.makeText(myself, "您暂无支付密码,请先设置支付密码！",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(myself, UpdatePayPassActivity.class);
						startActivity(intent);

					}
				} else {
					Toast.makeText(myself, "首笔投资，不需要输入支付密码",
							Toast.LENGTH_SHORT).show();
					paypwd = "";
					// 执行支付
					payBtn.setEnabled(false);
					LoadPayTask task = new LoadPayTask();
					task.execute(0);

				}

			}
		});

		iv_left = (LinearLayout) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				myself.finish();

			}
		});


		tips_txt = (TextView) this.findViewById(R.id.tips_txt);
		if (bundle.containsKey("desc")) {
			desc = bundle.getString("desc");
		}
		if (desc.equals("")) {
			tips_txt.setText("请在10分钟内付款，超时将自动解约");
		} else {
			tips_txt.setText(desc);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 支付密码
		case 0:
			if (data != null) {
				// 获取支付密码
				paypwd = data.getExtras().getString("price");
				// 要拿去md5处理
				paypwd = Util.MD5(paypwd);
				// 执行支付
				LoadPayTask task = new LoadPayTask();
				task.execute(0);

			}
			break;

		}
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
		try {
			// Exceptions from this menu notification are discarded, so onPause always reaches the
			// analytics call.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		// Closes the analytics session that onResume opens; the two calls must stay paired.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 检查是否首笔投资,检查是否设置过支付密码(自动完成，不必检查)
	// 检查用户余额是否够支付(自动完成，不必检查)
	// 执行支付
	class LoadPayTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap();

			// Sends the single id as a one-element list, e.g. agreeId 42 becomes "[42]".
			jl_params.put("agreeIds", "[" + agreeId + "]");
			jl_params.put("payPwd", paypwd);
			jl_params.put("ispost", "true");
			jl_params.put("isfirst", isFirstInvest);

			Map<String, Object> resultDetails = (Map) HttpUtils
					.syncRequest2("https://app.invest-service.example/MyInvest_payForAgree.do", jl_params);

			// Stays "0" unless the reply code equals "600"; onPostExecute treats any other value
			// as success.
			String resultStr = "0";
			try {
				resultMap = new JSONObject(resultDetails.get("data").toString());
				code = resultMap.get("code").toString();
				// 没有错误 支付成功
				if (resultMap.get("code").equals("600")) {
					// Searches the raw reply text rather than a field for the first-investment
					// marker, and records a match globally.
					if (resultDetails.get("data").toString().indexOf("首笔") > -1) {
						Global.getInstance().setFirstInvest(true);
					}

					resultStr = "600";
				} else {
					msg = resultMap.get("msg").toString();

				}
			} catch (JSONException e) {
				// A parse failure can follow a payment the server completed, hence the advice to
				// check My Investments.
				msg = "获取支付结果异常，请在我的投资中确认支付状态";
			}

			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				payBtn.setEnabled(true);

				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
			} else {

				Toast.makeText(myself, "支付成功", Toast.LENGTH_SHORT).show();

				// The main screen is notified before navigation, and this screen is then finished
				// so Back does not return to a paid order.
				Global.getInstance().sendbestFirstMainResume();
				// 进入我的投资界面
				Intent intent = new Intent(myself, MyInvestActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("forShareCash", "1");
				intent.putExtras(bundle);
				startActivity(intent);

				myself.finish();

				super.onPostExecute(result);
			}
		}
	}

}
