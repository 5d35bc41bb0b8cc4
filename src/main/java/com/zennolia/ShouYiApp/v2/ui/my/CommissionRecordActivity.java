/*
 * Shows a paged list of commission records in a pull-to-refresh XListView. onCreate reads the
 * title, price, type and month extras, then initData requests up to 10 records after startId.
 * dataHandler replaces the list when startId is empty and appends to it otherwise. onRefresh
 * clears startId and onLoadMore sets it to the last record's "id". Every response path makes the
 * list visible and hides the progress bar.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.adapter.CommissionRecordAdapter;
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

public class CommissionRecordActivity extends Activity implements XListView.IXListViewListener{
	private	CommissionRecordActivity mySelf = this;

	private XListView listView; 
	/**
	 * datas is only changed in place, never reassigned, so the list handed to the adapter at
	 * creation is the one this class fills.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();
	private CommissionRecordAdapter adapter;
	private ProgressBar listViewPb;
	 private TextView title_txt;
	private LinearLayout iv_left;
	/**
	 * Paging cursor: empty means the first page, which replaces the list; any other value asks for
	 * records after that id, which get appended.
	 */
	private String startId = "";
	private String type="";
	private boolean is_month = false;
	private TextView ava_txt;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commission_record_main);
		
		title_txt =  (TextView)findViewById(R.id.title_txt);
		iv_left =  (LinearLayout)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mySelf.finish(); 
				
			}
		});
		listView = (XListView) findViewById(R.id.listview);
		listView.setXListViewListener(this);
    	// The list stays hidden behind the progress bar until the first response is handled.
    	listView.setVisibility(View.GONE);
    	listView.setPullLoadEnable(true);

		listViewPb = (ProgressBar)findViewById(R.id.list_view_pb);
		
		adapter = new CommissionRecordAdapter(mySelf,datas, R.layout.commission_record_item);
		listView.setAdapter(adapter);
		 listViewPb.setVisibility(View.VISIBLE);
		 
		 ava_txt =  (TextView)findViewById(R.id.ava_txt);
		// Without extras, getExtras returns null and the exception is caught, so type stays "",
		// is_month stays false and the request still runs.
		try
		{
			Bundle b=getIntent().getExtras();
			ava_txt.setText(b.getString("price"));
			title_txt.setText(b.getString("title"));
			type=b.getString("type");
			is_month = b.getBoolean("month");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		 initData();
	}
	
	public void initData(){
		RequestParams params = new RequestParams();
		params.put("startId", startId);
		// Page size: each load asks for at most 10 records.
		params.put("limit", 10);
		params.put("type", type);
		ShouYiApi.getCommissionRecord(dataHandler, params ,is_month);
	}


	/**
	 * HttpHandler<br>
	 */
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
		/**
		 * 错误请求
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			onLoad();
			listView.setVisibility(View.VISIBLE);
			listViewPb.setVisibility(View.GONE);
			Toast toast = Toast.makeText(mySelf.getApplicationContext(), error.toString(),Toast.LENGTH_SHORT); 
			toast.show();
		}

		/**
		 * 成功获取 JSONObject data
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev----data", dataStr);
			try {
		
				JSONObject jsonData = new JSONObject(dataStr);
				if(XmlUtils.checkHttpCode(mySelf,jsonData)){
					JSONObject json = jsonData.getJSONObject("data");
					JSONArray jsonarray=json.getJSONArray("list");
					
					// 加载更多时追加，否则替换
					if(!startId.equals(""))
					{
						try{
							// Records are first collected into a temporary list, so a
							// JSONException partway through the array leaves datas unchanged.
							List<JSONObject> list = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) { 

								JSONObject json_data = jsonarray.getJSONObject(i);
								list.add(json_data);
								
							   } 
							datas.addAll(list);
							adapter.notifyDataSetChanged(); 
							onLoad();
						}
						catch(JSONException e)
						{
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}
						
							
					}
					else{
						try{
							List<JSONObject> list = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonarray.length(); i++) { 

								JSONObject json_data = jsonarray.getJSONObject(i);
								list.add(json_data);
								
							   } 
							// Clearing first makes a refresh replace the old records instead of
							// adding them again.
							datas.clear();
							datas.addAll(list);
							adapter.notifyDataSetChanged(); 
							onLoad();
						}
						catch(JSONException e)
						{
							Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}		
					}
					// The list stays hidden behind the progress bar until the first response is
					// handled.
					listView.setVisibility(View.VISIBLE);
			    	listViewPb.setVisibility(View.GONE);
			     	
				}else{
					
					
					Toast toast = Toast.makeText(mySelf.getApplicationContext(), XmlUtils.GetJosnString(jsonData, "msg"),Toast.LENGTH_SHORT); 
					toast.show();
					onLoad();
					listView.setVisibility(View.VISIBLE);
					listViewPb.setVisibility(View.GONE);
				}
		
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				onLoad();
				listView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			
			}

		}
	};


	@Override
	public void onRefresh() {
		startId="";
		initData();
		
	}


	@Override
	public void onLoadMore() {
		// Load-more has its own footer indicator, so the full-screen progress bar is hidden.
		listViewPb.setVisibility(View.GONE);
		if (datas.size() > 0) {
			// The last loaded record's id becomes the cursor: if the last of 10 rows has id "57",
			// the next request sends startId=57. If "id" is missing, startId keeps its previous
			// value and the request still runs.
			JSONObject object = datas.get(datas.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			initData();
		} else{
			// Nothing is loaded yet, so there is no cursor; this only stops the header and footer
			// animations.
			onLoad();
		}
		
	}
	
	/**
	 * Stops both indicators whichever one started the load, so the same call serves refresh and
	 * load-more.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	  
	@Override
	public void onPause() {
		super.onPause(); 
    	 // The analytics pause call pairs with the resume call in onResume so each visit to this
    	 // screen is tracked as one session.
    	 MobclickAgent.onPause(this);

	}
	    
	@Override
	protected void onResume() { 
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
