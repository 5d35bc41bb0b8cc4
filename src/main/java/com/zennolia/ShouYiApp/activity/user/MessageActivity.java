/*
 * Shows a two-tab message screen: the first tab lists the user's message interactions, the second
 * the user's comments, each fetched from the server twenty entries at a time by its own AsyncTask.
 * Both tabs share listNews and the startId cursor. flag records which tab is active, and isFrist
 * says whether the next successful load must attach that tab's adapter to the XListView. Tab taps,
 * refreshMessage and Refresh reset the cursor and reload from the first page; onResume and
 * pull-to-refresh reload the current tab; onLoadMore sets startId to the last entry's id so the
 * next page is appended. Tapping an interaction opens MessageContextActivity for that contact.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.SelectContry.ActivityAddFriends;
import com.zennolia.ShouYiApp.adapter.InvestCommentDeleteAdapter;
import com.zennolia.ShouYiApp.adapter.MessageAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.ui.LoadingActivity;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity implements XListView.IXListViewListener {
	private MessageActivity myself = this;
	private XListView NewsRacesListView;
	private MessageAdapter adapter;
	private InvestCommentDeleteAdapter bdapter;
	JSONObject resultMap;
	/**
	 * Backing list for both adapters. A first-page load replaces its contents and a later page is
	 * appended, so it holds whatever the tab that loaded last put there.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	/**
	 * Paging cursor sent as startId: "" asks for the first page, otherwise it is the id of the
	 * last shown entry, set in onLoadMore.
	 */
	private String startId = "";
	/**
	 * Sent only by the interaction request; the code here only ever assigns "" to it.
	 */
	private String lastTime = "";
	private ProgressBar listViewPb;
	/**
	 * True while the interaction tab is active, false for the comment tab; onResume, refresh and
	 * onLoadMore use it to pick which task to run.
	 */
	private boolean flag = true;
	/**
	 * When true, the next successful load calls setAdapter with its tab's adapter and clears it;
	 * every tab change sets it again so the other adapter takes over.
	 */
	private boolean isFrist = true;
	private LinearLayout iv_left;
	private LinearLayout iv_finish;
	private TextView title_brandText;
	private TextView title_goodsText;

	/**
	 * Value of the "bestfirst" extra: "0" hides the comment tab, and the value is forwarded to
	 * MessageContextActivity.
	 */
	private String bestfirst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Global.getInstance().setMessage(this);
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden and the progress bar shown until the first task's onPostExecute
		// swaps them.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter = new MessageAdapter(myself, listNews, R.layout.message_list);
		// Both adapters wrap the same listNews, so whichever is attached shows what the last load
		// stored; the comment adapter also gets the screen width in pixels.
		bdapter = new InvestCommentDeleteAdapter(myself, listNews, R.layout.invest_del_comment_item, dm.widthPixels);
		listViewPb.setVisibility(View.VISIBLE);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// As the task root there is no screen below to return to, so LoadingActivity is
				// started and this activity stays open. Otherwise the flag in Global is cleared,
				// with failures ignored, and the activity closes.
				if (myself.isTaskRoot()) {
					Intent intent2 = new Intent(myself, LoadingActivity.class);
					myself.startActivity(intent2);
				} else {
					try {
						Global.getInstance().setLoadMessageActivity(false);
					} catch (Exception e) {

					}
					Global.getInstance().sendbestFirstMainResume();
					myself.finish();
				}
			}
		});

		iv_finish = (LinearLayout) findViewById(R.id.iv_finish);
		iv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, ActivityAddFriends.class);
				Bundle bundel = new Bundle();
				bundel.putString("type", "friend");
				intent.putExtras(bundel);
				// Request code 0 is matched in onActivityResult, which opens a conversation with
				// the chosen friend.
				startActivityForResult(intent, 0);
			}
		});
		title_brandText = (TextView) findViewById(R.id.title_brand);
		title_goodsText = (TextView) findViewById(R.id.title_goods);
		title_brandText.setTextColor(0xffffffff);
		
		title_brandText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				title_brandText.setTextColor(0xffffffff);
				title_goodsText.setTextColor(0xff999999);
				iv_finish.setVisibility(View.VISIBLE);
				NewsRacesListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				// Clearing the cursors and setting isFrist makes the task fetch the first page,
				// replace listNews and attach the interaction adapter.
				startId = "";
				lastTime = "";
				flag = true;
				isFrist = true;
				LoadApplyTask load = new LoadApplyTask();
				load.execute(0);
			}
		});
		title_goodsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				title_brandText.setTextColor(0xff999999);
				title_goodsText.setTextColor(0xffffffff);
				// The add-friend button is hidden on the comment tab, and flag false routes later
				// reloads to LoadInvestComentTask.
				iv_finish.setVisibility(View.GONE);
				NewsRacesListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				startId = "";
				flag = false;
				isFrist = true;
				LoadInvestComentTask load = new LoadInvestComentTask();
				load.execute(0);
			}
		});

		try {
			bestfirst = getIntent().getStringExtra("bestfirst");
		} catch (Exception e) {
			bestfirst = "1";
		}
		// a missing extra defaults to "1" as well
		if (bestfirst == null) {
			bestfirst = "1";
		}
		// Only the exact value "0" hides the comment tab; any other value, including the "1"
		// default, shows it.
		if (bestfirst.equals("0")) {
			title_goodsText.setVisibility(View.GONE);
		} else {
			title_goodsText.setVisibility(View.VISIBLE);
		}
		// Global is told this screen is loaded; errors from either call are swallowed so the first
		// load still starts.
		try {
			Global.getInstance().setLoadMessageActivity(true);
			Global.getInstance().doMessageActivityResume(myself);
		} catch (Exception e) {

		}
		LoadApplyTask load = new LoadApplyTask();
		// onResume, which follows onCreate, starts a second load of the same first page.
		load.execute(0);
        
	}
	
	/**
	 * Does what a tap on the interaction tab does, apart from leaving lastTime untouched, which is
	 * "" under every assignment here.
	 */
	public void refreshMessage(){
		title_brandText.setTextColor(0xffffffff);
		title_goodsText.setTextColor(0xff999999);
		iv_finish.setVisibility(View.VISIBLE);
		NewsRacesListView.setVisibility(View.GONE);
		listViewPb.setVisibility(View.VISIBLE);
		startId = "";
		flag = true;
		isFrist = true;
		LoadApplyTask load = new LoadApplyTask();
		load.execute(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the title-bar back button, the back key finishes the activity even when it is
			// the task root, after starting LoadingActivity.
			if (myself.isTaskRoot()) {
				Intent intent2 = new Intent(myself, LoadingActivity.class);
				myself.startActivity(intent2);
			}
			try {
				Global.getInstance().setLoadMessageActivity(false);
			} catch (Exception e) {

			}
			myself.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0 from the add-friend screen is handled. The result code is not checked, so
		// any returned Intent opens a conversation with the friend whose "Id" it carries.
		switch (requestCode) {
		case 0:
			if (data != null) {
				Bundle MarsBuddle = data.getExtras();
				Intent intent = new Intent(getApplication(), MessageContextActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("reciver", MarsBuddle.getString("Id"));
				intent.putExtras(bundel);
				startActivity(intent);
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Every return to the screen reloads the first page of the current tab. isFrist is not
		// reset, so the current adapter stays attached.
		startId = "";
		lastTime = "";
		if (flag) {
			LoadApplyTask load = new LoadApplyTask();
			load.execute(0);
		} else {
			LoadInvestComentTask load = new LoadInvestComentTask();
			load.execute(0);
		}
		// The menu view is sent again only when Global reports it is not added.
		if (!Global.getInstance().isAddMenuView())
			Global.getInstance().sendMenuViewResume();
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so Umeng analytics records the page
		// session.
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
			// Wrapped so an exception from Global cannot stop the pause from finishing.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {

		}
		MobclickAgent.onPause(this);
	}

	/**
	 * Switches to the comment tab the way a tap on it does and reloads its first page.
	 */
	public void Refresh() {
		title_brandText.setTextColor(0xff999999);
		title_goodsText.setTextColor(0xffffffff);
		iv_finish.setVisibility(View.GONE);
		NewsRacesListView.setVisibility(View.GONE);
		listViewPb.setVisibility(View.VISIBLE);
		startId = "";
		flag = false;
		isFrist = true;
		LoadInvestComentTask load = new LoadInvestComentTask();
		load.execute(0);
	}

	/**
	 * Fetches one page of interaction messages. doInBackground returns "600" on success, or "0"
	 * with msg set on a server error or an unparsable reply, and onPostExecute applies the page on
	 * the UI thread.
	 */
	class LoadApplyTask extends AsyncTask<Integer, Integer, String> {
		JSONObject resultMap;
		String msg = "";
		String code = "";
		List<JSONObject> list;

		@Override
		protected String doInBackground(Integer... arg0) {
			String result;
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("lastTime", lastTime);
			jl_params.put("startId", startId);
			jl_params.put("limit", "20");
			jl_params.put("ispost", "true");
			// The local Map shadows the field of the same name, hence this.resultMap below; the
			// reply body is read from its "data" entry.
			Map resultMap = (Map) HttpUtils.syncRequest2("http://app.example/Msg_queryUserMsgInteract.do", jl_params);
			result = (String) resultMap.get("data");
			try {
				// normalise "ID" keys to "id"
				this.resultMap = (JSONObject) lowerIdKeys(new JSONObject(result));
				code = this.resultMap.get("code").toString();
				// Only a code equal to the string "600" counts as success; code keeps its text
				// either way for Util.ParsHttpCode.
				if (this.resultMap.get("code").equals("600")) {
				} else {
					msg = this.resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e1) {
				msg = "解析异常";
				return "0";
			}
			return "600";
		}

		@Override
		protected void onPostExecute(String result) {

			// On failure ParsHttpCode gets the first chance to handle the code, and msg is shown
			// only if it returns false. The indicators are stopped and the list is shown as it
			// was.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(MessageActivity.this.myself, code)) {
					Toast.makeText(MessageActivity.this.myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				// A non-empty startId means this page came from onLoadMore and is appended; an
				// empty one means a fresh first page that replaces the list. For example, 20 shown
				// entries plus a page of 20 gives 40.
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
						Toast.makeText(MessageActivity.this.myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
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
						Toast.makeText(MessageActivity.this.myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				if (isFrist) {
					NewsRacesListView.setAdapter(adapter);
					isFrist = false;
				}
				// The click listener is set again after every successful interaction load.
				NewsRacesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						// position counts the row XListView adds above the data, so position 1 is
						// listNews index 0.
						JSONObject json = listNews.get(position - 1);
						String interacterId;
						try {
							interacterId = json.getString("interacterId");
							// The contact's image URL and name go into Global before
							// MessageContextActivity opens; the name is also passed as its title.
							Global.getInstance().setImgHead("http://img.example/" + json.getString("img"));
							Global.getInstance().setTextName(json.getString("name"));
							Intent intent = new Intent(getApplication(), MessageContextActivity.class);
							Bundle bundel = new Bundle();
							bundel.putString("reciver", interacterId);
							bundel.putString("bestfirst", bestfirst);
							bundel.putString("title", json.getString("name"));
							intent.putExtras(bundel);
							startActivity(intent);
						} catch (JSONException e) {
							Toast.makeText(MessageActivity.this.myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
						}

					}
				});
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Same flow as LoadApplyTask for the comment tab, except that the reply's keys are used as
	 * received, so onLoadMore needs a lowercase "id" key in each comment, and no item click
	 * listener is set.
	 */
	class LoadInvestComentTask extends AsyncTask<Integer, Integer, String> {
		JSONObject resultMap;
		String msg = "";
		String code = "";
		List<JSONObject> list;

		@Override
		protected String doInBackground(Integer... arg0) {
			String result;
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("limit", "20");
			// Unlike the interaction request, no lastTime or ispost parameter is sent.
			Map resultMap = (Map) HttpUtils.syncRequest2("http://app.example/Msg_myComment.do", jl_params);
			result = (String) resultMap.get("data");

			try {
				this.resultMap = new JSONObject(result);
				code = this.resultMap.get("code").toString();
				if (this.resultMap.get("code").equals("600")) {
				} else {
					msg = this.resultMap.get("msg").toString();
					return "0";
				}
			} catch (JSONException e1) {
				msg = "解析异常";
				return "0";
			}
			return "600";
		}

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("0")) {
				if (!Util.ParsHttpCode(MessageActivity.this.myself, code)) {
					Toast.makeText(MessageActivity.this.myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				if (!startId.equals("")) {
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
						Toast.makeText(MessageActivity.this.myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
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
						bdapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(MessageActivity.this.myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				// bdapter is attached only here, after a tab switch has set isFrist.
				if (isFrist) {
					NewsRacesListView.setAdapter(bdapter);
					isFrist = false;
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Stops both the pull-to-refresh and the load-more indicators; finished loads and gestures
	 * ignored on an empty list call it.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	/**
	 * Copies a parsed reply recursively, replacing each "ID" inside a key with "id", so "ID"
	 * becomes "id" and "userID" becomes "userid". Arrays are walked element by element and other
	 * values are returned unchanged. If two keys map to the same name, the one iterated later
	 * overwrites the other.
	 */
	private static Object lowerIdKeys(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject source = (JSONObject) value;
			JSONObject target = new JSONObject();
			Iterator<?> keys = source.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				target.put(key.replace("ID", "id"), lowerIdKeys(source.get(key)));
			}
			return target;
		}
		if (value instanceof JSONArray) {
			JSONArray source = (JSONArray) value;
			JSONArray target = new JSONArray();
			for (int i = 0; i < source.length(); i++) {
				target.put(lowerIdKeys(source.get(i)));
			}
			return target;
		}
		return value;
	}

	/**
	 * Hides the centre progress bar because the pull header already shows progress; isFrist is
	 * left alone so the current adapter stays attached.
	 */
	private void refresh() {
		listViewPb.setVisibility(View.GONE);
		startId = "";
		lastTime = "";
		if (flag) {
			LoadApplyTask load = new LoadApplyTask();
			load.execute(0);
		} else {
			LoadInvestComentTask load = new LoadInvestComentTask();
			load.execute(0);
		}

	}

	/**
	 * A pull-to-refresh clears both cursors through refresh(), so the first page of the current
	 * tab is fetched again and replaces the list.
	 */
	@Override
	public void onRefresh() {
		if (listNews.size() > 0) {
			refresh();
		} else {
			// With an empty list the refresh indicator is just closed.
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		if (listNews.size() > 0) {
			// The last entry's "id" becomes the cursor, so the server is asked for the page after
			// it.
			JSONObject obj = listNews.get(listNews.size() - 1);
			try {
				// If the entry has no "id", a toast is shown and startId keeps its old value, so a
				// blank cursor fetches the first page again and replaces the list.
				startId = obj.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(MessageActivity.this.myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
			}
			if (flag) {
				LoadApplyTask load = new LoadApplyTask();
				load.execute(0);
			} else {
				LoadInvestComentTask load = new LoadInvestComentTask();
				load.execute(0);
			}
		} else {
			onLoad();
		}
	}
}
