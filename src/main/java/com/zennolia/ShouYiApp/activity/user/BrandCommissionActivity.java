/*
 * Shows the broker's brand commission list. LoadNoCommissionTask requests the commission endpoint
 * with no parameters off the main thread, and on success its onPostExecute replaces listNews,
 * which BrandAdapter draws. Refresh and load-more both start the same task, so every successful
 * reply replaces the whole list rather than adding to it.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.BrandAdapter;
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

public class BrandCommissionActivity extends Activity implements
		XListView.IXListViewListener {
	private XListView NewsRacesListView;
	private BrandCommissionActivity myself = this;
	private BrandAdapter adapter;
	/**
	 * Shared with the adapter and changed in place, followed by notifyDataSetChanged.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private LinearLayout iv_left;
	private TextView nameText;
	private ProgressBar listViewPb;
	private TextView title_name;
	JSONObject resultMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nopay_commission_detial);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.GONE);
		nameText = (TextView) findViewById(R.id.name);
		nameText.setText("品牌佣金");
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden and the spinner shown until the first reply; onPostExecute reveals
		// the list on both outcomes.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new BrandAdapter(myself, listNews,
				R.layout.brand_or_commission_item);
		NewsRacesListView.setAdapter(adapter);
		listViewPb.setVisibility(ProgressBar.VISIBLE);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		
		LoadNoCommissionTask loadNoCommissionTask = new LoadNoCommissionTask();
		loadNoCommissionTask.execute(0);
	}

	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	private void refresh() {
		listViewPb.setVisibility(ProgressBar.GONE);
		LoadNoCommissionTask loadNoCommissionTask = new LoadNoCommissionTask();
		loadNoCommissionTask.execute(0);
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		// The last row is read but no cursor is sent, so loading more repeats the same request and
		// its reply replaces the list. With no rows, only the animations are stopped.
		listViewPb.setVisibility(ProgressBar.GONE);
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			LoadNoCommissionTask loadNoCommissionTask = new LoadNoCommissionTask();
			loadNoCommissionTask.execute(0);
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
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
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

	class LoadNoCommissionTask extends AsyncTask<Integer, Integer, String> {
		String msg="";
		String code="";
		/**
		 * The task's own resultMap shadows the activity field and carries the parsed reply from
		 * doInBackground to onPostExecute.
		 */
		JSONObject resultMap;

		@Override
		protected String doInBackground(Integer... arg0) {
			// The parameter map is sent empty, so the request carries no paging or filter values.
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			String url = "http://app.example/Broker_brandCommision.do";
			Map<String, Object> mapResult = (Map<String, Object>) HttpUtils.syncRequest2(url, jl_params);
			// result stays "0" unless code equals the string "600". A non-JSON reply or any other
			// code goes to the error branch with msg set.
			String result = "0";
			String data = (String) mapResult.get("data");
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				// "600" is the success code
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg="解析异常";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Error path: msg is toasted only when Util.ParsHttpCode returns false, then the
			// animations stop and the list is shown.
			if (result.equals("0")) {
				if(!Util.ParsHttpCode(myself, code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(ProgressBar.GONE);
			} else {
				List<JSONObject> list;
				try {
					JSONArray jsonarray = resultMap.getJSONArray("data");
					list = new ArrayList<JSONObject>();
					for (int j = 0; j < jsonarray.length(); j++) {
						JSONObject jsonobject = jsonarray.getJSONObject(j);
						list.add(jsonobject);
					}
					// Rows replace the old contents in place; for example, a reply of 5 rows after
					// 12 were shown leaves 5.
					listNews.clear();
					listNews.addAll(list);
					adapter.notifyDataSetChanged();
					onLoad();
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				// The list is shown and the spinner hidden once the reply has been handled.
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(ProgressBar.GONE);
				super.onPostExecute(result);
			}
		}
	}
}
