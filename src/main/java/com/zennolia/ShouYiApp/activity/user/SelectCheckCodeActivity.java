/*
 * Offers voice or SMS as the verification method and returns the choice to the calling activity
 * through setResult, with CheckCode "1" for voice and "0" for SMS. Nothing is started from here,
 * and closing through the bottom view or an outside touch leaves the default RESULT_CANCELED with
 * no data.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

/**
 * 验证方式选择弹窗
 * 
 *
 */
public class SelectCheckCodeActivity extends Activity implements View.OnClickListener{
	private TextView person;
	private TextView data;
	private View buttom;
	private SelectCheckCodeActivity myself=this;
	private String userId;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_person);
		// Full width and wrapped height make the window sit as a strip instead of a full-screen
		// page.
		getWindow().setLayout(LayoutParams.FILL_PARENT,    
				LayoutParams.WRAP_CONTENT);//设置弹出窗口大小
		
		person = (TextView) findViewById(R.id.person);
		person.setText("语音验证");
		data = (TextView) findViewById(R.id.data);
		data.setText("短信验证");
		buttom=findViewById(R.id.buttom);
		
		person.setOnClickListener(this);
		data.setOnClickListener(this);
		buttom.setOnClickListener(this);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttom:
			myself.finish();
			break;
		case R.id.person:
			// The class named in this Intent is never started; only the CheckCode extra reaches
			// the caller's onActivityResult.
			intent = new Intent(myself, PersonMessageActivity.class);
			intent.putExtra("CheckCode", "1");
			setResult(Activity.RESULT_OK,intent);
			myself.finish();
			break;
		case R.id.data:
			// The same applies here: only the CheckCode extra "0" matters to the caller.
			intent = new Intent(myself, PersonalUpdateActivity.class);
			intent.putExtra("CheckCode", "0");
			setResult(Activity.RESULT_OK,intent);
			myself.finish();
			break;
		default:
			break;
		}
	}
}
