package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.zennolia.ShouYiApp.R;

/**
 * 无标题的两按钮弹窗（布局 dialog_customer_service）：一行内容，确定和取消。
 */
public class DialogTwoButtonNotitle extends Dialog {

	private DialogTwoButtonNotitle(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder {
		private final Context context;
		private final int layoutId;
		private String message;
		private String positiveText;
		private DialogInterface.OnClickListener positiveListener;
		private String negativeText;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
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

		public DialogTwoButtonNotitle create() {
			DialogTwoButtonNotitle dialog = new DialogTwoButtonNotitle(context);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			DialogViews.init(dialog, layout, false);
			DialogViews.setText(layout, R.id.dialog_message, message);
			DialogViews.setButton(dialog, layout, R.id.dialog_positive, positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			DialogViews.setButton(dialog, layout, R.id.dialog_negative, negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}
	}
}
