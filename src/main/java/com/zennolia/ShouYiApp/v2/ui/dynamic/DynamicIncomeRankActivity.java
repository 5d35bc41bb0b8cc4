/*
 * Shows an income ranking list and a summary line for a logged-in user. initView builds the
 * adapter over the datas list. onResume, and a tap on mErrorLayout, call sendRequestData when
 * Global reports a login. sendRequestData empties the list and starts ShouYiApi.getIncomeRank, and
 * incomeRankHandler parses the JSON reply back into datas. Without a login, onResume only sets the
 * error layout, and a tap opens CheckLoginActivity. The pull-to-refresh callbacks stop the list's
 * indicators through handler after a two-second delay, without touching datas.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.adapter.IncomeRankAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.IncomeRankBean;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.waterdrop.WaterDropListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicIncomeRankActivity extends BaseActivity implements
		WaterDropListView.IWaterDropListViewListener {

	/**
	 * Lets the anonymous listeners and handlers reach the activity, since inside them this names
	 * the inner class.
	 */
	private DynamicIncomeRankActivity mySelf = this;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.wdlv_income_rank_list)
	WaterDropListView wdlv_income_rank_list;
	@InjectView(R.id.tv_income_rank)
	TextView tv_income_rank;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;

	/**
	 * Both fields stay null until initView creates them. The response handler clears and refills
	 * datas in place, so the adapter must keep this same list instance.
	 */
	private IncomeRankAdapter incomeRankAdapter = null;
	private List<IncomeRankBean> datas = null;

	/**
	 * Built during field initialisation, so it is bound to the looper of the thread creating the
	 * activity. It gets what=1 from onRefresh and what=2 from onLoadMore and ignores other codes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				wdlv_income_rank_list.stopRefresh();
				break;
			case 2:
				wdlv_income_rank_list.stopLoadMore();
				break;
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.dynamic_incomerank;
	}

	@Override
	@SuppressLint("NewApi")
	public void initView() {
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_center_content
				.setText(getText(R.string.income_rank_title));

		// A tap on the error layout retries the request when logged in, and otherwise opens the
		// login screen.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Global.getInstance().isLogin()) {
					sendRequestData();
				} else {
					Intent intent = new Intent(mySelf, CheckLoginActivity.class);
					mySelf.startActivity(intent);
				}
			}
		});

		// The adapter keeps this list, and later refills go through datas followed by
		// notifyDataSetChanged.
		datas = new ArrayList<IncomeRankBean>();
		incomeRankAdapter = new IncomeRankAdapter(mySelf, datas,
				R.layout.dynamic_incomerank_item);
		wdlv_income_rank_list.setAdapter(incomeRankAdapter);
		wdlv_income_rank_list.setWaterDropListViewListener(this); // 设置回调接口
		wdlv_income_rank_list.setPullLoadEnable(false); // true启用加载

		wdlv_income_rank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// Back-arrow taps go to onClick below, which only handles rl_app_head_left and finishes
		// the activity.
		rl_app_head_left.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the activity, so the ranking is fetched again each time. Without
		// a login nothing is requested and error type 6 is shown.
		if (Global.getInstance().isLogin()) {
			sendRequestData();
		} else {
			mErrorLayout.setErrorType(6);
		}
	}

	/**
	 * Clears the visible rows before the reply arrives, sets error type 2, then starts the
	 * request. incomeRankHandler handles both success and failure.
	 */
	private void sendRequestData() {
		// Guards against a call before initView has created the list and adapter.
		if (datas != null) {
			datas.clear();
			incomeRankAdapter.notifyDataSetChanged();
		}
		mErrorLayout.setErrorType(2);
		ShouYiApi.getIncomeRank(incomeRankHandler);
	}

	/**
	 * Uses a one-thread executor that sleeps two seconds and then posts what=1, so handler stops
	 * the refresh indicator on the main thread. No data is fetched here.
	 */
	@Override
	public void onRefresh() {
		/**
		 * 下拉刷新
		 */
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		// Lets the executor's thread end once its single task finishes.
		executorService.shutdown();
	}

	@Override
	public void onLoadMore() {
		// Same two-second delay as onRefresh, but it posts what=2 to stop the load-more indicator.
		// initView disables pull loading.
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					handler.sendEmptyMessage(2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Callbacks for the rank request. The handler is created on the main thread, so loopj delivers
	 * them there, which is why they touch views and datas directly.
	 */
	private final AsyncHttpResponseHandler incomeRankHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int errCode, Header[] headers, byte[] arg1,
				Throwable error) {
			// Shows the throwable's text with code 5. onSuccess's catch block also comes here,
			// passing the parsing exception.
			mErrorLayout.setException(5,
					error.toString());
		}

		@Override
		public void onSuccess(int arg0, Header[] headers, byte[] data) {
			String str = StringUtils.byteToString(data);
			TLog.w("dev----data:", str);

			IncomeRankBean incomeRankBean = null;

			try {
				JSONObject joTemp = new JSONObject(str);
				// When XmlUtils.checkHttpCode rejects the reply, the reply's msg is shown with
				// code 5 instead of the list.
				if (XmlUtils.checkHttpCode(mySelf, joTemp)) {
					JSONArray incomeRankArray = joTemp.getJSONArray("data");
					// Clears before filling so the list holds only this reply's rows.
					datas.clear();
					for (int i = 0; i < incomeRankArray.length(); i++) {
						// Each element of data becomes one bean. Its seven fields are read by key
						// through XmlUtils.GetJosnString, so the keys must match the server's JSON
						// spelling.
						incomeRankBean = new IncomeRankBean();

						incomeRankBean
								.setTotal(XmlUtils.GetJosnString(
										incomeRankArray.getJSONObject(i),
										"total"));
						incomeRankBean.setImg_url(XmlUtils.GetJosnString(
								incomeRankArray.getJSONObject(i), "img_url"));
						incomeRankBean
								.setMobile_phone(XmlUtils.GetJosnString(
										incomeRankArray.getJSONObject(i),
										"mobile_phone"));
						incomeRankBean.setIncome(XmlUtils.GetJosnString(
								incomeRankArray.getJSONObject(i), "income"));
						incomeRankBean.setName(XmlUtils.GetJosnString(
								incomeRankArray.getJSONObject(i), "name"));
						incomeRankBean.setUser_id(XmlUtils.GetJosnString(
								incomeRankArray.getJSONObject(i), "user_id"));
						incomeRankBean
								.setCommission(XmlUtils.GetJosnString(
										incomeRankArray.getJSONObject(i),
										"commission"));
						datas.add(incomeRankBean);
					}
					incomeRankAdapter.notifyDataSetChanged();

					// data2 is a top-level key beside data, and its text fills the summary view.
					tv_income_rank
							.setText(XmlUtils.GetJosnString(joTemp, "data2"));

					// An empty data array sets error type 3, and one or more rows set type 4. For
					// example, a reply with data [] leaves the list empty and shows type 3.
					if (incomeRankArray.length() == 0) {
						mErrorLayout.setErrorType(3);
					} else {
						mErrorLayout.setErrorType(4);
					}
				} else {
					mErrorLayout.setException(5,
							XmlUtils.GetJosnString(joTemp, "msg"));
				}
			} catch (Exception e) {
				TLog.e("dev----Exception:", e.toString());
				// Any exception while parsing, such as a missing data key or malformed JSON, is
				// logged and passed to onFailure, so the user sees its text through code 5.
				onFailure(arg0, headers, data, e);
			}
		}
	};
}
