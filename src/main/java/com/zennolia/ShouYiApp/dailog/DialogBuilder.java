/*
 * Base builder that stores title, message, button texts and listeners, and flags for the close
 * button and cancelability. A subclass's create makes the Dialog and calls build, which inflates
 * layoutId and applies all of these by view id, then returns the layout so the subclass can fill
 * its own views. Missing ids are skipped.
 */
package com.zennolia.ShouYiApp.dailog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

/**
 * 本包各弹窗 Builder 共用的部分：记下标题、内容和按钮，create 时装入布局，按 id 填文字、挂按钮。
 * 布局里没有的 id 跳过；传入的文字为空时保留布局里原有的文字。
 */
abstract class DialogBuilder {
	/**
	 * Package-visible so subclasses can create their Dialog with it.
	 */
	final Context context;
	private final int layoutId;
	private String title;
	private String message;
	private String positiveText;
	private DialogInterface.OnClickListener positiveListener;
	private String negativeText;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener closeListener;
	/**
	 * Package-visible with default true, so the close button shows unless turned off.
	 */
	boolean closeShown = true;
	/**
	 * Default false, so Back cancels the dialog.
	 */
	private boolean shield;

	DialogBuilder(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
	}

	/**
	 * These setters return DialogBuilder, so subclass setters must come first in a chain, for
	 * example setContent(...).setTitle(...) compiles, but the reverse does not.
	 */
	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		this.positiveText = text;
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
		return this;
	}

	/** 是否显示关闭按钮（默认显示） */
	public DialogBuilder setCloseButton(boolean shown) {
		this.closeShown = shown;
		return this;
	}

	/** 关闭按钮的点击；不设时点击关闭弹窗 */
	public DialogBuilder setCloseButton(DialogInterface.OnClickListener listener) {
		this.closeListener = listener;
		return this;
	}

	/** true：返回键和点弹窗外面都不能关闭弹窗 */
	public DialogBuilder setShield(boolean shield) {
		this.shield = shield;
		return this;
	}

	/** 装入布局，填标题、内容，挂确定、取消和关闭按钮；返回布局供子类再填 */
	View build(Dialog dialog) {
		View layout = LayoutInflater.from(context).inflate(layoutId, null);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);
		// Taps outside never close the dialog; shield only decides whether Back does.
		dialog.setCancelable(!shield);
		setText(layout, R.id.dialog_title, title);
		setText(layout, R.id.dialog_message, message);
		setButton(dialog, layout, R.id.dialog_positive, positiveText,
				positiveListener, DialogInterface.BUTTON_POSITIVE);
		setButton(dialog, layout, R.id.dialog_negative, negativeText,
				negativeListener, DialogInterface.BUTTON_NEGATIVE);
		// Close passes no text, so its layout text or icon stays; its listener gets
		// BUTTON_NEUTRAL.
		setButton(dialog, layout, R.id.dialog_close, null, closeListener,
				DialogInterface.BUTTON_NEUTRAL);
		// Visibility is applied after the listener is attached; a hidden close button keeps its
		// listener.
		setShown(layout, R.id.dialog_close, closeShown);
		return layout;
	}

	static void setText(View layout, int id, String text) {
		TextView view = (TextView) layout.findViewById(id);
		// Null or "" keeps the layout's text; an id bound to a non-TextView throws
		// ClassCastException on the cast.
		if (view != null && text != null && !text.equals("")) {
			view.setText(text);
		}
	}

	static void setShown(View layout, int id, boolean shown) {
		View view = layout.findViewById(id);
		if (view != null) {
			// GONE also frees the view's space in the layout.
			view.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 按钮点击交给 listener（which 为 DialogInterface.BUTTON_*），由它决定是否关闭弹窗；
	 * 没有 listener 时点击只关闭弹窗。
	 */
	private static void setButton(final Dialog dialog, View layout, int id,
			String text, final DialogInterface.OnClickListener listener,
			final int which) {
		View view = layout.findViewById(id);
		if (view == null) {
			return;
		}
		// Text is applied only to TextView views, including Button; other views keep their
		// content.
		if (view instanceof TextView && text != null && !text.equals("")) {
			((TextView) view).setText(text);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// With a listener the dialog stays open unless the listener dismisses it, as
					// PayChooseWayActivity's listeners do.
					listener.onClick(dialog, which);
				} else {
					dialog.dismiss();
				}
			}
		});
	}
}
