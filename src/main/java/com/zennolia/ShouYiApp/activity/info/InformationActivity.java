/*
 * Shows one XListView with three tabs of server data (brand news, discussions, hot brands), each
 * fetched as JSON by its own AsyncTask. Tab clicks, pull-to-refresh and load-more all set the
 * shared fields flag and startId and then start the task for the active tab. Each task's
 * doInBackground posts form parameters and checks the reply code off the UI thread. Its
 * onPostExecute then fills the shared listNews and attaches that tab's adapter. All three adapters
 * wrap the same listNews, and the loadSeq counter lets only the newest task touch the UI.
 */
package com.zennolia.ShouYiApp.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.BrandInformationJsonAdapter;
import com.zennolia.ShouYiApp.adapter.GridViewListAdapter;
import com.zennolia.ShouYiApp.adapter.InvestCommentAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list view calls onRefresh for pull-down and onLoadMore for
 * pull-up.
 */
public class InformationActivity extends Activity implements XListView.IXListViewListener{

	/**
	 * Kept as the Context for adapters and toasts, since a bare this inside the anonymous
	 * listeners would name the listener.
	 */
	private InformationActivity myself = InformationActivity.this;
	// 标题上的Tab
	private LinearLayout selectcolor;
	private LinearLayout brandconsultBtn;
	private LinearLayout discussionBtn;
	private LinearLayout hotbrandBtn;

	private TextView brandconsultText;
	private TextView discussionText;
	private TextView hotbrandText;

	/**
	 * All three adapters are built over the same listNews. Only the adapter currently set on the
	 * list view matches the rows it holds.
	 */
	private BrandInformationJsonAdapter adapter;
	private InvestCommentAdapter bdapter;
	private GridViewListAdapter cadapter;
	/**
	 * Replaced on a first-page load (startId empty) and appended to on later pages.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private ProgressBar listViewPb;
	private TextView numberText;
	private XListView NewsRacesListView;
	private TextView title_txtText;
	private LinearLayout iv_left;
	/**
	 * Incremented by every new load task; only the most recently created task applies its result.
	 */
	private int loadSeq;

	/**
	 * Selects the active tab: "1" news, "2" discussion; refresh and onLoadMore treat any other
	 * value as the hot-brand tab.
	 */
	private String flag = "1";
	/**
	 * Paging cursor: empty means first page, otherwise the id of the last row in listNews.
	 * onPostExecute reads it again to choose between replacing and appending.
	 */
	private String startId = "";
	/**
	 * 为 true 时在 onResume 中结束当前界面
	 */
	private boolean isClose;

