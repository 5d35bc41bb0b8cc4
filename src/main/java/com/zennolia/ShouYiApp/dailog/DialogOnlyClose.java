/*
 * An explanation dialog whose text comes from the layout. The private constructor forces callers
 * through Builder.create(), which styles the dialog and runs the inherited build step on it.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;

import com.zennolia.ShouYiApp.R;

/**
 * 只有关闭按钮的说明弹窗：标题和说明文字都在布局里（dialog_only_close、dialog_only_commission）。
 */
public class DialogOnlyClose extends Dialog {

	private DialogOnlyClose(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {

		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		public DialogOnlyClose create() {
			DialogOnlyClose dialog = new DialogOnlyClose(context);
			build(dialog);
			return dialog;
		}
	}
}
