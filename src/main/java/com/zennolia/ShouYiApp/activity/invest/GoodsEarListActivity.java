/*
 * Shows a paged list of income entries for one goodsId in a pull-to-refresh XListView. LoadTask
 * posts goodsId and startId, parses the response's "data" string as JSON into resultMap, and on
 * success fills listNews: it replaces the list when startId is empty and appends a page when it is
 * not. onRefresh clears startId, and onLoadMore sets it to the id of the last loaded item, so each
 * further load continues after the current items. Both end through onLoad, which stops the list's
 * refresh and load-more indicators.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.GoodsEarAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsEarListActivity extends Activity implements IXListViewListener{


	private LinearLayout iv_left;
	
	private TextView title_txtText;
	
	private GoodsEarListActivity mySelf = this;
	private XListView listView;
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private GoodsEarAdapter adapter;
	private ProgressBar listViewPb;
	/**
	 * Written in doInBackground and read in onPostExecute, so the two steps share the parsed
	 * response.
	 */
	private JSONObject resultMap;
	
	private String goodsId = "";
	/**
	 * Empty means first page or full refresh; otherwise it holds the id of the last item already
	 * shown.
	 */
	private String startId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_ear_list_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		
		iv_left=(LinearLayout)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		
		this.goodsId = this.getIntent().getExtras().getString("goodsId");
		
		listView = (XListView)this.findViewById(R.id.ear_list_view);
		listView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until the first LoadTask finishes.
		listView.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		
		listViewPb = (ProgressBar)findViewById(R.id.list_view_pb);
		
		adapter = new GoodsEarAdapter(this.mySelf,listNews,R.layout.goods_ear_list_item);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
			
		});
		
		listViewPb.setVisibility(View.VISIBLE);
		
		LoadTask task = new LoadTask();
		task.execute(0);
	}
	
	@Override
	protected void onResume() {
		// Reloads using the current startId, then clears the shared flag so this happens only
		// once.
		if(Global.getInstance().isRefresh()){
			LoadTask loadTask = new LoadTask();
			loadTask.execute(0);
			Global.getInstance().setRefresh(false);
		}
		if(!Global.getInstance().isAddMenuView()){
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
	
	public void onPause() {
		super.onPause();
        try{
        	Global.getInstance().sendMenuViewResume(1);
        }catch(Exception e){}
		
		MobclickAgent.onPause(this);
	}
	
	class LoadTask extends AsyncTask<Integer, Integer,String>{

		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			String result = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("goodsId", GoodsEarListActivity.this.goodsId);
			jl_params.put("startId", GoodsEarListActivity.this.startId);
			String data = "";
			
			Map<String, Object> resultJson = (Map<String, Object>) HttpUtils.syncRequest2("https://app.invest-portal.example/Invest_queryGoodsInComeList.do", jl_params);
			
			// The response's "data" entry is expected to be a JSON string; if it is not valid
			// JSON, msg is set to a parse-error text and "0" is returned.
			data = (String)resultJson.get("data");
			
			try {
				resultMap =new JSONObject(data);
				code = resultMap.get("code").toString();
				// Success only when the code value equals the string "600".
				if(resultMap.get("code").equals("600")){
					result = "600";
				}else{
					msg =  resultMap.get("msg").toString();
					result = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				result = "0";
			}
			return  result;
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure the error is shown, and the list and indicators are still restored so
			// that pull gestures can be used again.
			if(result.equals("0")){
				Toast.makeText(GoodsEarListActivity.this.mySelf.getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
				listView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				onLoad();
			}else{
				// A non-empty startId marks a load-more, so the new page is appended. For example,
				// with 10 items shown, 10 more make 20.
				if(!GoodsEarListActivity.this.startId.equals("")){
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
				    		List<JSONObject> list = new ArrayList<JSONObject>();
				    		for(int i=0; i<jsonarray.length(); i++){
				    			list.add(jsonarray.getJSONObject(i));
				    		}
				    		listNews.addAll(list);
				    		adapter.notifyDataSetChanged();
				    		onLoad();
					} catch (JSONException e) {
						Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}else{
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
				    		List<JSONObject> list = new ArrayList<JSONObject>();
				    		for(int i=0; i<jsonarray.length(); i++){
				    			list.add(jsonarray.getJSONObject(i));
				    		}
				    		// First load or refresh: the old items are replaced by the new page.
				    		listNews.clear();
				    		listNews.addAll(list);
				    		adapter.notifyDataSetChanged();
				    		onLoad();
					} catch (JSONException e) {
						Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				listView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}
	
	private void onLoad() {
 	   listView.stopRefresh();
 	   listView.stopLoadMore();
	}
	
	private void refresh(){
		listViewPb.setVisibility(View.GONE);
		this.startId  = "";
		LoadTask task = new LoadTask();
		task.execute(0);
	}

	/**
	 * Pulling to refresh with no items loaded only stops the refresh indicator, without a request.
	 */
	@Override
	public void onRefresh() {
 	   if(this.listNews.size()>0){
 			this.refresh();
 		}else{
 			this.onLoad();
 		}
		   
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		if(this.listNews.size()>0){
 			// The last item's "id" becomes the startId. If it cannot be read, startId keeps its
 			// previous value and the request still runs.
 			JSONObject object = this.listNews.get(this.listNews.size()-1);
 			try {
				this.startId = object.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(mySelf,"获取服务信息异常，请联系客服人员",Toast.LENGTH_SHORT).show();
			}
 			LoadTask task = new LoadTask();
			task.execute(0);
 		}else{
 			// With an empty list there is nothing to continue from, so only the indicators are
 			// stopped.
 			this.onLoad();
 		}
		
	}
}
