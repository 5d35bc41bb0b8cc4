/*
 * Shows the stock-agreement confirmation screen and starts the payment flow for it. initData reads
 * the "data" extra, splits its "goodsReady" items into per-brand groups with summed coupon cash,
 * totals profit, price and cash, and collects the "goodsNotReady" items with their reasons.
 * initView then writes those totals into the text views, attaches both list adapters and decides
 * whether submitting is possible, so it depends on initData having run first. Tapping submit posts
 * the order id through ShouYiApi; the response handler either opens AgreementPayActivity with the
 * returned data and closes this screen, or re-enables the button and shows the server message.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.AgreementConfirmListAdapter;
import com.zennolia.ShouYiApp.v2.adapter.AgreementConfirmListItemAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.AgreementBean;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.NoScrollListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认进货协议页面
 */
public class AgreementConfirmActivity extends BaseActivity {

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;

	@InjectView(R.id.tv_agreement_confirm_cash)
	TextView tv_agreement_confirm_cash;

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;

	@InjectView(R.id.cb_agreement_confirm_agree)
	CheckBox cb_agreement_confirm_agree;

	@InjectView(R.id.ll_agreement_confirm_bottom)
	LinearLayout ll_agreement_confirm_bottom;

	@InjectView(R.id.rl_agreement_confirm_agree)
	RelativeLayout rl_agreement_confirm_agree;

	@InjectView(R.id.nslv_agreement_confirm_successlist)
	NoScrollListView nslv_agreement_confirm_successlist;

	@InjectView(R.id.tv_agreement_confirm_profit)
	TextView tv_agreement_confirm_profit;

	@InjectView(R.id.ll_agreement_confirm_success)
	LinearLayout ll_agreement_confirm_success;

	@InjectView(R.id.ll_agreement_confirm_fail)
	LinearLayout ll_agreement_confirm_fail;

	@InjectView(R.id.tv_agreement_confirm_price)
	TextView tv_agreement_confirm_price;

	@InjectView(R.id.tv_agreement_confirm_trip)
	TextView tv_agreement_confirm_trip;

