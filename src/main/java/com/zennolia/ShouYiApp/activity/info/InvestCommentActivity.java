/*
 * Shows a paged comment list for one object, named by the "id" and "type" intent extras, and lets
 * the user filter it by tag or open the comment editor. LoadInvestComentTask posts objId, type,
 * startId and tag to the comment query endpoint off the main thread. Back on the main thread, it
 * either replaces listComment (when startId is empty) or appends to it (when startId holds the
 * last row's id). Pull-to-refresh and onResume clear startId for a full reload, and load-more sets
 * it from the last row. For type "20", LoadTagTask fills a tag grid, and picking a tag hides the
 * grid and reloads with that tag.
 */
package com.zennolia.ShouYiApp.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.InvestCommentAdapter;
import com.zennolia.ShouYiApp.adapter.TagAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestCommentActivity extends Activity implements XListView.IXListViewListener{

	/**
	 * Self reference used as the Context and for finish() inside anonymous listeners and the inner
	 * task classes.
	 */
	private InvestCommentActivity myself= this;
	/**
	 * 头部左侧返回、右侧评论按钮
	 */
	private LinearLayout iv_left;
	private LinearLayout iv_right;
	/**
	 * listview和适配器
	 */
	private XListView NewsRacesListView;  
	private InvestCommentAdapter adapter;
	private List<JSONObject> listComment = new ArrayList<JSONObject>(); 
	/**
	 * 加载提示
	 */
	private ProgressBar listViewPb ; 
	
	/**
	 * Both objId and type come from the starting intent; type must be present, because it is
	 * dereferenced when choosing whether to load tags.
	 */
	private String objId; // 评论对象id
	private String type; // 评论对象类型
	/**
	 * Empty means the next load is a first page that replaces the list; otherwise it holds the id
	 * of the last loaded comment, and the result is appended.
	 */
	private String startId = "";
	
	
	private GridView classesgridview;
	private TagAdapter classesadapter;
	private List<JSONObject> listTags = new ArrayList<JSONObject>(); 
	private LinearLayout showtag;
	/**
	 * Empty until a grid item is picked; every comment query sends it, and the editor receives it.
	 */
	private String tag = ""; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.invest_comment);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		// 获取传入参数
		Bundle bundle = this.getIntent().getExtras();    
		objId = bundle.getString("id");   
		type = bundle.getString("type"); 
		
		showtag = (LinearLayout)findViewById(R.id.showtag);
		
		// 退出
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});  
		
		
		classesgridview = (GridView) findViewById(R.id.classesgridview);
		classesgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		classesadapter = new TagAdapter(myself, listTags, R.layout.tag_item);
		classesgridview.setAdapter(classesadapter);
		classesgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) { 
				// position indexes listTags, the same list handed to TagAdapter, so the clicked
				// cell maps to its JSON entry.
				JSONObject json = listTags.get(position); 
				try {
					// The field must be set before execute, because doInBackground reads tag when
					// it builds the request.
					tag = json.getString("name"); 
					showtag.setVisibility(View.GONE);
					LoadInvestComentTask task = new LoadInvestComentTask();
					task.execute(0); 
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				} 
			}
		});
		iv_right = (LinearLayout) findViewById(R.id.iv_right); 
		iv_right.setOnClickListener(new  View.OnClickListener() {
			@Override
			public void onClick(View v) {  
				// 跳转到评论
				Intent intent =new Intent(myself,InvestCommentEditActivity.class); 
				Bundle bundel = new Bundle();
				bundel.putString("id", objId);
				bundel.putString("type", type);
				bundel.putString("commentId", "");
				bundel.putString("tag", tag);
				
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		
		
		
		NewsRacesListView = (XListView) findViewById(R.id.listview); 
		//注册监听器
		NewsRacesListView.setXListViewListener(this);
		//设置列表初始不可见 
		NewsRacesListView.setVisibility(View.GONE);
		//设置初始上拉刷新是否启用
		NewsRacesListView.setPullLoadEnable(true);
		// 提示控件
		listViewPb =(ProgressBar) findViewById(R.id.list_view_pb);
		// 加载适配器
		adapter = new InvestCommentAdapter(myself, listComment, R.layout.invest_comment_item); 
		NewsRacesListView.setAdapter(adapter);
		
		
		// Only type "20" shows the tag strip and fetches tags; the comment load below runs for
		// every type.
		if(type.equals("20")){
			showtag.setVisibility(View.VISIBLE);
			LoadTagTask task = new LoadTagTask();
			task.execute(0);
		}
		// 查询评论信息
		LoadInvestComentTask task = new LoadInvestComentTask();
		task.execute(0);
	}
	/**
	 * Ends both the pull-down and pull-up indicators of the XListView; called after a load
	 * finishes or when there is nothing to page from.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}
	
	
	private void refresh(){  
		// 取消显示提示文字
		listViewPb.setVisibility(View.GONE);
		// 重置起始ID
		startId = "";
		// 查询信息
		LoadInvestComentTask task = new LoadInvestComentTask();
		task.execute(0);
	}
	/**
	 * 注册下拉刷新监听器回调函数
	 */
	@Override
	public void onRefresh() { 
		refresh();
	}
	/**
	 * 注册上拉加载监听器回调函数
	 */
	@Override
	public void onLoadMore() { 
		// 隐藏提示
		listViewPb.setVisibility(View.GONE);
		// With an empty list there is no last id to page from, so only the indicator is stopped.
		if(listComment.size()>0){ 
			JSONObject object = listComment.get(listComment.size()-1);
			try {
				// For example, if the last row has id "57", startId becomes "57" and the task
				// requests up to 20 more and appends them; if reading the id fails, the previous
				// startId is reused.
				startId = object.getString("id").toString();
			} catch (JSONException e) { 
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			LoadInvestComentTask task = new LoadInvestComentTask();
			task.execute(0);
		}else{
			onLoad();	 
		}
	}
	/**
	 * 页面加载事件，及发送信息
	 */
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
			TLog.e(this.toString(), "onStop error:" + e);
		}
	  	//友盟统计代码
		MobclickAgent.onPause(this);
	}
     
    @Override
    protected void onResume() {
    	// Resetting startId makes this load replace listComment, so returning from the editor
    	// shows the list from its first page.
    	startId = "";
    	LoadInvestComentTask task = new LoadInvestComentTask();
		task.execute(0);
        Global.getInstance().sendMenuViewResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }
	
	
	/** 
	 * 【读取评论列表】
	 */
	class LoadInvestComentTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * These fields are written in doInBackground and read in onPostExecute, which AsyncTask
		 * runs afterwards on the main thread.
		 */
		String msg = "";
		String code = "";
		JSONObject resultMap;
		List<JSONObject> listcomment;  
	
		// 后台运行：后台耗时操作，如果没有耗时操作，会一瞬而过
		@Override
		protected String doInBackground(Integer... types) {
			// 获取网络上数据
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>(); 
			jl_params.put("brandId", "0"); 
			jl_params.put("objId", objId); 
			// Page size requested per load; load-more fetches the next page after startId.
			jl_params.put("limit", "20"); 
			jl_params.put("objType", type); 
			jl_params.put("startId", startId); 
			jl_params.put("tag", tag); 
			jl_params.put("ispost", "true"); 
          
			// A blocking request is acceptable here only because doInBackground runs off the main
			// thread; the raw JSON text is under the map's "data" key.
			Map<?, ?> map2 = (Map<?, ?>) HttpUtils.syncRequest2("http://app.invest-platform.example/Common_queryComment.do",jl_params);
			String result2 = (String) map2.get("data"); 
			
			try {
				resultMap = new JSONObject(result2);   
          		code = resultMap.get("code").toString();
          		// Only code "600" leads to the list-update branch; any other code keeps the
          		// server's msg for the failure toast.
          		if (resultMap.get("code").equals("600")) {
          			return "600";
				}else{ 
					msg = resultMap.get("msg").toString();
	
				}
			} catch (JSONException e) {
				// On a parse failure, code may still be empty, and that empty value is what
				// ParsHttpCode receives.
				msg = "解析异常"; 
			}
			return "0"; 
		}
	
		// 最后执行:执行完，自动会调用
		@Override
		protected void onPostExecute(String result) {
			// "0" marks any non-600 outcome, including parse failures.
			if (result.equals("0")) { 
				// When ParsHttpCode returns false, the screen closes after the toast; otherwise it
				// stays open and only shows the message.
				if(!Util.ParsHttpCode(myself, code)){
		    		Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show(); 
		    		myself.finish();
		        } else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show(); 
				}
				onLoad();
			} else {
				
				// A non-empty startId means this was a load-more request, so the rows are appended
				// to the existing list.
				if(!startId.equals("")){
					try {  
						JSONArray jsonarray = resultMap.getJSONArray("data");  
		
	                	listcomment = new ArrayList<JSONObject>(); 	
	                	for (int j = 0; j < jsonarray.length(); j++) {
	                		listcomment.add(jsonarray.getJSONObject(j));   
	                	} 
	                	listComment.addAll(listcomment);
	                	// 刷新适配器
	                    adapter.notifyDataSetChanged();
	                	// 调用加载更多时的停止刷新 
	                	onLoad();	
	                    
	                } catch (JSONException e) { 
	                	Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}  
				}else{
					try {  
						JSONArray jsonarray = resultMap.getJSONArray("data");  
						listcomment = new ArrayList<JSONObject>();                       
						if(jsonarray.length()>0){
					    	for (int j = 0; j < jsonarray.length(); j++) {
					    		listcomment.add(jsonarray.getJSONObject(j));   
			                } 
						}               	
	                	//清空信息，重新声明
	                	listComment.clear();
	                	listComment.addAll(listcomment);    
	   
	                	// 刷新适配器
	                    adapter.notifyDataSetChanged();
	                	// 调用加载更多时的停止刷新 
	                	onLoad();	                    
	                } catch (JSONException e) { 
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}  
				}
				
				// The list becomes visible only after a successful response; the failure branch
				// leaves it as it was.
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	} 
	
	/** 
	 * 【读取标签列表】
	 */
	class LoadTagTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		JSONObject resultMap;
		List<JSONObject> listtags;  
	
		// 后台运行：后台耗时操作，如果没有耗时操作，会一瞬而过
		@Override
		protected String doInBackground(Integer... types) {
			// 获取网络上数据
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();  
			// Tags are looked up by the object id alone, through a different endpoint from the
			// comments.
			jl_params.put("id", objId); 
          
			Map<?, ?> map2 = (Map<?, ?>) HttpUtils.syncRequest2("http://app.invest-platform.example/Goods_prod.do",jl_params);
			String result2 = (String) map2.get("data"); 
			
			try {
				resultMap = new JSONObject(result2);   
          		code = resultMap.get("code").toString();
          		// Uses the same success rule as the comment task: code "600" goes to the parsing
          		// branch, and anything else keeps msg.
          		if (resultMap.get("code").equals("600")) {
          			return "600";
				}else{ 
					msg = resultMap.get("msg").toString();
	
				}
			} catch (JSONException e) {
				msg = "解析异常"; 
			}
			return "0"; 
		}
	
		// 最后执行:执行完，自动会调用
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) { 
				if(!Util.ParsHttpCode(myself, code)){
		    		Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show(); 
		    		myself.finish();
		        } else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show(); 
				}
			} else {  
				try {  
					// If "data" or its "tags" array is missing, getJSONObject or getJSONArray
					// throws, and the catch shows the generic error toast instead.
					JSONObject json = resultMap.getJSONObject("data");
					if(!json.getJSONArray("tags").equals("")){
						JSONArray array = json.getJSONArray("tags");
						listtags = new ArrayList<JSONObject>();	
						if(array.length()>0){
							for (int j = 0; j < array.length(); j++) {
								listtags.add(array.getJSONObject(j));   
							} 
						} 
					}
	                
	                //清空信息，重新声明
	                listTags.clear();
	                listTags.addAll(listtags);
	                classesadapter.notifyDataSetChanged();
	            } catch (JSONException e) { 
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}   
				super.onPostExecute(result);
			}
		}
	} 
}
