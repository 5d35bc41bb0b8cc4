/*
 * Shows a paged list of loan records fetched from the server, with a header icon that switches
 * between two record kinds. XListView calls onRefresh and onLoadMore, which set the startId and
 * createDate cursor and then call initData. dataHandler replaces the rows when startId is empty
 * and appends them when it is set. datas is shared with AccountLoaningAdapter, so each change to
 * it is followed by notifyDataSetChanged. The record kind in type is sent with each request and is
 * also pushed to the adapter.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.adapter.AccountLoaningAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoaningActivity extends Activity	 implements XListView.IXListViewListener{
	private XListView listView;
	private ProgressBar listViewPb;
	private AccountLoaningActivity mySelf = this;
	private LinearLayout iv_left;
	private ImageView title_iv;
	/**
	 * The adapter reads this list directly. Each row is a raw JSON object taken from the
	 * response's data array.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();
	private AccountLoaningAdapter adapter;
	/**
	 * Paging cursor: an empty startId and createDate mean the first page. onLoadMore fills both
	 * from the last row shown.
	 */
	private String startId = "";
	private String createDate = "";
    /**
     * Record kind, either 1 or 2. It starts at 2 and is flipped by tapping title_iv. With 1 the
     * adapter is switched into income mode.
     */
    private int type = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_loaning_main);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mySelf.finish();
			}
		});

		listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until the first response arrives.
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new AccountLoaningAdapter(mySelf, datas,R.layout.month_profit_item);
		listView.setAdapter(adapter);
		listViewPb.setVisibility(View.VISIBLE);
        adapter.setmType(type);
        title_iv = (ImageView) findViewById(R.id.title_iv);
		title_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips type between 1 and 2 and swaps the icon to match. For example, going from
				// 2 to 1 shows icon_dz_1 and sets income mode true. onRefresh then clears the
				// cursor, so the new kind loads from its first page and replaces the old rows.
				if(type  ==  1){
					type = 2;
					title_iv.setBackgroundResource(R.drawable.icon_dz_2);
				} else {
					type  = 1;
					title_iv.setBackgroundResource(R.drawable.icon_dz_1);
				}
				adapter.setIncome(type == 1 ? true : false);
                adapter.setmType(type);
				onRefresh();
			}
		});
		initData();
	}
	public void initData(){
		// Sends the current cursor, a page size of 10, and type. The reply arrives in dataHandler.
		RequestParams params = new RequestParams();
		params.put("startId", startId);
		params.put("create_dt",createDate);
		params.put("limit", 10);
		params.put("type", type);
		ShouYiApi.getLoaningDetailsRecord(dataHandler, params);
	}
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			TLog.e("-------------" + error.toString());
			// On a transport failure a generic toast is shown. onRequestEnd then stops both list
			// indicators and swaps the progress bar for the list.
			Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			onRequestEnd();
		}

	      @Override
	      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("jamie----data", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				if(XmlUtils.checkHttpCode(mySelf, jsonData)){
					JSONArray array = jsonData.getJSONArray("data");
					// A non-empty startId means this reply answers onLoadMore, so the rows are
					// appended. For example, 10 rows on screen plus a page of 10 gives 20. An
					// empty page appends nothing and only stops the indicators.
					if (!startId.equals("")){
						try {
							List<JSONObject> tds = new ArrayList<JSONObject>();
							for (int i = 0; i < array.length(); i++) {
								tds.add(array.getJSONObject(i));
							}
							datas.addAll(tds);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					}else {
						// A refresh copies the whole page before it clears datas. If any element
						// fails to parse as an object, the catch runs before the clear, so the old
						// rows stay untouched.
						try {
							List<JSONObject> tds = new ArrayList<JSONObject>();
							for (int i = 0; i < array.length(); i++) {
								tds.add(array.getJSONObject(i));
							}
							datas.clear();
							datas.addAll(tds);
							adapter.notifyDataSetChanged();
							onLoad();
						} catch (JSONException e) {
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
					}
				listView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				}
				else{
				// checkHttpCode rejected the reply. The server's msg is shown, and the list is
				// revealed the same way as on a transport failure.
				Toast toast =null;
				toast = Toast.makeText(mySelf.getApplicationContext(),XmlUtils.GetJosnString(jsonData, "msg"),
							Toast.LENGTH_SHORT);
					toast.show();
					onRequestEnd();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				onRequestEnd();
			}
		}
	};
	@Override
	public void onRefresh() {
		// Clearing both cursor fields sends the next reply down the replace branch.
		startId = "";
		createDate = "";
		initData();
	}

	@Override
	public void onLoadMore() {
		// Hides the progress bar first. With no rows there is no cursor to read, so only the
		// indicators are stopped and no request is sent.
		listViewPb.setVisibility(View.GONE);
		if (datas.size() > 0) {
           // The cursor comes from the last row's "id" and its date: "create_dt" in the repayment
           // plan (type 1), "time" otherwise. If reading either one fails, a toast is shown, and the
           // request still runs with the cursor as it stands.
           JSONObject lastObj = datas.get(datas.size() - 1);
			try {
				startId = lastObj.getString("id").toString();
				createDate = lastObj.getString(type == 1 ? "create_dt" : "time").toString();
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
	 * Stops both pull indicators. The list and progress bar visibility are left to the callers.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Used on the failure and rejection paths, where the success code that reveals the list does
	 * not run.
	 */
	private void onRequestEnd() {
		onLoad();
		listView.setVisibility(View.VISIBLE);
		listViewPb.setVisibility(View.GONE);
	}

	/**
	 * Reports the page's pause and resume to the Umeng analytics agent, paired with the superclass
	 * lifecycle calls.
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
