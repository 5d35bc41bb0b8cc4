/*
 * Lists brands under three tabs, each mapped to a type code sent to the brand list endpoint, with
 * paging driven by cursor values taken from the last loaded row. Tab clicks set type, highlight
 * their label and call refresh, which clears the cursors and runs a LoadTask. onLoadMore fills
 * startId plus a tab-specific cursor before running one. LoadTask fetches in the background and,
 * on the UI thread, replaces the list when startId is empty or appends when it is set. The title
 * depends on the enter type held by Global, and close() finishes with RESULT_OK.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.BrandInvestAdapter;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class BrandInvestActivity extends Activity implements XListView.IXListViewListener {

	private BrandInvestActivity mySelf = this;
	private XListView listView;
	private BrandInvestAdapter adapter;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Page size kept as a string and sent as limit.
	 */
	private static final String LIMIT = "18";// 每次取的行数
	/**
	 * Id of the last loaded row; empty makes the next response replace the list, set makes it be
	 * appended.
	 */
	private String startId = "";
	/**
	 * hotNum of the last row, sent as a cursor only while type is "4".
	 */
	private String lastHotNum = "";
	/**
	 * revenue of the last row, sent as a cursor only while type is "3".
	 */
	private String lastIncome = "";
	/**
	 * Tab code sent with each request; it starts at "4", matching the first label highlighted in
	 * onCreate.
	 */
	private String type = "4";
	private TextView title_txt;// 头部标题
	BaseActivity base;// 抽取的基类

	private TextView nav_txt1;
	private TextView nav_txt2;
	private TextView nav_txt3;
	private LinearLayout nav_layout1;
	private LinearLayout nav_layout2;
	private LinearLayout nav_layout3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_invest_main);
		SysApplication.getInstance().addActivity(this); // 在当前的activity中注册
		Global.getInstance().sendMenuViewResume();

		base = new BaseActivity(mySelf);
		
		Global.getInstance().doBrandInvestCloseResume(mySelf);

		// 返回按钮
		LinearLayout ib = (LinearLayout) findViewById(R.id.iv_left);
		if (ib != null)
			ib.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mySelf.finish();
				}
			});
		
		//search
		LinearLayout right = (LinearLayout) findViewById(R.id.iv_right);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mySelf,BrandSearchActivity.class);
				startActivity(intent);
			}
		});

		// 头部标题
		title_txt = (TextView) findViewById(R.id.title_txt);
		// The "entrust" enter type selects one fixed title; any other value selects the other.
		if (Global.getInstance().getBrandInvestActivityEnterType()
				.equals("entrust")) {
			title_txt.setText("\u8bf7\u9009\u62e9\u54c1\u724c");
		} else {
			title_txt.setText("\u54c1\u724c\u6295\u8d44");
		}

		final int focusColor = getResources().getColor(
				R.color.DEFAULT_MAIN_COLOR);
		final int defaultColor = getResources().getColor(
				R.color.DEFAULT_TEXT_COLOR);

		nav_layout1 = (LinearLayout) findViewById(R.id.nav_layout1);
		nav_txt1 = (TextView) findViewById(R.id.nav_txt1);

		nav_layout2 = (LinearLayout) findViewById(R.id.nav_layout2);
		nav_txt2 = (TextView) findViewById(R.id.nav_txt2);

		nav_layout3 = (LinearLayout) findViewById(R.id.nav_layout3);
		nav_txt3 = (TextView) findViewById(R.id.nav_txt3);

		// Only the first label starts highlighted, matching the initial type "4".
		nav_txt1.setTextColor(focusColor);

		nav_layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// type must be assigned before refresh, because refresh leaves type alone and
				// LoadTask reads it when it runs.
				type = "4";
				
				listView.setVisibility(View.GONE);
				base.showLoading();
				
				nav_txt1.setTextColor(focusColor);
				nav_txt2.setTextColor(defaultColor);
				nav_txt3.setTextColor(defaultColor);

				refresh();
			}
		});
		
		nav_layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				base.showLoading();
				listView.setVisibility(View.GONE);
				
				type = "3";
				
				nav_txt1.setTextColor(defaultColor);
				nav_txt2.setTextColor(focusColor);
				nav_txt3.setTextColor(defaultColor);

				refresh();
		}});
		
		nav_layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				base.showLoading();
				listView.setVisibility(View.GONE);
				
				type = "1";
				
				nav_txt1.setTextColor(defaultColor);
				nav_txt2.setTextColor(defaultColor);
				nav_txt3.setTextColor(focusColor);

				refresh();
		}});
		
		// ListView
		listView = (XListView) findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);

		// adapter
		adapter = new BrandInvestAdapter(mySelf, list,
				R.layout.brand_invest_list_item);
		
		listView.setAdapter(adapter);
		
		// refresh
		refresh();
	}

	// 刷新
	private void refresh() {

		base.showLoading();// 在没有获取成功之前，显示等待动画
		startId = "";
		lastHotNum = "";
		lastIncome = "";

		// 执行加载列表
		LoadTask task = new LoadTask();
		task.execute(0);
	}

	@SuppressWarnings("unchecked")
	class LoadTask extends AsyncTask<Integer, Integer, String> {

		/**
		 * Filled in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the UI thread.
		 */
		List retList = null; // 获取listJson
		String msg = "";

		@Override
		protected String doInBackground(Integer... params) {

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", type);
			jl_params.put("startId", startId);
			jl_params.put("limit", LIMIT + "");
			jl_params.put("lastHotNum", lastHotNum);
			jl_params.put("lastIncome", lastIncome);

			// A response code of "600" marks success; any other code carries a msg that
			// onPostExecute shows in a toast.
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest(
							"http://app.invest-demo.example/Brand_list.do", jl_params,
							Const.HTTP_TYPE_LIST, null);

			// 失败
			if (!resultDetails.get("code").toString().equals("600")) {
				msg = resultDetails.get("msg").toString();
				return "0";
			}

			// 成功
			else {
				retList = (List<Map<String, Object>>) resultDetails.get("data");
				return "600";
			}
		}

		@Override
		protected void onPostExecute(String result) {

			// The loading animation is hidden on both outcomes; on failure the list's visibility
			// is left as it was.
			base.hideLoading();

			// 获取数据产生错误
			if (result.equals("0")) {

				onLoad();

				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			}

			// 获取成功
			else {

				// 追加页
				if (!startId.equals("")) {
					// Example: on tab "4" with 18 rows loaded, onLoadMore set startId from row 18,
					// so the next page is added after it for up to 36 rows.
					list.addAll(retList);
					adapter.notifyDataSetChanged();

					onLoad();
				}

				// 刷新
				else {
					list.clear();
					list.addAll(retList);
					adapter.notifyDataSetChanged();
					
					onLoad();
				}

				listView.setVisibility(View.VISIBLE);
				
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Besides stopping both indicators this also hides the loading animation, so every early exit
	 * in the pull handlers clears it.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		
		base.hideLoading();
	}

	@Override
	public void onRefresh() {

		// Pull-down reloads the first page through refresh, which clears the cursors, so its
		// result replaces the list.
		base.showLoading();

		// With an empty list a pull-down makes no request and only stops the indicators.
		if (list.size() > 0) {

			refresh();

		} else {

			onLoad();
		}

	}

	@Override
	public void onLoadMore() {

		base.showLoading();

		if (list.size() > 0) {

			Map lastObj = list.get(list.size() - 1);

			// Example: on tab "4" with a last row of id 57 and hotNum 120, the request sends
			// startId=57, lastHotNum=120 and an empty lastIncome; on tab "1" only startId is set.
			startId = lastObj.get("id").toString();

			if (type.equals("4")) {

				lastHotNum = lastObj.get("hotNum").toString();
				lastIncome = "";
			}

			else if (type.equals("3")) {

				lastIncome = lastObj.get("revenue").toString();
				lastHotNum = "";
			} else {
				lastHotNum = "";
				lastIncome = "";
			}

			LoadTask task = new LoadTask();
			task.execute(0);

		} else {

			onLoad();
		}

	}

	/**
	 * 关闭页面并返回结果
	 */
	public void close() {

		// Returns RESULT_OK to the caller with an intent that carries no extras, then finishes.
		Intent intent = new Intent();
		// 设置返回数据
		this.setResult(RESULT_OK, intent);

		mySelf.finish();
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
		// Any exception from the menu notification is ignored so the analytics pause below still
		// runs.
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
