/*
 * Dialog built by its nested Builder, which adds an optional content line and an input field to
 * the shared DialogBuilder steps. create calls build, then shows or hides R.id.dialog_content and
 * keeps a reference to R.id.dialog_input. getInput reads that field's text.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zennolia.ShouYiApp.R;

/**
 * 带输入框的弹窗（布局 dialog_input_button）：标题、一行说明（如账户余额，不设则不显示）、密码输入框、
 * 确定和取消两个按钮及关闭按钮。按钮的点击里用 getInput() 取输入的文字。
 */
public class DialogInputButton extends Dialog {

	/**
	 * Private, so only Builder creates it, using the R.style.dialog theme.
	 */
	private DialogInputButton(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {
		private String content;
		/**
		 * Replaced on each create, so it always points at the latest dialog.
		 */
		private EditText input;

		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		/** 输入框上方的说明 */
		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		/** 最近一次 create() 出来的弹窗里输入的文字；还没有弹窗时为 "" */
		public String getInput() {
			// Reads the live text, so call it from a button listener while the dialog is open.
			return input == null ? "" : input.getText().toString();
		}

		public DialogInputButton create() {
			DialogInputButton dialog = new DialogInputButton(context);
			View layout = build(dialog);
			setText(layout, R.id.dialog_content, content);
			// Hidden when content is null or empty.
			setShown(layout, R.id.dialog_content, content != null && !content.equals(""));
			// Null when the layout lacks R.id.dialog_input, in which case getInput returns "".
			input = (EditText) layout.findViewById(R.id.dialog_input);
			return dialog;
		}
	}
}
