/*
 * Shows a pageable list of discussions or comments for the brandId passed in, with a board tab and
 * a comment tab, or with no tabs in item-comment mode. initData reads the mode and ids from the
 * intent, initView wires the header, tabs and pull list, and onResume starts a fresh first-page
 * request when the user is logged in. Tab clicks, pull-to-refresh and load-more all use one
 * response handler, which fills the shared datas list behind the adapter. The flushType field
 * tells that handler whether to clear old rows and which pull gesture to stop through the Handler.
 * Paging is by cursor: startId is empty for the first page and the last loaded id for the next.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.adapter.UserDiscussAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.UserDiscussBean;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.waterdrop.WaterDropListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 攻略讨论及评论
 * 
 */
public class DynamicUserDiscussActivity extends BaseActivity implements
		WaterDropListView.IWaterDropListViewListener {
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
	@InjectView(R.id.rl_user_discuss_board)
	RelativeLayout rl_user_discuss_board;
	@InjectView(R.id.tv_user_discuss_board)
	TextView tv_user_discuss_board;
	/**
	 * 用户评论
	 */
	@InjectView(R.id.rl_user_discuss_comment)
	RelativeLayout rl_user_discuss_comment;
	@InjectView(R.id.tv_user_discuss_comment)
	TextView tv_user_discuss_comment;
	@InjectView(R.id.wdlv_user_discuss_list)
	WaterDropListView wdlv_user_discuss_list;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.ll_user_discuss)
	LinearLayout ll_user_discuss;
	// 创建自己
	private DynamicUserDiscussActivity mySelf = this;
	// 讨论适配器
	private UserDiscussAdapter userDiscussAdapter = null;
	private List<UserDiscussBean> datas = null;
	/**
	 * Sent to the server as a string, so 0 becomes "0". It also decides which tab is highlighted.
	 * initData overwrites it.
	 */
	private int isComment = SHOW_COMMENT;
	private String brandId;
	private String limit;
	private String tag;
	private String type;
	/**
	 * Paging cursor: empty for the first page, otherwise the id of the last loaded entry as text.
	 */
	private String startId;
	public static final int SHOW_COMMENT = 0;
	public static final int SHOW_DISCUSS = 1;
	/**
	 * In this mode the tab bar is hidden and "3" is the mode sent with each request.
	 */
	public static final int SHOW_INFO_COMMENT = 3;
	@Override
	protected int getLayoutId() {
		return R.layout.dynamic_user_discuss;
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// getInt yields 0 when the key is missing, so an intent without isComment opens in
		// SHOW_COMMENT mode.
		isComment = bundle.getInt("isComment");
		brandId = bundle.getString("brandId");
		limit = bundle.getString("limit");
		tag = bundle.getString("tag");
		type = bundle.getString("type");
		startId = bundle.getString("startId");
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		// 设置导航返回按钮
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		// 设置右边的文本信息
		tv_app_head_right_content.setText(R.string.user_discuss_right);
		// 设置中间的显示字符串
		tv_app_head_center_content.setText(R.string.user_discuss_title);

		// Tapping the error layout retries the first-page load when the user is logged in.
		// Otherwise it opens CheckLoginActivity, and onResume reloads when the user comes back.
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
		
		// Only 0 and 1 show the tab bar and highlight a tab; SHOW_INFO_COMMENT hides it.
		switch (isComment) {
		// 板块讨论
		case DynamicUserDiscussActivity.SHOW_COMMENT:
			ll_user_discuss.setVisibility(View.VISIBLE);
			tv_user_discuss_board.setTextColor(getResources().getColor(
					R.color.color_D1021A));
			tv_user_discuss_comment.setTextColor(getResources().getColor(
					R.color.color_4A4A4A));
			break;
		// 用户评论
		case DynamicUserDiscussActivity.SHOW_DISCUSS:
			ll_user_discuss.setVisibility(View.VISIBLE);
			tv_user_discuss_board.setTextColor(getResources().getColor(
					R.color.color_4A4A4A));
			tv_user_discuss_comment.setTextColor(getResources().getColor(
					R.color.color_D1021A));
			break;
		// 单品信息评论
		case DynamicUserDiscussActivity.SHOW_INFO_COMMENT:
			ll_user_discuss.setVisibility(View.GONE);
			break;
		}
		// datas is created here and handed to the adapter, so the response handler's adds and
		// clears appear after notifyDataSetChanged. Before this point datas is null, which is why
		// sendRequestData checks it.
		datas = new ArrayList<UserDiscussBean>();
		userDiscussAdapter = new UserDiscussAdapter(mySelf, datas,
				R.layout.dynamic_user_discuss_item);
		wdlv_user_discuss_list.setAdapter(userDiscussAdapter);
		wdlv_user_discuss_list.setWaterDropListViewListener(this);
		wdlv_user_discuss_list.setPullLoadEnable(true);
		// 设置点击具体item时候的跳转
		wdlv_user_discuss_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position is reduced by one before indexing datas, so the row at position
						// 1 opens datas entry 0.
						UIHelper.showCommentItemActivity(mySelf,
								datas.get(position - 1));
					}
				});
		// 设置返回监听
		rl_app_head_left.setOnClickListener(this);
		// 设置右边监听
		rl_app_head_right.setOnClickListener(this);
		// 设置第一个选项监听
		rl_user_discuss_board.setOnClickListener(this);
		// 设置第二个选项监听
		rl_user_discuss_comment.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Clicks from the four header and tab containers registered in initView arrive here. Any
		// other id falls through the switch with no effect.
		int id = v.getId();
		switch (id) {
		// 返回单品信息
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		// 向右发表评论
		case R.id.rl_app_head_right:
			// 进入输入框Activity，评论对象的类型是调用方传入的 type（资讯为 "40"）
			UIHelper.showSendCommentActivity(mySelf, brandId,
					type, "", "");
			break;
		// 显示第一个选项
		case R.id.rl_user_discuss_board:
			// 当前选择的并非第一项, 要刷新数据
			if (isComment != DynamicUserDiscussActivity.SHOW_COMMENT) {
				isComment = DynamicUserDiscussActivity.SHOW_COMMENT;
				tv_user_discuss_board.setTextColor(getResources().getColor(
						R.color.color_D1021A));
				tv_user_discuss_comment.setTextColor(getResources().getColor(
						R.color.color_4A4A4A));
				// isComment is changed before the call, so the request carries the newly chosen
				// mode.
				sendRequestData();
			}
			break;
		// 显示第二个选项
		case R.id.rl_user_discuss_comment:
			// 当前选择的并非第二项, 要刷新数据
			if (isComment != DynamicUserDiscussActivity.SHOW_DISCUSS) {
				isComment = DynamicUserDiscussActivity.SHOW_DISCUSS;
				tv_user_discuss_board.setTextColor(getResources().getColor(
						R.color.color_4A4A4A));
				tv_user_discuss_comment.setTextColor(getResources().getColor(
						R.color.color_D1021A));
				sendRequestData();
			}
			break;
		}
	}

	// 0: 普通请求, 1: 下拉刷新, 2: 加载更多
	private int flushType = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// With flushType at 0 the response handler neither clears the list nor stops a pull
		// gesture. sendRequestData has already emptied the list.
		flushType = 0;
		if (Global.getInstance().isLogin()) {
			sendRequestData();
		} else {
			// Without login no request is sent, and the error layout shows code 6.
			mErrorLayout.setErrorType(6);
		}
	}

	/**
	 * 请求用户评论数据, 但进入的时候刷新
	 */
	private void sendRequestData() {
		// The list is emptied before the request, and the adapter is notified right away. The
		// emptied list asks for the first page again, not from the cursor that onLoadMore left.
		if (datas != null) {
			datas.clear();
			userDiscussAdapter.notifyDataSetChanged();
		}
		startId = "";
		// Code 2 is set before the call. The response handler later replaces it with 3, 4 or an
		// exception.
		mErrorLayout.setErrorType(2);
		ShouYiApi.getUserDisscuss(getUserDisscussHandler, brandId,
				isComment + "", "", startId);
	}

	/**
	 * 请求数据完成后在界面上显示
	 */
	private final AsyncHttpResponseHandler getUserDisscussHandler = new AsyncHttpResponseHandler() {
		/**
		 * 请求数据失败后调用并设置错误参数
		 */
		@Override
		public void onFailure(final int arg0, final Header[] arg1,
				final byte[] arg2, final Throwable arg3) {
			// reset can set mErrorLayout to null once the views are released, so a late failure
			// checks it first.
			if (mErrorLayout != null) {
				mErrorLayout.setException(5, arg3
						.toString());
			}
			// flushType 1 or 2 stops the matching pull animation. For 0 the message is sent, but
			// the handler ignores it.
			handler.sendEmptyMessage(flushType);
		}

		/**
		 * 请求数据成功后的调用
		 */
		@Override
		public void onSuccess(final int arg0, final Header[] arg1,
				final byte[] arg2) {
			final String data = StringUtils.byteToString(arg2);
			TLog.w("robin----data:", data);
			try {
				// 转换按照平台标准的Json数据
				final JSONObject resultObject = new JSONObject(data);
				// checkHttpCode decides whether the body counts as success. When it does not, the
				// server's msg text is shown through setException.
				if (XmlUtils.checkHttpCode(mySelf, resultObject)) {
					final JSONArray jsonArray = resultObject.getJSONArray("data");
					// 下拉刷新时重新加载第一页, 先清掉旧数据
					if (flushType == 1) {
						datas.clear();
					}
					// Each element becomes one UserDiscussBean added after the existing rows. For
					// example, a load-more page of 10 on top of 20 rows leaves 30.
					for (int i = 0; i < jsonArray.length(); i++) {
						final UserDiscussBean commentBean = new UserDiscussBean();
						commentBean.setBrandId(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "brandImg"));
						commentBean.setCount(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "count"));
						commentBean.setReplyUserId(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "replyUserId"));
						commentBean.setBrandName(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "brandName"));
						commentBean.setBrandId(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "brandId"));
						commentBean.setId(XmlUtils.GetJosnInt(
								jsonArray.getJSONObject(i), "id"));
						commentBean.setTime(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "time"));
						commentBean.setContent(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "content"));
						commentBean.setObjName(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "objName"));
						commentBean.setObjectId(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "objectId"));
						commentBean.setName(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "name"));
						commentBean.setPoster(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "poster"));
						commentBean.setObjectType(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "objectType"));
						commentBean.setReplyUserName(XmlUtils.GetJosnString(jsonArray
								.getJSONObject(i), "replyUserName"));
						commentBean.setUserImg(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "userImg"));
						commentBean.setReplyUserImg(XmlUtils.GetJosnString(
								jsonArray.getJSONObject(i), "replyUserImg"));
						DynamicUserDiscussActivity.this.datas.add(commentBean);
					}
					userDiscussAdapter.notifyDataSetChanged();
					// A plain request with flushType 0 sends no message, because no pull gesture
					// is running.
					if (flushType == 1) {
						handler.sendEmptyMessage(1);
					} else if (flushType == 2) {
						handler.sendEmptyMessage(2);
					}
					// Error type 3 is used when the list has no entries and 4 otherwise, based on
					// the total row count rather than the page length.
					if (datas.size() == 0) {
						mErrorLayout.setErrorType(3);
					} else {
						mErrorLayout.setErrorType(4);
					}
				} else {
					mErrorLayout.setException(5,
							XmlUtils.GetJosnString(resultObject, "msg"));
					handler.sendEmptyMessage(flushType);
				}
			} catch (final Exception e) {
				TLog.e("robin----Exception:", e.toString());
				// JSON and field errors are routed through onFailure with the caught exception, so
				// they get the same error code and pull handling as a network failure.
				onFailure(arg0, arg1, arg2, e);
			}
		}
	};

	@Override
	public void onRefresh() {
		// Unlike sendRequestData, this keeps the current rows on screen. The response handler
		// clears them when it sees flushType 1 and then adds the first page.
		startId = "";
		ShouYiApi.getUserDisscuss(getUserDisscussHandler, brandId,
				isComment + "", "", startId);
		flushType = 1;
	}

	@Override
	public void onLoadMore() {
		// getLastId supplies the id of the last loaded entry, and it is sent as text; for example,
		// 57 becomes startId "57". flushType 2 makes the handler append the new page.
		startId = userDiscussAdapter.getLastId() + "";
		ShouYiApi.getUserDisscuss(getUserDisscussHandler, brandId,
				isComment + "", "", startId);
		flushType = 2;
	}

	/**
	 * Created with no Looper argument while the activity is constructed, so it handles messages on
	 * that thread. what 1 stops the refresh animation, 2 stops the load-more animation, and any
	 * other value, such as 0, does nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 1:
					wdlv_user_discuss_list.stopRefresh();
					break;
				case 2:
					wdlv_user_discuss_list.stopLoadMore();
					break;
				}
			} catch (final Exception e) {
			}
		}
	};
}
