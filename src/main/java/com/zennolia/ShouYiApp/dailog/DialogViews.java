package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * 本包各弹窗 Builder 共用的几步：装入布局，按 id 填文字、挂按钮。
 * 布局里没有的 id 跳过；传入的文字为空时保留布局里原有的文字。
 */
final class DialogViews {

	private DialogViews() {
	}

	/** 装入布局；shield 为 true 时返回键不能关闭弹窗，点弹窗外面也不关闭。 */
	static void init(Dialog dialog, View layout, boolean shield) {
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(!shield);
	}

	static void setText(View layout, int id, String text) {
		TextView view = (TextView) layout.findViewById(id);
		if (view != null && text != null && !text.equals("")) {
			view.setText(text);
		}
	}

	static void setShown(View layout, int id, boolean shown) {
		View view = layout.findViewById(id);
		if (view != null) {
			view.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 按钮点击交给 listener（which 为 DialogInterface.BUTTON_*），由它决定是否关闭弹窗；
	 * 没有 listener 时点击只关闭弹窗。
	 */
	static void setButton(final Dialog dialog, View layout, int id, String text,
			final DialogInterface.OnClickListener listener, final int which) {
		View view = layout.findViewById(id);
		if (view == null) {
			return;
		}
		if (view instanceof TextView && text != null && !text.equals("")) {
			((TextView) view).setText(text);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, which);
				} else {
					dialog.dismiss();
				}
			}
		});
	}
}
