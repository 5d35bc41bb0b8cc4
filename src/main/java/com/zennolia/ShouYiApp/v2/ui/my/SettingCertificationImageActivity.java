/*
 * Shows the user's name and a masked identity number taken from the global user object, and
 * handles taps on its header and upload controls. initData reads both strings from Global's user
 * JSON into fields. initView then writes them into the injected views, so initData must have run
 * before initView. Clicking the left header closes the screen, and the submit case opens
 * SelectPictureActivity with an upload address in its extras.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.SelectPictureActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.HPEditText;

public class SettingCertificationImageActivity extends BaseActivity {

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;

	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;

	@InjectView(R.id.et_setting_certificated_username)
	EditText et_setting_certificated_username;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;

	@InjectView(R.id.et_setting_certificated_passport)
	HPEditText et_setting_certificated_passport;

	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;

	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;

	@InjectView(R.id.ll_certificated)
	LinearLayout ll_certificated;

	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;

	// 实名认证信息
	private String username;

	private String passport;

	private SettingCertificationImageActivity mySelf = this;

	@Override
	protected int getLayoutId() {
		return R.layout.setting_certificationimage;
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		tv_app_head_center_content.setText(getText(R.string.certification_center_content));
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		et_setting_certificated_username.setText(username);

		// For numbers longer than six characters, the first six are kept, then eight asterisks,
		// then the last four. For example, "ABCDEFGHIJ" becomes "ABCDEF********GHIJ". With exactly
		// seven characters the head and tail overlap, so "ABCDEFG" becomes "ABCDEF********DEFG".
		if (passport.length() > 6) {
			et_setting_certificated_passport.setText(passport.subSequence(0, 6) + "********"
					+ passport.subSequence(passport.length() - 4, passport.length()));
		} else {
			// Six characters or fewer, including an empty string, show a fixed mask that contains
			// none of the real characters.
			et_setting_certificated_passport.setText("**** **** **** ****");
		}

		rl_app_head_left.setOnClickListener(this);
	}

	@Override
	public void initData() {
		username = XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "name");
		passport = XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "identityCard");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.rl_app_head_right:
			mySelf.finish();
			break;
		case R.id.btn_setting_certification_submit:
			// The opened screen receives the upload address under the "url" key of the extras
			// bundle.
			Intent intent = new Intent(mySelf, SelectPictureActivity.class);
			Bundle bundel = new Bundle();
			bundel.putString("url", "https://upload.certify.example/servlet/UploadCardImg");
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
