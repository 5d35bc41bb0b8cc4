/*
 * Lets the user write and post a comment. The target object id, object type, parent comment id and
 * an optional tag come from Intent extras. A supplied tag becomes a "#tag#" prefix on the text.
 * For type "20" it also loads selectable tags into a grid, and tapping one appends " #name#" to
 * the edit box. The send button builds the content and runs LoadInvestAnnounceTask. On success
 * that task sets the global refresh flag, asks any registered brand activity to refresh, and
 * finishes this screen.
 */
package com.zennolia.ShouYiApp.activity.info;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestCommentEditActivity extends Activity {
	private TextView send;
	private EditText usernameEdit;
	private InvestCommentEditActivity myself = this;
	JSONObject resultMap;
	private LinearLayout iv_left, iv_right;
	private TextView title_txt;
	/**
	 * objId, type and commentId are fixed from the extras; content is rebuilt on every send tap.
	 */
	private String objId, type, content, commentId;
	private ProgressBar listViewPb;
	private List<JSONObject> listTags = new ArrayList<JSONObject>();
	private GridView classesgridview;
	private TagAdapter classesadapter;
	private LinearLayout showtag;
	/**
	 * Either "" or "#name#", placed before the typed text when sending.
	 */
	private String tag = "";
	private LinearLayout showeditArea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_comment);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Bundle bundle = getIntent().getExtras();
		objId = bundle.getString("id");
		type = bundle.getString("type");
		commentId = bundle.getString("commentId");
		if (bundle.getString("tag") == null || bundle.getString("tag").equals("")) {
		} else {
			tag = "#" + bundle.getString("tag") + "#";
		}
		title_txt = (TextView) findViewById(R.id.title_txt);
		// One-shot title: a non-empty value from Global is shown once and then cleared, so later
		// openings keep the layout's default title.
		if (Global.getInstance().getGoodssign() == null
				|| Global.getInstance().getGoodssign().equals("")) {
		} else {
			title_txt.setText(Global.getInstance().getGoodssign());

			Global.getInstance().setGoodssign("");
		}
		showtag = (LinearLayout) findViewById(R.id.showtag);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		listViewPb.setVisibility(View.GONE);
		showeditArea =  (LinearLayout) findViewById(R.id.showedit);
		showeditArea.setVisibility(View.VISIBLE);
		usernameEdit = (EditText) findViewById(R.id.username);
		send = (TextView) findViewById(R.id.send);
		send.setText("发送");
		iv_right = (LinearLayout) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// For example, with tag "#abc#" and typed text "  hi ", content is "#abc#hi". When
				// a tag is present, content is never empty, so sending passes the check even with
				// no typed text.
				content = tag + usernameEdit.getText().toString().trim();
				if (!content.trim().equals("")) {
					LoadInvestAnnounceTask loadInvestAnnounceTask = new LoadInvestAnnounceTask();
					loadInvestAnnounceTask.execute(0);

				} else {
					Toast.makeText(myself, "请输入评论内容！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myself.finish();

			}
		});
		// Only type "20" shows the tag area and fetches tags; for other types listTags stays
		// empty.
		if (type.equals("20")) {
			showtag.setVisibility(View.VISIBLE);
			LoadTagTask loadTagTask = new LoadTagTask();
			loadTagTask.execute(0);
		}

		// The adapter is attached after LoadTagTask starts, but onPostExecute runs on the main
		// thread after onCreate returns, so classesadapter exists by the time it is notified.
		classesgridview = (GridView) findViewById(R.id.classesgridview);
		classesgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		classesadapter = new TagAdapter(myself, listTags,
				R.layout.tag_item);
		classesgridview.setAdapter(classesadapter);
		classesgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					String tags;
					StringBuffer s = new StringBuffer();
					s.append(usernameEdit.getText());
					// For example, typed text "hi" plus a tag named "x" gives "hi #x#", and the
					// cursor is moved to its end.
					tags = "#" + listTags.get(position).getString("name") + "#";
					s.append(" " + tags);
					usernameEdit.setText(s);
					usernameEdit.setSelection(s.length());
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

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
			TLog.e(toString(), "onStop error:" + e);
		}
		MobclickAgent.onPause(this); // 添加友盟统计
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this); // 添加友盟统计
	}

	class LoadInvestAnnounceTask extends AsyncTask<Integer, Integer, String> {
		List<JSONObject> list;
		String code="";
		String msg = "";

		@Override
		protected String doInBackground(Integer... params) {
			String result = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("objId", objId);
			// The tags parameter is always sent empty; chosen tags travel inside content as
			// "#name#" text.
			jl_params.put("tags", "");
			jl_params.put("content", content);
			jl_params.put("objType", type);
			jl_params.put("commentId", commentId);
			jl_params.put("ispost", "true");
			Map<String, String> param = (Map) HttpUtils.syncRequest2("http://app.service.example/Msg_postComment.do",
					jl_params);
			String json = param.get("data");
			try {
				resultMap = new JSONObject(json);
				code=resultMap.get("code").toString();
				// Success only when code equals "600"; any other code or a parse failure leaves
				// result "0" with msg set for display.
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
			if (result.equals("0")) {
				if(!Util.ParsHttpCode(myself, code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
					myself.finish();
				} else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();;
				}
			} else {
				// On success the edit area is swapped for the spinner, and the refresh flag is
				// raised before finishing.
				listViewPb.setVisibility(View.VISIBLE);
				showeditArea.setVisibility(View.GONE);
				Global.getInstance().setRefresh(true);
				if (null != Global.getInstance().getBrandPavActivity()) {// 如果Activity在运行的话，醒过来干活吧。
					Global.getInstance().getBrandPavActivity().reFresh();
				}
				myself.finish();
				super.onPostExecute(result);
			}

		}
	}

	/**
	 * Keeps its response in its own tagResult field, so it never touches resultMap used by the
	 * post task.
	 */
	class LoadTagTask extends AsyncTask<Integer, Integer, String> {
		List<JSONObject> list;
		JSONObject tagResult;
		String code = "";
		String msg = "";

		@Override
		protected String doInBackground(Integer... params) {
			String result = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("id", objId);
			Map<String, String> param = (Map) HttpUtils.syncRequest2("http://app.service.example/Goods_prod.do",
					jl_params);
			String json = param.get("data");
			try {
				tagResult = new JSONObject(json);
				code=tagResult.get("code").toString();
				if(tagResult.get("code").equals("600")){
					result="600";
				}else{
					msg = tagResult.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if(!Util.ParsHttpCode(myself, code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
					myself.finish();
				} else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();;
				}
			} else {
				try {
					// Tags are read from data.tags and replace listTags in place, since TagAdapter
					// holds that list.
					JSONArray jsonarray = tagResult.getJSONObject("data")
							.getJSONArray("tags");
					list = new ArrayList<JSONObject>();
					for (int i = 0; i < jsonarray.length(); i++) {
						list.add(jsonarray.getJSONObject(i));
					}
					listTags.clear();
					listTags.addAll(list);
					classesadapter.notifyDataSetChanged();
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
							Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}

		}

	}

}
