/*
 * Shows the user's fund-flow records for one record type in a pull-to-refresh list, paged by
 * record id. onCreate reads the type extra, sets the title and balance, and starts a
 * LoadAccuntTask. The task posts type, startId and a limit of 10 off the UI thread. Back on the UI
 * thread it replaces listNews when startId was empty and appends to it otherwise. startId is the
 * shared paging cursor: refresh and a new type from RecordTypeActivity reset it to empty, while
 * load-more sets it to the last shown record's id. Tapping a row opens RecordDetialActivity with
 * that record's id.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.RecordListAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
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

/**
 * 类名 :MoneyRecordActivity 
 * 功能 :我的账户-->资金记录
 */
public class MoneyRecordActivity extends Activity implements XListView.IXListViewListener {
	private MoneyRecordActivity myself = this;
	private LinearLayout iv_left,lineBtn,moneyrecordBtn ;
	private TextView title_txtText,accountText;
	private ImageView imgImg ;
    private XListView NewsRacesListView;
    private List<JSONObject> listNews = new ArrayList<JSONObject>();
    private RecordListAdapter adapter;
    private ProgressBar listViewPb;
    /**
     * Paging cursor sent to the server; empty means the first page, otherwise it holds the id of
     * the last record already in listNews.
     */
    private String startId = "";
    String type="";
	JSONObject resultMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_invest_record);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Bundle bundel = this.getIntent().getExtras();
		// The caller must pass a "type" extra, because the comparisons below call equals on it
		// directly.
		type= bundel.getString("type");
		title_txtText = (TextView) findViewById(R.id.title_txt);
        // Values "all" and "1" to "4" each get their own title; any other type, e.g. "5", falls
        // through to the last title.
        if(type.equals("all")){
        	title_txtText.setText("资金记录");
        }
        else if(type.equals("1")){
        		title_txtText.setText("投资卡");
        	}
        else if(type.equals("2")){
        	title_txtText.setText("现金");
        }
        else if(type.equals("3")){
    		title_txtText.setText("交易");
    	}
        else if(type.equals("4")){
        	title_txtText.setText("佣金");
        }
        
        else{
        	title_txtText.setText("手续费");
        }
		
		accountText=(TextView)findViewById(R.id.account);
		try {
			// The balance comes from the cached user object's amount field, formatted as money; if
			// that field is missing, a toast is shown instead.
			accountText.setText("现金账户余额：￥"+Util.formatToMoney(Global.getInstance().getUserObject().getString("amount")));
		} catch (JSONException e1) {
			Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		imgImg = (ImageView) findViewById(R.id.img);
		
		imgImg.setVisibility(View.VISIBLE);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		moneyrecordBtn=(LinearLayout)findViewById(R.id.moneyrecordbtn);
		moneyrecordBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				 Intent intent=new Intent(myself, RecordTypeActivity.class);
				 // Request code 0 ties the picker's result to the case 0 branch of
				 // onActivityResult.
				 startActivityForResult(intent, 0);
			}
			
		});
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until the first load finishes, whichever
		// way it ends.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new RecordListAdapter(myself, listNews, R.layout.record_list);
		NewsRacesListView.setAdapter(adapter);
		NewsRacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// the list view's header takes position 0
				JSONObject object = listNews.get(position-1);
			    String id1;
				try {
					id1 = object.getString("id");
					 Intent intent=new Intent(getApplication(), RecordDetialActivity.class);
					 Bundle bundel=new Bundle();
					 bundel.putString("id", id1);
					 intent.putExtras(bundel);
					startActivity(intent);
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
			   
			}
		});
		listViewPb.setVisibility(View.VISIBLE);
		LoadAccuntTask loadAccuntTask=new LoadAccuntTask();
		loadAccuntTask.execute(0);
	}
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		switch (requestCode) {
		case 0:
			   if(data!=null){
				   // The picker returns the new type under "Type" with a capital T, unlike the
				   // "type" extra read in onCreate; returning without data keeps the current type
				   // and rows.
				   type=data.getExtras().getString("Type");
				   if(type.equals("all")){
					   title_txtText.setText("资金记录");
				        }
				   else if(type.equals("1")){
						title_txtText.setText("投资卡");
					}
			       else if(type.equals("2")){
			        title_txtText.setText("现金");
			}
				   else if(type.equals("3")){
						title_txtText.setText("交易");
					}
				   else if(type.equals("4")){
					   title_txtText.setText("佣金");
				   }else{
					   title_txtText.setText("手续费");
				   }
				   // Clearing the cursor before the new task is built makes the task fetch the
				   // first page and replace the old type's rows.
				   this.startId="";
				   LoadAccuntTask loadAccuntTask=new LoadAccuntTask();
		           loadAccuntTask.execute(0);
		     }
		 break;

		default:
			break;
		}
	}
	/**
	 * Fetches one page of records; a new instance is built for each load because an AsyncTask can
	 * run only once.
	 */
	class LoadAccuntTask extends AsyncTask<Integer, Integer, String> {
		List<JSONObject> list;
		String msg = "";
		String code = "";
		/**
		 * Holds the parsed response for onPostExecute and hides the activity's field of the same
		 * name.
		 */
		JSONObject resultMap;
		/**
		 * Copied when the task is created, so onPostExecute chooses append or replace by the
		 * cursor this request actually sent, even if the activity's startId changes meanwhile.
		 */
		String startId = MoneyRecordActivity.this.startId;

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", type);
			jl_params.put("startId", startId);
			jl_params.put("limit", "10");
			Map<String, String> m = (Map<String, String>) HttpUtils
					.syncRequest2("http://app.company.example/MyInvest_fundFlow.do", jl_params);
			String allinfo = m.get("data");


			try {
				resultMap = new JSONObject(allinfo);
				code = resultMap.get("code").toString();
				// Only a code equal to the string "600" counts as success; any other code returns
				// "0" with the server's msg, and unparsable data returns "0" with a parse-error
				// message.
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// ParsHttpCode sees the code first; the msg toast appears only when it returns
				// false.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				// A non-empty cursor means load-more, so the page is appended; an empty one means
				// first page, so the old rows are cleared first.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONObject("data").getJSONArray("list");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						JSONArray jsonarray = resultMap.getJSONObject("data").getJSONArray("list");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}

	}
	/**
	 * Ends both the pull-down refresh and the pull-up load-more indicators, whichever is running.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	private void refresh() {
		listViewPb.setVisibility(View.GONE);
		startId = "";
		LoadAccuntTask loadAccuntTask=new LoadAccuntTask();
		loadAccuntTask.execute(0);
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		// With rows shown, the last row's id becomes the cursor; e.g. rows with ids 31 to 40 make
		// the next request send startId 40. With no rows there is nothing to page from, so only
		// the indicator is stopped.
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId =object.getString("id").toString();
			} catch (JSONException e) {
				// If the last row has no id, startId keeps its previous value and the load still
				// runs.
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			 LoadAccuntTask loadAccuntTask=new LoadAccuntTask();
		     loadAccuntTask.execute(0);
		} else {
			onLoad();
		}
	}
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
		try {
			// Failures of this notification are ignored so that pausing still reaches the
			// analytics call.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception ex) {
		}
        MobclickAgent.onPause(this); /* 友盟统计 */
	}


	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this); /* 友盟统计 */
	}

}
