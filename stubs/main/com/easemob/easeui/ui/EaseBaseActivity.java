// Stand-in for EaseMob EaseUI (com.easemob.easeui.ui.EaseBaseActivity): a plain FragmentActivity.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

/**
 * EaseUI 页面基类。
 */
public class EaseBaseActivity extends FragmentActivity {
}
