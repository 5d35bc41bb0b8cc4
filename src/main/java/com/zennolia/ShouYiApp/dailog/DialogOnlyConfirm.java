/*
 * A dialog with a single confirm button. Builder.create() is the only way to get one: it builds
 * the dialog with the shared dialog style and passes it to the inherited build step before
 * returning it.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;

import com.zennolia.ShouYiApp.R;

/**
 * 只有一个确认按钮的弹窗（布局 dialog_only_confirm）：标题、内容、确认。
 */
public class DialogOnlyConfirm extends Dialog {

	private DialogOnlyConfirm(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {

		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		public DialogOnlyConfirm create() {
			DialogOnlyConfirm dialog = new DialogOnlyConfirm(context);
			build(dialog);
			return dialog;
		}
	}
}
