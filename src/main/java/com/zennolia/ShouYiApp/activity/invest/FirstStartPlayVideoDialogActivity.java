/*
 * Shows a small prompt window with two tappable areas: one opens InformationDetailsActivity for a
 * fixed infoId of "120" and closes the prompt, and the other only closes it.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;

public class FirstStartPlayVideoDialogActivity extends Activity{
	
	private FirstStartPlayVideoDialogActivity mySelf = this;
	private LinearLayout have_know_layout;
	private LinearLayout show_video_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.first_video_dialog);
		// This runs after setContentView, so the window is resized to full screen width but stays
		// only as tall as its content.
		this.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		this.have_know_layout = (LinearLayout)findViewById(R.id.have_know_layout);
		this.show_video_layout = (LinearLayout)findViewById(R.id.show_video_layout);
		this.show_video_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mySelf, InformationDetailsActivity.class);
				Bundle b = new Bundle();
				b.putString("infoId", "120");
				intent.putExtras(b);
				FirstStartPlayVideoDialogActivity.this.startActivity(intent);
				// The prompt finishes right after starting the details screen, so pressing Back
				// there does not return to it.
				mySelf.finish();
				
			}
		});
		this.have_know_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mySelf.finish();
				
			}
		});
	}

}
