/*
 * A two-button dialog with no extra options. Builder.create() builds it with the shared dialog
 * style and lets the inherited build step bind the caller's button texts and click handlers.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;

import com.zennolia.ShouYiApp.R;

/**
 * 两个按钮加关闭按钮的弹窗（布局 dialog_pay_success）：标题和说明在布局里，
 * 调用方设两个按钮的文字和点击。
 */
public class DialogTwoButton extends Dialog {

	private DialogTwoButton(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {

		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		public DialogTwoButton create() {
			DialogTwoButton dialog = new DialogTwoButton(context);
			build(dialog);
			return dialog;
		}
	}
}
