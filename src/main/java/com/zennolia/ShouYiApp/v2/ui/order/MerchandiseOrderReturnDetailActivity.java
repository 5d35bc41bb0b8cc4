/*
 * Shows the detail of one merchandise return or refund request. initData parses the order item
 * from the launching intent's merchandise extra, reads the optional isReturnGoods flag, shows a
 * loading dialog and requests the return-order details from the server. initView fills the item,
 * specification, delivery and coupon parts from that item and attaches the adapter for the
 * progress log. On a successful response, the handler stores the response's data object in
 * getMerchandise, and UIInit fills the refund fields and appends log entries to the list the
 * adapter shows. The header's left button closes the screen.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.NonScrollListView;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MerchandiseOrderPayAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchandiseOrderReturnDetailActivity extends BaseActivity {
	/**
	 * Lets the anonymous response handler use the activity as a Context and call finish, since
	 * inside the handler this refers to the handler.
	 */
	private MerchandiseOrderReturnDetailActivity mySelf=this;
	/**
	 * Stays true unless the launching intent carries an isReturnGoods extra; it only chooses the
	 * header title in updatePage.
	 */
	private boolean isReturnGoods=true;//是否退货
	/**
	 * Order item from the intent; initView reads it and getBackOrderDetailsJson takes the request
	 * ids from it.
	 */
	private JSONObject merchandise=null;
	/**
	 * Return-order details from the server response's data object; it stays null until the request
	 * succeeds, and only UIInit reads it.
	 */
	private JSONObject getMerchandise=null;
	@InjectView(R.id.tv_merichandise_confirmitem_name)
	TextView tv_merichandise_confirmitem_name;
	@InjectView(R.id.tv_merichandise_confirmitem_frientcash)
	TextView tv_merichandise_confirmitem_frientcash;
	@InjectView(R.id.tv_merchandise_returndetail_deliverynumber)
	TextView tv_merchandise_returndetail_deliverynumber;
	@InjectView(R.id.tv_merchandise_returndetail_desc)
	TextView tv_merchandise_returndetail_desc;
	@InjectView(R.id.iv_merichandise_confirmitem_image)
	ImageView iv_merichandise_confirmitem_image;
	@InjectView(R.id.tv_merchandise_returndetail_deliverycompany)
	TextView tv_merchandise_returndetail_deliverycompany;
	@InjectView(R.id.rl_merichandise_confirmitem_frientcash)
	RelativeLayout rl_merichandise_confirmitem_frientcash;
	@InjectView(R.id.tv_merichandise_confirmitem_ourcash)
	TextView tv_merichandise_confirmitem_ourcash;
	@InjectView(R.id.nslv_merchandise_returndetail_detail)
	NonScrollListView nslv_merchandise_returndetail_detail;
	@InjectView(R.id.tv_merichandise_confirmitem_count)
	TextView tv_merichandise_confirmitem_count;
	@InjectView(R.id.rl_merichandise_confirmitem_ourcash)
	RelativeLayout rl_merichandise_confirmitem_ourcash;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.tv_merchandise_returndetail_returnway)
	TextView tv_merchandise_returndetail_returnway;
	@InjectView(R.id.tv_merchandise_returndetail_number)
	TextView tv_merchandise_returndetail_number;
	@InjectView(R.id.iv_merichandise_confirmitem_frientimage)
	ImageView iv_merichandise_confirmitem_frientimage;
	@InjectView(R.id.tv_merchandise_returndetail_reason)
	TextView tv_merchandise_returndetail_reason;
	@InjectView(R.id.tv_merchandise_returndetail_title)
	TextView tv_merchandise_returndetail_title;
	@InjectView(R.id.tv_merichandise_confirmitem_desc)
	TextView tv_merichandise_confirmitem_desc;
	@InjectView(R.id.tv_merchandise_returndetail_goodsprice)
	TextView tv_merchandise_returndetail_goodsprice;
	@InjectView(R.id.tv_merichandise_confirmitem_frientcash_trip)
	TextView tv_merichandise_confirmitem_frientcash_trip;
	@InjectView(R.id.tv_merichandise_confirmitem_ourcash_trip)
	TextView tv_merichandise_confirmitem_ourcash_trip;
	@InjectView(R.id.tv_merchandise_returndetail_mesage)
	TextView tv_merchandise_returndetail_mesage;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_merichandise_confirmitem_frientname)
	TextView tv_merichandise_confirmitem_frientname;
	@InjectView(R.id.tv_merchandise_returndetail_backremark)
	TextView tv_merchandise_returndetail_backremark;
	@InjectView(R.id.tv_merchandise_returndetail_returnnumber)
	TextView tv_merchandise_returndetail_returnnumber;
	@InjectView(R.id.tv_merchandise_returndetail_evidence)
	TextView tv_merchandise_returndetail_evidence;
	@InjectView(R.id.tv_merichandise_confirmitem_price)
	TextView tv_merichandise_confirmitem_price;
	/**
	 * Shared with merchandiseOrderPayAdapter: UIInit appends to this same list and then notifies
	 * the adapter, so it must not be replaced with a new list.
	 */
	private List<Entity> merchandiseOrderPayList=new ArrayList<Entity>();
    private MerchandiseOrderPayAdapter merchandiseOrderPayAdapter=null;

	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_order_returndetail_activity;
	}
	@Override
	public void initData() {
		// getExtras returns null when the intent has no extras; that case throws inside the try
		// below and is handled the same way as bad JSON.
		Bundle bundle = getIntent().getExtras();
		try {
			merchandise=new JSONObject(bundle.getString("merchandise"));
		} catch (Exception e) {
			TLog.e("获取数据失败！返回上层"+e.toString());
			AppContext.showToast("获取数据失败！自动返回上层");
			// merchandise is set to an empty object rather than left null, and the method returns
			// before the flag, the dialog and the request, so no request is sent for a missing
			// item.
			merchandise=new JSONObject();
			mySelf.finish();
			return;
		}
		// An absent key keeps the default of true, so only a refund caller needs to pass the flag,
		// as false.
		if(bundle.containsKey("isReturnGoods")){
			this.isReturnGoods=bundle.getBoolean("isReturnGoods");
		}
		loadingDialog=new LoadingDialog(mySelf, "加载中...");
		loadingDialog.show();
		loadData();
	}
	@SuppressWarnings("deprecation")
	public void loadData() {
		// The response arrives asynchronously at getBackOrderDetailsHandler, which dismisses the
		// dialog shown in initData on both success and failure.
		ShouYiApi.getBackOrderDetails(mySelf, getBackOrderDetailsJson(), getBackOrderDetailsHandler);
	}

	@Override
	public void initView() {
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		//标题
		updatePage();
		//执行状态
		tv_merchandise_returndetail_title.setText(XmlUtils.GetJosnString(merchandise, "orderStatus"));
		//商品图片
		ImageUtil.setImage(iv_merichandise_confirmitem_image, XmlUtils.GetJosnString(merchandise, "mechandiseImgSrc"));
		//商品名称
		tv_merichandise_confirmitem_name.setText(XmlUtils.GetJosnString(merchandise, "mechandiseName"));
		//商品价格
		tv_merichandise_confirmitem_price.setText("￥"+XmlUtils.GetJosnString(merchandise, "unitPrice"));
		//商品数量
		tv_merichandise_confirmitem_count.setText("x "+XmlUtils.GetJosnString(merchandise, "numInOrder"));
		//物流公司
		tv_merchandise_returndetail_deliverycompany.setText(XmlUtils.GetJosnString(merchandise, "express_type_name"));
		//物流单号
		tv_merchandise_returndetail_deliverynumber.setText(XmlUtils.GetJosnString(merchandise, "express_no"));
		// Any missing key or wrong type from here through the coupon loop throws JSONException;
		// the catch then hides both coupon rows, even if the spec text was never set.
		try {
			JSONArray spectDetailArray=merchandise.getJSONArray("spectDetail");
			String spectDetailStr="";
			for(int i=0;i<spectDetailArray.length();i++){
				JSONObject spectDetailItem=spectDetailArray.getJSONObject(i);
				// Each spec adds name:value; so two specs such as Color with Red and Size with L
				// give Color:Red;Size:L; with a trailing semicolon. An empty array leaves the text
				// empty.
				spectDetailStr=spectDetailStr+XmlUtils.GetJosnString(spectDetailItem, "mechandiseSpecName")+":"
						         +XmlUtils.GetJosnString(spectDetailItem, "mechandiseSpecDetailName")+";";
			}
			tv_merichandise_confirmitem_desc.setText(spectDetailStr);
			//优惠券使用情况
			JSONArray couonInfoArray =merchandise.getJSONObject("couponSourceResponseDto").getJSONArray("couponSource").getJSONObject(0).getJSONArray("couonInfo");
			// Both rows start hidden and each is shown only when the loop meets a coupon of its
			// kind; with several coupons of one kind, the last one's value and owner overwrite
			// earlier ones.
			rl_merichandise_confirmitem_ourcash.setVisibility(View.GONE);
			rl_merichandise_confirmitem_frientcash.setVisibility(View.GONE);
			for(int i=0;i<couonInfoArray.length();i++){
				JSONObject couonInfoArrayItem=couonInfoArray.getJSONObject(i);
				String ownerCustomerId=XmlUtils.GetJosnString(couonInfoArrayItem, "ownerCustomerId");
				String providerCustomerId=XmlUtils.GetJosnString(couonInfoArrayItem, "providerCustomerId");
				// Equal owner and provider ids mark the customer's own coupon. For example, owner
				// 7 with provider 7 fills the own-coupon row, while owner 7 with provider 9 fills
				// the friend row with the owner's name and picture.
				if(ownerCustomerId.equals(providerCustomerId)){//指的是自己优惠券
					tv_merichandise_confirmitem_ourcash.setText("￥"+XmlUtils.GetJosnString(couonInfoArrayItem, "couponValue"));
					rl_merichandise_confirmitem_ourcash.setVisibility(View.VISIBLE);
				}else{//指的是好友优惠券
					tv_merichandise_confirmitem_frientcash.setText("￥"+XmlUtils.GetJosnString(couonInfoArrayItem, "couponValue"));
					tv_merichandise_confirmitem_frientname.setText(XmlUtils.GetJosnString(couonInfoArrayItem, "ownerName"));
					ImageUtil.setImage(iv_merichandise_confirmitem_frientimage, XmlUtils.GetJosnString(couonInfoArrayItem, "ownerImgSrc"));
					rl_merichandise_confirmitem_frientcash.setVisibility(View.VISIBLE);
				}
			}
		} catch (JSONException e) {
			rl_merichandise_confirmitem_ourcash.setVisibility(View.GONE);
			rl_merichandise_confirmitem_frientcash.setVisibility(View.GONE);
		}
		// The adapter is bound while the list is still empty; log entries appear only after UIInit
		// adds them and notifies it.
		merchandiseOrderPayAdapter=new MerchandiseOrderPayAdapter(mySelf, merchandiseOrderPayList, R.layout.merchandise_orderpay_item);
		nslv_merchandise_returndetail_detail.setAdapter(merchandiseOrderPayAdapter);
	}
	/**
	 * Called from the success handler after getMerchandise is set; it needs the adapter created in
	 * initView.
	 */
	public void UIInit(){
		//退款金额
		tv_merchandise_returndetail_goodsprice.setText("￥"+XmlUtils.GetJosnString(getMerchandise, "backPrice"));
		//退货原因
		tv_merchandise_returndetail_reason.setText(XmlUtils.GetJosnString(getMerchandise, "backReason"));
		//退货方式
		tv_merchandise_returndetail_returnway.setText(XmlUtils.GetJosnString(getMerchandise, "backWayName"));
		//申请凭证
		tv_merchandise_returndetail_evidence.setText(XmlUtils.GetJosnString(getMerchandise, "applyCredentialsNname"));
		//卖家验货留言
		tv_merchandise_returndetail_mesage.setText(XmlUtils.GetJosnString(getMerchandise, "adminRemark"));
		//买家补充说明
		tv_merchandise_returndetail_backremark.setText(XmlUtils.GetJosnString(getMerchandise, "backRemark"));
		//退单号
		tv_merchandise_returndetail_returnnumber.setText("退单号："+XmlUtils.GetJosnString(getMerchandise, "backOrderCode"));
		//订单号
		tv_merchandise_returndetail_number.setText("订单号："+XmlUtils.GetJosnString(getMerchandise, "orderCode"));
		try {
			// Each log entry becomes an Entity with title as its state, time as its name and the
			// whole entry as its json, appended after whatever the list already holds.
			JSONArray backLogList =getMerchandise.getJSONArray("backLogList");
			for (int i = 0; i < backLogList.length(); i++) {
				JSONObject tempJson=backLogList.getJSONObject(i);
				Entity entity=new Entity();
				entity.setState(XmlUtils.GetJosnString(tempJson, "title"));
				entity.setName(XmlUtils.GetJosnString(tempJson, "time"));
				entity.setJson(tempJson);
				merchandiseOrderPayList.add(entity);
			}
		} catch (JSONException e) {}
		// Runs even when the log is missing or breaks partway, because the JSONException is
		// swallowed; entries added before the break still show.
		merchandiseOrderPayAdapter.notifyDataSetChanged();
	}
	public void updatePage(){
		if(isReturnGoods){
			tv_app_head_center_content.setText("退货详情");
		}else{
			tv_app_head_center_content.setText("退款详情");
		}
	}
	@Override
	@OnClick({R.id.rl_app_head_left})
	public void onClick(View v){
		int id=v.getId();
		switch(id){
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		}
	}
	/**
	 * Builds {"data":{"orderId":…,"orderCode":…}} from the item's subOrderId and subOrderCode; if
	 * building fails, the outer object is sent without data.
	 */
	public JSONObject getBackOrderDetailsJson(){
		JSONObject paramJson=new JSONObject();
		try {
			JSONObject paramDataJson=new JSONObject();
			paramDataJson.put("orderId", XmlUtils.GetJosnString(merchandise, "subOrderId"));
			paramDataJson.put("orderCode", XmlUtils.GetJosnString(merchandise, "subOrderCode"));
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！"+e.toString());
		}
		return paramJson;
	}
	private final AsyncHttpResponseHandler getBackOrderDetailsHandler = new AsyncHttpResponseHandler() {
		@SuppressWarnings("deprecation")
		@Override
		public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
			// Only logs the error after closing the dialog; the screen keeps what initView filled
			// in.
			loadingDialog.dismiss();
			TLog.e("dev--saveOrderLogisticsHandler--Exception:", error.toString());
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
			String dataStr=StringUtils.byteToString(responseBody);
			TLog.w("dev--saveOrderLogisticsHandler--data:", dataStr);
			loadingDialog.dismiss();
			try {
				JSONObject jsonData=new JSONObject(dataStr);
				// checkQianMiCode decides whether the response counts as a success; only then is
				// data stored and UIInit run, otherwise the server's msg is shown as a toast.
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					getMerchandise =jsonData.getJSONObject("data");
					UIInit();
				}else{
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				// Any exception here, from parsing or from UIInit itself, goes to onFailure, which
				// dismisses the dialog again and logs it.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};
}
