/*
 * Carries one message string, set in the constructor and replaceable through its setter.
 */
package com.zennolia.ShouYiApp.v2.base;

public class BaseEvent {

	private String mMsg;

	public BaseEvent(String _mMsg) {
		super();
		this.mMsg = _mMsg;
	}

	public String getmMsg() {
		return mMsg;
	}

	public void setmMsg(String mMsg) {
		this.mMsg = mMsg;
	}

}
