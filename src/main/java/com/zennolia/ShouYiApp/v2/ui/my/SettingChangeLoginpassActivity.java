/*
 * Change-login-password screen with three password inputs, each with a clear icon, and a submit
 * button that stays disabled until all three contain text. Text watchers on the inputs toggle
 * their clear icons and call updateShow to refresh the button. Clicking the button runs checkData,
 * which validates locally, shows a loading dialog and sends MD5 hashes of the old and new
 * passwords through ShouYiApi.changePassword. mHandler receives the reply, dismisses that dialog,
 * and either finishes the screen on success or shows the server's message.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.CyptoUtils;
import com.zennolia.ShouYiApp.v2.util.SimpleTextWatcher;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置 修改密码界面
 * 
 */
public class SettingChangeLoginpassActivity extends BaseActivity {

	@InjectView(R.id.btn_setting_changepass_changepss)
	Button btn_setting_changepass_changepss;

	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;

	@InjectView(R.id.iv_setting_changepass_relloginpass)
	ImageView iv_setting_changepass_relloginpass;

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;

	@InjectView(R.id.iv_setting_changepass_newloginpass)
	ImageView iv_setting_changepass_newloginpass;

	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;

	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;

	@InjectView(R.id.et_setting_changepass_oldloginpass)
	EditText et_setting_changepass_oldloginpass;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.iv_setting_changepass_oldloginpass)
	ImageView iv_setting_changepass_oldloginpass;

	@InjectView(R.id.et_setting_changepass_newloginpass)
	EditText et_setting_changepass_newloginpass;

	@InjectView(R.id.et_setting_changepass_relloginpass)
	EditText et_setting_changepass_relloginpass;

	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;

	/**
	 * These three are filled from the input fields each time checkData runs and hold the plain
	 * text; only their MD5 hashes go into the request.
	 */
	private String newPassoword; // 新密码

	private String oldPassoword; // 旧密码

	private String repPassoword; // 重复新密码

	/**
	 * Alias for the activity, used inside the anonymous response handler, where this would mean
	 * the handler object.
	 */
	private SettingChangeLoginpassActivity mySelf = this;

	/**
	 * Created only in checkData, just before the request is sent, so mHandler's dismiss calls rely
	 * on a request having been started from there.
	 */
	private LoadingDialog loadingDialog = null;

	/**
	 * Runs when the changePassword response arrives. A body that is not valid JSON is passed to
	 * onFailure, so the dialog is still dismissed and the error logged.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			loadingDialog.dismiss();

			String dataStr = StringUtils.byteToString(arg2);

			TLog.i("dev----data", dataStr);

			JSONObject jsonData;
			try {
				jsonData = new JSONObject(dataStr);

				// checkHttpCode judges the reply. On success the screen shows a toast and closes;
				// otherwise the server's "msg" text is shown in a toast on both code branches.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {

					Toast.makeText(mySelf, "修改成功", Toast.LENGTH_SHORT).show();
					mySelf.finish();
				} else {
					if (XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_FAIL_604_INT) {
						AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
					} else {
						AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
					}
				}
			} catch (JSONException e) {
				onFailure(arg0, arg1, arg2, e);
			}
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			loadingDialog.dismiss();
			// arg3 is the failure cause; its toString text is passed to logError.
			logError(arg3.toString());
		}
	};

	/**
	 * 旧密码输入框监听器
	 */
	private final TextWatcher oldWatcher = new SimpleTextWatcher() {
		// Shows the clear icon only while the field has text, then re-checks the submit button
		// against all three fields; the other two watchers do the same for their own field.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			iv_setting_changepass_oldloginpass.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
			updateShow();
		}
	};

	/**
	 * 新密码输入框监听器
	 */
	private final TextWatcher newWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			iv_setting_changepass_newloginpass.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
			updateShow();
		}
	};

	/**
	 * 重复新密码输入框监听器
	 */
	private final TextWatcher rellWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			iv_setting_changepass_relloginpass.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
			updateShow();
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.setting_changeloginpass;
	}

	@Override
	public void initData() {

	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		// Called before the watchers are attached, so the button starts in the state that matches
		// whatever text the fields already hold.
		updateShow();
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_center_content.setText("修改登录密码");
		et_setting_changepass_newloginpass.addTextChangedListener(newWatcher);
		et_setting_changepass_oldloginpass.addTextChangedListener(oldWatcher);
		et_setting_changepass_relloginpass.addTextChangedListener(rellWatcher);

		rl_app_head_left.setOnClickListener(this);
		btn_setting_changepass_changepss.setOnClickListener(this);
		iv_setting_changepass_newloginpass.setOnClickListener(this);
		iv_setting_changepass_oldloginpass.setOnClickListener(this);
		iv_setting_changepass_relloginpass.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.iv_setting_changepass_oldloginpass:
			// Setting empty text fires the field's watcher, which hides this icon and disables the
			// submit button; focus then returns to the field.
			et_setting_changepass_oldloginpass.setText("");
			et_setting_changepass_oldloginpass.requestFocus();
			break;
		case R.id.iv_setting_changepass_newloginpass:
			et_setting_changepass_newloginpass.setText("");
			et_setting_changepass_newloginpass.requestFocus();
			break;
		case R.id.iv_setting_changepass_relloginpass:
			et_setting_changepass_relloginpass.setText("");
			et_setting_changepass_relloginpass.requestFocus();
			break;
		case R.id.btn_setting_changepass_changepss:
			checkData();
			break;
		default:
			break;
		}
	}

	/**
	 * 编辑框输入的数据是否合法
	 */
	public void checkData() {
		// The checks run in order and stop at the first failure with a toast: old password empty,
		// old password failing StringUtils.checkLoginPassWord, new password empty, new password
		// failing that rule, repeat empty, repeat different from new. The old password is checked
		// here only against the format rule, without contacting the server.
		oldPassoword = et_setting_changepass_oldloginpass.getText().toString();
		newPassoword = et_setting_changepass_newloginpass.getText().toString();
		repPassoword = et_setting_changepass_relloginpass.getText().toString();
		if (oldPassoword.equals("")) {
			AppContext.showToastShort("请输入旧密码");
			return;
		} else if (!StringUtils.checkLoginPassWord(oldPassoword)) {
			AppContext.showToastShort("旧密码错误");
			return;
		} else if (newPassoword.equals("")) {
			AppContext.showToastShort(R.string.regist_message_newpass);
			return;
		} else if (!StringUtils.checkLoginPassWord(newPassoword)) {
			AppContext.showToastShort(R.string.regist_message_newpass_trip);
			return;
		} else if (repPassoword.equals("")) {
			AppContext.showToastShort(R.string.regist_message_newpass_repeat);
			return;
		} else if (!newPassoword.equals(repPassoword)) {
			AppContext.showToastShort(R.string.regist_message_notsame);
			return;
		} else {
			// Reached only when every check passes. The dialog is shown before the request and
			// closed by mHandler.
			loadingDialog = new LoadingDialog(mySelf, "修改中请稍等...");
			loadingDialog.show();
			RequestParams params = new RequestParams();
			// Both passwords are sent as CyptoUtils.MD5 hashes under newPwd and oldPwd; the
			// repeated password is only compared locally.
			params.put("newPwd", CyptoUtils.MD5(newPassoword));
			params.put("oldPwd", CyptoUtils.MD5(oldPassoword));
			ShouYiApi.changePassword(params, mHandler);
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 检查控件状态
	 */
	public void updateShow() {
		// The button is enabled only when none of the three fields is empty; any empty field
		// disables it and greys its text.
		if (et_setting_changepass_newloginpass.getText().toString().equals("")
				|| et_setting_changepass_oldloginpass.getText().toString().equals("")
				|| et_setting_changepass_relloginpass.getText().toString().equals("")) {
			int color_normal = mySelf.getResources().getColor(R.color.color_8F8F8F);
			btn_setting_changepass_changepss.setEnabled(false);
			btn_setting_changepass_changepss.setTextColor(color_normal);

		} else {
			int color_current = mySelf.getResources().getColor(R.color.color_FFFFFF);
			btn_setting_changepass_changepss.setEnabled(true);
			btn_setting_changepass_changepss.setTextColor(color_current);
		}
	}

}
