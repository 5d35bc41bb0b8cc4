/*
 * Shows a brand's fan discussion as a paged list with three tabs, chosen by flag: the discussion
 * area ("1"), highlighted discussion ("2") and keyword search ("3"). Each tab has its own
 * AsyncTask that posts brandId, startId and its own parameters to the comment service and parses
 * the JSON reply into resultMap. On success the task either replaces listComment (when startId is
 * empty) or appends to it (when startId holds the last row's id). All three adapters wrap that
 * same listComment, and isFrist decides when a tab's adapter is attached to the list view.
 * Pull-to-refresh and load-more from XListView re-dispatch to the current tab's task, and loadSeq
 * lets only the newest task touch the UI.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Context;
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
import com.zennolia.ShouYiApp.activity.info.InvestCommentEditActivity;
import com.zennolia.ShouYiApp.adapter.InvestCommentAdapter;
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
 * Acts as its own XListView listener, so pull-down and pull-up gestures arrive in onRefresh and
 * onLoadMore below.
 */
public class BrandAllDiscussActivity extends Activity implements
		XListView.IXListViewListener {
	private LinearLayout showmenu;
	private XListView NewsRacesListView;
	/**
	 * Alias for this, used as the Context inside the anonymous listeners and inner tasks, where a
	 * bare this would name the inner object.
	 */
	private BrandAllDiscussActivity myself = BrandAllDiscussActivity.this;


	private ProgressBar listViewPb;
	private InvestCommentAdapter adapter;
	private ImageView back;

	/**
	 * Single backing list shared by adapter, bdapter and cdapter; each applied load either clears
	 * and refills it or appends to it, so the tabs never hold separate copies.
	 */
	private List<JSONObject> listComment = new ArrayList<JSONObject>();
	private LinearLayout brandconsultBtn; // 讨论区
	private LinearLayout hotbrandBtn; // 搜索讨论
	private LinearLayout discussionBtn; // 精彩讨论
	private TextView brandconsultText;
	private TextView title_txtText;
	private LinearLayout iv_finish;
	private LinearLayout iv_left;
	/**
	 * Current tab: "1" discussion area, "2" highlighted discussion, "3" search; refresh,
	 * onLoadMore, onResume and the back button all branch on it.
	 */
	private String flag = "1";

	/**
	 * Incremented by every new load task; only the most recently created task applies its result.
	 */
	private int loadSeq;
	private EditText usernameEdit;
	/**
	 * Paging cursor sent as startId: empty asks for the first page and makes the task replace
	 * listComment, otherwise it holds the id of the last loaded row and the task appends.
	 */
	private String startId = "";

	private TextView discussionText;
	private TextView hotbrandText;
	private TextView numberText;
	private LinearLayout searchArea;
	/**
	 * Trimmed search text read when Enter is pressed; LoadSearchTask sends it as keyWord, and
	 * refresh or load-more on the search tab reuse it.
	 */
	private String content;
	private String brandId = "";

	private InvestCommentAdapter bdapter;
	private InvestCommentAdapter cdapter;
	/**
	 * True until a tab's first successful load attaches its adapter to the list view; the tab
	 * buttons set it back to true so the next load swaps in that tab's adapter.
	 */
	private boolean isFrist = true;
	private boolean isClose;

	private LinearLayout selectcolor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_all_discuss);
		SysApplication.getInstance().addActivity(this);

		Global.getInstance().sendMenuViewResume();

		Bundle bundel=getIntent().getExtras();
		// getExtras() must return a bundle carrying brandId; every request below sends this value.
		brandId=bundel.getString("brandId");
		back = (ImageView) this.findViewById(R.id.back);
		back.setImageResource(R.drawable.back_btn);
		showmenu=(LinearLayout) this.findViewById(R.id.showmenu);
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden behind the progress bar until a load succeeds and makes it
		// visible.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		// The three adapters differ only in which task notifies them; all render listComment with
		// the same row layout.
		adapter = new InvestCommentAdapter(myself, listComment,
				R.layout.invest_comment_item);
		bdapter = new InvestCommentAdapter(myself, listComment,
				R.layout.invest_comment_item);
		cdapter = new InvestCommentAdapter(myself, listComment,
				R.layout.invest_comment_item);
		
		listViewPb.setVisibility(View.VISIBLE);
		
		iv_finish = (LinearLayout) this.findViewById(R.id.iv_finish);
		iv_finish.setVisibility(View.VISIBLE);
		iv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the comment editor for this brand with type "10" and empty commentId and
				// tag; onResume reloads the discussion area on return if that tab is still
				// current.
				Intent intent=new Intent(myself,InvestCommentEditActivity.class);
				Bundle bundel=new Bundle();
				bundel.putString("id", brandId);
				bundel.putString("type", "10");
				bundel.putString("commentId", "");
				bundel.putString("tag", "");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});

		title_txtText = (TextView) this.findViewById(R.id.title_txt);
		title_txtText.setText("粉丝讨论区");
		brandconsultText = (TextView) this.findViewById(R.id.brandconsult);
		
		brandconsultText.setText("讨论区");
		brandconsultText.setTextColor(0xff1974d2);		
		
		discussionText = (TextView) this.findViewById(R.id.discussion);
		discussionText.setText("精彩讨论");
		hotbrandText = (TextView) this.findViewById(R.id.hotbrand);
		hotbrandText.setText("搜索讨论");
		searchArea = (LinearLayout) findViewById(R.id.search);

		iv_left = (LinearLayout) this.findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back leaves the screen on the first two tabs; on the search tab it instead
				// restores the discussion-area title, colours and menu and reloads that tab from
				// the first page.
				if (flag.equals("1")) {
					myself.finish();
				} else if (flag.equals("2")) {
					myself.finish();
				} else if (flag.equals("3")) {
					title_txtText.setText("粉丝讨论区");
					iv_finish.setVisibility(View.VISIBLE);
					showmenu.setVisibility(View.VISIBLE);
					brandconsultText.setTextColor(0xff1974d2);
					discussionText.setTextColor(0xff898989);
					hotbrandText.setTextColor(0xff898989);
					startId = "";
					flag="1";
					searchArea.setVisibility(View.GONE);

					NewsRacesListView.setVisibility(View.GONE);
					listViewPb.setVisibility(View.VISIBLE);
					BrandAllDiscussActivity.LoadCommentOneTask loadCommentOneTask = new BrandAllDiscussActivity.LoadCommentOneTask();
					loadCommentOneTask.execute(0);
				}
			}
		});

		brandconsultBtn = (LinearLayout) this
				.findViewById(R.id.brandconsultBtn);
		brandconsultBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				brandconsultText.setTextColor(0xff1974d2);
				discussionText.setTextColor(0xff898989);
				hotbrandText.setTextColor(0xff898989);
				startId = "";
				flag="1";
				searchArea.setVisibility(View.GONE);

				NewsRacesListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				
				// Resetting isFrist makes the coming load attach adapter, replacing whichever
				// tab's adapter the list view held.
				isFrist=true;
				BrandAllDiscussActivity.LoadCommentOneTask loadCommentOneTask = new BrandAllDiscussActivity.LoadCommentOneTask();
				loadCommentOneTask.execute(0);
			}
		});

		discussionBtn = (LinearLayout) this.findViewById(R.id.discussionBtn);
		discussionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				brandconsultText.setTextColor(0xff898989);
				discussionText.setTextColor(0xff1974d2);
				hotbrandText.setTextColor(0xff898989);
				startId = "";
				flag = "2";
				searchArea.setVisibility(View.GONE);

				NewsRacesListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				isFrist=true;
				BrandAllDiscussActivity.LoadComentTask LoadComentTask = new BrandAllDiscussActivity.LoadComentTask();
				LoadComentTask.execute(0);
			}
		});

		hotbrandBtn = (LinearLayout) this.findViewById(R.id.hotbrandBtn);
		hotbrandBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				brandconsultText.setTextColor(0xff898989);
				discussionText.setTextColor(0xff898989);
				hotbrandText.setTextColor(0xff1974d2);

				// Switching to search only prepares the screen: it clears the shared list and
				// hides the list view, and no request is sent until Enter is pressed in the search
				// box.
				flag = "3";
				searchArea.setVisibility(View.VISIBLE);
				showmenu.setVisibility(View.GONE);
				title_txtText.setText("搜索");
				iv_finish.setVisibility(View.GONE);
				
				NewsRacesListView.setVisibility(View.GONE);
				listComment.clear();
				// Of these three calls only the last leaves an adapter attached, so the list view
				// ends up on cdapter wrapping the now empty list.
				NewsRacesListView.setAdapter(adapter);
				NewsRacesListView.setAdapter(bdapter);
				NewsRacesListView.setAdapter(cdapter);
				isFrist=true;
			}
		});

		// 输入内容
		usernameEdit = (EditText) findViewById(R.id.username);
		usernameEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		usernameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		usernameEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// 点击软键盘搜索
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) myself.getSystemService(Context.INPUT_METHOD_SERVICE);
					// getCurrentFocus() must be non-null here, which holds while the edit text has focus.
					imm.hideSoftInputFromWindow(myself.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

					// A key press yields ACTION_DOWN then ACTION_UP, and checking ACTION_DOWN runs
					// one search per press; startId is cleared so the results replace the list
					// rather than append.
					content = usernameEdit.getText().toString().trim();
					startId = "";
					listViewPb.setVisibility(View.VISIBLE);
					LoadSearchTask loadSearchTask = new LoadSearchTask();
					loadSearchTask.execute(0);
				}
				// Returning false lets the key event continue to the EditText's own handling.
				return false;
			}

		});

		// onResume also starts a load for tab "1" right after this, so this task gets seq 1 and
		// the onResume task seq 2; only the second one's result is applied.
		LoadCommentOneTask loadCommentOneTask = new LoadCommentOneTask();
		loadCommentOneTask.execute(0);
		
	}

	/**
	 * Stops both XListView indicators; called after each applied page, on error, and from the
	 * gesture callbacks when there is nothing to load.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	/**
	 * Reloads the current tab from the first page; any flag other than "1" or "2" falls through to
	 * search, using the last entered content.
	 */
	private void refresh() {

		listViewPb.setVisibility(View.GONE);
		startId = "";

		if (flag.equals("1")) {
			LoadCommentOneTask loadCommentOneTask = new LoadCommentOneTask();
			loadCommentOneTask.execute(0);
		} else if (flag.equals("2")) {
			LoadComentTask loadComentTask = new LoadComentTask();
			loadComentTask.execute(0);
		} else {
			LoadSearchTask loadSearchTask = new LoadSearchTask();
			loadSearchTask.execute(0);
		}
	}

	@Override
	public void onRefresh() {

		// Pull-down reloads the current tab from the top through refresh, which resets startId.
		if (listComment.size() > 0) {
			refresh();
		} else {
			// An empty list skips the request and only stops the pull-down indicator.
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		if (listComment.size() > 0) {
			// The last row's id becomes the cursor: e.g. with 10 rows whose last id is "345", the
			// next request sends startId "345" and the task appends the page it returns.
			JSONObject object = listComment
					.get(listComment.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				// If the row has no id, startId keeps its previous value and the load below still
				// runs with it.
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
						Toast.LENGTH_SHORT).show();
			}
			if (flag.equals("1")) {
				LoadCommentOneTask loadCommentOneTask = new LoadCommentOneTask();
				loadCommentOneTask.execute(0);
			} else if (flag.equals("2")) {
				LoadComentTask loadComentTask = new LoadComentTask();
				loadComentTask.execute(0);
			} else {
				LoadSearchTask loadSearchTask = new LoadSearchTask();
				loadSearchTask.execute(0);
			}
		} else {
			onLoad();
		}
	}

	// ----------------------------------------------精彩讨论
	class LoadComentTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Assigned when the task is constructed, on the UI thread where these tasks are created;
		 * onPostExecute drops the result if a newer task has been made since.
		 */
		final int seq = ++loadSeq;
		String msg = "";
		String code = "";
		List<JSONObject> list;
		@Override
		protected String doInBackground(Integer... params) {
			String result = "600";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// This request differs from the discussion-area one by isComment "1", limit 20 and no
			// tag parameter.
			jl_params.put("isComment", "1");
			jl_params.put("startId", startId);
			jl_params.put("limit", "20");
			jl_params.put("brandId", brandId);
			Map<String, Object> resultmap = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.brandforum.example/Msg_brandComment.do", jl_params);
			// The HTTP body is under "data"; the parsed reply goes into the outer resultMap field
			// because onPostExecute reads its "data" array from there.
			String commentInfo = (String) resultmap.get("data");
			try {
				resultMap = new JSONObject(commentInfo);
				code = resultMap.get("code").toString();
				// get returns whatever JSON type the server sent and it is compared with the
				// string "600", so only a string code of 600 counts as success; any other reply
				// keeps its msg for the toast.
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
					result = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (seq != loadSeq) {
				return;
			}
			if (result.equals("0")) {
				// When Util.ParsHttpCode returns false for the reply code, the activity closes
				// after showing the message; otherwise it only shows it.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
					myself.finish();
				} else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				listViewPb.setVisibility(View.GONE);
			} else {
				
				// A non-empty startId means this was a load-more, so the page is appended; an
				// empty one means a first page or refresh, so the list is cleared first.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listComment.addAll(list);
						bdapter.notifyDataSetChanged();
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
						listComment.clear();
						listComment.addAll(list);
						bdapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				// Only the first success after a tab switch attaches bdapter; later pages just
				// notify it.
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

	// ------------------------------------------讨论区
	class LoadCommentOneTask extends AsyncTask<Integer, Integer, String> {
		final int seq = ++loadSeq;
		String msg = "";
		String code = "";
		List<JSONObject> list;

		@Override
		protected String doInBackground(Integer... params) {
			String result = "600";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// Ten rows per page, isComment "0" and an empty tag; this is the request used at
			// start-up, on resume and for the discussion-area tab.
			jl_params.put("brandId", brandId);
			jl_params.put("isComment", "0");
			jl_params.put("limit", "10");
			jl_params.put("tag", "");
			jl_params.put("startId", startId);
			Map<String, Object> resultmap = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.brandforum.example/Msg_brandComment.do", jl_params);
			String newsInfo = (String) resultmap.get("data");
			try {
				resultMap = new JSONObject(newsInfo);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
					result = "0";
				}

			} catch (JSONException e) {
				msg = "解析异常";
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (seq != loadSeq) {
				return;
			}
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
					myself.finish();
				} else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				listViewPb.setVisibility(View.GONE);
			} else {
				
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
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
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
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				if (isFrist) {
					NewsRacesListView.setAdapter(adapter);
					isFrist = false;
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}

	// --------------------------------------搜索讨论
	class LoadSearchTask extends AsyncTask<Integer, Integer, String> {
		final int seq = ++loadSeq;
		String msg = "";
		String code = "";
		List<JSONObject> list;
		@Override
		protected String doInBackground(Integer... params) {
			String result = "600";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// brandId is sent both as brandId and as objId with objType "10", the same type the
			// comment editor is opened with; keyWord carries the trimmed search text.
			jl_params.put("brandId", brandId);
			jl_params.put("objId", brandId);
			jl_params.put("keyWord", content);
			jl_params.put("tag", "");
			jl_params.put("objType", "10");
			jl_params.put("startId", startId);
			jl_params.put("limit", "20");
			jl_params.put("ispost", "true");

			// Search uses its own endpoint but expects the same reply shape as the two comment
			// requests: code, msg and a data array.
			Map<String, Object> resultmap = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.brandforum.example/Msg_searchCommentInfo.do", jl_params);
			String newsInfo = (String) resultmap.get("data");
			try {
				resultMap = new JSONObject(newsInfo);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
					result = "0";
				}

			} catch (JSONException e) {
				msg = "解析异常";
				result = "0";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (seq != loadSeq) {
				return;
			}
			
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
					myself.finish();
				} else {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				listViewPb.setVisibility(View.GONE);
			} else {
				// A first search page with no hits still clears the list, so the user sees an
				// empty list rather than the previous rows.
				if (!startId.equals("")) {
					try {
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listComment.addAll(list);
						cdapter.notifyDataSetChanged();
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
						listComment.clear();
						listComment.addAll(list);
						cdapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
					}
				}
				if (isFrist) {
					NewsRacesListView.setAdapter(cdapter);
					isFrist = false;
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Last parsed reply, written by a task's doInBackground and read by its onPostExecute; it is
	 * shared by all three task types.
	 */
	JSONObject resultMap;
	@Override
	protected void onResume() {
		
		// This reloads the discussion area from the top whenever the activity resumes while that
		// tab is current, including right after onCreate and on return from
		// InvestCommentEditActivity. Other tabs are left as they are.
		if (flag.equals("1")) {
			startId = "";
			LoadCommentOneTask loadCommentOneTask = new BrandAllDiscussActivity.LoadCommentOneTask();
			loadCommentOneTask.execute(0);
		}
		
				super.onResume();
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
		// Pairs with MobclickAgent.onPause in onPause for Umeng session statistics.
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
			// Called with an argument here, unlike the no-argument calls in onCreate, onStart and
			// onResume; any exception is logged and does not stop the rest of onPause.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
			TLog.e(toString(), "onStop error:" + e);
		}
		MobclickAgent.onPause(this);
	}
}
