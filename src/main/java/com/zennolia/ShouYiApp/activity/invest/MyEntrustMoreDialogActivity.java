/*
 * Dialog-styled menu that reports the user's choice back to the activity that started it for a
 * result. Each choice finishes with RESULT_OK and a "type" extra naming the action, except cancle,
 * which returns RESULT_CANCELED. go_invest first requires a session id.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.umeng.analytics.MobclickAgent;

public class MyEntrustMoreDialogActivity extends Activity {
	private MyEntrustMoreDialogActivity mySelf = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_entrust_more_dialog_main);
		// Stretches the window to full width while its height wraps the content.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
	}

	public void cancle(View view) {
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		mySelf.finish();
	}

	public void show_brand(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("type", MyEntrustInvestActivity.SHOW_BRAND);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		mySelf.finish();
	}

	public void go_invest(View view) {
		// With no session id, the login check screen opens and this dialog stays open without
		// setting a result; otherwise it returns SHOW_INVEST.
		if (Global.getInstance().getSessionId().equals("")) {
			// 进入检测登录界面
			Intent intent = new Intent(mySelf, CheckLoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putInt("type", MyEntrustInvestActivity.SHOW_INVEST);
			intent.putExtras(b);
			setResult(RESULT_OK, intent);
			mySelf.finish();
		}
	}

	public void cancle_entrust(View view) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putInt("type", MyEntrustInvestActivity.CANCLE_INVEST);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		mySelf.finish();
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
