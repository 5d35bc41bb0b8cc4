/*
 * Shows a dialog-style activity with a title, two option rows and a cancel button, whose texts and
 * actions depend on the integer "type" extra. In check-code mode a row tap requests a verification
 * code through ShouYiApi, and codeHandler records success before closing. In password mode a row
 * opens a change-password screen instead. The overridden finish hands the success flag back to the
 * caller in check-code mode.
 */
package com.zennolia.ShouYiApp.v2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomDialogActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Values of the "type" extra. Any other value, including the default 0, keeps the layout's
	 * texts and makes both rows do nothing.
	 */
	public static final int FORM_CHECK_CODE = 1;
	public static final int FROM_PASSWORD = 2;
	@InjectView(R.id.tv_buttom_dialog_first)
	TextView tv_buttom_dialog_first;
	@InjectView(R.id.rl_buttom_dialog_first)
	RelativeLayout rl_buttom_dialog_first;
	@InjectView(R.id.tv_buttom_dialog_second)
	TextView tv_buttom_dialog_second;
	@InjectView(R.id.rl_buttom_dialog_title)
	RelativeLayout rl_buttom_dialog_title;
	@InjectView(R.id.rl_buttom_dialog_second)
	RelativeLayout rl_buttom_dialog_second;
	@InjectView(R.id.tv_buttom_dialog_title)
	TextView tv_buttom_dialog_title;
	@InjectView(R.id.btn_buttom_dialog_cancel)
	Button btn_buttom_dialog_cancel;
	private BottomDialogActivity mySelf = this;
	private int type;
	private String userPhone;
	private String apiStr;
	/**
	 * Sent with every check-code request, and stays empty unless the intent supplies "picvercode".
	 */
	private String picvercode = "";
	/**
	 * Set from the response's "data" field and, in this class, only written to the log.
	 */
	private String checkCode;
	/**
	 * Returned by finish in check-code mode. It stays false when the dialog is cancelled or the
	 * request fails.
	 */
	private boolean isSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_buttom_two);
		// Stretches the window to full screen width with a height that fits its content.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Views must be bound before initView touches them. initData must run before initView
		// because initView switches on type.
		ButterKnife.inject(this);
		initData();
		initView();
	}
	
	public void initData() {
		// Assumes the intent carries extras. Each key is optional, and a missing "type" leaves 0,
		// which matches neither mode.
		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("type"))
			type = extras.getInt("type");
		if (extras.containsKey("phone"))
			userPhone = extras.getString("phone");
		if (extras.containsKey("api")){
			apiStr = extras.getString("api");
		}
		if (extras.containsKey("picvercode")){
			picvercode = extras.getString("picvercode");
		}
	}

	public void initView() {
		switch (type) {
		case FORM_CHECK_CODE:
			tv_buttom_dialog_title.setText(R.string.regist_message_way);
			tv_buttom_dialog_first.setText(R.string.regist_message_message);
			tv_buttom_dialog_second.setText(R.string.regist_message_voice);
			btn_buttom_dialog_cancel.setText(R.string.setting_changepass_cancel);
			break;
		case FROM_PASSWORD:
		    tv_buttom_dialog_title
			.setText(R.string.setting_changepass_title);
		    tv_buttom_dialog_first
			.setText(R.string.setting_changepass_loginpass);
		    tv_buttom_dialog_second
			.setText(R.string.setting_changepass_paypass);
		    btn_buttom_dialog_cancel.setText(R.string.setting_changepass_cancel);
			break;
		default:
			break;
		}
		// Listeners are attached in every mode, so with an unknown type the rows still take taps
		// but onClick ignores them.
		btn_buttom_dialog_cancel.setOnClickListener(this);
		rl_buttom_dialog_first.setOnClickListener(this);
		rl_buttom_dialog_second.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_buttom_dialog_first:
			if (type == FORM_CHECK_CODE) {
				// Disabling the row blocks a second request while the first is pending. The
				// handler always closes the dialog, so the row is never re-enabled.
				v.setEnabled(false);
				// The first row passes 2 as the third argument and the second row passes 1;
				// otherwise the two requests are identical.
				ShouYiApi.getCheckCode(userPhone, apiStr, 2, codeHandler, picvercode);
			}
			else if (type == FROM_PASSWORD) {
				UIHelper.showChangeLoginpassActivity(mySelf);
				// Closes right after starting the next screen; in password mode finish sets no
				// result.
				mySelf.finish();
			}
			break;
		case R.id.rl_buttom_dialog_second:
			if (type == FORM_CHECK_CODE) {
				v.setEnabled(false);
				ShouYiApi.getCheckCode(userPhone, apiStr, 1, codeHandler, picvercode);
			}
			else if (type == FROM_PASSWORD) {
				UIHelper.showChangePaypassActivity(mySelf);
				mySelf.finish();
			}
			break;
		case R.id.btn_buttom_dialog_cancel:
			mySelf.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Both outcomes end in finish, so the caller always receives the isSuccess value set by
	 * whichever callback ran.
	 */
	private final AsyncHttpResponseHandler codeHandler = new AsyncHttpResponseHandler() {

		@SuppressLint("NewApi")
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			JSONObject jsonData;
			TLog.w("jamie----data:",dataStr);
			try {
				jsonData = new JSONObject(dataStr);
				// Success depends only on the numeric "code" equalling Const.WS_SUCCESS_INT. The
				// "data" field is kept either way, and the server's "msg" becomes the toast.
				if(XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_SUCCESS_INT) {
					isSuccess = true;
					checkCode = XmlUtils.GetJosnString(jsonData, "data");
				}
				else {
					isSuccess = false;
					checkCode = XmlUtils.GetJosnString(jsonData, "data");
				}
				AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				TLog.i(XmlUtils.GetJosnString(jsonData, "msg") + "---" + checkCode);
				mySelf.finish();
			} catch (JSONException e) {
				// A body that is not valid JSON is treated as a failure, reusing the same toast
				// and close.
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			isSuccess = false;
			AppContext.showToast("获取验证码错误请重试！");
			TLog.i(error.toString());
			mySelf.finish();
		}

	};

	/**
	 * Alternative path that makes a blocking HttpUtils request off the main thread. It posts the
	 * phone, the constructor's type and picvercode to the api path, and expects the reply's "data"
	 * entry to hold the JSON text.
	 */
	class GetCheckCode extends
			AsyncTask<Integer, Integer, String> {
		private String msg = "";
		private String code = "";
		private JSONObject jsonObject;
		private int atType;
		
		public GetCheckCode(int _atType) {
			atType = _atType;
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String,String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("phone", userPhone);
			jl_params.put("type",atType + "");
			jl_params.put("picvercode", picvercode);
			Map<String, Object> result = (Map<String, Object>) HttpUtils.syncRequest2(
					"http://app.example/" + apiStr, jl_params);
			TLog.i(result.toString());
			try{
				 jsonObject = new JSONObject(result.get("data").toString());
				code = XmlUtils.GetJosnString(jsonObject, "code");
				// Here success means the string code "600". Any other code yields "0", and so does
				// any exception while parsing, with msg then holding the exception text instead of
				// the server message.
				if(code.equals("600")){
					isSuccess = true;
					checkCode = XmlUtils.GetJosnString(jsonObject, "data");
					msg = XmlUtils.GetJosnString(jsonObject, "msg");
					return "600";
				} 
				else {
					isSuccess = false;
					checkCode = XmlUtils.GetJosnString(jsonObject, "data");
					msg = XmlUtils.GetJosnString(jsonObject, "msg");
					return "0";
				}
			}catch (Exception e) {
				msg = e.toString();
			}
			
			return "0";
		}

		/**
		 * The returned string is ignored: the toast shows msg and the dialog closes in every case.
		 */
		@Override
		protected void onPostExecute(String result) {
			AppContext.showToast(msg);
			TLog.i(msg + "---" + checkCode);
			mySelf.finish();
		}

	}

	@Override
	public void finish() {
		// Only check-code mode sets a result, and it is always RESULT_OK. The caller must read the
		// "success" extra, not the result code, to learn whether a code was sent.
		switch (type) {
		case FORM_CHECK_CODE:
			Intent intent = new Intent();
			Bundle bundel = new Bundle();
			bundel.putBoolean("success", isSuccess);
			intent.putExtras(bundel);
			setResult(RESULT_OK, intent);
			break;
		}
		super.finish();
	}
}