	public void setClose(boolean isClose) {
		this.isClose = isClose;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_main);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		selectcolor = (LinearLayout) findViewById(R.id.selectcolor);
		selectcolor.setBackgroundColor(0xffefefef);
		title_txtText = (TextView) findViewById(R.id.title_txt);
		title_txtText.setText("资讯");
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 左侧按钮不做处理
			}
		});
		brandconsultText = (TextView) findViewById(R.id.brandconsult);
		discussionText = (TextView) findViewById(R.id.discussion);
		hotbrandText = (TextView) findViewById(R.id.hotbrand);

		// The first color marks the selected tab and the second the unselected ones; each tab
		// click below repaints all three texts the same way.
		brandconsultText.setTextColor(0xff1974d2);
		brandconsultText.setText("品牌资讯");
		discussionText.setText("精彩讨论");
		hotbrandText.setText("热门品牌");
		
		brandconsultBtn = (LinearLayout) findViewById(R.id.brandconsultBtn);
		brandconsultBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				brandconsultText.setTextColor(0xff1974d2);
				discussionText.setTextColor(0xff898989);
				hotbrandText.setTextColor(0xff898989);
				selectcolor.setBackgroundColor(0xffefefef);
				// Reset so the new tab loads its first page and its task replaces the previous
				// tab's rows instead of appending to them.
				startId = "";
				flag = "1";
				LoadOutTask loadOutTask=new LoadOutTask();
				loadOutTask.execute(0);
			}
		});
		discussionBtn = (LinearLayout) findViewById(R.id.discussionBtn);
		discussionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				brandconsultText.setTextColor(0xff898989);
				discussionText.setTextColor(0xff1974d2);
				hotbrandText.setTextColor(0xff898989);
				selectcolor.setBackgroundColor(0xffffffff);
				startId = "";
				flag = "2";
				LoadComentTask loadComentTask = new LoadComentTask();
				loadComentTask.execute(0);
			}
		});
		hotbrandBtn = (LinearLayout) findViewById(R.id.hotbrandBtn);
		hotbrandBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				brandconsultText.setTextColor(0xff898989);
				discussionText.setTextColor(0xff898989);
				hotbrandText.setTextColor(0xff1974d2);
				selectcolor.setBackgroundColor(0xffffffff);
				// startId is left as it was here; LoadHotTask never sends it and always clears
				// listNews before filling it.
				flag = "3";
				LoadHotTask loadHotTask=new LoadHotTask();
				loadHotTask.execute(0);
			}
		});
		NewsRacesListView=(XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until the first load completes.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb=(ProgressBar) findViewById(R.id.list_view_pb);
		// None of the adapters is attached here; a task sets its adapter only after a successful
		// load.
		adapter=new BrandInformationJsonAdapter(myself, listNews, R.layout.brand_information_list_item);
		bdapter=new InvestCommentAdapter(myself, listNews, R.layout.invest_comment_item);
		cadapter=new GridViewListAdapter(myself, listNews, R.layout.gridviewlistitem);
		listViewPb.setVisibility(View.VISIBLE);
		// Initial load of the news tab, matching flag "1" and the highlighted first tab.
		LoadOutTask loadOutTask=new LoadOutTask();
		loadOutTask.execute(0);
	}
	
	/**
	 * 结束列表的刷新和加载更多状态
	 */
	private void onLoad() {
		// Both are stopped because the same onLoad ends either a pull-down refresh or a pull-up
		// load, whichever is running.
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}
	
	private void refresh(){
        // listView重新加载
        listViewPb.setVisibility(View.GONE);
        // Clearing the cursor makes the chosen task fetch page one and replace listNews.
        startId="";
        if(flag.equals("1")){
        	LoadOutTask loadOutTask=new LoadOutTask();
        	loadOutTask.execute(0);
        }else if(flag.equals("2")){
        	LoadComentTask loadComentTask=new LoadComentTask();
        	loadComentTask.execute(0);
        }else{
        	LoadHotTask loadHotTask=new LoadHotTask();
        	loadHotTask.execute(0);
        }
    }
	
	@Override
	public void onRefresh() {
		// Pull-down reloads the first page of the current tab.
		refresh();
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		// With nothing loaded there is no last id to page from, so the spinners are stopped and no
		// request is sent.
		if(listNews.isEmpty()){
			onLoad();
		}
		if(listNews.size()>0){
			// Example: ten rows loaded and the last has id "57", so startId becomes "57" and the
			// next task appends the rows the server returns after it.
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				// On a missing id, startId keeps its earlier value and the request below still
				// goes out.
				Toast.makeText(myself,"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			 if(flag.equals("1")){
			      	LoadOutTask loadOutTask=new LoadOutTask();
			      	loadOutTask.execute(0);
			      }else if(flag.equals("2")){
			      	LoadComentTask loadComentTask=new LoadComentTask();
			      	loadComentTask.execute(0);
			      }else{
			      	LoadHotTask loadHotTask=new LoadHotTask();
			      	loadHotTask.execute(0);
			      }
		}
		
	}

	class LoadOutTask extends AsyncTask<Integer, Integer, String>{
		JSONObject resultMap;
		/**
		 * Taken when the task object is built in a click or list callback on the UI thread. A task
		 * made later always holds a higher number.
		 */
		final int seq = ++loadSeq;
		List<JSONObject> list;
		String msg = "";
		String code = "";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("brandId", "0");
			jl_params.put("sort", "");
			// News pages hold 10 rows; the discussion task asks for 20.
			jl_params.put("limit","10");
			jl_params.put("startId",startId);
			jl_params.put("lastDt","");
			
			Map<String, Object> hashMap =(Map<String, Object>) HttpUtils
					.syncRequest2("http://app.example/Info_list.do",
							jl_params);
			// 返回一段JSON给我们。
			String data = (String) hashMap.get("data");
			try {
				// resultMap is this task's own field. It is written here on the worker thread and
				// read in onPostExecute.
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();

				// Only a code equal to the string "600" counts as success; any other code copies
				// the server's msg for the toast.
				if (resultMap.get("code").equals("600")) {
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			// The success value is the code string itself; "0" is the failure marker onPostExecute
			// tests for.
			return code;
		}
		@Override
		protected void onPostExecute(String result) {
			// Example: a news task gets seq 1, then a discussion click makes a task with seq 2.
			// When the news reply arrives, 1 != 2, so it is dropped and cannot overwrite the
			// discussion rows.
			if (seq != loadSeq) {
				return;
			}
			// On failure only the spinners and visibility change; the list keeps whatever adapter
			// and rows it already had.
			if (result.equals("0")) {
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				if(startId.equals("")){
					try {
						// A reply without a "data" array only raises the toast, so listNews and
						// the spinners are left untouched.
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
			            onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself,"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}else{
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
			            onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself,"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				// Re-attached on every success so that returning from another tab switches the
				// list back to the news layout.
				NewsRacesListView.setAdapter(adapter);
				// The row click opens the details screen; the discussion and hot tasks clear this
				// listener when they take over the list.
				NewsRacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
						
						// Row positions run one ahead of listNews indexes: position 1 reads
						// listNews.get(0).
						JSONObject object = listNews.get(position-1);
						try {
							String id = object.getString("id");
							
							Intent intent = new Intent(getApplication(), InformationDetailsActivity.class);
							Bundle bundel = new Bundle();
							// The row's "id" is passed under the key "infoId" for the details
							// screen to read.
							bundel.putString("infoId", id);
							intent.putExtras(bundel);
							startActivity(intent);
						} catch (JSONException e) {
							Toast.makeText(myself, "获取服务信息异常，请联系客服人员",Toast.LENGTH_SHORT).show();
						}

					}
				});
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}

	}
	class LoadComentTask extends AsyncTask<Integer, Integer, String>{
		JSONObject resultMap;
		final int seq = ++loadSeq;
		List<JSONObject> list;
		String msg = "";
		String code = "";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// Same paging scheme as the news task: startId is the cursor and the reply replaces or
			// extends listNews.
			jl_params.put("isComment","1");
			jl_params.put("startId",startId);
			jl_params.put("limit","20");
			jl_params.put("brandId","0");
			Map<String, Object> hashMap =(Map<String, Object>) HttpUtils
					.syncRequest2("http://app.example/Msg_brandComment.do",
							jl_params);
			// 返回一段JSON给我们。
			String data = (String) hashMap.get("data");
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();

				if (resultMap.get("code").equals("600")) {
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return code;
		}
		@Override
		protected void onPostExecute(String result) {
			if (seq != loadSeq) {
				return;
			}
			if (result.equals("0")) {
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				if(startId.equals("")){
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.clear();
						listNews.addAll(list);
						bdapter.notifyDataSetChanged();
            			onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself,"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}else{
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						bdapter.notifyDataSetChanged();
            			onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself,"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				
				// 点评行由适配器自己处理点击，去掉资讯页签留下的行点击
				NewsRacesListView.setAdapter(bdapter);
				NewsRacesListView.setOnItemClickListener(null);
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}

	}
	class LoadHotTask extends AsyncTask<Integer, Integer, String>{
		JSONObject resultMap;
		final int seq = ++loadSeq;
		List<JSONObject> list;
		String msg = "";
		String code = "";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// The hot-brand request sends no parameters, so it has no paging and returns the same
			// set each time.
			Map<String, Object> hashMap =(Map<String, Object>) HttpUtils
					.syncRequest2("http://app.example/Brand_sectionBrands.do",
							jl_params);
			// 返回一段JSON给我们。
			String data = (String) hashMap.get("data");
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();

				if (resultMap.get("code").equals("600")) {
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return code;
		}
		@Override
		protected void onPostExecute(String result) {
			if (seq != loadSeq) {
				return;
			}
			if (result.equals("0")) {
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				try {
					JSONArray data = resultMap.getJSONArray("data");
					list = new ArrayList<JSONObject>();
					for (int i = 0; i < data.length(); i++) {
						list.add(data.getJSONObject(i));
					}
					// Always replaces the rows, so a pull-up on this tab reloads the list rather
					// than appending.
					listNews.clear();
					listNews.addAll(list);
					cadapter.notifyDataSetChanged();
	                onLoad();
				} catch (JSONException e) {
					Toast.makeText(myself,"获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				// GridViewListAdapter takes over the shared list, and the news click listener is
				// removed.
				NewsRacesListView.setAdapter(cadapter);
				NewsRacesListView.setOnItemClickListener(null);
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// setClose(true) from elsewhere makes the next resume close this screen.
		if (isClose) {
			finish();
		}
		// The menu view is resumed only when Global reports it is not added.
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
	}
	@Override
	protected void onStop() {
		// Any exception from the Global calls is swallowed so super.onStop always runs.
		try {
			if (Global.getInstance().isAddMenuView()) {
				Global.getInstance().sendMenuViewResume(1);
			}
		} catch (Exception e) {
		}
		super.onStop();
	}
}
