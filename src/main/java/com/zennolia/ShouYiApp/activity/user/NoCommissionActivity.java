/*
 * Shows the current month's unpaid commission total and a list of unpaid commission items.
 * onCreate builds the heading from the "nogivemoney" extra and starts a LoadNoCommissionTask. That
 * task requests the list without paging parameters and, on success, replaces listNews with the
 * response's data array. Pull-to-refresh and load-more both start a fresh task, so each reloads
 * the same full list rather than adding a page. resultMap is the activity field that the
 * background step fills and onPostExecute reads.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.NoCommissionAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名 :NoCommissionActivity 
 * 功能 :未发放佣金详情
 */
public class NoCommissionActivity extends Activity implements XListView.IXListViewListener{
	private NoCommissionActivity myself = this;
	private LinearLayout iv_left;
	private RelativeLayout brand;
	private TextView title_name,nameText;
	private String nogivemoney;
	private XListView NewsRacesListView;
	private NoCommissionAdapter adapter;
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private ProgressBar listViewPb;
	JSONObject resultMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nopay_commission_detial);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
        Bundle bundel = NoCommissionActivity.this.getIntent().getExtras();
        // The caller must pass the unpaid total as a "nogivemoney" string extra; it is shown as
        // given, without money formatting.
        nogivemoney=bundel.getString("nogivemoney");
        nameText=(TextView)findViewById(R.id.name);
        nameText.setText("未发放佣金详情");
		// Pattern "MM" gives the current month as two digits; e.g. March shows as "03" before the
		// label and total.
		SimpleDateFormat sf = new SimpleDateFormat("MM");
		title_name=(TextView)findViewById(R.id.title_name);
         title_name.setText(sf.format(new Date())+"月未发放总额："+nogivemoney);
         brand=(RelativeLayout)findViewById(R.id.brand);
         // The brand header in this layout is hidden on this screen.
         brand.setVisibility(View.GONE);
		
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new NoCommissionAdapter(myself, listNews, R.layout.brand_or_commission_item);
		NewsRacesListView.setAdapter(adapter);
		// The progress bar shows until the first load ends; both outcomes then reveal the list.
		listViewPb.setVisibility(View.VISIBLE);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		LoadNoCommissionTask loadNoCommissionTask=new LoadNoCommissionTask();
		loadNoCommissionTask.execute(0);
	}
	/**数据读取任务 */
	class LoadNoCommissionTask extends AsyncTask<Integer, Integer, String> {
		List<JSONObject> list;
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// The request sends no parameters, so every load asks for the same list.
			Map<String, String> m = (Map<String, String>) HttpUtils
					.syncRequest2("http://app.company.example/Broker_noPayCommision.do", jl_params);
			String allinfo = m.get("data");

			try {
				resultMap = new JSONObject(allinfo);
				code = resultMap.get("code").toString();
				// Success only when the code equals the string "600"; other codes return "0" with
				// msg, and unparsable data returns "0" with a parse-error message.
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				onLoad();
			} else {
						try {
							// Here data is itself the array of items, unlike the fund-record
							// response, which nests a list inside data.
							JSONArray jsonarray = resultMap.getJSONArray("data");
							list = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								list.add(jsonarray.getJSONObject(i));
							}
							// Each successful load replaces the rows, so repeated loads never
							// duplicate items.
							listNews.clear();
							listNews.addAll(list);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
							// Indicators are stopped on a parse failure too, so a broken response
							// does not leave the list stuck refreshing.
							onLoad();
						}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}

	}
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	private void refresh() {
		listViewPb.setVisibility(View.GONE);
		LoadNoCommissionTask loadNoCommissionTask=new LoadNoCommissionTask();
		loadNoCommissionTask.execute(0);
	}

	@Override
	public void onRefresh() {
		// Both branches start a new load; the empty-list branch also hides the central progress
		// bar first.
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			LoadNoCommissionTask loadNoCommissionTask=new LoadNoCommissionTask();
			loadNoCommissionTask.execute(0);
		} else {
			refresh();
		}
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		// Load-more reloads the same full list and replaces the rows, so no new page is added;
		// with no rows only the indicator is stopped.
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			LoadNoCommissionTask loadNoCommissionTask=new LoadNoCommissionTask();
			loadNoCommissionTask.execute(0);
		} else {
			onLoad();
		}
	}
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	

	public void onPause() {
		super.onPause();
		try {
			// Failures of this notification are ignored so that the analytics pause call still
			// runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception ex) {
		}
        MobclickAgent.onPause(this); /* 友盟统计 */
	}


	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this); /* 友盟统计 */
	}

}
