package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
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

	public static class Builder {
		private final Context context;
		private final int layoutId;
		private String title;
		private String message;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private String negativeText;
		private DialogInterface.OnClickListener negativeListener;
		private boolean shield;
		private boolean negativeHidden;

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

		public Builder setNegativeButton(String text,
				DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		/** true：返回键和点弹窗外面都不能关闭弹窗 */
		public Builder setShield(boolean shield) {
			this.shield = shield;
			return this;
		}

		/** true：不显示取消按钮 */
		public Builder setHidenNgative(boolean hidden) {
			this.negativeHidden = hidden;
			return this;
		}

		public DialogSmallCancel create() {
			DialogSmallCancel dialog = new DialogSmallCancel(context);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			DialogViews.init(dialog, layout, shield);
			DialogViews.setText(layout, R.id.dialog_title, title);
			DialogViews.setText(layout, R.id.dialog_message, message);
			DialogViews.setButton(dialog, layout, R.id.dialog_positive, positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			DialogViews.setButton(dialog, layout, R.id.dialog_negative, negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			DialogViews.setShown(layout, R.id.dialog_negative, !negativeHidden);
			return dialog;
		}
	}
}
