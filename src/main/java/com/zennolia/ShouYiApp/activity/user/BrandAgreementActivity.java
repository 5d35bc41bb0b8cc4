/*
 * Shows one brand's agreements as a paged list. The brand id and title arrive as intent extras.
 * LoadInvesterTask posts brandId, stateType, startId and a page size of 10 off the main thread,
 * and its onPostExecute fills the shared listNews that BrandListAdapter draws. The fields startId
 * and stateType are the query state shared between the UI callbacks and the task: an empty startId
 * makes the reply replace the list, and any other value makes it append. Tapping a row opens
 * InvestAgreementActivity with that row's id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.BrandListAdapter;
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

public class BrandAgreementActivity extends Activity implements
		XListView.IXListViewListener {
	private XListView NewsRacesListView;
	private BrandAgreementActivity myself = this;
	private BrandListAdapter adapter;
	/**
	 * Backing list handed to the adapter by reference. It is changed in place and followed by
	 * notifyDataSetChanged, so it must not be swapped for a new list object.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private LinearLayout iv_left;
	private LinearLayout iv_finish;
	private TextView titlesText;
	private RelativeLayout agreementtypeBtn;
	private TextView type;
	private String title;

	private ProgressBar listViewPb;

	private String brandId;

	/**
	 * Paging cursor: the id of the last loaded row, or empty for a first page. onRefresh and
	 * onLoadMore set it before starting a task, and onPostExecute reads it again to choose between
	 * replacing and appending.
	 */
	private String startId = "";
	// 0全部 1进行中 2流单
	private String stateType = "0";
	/**
	 * Parsed reply, written by doInBackground on the worker thread and read by onPostExecute on
	 * the main thread; each task run overwrites it.
	 */
	JSONObject resultMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_invest_brand_list);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		// getExtras() is dereferenced directly, so the starting intent must carry extras holding
		// brandId and title.
		Bundle bundle = this.getIntent().getExtras();
		this.brandId = bundle.getString("brandId");
		this.title = bundle.getString("title");
		type = (TextView) this.findViewById(R.id.type);
		titlesText = (TextView) findViewById(R.id.titles);
		titlesText.setText(title);
		this.iv_left = (LinearLayout) findViewById(R.id.iv_left);
		this.iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden and the spinner shows until the first reply arrives; onPostExecute
		// reveals the list on both the success and error paths.
		NewsRacesListView.setVisibility(View.GONE);
		// With pull-up loading disabled, the list offers only pull-down refresh.
		NewsRacesListView.setPullLoadEnable(false);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new BrandListAdapter(myself, listNews,
				R.layout.invest_agreement_item);
		NewsRacesListView.setAdapter(adapter);
		NewsRacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list positions are offset by the header view
				JSONObject object = listNews.get(position - 1);
				try {
					String id1 = object.getString("id");
					// The row's id is passed as "id" together with type "pay". A row lacking id
					// shows a toast instead of navigating.
					Intent intent = new Intent(getApplication(),InvestAgreementActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("type", "pay");
					bundel.putString("id", id1);
					intent.putExtras(bundel);
					startActivity(intent);
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		this.agreementtypeBtn = (RelativeLayout) this
				.findViewById(R.id.agreementtype);
		this.agreementtypeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		listViewPb.setVisibility(ProgressBar.VISIBLE);
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 carries a filter choice in the "Type" extra. The label is updated to
		// match and the list is fetched again with the new stateType. A result with no intent
		// leaves both the filter and the list unchanged.
		switch (requestCode) {
		case 0:

			if (null != data) {
				Bundle bundle = data.getExtras();
				stateType = bundle.getString("Type");
				if (stateType.equals("0")) {
					type.setText("全部协议");
				} else if (stateType.equals("1")) {
					type.setText("进行中的协议");
				} else if (stateType.equals("2")) {
					type.setText("流单协议");
				}
				LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
				loadInvesterTask.execute(0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Global's refresh flag asks for one reload on return. It is cleared right after, so later
		// resumes do not fetch again.
		if (Global.getInstance().isRefresh()) {
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
			Global.getInstance().setRefresh(false);
		}
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
		super.onResume();
		MobclickAgent.onResume(this);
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

	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	/**
	 * Clearing startId makes the next onPostExecute take the replace branch, so the list restarts
	 * from the first page.
	 */
	private void refresh() {
		listViewPb.setVisibility(ProgressBar.GONE);
		startId = "";
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}

	@Override
	public void onRefresh() {
		// With rows loaded, the last row's id becomes startId, so the reply is appended after the
		// current rows; with none, only the pull animation is stopped. If that id cannot be read,
		// startId keeps its old value and the task still runs.
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				this.startId = object.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT)
						.show();
			}
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
		} else {
			this.onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		// Same cursor logic as onRefresh, with the full-screen spinner hidden first.
		listViewPb.setVisibility(ProgressBar.GONE);
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT)
						.show();
			}
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
		} else {
			this.onLoad();
		}
	}

	class LoadInvesterTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... arg0) {
			// LinkedHashMap keeps the parameters in insertion order. limit 10 is the page size,
			// and startId is the cursor, empty for the first page.
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("brandId", brandId);
			jl_params.put("goodsId", "0");
			jl_params.put("limit", "10");
			jl_params.put("stateType", stateType);
			jl_params.put("startId", startId);
			String url = "http://app.example/MyInvest_paid.do";
			Map<String, Object> mapResult = (Map<String, Object>) HttpUtils.syncRequest2(url,
					jl_params);
			// result stays "0" unless the reply parses and its code matches. A "0" sends
			// onPostExecute to the error branch, which uses code and msg as set here.
			String result = "0";
			String data = (String) mapResult.get("data");
			try {
				resultMap = new JSONObject(data);
				// code is kept as text for Util.ParsHttpCode. The check below compares the raw
				// JSON value, so only a string "600", not the number 600, counts as success.
				code = resultMap.get("code").toString();
				// "600" is the success code
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				// A reply that is not JSON or lacks code leaves result at "0" with a fixed
				// parse-error message.
				msg = "解析异常";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Error path: stop the pull animations and reveal the list. The toast with msg appears
			// only when Util.ParsHttpCode returns false for code.
			if (result.equals("0")) {
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(ProgressBar.GONE);
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				List<JSONObject> list;
				// An empty startId means a first page, so the rows replace listNews; for example,
				// after refresh() a reply of 10 rows leaves exactly those 10.
				if (startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int j = 0; j < jsonarray.length(); j++) {
							JSONObject jsonobject = jsonarray.getJSONObject(j);
							list.add(jsonobject);
						}
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A non-empty startId appends: with 10 rows loaded and startId set to the 10th
					// row's id, a reply of 10 more leaves 20.
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int j = 0; j < jsonarray.length(); j++) {
							JSONObject jsonobject = jsonarray.getJSONObject(j);
							list.add(jsonobject);
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}
				// The list is shown and the spinner hidden once the reply has been handled.
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(ProgressBar.GONE);
				super.onPostExecute(result);
			}
		}
	}
}
