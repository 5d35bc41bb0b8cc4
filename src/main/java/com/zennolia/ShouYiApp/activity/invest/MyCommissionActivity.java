/*
 * Shows the user's commission total and a paged list of commission records loaded from the server.
 * Each load runs a LoadTask that posts the audit_time cursor. An empty cursor fetches the first
 * page and replaces listInfo. A non-empty cursor, taken from the last row's auditTime in
 * onLoadMore, fetches the next page and appends it. onPostExecute then updates the adapter, the
 * total text and the XListView indicators, and onResume reloads once when the shared Global
 * refresh flag is set, then clears it.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.MyCommissionAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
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
 * 个人中心:我的奖励
 **/
public class MyCommissionActivity extends Activity implements
		XListView.IXListViewListener {

	private MyCommissionActivity myself = this;
	private LinearLayout iv_left;
	private TextView money_txt;
	private XListView xListView;
	private ProgressBar listViewPb;
	private MyCommissionAdapter adapter;
	/**
	 * Paging cursor sent as the auditTime parameter; empty means start from the first page,
	 * otherwise it holds the auditTime of the last row already shown.
	 */
	private String audit_time = "";
	/**
	 * Same list instance the adapter reads, so rows are changed in place and followed by
	 * notifyDataSetChanged rather than the list being replaced.
	 */
	private List<JSONObject> listInfo = new ArrayList<JSONObject>();
	JSONObject resultMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_commission_main);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		money_txt = (TextView) findViewById(R.id.money_txt);
		xListView = (XListView) findViewById(R.id.listview);
		xListView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until a successful load makes it visible.
		xListView.setVisibility(View.GONE);
		xListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new MyCommissionAdapter(myself, listInfo, R.layout.my_commission_item);
		xListView.setAdapter(adapter);
		listViewPb.setVisibility(View.VISIBLE);
		LoadTask ts = new LoadTask();
		ts.execute(0);
	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		// Reloads only when the global flag has been set elsewhere; clearing it afterwards keeps
		// later resumes from fetching again.
		if (Global.getInstance().isRefresh()) {
			LoadTask ts = new LoadTask();
			ts.execute(0);
			Global.getInstance().setRefresh(false);
		}
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
		super.onResume();
	}

	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();

	}

	protected void onStop() {
		super.onStop();
	}

	public void onPause() {
		super.onPause();
		// Any exception from the menu call is swallowed so MobclickAgent.onPause still runs.
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	/**
	 * Ends both the pull-to-refresh and load-more animations once a load has finished.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	private void refresh() {
		listViewPb.setVisibility(View.GONE);
		audit_time = "";
		LoadTask ts = new LoadTask();
		ts.execute(0);
	}

	@Override
	public void onRefresh() {
		// With no rows yet, a pull only stops the indicator; otherwise refresh clears the cursor
		// and reloads page one.
		if (listInfo.size() > 0) {
			refresh();
		} else {
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		if (listInfo.size() > 0) {
			// The last row's auditTime becomes the cursor sent with the next request; if it cannot
			// be read, the toast shows and the task still runs with whatever audit_time held
			// before.
			JSONObject jsonObj = listInfo.get(listInfo.size() - 1);
			try {
				audit_time = jsonObj.getString("auditTime").toString();
			} catch (JSONException e) {
				Toast toast = Toast.makeText(myself,
						"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT);
				toast.show();
			}
			LoadTask ts = new LoadTask();
			ts.execute(0);
		} else {
			onLoad();
		}
	}

	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		List<JSONObject> list;
		String money = "";
		JSONObject resultMap;

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("auditTime", audit_time);
			// Runs on the background thread; the server reply arrives as a JSON string under the
			// "data" key of the returned map.
			Map dataMap = (Map) HttpUtils.syncRequest2(
					"https://app.invest-service.example/MyInvest_commission.do", jl_params);
			String data = (String) dataMap.get("data");
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				// Any code other than "600" returns "0" and keeps the server's msg for the toast;
				// a body that fails to parse also returns "0".
				if (!resultMap.get("code").equals("600")) {
					msg = resultMap.get("msg").toString();
					return "0";
				} else {
					return "600";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				onLoad();
				listViewPb.setVisibility(View.GONE);
				// The toast appears only when Util.ParsHttpCode returns false for the code.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast toast = Toast.makeText(myself,
							msg, Toast.LENGTH_SHORT);
					toast.show();
				}
			} else {
				try {
					JSONObject json = resultMap.getJSONObject("data");
					money = json.getString("total");
					// The branch follows the audit_time field: non-empty appends the new arr rows
					// after the existing ones, empty clears listInfo first, so a first load of 10
					// rows followed by a load-more of 10 leaves 20.
					if (!audit_time.equals("")) {
						try {
							JSONArray jsonarray = json.getJSONArray("arr");
							list = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								list.add(jsonarray.getJSONObject(i));
							}
							listInfo.addAll(list);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast toast = Toast.makeText(myself,
									"获取服务信息异常，请联系客服人员",
									Toast.LENGTH_SHORT);
							toast.show();
						}
					} else {
						try {
							JSONArray jsonarray = json.getJSONArray("arr");
							list = new ArrayList<JSONObject>();
							jsonarray.length();
							for (int i = 0; i < jsonarray.length(); i++) {
								list.add(jsonarray.getJSONObject(i));
							}
							listInfo.clear();
							listInfo.addAll(list);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast toast = Toast.makeText(myself,
									"获取服务信息异常，请联系客服人员",
									Toast.LENGTH_SHORT);
							toast.show();
						}
					}
					// The total from data is shown with the yuan suffix after either branch.
					money_txt.setText(money + "元");
					xListView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
					onLoad();
					xListView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}

	}
}
