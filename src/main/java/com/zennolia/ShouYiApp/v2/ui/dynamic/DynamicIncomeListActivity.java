/*
 * Shows the list returned by ShouYiApi.getIncomeList in a WaterDropListView. On each onStart while
 * logged in, sendRequestData empties the datas list and issues the request. incomeRankHandler puts
 * each object of the response's "data" array straight into that list, which IncomeListAdapter
 * reads, and sets the error layout to type 3 for no rows or type 4 otherwise. The refresh and
 * load-more gestures fetch nothing: each waits two seconds on a background thread, then posts a
 * message to handler, which stops the matching animation on the main thread.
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
import com.zennolia.ShouYiApp.v2.adapter.IncomeListAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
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

public class DynamicIncomeListActivity  extends BaseActivity implements WaterDropListView.IWaterDropListViewListener{


	@InjectView(R.id.iv_app_head_left_image)
	ImageView           iv_app_head_left_image;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout   rl_app_head_left;

	@InjectView(R.id.rl_app_head_right)
	RelativeLayout   rl_app_head_right;

	@InjectView(R.id.tv_app_head_right_content)
	TextView         tv_app_head_right_content;

	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView        iv_app_head_right_iamge;

	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout; 

	@InjectView(R.id.wdlv_income_rank_list)
	WaterDropListView wdlv_income_rank_list;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content; 

	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content; 

	private DynamicIncomeListActivity mySelf = this;

	private IncomeListAdapter  incomeListAdapter = null;
	/**
	 * Holds the raw JSON objects from the response without converting them, so the adapter reads
	 * their fields itself. The same list object is cleared and refilled, never replaced.
	 */
	private List<JSONObject> datas = null;

	@Override
	protected int getLayoutId() {
		return R.layout.dynamic_income_list;
	}

	@SuppressLint("NewApi")
	@Override 
	public void initView() {
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_center_content.setText(getText(R.string.income_record_title));

		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Global.getInstance().isLogin()){
					sendRequestData();  
				}else{ 
					Intent intent = new Intent(mySelf, CheckLoginActivity.class);   
					mySelf.startActivity(intent);
				}
			} 
		});  
		datas = new ArrayList<JSONObject>();
		incomeListAdapter = new IncomeListAdapter(mySelf,datas,R.layout.dynamic_incomerank_item);
		wdlv_income_rank_list.setAdapter(incomeListAdapter);  

		wdlv_income_rank_list.setWaterDropListViewListener(this);
		// Load-more is turned off here, while the activity still receives callbacks through the
		// listener set above.
		wdlv_income_rank_list.setPullLoadEnable(false);
		wdlv_income_rank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});



		// Only the left header gets a click listener, so onClick acts only on the back action.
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
		default:
			break;
		} 
	}

	/**
	 * Reloads on every onStart, which also runs after returning from CheckLoginActivity.
	 * Logged-out users get error type 6 and no request is made.
	 */
	@Override
	public void onStart() {
		if(Global.getInstance().isLogin()){
			sendRequestData();
		}else{
			mErrorLayout.setErrorType(6);
		}
		super.onStart();
	}

	/**
	 * Emptying the list and notifying the adapter first means no stale rows show while the new
	 * request is pending. The layout is then put in type 2.
	 */
	private void sendRequestData() {
		if (datas != null) {
			datas.clear();
			incomeListAdapter.notifyDataSetChanged();
		}
		mErrorLayout.setErrorType(2);
		ShouYiApi.getIncomeList(incomeRankHandler);
	}

	/**
	 * This Handler is created along with the activity on the main thread, so handleMessage runs
	 * there. The worker threads in onRefresh and onLoadMore rely on that, since they must not
	 * touch views. Message 1 stops the refresh animation, message 2 stops load-more, and any other
	 * value is ignored.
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
			default:
				break;
			}
		}
	};
	@Override
	public void onRefresh() {

		// Stops the refresh animation after a fixed delay
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		// Each gesture gets a new single-thread executor running one task, which sleeps 2000 ms
		// and then sends message 1.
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
		// Calling shutdown after execute lets the queued task finish, after which the thread ends.
		executorService.shutdown();
	} 

	@Override  
	public void onLoadMore() {
		// Stops the load-more animation after a fixed delay
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		// Same pattern as onRefresh, but it sends message 2 so that handler stops the load-more
		// animation.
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



	private final AsyncHttpResponseHandler incomeRankHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			logError(error.toString());
			mErrorLayout.setException(5, error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("robin----data:", data);
			try {
				JSONObject json = new JSONObject(data);
				if (XmlUtils.checkHttpCode(mySelf, json)) {
					JSONArray allJson = json.getJSONArray("data");
					// Cleared again so that overlapping requests, such as one from onStart and one
					// from an error-layout tap, leave only the last response's rows.
					datas.clear();
					for(int i=0;i<allJson.length();i++){
						datas.add(allJson.getJSONObject(i));  
					}
					incomeListAdapter.notifyDataSetChanged();
					// An empty array, as in "data":[], gives type 3. One or more rows give type 4.
					if(allJson.length() == 0){
						mErrorLayout.setErrorType(3);
					}else{
						mErrorLayout.setErrorType(4); 
					}
				} else {
					// When checkHttpCode rejects the body, the server's "msg" value is shown as a
					// code 5 exception.
					mErrorLayout.setException(5,
							XmlUtils.GetJosnString(json, "msg"));
				}
			} catch (Exception e) {
				// Parse errors and a missing "data" array go through onFailure, like a network failure.
				onFailure(statusCode, headers, responseBody, e);
			} 
		}
	};
}
