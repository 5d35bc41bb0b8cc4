/*
 * Introduction screen for entrusted investing whose only actions are going back or opening
 * MyEntrustSetActivity.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;

public class MyEntrustInvestIntroduceActivity extends Activity {

	private MyEntrustInvestIntroduceActivity mySelf = this;
	private RelativeLayout rl_entrust_open;
	private LinearLayout iv_left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_entrust_invest_introduce);
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		rl_entrust_open = (RelativeLayout) findViewById(R.id.rl_entrust_open);
		rl_entrust_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This screen finishes before the settings screen starts, so going back from there
				// skips it, and Global's refrshFather flag is then set to false.
				Intent intent = new Intent(mySelf, MyEntrustSetActivity.class);
				mySelf.finish();
				mySelf.startActivity(intent);
				Global.getInstance().setRefrshFather(false);
			}
		});

	}
}
