/*
 * Shows a paged list of the user's auto-invest agreements, with a header, an agreement count line,
 * an add button and an error layout. Each `onResume` reloads the first page through `onRefresh`,
 * and `onLoadMore` asks for the page after the adapter's last id. Both paths go through
 * `requestData` to `mHandler`, which fills `datas`, the list shared with the adapter. `startId`
 * and `frushType` decide whether a response replaces or extends the list. The adapter posts
 * messages back through `handler` to `handleMessage`: case 2 asks for a payment password and sends
 * a close request whose success reloads the list; case 3 opens the agreement detail screen.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogInputButton;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MySmartChooseAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智选
 */
public class MySmartChooseActivity extends BaseActivity implements
		XListView.IXListViewListener, Handler.Callback {

	/**
	 * Alias of the activity, used as the `Context` inside the anonymous handlers and listeners
	 * below.
	 */
	MySmartChooseActivity mySelf = MySmartChooseActivity.this;
	/**
	 * Handed to the adapter at creation. The response handler mutates it in place, then calls
	 * `notifyDataSetChanged` to redraw.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();

	@InjectView(R.id.btn_smart_choose_add)
	Button btn_smart_choose_add;
	@InjectView(R.id.lv_smart_choose)
	XListView lv_smart_choose;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_smart_choose_number)
	TextView tv_smart_choose_number;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	private MySmartChooseAdapter adapter;
	/**
	 * Paging cursor sent with each list request. Empty means the first page; otherwise it holds
	 * the adapter's last id. The response handler also uses it to tell a refresh from a load-more.
	 */
	private String startId = "";
	/**
	 * Set to 0 by `onRefresh` so the next non-empty response clears `datas` before adding rows. It
	 * is set back to 1 after rows are added, so later pages append.
	 */
	private int frushType = 1;
	/**
	 * Uses this activity as its `Callback` and is given to the adapter, so item actions arrive in
	 * `handleMessage`.
	 */
	private Handler handler;
	/**
	 * Set from every message's bundle and read later by the password dialog's confirm button, so
	 * it holds the id of the item that sent the last message.
	 */
	private String id;
	private String pwd;

	@Override
	protected int getLayoutId() {
		return R.layout.my_smart_choose;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText(getText(R.string.my_tab_smartchoose));
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_right_content.setText("介绍");
		// Must exist before the adapter is built, because the adapter receives it.
		handler = new Handler(this);
		// The screen width in pixels is measured here and passed to the adapter.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter = new MySmartChooseAdapter(mySelf, datas,
				R.layout.my_smart_choose_item, dm.widthPixels, handler);
		lv_smart_choose.setXListViewListener(this);
		lv_smart_choose.setPullLoadEnable(true);
		lv_smart_choose.setAdapter(adapter);
		// All three views share this activity as click listener; `onClick` tells them apart by
		// view id.
		btn_smart_choose_add.setOnClickListener(this);
		rl_app_head_left.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.rl_app_head_right:
			// Opens the introduction web page with an empty second argument and the given title.
			UIHelper.showWebActivity(mySelf,
					"http://app.vendor.example/Web_autoInvest.do", "", "功能说明");
			break;
		case R.id.btn_smart_choose_add:
			Intent intent = new Intent(mySelf, MySmartAddGoodsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void onRefresh() {
		// Forces the next successful response to replace the list and `startId` to request the
		// first page.
		frushType = 0;
		startId = "";
		requestData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Global.getInstance().sendMenuViewResume();
		// Runs on every return to this screen, including after the add screen, so the list is
		// always reloaded from the first page.
		mErrorLayout.setErrorType(2);
		onRefresh();
	}

	@Override
	public void onLoadMore() {
		// Takes the last id from the adapter, so `startId` stays non-empty and the response is
		// treated as a load-more.
		startId = adapter.getLastId();
		requestData();
	}

	/**
	 * 请求接口
	 */
	public void requestData() {
		ShouYiApi.getAutoInvestList(mHandler, startId);
	}

	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.i("jamie----data", dataStr);

			try {
				JSONObject jsonObject = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
					// There are three cases. A first-page request with 0 rows clears the list and
					// shows a count of 0. A load-more with 0 rows only stops the footer, leaving
					// the list unchanged. Any other case adds the rows.
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					//如果没有记录并且不是加载更多
					if (jsonArray.length() == 0 && startId.equals("")) {
						datas.clear();
						adapter.notifyDataSetChanged();
						mErrorLayout.setErrorType(3);
						tv_smart_choose_number.setText("当前自动进货协议：0份");
						lv_smart_choose.stopRefresh();
					} 
					//有记录或者是加载更多
					else {
						//如果在加载更多时数据量0
						if(jsonArray.length() == 0&&!startId.equals("")){							
							lv_smart_choose.stopLoadMore();
							return;
						}else{
							List<JSONObject> currentData = new ArrayList<JSONObject>();
							for (int i = 0; i < jsonArray.length(); i++) {
								currentData.add(jsonArray.getJSONObject(i));
							}

							// Example: after `onRefresh`, a 5-row reply clears the 10 old rows,
							// leaving 5. A following load-more returning 3 rows appends them,
							// giving 8.
							if (frushType == 0 && datas != null) {
								datas.clear();
							}
							datas.addAll(currentData);
							frushType = 1;
							// A server-supplied count in `data2` is preferred. Otherwise the count
							// is the number of rows loaded so far, which grows as pages are added.
							if (jsonObject.has("data2")) {
								tv_smart_choose_number.setText("当前自动进货协议："
										+ XmlUtils.GetJosnString(jsonObject,
												"data2") + "份");
							} else {
								tv_smart_choose_number.setText("当前自动进货协议："
										+ datas.size() + "份");
							}
							adapter.notifyDataSetChanged();
							mErrorLayout.setErrorType(4);
							lv_smart_choose.stopRefresh();
							lv_smart_choose.stopLoadMore();
						}
					}
				} else {
					logDispaly(XmlUtils.GetJosnString(jsonObject, "msg"));
					lv_smart_choose.stopRefresh();
					lv_smart_choose.stopLoadMore();
				}
			} catch (JSONException e) {
				// JSON parse errors are routed through `onFailure` so the list still stops its
				// refresh and load-more indicators.
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			logError(error.toString());
			lv_smart_choose.stopRefresh();
			lv_smart_choose.stopLoadMore();
		}
	};
	/**
	 * Handles the close-agreement reply: the server's `msg` is shown either way, and only success
	 * reloads the first page.
	 */
	private final AsyncHttpResponseHandler closeHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.i("jamie----data", dataStr);

			try {
				JSONObject jsonObject = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject,
							"msg"));
					onRefresh();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject,
							"msg"));
				}
			} catch (JSONException e) {
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			logError(error.toString());

		}
	};

	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message message) {
		// Read before the switch so both cases act on the id of the item that posted the message.
		id = message.getData().getString("id");
		switch (message.what) {
		case 2:// 关闭协议
			String moneyStr = "";
			try {
				JSONObject json = Global.getInstance().getUserObject();
				JSONObject invest = json.getJSONObject("investCard");
				// The balance is `amount` plus `investCard.available`, added as `BigDecimal`. For
				// example, "100.50" and "20.25" give 120.75, shown as "120.75元". A missing key or
				// a bad number leaves `moneyStr` empty, and the dialog still opens.
				BigDecimal total = new BigDecimal(json.getString("amount"));
				total = total.add(new BigDecimal(invest
						.getString("available")));
				moneyStr = total.doubleValue() + "元";
			} catch (Exception e) {
				TLog.e(toString(), "解析JSON异常：" + e.toString());
			}
			final DialogInputButton.Builder builder = new DialogInputButton.Builder(
					mySelf, R.layout.dialog_input_button);
			builder.setTitle("请输入支付密码");
			builder.setContent("账户余额：￥" + Util.formatToMoney(moneyStr));
			builder.setPositiveButton(
					"确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							pwd = builder.getInput();
							// Empty or all-space input only shows a toast; `dismiss` is called
							// only on the other branch.
							if (pwd.equals("") || pwd.replace(" ", "").equals("")) {
								AppContext.showToast("密码为空");
							} else {
								// The password is sent as its MD5 hash together with the agreement
								// id, and the reply goes to `closeHandler`.
								pwd = Util.MD5(pwd);
								ShouYiApi.setAutoInvestClose(closeHandler, id,
										pwd);
								dialog.dismiss();

							}
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setCloseButton(new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();

			break;
		case 3:// 跳转待支付
			// Opens the detail screen with type "nopay" and the agreement id, then closes this
			// list.
			Intent intent = new Intent(mySelf,MyAgreementDetailsActivity.class);
			Bundle bundel = new Bundle();
			bundel.putString("type", "nopay");
			bundel.putString("id", id);
			intent.putExtras(bundel);
			startActivity(intent);
			mySelf.finish();
			break;
		default:
			break;
		}
		return false;
	}
}
