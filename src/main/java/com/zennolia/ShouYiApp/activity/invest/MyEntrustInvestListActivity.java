/*
 * Lists the entrust agreements for the brand passed in the intent, ten per page, and opens an
 * agreement's detail screen on tap. LoadTask posts brandId, startId and limit. An empty startId
 * asks for the first page and replaces the list, while onLoadMore sets startId to the last row's
 * id so the result is appended. refresh shows the BaseActivity loading overlay before the
 * first-page load, whereas a pull-to-refresh reloads without it, and the activity registers itself
 * with Global and SysApplication when created.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.InvestAgreementActivity;
import com.zennolia.ShouYiApp.adapter.AgreementListAdapter;
import com.zennolia.ShouYiApp.cc.Const;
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

/**
 * 委托协议列表
 **/
public class MyEntrustInvestListActivity extends Activity implements
		XListView.IXListViewListener {
	private MyEntrustInvestListActivity mySelf = this;
	/**
	 * Page size sent as the limit parameter.
	 */
	private static final int LIMIT = 10; // 每页条数
	private AgreementListAdapter adapter;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	BaseActivity base;
	/** 开始ID */
	private String startId = "";
	private String brandId = "";
	private String brandName = "";
	private TextView title_txt;

	private XListView list_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_entrust_invest_list_main);
		Global.getInstance().setMyEntrustInvestListActivity(this);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		base = new BaseActivity(mySelf);
		LinearLayout ib = (LinearLayout) findViewById(R.id.iv_left);
		if (ib != null) {
			ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mySelf.finish();
				}
			});
		}
		// The caller must supply the brandId and brandName extras, since each value is
		// dereferenced with toString; an empty brandName leaves the title as just the agreement
		// label.
		Bundle b = this.getIntent().getExtras();
		brandId = b.getString("brandId").toString();
		brandName = b.getString("brandName").toString();
		title_txt = (TextView) findViewById(R.id.title_txt);
		if (brandName.equals("")) {
			title_txt.setText("委托协议");
		} else {
			title_txt.setText(brandName + "委托协议");
		}
		list_view = (XListView) findViewById(R.id.list_view);
		list_view.setXListViewListener(this);
		list_view.setVisibility(View.GONE);
		list_view.setPullLoadEnable(true);
		adapter = new AgreementListAdapter(mySelf, list,
				R.layout.agreement_list_item);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// XListView counts its header row as position 0, so the data row is position minus
				// one; the detail screen receives the row id and the type "pay".
				Map<String, Object> map = list.get(position - 1);
				Intent intent = new Intent(mySelf, InvestAgreementActivity.class);
				Bundle b = new Bundle();
				b.putString("id", map.get("id").toString());
				b.putString("type", "pay");
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		refresh();
	}

	/**
	 * Shows the loading overlay, resets the cursor and loads page one; onCreate uses it for the
	 * first load.
	 */
	public void refresh() {
		base.showLoading();
		startId = "";
		LoadTask task = new LoadTask();
		task.execute(0);
	}

	private void onLoad() {
		list_view.stopRefresh();
		list_view.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh resets the cursor but, unlike refresh, shows no loading overlay.
		startId = "";
		LoadTask task = new LoadTask();
		task.execute(0);
	}

	@Override
	public void onLoadMore() {
		if (list.size() > 0) {
			// The last row's id becomes startId; for example, if the tenth row of the first page
			// has id 57, the next request sends startId 57 with limit 10.
			startId = list.get(list.size() - 1).get("id").toString();
			LoadTask task = new LoadTask();
			task.execute(0);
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

	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		List retList = null;

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("brandId", brandId);
			jl_params.put("startId", startId);
			jl_params.put("limit", LIMIT + "");
			// The returned map carries code and msg, and on success the parsed list under data.
			Map<String, Object> resultDetails = (Map) HttpUtils.syncRequest(
					"http://app.invest-service.example/MyInvest_myEntrustAgree.do",
					jl_params, Const.HTTP_TYPE_LIST, null);
			// Only code "600" keeps the data list and returns "600"; any other code returns "0"
			// with the server msg.
			if (resultDetails.get("code").toString().equals("600")) {
				retList = (List) resultDetails.get("data");
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
				return "600";
			} else {
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
				return "0";
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			// Util.ParsHttpCode is checked first; when it returns false the msg toast shows and
			// the list is left unchanged.
			if (!Util.ParsHttpCode(mySelf, code)) {
				onLoad();
				base.hideLoading();
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				if (result.equals("0")) {
					onLoad();
					base.hideLoading();
					Toast toast = Toast.makeText(mySelf.getApplicationContext(),
							msg, Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// A non-empty startId means a load-more page, appended to the current rows; an
					// empty one means page one, which replaces them, so a refresh after two pages
					// goes back to just the first page's rows.
					if (!startId.equals("")) {
						list.addAll(retList);
						adapter.notifyDataSetChanged();
						onLoad();
					} else {
						list.clear();
						list.addAll(retList);
						adapter.notifyDataSetChanged();
						onLoad();
					}
					list_view.setVisibility(View.VISIBLE);
					base.hideLoading();
					super.onPostExecute(result);
				}
			}
		}
	}
}
