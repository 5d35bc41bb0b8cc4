/*
 * Shows the payment screen for one or more agreement orders passed as JSON in the launching
 * intent, with a countdown until the order's hold ends and a choice of payment routes. initData
 * parses the extras into list rows, the order id and the countdown length, and fetches the payment
 * switches unless they are already cached. initView then fills the header, balance and price, and
 * relies on the adapter and price that initData set. Clicks lead to a web payment page, the WeChat
 * SDK, or a password-protected balance payment, and successful paths end in MyAgreementActivity.
 * onResume watches the shared payed flag and the isWeiXin flag that is set after a WeChat request.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogInputButton;
import com.zennolia.ShouYiApp.dailog.DialogTwoGrayNotitle;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MerchandiseOrderPayAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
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

public class AgreementPayActivity extends BaseActivity {

	/**
	 * Captures the activity for use inside the anonymous listeners and handlers below, where a
	 * bare this would mean the inner object.
	 */
	private AgreementPayActivity mySelf = this;


	@InjectView(R.id.ll_merchandise_orderpay_zfb)
	LinearLayout ll_merchandise_orderpay_zfb;

	@InjectView(R.id.ll_merchandise_orderpay_wx)
	LinearLayout ll_merchandise_orderpay_wx;

	@InjectView(R.id.ll_merchandise_orderpay_ye)
	LinearLayout ll_merchandise_orderpay_ye;

	@InjectView(R.id.ll_merchandise_orderpay_yl)
	LinearLayout ll_merchandise_orderpay_yl;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;

	@InjectView(R.id.rl_merchandise_orderpay_price)
	RelativeLayout rl_merchandise_orderpay_price;

	@InjectView(R.id.rl_merchandise_orderpay_ye)
	RelativeLayout rl_merchandise_orderpay_ye;

	@InjectView(R.id.rl_merchandise_orderpay_zfb)
	RelativeLayout rl_merchandise_orderpay_zfb;

	@InjectView(R.id.rl_merchandise_orderpay_wx)
	RelativeLayout rl_merchandise_orderpay_wx;

	@InjectView(R.id.rl_merchandise_orderpay_yl)
	RelativeLayout rl_merchandise_orderpay_yl;

	@InjectView(R.id.tv_merchandise_orderpay_price_trip)
	TextView tv_merchandise_orderpay_price_trip;

	@InjectView(R.id.tv_merchandise_orderpay_trip)
	TextView tv_merchandise_orderpay_trip;

	@InjectView(R.id.tv_merchandise_orderpay_timetrip)
	TextView tv_merchandise_orderpay_timetrip;

	@InjectView(R.id.tv_merchandise_orderpay_ye_trip)
	TextView tv_merchandise_orderpay_ye_trip;

	@InjectView(R.id.tv_merchandise_orderpay_price)
	TextView tv_merchandise_orderpay_price;

	@InjectView(R.id.tv_merchandise_orderpay_paylist)
	NoScrollListView tv_merchandise_orderpay_paylist;

	@InjectView(R.id.tv_merchandise_orderpay_number1)
	TextView tv_merchandise_orderpay_number1;

	@InjectView(R.id.tv_merchandise_orderpay_number2)
	TextView tv_merchandise_orderpay_number2;

	@InjectView(R.id.tv_merchandise_orderpay_number3)
	TextView tv_merchandise_orderpay_number3;

	@InjectView(R.id.tv_merchandise_orderpay_number4)
	TextView tv_merchandise_orderpay_number4;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;

	/**
	 * Rows for the agreements being paid, filled in initData and shown through
	 * merchandiseOrderPayAdapter; it stays empty when the extras carry no data.
	 */
	private List<Entity> merchandiseOrderPayList = new ArrayList<Entity>();

	private MerchandiseOrderPayAdapter merchandiseOrderPayAdapter = null;

	// 协议总金额
	private double agreementPrice = 0;

	/**
	 * Milliseconds the countdown runs, computed in initData as createTime minus currentTime from
	 * the limitTime object.
	 */
	private long lastTime;

	/**
	 * Set in initView as amount plus investCard available; it stays 0 if parsing fails, so any
	 * positive price then counts as more than the balance.
	 */
	private double avaBalance = 0; // 账户余额

	/**
	 * Receives agreementOrderId for a main order. initData fills only one of this and
	 * child_order_id, the other stays empty, and both are sent with every payment request.
	 */
	private String order_id = "";

	private String child_order_id = "";

	private MyCountDownTimer myCountDownTimer = null;

	/**
	 * Decides which of the two id fields receives agreementOrderId; it is read from the isChild
	 * extra and is false when that extra is absent.
	 */
	private boolean isChildOrder = false;
	
	/**
	 * Set once a WeChat pay request has been sent, so the next onResume treats the payment as
	 * handed off and moves on to the agreement list.
	 */
	private boolean isWeiXin = false;

	@Override
	protected int getLayoutId() {
		return R.layout.agreement_pay_activity;
	}

	@Override
	protected void onResume() {
		// A web payment page sets this shared flag, so returning here afterwards closes this
		// screen.
		if (WebTotalActivity.IS_PAYED) {
			mySelf.finish();
		}
		// After sendWeiXinPay, the user comes back from WeChat through onResume. This opens the
		// agreement list with type 2, flags the confirm screen to close, marks the payment as
		// done, and then finishes.
		if(isWeiXin){
			Intent intent = new Intent(mySelf, MyAgreementActivity.class);
			Bundle bundel = new Bundle();
			bundel.putInt("type", 2);
			intent.putExtras(bundel);
			startActivity(intent);
			AgreementConfirmActivity.IS_RETURN_FINIFH = true;
			WebTotalActivity.IS_PAYED = true;
			mySelf.finish();
		}
		super.onResume();
	}

	@Override
	public void initData() {

		// getExtras is used without a check, so this screen must be started with extras.
		Bundle bundle = getIntent().getExtras();

		if (bundle.containsKey("isChild")) {
			isChildOrder = bundle.getBoolean("isChild");
		}

		if (bundle.containsKey("data")) {

			String dataJsonStr = bundle.getString("data");

			try {
				JSONObject firstJson = new JSONObject(dataJsonStr);

				if (isChildOrder) {
					child_order_id = XmlUtils.GetJosnString(firstJson,
							"agreementOrderId");
				} else {
					order_id = XmlUtils.GetJosnString(firstJson,
							"agreementOrderId");
				}

				// getJSONObject and getJSONArray throw when their key is missing, which ends
				// parsing in the catch below; rows already added stay, and lastTime keeps 0 if
				// limitTime is the missing key.
				JSONObject secondJson = firstJson.getJSONObject("limitTime");

				lastTime = XmlUtils.GetJosnLong(secondJson, "createTime")
						- XmlUtils.GetJosnLong(secondJson, "currentTime");

				JSONArray thirdArray = firstJson
						.getJSONArray("richAgreements");

				for (int i = 0; i < thirdArray.length(); i++) {
					JSONObject tempJson = thirdArray.getJSONObject(i);

					// Each row reuses Entity's generic fields: name carries the brand, state the
					// agreement code and content the supplier, each with its label prefix, and the
					// raw JSON object is attached as well.
					Entity entity = new Entity();

					entity.setId(XmlUtils.GetJosnInt(tempJson, "goodsId"));
					entity.setName("协议名："
							+ XmlUtils.GetJosnString(tempJson,
									"investmentBrandName"));
					entity.setState("协议号："
							+ XmlUtils.GetJosnString(tempJson,
									"agreementInstCd"));
					entity.setContent("供应商："
							+ XmlUtils.GetJosnString(tempJson, "supplierName"));
					entity.setJson(tempJson);

					merchandiseOrderPayList.add(entity);

				}

			} catch (JSONException e) {
				TLog.e("getShoppingCartInfoJson 参数重组出错！");
			}
		}
		if (bundle.containsKey("price")) {
			agreementPrice = bundle.getDouble("price");
		}
		
		//检查各支付开关
		if(!AppContext.getInstance().getSdkSwitchs().containsKey("INVEST_ALIPAY")){
			// The INVEST_ALIPAY key stands for the whole switch map. If it is cached, the rows are
			// set at once; otherwise sdkswitchHandler stores the fetched map and calls showPayWays
			// itself.
			ShouYiApi.getSdkSwitchs(sdkswitchHandler);
		}else {
			showPayWays();
		}
		
		
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		merchandiseOrderPayAdapter = new MerchandiseOrderPayAdapter(mySelf,
				merchandiseOrderPayList,
				R.layout.merchandise_orderpay_item);
		// Ticks every second for lastTime ms; with lastTime at 0 or below, CountDownTimer calls
		// onFinish at once and the screen closes.
		myCountDownTimer = new MyCountDownTimer(lastTime, 1000);
		myCountDownTimer.start();
	}

	/**
	 * Must run after initData, since the adapter attached here and agreementPrice both come from
	 * it.
	 */
	@Override
	public void initView() {

		tv_app_head_center_content.setText("协议支付页");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		String payTimeStr = "协议已占位,20分钟内付款抢占当前排名";
		// Any exception here leaves the default hold-time text in place.
		try {
			payTimeStr = XmlUtils.GetJosnString(AppContext.getInstance()
					.getConfigs().get("INVEST_PAY_TIME_CONTEXT"), "value");
		} catch (Exception e) {
		}
		tv_merchandise_orderpay_trip.setText(payTimeStr);
		
		String moneyStr = "";
		try {
			JSONObject json = Global.getInstance().getUserObject();
			JSONObject invest = json.getJSONObject("investCard");
			// BigDecimal adds the two string amounts exactly before the result is converted to
			// double, e.g. "50.10" plus "30.25" gives 80.35.
			BigDecimal total = new BigDecimal(json.getString("amount"))
					.add(new BigDecimal(invest.getString("available")));

			avaBalance = total.doubleValue();
			moneyStr = total.doubleValue() + "元";

		} catch (Exception e) {
			TLog.e(toString(), "解析JSON异常：" + e.toString());
		}

		// If parsing failed, moneyStr is still empty and is passed to formatToMoney as it is.
		tv_merchandise_orderpay_ye_trip.setText("账户余额支付（¥"
				+ Util.formatToMoney(moneyStr) + "）");

		tv_merchandise_orderpay_price.setText("¥" + Util.formatToMoney(agreementPrice));

		tv_merchandise_orderpay_paylist.setAdapter(merchandiseOrderPayAdapter);

	}

	@OnClick({ R.id.rl_app_head_left, R.id.rl_merchandise_orderpay_yl,
			R.id.rl_merchandise_orderpay_wx, R.id.rl_merchandise_orderpay_ye,
			R.id.rl_merchandise_orderpay_zfb, })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			showExitDialog();
			
			break;
		case R.id.rl_merchandise_orderpay_zfb:
			// The web payment routes need a logged-in user because the session id goes into the
			// page address; without a login the login screen opens instead.
			if (Global.getInstance().isLogin()
					&& Global.getInstance().getUserObject() != null) {
				Intent intent = new Intent(mySelf, WebTotalActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(
						"url",
						"https://app.payhost.example/AliPayV3_alipay.do?order_id="
								+ order_id + "&child_order_id="
								+ child_order_id + "&sessionId="
								+ Global.getInstance().getSessionId());
				bundle.putString("title", "支付宝支付");
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}

			break;
		case R.id.rl_merchandise_orderpay_wx:
			// WeChat route: the order ids go to WeiXinAPPV3_getWXSign, and weiXinPayHandler
			// dismisses the loading dialog and passes the reply's data to sendWeiXinPay.
			if (!XmlUtils.isWeixinAvilible(mySelf)) {
				AppContext.showToast("没有安装微信！");
			} else {
				loadingDialog.show();
				RequestParams params = new RequestParams();
				params.put("child_order_id", child_order_id);
				params.put("order_id", order_id);
				ShouYiApi.WeiXinAPPV3_getWXSign(params, weiXinPayHandler);
			}
			break;
		case R.id.rl_merchandise_orderpay_yl:
			if (Global.getInstance().isLogin()
					&& Global.getInstance().getUserObject() != null) {
				Intent intent = new Intent(mySelf, WebTotalActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString(
						"url",
						"https://app.payhost.example/UnionPayV3_pay.do?order_id="
								+ order_id + "&child_order_id="
								+ child_order_id + "&sessionId="
								+ Global.getInstance().getSessionId());
				TLog.e("https://app.payhost.example/UnionPayV3_pay.do?order_id="
						+ order_id + "&child_order_id=" + child_order_id);
				bundle.putString("title", "银联支付");
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}
			break;
		case R.id.rl_merchandise_orderpay_ye:

			// The balance route checks in this order: login, then a payment password on the
			// investCard (payPwd equal to Y), then the price against avaBalance, and only after
			// all three does it ask for the password.
			if (!Global.getInstance().isLogin()
					|| Global.getInstance().getUserObject() == null) {
				Intent loginIntent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(loginIntent);
				break;
			}
			boolean flag = false;
			try {
				flag = Global.getInstance().getUserObject()
						.getJSONObject("investCard").getString("payPwd")
						.equals("Y");

			} catch (JSONException e) {
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员",
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (!flag) {
				Toast.makeText(mySelf, "您暂无支付密码,请先设置支付密码！",
						Toast.LENGTH_SHORT).show();
				UIHelper.showChangePaypassActivity(mySelf);
			} else {
				if (Global.getInstance().isLogin()
						&& Global.getInstance().getUserObject() != null) {
					// E.g. a price of 100 against a balance of 80.35 shows the
					// insufficient-balance toast; a price equal to the balance is allowed.
					if (agreementPrice > avaBalance) {
						AppContext.showToast("您的余额不足，请选择其他方式!");
					} else {
						showInputPassword();
					}

				} else {
					Intent intent = new Intent(mySelf, CheckLoginActivity.class);
					mySelf.startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	public void showInputPassword() {
		DialogInputButton.Builder builder = new DialogInputButton.Builder(
				mySelf, R.layout.dialog_input_button);
		builder.setTitle("请输入支付密码");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The typed text goes through Util.MD5 before it is put into the request body, and
				// the dialog closes right after the request starts.
				String password = builder.getInput();
				password = Util.MD5(password);
				loadingDialog.show();
				ShouYiApi.balancePay(mySelf, balancePayJson(password),
						balancePayHandler);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCloseButton(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Builds {"data": {order_id, payPassword, child_order_id}}. An empty password leaves
	 * payPassword out, and on a JSONException whatever was built so far is returned.
	 */
	@SuppressLint("NewApi")
	public JSONObject balancePayJson(String _password) {

		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("order_id", order_id);
			if (!_password.isEmpty()) {
				paramDataJson.put("payPassword", _password);
			}
			paramDataJson.put("child_order_id", child_order_id);

			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}

		return paramJson;
	}

	/**
	 * Handles the balance payment reply: when checkQianMiCode accepts it, the agreement list opens
	 * with type 2 and this screen closes; otherwise the server's msg is shown. Parse errors are
	 * routed to onFailure and end in the same failure toast.
	 */
	private final AsyncHttpResponseHandler balancePayHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {

			loadingDialog.dismiss();
			TLog.e("dev--readyCreateOrderDetailPagesHandler--Exception:",
					error.toString());
			AppContext.showToast("支付失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev--readyCreateOrderDetailPagesHandler--data:", dataStr);

			loadingDialog.dismiss();

			try {

				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {

					Intent intent = new Intent(mySelf, MyAgreementActivity.class);
					Bundle bundel = new Bundle();
					bundel.putInt("type", 2);
					intent.putExtras(bundel);
					startActivity(intent);
					AgreementConfirmActivity.IS_RETURN_FINIFH = true;
					mySelf.finish();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}

			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	// 微信支付
	private String APP_KEY;

	/**
	 * This and APP_KEY are both filled in sendWeiXinPay from the server reply; genAppSign reads
	 * APP_KEY, so APP_KEY must be set before any local signing.
	 */
	public String pay_wx_appid;

	private IWXAPI api;

	/**
	 * Handles the reply to the WeChat parameter request: when checkHttpCode passes, the data
	 * object goes to sendWeiXinPay, otherwise msg is shown; parse errors fall through to
	 * onFailure.
	 */
	private final AsyncHttpResponseHandler weiXinPayHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {

			loadingDialog.dismiss();
			TLog.e("dev--weiXinPayHandler--Exception:", error.toString());
			AppContext.showToast("支付失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev--weiXinPayHandler--data:", dataStr);
			loadingDialog.dismiss();

			try {

				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {

					JSONObject firstData = jsonData.getJSONObject("data");

					sendWeiXinPay(firstData);

				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}

			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * Order matters here: APP_KEY is assigned before the local-signing branch that reads it, and
	 * isWeiXin is set only after sendReq, so onResume reacts only once the request has gone out.
	 */
	private void sendWeiXinPay(JSONObject json) {

		pay_wx_appid = Util.GetJosnString(json, "appId");
		APP_KEY = Util.GetJosnString(json, "apiKey");

		api = WXAPIFactory.createWXAPI(this, pay_wx_appid);

		PayReq req = new PayReq();
		req.appId = pay_wx_appid;
		req.partnerId = Util.GetJosnString(json, "partnerId");
		req.prepayId = Util.GetJosnString(json, "prepayId");
		req.packageValue = Util.GetJosnString(json, "package");
		req.nonceStr = Util.GetJosnString(json, "nonceStr");
		req.timeStamp = Util.GetJosnString(json, "timeStamp");
		req.sign = Util.GetJosnString(json, "sign");

		// Sign locally when the server did not supply a signature
		if (req.sign.equals("")) {
			// Keys go in alphabetical order, and genAppSign joins them in list order without
			// sorting.
			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
			req.sign = genAppSign(signParams);
		}

		api.registerApp(pay_wx_appid);
		api.sendReq(req);
		isWeiXin = true;
	}

	/**
	 * Joins the pairs as name=value& in list order, appends key=APP_KEY, and upper-cases the MD5
	 * hex, e.g. appid=A&noncestr=N&...&timestamp=T&key=K.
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
	 * Returns the MD5 digest as lowercase hex with two characters per byte, so 16 bytes give 32
	 * characters; if an exception is thrown it returns null.
	 */
	private String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String s = null;
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The shift promotes the byte to an int with sign extension, so the & 0xf is
				// needed: byte 0xA3 (-93) gives 'a' from the high nibble and '3' from the low one.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);

		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Used by both the header back button and the back key. Confirm finishes the activity, while
	 * cancel only closes the dialog.
	 */
	public void showExitDialog() {
		DialogTwoGrayNotitle.Builder builder = new DialogTwoGrayNotitle.Builder(
				mySelf, R.layout.dialog_two_gray_notitle);
		builder.setMessage("放弃支付,协议将进入待付款协议中");
		builder.setShow(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mySelf.finish();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event opens the exit dialog and skips the default handling;
		// repeated events and other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks, and with them the onFinish that would call finish on a
		// destroyed screen.
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Drives the four countdown digit views and closes the screen when time runs out.
	 */
	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			mySelf.finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining time into minutes and seconds shown one digit per view: 754000
			// ms gives 12 min 34 s, displayed as 1, 2, 3, 4.
			long minuter = millisUntilFinished / (60 * 1000);
			long second = (millisUntilFinished % (60 * 1000)) / 1000;

			tv_merchandise_orderpay_number1.setText(minuter / 10 + "");
			tv_merchandise_orderpay_number2.setText(minuter % 10 + "");
			tv_merchandise_orderpay_number3.setText(second / 10 + "");
			tv_merchandise_orderpay_number4.setText(second % 10 + "");

		}
	}

	/**
	 * Fetches the payment switches keyed by sdk_code and caches them in AppContext, so later
	 * visits skip the request, then applies them. A failed or rejected fetch only logs, leaving
	 * the rows as the layout sets them.
	 */
	private final AsyncHttpResponseHandler sdkswitchHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {

			TLog.e("dev----Exception:", error.toString());

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev----data:", dataStr);

			try {

				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {

					
					Map<String,  JSONObject> sdkSwitchs = new HashMap<String,  JSONObject>();
					JSONArray firstArray = jsonData.getJSONArray("data");
					for (int i = 0; i < firstArray.length(); i++) {
						sdkSwitchs.put(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "sdk_code"),firstArray.getJSONObject(i));
					}
					AppContext.getInstance().setSdkSwitchs(sdkSwitchs);
					
					showPayWays();
					
				} else {
					TLog.e("开关配置失败！");
				}

			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};



	/**
	 * Each row is shown only when its switch entry's sdk_switch is 1, and any other value hides
	 * it; the yl route toggles its RelativeLayout, the others their LinearLayout.
	 */
	public void showPayWays(){
		if(XmlUtils.GetJosnInt(AppContext.getInstance()
				.getSdkSwitchs().get("INVEST_UNION"), "sdk_switch") == 1 ){
			rl_merchandise_orderpay_yl.setVisibility(View.VISIBLE);
		}else{
			rl_merchandise_orderpay_yl.setVisibility(View.GONE);
		}
		if(XmlUtils.GetJosnInt(AppContext.getInstance()
				.getSdkSwitchs().get("INVEST_ALIPAY"), "sdk_switch") == 1 ){
			ll_merchandise_orderpay_zfb.setVisibility(View.VISIBLE);
		}else{
			ll_merchandise_orderpay_zfb.setVisibility(View.GONE);
		}
		if(XmlUtils.GetJosnInt(AppContext.getInstance()
				.getSdkSwitchs().get("INVEST_WX"), "sdk_switch") == 1 ){
			ll_merchandise_orderpay_wx.setVisibility(View.VISIBLE);
		}else{
			ll_merchandise_orderpay_wx.setVisibility(View.GONE);
		}
		if(XmlUtils.GetJosnInt(AppContext.getInstance()
				.getSdkSwitchs().get("INVEST_BALANCE"), "sdk_switch") == 1 ){
			ll_merchandise_orderpay_ye.setVisibility(View.VISIBLE);
		}else{
			ll_merchandise_orderpay_ye.setVisibility(View.GONE);
		}
	}
}
