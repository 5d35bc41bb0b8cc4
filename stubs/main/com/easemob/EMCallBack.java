// Stand-in for the EaseMob (Huanxin) chat SDK (com.easemob.EMCallBack).
package com.easemob;

/**
 * 环信操作的结果回调。
 */
public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
