// Stand-in for the EaseMob (Huanxin) chat SDK (com.easemob.exceptions.EaseMobException).
package com.easemob.exceptions;

/**
 * 环信异常，带错误码。
 */
public class EaseMobException extends Exception {
	private final int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
