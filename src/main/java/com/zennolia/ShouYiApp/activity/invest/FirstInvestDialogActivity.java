/*
 * Dialog-style tip screen that spreads its window to full width, with the height wrapping the
 * content, and closes when the OK area is tapped.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennolia.ShouYiApp.R;

/**
 * 新手投资提示dialog界面
 */
public class FirstInvestDialogActivity extends Activity {
	private FirstInvestDialogActivity mySelf=this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		setContentView(R.layout.first_invest_dialog);
		// Applied after setContentView so that the window keeps full width and content height for
		// this layout.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);//宽、高
		
		ImageView view=(ImageView)findViewById(R.id.firstInvestImgView);
		LinearLayout btn_ok=(LinearLayout)findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping OK only closes this screen; nothing else is recorded.
				mySelf.finish();
			}			
		});
	}
}
