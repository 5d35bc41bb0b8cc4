/*
 * Event that holds a message for the base event plus a result string, which is empty until set.
 */
package com.zennolia.ShouYiApp.v2.event;

import com.zennolia.ShouYiApp.v2.base.BaseEvent;

public class SearchEvent extends BaseEvent {
	private String resultMsg = "";

	public SearchEvent(String _mMsg, String _resultMsg) {
		super(_mMsg);
		resultMsg = _resultMsg;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

}
