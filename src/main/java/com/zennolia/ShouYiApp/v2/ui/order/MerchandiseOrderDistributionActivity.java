/*
 * Collects a return shipment's tracking number and carrier name and posts them to the server,
 * together with order ids read from the "merchandise" JSON passed in the intent. initData must run
 * before any submit. It parses that JSON into merchandise and creates the loading dialog that
 * onClick shows and the response handler dismisses. On submit, onClick checks that both fields are
 * non-empty, builds the request with saveOrderLogisticsJson and hands it to ShouYiApi with
 * saveOrderLogisticsHandler. When the reply passes checkQianMiCode the screen closes; otherwise it
 * shows the reply's msg.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品退货物流保存
 * 
 */
public class MerchandiseOrderDistributionActivity extends BaseActivity {

	/**
	 * Lets the anonymous response handler refer to the activity directly.
	 */
	private MerchandiseOrderDistributionActivity mySelf = this;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.btn_merchandise_orderdistribution_submit)
	Button btn_merchandise_orderdistribution_submit;

	@InjectView(R.id.et_merchandise_orderdistribution_number)
	EditText et_merchandise_orderdistribution_number;
	@InjectView(R.id.et_merchandise_orderdistribution_company)
	EditText et_merchandise_orderdistribution_company;
	
	/**
	 * Stays null when the intent has no "merchandise" extra or its string is not valid JSON.
	 */
	private JSONObject merchandise = null;

	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_order_distribution_activity;
	}

	/** 实例化组件 */
	@Override
	public void initView() {
		tv_app_head_center_content.setText("退货物流");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
	}

	@Override
	@SuppressLint("NewApi")
	@OnClick({ R.id.rl_app_head_left, R.id.btn_merchandise_orderdistribution_submit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.btn_merchandise_orderdistribution_submit:
			// Validation stops at the first empty field, so only one toast appears. The text is
			// not trimmed, so a field holding a single space passes.
			if (et_merchandise_orderdistribution_number.getText().toString().isEmpty()) {
				AppContext.showToast("物流单号不能为空！");
				break;
			}
			if (et_merchandise_orderdistribution_company.getText().toString().isEmpty()) {
				AppContext.showToast("物流公司名称不能为空！");
				break;
			}
			//保存退货物流
			loadingDialog.show();
			// The dialog shown just above stays visible until one of the handler's callbacks
			// dismisses it.
			ShouYiApi.saveOrderLogistics(mySelf, saveOrderLogisticsJson(), saveOrderLogisticsHandler);
			break;
		}
	}

	/** 保存退货物流参数组装 */
	public JSONObject saveOrderLogisticsJson() {
		JSONObject paramJson = new JSONObject();
		try {
			//参数集合
			JSONObject paramDataJson = new JSONObject();
			// The request body nests these values under a top-level "data" key.
			paramDataJson.put("logisticsId", "");
			paramDataJson.put("logisticsNo", et_merchandise_orderdistribution_number.getText().toString());
			paramDataJson.put("logisticsName", et_merchandise_orderdistribution_company.getText().toString());
			paramDataJson.put("creatTime", null);
			// backOrderId and orderCode come from the sub-order's id and code, while orderId comes
			// from the parent order, all read as strings from merchandise.
			paramDataJson.put("backOrderId", XmlUtils.GetJosnString(merchandise, "subOrderId"));
			paramDataJson.put("temp", "");
			paramDataJson.put("orderCode", XmlUtils.GetJosnString(merchandise, "subOrderCode"));
			paramDataJson.put("orderId", XmlUtils.GetJosnString(merchandise, "orderId"));
			
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			// If any put throws, "data" is never added, and the method returns an empty object.
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}
		return paramJson;
	}
	
	/** 保存退货物流回调 */
	private final AsyncHttpResponseHandler saveOrderLogisticsHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			TLog.e("lorne--saveOrderLogisticsHandler--Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The raw body is logged before parsing, so it is visible even when parsing fails.
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("lorne--saveOrderLogisticsHandler--data:", dataStr);
			loadingDialog.dismiss();
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// Only a reply that checkQianMiCode accepts closes the screen. Any other reply
				// keeps the entered values so the user can try again.
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					mySelf.finish();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				// A parse error is routed to onFailure, which dismisses the dialog and logs the
				// exception.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();// 获取传过来的数据
		if (bundle.containsKey("merchandise")) {
			try {
				merchandise = new JSONObject(bundle.getString("merchandise"));
			} catch (JSONException e) {
			}
		}
		// onClick and the response handler both use this dialog instance.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
	}

}
