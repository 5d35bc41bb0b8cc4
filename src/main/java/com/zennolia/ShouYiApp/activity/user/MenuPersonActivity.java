/*
 * Shows a personal menu popup for the user id passed in the "userId" extra. The first row opens
 * PersonalInfoActivity with that id, the second opens PersonalUpdateActivity, and cancel just
 * closes. Every option finishes the popup after starting its screen, and onTouchEvent closes it on
 * any touch no view consumed.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.widgets.SysApplication;

// 个人菜单弹框：个人主页、资料编辑
public class MenuPersonActivity extends Activity implements View.OnClickListener {
	private MenuPersonActivity myself = this;
	private RelativeLayout buttom;
	private RelativeLayout rl_buttom_dialog_first;
	private RelativeLayout rl_buttom_dialog_second;
	private Button btn_buttom_dialog_cancel;
	private String userId;

	private TextView person, data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_person);
		SysApplication.getInstance().addActivity(this);
		// Full width with content height makes the window sit as a bottom panel.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The extras must hold "userId", otherwise this throws NullPointerException during
		// onCreate.
		userId = getIntent().getExtras().get("userId").toString();// 接收用户id

		person = (TextView) findViewById(R.id.person);
		person.setText("个人主页");
		data = (TextView) findViewById(R.id.data);
		data.setText("资料编辑");
		rl_buttom_dialog_first = (RelativeLayout) findViewById(R.id.rl_buttom_dialog_first);
		rl_buttom_dialog_second = (RelativeLayout) findViewById(R.id.rl_buttom_dialog_second);
		btn_buttom_dialog_cancel = (Button) findViewById(R.id.btn_buttom_dialog_cancel);
		buttom = (RelativeLayout) findViewById(R.id.buttom);
		// Only these three views get the listener, so onClick's switch sees only their ids.
		rl_buttom_dialog_first.setOnClickListener(this);
		rl_buttom_dialog_second.setOnClickListener(this);
		btn_buttom_dialog_cancel.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// 个人主页：点击后跳转到个人主页界面
		case R.id.rl_buttom_dialog_first: {
			Intent info = new Intent(myself, PersonalInfoActivity.class);
			Bundle bundel = new Bundle();
			bundel.putString("userId", userId);
			info.putExtras(bundel);
			// The next screen is started before finish, so it opens as the popup closes.
			startActivity(info);
			myself.finish();
		}
			break;

		// 资料编辑：点击后跳转到资料编辑界面
		case R.id.rl_buttom_dialog_second: {
			Intent update = new Intent(myself, PersonalUpdateActivity.class);
			startActivity(update);
			myself.finish();
		}
			break;
		case R.id.btn_buttom_dialog_cancel:
			myself.finish();
			break;
		default:
			break;
		}
	}
}
