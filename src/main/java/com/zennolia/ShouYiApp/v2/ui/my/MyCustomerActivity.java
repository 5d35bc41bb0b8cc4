/*
 * Lists the user's customers in pages of 10, with a count line, from the my-customer endpoint.
 * onCreate wires the list and calls initData, which posts startId and the limit. dataHandler shows
 * brokeNum/brokeConfigNum, then replaces datas when startId is empty or appends to it otherwise.
 * Refresh resets startId, and load-more sets it to the last customer's userId. Every response path
 * hides the progress bar and shows the list, so a failed load still leaves the list visible.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.adapter.MyCustomerAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的客户
 * 
 */
public class MyCustomerActivity extends Activity implements XListView.IXListViewListener {

	private MyCustomerActivity mySelf = this;
	/**
	 * Backing list held by the adapter; it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();// 客户数据
	private XListView listView;
	private LinearLayout iv_left;// 返回键
	private ProgressBar listViewPb;
	private TextView count_txt;// 客户信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_customer_main);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(this);
		// The list is hidden and the progress bar shown until the first response arrives.
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new MyCustomerAdapter(mySelf, datas, R.layout.my_customer_item);
		listView.setAdapter(adapter);
		listViewPb.setVisibility(View.VISIBLE);

		count_txt = (TextView) findViewById(R.id.count_txt);

		initData();

	}

	public void initData() {
		RequestParams params = new RequestParams();
		params.put("startId", startId);
		// Page size: each request asks for at most 10 customers.
		params.put("limit", 10);
		ShouYiApi.getMyCustomer(dataHandler, params);
	}

	private MyCustomerAdapter adapter;// 数据适配器
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			Toast toast = Toast.makeText(mySelf.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT);
			toast.show();
			listView.setVisibility(View.VISIBLE);
			listViewPb.setVisibility(View.GONE);
			onLoad();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					JSONObject json = jsonData.getJSONObject("data2");
					TLog.d("bestfirst", "json=" + json);
					// Shown as a ratio: brokeNum 3 with brokeConfigNum 10 displays "3/10".
					count_txt.setText(XmlUtils.GetJosnString(json, "brokeNum") + "/" + XmlUtils.GetJosnString(json, "brokeConfigNum"));

					JSONArray jsonarray = jsonData.getJSONArray("data");
					// A non-empty startId means this response answers a load-more, so the page is
					// appended; for example, 10 existing rows plus 10 new ones make 20.
					if (!startId.equals("")) {
						try {
							List<JSONObject> list = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								list.add(jsonarray.getJSONObject(i));
							}
							datas.addAll(list);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					} else {
						try {
							List<JSONObject> list = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								list.add(jsonarray.getJSONObject(i));
							}
							// The refresh path clears datas only after the whole page has parsed,
							// so a JSONException while reading items leaves the old rows in place.
							datas.clear();
							datas.addAll(list);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					}

					listView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);

				} else {
					Toast toast = Toast.makeText(mySelf.getApplicationContext(), XmlUtils.GetJosnString(jsonData, "msg"), Toast.LENGTH_SHORT);
					toast.show();
					listView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);
					onLoad();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				listView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				onLoad();
			}
		}
	};

	/**
	 * Empty means the first page; otherwise it holds the userId of the last row shown.
	 */
	private String startId = "";

	@Override
	public void onRefresh() {
		startId = "";
		initData();
	}

	@Override
	public void onLoadMore() {
		// The progress bar is used only for the initial load, so it is kept hidden during paging.
		listViewPb.setVisibility(View.GONE);
		if (datas.size() > 0) {
			JSONObject object = datas.get(datas.size() - 1);
			try {
				// If the last row has no "userId", a toast is shown and startId keeps its previous
				// value; initData still runs afterwards.
				startId = object.getString("userId").toString();
			} catch (JSONException e) {
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			initData();
		} else {
			onLoad();
		}
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Analytics session timing; the pause here pairs with the resume call in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause(); // 统计时长
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
