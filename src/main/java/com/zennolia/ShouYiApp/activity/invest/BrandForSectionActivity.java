/*
 * Lists one section's brands page by page in an XListView. refresh() clears the paging cursor and
 * starts LoadTask. onLoadMore sets the cursor from the last loaded item, choosing lastIncome or
 * lastHotNum according to type. LoadTask posts type, cursor, page size and section id. On success,
 * onPostExecute replaces the list when startId is empty and appends to it otherwise. Tapping a row
 * opens InvestBrandMainActivity for that brand.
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

public class BrandForSectionActivity extends Activity implements XListView.IXListViewListener {

	BaseActivity base;
	private BrandForSectionActivity mySelf = this;
	private TextView title_txt;
	private BrandInvestAdapter adapter;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Paging cursor sent with each request. An empty startId means the first page and makes
	 * onPostExecute replace the list instead of appending.
	 */
	private String startId = "", lastHotNum = "", lastIncome = "";

	/**
	 * Static, so it is shared by every instance. With "3", onLoadMore sends the last item's
	 * revenue as lastIncome; with "4" it sends hotNum as lastHotNum.
	 */
	private static String type = "3";
	private XListView listView;
	/**
	 * Page size, kept as a string because all request parameters are strings.
	 */
	private static final String LIMIT = "24";

	private String sectionId = "0", sectionName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.brand_for_section_main);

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

		Bundle bundle = getIntent().getExtras();
		// Both extras must be present; get() returns null for a missing key, and toString() on it
		// throws.
		sectionId = bundle.get("sectionId").toString();
		sectionName = bundle.get("sectionName").toString();
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_txt.setText(sectionName);

		listView = (XListView) findViewById(R.id.list_view);

		listView.setXListViewListener(this);
		// Stays hidden until the first successful load makes it visible in onPostExecute.
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);

		// The adapter holds this same list instance, so clear/addAll followed by
		// notifyDataSetChanged updates the rows.
		adapter = new BrandInvestAdapter(mySelf, list, R.layout.brand_for_section_list_item);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by the list header
				Map<String, Object> map = list.get(position - 1);
				Intent intent = new Intent(mySelf, InvestBrandMainActivity.class);
				Bundle b = new Bundle();
				b.putString("brandId", map.get("id").toString());
				b.putString("brandName", map.get("name").toString());
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		refresh();

	}

	/**
	 * Clearing startId makes the result replace the list; the two cursor values are cleared so the
	 * first request carries no position.
	 */
	private void refresh() {
		base.showLoading();
		startId = "";
		lastIncome = "";
		lastHotNum = "";
		LoadTask task = new LoadTask();
		task.execute(0);
	}

	private void onLoad() {

		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * With items loaded, it reuses the last item's id as startId, so the result is appended the
	 * same way as a load-more, but the income and hot-number cursors are left unchanged. With no
	 * items it only stops the list indicators.
	 */
	@Override
	public void onRefresh() {
		base.showLoading();
		if (list.size() > 0) {

			startId = list.get(list.size() - 1).get("id").toString();
			LoadTask task = new LoadTask();
			task.execute(0);
		} else {
			onLoad();
		}

	}

	@Override
	public void onLoadMore() {
		base.showLoading();
		if (list.size() > 0) {

			Map<String, Object> lastObj = list.get(list.size() - 1);

			startId = lastObj.get("id").toString();

			// Example: type "3" and a last item {id: 57, revenue: 1200} give startId "57",
			// lastIncome "1200" and lastHotNum "".
			if (type.equals("4")) {
				lastHotNum = lastObj.get("hotNum").toString();
				lastIncome = "";
			} else if (type.equals("3")) {
				lastHotNum = "";
				lastIncome = lastObj.get("revenue").toString();
			} else {
				lastHotNum = "";
				lastIncome = "";
			}
			LoadTask task = new LoadTask();
			task.execute(0);
		} else {
			// Nothing loaded means there is no cursor to page from, so the indicators stop and the
			// spinner hides without a request.
			onLoad();
			base.hideLoading();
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
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	class LoadTask extends AsyncTask<Integer, Integer, String> {
		List retList = null;
		String msg = "";

		@Override
		protected String doInBackground(Integer... obj) {
			String code = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", type);
			jl_params.put("startId", startId);
			jl_params.put("limit", LIMIT);
			jl_params.put("lastHotNum", lastHotNum);
			jl_params.put("lastIncome", lastIncome);
			jl_params.put("sectionId", sectionId);
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest("http://app.invest-platform.example/Brand_list.do", jl_params, Const.HTTP_TYPE_LIST, null);

			// The code is compared through toString(), so a numeric or a string 600 both count as
			// success.
			if (resultDetails.get("code").toString().equals("600")) {
				retList = (List) resultDetails.get("data");
				code = "600";

			} else {
				msg = resultDetails.get("msg").toString();
				code = "0";
			}
			return code;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("0")) {

				// On failure the list keeps its current rows; only the indicators and spinner are
				// reset and the server's message is shown.
				onLoad();
				base.hideLoading();
				Toast toast = Toast.makeText(mySelf.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				toast.show();
			} else {

				// startId is read on the main thread after the request finishes, so it still holds
				// the value this request was started with unless another load changed it
				// meanwhile.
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
				listView.setVisibility(View.VISIBLE);
				base.hideLoading();

				super.onPostExecute(result);
			}
		}
	}

}
