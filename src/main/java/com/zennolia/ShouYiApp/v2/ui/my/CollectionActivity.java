/*
 * Shows the user's saved goods in an XListView, fetched ten at a time using the goods_id of the
 * last row as a cursor. onCreate builds the views, hides the list behind a progress bar and calls
 * initData to request the first page. dataHandler replaces datas when startId is empty, and
 * appends to it otherwise. onRefresh resets startId, while onLoadMore sets it from the last row.
 * onPause and onResume report the screen to Umeng analytics.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.adapter.CollectionGoodsAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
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
 * @Description : 我的收藏
 */
public class CollectionActivity extends Activity implements XListView.IXListViewListener {

	private XListView listView;
	private ProgressBar listViewPb;
	private LinearLayout iv_left;
	private CollectionActivity mySelf = this;
	private List<JSONObject> datas = new ArrayList<JSONObject>();
	private CollectionGoodsAdapter adapter;
	private String startId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_main);
		// Stores this instance in the Global singleton.
		Global.getInstance().setCollectionActivity(mySelf);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mySelf.finish();
			}
		});

		// Only the screen width is used, and it is passed to the adapter below.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until the first response is handled.
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);

		adapter = new CollectionGoodsAdapter(mySelf, datas, R.layout.collection_goods_item, dm.widthPixels);
		listView.setAdapter(adapter);
		listViewPb.setVisibility(View.VISIBLE);
		initData();
	}

	// 数据请求
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("startId", startId);
		// Page size: each request asks for at most 10 goods after startId.
		params.put("limit", 10);
		ShouYiApi.getCollectionGoods(dataHandler, params);
	}

	// 数据请求回调
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {

		// Network failure: shows the error text, stops the indicators and reveals the list even if
		// it is empty.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			Toast toast = Toast.makeText(mySelf.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT);
			toast.show();
			onLoad();
			listView.setVisibility(View.VISIBLE);
			listViewPb.setVisibility(View.GONE);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			try {
				JSONObject response = new JSONObject(data);
				if (XmlUtils.checkHttpCode(mySelf, response)) {
					JSONArray jsonarray = response.getJSONArray("data");
					// A non-empty startId means this is a load-more page, whose rows are appended.
					// An empty startId, on first load or refresh, replaces the whole list.
					if (!startId.equals("")) {
						try {
							List<JSONObject> jsonList = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								jsonList.add(jsonarray.getJSONObject(i));
							}
							datas.addAll(jsonList);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					} else {
						try {
							List<JSONObject> jsonList = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								jsonList.add(jsonarray.getJSONObject(i));
							}
							// Clearing happens only after every element was read, so a parse
							// failure leaves the previous rows in place.
							datas.clear();
							datas.addAll(jsonList);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					}
					// If checkHttpCode fails or parsing throws, this is skipped and the branches
					// below hide the progress bar instead.
					listView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);
				} else {
					Toast toast = Toast.makeText(mySelf.getApplicationContext(), XmlUtils.GetJosnString(response, "msg"), Toast.LENGTH_SHORT);
					toast.show();
					onLoad();
					listView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				onLoad();
				listView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onRefresh() {
		startId = "";
		initData();
	}

	@Override
	public void onLoadMore() {
		// Hides the initial progress bar so that only the list's own footer shows progress.
		listViewPb.setVisibility(View.GONE);
		// With no rows there is no cursor, so the load is ended without a request.
		if (datas.size() > 0) {
			JSONObject lastObj = datas.get(datas.size() - 1);
			try {
				// If the row has no goods_id, a toast is shown, startId keeps its previous value,
				// and the request below still goes out.
				startId = lastObj.getString("goods_id").toString();
			} catch (JSONException e) {
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			initData();
		} else {
			onLoad();
		}
	}

	/**
	 * Stops both the pull-to-refresh header and the load-more footer. Every handled reply path
	 * calls it.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics session tracking is paired between onPause and onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
