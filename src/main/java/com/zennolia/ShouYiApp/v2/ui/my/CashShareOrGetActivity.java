/*
 * Lists the user's cash vouchers in a paged XListView, in one of two modes chosen by the "isShare"
 * intent extra. In share mode the user ticks rows and sends their ids, and the reply supplies the
 * URL, title, content and image for the Umeng share panel. In the other mode, tapping a row opens
 * CashExchangeActivity for that voucher. onResume, onRefresh and onLoadMore set startId and call
 * requestData, and dataHandler appends the returned rows to datas, the list the adapter also
 * holds. initView reads isShare, and loadData shows loadingDialog, so both rely on initData having
 * run first.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.v2.adapter.CashShareOrGetAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 我的现金券——我要分享/我的现金券
 */
public class CashShareOrGetActivity extends BaseActivity implements XListView.IXListViewListener {

	@InjectView(R.id.iv_app_head_right_iamge) ImageView iv_app_head_right_iamge;
	@InjectView(R.id.xlv_share_get) XListView xlv_share_get;
	@InjectView(R.id.btn_cash_share) Button btn_cash_share;
	@InjectView(R.id.tv_app_head_center_content) TextView tv_app_head_center_content;
	@InjectView(R.id.rl_app_head_right) RelativeLayout rl_app_head_right;

