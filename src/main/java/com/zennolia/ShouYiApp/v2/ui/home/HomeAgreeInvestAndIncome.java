/*
 * Shows, for one goods id, either the invest list or the income list, switches between them with
 * two tab rows, and pages through a pull-to-refresh list. Both adapters wrap the one listDatas
 * list, and every request passes incomeRankHandler, which appends parsed rows and decides what to
 * show. flushType records the request in flight: 1 for a first page or tab switch, 2 for a pull
 * refresh, 3 for load more. The Handler stops the list's refresh or load-more animation and sets
 * flushType back to 1. startId is the paging cursor and is empty for a first page.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.AgreeIncomeAdapter;
import com.zennolia.ShouYiApp.v2.adapter.AgreeInvestAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.waterdrop.WaterDropListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 同意投资、用户受益排行界面
 * 
 */
public class HomeAgreeInvestAndIncome extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	@InjectView(R.id.rl_user_discuss_invest)
	RelativeLayout rl_user_discuss_invest;
	@InjectView(R.id.tv_user_discuss_invest)
	TextView tv_user_discuss_invest;
	@InjectView(R.id.rl_user_discuss_income)
	RelativeLayout rl_user_discuss_income;
	@InjectView(R.id.tv_user_discuss_income)
	TextView tv_user_discuss_income;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.wdlv_user_invest_list)
	WaterDropListView wdlv_user_invest_list;
	private String goodsId;

	private HomeAgreeInvestAndIncome mySelf = this;
	private AgreeInvestAdapter investAdapter = null;
	private AgreeIncomeAdapter incomeAdapter = null;
	/**
	 * Both adapters share this list, so a clear or add here changes what either adapter shows, and
	 * both are notified together.
	 */
	private List<Entity> listDatas = null;
	/**
	 * Must be SHOW_INVEST or SHOW_INCOME; any other value from the intent makes updateShow and
	 * sendRequestData do nothing.
	 */
	private int showState = SHOW_INVEST;
    
	public static final int SHOW_INVEST = 0;
	public static final int SHOW_INCOME = 1;
	private String startId = "";
	private int flushType = 1;
	
	@Override
	protected int getLayoutId() {
		return R.layout.home_invest_income;
	}

	@Override
	public void initData() {
		// With no extras, getExtras returns null and getString throws, so the catch picks the
		// invest tab and sends no request. An exception thrown inside sendRequestData is caught
		// the same way.
		try {
			Bundle bundle = getIntent().getExtras();
			goodsId = bundle.getString("goodId");
			// getInt returns 0, which is SHOW_INVEST, when the key is absent.
			showState = bundle.getInt("showState");
			sendRequestData();
		} catch (Exception e) {
			showState = SHOW_INVEST;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {

		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_center_content.setText("详细情况");
		listDatas = new ArrayList<Entity>();
		// Both adapters get the same list; only the one attached by updateShow is drawn.
		incomeAdapter = new AgreeIncomeAdapter(mySelf, listDatas, R.layout.home_agree_income_item);
		investAdapter = new AgreeInvestAdapter(mySelf, listDatas, R.layout.home_agree_invest_item);


		// 水滴listview监听
		wdlv_user_invest_list.setWaterDropListViewListener(this);
		// 设置是否显示上拉加载更多
		wdlv_user_invest_list.setPullLoadEnable(true);

		updateShow();

		rl_app_head_left.setOnClickListener(this);
		rl_user_discuss_invest.setOnClickListener(this);
		rl_user_discuss_income.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;

		case R.id.rl_user_discuss_invest:
			// Tapping the tab already shown does nothing; switching clears startId so the new tab
			// loads from its first page.
			if (showState != SHOW_INVEST) {
				showState = SHOW_INVEST;
				startId = "";
				updateShow();
				sendRequestData();
			}

			break;
		case R.id.rl_user_discuss_income:
			if (showState != SHOW_INCOME) {
				showState = SHOW_INCOME;
				startId = "";
				updateShow();
				sendRequestData();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 更新状态
	 */
	public void updateShow() {
		// The selected tab label gets color_D1021A and the other color_4A4A4A; swapping the
		// adapter decides which item layout renders the shared rows.
		if (showState == SHOW_INVEST) {
			tv_user_discuss_invest.setTextColor(getResources().getColor(R.color.color_D1021A));
			tv_user_discuss_income.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			wdlv_user_invest_list.setAdapter(investAdapter);
		} else if (showState == SHOW_INCOME) {
			tv_user_discuss_invest.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_user_discuss_income.setTextColor(getResources().getColor(R.color.color_D1021A));
			wdlv_user_invest_list.setAdapter(incomeAdapter);
		}
	}

	/**
	 * 发起网络请求
	 */
	private void sendRequestData() {
		// Rows of the previous tab are cleared before a first-page load so the two kinds are never
		// mixed. listDatas stays null until initView creates it, hence the check.
		if (listDatas != null)
			listDatas.clear();
		flushType = 1;
		// The list stays hidden under error type 2 until onSuccess, for flushType 1, sets type 4
		// and makes it visible.
		mErrorLayout.setErrorType(2);
		wdlv_user_invest_list.setVisibility(View.GONE);
		if (showState == SHOW_INCOME) {
			ShouYiApi.getHomeIncome(incomeRankHandler, goodsId, startId);
		} else if (showState == SHOW_INVEST) {
			ShouYiApi.getHomeInvest(incomeRankHandler, goodsId, startId);
		}
	}

	/**
	 * 水滴listview回调函数
	 */
	@Override
	public void onRefresh() {
		// A pull refresh restarts from the first page. The emptied list is announced to both
		// adapters at once, so the old rows vanish before the reply arrives.
		startId = "";
        flushType = 2;
		if (listDatas != null)
			listDatas.clear();
		incomeAdapter.notifyDataSetChanged();
		investAdapter.notifyDataSetChanged();
		if (showState == SHOW_INCOME) {
			ShouYiApi.getHomeIncome(incomeRankHandler, goodsId, startId);
		} else if (showState == SHOW_INVEST) {
			ShouYiApi.getHomeInvest(incomeRankHandler, goodsId, startId);
		}
	}

	@Override
	public void onLoadMore() {
		flushType = 3;
		if (showState == SHOW_INCOME) {
			// The cursor is the last id held by the current adapter, as a string; for example, a
			// last id of 57 sends startId "57". Unlike the other methods, the else branch here
			// takes every state other than income.
			startId = incomeAdapter.getLastId() + "";
			ShouYiApi.getHomeIncome(incomeRankHandler, goodsId, startId);
		} else {
			startId = investAdapter.getLastId() + "";
			ShouYiApi.getHomeInvest(incomeRankHandler, goodsId, startId);
		}
	}


	private final AsyncHttpResponseHandler incomeRankHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable e) {
			TLog.e("jamie----Exception:", e.toString());
			// Only a first-page load changes the error layout, and for flushType 1 the message
			// matches no handler case. For refresh and load more, the rows stay and the handler
			// just stops the animation.
			if (flushType == 1)
				mErrorLayout.setErrorType(5);
			handler.sendEmptyMessage(flushType);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] data) {
			String dataStr = StringUtils.byteToString(data);
			TLog.w("jamie----data:", dataStr);

			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					JSONArray incomeRankArray = jsonData.getJSONArray("data");
					if (incomeRankArray.length() != 0) {
						for (int i = 0; i < incomeRankArray.length(); i++) {
							Entity bean = new Entity();
							// Each array element becomes an Entity holding its "id" and its whole
							// JSON object, appended after any rows already present.
							bean.setId(XmlUtils.GetJosnInt(incomeRankArray.getJSONObject(i), "id"));
							bean.setJson(incomeRankArray.getJSONObject(i));
							listDatas.add(bean);
						}
	
						incomeAdapter.notifyDataSetChanged();
						investAdapter.notifyDataSetChanged();
						
						// flushType 1 reveals the hidden list; 2 and 3 go through the handler to
						// stop the pull header or the load-more footer.
						switch (flushType) {
						case 1:
							mErrorLayout.setErrorType(4);
							wdlv_user_invest_list.setVisibility(View.VISIBLE);
							break;
						case 2:
							handler.sendEmptyMessage(2);
							break;
						case 3:
							handler.sendEmptyMessage(3);
							break;
						}

					} else if (startId.equals("")) {
						// An empty first page, whether from a first load, a tab switch or a pull
						// refresh, shows error type 3 and a toast.
						mErrorLayout.setErrorType(3);
						AppContext.showToast("没有查到符合要求的数据");
						// 下拉刷新回空页时也收起刷新头
						handler.sendEmptyMessage(2);
					} else {
						// An empty later page leaves the existing rows alone and only stops the
						// load-more footer.
						AppContext.showToast("没有更多的数据了");
						handler.sendEmptyMessage(3);
					}
				} else {
					// When checkHttpCode rejects the reply, the server's "msg" is shown with error
					// type 5, and the pending animation is stopped through flushType.
					mErrorLayout.setException(5, XmlUtils.GetJosnString(jsonData, "msg"));
					handler.sendEmptyMessage(flushType);
				}
			} catch (Exception e) {
				// Parse errors go to onFailure, which ends the loading state the same way as a
				// failed request.
				onFailure(arg0, arg1, data, e);
			}
		}
	};

	/**
	 * Created without a Looper argument, it handles messages on the thread that constructs the
	 * activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// Once a refresh or load more ends, the state returns to 1, the same value
				// sendRequestData sets.
				flushType = 1;
				wdlv_user_invest_list.stopRefresh();
				break;
			case 3:
				flushType = 1;
				wdlv_user_invest_list.stopLoadMore();
				break;
			}
		};
	};

}
