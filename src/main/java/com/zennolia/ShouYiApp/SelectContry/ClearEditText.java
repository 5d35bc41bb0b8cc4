/*
 * An EditText that shows a clear icon on its right while it has focus and holds text. Focus
 * changes and text changes both call setClearIconVisible. A tap released on the icon's strip
 * empties the field, and that empty text in turn hides the icon.
 */
package com.zennolia.ShouYiApp.SelectContry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右边显示清除图标（布局里 drawableRight 给的，没有时用系统的），
 * 点图标清空内容。
 */
public class ClearEditText extends EditText {

	// 右边的清除图标
	private Drawable mClearDrawable;
	/**
	 * Last focus state reported by the focus listener; the text watcher checks it so text set
	 * while unfocused does not show the icon.
	 */
	private boolean hasFoucs;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		// Passing editTextStyle keeps the platform EditText look; a 0 default style would drop it.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		// Index 2 is the right drawable from the layout; it is read once here, before
		// setClearIconVisible(false) removes it from the view.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// intrinsic size here; without bounds the icon would have no size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		// This replaces any focus listener set before; a later external setOnFocusChangeListener
		// replaces this one, and hasFoucs then stops updating.
		setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				hasFoucs = hasFocus;
				setClearIconVisible(hasFocus && getText().length() > 0);
			}
		});
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (hasFoucs) {
					setClearIconVisible(s.length() > 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 点在清除图标上时清空内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only on release, and only while the icon is currently attached (index 2 not null).
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The icon strip runs from width - totalPaddingRight to width - paddingRight; for
			// example, width 600, total right padding 80 and right padding 20 accept x between 520
			// and 580, at any y.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				// Emptying the text fires onTextChanged, which hides the icon while focused.
				setText("");
			}
		}
		// The event still goes to EditText so cursor and focus handling run.
		return super.onTouchEvent(event);
	}

	/**
	 * 显示或隐藏清除图标
	 */
	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// Left, top and bottom drawables are passed back unchanged; only the right slot changes.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}
}
