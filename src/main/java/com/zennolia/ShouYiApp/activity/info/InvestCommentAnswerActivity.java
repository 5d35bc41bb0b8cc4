/*
 * Shows one root comment, whose author, avatar, text, type label, time and reply count all arrive
 * as Intent extras, above a paged list of its replies loaded from the server. LoadAnswerTask posts
 * rootId, the startId cursor and a limit of 20. An empty startId fetches the first page and
 * replaces the list, while a startId set by onLoadMore appends the next page. onCreate and
 * onResume each start a load. The reply button opens InvestCommentEditActivity; after that screen
 * finishes, onResume here clears startId and reloads the first page.
 */
package com.zennolia.ShouYiApp.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PersonalInfoActivity;
import com.zennolia.ShouYiApp.adapter.CommentAnswerAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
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

public class InvestCommentAnswerActivity extends Activity implements
		XListView.IXListViewListener {
	private CommentAnswerAdapter adapter;
	private RelativeLayout userinfo;
	private ImageView headImg;
	private TextView nameText;
	private TextView contentText;
	private TextView typeText;
	private TextView timeText;
	private TextView countText;
	private InvestCommentAnswerActivity myself = this;
	private LinearLayout iv_left, iv_right;
	private XListView NewsRacesListView;
	/**
	 * Backing list for the adapter, which keeps this same reference, so it is only changed in
	 * place (clear/addAll) and followed by notifyDataSetChanged.
	 */
	private List<JSONObject> listComment = new ArrayList<JSONObject>();
	/**
	 * Written by a task in doInBackground and read by that task's onPostExecute; every
	 * LoadAnswerTask shares this one field.
	 */
	JSONObject resultMap;
	/**
	 * Paging cursor: "" means first page; otherwise the id of the last reply shown, set in
	 * onLoadMore.
	 */
	private String startId = "";
	private ProgressBar listViewPb;
	private String rootId, content, type, time, name, userImg, count, userId,
			objectType, objectId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_answer);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Bundle bundle = getIntent().getExtras();
		rootId = bundle.getString("rootId");
		content = bundle.getString("content");
		type = bundle.getString("type");
		time = bundle.getString("time");
		name = bundle.getString("name");
		userImg = bundle.getString("userImg");
		count = bundle.getString("count");
		userId = bundle.getString("userId");
		objectType = bundle.getString("objectType");
		objectId = bundle.getString("objectId");
		headImg = (ImageView) findViewById(R.id.headimg);
		// When userImg equals this fixed URL string, the bundled default icon is used instead of
		// loading an image.
		if (userImg.equals("http://img.example/")) {
			headImg.setImageResource(R.drawable.default_icon);
		} else {
			ImageUtil.setImageSource(headImg, userImg);
		}
		nameText = (TextView) findViewById(R.id.name);
		nameText.setText(name);
		contentText = (TextView) findViewById(R.id.content);
		contentText.setText(content);
		typeText = (TextView) findViewById(R.id.type);
		// A null or empty type hides the label rather than showing blank space.
		if (type == null || type.equals("")) {
			typeText.setVisibility(View.GONE);
		} else {
			typeText.setVisibility(View.VISIBLE);
			typeText.setText(type);
		}
		timeText = (TextView) findViewById(R.id.time);
		timeText.setText(time);
		countText = (TextView) findViewById(R.id.count);
		countText.setText("评论(" + count + ")");
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden until a load succeeds; the progress bar shows in the meantime.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);

		adapter = new CommentAnswerAdapter(myself, listComment,
				R.layout.comment_answer_item);
		NewsRacesListView.setAdapter(adapter);
		userinfo = (RelativeLayout) findViewById(R.id.userinfo);
		userinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, PersonalInfoActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("userId", userId);

				intent.putExtras(bundel);
				startActivity(intent);

			}
		});
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myself.finish();

			}
		});
		iv_right = (LinearLayout) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, InvestCommentEditActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("id", objectId);
				bundel.putString("type", objectType);
				// commentId is set to this screen's rootId, tying the reply in the editor to this
				// root comment.
				bundel.putString("commentId", rootId);
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		LoadAnswerTask loadAnswerTask = new LoadAnswerTask();
		loadAnswerTask.execute(0);

	}

	@Override
	protected void onResume() {
		// startId is cleared, so this reload fetches the first page and replaces the list.
		startId = "";
		LoadAnswerTask loadAnswerTask = new LoadAnswerTask();
		loadAnswerTask.execute(0);
		if (!Global.getInstance().isAddMenuView())
			Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Ends both pull-to-refresh and load-more indicators; called after a successful parse or when
	 * there is nothing to load.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();

	}

	private void refresh() {

		listViewPb.setVisibility(View.GONE);
		startId = "";
		LoadAnswerTask loadAnswerTask = new LoadAnswerTask();
		loadAnswerTask.execute(0);

	}

	@Override
	public void onRefresh() {
		// Pull-down reloads the first page through refresh(). With an empty list it only stops
		// the indicator.
		if (listComment.size() > 0) {
			refresh();
		} else {

			onLoad();
		}

	}

	/**
	 * The cursor is the id of the last shown reply. For example, if the last item has id "57", the
	 * request sends startId=57 and the result is appended. If reading "id" fails, startId keeps
	 * its old value, so an earlier "" reloads and replaces page one.
	 */
	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		if (listComment.size() > 0) {
			JSONObject jsonObject = listComment.get(listComment.size() - 1);
			try {
				startId = jsonObject.getString("id").toString();
			} catch (JSONException e) {

				Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
						Toast.LENGTH_SHORT).show();
			}
			LoadAnswerTask loadAnswerTask = new LoadAnswerTask();
			loadAnswerTask.execute(0);
		} else {
			onLoad();
		}

	}

	class LoadAnswerTask extends AsyncTask<Integer, Integer, String> {
		List<JSONObject> list;
		String code="";
		String msg = "";

		@Override
		protected String doInBackground(Integer... params) {
			// Starts as "0" and becomes "600" only when the response code equals "600". A JSON
			// parse error leaves "0" and sets msg for onPostExecute.
			String result = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("rootId", rootId);
			jl_params.put("startId", startId);
			jl_params.put("limit", "20");
			Map<String, String> param = (Map) HttpUtils.syncRequest2("http://app.service.example/Msg_subComment.do",
					jl_params);
			String json = param.get("data");
			try {
				resultMap = new JSONObject(json);
				code=resultMap.get("code").toString();
				if(resultMap.get("code").equals("600")){
					result="600";
				}else{
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure, Util.ParsHttpCode decides: when it returns false the message is shown
			// and the screen closes; otherwise only the message is shown.
			if (result.equals("0")) {
				if(!Util.ParsHttpCode(myself, code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
					myself.finish();
				} else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				// startId decides the merge: non-empty appends the page to listComment, empty
				// clears it first so a reload does not duplicate entries.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listComment.addAll(list);
						adapter.notifyDataSetChanged();

						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listComment.clear();
						listComment.addAll(list);
						adapter.notifyDataSetChanged();

						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Reached on every "600" result, even if parsing data failed, so the spinner is
				// always removed after a successful response.
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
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

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Any exception from this call is caught and logged, so onPause always goes on to
			// report to the analytics agent.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
			TLog.e(toString(), "onStop error:" + e);
		}
		MobclickAgent.onPause(this); // 添加友盟统计
	}

}
