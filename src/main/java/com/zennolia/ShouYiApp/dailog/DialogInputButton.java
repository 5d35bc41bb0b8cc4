package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zennolia.ShouYiApp.R;

/**
 * 带输入框的弹窗（布局 dialog_input_button）：标题、一行说明（如账户余额，不设则不显示）、密码输入框、
 * 确定和取消两个按钮及关闭按钮。按钮的点击里用 getInput() 取输入的文字。
 */
public class DialogInputButton extends Dialog {

	private DialogInputButton(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder {
		private final Context context;
		private final int layoutId;
		private String title;
		private String content;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private String negativeText;
		private DialogInterface.OnClickListener negativeListener;
		private DialogInterface.OnClickListener closeListener;
		private EditText input;

		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/** 输入框上方的说明 */
		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		public Builder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/** 关闭按钮的点击；不设时点击关闭弹窗 */
		public Builder setCloseButton(DialogInterface.OnClickListener listener) {
			this.closeListener = listener;
			return this;
		}

		/** 最近一次 create() 出来的弹窗里输入的文字；还没有弹窗时为 "" */
		public String getInput() {
			return input == null ? "" : input.getText().toString();
		}

		public DialogInputButton create() {
			DialogInputButton dialog = new DialogInputButton(context);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			DialogViews.init(dialog, layout, false);
			DialogViews.setText(layout, R.id.dialog_title, title);
			DialogViews.setText(layout, R.id.dialog_content, content);
			DialogViews.setShown(layout, R.id.dialog_content,
					content != null && !content.equals(""));
			input = (EditText) layout.findViewById(R.id.dialog_input);
			DialogViews.setButton(dialog, layout, R.id.dialog_positive, positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			DialogViews.setButton(dialog, layout, R.id.dialog_negative, negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			DialogViews.setButton(dialog, layout, R.id.dialog_close, null,
					closeListener, DialogInterface.BUTTON_NEUTRAL);
			return dialog;
		}
	}
}
