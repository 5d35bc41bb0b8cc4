package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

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

	public static class Builder {
		private final Context context;
		private final int layoutId;
		private String title;
		private String message;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private boolean closeShown = true;
		private DialogInterface.OnClickListener closeListener;
		private boolean shield;

		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text,
				DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		/** 是否显示关闭按钮（默认显示） */
		public Builder setCloseButton(boolean shown) {
			this.closeShown = shown;
			return this;
		}

		/** 关闭按钮的点击；不设时点击关闭弹窗 */
		public Builder setCloseButton(DialogInterface.OnClickListener listener) {
			this.closeListener = listener;
			return this;
		}

		/** true：返回键和点弹窗外面都不能关闭弹窗 */
		public Builder setShield(boolean shield) {
			this.shield = shield;
			return this;
		}

		public DialogOneTextButton create() {
			DialogOneTextButton dialog = new DialogOneTextButton(context);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			DialogViews.init(dialog, layout, shield);
			DialogViews.setText(layout, R.id.dialog_title, title);
			DialogViews.setText(layout, R.id.dialog_message, message);
			DialogViews.setButton(dialog, layout, R.id.dialog_positive, positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			DialogViews.setButton(dialog, layout, R.id.dialog_close, null,
					closeListener, DialogInterface.BUTTON_NEUTRAL);
			DialogViews.setShown(layout, R.id.dialog_close, closeShown);
			return dialog;
		}
	}
}
