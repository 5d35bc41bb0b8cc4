/*
 * Lists the user's bank cards and lets the user add a card, make one the default, delete one, or
 * pick one to send back to the calling screen. Each server call is answered by one of three
 * response handlers. A successful set-default or delete reloads the list through bankHandler,
 * which also records the card whose is_choice is 1 as cardJsonStr. The adapter is given a Handler
 * whose messages carry a card's bundId into handleMessage, and finish always returns cardJsonStr
 * as the result.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.PayPasswordActivity;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.BankCardRecordAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTakeMoneyCardActivity extends BaseActivity implements Handler.Callback {

	private MyTakeMoneyCardActivity mySelf = this;

	private Handler handler;

	private BankCardRecordAdapter adapter;

	/**
	 * Backing list shared with the adapter. bankHandler refills it in place, so the adapter shows
	 * the new rows after notifyDataSetChanged without being rebuilt.
	 */
	private List<JSONObject> datas = new ArrayList<JSONObject>();

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_iamge;

	@InjectView(R.id.lv_card_record)
	ListView lv_card_record;

	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;

	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;

	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;

	/**
	 * Id of the card named by the last Handler message; onActivityResult reads it after the
	 * password screen returns so the delete targets that card.
	 */
	private String bundId;
	/**
	 * JSON text of the selected card that finish hands back; null until bankHandler finds a card
	 * flagged is_choice 1 or message 3 supplies one.
	 */
	private String cardJsonStr;

	@Override
	protected int getLayoutId() {
		return R.layout.card_number_list;
	}

	@Override
	public void initData() {
		// Also runs again when the add-card screen returns (request code 2), so each call makes a
		// fresh loading dialog and refetches the whole list.
		loadingDialog = new LoadingDialog(mySelf);
		loadingDialog.setMessage("数据加载中...");
		loadingDialog.show();
		ShouYiApi.selectBankCard(bankHandler);
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("银行卡管理");
		iv_app_head_left_iamge.setImageResource(R.drawable.arrow_left_white);
		iv_app_head_right_iamge.setImageResource(R.drawable.add_image);
		// Must exist before the adapter is built, since the adapter receives it, and this
		// activity's handleMessage processes its messages.
		handler = new Handler(this);

		// The screen width in pixels is read here and passed to the adapter together with the item
		// layout and the Handler.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter = new BankCardRecordAdapter(mySelf, datas,
				R.layout.card_number_item, dm.widthPixels, handler);
		lv_card_record.setAdapter(adapter);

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

			Intent intent = new Intent(mySelf,
					SettingCertificationActivity.class);

			Bundle bundel = new Bundle();
			// Request code 2 makes onActivityResult reload the card list when the binding screen
			// returns, whatever its result code.
			bundel.putInt("source", SettingCertificationActivity.TAKEN_FROM);
			bundel.putString("money", "bank");
			intent.putExtras(bundel);
			startActivityForResult(intent, 2);

			break;

		default:
			break;
		}

	}

	@Override
	@SuppressLint("NewApi")
	public boolean handleMessage(Message msg) {
		// Each message is expected to carry a Bundle; bundId is kept so case 2's delete can still
		// use it after the password screen returns.
		Bundle data = msg.getData();
		bundId = data.getString("bundId");
		switch (msg.what) {
		case 1:

			// On success defaultHandler reloads the list, and bankHandler then dismisses this
			// dialog.
			loadingDialog.show();
			ShouYiApi.setDefaultBankCard(defaultHandler, bundId);

			break;
		case 2:

			// A delete first asks for the pay password; request code 1 sends the answer to
			// onActivityResult, which then issues the delete.
			Intent intent = new Intent(mySelf, PayPasswordActivity.class);
			Bundle bundel = new Bundle();
			bundel.putBoolean("isshowmoney", true);
			intent.putExtras(bundel);
			startActivityForResult(intent, 1);
			break;
		case 3:

			// Replaces the default card's JSON with the picked row's JSON, and finish returns it
			// to the caller.
			cardJsonStr = data.getString("bean");
			mySelf.finish();
			break;
		default:
			break;
		}

		// Returning false lets the Handler's own handleMessage run as well, which for a plain
		// Handler does nothing.
		return false;
	}

	@Override
	public void finish() {

		// The result is set on every exit, including the header back button, so the caller always
		// gets RESULT_OK with the latest card JSON or null.
		Intent intent = new Intent(mySelf, MyTakeMoneyActivity.class);
		Bundle bundel = new Bundle();
		bundel.putString("cardJsonStr", cardJsonStr);
		intent.putExtras(bundel);
		// 设置返回数据
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// 输入密码返回
			if (data != null) {
				// data is null when the password screen ends without a result intent, and then
				// nothing is deleted; the entered password goes through Util.MD5 before it is
				// sent.
				String pass = data.getExtras().getString("PASS");
				pass = Util.MD5(pass);
				loadingDialog.show();
				ShouYiApi.deleteBankCard(deleteHandler, bundId, pass);
			}
			break;
		case 2:
			// 绑定新的银行卡返回
			initData();
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the set-default reply. On success the loading dialog stays up and selectBankCard
	 * chains on, whose handler dismisses it; otherwise the dialog closes and the server's msg is
	 * toasted. A body that is not JSON is routed to onFailure.
	 */
	private final AsyncHttpResponseHandler defaultHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("jamie--defaultHandler--data:", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				if (XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_SUCCESS_INT) {
					ShouYiApi.selectBankCard(bankHandler);
				} else {
					loadingDialog.dismiss();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());
		}
	};

	/**
	 * Same flow as defaultHandler, applied to the delete reply: success reloads the list and
	 * leaves the dialog for bankHandler to close.
	 */
	private final AsyncHttpResponseHandler deleteHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("jamie--deleteHandler--data:", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				if (XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_SUCCESS_INT) {
					ShouYiApi.selectBankCard(bankHandler);
				} else {
					loadingDialog.dismiss();
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());
		}
	};

	private final AsyncHttpResponseHandler bankHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Dismissed before parsing, so the dialog closes whichever way this reply turns out.
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(responseBody);
			TLog.w("jamie--bankHandler--data:", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				if (XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_SUCCESS_INT) {
					// Example: a data array of two cards where the second has is_choice 1 leaves
					// datas with 2 entries and cardJsonStr set to the second card's JSON; if no
					// card is flagged, cardJsonStr keeps its earlier value.
					datas.clear();
					for (int i = 0; i < jsonData.getJSONArray("data").length(); i++) {
						datas.add(jsonData.getJSONArray("data").getJSONObject(i));

						if (XmlUtils.GetJosnInt(jsonData.getJSONArray("data")
								.getJSONObject(i), "is_choice") == 1) {
							cardJsonStr = jsonData.getJSONArray("data").getJSONObject(i)
									.toString();
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};
}
