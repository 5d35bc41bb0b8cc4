/*
 * Shows a list of share-history records fetched from the server, and closes when the left header
 * area is tapped. initView wires the back click and attaches MyShareHistoryAdapter over the datas
 * list. initData then clears datas, shows a loading dialog and calls requestData. The reply
 * arrives in dataHandler, which dismisses the dialog, appends each object of the JSON "data" array
 * to datas and notifies the adapter. When checkHttpCode rejects the reply, it shows the server's
 * "msg" instead.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.adapter.MyShareHistoryAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyShareHistoryActivity extends BaseActivity{
	@InjectView(R.id.ll_left)LinearLayout ll_left;
	@InjectView(R.id.rl_plan)RelativeLayout rl_plan;
	@InjectView(R.id.xlv_listview)ListView xlv_listview;
	@InjectView(R.id.tv_count_txt)TextView tv_count_txt;
	private TextView count_txt;
	private MyShareHistoryActivity mySelf = this;
	private MyShareHistoryAdapter adapter;
	/**
	 * Rows handed to the adapter. onSuccess only appends to this list, so the clear in initData is
	 * what keeps a reload from duplicating entries.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			mySelf.finish();
			break;

		default:
			break;
		}
	}

	
	@Override
	public void initView() {
		ll_left.setOnClickListener(this);
		adapter = new MyShareHistoryAdapter(mySelf, datas, R.layout.my_share_history_item);
		xlv_listview.setAdapter(adapter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_share_history;
	}

	@Override
	public void initData() {
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		if (datas != null) {
			datas.clear();
		}
		loadingDialog.show();
		requestData();
	}

	public void requestData(){
		RequestParams params = new RequestParams();
		// Only a page size is sent, with no start id, so each call asks for the first batch with a
		// limit of 10.
		params.put("limit", 10);
		ShouYiApi.getShareData(dataHandler, params);
	}

	/*************************** 数据请求回调 *************************/
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
		@Override
		//根据传回来的数据，填充数据
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("alex----data", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					JSONArray jsonArray = jsonData.getJSONArray("data");
					
					for(int i=0;i<jsonArray.length();i++){
						datas.add(jsonArray.getJSONObject(i));
					}
					adapter.notifyDataSetChanged();
				} else {
					logDispaly(XmlUtils.GetJosnString(jsonData, "msg"));
				}

			} catch (Exception e) {
				// Any parse or lookup error, including a missing "data" array, is handled like a
				// network failure: the dialog is dismissed and the error is logged.
				onFailure(statusCode, headers, responseBody, e);
			}

		}
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());
		}
	};
}
