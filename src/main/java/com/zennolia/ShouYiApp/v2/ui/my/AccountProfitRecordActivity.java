/*
 * Shows a paged list of account profit records for one total passed in by the launching screen,
 * whose title and amount head the page. The extras title, money and isCumulative are read once in
 * onCreate, and isCumulative goes with every request. onRefresh clears the startId and finishTime
 * cursor, and onLoadMore sets it from the last row. dataHandler replaces datas on an empty cursor
 * or appends to it otherwise, notifying AccountProfitRecordAdapter each time.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.adapter.AccountProfitRecordAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountProfitRecordActivity extends Activity	 implements XListView.IXListViewListener{
	private XListView listView;
	private ProgressBar listViewPb;
	private AccountProfitRecordActivity mySelf = this;
	private LinearLayout iv_left;
	private TextView title_txt,month_profit_txt;
	/**
	 * The adapter reads this list directly. The rows are the raw JSON objects from the reply's
	 * data array.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();
	private AccountProfitRecordAdapter adapter;
	/**
	 * Paging cursor: empty values ask for the first page. onLoadMore copies the last row's id and
	 * finish_time into these fields.
	 */
	private String startId = "";
	private String finishTime = "";
	/**
	 * Sent unchanged with every request. Bundle.getInt yields 0 when the extra is absent.
	 */
	private int isCumulative = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_month_profit_main);
		
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mySelf.finish();
			}
		});

		listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(this);
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new AccountProfitRecordAdapter(mySelf, datas,R.layout.month_profit_item);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

			}
		});
		listViewPb.setVisibility(View.VISIBLE);

		// The launching intent must carry extras, because getExtras returns null without them and
		// the next call on b would throw. The summary line joins title and money with a colon; for
		// example, title "Total" and money "120.00" give "Total:120.00".
		Bundle b = getIntent().getExtras();
		title_txt = (TextView) findViewById(R.id.title_txt);
		title_txt.setText(b.getString("title"));
		month_profit_txt = (TextView) findViewById(R.id.month_profit_txt);
		month_profit_txt.setText(b.getString("title")+":"+b.getString("money"));
		isCumulative = b.getInt("isCumulative");
		initData();
	}
	public void initData(){
		// Sends the cursor, a page size of 10, and isCumulative. The reply is handled by
		// dataHandler.
		RequestParams params = new RequestParams();
		params.put("startId", startId);
		params.put("finish_time",finishTime);
		params.put("limit", 10);
		params.put("isCumulative", isCumulative);
		ShouYiApi.getAccountMonthProfits(dataHandler, params);
	}
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Shows the raw error text rather than the generic message, then ends the request
			// through onLoad.
			Toast toast =null;
			toast = Toast.makeText(mySelf.getApplicationContext(),error.toString(), Toast.LENGTH_SHORT);
			toast.show();
			onLoad();
		}

	      @Override
	      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			try {
				JSONObject jsonData = new JSONObject(data);
				if(XmlUtils.checkHttpCode(mySelf, jsonData)){
					JSONArray jsonarray = jsonData.getJSONArray("data");
					
					// A set startId means the reply answers onLoadMore, so the page is appended.
					// For example, 10 rows plus a page of 4 gives 14. An empty page adds nothing.
					if (!startId.equals("")){
						try {
							List<JSONObject> tds = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								tds.add(jsonarray.getJSONObject(i));
							}
							datas.addAll(tds);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					}else {
						// The page is fully copied before datas is cleared. If an element fails to
						// parse, the catch skips the clear and the earlier rows remain.
						try {
							List<JSONObject> tds = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) {
								tds.add(jsonarray.getJSONObject(i));
							}
							datas.clear();
							datas.addAll(tds);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					}
				// The list becomes visible on the first response, and the progress bar is hidden;
				// onLoad does the same when a request fails.
				listView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				}
				else{
				// checkHttpCode rejected the reply: the server's msg is shown as a toast.
				Toast toast =null;
				toast = Toast.makeText(mySelf.getApplicationContext(),XmlUtils.GetJosnString(jsonData, "msg"),
							Toast.LENGTH_SHORT);
					toast.show();
					onLoad();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				onLoad();
			}
		}
	};
	@Override
	public void onRefresh() {
		// Clearing both cursor fields makes the next reply replace the list instead of extending
		// it.
		startId = "";
		finishTime = "";
		initData();
	}

	@Override
	public void onLoadMore() {
		// Hides the progress bar. With an empty list there is no last row, so only the indicators
		// stop. If finish_time is missing but id was read, the request goes out with the new
		// startId beside the previous finishTime.
		listViewPb.setVisibility(View.GONE);
		if (datas.size() > 0) {
			JSONObject lastObj = datas.get(datas.size() - 1);
			try {
				startId = lastObj.getString("id").toString();
				finishTime = lastObj.getString("finish_time").toString();
			} catch (JSONException e) {
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			initData();
		}
		else {
			onLoad();
		}
	}
	/**
	 * Stops both XListView indicators and also reveals the list. Unlike the onLoad in
	 * AccountLoaningActivity, it needs no separate helper on the failure and rejection paths.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setVisibility(View.VISIBLE);
		listViewPb.setVisibility(View.GONE);
	}

	/**
	 * Reports pause and resume to the Umeng analytics agent alongside the superclass lifecycle
	 * calls.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onResume(this);
	}


}
