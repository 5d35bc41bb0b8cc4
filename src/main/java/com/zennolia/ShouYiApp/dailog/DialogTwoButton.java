package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.zennolia.ShouYiApp.R;

/**
 * 两个按钮加关闭按钮的弹窗（布局 dialog_pay_success）：标题和说明在布局里，
 * 调用方设两个按钮的文字和点击。
 */
public class DialogTwoButton extends Dialog {

	private DialogTwoButton(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder {
		private final Context context;
		private final int layoutId;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private String negativeText;
		private DialogInterface.OnClickListener negativeListener;
		private boolean closeShown = true;
		private DialogInterface.OnClickListener closeListener;

		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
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

		public DialogTwoButton create() {
			DialogTwoButton dialog = new DialogTwoButton(context);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			DialogViews.init(dialog, layout, false);
			DialogViews.setButton(dialog, layout, R.id.dialog_positive, positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			DialogViews.setButton(dialog, layout, R.id.dialog_negative, negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			DialogViews.setButton(dialog, layout, R.id.dialog_close, null,
					closeListener, DialogInterface.BUTTON_NEUTRAL);
			DialogViews.setShown(layout, R.id.dialog_close, closeShown);
			return dialog;
		}
	}
}
