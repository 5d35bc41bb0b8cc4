/*
 * Pages through agreement instances for one goodsId in an XListView and returns the tapped row's
 * id to the calling activity. refresh and onRefresh clear startId to request a first page, while
 * onLoadMore sets it to the last row's id. LoadTask asks for up to LIMIT rows after startId and
 * replaces or appends them depending on whether startId is empty. A tap sets RESULT_OK with
 * "saleAgreementInstId" and finishes.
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
import com.zennolia.ShouYiApp.adapter.AgreementListAdapter;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class AgreementSaleOtherListActivity extends Activity implements XListView.IXListViewListener{
	private AgreementSaleOtherListActivity mySelf = this;	
	private AgreementListAdapter adapter;
	private XListView list_view;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Page size sent as "limit" with every request.
	 */
	private static final int LIMIT = 10;
	/**
	 * Paging cursor: empty means first page, otherwise the id of the last loaded row. Being
	 * static, it is shared by all instances of this activity, which is why refresh resets it.
	 */
	private static String startId = "";
	
	BaseActivity base;

	private String goodsId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.agreement_sale_ohter_list_main);
		
		SysApplication.getInstance().addActivity(this); //退出应用
		
		Global.getInstance().sendMenuViewResume();
		
		base = new BaseActivity(mySelf);

		LinearLayout ib = (LinearLayout) this
				.findViewById(R.id.iv_left);
		if (ib != null) {
			ib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mySelf.finish();
				}
			});
		}

		//获取数据
		Bundle extras = getIntent().getExtras();  
		// goodsId is sent with every page request to filter rows.
		goodsId = extras.getString("goodsId").toString();
		
		
		list_view = (XListView) this.findViewById(R.id.list_view);
		list_view.setXListViewListener(this);
		// Hidden until the first successful load reveals it.
		list_view.setVisibility(View.GONE);
		// 设置加载更多
        list_view.setPullLoadEnable(true);
        
        // 为列表绑定数据源
 		adapter = new AgreementListAdapter(mySelf, list,
 				R.layout.agreement_list_item);
        list_view.setAdapter(adapter);

    	list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position is offset by one for the list view's header row: tapping the first data
				// row gives position 1, which maps to index 0.
				Map<String, Object> map = list.get(position - 1);
				
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("saleAgreementInstId", map.get("id").toString());
				intent.putExtras(b);
				mySelf.setResult(Activity.RESULT_OK, intent);
				mySelf.finish();
			}
		});
        
		refresh();
    }
	
	private void refresh() {
		base.showLoading();
		
		startId = "";
		LoadTask task = new LoadTask();
		task.execute(new Integer[] { 0 });
	}
	
	private void onLoad() {
		list_view.stopRefresh();
		list_view.stopLoadMore();
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads only when rows exist; with an empty list it just stops the
		// indicators.
		if (list.size() > 0) {
			startId = "";
			
			LoadTask task = new LoadTask();
			task.execute(new Integer[] { 0 });
		} else {
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		if(list.size()>0){					
            // With 10 rows loaded, startId becomes the 10th row's id and the next request asks for
            // up to 10 rows after it.
            startId = list.get(list.size()-1).get("id").toString(); 
			
			LoadTask task = new LoadTask();
			task.execute(new Integer[] { 0 });
		}else{
			onLoad();
		}
	}
	
	@SuppressWarnings("unchecked")
	class LoadTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		/**
		 * Set only on a "600" response and read only on that path in onPostExecute.
		 */
		List retList = null;
		
		protected String doInBackground(Integer... params) {
			String doResult = "0";
			String _url = "http://app.market.example/MyInvest_paid.do";

			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("brandId", "0");
			jl_params.put("goodsId", goodsId);
			jl_params.put("startId", startId);
			jl_params.put("limit", String.valueOf(LIMIT));
			jl_params.put("stateType", "A");
			
			Map<String, Object> resultDetails = (Map<String, Object>) HttpUtils.syncRequest(
					_url, jl_params, Const.HTTP_TYPE_LIST, null);

			if (resultDetails.get("code").toString().equals("600")) {
				doResult = "600";
				retList = (List) resultDetails.get("data");
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
			} else {
				doResult = "0";
				code = resultDetails.get("code").toString();
				msg = resultDetails.get("msg").toString();
			}
			
			return doResult;
		}

		protected void onPostExecute(String result) {
			
			if (!Util.ParsHttpCode(mySelf, code))
		    {
				onLoad();
				
            	Toast toast = Toast.makeText(mySelf.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        		toast.show();
		    }
		    else
			{
			
				if (result.equals("0")) {
					onLoad();
					
	            	Toast toast = Toast.makeText(mySelf.getApplicationContext(), msg, Toast.LENGTH_SHORT);
	        		toast.show();
				}
				else
				{
					// A non-empty cursor means a load-more, so rows are appended; an empty one
					// means a refresh, so existing rows are replaced.
					if(!startId.equals(""))
	                {
						// 加载更多
	            		list.addAll(retList);
	            		adapter.notifyDataSetChanged();
	            		onLoad();
	                }else{	
						// 刷新
	            		list.clear();
	            		list.addAll(retList);
	            		adapter.notifyDataSetChanged();
	            		onLoad();
					}	
					
					// The list and overlay change only on success; failures just stop the
					// indicators and toast the message.
					list_view.setVisibility(View.VISIBLE);
					base.hideLoading();
					super.onPostExecute(result);
				}
			}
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

	public void onPause() {
		super.onPause();
		try{
			Global.getInstance().sendMenuViewResume(1);
		}
		catch(Exception e){
			TLog.e(this.toString(), "onStop error:"+e);
		}
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unlike onCreate and onStart, the menu call here is skipped when Global reports the menu
		// view already added.
		if (!Global.getInstance().isAddMenuView()){
			Global.getInstance().sendMenuViewResume();
		}		
        MobclickAgent.onResume(this);
	}

}
