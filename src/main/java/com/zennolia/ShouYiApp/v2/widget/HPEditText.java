/*
 * Regroups the field's text into blocks of four on every edit. afterTextChanged strips the spaces
 * and rebuilds the string with group, then writes it back only if it changed. It then puts the
 * cursor back after the same count of non-space characters.
 */
package com.zennolia.ShouYiApp.v2.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 身份证号、银行卡号输入框：输入时每 4 个字符插入一个空格便于核对（如 6222 0202 0000 1234）。
 * 取值的地方用 StringUtils.cancelSpace 去掉空格。
 */
public class HPEditText extends EditText {

	public HPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			private boolean formatting;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// s.replace below fires afterTextChanged again; this flag turns that nested call
				// into a no-op.
				if (formatting) {
					return;
				}
				String text = s.toString();
				String grouped = group(text);
				if (grouped.equals(text)) {
					return;
				}
				// 光标前的非空格字符数，分组后光标仍放在这些字符之后
				int cursor = getSelectionEnd();
				int before = 0;
				for (int i = 0; i < cursor && i < text.length(); i++) {
					if (text.charAt(i) != ' ') {
						before++;
					}
				}
				formatting = true;
				s.replace(0, s.length(), grouped);
				formatting = false;
				int position = 0;
				// Example: deleting the space in "6222 0" leaves "62220" with the cursor at 4;
				// regrouping restores "6222 0", and the walk stops at index 4, just before the
				// space.
				for (int seen = 0; position < grouped.length() && seen < before; position++) {
					if (grouped.charAt(position) != ' ') {
						seen++;
					}
				}
				setSelection(Math.min(position, getText().length()));
			}
		});
	}

	/** 去掉原有空格，每 4 个字符之间放一个空格 */
	private static String group(String text) {
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == ' ') {
				continue;
			}
			// A space goes before the 5th, 9th and later characters, never at the end, so
			// "12345678" becomes "1234 5678".
			if (count > 0 && count % 4 == 0) {
				sb.append(' ');
			}
			sb.append(c);
			count++;
		}
		return sb.toString();
	}
}
