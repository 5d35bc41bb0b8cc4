/*
 * Event that pairs a selected-or-not flag with an untyped item. Both are set by the constructor
 * and can be replaced by setters, and receivers must cast the item to the type they expect.
 */
package com.zennolia.ShouYiApp.v2.event;

import com.zennolia.ShouYiApp.v2.base.BaseEvent;

public class SelectItemEvent extends BaseEvent {
	private boolean isSelect;
	private Object selectItem;
	
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public Object getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(Object selectItem) {
		this.selectItem = selectItem;
	}

	public SelectItemEvent(String _mMsg,boolean _isSelect,Object _selectItem) {
		super(_mMsg);
		this.isSelect = _isSelect;
		this.selectItem = _selectItem;
	}

}
