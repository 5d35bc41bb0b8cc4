/*
 * Shows the user's referral screen: on creation it fetches the first page of referred users from
 * Recommend_mine.do in a background task, then fills the recommender-number card and an XListView
 * backed by ExtensionAdapter, and further entries are paged in on pull-up. listNews is the list
 * the adapter shows. LoadExtensionTask replaces it when startId is empty and appends to it
 * otherwise, so startId has to be set before each task is started. The apply button runs
 * LoadOutTask against Broker_brokerAgree.do, which either reports that the user is already a
 * promoter or opens ExtensionMessageActivity with the terms and commission. Lifecycle hooks notify
 * Global's menu view and Umeng analytics.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.ExtensionAdapter;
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

/**
 * 推广赚
 *
 */
public class ExtensionActivity extends Activity implements
		XListView.IXListViewListener {

	private XListView NewsRacesListView;
	/**
	 * Reference to the activity, used as the Context inside anonymous listeners and inner tasks,
	 * where this would mean the inner object.
	 */
	private ExtensionActivity myself = this;
	private LinearLayout iv_left;
	private LinearLayout iv_finish;
	private LinearLayout outBtn;
	private LinearLayout onBtn;
	private TextView extensioncardText;
	private ExtensionAdapter adapter;
	JSONObject resultMap;
	private ProgressBar listViewPb;
	/**
	 * Paging cursor sent with every request. Empty means a first page, whose result replaces
	 * listNews and rewrites the card. Otherwise it holds the id of the last loaded entry, and the
	 * result is appended.
	 */
	private String startId = "";
	/**
	 * Rows shown by the adapter; every change to it is followed by notifyDataSetChanged.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extension);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();

		// 返回
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});

		iv_finish = (LinearLayout) findViewById(R.id.iv_finish);
		iv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, ExtensionPersonalActivity.class);
				startActivity(intent);
			}
		});

		// 分享应用
		outBtn = (LinearLayout) findViewById(R.id.out);
		outBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, ShareAppActivity.class);
				startActivity(intent);
			}
		});

		// 申请推广人
		onBtn = (LinearLayout) findViewById(R.id.on);
		onBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new task is created per click because an AsyncTask instance can be executed
				// only once.
				LoadOutTask task = new LoadOutTask();
				task.execute(0);
			}
		});

		extensioncardText = (TextView) findViewById(R.id.extensioncard);

		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden, with the progress bar shown instead, until a load succeeds; a
		// failed first load leaves the list hidden.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);

		adapter = new ExtensionAdapter(myself, listNews, R.layout.record_list);
		NewsRacesListView.setAdapter(adapter);

		// 注册listview点击事件
		NewsRacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long rowID) {
				// Positions are offset by one from listNews because the XListView header takes
				// position 0, so a tap at position 1 opens listNews[0].
				JSONObject object = listNews.get(position - 1);
				try {
					String id = object.getString("id");
					Intent intent = new Intent(getApplication(),
							PersonalInfoActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("userId", id);
					intent.putExtras(bundel);
					startActivity(intent);
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// startId is still empty here, so this first load fills the card and replaces the list.
		listViewPb.setVisibility(View.VISIBLE);
		LoadExtensionTask task = new LoadExtensionTask();
		task.execute(0);
	}

	/**
	 * 停止刷新组件动作
	 */
	private void onLoad() {
		// Ends both the pull-down and pull-up animations; called after every load outcome and when
		// there is no row to page from.
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	private void refresh() {
		listViewPb.setVisibility(View.GONE);
		// Clearing startId makes LoadExtensionTask treat the response as a first page, so the list
		// is cleared and the recommender number is rewritten.
		startId = "";
		LoadExtensionTask task = new LoadExtensionTask();
		task.execute(0);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// With an empty list no request is made; the refresh animation is simply stopped.
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT)
						.show();
			}
			refresh();
		} else {
			onLoad();
		}
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		// Uses the id of the last loaded row as the cursor, e.g. rows ending with id 40 send
		// startId "40" with limit 10. If reading the id fails, startId keeps its previous value
		// and the request still runs.
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			LoadExtensionTask task = new LoadExtensionTask();
			task.execute(0);
		} else {
			onLoad();
		}
	}

	class LoadExtensionTask extends AsyncTask<Integer, Integer, String> {
		List<JSONObject> list;
		JSONObject resultMap;
		/**
		 * msg and code are filled on the background thread and read later in onPostExecute on the
		 * UI thread.
		 */
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			// Returns "1" when the response code is "600", and "0" for any other code or for JSON
			// that fails to parse. The parsed body stays in this task's resultMap for
			// onPostExecute.
			String result = "1";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("limit", "10");
			String URL = "http://app.service.example/Recommend_mine.do";
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) HttpUtils
					.syncRequest2(URL, jl_params);
			String data = (String) map.get("data");
			try {
				resultMap = new JSONObject(data);
				this.code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {

				} else {
					msg = resultMap.get("msg").toString();
					result = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// The server message, or the parse-error text, is toasted only when
				// Util.ParsHttpCode returns false.
				if (!Util.ParsHttpCode(myself, this.code)) {
					Toast.makeText(myself, this.msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				listViewPb.setVisibility(View.GONE);
			} else {
				// Branches on startId as it is when the task finishes: a nonempty cursor appends
				// the page, and an empty one replaces the list and the card.
				if (!startId.equals("")) {
					try {
						// 获得服务数据
						JSONObject data = resultMap.getJSONObject("data");
						JSONArray jsonarray = data.getJSONArray("list");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject object = jsonarray.getJSONObject(i);
							list.add(object);
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						// 获得服务数据
						JSONObject data = resultMap.getJSONObject("data");
						extensioncardText.setText("您的推荐号："
								+ data.getString("recommenderId"));
						JSONArray jsonarray = data.getJSONArray("list");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							JSONObject object = jsonarray.getJSONObject(i);
							list.add(object);
						}
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}

				// Reached on every "1" result, even when reading the data object failed above.
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);

				super.onPostExecute(result);
			}
		}
	}

	class LoadOutTask extends AsyncTask<Integer, Integer, String> {
		JSONObject resultMap;
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			// Posts with no parameters and uses the same "600"-means-success rule as
			// LoadExtensionTask.
			String result = "1";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			String URL = "http://app.service.example/Broker_brokerAgree.do";
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) HttpUtils
					.syncRequest2(URL, jl_params);
			String data = (String) map.get("data");
			try {
				resultMap = new JSONObject(data);
				this.code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {

				} else {
					msg = resultMap.get("msg").toString();
					result = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, this.code)) {
					Toast.makeText(myself, this.msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					JSONObject json = resultMap.getJSONObject("data");
					// An isBroker of "Y" only shows a toast. Any other value requires content and
					// avnCommission in data, and both are passed on to ExtensionMessageActivity,
					// which parses avnCommission as a number.
					if (json.getString("isBroker").equals("Y")) {
						Toast.makeText(myself, "您已经是推广人无需再次申请",
								Toast.LENGTH_SHORT).show();
					} else {
						// 处理处理数据
						String content = json.getString("content");
						String avnCommission = json
								.getString("avnCommission");
						Intent intent = new Intent(myself,
								ExtensionMessageActivity.class);
						Bundle bundel = new Bundle();
						bundel.putString("content", content);
						bundel.putString("avnCommission", avnCommission);
						intent.putExtras(bundel);
						startActivity(intent);
					}
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}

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

	/** 统计 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			// Failures of this notification are ignored so that the analytics pause call below
			// still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception ex) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Counterpart of onPause: the menu view is notified without the argument, and then the
		// Umeng session is resumed.
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
