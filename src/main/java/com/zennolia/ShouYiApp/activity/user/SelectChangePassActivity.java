/*
 * Shows a popup that fills the screen width with two choices, login password and payment password.
 * Each choice starts its own editing screen and closes the popup, while the bottom view or a touch
 * that no option consumes only closes it.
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
 * 修改密码选择弹窗
 * 
 *
 */
public class SelectChangePassActivity extends Activity implements View.OnClickListener{
	private TextView person;
	private TextView data;
	private View buttom;
	private SelectChangePassActivity myself=this;
	private String userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_person);
		// Full width and wrapped height make the window sit as a strip instead of a full-screen
		// page.
		getWindow().setLayout(LayoutParams.FILL_PARENT,    
				LayoutParams.WRAP_CONTENT);//设置弹出窗口大小
		
		person = (TextView) findViewById(R.id.person);
		person.setText("登录密码");
		data = (TextView) findViewById(R.id.data);
		data.setText("支付密码");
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
		Intent intent;
		switch (v.getId()) {
		case R.id.buttom:
			myself.finish();
			break;
		case R.id.person:
			intent=new Intent(myself, UpdatePassActivity.class);  
			startActivity(intent);
			myself.finish();
			break;
		case R.id.data:
			intent = new Intent(myself, UpdatePayPassActivity.class);
			startActivity(intent);
			myself.finish();
			break;
		default:
			break;
		}
	}
}
