/*
 * Lists the user's customers page by page in an XListView and lets them search one user by phone
 * number and invite that user to become a customer. LoadOutTask loads a page of customers on
 * create, on refresh and on load-more. startId decides whether the rows replace listNews or are
 * appended to it. LoadSearchTask hides the list and fills a single-result panel, and it stores the
 * found user's id in investerId. LoadApplyTask sends that investerId once the user confirms the
 * invite dialog. All three tasks treat the response code "600" as success and pass any other code
 * to Util.ParsHttpCode.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.SearchClientAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecrchClientActivity extends Activity implements XListView.IXListViewListener {
	
	private LinearLayout iv_left;//左侧返回
	private EditText usernameEdit;//搜索用户名
	private LinearLayout apply;
	
	/**
	 * Outer-instance reference that the anonymous listeners and inner tasks use as their Context.
	 */
	private SecrchClientActivity myself=this;
	private XListView NewsRacesListView;
	private ProgressBar listViewPb;//列表进度条
	private SearchClientAdapter adapter;//列表适配器
	private String username;//用户名
	/**
	 * Paging cursor for LoadOutTask. An empty value means the first page, so the result replaces
	 * listNews; any other value is the userId of the last shown row, so the result is appended.
	 */
	private String startId="";//列表起始id
	/**
	 * Backing list shared with the adapter: the tasks change it in place and then call
	 * notifyDataSetChanged rather than handing the adapter a new list.
	 */
	private List<JSONObject> listNews=new ArrayList<JSONObject>();
	/**
	 * Written only by LoadApplyTask; LoadOutTask and LoadSearchTask declare their own resultMap
	 * field, which hides this one inside them.
	 */
	JSONObject resultMap;//返回结果集
	
	private ImageView list_imageImg;
	private TextView list_titleText;
	private LinearLayout searchinfoPlan;
	/**
	 * Stays null until a search succeeds; LoadSearchTask sets it to the found user's userId, and
	 * LoadApplyTask sends it as the investerId parameter.
	 */
	private String investerId;
	public String getInvesterId() {
		return investerId;
	}


	public void setInvesterId(String investerId) {
		this.investerId = investerId;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		iv_left=(LinearLayout)findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});
		
		listViewPb=(ProgressBar) findViewById(R.id.list_view_pb);
		list_titleText=(TextView) findViewById(R.id.list_title);
		list_imageImg=(ImageView) findViewById(R.id.list_image);
		usernameEdit=(EditText)findViewById(R.id.username);
		usernameEdit.setHint("输入手机号码");
		searchinfoPlan=(LinearLayout)findViewById(R.id.searchinfo);
		apply=(LinearLayout)findViewById(R.id.apply);
		apply.setVisibility(View.VISIBLE);
		// The invite request runs only from the dialog's positive button; the negative button just
		// cancels the dialog.
		apply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(myself);
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						LoadApplyTask loadApplyTask=new LoadApplyTask();
						loadApplyTask.execute(0);
					}
				});
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.setMessage("是否邀请成为您的客户？");
				builder.show();
			}
		});  
		// The single-user panel stays hidden until LoadSearchTask gets a successful result.
		searchinfoPlan.setVisibility(View.GONE);
		
		//EditText监听事件
		usernameEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH); 	//回车为搜索键
		usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);	//设置输入类型
		//设置事件监听
		usernameEdit.setOnKeyListener(new View.OnKeyListener() {
	          @Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
	            // Acting only on ACTION_DOWN keeps the matching key-up from starting a second
	            // search. Returning false still lets the EditText handle the key itself.
	            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
	            	//隐藏系统键盘
	    	     	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(SecrchClientActivity.this.myself.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	                username=usernameEdit.getText().toString().trim();
	                // The text is trimmed first, so input of only spaces becomes "" and shows the
	                // prompt toast instead of sending a request.
	                if (!username.equals("")) {
	                	LoadSearchTask loadSearchTask=new LoadSearchTask();
				     	loadSearchTask.execute(0);
					} else {
						Toast.makeText(myself, "请输入手机号码", Toast.LENGTH_SHORT).show();
					}
	            }
	            return false;
	        }
		});
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden until the first LoadOutTask succeeds and makes it visible.
		NewsRacesListView.setVisibility(View.GONE);//初始状态隐藏
		NewsRacesListView.setPullLoadEnable(true);//底部加载
		listViewPb=(ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new SearchClientAdapter(myself, listNews,R.layout.search_client_item);
		NewsRacesListView.setAdapter(adapter);
    	// Loads the first page, because startId is still "".
    	LoadOutTask loadOutTask=new LoadOutTask();
		loadOutTask.execute(0);
	}
	@Override
	protected void onStop() {
	    try{
		if(Global.getInstance().isAddMenuView())
		Global.getInstance().sendMenuViewResume(1);
	    }catch(Exception err){}
	    super.onStop();
	}
	@Override
	public void onResume() {
	    super.onResume();
	    if(!Global.getInstance().isAddMenuView())
	    Global.getInstance().sendMenuViewResume();
	}
	
	/**
	 * Ends both the pull-to-refresh and the load-more indicators; LoadOutTask calls it after a
	 * failed code and after merging rows.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
    }

	//刷新方法
    private void refresh(){
    	listViewPb.setVisibility(View.GONE);
    	// Resetting the cursor makes the next LoadOutTask clear listNews and replace its contents
    	// instead of appending.
    	startId="";
    	LoadOutTask loadOutTask=new LoadOutTask();
		loadOutTask.execute(0);
    }
    
    /**
	 * 列表滚动加载
	 */
	@Override
	public void onRefresh() {
		refresh();
	}

	/**
	 * 列表滚动加载
	 */
	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		// The cursor is the userId of the last row. For example, if the last row has userId "57",
		// the request sends startId=57 and limit=20. With no rows there is nothing to page from,
		// so the indicator is only stopped.
		if(listNews.size()>0){
			JSONObject object=listNews.get(listNews.size()-1);		
			try {
				startId = object.getString("userId").toString();
			} catch (JSONException e) {
				// If userId can't be read, startId keeps its previous value and the request below
				// still runs.
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			LoadOutTask loadOutTask=new LoadOutTask();
			loadOutTask.execute(0);
		}else{
			onLoad();
		}
	}
	/**
	 * Sends investerId to the invite endpoint and returns "600" on success or "0" on any other
	 * code or on a parse failure.
	 */
	class LoadApplyTask extends AsyncTask<Integer,Integer,String>{
		String msg="";
		String code="";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params=new LinkedHashMap<String, String>();
			jl_params.put("investerId",getInvesterId());
			String url="http://app.invest.example/Broker_addUser.do";
			Map<String, String> resultDataMap=(Map<String, String>) HttpUtils.syncRequest2(url, jl_params);
			String data=resultDataMap.get("data");
			String flag="";
			try {
				resultMap = new JSONObject(data);
				code=resultMap.get("code").toString();
				// get returns the raw JSON value, so only the JSON string "600" matches here; a
				// numeric 600 comes back as an Integer and takes the error branch.
				if (resultMap.get("code").equals("600")) {
					flag="600";
				} else {
					msg=resultMap.get("msg").toString();
					flag="0";
				}
			} catch (JSONException e) {
				// When parsing fails before "code" is read, code stays "", and that value is what
				// onPostExecute passes to ParsHttpCode.
				msg="解析异常";
				flag="0";
			}
			return flag;
		}
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// The server message is toasted only when Util.ParsHttpCode returns false for the
				// code.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(myself, "操作成功！", Toast.LENGTH_SHORT).show();
				super.onPostExecute(result);
			}
		}
	}
	/**
	 * Fetches up to 20 customers after startId and either replaces or extends listNews, depending
	 * on whether startId is empty.
	 */
	class LoadOutTask extends AsyncTask<Integer,Integer,String>{
		List<JSONObject>list;
		JSONObject resultMap;
		String msg="";
		String code="";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params=new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("limit", "20");
			String url="https://app.invest.example/Broker_queryCustomer.do";
			Map<String, String> resultDataMap=(Map<String, String>) HttpUtils.syncRequest2(url, jl_params);
			String data=resultDataMap.get("data");
			String flag="";
			try {
				resultMap = new JSONObject(data);
				code=resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					flag="600";
				} else {
					msg=resultMap.get("msg").toString();
					flag="0";
				}
			} catch (JSONException e) {
				msg="解析异常";
				flag="0";
			}
			return flag;
		}
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
			}else{
				// A non-empty startId means load-more, so the rows are appended; otherwise
				// listNews is cleared first, as on refresh or first load.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list=new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}else{
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list=new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员22", Toast.LENGTH_SHORT).show();
					}
				}
				//显示列表，隐藏进度条
		        NewsRacesListView.setVisibility(View.VISIBLE);
		        listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Looks up a single user by the phone number in username and shows that user in the result
	 * panel instead of the list.
	 */
	class LoadSearchTask extends AsyncTask<Integer,Integer,String>{
		List<JSONObject>list;
		JSONObject resultMap;
		JSONObject data;
		String msg="";
		String code="";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params=new LinkedHashMap<String, String>();
			jl_params.put("phone", username);
			jl_params.put("ispost", "true");
			String url="https://app.invest.example/User_queryUserByPhone.do";
			Map<String, String> resultDataMap=(Map<String, String>) HttpUtils.syncRequest2(url, jl_params);
			String data=resultDataMap.get("data");
			String flag="";
			try {
				resultMap = new JSONObject(data);
				code=resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					flag="600";
				} else {
					msg=resultMap.get("msg").toString();
					flag="0";
				}
			} catch (JSONException e) {
				msg="解析异常";
				flag="0";
			}
			return flag;
		}
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				try {
					//隐藏列表，显示搜索用户详细信息
			        NewsRacesListView.setVisibility(View.GONE);
			        searchinfoPlan.setVisibility(View.VISIBLE);
					data=resultMap.getJSONObject("data");
					// An empty img value shows the bundled default icon; otherwise the value is
					// appended to the image base address and loaded.
					if (!data.getString("img").equals("")) {
						ImageUtil.setImageSource(list_imageImg, "http://img.invest.example/" + data.getString("img"));
					}else{
						list_imageImg.setImageResource(R.drawable.default_icon);
					}
					// Stores the found user's id so that a later invite confirmation sends it.
					setInvesterId(data.getString("userId"));
					list_titleText.setText(data.getString("nickName"));
					// The listener is set again on each successful search and reads this task's
					// data field, so a tap opens the profile of the most recently found user.
					searchinfoPlan.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							Intent intent = new Intent(getApplication(), PersonalInfoActivity.class);
							Bundle bundel = new Bundle();
							try {
								bundel.putString("userId",data.getString("userId"));
							} catch (JSONException e) {
								Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
							}
							intent.putExtras(bundel);
							startActivity(intent);
						}
					});  
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
}
