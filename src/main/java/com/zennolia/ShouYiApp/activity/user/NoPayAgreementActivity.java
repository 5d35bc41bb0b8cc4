/*
 * Lists the user's unpaid agreements ten at a time and lets one be paid. LoadInvesterTask fetches
 * a page on a background thread, keyed by startId: an empty value replaces the list, any other
 * value appends the page after that id. Tapping a row opens InvestAgreementActivity for that
 * agreement. pay() either sends a first investment at once or gets a password from
 * OnPayPassActivity, whose result reaches onActivityResult and starts LoadPayTask. A successful
 * payment reloads the first page, and the fields id and pass carry the payment's inputs from those
 * steps to the task.
 */
package com.zennolia.ShouYiApp.activity.user;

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
import com.zennolia.ShouYiApp.adapter.NoPayAgreementAdapter;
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
 * 未付款协议
 * 
 */
public class NoPayAgreementActivity extends Activity implements XListView.IXListViewListener {
	private XListView xListView;
	private NoPayAgreementActivity myself = this;
	/**
	 * Paging cursor read by LoadInvesterTask. Empty asks for the first page and makes
	 * onPostExecute replace listNews; any other value is the id of the last row shown and makes it
	 * append.
	 */
	private String startId = "";
	private NoPayAgreementAdapter adapter;
	/**
	 * Backing list shared with the adapter, so every change here is followed by
	 * notifyDataSetChanged.
	 */
	private List<JSONObject> listNews = new ArrayList<JSONObject>();
	private ProgressBar listViewPb;
	private TextView title_txtText;
	private LinearLayout iv_left;
	/**
	 * Written by LoadPayTask; LoadInvesterTask has its own field of the same name.
	 */
	JSONObject resultMap;
	/**
	 * The agreement id and hashed password are saved by pay() and onActivityResult so that
	 * LoadPayTask can read them when it runs later.
	 */
	private String id;
	private String datas;
	private String pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nopay_agree);
		title_txtText = (TextView) findViewById(R.id.title_txt);
		title_txtText.setText("未付款协议");
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Global.getInstance().setNoPayAgreementActivity(myself);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});

		xListView = (XListView) findViewById(R.id.listview);
		xListView.setXListViewListener(this);
		// Stays hidden until the first load ends, while list_view_pb shows progress.
		xListView.setVisibility(View.GONE);
		xListView.setPullLoadEnable(true);
		this.listViewPb = (ProgressBar) findViewById(R.id.list_view_pb);
		adapter = new NoPayAgreementAdapter(myself, listNews, R.layout.no_pay_agreement_item);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Positions are one ahead of listNews, so tapping position 1 opens listNews entry
				// 0.
				JSONObject object = listNews.get(position - 1);
				try {
					String id = object.getString("id") ;
					Intent intent = new Intent(getApplication(), InvestAgreementActivity.class);
					Bundle bundel = new Bundle();
					// The type nopay and the agreement id tell InvestAgreementActivity which
					// agreement to show.
					bundel.putString("type", "nopay");
					bundel.putString("id", id);
					intent.putExtras(bundel);
					startActivity(intent);
				} catch (JSONException e) {
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}

			}
		});
		// 开启异步获取数据
		this.listViewPb.setVisibility(View.VISIBLE);
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}
    /*支付*/
	public void pay(String mId,int isfirst) {
		// When isfirst is 1, the payment is sent at once with an empty password. Otherwise the
		// stored user must have payPwd Y, and then OnPayPassActivity opens with request code 0. If
		// not, the user is sent to set a password and nothing is paid.
		id = mId;
		
		if(isfirst==1){ //首笔投资,不需要输入密码
			pass = "";
			Toast.makeText(myself, "首笔投资，不需要输入支付密码", Toast.LENGTH_SHORT).show();
			LoadPayTask loadPayTask = new LoadPayTask();
			loadPayTask.execute(0);
			return ;
		}else{
			// Stays false when the user data lacks investCard or payPwd, which leads to the
			// set-password branch.
			boolean flag = false;
			// 判断是否设置支付密码
			try {
				flag = Global.getInstance().getUserObject()
						.getJSONObject("investCard").getString("payPwd")
						.equals("Y");
				
			} catch (JSONException e) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员",Toast.LENGTH_SHORT).show();
			}
			// 跳转输入密码界面
			if (flag) {
				Intent intent = new Intent(myself,
						OnPayPassActivity.class);// 支付密码界面
				startActivityForResult(intent, 0);
			} else {
				// 设支付密码
				Toast.makeText(myself, "您暂无支付密码,请先设置支付密码！",Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(myself, UpdatePayPassActivity.class);
				startActivity(intent);
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// OnPayPassActivity returns data only when a password was entered. Its cancel and
			// close buttons finish without a result, so no payment starts.
			if (data != null) {
				// 密码
				datas = data.getExtras().getString("price");
				// The password arrives in the price extra as typed and is sent only as its MD5
				// hash.
				pass = Util.MD5(datas);
				LoadPayTask loadPayTask = new LoadPayTask();
				loadPayTask.execute(0);
			}

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		// The shared refresh flag is used once: reload, then clear it.
		if (Global.getInstance().isRefresh()) {
			refresh();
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
	};

	@Override
	protected void onStop() {
		super.onStop();
	};

	@Override
	public void onPause() {
		super.onPause();
		// Any exception from the menu call is ignored so that the analytics pause still runs.
		try {
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	};

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	private void refresh() {
		// Hides the centre spinner because the pull header shows progress. Resetting startId makes
		// the result replace the list.
		this.listViewPb.setVisibility(View.GONE);
		startId = "";
		LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
		loadInvesterTask.execute(0);
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		this.listViewPb.setVisibility(View.GONE);
		// The last row's id becomes the cursor; for example, rows ending with id 57 ask for the
		// ten after 57. With an empty list there is nothing to page from, so only the footer is
		// stopped.
		if (listNews.size() > 0) {
			JSONObject object = listNews.get(listNews.size() - 1);
			try {
				startId = object.getString("id").toString();
			} catch (JSONException e) {
				Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
						Toast.LENGTH_SHORT).show();
			}
			// 异步获取数据
			LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
			loadInvesterTask.execute(0);
		} else
			onLoad();
	}

	/**
	 * doInBackground returns 600 only when the response code is the string 600. Any other code, or
	 * a body that fails to parse, returns 0 with msg set for display.
	 */
	class LoadInvesterTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		List<JSONObject> list;
		JSONObject resultMap;

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("startId", startId);
			jl_params.put("limit", "10");
			jl_params.put("brandId", "0");
			Map<String, String> result = (Map<String, String>) HttpUtils.syncRequest2(
					"http://app.invest.example/MyInvest_unpaid.do", jl_params);
			String data = result.get("data");
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600"))
					return "600";
				msg = resultMap.get("msg").toString();
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// ParsHttpCode gets the code first, and the message toast shows only when it
				// returns false.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				onLoad();
				// The list is shown and the indicators stopped even on failure, so the screen does
				// not stay on the spinner.
				xListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
			} else {

				// startId is read here, after the request, to choose between appending and
				// replacing.
				if (!startId.equals("")) {
					// 加载更多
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
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// 刷新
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
						Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
								Toast.LENGTH_SHORT).show();
					}
				}
				xListView.setVisibility(View.VISIBLE);
				listViewPb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}

		}
	}

	class LoadPayTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// The server takes a bracketed id list, so a single agreement id 42 is sent as [42].
			jl_params.put("agreeIds", "[" + id + "]");
			// Empty for a first investment, otherwise the MD5 of the entered password.
			jl_params.put("payPwd", pass);
			jl_params.put("ispost", "true");
			Map<String, String> result = (Map<String, String>) HttpUtils.syncRequest2(
					"https://app.invest.example/MyInvest_payForAgree.do", jl_params);
			String data = result.get("data");
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600"))
					return "600";
				msg = resultMap.get("msg").toString();
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(myself, "支付成功", Toast.LENGTH_SHORT).show();
				// On success the list is hidden behind the spinner and reloaded from the first
				// page.
				xListView.setVisibility(View.GONE);
				listViewPb.setVisibility(View.VISIBLE);
				// 从第一页重新加载，替换而不是追加
				startId = "";
				LoadInvesterTask ts = new LoadInvesterTask();
				ts.execute(0);
				super.onPostExecute(result);
			}

		}
	}
}
