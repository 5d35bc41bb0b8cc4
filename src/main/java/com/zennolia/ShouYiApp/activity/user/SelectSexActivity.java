/*
 * Reuses the menu layout as a sex picker. Each of the two row containers returns "男" or "女" to the
 * caller under the extra key "Man" with RESULT_OK, then finishes. The bottom view and any
 * unhandled touch finish without calling setResult, so the caller receives RESULT_CANCELED and no
 * data.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.ViewGroup.LayoutParams;

import com.zennolia.ShouYiApp.R;

public class SelectSexActivity extends Activity implements View.OnClickListener {
	private TextView person, data;
	private SelectSexActivity myself = this;
	private RelativeLayout buttom,rl_buttom_dialog_first,rl_buttom_dialog_second;
	private String userId;
	Intent intent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_person);

		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Listeners go on the row containers rather than the TextViews, so a tap anywhere on a row
		// picks that option.
		rl_buttom_dialog_first = (RelativeLayout) findViewById(R.id.rl_buttom_dialog_first);
		rl_buttom_dialog_second = (RelativeLayout) findViewById(R.id.rl_buttom_dialog_second);
		person = (TextView) findViewById(R.id.person);
		person = (TextView) findViewById(R.id.person);
		person.setText("男");
		data = (TextView) findViewById(R.id.data);
		data.setText("女");
		buttom = (RelativeLayout) findViewById(R.id.buttom);

		rl_buttom_dialog_second.setOnClickListener(this);
		rl_buttom_dialog_first.setOnClickListener(this);
		buttom.setOnClickListener(this);
	}

	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_buttom_dialog_first:
			// The intent only carries the extra back through setResult; naming
			// PersonalUpdateActivity here does not start it.
			intent = new Intent(myself, PersonalUpdateActivity.class);
			intent.putExtra("Man", "男");
			// 设置返回码，并把所选性别回传给调用方
			setResult(RESULT_OK, intent);
			myself.finish();
			
			break;
		case R.id.rl_buttom_dialog_second:
			intent = new Intent(myself, PersonalUpdateActivity.class);
			intent.putExtra("Man", "女");
			// 设置返回码，并把所选性别回传给调用方
			setResult(RESULT_OK, intent);
			myself.finish();
			break;
		case R.id.buttom:
			myself.finish();
			break;
		}
	}
}
