/*
 * Lets the user pay for shelf slots, starting from a JSON string in the Intent extra "josn" whose
 * "data" array holds successful placements and "data2" failed ones. initData flattens both arrays
 * into one list of section headers (type 1) and rows (type 0), and preselects every successful row
 * into paySet while adding its price to money. initView must run after it, because the adapter and
 * updataShow read that list and set. Row toggles come back from the adapter through the Handler to
 * handleMessage, and updataShow redraws the total and buttons from paySet, money and
 * successNumber. Paying runs through login and pay-password checks, OnPayPassActivity (request
 * code 0), onActivityResult and payAgreementHandler.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.OnPayPassActivity;
import com.zennolia.ShouYiApp.activity.user.PayActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneTextButton;
import com.zennolia.ShouYiApp.dailog.DialogTwoButton;
import com.zennolia.ShouYiApp.dailog.DialogTwoGrayNotitle;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.ShelfPayAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CashIndexActivity;
import com.zennolia.ShouYiApp.v2.ui.my.ExtensionMarketActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the adapter's messages land in handleMessage on this activity.
 */
public class ShelfToPayActivity extends BaseActivity implements Handler.Callback{
	@InjectView(R.id.tv_shelf_tab_allprice)
	TextView tv_shelf_tab_allprice;// 价钱
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;// 左边关闭
	@InjectView(R.id.ll_shelf_pay_allchoose)
	LinearLayout ll_shelf_pay_allchoose;// 全选
	@InjectView(R.id.rl_shelf_pay_gopay)
	RelativeLayout rl_shelf_pay_gopay;// 去支付
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;// 标题
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;// 右侧按钮
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.lv_success_listview)
	PinnedSectionListView lv_success_listview;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_shelf_pay_allchoose)
	ImageView iv_shelf_pay_allchoose;// 全选标识
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_iamge;

	@InjectView(R.id.tv_shelf_pay_canuse)
	TextView tv_shelf_pay_canuse;// 账户可用

	private Handler handler;
	private String josn;
	/**
	 * Layout is fixed by initData: index 0 is the success header, indexes 1 to successNumber are
	 * the successful rows, and the failure header and rows follow. With 2 successes and 1 failure
	 * the list is [header, s1, s2, failHeader, f1].
	 */
	private List<ShelfBean> shelfPayDatas;
	private ShelfToPayActivity mySelf = this;
	private ShelfPayAdapter shelfPayAdapter;
	/**
	 * Holds the successful rows currently chosen for payment; its size is compared with
	 * successNumber to decide the select-all state.
	 */
	private Set<ShelfBean> paySet;
	/**
	 * Running total of the chosen rows' prices, kept in step with paySet by initData, the
	 * select-all branch and handleMessage.
	 */
	private double money = 0;
	private boolean isAllChoose = true;
	private int successNumber = 0;
	private int failNumber = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.shelf_to_pay;
	}

	public void initData() {
		Intent intent = getIntent();
		// Reads the extra without a null check, so the screen needs an Intent carrying extras with
		// this key.
		josn = intent.getExtras().getString("josn");
		shelfPayDatas = new ArrayList<ShelfBean>();
		paySet = new HashSet<ShelfBean>();
		try {
			JSONObject jsonData = new JSONObject(josn);
			JSONArray successArray = jsonData.getJSONArray("data");
			// Both arrays are fetched before any row is built, so a missing "data2" throws here
			// and leaves the list empty and the counts at zero.
			JSONArray failArray = jsonData.getJSONArray("data2");
			successNumber = successArray.length();
			failNumber = failArray.length();
			if (successNumber != 0) {
				ShelfBean shelfSuccessSection = new ShelfBean();
				shelfSuccessSection.setType(1);
				shelfSuccessSection
						.setName("占位成功(" + successNumber + ")");
				shelfSuccessSection
						.setGoodsname("请在10分钟内付款，超时将自动解约。");
				// The header's id slot carries a color resource, not a row id.
				shelfSuccessSection.setId(R.color.color_D1021A);
				shelfPayDatas.add(shelfSuccessSection);
				for (int i = 0; i < successNumber; i++) {
					ShelfBean shelfSuccess = new ShelfBean();
					shelfSuccess.setSelected(true);
					shelfSuccess.setType(0);
					shelfSuccess.setJson(successArray.getJSONObject(i));
					shelfSuccess.setState(true);
					// Successful rows start selected and in paySet, which is why isAllChoose
					// starts true.
					paySet.add(shelfSuccess);
					String price = XmlUtils.GetJosnString(
							successArray.getJSONObject(i), "price");
					// Falls back to "item_money" when "price" is empty; for prices "12.50" and ""
					// with item_money "30" the starting total is 42.5.
					if (price.equals(""))
						price = XmlUtils.GetJosnString(
								successArray.getJSONObject(i), "item_money");
					money += StringUtils.toDouble(price);
					shelfPayDatas.add(shelfSuccess);
				}
			}
			if (failNumber != 0) {
				ShelfBean shelfFailSection = new ShelfBean();
				shelfFailSection.setType(1);
				shelfFailSection.setName("占位未成功(" + failNumber + ")");
				shelfFailSection.setGoodsname("");
				shelfFailSection.setId(R.color.color_4A4A4A);
				shelfPayDatas.add(shelfFailSection);
				// Failed rows are never selected or added to paySet, so they never count toward
				// the total.
				for (int i = 0; i < failNumber; i++) {
					ShelfBean shelfFail = new ShelfBean();
					shelfFail.setType(0);
					shelfFail.setState(false);
					shelfFail.setJson(failArray.getJSONObject(i));
					shelfPayDatas.add(shelfFail);
				}
			}
		} catch (JSONException e) {
			// On a parse failure the rows built so far stay in the list and nothing is shown to
			// the user.
			e.printStackTrace();
		}
	}

	public void initView() {
		tv_app_head_center_content.setText("支付");
		iv_app_head_left_iamge.setImageResource(R.drawable.arrow_left_white);

		// The adapter gets this handler so row clicks are routed into handleMessage.
		handler = new Handler(this);
		shelfPayAdapter = new ShelfPayAdapter(mySelf, handler, shelfPayDatas);
		lv_success_listview.setAdapter(shelfPayAdapter);
		lv_success_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
		tv_shelf_pay_canuse.setText("账户可用：￥"
				+ StringUtils.formatToMoney(XmlUtils.GetJosnString(Global
						.getInstance().getUserObject(), "avaBalance"), true));
		
		// Called before the click listeners are set so the total, select-all icon and pay button
		// already match the preselected rows.
		updataShow();
		rl_app_head_left.setOnClickListener(this);
		ll_shelf_pay_allchoose.setOnClickListener(this);
		rl_shelf_pay_gopay.setOnClickListener(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rl_app_head_left:
			// Leaving with successful placements still unpaid asks for confirmation first; with
			// none the screen just closes.
			if (successNumber != 0) {
				showExitDialog();
			} else {			
				mySelf.finish();
			}
			break;

		case R.id.ll_shelf_pay_allchoose:

			// Both branches rebuild paySet and money from scratch instead of adjusting them, so
			// earlier single-row toggles cannot skew the total.
			paySet.clear();
			// The loops rely on successful rows sitting at indexes 1 to successNumber; with
			// successNumber 0 they do nothing.
			if (isAllChoose) {
				isAllChoose = false;
				money = 0;
				iv_shelf_pay_allchoose.setSelected(false);
				// 清空选中
				for (int i = 1; i < successNumber + 1; i++) {
					shelfPayDatas.get(i).setSelected(false);
				}
			} else {
				isAllChoose = true;
				money = 0;
				iv_shelf_pay_allchoose.setSelected(true);
				// 全选
				for (int i = 1; i < successNumber + 1; i++) {
					shelfPayDatas.get(i).setSelected(true);
					String price = XmlUtils.GetJosnString(
							shelfPayDatas.get(i).getJson(), "price");
					if (price.equals(""))
						price = XmlUtils.GetJosnString(
								shelfPayDatas.get(i).getJson(), "item_money");
					money += StringUtils.toDouble(price);
					paySet.add(shelfPayDatas.get(i));
				}
			}
			// updataShow then recomputes isAllChoose from paySet's size, so the flag set here and
			// the set agree.
			tv_shelf_tab_allprice.setText("合计：￥"+StringUtils.formatToMoney(money+"", true));
			updataShow();
			shelfPayAdapter.notifyDataSetChanged();
			break;
		case R.id.rl_shelf_pay_gopay:
			// Without a login or user object the tap opens the login screen and stops here.
			if (!Global.getInstance().isLogin()
					|| Global.getInstance().getUserObject() == null) {
				Intent loginIntent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(loginIntent);
				break;
			}
			boolean flag = false;
			try {
				// Reads investCard.payPwd from the user object; any missing key or JSON error
				// shows a toast and aborts the payment.
				flag = Global.getInstance().getUserObject()
						.getJSONObject("investCard").getString("payPwd")
						.equals("Y");
			} catch (JSONException e1) {
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (flag == true) {

				Intent intent = new Intent(mySelf, OnPayPassActivity.class);
				// Request code 0 is the only code onActivityResult handles.
				startActivityForResult(intent, 0);
			} else {
				Toast.makeText(mySelf, "您暂无支付密码,请先设置支付密码！",
						Toast.LENGTH_SHORT).show();
				UIHelper.showChangePaypassActivity(mySelf);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			final Intent data) {
		switch (requestCode) {
		case 0:
			// A null result, such as the password screen closed without input, sends nothing;
			// resultCode is not checked.
			if (data != null) {
				String datas = data.getExtras().getString("price");
				// The string returned under "price" is MD5-hashed and sent as the password
				// argument.
				String pwd = Util.MD5(datas);
				String agreeIds = "";
				// Ids follow the HashSet's iteration order, not list order. For ids 101 and 102
				// this builds "101,102,", trims it to "101,102", then wraps it as "[101,102]"; an
				// empty set gives "[]".
				for (ShelfBean payShelf : paySet) {
					agreeIds += XmlUtils.GetJosnString(payShelf.getJson(),
							"agreeInstId") + ",";
				}
				// 去掉末尾的逗号
				if (agreeIds.length() > 0)
					agreeIds = agreeIds.substring(0, agreeIds.length() - 1);
				agreeIds = "[" + agreeIds + "]";
				ShouYiApi.investShopPay(payAgreementHandler, agreeIds, pwd);
			}
			break;
		}

	}

	/**
	 * 付款请求回调
	 */
	private final AsyncHttpResponseHandler payAgreementHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			// Shows the throwable's text as a toast; a network failure leaves paySet and money
			// unchanged.
			AppContext.showToast(arg3.toString());

		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String dataStr = StringUtils.byteToString(arg2);
			TLog.w("tester----data---investHandler", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// checkHttpCode decides success from the response body, so a 200 reply can still
				// take the error branch.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					Toast.makeText(mySelf.getApplicationContext(), "付款成功",
							Toast.LENGTH_SHORT).show();

					// payforfirst equal to 1 in "data3" picks the one-button dialog that leads to
					// ExtensionMarketActivity with type 1; otherwise the two-button dialog is
					// shown.
					if (jsonData.has("data3")
							&& XmlUtils.GetJosnInt(
									jsonData.getJSONObject("data3"),
									"payforfirst") == 1) {
						final DialogOneTextButton.Builder builder = new DialogOneTextButton.Builder(
								mySelf, R.layout.dialog_money_short);
						builder.setCloseButton(false);
						builder.setShield(true);
						builder.setTitle("支付成功");
						// The server's "countext" text is used when present, else the built-in
						// message.
						if (!XmlUtils.GetJosnString(
								jsonData.getJSONObject("data3"), "countext")
								.equals("")) {
							builder.setMessage(XmlUtils.GetJosnString(
									jsonData.getJSONObject("data3"), "countext"));
						} else {
							builder.setMessage("商品已安排商城上架，悄悄告诉你赚钱不只一种，快去分享特价大卖团，售出赚分成。");
						}
						builder.setPositiveButton("好的",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(mySelf,
												ExtensionMarketActivity.class);
										Bundle bundel = new Bundle();
										bundel.putInt("type", 1);
										intent.putExtras(bundel);
										startActivity(intent);
										mySelf.finish();
									}
								});
						builder.setCloseButton(new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
										dialog.dismiss();
										mySelf.finish();
									}
						});
						builder.create().show();
					} else {

						final DialogTwoButton.Builder builder = new DialogTwoButton.Builder(
								mySelf, R.layout.dialog_pay_success);
						builder.setCloseButton(true);
						builder.setPositiveButton("好的",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Flags the main screen through AppContext before closing
										// so it knows a payment finished.
										AppContext.getInstance().setMainReturn(true);
										mySelf.finish();
									}
								});
						builder.setNegativeButton("您已获得现金券点击领取",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(mySelf, CashIndexActivity.class);
										startActivity(intent);
										
									}
								});
						builder.setCloseButton(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The close button also points MainActivity at its home state
								// before finishing.
								MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
								AppContext.getInstance().setMainReturn(true);
								mySelf.finish();
							}
						});
						builder.create().show();
					}
					// Runs right after the dialog is shown, redrawing from the unchanged paySet
					// and money.
					updataShow();
					shelfPayAdapter.notifyDataSetChanged();
				} else {
					// Code "606" gets the recharge dialog; any other failure shows the server's
					// "msg" as a toast.
					if (XmlUtils.GetJosnString(jsonData, "code").equals("606")) {
						final DialogOneTextButton.Builder builderMoney = new DialogOneTextButton.Builder(
								mySelf, R.layout.dialog_money_short);
						builderMoney.setCloseButton(true);
						// The balance shown comes from the cached user object's "cashcount", not
						// from this response.
						builderMoney.setMessage("账户可用金额："
								+ XmlUtils.GetJosnString(
										Global.getInstance().getUserObject(),
										"cashcount") + "元");
						builderMoney.setPositiveButton("去充值",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										try {
											Intent intent = new Intent(mySelf,
													PayActivity.class);
											Bundle b = new Bundle();
											b.putString("state", Global
													.getInstance()
													.getUserObject()
													.getString("confirmState2"));
											b.putString("str_pay_money", "");
											intent.putExtras(b);
											startActivity(intent);
										} catch (Exception e) {
											e.printStackTrace();
										}
										dialog.dismiss();
									}

								});
						builderMoney.setCloseButton(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								builderMoney.create().cancel();
							}
						});
						builderMoney.create().show();

					} else {
						AppContext.showToast(XmlUtils.GetJosnString(jsonData,
								"msg"));
					}
				}
			} catch (Exception e) {
				// Any JSON or dialog exception here is only printed, so the user may see nothing.
				e.printStackTrace();
			}

		}
	};

	/**
	 * Derives every control from paySet, money and successNumber, so it must run after any change
	 * to them. With 3 successful rows and one deselected, size 2 is not 3, so the select-all icon
	 * is cleared.
	 */
	public void updataShow() {
		if (paySet.size() == successNumber) {
			isAllChoose = true;
		} else {
			isAllChoose = false;
		}
		// 全选按钮状态更新
		if (isAllChoose) {
			iv_shelf_pay_allchoose.setSelected(true);
		} else {
			iv_shelf_pay_allchoose.setSelected(false);
		}

		if (successNumber != 0) {
			ll_shelf_pay_allchoose.setVisibility(View.VISIBLE);
			// Pay is enabled only while at least one row is chosen.
			rl_shelf_pay_gopay.setEnabled(!paySet.isEmpty());
			tv_shelf_tab_allprice.setText("合计："+"￥"+StringUtils.formatToMoney(money+"", true));
		} else {
			// With no successful rows the select-all row is hidden and payment is disabled,
			// whatever isAllChoose holds.
			tv_shelf_tab_allprice.setText("");
			ll_shelf_pay_allchoose.setVisibility(View.GONE);
			rl_shelf_pay_gopay.setEnabled(false);
		}
	}

	public void showExitDialog() {
		DialogTwoGrayNotitle.Builder builder = new DialogTwoGrayNotitle.Builder(
				mySelf, R.layout.dialog_two_gray_notitle);
		builder.setMessage("协议需要付款后才能生效，确定要退出吗？");
		// setShow(false) is passed to the dialog builder before the dialog is created.
		builder.setShow(false);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mySelf.finish();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held key is handled; repeats fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Consumes the press to show the exit confirmation while unpaid successful rows exist.
			if (successNumber != 0) {
				showExitDialog();
				return true;

			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean handleMessage(Message message) {
		// Expects the adapter to put the row under "bean"; its price follows the same
		// price-then-item_money fallback as initData.
		ShelfBean shelfData = (ShelfBean) message.getData()
				.getSerializable("bean");
		String tempPrice=XmlUtils.GetJosnString(shelfData.getJson(), "price");
		if(tempPrice.equals("")){
			tempPrice=XmlUtils.GetJosnString(shelfData.getJson(), "item_money");
		}
		double tempMoney = StringUtils.toDouble(tempPrice);
		// what 1 adds the row and its price, 2 removes them; any other value changes nothing but
		// still refreshes.
		switch (message.what) {
		case 1:// 新增支付数据
			paySet.add(shelfData);
			money += tempMoney;
			break;
		case 2:// 删除支付数据
			paySet.remove(shelfData);
			money -= tempMoney;
			break;
		default:
			break;
		}
		updataShow();

		shelfPayAdapter.notifyDataSetChanged();
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}
