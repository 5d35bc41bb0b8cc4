/*
 * Shows the signed-in broker's client list from Broker_myInvester.do, fetched 40 rows at a time by
 * LoadOutTask. The field startId sets the mode: when it is empty the reply replaces listNews,
 * otherwise it holds the userId of the last row and the reply is appended. The adapter shares
 * listNews, so each successful load ends with a notify and onLoad to stop the list's indicators.
 * Lifecycle callbacks keep notifying Global of menu resume and pair the Umeng page tracking.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.ClientAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientActivity extends Activity implements XListView.IXListViewListener {
	private ClientActivity myself = this;
	// 返回按钮
	private LinearLayout iv_left;
	private LinearLayout iv_right;
	private ClientAdapter adapter;
	private XListView NewsRacesListView;
	// 进度条
	private ProgressBar listViewPb;
	/**
	 * Paging cursor: "" for a first page, or the last loaded row's userId.
	 */
	private String startId = "";
	JSONObject resultMap;
	/**
	 * Backing list shared with the adapter; only LoadOutTask's onPostExecute changes it.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_client);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myself.finish();
			}

		});
		iv_right = (LinearLayout) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, SecrchClientActivity.class);
				startActivity(intent);
			}

		});
		

		// 获取列表实例。
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden with pull gestures off until the first load; onPostExecute shows
		// it whether the load failed or not.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(false);
		NewsRacesListView.setPullRefreshEnable(false);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new ClientAdapter(myself, listNews, R.layout.client_item);
		NewsRacesListView.setAdapter(adapter);
		// 加载客户
		LoadOutTask loadOutTask = new LoadOutTask();
		loadOutTask.execute(0);
	}

	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	// 刷新
	private void refresh() {
		listViewPb.setVisibility(View.GONE);
		// Clearing the cursor makes the task replace the list instead of appending to it.
		startId = "";
		LoadOutTask loadOutTask = new LoadOutTask();
		loadOutTask.execute(0);

	}

	@Override
	public void onRefresh() {
		// With no rows there is nothing to refresh, so only the indicators are stopped.
		if (listNews.size() > 0) {
			refresh();
		} else {
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				// Example: 40 rows whose last userId is "77" send startId "77". If the read fails,
				// startId keeps its old value and the task still runs.
				startId = object.getString("userId").toString();
			} catch (JSONException e) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			// 加载客户
			LoadOutTask loadOutTask = new LoadOutTask();
			loadOutTask.execute(0);
		} else {
			onLoad();
		}
	}

	// 获取一页客户数据，startId为空时重新加载，否则追加
	class LoadOutTask extends AsyncTask<Integer, Integer, String> {
		List<JSONObject> list;
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("limit", "40");
			Map<String, String> result = (Map<String, String>) HttpUtils
					.syncRequest2("http://api.example/Broker_myInvester.do", jl_params);
			String data = result.get("data");
			try {
				if (data == null) {
					msg = "网络连接失败，请检查一下网络设置";
					return "0";
				}
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {

					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// The toast with msg is shown only when Util.ParsHttpCode returns false for the
				// reply code.
				if (!Util.ParsHttpCode(myself, code))
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				// A non-empty cursor appends the page to listNews; an empty cursor clears the list
				// first. A bad row stops the loop and shows a toast, leaving listNews unchanged
				// and the indicators running.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员22", Toast.LENGTH_SHORT).show();
					}
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}	
	@Override
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * @description 此函数与onResume函数成对出现
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Any exception from the menu notice is swallowed so the analytics pause still runs.
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {

		}
		MobclickAgent.onPause(this);
	}

	/**
	 * @description 此函数与onPause函数成对出现
	 */
	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
