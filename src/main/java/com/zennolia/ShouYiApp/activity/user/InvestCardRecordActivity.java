/*
 * Shows a paged list of the user's investment-card change history and lets the user request a
 * higher card limit. onCreate wires the views and starts LoadAccuntTask for the first page.
 * Pull-to-refresh clears startId and reloads, while load-more sets startId to the id of the last
 * loaded row so the next result is appended. LoadAccuntTask fills the shared resultMap field in
 * the background, and its onPostExecute reads it on the UI thread. LoadApplyTask sends the limit
 * request only after the user confirms a dialog.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.adapter.InvestRecordListAdapter;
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

public class InvestCardRecordActivity extends Activity implements
		XListView.IXListViewListener {

	/**
	 * Kept so the anonymous listeners and inner tasks can pass the activity as a Context without a
	 * qualified this.
	 */
	private InvestCardRecordActivity myself = this;

	private TextView title_txtText;
	private TextView accountText;
	private XListView NewsRacesListView;
	private InvestRecordListAdapter adapter;
	/**
	 * Backing list the adapter renders; LoadAccuntTask either clears and refills it or appends to
	 * it, then notifies the adapter.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	/**
	 * Paging cursor sent as the startId parameter. When it is empty the result replaces the list;
	 * otherwise it holds the id of the last shown row and the result is appended.
	 */
	private String startId = "";
	private ProgressBar listViewPb;
	private RelativeLayout planBtn;
	private LinearLayout investBtn;
	private LinearLayout iv_left;
	private LinearLayout iv_right;

	/**
	 * Last parsed response of LoadAccuntTask; written in doInBackground and read by the same
	 * task's onPostExecute.
	 */
	JSONObject resultMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_invest_record);
		Global.getInstance().sendMenuViewResume();
		SysApplication.getInstance().addActivity(this);
		planBtn = (RelativeLayout) findViewById(R.id.plan);
		planBtn.setVisibility(View.VISIBLE);
		investBtn = (LinearLayout) findViewById(R.id.investbtn);
		investBtn.setVisibility(View.VISIBLE);
		investBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the positive button starts LoadApplyTask; the negative button just
				// dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(myself);
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								LoadApplyTask mt = new LoadApplyTask();
								mt.execute(0);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.setMessage("您将向系统发出提高投资卡额度的申请，申请后需要等待管理员审核，请确认是否继续？");
				builder.show();
			}
		});	
		iv_right = (LinearLayout) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself, WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://app.investment.example//Web_investCardPromote.do");
				bundel.putString("content", null);
				bundel.putString("title", "提额说明");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		title_txtText = (TextView) findViewById(R.id.title_txt);
		title_txtText.setText("额度记录");
		accountText = (TextView) findViewById(R.id.account);
		// If the user object has no investCard or amount, or the lookup fails in any way, the
		// account line is hidden rather than crashing the screen.
		try {
			accountText.setVisibility(View.VISIBLE);
			accountText.setText("个人额度：￥"+Util.formatToMoney(Global.getInstance().getUserObject().getJSONObject("investCard").getString("amount")));
		} catch (Exception e) {
			accountText.setVisibility(View.GONE);
		}		
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		NewsRacesListView = (XListView) findViewById(R.id.listview);
		NewsRacesListView.setXListViewListener(this);
		// The list stays hidden and the progress bar shown until the first task finishes; both
		// branches of onPostExecute then reveal the list and hide the bar.
		NewsRacesListView.setVisibility(View.GONE);
		NewsRacesListView.setPullLoadEnable(true);
		listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new InvestRecordListAdapter(myself, listNews,
				R.layout.record_list);
		NewsRacesListView.setAdapter(adapter);
		listViewPb.setVisibility(View.VISIBLE);
		LoadAccuntTask mt = new LoadAccuntTask();
		mt.execute(0);
	}

	/**
	 * Stops both the pull-to-refresh and load-more indicators. It runs after each finished load,
	 * and also when load-more has nothing to page from.
	 */
	private void onLoad() {
		NewsRacesListView.stopRefresh();
		NewsRacesListView.stopLoadMore();
	}

	/**
	 * Clearing startId makes onPostExecute take the replace branch, so refreshed rows are not
	 * duplicated.
	 */
	private void refresh() {

		listViewPb.setVisibility(View.GONE);
		startId = "";
		LoadAccuntTask mt = new LoadAccuntTask();
		mt.execute(0);
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		listViewPb.setVisibility(View.GONE);
		// With an empty list there is no last id to page from, so only the indicators are stopped.
		if (listNews.size() > 0) {
			JSONObject obj = listNews.get(listNews.size() - 1);
			try {
				// For example, if the last row has id "57", the next request sends startId=57 with
				// limit=10, and the rows returned are appended below the current ones.
				startId = obj.getString("id").toString();

			} catch (JSONException e) {

				Toast.makeText(myself, "获取服务信息异常，请联系客服人员",Toast.LENGTH_SHORT)
						.show();
			}
			LoadAccuntTask mt = new LoadAccuntTask();
			mt.execute(0);
		} else {
			onLoad();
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
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception ex) {

		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Fetches one page of up to 10 history rows. It returns "600" on success and "0" on any other
	 * code or parse failure, and onPostExecute branches on that string.
	 */
	class LoadAccuntTask extends AsyncTask<Integer, Integer, String> {

		List<JSONObject> list;
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			// LinkedHashMap keeps the parameters in the order they are put.
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "all");
			jl_params.put("startId", startId);
			jl_params.put("limit", "10");
			Map<?, ?> map = (Map<?, ?>) HttpUtils.syncRequest2(
					"https://app.investment.example/User_queryUserInvestCardChangeHis.do",
					jl_params);
			String newData = (String) map.get("data");
			try {
				resultMap = new JSONObject(newData);
				code = resultMap.get("code").toString();
				// Only the code "600" counts as success; every other code falls through to read
				// msg for the error toast.
				if (resultMap.get("code").equals("600")) {
					return "600";
				}
				msg = resultMap.get("msg").toString();
				return "0";

			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Error path: Util.ParsHttpCode gets the code first, and msg is toasted only when it
			// returns false. The indicators are still stopped and the list revealed, so the screen
			// does not stay on the progress bar.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {
				// a non-empty startId means a further page is appended
				if (!startId.equals("")) {
					try {
						// The page's rows are under "data" as an array; each element is copied
						// into a fresh list before being appended.
						JSONArray jsonarray = resultMap.getJSONArray("data");
						list = new ArrayList<JSONObject>();
						for (int i = 0; i < jsonarray.length(); i++) {
							list.add(jsonarray.getJSONObject(i));
						}
						listNews.addAll(list);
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
						// Clearing before adding makes a first load or refresh replace the old
						// rows instead of adding to them.
						listNews.clear();
						listNews.addAll(list);
						adapter.notifyDataSetChanged();
						onLoad();
					} catch (JSONException e) {

						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}
				NewsRacesListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Sends the limit-increase request with an empty memo. On success it only shows a toast and
	 * does not reload the history list.
	 */
	class LoadApplyTask extends AsyncTask<Integer, Integer, String> {

		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("memo", "");
			Map<?, ?> map = (Map<?, ?>) HttpUtils.syncRequest2(
					"http://app.investment.example/User_applyInvestCard.do",
					jl_params);
			String newData = (String) map.get("data");
			try {
				JSONObject resultMap = new JSONObject(newData);
				code = resultMap.get("code").toString();
				// Same convention as LoadAccuntTask: "600" means the request was accepted,
				// anything else yields "0" with msg.
				if (resultMap.get("code").equals("600")) {
					
					return "600";
				}
				msg = resultMap.get("msg").toString();
				return "0";

			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {

				Toast.makeText(myself, "操作成功已提交申请！", Toast.LENGTH_SHORT).show();
				
				super.onPostExecute(result);
			}
		}
	}

}
