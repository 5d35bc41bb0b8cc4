/*
 * Lists the brands matching the "keywords" extra, fetched in one background request, and opens a
 * brand's detail screen on tap. LoadBrandTask sends the keywords with fixed paging values, fills
 * the list that BrandInvestAdapter wraps and then reveals the list. On failure it toasts the
 * server message and still makes the list visible, so an empty list shows on a first load.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class BrandSearchResultActivity extends Activity{
	
	private BrandSearchResultActivity mySelf=this;
	BaseActivity base;
	private LinearLayout iv_left;
	private BrandInvestAdapter adapter;
	private ListView listView;	
	/**
	 * Shared by the adapter, the task and the click handler; the task only replaces its contents.
	 */
	private List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	/**
	 * Set in onCreate before the task starts, so doInBackground sees the value on its background
	 * thread.
	 */
	String keywords="";
		
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.brand_search_result_main);
		SysApplication.getInstance().addActivity(this); 
		Global.getInstance().sendMenuViewResume();	
		base=new BaseActivity(mySelf);
		
		//返回
		iv_left=(LinearLayout)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {			
				mySelf.finish();
			}						
		});
		// The screen must be started with a "keywords" extra, as the search screen does; without
		// one this line throws.
		keywords=this.getIntent().getExtras().get("keywords").toString();
		
		
		listView = (ListView) findViewById(R.id.list_view);	
		
		//加载搜索结果品牌
		adapter=new BrandInvestAdapter(mySelf,list,R.layout.brand_invest_list_item);
		listView.setAdapter(adapter);
		//点击响应
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Map<String,Object> map=list.get(position);				
				Intent intent=new Intent(mySelf,InvestBrandMainActivity.class);
				Bundle b=new Bundle();
				// Each brand map needs "id" and "name" for the detail screen.
				b.putString("brandId",map.get("id").toString());	
				b.putString("brandName",map.get("name").toString());
				intent.putExtras(b);
				startActivity(intent);		
			}		
		});
		//初始化加载展示
		LoadBrandTask task=new LoadBrandTask();
		// onPostExecute cannot run before onCreate returns, so the GONE and showLoading calls
		// below always come first.
		task.execute(0);
		listView.setVisibility(View.GONE);
		base.showLoading();
	}
	
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}
	
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		try{
			Global.getInstance().sendMenuViewResume(1);
		}catch(Exception e){
			
		}
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		// Unlike the search screen, the menu view is resumed here on every resume, with no check.
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	};
		
	class LoadBrandTask extends AsyncTask<Integer,Integer,String>{
		List retList=null;
		String msg="";
		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... params) {	
			String ret="";
			LinkedHashMap<String,String> jl_params=new LinkedHashMap<String,String>();
			// Fixed request: type "3", blank startId, lastHotNum and lastIncome, and limit "200".
			// That asks for one page of up to 200 brands, and no further page is ever requested.
			jl_params.put("type","3");
			jl_params.put("startId","");
			jl_params.put("limit","200");
			jl_params.put("lastHotNum","");
			jl_params.put("lastIncome","");
			jl_params.put("keywords",keywords);
			jl_params.put("ispost","true");
			Map<String, Object> result= (Map<String, Object>) HttpUtils.syncRequest("http://api.example/Brand_list.do",jl_params,Const.HTTP_TYPE_LIST,null);
			if(result.get("code").equals("600")){				
				ret="600";
				retList=(List)result.get("data");
			}else{	
				ret="0";
				msg=result.get("msg").toString();
			}
			return ret;
		}	
		
		@Override
		protected void onPostExecute(String result) {
			// Unlike the search screen, failure still shows the list, whatever it already holds.
			if(result.equals("0")){
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),msg,Toast.LENGTH_SHORT);
				toast.show();
				listView.setVisibility(View.VISIBLE);
				base.hideLoading();
			}else{
				list.clear();
				// Fails if the response has no "data", because retList stays null.
				list.addAll(retList);
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				listView.setSelectionFromTop(0,0);
				base.hideLoading();
				super.onPostExecute(result);
			}
		}
	}
}
