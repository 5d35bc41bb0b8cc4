/*
 * Lists brands matching a keyword. onCreate reads the "keywords" extra, binds the shared list to
 * GridViewListsAdapter, starts LoadBrandTask and shows the loading indicator. The task posts the
 * search on a background thread and keeps the parsed reply in resultMap. Its onPostExecute then
 * either toasts an error message or copies the "data" array into the list and refreshes the
 * adapter.
 */
package com.zennolia.ShouYiApp.activity.info;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BaseActivity;
import com.zennolia.ShouYiApp.adapter.GridViewListsAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestBrandSearchActivity extends Activity {

	JSONObject resultMap;
	private InvestBrandSearchActivity mySelf = InvestBrandSearchActivity.this;

	private ListView listView;

	private GridViewListsAdapter adapter;

	private List<JSONObject> list = new ArrayList<JSONObject>();
	String keywords = "";

	private LinearLayout iv_left;
	BaseActivity base;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_search_result_main);

		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		base = new BaseActivity(mySelf);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});

		// The intent must carry extras with a "keywords" entry, or this line throws.
		keywords = getIntent().getExtras().get("keywords").toString();
		listView = (ListView) findViewById(R.id.list_view);
		adapter = new GridViewListsAdapter(mySelf, list, R.layout.gridviewlistitem);
		listView.setAdapter(adapter);

		// 加载
		LoadBrandTask task = new LoadBrandTask();
		// The list is hidden and loading shown only after the task starts. That order still holds
		// because onPostExecute is posted to the main thread and cannot run before onCreate
		// returns.
		task.execute(new Integer[] { 0 });

		listView.setVisibility(View.GONE);
		base.showLoading();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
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

	/**
	 * 加载品牌数据
	 * 
	 */
	@SuppressWarnings("unchecked")
	class LoadBrandTask extends AsyncTask<Integer, Integer, String> {

		/**
		 * Rebuilt from the response each time a load succeeds.
		 */
		List<JSONObject> retList = null;
		String msg = "";
		String code = "";

		/**
		 * 异步加载
		 */
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// startId, lastHotNum and lastIncome are sent empty, and limit caps one reply at 200
			// brands.
			jl_params.put("type", "3");
			jl_params.put("startId", "");
			jl_params.put("limit", "200");
			jl_params.put("lastHotNum", "");
			jl_params.put("lastIncome", "");
			jl_params.put("keywords", keywords);
			jl_params.put("ispost", "true");
			// The reply's "data" entry is JSON text. Code "600" returns "600"; any other code
			// keeps the server's message and returns "0"; unparsable text sets a fixed message and
			// also returns "0".
			String data = (String) ((Map<String, Object>) HttpUtils.syncRequest2("http://app.example/Brand_list.do", jl_params)).get("data");

			String s = "";
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					s = "600";
				} else {
					msg = resultMap.get("msg").toString();
					s = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				s = "0";
			}
			return s;
		}

		/**
		 * 异步完成
		 */
		@Override
		protected void onPostExecute(String result) {

			if (result.equals("0")) {
				Toast toast = Toast.makeText(mySelf.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				toast.show();
				base.hideLoading();
			} else {
				try {
					// The list given to the adapter is cleared and refilled in place, not
					// replaced, before notifyDataSetChanged is called. The view then scrolls back
					// to the top.
					JSONArray data = resultMap.getJSONArray("data");
					retList = new ArrayList<JSONObject>();
					for (int i = 0; i < data.length(); i++) {
						retList.add(data.getJSONObject(i));
					}
					list.clear();
					list.addAll(retList);
					adapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
					listView.setSelectionFromTop(0, 0);
				} catch (JSONException e) {
					// A malformed data array only toasts a fixed message, and loading is hidden
					// either way.
					Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				base.hideLoading();
				super.onPostExecute(result);
			}
		}
	}
}
