/*
 * A confirm/cancel dialog whose Builder adds one flag to the shared DialogBuilder. create() runs
 * the inherited build step, then uses the layout view it returns to show or hide the cancel
 * button.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zennolia.ShouYiApp.R;

/**
 * 确认/取消小弹窗（布局 dialog_small_cancel）：标题、内容、确定和取消两个按钮。
 * setHidenNgative(true) 去掉取消按钮，setShield(true) 时返回键也关不掉，只能点确定。
 */
public class DialogSmallCancel extends Dialog {

	private DialogSmallCancel(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {
		private boolean negativeHidden;

		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		/** true：不显示取消按钮 */
		public Builder setHidenNgative(boolean hidden) {
			this.negativeHidden = hidden;
			return this;
		}

		public DialogSmallCancel create() {
			DialogSmallCancel dialog = new DialogSmallCancel(context);
			View layout = build(dialog);
			// This has to run after build(dialog) because it needs the layout view that build
			// returns. With the default false, the cancel button stays visible.
			setShown(layout, R.id.dialog_negative, !negativeHidden);
			return dialog;
		}
	}
}
