package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.zennolia.ShouYiApp.R;

/**
 * 只有关闭按钮的说明弹窗：标题和说明文字都在布局里（dialog_only_close、dialog_only_commission）。
 */
public class DialogOnlyClose extends Dialog {

	private DialogOnlyClose(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder {
		private final Context context;
		private final int layoutId;
		private boolean closeShown = true;
		private DialogInterface.OnClickListener closeListener;

		public Builder(Context context, int layoutId) {
			this.context = context;
			this.layoutId = layoutId;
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

		public DialogOnlyClose create() {
			DialogOnlyClose dialog = new DialogOnlyClose(context);
			View layout = LayoutInflater.from(context).inflate(layoutId, null);
			DialogViews.init(dialog, layout, false);
			DialogViews.setButton(dialog, layout, R.id.dialog_close, null,
					closeListener, DialogInterface.BUTTON_NEUTRAL);
			DialogViews.setShown(layout, R.id.dialog_close, closeShown);
			return dialog;
		}
	}
}
