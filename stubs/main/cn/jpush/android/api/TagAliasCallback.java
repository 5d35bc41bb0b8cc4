// Stand-in for the JPush SDK (cn.jpush.android.api.TagAliasCallback).
package cn.jpush.android.api;

import java.util.Set;

/**
 * 设置别名/标签的结果回调，code 为 0 表示成功。
 */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
