/*
 * A dialog with one action button and a close button. Callers can only build it through its nested
 * Builder, which creates the dialog and hands it to the shared DialogBuilder.build step.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;

import com.zennolia.ShouYiApp.R;

/**
 * 单按钮弹窗：标题、内容、一个按钮和右上角的关闭按钮。
 * 调用方传入布局（dialog_one_gray、dialog_first_login、dialog_first_invest、dialog_no_user_info），
 * 没有设置的标题、内容和按钮文字用布局里的文字。
 */
public class DialogOneButton extends Dialog {

	private DialogOneButton(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {

		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		public DialogOneButton create() {
			DialogOneButton dialog = new DialogOneButton(context);
			build(dialog);
			return dialog;
		}
	}
}
