/*
 * Shows one comment, passed in the launching Intent as a serialized UserDiscussBean under
 * "userDiscussBean", and loads its replies into a list below it. initView fills the header and the
 * comment row from the bean and attaches UserDiscussAdapter to the datas list, which stays the
 * same list object throughout. On each onStart while logged in, sendRequestData empties that list
 * and calls ShouYiApi.getUserCommentDetail with the comment's id. getUserCommentDetailHandler
 * refills the list from the response's "data" array and sets the error layout's state. The right
 * header button opens the send-comment screen to reply to this comment.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicCommentItemActivity extends BaseActivity {

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge; 
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.rl_comment_userinfo)
	RelativeLayout rl_comment_userinfo;
	@InjectView(R.id.iv_comment_userimage) 
	ImageView iv_comment_userimage;
	@InjectView(R.id.tv_comment_username)
	TextView tv_comment_username;
	@InjectView(R.id.tv_comment_usercount) 
	TextView tv_comment_usercount;
	@InjectView(R.id.tv_comment_usertime) 
	TextView tv_comment_usertime;
	@InjectView(R.id.tv_comment_content) 
	TextView tv_comment_content;
	@InjectView(R.id.wdlv_comment_list)
	ListView wdlv_comment_list;


	/**
	 * Lets the anonymous listeners and the response handler use the activity as a Context, where a
	 * bare this would mean the inner object.
	 */
	private DynamicCommentItemActivity mySelf = this;

	private int flushType = 0;

	private UserDiscussAdapter  userDiscussAdapter = null;
	/**
	 * Created once in initView and handed to the adapter. It is cleared and refilled rather than
	 * replaced, so notifyDataSetChanged is enough for the list view to pick up new rows.
	 */
	private List<UserDiscussBean> datas = null;
	private UserDiscussBean  userDiscussBean = null;

	@Override
	protected int getLayoutId() {
		return R.layout.dynamic_comment_answer;
	}

	@Override
	public void initData() {
		// The Intent must carry this extra. Otherwise getSerializableExtra returns null, and
		// initView dereferences the result without a check.
		userDiscussBean = (UserDiscussBean)getIntent().getSerializableExtra("userDiscussBean");
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		initData();
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_right_content.setText(R.string.send_comment_repeat);
		tv_app_head_center_content.setText(R.string.send_comment_title);  
		tv_comment_username.setText(userDiscussBean.getName());
		tv_comment_content.setText(userDiscussBean.getContent());
		tv_comment_usertime.setText(StringUtils.friendly_time2(userDiscussBean.getTime()));
		// The count arrives as a string, so a count of "3" shows as 评论(3).
		tv_comment_usercount.setText(  "评论("+userDiscussBean.getCount()+")");

		if(!userDiscussBean.getUserImg().equals("")){
			ImageUtil.setImage(iv_comment_userimage,"http://img.example/"+ userDiscussBean.getUserImg());
		}

		// Tapping the error layout reloads when the user is logged in and otherwise opens
		// CheckLoginActivity. When this activity starts again, onStart repeats the login check.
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
		datas = new ArrayList<UserDiscussBean>();
		userDiscussAdapter = new UserDiscussAdapter(mySelf,datas,R.layout.dynamic_user_discuss_item);
		wdlv_comment_list.setAdapter(userDiscussAdapter);
		wdlv_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		rl_app_head_left.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);
		rl_comment_userinfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) { 
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.rl_app_head_right:
			// Passes the commented object's id and type, then the comment's numeric id as a string
			// (42 becomes "42"), then an empty last argument.
			UIHelper.showSendCommentActivity(mySelf, userDiscussBean.getObjectId(), userDiscussBean.getObjectType(), (userDiscussBean.getId())+"", "");

			break;
		case R.id.rl_comment_userinfo:

			break;
		default:
			break;
		}
	}

	/**
	 * Runs each time the activity becomes visible, so coming back from the send-comment or login
	 * screen reloads the replies. Logged-out users get error type 6 and no request is made.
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




	private void sendRequestData() {
		// Clearing first keeps repeated onStart calls from duplicating rows. The adapter is
		// notified right away so the list never counts rows that are gone.
		if (datas != null) {
			datas.clear();
			userDiscussAdapter.notifyDataSetChanged();
		}
		// The layout is put in type 2 before the request. The handler later sets type 4 on
		// success, or an exception with code 5.
		mErrorLayout.setErrorType(2);
	 
		ShouYiApi.getUserCommentDetail(getUserCommentDetailHandler,(userDiscussBean.getId())+"","");
	}



	private final AsyncHttpResponseHandler getUserCommentDetailHandler = new AsyncHttpResponseHandler() {

		// Failures, including parse errors sent here from onSuccess, are logged and shown through
		// the error layout, which retries the load when tapped.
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
				// checkHttpCode decides whether the body counts as success. If it does not, the
				// server's "msg" value is shown as a code 5 exception, and the list stays as
				// sendRequestData left it.
				if (XmlUtils.checkHttpCode(mySelf, json)) {
					JSONArray allJson = json.getJSONArray("data");
					// Clearing again here matters when two requests overlap, such as one from
					// onStart and one from tapping the error layout: the later response replaces
					// the rows instead of adding to them.
					datas.clear();
					for(int i=0;i<allJson.length();i++){
						// This local bean shadows the field of the same name. The field still
						// holds the comment shown at the top, and each reply gets a fresh object.
						UserDiscussBean  userDiscussBean = new UserDiscussBean();
						userDiscussBean.setBrandId(XmlUtils.GetJosnString(allJson.getJSONObject(i),"brandImg"));
						userDiscussBean.setCount(XmlUtils.GetJosnString(allJson.getJSONObject(i),"count"));
						userDiscussBean.setReplyUserId(XmlUtils.GetJosnString(allJson.getJSONObject(i),"replyUserId"));  
						userDiscussBean.setBrandName(XmlUtils.GetJosnString(allJson.getJSONObject(i),"brandName"));
						userDiscussBean.setBrandId(XmlUtils.GetJosnString(allJson.getJSONObject(i),"brandId")); 
						userDiscussBean.setId(XmlUtils.GetJosnInt(allJson.getJSONObject(i),"id")); 
						userDiscussBean.setTime(XmlUtils.GetJosnString(allJson.getJSONObject(i),"time"));  
						userDiscussBean.setContent(XmlUtils.GetJosnString(allJson.getJSONObject(i),"content")); 
						userDiscussBean.setObjName(XmlUtils.GetJosnString(allJson.getJSONObject(i),"objName"));    
						userDiscussBean.setObjectId(XmlUtils.GetJosnString(allJson.getJSONObject(i),"objectId"));     
						userDiscussBean.setName(XmlUtils.GetJosnString(allJson.getJSONObject(i),"name"));   
						userDiscussBean.setPoster(XmlUtils.GetJosnString(allJson.getJSONObject(i),"poster"));   
						userDiscussBean.setObjectType(XmlUtils.GetJosnString(allJson.getJSONObject(i),"objectType"));  
						userDiscussBean.setReplyUserName(XmlUtils.GetJosnString(allJson.getJSONObject(i),"replyUserName")); 
						userDiscussBean.setUserImg(XmlUtils.GetJosnString(allJson.getJSONObject(i),"userImg")); 
						userDiscussBean.setReplyUserImg(XmlUtils.GetJosnString(allJson.getJSONObject(i),"replyUserImg")); 

						datas.add(userDiscussBean);  
					}
					userDiscussAdapter.notifyDataSetChanged();
					// Type 4 is set once the list is filled, whether the array had rows or was
					// empty.
					mErrorLayout.setErrorType(4);
				} else {
					mErrorLayout.setException(5,
							XmlUtils.GetJosnString(json, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			} 

		}
	};

}
