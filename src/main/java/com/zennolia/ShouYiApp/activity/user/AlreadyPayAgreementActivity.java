/*
 * Shows a paged, pull-to-refresh list of completed agreements fetched from the server, with a sort
 * menu in the title bar. Widget setup waits for the first window focus, because the title bar's
 * width sizes the sort popup. LoadInvesterTask requests ten rows at a time after the startId
 * cursor. An empty cursor replaces the list and a non-empty one appends to it. Choosing a sort
 * option arrives through handleMessage, which sets the static sortType and reloads from the first
 * page.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.AlreadyPayAgreementAdapter;
import com.zennolia.ShouYiApp.adapter.InvestGoingSortAdapter;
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

/** 
* 已完成协议列表
*/
public class AlreadyPayAgreementActivity extends Activity implements XListView.IXListViewListener,Handler.Callback {

	private AlreadyPayAgreementActivity myself = this;

	private XListView xListView;// 列表控制
	private AlreadyPayAgreementAdapter adapter;// 列表adapter
	/**
	 * Paging cursor. It is empty for the first page; otherwise it holds the id of the last loaded
	 * row.
	 */
	private String startId = "";// 分页获取使用
	/**
	 * Backing list shared with the adapter. It is changed in place, so
	 * adapter.notifyDataSetChanged picks up each load.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();// 投资成功列表

	private TextView title_txtText;
	private LinearLayout iv_left;// 返回
	private LinearLayout iv_center;// 头部布局中间部分
	private ProgressBar listViewPb;// 加载列表显示进度
	
	
	private PopupWindow selectPopupWindow=null;
	private InvestGoingSortAdapter optionsAdapter=null; 
	private TextView title_sort;
	private ImageView iv_switchlist;
	private ArrayList<String> datas=null;
	private ListView listView=null;
	private Handler handler;
	/**
	 * Width of the title bar, used as the popup width. It is read in initWedget, after layout,
	 * because before layout it would be 0.
	 */
	private int pwidth;            
	private RelativeLayout parent; 
	/**
	 * Stays false until the one-time setup in onWindowFocusChanged. It also gates opening the
	 * popup, which does not exist before that setup.
	 */
	private boolean flag=false; 
	/**
	 * Sort order sent with each request: 0 for the first title, 1 for the second, 2 for any other.
	 * Being static, it keeps its value across instances of this activity.
	 */
	public static int sortType=0;
	private int tagItem=0;
	/**
	 * Written by doInBackground on the worker thread and read afterwards in onPostExecute on the
	 * UI thread.
	 */
	JSONObject resultMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; every widget is wired later, once the window gains focus.
		setContentView(R.layout.finish_agree);
		SysApplication.getInstance().addActivity(this);
	}
	
	/** 
	* 方法名: initWedget
	* 功能描述: 用于初始化页面中各组件
	* 输入参数: 
	* 返回类型: void
	*/
	private void initWedget(){
		iv_switchlist = (ImageView) findViewById(R.id.iv_switchlist);
		iv_switchlist.setBackgroundResource(R.drawable.arrow_bottom);
		title_sort = (TextView) findViewById(R.id.title_sort);
		title_txtText = (TextView) findViewById(R.id.title_txt);
		title_txtText.setText("已完成协议");
		// Messages sent to this handler land in handleMessage below. It is passed to the sort
		// adapter so that a chosen option comes back here.
		handler = new Handler(this);
		parent = (RelativeLayout) findViewById(R.id.title);
		pwidth = parent.getWidth();
		
		// 左上角按钮
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});
		iv_center=(LinearLayout) findViewById(R.id.iv_center);
		iv_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(flag){
					popupWindwShowing();
				}
			}
		});
		
		xListView = (XListView) this.findViewById(R.id.listview);
		xListView.setXListViewListener(this);
		// The list stays hidden and the progress bar shows until the first load completes in
		// onPostExecute.
		xListView.setVisibility(View.GONE);
		xListView.setPullLoadEnable(true);// 加载更多
		
		listViewPb = (ProgressBar) this.findViewById(R.id.list_view_pb);
		adapter = new AlreadyPayAgreementAdapter(myself, listNews, R.layout.already_pay_agreement_item);
		xListView.setAdapter(adapter);
		listViewPb.setVisibility(View.VISIBLE);
		refresh();
		initPopuWindow();
	}
	
	// 标题栏宽度在窗口获得焦点后才可取到，故在此初始化一次
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
		// The body sets flag to true, so it runs at most once; later focus changes do nothing.
		while(!flag){
			initWedget();
			flag=true;
		}
	}
	
	@SuppressLint("NewApi")
	public void initDatas(){
		datas=new ArrayList<String>();
		datas.add("品牌");
		datas.add("完成时间");
		datas.add("收益指数");
	}
	
	private void initPopuWindow(){
		initDatas();
		View loginwindow=this.getLayoutInflater().inflate(R.layout.login_user_list, null);
		listView=(ListView) loginwindow.findViewById(R.id.list);
		// tagItem, which is 0, marks the first option as selected when the popup is first built.
		optionsAdapter=new InvestGoingSortAdapter(this,handler,datas,tagItem,1);
		listView.setAdapter(optionsAdapter);
		selectPopupWindow=new PopupWindow(loginwindow,pwidth,LinearLayout.LayoutParams.WRAP_CONTENT,true);
		selectPopupWindow.setOutsideTouchable(true);
		selectPopupWindow.setFocusable(false);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}
	
	public void popupWindwShowing(){
		iv_switchlist.setBackgroundResource(R.drawable.icon_going_up);
		selectPopupWindow.showAsDropDown(iv_center,0,0);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message message) {
		Bundle data = message.getData();
		// Only what == 1 is handled; the message carries the chosen title in "seltitle" and its
		// position in "selIndex".
		switch(message.what){
		case 1:
			String title=data.getString("seltitle");
			optionsAdapter.setTagItem(data.getInt("selIndex"));
			title_sort.setText(data.getString("seltitle"));
			// The sort value is mapped from the title text, not from the index. For example,
			// "完成时间" gives sortType 1, and any title other than the first two gives 2.
			if(title.equals("品牌")){
				sortType=0;
			}else if(title.equals("完成时间")){
				sortType=1;
			}else{
				sortType=2;
			}
			// refresh clears startId, so the new sort order loads from the first page and replaces
			// the list.
			dismiss();
			refresh();
			break;
		}
		return false;
	}
	
	public void dismiss(){
		iv_switchlist.setBackgroundResource(R.drawable.icon_going_down);
		selectPopupWindow.dismiss();
	}
	
	@Override
	protected void onResume() {
		// When Global's refresh flag is set, the list is reloaded once and the flag is cleared, so
		// the next resume does not reload again.
		if (Global.getInstance().isRefresh()) {
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
			Global.getInstance().setRefresh(false);
		}
		if (!Global.getInstance().isAddMenuView()) {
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

	@Override
	public void onPause() {
		super.onPause();
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
			TLog.e(this.toString(), "onStop error:" + e);
		}
		MobclickAgent.onPause(this);
	}

	/**
	 * Ends both the pull-down refresh and the load-more footer states of the XListView.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}
	
	/** 
	* 方法名: refresh
	* 功能描述: 数据刷新方法，用于切换列表时调用。
	* 输入参数: 
	* 返回类型: void
	*/
	private void refresh(){
		xListView.setVisibility(View.GONE);
		listViewPb.setVisibility(View.VISIBLE);
		startId = "";
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh resets the cursor but, unlike refresh, keeps the current list visible
		// while loading.
		startId = "";
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		if (listNews.size() > 0) {
			// The cursor becomes the last row's id; if that row's id is "57", the next request
			// sends startId=57.
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e1) {
				// If the id cannot be read, startId keeps its previous value, and the request
				// below still goes out with it.
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
		} else {
			// With no rows there is nothing to page from, so the footer is simply stopped.
			onLoad();
		}

	}

	class LoadInvesterTask extends AsyncTask<Integer, Integer, String> {

		List<JSONObject> list;
		String msg = "";
		/**
		 * Raw server code, kept for Util.ParsHttpCode. It is distinct from the local code inside
		 * doInBackground, which becomes the task's result.
		 */
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("brandId", "");
			jl_params.put("goodsId", "");
			// Each page asks for 10 rows with stateType 5, after the current cursor, in the
			// current sort order.
			jl_params.put("limit", "10");
			jl_params.put("stateType", "5");
			jl_params.put("startId", startId);
			jl_params.put("sortType", sortType+"");
			Map<String, Object> result;
			// A blocking request, so it runs here on the worker thread; the response body string
			// is under the "data" key of the returned map.
			result = (Map<String, Object>) HttpUtils.syncRequest2("http://app.example/MyInvest_paid.do", jl_params);
			String data = (String) result.get("data");
			// The result is "600" only when the server's code equals the string "600"; any other
			// code, or unparsable data, returns "0" with msg set.
			String code = "0";
			try {
				resultMap = new JSONObject(data);
				this.code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					code = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
			}
			return code;
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure the server code is passed to Util.ParsHttpCode; only if that returns
			// false is msg shown. The list is revealed in either case.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				xListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				// A non-empty cursor means a load-more page, which is appended; an empty cursor
				// means a first page, which replaces the rows.
				if (!startId.equals("")) {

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
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				} else {

					try {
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
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				xListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}
}
