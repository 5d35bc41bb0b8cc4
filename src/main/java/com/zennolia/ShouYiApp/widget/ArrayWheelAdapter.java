/*
 * Adapts an array for WheelView: the count is the array length, and each item's text is its
 * toString(), with empty text for null elements and null for any index out of range.
 */
package com.zennolia.ShouYiApp.widget;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器，每项显示元素的 toString()
 * @param <T> 元素类型
 */
public class ArrayWheelAdapter<T> {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		if (index >= 0 && index < items.length) {
			T item = items[index];
			return item == null ? "" : item.toString();
		}
		return null;
	}
}
