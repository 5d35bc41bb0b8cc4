/*
 * Shows a paged list of information items for one brand, whose id arrives in the launching
 * intent's extras. onCreate wires the views and calls refresh, which shows the loading animation,
 * clears the paging cursors and runs a LoadTask. Pull-down (onRefresh) clears the cursors the same
 * way but without the animation. Pull-up (onLoadMore) copies the last item's publishDt and sort
 * into the cursors before running a LoadTask. LoadTask posts the cursors in the background and, on
 * the UI thread, replaces the list when lastDt is empty or appends to it otherwise; tapping an
 * item opens a web page or a details screen depending on its infor_type.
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
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.adapter.BrandInformationAdapter;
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

public class BrandInformationActivity extends Activity implements XListView.IXListViewListener {

	private BrandInformationActivity mySelf = this;
	private XListView list_view;
	private BrandInformationAdapter adapter;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private static final int LIMIT = 10;// 每次取的行数
	/**
	 * This class only ever sends startId empty, since every place that assigns it resets it to "".
	 */
	private String startId = "";
	/**
	 * Publish time of the last loaded item; empty makes the next response replace the list,
	 * non-empty makes it be appended.
	 */
	private String lastDt = "";
	/**
	 * Sort value of the last loaded item, sent with lastDt to position the next page.
	 */
	private String sort = "";
	private TextView title_txt;// 头部标题
	private String brandId;
	BaseActivity base;// 抽取的基类

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_information_main);
		SysApplication.getInstance().addActivity(this); // 在当前的activity中注册
		Global.getInstance().sendMenuViewResume();
		
		base = new BaseActivity(mySelf);
		// 头部标题
		title_txt = (TextView) findViewById(R.id.title_txt);

		// 返回按钮
		LinearLayout ib = (LinearLayout) this.findViewById(R.id.iv_left);
		if (ib != null)
			ib.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mySelf.finish();
				}
			});

		Bundle b = this.getIntent().getExtras();
		// The launching intent must carry extras with a "brandId" string, or this line throws
		// before the list is built.
		this.brandId = b.getString("brandId").toString();
		
		// The caller's title is used only when present and non-empty; otherwise a fixed default
		// title is shown.
		if(b.containsKey("title") && !b.getString("title").equals("")){
			title_txt.setText(b.getString("title"));
		}else{
			title_txt.setText("\u54c1\u724c\u8d44\u8baf");
		}

		list_view = (XListView) findViewById(R.id.list_view);
		list_view.setXListViewListener(this);
		list_view.setVisibility(View.GONE);
		list_view.setPullLoadEnable(true);

		// adapter
		adapter = new BrandInformationAdapter(mySelf, list,
				R.layout.brand_information_list_item);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are offset by one for the header row XListView places above the items,
				// so position 1 is list index 0.
				Map<String, Object> map = list.get(position - 1);
				// Type 1 items open a web page and pass the url, id and title; every other type
				// opens the details screen with only the id.
				if (Integer.parseInt(map.get("infor_type").toString()) == 1) {
					Intent intent = new Intent(mySelf,
							InformationWebActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("infor_url", map.get("infor_url")
							.toString());
					bundel.putString("infoId", map.get("id").toString());
					bundel.putString("title", map.get("title").toString());
					intent.putExtras(bundel);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mySelf,
							InformationDetailsActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("infoId", map.get("id").toString());
					intent.putExtras(bundel);
					startActivity(intent);
				}
			}
		});

		// refresh
		this.refresh();
	}

	// 刷新
	private void refresh() {
		base.showLoading();// 在没有获取成功之前，显示等待动画
		// Empty cursors make the request fetch the first page and make onPostExecute replace the
		// list instead of appending.
		startId = "";
		lastDt = "";
		sort = "";

		// 执行加载列表
		LoadTask task = new LoadTask();
		task.execute(0);
	}

	// 加载最新列表的任务
	class LoadTask extends AsyncTask<Integer, Integer, String> {

		/**
		 * Filled in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the UI thread.
		 */
		List retList = null; // 获取listJson
		String msg = "";

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("limit", LIMIT + "");
			jl_params.put("brandId", BrandInformationActivity.this.brandId);
			jl_params.put("lastDt", lastDt);
			jl_params.put("sort", sort);
			jl_params.put("ispost", "true");

			// The blocking request runs here because doInBackground is off the UI thread; a
			// response code of "600" marks success, anything else carries a msg to show.
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils
					.syncRequest(
							"http://app.invest-demo.example/Info_list.do", jl_params,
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
			// 获取数据产生错误
			if (result.equals("0")) {
				onLoad();
				list_view.setVisibility(View.VISIBLE);
				base.hideLoading();
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),
						msg, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				// 追加页
				if (!lastDt.equals("")) {
					// Example: after a first page of 10 items, onLoadMore took lastDt from item
					// 10, so the next page is added after it for up to 20 rows.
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
				list_view.setVisibility(View.VISIBLE);
				base.hideLoading();
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Both indicators are stopped because either a pull-down or a pull-up may have started the
	 * load.
	 */
	private void onLoad() {
		list_view.stopRefresh();
		list_view.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		startId = "";
		lastDt = "";
		sort = "";

		LoadTask task = new LoadTask();
		task.execute(0);
	}

	@Override
	public void onLoadMore() {

		// With no items there is no last row to take cursors from, so only the indicators are
		// stopped and no request is made.
		if (list.size() > 0) {

			Map lastObj = list.get(list.size() - 1);

			lastDt = lastObj.get("publishDt").toString();// 下次定位用的时间
			sort = lastObj.get("sort").toString();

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
