/*
 * Shows an account settings screen with the user's certification status, a masked bound phone
 * number, and rows that lead to certification, phone change and password change. initView fills
 * the header and reads confirmState2 and phone from the global user object. onClick routes row
 * taps by view id and picks the certification screen from Global's confirm state. onResume
 * refreshes the status text only when Global's refresh flag is set, clearing the flag first, and
 * rebuilds the masked phone on every resume. The annotated fields must be bound before initView
 * reads them.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.ui.BottomDialogActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;

public class SettingIdManagerActivity extends BaseActivity {
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout ll_app_head_left;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.tv_setting_idmanager_certification)
	TextView tv_setting_idmanager_certification;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout ll_app_head_right;
	@InjectView(R.id.rl_setting_idmanager_binding)
	RelativeLayout rl_setting_idmanager_binding;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.rl_setting_idmanager_changepass)
	RelativeLayout rl_setting_idmanager_changepass;
	@InjectView(R.id.tv_setting_idmanager_binding)
	TextView tv_setting_idmanager_binding;
	@InjectView(R.id.rl_setting_idmanager_certification)
	RelativeLayout rl_setting_idmanager_certification;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;

	/**
	 * Alias of this, passed as the Activity or Context from the click handler and to the UIHelper
	 * calls.
	 */
	private SettingIdManagerActivity mySelf = this;

	@Override
	protected int getLayoutId() {
		// Layout that must contain every id bound to the annotated fields.
		return R.layout.setting_idmanager;
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		tv_app_head_center_content.setText(getText(R.string.setting_idmanagers));
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		// The status code picks the label: F failure, N not certified, W pending, Y and YY
		// certified. Any other value leaves the layout's default text. A null value would throw at
		// the String switch.
		String confirmState = XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "confirmState2");
		switch (confirmState) {
			case "F":
				tv_setting_idmanager_certification.setText(getText(R.string.setting_idmanager_certificationerror));
				break;
			case "N":
				tv_setting_idmanager_certification.setText(getText(R.string.setting_idmanager_certificationno));
				break;
			case "W":
				tv_setting_idmanager_certification.setText(getText(R.string.setting_idmanager_certificationing));
				break;
			case "Y":
				tv_setting_idmanager_certification.setText(getText(R.string.setting_idmanager_certificationed));
				break;
			case "YY":
				tv_setting_idmanager_certification.setText(getText(R.string.setting_idmanager_certificationed));
				tv_setting_idmanager_certification.setText(getText(R.string.setting_idmanager_certificationed));
				break;
		}
		// Masked phone number: first three digits, "****", then digits 8-11
		StringBuilder stringBuffers = new StringBuilder(String.valueOf(XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "phone").substring(0, 3)));
		// substring(7, 11) needs a phone of at least 11 characters or it throws; for example,
		// 13812345678 gives 138****5678.
		stringBuffers.append("****")
				.append(XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "phone").substring(7, 11));
		tv_setting_idmanager_binding.setText(stringBuffers.toString());
		// This activity is the click listener for the back area and the three setting rows, and
		// onClick tells them apart by id.
		ll_app_head_left.setOnClickListener(this);
		rl_setting_idmanager_certification.setOnClickListener(this);
		rl_setting_idmanager_binding.setOnClickListener(this);
		rl_setting_idmanager_changepass.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		case R.id.rl_setting_idmanager_certification:
			// The state comes from Global.getConfirm_state here, not from the user object's
			// confirmState2 read in initView.
			String confirm_state = com.zennolia.ShouYiApp.cc.Global
					.getInstance().getConfirm_state();
			switch (confirm_state) {
			case "N":
				// 未认证
				UIHelper.showCertificationActivity(mySelf, SettingCertificationActivity.SET_FROM, "");
				break;
			// A pending request makes the tap do nothing.
			case "W":
				// 等待认证
				break;
			case "F":
				// 认证失败
				UIHelper.showCertificationErrorActivity(mySelf);
				break;
			case "Y":
				// 认证成功
				UIHelper.showCertificationImageActivity(mySelf);
				break;
			case "YY":
				// 认证成功
				UIHelper.showCertificationImageActivity(mySelf);
				break;
			}

			break;
		case R.id.rl_setting_idmanager_binding:
			UIHelper.showChangePhoneActivity(mySelf);
			break;
		case R.id.rl_setting_idmanager_changepass:
			// Password change runs through BottomDialogActivity with type FROM_PASSWORD, and phone
			// and api are passed as empty strings.
			Intent intent = new Intent(mySelf, BottomDialogActivity.class);
			Bundle bundel = new Bundle();
			bundel.putInt("type", BottomDialogActivity.FROM_PASSWORD);
			bundel.putString("phone", "");
			bundel.putString("api", "");
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The label is rebuilt only when the refresh flag is set. Clearing the flag first means
		// each time it is set causes one update.
		if (com.zennolia.ShouYiApp.cc.Global.getInstance()
				.getRefrshFather()) {
			com.zennolia.ShouYiApp.cc.Global
					.getInstance()
					.setRefrshFather(false);
			String confirm_state = com.zennolia.ShouYiApp.cc.Global
					.getInstance().getConfirm_state();
			switch (confirm_state) {
			case "N":
				// 未认证
				tv_setting_idmanager_certification
						.setText(getText(R.string.setting_idmanager_certificationno));
				break;
			case "W":
				// 等待认证
				tv_setting_idmanager_certification
						.setText(getText(R.string.setting_idmanager_certificationing));
				break;
			case "F":
				// 失败
				tv_setting_idmanager_certification
						.setText(getText(R.string.setting_idmanager_certificationerror));
				break;
			case "Y":
				// 认证成功
				tv_setting_idmanager_certification
						.setText(getText(R.string.setting_idmanager_certificationed));
				break;
			case "YY":
				// 认证成功
				tv_setting_idmanager_certification
						.setText(getText(R.string.setting_idmanager_certificationed));
				tv_setting_idmanager_certification
						.setText(getText(R.string.setting_idmanager_certificationed));
				break;
			}
		}
		// Rebuilt on every resume, so a new phone value in the user object appears when the screen
		// returns to the front. It has the same 11-character requirement as in initView.
		StringBuilder stringBuffers = new StringBuilder(String.valueOf(XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "phone").substring(0, 3)));
		stringBuffers.append("****")
				.append(XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "phone").substring(7, 11));
		tv_setting_idmanager_binding.setText(stringBuffers.toString());
	}
}
