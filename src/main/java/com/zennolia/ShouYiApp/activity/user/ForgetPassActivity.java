/*
 * Resets a password by phone in two steps: first the "check" button sends the phone number to
 * request a verification code, then the "login" button validates the code and new password and
 * submits the reset. Click handlers run on the UI thread and write my_phones, my_checks and
 * my_new_pass just before starting a task. The task's doInBackground then reads those fields to
 * build its request. LoadReTestTask, when it succeeds, starts ClassCut on a plain thread. ClassCut
 * counts down 60 seconds by posting label updates through mHandler and keeps the code button
 * hidden until the countdown ends. LoadUpdatePasTask shows a dialog on success whose button closes
 * the screen.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 业务概述  忘记密码
 * 1、输入手机号，然后点击"获取验证码"
 * 2、输入验证码，并填写新密码（6~16位数字或字母）及确认密码
 * 3、点击确认，提交修改后请使用新密码登录。
 */

public class ForgetPassActivity extends Activity {
	// 自定义的一些对象

	// 上下文
	private ForgetPassActivity myself = this;
	// 发送消息
	private Handler mHandler = new Handler();
	// 验证码倒数
	private TextView change_time;
	// 手机号
	private EditText my_phone;
	// 验证码
	private EditText my_check;
	// 新密码
	private EditText my_new_pas;
	// 新密码重新输入
	private EditText my_re_pas;
	// 用户输入手机号码
	private String my_phones;
	// 用户输入验证码
	private String my_checks;
	// 获取验证码
	private LinearLayout check;
	// 登录按钮
	private LinearLayout login;
	// 修改密码请求时显示的等待条
	private ProgressBar list_view_pb;
	// 业务类型
	private String type = "0";
	// 用户输入的新密码
	private String my_new_pass;
	// 用户输入的重新输入的密码
	private String my_re_pass;

	// Activity 界面定义的一些UI
	// 顶部导航菜单
	private TextView title_name;
	private LinearLayout iv_left;

	/*
	 * 1 onCreate 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		Global.getInstance().sendMenuViewResume();
		SysApplication.getInstance().addActivity(this);
		
		// 标题栏设置
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("忘记密码");
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myself.finish();
			}
		});

		// 获取上一个Activity 传过来的手机号码
		my_phones = this.getIntent().getExtras().getString("number");
		change_time = (TextView) findViewById(R.id.change_time);
		my_phone = (EditText) findViewById(R.id.my_phone);
		my_phone.setText(my_phones);
		my_check = (EditText) findViewById(R.id.my_check);
		my_new_pas = (EditText) findViewById(R.id.my_new_pas);
		my_re_pas = (EditText) findViewById(R.id.my_re_pas);
		list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);
		check = (LinearLayout) findViewById(R.id.check);

		// 点击获取验证码，进入网络请求
		check.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read again from the field so that edits to the pre-filled number are honoured.
				my_phones = my_phone.getText().toString();
				if (my_phones.equals("")) {
					Toast.makeText(myself, "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else {
					if (!Util.checkMobilePhone(my_phones)) {
						Toast.makeText(myself, "请输入正确的手机号码",
								Toast.LENGTH_SHORT).show();
					} else {
						// 进入获取验证码的网络请求
						LoadReTestTask loadReTestTask = new LoadReTestTask();
						// The Integer argument is not read by doInBackground; it only satisfies
						// execute().
						loadReTestTask.execute(new Integer[] { 0 });
					}
				}
			}
		});

		// 点击登录，进入网络请求
		login = (LinearLayout) findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				my_phones = my_phone.getText().toString();
				if (my_phones.equals("")) {
					Toast.makeText(myself, "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else {
					if (!Util.checkMobilePhone(my_phones)) {
						Toast.makeText(myself, "请输入正确的手机号码",
								Toast.LENGTH_SHORT).show();
					} else {
						// Checks run in a fixed order, and the first failure shows a toast and
						// sends nothing: empty phone, phone format, empty code, empty new
						// password, password rule, empty confirmation, then mismatch.
						my_checks = my_check.getText().toString();
						if (my_checks.equals("")) {
							Toast.makeText(myself, "请输入验证码",
									Toast.LENGTH_SHORT).show();
						} else {
							// 获取用户输入的新密码
							my_new_pass = my_new_pas.getText().toString();

							if (my_new_pass.equals("")) {
								Toast.makeText(myself, "请输入新密码",
										Toast.LENGTH_SHORT).show();
							} else {
								if (!Util.checkLoginPassWord(my_new_pass)) {
									Toast.makeText(myself, "密码规范6~16数字或字母，请重新输入",
											Toast.LENGTH_SHORT).show();
								} else {
									// 获取用户重新输入的密码
									my_re_pass = my_re_pas.getText().toString();
									if (my_re_pass.equals("")) {
										Toast.makeText(myself, "请再次输入新密码",
												Toast.LENGTH_SHORT).show();
									} else {
										// 两次密码输入一致时开始网络请求
										if (!my_new_pass.equals(my_re_pass)) {
											Toast.makeText(myself, "您两次输入的密码不一致",
													Toast.LENGTH_SHORT).show();
										} else {
											// The two entries are compared as plain text first,
											// and only then is the password hashed. From here on
											// my_new_pass holds the hash, which is sent as newPwd.
											my_new_pass = Util
													.MD5(my_new_pass);
											// 进入忘记密码的网络请求
											list_view_pb
													.setVisibility(View.VISIBLE);
											// The progress bar shown just above is hidden again in
											// both branches of onPostExecute.
											LoadUpdatePasTask loadUpdatePasTask = new LoadUpdatePasTask();
											loadUpdatePasTask
													.execute(new Integer[] { 0 });
										}
									}
								}
							}
						}
					}
				}
			}
		});
	}

	/* (non-Javadoc)
	 * 生命周期
	 */
	@Override
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onPause() {
		super.onPause();

		try {
			// Any exception from this call is swallowed, so pausing continues to the analytics
			// call.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {

		}
		MobclickAgent.onPause(this);

	}

	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Written by LoadUpdatePasTask on its background thread.
	 */
	JSONObject resultMap;

