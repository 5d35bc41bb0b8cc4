/*
 * Shows the dialog_loading layout with the dialog style and cannot be closed by touching outside
 * it. setMessage either shows the given text or hides the message view when the text is null or
 * empty. The one-argument constructor leaves the layout's own text in place.
 */
package com.zennolia.ShouYiApp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

/**
 * 请求网络时的加载框：转圈和一行提示文字（如"加载中..."），点框外不关闭。
 * 不传文字时用布局里的默认提示；文字为空时只转圈。
 */
public class LoadingDialog extends Dialog {

	private TextView tv_message;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
		tv_message = (TextView) findViewById(R.id.dialog_message);
	}

	public LoadingDialog(Context context, String message) {
		this(context);
		setMessage(message);
	}

	public void setMessage(String message) {
		// Hiding the view, rather than setting empty text, lets the layout collapse to the spinner
		// alone.
		if (message == null || message.equals("")) {
			tv_message.setVisibility(View.GONE);
		} else {
			tv_message.setText(message);
			tv_message.setVisibility(View.VISIBLE);
		}
	}
}