	@InjectView(R.id.nslv_agreement_confirm_faillist)
	NoScrollListView nslv_agreement_confirm_faillist;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.tv_agreement_confirm_submit)
	TextView tv_agreement_confirm_submit;

	@InjectView(R.id.tv_agreement_confirm_agree)
	TextView tv_agreement_confirm_agree;

	@InjectView(R.id.rl_agreement_confirm_submit)
	RelativeLayout rl_agreement_confirm_submit;

	/**
	 * Alias for this, used wherever an inner handler or helper needs the activity as a Context.
	 */
	private AgreementConfirmActivity mySelf = this;

	/**
	 * One AgreementBean per brand of payable goods, filled in initData and shown by the success
	 * list adapter.
	 */
	private List<AgreementBean> agreementConfirmSuccessList = new ArrayList<AgreementBean>();
	private AgreementConfirmListAdapter agreementConfirmSuccessLisAdapter = null;

	/**
	 * Goods that cannot be paid, each as an Entity with state "0" and the reason in its content.
	 */
	private List<Entity> agreementConfirmFailList = new ArrayList<Entity>();
	private AgreementConfirmListItemAdapter agreementConfirmFailListAdapter = null;

	/**
	 * Running sums built in initData over all payable goods: profit and price per item, cash per
	 * brand group; initView only formats them.
	 */
	private double allProfit = 0;
	private double allCash = 0;
	private double allPrice = 0;

	/**
	 * isAgreement tracks the user's consent (starts true); canSubmit is set in initView to whether
	 * any payable brand group exists. Submitting requires both.
	 */
	private boolean isAgreement = true;
	private boolean canSubmit = false;

	/**
	 * Static flag read in onResume: when something sets it to true, this screen clears it and
	 * finishes the next time it resumes.
	 */
	public static boolean IS_RETURN_FINIFH = false;

	/**
	 * Filled from "investOrderId" in initData and sent as "agreementOrderId" in the submit
	 * request.
	 */
	private String agreementOrderId = "";

	@Override
	protected int getLayoutId() {
		return R.layout.agreement_confirm_activity;
	}

	@Override
	@OnClick({ R.id.rl_app_head_left, R.id.cb_agreement_confirm_agree,R.id.rl_agreement_confirm_agree,
			R.id.rl_agreement_confirm_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.rl_agreement_confirm_agree:
			UIHelper.showWebActivityType(mySelf, "http://app.example/Wap_touziXieyi.do?phone=1", null,
					"协议文本", 1);
			break;
		case R.id.cb_agreement_confirm_agree:
			// Flips consent and mirrors it into the checkbox's selected state; the submit button's
			// enabled state is not recomputed here, the submit branch checks the flag instead.
			isAgreement = !isAgreement;
			cb_agreement_confirm_agree.setSelected(isAgreement);
			break;
		case R.id.rl_agreement_confirm_submit:
			// With no payable groups the tap only shows a toast; otherwise consent is checked
			// next, so the two messages never appear together.
			if(!canSubmit){
				AppContext.showToast("没有可支付协议！");
				break;
			}
			if (!isAgreement) {
				AppContext.showToast("请同意电子协议");
			} else {
				// The button is disabled before the request is sent so repeat taps cannot post
				// twice; changeSubmitState re-enables it when the request fails or the server
				// rejects it.
				rl_agreement_confirm_submit.setEnabled(false);
				loadingDialog.show();
				ShouYiApi.getRichAgreementGoodsInfo(mySelf,
						getRichAgreementGoodsInfoJson(),
						getRichAgreementGoodsInfoHandler);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds
	 * {"data":{"agreementOrderId":id,"limitTime":{"orderId":"","currentTime":"","createTime":""},"richAgreements":[]}}.
	 * If a put throws JSONException, the error is logged and whatever was assembled so far is
	 * returned, so the request is still sent.
	 */
	public JSONObject getRichAgreementGoodsInfoJson() {
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("agreementOrderId",agreementOrderId);
			JSONObject indexDataJson = new JSONObject();
			indexDataJson.put("orderId", "");
			indexDataJson.put("currentTime", "");
			indexDataJson.put("createTime", "");
			paramDataJson.put("limitTime", indexDataJson);
			JSONArray richAgreementsArray = new JSONArray();
			paramDataJson.put("richAgreements", richAgreementsArray);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	// 创建订单返回处理，成功后进入支付页面
	private final AsyncHttpResponseHandler getRichAgreementGoodsInfoHandler = new AsyncHttpResponseHandler() {

		// Also reached from onSuccess when parsing fails; it closes the dialog, restores the
		// button via changeSubmitState and shows a generic failure toast.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] arg2,
				Throwable error) {
			loadingDialog.dismiss();
			changeSubmitState();
			TLog.e("jamie--readyCreateOrderDetailPagesHandler--Exception:",
					error.toString());
			AppContext.showToast("创建订单失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] arg2) {
			String data = StringUtils.byteToString(arg2);
			TLog.w("jamie--readyCreateOrderDetailPagesHandler--data:", data);
			loadingDialog.dismiss();
			try {
				JSONObject jsonData = new JSONObject(data);
				// When the response passes checkQianMiCode, its "data" object is passed as a
				// string to AgreementPayActivity together with the total price, and this screen
				// finishes so back navigation skips it.
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {//判断是否合法
					JSONObject firstData = jsonData.getJSONObject("data");
					
					Intent intent = new Intent(mySelf,
							AgreementPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putDouble("price", allPrice);
					bundle.putBoolean("isChild", false);
					bundle.putString("data", firstData.toString());
					intent.putExtras(bundle);
					startActivity(intent);
					mySelf.finish();
				} else {
					changeSubmitState();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData,
							"msg"));
				}
			} catch (Exception e) {
				// Any exception while parsing or starting the next screen, including a missing
				// "data" key, is routed to onFailure with the original status and body.
				onFailure(statusCode, headers, arg2, e);
			}
		}
	};

	@Override
	public void initData() {
		WebTotalActivity.IS_PAYED = false;
		Bundle bundle = getIntent().getExtras();
		// With no "data" extra, every list stays empty and all totals stay 0, so initView later
		// hides the success section and blocks submit.
		if (bundle.containsKey("data")) {
			String dataJsonStr = bundle.getString("data");
			
			try {
				JSONObject firstJson = new JSONObject(dataJsonStr);
				agreementOrderId = XmlUtils.GetJosnString(firstJson,
						"investOrderId");

				Map<String, ArrayList<Entity>> firstMapDatas = new HashMap<String, ArrayList<Entity>>();
				Map<String, Entity> secondMapDatas = new HashMap<String, Entity>();

				// 可以支付的商品
				JSONArray secondArray = firstJson
						.getJSONArray("goodsReady");
				for (int i = 0; i < secondArray.length(); i++) {
					JSONObject tempJson = secondArray.getJSONObject(i);
					String tempBrandId = XmlUtils.GetJosnString(tempJson,
							"brandId");
					String tempBrandName = XmlUtils.GetJosnString(tempJson,
							"brandName");
					double tempBrandPrice = XmlUtils.GetJosnDouble(tempJson,
							"brandcouponCash");
					Entity brandEntity = null;
					// Brands are merged by brandId: for two ready items of brand B with
					// brandcouponCash 5 and 3, the first creates the brand Entity with dprice 5,
					// and the second finds it and stores 5+3=8. The brand id is kept in the
					// Entity's state field.
					if (secondMapDatas.containsKey(tempBrandId)) {
						brandEntity = secondMapDatas.get(tempBrandId);
						tempBrandPrice += brandEntity.getDprice();
						brandEntity.setDprice(tempBrandPrice);
					} else {
						brandEntity = new Entity();
						brandEntity.setState(tempBrandId);
						brandEntity.setName(tempBrandName);
						brandEntity.setDprice(tempBrandPrice);
					}
					secondMapDatas.put(tempBrandId, brandEntity);

					// 按品牌归组商品列表
					Entity goodsEntity = new Entity();
					goodsEntity.setId(XmlUtils.GetJosnInt(tempJson,
							"goodsId"));
					goodsEntity.setName(XmlUtils.GetJosnString(tempJson,
							"name"));
					goodsEntity.setState("1");
					goodsEntity.setJson(tempJson);
					ArrayList<Entity> tempBrandList = null;
					// Goods are grouped under the same brandId key, so firstMapDatas and
					// secondMapDatas always hold the same set of keys.
					if (firstMapDatas.containsKey(tempBrandId)) {
						tempBrandList = firstMapDatas.get(tempBrandId);
					} else {
						tempBrandList = new ArrayList<Entity>();
					}
					tempBrandList.add(goodsEntity);
					firstMapDatas.put(tempBrandId, tempBrandList);

					// 计算总金额
					allProfit += XmlUtils.GetJosnDouble(tempJson,
							"profit");
					allPrice += XmlUtils.GetJosnDouble(tempJson, "price");
				}
				// Builds one AgreementBean per brand; since the maps are HashMaps, brand order on
				// screen need not follow the order of goodsReady. Each brand's merged cash is
				// added to allCash once, so brand B above adds 8.
				for (String keyStr : firstMapDatas.keySet()) {
					ArrayList<Entity> tempList = firstMapDatas.get(keyStr);
					Entity tempEntity = secondMapDatas.get(keyStr);
					AgreementBean agreementBean = new AgreementBean();
					agreementBean.setName(tempEntity.getName());
					agreementBean.setContent("支付立得现金券：" + tempEntity.getDprice()
							+ "元");
					agreementBean.setAgreementList(tempList);
					// 计算现金券总额
					allCash += tempEntity.getDprice();
					agreementConfirmSuccessList.add(agreementBean);
				}

				// 不可以支付的商品
				JSONArray thirdArray = firstJson
						.getJSONArray("goodsNotReady");
				// Unlike the ready loop, here the Entity id comes from "brandId" and no totals
				// change.
				for (int i = 0; i < thirdArray.length(); i++) {
					JSONObject tempJson = thirdArray.getJSONObject(i);
					Entity entity = new Entity();
					entity.setId(XmlUtils.GetJosnInt(tempJson, "brandId"));
					entity.setName(XmlUtils.GetJosnString(tempJson,
							"name"));
					entity.setState("0");
					entity.setContent(XmlUtils.GetJosnString(tempJson,
							"notReadyReason"));
					entity.setJson(tempJson);
					agreementConfirmFailList.add(entity);
				}

			} catch (JSONException e) {
				TLog.e("getShoppingCartInfoJson 参数重组出错！" + e.toString());
			}
		}

		// Adapters are created here but attached in initView; the fail adapter is put into its
		// not-payable mode with setSuccess(false).
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		// 可支付协议adapter
		agreementConfirmSuccessLisAdapter = new AgreementConfirmListAdapter(
				mySelf, agreementConfirmSuccessList,
				R.layout.agreement_confirm_listitem);
		// 不可支付商品adapter
		agreementConfirmFailListAdapter = new AgreementConfirmListItemAdapter(
				mySelf, agreementConfirmFailList,
				R.layout.agreement_confirm_listitem_item);
		agreementConfirmFailListAdapter.setSuccess(false);

	}

	public void changeSubmitState(){
		// The submit row is enabled only when there is something to pay and consent is given.
		rl_agreement_confirm_submit.setEnabled(canSubmit&&isAgreement);
	}
	
	@Override
	public void initView() {
		tv_app_head_center_content.setText("确认进货协议");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		String payTimeStr = "协议已占位,20分钟内付款抢占当前排名";
		try {
			// A config entry "INVEST_PAY_TIME_CONTEXT" replaces the default hint text; if the
			// lookup throws, the built-in text is kept.
			payTimeStr = XmlUtils.GetJosnString(AppContext.getInstance().getConfigs().get("INVEST_PAY_TIME_CONTEXT"),"value");
		} catch (Exception e) {
		}
		tv_agreement_confirm_trip.setText(payTimeStr);
		tv_agreement_confirm_profit.setText("预期利润： ￥"
				+ Util.formatToDouble(allProfit));
		tv_agreement_confirm_cash.setText("可得现金券： ￥"
				+ Util.formatToDouble(allCash));
		tv_agreement_confirm_price.setText("￥" + Util.formatToDouble(allPrice));
		nslv_agreement_confirm_faillist.setAdapter(agreementConfirmFailListAdapter);
		nslv_agreement_confirm_successlist.setAdapter(agreementConfirmSuccessLisAdapter);
		cb_agreement_confirm_agree.setChecked(isAgreement);
		// canSubmit is derived only here, from whether any brand group was built in initData.
		if(agreementConfirmSuccessList.size()==0){
			canSubmit=false;
			ll_agreement_confirm_success.setVisibility(View.GONE);
		}else{
			canSubmit=true;
			ll_agreement_confirm_success.setVisibility(View.VISIBLE);
		}
		if(agreementConfirmFailList.size()!=0){
			ll_agreement_confirm_fail.setVisibility(View.VISIBLE);
		}else{
			ll_agreement_confirm_fail.setVisibility(View.GONE);
		}
		changeSubmitState();
	}

	@Override
	protected void onResume() {
		// The flag is reset before finishing so that a later instance of this screen is not closed
		// as well.
		if(IS_RETURN_FINIFH){
			IS_RETURN_FINIFH=false;
			mySelf.finish();
		}
		super.onResume();
	}
}
