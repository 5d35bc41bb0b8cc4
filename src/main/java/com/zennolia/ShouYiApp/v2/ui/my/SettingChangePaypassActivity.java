/*
 * Lets a signed-in user set a new pay password after confirming an SMS check code, optionally
 * guarded by an image code. initView fills the header and the formatted phone, shows the
 * image-code row only when the PIC_VERIFICATION_CODE switch is 1, and clicks the get-code button
 * itself. That click opens BottomDialogActivity with request code 1, and its result either starts
 * the button countdown or reloads the image code. checkData validates the fields and posts the
 * hashed password through passHandler; on success that handler asks for the user profile through
 * mHandler, which stores it and closes the screen. Both handlers share the single loading dialog.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.BottomDialogActivity;
import com.zennolia.ShouYiApp.v2.util.CyptoUtils;
import com.zennolia.ShouYiApp.v2.util.SimpleTextWatcher;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.TimeButton;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingChangePaypassActivity extends BaseActivity {
	@InjectView(R.id.et_setting_chargepay_checkcode)
	EditText et_setting_chargepay_checkcode;
	@InjectView(R.id.et_setting_chargepay_newloginpass)
	EditText et_setting_chargepay_newloginpass;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.iv_setting_changepass_relloginpass)
	ImageView iv_setting_changepass_relloginpass;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.btn_setting_chargepay_getcode)
	TimeButton btn_setting_chargepay_getcode;
	@InjectView(R.id.et_image_check_code)
	EditText et_image_check_code;
	@InjectView(R.id.btn_setting_changepass_changepss)
	Button btn_setting_changepass_changepss;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.et_setting_chargepay_relloginpass)
	EditText et_setting_chargepay_relloginpass;
	@InjectView(R.id.ll_image_check_code)
	LinearLayout ll_image_check_code;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.iv_setting_changepass_newloginpass)
	ImageView iv_setting_changepass_newloginpass;
	@InjectView(R.id.iv_setting_changepass_checkcode)
	ImageView iv_setting_changepass_checkcode;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.iv_image_check_code)
	ImageView iv_image_check_code;
	@InjectView(R.id.tv_setting_chargepay_phone)
	TextView tv_setting_chargepay_phone;

	/**
	 * Lets the anonymous handlers and watchers below reach the activity, since inside them this
	 * refers to the inner object.
	 */
	private SettingChangePaypassActivity mySelf = this;
	/**
	 * Created in initData, shown by checkData, and dismissed by whichever handler ends the request
	 * chain.
	 */
	private LoadingDialog loadingDialog = null;
	/**
	 * Starts as the phone in the stored user object; onClick and checkData later replace it with
	 * the label text with its spaces removed.
	 */
	private String userPhone;
	private String password;
	private String repassword;
	private String checkcode;

	@Override
	protected int getLayoutId() {
		return R.layout.setting_changepaypass;
	}

	@Override
	public void initData() {
		userPhone = XmlUtils.GetJosnString(Global.getInstance().getUserObject(),
				"phone");
		loadingDialog = new LoadingDialog(mySelf,
				"加载中...");
	}

	@Override
	@SuppressLint("NewApi")
	public void initView() {
		// Runs initData first so userPhone and the dialog exist before the code below uses them.
		this.initData();
		JSONObject pic = AppContext
				.getInstance()
				.getSdkSwitchs()
				.get("PIC_VERIFICATION_CODE");
		// Any value other than 1, including a missing switch, hides the image-code row.
		int isPicCode = XmlUtils.GetJosnInt(pic, "sdk_switch");
		if (isPicCode == 1) {
			ll_image_check_code.setVisibility(View.VISIBLE);
			// 初始化图片验证码
			updateImageCode();

			et_image_check_code.setFocusable(true);
			et_image_check_code.setFocusableInTouchMode(true);
			et_image_check_code.requestFocus();

		} else {
			ll_image_check_code.setVisibility(View.GONE);
		}

		updateShow();
		tv_app_head_center_content
				.setText(R.string.setting_changepaypass_title);
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		// Needs at least 11 characters, or subSequence throws; for example 13812345678 is shown as
		// 138 1234 5678.
		tv_setting_chargepay_phone.setText(userPhone.subSequence(0, 3) + " "
				+ userPhone.subSequence(3, 7) + " "
				+ userPhone.subSequence(7, 11));
		// 初始化按钮方法
		btn_setting_chargepay_getcode.onCreate(savedInstanceState);
		et_setting_chargepay_newloginpass.addTextChangedListener(newWatcher);
		et_setting_chargepay_checkcode.addTextChangedListener(checkWatcher);
		et_setting_chargepay_relloginpass.addTextChangedListener(rellWatcher);

		iv_setting_changepass_newloginpass.setOnClickListener(this);
		iv_setting_changepass_checkcode.setOnClickListener(this);
		iv_setting_changepass_relloginpass.setOnClickListener(this);
		iv_image_check_code.setOnClickListener(this);
		btn_setting_changepass_changepss.setOnClickListener(this);
		rl_app_head_left.setOnClickListener(this);
		btn_setting_chargepay_getcode.setOnClickListener(this);
		// Starts the get-code flow as soon as the screen opens. When the image row is shown,
		// updateImageCode has just emptied its field, so this first click only shows the
		// enter-image-code toast.
		btn_setting_chargepay_getcode.performClick();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.iv_image_check_code:
			updateImageCode();
			break;
		case R.id.iv_setting_changepass_newloginpass:
			et_setting_chargepay_newloginpass.setText("");
			et_setting_chargepay_newloginpass.requestFocus();
			break;
		case R.id.iv_setting_changepass_checkcode:
			et_setting_chargepay_checkcode.setText("");
			et_setting_chargepay_checkcode.requestFocus();
			break;
		case R.id.iv_setting_changepass_relloginpass:
			et_setting_chargepay_relloginpass.setText("");
			et_setting_chargepay_relloginpass.requestFocus();
			break;

		case R.id.btn_setting_changepass_changepss:
			checkData();
			break;

		case R.id.btn_setting_chargepay_getcode:
			if (StringUtils
					.cancelSpace(et_image_check_code.getText().toString())
					.equals("")
					&& XmlUtils.GetJosnInt(
							AppContext
									.getInstance()
									.getSdkSwitchs()
									.get("PIC_VERIFICATION_CODE"),
							"sdk_switch") == 1) {
				AppContext.showToast("请先输入图片验证码");
				return;
			}
			// Strips the spaces added for display, so 138 1234 5678 becomes 13812345678 before it
			// is checked.
			userPhone = StringUtils.cancelSpace(tv_setting_chargepay_phone
					.getText().toString());

			if (userPhone.equals("")) {
				AppContext.showToastShort(R.string.login_userphone_trip);

			} else if (!StringUtils.checkMobilePhone(userPhone)) {
				AppContext.showToastShort(R.string.phone_no_normal);
			} else {
				// Request code 1 is the value onActivityResult matches.
				Intent intent = new Intent(mySelf, BottomDialogActivity.class);
				Bundle bundel = new Bundle();
				bundel.putInt("type", BottomDialogActivity.FORM_CHECK_CODE);
				bundel.putString("phone", userPhone);
				bundel.putString("picvercode", et_image_check_code.getText()
						.toString());
				bundel.putString("api", "User_lostPassWd.do");
				intent.putExtras(bundel);
				startActivityForResult(intent, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, for example when the dialog is closed without setting a result,
		// changes nothing.
		if (requestCode == 1 && data != null) {
			// A missing success extra reads as false and takes the reload branch.
			boolean getCodeSusses = data.getExtras().getBoolean("success");
			if (getCodeSusses) {
				btn_setting_chargepay_getcode.startCount();
			} else {
				// 失败，重新发起获取图片请求
				updateImageCode();
			}
		}
	}

	/**
	 * The dialog stays shown on success, because mHandler dismisses it after the profile reload.
	 * Reply text that is not JSON is routed to onFailure, which dismisses the dialog and reloads
	 * the image code.
	 */
	private final AsyncHttpResponseHandler passHandler = new AsyncHttpResponseHandler() {
		@Override
		@SuppressLint("NewApi")
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.i("jamie----data:", dataStr);
			try {
				JSONObject json = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, json)) {
					ShouYiApi.getMyInformation(mHandler);
				} else {
					AppContext
							.showToast(XmlUtils.GetJosnString(json, "msg"));
					loadingDialog.dismiss();
					// 修改失败重新获取验证码
					updateImageCode();
				}
			} catch (JSONException e) {
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			// 修改失败重新获取验证码
			updateImageCode();
			TLog.e(error.toString());
			AppContext.showToast("修改失败请重试");
		}
	};

	/**
	 * Each watcher shows its field's clear icon only while the field has text, then recomputes
	 * whether the submit button is enabled.
	 */
	private final TextWatcher checkWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			iv_setting_changepass_checkcode
					.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE
							: View.VISIBLE);

			updateShow();
		}
	};

	private final TextWatcher newWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			iv_setting_changepass_newloginpass
					.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE
							: View.VISIBLE);

			updateShow();
		}
	};

	private final TextWatcher rellWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			iv_setting_changepass_relloginpass
					.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE
							: View.VISIBLE);

			updateShow();
		}
	};

	/**
	 * Ends the chain that passHandler starts. On a success code it replaces the global user object
	 * with the data member and finishes the screen; otherwise Util.ParsHttpCode gets the code
	 * first, and msg is shown only when that call returns false.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			logError(error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			loadingDialog.dismiss();

			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("jamie----data:", dataStr);

			try {
				JSONObject json = new JSONObject(dataStr);

				if (XmlUtils.checkHttpCode(mySelf, json)) {
					JSONObject userJson = json.getJSONObject("data");
					Global.getInstance().setUserObject(userJson);
					mySelf.finish();
				} else {
					if (!Util.ParsHttpCode(mySelf,
							XmlUtils.GetJosnString(json, "code"))) {
						AppContext.showToast(XmlUtils.GetJosnString(json,
								"msg"));
					}
				}

			} catch (Exception e) {
				// Any exception, including a reply that lacks a data object, goes to onFailure,
				// which dismisses the dialog and logs the error.
				this.onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * The checks run in order, and the first failing one shows its toast and stops, so nothing is
	 * sent until all of them pass. The repeated password is only compared locally; just the MD5 of
	 * the new password is sent.
	 */
	public void checkData() {
		userPhone = StringUtils.cancelSpace(tv_setting_chargepay_phone
				.getText().toString());
		password = et_setting_chargepay_newloginpass.getText().toString();
		repassword = et_setting_chargepay_relloginpass.getText().toString();
		checkcode = et_setting_chargepay_checkcode.getText().toString();
		// 验证数据
		if (userPhone.equals("")) {

			AppContext.showToastShort(R.string.login_userphone_trip);

		} else if (!StringUtils.checkMobilePhone(userPhone)) {
			AppContext.showToastShort(R.string.phone_no_normal);
		} else if (checkcode.equals("")) {

			AppContext.showToastShort(R.string.regist_message_inputcode);
		} else if (password.equals("")) {

			AppContext.showToastShort(R.string.regist_message_newpass);
		} else if (!StringUtils.checkPayPassWord(password)) {
			AppContext.showToastShort("密码规范6~16数字，请重新输入");
		} else if (repassword.equals("")) {

			AppContext.showToastShort(R.string.regist_message_newpass_repeat);
		} else if (!password.equals(repassword)) {

			AppContext.showToastShort(R.string.regist_message_notsame);
		} else {
			// 请求修改密码
			loadingDialog.show();
			RequestParams params = new RequestParams();
			params.put("newPwd", CyptoUtils.MD5(password));
			params.put("phone", userPhone);
			params.put("checkCode", checkcode);
			params.put("payPwd", "Y");
			ShouYiApi.changePassword(params, passHandler);
		}
	}

	/**
	 * Enables submit only when the check code and both password fields are non-empty; a field
	 * holding only spaces counts as filled, and the image code is not considered.
	 */
	public void updateShow() {

		if (!et_setting_chargepay_checkcode.getText().toString().equals("")
				&& !et_setting_chargepay_relloginpass.getText().toString()
						.equals("")
				&& !et_setting_chargepay_newloginpass.getText().toString()
						.equals("")) {
			int color = mySelf.getResources().getColor(R.color.color_FFFFFF);
			btn_setting_changepass_changepss.setEnabled(true);
			btn_setting_changepass_changepss.setTextColor(color);

		} else {
			int color = mySelf.getResources().getColor(R.color.color_8F8F8F);

			btn_setting_changepass_changepss.setEnabled(false);
			btn_setting_changepass_changepss.setTextColor(color);

		}
	}

	/**
	 * Clears the typed image code and reloads the image with a random info value in the range 0 to
	 * under 100, for example info=42.17, so each reload usually requests a different URL.
	 */
	private void updateImageCode() {
		et_image_check_code.setText("");
		ImageUtil.setImage(iv_image_check_code, Const.CHECK_IMAGE
				+ "info=" + (Math.random() * 100));
	}
}
