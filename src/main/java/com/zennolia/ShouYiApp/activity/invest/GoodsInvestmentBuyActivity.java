package com.zennolia.ShouYiApp.activity.invest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PayPasswordActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 出价购买的界面
@SuppressLint("NewApi")
public class GoodsInvestmentBuyActivity extends Activity {

	/**
	 * Built in onCreate and supplies the loading indicators. showSubmitLoading before the task is
	 * matched by hideSubmitLoading in onPostExecute.
	 */
	BaseActivity base;
	private GoodsInvestmentBuyActivity mySelf = this;
	/**
	 * Shared by the buy tap and the retry after a wrong password; both are handled in
	 * onActivityResult.
	 */
	private static final int PAY_PASSWORD = 1;

	// 上个页面传递过来
	private String goodsId = "";
	private String price = "";
	private String name = "";
	private String revenue = "";
	private String leftCount = "";
	private String periodConf = "";

	// 顶部布局
	private TextView name_txt;
	private TextView price_txt;
	private TextView year_icom_txt;
	private TextView count_txt;
	private TextView tips_txt;

	// 顶部布局
	private TextView buy_price_txt;
	private TextView buy_rank_txt;
	private TextView buy_day_txt;

	// 数据变量
	private String buy_price;
	private String buy_rank;
	private String buy_day;
	private String buy_pass;

	private ScrollView scrollView;
	Map<String, Object> detailsMap = new HashMap<String, Object>();
	private LinearLayout do_buy_layout;// 立即购买

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.goods_investment_buy_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		// 引入标准封装类,快捷框等
		base = new BaseActivity(mySelf);

		// 返回
		LinearLayout iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		scrollView.setVisibility(View.VISIBLE);
		// Content is shown and loading hidden at once, because everything displayed comes from the
		// extras rather than from a request.
		base.hideLoading();
		// 顶部
		buy_price_txt = (TextView) findViewById(R.id.buy_price_txt);
		buy_rank_txt = (TextView) findViewById(R.id.buy_rank_txt);
		buy_day_txt = (TextView) findViewById(R.id.buy_day_txt);
		// 顶部
		name_txt = (TextView) findViewById(R.id.name_txt);
		price_txt = (TextView) findViewById(R.id.price_txt);
		year_icom_txt = (TextView) findViewById(R.id.year_icom_txt);
		count_txt = (TextView) findViewById(R.id.count_txt);
		tips_txt = (TextView) findViewById(R.id.tips_txt);

		// 获取上个页面的价格
		Bundle bundle = this.getIntent().getExtras();
		goodsId = bundle.getString("goodsId");
		price = bundle.getString("price");
		name = bundle.getString("name");
		revenue = bundle.getString("revenue");
		leftCount = bundle.getString("leftCount");
		// Every extra must be present: periodConf is compared with equals right after this, and
		// the others are displayed as given.
		periodConf = bundle.getString("periodConf");

		// 赋值
		name_txt.setText(name);
		price_txt.setText("￥" + price + "元");
		year_icom_txt.setText(revenue + "%");
		count_txt.setText(leftCount);

