/*
 * Shows the user's follow lists in one pull-to-refresh list, with four views chosen by flag: "1"
 * runs LoadBrandTask, "2" LoadGoodsTask, "3" LoadFriendTask and "4" LoadFriendsTask, each against
 * its own server path. All four tasks read the shared paging keys startId and lastTime and write
 * into the single listNews list, which is passed to all three adapters. An empty startId makes a
 * result replace the rows, and a non-empty one makes it append them. The tab handlers, the pull
 * callbacks onRefresh and onLoadMore, and the public Refresh and RefreshFriends reset these fields
 * and start the matching task. loadSeq lets only the newest task touch the UI, and isFrist makes
 * the first success after a switch attach the right adapter.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.adapter.AttenBrandAdapter;
import com.zennolia.ShouYiApp.adapter.AttenFriendsAdapter;
import com.zennolia.ShouYiApp.adapter.AttenGoodsAdapter;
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

public class AttentionOtherActivity extends Activity implements
		XListView.IXListViewListener {
	/**
	 * Refers to the activity from inside the anonymous listeners and tasks, where this would name
	 * the inner object.
	 */
	private AttentionOtherActivity myself = this;

	private AttenBrandAdapter adapter;

	private AttenGoodsAdapter badapter;

	private AttenFriendsAdapter cadapter;

	private XListView NewsRacesListView;
	/**
	 * Rows of whichever view is current. A fresh load replaces them and load-more extends them.
	 * The same list is handed to each adapter at construction.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private ProgressBar listViewPb;

	/**
	 * Visible only while the friends tab is selected, together with iv_finish.
	 */
	private LinearLayout showfriend;

	private LinearLayout iv_left;
	private LinearLayout iv_finish;

	/**
	 * Selects the view and its task: "1" LoadBrandTask, "2" LoadGoodsTask, "3" LoadFriendTask, "4"
	 * LoadFriendsTask. onCreate may overwrite it from the intent extra "flag".
	 */
	private String flag="1";

	/**
	 * Paging key sent with every request. Empty asks for the first page and also makes the
	 * arriving result replace listNews instead of appending.
	 */
	private String startId = "";

	/**
	 * Incremented by every new load task; only the most recently created task applies its result.
	 */
	private int loadSeq;
	/**
	 * True after a view switch until a successful result for the current flag has attached its
	 * adapter to the list view.
	 */
	private boolean isFrist = true;

	private TextView title_brandText;

	private TextView title_goodsText;

	private TextView title_friendsText;

	private TextView my_attendText;

	private TextView my_friendText;

	private LinearLayout my_attendBtn;

	private LinearLayout my_friendBtn;
	public static boolean isEdit = false;
	/**
	 * Second paging key, sent only by LoadFriendTask and LoadFriendsTask and filled from the last
	 * row's time field.
	 */
	private String lastTime = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_other);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			flag = bundle.getString("flag");
		}
		Global.getInstance().setAttentionOtherActivity(this);
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until the first result arrives.
		NewsRacesListView.setVisibility(View.GONE);

		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		// The screen width in pixels is handed to each adapter.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter = new AttenBrandAdapter(myself, listNews, R.layout.brand_item,
				dm.widthPixels);
		badapter = new AttenGoodsAdapter(myself, listNews, R.layout.goodsitem,
				dm.widthPixels);
		cadapter = new AttenFriendsAdapter(myself, listNews, R.layout.friend_item,
				dm.widthPixels);
		// The centre progress bar stays up until the first task result hides it.
		listViewPb.setVisibility(View.VISIBLE);
		showfriend=(LinearLayout) findViewById(R.id.showfriend);
		iv_finish=(LinearLayout) findViewById(R.id.iv_finish);
		iv_finish.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(myself,SearchFriendActivity.class);
				startActivity(intent);
			}
			
		});
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					Global.getInstance()
							.setLoadAttentionOtherActivity(false);
				} catch (Exception e) {

				}

				
				myself.finish();
			}
		});
		title_brandText=(TextView) findViewById(R.id.title_brand);
		// Brands starts as the highlighted tab: white marks the selected tab and grey 0xff999999
		// the others.
		title_brandText.setTextColor(0xffffffff);
		title_brandText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				title_brandText.setTextColor(0xffffffff);
				title_goodsText.setTextColor(0xff999999);
				title_friendsText.setTextColor(0xff999999);
				showfriend.setVisibility(View.GONE);
				iv_finish.setVisibility(View.GONE);
				NewsRacesListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				// Clearing startId makes the new result replace the previous view's rows, and
				// isFrist makes it install this view's adapter.
				startId = "";
				flag = "1";
				isFrist = true;
				LoadBrandTask loadBrandTask = new LoadBrandTask();
				loadBrandTask.execute(0);
			}
		});
		title_goodsText=(TextView)findViewById(R.id.title_goods);
		title_goodsText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				title_brandText.setTextColor(0xff999999);
				title_goodsText.setTextColor(0xffffffff);
				title_friendsText.setTextColor(0xff999999);
				showfriend.setVisibility(View.GONE);
				iv_finish.setVisibility(View.GONE);
				NewsRacesListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				startId = "";
				flag = "2";
				isFrist = true;
				// Goods requests ask for 10 rows per page, against 24 for brands and 20 for both
				// friend views.
				LoadGoodsTask loadGoodsTask = new LoadGoodsTask();
				loadGoodsTask.execute(0);

			}
		});

		title_friendsText=(TextView) findViewById(R.id.title_friends);
		title_friendsText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				title_brandText.setTextColor(0xff999999);
				title_goodsText.setTextColor(0xff999999);
				title_friendsText.setTextColor(0xffffffff);
				// Only the friends view shows the showfriend bar and the iv_finish button, which
				// opens SearchFriendActivity.
				showfriend.setVisibility(View.VISIBLE);
				iv_finish.setVisibility(View.VISIBLE);
				NewsRacesListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				startId = "";
				flag = "3";
				isFrist = true;
				// setHiden is set to false for flag 3; the followers sub-tab sets it to true.
				Global.getInstance().setHiden(false);
				LoadFriendTask loadFriendTask = new LoadFriendTask();
				loadFriendTask.execute(0);
			}
		});
		my_attendText=(TextView) findViewById(R.id.my_attend);
		// Within the friends view, blue 0xff1974D2 marks the selected sub-tab and grey 0xff898989
		// the other; the first sub-tab starts selected.
		my_attendText.setTextColor(0xff1974D2);
		my_attendBtn=(LinearLayout) findViewById(R.id.my_attendbtn);
		my_attendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				my_attendText.setTextColor(0xff1974D2);
				my_friendText.setTextColor(0xff898989);
				startId="";
				flag="3";
				NewsRacesListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				isFrist = true;
				// lastTime is cleared too, since the friend tasks send it as a second paging key.
				lastTime="";
				Global.getInstance().setHiden(false);
				LoadFriendTask loadFriendTask = new LoadFriendTask();
				loadFriendTask.execute(0);
			}
		});
		my_friendText=(TextView) findViewById(R.id.my_friend);
		my_friendBtn=(LinearLayout) findViewById(R.id.my_friendbtn);
		my_friendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike the other handlers, this one leaves the list visible and does not show
				// the progress bar while LoadFriendsTask runs.
				my_friendText.setTextColor(0xff1974D2);
				my_attendText.setTextColor(0xff898989);
				startId = "";
				flag = "4";
				isFrist = true;
				lastTime="";
				Global.getInstance().setHiden(true);
				LoadFriendsTask loadFriendsTask = new LoadFriendsTask();
				loadFriendsTask.execute(0);
			}
		});
		// Only flag "4" and flag "1" start a load here. With "4" the friends tab and its followers
		// sub-tab are highlighted. Any other flag value starts no load from onCreate.
		if(flag.equals("4"))
		{
			title_brandText.setTextColor(0xff999999);
			title_goodsText.setTextColor(0xff999999);
			title_friendsText.setTextColor(0xffffffff);
			my_friendText.setTextColor(0xff1974D2);
			my_attendText.setTextColor(0xff898989);
			startId = "";
			flag = "4";
			isFrist = true;
			LoadFriendsTask loadFriendsTask = new LoadFriendsTask();
			loadFriendsTask.execute(0);
		}
		else if(flag.equals("1"))
		{
			LoadBrandTask loadBrandTask = new LoadBrandTask();
			loadBrandTask.execute(0);
		}
		// Marks the activity as loaded in Global before asking Global to run its resume handling;
		// any exception from either call is ignored.
		try {
			Global.getInstance().setLoadAttentionOtherActivity(true);
			Global.getInstance().doAttentionOtherActivityResume(myself);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the loaded mark in Global before finishing, as the iv_left button does, and
		// returns true so the key is consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			try{
				Global.getInstance().setLoadAttentionOtherActivity(false);
			}catch(Exception e){
				
			}
			
			myself.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Public entry that repeats the first friends sub-tab handler: it selects that sub-tab, clears
	 * both paging keys and reloads through LoadFriendTask.
	 */
	public void RefreshFriends()
	{
		my_attendText.setTextColor(0xff1974D2);
		my_friendText.setTextColor(0xff898989);
		startId="";
		flag="3";
		NewsRacesListView.setVisibility(View.GONE);
		listViewPb.setVisibility(View.VISIBLE);
		isFrist = true;
		lastTime="";
		Global.getInstance().setHiden(false);
		LoadFriendTask loadFriendTask = new LoadFriendTask();
		loadFriendTask.execute(0);
	}
	/**
	 * Ends both the pull-down refresh and the load-more footer animations of the XListView. Each
	 * task calls it after updating rows or on a failed request.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	/**
	 * Restarts the current view from its first page without showing the centre progress bar.
	 * lastTime is reset only for flags 3 and 4, since only those tasks send it.
	 */
	private void refresh() {
		listViewPb.setVisibility(View.GONE);
		startId = "";
		if(flag.equals("3")||flag.equals("4"))
		{
			lastTime = "";
		}
		if (flag.equals("1")) {
			LoadBrandTask loadBrandTask = new LoadBrandTask();
			loadBrandTask.execute(0);}
		else if(flag.equals("2")){
			LoadGoodsTask loadGoodsTask = new LoadGoodsTask();
			loadGoodsTask.execute(0);}
			else if(flag.equals("3")){
			LoadFriendTask loadFriendTask = new LoadFriendTask();
			loadFriendTask.execute(0);
			}
			else if(flag.equals("4")){
				LoadFriendsTask loadFriendsTask = new LoadFriendsTask();
				loadFriendsTask.execute(0);
			}
	}

	public void onRefresh() {
		// With rows present, the last row is read and the paging keys are then cleared, so the
		// current tab's task reloads the list from the start. With no rows, only the pull
		// indicators are stopped.
		if (listNews.size() > 0) {
			JSONObject lastObj = listNews.get(listNews.size() - 1);
			try {
				startId = lastObj.getString("id").toString();
				if(flag.equals("3")||flag.equals("4"))
				{
					lastTime = lastObj.getString("time").toString();
				}
			} catch (JSONException e1) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员101",
						Toast.LENGTH_SHORT).show();
			}
			startId = "";
			lastTime = "";
			if (flag.equals("1")) {
				LoadBrandTask loadBrandTask = new LoadBrandTask();
				loadBrandTask.execute(0);}
			else if(flag.equals("2")){
				LoadGoodsTask loadGoodsTask = new LoadGoodsTask();
				loadGoodsTask.execute(0);}
				else if(flag.equals("3")){
				LoadFriendTask loadFriendTask = new LoadFriendTask();
				loadFriendTask.execute(0);
				}
				else if(flag.equals("4")){
					LoadFriendsTask loadFriendsTask = new LoadFriendsTask();
					loadFriendsTask.execute(0);
				}
		} else {
			onLoad();
		}
	}

	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		// The last row's id, and for flags 3 and 4 its time, become the paging keys. The centre
		// progress bar is hidden first, so only the list footer shows activity.
		if (listNews.size() > 0) {
			JSONObject lastObj = listNews.get(listNews.size() - 1);
			try {
				// Example: if the last row has id "57", the next request sends startId=57, and
				// because it is non-empty the result is appended. If id is missing, toast 102 is
				// shown and the task still runs with the previous startId.
				startId = lastObj.getString("id").toString();
				if(flag.equals("3")||flag.equals("4"))
				{
					lastTime = lastObj.getString("time").toString();
				}
			} catch (JSONException e1) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员102",
						Toast.LENGTH_SHORT).show();
			}
			if (flag.equals("1")) {
				LoadBrandTask loadBrandTask = new LoadBrandTask();
				loadBrandTask.execute(0);}
			else if(flag.equals("2")){
				LoadGoodsTask loadGoodsTask = new LoadGoodsTask();
				loadGoodsTask.execute(0);}
				else if(flag.equals("3")){
				LoadFriendTask loadFriendTask = new LoadFriendTask();
				loadFriendTask.execute(0);
				}
				else if(flag.equals("4")){
					LoadFriendsTask loadFriendsTask = new LoadFriendsTask();
					loadFriendsTask.execute(0);
				}
		} else {
			onLoad();
		}

	}
	/**
	 * Switches to the view named by Global.getFlag() for "1", "2" or "3", with the same resets as
	 * the matching tab handler. Any other value does nothing.
	 */
	public void Refresh()
	{
		if(Global.getInstance().getFlag().equals("1"))
		{
			title_brandText.setTextColor(0xffffffff);
			title_goodsText.setTextColor(0xff999999);
			title_friendsText.setTextColor(0xff999999);
			showfriend.setVisibility(View.GONE);
			iv_finish.setVisibility(View.GONE);
			NewsRacesListView.setVisibility(View.GONE);
			listViewPb.setVisibility(View.VISIBLE);
			startId = "";
			flag = "1";
			isFrist = true;
			LoadBrandTask loadBrandTask = new LoadBrandTask();
			loadBrandTask.execute(0);
		}
		else if(Global.getInstance().getFlag().equals("2"))
		{
			title_brandText.setTextColor(0xff999999);
			title_goodsText.setTextColor(0xffffffff);
			title_friendsText.setTextColor(0xff999999);
			showfriend.setVisibility(View.GONE);
			iv_finish.setVisibility(View.GONE);
			NewsRacesListView.setVisibility(View.GONE);
			listViewPb.setVisibility(View.VISIBLE);
			startId = "";
			flag = "2";
			isFrist = true;
			LoadGoodsTask loadGoodsTask = new LoadGoodsTask();
			loadGoodsTask.execute(0);
		}
		else if(Global.getInstance().getFlag().equals("3"))
		{
			title_brandText.setTextColor(0xff999999);
			title_goodsText.setTextColor(0xff999999);
			title_friendsText.setTextColor(0xffffffff);
			showfriend.setVisibility(View.VISIBLE);
			iv_finish.setVisibility(View.VISIBLE);
			NewsRacesListView.setVisibility(View.GONE); 
			listViewPb.setVisibility(View.VISIBLE);
			startId = "";
			flag = "3";
			isFrist = true;
			LoadFriendTask loadFriendTask = new LoadFriendTask();
			loadFriendTask.execute(0);
		}
	}

	class LoadBrandTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Taken when the task object is created on the UI thread. Example: a brand task gets seq
		 * 5, then a tap on goods creates seq 6. When the brand result arrives, 5 != 6 and it is
		 * dropped, although its request has already run.
		 */
		final int seq = ++loadSeq;
		JSONObject resultMap;
		String msg = "";
		String code = "";
		List<JSONObject> list;

		/**
		 * Runs off the UI thread. It sends startId with a page size of 24 and parses the reply. It
		 * returns "600" only when the reply's code equals "600". Any other code, or a parse
		 * failure, returns "0" with msg set for the toast.
		 */
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("limit", "24");
			// syncRequest2 returns a map whose "data" entry is read here as the response body
			// text.
			Map<String, Object> objMap = (Map<String, Object>) HttpUtils.syncRequest2("http://app.followdemo.example/MyFollow_brand.do",jl_params);
			String data = (String) objMap.get("data");
			try{
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				
			if (resultMap.get("code").equals("600")) {				
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
				return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			if (seq != loadSeq) {
				return;
			}
			// On failure, Util.ParsHttpCode gets the first chance at the code. When it returns
			// true the method stops. Otherwise msg is shown as a short toast. The pull indicators
			// are stopped and the list is shown first.
			if (result.equals("0")) {			
				// 服务器放回状态码放回失败之类情况，直接toast msg即可，否则解析数据
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				if (Util.ParsHttpCode(myself, code)) {
					return;
				}
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();  
			} else {
				// startId is read again when the result arrives, so its value at that moment
				// decides between appending and replacing.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						// Rows are collected into a separate list first, so a JSONException
						// partway through leaves listNews unchanged.
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员000",
								Toast.LENGTH_SHORT).show();
					}
				} else {// 刷新
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						// The clear happens only after the whole array parsed, so a malformed
						// reply keeps the old rows on screen.
						listNews.clear();

						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员111",
								Toast.LENGTH_SHORT).show();
					}
				}
				// The adapter is attached only on the first success after a tab switch. Each tab
				// handler sets isFrist to true, so the next result for the current flag swaps in
				// this task's adapter over the shared list.
				if (isFrist && flag.equals("1")) {
					NewsRacesListView.setAdapter(adapter);
					isFrist = false;
				}
				// The list is shown and the progress bar hidden even after a parse failure in
				// either branch above.
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}

	class LoadGoodsTask extends AsyncTask<Integer, Integer, String> {
		final int seq = ++loadSeq;
		JSONObject resultMap;
		String msg = "";
		String code = "";
		List<JSONObject> list;

		/**
		 * Same request and reply handling as the brand task, with a page size of 10 and the
		 * MyFollow_goods path.
		 */
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("limit", "10");
			Map<String, Object> objMap = (Map<String, Object>) HttpUtils.syncRequest2("http://app.followdemo.example/MyFollow_goods.do",jl_params);
			String data = (String) objMap.get("data");
			try{
				resultMap = new JSONObject(data);
			code = resultMap.get("code").toString();
			if (resultMap.get("code").equals("600")) {
				return "600";
			} else {
				msg = resultMap.get("msg").toString();
				return "0";
			}
		} catch (JSONException e) {
			msg = "解析异常";
			return "0";
		}
		}

		@Override
		protected void onPostExecute(String result) {
			if (seq != loadSeq) {
				return;
			}
			// Failure handling matches the brand task: indicators stopped and list shown, then
			// Util.ParsHttpCode or a toast of msg.
			if (result.equals("0")) {				
				// 服务器放回状态码放回失败之类情况，直接toast msg即可，否则解析数据
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				if (Util.ParsHttpCode(myself, code)) {
					return;
				}
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();  
			} else {
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						badapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "解析异常",
								Toast.LENGTH_SHORT).show();
						// Here the pull indicators are also stopped when the appended page fails
						// to parse.
						onLoad();
					}
				} else {// 刷新
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.clear();

						listNews.addAll(list);
						badapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员333",
								Toast.LENGTH_SHORT).show();
					}
				}
				// badapter is attached on the first successful goods result after a switch,
				// replacing whichever adapter the list view held.
				if (isFrist && flag.equals("2")) {
					NewsRacesListView.setAdapter(badapter);
					isFrist = false;
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}

	class LoadFriendTask extends AsyncTask<Integer, Integer, String> {
		final int seq = ++loadSeq;
		JSONObject resultMap;
		String msg = "";
		String code = "";
		List<JSONObject> list;

		/**
		 * Sends both paging keys, a page size of 20 and ispost=true to the MyFollow_investor path;
		 * reply handling matches the other tasks.
		 */
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("lastTime", lastTime);
			jl_params.put("limit", "20");
			jl_params.put("ispost", "true");
			Map<String, Object> objMap = (Map<String, Object>) HttpUtils.syncRequest2("http://app.followdemo.example/MyFollow_investor.do",jl_params);
			String data = (String) objMap.get("data");
			try{
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				} else {
					msg = resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}

		

		}

		@Override
		protected void onPostExecute(String result) {
			if (seq != loadSeq) {
				return;
			}
			if (result.equals("0")) {			
				// 服务器放回状态码放回失败之类情况，直接toast msg即可，否则解析数据
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				if (Util.ParsHttpCode(myself, code)) {
					return;
				}
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();  
			} else {
				// Append or replace follows the same startId rule, and rows are announced through
				// cadapter, which also serves flag 4.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						cadapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员555",
								Toast.LENGTH_SHORT).show();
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
						
						cadapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself,  "获取服务信息异常，请联系客服人员666",
								Toast.LENGTH_SHORT).show();
					}
				}
				// cadapter is attached here for flag 3, and LoadFriendsTask attaches the same
				// adapter for flag 4, so both friend sub-tabs share it.
				if (isFrist && flag.equals("3")) {
					NewsRacesListView.setAdapter(cadapter);
					isFrist = false;
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}

	class LoadFriendsTask extends AsyncTask<Integer, Integer, String> {
		final int seq = ++loadSeq;
		JSONObject resultMap;
		String msg = "";
		String code = "";
		List<JSONObject> list;

		/**
		 * Same parameters as LoadFriendTask, sent to the MyFollow_followMe path instead.
		 */
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("lastTime", lastTime);
			jl_params.put("limit", "20");
			jl_params.put("ispost", "true");
			Map<String, Object> objMap = (Map<String, Object>) HttpUtils.syncRequest2("http://app.followdemo.example/MyFollow_followMe.do",jl_params);
			String data = (String) objMap.get("data");
			try{
				resultMap = new JSONObject(data);
			code = resultMap.get("code").toString();
			if (resultMap.get("code").equals("600")) {
				return "600";
			} else {
				msg = resultMap.get("msg").toString();
				return "0";
			}
		} catch (JSONException e) {
			msg = "解析异常";
			return "0";
		}
		}

		@Override
		protected void onPostExecute(String result) {
			// As in the other tasks, creating any newer load task makes this result be ignored,
			// including its failure toast.
			if (seq != loadSeq) {
				return;
			}
			if (result.equals("0")) {				
				// 服务器放回状态码放回失败之类情况，直接toast msg即可，否则解析数据
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				if (Util.ParsHttpCode(myself, code)) {
					return;
				}
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
			} else {
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
						cadapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员888",
								Toast.LENGTH_SHORT).show();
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
						cadapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员999",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Only flag "4" attaches cadapter from this task; the rows are already in listNews
				// either way.
				if (isFrist && flag.equals("4")) {
					NewsRacesListView.setAdapter(cadapter);
					isFrist = false;
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}
	/**
	 * Global.sendMenuViewResume runs before super.onStart, as it also runs in onCreate and
	 * onResume.
	 */
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	 @Override
	 protected void onStop() {
	 super.onStop();
	 }

	/**
	 * sendMenuViewResume(1) is sent after super.onPause with any exception ignored. The Umeng
	 * analytics session is paused here and resumed in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	/**
	 * Pairs with onPause so MobclickAgent times the page only while it is in the foreground.
	 */
	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Not used by the tasks: each task keeps its own response in a field of the same name,
	 * written in doInBackground and read in onPostExecute.
	 */
	JSONObject resultMap;
}
