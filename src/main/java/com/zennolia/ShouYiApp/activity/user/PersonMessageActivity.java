/*
 * Second registration step: it receives the phone number from the previous screen, lets the user
 * request an SMS check code, and submits the rest of the registration form. A 60-second countdown,
 * shared through the countdown field, hides the resend control until it runs out. Tapping that
 * control opens SelectCheckCodeActivity; onActivityResult stores the chosen value in type and
 * LoadReTestTask asks for a new code. The finish button checks the fields in order and runs
 * LoadTestTask. After a successful registration the dialog sets Global's close-father flag, which
 * PersonRegisterActivity reads in onResume to close itself.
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

public class PersonMessageActivity extends Activity {
	/**
	 * Alias for the activity, so the anonymous listeners and the inner tasks can reach it without
	 * qualified this.
	 */
	private PersonMessageActivity myself = this;
	/**
	 * Created on the main thread, so CountDownRunnable's background thread posts its label and
	 * visibility changes through it instead of touching views directly.
	 */
	private Handler mHandler = new Handler();
	private TextView change_time;
	private LinearLayout check;
	private EditText my_check, my_name, my_job, my_psd, my_recommend;
	private String my_checks, my_names, my_jobs, my_psds, my_recommends, phone,
			my_psdsmd;
	private LinearLayout iv_left, iv_finish;
	private TextView my_phone;
	/**
	 * Starts as "0" and is replaced by the "CheckCode" extra returned from
	 * SelectCheckCodeActivity; it is sent only with the resend request.
	 */
	private String type = "0";
	private ProgressBar list_view_pb;
	/**
	 * Written by both tasks inside doInBackground, so it is set on a background thread.
	 */
	JSONObject resultMap;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_message);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Bundle bundel = this.getIntent().getExtras();
		// A "phone" extra is required here; PersonRegisterActivity puts it in the bundle before
		// starting this screen.
		phone = bundel.get("phone").toString();

		list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);
		my_phone = (TextView) findViewById(R.id.my_phone);
		my_phone.setText(phone);

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		check = (LinearLayout) findViewById(R.id.check);
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				// Each tap starts a new countdown thread; hiding check until that thread finishes
				// keeps a second tap from starting another one in the meantime.
				new Thread(new CountDownRunnable()).start();
				check.setVisibility(View.GONE);
				Intent intent = new Intent(myself, SelectCheckCodeActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		// The countdown starts as soon as the screen opens, because reaching this screen means a
		// code was already requested.
		new Thread(new CountDownRunnable()).start();
		check.setVisibility(View.GONE);
		change_time = (TextView) findViewById(R.id.change_time);
		my_check = (EditText) findViewById(R.id.my_check);
		my_name = (EditText) findViewById(R.id.my_name);
		my_job = (EditText) findViewById(R.id.my_job);
		my_psd = (EditText) findViewById(R.id.my_psd);
		my_recommend = (EditText) findViewById(R.id.my_recommend);
		iv_finish = (LinearLayout) findViewById(R.id.iv_finish);
		iv_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are checked in order, and the first empty or invalid one shows its toast
				// and stops the submission.
				my_checks = my_check.getText().toString();
				if (my_checks.equals("")) {
					Toast.makeText(myself, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					my_names = my_name.getText().toString();
					if (my_names.equals("")) {
						Toast.makeText(myself, "请输入昵称", Toast.LENGTH_SHORT).show();
					} else {
						my_jobs = my_job.getText().toString();
						if (my_jobs.equals("")) {
							Toast.makeText(myself, "请输入职业", Toast.LENGTH_SHORT).show();
						} else {
							my_psds = my_psd.getText().toString();
							if (my_psds.equals("")) {
								Toast.makeText(myself, "请输入登录密码", Toast.LENGTH_SHORT).show();
							} else {
								if (!Util.checkLoginPassWord(my_psds)) {
									Toast.makeText(myself, "密码规范6~16数字或字母，请重新输入",
											Toast.LENGTH_SHORT).show();
								} else {
									// Both the digest and the plain password are kept in fields,
									// because LoadTestTask reads them and sends both.
									my_psdsmd = Util.MD5(my_psds);
									my_recommends = my_recommend.getText()
											.toString();
									LoadTestTask loadTestTask = new LoadTestTask();
									loadTestTask
											.execute(new Integer[] { 0 });
									// The progress bar is hidden again in onPostExecute on both
									// the failure path and the success path.
									list_view_pb.setVisibility(View.VISIBLE);
								}
							}

						}
					}
				}

			}
		});

	}

	/**
	 * Posts the registration form and returns "600" when the server's code equals that string;
	 * otherwise it returns "0" and leaves a message in msg.
	 */
	class LoadTestTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("recommender", my_recommends);
			jl_params.put("phone", phone);
			jl_params.put("password", my_psdsmd);
			jl_params.put("unencrypted", my_psds);
			jl_params.put("msgCheckCode", my_checks);
			jl_params.put("job", my_jobs);
			jl_params.put("nickname", my_names);
			jl_params.put("ispost", "true");
			jl_params.put("source", Const.SOURCE);
			Map result = (Map) HttpUtils.syncRequest2(
					"https://app.example/User_register.do", jl_params);
			String data = result.get("data").toString();
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				// The raw JSON value is compared, so only a string "600" reaches this branch and
				// its msg is never read.
				if (resultMap.get("code").equals("600")) {
					return "600";
				}
				msg = resultMap.get("msg").toString();
				return "0";

			} catch (JSONException e) {
				// On a parse failure code may still be empty, and this fixed text becomes the
				// toast.
				msg = "解析异常";
				return "0";

			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				// Util.ParsHttpCode is given the code first, and the msg toast appears only when
				// it returns false.
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				list_view_pb.setVisibility(View.GONE);
			} else {

				list_view_pb.setVisibility(View.GONE);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PersonMessageActivity.this);
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								myself.finish();
								// The flag makes PersonRegisterActivity finish in its next
								// onResume, so both registration screens close.
								Global.getInstance().setCloseFather(true);
							}
						});
				builder.setMessage("您已注册成功！示例平台欢迎您的加入");
				builder.show();

				super.onPostExecute(result);
			}

		}
	}

	/**
	 * Requests a new check code for the same phone and passes the type chosen in
	 * SelectCheckCodeActivity.
	 */
	class LoadReTestTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("phone", phone);
			jl_params.put("type", type);
			Map result = (Map) HttpUtils.syncRequest2(
					"http://app.example/User_preReg.do", jl_params);
			String data = result.get("data").toString();
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					return "600";
				}
				msg = resultMap.get("msg").toString();
				return "0";

			} catch (JSONException e) {
				msg = "解析异常";
				return "0";

			}
		}

		@Override
		protected void onPostExecute(String result) {
			// A non-"0" result only shows a sent notice; the countdown was already restarted by
			// the click.
			if (!result.equals("0")) {
				Toast.makeText(myself, "验证码已发出请稍后.....", Toast.LENGTH_SHORT)
						.show();
				super.onPostExecute(result);
			} else if (!Util.ParsHttpCode(myself, code)) {
				Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
			}

		}
	}

	// Counts down before the check code can be requested again
	class CountDownRunnable implements Runnable {
		@Override
		public void run() {
			// Worked example: starting at 60, the first pass lowers it to 59, so the label shows
			// 59 down to 0 over about 60 seconds.
			while (countdown > 0) {
				countdown--;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The posted runnable reads countdown when it runs, not when it was
						// posted, so it can show a value one lower.
						change_time.setText("稍等" + countdown + "秒");
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Once the loop ends, the label switches to the retry text and check is shown again so
			// a new code can be requested.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					change_time.setText("重新获取");
					check.setVisibility(View.VISIBLE);
				}
			});
			// Reset to 60 so that the next thread counts down for the full minute.
			countdown = 60;// 还原秒数
		}
	}

	int countdown = 60;

	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case (0):
			// Request 0 comes from the check click; data is null when the selector returns without
			// a result, and then no code is requested.
			if (data != null) {
				type = data.getExtras().getString("CheckCode");
				LoadReTestTask loadTestTask = new LoadReTestTask();
				loadTestTask.execute(new Integer[] { 0 });
			}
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

	public void onPause() {
		super.onPause();
		try {
			// Exceptions from Global here are swallowed, so the pause handling and the analytics
			// call below still run.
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
}
