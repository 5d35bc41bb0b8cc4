/*
 * Shows the user's brand-coupon account and its coupon record list, and lets the user switch
 * automatic sharing on and off. The "bean" extra supplies the ids for both requests. loadData
 * fetches account details plus one page of up to 10 records, filling the header views and
 * appending entities to the adapter's list. Refresh clears the list and restarts from "0";
 * load-more pages on from the last record's couponInstId. The toggle flips isOpen before its
 * request so the request carries the new state, and the response handler keeps it or flips it
 * back. isOpen, startId and brandId are shared between the click handler, the request builders and
 * the response handlers.
 */
package com.zennolia.ShouYiApp.v2.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MyBrandCashAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.choose.ClasssifyMerchandisesList;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBrandCashActivity extends BaseActivity implements XListView.IXListViewListener {
	@InjectView(R.id.nslv_my_brandcash_record)
	XListView nslv_my_brandcash_record;
	@InjectView(R.id.tv_my_brandcash_name)
	TextView tv_my_brandcash_name;
	@InjectView(R.id.tv_my_brandcash_price)
	TextView tv_my_brandcash_price;
	@InjectView(R.id.btn_my_brandcash_bottom_submit)
	Button btn_my_brandcash_bottom_submit;
	@InjectView(R.id.tb_my_brandcash_swith)
	ToggleButton tb_my_brandcash_swith;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.tv_my_brandcash_trip)
	TextView tv_my_brandcash_trip;
	@InjectView(R.id.iv_my_brandcash_image)
	ImageView iv_my_brandcash_image;
	@InjectView(R.id.tv_my_brandcash_swith)
	TextView tv_my_brandcash_swith;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_my_brandcash_useprice)
	TextView tv_my_brandcash_useprice;

	/**
	 * Alias for the activity, used inside the anonymous response handlers, where this would mean
	 * the handler.
	 */
	private MyBrandCashActivity mySelf = this;
	private List<Entity> myBrandCashList = new ArrayList<Entity>();
	private MyBrandCashAdapter myBrandCashAdapter = null;
	/**
	 * Auto-share state. It is set from the server's isAutoShare and flipped optimistically on each
	 * toggle click.
	 */
	private boolean isOpen = true;

	/**
	 * Parsed "bean" extra. It supplies investmentCouponId for the account query and
	 * investmentBrandId for the share-status update.
	 */
	private JSONObject entityBean = null;

	@Override
	protected int getLayoutId() {
		return R.layout.my_brandcash_activity;
	}

	@Override
	public void initData() {
		// If the extra is absent or fails to parse, entityBean stays null and the ids are read
		// from null.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle.containsKey("bean"))
			try {
				this.entityBean = new JSONObject(bundle.getString("bean"));
			} catch (JSONException e) {
			}

		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		loadingDialog.show();

		loadData();
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("我的品牌券");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);

		myBrandCashAdapter = new MyBrandCashAdapter(mySelf, myBrandCashList, R.layout.my_brandcash_listitem);

		nslv_my_brandcash_record.setXListViewListener(mySelf);
		nslv_my_brandcash_record.setPullLoadEnable(true);
		nslv_my_brandcash_record.setAdapter(myBrandCashAdapter);
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	@OnClick({ R.id.rl_app_head_left, R.id.btn_my_brandcash_bottom_submit, R.id.tb_my_brandcash_swith })
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_app_head_left:
			mySelf.finish();

			break;

		// isOpen is flipped before the request because setShareBrandCouponStatusJson reads it. For
		// example, a switch that is on (true) becomes false and sends isAutoShare 0. The handler
		// keeps the new value on success or flips it back otherwise.
		case R.id.tb_my_brandcash_swith:// 开/闭按钮
			isOpen = !isOpen;
			loadingDialog.show();
			ShouYiApi.setShareBrandCouponStatus(mySelf, setShareBrandCouponStatusJson(),
					setShareBrandCouponStatusHandler);
			break;

		case R.id.btn_my_brandcash_bottom_submit:// 提交

			// Opens the merchandise list with type 2 and the brandId from the last successful
			// account load. Before that load it passes an empty string.
			Intent intent = new Intent(mySelf,ClasssifyMerchandisesList.class);
			
			Bundle bundel = new Bundle();
			
			bundel.putInt("type", 2);
			bundel.putString("brandId", this.brandId);
			
			intent.putExtras(bundel);
			
			startActivity(intent);
			
			break;
		default:
			break;

		}
	}

	/** 接口加载返回信息 **/
	private void loadData() {
		ShouYiApi.getCouponAccountInfo(mySelf, getCouponAccountInfoJson(), getCouponAccountInfoHandler);
	}

	/** 查询品牌券账户信息 的接口 **/
	/** getCouponAccountInfo **/
	private final AsyncHttpResponseHandler getCouponAccountInfoHandler = new AsyncHttpResponseHandler() {

		// Runs for network errors and also for any exception while handling a success, so the
		// dialog and the list's refresh and load-more indicators are always stopped.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			loadingDialog.dismiss();
			nslv_my_brandcash_record.stopRefresh();
			nslv_my_brandcash_record.stopLoadMore();
			TLog.e("robin--getCouponAccountInfoHandler--Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("robin--getCouponAccountInfoHandler--data:", data);

			loadingDialog.dismiss();

			try {
				JSONObject jsonData = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					JSONObject firstJson = jsonData.getJSONObject("data");

					// Only the value 1 turns sharing on. For example 0 or any other number leaves
					// the toggle unchecked.
					isOpen =  XmlUtils.GetJosnInt(firstJson, "isAutoShare") == 1;
					
					tb_my_brandcash_swith.setChecked(isOpen);

					ImageUtil.setImage(iv_my_brandcash_image, XmlUtils.GetJosnString(firstJson, "brandImge"));

					tv_my_brandcash_name.setText(XmlUtils.GetJosnString(firstJson, "brandName"));
					tv_my_brandcash_price.setText("￥" + XmlUtils.GetJosnString(firstJson, "couponCash"));

					tv_my_brandcash_useprice.setText("￥" + XmlUtils.GetJosnString(firstJson, "canCash") + "（占用中）");

					tv_my_brandcash_trip.setText(XmlUtils.GetJosnString(firstJson, "couponText"));
					
					brandId = XmlUtils.GetJosnString(firstJson, "shopBrandId");

					// Records are appended, not replaced, so load-more pages accumulate. Only
					// onRefresh clears the list.
					JSONArray secondArray = firstJson.getJSONArray("investcouponList");

					for (int i = 0; i < secondArray.length(); i++) {

						JSONObject thirdJson = secondArray.getJSONObject(i);

						Entity entity = new Entity();
						entity.setJson(thirdJson);

						myBrandCashList.add(entity);
					}

					myBrandCashAdapter.notifyDataSetChanged();

					nslv_my_brandcash_record.stopRefresh();
					nslv_my_brandcash_record.stopLoadMore();

				} else {
					nslv_my_brandcash_record.stopRefresh();
					nslv_my_brandcash_record.stopLoadMore();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}

			} catch (Exception e) {
				// A missing key or bad JSON ends here, so any views already set keep their new
				// values while the list is left unchanged.
				onFailure(statusCode, headers, responseBody, e);
			}

		}
	};

	/** 设置自动分享品牌券开关 **/
	/** setShareBrandCouponStatus **/
	private final AsyncHttpResponseHandler setShareBrandCouponStatusHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			loadingDialog.dismiss();
			TLog.e("robin--readyCreateOrderDetailPagesHandler--Exception:", error.toString());

			// The click already flipped isOpen, so flipping again restores the state from before
			// the click. For example, false becomes true again and the toggle is rechecked.
			isOpen = !isOpen;
			tb_my_brandcash_swith.setChecked(isOpen);

			AppContext.showToast("操作失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("robin--readyCreateOrderDetailPagesHandler--data:", data);

			loadingDialog.dismiss();

			try {
				JSONObject jsonData = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					// Re-applies the confirmed state in case the widget's own checked state
					// drifted from isOpen.
					tb_my_brandcash_swith.setChecked(isOpen);
				} else {
					isOpen = !isOpen;
					tb_my_brandcash_swith.setChecked(isOpen);

					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}

		}
	};

	/** 设置自动分享品牌券开关 接口参数 **/
	/** setShareBrandCouponStatusJson **/
	public JSONObject setShareBrandCouponStatusJson() {
		JSONObject paramJson = new JSONObject();

		try {
			JSONObject paramDataJson = new JSONObject();

			// brandId

			paramDataJson.put("brandId", XmlUtils.GetJosnString(entityBean, "investmentBrandId"));

			// isAutoShare

			paramDataJson.put("isAutoShare", isOpen ? 1 : 0);

			paramJson.put("data", paramDataJson);

		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}

		return paramJson;
	}

	/** 查询品牌券账户信息 接口参数 **/
	/** getCouponAccountInfo **/
	public JSONObject getCouponAccountInfoJson() {
		JSONObject paramJson = new JSONObject();

		try {
			JSONObject paramDataJson = new JSONObject();

			// accountId

			paramDataJson.put("accountId", XmlUtils.GetJosnString(entityBean, "investmentCouponId"));

			JSONObject pageInfo = new JSONObject();

			// lastId is "0" for the first page or after refresh, else the couponInstId of the last
			// loaded record, with 10 records asked per page.
			pageInfo.put("lastId", startId);

			pageInfo.put("limit", 10);

			paramDataJson.put("pageInfo", pageInfo);

			paramJson.put("data", paramDataJson);

		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！" + e.toString());
		}

		return paramJson;
	}

	@Override
	public void onRefresh() {
		// 刷新
		this.myBrandCashList.clear();
		this.myBrandCashAdapter.notifyDataSetChanged();

		// Resets paging so the next request starts from the first page.
		this.startId = "0";

		this.loadData();
	}

	/**
	 * Paging cursor sent as lastId, holding a couponInstId string once load-more has run.
	 */
	private String startId = "0";

	@Override
	public void onLoadMore() {
		// 加载更多
		if (!this.myBrandCashList.isEmpty())
			this.startId = XmlUtils.GetJosnString(this.myBrandCashList.get(this.myBrandCashList.size() - 1).getJson(),
					"couponInstId");

		// When the list is empty, startId keeps its current value. For example, if the last of 10
		// loaded records has couponInstId "57", the next request sends lastId "57" and the results
		// are appended.
		this.loadData();
	}
	
	/**
	 * Shop brand id taken from the account response's shopBrandId, handed to the merchandise list
	 * on submit.
	 */
	private String brandId = "";
}
