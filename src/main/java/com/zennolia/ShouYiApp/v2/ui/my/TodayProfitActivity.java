/*
 * Shows today's profit summary and a sectioned list of agreements fetched from the server.
 * initView sets up the header and binds TodayProfitAdapter to the datas list. initData sends
 * today's date to ShouYiApi.getTodayData while a loading dialog is shown. dataHandler dismisses
 * the dialog, fills the summary texts, rebuilds datas as section headers followed by rows, and
 * notifies the adapter. Tapping a row opens the agreement details screen. datas is created once
 * and then cleared in place, so the adapter keeps working on the same list object.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.adapter.TodayProfitAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.PinnedSectionListView;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最新利润
 *
 */
public class TodayProfitActivity extends BaseActivity {
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_iamge;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.tv_today_profit_title)
	TextView tv_today_profit_title;
	@InjectView(R.id.profit_count_txt)
	TextView profit_count_txt;
	@InjectView(R.id.profit_money_txt)
	TextView profit_money_txt;
	@InjectView(R.id.rank_num_txt)
	TextView rank_num_txt;
	@InjectView(R.id.listview)
	PinnedSectionListView listview;
	@InjectView(R.id.ll_no_income)
	LinearLayout ll_no_income;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
    /**
     * Rows for the list. Type 1 entries are section headers, and type 0 entries each carry one
     * agreement JSON object. The adapter holds this same instance.
     */
    private List<ShelfBean> datas;
    
	TodayProfitActivity mySelf = this;

	/** 数据回调 */
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {

		// Any error, including a parse error passed on from onSuccess, only closes the dialog and
		// logs the message. The list keeps whatever it last showed.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("jamie----data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// checkHttpCode decides whether the body is a usable response. If it is not, the
				// list is hidden and the empty-state view is shown.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					JSONObject json = jsonData.getJSONObject("data");
					tv_today_profit_title.setText(XmlUtils.GetJosnString(json, "title"));
					// Summary values get unit suffixes: 件 after the count, 元 after the money and 份
					// after the rank number. For example, a profitMoney of 12.5 shows as 12.5元.
					profit_count_txt.setText(XmlUtils.GetJosnString(json, "profitCount")+"件");
					profit_money_txt.setText(XmlUtils.GetJosnString(json, "profitMoney")+"元");
					rank_num_txt.setText(XmlUtils.GetJosnString(json, "rankNum")+"份");
					// The list is cleared rather than replaced, because the adapter was built on
					// this list instance.
					if (datas == null) {
	                    datas = new ArrayList<ShelfBean>();
	                }else{
	                    datas.clear();
	                }
					
					// datas is read from inside data, but data2 is read from the top-level
					// response object.
					JSONArray inArray = json.getJSONArray("datas");
					JSONArray inArray2 = jsonData.getJSONArray("data2");
					int inLength = inArray.length();
					int inLength2 = inArray2.length();
					// When both arrays are empty, the empty-state view replaces the list.
					if (inLength == 0 && inLength2==0) {
			            listview.setVisibility(View.GONE);
			            ll_no_income.setVisibility(View.VISIBLE);
			        }else {
						listview.setVisibility(View.VISIBLE);
			            ll_no_income.setVisibility(View.GONE);
			            ShelfBean shelfSection;
						// Each non-empty array adds a header row (type 1, a section name, and a
						// color resource stored in the id field) followed by its items. Two
						// completed agreements and one rising agreement give five rows: header, 2
						// items, header, 1 item.
						if (inLength != 0) {
							shelfSection = new ShelfBean();
							shelfSection.setType(1);
							shelfSection.setName("完成协议");
							shelfSection.setGoodsname("");
							shelfSection.setId(R.color.color_4A4A4A);
							datas.add(shelfSection);

							ShelfBean shelf;
							for (int i = 0;i<inLength;i++){
								shelf = new ShelfBean();
								shelf.setType(0);
								shelf.setJson(inArray.getJSONObject(i));
								// State true marks items from the first array, and items from the
								// second array get false.
								shelf.setState(true);
								datas.add(shelf);
							}
						}
						if (inLength2 != 0) {
							shelfSection = new ShelfBean();
							shelfSection.setType(1);
							shelfSection.setName("上升协议");
							shelfSection.setGoodsname("");
							shelfSection.setId(R.color.color_4A4A4A);
							datas.add(shelfSection);

							ShelfBean shelf;
							for (int i = 0;i<inLength2;i++){
								shelf = new ShelfBean();
								shelf.setType(0);
								shelf.setJson(inArray2.getJSONObject(i));
								shelf.setState(false);
								datas.add(shelf);
							}
						}
					}
					// This also runs in the empty case, so the cleared list is redrawn.
					payAdapter.notifyDataSetChanged();
				} else {
					listview.setVisibility(View.GONE);
					ll_no_income.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				// A JSON error, such as a missing data or data2 key, goes to onFailure, which
				// dismisses the dialog and logs the error.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

	};
	
	private TodayProfitAdapter payAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.today_profit_main;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("最新利润");
		iv_app_head_left_iamge.setImageResource(R.drawable.arrow_left_white);
		rl_app_head_left.setOnClickListener(this);
		if (datas == null) {
            datas = new ArrayList<ShelfBean>();
        }
		payAdapter = new TodayProfitAdapter(mySelf, datas, R.layout.today_profit_item);
		listview.setAdapter(payAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
		    public void onItemClick(AdapterView<?> parent,  View view, int position, long id) {
				// Rows whose JSON is null are ignored; the section headers are built without
				// setJson.
				if (datas.get(position).getJson() == null) {
					return;
				}
				String agree_id = XmlUtils.GetJosnString(datas.get(position).getJson(), "id");
				Intent intent = new Intent(mySelf, MyAgreementDetailsActivity.class);
				Bundle bundel = new Bundle();
				// The details screen is opened with type nopay and the agreement's id field.
				bundel.putString("type", "nopay");
				bundel.putString("id", agree_id);
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		// The date is zero-padded year-month-day, taken from the device clock in its default time
		// zone.
		SimpleDateFormat defDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		params.put("time", defDateFormat.format(new Date()));
		// loadingDialog is declared outside this class. Both handler callbacks dismiss it, so it
		// must exist before the request starts.
		loadingDialog = new LoadingDialog(mySelf, "");
		loadingDialog.show();
		ShouYiApi.getTodayData(dataHandler,params);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		}
	}

}
