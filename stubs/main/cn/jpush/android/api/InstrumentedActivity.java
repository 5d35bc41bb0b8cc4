// Stand-in for the JPush SDK (cn.jpush.android.api.InstrumentedActivity): a plain Activity, no push statistics.
package cn.jpush.android.api;

import android.app.Activity;

/**
 * 带推送统计的 Activity 基类；此处即普通 Activity。
 */
public class InstrumentedActivity extends Activity {
}
