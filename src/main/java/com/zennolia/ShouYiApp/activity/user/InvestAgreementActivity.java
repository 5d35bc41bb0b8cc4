/*
 * Shows one investment agreement and lets the user pay for it, list it for sale, cancel a listing
 * or give it up, depending on the agreement's state. onCreate starts LoadLiquidatedTask, which
 * reads the DAMAGE_FEE config and then starts LoadInvesterTask with that value; LoadInvesterTask
 * fills the views and wires the buttons for the current state. Buttons open a price or password
 * screen, and onActivityResult uses the request code to choose the action task. Every task writes
 * the shared resultMap field in the background and reads it back in onPostExecute, where success
 * is the code "600".
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.InvestBrandMainActivity;
import com.zennolia.ShouYiApp.activity.invest.InvestGoodsMainActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资协议
 */
public class InvestAgreementActivity extends Activity {
	/**
	 * Outer-instance reference so the anonymous listeners and inner tasks can use the activity as
	 * a Context and call finish on it.
	 */
	private InvestAgreementActivity myself = this;
	private TextView goods_name_txtText;
	private TextView price_txtText;
	private TextView days_txtText;
	private TextView year_come_txtText;
	private TextView time_txtText;
	private TextView rank_txtText;
	private TextView invest_cd_txtText;
	private String id;
	private TextView stateText;
	private TextView buy_timeText;
	private TextView finish_timeText;
	private TextView priceText;
	private TextView earn_txtText;
	private TextView giveupText;
	private LinearLayout onBtn;
	private LinearLayout outBtn;
	private String price;
	private LinearLayout buttom;
	private TextView saleText;
	/**
	 * MD5 of the password returned by the password screen, read by the pay, list, cancel and
	 * give-up tasks; it is set to an empty string for a first investment.
	 */
	private String pass;
	/**
	 * Copied from the agreement's "firstinvest" field; 0 lets the pay button skip the password
	 * screen.
	 */
	private int firstInvest;
	private LinearLayout iv_left;
	private LinearLayout iv_right;
	private String type;
	private LinearLayout againBtn;
	private LinearLayout moreBtn;
	private String days;
	private LinearLayout info_layout;
	private LinearLayout ll_line;
	private LinearLayout ll_days;
	private TextView invest_time_txt;
	private String datas;
	/**
	 * Shared by every task: each one overwrites it in doInBackground and reads it in its own
	 * onPostExecute, so its contents belong to whichever request finished last.
	 */
	JSONObject resultMap;
	/**
	 * Share controller that ShareFriends.shareFriend configures after the agreement loads and that
	 * the top-right button opens.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	/**
	 * Needs the "id" and "type" extras in the launch Intent; a missing extras Bundle would fail at
	 * getString. Loading starts only after every view is looked up, because the task chain writes
	 * to these fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.invest_agreement);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		type = bundle.getString("type");
		goods_name_txtText = (TextView) this.findViewById(R.id.goods_name_txt);
		price_txtText = (TextView) this.findViewById(R.id.price_txt);
		days_txtText = (TextView) this.findViewById(R.id.days_txt);
		year_come_txtText = (TextView) this.findViewById(R.id.year_come_txt);
		time_txtText = (TextView) this.findViewById(R.id.time_txt);
		rank_txtText = (TextView) this.findViewById(R.id.rank_txt);
		invest_cd_txtText = (TextView) this.findViewById(R.id.invest_cd_txt);
		stateText = (TextView) this.findViewById(R.id.state);
		buy_timeText = (TextView) this.findViewById(R.id.buy_time);
		finish_timeText = (TextView) this.findViewById(R.id.finish_time);
		priceText = (TextView) this.findViewById(R.id.price);
		earn_txtText = (TextView) this.findViewById(R.id.earn_txt);
		invest_time_txt = (TextView) this.findViewById(R.id.invest_time);
		info_layout = (LinearLayout) this.findViewById(R.id.info_layout);
		ll_days = (LinearLayout) this.findViewById(R.id.ll_days);
		ll_line = (LinearLayout) this.findViewById(R.id.ll_line);
		iv_left = (LinearLayout) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myself.finish();

			}
		});
		iv_right = (LinearLayout) this.findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mController.openShare(myself, false);

			}
		});
		buttom = (LinearLayout) this.findViewById(R.id.buttom);
		saleText = (TextView) this.findViewById(R.id.sale);
		giveupText = (TextView) this.findViewById(R.id.giveup);
		outBtn = (LinearLayout) this.findViewById(R.id.out);
		onBtn = (LinearLayout) this.findViewById(R.id.on);
		againBtn = (LinearLayout) this.findViewById(R.id.invest_again);
		moreBtn = (LinearLayout) this.findViewById(R.id.invest_more);

		// The agreement itself is not requested here: LoadLiquidatedTask starts LoadInvesterTask
		// only after the fee config arrives.
		LoadLiquidatedTask liquidatedTask = new LoadLiquidatedTask();
		liquidatedTask.execute(0);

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
		// Any exception from this call is ignored so that MobclickAgent.onPause below still runs.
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

	/**
	 * Request codes: 0 comes from either the sale-price screen or the pay-password screen, 1 is
	 * the password for listing, 2 for cancelling a listing and 3 for giving up. Both screens
	 * return their input in the "price" extra, and a null result (the user backed out) does
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (data != null) {
				datas = data.getExtras().getString("price");
				// “支付”回的是支付密码，“挂牌出售”回的是出售价格：按按钮分，不按打开方式（进行中列表以 nopay、品牌列表以 pay 打开）
				if (saleText.getText().toString().equals("支付")) {
					pass = Util.MD5(datas);
					LoadPayTask loadPayTask = new LoadPayTask();
					loadPayTask.execute(0);
				} else {
					// The sale price is kept and the user is asked for a password; request code 1
					// then sends both to LoadOutTask.
					price = datas;
					Intent intent = new Intent(myself, OnPayPassActivity.class);
					startActivityForResult(intent, 1);
				}
			}

			break;
		// Password for listing; the price was saved in the request-code-0 branch just before.
		case 1:
			if (data != null) {
				datas = data.getExtras().getString("price");
				pass = Util.MD5(datas);
				LoadOutTask loadOutTask = new LoadOutTask();
				loadOutTask.execute(0);
			}
			break;
		// Password for cancelling a listing, started from the state-S sale button.
		case 2:
			if (data != null) {
				datas = data.getExtras().getString("price");
				pass = Util.MD5(datas);
				LoadCancelTask loadCancelTask = new LoadCancelTask();
				loadCancelTask.execute(0);
			}

			break;
		// Password for giving up, started from the confirm dialog in states A, S and W.
		case 3:
			if (data != null) {
				datas = data.getExtras().getString("price");
				pass = Util.MD5(datas);
				LoadOnTask loadOnTask = new LoadOnTask();
				loadOnTask.execute(0);
			}

			break;

		}

	}

	/**
	 * 加载数据的异步任务
	 */
	class LoadInvesterTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Damage-fee percentage inserted into the give-up dialog text. It is read only when that
		 * dialog is built on a click, which happens after setLiquidated has run.
		 */
		String liquidated = "";

