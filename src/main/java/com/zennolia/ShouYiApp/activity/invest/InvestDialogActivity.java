/*
 * Shows a dialog-style screen for one goods item where the user picks an investment term of one to
 * three months, a share count and an optional continued-buy flag, then hands those choices back to
 * the calling activity. onCreate reads the goods data from intent extras, starts
 * LoadInvestMentTask to fetch the total and currently investable amounts in the background, and
 * wires every button. The term buttons change month and call updateShow, which redraws the term
 * buttons and the income indicators. The amount, month and isContinue fields are shared by the
 * click listeners and read together by the finish handler, which returns them with RESULT_OK.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestDialogActivity extends Activity {
	private InvestDialogActivity mySelf = this;
	/**
	 * Only ever 1, 2 or 3; it defaults to 3, so the first updateShow selects the third term.
	 */
	private int month = 3;
	/**
	 * The add and subtract buttons keep this between 1 and maxCount.
	 */
	private int amount = 1;
	private String goodsId = "";
	private String goodsName = "";
	private int maxCount = 0;
	/**
	 * Filled from the "isContinue" extra and used only to show or hide the continued-buy row.
	 */
	private int autobuy = 0;
	/**
	 * The user's toggle; it is returned under the key "autobuy".
	 */
	private int isContinue = 0;
	private int newMonth = 0;
	private String newMoney;
	// 收益信息json
	private String jsonIncomeInfo = "";
	private List<Map> listIncomeInfo = new ArrayList<Map>();
	/**
	 * When 0, the add button refuses to raise the amount above its starting value of 1.
	 */
	private int isFirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_dialog_main);

		// 获取intent传递的参数
		Bundle b = getIntent().getExtras();
		goodsId = b.getString("goodsId");
		goodsName = b.getString("goodsName");
		maxCount = b.getInt("maxCount");
		jsonIncomeInfo = b.getString("jsonIncomeInfo");
		isFirst = b.getInt("isFirst");
		autobuy = b.getInt("isContinue");
		newMonth = b.getInt("newMonth");
		newMoney = b.getString("newMoney");
		// The task can start before the views are looked up, because onPostExecute runs on the
		// main thread and so cannot run until onCreate has returned and the text views are
		// assigned.
		LoadInvestMentTask task = new LoadInvestMentTask();
		task.execute(0);

		SysApplication.getInstance().addActivity(this);

		// Widens the dialog window to full width while its height follows the content.
		this.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 关闭页面
		rl_shelf_goods_edit_close = (RelativeLayout) findViewById(R.id.rl_shelf_goods_edit_close);
		rl_shelf_goods_edit_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mySelf.finish();
			}
		});
		// 投资期限
		tv_shelf_goods_date = (TextView) findViewById(R.id.tv_shelf_goods_date);

		// 保守收益参考
		tv_agree_income_profit = (TextView) findViewById(R.id.tv_agree_income_profit);
		
		ll_agree_income_subsidy = (LinearLayout) findViewById(R.id.ll_agree_income_subsidy);

		// 商品名称
		goods_name_txt = (TextView) findViewById(R.id.goods_name_txt);

		// 商品价格
		tv_agree_price_first = (TextView) findViewById(R.id.tv_agree_price_first);
		tv_agree_price_second = (TextView) findViewById(R.id.tv_agree_price_second);
		tv_agree_price_third = (TextView) findViewById(R.id.tv_agree_price_third);

		// 投资数量
		tv_shelf_goods_edit_count = (TextView) findViewById(R.id.tv_shelf_goods_edit_count);
		tv_shelf_goods_edit_count.setText(amount + "");

		// 当前可投资、总共可投资
		tv_invest_dialog_can_invest = (TextView) findViewById(R.id.tv_invest_dialog_can_invest);
		tv_invest_dialog_all_invest = (TextView) findViewById(R.id.tv_invest_dialog_all_invest);

		ll_continue_invest = (LinearLayout) findViewById(R.id.ll_continue_invest);
		
		// Any value other than 0 or 1 leaves the row at whatever visibility the layout gives it.
		if (autobuy == 0) {
			ll_continue_invest.setVisibility(View.GONE);
		} else if (autobuy == 1) {
			ll_continue_invest.setVisibility(View.VISIBLE);
		}
		
		
		btn_agree_income_left = (Button) findViewById(R.id.btn_agree_income_left);
		btn_agree_income_center = (Button) findViewById(R.id.btn_agree_income_center);
		btn_agree_income_right = (Button) findViewById(R.id.btn_agree_income_right);

		// 持续购买
		btn_shelf_autobuy = (Button) findViewById(R.id.btn_shelf_autobuy);
		btn_shelf_autobuy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The button's selected state and isContinue are flipped together, so the
				// highlight always matches the value sent back.
				if (btn_shelf_autobuy.isSelected()) {
					isContinue = 0;
					btn_shelf_autobuy.setSelected(false);
				} else {
					isContinue = 1;
					btn_shelf_autobuy.setSelected(true);
				}

			}
		});

		// 买一个月
		btn_shelf_goods_edit_first = (Button) findViewById(R.id.btn_shelf_goods_edit_first);
		btn_shelf_goods_edit_first.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Skips the redraw when the chosen term is already selected.
				if (month != 1) {
					month = 1;
					updateShow();
				}
			}
		});

		// 买两个月
		btn_shelf_goods_edit_second = (Button) findViewById(R.id.btn_shelf_goods_edit_second);
		btn_shelf_goods_edit_second.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (month != 2) {
					month = 2;
					updateShow();
				}
			}
		});

		// 买三个月
		btn_shelf_goods_edit_third = (Button) findViewById(R.id.btn_shelf_goods_edit_third);
		btn_shelf_goods_edit_third.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (month != 3) {
					month = 3;
					updateShow();
				}
			}
		});

		// 数量-
		btn_shelf_goods_edit_sub = (Button) findViewById(R.id.btn_shelf_goods_edit_sub);
		btn_shelf_goods_edit_sub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With amount at 1, the check sees 0 and shows a toast, so the count never drops
				// below 1.
				if (amount - 1 <= 0) {
					AppContext.showToast("最少可以投1份");
				} else {
					amount = amount - 1;
					tv_shelf_goods_edit_count.setText(amount + "");
				}
			}
		});

		// 数量+
		btn_shelf_goods_edit_add = (Button) findViewById(R.id.btn_shelf_goods_edit_add);
		btn_shelf_goods_edit_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// The first-investment check comes before the limit check. For example, with
				// isFirst 1, maxCount 5 and amount 5, the next tap shows "最多可以投5份" and the count
				// stays at 5.
				if(isFirst == 0){
					AppContext.showToast("首笔免费投资默认一件不可修改");
				}else if (amount + 1 > maxCount) {
					AppContext.showToast("最多可以投" + maxCount + "份");
				} else {
					amount = amount + 1;
					tv_shelf_goods_edit_count.setText(amount + "");
				}
			}
		});

		// 完成
		btn_shelf_goods_edit_finish = (Button) findViewById(R.id.btn_shelf_goods_edit_finish);
		btn_shelf_goods_edit_finish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 判断是否登录
				if (!Global.getInstance().isLogin()) {
					// When the user is not logged in, the dialog stays open and returns nothing,
					// so the user has to press finish again after logging in.
					Intent intent = new Intent(mySelf, CheckLoginActivity.class);
					mySelf.startActivity(intent);
				} else {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					// The caller reads these exact keys; they are spelled as they stand here.
					b.putInt("amout", amount);
					b.putInt("autobuy", isContinue);
					b.putInt("month", month);
					b.putInt("newMonth", newMonth);
					intent.putExtras(b);
					setResult(RESULT_OK, intent);
					mySelf.finish();
				}
			}
		});

		// The term is shown in days as newMonth times 30; for example, 2 becomes "60天".
		tv_shelf_goods_date.setText((newMonth * 30) + "天");
		tv_agree_income_profit.setText(newMoney + "元");
		Map sdk_set_switch = AppContext.getInstance().getSdkSwitchs();
		// The subsidy row is shown only when the MARKET_SUB_SWITCH entry of the SDK switch map has
		// sdk_switch equal to 1.
		if(XmlUtils.GetJosnInt((JSONObject)sdk_set_switch.get("MARKET_SUB_SWITCH"), "sdk_switch") == 1){
			ll_agree_income_subsidy.setVisibility(View.VISIBLE);
		}else{
			ll_agree_income_subsidy.setVisibility(View.GONE);
		}
		// Draws the initial term selection, which is 3 months by default.
		updateShow();
		goods_name_txt.setText(goodsName);

		// Expects a JSON array with at least three objects that each carry "money". If the array
		// fails to parse or is shorter, the catch stops the fill, and any labels set before the
		// failure keep their text.
		try {
			JSONArray jsonArray = new JSONArray(jsonIncomeInfo);
			tv_agree_price_first.setText("￥"+XmlUtils.GetJosnString(jsonArray.getJSONObject(0), "money"));
			tv_agree_price_second.setText("￥"+XmlUtils.GetJosnString(jsonArray.getJSONObject(1), "money"));
			tv_agree_price_third.setText("￥"+XmlUtils.GetJosnString(jsonArray.getJSONObject(2), "money"));
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches the investment totals for goodsId off the main thread and writes them into the two
	 * amount labels.
	 */
	class LoadInvestMentTask extends AsyncTask<Integer, Integer, String> {

		String msg = "";
		Map<String, Object> data = new HashMap<String, Object>();

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", goodsId);
			jl_params.put("phone", "1");
			// The request blocks, which is acceptable here because it runs in doInBackground; the
			// returned map carries code, msg and data.
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest("http://app.invest-service.example/Wap_invest.do",
					jl_params, Const.HTTP_TYPE_MAP, null);
			String result = "";
			// "600" is the success code; the data map is kept for onPostExecute, and any other
			// code keeps the server message instead.
			if (resultDetails.get("code").equals("600")) {
				data = (Map<String, Object>) resultDetails.get("data");
				result = "600";
			} else {
				msg = resultDetails.get("msg").toString();
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A failure shows the server's message as a short toast and leaves both amount labels
			// untouched.
			if (result.equals("0")) {
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				// Both amounts are formatted with Util.formatToMoneyInt and shown with a ￥ prefix.
				tv_invest_dialog_all_invest.setText("￥"+Util.formatToMoneyInt(data
						.get("totalAmount").toString()));
				tv_invest_dialog_can_invest.setText("￥"+Util.formatToMoneyInt(data
						.get("brandAmount").toString()));
				super.onPostExecute(result);
			}
		}
	}

	// 更新显示
	public void updateShow() {
		// The income indicators fill up step by step: month 1 selects only the left one, 2 selects
		// left and center, and 3 selects all three. Only the chosen term button is selected and
		// drawn in color_D1021A, while the other two use color_969696.
		switch (month) {
		case 1:
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(false);
			btn_agree_income_right.setSelected(false);

			btn_shelf_goods_edit_first.setSelected(true);
			btn_shelf_goods_edit_second.setSelected(false);
			btn_shelf_goods_edit_third.setSelected(false);
			btn_shelf_goods_edit_first.setTextColor(mySelf.getResources()
					.getColor(R.color.color_D1021A));
			btn_shelf_goods_edit_second.setTextColor(mySelf.getResources()
					.getColor(R.color.color_969696));
			btn_shelf_goods_edit_third.setTextColor(mySelf.getResources()
					.getColor(R.color.color_969696));
			break;
		case 2:
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(true);
			btn_agree_income_right.setSelected(false);

			btn_shelf_goods_edit_first.setSelected(false);
			btn_shelf_goods_edit_second.setSelected(true);
			btn_shelf_goods_edit_third.setSelected(false);
			btn_shelf_goods_edit_first.setTextColor(mySelf.getResources()
					.getColor(R.color.color_969696));
			btn_shelf_goods_edit_second.setTextColor(mySelf.getResources()
					.getColor(R.color.color_D1021A));
			btn_shelf_goods_edit_third.setTextColor(mySelf.getResources()
					.getColor(R.color.color_969696));
			break;
		case 3:
			btn_agree_income_left.setSelected(true);
			btn_agree_income_center.setSelected(true);
			btn_agree_income_right.setSelected(true);

			btn_shelf_goods_edit_first.setSelected(false);
			btn_shelf_goods_edit_second.setSelected(false);
			btn_shelf_goods_edit_third.setSelected(true);
			btn_shelf_goods_edit_first.setTextColor(mySelf.getResources()
					.getColor(R.color.color_969696));
			btn_shelf_goods_edit_second.setTextColor(mySelf.getResources()
					.getColor(R.color.color_969696));
			btn_shelf_goods_edit_third.setTextColor(mySelf.getResources()
					.getColor(R.color.color_D1021A));
			break;
		}
	}

	// 取消页面
	public void do_cancle(View v) {
		mySelf.finish();
	}

	// 投资收益
	private Button btn_agree_income_left;
	private Button btn_agree_income_center;
	private Button btn_agree_income_right;

	// 关闭
	private RelativeLayout rl_shelf_goods_edit_close;
	// 商品名称
	private TextView goods_name_txt;

	// 各期限价格
	private TextView tv_agree_price_first;
	private TextView tv_agree_price_second;
	private TextView tv_agree_price_third;

	// 数量加减
	private Button btn_shelf_goods_edit_sub;
	private TextView tv_shelf_goods_edit_count;
	private Button btn_shelf_goods_edit_add;

	// 投资期限、收益及补贴
	private TextView tv_shelf_goods_date;
	private TextView tv_agree_income_profit;
	private LinearLayout ll_agree_income_subsidy;

	// 一个月
	private Button btn_shelf_goods_edit_first;
	// 两个月
	private Button btn_shelf_goods_edit_second;
	// 三个月
	private Button btn_shelf_goods_edit_third;

	// 完成
	private Button btn_shelf_goods_edit_finish;

	private TextView tv_invest_dialog_can_invest;
	private TextView tv_invest_dialog_all_invest;

	// 持续购买
	private LinearLayout ll_continue_invest;
	private Button btn_shelf_autobuy;

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, which needs the matching onPause call.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
