/*
 * Shows the detail screen for one shop order. initData parses the "merchandise" JSON passed in the
 * launching intent and shows a loading dialog, and every onResume sends that order's subOrderId to
 * ShouYiApi.getOrderDetailByOrderId. The response handler stores the returned "data" object in
 * getMerchandise and calls binddingData, which fills the views and ends with updatePage, which
 * picks the bottom action buttons from orderStatusKey. onClick toggles four collapsible sections,
 * opens follow-up screens with the launch JSON, or posts confirm and close requests whose handlers
 * reload the page or finish it.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderPayActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 商城订单详情页面
 * </p>
 */
public class MerchandiseOrderDetailActivity extends BaseActivity {
	
	/**
	 * Lets the anonymous response handlers below reach the activity, where a bare this would mean
	 * the handler object itself.
	 */
	private MerchandiseOrderDetailActivity mySelf = this;
	
	/**
	 * The order JSON from the intent; here only its subOrderId is read, for request bodies, and
	 * its full text is forwarded to the comment, return and pay screens.
	 */
	private JSONObject merchandise = null;
	
	/**
	 * The server's detail object: null until the first successful detail response, replaced on
	 * each later one, and the only source that binddingData and updatePage read.
	 */
	private JSONObject getMerchandise = null;
	
	/**
	 * Starts empty so the distribution case shows a toast instead of opening a page before any
	 * detail has loaded; binddingData overwrites it with express_ur.
	 */
	String distribution="";
	
