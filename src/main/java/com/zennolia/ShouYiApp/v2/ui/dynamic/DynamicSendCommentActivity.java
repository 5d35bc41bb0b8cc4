/*
 * Lets the user write a comment on an object passed in the intent and send it with the header's
 * right button. initData reads the target id, type, parent comment id and optional tag, and the
 * click sends them with the typed text. The send button stays disabled while the request runs; the
 * response either closes the screen or re-enables the button with a message.
 */
package com.zennolia.ShouYiApp.v2.ui.dynamic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class DynamicSendCommentActivity extends BaseActivity {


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

	@InjectView(R.id.et_send_comment)
	EditText et_send_comment;

	private DynamicSendCommentActivity mySelf = this;

	private String objId;
	private String tag;
	private String type;
	private String commentId;

	@Override
	protected int getLayoutId() {

		return R.layout.dynamic_send_comment;
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// The target id is read from the "brandId" extra.
		objId = bundle.getString("brandId");
		type = bundle.getString("type");
		commentId = bundle.getString("commentId");
		// Only a non-empty tag is wrapped in hash signs, so "abc" is sent as "#abc#"; a missing or
		// empty tag leaves tag null.
		if (bundle.getString("tag") != null && !bundle.getString("tag").equals("") && !bundle.getString("tag").equals("")) {
			tag = "#" + bundle.getString("tag") + "#";


		}


	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_center_content.setText(R.string.send_comment_title);
		tv_app_head_right_content.setText(R.string.send_comment_right);
		rl_app_head_left.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.rl_app_head_left:
				mySelf.finish();
				break;
			case R.id.rl_app_head_right:
				// Input that StringUtils.cancelSpace reduces to an empty string is rejected with a
				// toast, and no request is made.
				if (StringUtils.cancelSpace(et_send_comment.getText().toString()).equals("")) {
					AppContext.showToast("请输入内容");
				} else {
					// Disabled so a second tap cannot send the comment twice; each failure path in
					// sendHandler enables it again.
					rl_app_head_right.setEnabled(false);
					// The text is sent as typed, not in its cancelSpace form.
					ShouYiApi.getSendComment(sendHandler, objId, tag, et_send_comment.getText().toString(), type, commentId);
				}

				break;
			default:
				break;
		}
	}

	private final AsyncHttpResponseHandler sendHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			rl_app_head_right.setEnabled(true);
			AppContext.showToast("发送失败，请检查网络");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("devlog----data:", data);
			JSONObject jsonData = null;
			try {
				jsonData = new JSONObject(data);
				// On success the server's "msg" is shown and the screen closes, so the button is
				// left disabled.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					//开始解析json数据
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
					finish();
				} else {
					rl_app_head_right.setEnabled(true);
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				TLog.e("devlog----Exception:", e.toString());
				// A body that is not valid JSON falls through to onFailure, which re-enables the
				// button and shows the network-error toast.
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}
	};
}
