/*
 * Shows a cash-exchange screen for one account: it loads a summary and a coupon list from the
 * server, lets the user pick at most one coupon in a grid, and then claims or shares. initData
 * reads accountId from the launching Intent, creates the loading dialog and calls requestData.
 * indexHandler then fills the header views and rebuilds datas with a state per coupon. The grid
 * listener and the response handlers share couponIds, selectPostion and datas, with couponIds zero
 * meaning nothing is selected. After any claim response, dataHandler clears the selection and
 * reloads the list, while shareHandler opens the share panel.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.dailog.DialogOneButton;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.v2.adapter.CashExchangeAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.util.NonScrollGridView;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 现金券兑换界面
 */
public class CashExchangeActivity extends BaseActivity {

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.tv_cash_exchange_money)
	TextView tv_cash_exchange_money;
	@InjectView(R.id.tv_cash_exchange_name)
	TextView tv_cash_exchange_name;
	@InjectView(R.id.tv_cash_exchange_explain)
	TextView tv_cash_exchange_explain;
	@InjectView(R.id.nsgv_cash_exchange)
	NonScrollGridView nsgv_cash_exchange;
	@InjectView(R.id.iv_cash_exchange_image)
	ImageView iv_cash_exchange_image;
	@InjectView(R.id.btn_cash_exchange_get)
	Button btn_cash_exchange_get;
	@InjectView(R.id.btn_cash_exchange_share)
	Button btn_cash_exchange_share;

	@InjectView(R.id.rl_cash_exchange)
	RelativeLayout rl_cash_exchange;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;

	/**
	 * Explicit outer reference so the anonymous listeners and handlers can pass the activity as a
	 * Context.
	 */
	private CashExchangeActivity mySelf = this;
	private CashExchangeAdapter adapter;
	/**
	 * Backing list shared with the adapter. indexHandler clears and refills it in place, so the
	 * adapter keeps the same list and only needs notifyDataSetChanged.
	 */
	private List<Entity> datas = new ArrayList<Entity>();

	/**
	 * Read from the launching Intent in initData and sent with every request; it is null when the
	 * extra is absent.
	 */
	private String accountId;

	@Override
	protected int getLayoutId() {
		return R.layout.cash_exchange_activity;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("我的现金券");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		adapter = new CashExchangeAdapter(mySelf, datas,
				R.layout.cash_exchange_list_item);
		nsgv_cash_exchange.setAdapter(adapter);
		nsgv_cash_exchange.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int couponId = XmlUtils.GetJosnInt(datas.get(position)
						.getJson(), "coupon_id");
				// State strings come from indexHandler and from this listener: "1" means the
				// coupon is below the threshold and clicks are ignored, "2" means it is selectable
				// but unselected, and "3" marks the single selected coupon.
				switch (datas.get(position).getState()) {
				case "1":
					break;
				case "2":
					// Single selection: if a coupon is already chosen, its position goes back to
					// "2" before this one becomes "3". For example, with position 0 selected,
					// clicking position 2 sets 0 to "2", sets 2 to "3" and sets selectPostion to
					// 2.
					if (couponIds != 0) {
						datas.get(selectPostion).setState("2");
					}
					couponIds = couponId;
					selectPostion = position;
					datas.get(position).setState("3");
					break;
				// Clicking the selected coupon deselects it, and clearing couponIds disables the
				// claim button below.
				case "3":
					couponIds = 0;
					datas.get(position).setState("2");
					break;
				}
				// The claim button is enabled only while a coupon is chosen, and its text switches
				// between gray and white to match.
				if (couponIds == 0) {
					btn_cash_exchange_get.setEnabled(false);
					btn_cash_exchange_get.setTextColor(getResources().getColor(
							R.color.color_4A4A4A));
				} else {
					btn_cash_exchange_get.setEnabled(true);
					btn_cash_exchange_get.setTextColor(getResources().getColor(
							R.color.white));
				}
				adapter.notifyDataSetChanged();
			}
		});

		// These clicks go to onClick below; rl_app_head_right has no case there, so its clicks do
		// nothing.
		rl_app_head_left.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);
		btn_cash_exchange_share.setOnClickListener(this);
		btn_cash_exchange_get.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;

		case R.id.btn_cash_exchange_share:
			// Asks the server for share content for this account; shareHandler dismisses the
			// dialog and opens the share panel.
			loadingDialog.show();
			RequestParams params = new RequestParams();
			params.put("shareIds", accountId);
			ShouYiApi.cashShareData(shareHandler, params);
			break;

		case R.id.btn_cash_exchange_get:
			loadingDialog.show();
			// The selected id is sent as a one-element bracketed list, so couponIds 17 gives
			// "[17]"; with no selection the parameter is an empty string.
			String ids = "";
			if (couponIds != 0) {
				ids = "[" + couponIds + "]";
			}
			params = new RequestParams();
			params.put("couponIds", ids);
			params.put("accountId", accountId);
			ShouYiApi.cashExchangeData(dataHandler, params);
			break;
		}

	}

	@Override
	public void initData() {
		// accountId must be set and the loading dialog created before requestData, which shows
		// that dialog and sends accountId.
		accountId = getIntent().getStringExtra("accountId");
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		requestData();
	}

	/**
	 * Share controller created with the activity; shareHandler fills it through ShareFriends and
	 * then opens its panel on this screen.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/**
	 * Grid position of the selected coupon; it only has meaning while couponIds is nonzero.
	 */
	private int selectPostion = 0;

	private final AsyncHttpResponseHandler shareHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Dismissed first so the dialog closes on every path, including a JSON error that is
			// forwarded to onFailure.
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data", dataStr);
			try {
				JSONObject result = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, result)) {
					result = result.getJSONObject("data");
					// The share URL, title, content and image all come from the data object, and
					// server_Share_Content fills two of the argument positions.
					ShareFriends.shareFriend(mController, mySelf,
							XmlUtils.GetJosnString(result, "server_Share_Url"),
							XmlUtils
									.GetJosnString(result, "server_Share_Title"),
							XmlUtils.GetJosnString(result,
									"server_Share_Content"),
							XmlUtils.GetJosnString(result,
									"server_Share_Image"),
							XmlUtils.GetJosnString(result,
									"server_Share_Content"));
					mController.openShare(mySelf, false);
				} else {
					logDispaly(XmlUtils.GetJosnString(result, "msg"));
				}
			} catch (JSONException e) {
				// A malformed body is handled like a network failure: the dialog is dismissed and
				// the error is logged.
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
	 * Coupon id of the current selection, with 0 meaning none. The grid listener sets it, and each
	 * claim response clears it.
	 */
	private int couponIds = 0;

	public void requestData() {
		// Shows the loading dialog; indexHandler dismisses it whether the response succeeds or
		// fails.
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("accountId", accountId);
		ShouYiApi.cashExchangeIndexData(indexHandler, params);
	}

	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data", dataStr);
			try {
				JSONObject result = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, result)) {
					// Clears the selection before reloading, because requestData rebuilds datas
					// with every coupon back in state "1" or "2".
					couponIds = 0;
					btn_cash_exchange_get.setEnabled(false);
					btn_cash_exchange_get.setTextColor(getResources().getColor(
							R.color.color_4A4A4A));
					DialogOneButton.Builder builder = new DialogOneButton.Builder(
							mySelf, R.layout.dialog_one_gray);
					builder.setCloseButton(true);
					builder.setTitle("领取成功");
					builder.setMessage(XmlUtils
							.GetJosnString(result, "data"));
					// The positive button opens CashIndexActivity and then closes the dialog.
					builder.setPositiveButton("去看看",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(mySelf,
											CashIndexActivity.class);
									startActivity(intent);
									dialog.dismiss();
								}
							});
					builder.setCloseButton(new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.create().show();
					// The reload starts while the result dialog is still showing and refreshes
					// both the summary and the coupon states.
					requestData();
				} else {
					logDispaly(XmlUtils.GetJosnString(result, "msg"));
					// A rejected claim also clears the selection and reloads, so the grid again
					// matches the server.
					couponIds = 0;
					btn_cash_exchange_get.setEnabled(false);
					btn_cash_exchange_get.setTextColor(getResources().getColor(
							R.color.color_4A4A4A));
					requestData();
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

	private final AsyncHttpResponseHandler indexHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data", dataStr);
			try {
				JSONObject result = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, result)) {
					JSONObject data = result.getJSONObject("data");
					// The path from log_url is appended to a fixed image host prefix.
					ImageUtil.setImage(iv_cash_exchange_image, "http://img.cashapp.example/" + XmlUtils.GetJosnString(data, "log_url"));
					tv_cash_exchange_name.setText(XmlUtils.GetJosnString(data,
							"name"));
					final double moneyTotal = XmlUtils.GetJosnDouble(data, "coupon_value");
					// String concatenation uses Java's double formatting, so a value of 50 is
					// shown as "50.0".
					tv_cash_exchange_money.setText(moneyTotal + "");
					tv_cash_exchange_explain.setText(XmlUtils.GetJosnString(
							data, "text"));
					// data2 is read from the top-level result rather than from data. If the key is
					// missing, JSONException is thrown and the response goes to onFailure.
					JSONArray jsons = result.getJSONArray("data2");
					datas.clear();
					for (int i = 0; i < jsons.length(); i++) {
						Entity entity = new Entity();
						entity.setJson(jsons.getJSONObject(i));
						double coupon_cash = XmlUtils.GetJosnDouble(jsons.getJSONObject(i), "coupon_cash");
						// a coupon is selectable only when the total covers its cash threshold
						if(moneyTotal>coupon_cash||moneyTotal==coupon_cash){
							// For example, with a total of 50, coupons whose coupon_cash is 30 or
							// 50 get "2", and one with 60 gets "1".
							entity.setState("2");
						}else{
							entity.setState("1");
						}
						datas.add(entity);
					}
					// Redraws the grid from the rebuilt list.
					adapter.notifyDataSetChanged();
				} else {
					logDispaly(XmlUtils.GetJosnString(result, "msg"));
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			// Shared failure path for network errors and forwarded JSON errors: the dialog closes
			// and the error text is logged.
			loadingDialog.dismiss();
			logError(error.toString());
		}
	};

}