		public String getLiquidated() {
			return liquidated;
		}

		public void setLiquidated(String liquidated) {
			// 违约金比例原样显示（同新版协议详情；整数除以 100 会把 10 显示成 0）
			this.liquidated = liquidated;
		}

		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", id);
			String ret = (String) ((Map) HttpUtils.syncRequest2("http://app.platform.example/Trade_viewAgreement.do", jl_params)).get("data");
			try {
				resultMap = new JSONObject(ret);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException ex) {
				msg = "解析异常";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure Util.ParsHttpCode gets the first chance to handle the code, and the raw
			// msg is shown only when it returns false.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					JSONObject json = resultMap.getJSONObject("data");
					goods_name_txtText.setText(json.getString("goodsName"));
					price_txtText.setText("￥" + json.getString("price"));
					invest_time_txt.setText(json.getString("period") + "个月");
					if (!json.getString("revenue").equals("")) {
						// The substring covers the whole string, so this reads revenue as a
						// fraction and shows it as a whole percent: "0.125" becomes 12.5 and
						// rounds to 13.
						double revenues = Double.parseDouble(json.getString("revenue").substring(0, json.getString("revenue").length())) * 100;
						year_come_txtText.setText((int) Math.round(revenues) + "");
					} else {
						year_come_txtText.setText("0");
					}
					time_txtText.setText(json.getString("endDt") + "到期");
					firstInvest = json.getInt("firstinvest");
					// States C and B show a completion label instead of the queue position.
					if (json.getString("state").equals("C") || json.getString("state").equals("B")) {
						rank_txtText.setText("协议已完成");
					} else {
						rank_txtText.setText("第" + json.getString("rank") + "位");
					}
					// Only 1 to 89 days shows a countdown such as "30天内"; 0, negatives and 90 or
					// more show the on-sale text.
					int days = json.getInt("expectSellDate");
					if (days > 0 && days < 90) {
						days_txtText.setText(days + "天内");
					} else {
						days_txtText.setText("商品上架销售中");
					}

					invest_cd_txtText.setText(json.getString("inst_cd"));
					stateText.setText(json.getString("stateName"));
					buy_timeText.setText(json.getString("time"));
					finish_timeText.setText(json.getString("finishTime"));
					priceText.setText("￥" + json.getString("price"));
					String incomeConfig = json.getString("incomeConfig");
					JSONArray array = new JSONArray(incomeConfig);
					// Upper bound for a sale price: the last income tier's money plus the
					// principal, cut to an int. For example, price 1000 with a last tier of 150.5
					// gives 1150. An empty incomeConfig array would throw here when indexing
					// element -1.
					int maxprice = (int) (Double.parseDouble(array.getJSONObject(array.length() - 1).getString("money")) + Double.parseDouble(json.getString("price")));
					// 重新加载时先清掉上次的收益行
					info_layout.removeAllViews();
					// One row per income tier; month 1, 2 and 3 map to the 1–30, 31–60 and 61–90
					// day ranges, and any other month leaves the row text empty. Money is shown
					// with two decimals, so 150.5 reads "￥150.50".
					for (int i = 0; i < array.length(); i++) {
						LayoutInflater mInflater = myself.getLayoutInflater();
						View configView = mInflater.inflate(R.layout.invest_income_config_layout, null);
						TextView configTxt = (TextView) configView.findViewById(R.id.config_txt);
						LinearLayout configLin = (LinearLayout) configView.findViewById(R.id.config_lin);
						JSONObject js = array.getJSONObject(i);
						int month = js.getInt("month");
						String config = "";
						DecimalFormat myformat = new DecimalFormat("0.00");
						if (month == 1) {
							config = "1到30天售出   ￥" + myformat.format(new BigDecimal(Util.GetJosnDouble(js, "money")));
						} else if (month == 2) {
							config = "31到60天售出   ￥" + myformat.format(new BigDecimal(Util.GetJosnDouble(js, "money")));
						} else if (month == 3) {
							config = "61到90天售出   ￥" + myformat.format(new BigDecimal(Util.GetJosnDouble(js, "money")));
						}
						configTxt.setText(config);
						// The config_lin part of the row is hidden only on the last tier.
						if ((i + 1) == array.length()) {
							configLin.setVisibility(View.GONE);
						} else {
							configLin.setVisibility(View.VISIBLE);
						}
						info_layout.addView(configView);
					}
					Global.getInstance().setMaxprice(maxprice + "");
					// Lower bound is the principal minus 1%, cut to an int: 1000 gives 990, and
					// 999 gives 989.01, shown as 989.
					int minprice = (int) (Double.parseDouble(json.getString("price")) - Double.parseDouble(json.getString("price")) * 0.01);
					Global.getInstance().setMinprice(minprice + "");
					if (!json.getString("income").equals("")) {
						earn_txtText.setText("￥" + json.getString("income"));
					} else {
						earn_txtText.setText("暂无");
					}
					// Each state block below sets labels, visibility and listeners. The blocks
					// check state separately, and a state not listed (A, B, C, S, W) leaves the
					// layout's defaults.
					if (json.getString("state").equals("A")) {
						saleText.setText("挂牌出售");
						giveupText.setText("放弃协议");
						buttom.setVisibility(View.VISIBLE);
						outBtn.setVisibility(View.GONE);
						onBtn.setVisibility(View.VISIBLE);
						// Opens the sale-price screen; its result returns as request code 0 and,
						// because the label is not "支付", continues to the password step.
						outBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(myself, SalePriceActivity.class);
								startActivityForResult(intent, 0);

							}
						});
						onBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Confirming opens the password screen with request code 3, which
								// leads to LoadOnTask; the message quotes the fee percentage from
								// the config.
								AlertDialog.Builder builder = new AlertDialog.Builder(myself);
								builder.setTitle("提示");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(myself, OnPayPassActivity.class);
										startActivityForResult(intent, 3);
									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								builder.setMessage("放弃协议后本金将退还到您的现金账户中，此次投资不产生任何收益。平台将会收取此次投资额" + liquidated + "%的违约金");
								builder.show();
							}
						});

					}
					// State B shows no action bar at all.
					if (json.getString("state").equals("B")) {
						saleText.setText("挂牌出售");
						giveupText.setText("放弃协议");
						buttom.setVisibility(View.GONE);
						outBtn.setVisibility(View.GONE);
						onBtn.setVisibility(View.GONE);
					}
					// State C hides the sale and give-up buttons and offers reinvestment. The four
					// ids and states are captured as finals so the listeners see the values from
					// this load.
					if (json.getString("state").equals("C")) {
						final String goodId = json.getString("goodsId");
						final String brandId = json.getString("brand_id");
						final String goodsState = json.getString("goodsState");
						final String brandState = json.getString("brandState");
						saleText.setText("挂牌出售");
						giveupText.setText("放弃协议");
						buttom.setVisibility(View.VISIBLE);
						outBtn.setVisibility(View.GONE);
						onBtn.setVisibility(View.GONE);
						againBtn.setVisibility(View.VISIBLE);
						againBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Reinvesting in the same goods requires goodsState "1"; anything
								// else only shows a toast.
								if (!goodsState.equals("1")) {
									Toast.makeText(myself, "该商品已经下架，无法再次投资！", Toast.LENGTH_SHORT).show();
								} else {
									Intent intent = new Intent(myself, InvestGoodsMainActivity.class);
									intent.putExtra("goodsId", goodId);
                                    startActivity(intent);
								}

							}
						});
						moreBtn.setVisibility(View.VISIBLE);
						moreBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Reinvesting in the brand requires brandState "A"; the brand name
								// is passed as an empty string.
								if (!brandState.equals("A")) {
									Toast.makeText(myself, "该品牌已经下架，无法再次投资", Toast.LENGTH_SHORT).show();
								} else {
									Intent intent = new Intent(myself, InvestBrandMainActivity.class);
									Bundle b = new Bundle();
									b.putString("brandId", brandId);
									b.putString("brandName", "");
									intent.putExtras(b);
									startActivity(intent);
								}
							}
						});
					}
					// State S means the agreement is already listed: the sale label reads "取消挂牌",
					// and its button leads to LoadCancelTask through request code 2.
					if (json.getString("state").equals("S")) {
						saleText.setText("取消挂牌");
						giveupText.setText("放弃协议");
						buttom.setVisibility(View.VISIBLE);
						outBtn.setVisibility(View.GONE);
						onBtn.setVisibility(View.VISIBLE);
						againBtn.setVisibility(View.GONE);
						moreBtn.setVisibility(View.GONE);
						outBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(myself, OnPayPassActivity.class);
								startActivityForResult(intent, 2);

							}
						});
						onBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								AlertDialog.Builder builder = new AlertDialog.Builder(myself);
								builder.setTitle("提示");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(myself, OnPayPassActivity.class);
										startActivityForResult(intent, 3);
									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								builder.setMessage("放弃协议后本金将退还到您的现金账户中，此次投资不产生任何收益。平台将会收取此次投资额" + liquidated + "%的违约金");
								builder.show();
							}
						});

					}
					// State W is unpaid. The sale button becomes "支付", so a request-code-0 result
					// is treated as a payment password rather than a price.
					if (json.getString("state").equals("W")) {
						saleText.setText("支付");
						giveupText.setText("放弃协议");
						buttom.setVisibility(View.VISIBLE);
						outBtn.setVisibility(View.VISIBLE);
						onBtn.setVisibility(View.VISIBLE);
						outBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// A first investment pays straight away with an empty password.
								// The button is disabled to block repeat taps, and LoadPayTask
								// enables it again only on failure.
								if (firstInvest == 0) {
									pass = "";
									Toast.makeText(myself, "首笔投资，不需要输入支付密码", Toast.LENGTH_SHORT).show();
									outBtn.setEnabled(false);
									LoadPayTask task = new LoadPayTask();
									task.execute(0);
								} else {
									// Without a login or a cached user object, the login screen
									// opens and the payment stops.
									if (!Global.getInstance().isLogin() || Global.getInstance().getUserObject() == null) {
										Intent intent = new Intent(myself, CheckLoginActivity.class);
										startActivity(intent);
										return;
									}
									boolean flag = false;
									try {
										// A payPwd of "Y" means a payment password is set. A
										// missing field leaves flag false after the toast, so the
										// flow falls through to the set-password screen.
										flag = Global.getInstance().getUserObject().getJSONObject("investCard").getString("payPwd").equals("Y");
									} catch (JSONException e) {
										Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
									}
									if (flag) {
										Intent intent = new Intent(myself, OnPayPassActivity.class);
										startActivityForResult(intent, 0);
									} else {
										Toast.makeText(myself, "您暂无支付密码,请先设置支付密码！", Toast.LENGTH_SHORT).show();
										Intent intent = new Intent(myself, UpdatePayPassActivity.class);
										startActivity(intent);
									}
								}
							}
						});
						onBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								AlertDialog.Builder builder = new AlertDialog.Builder(myself);
								builder.setTitle("提示");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(myself, OnPayPassActivity.class);
										startActivityForResult(intent, 3);
									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								builder.setMessage("您确定要放弃协议");
								builder.show();
							}
						});

					}
					String Url = "http://app.platform.example/Web_earnshare.do?id=" + id + "&from=singlemessage&isappinstalled=1";

					// Configures the share content used by the top-right share button; this runs
					// only after a successful load.
					ShareFriends.shareFriend(mController, myself, "http://wap.platform.example/Wap_index.do", "我发现了超能赚的应用【易投】，偷偷告诉你！", "这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~", "http://img.platform.example/share_logo.png",
							"这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~");
				} catch (JSONException ex) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 挂牌出售的异步任务
	 */
	class LoadOutTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			// Lists the agreement for sale: type "S" with the chosen price, the hashed password
			// and the agreement id.
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "S");
			jl_params.put("price", price);
			jl_params.put("payPwd", pass);
			jl_params.put("investAgreeInstId", id);
			String ret = (String) ((Map) HttpUtils.syncRequest2("https://app.platform.example/MyInvest_createAgreement.do", jl_params)).get("data");
			try {
				resultMap = new JSONObject(ret);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException ex) {
				msg = "解析异常";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(myself, "挂牌出售成功", Toast.LENGTH_SHORT).show();
				// After success the list screen is refreshed if it is registered in Global, and
				// the agreement is loaded again so the state-S buttons replace the state-A ones.
				Global.getInstance().sendbestFirstMainResume();
				saleText.setText("取消挂牌");
				Global.getInstance().setRefresh(true);
				if (Global.getInstance().getMyEntrustInvestListActivity() != null) {
					Global.getInstance().getMyEntrustInvestListActivity().refresh();
				}
				// A new LoadInvesterTask instance is used because an AsyncTask can run only once;
				// this instance does not receive the fee value through setLiquidated.
				LoadInvesterTask task = new LoadInvesterTask();
				task.execute(0);
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 支付协议的异步任务
	 */
	class LoadPayTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// agreeIds is sent as a one-element bracketed list around the id, together with ispost
			// "true".
			jl_params.put("agreeIds", "[" + id + "]");
			jl_params.put("payPwd", pass);
			jl_params.put("ispost", "true");
			String ret = (String) ((Map) HttpUtils.syncRequest2("https://app.platform.example/MyInvest_payForAgree.do", jl_params)).get("data");
			try {
				resultMap = new JSONObject(ret);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException ex) {
				msg = "解析异常";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// Enables the pay button again after the first-investment path disabled it; on
				// other paths it was already enabled.
				outBtn.setEnabled(true);
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(myself, "支付成功", Toast.LENGTH_SHORT).show();
				Global.getInstance().sendbestFirstMainResume();
				Global.getInstance().setRefresh(true);
				// After a successful payment the screen closes rather than reloading, and the
				// investment screen, if registered in Global, is told to refresh.
				myself.finish();
				// 不是从我的投资打开时没有可刷新的界面
				if (Global.getInstance().getMyInvestActivity() != null) {
					Global.getInstance().getMyInvestActivity().RefeshInvest();
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 放弃协议的异步任务
	 */
	class LoadOnTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// Gives up the agreement by id; the server returns the principal and keeps the fee
			// shown in the dialog.
			jl_params.put("agreeId", id);
			jl_params.put("payPwd", pass);
			String ret = (String) ((Map) HttpUtils.syncRequest2("https://app.platform.example/MyInvest_giveUpAgree.do", jl_params)).get("data");
			try {
				resultMap = new JSONObject(ret);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException ex) {
				msg = "解析异常";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(myself, "放弃协议成功", Toast.LENGTH_SHORT).show();
				Global.getInstance().sendbestFirstMainResume();
				Global.getInstance().setRefresh(true);
				// After giving up the screen closes; only the Global refresh flag and the
				// main-resume signal tell other screens to update.
				myself.finish();
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 加载数据的异步任务
	 */
	class LoadLiquidatedTask extends AsyncTask<Integer, Integer, String> {

		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// Reads the DAMAGE_FEE config value, which becomes the percentage in the give-up
			// dialog.
			jl_params.put("key", "DAMAGE_FEE");
			String ret = (String) ((Map) HttpUtils.syncRequest2("http://app.platform.example/Common_queryConfig.do", jl_params)).get("data");
			try {
				resultMap = new JSONObject(ret);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException ex) {
				msg = "解析异常";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					// The config value is read as a string from the response's data field, not
					// parsed further.
					String data = resultMap.get("data").toString();
					LoadInvesterTask loadAgreeIncomeTaskTask = new LoadInvesterTask();
					loadAgreeIncomeTaskTask.execute(0);
					// Set after execute, but still before LoadInvesterTask's onPostExecute can run
					// on this thread, and long before any click reads it.
					loadAgreeIncomeTaskTask.setLiquidated(data);
				} catch (JSONException ex) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 取消挂牌的异步任务
	 */
	class LoadCancelTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// Cancels a listing: type "1" with the agreement id and the hashed password.
			jl_params.put("type", "1");
			jl_params.put("id", id);
			jl_params.put("payPwd", pass);
			String ret = (String) ((Map) HttpUtils.syncRequest2("https://app.platform.example/MyInvest_cancelAgreement.do", jl_params)).get("data");
			try {
				resultMap = new JSONObject(ret);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException ex) {
				msg = "解析异常";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(myself, "取消成功！", Toast.LENGTH_SHORT).show();
				Global.getInstance().sendbestFirstMainResume();
				Global.getInstance().setRefresh(true);
				// The label is reset here, but the reload below rebuilds the buttons from the
				// server's state.
				saleText.setText("挂牌出售");
				if (Global.getInstance().getMyEntrustInvestListActivity() != null) {
					Global.getInstance().getMyEntrustInvestListActivity().refresh();
				}
				LoadInvesterTask task = new LoadInvesterTask();
				task.execute(0);
				super.onPostExecute(result);
			}
		}
	}
}