	/**
	 * These fields stay non-private because MerchandiseOrderDetailActivity$$ViewInjector assigns
	 * them directly, and each id has to exist in the inflated layout or injection stops with an
	 * exception.
	 */
	@InjectView(R.id.rl_app_head_left) RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_app_head_left_image) ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_center_content) TextView tv_app_head_center_content;
	
	@InjectView(R.id.ll_merchandise_orderdetail_top) LinearLayout ll_merchandise_orderdetail_top;
	@InjectView(R.id.tv_merchandise_orderdetail_number) TextView tv_merchandise_orderdetail_number;
	@InjectView(R.id.tv_merchandise_orderdetail_state) TextView tv_merchandise_orderdetail_state;
	@InjectView(R.id.tv_merichandise_confirmitem_count) TextView tv_merichandise_confirmitem_count;
	@InjectView(R.id.tv_merchandise_orderdetail_goodsprice) TextView tv_merchandise_orderdetail_goodsprice;
	@InjectView(R.id.tv_merchandise_orderdetail_cashprice) TextView tv_merchandise_orderdetail_cashprice;
	@InjectView(R.id.tv_merchandise_orderdetail_sendprice) TextView tv_merchandise_orderdetail_sendprice;
	@InjectView(R.id.tv_merchandise_orderdetail_payprice) TextView tv_merchandise_orderdetail_payprice;
	@InjectView(R.id.tv_merchandise_orderdetail_createtime) TextView tv_merchandise_orderdetail_createtime;
	@InjectView(R.id.tv_merchandise_orderdetail_sendtime) TextView tv_merchandise_orderdetail_sendtime;
	@InjectView(R.id.tv_merchandise_orderdetail_paytime) TextView tv_merchandise_orderdetail_paytime;
	@InjectView(R.id.tv_merchandise_orderdetail_finishtime) TextView tv_merchandise_orderdetail_finishtime;

	
	/**
	 * Each of the four sections (order, send, get, bill) has a collapsed *_hide row and an
	 * expanded *_show block; each tap handled in onClick makes one of the pair visible and the
	 * other gone.
	 */
	@InjectView(R.id.ll_merchandise_orderdetail_order) LinearLayout ll_merchandise_orderdetail_order;
	@InjectView(R.id.rl_merchandise_orderdetail_order_hide) RelativeLayout rl_merchandise_orderdetail_order_hide;
	@InjectView(R.id.ll_merchandise_orderdetail_order_show) LinearLayout ll_merchandise_orderdetail_order_show;
	@InjectView(R.id.tv_merchandise_orderdetail_order_hide_title) TextView tv_merchandise_orderdetail_order_hide_title;
	@InjectView(R.id.tv_merchandise_orderdetail_order_show_title) TextView tv_merchandise_orderdetail_order_show_title;
	@InjectView(R.id.tv_merchandise_orderdetail_order_show_content) TextView tv_merchandise_orderdetail_order_show_content;

	
	@InjectView(R.id.ll_merchandise_orderdetail_send) LinearLayout ll_merchandise_orderdetail_send;
	@InjectView(R.id.rl_merchandise_orderdetail_send_hide) RelativeLayout rl_merchandise_orderdetail_send_hide;
	@InjectView(R.id.ll_merchandise_orderdetail_send_show) LinearLayout ll_merchandise_orderdetail_send_show;
	@InjectView(R.id.tv_merchandise_orderdetail_send_hide_title) TextView tv_merchandise_orderdetail_send_hide_title;
	@InjectView(R.id.tv_merchandise_orderdetail_send_show_title) TextView tv_merchandise_orderdetail_send_show_title;
	@InjectView(R.id.tv_merchandise_orderdetail_send_show_content) TextView tv_merchandise_orderdetail_send_show_content;
	@InjectView(R.id.tv_merchandise_orderdetail_send_show_name) TextView tv_merchandise_orderdetail_send_show_name;

	@InjectView(R.id.ll_merchandise_orderdetail_get) LinearLayout ll_merchandise_orderdetail_get;
	@InjectView(R.id.rl_merchandise_orderdetail_get_hide) RelativeLayout rl_merchandise_orderdetail_get_hide;
	@InjectView(R.id.ll_merchandise_orderdetail_get_show) LinearLayout ll_merchandise_orderdetail_get_show;
	@InjectView(R.id.tv_merchandise_orderdetail_get_hide_title) TextView tv_merchandise_orderdetail_get_hide_title;
	@InjectView(R.id.tv_merchandise_orderdetail_get_show_title) TextView tv_merchandise_orderdetail_get_show_title;
	@InjectView(R.id.tv_merchandise_orderdetail_get_show_content) TextView tv_merchandise_orderdetail_get_show_content;
	@InjectView(R.id.tv_merchandise_orderdetail_get_show_name) TextView tv_merchandise_orderdetail_get_show_name;
	@InjectView(R.id.tv_merchandise_orderdetail_get_show_phone) TextView tv_merchandise_orderdetail_get_show_phone;

	@InjectView(R.id.ll_merchandise_orderdetail_bill) LinearLayout ll_merchandise_orderdetail_bill;
	@InjectView(R.id.rl_merchandise_orderdetail_bill_hide) RelativeLayout rl_merchandise_orderdetail_bill_hide;
	@InjectView(R.id.ll_merchandise_orderdetail_bill_show) LinearLayout ll_merchandise_orderdetail_bill_show;
	@InjectView(R.id.tv_merchandise_orderdetail_bill_hide_title) TextView tv_merchandise_orderdetail_bill_hide_title;
	@InjectView(R.id.tv_merchandise_orderdetail_bill_show_name) TextView tv_merchandise_orderdetail_bill_show_name;
	@InjectView(R.id.tv_merchandise_orderdetail_bill_show_title) TextView tv_merchandise_orderdetail_bill_show_title;
	@InjectView(R.id.tv_merchandise_orderdetail_bill_show_content) TextView tv_merchandise_orderdetail_bill_show_content;

	/**
	 * updatePage toggles these rl_ containers rather than the buttons, so a button shows or hides
	 * together with its container.
	 */
	@InjectView(R.id.rl_merchandise_orderdetail_bottom) RelativeLayout rl_merchandise_orderdetail_bottom;
	@InjectView(R.id.rl_merchandise_orderdetail_bottom_askserve) RelativeLayout rl_merchandise_orderdetail_bottom_askserve;
	@InjectView(R.id.btn_merchandise_orderdetail_bottom_askserve) Button btn_merchandise_orderdetail_bottom_askserve;
	@InjectView(R.id.rl_merchandise_orderdetail_bottom_gocomment) RelativeLayout rl_merchandise_orderdetail_bottom_gocomment;
	@InjectView(R.id.btn_merchandise_orderdetail_bottom_gocomment) Button btn_merchandise_orderdetail_bottom_gocomment;
	@InjectView(R.id.rl_merchandise_orderdetail_bottom_applyreturngoods) RelativeLayout rl_merchandise_orderdetail_bottom_applyreturngoods;
	@InjectView(R.id.btn_merchandise_orderdetail_bottom_applyreturngoods) Button btn_merchandise_orderdetail_bottom_applyreturngoods;
	@InjectView(R.id.rl_merchandise_orderdetail_bottom_distribution) RelativeLayout rl_merchandise_orderdetail_bottom_distribution;
	@InjectView(R.id.btn_merchandise_orderdetail_bottom_distribution) Button btn_merchandise_orderdetail_bottom_distribution;
	//立即收货
	@InjectView(R.id.rl_merchandise_orderdetail_bottom_getgoods) RelativeLayout rl_merchandise_orderdetail_bottom_getgoods;
	@InjectView(R.id.btn_merchandise_orderdetail_bottom_getgoods) Button btn_merchandise_orderdetail_bottom_getgoods;
	@InjectView(R.id.rl_merchandise_orderdetail_bottom_applyreturnmoney) RelativeLayout rl_merchandise_orderdetail_bottom_applyreturnmoney;
	@InjectView(R.id.btn_merchandise_orderdetail_bottom_applyreturnmoney) Button btn_merchandise_orderdetail_bottom_applyreturnmoney;
	@InjectView(R.id.rl_merchandise_orderdetail_bottom_gopay) RelativeLayout rl_merchandise_orderdetail_bottom_gopay;
	@InjectView(R.id.btn_merchandise_orderdetail_bottom_gopay) Button btn_merchandise_orderdetail_bottom_gopay;
	@InjectView(R.id.rl_merchandise_orderdetail_bottom_deleteorder) RelativeLayout rl_merchandise_orderdetail_bottom_deleteorder;
	@InjectView(R.id.btn_merchandise_orderdetail_bottom_deleteorder) Button btn_merchandise_orderdetail_bottom_deleteorder;
	
