/*
 * Shows the message list exchanged with one receiver and loads it from the server whenever the
 * screen starts and the user is logged in. The list field and the adapter share one list. The
 * network handler fills that list and moves the error layout between its loading, empty, content
 * and error states. Header clicks either close the screen or, for receiver "1", offer a phone call
 * after a confirmation dialog. Pull-to-refresh only animates; it does not request data again.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.adapter.MessageContextAdapter;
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

public class DynamicMessageChatActivity extends BaseActivity implements WaterDropListView.IWaterDropListViewListener {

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

	@InjectView(R.id.wdlv_data_list)
	WaterDropListView wdlv_data_list;

	@InjectView(R.id.et_message_chat)
	EditText et_message_chat;

	@InjectView(R.id.btn_message_chat)
	Button btn_message_chat;

	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	/**
	 * Lets anonymous listeners and handlers refer to the activity without qualifying this.
	 */
	private DynamicMessageChatActivity mySelf = this;
	private boolean flag = true;
	private MessageContextAdapter adapter = null;
	private List<JSONObject> datas = null;
	private String startId;
	private String reciver;
	private String content;

	@Override
	protected int getLayoutId() {

		return R.layout.dynamic_message_chat;
	}

	@Override
	public void initData() {
		// initView calls reciver.equals, so the launching intent must carry a "reciver" string
		// before the view is set up.
		reciver = getIntent().getExtras().getString("reciver");

	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {

		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		iv_app_head_right_iamge.setImageResource(R.drawable.phone_icon);
		tv_app_head_center_content.setText(getText(R.string.dynamic_system_title));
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
		// The phone button in the header is shown only when the receiver is "1"; for any other
		// value it is removed from the layout.
		if (reciver.equals("1")) {
			rl_app_head_right.setVisibility(View.VISIBLE);
		} else {
			rl_app_head_right.setVisibility(View.GONE);
		}
		datas = new ArrayList<JSONObject>();

		// The adapter reads the same list that the network handler clears and refills, so any
		// change must be followed by notifyDataSetChanged.
		adapter = new MessageContextAdapter(mySelf, datas, R.layout.chatting_item_msg_text_all, reciver);
		wdlv_data_list.setAdapter(adapter);
		wdlv_data_list.setWaterDropListViewListener(this);
		// Paging is turned off, so onLoadMore is not expected to be triggered by the list.
		wdlv_data_list.setPullLoadEnable(false);
		wdlv_data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// All three clicks are routed to this activity's onClick, which tells them apart by view
		// id.
		rl_app_head_left.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);
		btn_message_chat.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.rl_app_head_left:
				mySelf.finish();
				break;
			case R.id.rl_app_head_right:
				// The call is only placed from the dialog's positive button, so cancelling dials
				// nothing.
				AlertDialog.Builder builder = new AlertDialog.Builder(mySelf);
				builder.setTitle("提示");

				// ACTION_CALL dials at once, with no dialer screen in between, and needs the
				// CALL_PHONE permission (without it the dialer is opened instead); this dialog is
				// the user's only chance to cancel.
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String number = "400-0000-000";
						Intent intent = new Intent();
						intent.setAction("android.intent.action.CALL");
						intent.addCategory("android.intent.category.DEFAULT");
						intent.setData(Uri.parse("tel:" + number));
						try {
							startActivity(intent);
						} catch (SecurityException e) {
							// If the platform refuses the direct call, the same tel: URI is handed
							// to the dialer screen instead.
							startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setMessage("是否确认拨打示例客服：400-0000-000");
				builder.show();
				break;
			case R.id.btn_message_chat:
				// The send button closes the screen; the typed text is not read in this method.
				mySelf.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onStart() {
		// Runs every time the screen becomes visible, so coming back from the login screen
		// triggers a fresh load. When the user is not logged in, error type 6 is shown and no
		// request is made.
		if (Global.getInstance().isLogin()) {
			sendRequestData();
		} else {
			mErrorLayout.setErrorType(6);
		}
		super.onStart();
	}

	/**
	 * Clearing first makes a reload replace the list instead of appending to it; the adapter is
	 * told about the change right away.
	 */
	private void sendRequestData() {

		//这里是请求接口的地方
		if (datas != null) {
			datas.clear();
			adapter.notifyDataSetChanged();
		}
		// Switches the error layout to type 2 before the request starts; the handler later
		// replaces it with type 3, 4 or 5.
		mErrorLayout.setErrorType(2);
		// The response arrives later on getSomeOneMsgListHandler; the receiver id picks which
		// conversation is fetched.
		ShouYiApi.getSomeOneMsgList(getSomeOneMsgListHandler, reciver, "");
	}

	private final AsyncHttpResponseHandler getSomeOneMsgListHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			// Failures show type 5 together with the throwable's text, whether the cause is the
			// network or an exception passed on from onSuccess.
			mErrorLayout.setException(5, error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("devlog----data:", data);
			JSONObject jsonData = null;
			try {
				jsonData = new JSONObject(data);
				// Only a response that passes checkHttpCode is read as a list; otherwise the
				// server's "msg" text is shown as the error.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					//开始解析json数据
					JSONArray incomeRankArray = jsonData.getJSONArray("data");
					// Cleared again so that the list holds exactly this response's items, even if
					// two loads overlap.
					datas.clear();
					for (int i = 0; i < incomeRankArray.length(); i++) {
						datas.add(incomeRankArray.getJSONObject(i));
					}
					//刷新ListView
					adapter.notifyDataSetChanged();
					// An empty "data" array shows type 3, and one or more items show type 4; for
					// example, 5 objects give 5 rows and type 4.
					if (incomeRankArray.length() == 0) {
						mErrorLayout.setErrorType(3);
					} else {
						mErrorLayout.setErrorType(4);
					}
				} else {
					mErrorLayout.setException(5, XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				TLog.e("devlog----Exception:", e.toString());
				// JSON errors, such as a missing "data" array or a body that is not an object, are
				// reported through onFailure as type 5.
				this.onFailure(statusCode, headers, responseBody, e);
			}

		}
	};
	/**
	 * Created on the main thread, so its messages run there and may touch the list view: what 1
	 * ends the refresh animation and what 2 ends the load-more animation.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					wdlv_data_list.stopRefresh();
					break;
				case 2:
					wdlv_data_list.stopLoadMore();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Reloads nothing: a one-off background thread waits 2000 ms and then posts message 1 to stop
	 * the refresh indicator.
	 */
	@Override
	public void onRefresh() {
		//是否执行刷新
		ExecutorService e = Executors.newSingleThreadExecutor();
		e.execute(new Runnable() {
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
		// shutdown lets the queued task still run, then lets the thread end, so each pull creates
		// and disposes of its own executor.
		e.shutdown();
	}

	/**
	 * Mirrors onRefresh with message 2, which stops the load-more indicator after 2000 ms without
	 * fetching a page.
	 */
	@Override
	public void onLoadMore() {
		//是否继续加载分页数据
		ExecutorService e = Executors.newSingleThreadExecutor();
		e.execute(new Runnable() {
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
		e.shutdown();
	}
}
