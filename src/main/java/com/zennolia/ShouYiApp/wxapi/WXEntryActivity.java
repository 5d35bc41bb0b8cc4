/*
 * Activity that takes all of its behavior unchanged from Umeng's WeChat callback activity.
 */
package com.zennolia.ShouYiApp.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

}
