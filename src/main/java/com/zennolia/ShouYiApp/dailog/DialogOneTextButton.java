/*
 * A prompt dialog with one button, created only by its Builder. create() builds the dialog with
 * the shared dialog style, and the inherited build step then applies the layout and whatever the
 * caller set on the builder.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;

import com.zennolia.ShouYiApp.R;

/**
 * 单按钮提示弹窗（布局 dialog_money_short）：标题、内容、一个按钮和关闭按钮。
 * 用于余额不足、支付成功、实名提示和重大事项；setShield(true) 时返回键关不掉，
 * 再配合 setCloseButton(false) 即为强制弹窗。
 */
public class DialogOneTextButton extends Dialog {

	private DialogOneTextButton(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {

		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		public DialogOneTextButton create() {
			DialogOneTextButton dialog = new DialogOneTextButton(context);
			build(dialog);
			return dialog;
		}
	}
}
