/*
 * First registration step: collect a phone number, check it, and post it to the pre-registration
 * endpoint. When the reply code is "600", PersonMessageActivity opens with the number under the
 * "phone" key. The agreement sentence has its last four characters coloured, and tapping its row
 * opens WebActivity with the agreement page. onResume checks Global's close-father flag, which
 * PersonMessageActivity sets after a successful registration, and finishes this screen so the user
 * does not return to it.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonRegisterActivity extends Activity {
	private PersonRegisterActivity myself = this;
	private EditText my_phone;
	private String info_phones;
	private LinearLayout iv_next;
	JSONObject resultMap;
	private TextView textmessage;
	private String agreementText = "请选择正确的国家以及真实有效的手机号以便接受验证信息。注册即表示同意并接受注册协议";
	private LinearLayout iv_left, regidter_message;
	private ProgressBar list_view_pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_register);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		textmessage = (TextView) findViewById(R.id.textmessage);
		list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);
		SpannableStringBuilder style = new SpannableStringBuilder(
				agreementText);
		// The span covers the last four characters, the agreement title; for a length n it runs
		// from n-4 to n, in opaque blue written as ARGB.
		style.setSpan(new ForegroundColorSpan(0xff1974d2),
				agreementText.length() - 4, agreementText.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textmessage.setText(style);
		regidter_message = (LinearLayout) findViewById(R.id.regidter_message);
		regidter_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://app.example//Web_reg.do");
				// Only the url and title carry data; content is passed as null.
				bundel.putString("content", null);
				bundel.putString("title", "注册协议");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		my_phone = (EditText) findViewById(R.id.my_phone);
		iv_next = (LinearLayout) findViewById(R.id.iv_next);
		iv_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				info_phones = my_phone.getText().toString();
				// An empty field is rejected first, then Util.checkMobilePhone validates the
				// format, and only then does the request start.
				if (info_phones.equals("")) {
					Toast.makeText(myself, "请输入手机号码", Toast.LENGTH_SHORT).show();
				} else {
					if (!Util.checkMobilePhone(info_phones)) {
						Toast.makeText(myself, "请输入正确的手机号码",
								Toast.LENGTH_SHORT).show();
					} else {
						LoadTestTask task = new LoadTestTask();
						task.execute(new Integer[] { 0 });
						list_view_pb.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	class LoadTestTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			// Only the phone is sent here, while the resend in PersonMessageActivity also sends a
			// type.
			jl_params.put("phone", info_phones);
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
			// "0" covers both a server code other than "600" and a JSON parse failure.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(myself, code)) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
				list_view_pb.setVisibility(View.GONE);
			} else {
				// The "phone" extra is required, because PersonMessageActivity.onCreate reads it
				// without a check.
				Intent intent = new Intent(myself, PersonMessageActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("phone", info_phones);
				intent.putExtras(bundel);
				startActivity(intent);
				list_view_pb.setVisibility(View.GONE);
				super.onPostExecute(result);
			}

		}
	}

	protected void onResume() {
		// The flag is cleared right after finishing, so a registration screen opened later is not
		// closed at once.
		if (Global.getInstance().isCloseFather()) {
			myself.finish();
			Global.getInstance().setCloseFather(false);
		}
		// The menu view is resumed here only while Global reports that it has not been added.
		if (!Global.getInstance().isAddMenuView()) {
			Global.getInstance().sendMenuViewResume();
		}
		super.onResume();
		MobclickAgent.onResume(this);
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
			// Any exception from Global is ignored, so super.onPause and the analytics pause call
			// are not blocked.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {
		}
		MobclickAgent.onPause(this);
	}
}
