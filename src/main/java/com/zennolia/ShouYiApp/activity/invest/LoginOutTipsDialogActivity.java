/*
 * Screen that shows the forced-logout message, with width set to the full screen. It logs the user
 * out locally as soon as it is created. It shows the "msg" extra when present, and its button
 * opens CheckLoginActivity and closes this screen.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.AppContext;

/**
 * 下线提示dialog界面：账号在别处登录时由推送（MyReceiver）打开，显示推送的提示语，
 * 清掉本地登录状态，按钮打开登录界面
 */
public class LoginOutTipsDialogActivity extends Activity {
	/**
	 * Alias for this, usable inside the anonymous click listener.
	 */
	private LoginOutTipsDialogActivity mySelf = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_out_tips_dialog);
		// Called after setContentView so the dialog window spans the screen width and wraps its
		// height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 宽、高
		// 本地会话已失效，和应用未运行时收到下线推送一样登出
		AppContext.getInstance().Logout(mySelf);

		TextView tv_login_out_tips_msg = (TextView) findViewById(R.id.tv_login_out_tips_msg);
		Bundle bundle = getIntent().getExtras();
		// Missing extras are treated the same as an empty message.
		String msg = bundle == null ? null : bundle.getString("msg");
		// 推送没有带提示语时用布局里的默认文字
		if (!TextUtils.isEmpty(msg)) {
			tv_login_out_tips_msg.setText(msg);
		}

		Button btn_login_out_tips_login = (Button) findViewById(R.id.btn_login_out_tips_login);
		btn_login_out_tips_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				startActivity(intent);
				// Finishing after starting login keeps Back on the login screen from returning to
				// this prompt.
				mySelf.finish();
			}
		});
	}
}