		if (!periodConf.equals("")) {
			try {
				JSONArray arrs = new JSONArray(periodConf);
				// Only the last entry of the array is used, through its money field.
				JSONObject tempJson = arrs.getJSONObject(arrs.length() - 1);
				// High bound = price + last money - 1, rounded up to a whole number; e.g. price
				// 200 and money 50 give 249.
				BigDecimal high = new BigDecimal(price);
				high = high.add(new BigDecimal(tempJson.getString("money")));
				high = high.subtract(new BigDecimal(1));
				high = high.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);

				// Low bound = price × 0.99 + 1, rounded up; e.g. price 200 gives 198 + 1 = 199.
				BigDecimal low = new BigDecimal(price).multiply(new BigDecimal(0.99));
				low = low.add(new BigDecimal(1));
				low = low.divide(new BigDecimal(1), 0, BigDecimal.ROUND_CEILING);
				// A failure in any parsing or arithmetic step is swallowed, which leaves the
				// layout's own tip text.
				tips_txt.setText("参考价格：最高￥" + high + "元，最低￥" + low + "元");
			} catch (Exception e) {
			}
		}

		do_buy_layout = (LinearLayout) findViewById(R.id.do_buy_layout);
		do_buy_layout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 获得文本框的价格
				buy_rank = buy_rank_txt.getText().toString().trim();
				buy_price = buy_price_txt.getText().toString().trim();
				buy_day = buy_day_txt.getText().toString().trim();

				// 效验
				if (buy_price.equals("")) {
					Toast.makeText(mySelf, "请输入购买价格", Toast.LENGTH_SHORT).show();
					return;
				}
				if (buy_rank.equals("")) {
					Toast.makeText(mySelf, "请输入占位排名", Toast.LENGTH_SHORT).show();
					return;
				}
				if (buy_day.equals("")) {
					Toast.makeText(mySelf, "请输入到期时间", Toast.LENGTH_SHORT).show();
					return;
				}

				Intent intent = new Intent(mySelf, PayPasswordActivity.class);
				startActivityForResult(intent, PAY_PASSWORD);

			}
		});

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case PAY_PASSWORD:
			// 判断resultCode
			if (resultCode == RESULT_OK) {
				// 传递回了支付密码
				buy_pass = data.getExtras().getString("PASS");
				// 要拿去md5处理
				buy_pass = Util.MD5(buy_pass);
				// Dismissed in PublishTask.onPostExecute on every outcome.
				base.showSubmitLoading("发布中,请稍后...");
				PublishTask task = new PublishTask();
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
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	class PublishTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap();

			jl_params.put("rank", buy_rank);// 排名
			// Type B marks a buy; the other fields are the three trimmed inputs plus the hashed
			// password.
			jl_params.put("type", "B");// B:购买
			jl_params.put("goodsId", goodsId);// GoodsId
			jl_params.put("day", buy_day);// time
			jl_params.put("payPwd", buy_pass);
			jl_params.put("price", buy_price);
			Map<String, Object> resultDetails = (Map) HttpUtils.syncRequest2(
					"https://app.invest-service.example/MyInvest_createAgreement.do", jl_params);
			JSONObject resultMap;

			String resultStr = "0";
			// The reply has two codes: the outer one from HttpUtils, and the inner one inside the
			// data JSON. Both must be 600 for resultStr to become "600".
			if (resultDetails.get("code").equals("600"))
				try {
					resultMap = new JSONObject(resultDetails.get("data").toString());
					if (resultMap.getString("code").equals("600")) {
						code = resultMap.getString("code");
						msg = "发布协议成功";
						resultStr = "600";

					} else {
						code = resultMap.getString("code");
						msg = resultMap.getString("msg");
					}
				} catch (Exception e) {
					// Code "0" with a fixed message when the data cannot be parsed or lacks code
					// or msg.
					code = "0";
					msg = "发布协议异常";

				}
			else {
				// A failed outer reply reports its own code and msg, and resultStr stays "0".
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
			}

			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {

			base.hideSubmitLoading();

			// A wrong password (605) reopens the password screen under the same request code, so
			// the retry flows back through onActivityResult and starts a fresh task.
			if (code.equals("605")) {
				Toast.makeText(mySelf, "支付密码错误，请重新输入", Toast.LENGTH_SHORT)
						.show();

				Intent intent = new Intent(mySelf, PayPasswordActivity.class);
				startActivityForResult(intent, PAY_PASSWORD);
			} else if (!Util.ParsHttpCode(mySelf, code)) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();

			} else {
				if (result.equals("0")) {

					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				} else {

					// 刷新父页面
					Global.getInstance().setRefrshFather(true);
					// 父页面的情况取决于使用MyInvestActivity去刷新协议
					if (Global.getInstance().getMyInvestActivity() != null) {
						Global.getInstance().getMyInvestActivity().RefeshGoods();

					}

					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
					mySelf.finish();

					super.onPostExecute(result);
				}
			}
		}
	}

}
