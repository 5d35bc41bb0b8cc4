/*
 * Sets the payment password for the logged-in user: it shows the stored phone number read-only,
 * requests a verification code, then submits an MD5-hashed new password with that code. The first
 * tap on the code button sends a code at once with type "0". Later taps start the countdown and
 * open SelectCheckCodeActivity, and its result sets type and resends the code. A background
 * countdown thread, guarded by the volatile counting flag, keeps the button hidden for 60 seconds
 * and posts label updates through mHandler. On success a dialog appears, and confirming it
 * refreshes the stored user object with LoadUserInfo and closes the screen.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * 更改支付密码界面
 */
public class UpdatePayPassActivity extends Activity {
	// 返回
	private LinearLayout iv_left;
	// 标题
	private TextView title_name;
	// 修改密码按钮
	private LinearLayout login;
	// 手机号码输入框
	private EditText my_phone;
	// 倒计时显示
	private TextView change_time;
	// 重新获取按钮
	private LinearLayout check;

	/**
	 * Written on background threads by both LoadUpdatePasTask and LoadUserInfo, each of which
	 * overwrites it with its own parsed response.
	 */
	JSONObject resultMap;
	// 新密码输入框
	private EditText my_new_pas;
	// 确认密码输入框
	private EditText my_re_pas;
	private EditText my_check; // 验证码
	// 进度条
	private ProgressBar list_view_pb;
	// Handler对象
	private Handler mHandler = new Handler();
	// 输入内容
	private String my_phones, my_re_pass, my_new_pass, my_checks;
	// 当前Activity
	private UpdatePayPassActivity myself = this;
	// 是否已发送过验证码
	private boolean flag = false;
	// 设置验证类型
	private String type = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.updatepay_password);

		// 加入SysApplication
		SysApplication.getInstance().addActivity(this);

		Global.getInstance().sendMenuViewResume();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("支付密码设置");

		// 返回按钮
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		// 返回按钮事件
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				myself.finish();
			}
		});

		// 倒计时显示
		change_time = (TextView) findViewById(R.id.change_time);
		// 手机号码
		my_phone = (EditText) findViewById(R.id.my_phone);
		// The number comes only from the global user object, so the code request and the password
		// change always use the stored phone.
		my_phone.setEnabled(false);
		try {
			my_phone.setText(Global.getInstance().getUserObject()
					.getString("phone"));
		} catch (JSONException e1) {

			// If the user object has no "phone", the field stays empty, and submitting then stops
			// at the empty-phone check.
			Toast.makeText(myself, "获取服务信息异常，请联系客服人员",
					Toast.LENGTH_SHORT).show();
		}

		// 验证码
		my_check = (EditText) findViewById(R.id.my_check);
		// 新密码输入框
		my_new_pas = (EditText) findViewById(R.id.my_new_pas);
		// 确认密码输入框
		my_re_pas = (EditText) findViewById(R.id.my_re_pas);
		// 进度条
		list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);

		check = (LinearLayout) findViewById(R.id.check);
		// 重新获取按钮事件
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				my_phones = my_phone.getText().toString();

				// flag records whether a code has already been requested; only requests after the
				// first go through the chooser, where the send happens in onActivityResult.
				if (flag) {
					// 开启线程
					if (!counting) {
						counting = true;
						Thread countDownRunnable = new Thread(
								new CountDownRunnable());
						countDownRunnable.start();
					}
					// The button stays hidden until the countdown thread's final post shows it
					// again.
					check.setVisibility(View.GONE);
					// 选择验证方式
					Intent in = new Intent(myself, SelectCheckCodeActivity.class);
					startActivityForResult(in, 0);
				} else {
					// Set before the request finishes; LoadReTestTask resets it to false on
					// failure, so the next tap sends directly again.
					flag = true;

					LoadReTestTask task = new LoadReTestTask();
					Integer[] params = new Integer[] { 0 };
					task.execute(params);

				}

			}
		});
		// 修改密码按钮
		login = (LinearLayout) findViewById(R.id.login);
		// 提交事件
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				my_phones = my_phone.getText().toString();
				my_new_pass = my_new_pas.getText().toString();
				my_checks = my_check.getText().toString();
				my_re_pass = my_re_pas.getText().toString();

				// 判断
				if (my_phones.equals("")) {
					Toast.makeText(myself, "请输入手机号码", Toast.LENGTH_SHORT)
							.show();
				} else if (!Util.checkMobilePhone(my_phones)) {
					Toast.makeText(myself, "请输入正确的手机号码",
							Toast.LENGTH_SHORT).show();
				} else if (!Util.checkPayPassWord(my_new_pass)) {
					Toast.makeText(myself, "新密码长度6-16位的数字",
							Toast.LENGTH_SHORT).show();
				}
				else if (my_checks.equals("")) {
					Toast.makeText(myself, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (my_new_pass.equals("")) {
					Toast.makeText(myself, "请输入新密码", Toast.LENGTH_SHORT).show();
				} else if (my_re_pass.equals("")) {
					Toast.makeText(myself, "请再次输入新密码", Toast.LENGTH_SHORT)
							.show();
				} else if (!my_new_pass.equals(my_re_pass)) {
					Toast.makeText(myself, "您两次输入的密码不一致", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The comparison with my_re_pass above uses the plain text; after this,
					// my_new_pass holds the hash that LoadUpdatePasTask sends.
					my_new_pass = Util.MD5(my_new_pass);
					// Both branches of LoadUpdatePasTask.onPostExecute hide it again.
					list_view_pb.setVisibility(View.VISIBLE);
					LoadUpdatePasTask task = new LoadUpdatePasTask();
					Integer[] params = new Integer[] { 0 };
					task.execute(params);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// data is null when the chooser closes without a result; then no code is sent,
			// although the countdown may already be running.
			if (data != null) {
				Bundle bd = data.getExtras();
				// This replaces the initial "0" and is sent as the "type" parameter by later
				// LoadReTestTask runs.
				type = bd.getString("CheckCode");

				LoadReTestTask task = new LoadReTestTask();
				Integer[] params = new Integer[] { 0 };
				task.execute(params);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// Any exception from this call is swallowed, so the analytics pause below still runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 倒计时刷新在获取
	int countdown = 60;
	// 倒计时线程是否运行中
	private volatile boolean counting = false;

	class CountDownRunnable implements Runnable {

		@Override
		public void run() {
			// Each pass decrements, posts a label update and sleeps one second, so starting from
			// 60 the label runs 59 down to 0 in about a minute. A posted runnable reads countdown
			// when it runs, so it may show a newer value.
			while (countdown > 0) {
				countdown--;
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						change_time.setText("稍等" + countdown + "秒");
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Reset before clearing counting, so the next thread started starts again at 60.
			countdown = 60;
			counting = false;
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// 修改倒计时显示
					change_time.setText("重新获取");
					check.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	// 安全验证码
	class LoadReTestTask extends AsyncTask<Integer, Integer, String> {
		// 消息
		String msg = "";
		// 请求码
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			// 请求参数
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("phone", my_phones);
			jl_params.put("type", type);

			// 连接
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest(
					"https://app.payapp.example/User_lostPassWd.do", jl_params, Const.HTTP_TYPE_MSG, null);

			// "600" is the success code; any other code returns "0" with the server's msg for the
			// toast.
			if (resultAds.get("code").equals("600")) {
				return "600";
			} else {
				msg = resultAds.get("msg").toString();
			}

			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			// Any result other than "0" counts as a sent code.
			if (!result.equals("0")) {
				Toast.makeText(myself, "验证码已发出请稍后.....",
						Toast.LENGTH_SHORT).show();
				// 开启线程
				if (!counting) {
					counting = true;
					Thread countDownRunnable = new Thread(new CountDownRunnable());
					countDownRunnable.start();
				}
				check.setVisibility(View.GONE);
				super.onPostExecute(result);
			} else {
				// Clearing flag makes the next tap request a code directly instead of opening the
				// chooser.
				flag = false;
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 更新密码
	class LoadUpdatePasTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {

			// 请求参数
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("newPwd", my_new_pass);
			jl_params.put("phone", my_phones);
			jl_params.put("checkCode", my_checks);
			jl_params.put("payPwd", "Y");

			// 连接
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2(
					"https://app.payapp.example/User_modifyPwd.do",
					jl_params);

			// The response's "data" string is parsed as JSON; code is kept in a field so
			// onPostExecute can pass it to ParsHttpCode.
			String data = resultAds.get("data").toString();
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {

					return "600";
				} else {
					msg = resultMap.get("msg").toString();

				}
			} catch (JSONException e) {
				// With a parse error, code keeps its last value, which is "" if parsing never set
				// it, and the task returns "0".
				msg = "解析异常";
			}

			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// ParsHttpCode gets the first chance to handle the code; the toast shows only when
				// it returns false.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				list_view_pb.setVisibility(View.GONE);
			} else {
				list_view_pb.setVisibility(View.GONE);
				// 创建一个AlertDialog对象
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UpdatePayPassActivity.this);
				// 设置显示的提示框的标题
				builder.setTitle("提示");
				// 设置确定按钮一
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							// 加入监听器
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The activity finishes right after starting this task; the task
								// touches no views and only updates the Global user object.
								LoadUserInfo task = new LoadUserInfo();
								Integer[] params = new Integer[] { 0 };
								task.execute(params);
								myself.finish();
							}
						});
				// 设置显示的提示框的内容
				builder.setMessage("支付密码修改成功！");
				// 显示提示框
				builder.show();

				super.onPostExecute(result);
			}
		}

	}

	// 重新加载个人用户信息
	class LoadUserInfo extends AsyncTask<Integer, Integer, String> {

		@Override
		protected String doInBackground(Integer... params) {
			// 请求参数
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "all");
			// 连接
			Map<String, Object> resultAds = (Map<String, Object>) HttpUtils.syncRequest2(
					"https://app.payapp.example/Account_queryInfo.do",
					jl_params);
			// When data is missing, the code is not "600" or the JSON fails to parse, the stored
			// user object is left unchanged; the task has no onPostExecute, so its result is not
			// used.
			if (resultAds.get("data") != null) {
				// 返回数据
				String data = (String) resultAds.get("data");
				try {
					resultMap = new JSONObject(data);
					// 请求成功
					if (resultMap.get("code").equals("600")) {
						// 获取数据
						JSONObject json = resultMap.getJSONObject("data");

						Global.getInstance().setUserObject(json);

						return "600";
					}
				} catch (JSONException e) {
				}
			}

			return "0";
		}
	}
}
