/*
 * A gray confirm/cancel dialog with no title. Its Builder exposes the inherited closeShown flag
 * through setShow and otherwise relies on the shared build step.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;

import com.zennolia.ShouYiApp.R;

/**
 * 无标题的灰色两按钮弹窗（布局 dialog_two_gray_notitle）：一行内容，确定和取消，
 * 右上角一个关闭按钮，setShow(false) 时不显示它。
 */
public class DialogTwoGrayNotitle extends Dialog {

	private DialogTwoGrayNotitle(Context context) {
		super(context, R.style.dialog);
	}

	public static class Builder extends DialogBuilder {
		public Builder(Context context, int layoutId) {
			super(context, layoutId);
		}

		/** 是否显示关闭按钮（默认显示；点击关闭弹窗） */
		public Builder setShow(boolean shown) {
			// Call this before create(). Changing it afterwards changes only the builder, not a
			// dialog that has already been built.
			this.closeShown = shown;
			return this;
		}

		public DialogTwoGrayNotitle create() {
			DialogTwoGrayNotitle dialog = new DialogTwoGrayNotitle(context);
			build(dialog);
			return dialog;
		}
	}
}
