/*
 * Shows one section's brand entries as a paged, pull-to-refresh list: onCreate reads the section
 * id and name from the intent extras and starts the first LoadOutTask, whose results fill listNews
 * behind GridViewListsAdapter. Pull-down resets the paging cursor and reloads, while load-more
 * takes the last item's id and revenue as the cursor for the next page. Every LoadOutTask builds
 * its request from the shared startId and lastIncome fields on a background thread and leaves the
 * parsed reply in resultMap for onPostExecute to read on the UI thread. An empty startId makes the
 * reply replace the list; otherwise it is appended.
 */
package com.zennolia.ShouYiApp.activity.info;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.GridViewListsAdapter;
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

public class InformationBrandClassDetialsActivity extends Activity implements
		XListView.IXListViewListener {
	private XListView NewsRacesListView;
	private GridViewListsAdapter cadapter;
	private InformationBrandClassDetialsActivity myself = this;
	private String id, name;
	private TextView title_txtText;

	/**
	 * Written by doInBackground and read by onPostExecute of the same task; all tasks share this
	 * one field.
	 */
	JSONObject resultMap;
	/**
	 * Paging cursor sent with each request; empty strings request the first page, and refresh
	 * clears them again.
	 */
	private String startId = "", lastIncome = "";
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private LinearLayout iv_left;
	private ProgressBar listViewPb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_class_detials);
		SysApplication.getInstance().addActivity(this);

		Bundle b = this.getIntent().getExtras();
		id = b.getString("id");
		name = b.getString("name");
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});
		title_txtText = (TextView) findViewById(R.id.title_txt);
		title_txtText.setText(name);
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// Stays hidden, with the progress bar showing, until the first successful reply makes it
		// visible.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);

		cadapter = new GridViewListsAdapter(myself, listNews,
				R.layout.gridviewlistitem);
		NewsRacesListView.setAdapter(cadapter);

		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);

		LoadOutTask loadOutTask = new LoadOutTask();
		loadOutTask.execute(0);
	}

	/**
	 * Ends both the pull-down and the load-more indicators, after a load completes or when there
	 * is nothing to page from.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	/**
	 * Clearing the cursor sends onPostExecute down its replace branch instead of appending to the
	 * old list.
	 */
	private void refresh() {
		// 页面一切参数重置
		listViewPb.setVisibility(View.GONE);
		startId = "";
		lastIncome = "";
		// 执行ajax请求
		LoadOutTask loadOutTask = new LoadOutTask();
		loadOutTask.execute(0);
	}

	/**
	 * Pull-down reloads the first page through refresh. An empty list only stops the indicators.
	 */
	@Override
	public void onRefresh() {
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
			// If a key is missing, a toast appears but the request still runs with whatever cursor
			// values were set before the failure.
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId = object.getString("id").toString();
				lastIncome = object.getString("revenue").toString();
			} catch (JSONException e) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT)
						.show();
			}
			// 执行ajax请求
			LoadOutTask loadOutTask = new LoadOutTask();
			loadOutTask.execute(0);
		} else {
			onLoad();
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

	@Override
	public void onPause() {
		super.onPause();
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends the menu-view resume only when Global reports the menu view is not yet added.
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
		MobclickAgent.onResume(this);
	}

	class LoadOutTask extends AsyncTask<Integer, Integer, String> {
		String msg = "", code = "";
		List<JSONObject> list;

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();

			jl_params.put("sectionId", id);
			jl_params.put("type", "3");
			jl_params.put("keywords", "");
			// Page size; with 24 items loaded, load-more uses item 24's id and revenue and appends
			// the next page, giving up to 48.
			jl_params.put("limit", "24");
			jl_params.put("startId", startId);
			jl_params.put("lastIncome", lastIncome);

			String url = "http://app.brandsite.example/Brand_list.do";
			Map map = (Map) HttpUtils.syncRequest2(url, jl_params);
			// 获取返回值，并转换为Json格式数据
			String res = (String) map.get("data");

			// Stays "0" unless the reply's code equals "600"; any other code copies the reply's
			// "msg" into msg, and a parse failure sets a parse-error message.
			String result = "0";
			try {
				resultMap = new JSONObject(res);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				onLoad();
				listViewPb.setVisibility(View.GONE);
				// When ParsHttpCode returns false the activity shows the message and closes;
				// otherwise it only shows the message and stays open.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
					myself.finish();
				} else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				// 设定分页
				if (!startId.equals("")) {
					try {
						JSONArray data = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < data.length(); i++) {
							list.add(data.getJSONObject(i));
						}
						listNews.addAll(list);
						cadapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						JSONArray data = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < data.length(); i++) {
							list.add(data.getJSONObject(i));
						}
						listNews.clear();
						listNews.addAll(list);
						cadapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Runs after either branch, even when parsing the data array failed, so the list
				// is revealed and the progress bar hidden.
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}
}