	@InjectView(R.id.tv_app_head_left_content) TextView tv_app_head_left_content;
	@InjectView(R.id.iv_app_head_left_image) ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_right_content) TextView tv_app_head_right_content;
	@InjectView(R.id.ll_cash_share) LinearLayout ll_cash_share;
	@InjectView(R.id.rl_app_head_left) RelativeLayout rl_app_head_left;

	/**
	 * Gives the anonymous listeners and handlers a name for this activity.
	 */
	private CashShareOrGetActivity mySelf = this;
	/**
	 * Shared with the adapter. Each Entity's state is "Y" when its row is ticked for sharing and
	 * "N" otherwise.
	 */
	private List<Entity> datas = new ArrayList<>();
	/**
	 * Paging cursor. Empty asks for the first page; otherwise it holds the adapter's last id, so
	 * the next page follows it.
	 */
	private String startId = "";

	/**
	 * Selected voucher ids, each followed by a comma, for example "3,7,". Empty means nothing is
	 * selected.
	 */
	private String shareIds = "";
	private CashShareOrGetAdapter adapter;

	/**
	 * Overwritten in initData from the intent, which defaults to false when the extra is missing.
	 */
	private boolean isShare = true;
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	@Override
	protected int getLayoutId() {
		return R.layout.cash_share_get_activity;
	}

	@Override
	public void initView() {
		tv_app_head_center_content.setText("我的现金券");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_right_content.setText("说明");
		if (isShare) {
			ll_cash_share.setVisibility(View.VISIBLE);
		} else {
			ll_cash_share.setVisibility(View.GONE);
		}
		// The adapter receives the same datas list, so changing datas and then calling
		// notifyDataSetChanged is how rows are redrawn.
		adapter = new CashShareOrGetAdapter(mySelf, datas, R.layout.cash_share_get_list_item, isShare);
		xlv_share_get.setXListViewListener(this);
		xlv_share_get.setPullLoadEnable(true);
		xlv_share_get.setHeaderDividersEnabled(false);
		xlv_share_get.setAdapter(adapter);
		xlv_share_get.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isShare) {
					// Positions are offset by one for the list's header row, so position 1 maps to
					// datas index 0.
					final String itemShareId = XmlUtils.GetJosnString(datas.get(position - 1).getJson(), "id");
					final boolean isItemSelected = datas.get(position - 1).getState().equals("Y");

					// Example of deselecting 1 when shareIds is "1,11,": the string becomes
					// ",1,11,", then ",11,", then "11,".
					if (isItemSelected) {
						// match whole ids only, so removing "1" does not touch "11"
						shareIds = ("," + shareIds).replace("," + itemShareId + ",", ",").substring(1);
						datas.get(position - 1).setState("N");
					} else {
						// Appending with a trailing comma keeps the format that the removal above
						// and the trimming in onClick depend on.
						shareIds += itemShareId + ",";
						datas.get(position - 1).setState("Y");
					}
					// The share button is enabled only while at least one id is selected.
					if (shareIds.equals("")) {
						btn_cash_share.setTextColor(getResources().getColor(R.color.color_4A4A4A));
						btn_cash_share.setEnabled(false);
					}else {
						btn_cash_share.setTextColor(getResources().getColor(R.color.white));
						btn_cash_share.setEnabled(true);
					}
					adapter.notifyDataSetChanged();
				} else {
					// Outside share mode, the row's "id" is passed on as the "accountId" extra.
					final String agree_id = XmlUtils.GetJosnString(datas.get(position - 1).getJson(), "id");
					Intent intent = new Intent(mySelf, CashExchangeActivity.class);
					intent.putExtra("accountId", agree_id);
					startActivity(intent);
				}
			}
		});
		// The right header button opens the voucher description page and is shown only outside
		// share mode.
		if (isShare) {
			rl_app_head_right.setVisibility(View.GONE);
		}else {
			rl_app_head_right.setVisibility(View.VISIBLE);
		}
		rl_app_head_left.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);
		btn_cash_share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_app_head_left:
				mySelf.finish();
				break;

			case R.id.rl_app_head_right:
				// Opens the voucher description page through UIHelper, with the title shown on
				// that screen.
				UIHelper.showWebActivity(mySelf, "http://app.voucher-app.example/Coupon_couponDescription.do", "", "品牌现金卷说明");
				break;
			case R.id.btn_cash_share:
				loadingDialog.show();
				String ids = "";
				// Drops the trailing comma, so "3,7," becomes "3,7". The emptiness check keeps
				// substring from receiving -1 when nothing is selected.
				if (!shareIds.equals("")) {
					ids = shareIds.substring(0, shareIds.length() - 1);
				}
				RequestParams params = new RequestParams();
				params.put("shareIds", ids);
				// The reply is handled by shareHandler, which dismisses the dialog shown above.
				ShouYiApi.cashShareData(shareHandler, params);
				break;
		}
	}

	@Override
	public void initData() {
		isShare = getIntent().getBooleanExtra("isShare", false);
		// The dialog is created here because loadData, called from onResume, shows it.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
	}

	// 数据请求回调
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {
		// Parses the body and, when checkHttpCode accepts it, appends each element of "data" as an
		// unselected Entity. It never clears datas; callers clear before asking for a first page.
		// Both branches stop the refresh and load-more indicators.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(responseBody);
			TLog.w("dev----data", data);
			try {
				JSONObject response = new JSONObject(data);
				if (XmlUtils.checkHttpCode(mySelf, response)) {
					JSONArray jsonarray = response.getJSONArray("data");
					for (int i = 0; i < jsonarray.length(); i++) {
						Entity entity = new Entity();
						entity.setJson(jsonarray.getJSONObject(i));
						entity.setState("N");
						datas.add(entity);
					}
					adapter.notifyDataSetChanged();
					xlv_share_get.stopRefresh();
					xlv_share_get.stopLoadMore();
				} else {
					logDispaly(XmlUtils.GetJosnString(response, "msg"));
					xlv_share_get.stopRefresh();
					xlv_share_get.stopLoadMore();
				}
			} catch (JSONException e) {
				// A malformed body is routed to onFailure, so the dialog is dismissed and the list
				// indicators stop.
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());
			xlv_share_get.stopRefresh();
			xlv_share_get.stopLoadMore();
		}
	};
	// 数据请求回调
	private final AsyncHttpResponseHandler shareHandler = new AsyncHttpResponseHandler() {
		// On an accepted reply, the fields of the "data" object configure the share controller,
		// and then the share panel is opened. server_Share_Content fills two of the arguments.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(responseBody);
			TLog.w("dev----data", data);
			try {
				JSONObject response = new JSONObject(data);
				if (XmlUtils.checkHttpCode(mySelf, response)) {
					JSONObject dataObject = response.getJSONObject("data");
					ShareFriends.shareFriend(mController, mySelf, XmlUtils.GetJosnString(dataObject, "server_Share_Url"),
							XmlUtils.GetJosnString(dataObject, "server_Share_Title"),
							XmlUtils.GetJosnString(dataObject, "server_Share_Content"),
							XmlUtils.GetJosnString(dataObject, "server_Share_Image"),
							XmlUtils.GetJosnString(dataObject, "server_Share_Content"));
					mController.openShare(mySelf, false);
				} else {
					logDispaly(XmlUtils.GetJosnString(response, "msg"));
				}
			} catch (JSONException e) {
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// The selection and shareIds are left as they were, so the user can press share again.
			loadingDialog.dismiss();
			logError(error.toString());
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the return from CashExchangeActivity, reloads from the first
		// page; the rows come back unselected, so the selection is dropped with them.
		startId = "";
		shareIds = "";
		// The button is disabled to match the shareIds that was just emptied.
		btn_cash_share.setTextColor(getResources().getColor(R.color.color_4A4A4A));
		btn_cash_share.setEnabled(false);
		loadData();
	}

	/**
	 * The dialog shown here is dismissed by dataHandler in either callback.
	 */
	public void loadData() {
		loadingDialog.show();
		datas.clear();
		requestData();
	}

	/**
	 * Pull-to-refresh shows no dialog. Rows are cleared and redrawn at once, so old entries vanish
	 * before the reply arrives, and the selection is reset along with them.
	 */
	@Override
	public void onRefresh() {
		if (datas != null) {
			datas.clear();
			adapter.notifyDataSetChanged();
		}
		startId = "";
		shareIds = "";
		btn_cash_share.setTextColor(getResources().getColor(R.color.color_4A4A4A));
		btn_cash_share.setEnabled(false);
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The cursor comes from the adapter. datas is kept, and dataHandler appends the new page
		// after it.
		startId = adapter.getLastId();
		requestData();
	}

	/**
	 * Only startId is sent, and every page reply goes to dataHandler.
	 */
	public void requestData() {
		RequestParams params = new RequestParams();
		params.put("startId", startId);
		ShouYiApi.cashShareOrGetData(dataHandler, params);
	}

}
