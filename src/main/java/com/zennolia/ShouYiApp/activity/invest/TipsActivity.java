/*
 * A tip image that the user dismisses by tapping. The image source and a type code come from the
 * launching intent's extras. Every finish also starts FirstStartPlayVideoDialogActivity.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ImageUtil;

public class TipsActivity extends Activity {
	private ImageView tips_img;
	private TipsActivity myself = this;
	private int type = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_main);
		tips_img = (ImageView) this.findViewById(R.id.tips_img);
		tips_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Types 1 and 2 send the same notification. Any other type sends nothing but still
				// finishes.
				if (type == 1) {
					Global.getInstance().sendbestFirstMainResume();
				} else if(type == 2){
					Global.getInstance().sendbestFirstMainResume();
				}
				finish();
			}
		});
		Bundle b = getIntent().getExtras();
		// The listener reads this field when tapped, so setting it after the listener is attached
		// still takes effect.
		type = b.getInt("type");
		ImageUtil.setImageSource(tips_img, b.getString("img"));
	}

	@Override
	public void finish() {
		// Every finish, including the one triggered by the tap, opens the video dialog.
		super.finish();
		Intent videointent = new Intent(myself,FirstStartPlayVideoDialogActivity.class);
		startActivity(videointent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super.onKeyDown, so the Activity's default back
		// handling there does not run. Tapping the image is the way out.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