	/*
	 * (non-Javadoc)
	 * 重新设置密码
	 */
	class LoadUpdatePasTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Filled in doInBackground and read in onPostExecute to show the server's message or error
		 * code.
		 */
		String msg = "";
		String code = "";
		@Override
		protected String doInBackground(Integer... params) {
			
			/*
			 *  newPwd :新密码 
				phone：手机号码 
				checkCode：验证码
			 */
			
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("newPwd", my_new_pass);
			jl_params.put("phone", my_phones);
			jl_params.put("checkCode", my_checks);
			jl_params.put("payPwd", "N");
			
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2(
					"https://api.example/User_modifyPwd.do", jl_params);
			// "0" means failure and is kept unless the server's JSON code equals the string "600".
			String result = "0";
			// The "data" entry of the returned map holds the response as JSON text, which is
			// parsed below.
			String strResult = resultAds.get("data").toString();
			try{
				resultMap = new JSONObject(strResult);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} 
				else {
					// If "code" or "msg" is missing, a JSONException is thrown and msg becomes the
					// parse-error text instead.
					msg = resultMap.get("msg").toString();
				}
			}catch (JSONException e) {
				msg = "解析异常";
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// The msg toast appears only when Util.ParsHttpCode returns false for the code.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				list_view_pb.setVisibility(View.GONE);
			} else {
				list_view_pb.setVisibility(View.GONE);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						ForgetPassActivity.this);
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								myself.finish();
							}
						});
				// The dialog's button finishes this activity, returning to the previous screen.
				builder.setMessage("您已修改成功请登录！");
				builder.show();

				super.onPostExecute(result);
			}

		}
	}

	/*
	 * (non-Javadoc)
	 * 获取验证码
	 */
	class LoadReTestTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("phone", my_phones);
			jl_params.put("type", type);
			// Unlike the reset request, this call's returned map is read directly for "code" and
			// "msg", with no JSON parsing step.
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest(
					"http://api.example/User_lostPassWd.do", jl_params, Const.HTTP_TYPE_MSG, null);

			String result = "0";
			if (resultAds.get("code").equals("600")) {
				result = "600";
			} else {
				msg = resultAds.get("msg").toString();

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!result.equals("0")) {
				Toast.makeText(myself, "验证码已发出请稍后.....", Toast.LENGTH_SHORT)
						.show();
				// The code button stays hidden while ClassCut counts down, so a new code cannot be
				// requested until the countdown finishes.
				new Thread(new ClassCut()).start();
				check.setVisibility(View.GONE);
				super.onPostExecute(result);
			} else {
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Seconds left in the countdown, shared with ClassCut and reset to 60 when a countdown ends.
	 */
	int i = 60;// 初始时间

	class ClassCut implements Runnable {// 计时
		@Override
		public void run() {
			// Each pass decrements i, posts a label update, and then sleeps one second. The label
			// reads i when the post runs, so it shows 59 first and 0 last, about 60 seconds in
			// total.
			while (i > 0) {
				i--;
				mHandler.post(new Runnable() {

					public void run() {
						change_time.setText("稍等" + i + "秒");

					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Once the loop ends, the label is restored and the code button shown again on the UI
			// thread. Then i is reset so the next countdown starts at 60.
			mHandler.post(new Runnable() {

				public void run() {
					change_time.setText("重新获取");
					check.setVisibility(View.VISIBLE);
				}
			});
			i = 60;
		}
	}

}
