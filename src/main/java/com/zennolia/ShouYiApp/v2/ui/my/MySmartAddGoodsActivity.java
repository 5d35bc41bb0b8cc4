/*
 * Lets the user pick agreements from a server-fetched list and submit the chosen ids, with a
 * payment password, to close automatic investing on them. requestData loads a page through
 * indexHandler, which appends rows to datas, or replaces them after onRefresh, and shows an
 * empty-state panel when the first page is empty. Row clicks and the select-all control keep three
 * pieces of state in step: each Entity's "yes"/"no" state, the comma-terminated goodsIds string
 * and selectNumber. The submit button opens OnPayPassActivity for a result. onActivityResult
 * passes the returned "price" extra through Util.MD5 and sends it with the ids to
 * setAutoInvestClose, and closeHandler finishes the activity once the server accepts.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.OnPayPassActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MySmartAddGoodsAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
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

public class MySmartAddGoodsActivity extends BaseActivity implements XListView.IXListViewListener{
	@InjectView(R.id.lv_smart_choose)XListView lv_smart_choose;
	@InjectView(R.id.tv_app_head_right_content)TextView tv_app_head_right_content;
	@InjectView(R.id.ll_shelf_tab_nodata)LinearLayout ll_shelf_tab_nodata;
	@InjectView(R.id.btn_shelf_tab_tochoose)Button btn_shelf_tab_tochoose;
	@InjectView(R.id.iv_app_head_left_image)ImageView iv_app_head_left_image;
	@InjectView(R.id.rl_app_head_right)RelativeLayout rl_app_head_right;
	@InjectView(R.id.iv_app_head_right_iamge)ImageView iv_app_head_right_iamge;
	@InjectView(R.id.iv_smart_invest_allchoose)ImageView iv_smart_invest_allchoose;
	@InjectView(R.id.ll_smart_invest_allchoose)LinearLayout ll_smart_invest_allchoose;
	@InjectView(R.id.btn_smart_invest)Button btn_smart_invest;
	@InjectView(R.id.tv_app_head_center_content)TextView tv_app_head_center_content;
	@InjectView(R.id.rl_app_head_left)RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_app_head_left_content)TextView tv_app_head_left_content;
	private MySmartAddGoodsActivity mySelf = this;
	private MySmartAddGoodsAdapter adapter;
	private List<Entity> datas = new ArrayList<Entity>();
	/**
	 * Empty means the first page. onLoadMore sets it to the adapter's last id so the next request
	 * pages onward.
	 */
	private String startId = "";
	/**
	 * Selected ids, each followed by a comma, for example "12,34,". Empty means nothing is
	 * selected.
	 */
	private String goodsIds = "";
	/**
	 * A value of 0 tells the next successful load to replace datas instead of appending. Only
	 * onRefresh sets it to 0, and a load puts it back to 1.
	 */
	private int frushType = 1;

	/**
	 * How many ids goodsIds holds. Select-all compares it with datas.size() to decide between
	 * selecting and clearing everything.
	 */
	private int selectNumber;
	private String pwd;

	
	@Override
	protected int getLayoutId() {
		return R.layout.my_smart_add;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("选择协议");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		adapter = new MySmartAddGoodsAdapter(mySelf, datas, R.layout.my_smart_choose_add_item);
		lv_smart_choose.setXListViewListener(this);
		// Pull-up loading is turned off here, so only pull-to-refresh requests data from the list.
		lv_smart_choose.setPullLoadEnable(false);
		lv_smart_choose.setAdapter(adapter);
		lv_smart_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of datas indices, so position-1 picks the clicked
				// row's entity.
				Entity entity = datas.get(position-1);
				String goodsId = XmlUtils.GetJosnString(entity.getJson(), "id");
				// goodsIds is a comma-terminated list; match whole ids only
				String markedIds = "," + goodsIds;
				// Prefixing a comma lets every id, including the first, be matched as ",id,". With
				// goodsIds "12,34,", a click on 12 finds ",12," and leaves "34,". A click on 3
				// finds no ",3," and appends, giving "12,34,3,".
				if(markedIds.contains("," + goodsId + ",")){
					datas.get(position-1).setState("no");
					goodsIds = markedIds.replace("," + goodsId + ",", ",").substring(1);
				}else{
					goodsIds += goodsId+",";
					datas.get(position-1).setState("yes");
				}
				if(goodsIds.equals("")){
					selectNumber = 0;
					btn_smart_invest.setEnabled(false);
					btn_smart_invest.setTextColor(getResources().getColor(R.color.color_4A4A4A));
					iv_smart_invest_allchoose.setSelected(false);
				}else{
					btn_smart_invest.setEnabled(true);
					btn_smart_invest.setTextColor(getResources().getColor(R.color.white));
					// Dropping the trailing comma before split makes the count exact: "34,"
					// becomes "34", which is one id.
					String string = goodsIds.substring(0, goodsIds.length()-1);
					if(string.split(",").length == datas.size()){
						iv_smart_invest_allchoose.setSelected(true);
					}else{
						iv_smart_invest_allchoose.setSelected(false);
					}
					selectNumber = string.split(",").length;
				}
				adapter.notifyDataSetChanged();
			}
		});

		btn_shelf_tab_tochoose.setOnClickListener(this);
		rl_app_head_left.setOnClickListener(this);
		btn_smart_invest.setOnClickListener(this);
		ll_smart_invest_allchoose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
			
		case R.id.btn_shelf_tab_tochoose:
			onRefresh();
			break;
		case R.id.ll_smart_invest_allchoose:
			if(datas.size() != 0){
				goodsIds = "";
				// When every row is already selected, the tap clears all of them. Otherwise, even
				// with some rows selected, it selects all and rebuilds goodsIds from scratch,
				// which is why goodsIds was emptied just above.
				if(selectNumber == datas.size()){
					for(int i=0;i<datas.size();i++){
						datas.get(i).setState("no");
					}
					selectNumber = 0;
					iv_smart_invest_allchoose.setSelected(false);
					btn_smart_invest.setEnabled(false);
					btn_smart_invest.setTextColor(getResources().getColor(R.color.color_4A4A4A));
				}else{
					for(int i=0;i<datas.size();i++){
						datas.get(i).setState("yes");
						goodsIds += XmlUtils.GetJosnString(datas.get(i).getJson(), "id")+",";
					}
					selectNumber = datas.size();
					iv_smart_invest_allchoose.setSelected(true);
					btn_smart_invest.setEnabled(true);
					btn_smart_invest.setTextColor(getResources().getColor(R.color.white));
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.btn_smart_invest:
			 Intent intent = new Intent(mySelf,OnPayPassActivity.class);
		    mySelf.startActivityForResult(intent,0);
			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		if (datas != null) {
			datas.clear();
		}
		// Resetting startId and goodsIds makes this request fetch the first page with no selection
		// carried over.
		startId = "";
		goodsIds = "";
		loadingDialog.show();
		requestData();
	}

	@Override
	public void onRefresh() {
		// Besides marking the next load as a replacement, this clears the selection and disables
		// submit, because the rows the selection referred to are about to be swapped out.
		frushType = 0;
		goodsIds = "";
		startId = "";
		selectNumber =0;
		iv_smart_invest_allchoose.setSelected(false);
		btn_smart_invest.setEnabled(false);
		btn_smart_invest.setTextColor(getResources().getColor(R.color.color_4A4A4A));
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Continues after the last row the adapter holds. frushType is left as it is, so after a
		// completed load the new rows are appended.
		startId = adapter.getLastId();
		requestData();
	}

	public void requestData() {
		RequestParams params = new RequestParams();
		// Only startId changes between calls. The other filters are fixed values sent with every
		// request.
		params.put("startId", startId);
		params.put("limit", Const.DATA_LIMIT);
		params.put("brandId", "0");
		params.put("goodsId", "0");
		params.put("stateType", "5");
		params.put("sortType", "1");
		params.put("type", "2");
		params.put("is_show_close_auto", "0");
		ShouYiApi.getMyAgreement(indexHandler, params,2);
	}
	
	/*************************** 数据请求回调 *************************/
	private final AsyncHttpResponseHandler indexHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.i("alex----data", dataStr);
			try {
				JSONObject jsonObject = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
					
					JSONArray jsonArray = jsonObject.getJSONArray("data");
						// The empty-state panel appears only when the first page (startId empty)
						// comes back with no rows. An empty later page keeps the list and just
						// stops its indicators.
						if (!startId.equals("")||jsonArray.length() != 0) {
							ll_shelf_tab_nodata.setVisibility(View.GONE);
							lv_smart_choose.setVisibility(View.VISIBLE);
							if (frushType == 0) {
								if(datas != null){
									datas.clear();
								}
							}
							// Reset right after the clear so that only the first response after
							// onRefresh replaces the list.
							frushType = 1;
							for (int i = 0; i < jsonArray.length(); i++) {
								Entity entity = new Entity();
								entity.setState("no");
								entity.setJson(jsonArray.getJSONObject(i));
								datas.add(entity);
							}
							adapter.notifyDataSetChanged();
							lv_smart_choose.stopRefresh();
							lv_smart_choose.stopLoadMore();
						}else{
							ll_shelf_tab_nodata.setVisibility(View.VISIBLE);
							lv_smart_choose.setVisibility(View.GONE);
						}
					
				} else {
					logDispaly(XmlUtils.GetJosnString(jsonObject, "msg"));
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			lv_smart_choose.stopRefresh();
			lv_smart_choose.stopLoadMore();
			logError(error.toString());
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// With no result intent, the password screen returned nothing, so no request is sent.
			if (data != null) {
				pwd = data.getExtras().getString("price");
				pwd = Util.MD5(pwd);
				loadingDialog.show();
				// goodsIds must be non-empty here, because the trailing comma is cut with
				// substring(0, length-1).
				ShouYiApi.setAutoInvestClose(closeHandler, goodsIds.substring(0, goodsIds.length()-1), pwd);
				
			}
			break;

		default:
			break;
		}
	}
	private final AsyncHttpResponseHandler closeHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.i("alex----data", dataStr);
			try {
				JSONObject jsonObject = new JSONObject(dataStr);
				// On acceptance the toast is shown and the activity finishes. On rejection the
				// dialog is dismissed and the user stays on this screen to retry.
				if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
					mySelf.finish();
				} else {
					loadingDialog.dismiss();
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
					
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());
		}
	};
	
	
}
