/*
 * Drives the settings page: taps on its rows open the version and about web pages, the address
 * manager and the ID manager, and the exit button logs the user out. The exit button is visible
 * only when Global reports a login, and ID management asks the user to log in otherwise. Logout
 * runs through a confirmation dialog, a loading dialog and the getLoginOut call. Its handler logs
 * the user out app-wide, sets MainActivity to its home state, marks AppContext's main-return flag
 * and closes this screen; onResume closes the screen whenever that flag is already set.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogSmallCancel;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 ：设置
 */
public class SettingActivity extends BaseActivity {

	private SettingActivity mySelf = this;

	@InjectView(R.id.rl_setting_about)
	RelativeLayout rl_setting_about;

	@InjectView(R.id.btn_setting_exit)
	Button btn_setting_exit;

	@InjectView(R.id.rl_setting_address)
	RelativeLayout rl_setting_address;

	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;

	@InjectView(R.id.rl_setting_version)
	RelativeLayout rl_setting_version;

	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;

	@InjectView(R.id.rl_setting_idmanagers)
	RelativeLayout rl_setting_idmanagers;

	@InjectView(R.id.rl_app_head_right)
	RelativeLayout ll_app_head_right;

	@InjectView(R.id.rl_app_head_left)
	RelativeLayout ll_app_head_left;

	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;

	@InjectView(R.id.rl_setting_encourage)
	RelativeLayout rl_setting_encourage;

	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;

	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	/**
	 * Stays null until logout is confirmed; mHandler dismisses it, so it must be created before
	 * getLoginOut is called.
	 */
	private LoadingDialog loadingDialog = null;

	@Override
	protected int getLayoutId() {
		return R.layout.setting_activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void initView() {

		tv_app_head_center_content.setText(getText(R.string.setting_title));
		Drawable drawableLeft = this.getResources().getDrawable(
				R.drawable.arrow_left_white);
		// setBackground needs API 16, which the NewApi suppression on this method covers.
		iv_app_head_left_image.setBackground(drawableLeft);

		// Whether the exit button shows depends on Global's login state at the moment initView
		// runs.
		if (Global.getInstance().isLogin()) {
			btn_setting_exit.setVisibility(View.VISIBLE);
		} else {
			btn_setting_exit.setVisibility(View.GONE);
		}

		// Every listener is this activity, and onClick dispatches on the view id.
		ll_app_head_left.setOnClickListener(this);
		rl_setting_about.setOnClickListener(this);
		rl_setting_idmanagers.setOnClickListener(this);
		rl_setting_version.setOnClickListener(this);
		rl_setting_encourage.setOnClickListener(this);
		btn_setting_exit.setOnClickListener(this);
		rl_setting_address.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.rl_app_head_left:// 头部导航的左边回退按的事件

			mySelf.finish();
			break;
		case R.id.rl_setting_version:// 版本的功能界面

			Intent intent = new Intent(mySelf, WebActivity.class);
			Bundle bundel = new Bundle();
			// WebActivity is given url, content and title extras; this page passes an empty
			// content string, while the about page passes null.
			bundel.putString("url", "http://app.company.example//Web_upgrade.do?version=2.133");
			bundel.putString("content", "");
			bundel.putString("title", "版本说明");
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		case R.id.rl_setting_idmanagers:// 身份证管理功能界面

			/*
			 * 已登录时进入身份证管理界面，否则提示登录
			 */
			if (Global.getInstance().isLogin()) {

				UIHelper.showIdManagerActivity(mySelf);
			} else {

				// The positive button opens CheckLoginActivity on top of this screen; the negative
				// button only closes the dialog.
				DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(
						mySelf, R.layout.dialog_small_cancel);
				builder.setMessage("您还没登录，将进入登录界面？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(SettingActivity.this.mySelf,
										CheckLoginActivity.class);
								SettingActivity.this.mySelf.startActivity(intent);

							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
				builder.create().show();

			}

			break;

		case R.id.rl_setting_address:

			Intent intent2 = new Intent(mySelf, AddressManagerActivity.class);
			Bundle bundel2 = new Bundle();
			bundel2.putBoolean("isSetting", true);
			intent2.putExtras(bundel2);
			startActivity(intent2);

			break;

		case R.id.rl_setting_about:// 关于首一功能界面

			Intent intent1 = new Intent(mySelf, WebActivity.class);
			Bundle bundel1 = new Bundle();
			bundel1.putString("url", "http://app.company.example//Web_about.do");
			bundel1.putString("content", null);
			bundel1.putString("title", "关于首一");
			intent1.putExtras(bundel1);
			startActivity(intent1);
			break;
		case R.id.btn_setting_exit:// 退出按钮的功能

			DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(mySelf,
					R.layout.dialog_small_cancel);
			builder.setMessage("确定要退出吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Created only after the user confirms, right before the request, so
							// the dialog already exists when mHandler's reply arrives.
							loadingDialog = new LoadingDialog(mySelf, "退出登录");
							loadingDialog.show();
							ShouYiApi.getLoginOut(mHandler);

						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			builder.create().show();
			break;
		default:
			break;
		}

	}

	/**
	 * Handles the logout reply. checkHttpCode decides success from the JSON. On success the
	 * app-wide Logout runs, MainActivity.SHOW_STATE becomes SHOW_HOME, the main-return flag is set
	 * and this screen finishes; otherwise the server's msg is toasted.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(responseBody);
			TLog.w("jamie----data", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {

					AppContext.getInstance().setMainReturn(true);
					AppContext.getInstance().Logout(mySelf);
					MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
					AppContext.getInstance().setMainReturn(true);
					mySelf.finish();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (JSONException e) {
				// A body that is not JSON is passed to onFailure, which dismisses the dialog once
				// more and toasts the exception text.
				loadingDialog.dismiss();
				onFailure(statusCode, headers, responseBody, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			loadingDialog.dismiss();
			AppContext.showToast(error.toString());
		}
	};

	@Override
	protected void onResume() {
		// When the main-return flag is already set, this screen closes as soon as it resumes, sets
		// MainActivity to its home state and leaves the flag true.
		if (AppContext.getInstance().isMainReturn()) {

			AppContext.getInstance().setMainReturn(true);
			MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
			mySelf.finish();
		}
		// super.onResume still runs after finish, since Android requires every onResume override
		// to call through to it.
		super.onResume();
	}
}
