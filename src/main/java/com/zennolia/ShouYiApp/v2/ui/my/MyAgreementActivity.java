/*
 * Shows the user's agreement orders in four tabs, each with its own pull-to-refresh list, and lets
 * the user pay for unpaid ones. A single shared data list feeds all four adapters; type decides
 * which list is visible, how the header is labelled and which adapter is refreshed. Tab switches,
 * sort or filter picks, refresh and load-more all reset paging state and call initData, which
 * sends the query with the current type, sortType, stateType and startId. The response goes
 * through a sequence check into dataHandler, which appends entities and ends the loading state in
 * onLoad. Paying chains two requests: a merged payment call returns an agreement order id, then a
 * goods-info call whose result opens the payment screen with either the selected total or a single
 * item's price.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MyAgreementLoadingAdapter;
import com.zennolia.ShouYiApp.v2.adapter.MyAgreementPayAdapter;
import com.zennolia.ShouYiApp.v2.adapter.MyAgreementUnpayAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.ui.shelf.AgreementPayActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-list listener, its own click listener and its own Handler.Callback. Clicks,
 * list gestures and messages posted by the unpaid-items adapter all land in this class.
 */
public class MyAgreementActivity extends Activity implements XListView.IXListViewListener,
		View.OnClickListener, Handler.Callback {
	/**
	 * mySelf is used wherever an inner anonymous class needs the activity as a Context.
	 */
	MyAgreementActivity mySelf = this;
	/**
	 * This one list backs all four adapters. Clearing or appending here changes whatever tab is
	 * visible, and entries are replaced whenever the tab, sort or filter changes.
	 */
	private List<Entity> datas = new ArrayList<Entity>();

	/********************** view  ********************************/
	@InjectView(R.id.pay_btn)
	Button pay_btn;
	@InjectView(R.id.listview_wait)
	XListView listview_wait;
	@InjectView(R.id.listview_going)
	XListView listview_going;
	@InjectView(R.id.listview_finish)
	XListView listview_finish;
	@InjectView(R.id.listview_other)
	XListView listview_other;

	@InjectView(R.id.pay_brand_layout)
	LinearLayout pay_brand_layout;
	@InjectView(R.id.loading_sort_menu)
	LinearLayout loading_sort_menu;
	@InjectView(R.id.pay_sort_menu)
	LinearLayout pay_sort_menu;
	@InjectView(R.id.another_sort_menu)
	LinearLayout another_sort_menu;
	@InjectView(R.id.iv_left)
	LinearLayout iv_left;
	@InjectView(R.id.unpay_lin)
	LinearLayout unpay_lin;
	@InjectView(R.id.loadpay_lin)
	LinearLayout loadpay_lin;
	@InjectView(R.id.pay_lin)
	LinearLayout pay_lin;
	@InjectView(R.id.another_lin)
	LinearLayout another_lin;
	@InjectView(R.id.loading_time_layout)
	LinearLayout loading_time_layout;
	@InjectView(R.id.loading_rank_layout)
	LinearLayout loading_rank_layout;
	@InjectView(R.id.loading_brand_layout)
	LinearLayout loading_brand_layout;
	@InjectView(R.id.pay_time_layout)
	LinearLayout pay_time_layout;
	@InjectView(R.id.pay_icome_layout)
	LinearLayout pay_icome_layout;
	@InjectView(R.id.another_all_layout)
	LinearLayout another_all_layout;
	@InjectView(R.id.another_buy_layout)
	LinearLayout another_buy_layout;
	@InjectView(R.id.another_giveup_layout)
	LinearLayout another_giveup_layout;
	// 底部
	@InjectView(R.id.bottom_layout)
	LinearLayout bottom_layout;
	@InjectView(R.id.selectall)
	LinearLayout selectall;
	@InjectView(R.id.loading_time_iv)
	ImageView loading_time_iv;
	@InjectView(R.id.loading_rank_iv)
	ImageView loading_rank_iv;
	@InjectView(R.id.loading_brand_iv)
	ImageView loading_brand_iv;
	@InjectView(R.id.pay_time_iv)
	ImageView pay_time_iv;
	@InjectView(R.id.pay_brand_iv)
	ImageView pay_brand_iv;
	@InjectView(R.id.pay_icome_iv)
	ImageView pay_icome_iv;
	@InjectView(R.id.select_all_cb)
	ImageView select_all_cb;
	@InjectView(R.id.another_all_iv)
	ImageView another_all_iv;
	@InjectView(R.id.another_buy_iv)
	ImageView another_buy_iv;
	@InjectView(R.id.another_giveup_iv)
	ImageView another_giveup_iv;

	/**
	 * Shows the loading, empty or content state through integer codes passed to setErrorType.
	 * Codes 2, 3 and 4 are used below.
	 */
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.sort_layout)
	LinearLayout sort_layout;
	@InjectView(R.id.unpay_txt)
	TextView unpay_txt;
	@InjectView(R.id.loadpay_txt)
	TextView loadpay_txt;
	@InjectView(R.id.pay_txt)
	TextView pay_txt;
	@InjectView(R.id.another_txt)
	TextView another_txt;
	@InjectView(R.id.rl_brandcash_fragment)
	RelativeLayout rl_brandcash_fragment;
	@InjectView(R.id.downup)
	ImageView downupImg;
	@InjectView(R.id.unpay_layout)
	RelativeLayout unpay_layout;
	@InjectView(R.id.loadpay_layout)
	RelativeLayout loadpay_layout;
	@InjectView(R.id.pay_layout)
	RelativeLayout pay_layout;
	@InjectView(R.id.another_layout)
	RelativeLayout another_layout;
	@InjectView(R.id.avaBalance_txt)
	TextView avaBalance_txt;
	@InjectView(R.id.totalLoaning_txt)
	TextView totalLoaning_txt;
	@InjectView(R.id.total_txt)
	TextView total_txt;
	@InjectView(R.id.tv_sort_type)
	TextView tv_sort_type;
	// 适配器
	private MyAgreementUnpayAdapter waitAdapter;
	/**
	 * The finished and other tabs share the adapter class and item layout but are separate
	 * instances, one per list.
	 */
	private MyAgreementLoadingAdapter goingAdapter;
	private MyAgreementPayAdapter finishAdapter;
	private MyAgreementPayAdapter otherAdapter;// 其他

	/**
	 * type also selects the server query and the list view; a type outside 1 to 4 matches no tab
	 * branch.
	 */
	private int type = 1; // 1.待付款 2.进行中 3.已完成 4.其他
	/**
	 * The meaning of sortType depends on the tab. For the in-progress tab, 1 is rank, 2 is brand
	 * and 3 is time. For the finished tab, 0 is brand, 1 is time and 2 is income.
	 */
	private int sortType = 2;
	/**
	 * stateType is sent with every query. In the other tab, 2 means all, 6 means buying and 7
	 * means giving up. The finished tab sets it to 3.
	 */
	private int stateType = 5;
	/**
	 * startId is a paging cursor, not a page number. Zero asks for the first rows, and load-more
	 * sets it to the id of the last loaded entity.
	 */
	private int startId = 0; // 起始序号
	/**
	 * LIMIT is the row count requested per call.
	 */
	private int LIMIT = 4; // 查询条数
	/**
	 * brandId and goodsId are sent as filters but are only read in this class, so every request
	 * carries 0 for them.
	 */
	private int brandId = 0;
	private int goodsId = 0;
	private Handler handler = null;
	/**
	 * Only load_type 0 makes initData clear the list and the selection before the request. Refresh
	 * clears them itself, and load-more keeps them so that new rows append.
	 */
	private int load_type = 0; // 加载数据的类型，0表示重新加载,1表示刷新，2表示加载更多
	/**
	 * Counts the requests sent; only the response to the latest one is applied.
	 */
	private int requestSeq = 0;
	/**
	 * These three flags track whether each tab's sort menu is open. The sort header toggles them,
	 * and choosing an option resets the matching flag.
	 */
	private boolean is_show_loading_menu = false;
	private boolean is_show_pay_menu = false;
	private boolean is_show_another_menu = false;

	/**
	 * isAllSelect is recomputed by judgeIsAllchoose. The select-all click reads it to decide
	 * whether to select or clear everything.
	 */
	private boolean isAllSelect = false; // 记录是否全部选择
	/**
	 * allPrice is kept in step with selectStr by adding or subtracting each entity's price as it
	 * is toggled.
	 */
	private double allPrice = 0;
	/**
	 * selectStr holds agreementorderId values, each followed by a comma, for example "a,b,". Pay
	 * strips the final comma, and the selection toggle depends on the trailing comma to match
	 * whole ids.
	 */
	private StringBuffer selectStr = new StringBuffer(); //选择的子订单id集合
	/**
	 * The value -1 marks a merged payment, in which case the goods-info handler passes allPrice.
	 * Any other value is a single-item price set by the adapter's buy message.
	 */
	private double itemPrice = -1; //单个购买价格
	/**
	 * isLoading is set when a request starts and cleared in onLoad. Only onLoadMore checks it, so
	 * repeated scroll events do not stack requests.
	 */
	private boolean isLoading = false;
 
	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_agreement_main);
		// Injection must come before any field access below, because every view field is null
		// until then.
		ButterKnife.inject(this);

		// 获取类型
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Bundle.getInt returns 0 when the key is absent. With an extras bundle but no "type"
			// entry, type becomes 0 and none of the header branches run.
			type = b.getInt("type");
		}

		// Each tab fills its header from the cached user object. The unpaid tab shows the
		// available balance and a zero total, and the other tabs set their default sortType and
		// stateType.
		if (type == 1) {
			avaBalance_txt.setText("账户可用："
					+ "￥"
					+ StringUtils.formatToMoney(XmlUtils.GetJosnString(Global
							.getInstance().getUserObject(), "avaBalance"), true)
					+ "元");
			total_txt.setText("合计：￥0");
		} else if (type == 2) {
			sortType = 1;
			totalLoaning_txt.setText("当前进行：￥"
					+ StringUtils.formatToMoney(XmlUtils.GetJosnString(
							Global.getInstance().getUserObject(), "usedQuota"),
							true) + "元");
			tv_sort_type.setText("排序");
		} else if (type == 3) {
			sortType = 1;
			stateType = 3;
			totalLoaning_txt.setText("累计完成：￥"
					+ StringUtils.formatToMoney(XmlUtils.GetJosnString(
							Global.getInstance().getUserObject(),
							"totalLoaning"), true) + "元");
			tv_sort_type.setText("排序");
		} else if (type == 4) {
			tv_sort_type.setText("筛选");
			totalLoaning_txt.setText("");
		}

		// The handler dispatches to handleMessage. It is given to the unpaid adapter, so buy and
		// select taps in its rows come back here as messages.
		handler = new Handler(this);
		waitAdapter = new MyAgreementUnpayAdapter(mySelf, datas,
				R.layout.my_agreement_unpay_item, handler);
		goingAdapter = new MyAgreementLoadingAdapter(mySelf, datas,
				R.layout.my_agreement_loading_item);
		finishAdapter = new MyAgreementPayAdapter(mySelf, datas,
				R.layout.my_agreement_pay_item);
		// All four adapters get the same datas reference, so a change to the list shows in
		// whichever adapter is notified.
		otherAdapter = new MyAgreementPayAdapter(mySelf,datas,R.layout.my_agreement_pay_item);
		/************待付款***************/
		listview_wait.setAdapter(waitAdapter);
		/************进行中***************/
		listview_going.setAdapter(goingAdapter);
		/************已完成****************/
		listview_finish.setAdapter(finishAdapter);
		/************其他****************/
		listview_other.setAdapter(otherAdapter);
		/************代付款下拉刷新***************/
		listview_wait.setXListViewListener(this);
		/************进行中下拉刷新***************/
		listview_going.setXListViewListener(this);
		/************已完成下拉刷新***************/
		listview_finish.setXListViewListener(this);
		/*************其他下拉刷新******************/
		listview_other.setXListViewListener(this);

		// Pull-up loading is enabled on every list, and all of them call the same onRefresh and
		// onLoadMore.
		listview_wait.setPullLoadEnable(true);
		listview_going.setPullLoadEnable(true);
		listview_finish.setPullLoadEnable(true);
		listview_other.setPullLoadEnable(true);

		// select only shows the right list and tab colours. No request is made here, because
		// onResume, which always follows onCreate, does the first load.
		select();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// finish does not stop the rest of this method, so a reload is still sent while the
		// activity is closing.
		if (AppContext.getInstance().isMainReturn()) {
			finish();
		}

		MobclickAgent.onResume(this);
		// Every return to the screen resets to the first page and drops any selection, so the list
		// is rebuilt from the server each time.
		startId = 0; // 起始序号
		load_type = 0;
		datas.clear();
		isAllSelect = false; // 记录是否全部选择
		allPrice = 0;
		initData("onResume");
	}

	/**
	 * 请求异步数据
	 */
	public void initData(String from) {
		// 重新加载时清空已选项和数据
		if (load_type == 0) {
			// A full reload shows loading state 2 and empties both the selection string and the
			// list before asking again from startId 0.
			mErrorLayout.setErrorType(2);
			selectStr.delete(0, selectStr.length());
			datas.clear();
		}
		// 封装请求参数
		RequestParams params = new RequestParams();
		// On load-more, startId is the last row's id from onLoadMore. Otherwise it is 0 from the
		// resetting callers.
		params.put("startId", startId);
		params.put("limit", LIMIT);
		params.put("brandId", brandId);
		params.put("goodsId", goodsId);
		params.put("stateType", stateType);
		params.put("sortType", sortType);
		params.put("type", type);
		// isLoading stays true until onLoad runs on a success or a failure.
		isLoading = true;

		// Taking the number before sending ties this response to this call. Switching tabs
		// quickly, for example, makes the earlier request's response be ignored.
		final int seq = ++requestSeq;
		ShouYiApi.getMyAgreement(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// A superseded response is dropped without calling onLoad. The newer request is
				// still pending and will end the loading state itself.
				if (seq == requestSeq) {
					dataHandler.onSuccess(statusCode, headers, responseBody);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (seq == requestSeq) {
					dataHandler.onFailure(statusCode, headers, responseBody, error);
				}
			}
		}, params, type);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Refresh does not check isLoading. The list is cleared and the adapters notified at once,
		// so the old rows vanish before the reply arrives.
		startId = 0; // 起始序号
		load_type = 1;
		datas.clear();
		waitAdapter.notifyDataSetChanged();
		goingAdapter.notifyDataSetChanged();
		finishAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
		isAllSelect = false; // 记录是否全部选择
		allPrice = 0;
		selectStr.delete(0, selectStr.length());
		initData("onRefresh");
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// Skipping while a request is pending prevents two load-more calls from both using the
		// same last id and appending duplicate rows.
		if (isLoading) {
			return;
		}

		try {
			load_type = 2;
			if (datas.size() > 0) {
				// The cursor is the id of the last loaded entity. If that entity's JSON has no
				// "id", getInt throws and the catch below just ends the loading state.
				startId = datas.get(datas.size() - 1).getJson().getInt("id");
				initData("onLoadMore");
			} else {
				// With nothing loaded there is no cursor to page from, so the spinner is simply
				// stopped.
				onLoad();
			}
		} catch (Exception e) {
			onLoad();
		}
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Only the list for the current type has its refresh and load-more indicators stopped. A
		// tab switch mid-request leaves the other list's indicator to its own next load.
		switch (type) {
		case 1:
			listview_wait.stopRefresh();
			listview_wait.stopLoadMore();
			break;
		case 2:
			listview_going.stopRefresh();
			listview_going.stopLoadMore();
			break;
		case 3:
			listview_finish.stopRefresh();
			listview_finish.stopLoadMore();
			break;
		case 4:
			listview_other.stopRefresh();
			listview_other.stopLoadMore();
			break;
		}
		isLoading = false;
		// State 3 shows an empty screen and state 4 shows the content, chosen by the size of the
		// shared list after the load.
		if (datas.size() == 0) {
			mErrorLayout.setErrorType(3);
		} else {
			mErrorLayout.setErrorType(4);
		}
	}

	/**
	 * 数据加载
	 */
	private final AsyncHttpResponseHandler dataHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			// Every response path, including parse errors routed here from onSuccess, ends in
			// onLoad, so isLoading is always cleared.
			TLog.e(arg3.toString());
			onLoad();
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] data) {
			String dataStr = StringUtils.byteToString(data);
			TLog.w(dataStr);
			try {
				JSONObject josnObj = new JSONObject(dataStr);
				// checkHttpCode decides whether the body is a success. If it is not, the server's
				// "msg" is shown and nothing is appended.
				if (XmlUtils.checkHttpCode(mySelf, josnObj)) {
					JSONArray jsondata = josnObj.getJSONArray("data");

					// The tab counters come from an optional "data2" object. A missing object is
					// only logged, so the rows still load.
					try {
						JSONObject data2 = josnObj.getJSONObject("data2");
						unpay_txt.setText("待付款("
								+ XmlUtils
										.GetJosnInt(data2, "unpaidNum") + ")");
						loadpay_txt.setText("进行中("
								+ XmlUtils
										.GetJosnInt(data2, "onlineNum") + ")");
					} catch (Exception e) {
						TLog.e(e.toString());
					}
					if (jsondata.length() == 0) { // 判断数据是否存在
						// An empty reply on the first page gives the empty state quietly. An empty
						// reply with startId above 0 means load-more reached the end, which shows
						// the "no more" toast.
						if (startId > 0) {
							AppContext.showToast("没有更多了");
						}
						waitAdapter.notifyDataSetChanged();
						goingAdapter.notifyDataSetChanged();
						finishAdapter.notifyDataSetChanged();
						otherAdapter.notifyDataSetChanged();
						onLoad();
						return;
					}
					// Each row becomes an Entity that starts unselected. Its price is cached as
					// dprice for the selection totals, and its agreementorderId is stored as the
					// content that goes into selectStr.
					for (int i = 0; i < jsondata.length(); i++) {
						Entity _entity = new Entity();
						_entity.setJson(jsondata.getJSONObject(i));
						_entity.setSelect(false);
						_entity.setDprice(XmlUtils.GetJosnDouble(
								jsondata.getJSONObject(i),
								"price"));
						_entity.setContent(XmlUtils.GetJosnString(
								jsondata.getJSONObject(i),
								"agreementorderId"));
						datas.add(_entity);
					}
					// Only the unpaid tab has selection, so only there is the select-all state
					// recomputed against the longer list.
					if (type == 1) { // 代付款
						judgeIsAllchoose();
						waitAdapter.notifyDataSetChanged();
					} else if (type == 2) { // 进行中
						goingAdapter.notifyDataSetChanged();
					} else if (type == 3) { // 已完成
						finishAdapter.notifyDataSetChanged();
					}
					if (type == 4) { // 其他
						otherAdapter.notifyDataSetChanged();
					}
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(josnObj,
							"msg"));
				}
				onLoad();
			} catch (Exception e) {
				// A JSON error anywhere above falls through to onFailure, which logs it and still
				// calls onLoad.
				onFailure(arg0, arg1, data, e);
				return;
			}
		}

	};

	@Override
	@OnClick(value = { R.id.pay_brand_layout, R.id.iv_left, R.id.unpay_layout,
			R.id.loadpay_layout, R.id.pay_layout, R.id.another_layout,
			R.id.sort_layout, R.id.loading_time_layout, R.id.loading_rank_layout,
			R.id.loading_brand_layout, R.id.pay_time_layout, R.id.pay_icome_layout,
			R.id.another_all_layout, R.id.another_buy_layout,
			R.id.another_giveup_layout, R.id.selectall, R.id.pay_btn

	})
	public void onClick(View v) {
		// Views are told apart by id only. Every id here must also be wired in the view injector
		// for the click to arrive.
		switch (v.getId()) {
		case R.id.iv_left: // 返回
			mySelf.finish();
			break;
		case R.id.unpay_layout: // 代付款
			// A tab switch sets type first, because ClearSort and select both branch on it. The
			// unpaid case keeps whatever sortType and stateType were set last.
			type = 1;
			ClearSort();
			// select resets startId and load_type to 0, so initData then clears the list and loads
			// the new tab from the start.
			select();
			initData("onClick");
			break;
		case R.id.loadpay_layout: // 进行中
			type = 2;
			sortType = 2;
			ClearSort();
			select();
			initData("onClick");
			break;
		case R.id.pay_layout: // 已还款
			type = 3;
			sortType = 1;
			stateType = 3;
			ClearSort();
			select();
			initData("onClick");
			break;
		case R.id.another_layout: // 筛选
			type = 4;
			stateType = 2;
			ClearSort();
			select();
			initData("onClick");
			break;
		case R.id.sort_layout: // 排序
			// selectSort runs before the toggle. It resets the markers, hides all menus and
			// reloads, and the toggle below then reopens or keeps closed this tab's menu.
			selectSort();
			if (type == 2) { // 进行中
				if (is_show_loading_menu) {
					downupImg.setBackgroundResource(R.drawable.my_agreement_down); // 箭头朝下
					is_show_loading_menu = false;
					loading_sort_menu.setVisibility(View.GONE);
				} else {
					downupImg.setBackgroundResource(R.drawable.my_agreement_up); // 箭头朝上
					is_show_loading_menu = true;
					loading_sort_menu.setVisibility(View.VISIBLE);
				}
			}
			if (type == 3) { // 已完成
				if (is_show_pay_menu) {
					downupImg.setBackgroundResource(R.drawable.my_agreement_down);
					is_show_pay_menu = false;
					pay_sort_menu.setVisibility(View.GONE);
				} else {
					downupImg.setBackgroundResource(R.drawable.my_agreement_up);
					is_show_pay_menu = true;
					pay_sort_menu.setVisibility(View.VISIBLE);
				}
			}
			if (type == 4) {
				if (is_show_another_menu) {
					downupImg.setBackgroundResource(R.drawable.my_agreement_down);
					is_show_another_menu = false;
					another_sort_menu.setVisibility(View.GONE);
				} else {
					downupImg.setBackgroundResource(R.drawable.my_agreement_up);
					is_show_another_menu = true;
					another_sort_menu.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.pay_brand_layout: // 排序-已还款-品牌排序
			// Each menu option sets the sort or filter value and marks the menu closed. selectSort
			// then hides it and reloads from the first page.
			sortType = 0;
			is_show_pay_menu = false;
			selectSort();
			break;
		case R.id.pay_time_layout: // 排序-已还款-时间排序
			sortType = 1;
			is_show_pay_menu = false;
			selectSort();
			break;
		case R.id.pay_icome_layout: // 排序-已还款-收益排序
			sortType = 2;
			is_show_pay_menu = false;
			selectSort();
			break;
		case R.id.another_all_layout: // 排序-其他-全部
			stateType = 2;
			is_show_another_menu = false;
			selectSort();
			break;
		case R.id.another_buy_layout: // 排序-其他-购买中
			stateType = 6;
			is_show_another_menu = false;
			selectSort();
			break;
		case R.id.another_giveup_layout: // 排序-其他-放弃中
			stateType = 7;
			is_show_another_menu = false;
			selectSort();
			break;
		case R.id.loading_time_layout: // 排序-进行中-时间排序
			sortType = 3;
			is_show_loading_menu = false;
			selectSort();
			break;
		case R.id.loading_rank_layout: // 排序-进行中-等级排序
			sortType = 1;
			is_show_loading_menu = false;
			selectSort();
			break;
		case R.id.loading_brand_layout: // 排序-进行中-品牌排序
			sortType = 2;
			is_show_loading_menu = false;
			selectSort();
			break;
		case R.id.selectall: { // 全部选择
			// The selection is rebuilt from scratch. For example, with prices 10, 20 and 30 and
			// isAllSelect false, every entity is selected, allPrice becomes 60 and selectStr
			// becomes "a,b,c,". If isAllSelect was true, everything is cleared.
			selectStr.delete(0, selectStr.length());
			allPrice = 0;
			for (int i = 0; i < datas.size(); i++) {
				Entity _entity = datas.get(i);
				_entity.setSelect(!isAllSelect);
				datas.set(i, _entity);
				if (!isAllSelect) { // set true
					// 统计选择投资金额
					allPrice += XmlUtils.GetJosnDouble(_entity.getJson(), "price");
					selectStr.append(_entity.getContent() + ",");
				}
			}
			// judgeIsAllchoose then sets isAllSelect from the rebuilt string, so the next tap does
			// the opposite.
			judgeIsAllchoose();
			waitAdapter.notifyDataSetChanged();
		}
			break;
		case R.id.pay_btn: { // 去付款
			// An empty selection only shows a toast. The button is not disabled and no request is
			// sent.
			if (selectStr.length() == 0) {
				AppContext.showToast("没有选择任何一个商品");
				break;
			}
			// Resetting itemPrice to -1 tells the goods-info handler to pass the merged total,
			// allPrice.
			itemPrice = -1;
			// The button stays disabled until a failure or a rejected response re-enables it,
			// which blocks double submission.
			pay_btn.setEnabled(false);
			String paramStr = selectStr.toString();
			RequestParams _params = new RequestParams();
			// The trailing comma is cut, so "a,b," is sent as "a,b".
			_params.put("child_order_ids",
					paramStr.subSequence(0, paramStr.length() - 1));
			ShouYiApi.balanceMergePayfor(payAgreementHandler, _params);
		}
			break;
		}
	}

	// 排序设置
	public void selectSort() {
		// ClearSort hides every marker and menu for the current tab. The switch below then shows
		// only the marker that matches the active choice.
		ClearSort();
		switch (type) {
		case 2: // 进行中排序
			if (sortType == 1) {
				loading_rank_iv.setVisibility(View.VISIBLE);
			} else if (sortType == 2) {
				loading_brand_iv.setVisibility(View.VISIBLE);
			} else {
				loading_time_iv.setVisibility(View.VISIBLE);
			}
			loading_sort_menu.setVisibility(View.GONE);
			break;
		case 3: // 已完成排序
			if (sortType == 0) {
				pay_brand_iv.setVisibility(View.VISIBLE);
			} else if (sortType == 1) {
				pay_time_iv.setVisibility(View.VISIBLE);
			} else {
				pay_icome_iv.setVisibility(View.VISIBLE);
			}
			pay_sort_menu.setVisibility(View.GONE);
			break;
		case 4: // 其他排序
			if (stateType == 2) {
				another_all_iv.setVisibility(View.VISIBLE);
			} else if (stateType == 6) {
				another_buy_iv.setVisibility(View.VISIBLE);
			} else {
				another_giveup_iv.setVisibility(View.VISIBLE);
			}
			another_sort_menu.setVisibility(View.GONE);
			break;
		}
		// Every sort or filter change reloads from the first page with load_type 0, which clears
		// the list and the selection.
		startId = 0;
		load_type = 0;
		initData("selectSort");
	}

	// 清楚排序
	public void ClearSort() {
		// Resets the current tab's markers and header text from the cached user object. Whatever
		// the tab, all three sort menus are hidden.
		switch (type) {
		case 1: // 代付款排序清除排序
			avaBalance_txt.setText("账户可用："
					+ "￥"
					+ StringUtils.formatToMoney(XmlUtils.GetJosnString(Global
							.getInstance().getUserObject(), "avaBalance"), true)
					+ "元");
			total_txt.setText("￥0");
			break;
		case 2: // 进行中排序清楚
			loading_rank_iv.setVisibility(View.INVISIBLE);
			loading_brand_iv.setVisibility(View.INVISIBLE);
			loading_time_iv.setVisibility(View.INVISIBLE);
			totalLoaning_txt.setText("当前进行：￥"
					+ StringUtils.formatToMoney(XmlUtils.GetJosnString(
							Global.getInstance().getUserObject(), "usedQuota"),
							true) + "元");
			tv_sort_type.setText("排序");

			break;
		case 3: // 已完成排序清楚
			pay_brand_iv.setVisibility(View.INVISIBLE);
			pay_time_iv.setVisibility(View.INVISIBLE);
			pay_icome_iv.setVisibility(View.INVISIBLE);
			totalLoaning_txt.setText("累计完成：￥"
					+ StringUtils.formatToMoney(XmlUtils.GetJosnString(
							Global.getInstance().getUserObject(),
							"totalLoaning"), true) + "元");
			tv_sort_type.setText("排序");
			break;
		case 4://其他排序清除
			another_buy_iv.setVisibility(View.INVISIBLE);
			another_giveup_iv.setVisibility(View.INVISIBLE);
			another_all_iv.setVisibility(View.INVISIBLE);
			totalLoaning_txt.setText("");
			tv_sort_type.setText("筛选");
			break;
		}
		loading_sort_menu.setVisibility(View.GONE);
		another_sort_menu.setVisibility(View.GONE);
		pay_sort_menu.setVisibility(View.GONE);
	}

	// 选项卡切换
	public void select() {
		// Getting both colours from the same resource means the selected tab's text and background
		// are the same colour.
		int selected_bg_color = getResources().getColor(R.color.color_D0021B);
		int selected_word_color = getResources().getColor(R.color.color_D0021B);
		int default_bg_color = getResources().getColor(R.color.color_F0F0F0);
		int default_word_color = getResources().getColor(R.color.color_4A4A4A);
		if (type == 1) { // 代付款选中
			// Each branch shows one list, hides the other three and highlights one tab. It also
			// shows the sort header, or the unpaid tab's bottom bar, and closes the menus.
			if (!listview_wait.isShown()){
				listview_wait.setVisibility(View.VISIBLE);
			}
			listview_going.setVisibility(View.GONE);
			listview_finish.setVisibility(View.GONE);
			listview_other.setVisibility(View.GONE);
			unpay_txt.setTextColor(selected_word_color);
			unpay_lin.setBackgroundColor(selected_bg_color);
			loadpay_txt.setTextColor(default_word_color);
			loadpay_lin.setBackgroundColor(default_bg_color);
			pay_txt.setTextColor(default_word_color);
			pay_lin.setBackgroundColor(default_bg_color);
			another_txt.setTextColor(default_word_color);
			another_lin.setBackgroundColor(default_bg_color);
			sort_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.VISIBLE);
		} else if (type == 2) { // 进行中选中
			if (!listview_going.isShown()){
				listview_going.setVisibility(View.VISIBLE);
			}
			listview_wait.setVisibility(View.GONE);
			listview_finish.setVisibility(View.GONE);
			listview_other.setVisibility(View.GONE);
			unpay_txt.setTextColor(default_word_color);
			unpay_lin.setBackgroundColor(default_bg_color);
			loadpay_txt.setTextColor(selected_word_color);
			loadpay_lin.setBackgroundColor(selected_bg_color);
			pay_txt.setTextColor(default_word_color);
			pay_lin.setBackgroundColor(default_bg_color);
			another_txt.setTextColor(default_word_color);
			another_lin.setBackgroundColor(default_bg_color);
			sort_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.GONE);
			pay_sort_menu.setVisibility(View.GONE);
			downupImg.setBackgroundResource(R.drawable.my_agreement_down);
			is_show_pay_menu = false;
			is_show_another_menu = false;
			is_show_loading_menu = false;
		} else if (type == 3) { // 已完成选中
			if (!listview_finish.isShown()){
				listview_finish.setVisibility(View.VISIBLE);
			}
			listview_wait.setVisibility(View.GONE);
			listview_going.setVisibility(View.GONE);
			listview_other.setVisibility(View.GONE);
			unpay_txt.setTextColor(default_word_color);
			unpay_lin.setBackgroundColor(default_bg_color);
			loadpay_txt.setTextColor(default_word_color);
			loadpay_lin.setBackgroundColor(default_bg_color);
			pay_txt.setTextColor(selected_word_color);
			pay_lin.setBackgroundColor(selected_bg_color);
			another_txt.setTextColor(default_word_color);
			another_lin.setBackgroundColor(default_bg_color);
			sort_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.GONE);
			loading_sort_menu.setVisibility(View.GONE);
			downupImg.setBackgroundResource(R.drawable.my_agreement_down);
			is_show_pay_menu = false;
			is_show_loading_menu = false;
			is_show_another_menu = false;
		} else if(type == 4){//筛选选中
			if (!listview_other.isShown()){
				listview_other.setVisibility(View.VISIBLE);
			}
			listview_wait.setVisibility(View.GONE);
			listview_going.setVisibility(View.GONE);
			listview_finish.setVisibility(View.GONE);
			unpay_txt.setTextColor(default_word_color);
			unpay_lin.setBackgroundColor(default_bg_color);
			loadpay_txt.setTextColor(default_word_color);
			loadpay_lin.setBackgroundColor(default_bg_color);
			pay_txt.setTextColor(default_word_color);
			pay_lin.setBackgroundColor(default_bg_color);
			another_txt.setTextColor(selected_word_color);
			another_lin.setBackgroundColor(selected_word_color);
			sort_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.GONE);
			loading_sort_menu.setVisibility(View.GONE);
			downupImg.setBackgroundResource(R.drawable.my_agreement_down);
			is_show_pay_menu = false;
			is_show_loading_menu = false;
			is_show_another_menu = false;
		}
		// Paging is reset here, but the caller must still call initData. onCreate relies on
		// onResume for that call.
		load_type = 0;
		startId = 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The row position comes from the message's data bundle, set by the adapter. It indexes
		// datas directly, so it has to match the list the adapter is showing.
		int _positon = msg.getData().getInt("position");
		switch (msg.what) {
		case 1: 
			/**
			 * 单个立即购买
			 */
			itemPrice = datas.get(_positon).getDprice();
			RequestParams _params = new RequestParams();
			_params.put("child_order_ids", datas.get(_positon)
					.getContent());
			ShouYiApi.balanceMergePayfor(payAgreementHandler, _params);
			break;
		case 3: { // 选择
			Entity _selectItem = datas.get(_positon);
			String _subAgreeId = _selectItem.getContent() + ",";
			// Adding a leading comma means only whole ids match. With selectStr "12,3," and id
			// "3", ",12,3," contains ",3," at index 3, which is where "3," starts in selectStr
			// itself. A search for "3," alone could instead match inside "13,".
			int selectItem = ("," + selectStr).indexOf("," + _subAgreeId);
			if (_selectItem.isSelect() && selectItem != -1) { // 存在相同的借款id表示已经选择
				// The matched id and its comma are removed, and the price is taken off the total.
				selectStr
						.replace(selectItem, selectItem
								+ _subAgreeId.length(), "");
				_selectItem.setSelect(false);
				allPrice -= _selectItem.getDprice();
			} else {
				selectStr.append(_subAgreeId);
				_selectItem.setSelect(true);
				allPrice += _selectItem.getDprice();
			}
			judgeIsAllchoose();
			datas.set(_positon, _selectItem);
			waitAdapter.notifyDataSetChanged();
		}
			break;
		}
		// Returning false tells the Handler this callback did not fully handle the message.
		return false;
	}

	/**
	 * 判断是否全选
	 */
	public void judgeIsAllchoose() {
		// The selected ids are counted by splitting on commas. String.split drops the trailing
		// empty entry, so "a,b," counts as 2, and all is selected only when that count is at least
		// the list size.
		if (selectStr.length() == 0
				|| selectStr.toString().split(",").length < datas.size()) { // 表示没有全部选择
			isAllSelect = false;
		} else {
			isAllSelect = true;
		}
		if (selectStr.length() == 0) { // 表示没有选择
			// An empty selection also resets the total, so values left over from toggling do not
			// linger.
			allPrice = 0;
			pay_btn.setEnabled(false);
			pay_btn.setTextColor(getResources().getColor(R.color.color_878787));
		} else {
			pay_btn.setEnabled(true);
			pay_btn.setTextColor(getResources().getColor(R.color.color_FFFFFF));
		}
		// The total is printed as a raw double, without the money formatting used in the header.
		total_txt.setText("合计：￥" + allPrice);
		select_all_cb.setSelected(isAllSelect);
	}

	/********************** 聚合支付  ********************************/
	private final AsyncHttpResponseHandler payAgreementHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			// Failures here are logged and the user sees a message.
			TLog.e("jamie--payAgreementHandler--Exception:", arg3.toString());
			// Pay failures re-enable the button so that the user can try again.
			AppContext.showToast("系统异常！");
			pay_btn.setEnabled(true);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String dataStr = StringUtils.byteToString(arg2);
			TLog.w(dataStr);
			try {
				JSONObject jsonObject = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonObject)) {
					// The merged payment call returns an agreement order id in "data". That id
					// drives the second, goods-info request.
					String _agreementOrderId = XmlUtils.GetJosnString(jsonObject, "data");
					ShouYiApi.getRichAgreementGoodsInfo(mySelf,getRichAgreementGoodsInfoJson(_agreementOrderId), getRichAgreementGoodsInfoHandler);
				} else {
					// A rejected response shows the server's message and re-enables the button,
					// the same as a failure.
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
					pay_btn.setEnabled(true);
				}
			} catch (Exception e) {
				// Parse errors are printed and then handled as a failure, which also re-enables
				// the pay button.
				e.printStackTrace();
				onFailure(arg0, arg1, arg2, e);
			}
		}
	};
	

	/********************** 详情  ********************************/
	private final AsyncHttpResponseHandler getRichAgreementGoodsInfoHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			TLog.e("jamie--readyCreateOrderDetailPagesHandler--Exception:",
					arg3.toString());
			AppContext.showToast("系统异常！");
			pay_btn.setEnabled(true);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String dataStr = StringUtils.byteToString(arg2);
			TLog.w("jamie--readyCreateOrderDetailPagesHandler--data:", dataStr);
			try {
				JSONObject jsonObject = new JSONObject(dataStr);
				// This response is checked with checkQianMiCode rather than checkHttpCode, because
				// the goods-info call answers in a different format.
				if (XmlUtils.checkQianMiCode(mySelf, jsonObject)) {
					JSONObject data = jsonObject.getJSONObject("data");
					Intent intent = new Intent(mySelf, AgreementPayActivity.class);
					Bundle bundle = new Bundle();
					// The -1 sentinel chooses between the merged total from the pay button and the
					// single row price from the buy message.
					if (itemPrice == -1) {
						bundle.putDouble("price", allPrice);
					} else {
						bundle.putDouble("price", itemPrice);
					}
					// The payment screen gets the goods-info "data" object as a JSON string,
					// together with the price and an isChild flag set to false.
					bundle.putBoolean("isChild", false);
					bundle.putString("data", data.toString());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonObject, "msg"));
					pay_btn.setEnabled(true);
				}
			} catch (Exception e) {
				// A JSON error here takes the failure path, which re-enables the pay button.
				onFailure(arg0, arg1, arg2, e);
			}
		}
	};
	
	/**
	 * 组合债权项目详情，获取标的列表 JOSN
	 */
	public JSONObject getRichAgreementGoodsInfoJson(String _agreementOrderId) {
		// Builds
		// {"data":{"agreementOrderId":id,"limitTime":{"orderId":"","currentTime":"","createTime":""},"richAgreements":[]}}.
		// Only the order id varies, and the other fields are sent empty.
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("agreementOrderId", _agreementOrderId);
			JSONObject indexDataJson = new JSONObject();
			indexDataJson.put("orderId", "");
			indexDataJson.put("currentTime", "");
			indexDataJson.put("createTime", "");
			paramDataJson.put("limitTime", indexDataJson);
			JSONArray richAgreementsArray = new JSONArray();
			paramDataJson.put("richAgreements", richAgreementsArray);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			// On a JSON error, whatever was built so far is still returned, which may be an object
			// without "data".
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

}
