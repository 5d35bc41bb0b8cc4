/*
 * Shows a goods order awaiting payment, counts down the time left and starts payment through
 * Alipay, UnionPay or WeChat. initData reads the order id and price from the intent extras,
 * fetches the payment switches if they are not cached, and requests the order's items; that
 * response fills the list and starts a 15-minute timer that closes the screen when it runs out.
 * Alipay and UnionPay open a web page in WebTotalActivity, while WeChat first asks the server for
 * a signed request and hands it to the WeChat SDK. The static WebTotalActivity.IS_PAYED flag and
 * the isWeiXin field decide in onResume whether the screen closes after a payment attempt.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogTwoGrayNotitle;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MerchandiseOrderPayAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MyMerchandiseOrderActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.NoScrollListView;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchandisesOrderPayActivity extends BaseActivity {

	@InjectView(R.id.tv_merchandise_orderpay_timetrip)
	TextView tv_merchandise_orderpay_timetrip;
	@InjectView(R.id.tv_merchandise_orderpay_price_trip)
	TextView tv_merchandise_orderpay_price_trip;
	@InjectView(R.id.tv_merchandise_orderpay_paylist)
	NoScrollListView tv_merchandise_orderpay_paylist;// 订单列表
	@InjectView(R.id.rl_merchandise_orderpay_zfb)
	RelativeLayout rl_merchandise_orderpay_zfb;// 支付宝支付
	@InjectView(R.id.tv_merchandise_orderpay_number2)
	TextView tv_merchandise_orderpay_number2;// 倒计时分个位
	@InjectView(R.id.ll_merchandise_orderpay_wx)
	LinearLayout ll_merchandise_orderpay_wx;// 微信支付层
	@InjectView(R.id.tv_merchandise_orderpay_number1)
	TextView tv_merchandise_orderpay_number1;// 倒计时分十位
	@InjectView(R.id.tv_merchandise_orderpay_price)
	TextView tv_merchandise_orderpay_price;// 订单价格
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;// 左上角图标
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;// 标题
	@InjectView(R.id.rl_merchandise_orderpay_wx)
	RelativeLayout rl_merchandise_orderpay_wx;// 微信支付
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;// 关闭
	@InjectView(R.id.rl_merchandise_orderpay_yl)
	RelativeLayout rl_merchandise_orderpay_yl;// 银联
	@InjectView(R.id.ll_merchandise_orderpay_yl)
	LinearLayout ll_merchandise_orderpay_yl;// 银联支付层
	@InjectView(R.id.rl_merchandise_orderpay_price)
	RelativeLayout rl_merchandise_orderpay_price;// 价格层
	@InjectView(R.id.ll_merchandise_orderpay_ye)
	LinearLayout ll_merchandise_orderpay_ye;// 余额支付层
	@InjectView(R.id.tv_merchandise_orderpay_trip)
	TextView tv_merchandise_orderpay_trip;// 时间提示
	@InjectView(R.id.tv_merchandise_orderpay_number4)
	TextView tv_merchandise_orderpay_number4;// 倒计时秒个位
	@InjectView(R.id.ll_merchandise_orderpay_zfb)
	LinearLayout ll_merchandise_orderpay_zfb;// 支付宝支付层
	@InjectView(R.id.tv_merchandise_orderpay_number3)
	TextView tv_merchandise_orderpay_number3;// 倒计时秒十位

	/**
	 * Alias of this, used where an inner listener or handler needs the activity as a Context.
	 */
	private MerchandisesOrderPayActivity mySelf = this;
	/**
	 * Backs the adapter; filled only by getOrderInfoByShopOrderIdHandler, with one Entity per
	 * order item.
	 */
	private List<Entity> merchandiseOrderPayList = new ArrayList<Entity>();
	private MerchandiseOrderPayAdapter merchandiseOrderPayAdapter = null;

	/**
	 * Set from the price extra or, when a merchandise extra is present, from its payMoney;
	 * initView shows it once.
	 */
	private double merchandisePrice = 0.00;

	/**
	 * Sent to the server and put in the payment URLs; whichever of the extras data, order_id and
	 * merchandise is read last decides its value.
	 */
	private String order_id = "";// 订单id
	private String child_order_id = "";// 子订单id

	/**
	 * Countdown length in minutes: 15 becomes 15 * 60 * 1000 = 900,000 ms when the timer is
	 * created.
	 */
	private long lastTime = 15;
	/**
	 * Stays null until the order info arrives, which is why onDestroy checks it.
	 */
	private MyCountDownTimer myCountDownTimer = null;

	// 已发起微信支付
	private boolean isWeiXin = false;

	/**
	 * Parsed from the merchandise extra; only its payMoney and subOrderId are read.
	 */
	private JSONObject merchandise = null;

	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_orderpay_activity;
	}

	/**
	 * Runs on every return to this screen, so the two flags turn a return from a payment page or
	 * from WeChat into leaving it.
	 */
	@Override
	protected void onResume() {
		// IS_PAYED is static and shared with WebTotalActivity; clearing it before finishing keeps
		// the next payment screen from closing straight away.
		if (WebTotalActivity.IS_PAYED) {
			WebTotalActivity.IS_PAYED = false;
			mySelf.finish();
		}
		// isWeiXin is set only by sendWeiXinPay, so this branch runs on the first resume after the
		// WeChat request was sent. The payment result is not examined; the user is taken to the
		// orders list filtered to WAIT_GOODS_ORDER.
		if (isWeiXin) {
			Intent intent = new Intent(mySelf, MyMerchandiseOrderActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("orderStatus", MyMerchandiseOrderActivity.WAIT_GOODS_ORDER);
			bundle.putInt("evaluateflag", 99);
			intent.putExtras(bundle);
			startActivity(intent);
			// Leaves IS_PAYED true for the next onResume that reads it.
			WebTotalActivity.IS_PAYED = true;
			mySelf.finish();
		}
		super.onResume();
	}

	@Override
	public void initData() {
		// Extras are read in a fixed order, so a later key overwrites an earlier one: data's
		// orderId, then order_id, then merchandise's subOrderId, which also becomes
		// child_order_id. With only order_id present, child_order_id stays the empty string.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("data")) {
			String dataJsonStr = bundle.getString("data");
			try {
				JSONObject dataJson = new JSONObject(dataJsonStr);
				order_id = XmlUtils.GetJosnString(dataJson, "orderId");
			} catch (JSONException e) {
				TLog.e("getShoppingCartInfoJson 参数重组出错！" + e.toString());
			}
		}
		if (bundle.containsKey("order_id")) {
			order_id = bundle.getString("order_id");
		}
		if (bundle.containsKey("price")) {
			merchandisePrice = bundle.getDouble("price");
		}
		// A bad merchandise string shows a toast and finishes, but finish() does not return from
		// this method, so the requests below are still sent.
		if (bundle.containsKey("merchandise")) {
			try {
				merchandise = new JSONObject(bundle.getString("merchandise"));
				merchandisePrice = XmlUtils.GetJosnDouble(merchandise, "payMoney");
				child_order_id = XmlUtils.GetJosnString(merchandise, "subOrderId");
				order_id = XmlUtils.GetJosnString(merchandise, "subOrderId");
			} catch (JSONException e) {
				TLog.e("获取数据失败！返回上层" + e.toString());
				AppContext.showToast("获取数据失败！自动返回上层");
				mySelf.finish();
			}
		}

		// The switches are cached in AppContext, and the presence of the STORE_ALIPAY key is taken
		// to mean the map was loaded. Otherwise showPayWays runs from sdkswitchHandler once the
		// fetch succeeds.
		if (!AppContext.getInstance().getSdkSwitchs().containsKey("STORE_ALIPAY")) {
			ShouYiApi.getSdkSwitchs(sdkswitchHandler);
		} else {
			showPayWays();
		}

		// loadingDialog is inherited; getOrderInfoByShopOrderIdHandler dismisses it on success or
		// failure, and the WeChat button shows it again.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		loadingDialog.show();
		// Must follow the extras, since getOrderInfoByShopOrderIdJson puts the final order_id into
		// the request.
		ShouYiApi.getOrderInfoByShopOrderId(mySelf, getOrderInfoByShopOrderIdJson(), getOrderInfoByShopOrderIdHandler);

		// The adapter is created after the request is sent; the response handler relies on it
		// being set by the time it calls notifyDataSetChanged.
		merchandiseOrderPayAdapter = new MerchandiseOrderPayAdapter(mySelf, merchandiseOrderPayList,
				R.layout.merchandise_orderpay_item);
	}

	@Override
	public void initView() {
		// 标题
		tv_app_head_center_content.setText("订单支付页");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		// The price is written once from the extras; nothing later updates this text.
		tv_merchandise_orderpay_price.setText("¥" + Util.formatToDouble(merchandisePrice));
		tv_merchandise_orderpay_paylist.setAdapter(merchandiseOrderPayAdapter);
	}

	@Override
	@OnClick({ R.id.rl_merchandise_orderpay_zfb, R.id.rl_merchandise_orderpay_wx, R.id.rl_merchandise_orderpay_yl,
			R.id.rl_app_head_left })
	public void onClick(View v) {
		// These four ids are the ones given listeners by the view injector; any other id falls to
		// default and is ignored.
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			showExitDialog();
			break;
		case R.id.rl_merchandise_orderpay_zfb:// 支付宝支付
			// Both login checks must hold; otherwise the user goes to CheckLoginActivity and no
			// payment starts. The page receives both order ids and the session id in its query
			// string.
			if (Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null) {
				Intent intent = new Intent(mySelf, WebTotalActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", "https://mobile.paycenter.example/alipay.htm?order_id=" + order_id
						+ "&child_order_id=" + child_order_id + "&sessionId=" + Global.getInstance().getSessionId());
				bundle.putString("title", "支付宝支付");
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}
			break;
		// Same flow as Alipay, with a different page and title.
		case R.id.rl_merchandise_orderpay_yl:// 银联支付
			if (Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null) {
				Intent intent = new Intent(mySelf, WebTotalActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", "https://mobile.paycenter.example/unionpay.htm?order_id=" + order_id
						+ "&child_order_id=" + child_order_id + "&sessionId=" + Global.getInstance().getSessionId());
				bundle.putString("title", "银联支付");
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}

			break;
		case R.id.rl_merchandise_orderpay_wx:// 微信支付
			// Checked before login, so a missing WeChat app shows the toast even to a logged-out
			// user.
			if (!XmlUtils.isWeixinAvilible(mySelf)) {
				AppContext.showToast("没有安装微信！");
				return;
			}
			if (Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null) {
				// weiXinPayHandler closes this dialog on both outcomes.
				loadingDialog.show();
				ShouYiApi.getWXSign(mySelf, getWXSignJson(), weiXinPayHandler, "wxpay/getWXSign.htm");
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Builds an object whose data member holds order_id and child_order_id; if put throws, the
	 * partly built object is returned.
	 */
	public JSONObject getWXSignJson() {
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("order_id", order_id);
			paramDataJson.put("child_order_id", child_order_id);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return paramJson;
	}

	/**
	 * appId and apiKey come from the sign response and are kept in fields because genAppSign reads
	 * APP_KEY.
	 */
	public String pay_wx_appid;
	private IWXAPI api;
	private String APP_KEY;

	/**
	 * Turns the server's sign response into a PayReq and sends it through the WeChat SDK.
	 */
	private void sendWeiXinPay(JSONObject json) {

		pay_wx_appid = Util.GetJosnString(json, "appId");
		APP_KEY = Util.GetJosnString(json, "apiKey");
		api = WXAPIFactory.createWXAPI(this, pay_wx_appid);

		PayReq req = new PayReq();

		req.appId = pay_wx_appid;
		req.partnerId = Util.GetJosnString(json, "partnerId");
		req.prepayId = Util.GetJosnString(json, "prepayId");
		req.packageValue = Util.GetJosnString(json, "package");// "Sign=WXPay";
		req.nonceStr = Util.GetJosnString(json, "nonceStr");
		req.timeStamp = Util.GetJosnString(json, "timeStamp");
		req.sign = Util.GetJosnString(json, "sign");
		// When the server sends no sign, one is computed here. The pairs are listed in ascending
		// name order, and genAppSign keeps that order because it joins them in list order.
		if (req.sign.equals("")) {
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
			req.sign = genAppSign(signParams);
		}
		// The app id is registered with the SDK before the request is sent.
		api.registerApp(pay_wx_appid);
		api.sendReq(req);

		// Set after sendReq, so the next onResume, on returning from WeChat, leaves for the orders
		// list.
		isWeiXin = true;
	}

	/**
	 * Joins the pairs as name=value& and appends key=APP_KEY, then returns the MD5 hex in upper
	 * case. For pairs a=1 and b=2 with key K, the hashed text is a=1&b=2&key=K. getBytes uses the
	 * platform default charset.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(APP_KEY);

		return getMessageDigest(sb.toString().getBytes()).toUpperCase();
	}

	/**
	 * Returns the 16-byte MD5 as 32 lower-case hex characters, or null if the digest throws.
	 */
	private String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String s = null;
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] digest = mdTemp.digest();
			int j = digest.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = digest[i];
				// The byte is widened to a sign-extended int, so & 0xf keeps only the high nibble:
				// 0xA7 becomes 0xFFFFFFA7, and >>> 4 gives 0x0FFFFFFA, masked to 0xA and written
				// as 'a'; the next line writes the low nibble 7 as '7'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);

		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Asks before leaving: confirm finishes the activity and cancel only closes the dialog. Both
	 * the header button and the back key use it.
	 */
	public void showExitDialog() {
		// 通过自定义的Builder类来创建一个Dialog
		DialogTwoGrayNotitle.Builder builder = new DialogTwoGrayNotitle.Builder(mySelf, R.layout.dialog_two_gray_notitle);

		builder.setMessage("放弃支付，商品订单将进入待付款订单中");
		builder.setShow(false);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mySelf.finish();
				dialog.dismiss();
			}
		});
		// 设置负面按钮
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// 用show()方法显示该Dialog对话框
		builder.create().show();
	}

	// 利用onKeyDown，监听用户是否按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Only the first back-press event is taken over. super is not called for it, so the
		// default back handling does not start and the dialog decides. Repeats from a held key,
		// and all other keys, go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			flag = false;
			showExitDialog();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		// The timer exists only once the order info has loaded; cancelling it stops onTick from
		// touching views and onFinish from finishing an already destroyed activity.
		if (myCountDownTimer != null)
			myCountDownTimer.cancel();
		super.onDestroy();
	}

	// 显示倒计时
	class MyCountDownTimer extends CountDownTimer {
		/**
		 * Both arguments are in milliseconds; this screen passes lastTime minutes and a one-second
		 * tick.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			// 总的长度ms， 间隔时间ms
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When time runs out the screen closes without asking, unlike the back key.
		 */
		@Override
		public void onFinish() {
			mySelf.finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining time into four digits. For example, 754,000 ms gives 12 minutes
			// and 34,000 / 1000 = 34 seconds, shown as 1, 2, 3, 4. With lastTime at 15 the minutes
			// stay under 100, so two minute digits suffice.
			long minuter = millisUntilFinished / (60 * 1000);
			long second = (millisUntilFinished % (60 * 1000)) / (1 * 1000);
			tv_merchandise_orderpay_number1.setText(minuter / 10 + "");
			tv_merchandise_orderpay_number2.setText(minuter % 10 + "");
			tv_merchandise_orderpay_number3.setText(second / 10 + "");
			tv_merchandise_orderpay_number4.setText(second % 10 + "");
		}
	}

	/**
	 * Handles the response to the WeChat sign request sent from onClick.
	 */
	private final AsyncHttpResponseHandler weiXinPayHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] datas, Throwable error) {
			loadingDialog.dismiss();
			TLog.e("robin--readyCreateOrderDetailPagesHandler--Exception:", error.toString());
			AppContext.showToast("支付失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] datas) {
			String dataStr = StringUtils.byteToString(datas);
			// 响应中含有支付密钥，不输出内容
			TLog.w("robin--readyCreateOrderDetailPagesHandler--data:", "<redacted>");
			// The dialog closes before parsing, so it goes away on every path. A parse error or an
			// exception from sendWeiXinPay goes to onFailure, which shows the payment-failure
			// toast.
			loadingDialog.dismiss();
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					JSONObject firstData = jsonData.getJSONObject("data");
					sendWeiXinPay(firstData);
				} else {
					// When the code check fails, the server's msg is shown and no payment starts.
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, datas, e);
			}
		}
	};

	/**
	 * 提交订单获取商品信息
	 */

	// “data” : { “shopOrderId” : “字符串”//商品订单ID }
	public JSONObject getOrderInfoByShopOrderIdJson() {
		// Uses order_id as initData left it, wrapped as data.shopOrderId.
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("shopOrderId", order_id);
			paramJson.put("data", paramDataJson);

		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	/**
	 * Fills the order list from the server's items and starts the countdown.
	 */
	private final AsyncHttpResponseHandler getOrderInfoByShopOrderIdHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] datas, Throwable error) {
			loadingDialog.dismiss();
			TLog.e("robin--助券释放失败--Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] datas) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(datas);
			TLog.w("robin--getOrderInfoByShopOrderIdHandler--data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					// Each item becomes one Entity with a label-prefixed name, order code and
					// supplier. timeTips is written on every pass, so with several items the last
					// one's text stays.
					JSONArray thirdArray = jsonData.getJSONArray("data");
					for (int i = 0; i < thirdArray.length(); i++) {
						JSONObject tempJson = thirdArray.getJSONObject(i);

						Entity entity = new Entity();
						entity.setName("订单名：" + XmlUtils.GetJosnString(tempJson, "goodsName"));
						entity.setState("订单号：" + XmlUtils.GetJosnString(tempJson, "orderCode"));
						entity.setContent("供应商：" + XmlUtils.GetJosnString(tempJson, "supplierName"));
						entity.setJson(tempJson);
						tv_merchandise_orderpay_trip.setText(XmlUtils.GetJosnString(tempJson, "timeTips"));
						merchandiseOrderPayList.add(entity);
					}
					// The timer starts only when the code check passes, even if the array is
					// empty. On a failed check or a parse error no countdown runs.
					merchandiseOrderPayAdapter.notifyDataSetChanged();
					// 订单显示后开始倒计时（分钟）
					myCountDownTimer = new MyCountDownTimer(lastTime * 60 * 1000, 1000);
					myCountDownTimer.start();
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, datas, e);
			}
		}
	};

	/**
	 * Loads the payment switches when none were cached, stores them in AppContext and then applies
	 * them to this screen.
	 */
	private final AsyncHttpResponseHandler sdkswitchHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] datas, Throwable error) {
			TLog.e("robin----Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] datas) {
			String dataStr = StringUtils.byteToString(datas);
			TLog.w("robin----data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// This response is checked with checkHttpCode, unlike the order and WeChat
				// responses, which use checkQianMiCode.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					Map<String, JSONObject> sdkSwitchs = new HashMap<String, JSONObject>();
					JSONArray firstArray = jsonData.getJSONArray("data");
					// Keyed by sdk_code; if a code appears twice, the later entry replaces the
					// earlier one.
					for (int i = 0; i < firstArray.length(); i++) {
						sdkSwitchs.put(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "sdk_code"),
								firstArray.getJSONObject(i));
					}
					AppContext.getInstance().setSdkSwitchs(sdkSwitchs);
					showPayWays();
				} else {
					TLog.e("开关配置失败！");
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, datas, e);
			}
		}
	};

	/**
	 * Each of the four payment layers is shown only when its switch entry has sdk_switch equal to
	 * 1; any other value hides it.
	 */
	public void showPayWays() {
		if (XmlUtils.GetJosnInt(AppContext.getInstance().getSdkSwitchs().get("STORE_UNION"), "sdk_switch") == 1) {
			ll_merchandise_orderpay_yl.setVisibility(View.VISIBLE);
		} else {
			ll_merchandise_orderpay_yl.setVisibility(View.GONE);
		}

		if (XmlUtils.GetJosnInt(AppContext.getInstance().getSdkSwitchs().get("STORE_ALIPAY"), "sdk_switch") == 1) {
			ll_merchandise_orderpay_zfb.setVisibility(View.VISIBLE);
		} else {
			ll_merchandise_orderpay_zfb.setVisibility(View.GONE);
		}

		if (XmlUtils.GetJosnInt(AppContext.getInstance().getSdkSwitchs().get("STORE_WX"), "sdk_switch") == 1) {
			ll_merchandise_orderpay_wx.setVisibility(View.VISIBLE);
		} else {
			ll_merchandise_orderpay_wx.setVisibility(View.GONE);
		}

		if (XmlUtils.GetJosnInt(AppContext.getInstance().getSdkSwitchs().get("STORE_BALANCE"), "sdk_switch") == 1) {
			ll_merchandise_orderpay_ye.setVisibility(View.VISIBLE);
		} else {
			ll_merchandise_orderpay_ye.setVisibility(View.GONE);
		}
	}
}
