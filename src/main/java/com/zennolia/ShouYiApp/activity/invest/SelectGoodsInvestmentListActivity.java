/*
 * Shows a paged, pull-to-refresh list of goods for the brandId in the launching intent, and opens
 * GoodsInvestmentBuyActivity for the tapped row. Each load runs in a LoadTask that sends brandId,
 * startId and a limit of 10 to a list endpoint. An empty startId marks a first-page load, which
 * replaces the list. A non-empty one, the id of the last row, marks a load-more, which appends.
 * startId is a static field shared by every instance, and each task copies it when it is created.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.GoodsInvestmentAdapter;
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

public class SelectGoodsInvestmentListActivity extends Activity implements XListView.IXListViewListener {
	private static final int LIMIT = 10;
	private SelectGoodsInvestmentListActivity mySelf = this;
	/**
	 * Static, so it is shared by every instance of this Activity in the process. It is reset to ""
	 * before each first-page load.
	 */
	private static String startId = "";
	private XListView list_view;
	private GoodsInvestmentAdapter adapter;

	/**
	 * Backs the adapter, so every change to it is followed by notifyDataSetChanged.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private String brandId;

	BaseActivity base;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_goods_invest_list_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		base = new BaseActivity(mySelf);

		LinearLayout ib = (LinearLayout) this.findViewById(R.id.iv_left);
		if (ib != null) {
			ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mySelf.finish();
					Intent intent = new Intent();
					setResult(RESULT_CANCELED, intent);
				}
			});
		}

		// The launching intent must carry a "brandId" string extra. If getExtras() or that string
		// is null, this line throws.
		brandId = getIntent().getExtras().getString("brandId").toString();

		list_view = (XListView) findViewById(R.id.list_view);
		list_view.setXListViewListener(this);
		// Hidden until the first load finishes. Every branch of onPostExecute makes it visible
		// again.
		list_view.setVisibility(View.GONE);
		list_view.setPullLoadEnable(true);
		adapter = new GoodsInvestmentAdapter(mySelf, list, R.layout.goods_investment_list_item);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// The list view's positions run one ahead of the indexes in list. For example,
				// position 1 reads list.get(0).
				Map<String, Object> map = list.get(position - 1);
				Intent intent = new Intent(mySelf, GoodsInvestmentBuyActivity.class);
				Bundle b = new Bundle();
				b.putString("goodsId", map.get("id").toString());
				b.putString("price", map.get("price").toString());
				b.putString("name", map.get("name").toString());
				b.putString("revenue", map.get("revenue").toString());
				b.putString("leftCount", map.get("leftCount").toString());
				b.putString("periodConf", map.get("periodConf").toString());
				intent.putExtras(b);
				startActivity(intent);
                // This list screen finishes as soon as the buy screen starts.
                mySelf.finish();

			}
		});

		refresh();

	}

	private void refresh() {
		// The loading view stays up until onPostExecute hides it.
		base.showLoading();
		startId = "";
		LoadTask task = new LoadTask();
		task.execute(0);
	}

	/**
	 * Stops both the refresh and the load-more indicators. It is called on every outcome of a
	 * load.
	 */
	private void onLoad() {
		list_view.stopRefresh();
		list_view.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the first page in place of the list. With an empty list it only
		// stops the indicators.
		if (list.size() > 0) {
			startId = "";
			LoadTask task = new LoadTask();
			task.execute(0);
		} else {
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		if (list.size() > 0) {
			// The last row's id becomes the cursor. For example, a last row with id "57" sends
			// startId "57".
			startId = list.get(list.size() - 1).get("id").toString();
			LoadTask task = new LoadTask();
			task.execute(0);
		} else {
			onLoad();
		}
	}

	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		List retList = null;// 存放从网络上获取的数据
		/**
		 * Copied when the task is constructed. A later onRefresh or onLoadMore that changes the
		 * static startId therefore cannot change this task's request or its choice to append or
		 * replace.
		 */
		String reqStartId = startId;

		@Override
		@SuppressWarnings({ "rawtypes", "unchecked" })
		protected String doInBackground(Integer... params) {

			String result = "0";
			// 需要采用这种格式：因为要对键值对参数进行排序。
			LinkedHashMap<String,String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("brandId", brandId);
			jl_params.put("goodsId", "0");
			jl_params.put("startId", reqStartId);
			jl_params.put("limit", LIMIT + "");
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest("http://app.invest.example/Goods_list.do", jl_params, Const.HTTP_TYPE_LIST, null);
			// "600" is the only success code. Any other code leaves retList null and result "0",
			// and keeps msg for the toast. The response must contain both "code" and "msg".
			if (resultDetails.get("code").toString().equals("600")) {
				retList = (List) resultDetails.get("data");
				result = "600";
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
			} else {
				result = "0";
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			// When Util.ParsHttpCode returns false, the load ends here: the indicators stop, the
			// list is shown and msg is toasted.
			if (!Util.ParsHttpCode(mySelf,code)) {
				onLoad();
				list_view.setVisibility(View.VISIBLE);
				base.hideLoading();
				Toast toast = Toast.makeText(mySelf.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				toast.show();
				return;
			}
			if (result.equals("0")) {
				onLoad();
				list_view.setVisibility(View.VISIBLE);
				base.hideLoading();
				Toast toast = Toast.makeText(mySelf.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				toast.show();
				return;
			} else {
				// 刷新
				if (!reqStartId.equals("")) {// 加载更多
					// reqStartId is the startId captured when the task was created.
					list.addAll(retList);
					adapter.notifyDataSetChanged();
					onLoad();
				} else {
					// A first-page load discards the old rows before adding the new ones.
					list.clear();
					list.addAll(retList);
					adapter.notifyDataSetChanged();
					onLoad();
				}
				// Show the list and hide the loading view.
				list_view.setVisibility(View.VISIBLE);
				base.hideLoading();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// With rows already loaded, this reloads page one on each resume. With none, it only stops
		// the indicators.
		onRefresh();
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
			// Any exception is swallowed, so MobclickAgent.onPause below still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

}
