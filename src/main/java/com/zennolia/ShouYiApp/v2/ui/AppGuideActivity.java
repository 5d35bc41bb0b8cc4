/*
 * Guide screen made of one tappable layout. A tap opens MainActivity with SHOW_HOME and then
 * finishes this screen, so the back key does not return to the guide.
 */
package com.zennolia.ShouYiApp.v2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.util.UIHelper;

/**
 * 首次启动引导页：点击进入首页
 */
public class AppGuideActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_guide);
		findViewById(R.id.ll_app_guide).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		UIHelper.showMainActivity(this, MainActivity.SHOW_HOME);
		finish();
	}
}
