/*
 * Shows a paged list of cash entries in two tabs, type "0" and type "1", plus a header amount sent
 * by the server. Loads start from onResume and the tab clicks (through loadData), from
 * pull-to-refresh (onRefresh) and from scrolling past the end (onLoadMore). Each of these ends in
 * requestData, which posts type and startId and passes only the newest response to mHandler.
 * mHandler appends the returned rows to datas, which the adapter shares, then updates the tab and
 * empty-state views through showState. loadData and both handlers use loadingDialog, which
 * initData creates.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.adapter.CashIndexAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashIndexActivity extends BaseActivity implements
		XListView.IXListViewListener {
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;

	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;

	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;

	/**
	 * The activity itself. It serves as the Context and the finish target from inside the
	 * anonymous handlers, where this would mean the handler.
	 */
	private CashIndexActivity mySelf = CashIndexActivity.this;

	@InjectView(R.id.rl_cash_get_bottom)
	RelativeLayout rl_cash_get_bottom;

	@InjectView(R.id.rl_cash_share_bottom)
	RelativeLayout rl_cash_share_bottom;

	@InjectView(R.id.xlv_cash)
	XListView xlv_cash;

	@InjectView(R.id.ll_cash_nouse)
	LinearLayout ll_cash_nouse;

	@InjectView(R.id.rl_cash_nouse)
	RelativeLayout rl_cash_nouse;

	@InjectView(R.id.tv_cash_nouse)
	TextView tv_cash_nouse;

	@InjectView(R.id.ll_cash_used)
	LinearLayout ll_cash_used;

	@InjectView(R.id.rl_cash_used)
	RelativeLayout rl_cash_used;

	@InjectView(R.id.tv_cash_used)
	TextView tv_cash_used;

	@InjectView(R.id.rl_cash_empty)
	RelativeLayout rl_cash_empty;

	@InjectView(R.id.tv_cash_nouse_empty)
	TextView tv_cash_nouse_empty;

	@InjectView(R.id.tv_cash_used_empty)
	TextView tv_cash_used_empty;

	@InjectView(R.id.rl_cash_image_top)
	RelativeLayout rl_cash_image_top;

	@InjectView(R.id.iv_cash_image_top)
	ImageView iv_cash_image_top;

	@InjectView(R.id.tv_cash_number_top_desc)
	TextView tv_cash_number_top_desc;

	@InjectView(R.id.tv_cash_number_top)
	TextView tv_cash_number_top;

	@InjectView(R.id.rl_cash_number_top)
	RelativeLayout rl_cash_number_top;

	/**
	 * Passed to the adapter at construction and then only changed in place, so the adapter sees
	 * every clear and append. Each change is followed by notifyDataSetChanged.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();
	private CashIndexAdapter adapter;
	/**
	 * An empty value asks the server for the first page. onLoadMore replaces it with the adapter's
	 * last id before asking for the next page.
	 */
	private String startId = "";
	/**
	 * "0" selects the first tab and "1" the second. It is read by showState, by the adapter flag
	 * and as the request parameter.
	 */
	private String type = "0";
	/**
	 * Counts the requests sent; only the response to the latest one is applied.
	 */
	private int requestSeq = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.cash_index_activity;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("我的现金券");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		iv_app_head_right_iamge.setImageResource(R.drawable.my_tab_setting);

		// The adapter's used flag comes from type, so it is false for the initial "0". The tab
		// clicks later change it with setUsed.
		adapter = new CashIndexAdapter(mySelf, datas,
				R.layout.cash_index_list_item, type.equals("1"));
		xlv_cash.setHeaderDividersEnabled(false);
		xlv_cash.setFooterDividersEnabled(false);
		xlv_cash.setXListViewListener(this);
		// Enabling pull-load is what makes the list call onLoadMore on this listener.
		xlv_cash.setPullLoadEnable(true);
		xlv_cash.setAdapter(adapter);

		rl_app_head_left.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);
		rl_cash_get_bottom.setOnClickListener(this);
		rl_cash_share_bottom.setOnClickListener(this);
		rl_cash_nouse.setOnClickListener(this);
		rl_cash_used.setOnClickListener(this);
	}

	/**
	 * First colours the selected tab's text color_D0021B and shows its ll_ block, then picks
	 * between the list and the empty panel by the size of datas. For example, type "1" with 0 rows
	 * shows rl_cash_empty with tv_cash_used_empty visible.
	 */
	public void showState() {
		if (type.equals("1")) {
			tv_cash_nouse.setTextColor(getResources().getColor(
					R.color.color_4A4A4A));
			ll_cash_nouse.setVisibility(View.GONE);
			tv_cash_used
					.setTextColor(getResources().getColor(R.color.color_D0021B));
			ll_cash_used.setVisibility(View.VISIBLE);
		} else {

			tv_cash_nouse
					.setTextColor(getResources().getColor(R.color.color_D0021B));
			ll_cash_nouse.setVisibility(View.VISIBLE);
			tv_cash_used.setTextColor(getResources()
					.getColor(R.color.color_4A4A4A));
			ll_cash_used.setVisibility(View.GONE);
		}

		// Uses the rows held at call time. The tab clicks call it before clearing datas, and
		// mHandler calls it again after rows arrive, which sets the final state.
		if (datas.size() == 0) {
			rl_cash_empty.setVisibility(View.VISIBLE);
			xlv_cash.setVisibility(View.GONE);
			if (type.equals("1")) {
				tv_cash_used_empty.setVisibility(View.VISIBLE);
				tv_cash_nouse_empty.setVisibility(View.GONE);
			} else {
				tv_cash_used_empty.setVisibility(View.GONE);
				tv_cash_nouse_empty.setVisibility(View.VISIBLE);
			}

		} else {
			rl_cash_empty.setVisibility(View.GONE);
			xlv_cash.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_app_head_left:
            mySelf.finish();
			break;
		case R.id.rl_app_head_right:
			intent = new Intent(mySelf, CashSettingActivity.class);
			intent.putExtra("isShare", "false");
			startActivity(intent);
			break;
		case R.id.rl_cash_nouse:
			// type and the adapter flag change before showState and loadData, so both use the new
			// tab.
			type = "0";
			startId = "";
			adapter.setUsed(false);
			showState();
			datas.clear();
			loadData();
			break;
		case R.id.rl_cash_used:
			type = "1";
			adapter.setUsed(true);
			startId = "";
			showState();
			datas.clear();
			loadData();
			break;
		case R.id.rl_cash_share_bottom:
			intent = new Intent(mySelf, CashShareOrGetActivity.class);
			// Both bottom buttons open the same activity and differ only in the boolean isShare
			// extra: true here, false below.
			intent.putExtra("isShare", true);
			startActivity(intent);
			break;
		case R.id.rl_cash_get_bottom:
			intent = new Intent(mySelf, CashShareOrGetActivity.class);
			intent.putExtra("isShare", false);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		loadingDialog = new LoadingDialog(mySelf, "加载中...");

	}

	/**
	 * Shows the dialog, empties the list, then requests the first page with the current type. This
	 * needs loadingDialog from initData to exist already.
	 */
	public void loadData() {
		loadingDialog.show();
		datas.clear();
		adapter.notifyDataSetChanged();
		startId = "";
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page each time the screen comes back to the front, for example
		// when CashSettingActivity closes.
		loadData();
	}

	@Override
	public void onRefresh() {
		if (datas != null) {
			datas.clear();
			adapter.notifyDataSetChanged();
		}
		startId = "";
		requestData();
	}

	@Override
	public void onLoadMore() {
		// datas is not cleared here, so the next page's rows are appended after the ones already
		// shown.
		startId = adapter.getLastId();
		requestData();

	}

	public void requestData() {

		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("startId", startId);
		// Each request captures its own number. For example, a tab switch sends seq 3 while seq 2
		// is still pending; when 2 returns, requestSeq is 3, so its rows are dropped instead of
		// mixing into the new tab.
		final int seq = ++requestSeq;
		ShouYiApi.cashIndexGetData(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (seq == requestSeq) {
					mHandler.onSuccess(statusCode, headers, responseBody);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (seq == requestSeq) {
					mHandler.onFailure(statusCode, headers, responseBody, error);
				}
			}
		}, params);
	}

	/**
	 * Reached only through the wrapper in requestData. It appends rows instead of replacing them,
	 * so callers that want a fresh list clear datas before requesting.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("jamie----data", dataStr);
			try {

				JSONObject jsonObject = new JSONObject(dataStr);
				// A rejected code takes the else branch, which shows the server's msg and leaves
				// datas as it was.
				if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					String brandCash = XmlUtils.GetJosnString(dataObject,
							"brandCash");
					// show only the integer part of the amount
					int dotIndex = brandCash.indexOf(".");
					// For example, "128.50" gives dotIndex 3 and shows "128", while "30" has no
					// dot and is shown whole.
					tv_cash_number_top.setText(dotIndex >= 0 ? brandCash
							.substring(0, dotIndex) : brandCash);
					// data2 is read from the top-level object, not from inside data.
					JSONArray data2Array = jsonObject.getJSONArray("data2");
					for (int i = 0; i < data2Array.length(); i++) {
						datas.add(data2Array.getJSONObject(i));

					}
					adapter.notifyDataSetChanged();
					showState();
					// These calls end the pull indicators; the error paths end them as well.
					xlv_cash.stopRefresh();
					xlv_cash.stopLoadMore();

				} else {
					logDispaly(XmlUtils.GetJosnString(jsonObject, "msg"));
					xlv_cash.stopRefresh();
					xlv_cash.stopLoadMore();
				}

			} catch (JSONException e) {
				// A body that is not JSON, or that lacks data or data2, lands here. It takes the
				// failure path, which dismisses the dialog and stops both indicators.
				this.onFailure(statusCode, headers, responseBody, e);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			// Only logs the error; the rows already in datas stay on screen.
			logError(error.toString());
			xlv_cash.stopRefresh();
			xlv_cash.stopLoadMore();
		}
	};

}
