/*
 * Shows a list of brand sections, fetched once when the screen is created, and lets the user
 * either open one section or type keywords and press Enter to open a search-result screen.
 * LoadTask fetches the sections on a background thread. On success it copies them into the list
 * the SectionAdapter was built on, so the adapter must be attached before the task finishes. The
 * loading indicator shown in onCreate is hidden when the task returns. The one shown on Enter is
 * hidden in onResume when flag records that a result screen was opened, and onResume then resets
 * flag so the next search can launch.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.SectionAdapter;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrandSearchActivity extends Activity{
	
	private ImageView searchClearIv;
	/**
	 * Lets the anonymous listeners and the inner task reach the activity without a qualified this.
	 */
	private BrandSearchActivity mySelf=this;
	BaseActivity base;
	private LinearLayout iv_left;
	private SectionAdapter adapter;
	private ListView listView;	
	/**
	 * Shared by the adapter, LoadTask and the click handler, so it must stay the same instance;
	 * the task only replaces its contents.
	 */
	private List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();
	/**
	 * Holds the text last submitted with Enter; the clear button empties it.
	 */
	private String search="";
	private EditText search_txt;
	/**
	 * True from the moment a result screen is launched until the next onResume; it both blocks a
	 * second launch and tells onResume to hide the loading indicator.
	 */
	private boolean flag=false;
		
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.brand_search_main);
		SysApplication.getInstance().addActivity(this); 
		Global.getInstance().sendMenuViewResume();	
		// Must exist before any showLoading call, including the one on Enter.
		base=new BaseActivity(mySelf);
		
		//返回
		iv_left=(LinearLayout)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {			
				mySelf.finish();
			}						
		});	
		
		searchClearIv=(ImageView)findViewById(R.id.search_clear);
		searchClearIv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {			
				// Only empties the field; the section list is not reloaded.
				search="";
				search_txt.setText("");
				search_txt.clearFocus();
			}						
		});	
		
		search_txt=(EditText)findViewById(R.id.search_txt);
		search_txt.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// onKey fires for both the down and the up event, so
				// this block runs twice per press, and flag stops the second run from opening
				// another result screen.
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			    	  if (imm.isActive()) {
			    		  imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			          }	
					// Read at Enter time, so an empty field is sent on as an empty keywords
					// string.
					search=search_txt.getText().toString();
					// Runs on every Enter event, even when flag blocks the launch; onResume hides
					// it once the user comes back.
					base.showLoading();
					if(flag==false){
						Intent intent=new Intent(getApplication(),BrandSearchResultActivity.class);
						Bundle bundel=new Bundle();
						bundel.putString("keywords", search);
						intent.putExtras(bundel);
						startActivity(intent);	
						flag=true;
					}
					// Consuming both Enter events keeps the EditText from handling the key itself.
					return true;
				}				
				// Other keys fall through to default handling so typing still works.
				return false;
			}			
		});
		
		search_txt.setText("");
		search_txt.clearFocus();
		listView = (ListView) findViewById(R.id.list_view);	
		
		//加载品牌分类
		adapter=new SectionAdapter(mySelf,list,R.layout.section_list_item);
		listView.setAdapter(adapter);
		//点击响应
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The position indexes list directly because the adapter wraps this same list and
				// no header view is added here.
				Map<String,Object> map=list.get(position);				
				Intent intent=new Intent(getApplication(),BrandForSectionActivity.class);
				Bundle bundel=new Bundle();
				// Each section map needs "id" and "name"; a missing key makes toString throw.
				bundel.putString("sectionId", map.get("id").toString());
				bundel.putString("sectionName", map.get("name").toString());
				intent.putExtras(bundel);
				startActivity(intent);	
			}		
		});
		//初始化加载展示
		LoadTask task=new LoadTask();
		// onPostExecute runs on the main thread, so it cannot run before onCreate returns; hiding
		// the list and showing loading after execute therefore cannot override the loaded state.
		task.  execute(0);
		listView.setVisibility(View.GONE);
		base.showLoading();
	}	
	
	@Override
	public void onResume(){
		super.onResume();
		// flag is true only when returning from a result screen, which is when the Enter handler
		// left the loading indicator showing.
		if(flag){
			base.hideLoading();
		}
		flag=false;
		// The menu view is resumed here only when Global reports it is not already added.
		if(!Global.getInstance().isAddMenuView()){
			Global.getInstance().sendMenuViewResume();
		}
		MobclickAgent.onResume(this);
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
			// Any exception is swallowed so that the analytics pause call below still runs.
			Global.getInstance().sendMenuViewResume(1);
		}catch(Exception e){
			
		}
		MobclickAgent.onPause(this);
	};
		
	//线程处理
	class LoadTask extends AsyncTask<Integer,Integer,String>{
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * writes visible on the main thread.
		 */
		List retList=null;
		String msg="";
		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... params) {	
			String ret="";
			LinkedHashMap<String,String> jl_params=new LinkedHashMap<String,String>();
			Map<String, Object> result= (Map<String, Object>) HttpUtils.syncRequest("http://api.example/Common_querySecion.do",jl_params,Const.HTTP_TYPE_LIST,null);
			// Only code "600" counts as success; any other code takes the server's "msg" instead
			// of "data".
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
			// On failure the list stays hidden; only the toast and the hidden loading indicator
			// show.
			if(result.equals("0")){
				Toast toast = Toast.makeText(mySelf.getApplicationContext(),msg,Toast.LENGTH_SHORT);
				toast.show();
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
