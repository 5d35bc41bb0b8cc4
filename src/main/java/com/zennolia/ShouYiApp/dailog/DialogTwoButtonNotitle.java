/*
 * A confirm/cancel dialog with no title. Only Builder.create() can build it; it applies the shared
 * dialog style, then the inherited build step fills in the caller's content and buttons.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;

import com.zennolia.ShouYiApp.R;

/**
 * 无标题的两按钮弹窗（布局 dialog_customer_service）：一行内容，确定和取消。
 */
public class DialogTwoButtonNotitle extends Dialog {

	private DialogTwoButtonNotitle(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {

		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		public DialogTwoButtonNotitle create() {
			DialogTwoButtonNotitle dialog = new DialogTwoButtonNotitle(context);
			build(dialog);
			return dialog;
		}
	}
}