//****************************商品订单某项安布局情况!**************************************
	@InjectView(R.id.iv_merichandise_confirmitem_image) ImageView iv_merichandise_confirmitem_image;
	/**
	 * Filled from mechandiseInCartElement and useCouponInOrder inside binddingData.
	 */
	@InjectView(R.id.tv_merichandise_confirmitem_name) TextView tv_merichandise_confirmitem_name;
	@InjectView(R.id.tv_merichandise_confirmitem_price) TextView tv_merichandise_confirmitem_price;
	@InjectView(R.id.tv_merichandise_confirmitem_desc) TextView tv_merichandise_confirmitem_desc;
	@InjectView(R.id.iv_merichandise_confirmitem_frientimage) ImageView iv_merichandise_confirmitem_frientimage;
	@InjectView(R.id.tv_merichandise_confirmitem_frientname) TextView tv_merichandise_confirmitem_frientname;
	@InjectView(R.id.tv_merichandise_confirmitem_frientcash) TextView tv_merichandise_confirmitem_frientcash;
	@InjectView(R.id.rl_merichandise_confirmitem_frientcash) RelativeLayout rl_merichandise_confirmitem_frientcash;
	@InjectView(R.id.tv_merichandise_confirmitem_ourcash) TextView tv_merichandise_confirmitem_ourcash;
	@InjectView(R.id.rl_merichandise_confirmitem_ourcash) RelativeLayout rl_merichandise_confirmitem_ourcash;
	@InjectView(R.id.tv_merichandise_confirmitem_frientcash_trip) TextView tv_merichandise_confirmitem_frientcash_trip;
	@InjectView(R.id.tv_merichandise_confirmitem_ourcash_trip) TextView tv_merichandise_confirmitem_ourcash_trip;

	
	@Override
	@SuppressLint("NewApi")
	@OnClick({R.id.rl_app_head_left,
		R.id.ll_merchandise_orderdetail_send_show,
		R.id.ll_merchandise_orderdetail_get_show,
		R.id.ll_merchandise_orderdetail_order_show,
		R.id.ll_merchandise_orderdetail_bill_show,
		R.id.rl_merchandise_orderdetail_send_hide,
		R.id.rl_merchandise_orderdetail_get_hide,
		R.id.rl_merchandise_orderdetail_order_hide,
		R.id.rl_merchandise_orderdetail_bill_hide,
		R.id.btn_merchandise_orderdetail_bottom_gocomment,
		R.id.btn_merchandise_orderdetail_bottom_askserve,
		R.id.btn_merchandise_orderdetail_bottom_applyreturngoods,
		R.id.btn_merchandise_orderdetail_bottom_distribution,
		R.id.btn_merchandise_orderdetail_bottom_deleteorder,
		R.id.btn_merchandise_orderdetail_bottom_applyreturnmoney,
		R.id.btn_merchandise_orderdetail_bottom_getgoods, //立即签收
		R.id.btn_merchandise_orderdetail_bottom_gopay
	})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_app_head_left:
				// Closes the screen; it leaves any request already in flight running, and that
				// request's handler still runs when it completes.
				mySelf.finish();
				break;
			case R.id.rl_merchandise_orderdetail_send_hide://物流信息展开
				// Expanding sets the collapsed row GONE and the detail block VISIBLE; the matching
				// collapse case reverses both, and the other three sections follow the same
				// pattern.
				rl_merchandise_orderdetail_send_hide.setVisibility(View.GONE);
				ll_merchandise_orderdetail_send_show.setVisibility(View.VISIBLE);
				break;
			case R.id.ll_merchandise_orderdetail_send_show://物流信息合并
				rl_merchandise_orderdetail_send_hide.setVisibility(View.VISIBLE);
				ll_merchandise_orderdetail_send_show.setVisibility(View.GONE);
				break;
			case R.id.rl_merchandise_orderdetail_get_hide://收货信息展开
				rl_merchandise_orderdetail_get_hide.setVisibility(View.GONE);
				ll_merchandise_orderdetail_get_show.setVisibility(View.VISIBLE);
				break;
			case R.id.ll_merchandise_orderdetail_get_show://收货信息合并
				rl_merchandise_orderdetail_get_hide.setVisibility(View.VISIBLE);
				ll_merchandise_orderdetail_get_show.setVisibility(View.GONE);
				break;
			case R.id.rl_merchandise_orderdetail_order_hide://订单信息展开
				rl_merchandise_orderdetail_order_hide.setVisibility(View.GONE);
				ll_merchandise_orderdetail_order_show.setVisibility(View.VISIBLE);
				break;
			case R.id.ll_merchandise_orderdetail_order_show://订单信息合并
				rl_merchandise_orderdetail_order_hide.setVisibility(View.VISIBLE);
				ll_merchandise_orderdetail_order_show.setVisibility(View.GONE);
				break;
			case R.id.rl_merchandise_orderdetail_bill_hide://发票信息展开
				rl_merchandise_orderdetail_bill_hide.setVisibility(View.GONE);
				ll_merchandise_orderdetail_bill_show.setVisibility(View.VISIBLE);
				break;
			case R.id.ll_merchandise_orderdetail_bill_show://发票信息合并
				rl_merchandise_orderdetail_bill_hide.setVisibility(View.VISIBLE);
				ll_merchandise_orderdetail_bill_show.setVisibility(View.GONE);
				break;
			case R.id.btn_merchandise_orderdetail_bottom_gocomment://去评价
				// intent and bundle are declared in this case but, sharing the switch block's
				// scope, are reused by later cases, each of which assigns them before use; moving
				// these declarations into a braced block would stop those cases compiling.
				Intent intent = new Intent(mySelf, MerchandiseOrderCommentActivity.class);
				Bundle bundle=new Bundle();
				// Sends the launch JSON, not getMerchandise, so the comment screen gets the same
				// object this screen was opened with.
				bundle.putString("merchandise", merchandise.toString());
				bundle.putBoolean("isDetail", true);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_merchandise_orderdetail_bottom_askserve://咨询客服
				// Both conditions must hold for the chat to open; if either fails the user goes to
				// CheckLoginActivity instead.
				if (Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null) {
					UIHelper.showHuanxinChatActivity(mySelf);
				}else{
					intent=new Intent(mySelf,CheckLoginActivity.class);
					mySelf.startActivity(intent);
				}
				break;
			case R.id.btn_merchandise_orderdetail_bottom_applyreturngoods://申请退货
				intent = new Intent(mySelf, MerchandiseOrderApplyReturnActivity.class);
				
				bundle=new Bundle();
				
				bundle.putString("merchandise", merchandise.toString());
				// true asks the shared return screen for a goods return; the applyreturnmoney case
				// opens the same screen with false.
				bundle.putBoolean("isReturnGoods", true);
				
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_merchandise_orderdetail_bottom_distribution://查看物流
				// distribution is empty until binddingData sets it, so before the first load this
				// branch only shows a toast.
				if (distribution.isEmpty()) {
					AppContext.showToast("当前没有物流信息！");
				} else {
					intent = new Intent(mySelf, WebActivity.class);
					bundle = new Bundle();
					bundle.putString("url", distribution);
					// WebActivity receives the tracking url, an empty content string and a fixed
					// title.
					bundle.putString("content", "");
					bundle.putString("title", "物流信息");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.btn_merchandise_orderdetail_bottom_applyreturnmoney://申请退款
				intent = new Intent(mySelf, MerchandiseOrderApplyReturnActivity.class);
				
				bundle=new Bundle();
				
				bundle.putString("merchandise", merchandise.toString());
				bundle.putBoolean("isReturnGoods", false);
				
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_merchandise_orderdetail_bottom_getgoods://立即签收
				// The dialog stays up until confirmOrderHandler's onSuccess or onFailure dismisses
				// it.
				loadingDialog.show();
				// confirmOrderJson reads subOrderId from merchandise at tap time, not from the
				// loaded detail.
				ShouYiApi.confirmOrder(mySelf, confirmOrderJson(), confirmOrderHandler);
				break;
			case R.id.btn_merchandise_orderdetail_bottom_gopay://去付款
				intent = new Intent(mySelf, MerchandisesOrderPayActivity.class);
				
				bundle=new Bundle();
				
				bundle.putString("merchandise", merchandise.toString());

				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.btn_merchandise_orderdetail_bottom_deleteorder://取消订单
				loadingDialog.show();
				// The close request uses closeOrderJson; on success closeOrderHandler finishes
				// this screen instead of reloading it.
				ShouYiApi.closeOrder(mySelf, closeOrderJson(), closeOrderHandler);
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_order_detail_activity;
	}
	@Override
	public void initData() {
		// A missing or unparsable "merchandise" string lands in the catch, which logs, shows a
		// toast and calls finish; finish only schedules the close, so the dialog lines after the
		// catch still run.
		Bundle bundle=getIntent().getExtras();
		try {
			merchandise=new JSONObject(bundle.getString("merchandise"));
		} catch (Exception e) {
			TLog.e("获取数据失败！返回上层" + e.toString());
			AppContext.showToast("获取数据失败！自动返回上层");
			mySelf.finish();
		}
		// loadingDialog is declared in a superclass; it is created once here, and the detail,
		// confirm and close handlers all dismiss this same dialog.
		loadingDialog=new LoadingDialog(mySelf,"加载中...");
		loadingDialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and again on every return to this screen, so after the pay,
		// comment or return screens close, the detail is fetched anew; nothing here shows the
		// dialog again before later fetches.
		loadData();
	}

	@Override
	public void initView() {
		// Sets the fixed header title and back arrow; the back tap itself is handled by the
		// rl_app_head_left case.
		tv_app_head_center_content.setText("我的订单");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
	}
	
	/**
	 * Any missing required key or array throws JSONException into the outer catch, which logs it.
	 * That leaves the remaining views with their previous text, but updatePage still runs.
	 */
	public void binddingData(){
		try {
			// Each line prefixes a fixed label or "￥" to one string from getMerchandise; key names
			// such as doneTimeTime are read exactly as spelled.
			tv_merchandise_orderdetail_number.setText("订单号："+XmlUtils.GetJosnString(getMerchandise,"subOrderCode"));
			tv_merchandise_orderdetail_state.setText("订单状态："+XmlUtils.GetJosnString(getMerchandise,"orderStatus"));
			tv_merchandise_orderdetail_goodsprice.setText("￥"+XmlUtils.GetJosnString(getMerchandise,"allPrice"));
			tv_merchandise_orderdetail_cashprice.setText("￥"+XmlUtils.GetJosnString(getMerchandise,"allCouponDeductionPrice"));
			tv_merchandise_orderdetail_sendprice.setText("￥"+XmlUtils.GetJosnString(getMerchandise,"expressPrice"));
			tv_merchandise_orderdetail_payprice.setText("￥"+XmlUtils.GetJosnString(getMerchandise,"payMoney"));
			tv_merchandise_orderdetail_createtime.setText("创建时间："+XmlUtils.GetJosnString(getMerchandise,"createTime"));
			tv_merchandise_orderdetail_sendtime.setText("发货时间："+XmlUtils.GetJosnString(getMerchandise,"sendGoodsTime"));
			tv_merchandise_orderdetail_paytime.setText("付款时间："+XmlUtils.GetJosnString(getMerchandise,"payMoneyTime"));
			tv_merchandise_orderdetail_finishtime.setText("成交时间："+XmlUtils.GetJosnString(getMerchandise,"doneTimeTime"));
			// Only the first entry of basicInfoList is shown; an empty array makes
			// getJSONObject(0) throw JSONException.
			JSONArray basicInfoList = getMerchandise.getJSONArray("basicInfoList");
			JSONObject basicInfo=basicInfoList.getJSONObject(0);
			JSONObject invoiceInfo=basicInfo.getJSONObject("invoiceInfo");
			JSONObject deliveryInfo=basicInfo.getJSONObject("deliveryInfo");
			// All three sub-objects have to be present before any section text below is set.
			JSONObject orderExpressdto=basicInfo.getJSONObject("orderExpressdto");
			
			tv_merchandise_orderdetail_order_show_content.setText(XmlUtils.GetJosnString(basicInfo,"leaveMsg"));
			tv_merchandise_orderdetail_send_hide_title.setText("配送方式："+XmlUtils.GetJosnString(orderExpressdto,"express_type_name"));
			tv_merchandise_orderdetail_send_show_title.setText("配送方式："+XmlUtils.GetJosnString(orderExpressdto,"express_type_name"));
			tv_merchandise_orderdetail_send_show_name.setText("快递单号："+XmlUtils.GetJosnString(orderExpressdto,"express_no"));
			// Read from the express_ur key; the distribution case later opens this value as a web
			// address.
			distribution=XmlUtils.GetJosnString(orderExpressdto,"express_ur");
			
			tv_merchandise_orderdetail_bill_show_name.setText("发票抬头："+XmlUtils.GetJosnString(invoiceInfo,"invoiceTitle"));
			tv_merchandise_orderdetail_bill_show_content.setText("发票内容："+XmlUtils.GetJosnString(invoiceInfo,"invoiceContent"));
			tv_merchandise_orderdetail_get_show_name.setText("姓名："+XmlUtils.GetJosnString(deliveryInfo,"recieverName"));
			tv_merchandise_orderdetail_get_show_phone.setText("电话："+XmlUtils.GetJosnString(deliveryInfo,"recieverMobile"));
			// Example: province "P", city "C", district "D", detailAddress "X" yields
			// "收货地址：P省C市DX", with no separator between district and detail address.
			tv_merchandise_orderdetail_get_show_content.setText("收货地址："+XmlUtils.GetJosnString(deliveryInfo,"province")+"省"
																   +XmlUtils.GetJosnString(deliveryInfo,"city")+"市"
																   +XmlUtils.GetJosnString(deliveryInfo,"district")
																   +XmlUtils.GetJosnString(deliveryInfo,"detailAddress"));
			
			
			// Required: if it is missing, the product row and the coupon rows are left untouched
			// and the outer catch runs.
			JSONObject mechandiseInCartElement = basicInfo.getJSONObject("mechandiseInCartElement");
			ImageUtil.setImage(iv_merichandise_confirmitem_image, XmlUtils.GetJosnString(mechandiseInCartElement, "mechandiseImgSrc"));
    		tv_merichandise_confirmitem_name.setText(XmlUtils.GetJosnString(mechandiseInCartElement, "mechandiseName"));
    		tv_merichandise_confirmitem_price.setText("￥"+ XmlUtils.GetJosnString(mechandiseInCartElement, "unitPrice"));
    		tv_merichandise_confirmitem_count.setText("x "+ XmlUtils.GetJosnString(mechandiseInCartElement, "numInCart"));
    		
    		
    		JSONArray spectDetail=mechandiseInCartElement.getJSONArray("spectDetail");

    		String BuyContent="";
			// Example: entries {mechandiseSpecName "color", mechandiseSpecDetailName "red"} and
			// {"size", "L"} build "color:red;size:L;"; an empty array leaves the description
			// empty.
			for (int i=0;i<spectDetail.length();i++) {
				BuyContent +=XmlUtils.GetJosnString(spectDetail.getJSONObject(i), "mechandiseSpecName")+":"
						+XmlUtils.GetJosnString(spectDetail.getJSONObject(i), "mechandiseSpecDetailName")+";";
			}
			tv_merichandise_confirmitem_desc.setText(BuyContent);
    		
    		// This inner try has its own catch, so a missing useCouponInOrder or a bad entry only
    		// hides both coupon rows, and updatePage still runs.
    		try {
				JSONArray useCouponInOrder = basicInfo.getJSONArray("useCouponInOrder");
				for (int i=0;i<useCouponInOrder.length();i++) {
					JSONObject useCoupon = useCouponInOrder.getJSONObject(i);
					//发布人ID和使用人ID
					if(XmlUtils.GetJosnString(useCoupon, "providerCustomerId").equals(XmlUtils.GetJosnString(useCoupon, "ownerCustomerId"))){
						tv_merichandise_confirmitem_ourcash.setText("￥"+XmlUtils.GetJosnString(useCoupon, "couponValue"));
						// The loop only sets rows VISIBLE; the catch below is the only place here
						// that hides them, so a row shown by an earlier load stays visible after
						// later successful loads.
						rl_merichandise_confirmitem_ourcash.setVisibility(View.VISIBLE);
					}else{
						tv_merichandise_confirmitem_frientname.setText(XmlUtils.GetJosnString(useCoupon, "ownerName"));
						tv_merichandise_confirmitem_frientcash.setText("￥"+XmlUtils.GetJosnString(useCoupon, "couponValue"));
						ImageUtil.setImage(iv_merichandise_confirmitem_frientimage, XmlUtils.GetJosnString(useCoupon, "ownerImgSrc"));
						rl_merichandise_confirmitem_frientcash.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				//出异常时隐藏控件
				rl_merichandise_confirmitem_frientcash.setVisibility(View.GONE);
				// Hides both rows even if earlier iterations had already made one visible.
				rl_merichandise_confirmitem_ourcash.setVisibility(View.GONE);
			}
    		// Also runs from the catch below when binding stops early.
    		updatePage();
		} catch (JSONException e) {
			TLog.e("订单详情数据解析失败！" + e.toString());
			// Runs even after a parse failure, so the bottom buttons still follow orderStatusKey.
			updatePage();
			
		}
	}
	
	/**
	 * @describe 更新页面布局,控件显示影藏
	 */
	public void updatePage(){
		// Hides all seven action containers first so buttons from a previous status do not linger
		// after a reload; the askserve container is not part of this reset.
		rl_merchandise_orderdetail_bottom_applyreturnmoney.setVisibility(View.GONE);
		rl_merchandise_orderdetail_bottom_distribution.setVisibility(View.GONE);
		rl_merchandise_orderdetail_bottom_getgoods.setVisibility(View.GONE);
		rl_merchandise_orderdetail_bottom_applyreturngoods.setVisibility(View.GONE);
		rl_merchandise_orderdetail_bottom_gocomment.setVisibility(View.GONE);
		rl_merchandise_orderdetail_bottom_gopay.setVisibility(View.GONE);
		rl_merchandise_orderdetail_bottom_deleteorder.setVisibility(View.GONE);
		
		// Example: orderStatusKey 2 leaves only the distribution and getgoods containers visible;
		// a key outside 0, 1, 2, 3 and 20 leaves all seven hidden.
		switch (XmlUtils.GetJosnInt(getMerchandise, "orderStatusKey")) {
		// 20 has no body of its own and shares the branch for 3.
		case 20:
		case 3://显示去评价
			rl_merchandise_orderdetail_bottom_applyreturngoods.setVisibility(View.VISIBLE);
			rl_merchandise_orderdetail_bottom_gocomment.setVisibility(View.VISIBLE);
			break;
		case 0://显示去付款、删除订单
			rl_merchandise_orderdetail_bottom_gopay.setVisibility(View.VISIBLE);
			rl_merchandise_orderdetail_bottom_deleteorder.setVisibility(View.VISIBLE);
			break;
		case 1://显示申请退货款
			rl_merchandise_orderdetail_bottom_applyreturnmoney.setVisibility(View.VISIBLE);
			break;
		case 2://显示物流信息、签收
			rl_merchandise_orderdetail_bottom_distribution.setVisibility(View.VISIBLE);
			rl_merchandise_orderdetail_bottom_getgoods.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Confirms receipt: a success response that passes checkQianMiCode reloads the detail so the
	 * buttons follow the new status, and any other success response shows the server's msg.
	 */
	private final AsyncHttpResponseHandler confirmOrderHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			String data = StringUtils.byteToString(response);
			TLog.w("jamie--confirmOrderHandler--data:", data);
			// Dismissed before parsing so the dialog closes on every path; when the catch below
			// forwards to onFailure, dismiss is called a second time.
			loadingDialog.dismiss();
			// Any exception in parsing or in the success branch is forwarded to onFailure with the
			// same status code and the original bytes.
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(mySelf,jsonObject ) ) {
					AppContext.showToast("确实收货成功！");
					// Reloads without reshowing the dialog; the detail handler dismisses it again
					// when the response arrives.
					loadData();
				}else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
				}
			} catch (Exception e) {
				//出现异常时将异常抛出到失败回调函数中
				onFailure(statusCode,headers,response,e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			loadingDialog.dismiss();
			TLog.e("jamie--confirmOrderHandler--Exception:", e.toString());
			AppContext.showToast("确实收货失败！");
		}
	};
	
	/**
	 * Same flow as confirmOrderHandler, except that on a passing response it finishes the activity
	 * instead of reloading.
	 */
	private final AsyncHttpResponseHandler closeOrderHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			String data = StringUtils.byteToString(response);
			TLog.w("jamie--closeOrderHandler--data:", data);
			loadingDialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(mySelf,jsonObject ) ) {
					AppContext.showToast("取消订单成功！");
					mySelf.finish();
				}else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
				}
			} catch (Exception e) {
				//出现异常时将异常抛出到失败回调函数中
				onFailure(statusCode,headers,response,e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			loadingDialog.dismiss();
			TLog.e("jamie--closeOrderHandler--Exception:", e.toString());
			AppContext.showToast("取消订单失败！");
		}
	};
	
	/**
	 * Handles every detail load; only a response that passes checkQianMiCode changes
	 * getMerchandise, so after a failure the screen keeps showing the last data bound.
	 */
	private final AsyncHttpResponseHandler getOrderDetailByOrderIdHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			String data = StringUtils.byteToString(response);
			TLog.w("jamie--getOrderDetailByOrderIdHandler--data:", data);
			loadingDialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(mySelf,jsonObject ) ) {
					// getJSONObject throws if "data" is absent, and the catch below then forwards
					// to onFailure without changing getMerchandise.
					getMerchandise=jsonObject.getJSONObject("data");
					// binddingData catches only JSONException; any other exception raised while
					// binding ends in the catch below.
					binddingData();
				}else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
				}
			} catch (Exception e) {
				//出现异常时将异常抛出到失败回调函数中
				onFailure(statusCode,headers,response,e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			loadingDialog.dismiss();
			// This handler only logs on failure, with no toast, so a failed reload leaves the
			// views as they were.
			TLog.e("jamie--getOrderDetailByOrderIdHandler--Exception:", e.toString());
		}
	};
	

	/**
	 * Fires the detail request and returns at once; the views change only when
	 * getOrderDetailByOrderIdHandler receives the response.
	 */
	private void loadData(){
		ShouYiApi.getOrderDetailByOrderId(mySelf, getOrderDetailByOrderIdJson(), getOrderDetailByOrderIdHandler);
	}
	
	/**
	 * Example: a subOrderId of "123" gives the body {"data":{"orderId":"123"}}.
	 */
	public JSONObject getOrderDetailByOrderIdJson(){
		JSONObject returnJson = new JSONObject();

		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("orderId", XmlUtils.GetJosnString(merchandise, "subOrderId"));

			returnJson.put("data", jsonData);
		} catch (JSONException e) {
			// On a JSONException the error is logged and returnJson is returned with whatever it
			// held so far.
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return returnJson;
	}
	
	/**
	 * Sends the same fields as confirmOrderJson, with state "3" and empty userId and customerId;
	 * only the ShouYiApi method the body is passed to differs.
	 */
	public JSONObject closeOrderJson(){
		JSONObject returnJson = new JSONObject();

		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("mechandiseOrderId", XmlUtils.GetJosnString(merchandise, "subOrderId")); //订单号
			jsonData.put("userId", ""); 													// 用户id
			jsonData.put("customerId", "");
			// The same state value is sent by confirmOrderJson.
			jsonData.put("state", "3");
			returnJson.put("data", jsonData);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return returnJson;
	}
	
	/**
	 * Builds the getgoods request body from the launch JSON's subOrderId under the key
	 * mechandiseOrderId, wrapped in a "data" object.
	 */
	public JSONObject confirmOrderJson(){
		JSONObject returnJson = new JSONObject();

		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("mechandiseOrderId", XmlUtils.GetJosnString(merchandise, "subOrderId")); //订单号
			jsonData.put("userId", ""); 													// 用户id
			jsonData.put("customerId", "");
			jsonData.put("state", "3");
			returnJson.put("data", jsonData);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return returnJson;
	}
	
}
