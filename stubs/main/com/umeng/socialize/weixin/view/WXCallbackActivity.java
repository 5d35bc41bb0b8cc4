// Stand-in for the Umeng social share SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity): no WeChat reply comes, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信分享回调页。
 */
public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
