/*
 * Hosts one fragment chosen by the int extra "type". The value 2 gives ExtensionFragment, while 1,
 * a missing extra or any other value gives MarketFragment.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;

/**
 * 推广：type 1 营销挣金（MarketFragment），type 2 推广/团队（ExtensionFragment）
 */
public class ExtensionMarketActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extension_market);
		int type = getIntent().getIntExtra("type", 1);
		BaseFragment fragment = type == 2 ? ExtensionFragment.getInstance()
				: MarketFragment.getInstance();
		// replace runs on every onCreate, so a recreated activity gets a fresh fragment instance.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_extension_market, fragment).commit();
	}
}
