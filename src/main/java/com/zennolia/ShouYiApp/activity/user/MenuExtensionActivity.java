/*
 * Shows a bottom popup offering to phone or message a contact whose number arrives in the "phone"
 * extra. The call row dials that number. The message row stores the broker's image URL and name
 * from the user JSON in Global, then opens MessageContextActivity with brokerId as "reciver". Each
 * option, the bottom area and any touch not consumed by a view close the popup.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.widgets.SysApplication;

// 点击后出现的联系方式弹框：电话联系、私信联系
public class MenuExtensionActivity extends Activity implements View.OnClickListener {
	private MenuExtensionActivity myself = this;
	private LinearLayout buttom;
	private String phone;
	private TextView person, data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_extension_main);
		SysApplication.getInstance().addActivity(this);
		// Stretches the window to full width with content height so it sits as a panel.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The extras must hold "phone", otherwise this throws NullPointerException during
		// onCreate.
		phone = getIntent().getExtras().get("phone").toString();// 接收要拨打的电话号码

		person = (TextView) findViewById(R.id.person);
		person.setText("电话联系");
		data = (TextView) findViewById(R.id.data);
		data.setText("私信联系");
		buttom = (LinearLayout) findViewById(R.id.buttom);
		person.setOnClickListener(this);
		data.setOnClickListener(this);
		buttom.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttom:
			myself.finish();
			break;
		case R.id.person:
			// ACTION_CALL dials at once and needs the CALL_PHONE permission, otherwise
			// startActivity throws SecurityException and the dialer is opened instead.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			try {
				startActivity(intent);
			} catch (SecurityException e) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ phone)));
			}
			myself.finish();
			break;
		case R.id.data: {
			try {
				// Global's image and name must be set before the message screen starts; any
				// missing key skips the launch, but the popup still finishes.
				Global.getInstance().setImgHead(
						"http://img.invest.example/"
								+ Global.getInstance().getUserObject()
										.getString("brokerImg"));
				Global.getInstance().setTextName(
						Global.getInstance().getUserObject()
								.getString("brokerName"));
				Intent ent = new Intent(getApplication(),
						MessageContextActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("reciver", Global.getInstance()
						.getUserObject().getString("brokerId"));
				ent.putExtras(bundel);
				startActivity(ent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			myself.finish();
		}
			break;
		default:
			break;
		}
	}
}
