/*
 * A dialog-styled screen with two buttons and a close icon. The call button closes the screen and
 * starts an ACTION_CALL intent for a fixed tel: number. ACTION_CALL dials directly and needs the
 * CALL_PHONE permission. The message button only closes the screen. Only the two buttons get click
 * listeners.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import com.zennolia.ShouYiApp.R;

/** 实名认证的dialog*/
public class CertificationPhoneDialogActivity extends Activity {

	private CertificationPhoneDialogActivity myself = this;
	private Button btn_certification_cell;
	private Button btn_certification_message; 
	private ImageView iv_dialog_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification_phone_dialog);
		// Called after setContentView, so the window spans the screen's width while its height
		// fits the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		btn_certification_cell=(Button)findViewById(R.id.btn_certification_cell );
		btn_certification_cell.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() does not end this method, so the call intent below is still started.
				myself.finish();
				String number = "400-0000-000";
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL"); 
				intent.addCategory("android.intent.category.DEFAULT");
				intent.setData(Uri.parse("tel:" + number)); 
				startActivity(intent);
				
			}
		});
		
		btn_certification_message=(Button)findViewById(R.id.btn_certification_message);
		btn_certification_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myself.finish();
				
			}
		});
	}

	
}
