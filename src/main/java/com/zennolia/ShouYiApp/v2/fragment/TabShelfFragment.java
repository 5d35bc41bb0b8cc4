/*
 * Shows the user's shelf of items as a pull-to-refresh list. The user can select items to total
 * their price, pay for them or delete them, and change item amounts through server calls. A load
 * runs getDatasHandler, which refills shelfDatas and then asks for the shelf count through
 * shelfHandler; that handler ends the load and redraws header and footer via updataShow.
 * flush_stat records what started the load (first display, pull or delete), so the end stops the
 * right spinner or dialog. Selection lives in chooseSet with running totals money and number,
 * changed by clicks and by messages on handler, which is given to ShelfAdapter. initView must run
 * first because it creates the collections, the handler and the adapter.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.ShelfAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendGoodsActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfShopTotalActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list listener, click listener and Handler callback, so all three routes end in
 * this instance's shared state.
 */
public class TabShelfFragment extends BaseFragment implements Handler.Callback,
		XListView.IXListViewListener, View.OnClickListener {
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;

	@InjectView(R.id.tv_shelf_tab_gopay)
	TextView tv_shelf_tab_gopay;

	@InjectView(R.id.rl_shelf_tab_allprice)
	RelativeLayout rl_shelf_tab_allprice;

	@InjectView(R.id.rl_shelf_tab_data)
	RelativeLayout rl_shelf_tab_data;

	@InjectView(R.id.ll_shelf_tab_allchoose)
	LinearLayout ll_shelf_tab_allchoose;

	@InjectView(R.id.btn_shelf_tab_tochoose)
	Button btn_shelf_tab_tochoose;

	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;

	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;

	@InjectView(R.id.iv_shelf_tab_allchoose)
	ImageView iv_shelf_tab_allchoose;

	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;

	@InjectView(R.id.rl_app_head_right_left)
	RelativeLayout rl_app_head_right_left;

	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;

	@InjectView(R.id.tv_shelf_tab_allprice)
	TextView tv_shelf_tab_allprice;

	@InjectView(R.id.ll_shelf_tab_nodata)
	LinearLayout ll_shelf_tab_nodata;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.rl_shelf_tab_gopay)
	RelativeLayout rl_shelf_tab_gopay;

	/**
	 * The code passes 2 to setErrorType when a first load starts and 4 wherever a load finishes.
	 */
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	@InjectView(R.id.lv_shelf_tab_list)
	XListView lv_shelf_tab_list;

	private ShelfAdapter shelfAdapter;

	/**
	 * Backing list shared with shelfAdapter. It is only cleared and refilled in place after
	 * initView, so the adapter always sees the same list object.
	 */
	private List<ShelfBean> shelfDatas;
	/**
	 * Items currently selected. Its size is compared with the stored shelf count to decide the
	 * select-all state, and its contents drive both the pay request and the delete request.
	 */
	private Set<ShelfBean> chooseSet;
	private Handler handler;
	/**
	 * Kind of load in flight. sendRequestData, shelfHandler and endShelfLoad read it, and a
	 * finished pull or delete load sets it back to CREATE_FLUSH.
	 */
	public int flush_stat = 0;
	/**
	 * sendRequestData sends the same request for all three kinds. They differ only in the
	 * first-load display and in how the load ends.
	 */
	public static final int CREATE_FLUSH = 0;
	public static final int PULL_FLUSH = 1;
	public static final int DELETE_FLUSH = 2;// 删除数据后刷新数据
	/**
	 * Each blocking request creates a new dialog here before calling the API, and its handler
	 * later dismisses it, so the dialog must be set before those handlers run.
	 */
	private LoadingDialog loadingDialog = null;

	private ShelfBean editShelfBean = null;

	/**
	 * Running total of item_money times amount over chooseSet. Example: selected items 100.0×2 and
	 * 50.0×1 give money 250.0 and number 3.
	 */
	private double money = 0.00;
	private int number = 0;

	/**
	 * Built on the pay click and handed to ShelfShopTotalActivity once the price request succeeds.
	 */
	private String jsonArrayStr = "";

	/**
	 * isEdit switches the footer button between delete and pay.
	 */
	private boolean isEdit = false;
	private boolean isAllChoose = false;

	/**
	 * Answers the amount change that handleMessage cases 3 and 4 send. On a failed request or an
	 * error code it reloads the whole shelf, so the list is rebuilt from the server's data.
	 */
	private final AsyncHttpResponseHandler updateHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			loadingDialog.dismiss();
			sendRequestData();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data:", dataStr);
			try {
				JSONObject jo = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(activity, jo)) {
					// Replacing at index i keeps the row order. The loop stops at the first cardId
					// match, and with no match the list is left unchanged.
					for (int i = 0; i < shelfDatas.size(); i++) {
						if (shelfDatas.get(i).getCardId()
								.equals(editShelfBean.getCardId())) {
							shelfDatas.remove(i);
							shelfDatas.add(i, editShelfBean);
							break;
						}
					}
					shelfAdapter.notifyDataSetChanged();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jo, "msg"));
					sendRequestData();
				}
			} catch (Exception e) {
				TLog.e("robin----Exception:", e.toString());
				// A parse error goes to onFailure, which dismisses the dialog and reloads.
				onFailure(statusCode, headers, responseBody, e);
			}
		}

	};

	/**
	 * Handles the price request for the selected items. Success opens ShelfShopTotalActivity with
	 * the returned total, the built jsonArrayStr and request code 1. Failure shows a toast and
	 * calls frushFragment.
	 */
	private final AsyncHttpResponseHandler payHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			loadingDialog.dismiss();
			AppContext.showToast("操作失败");
			frushFragment();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data:", dataStr);
			try {
				JSONObject jo = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(activity, jo)) {
					String totalMoney = jo.getString("data");
					Intent intent = new Intent(activity,
							ShelfShopTotalActivity.class);
					Bundle bundel = new Bundle();
					bundel.putString("totalMoney", totalMoney);
					bundel.putBoolean("topay", true);
					bundel.putString("jsonArray", jsonArrayStr);
					intent.putExtras(bundel);
					// onActivityResult below acts only on request code 1, the code used here.
					activity.startActivityForResult(intent, 1);
					Global.getInstance().getMainActivity().updateShow();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jo, "msg"));
				}

			} catch (Exception e) {
				TLog.e("robin----Exception:", e.toString());
				onFailure(statusCode, headers, responseBody, e);
			}
		}

	};

	/**
	 * Cached fragment returned by getInstance. onDestroy clears it only when the destroyed
	 * fragment is this cached one, so a newer cached instance is not cleared by an older one being
	 * destroyed.
	 */
	static TabShelfFragment instance;

	public static TabShelfFragment getInstance() {
		if (instance == null) {
			instance = new TabShelfFragment();
		}

		return instance;
	}

	@Override
	public void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 删除货架商品
	 */
	private final AsyncHttpResponseHandler deleteDatasHandler = new AsyncHttpResponseHandler() {
		// A failed delete leaves the loading dialog up and reloads with DELETE_FLUSH. endShelfLoad
		// or shelfHandler then dismisses the dialog when that load ends.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			flush_stat = DELETE_FLUSH;
			sendRequestData();
		}

		// Dismisses the dialog first, shows the server's data or msg text as a toast, and reloads
		// in either case.
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data:", dataStr);
			try {
				JSONObject jo = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(activity, jo)) {
					AppContext.showToastShort(XmlUtils
							.GetJosnString(jo, "data"));
				} else {
					AppContext.showToastShort(XmlUtils.GetJosnString(jo, "msg"));
				}
				// Reloading after either answer makes the list show what the server now holds.
				flush_stat = DELETE_FLUSH;
				sendRequestData();
			} catch (Exception e) {
				TLog.e("robin----Exception:", e.toString());
				onFailure(statusCode, headers, responseBody, e);
			}
		}

	};

	/**
	 * 获取货架数据请求返回信息
	 */
	private final AsyncHttpResponseHandler getDatasHandler = new AsyncHttpResponseHandler() {
		// Hides the edit button, puts the error text into mErrorLayout and ends the load.
		// shelfDatas is not cleared here, so whatever it holds stays listed.
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			rl_app_head_right.setVisibility(View.INVISIBLE);
			mErrorLayout.setException(5, error.toString());
			shelfAdapter.notifyDataSetChanged();
			endShelfLoad();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data:", dataStr);
			try {
				JSONObject jo = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(activity, jo)) {
					// If data is not an array this throws, and the catch below routes it to
					// onFailure.
					JSONArray arrayJson = jo.getJSONArray("data");
					// Cleared in place rather than replaced, because shelfAdapter holds this list.
					if (shelfDatas != null)
						shelfDatas.clear();
					for (int j = 0; j < arrayJson.length(); j++) {
						ShelfBean bean = new ShelfBean();
						bean.setGoodsname(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "goodsname"));// 代金券名称
						bean.setAmount(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "amount"));// 代金券份数
						bean.setCardId(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "cardId"));
						bean.setRank(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "rank"));// 产品等级
						bean.setItem_money(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "item_money"));// 面值
						bean.setCartcreate_dt(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "cartcreate_dt"));// 上架时间
						bean.setCardgoodsId(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "cardgoodsId"));// 代金券文描Id
						bean.setYear_income(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "year_income"));// 年化率
						bean.setCardagreementId(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "cardagreementId"));
						bean.setPeriod(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "period"));
						// The logo is stored as a fixed image host followed by the relative
						// logo_url text.
						bean.setLogo_url("http://img.shop-host.example/"
								+ XmlUtils.GetJosnString(
										arrayJson.getJSONObject(j), "logo_url"));
						// The raw object is kept so later code can read fields the bean does not
						// copy, such as newMonth and cardId.
						bean.setJson(arrayJson.getJSONObject(j));

						// agreement_period holds a JSON array as text. Up to its first three
						// entries' money fields fill month_first, month_second and month_third.
						// With two entries, only the first two are set.
						JSONArray periods = new JSONArray(XmlUtils.GetJosnString(
								arrayJson.getJSONObject(j), "agreement_period"));
						if (periods.length() > 0)
							bean.setMonth_first(XmlUtils.GetJosnString(
									periods.getJSONObject(0), "money"));
						if (periods.length() > 1)
							bean.setMonth_second(XmlUtils.GetJosnString(
									periods.getJSONObject(1), "money"));
						if (periods.length() > 2)
							bean.setMonth_third(XmlUtils.GetJosnString(
									periods.getJSONObject(2), "money"));
						shelfDatas.add(bean);
					}

					// The rows are shown now. The header and footer update after the count request
					// returns, because shelfHandler calls updataShow.
					shelfAdapter.notifyDataSetChanged();
					ShouYiApi.getShelfNumber(shelfHandler);
				} else {
					// An error code ends the load without changing the list contents.
					rl_app_head_right.setVisibility(View.INVISIBLE);
					AppContext.showToastShort(XmlUtils.GetJosnString(jo, "msg"));
					mErrorLayout.setErrorType(4);
					endShelfLoad();
				}
			} catch (Exception e) {
				TLog.e("robin----Exception:", e.toString());
				onFailure(statusCode, headers, responseBody, e);
			}
		}

	};

	/**
	 * Second step of every load. It stores the shelf count on AppContext, updates the main
	 * activity, then ends the load according to flush_stat and redraws. Success and failure share
	 * the same ending.
	 */
	private final AsyncHttpResponseHandler shelfHandler = new AsyncHttpResponseHandler() {

		@Override
		@SuppressLint("NewApi")
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("robin----data---shelfHandler:", dataStr);
			try {
				JSONObject jObject = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(activity, jObject)) {
					AppContext.getInstance().setShelfNumber(
							XmlUtils.GetJosnInt(jObject, "data"));
					Global.getInstance().getMainActivity().updateShow();
				} else {
					AppContext.showToastShort(XmlUtils.GetJosnString(jObject,
							"msg"));
				}
				// Same ending as endShelfLoad, except that CREATE_FLUSH also sets mErrorLayout to
				// type 4.
				switch (flush_stat) {
				case CREATE_FLUSH:
					mErrorLayout.setErrorType(4);
					break;
				case PULL_FLUSH:
					lv_shelf_tab_list.stopRefresh();
					flush_stat = CREATE_FLUSH;
					break;
				case DELETE_FLUSH:
					loadingDialog.dismiss();
					flush_stat = CREATE_FLUSH;
					break;
				default:
					break;
				}
				// Redraws after the count is stored, since updataShow compares chooseSet's size
				// with that count.
				updataShow();
			} catch (JSONException e) {
				TLog.i("robin", "获取用户信息异常" + e.toString());
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			TLog.w("robin", "获取用户信息异常" + error.toString());
			switch (flush_stat) {
			case CREATE_FLUSH:
				mErrorLayout.setErrorType(4);
				break;
			case PULL_FLUSH:
				lv_shelf_tab_list.stopRefresh();
				flush_stat = CREATE_FLUSH;
				break;
			case DELETE_FLUSH:
				loadingDialog.dismiss();
				flush_stat = CREATE_FLUSH;
				break;
			default:
				break;
			}
			updataShow();
		}
	};

	/**
	 * initView uses the bound fields, so ButterKnife.inject must run before it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shelf_tab, container,
				false);
		ButterKnife.inject(this, view);
		initView(view);
		return view;
	}

	/**
	 * Creates shelfDatas, chooseSet, handler and shelfAdapter, which every later method uses. It
	 * also wires the list and the header and footer click targets to this fragment. Load-more is
	 * switched off.
	 */
	@Override
	@SuppressLint("NewApi")
	public void initView(View view) {
		tv_app_head_center_content.setText("货架");
		chooseSet = new HashSet<ShelfBean>();
		shelfDatas = new ArrayList<ShelfBean>();
		// Created on the thread running initView, so handleMessage runs on that thread too.
		handler = new Handler(this);
		shelfAdapter = new ShelfAdapter(activity, handler, shelfDatas);
		shelfAdapter.setEdit(isEdit);
		lv_shelf_tab_list.setXListViewListener(this);
		lv_shelf_tab_list.setAdapter(shelfAdapter);
		lv_shelf_tab_list.setPullLoadEnable(false);
		lv_shelf_tab_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// the list has a header row, so positions are shifted by one
				UIHelper.showHomeAgreementActivity(activity, shelfDatas
						.get(position - 1).getCardgoodsId());
			}
		});
		rl_app_head_right.setOnClickListener(this);
		ll_shelf_tab_allchoose.setOnClickListener(this);
		rl_shelf_tab_gopay.setOnClickListener(this);
		btn_shelf_tab_tochoose.setOnClickListener(this);
		rl_app_head_right_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Toggling edit mode in either direction starts from an empty selection and zero totals,
		// so pay and delete never act on picks made in the other mode.
		case R.id.rl_app_head_right:
			// 编辑设置
			money = 0.00;
			number = 0;
			chooseSet.clear();
			for (int i = 0; i < shelfDatas.size(); i++) {
				shelfDatas.get(i).setSelected(false);
			}
			if (isEdit) {
				isEdit = false;
				isAllChoose = false;
			} else {
				isEdit = true;
				isAllChoose = false;
				iv_shelf_tab_allchoose.setSelected(false);
			}
			updataShow();
			break;
		case R.id.rl_app_head_right_left:
			// 代金券
			Intent intent = new Intent(activity,
					ShelfRecommendGoodsActivity.class);
			activity.startActivity(intent);
			break;
		// Select-all rebuilds the totals from scratch. Example: items 100.0×2 and 50.0×1 give
		// money 250.0 and number 3; a second click clears everything back to zero.
		case R.id.ll_shelf_tab_allchoose:
			// 全选设置
			money = 0.00;
			number = 0;
			chooseSet.clear();
			if (isAllChoose) {
				isAllChoose = false;
				iv_shelf_tab_allchoose.setSelected(false);
				for (int i = 0; i < shelfDatas.size(); i++) {
					shelfDatas.get(i).setSelected(false);
				}
			} else {
				isAllChoose = true;
				iv_shelf_tab_allchoose.setSelected(true);
				for (int i = 0; i < shelfDatas.size(); i++) {
					shelfDatas.get(i).setSelected(true);
					money += StringUtils.toDouble(shelfDatas.get(i)
							.getItem_money())
							* StringUtils.toInt(shelfDatas.get(i).getAmount(), 1);
					number += StringUtils.toInt(shelfDatas.get(i).getAmount(), 1);
					chooseSet.add(shelfDatas.get(i));
				}
			}
			updataShow();
			break;
		// Builds two forms of the selection: a JSON array for the pay flow and a bracketed cardId
		// list for delete. HashSet iteration order decides the order of entries in both.
		case R.id.rl_shelf_tab_gopay:
			JSONArray array = new JSONArray();
			String shelfIds = "[";
			try {
				for (ShelfBean b : chooseSet) {
					JSONObject object = new JSONObject();
					object.put("agreeId", b.getCardagreementId());
					object.put("amount", b.getAmount());
					// A newMonth value in the stored JSON takes precedence over the bean's period.
					if (b.getJson().has("newMonth")) {
						object.put("period", XmlUtils.GetJosnString(b.getJson(),"newMonth"));
					} else {
						object.put("period", b.getPeriod());
					}
					object.put("shopId", b.getCardId());
					array.put(object);
					shelfIds = shelfIds + b.getCardId() + ",";
				}
			} catch (JSONException e) {
				logDispalyError(e.toString());
			}
			// Cutting the last character drops the trailing comma. Example: cardIds 7 and 9 build
			// "[7,9," and then become "[7,9]".
			shelfIds = shelfIds.substring(0, shelfIds.length() - 1) + "]";
			jsonArrayStr = array.toString();
			// In edit mode this button deletes. Otherwise it asks the server for the price of the
			// selection before the total screen opens.
			if (isEdit) {
				loadingDialog = new LoadingDialog(activity, "删除中...");
				loadingDialog.show();
				ShouYiApi.deleteShelfDatas(deleteDatasHandler, shelfIds);
			} else {
				// 支付
				loadingDialog = new LoadingDialog(activity, "支付中...");
				loadingDialog.show();
				ShouYiApi.showShelfPriceDatas(payHandler);
			}
			break;
		// Sets MainActivity's static SHOW_STATE before the refresh, so the refresh reads the new
		// state.
		case R.id.btn_shelf_tab_tochoose:
			// 立即选购
			MainActivity.SHOW_STATE = MainActivity.SHOW_CHOOSE;
			Global.getInstance().getMainActivity().refreshMainActivity();
			break;

		default:
			break;
		}
	}

	/**
	 * Recomputes every header and footer state from isEdit, money, number, chooseSet, shelfDatas
	 * and the stored shelf count, then pushes the edit flag to the adapter. Call it after changing
	 * any of these.
	 */
	public void updataShow() {
		if (Global.getInstance().isLogin()) {
			rl_app_head_right.setVisibility(View.VISIBLE);
		} else {
			rl_app_head_right.setVisibility(View.INVISIBLE);
		}
		if (isEdit) {
			tv_app_head_right_content.setText("完成");
			tv_shelf_tab_allprice.setVisibility(View.INVISIBLE);
			tv_shelf_tab_gopay.setText("删除");
		} else {
			tv_app_head_right_content.setText("编辑");
			tv_shelf_tab_allprice.setVisibility(View.VISIBLE);
			tv_shelf_tab_allprice.setText("合计:￥"
					+ StringUtils.formatToMoney(money + "", true));
			tv_shelf_tab_gopay.setText("垫资上架(" + number + ")");
		}
		// Select-all is derived here, not kept: it is on when the selection size equals the stored
		// count. Example: 3 selected of 3 turns it on, and deselecting one gives 2 of 3 and turns
		// it off. An empty selection with a count of 0 also turns it on.
		if (chooseSet.size() == AppContext.getInstance().getShelfNumber()) {
			isAllChoose = true;
		} else {
			isAllChoose = false;
		}

		// An empty list overrides the login check above and hides the edit button.
		if (shelfDatas.isEmpty()) {
			ll_shelf_tab_nodata.setVisibility(View.VISIBLE);
			rl_shelf_tab_data.setVisibility(View.GONE);
			rl_app_head_right.setVisibility(View.INVISIBLE);
		} else {
			ll_shelf_tab_nodata.setVisibility(View.GONE);
			if (Global.getInstance().isLogin()) {
				rl_app_head_right.setVisibility(View.VISIBLE);
			}
			rl_shelf_tab_data.setVisibility(View.VISIBLE);
		}

		if (isAllChoose) {
			iv_shelf_tab_allchoose.setSelected(true);
		} else {
			iv_shelf_tab_allchoose.setSelected(false);
		}

		// An empty selection disables the footer button, so pay and delete need at least one
		// selected item.
		if (chooseSet.isEmpty()) {
			tv_shelf_tab_gopay.setTextColor(getResources().getColor(
					R.color.color_4A4A4A));
			rl_shelf_tab_gopay.setEnabled(false);
		} else {
			tv_shelf_tab_gopay.setTextColor(getResources().getColor(
					R.color.white));
			rl_shelf_tab_gopay.setEnabled(true);
		}

		shelfAdapter.setEdit(isEdit);
		shelfAdapter.notifyDataSetChanged();
	}

	/**
	 * A stored count of zero shows the empty view without calling the server. Any other count
	 * shows the list area and reloads.
	 */
	@Override
	public void onResume() {
		if (AppContext.getInstance().getShelfNumber() == 0) {
			ll_shelf_tab_nodata.setVisibility(View.VISIBLE);
			rl_shelf_tab_data.setVisibility(View.GONE);
			rl_app_head_right.setVisibility(View.INVISIBLE);
		} else {
			ll_shelf_tab_nodata.setVisibility(View.GONE);
			rl_shelf_tab_data.setVisibility(View.VISIBLE);
			rl_app_head_right.setVisibility(View.VISIBLE);
			sendRequestData();
		}
		super.onResume();
	}

	/**
	 * 请求接口
	 */
	public void sendRequestData() {
		// Every reload first drops edit mode, the selection and the totals, so the footer starts
		// from zero with the new rows.
		defultSet();
		switch (flush_stat) {
		case CREATE_FLUSH:
			// Only a first load shows mErrorLayout type 2; pull and delete loads already show
			// their own spinner or dialog.
			mErrorLayout.setErrorType(2);
			ShouYiApi.getShelfDatas(getDatasHandler);
			break;
		case PULL_FLUSH:
			ShouYiApi.getShelfDatas(getDatasHandler);
			break;
		case DELETE_FLUSH:
			ShouYiApi.getShelfDatas(getDatasHandler);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置刷新后的数据
	 */
	public void defultSet() {
		// Resets state without redrawing. The load that follows ends in updataShow through
		// shelfHandler.
		isAllChoose = false;
		money = 0.00;
		number = 0;
		isEdit = false;
		shelfAdapter.setEdit(isEdit);
		// In the shown code chooseSet is null only before initView has run.
		if (chooseSet != null) {
			chooseSet.clear();
		}
	}

	/**
	 * Ends a load that stops before the count request. It stops the pull spinner or dismisses the
	 * delete dialog, then sets flush_stat back to CREATE_FLUSH so the next load counts as a first
	 * display.
	 */
	private void endShelfLoad() {
		if (flush_stat == PULL_FLUSH) {
			lv_shelf_tab_list.stopRefresh();
		} else if (flush_stat == DELETE_FLUSH) {
			loadingDialog.dismiss();
		}
		flush_stat = CREATE_FLUSH;
	}
	
	/**
	 * Each message carries an item as a serializable under "bean". what 1 and 2 add or remove it
	 * from the selection and adjust the totals; 3 and 4 change its amount by one and send the new
	 * amount through updateHandler. Returning false lets the Handler's own handleMessage run as
	 * well.
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean handleMessage(Message msg) {
		// Kept in editShelfBean so updateHandler can later put the changed bean back by cardId.
		editShelfBean = (ShelfBean) msg.getData().getSerializable("bean");
		switch (msg.what) {
		case 1:
			// 选择
			chooseSet.add(editShelfBean);
			// Example: item_money 50.0 with amount 2 adds 100.0 to money and 2 to number; case 2
			// subtracts the same amounts.
			money += StringUtils.toDouble(editShelfBean.getItem_money())
					* StringUtils.toInt(editShelfBean.getAmount(), 1);
			number += StringUtils.toInt(editShelfBean.getAmount(), 1);
			updataShow();
			break;
		case 2:
			// 不选
			chooseSet.remove(editShelfBean);
			money -= StringUtils.toDouble(editShelfBean.getItem_money())
					* StringUtils.toInt(editShelfBean.getAmount(), 1);
			number -= StringUtils.toInt(editShelfBean.getAmount(), 1);
			updataShow();
			break;
		case 3:
			// 减少
			int number = StringUtils.toInt(editShelfBean.getAmount());
			// An amount of 1 is the floor, and no request is sent for it.
			if (number == 1) {
				AppContext.showToast("分数最少为一份！");
			} else {
				number -= 1;
				loadingDialog = new LoadingDialog(activity, "加载中...");
				loadingDialog.show();
				// Only a selected item changes the totals, and only by one unit. Example:
				// item_money 50.0 with amount 3 going to 2 lowers money by 50.0 and number by 1.
				if (chooseSet.contains(editShelfBean)) {
					money -= StringUtils.toDouble(editShelfBean.getItem_money());
					this.number -= 1;
					updataShow();
				}
				// The bean changes before the server answers. updateHandler keeps the change on
				// success and otherwise reloads the shelf.
				editShelfBean.setAmount(number + "");
				ShouYiApi
						.updateShelfDataNumber(
								updateHandler,
								XmlUtils.GetJosnString(editShelfBean.getJson(),
										"cardId"), number);
			}
			break;
		case 4:
			// 加一份
			loadingDialog = new LoadingDialog(activity, "加载中...");
			loadingDialog.show();
			// Adding has no upper bound in this code.
			int num = StringUtils.toInt(editShelfBean.getAmount());
			num += 1;
			if (chooseSet.contains(editShelfBean)) {
				money += StringUtils.toDouble(editShelfBean.getItem_money());
				this.number += 1;
				updataShow();
			}
			editShelfBean.setAmount(num + "");
			ShouYiApi.updateShelfDataNumber(updateHandler,
					XmlUtils.GetJosnString(editShelfBean.getJson(), "cardId"),
					num);
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * For request code 1, each selected item still in shelfDatas is removed and the stored count
	 * drops by one per removal. The view is then redrawn and the pay screen opened with the
	 * returned dataStr. Any exception, such as a result with no intent data, is only logged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent datas) {
		super.onActivityResult(requestCode, resultCode, datas);
		try {
			if (requestCode == 1) {
				int shelfNumberTemp = AppContext.getInstance().getShelfNumber();
				for (ShelfBean shelfItem : chooseSet) {
					if (shelfDatas.contains(shelfItem)) {
						shelfDatas.remove(shelfItem);
						shelfNumberTemp = shelfNumberTemp - 1;
					}
				}
				AppContext.getInstance().setShelfNumber(shelfNumberTemp);
				updataShow();
				String dataStr = datas.getExtras().getString("dataStr");
				UIHelper.showShelfToPayActivity(activity, dataStr);
			}
		} catch (Exception e) {
			logDispalyError(e.toString());
		}
		
	}

	/**
	 * Marks the load as PULL_FLUSH so its end stops the list's refresh spinner.
	 */
	@Override
	public void onRefresh() {
		flush_stat = PULL_FLUSH;
		sendRequestData();
	}

	/**
	 * Does nothing; initView turns load-more off.
	 */
	@Override
	public void onLoadMore() {

	}

}
