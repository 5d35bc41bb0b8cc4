/*
 * Shows a pull-to-refresh, page-by-page list of brands fetched from the trade brands endpoint, and
 * opens a brand's detail screen when a row is tapped. refresh, onRefresh, onLoadMore and onResume
 * each set the static cursor pair startId and lastNum and start a LoadTask. The task reads that
 * pair in the background, posts it with LIMIT, and on code 600 either replaces or extends the
 * shared list behind the adapter. Because the cursor is read again when the task finishes, an
 * empty startId at that moment means a full reload rather than an append.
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
import com.zennolia.ShouYiApp.adapter.TradingMarketAdapter;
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

public class TradingMarketActivity extends Activity implements XListView.IXListViewListener{
	/**
	 * Sent as the limit parameter, so each request asks for at most 20 brands.
	 */
	private static final int LIMIT = 20; // 默认每页显示
	
	private XListView list_view;
	private TradingMarketAdapter adapter; 
	private TradingMarketActivity mySelf = this;
	
	/**
	 * Paging cursor kept static, so every instance of this screen shares it; empty means start
	 * from the first page. LoadTask reads it both when building the request and when deciding
	 * whether to replace or append.
	 */
	private static String startId = "";
	/**
	 * Monthly sales count of the last loaded brand, sent with startId as the second half of the
	 * cursor.
	 */
	private static String lastNum = "";

	/**
	 * Backing data for the adapter; LoadTask changes it on the UI thread and then notifies the
	 * adapter.
	 */
	private List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
	
	BaseActivity base;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.trading_market_main);

		 //加入SysApplication管理
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		
		base = new BaseActivity(mySelf);
 		LinearLayout iv_left = (LinearLayout)findViewById(R.id.iv_left);
		if(iv_left != null){
			iv_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mySelf.finish();
				}
			});
		}

		list_view = (XListView)findViewById(R.id.list_view);
		list_view.setXListViewListener(this);
		// Hidden until the first load ends; LoadTask shows it again after both success and
		// failure.
		list_view.setVisibility(View.GONE);
 		list_view.setPullLoadEnable(true);
 		adapter = new TradingMarketAdapter(mySelf,list,R.layout.trading_market_list_item);
		list_view.setAdapter(adapter);
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Subtracting one skips the pull-to-refresh header row that XListView places at
				// position 0.
				Map<String,Object> map = list.get(position - 1);
				
				Intent intent = new Intent(getApplication(), TradingMarketBrandActivity.class);
		    	Bundle bundel = new Bundle();  
		    	bundel.putString("brandId", map.get("brandId").toString());
		    	bundel.putString("brandName", map.get("brandName").toString());
		    	intent.putExtras(bundel);  
		    	startActivity(intent);
			}
		});
 		
		//开始请求网络资源
		refresh();
	}
	
	/**
	 * 交易市场介绍
	 * 
	 * @param v
	 */
	public void introduce(View v){
    	Intent intent = new Intent(getApplication(), WebActivity.class);
    	Bundle bundel = new Bundle();  
    	bundel.putString("url", "http://app.invest-demo.example/Web_tradeInfo.do");
    	bundel.putString("title", "交易市场介绍");
    	intent.putExtras(bundel);  
    	startActivity(intent);
	}
	
	
 	/**
 	 * Resets the cursor so the result replaces the list, and shows the loading overlay that
 	 * LoadTask later hides.
 	 */
 	private void refresh(){
		base.showLoading();
		startId = "";
		lastNum = "";
		
		LoadTask task = new LoadTask();
		task.execute(new Integer[] { 0 });
	}
 	

 	/**
 	 * Ends both the pull-down and pull-up indicators; called after every load outcome so neither
 	 * spinner stays on.
 	 */
 	private void onLoad() {
 		list_view.stopRefresh();
 		list_view.stopLoadMore();
 	}
 	
	/**
	 * A pull-down reload only runs when something is already listed; with an empty list it just
	 * stops the indicator.
	 */
	@Override
	public void onRefresh() {  
			// 处理加载最新数据
			if(list.size() > 0){

				startId = "";
				lastNum = "";
				
				LoadTask task = new LoadTask();
				task.execute(new Integer[] { 0 });	
			}else{
				onLoad();
			}
	}
 
	@Override
	public void onLoadMore() {
 		// 处理加载更多
		if(list.size() > 0){
			// The last row becomes the cursor: a last brand with brandId 15 and monSalesCount 300
			// makes the next request send startId=15 and lastNum=300, and the non-empty startId
			// then makes LoadTask append the page.
			Map<String,Object> obj = list.get(list.size() - 1);
			startId = obj.get("brandId").toString();
			lastNum = obj.get("monSalesCount").toString();
			
			LoadTask task = new LoadTask();
			task.execute(new Integer[] { 0 });	
		}else{
			onLoad();
		}
	}
	
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		List retList = null;
		@Override
		protected String doInBackground(Integer... params) {
			String retCode = "0";
			
			// 构造参数 K-V
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId); // 起始品牌ID
			jl_params.put("limit", ""+LIMIT); // 每页条数
			jl_params.put("lastNum", ""+lastNum); // 月销量
			
			
			String url = "http://app.invest-demo.example/Trade_brands.do";// 服务接口
			// 发起网络请求
			Map returnMap = (Map) HttpUtils.syncRequest(url, jl_params, Const.HTTP_TYPE_LIST, null);
			// Only code 600 counts as success; any other code stores the server's msg for a toast
			// and returns 0.
			if (returnMap.get("code").toString().equals("600")) {
				retList = (List)returnMap.get("data");
				retCode = "600";
			} else {// 网络异常
				msg = returnMap.get("msg").toString();
				retCode = "0";
			}
			return retCode;
		}
 
		@Override
		protected void onPostExecute(String result) {
			if(result.equals("0")){
				onLoad();
				list_view.setVisibility(View.VISIBLE);//显示
				base.hideLoading();
				Toast toast = Toast.makeText(mySelf.getApplicationContext(), msg, Toast.LENGTH_SHORT);  
				toast.show();
			}else {
				
               //如果起始位置为空，则需要刷新列表
				if(!startId.equals("")){
		    		// Non-empty cursor: the page continues the list, so it is appended.
		    		list.addAll(retList);
		    		adapter.notifyDataSetChanged();
		    		onLoad();	
				}else{
					// Empty cursor: a fresh first page replaces whatever was shown.
					list.clear();
					list.addAll(retList);
					adapter.notifyDataSetChanged();
			    	onLoad();
				}
				
		    	list_view.setVisibility(View.VISIBLE);//显示
				base.hideLoading();
				
				super.onPostExecute(result);
			}	
		}
	}

	/**
	 * Runs each time the screen comes to the foreground, including right after onCreate, and
	 * reloads from the first page with the list hidden.
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    
		base.showLoading();
		startId = "";
		lastNum = "";
    	list_view.setVisibility(View.GONE);//隐藏
		
		LoadTask task = new LoadTask();
		task.execute(new Integer[] { 0 });
		
	    if(!Global.getInstance().isAddMenuView()){
	 		Global.getInstance().sendMenuViewResume();
	    }
		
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
 
    @Override
	public void onPause() {
		super.onPause();

		// Failures of the menu call are swallowed so the analytics pause below still runs.
		try{
		    Global.getInstance().sendMenuViewResume(1);
		}catch(Exception e){
		}
		
		MobclickAgent.onPause(this);
	}  
}
