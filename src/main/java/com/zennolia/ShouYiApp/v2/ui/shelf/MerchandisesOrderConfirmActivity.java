/*
 * Order confirmation screen: it turns the "data" extra into per-brand item groups and a total
 * price, and it builds the per-item request entries that are later sent to create the order. When
 * the items carry coupons, a countdown of promptMsg minutes runs; when it expires, or when the
 * user confirms leaving, the held coupons are released through updateCouponInstState and the
 * screen finishes. Delivery methods load asynchronously at start. Address, delivery method and
 * invoice are chosen in child screens whose results update the shared fields through
 * onActivityResult. Submitting sends basicInfoArray, enriched with the message, invoice and
 * address, and on success opens the pay screen with the data, the coupon extra and allPrice.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.dailog.DialogTwoGrayNotitle;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MerchandiseOrderListAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.AgreementBean;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.my.AddressManagerActivity;
import com.zennolia.ShouYiApp.v2.ui.pop.SendMethodPopWindowDialog;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.NoScrollListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchandisesOrderConfirmActivity extends BaseActivity {

	/**
	 * Static, so it is shared across instances: when set, the next onResume clears it and finishes
	 * this screen.
	 */
	public static boolean IS_RETURN_FINIFH = false;

	/**
	 * Request codes passed to startActivityForResult in onClick and matched again in
	 * onActivityResult.
	 */
	public static final int TO_DELIVERY = 0;
	public static final int TO_SEND = 1;
	public static final int TO_INVOICE = 2;

	/**
	 * Alias of this, used as the Context and for finish() inside the anonymous listeners and HTTP
	 * handlers.
	 */
	private MerchandisesOrderConfirmActivity mySelf = this;
	@InjectView(R.id.ll_merchandise_orderconfirm_address)
	LinearLayout ll_merchandise_orderconfirm_address = null;
	@InjectView(R.id.tv_merchandise_orderconfirm_ticket)
	TextView tv_merchandise_orderconfirm_ticket = null;
	@InjectView(R.id.tv_merchandise_orderconfirm_submit)
	TextView tv_merchandise_orderconfirm_submit = null;
	@InjectView(R.id.tv_merchandise_orderconfirm_trip)
	TextView tv_merchandise_orderconfirm_trip = null;
	@InjectView(R.id.nslv_merchandise_orderconfirm_list)
	NoScrollListView nslv_merchandise_orderconfirm_list = null;
	@InjectView(R.id.tv_merchandise_orderconfirm_send)
	TextView tv_merchandise_orderconfirm_send = null;
	@InjectView(R.id.tv_merchandise_orderconfirm_phone)
	TextView tv_merchandise_orderconfirm_phone = null;
	@InjectView(R.id.tv_merchandise_orderconfirm_allprice)
	TextView tv_merchandise_orderconfirm_allprice = null;
	/**
	 * Running total: each item's unitPrice times goodsNum, minus every couponValue found on the
	 * items; it is shown by initView and passed on as "price" to the pay screen.
	 */
	private double allPrice = 0;

	@InjectView(R.id.rl_merchandise_orderconfirm_address_nohave)
	RelativeLayout rl_merchandise_orderconfirm_address_nohave = null;
	@InjectView(R.id.et_merchandise_orderconfirm_message)
	EditText et_merchandise_orderconfirm_message = null;
	@InjectView(R.id.ll_merchandise_orderconfirm_address_have)
	LinearLayout ll_merchandise_orderconfirm_address_have = null;

	@InjectView(R.id.tv_merchandise_orderconfirm_address)
	TextView tv_merchandise_orderconfirm_address = null;
	@InjectView(R.id.tv_merchandise_orderconfirm_user)
	TextView tv_merchandise_orderconfirm_user = null;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content = null;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image = null;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left = null;
	@InjectView(R.id.rl_merchandise_orderconfirm_submit)
	RelativeLayout rl_merchandise_orderconfirm_submit = null;
	@InjectView(R.id.rl_merchandise_orderconfirm_ticket)
	RelativeLayout rl_merchandise_orderconfirm_ticket = null;
	@InjectView(R.id.rl_merchandise_orderconfirm_send)
	RelativeLayout rl_merchandise_orderconfirm_send = null;

	// 计时器
	private MyCountDownTimer myCountDownTimer = null;
	/**
	 * Starts true and is only ever cleared, when an item has an empty or missing coupon list; it
	 * decides whether the countdown runs and whether leaving shows the release dialog.
	 */
	private boolean haveCoupon = true;

	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_confirm_activity;
	}

	// 合同对象集合
	private List<AgreementBean> merchandiseOrderList = new ArrayList<AgreementBean>();
	// 订单列表适配器
	private MerchandiseOrderListAdapter merchandiseOrderListAdapter = null;

	/**
	 * 来源，"1" 表示购物车
	 */
	private String isFromCart = "";

	/**
	 * brandCouponList 参数json
	 */
	private JSONObject brandCouponListJson = null;

	/**
	 * 是否开发票
	 */
	private boolean havaInvoice = false;
	/**
	 * 发票抬头信息
	 */
	private String invoiceTitle = "不开发票";
	/**
	 * 发票内容描述
	 */
	private String invoiceContent = "";

	/**
	 * json 地址信息
	 */
	private JSONObject deliveryInfoJson = null;

	/**
	 * 送货方式集合
	 */
	private JSONArray sendArray = null;
	/**
	 * 送货方式名称
	 */
	private String sendName = "";
	/**
	 * 送货方式id
	 */
	private int sendId;

	/**
	 * 购买商品参数集合
	 */
	private JSONArray basicInfoArray = null;

	/**
	 * 倒计时时间
	 */
	private int lastTime = 15;

	/**
	 * Starts the delivery-method request before parsing, so the response may arrive while parsing
	 * is still going on. Expects the intent to carry extras. Parsing fills merchandiseOrderList,
	 * allPrice, deliveryInfoJson and basicInfoArray.
	 */
	@Override
	public void initData() {
		WebTotalActivity.IS_PAYED = false;
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		loadingDialog.show();
		loadData();

		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("isFromCart"))
			isFromCart = bundle.getString("isFromCart");

		// A malformed coupon string is ignored and leaves brandCouponListJson null, which later
		// makes coupon release send an empty request.
		if (bundle.containsKey("coupon")) {
			try {
				brandCouponListJson = new JSONObject(bundle.getString("coupon"));
			} catch (JSONException e) {
			}
		}

		if (bundle.containsKey("data")) {
			String dataJsonStr = bundle.getString("data");
			try {
				JSONObject firstJson = new JSONObject(dataJsonStr);
				JSONArray thirdArray = firstJson
						.getJSONArray("readyCreateOrderDto");

				// promptMsg is read as a whole number of minutes; the same value feeds both the
				// hint text and the timer length below.
				lastTime = XmlUtils.GetJosnInt(firstJson, "promptMsg");

				tv_merchandise_orderconfirm_trip.setText("已占用现金券优惠，请在"
						+ lastTime + "分钟内下单");

				tv_merchandise_orderconfirm_ticket
						.setText(invoiceTitle);

				// The address is kept only when the field is non-empty; otherwise deliveryInfoJson
				// stays null and submitting is blocked until one is chosen.
				if (!XmlUtils.GetJosnString(firstJson, "deliveryAddressDto")
						.equals("")) {
					deliveryInfoJson = firstJson
							.getJSONObject("deliveryAddressDto");
				}

				// Holds one request entry per item across all brands, in the same order as the
				// items, and createMechandiseOrderJson later fills in these same objects.
				basicInfoArray = new JSONArray();
				for (int i = 0; i < thirdArray.length(); i++) {
					JSONObject thirdArrayItem = thirdArray.getJSONObject(i);

					AgreementBean agreementBean = new AgreementBean();
					agreementBean.setName(XmlUtils.GetJosnString(
							thirdArrayItem, "shopBrandName"));
					agreementBean.setId(XmlUtils.GetJosnInt(thirdArrayItem,
							"shopBrandId"));
					ArrayList<Entity> agreementBeanList = new ArrayList<Entity>();

					JSONArray thirdArrayItemArray = thirdArrayItem
							.getJSONArray("readyCreateOrderMechandiseDto");
					for (int j = 0; j < thirdArrayItemArray.length(); j++) {
						JSONObject thirdArrayItemArrayItem = thirdArrayItemArray
								.getJSONObject(j);
						Entity entity = new Entity();
						entity.setName(XmlUtils.GetJosnString(
								thirdArrayItemArrayItem, "mechandiseName"));
						entity.setDprice(XmlUtils.GetJosnDouble(
								thirdArrayItemArrayItem, "unitPrice"));
						// The Entity id field carries the goodsNum quantity and the state field
						// carries the image source, and the price sum below relies on id being the
						// quantity.
						entity.setId(XmlUtils.GetJosnInt(
								thirdArrayItemArrayItem, "goodsNum"));
						entity.setState(XmlUtils.GetJosnString(
								thirdArrayItemArrayItem, "mechandiseImgSrc"));

						// For specs Color/Red and Size/L this builds "Color:Red;Size:L;", with a
						// trailing semicolon after every pair.
						String spectDetailStr = "";
						JSONArray spectDetailArray = thirdArrayItemArrayItem
								.getJSONArray("spectDetail");
						for (int k = 0; k < spectDetailArray.length(); k++) {
							JSONObject spectDetailArrayItem = spectDetailArray
									.getJSONObject(k);
							spectDetailStr += XmlUtils.GetJosnString(
									spectDetailArrayItem, "mechandiseSpecName")
									+ ":"
									+ XmlUtils
											.GetJosnString(
													spectDetailArrayItem,
													"mechandiseSpecDetailName")
									+ ";";
						}
						entity.setContent(spectDetailStr);

						entity.setJson(thirdArrayItemArrayItem);
						// For example, unitPrice 12.5 with goodsNum 2 adds 25.0 to the total.
						allPrice += entity.getDprice() * entity.getId();
						agreementBeanList.add(entity);

						JSONObject basicInfoItem = new JSONObject();
						{
							JSONObject mechandiseInDetailPage = new JSONObject();
							JSONObject mechandiseInCartElement = new JSONObject();

							// Both branches send a one-element array holding a single empty
							// marketing object.
							JSONArray marketingActivityArray = new JSONArray();
							JSONObject marketingActivityObject = new JSONObject();
							marketingActivityArray.put(marketingActivityObject);

							// Only one of the two objects is filled, chosen by the order's source;
							// both are still put into the entry, so the other goes out as an empty
							// object. The quantity key is numInCart for the cart and
							// numInDetailPage for the detail page.
							if (isFromCart.equals("1")) {
								mechandiseInCartElement.put("mechandiseId",
										XmlUtils.GetJosnString(
												thirdArrayItemArrayItem,
												"mechandiseId"));
								mechandiseInCartElement
										.put("mechandiseName",
												XmlUtils.GetJosnString(
														thirdArrayItemArrayItem,
														"mechandiseName"));
								mechandiseInCartElement
										.put("mechandiseImgSrc", "0");
								mechandiseInCartElement.put("shopBrandId", "0");
								mechandiseInCartElement
										.put("shopBrandName", "0");
								mechandiseInCartElement.put("numInStock", "0");
								mechandiseInCartElement.put("numInCart",
										XmlUtils.GetJosnString(
												thirdArrayItemArrayItem,
												"goodsNum"));
								mechandiseInCartElement.put("unitPrice",
										XmlUtils.GetJosnString(
												thirdArrayItemArrayItem,
												"unitPrice"));
								mechandiseInCartElement.put("marketingDto",
										marketingActivityArray);
							} else {
								mechandiseInDetailPage.put("mechandiseId",
										XmlUtils.GetJosnString(
												thirdArrayItemArrayItem,
												"mechandiseId"));
								mechandiseInDetailPage
										.put("mechandiseName",
												XmlUtils.GetJosnString(
														thirdArrayItemArrayItem,
														"mechandiseName"));
								mechandiseInDetailPage
										.put("mechandiseImgSrc", "0");
								mechandiseInDetailPage.put("shopBrandId", "0");
								mechandiseInDetailPage
										.put("shopBrandName", "0");
								mechandiseInDetailPage.put("numInStock", "0");
								mechandiseInDetailPage.put("numInDetailPage",
										XmlUtils.GetJosnString(
												thirdArrayItemArrayItem,
												"goodsNum"));
								mechandiseInDetailPage.put("unitPrice",
										XmlUtils.GetJosnString(
												thirdArrayItemArrayItem,
												"unitPrice"));
								mechandiseInDetailPage.put(
										"marketingActivityDto",
										marketingActivityArray);
							}
							basicInfoItem.put("mechandiseInDetailPage",
									mechandiseInDetailPage);
							basicInfoItem.put("mechandiseInCartElement",
									mechandiseInCartElement);

							// 订单中使用的现金券信息
							JSONArray useCouponInOrderArray = new JSONArray();
							// Only the first couponSource entry of each item is read.
							try {
								JSONArray couponSourceArray = thirdArrayItemArrayItem
										.getJSONObject("couponSourceResponseDto")
										.getJSONArray("couponSource");
								JSONArray couonInfoArray = couponSourceArray
										.getJSONObject(0).getJSONArray(
												"couonInfo");
								// An empty coupon list on any one item turns the countdown and the
								// exit dialog off for the whole order.
								if (couonInfoArray.length() == 0)
									haveCoupon = false;

								TLog.e(haveCoupon + "getShoppingCartInfoJson 参数重组出错！"
										+ "22222222" + couponSourceArray.length());

								for (int l = 0; l < couonInfoArray.length(); l++) {
									TLog.e("getShoppingCartInfoJson 参数重组出错！"
											+ "22222222");
									JSONObject couonInfoArrayItem = couonInfoArray
											.getJSONObject(l);
									// Each coupon is subtracted from the overall total. An item
									// subtotal of 25.0 with coupons of 5 and 3 therefore adds a
									// net 17.0.
									allPrice = allPrice
											- XmlUtils
													.GetJosnDouble(
															couonInfoArrayItem,
															"couponValue");

									// 此节点内json变量
									JSONObject useCouponInOrderItem = new JSONObject();
									useCouponInOrderItem.put("providerUserId",
											XmlUtils.GetJosnString(
													couonInfoArrayItem,
													"providerCustomerId"));
									useCouponInOrderItem.put("couponValue",
											XmlUtils.GetJosnString(
													couonInfoArrayItem,
													"couponValue"));
									useCouponInOrderItem.put("creditValue", "");
									useCouponInOrderItem.put(
											"shopCouponId",
											XmlUtils.GetJosnString(
													couonInfoArrayItem,
													"shopCouponId"));
									useCouponInOrderItem
											.put("shopBrandId", "");
									useCouponInOrderItem.put("providerName", "");
									useCouponInOrderItem
											.put("providerImgSrc", "");
									useCouponInOrderItem
											.put("getCouponTime",
													XmlUtils.GetJosnString(
															couonInfoArrayItem,
															"getCouponTime"));
									useCouponInOrderItem
											.put("ownerCustomerId",
													XmlUtils.GetJosnString(
															couonInfoArrayItem,
															"ownerCustomerId"));
									useCouponInOrderItem.put("ownerName", "");
									useCouponInOrderItem.put("ownerImgSrc", "");
									useCouponInOrderItem.put(
											"isRefundRequired", "");
									useCouponInOrderItem
											.put("refundCheckStartTime",
													XmlUtils.GetJosnString(
															couonInfoArrayItem,
															"refundCheckStartTime"));
									useCouponInOrderItem
											.put("refundCheckEndTime",
													XmlUtils.GetJosnString(
															couonInfoArrayItem,
															"refundCheckEndTime"));
									useCouponInOrderItem.put("bookPeriod", "");
									useCouponInOrderItem.put("isUsed", "");
									useCouponInOrderItem.put("isExpired", "");
									useCouponInOrderItem.put(
											"investmentBrandId", "");
									useCouponInOrderItem
											.put("investmentCouponId",
													XmlUtils.GetJosnString(
															couonInfoArrayItem,
															"investmentCouponId"));
									useCouponInOrderItem.put(
											"providerCustomerId", "");
									useCouponInOrderItem.put("ownerUserId", "");

									// 添加集合中
									useCouponInOrderArray
											.put(useCouponInOrderItem);
								}
							} catch (Exception e) {
								// A missing coupon node also counts as having no coupon; the entry
								// still gets useCouponInOrder holding whatever was added before
								// the failure.
								haveCoupon = false;
								basicInfoItem.put("useCouponInOrder",
										useCouponInOrderArray);
							}

							basicInfoItem.put("useCouponInOrder",
									useCouponInOrderArray);

						}
						// 集合
						basicInfoArray.put(basicInfoItem);
					}
					agreementBean.setAgreementList(agreementBeanList);
					merchandiseOrderList.add(agreementBean);

				}
			} catch (JSONException e) {
				// A parse error ends the loop there; brands and items already added stay in the
				// list and in the total.
				TLog.e("getShoppingCartInfoJson 参数重组出错！" + e.toString());
			}
			TLog.e("getShoppingCartInfoJson 参数重组出错！" + haveCoupon);
			// promptMsg 15 gives 15 * 60 * 1000 = 900000 ms, ticking every second. The timer can
			// only start when a "data" extra was present.
			if (haveCoupon) {
				tv_merchandise_orderconfirm_trip.setVisibility(View.VISIBLE);
				myCountDownTimer = new MyCountDownTimer(lastTime * 60 * 1000,
						1000);
				myCountDownTimer.start();
			} else {
				tv_merchandise_orderconfirm_trip.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 更改 地址 状态
	 */
	private void changeAddressState() {
		// Switches between the filled-in address block and the "no address" prompt. The address
		// line is province, city, district and detail joined with no separators.
		if (deliveryInfoJson != null) {
			// 若 有配送地址
			ll_merchandise_orderconfirm_address_have.setVisibility(View.VISIBLE);
			rl_merchandise_orderconfirm_address_nohave
					.setVisibility(View.GONE);

			tv_merchandise_orderconfirm_user.setText("收货人："
					+ XmlUtils.GetJosnString(deliveryInfoJson, "recieverName"));
			tv_merchandise_orderconfirm_phone
					.setText(XmlUtils.GetJosnString(deliveryInfoJson,
							"recieverMobile"));
			String detailAdressStr = XmlUtils.GetJosnString(deliveryInfoJson,
					"province")
					+ XmlUtils.GetJosnString(deliveryInfoJson, "city")
					+ XmlUtils.GetJosnString(deliveryInfoJson, "district")
					+ XmlUtils.GetJosnString(deliveryInfoJson, "detailAddress");
			tv_merchandise_orderconfirm_address.setText(detailAdressStr);

		} else {
			// 若 无配送地址
			ll_merchandise_orderconfirm_address_have.setVisibility(View.GONE);
			rl_merchandise_orderconfirm_address_nohave
					.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asynchronous: getDeliveryMethodConfigHandler later stores sendArray and makes the first
	 * entry the default delivery method.
	 */
	private void loadData() {
		ShouYiApi.getDeliveryMethodConfig(mySelf,
				getDeliveryMethodConfigJson(), getDeliveryMethodConfigHandler);
	}

	@Override
	public void initView() {

		// Relies on initData having already filled allPrice and merchandiseOrderList; otherwise it
		// shows 0 and an empty list.
		tv_app_head_center_content.setText("确认商品订单");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);

		tv_merchandise_orderconfirm_allprice.setText("￥ "
				+ Util.formatToDouble(allPrice));
		changeAddressState();
		merchandiseOrderListAdapter = new MerchandiseOrderListAdapter(mySelf,
				merchandiseOrderList, R.layout.merchandise_confirm_listitem);
		nslv_merchandise_orderconfirm_list.setAdapter(merchandiseOrderListAdapter);

	}

	/**
	 * Confirming releases the held coupons, and the release handler finishes the screen whether
	 * the release succeeds or fails; cancelling only closes the dialog.
	 */
	public void showExitDialog() {
		DialogTwoGrayNotitle.Builder builder = new DialogTwoGrayNotitle.Builder(
				mySelf, R.layout.dialog_two_gray_notitle);
		builder.setMessage("返回将放弃本次订单助券优惠，请确认");
		builder.setShow(false);
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 释放占用的现金券
						ShouYiApi.updateCouponInstState(mySelf,
								updateCouponInstStateJson(),
								updateCouponInstStateHandler);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Results that are not RESULT_OK leave the current selections untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TO_DELIVERY:
			if (resultCode == RESULT_OK) {
				String beanJson = data.getStringExtra("beanJson");
				try {
					// An unparsable address result clears the address, so the screen falls back to
					// the "no address" layout and submit is refused.
					deliveryInfoJson = new JSONObject(beanJson);
				} catch (Exception e) {
					deliveryInfoJson = null;
				}
				changeAddressState();
			}

			break;
		case TO_SEND:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();

				sendName = bundle.getString("selectName");
				sendId = bundle.getInt("selectId");

				tv_merchandise_orderconfirm_send.setText(sendName);
			}

			break;
		case TO_INVOICE:

			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// Only keys present in the result overwrite the current invoice choice, so a
				// partial result keeps the earlier values.
				if (bundle.containsKey("havaInvoice")) {
					havaInvoice = bundle.getBoolean("havaInvoice");
				}
				if (bundle.containsKey("invoiceTitle")) {
					invoiceTitle = bundle.getString("invoiceTitle");
				}
				if (bundle.containsKey("invoiceContent")) {
					invoiceContent = bundle.getString("invoiceContent");
				}
				if (bundle.containsKey("InvoiceInfoId")) {
					InvoiceInfoId = bundle.getInt("InvoiceInfoId");
				}
				tv_merchandise_orderconfirm_ticket
						.setText(invoiceTitle);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Swallows the first back press and shows the release dialog only when coupons are held and
	 * the order did not come from the cart; repeat events and every other case go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (haveCoupon && !isFromCart.equals("1")) {
				showExitDialog();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Invoice record id returned by the invoice screen; it is sent back to that screen on the next
	 * visit and included in the order request.
	 */
	private int InvoiceInfoId;

	@OnClick({ R.id.ll_merchandise_orderconfirm_address,
			R.id.rl_merchandise_orderconfirm_ticket,
			R.id.rl_merchandise_orderconfirm_send,
			R.id.rl_merchandise_orderconfirm_submit, R.id.rl_app_head_left })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 顶部返回
		case R.id.rl_app_head_left:

			if (haveCoupon && !isFromCart.equals("1")) {
				showExitDialog();
			} else {
				mySelf.finish();
			}

			break;
		// 确认提交
		case R.id.rl_merchandise_orderconfirm_submit:
			// Only the address is checked here; if delivery methods have not loaded, the order
			// goes out with sendId 0 and an empty name.
			if (deliveryInfoJson == null) {
				AppContext.showToast("请选择收货地址");
				break;
			}
			loadingDialog.show();
			ShouYiApi.createMechandiseOrder(mySelf, createMechandiseOrderJson(),
					createMechandiseOrderHandler);

			break;
		// 完善收货地址
		case R.id.ll_merchandise_orderconfirm_address:
			Intent toDelivery = new Intent(mySelf, AddressManagerActivity.class);
			startActivityForResult(toDelivery, TO_DELIVERY);
			break;
		// 送货方式
		case R.id.rl_merchandise_orderconfirm_send:
			Intent toSend = new Intent(mySelf, SendMethodPopWindowDialog.class);
			Bundle sendBundle = new Bundle();
			// Until the delivery methods have loaded, tapping this row does nothing.
			if (sendArray == null)
				break;
			sendBundle.putString("deliveryConfigList", sendArray.toString());
			toSend.putExtras(sendBundle);
			startActivityForResult(toSend, TO_SEND);
			break;
		// 完善发票信息
		case R.id.rl_merchandise_orderconfirm_ticket:
			Intent toInvoice = new Intent(mySelf,
					MerchandiseInvoiceActivity.class);
			Bundle bundle = new Bundle();

			bundle.putBoolean("havaInvoice", havaInvoice);
			bundle.putString("invoiceTitle", invoiceTitle);
			bundle.putString("invoiceContent", invoiceContent);
			bundle.putInt("InvoiceInfoId", InvoiceInfoId);
			toInvoice.putExtras(bundle);
			startActivityForResult(toInvoice, TO_INVOICE);
			break;
		default:
			break;
		}
	}

	/**
	 * 创建商品订单 JSON参数：
	 */
	private JSONObject createMechandiseOrderJson() {
		// Writes into the basicInfoArray entries in place, so a repeated submit overwrites the
		// same keys. Every entry gets the same message, invoice and address. deliverymethodconfig
		// is "id,name": sendId 3 with name "EMS" gives "3,EMS", and before the methods load it is
		// "0,".
		JSONObject paramJson = new JSONObject();

		try {
			JSONObject paramDataJson = new JSONObject();

			for (int i = 0; i < basicInfoArray.length(); i++) {
				JSONObject basicInfoItem = basicInfoArray.getJSONObject(i);

				basicInfoItem.put("subOrderId", "");
				basicInfoItem.put("promotionValue", "");
				basicInfoItem.put("leaveMsg", et_merchandise_orderconfirm_message
						.getText().toString());
				basicInfoItem.put("isDelete", "");
				basicInfoItem.put("customerId", "");
				basicInfoItem.put("userId", "");

				JSONObject invoiceInfoJson = new JSONObject();
				// The boolean invoice choice is sent as the integer 1 or 0.
				invoiceInfoJson.put("isInvoiceRequired", havaInvoice ? 1 : 0);
				invoiceInfoJson.put("invoiceTitle", invoiceTitle);
				invoiceInfoJson.put("invoiceContent", invoiceContent);
				invoiceInfoJson.put("InvoiceInfoId", InvoiceInfoId);
				invoiceInfoJson.put("orderId", "");
				invoiceInfoJson.put("userId", "");
				invoiceInfoJson.put("customerId", "");
				invoiceInfoJson.put("invoiceType", "1");

				basicInfoItem.put("invoiceInfo", invoiceInfoJson);
				basicInfoItem.put("deliveryInfo", deliveryInfoJson);

			}

			paramDataJson.put("orderStatus", "");
			paramDataJson.put("isFromCart", isFromCart);
			paramDataJson.put("totalPromotionValue", "");
			paramDataJson.put("bankOrderId", "");
			paramDataJson.put("orderId", "");
			paramDataJson.put("leaveMsg", et_merchandise_orderconfirm_message
					.getText().toString());
			paramDataJson.put("deliverymethodconfig",
					sendId + "," + sendName);

			paramDataJson.put("basicInfoList", basicInfoArray);

			paramJson.put("data", paramDataJson);

		} catch (JSONException e) {
			TLog.e("createMechandiseOrderJson 参数重组出错！" + e.toString());
		}

		return paramJson;
	}

	/**
	 * Marks every couponInstId from the coupon extra's brandCouponListDto with state 3 and wraps
	 * the list under data.updateCouponInstStateList.
	 */
	public JSONObject updateCouponInstStateJson() {
		JSONObject paramJson = new JSONObject();
		try {

			JSONArray brandCouponListArray = brandCouponListJson
					.getJSONArray("brandCouponListDto");

			JSONArray updateCouponInstStateArray = new JSONArray();

			for (int i = 0; i < brandCouponListArray.length(); i++) {
				JSONObject updateCouponInstStateItem = new JSONObject();
				updateCouponInstStateItem.put("couponInstId", XmlUtils
						.GetJosnString(brandCouponListArray.getJSONObject(i),
								"couponInstId"));
				updateCouponInstStateItem.put("state", 3);

				updateCouponInstStateArray.put(updateCouponInstStateItem);
			}

			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("updateCouponInstStateList",
					updateCouponInstStateArray);

			paramJson.put("data", paramDataJson);

		} catch (Exception e) {
			// On error (or with no "coupon" extra, as for cart orders) the result may be an empty
			// object with no data field.
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;

	}

	/**
	 * 获取送货方式配置 JSON参数：
	 */
	private JSONObject getDeliveryMethodConfigJson() {
		// Request body is just an empty data object: {"data":{}}.
		JSONObject paramJson = new JSONObject();
		try {

			JSONObject paramDataJson = new JSONObject();

			paramJson.put("data", paramDataJson);

		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	/**
	 * Handler获取数据
	 */
	// 获取送货方式信息接口
	private final AsyncHttpResponseHandler getDeliveryMethodConfigHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Closes the loading dialog that initData opened.
			loadingDialog.dismiss();
			TLog.e("dev----Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev--getGoodsDetailHandler--data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);

				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {

					JSONObject firstJson = jsonData.getJSONObject("data");
					// 快递公司
					sendArray = firstJson
							.getJSONArray("deliveryConfigList");

					// The first configured method becomes the default; an empty list throws here
					// and the error is routed to onFailure.
					sendId = XmlUtils.GetJosnInt(sendArray.getJSONObject(0),
							"expressId");
					sendName = XmlUtils.GetJosnString(sendArray.getJSONObject(0),
							"deliveryName");

					tv_merchandise_orderconfirm_send.setText(sendName);

				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData,
							"msg"));
				}

			} catch (Exception e) {
				// Parse errors, including a missing data or deliveryConfigList node, are only
				// logged through onFailure.
				onFailure(statusCode, headers, responseBody, e);
			}

		}
	};

	// 创建交易订单信息接口
	private final AsyncHttpResponseHandler createMechandiseOrderHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			// Closes the dialog opened by the submit tap, logs the error and tells the user the
			// order was not created.
			TLog.e("dev----Exception:", error.toString());
			AppContext.showToast("创建订单失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev--getGoodsDetailHandler--data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);

				// On success the pay screen gets the server's data, the original coupon extra if
				// there was one, and the locally computed allPrice, and this screen closes.
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {

					JSONObject firstData = jsonData.getJSONObject("data");
					Intent toPay = new Intent(mySelf,
							MerchandisesOrderPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("data", firstData.toString());
					if (brandCouponListJson != null)
						bundle.putString("coupon", brandCouponListJson
								.toString());
					bundle.putDouble("price", allPrice);
					toPay.putExtras(bundle);
					startActivity(toPay);
					mySelf.finish();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData,
							"msg"));
				}

			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}

		}
	};

	// 助券释放
	private final AsyncHttpResponseHandler updateCouponInstStateHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// The screen finishes even when the release request fails, so leaving never waits on
			// the server.
			loadingDialog.dismiss();
			mySelf.finish();
			TLog.e("dev--助券释放失败--Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev--updateCouponInstStateHandler--data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					// Cancelling the timer stops it from sending a second release request.
					if (myCountDownTimer != null)
						myCountDownTimer.cancel();
				} else {
					TLog.i("助券释放失败");
				}

			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
			// The screen finishes whether or not the server accepted the release.
			mySelf.finish();
		}
	};

	/**
	 * Only onFinish does anything, so the hint text keeps its initial minute count for the whole
	 * countdown.
	 */
	class MyCountDownTimer extends CountDownTimer {

		/**
		 * 
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive {@link #onTick(long)}
		 *            callbacks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Expiry releases the held coupons, and the handler then finishes the screen.
			ShouYiApi.updateCouponInstState(mySelf,
					updateCouponInstStateJson(), updateCouponInstStateHandler);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so it cannot fire a release request after the screen is gone.
		if (myCountDownTimer != null)
			myCountDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The flag is cleared before finishing, so it closes only one screen.
		if (IS_RETURN_FINIFH) {
			IS_RETURN_FINIFH = false;
			mySelf.finish();
		}
		super.onResume();
	}
}
