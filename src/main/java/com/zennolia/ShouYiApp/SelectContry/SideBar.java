/*
 * A vertical index strip that draws the 27 entries of b in equal slots and highlights the selected
 * one. Touches go through dispatchTouchEvent, which turns the y position into a slot index. It
 * fires the listener and updates the popup TextView only when the slot changes, and clears the
 * selection on release or cancel.
 */
package com.zennolia.ShouYiApp.SelectContry;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

/**
 * 右侧 A~Z、# 字母索引条：手指按下或滑过某个字母时回调 onTouchingLetterChanged，
 * 并在 setTextView 给的 TextView 里放大显示该字母，抬起后隐藏。
 */
public class SideBar extends View {

	// 触摸事件
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	// 26个字母和 #
	public static String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	// 选中的字母，-1 为没有
	private int choose = -1;
	/**
	 * One Paint is reused for every letter and reset after each one, so every setting is reapplied
	 * inside the loop.
	 */
	private Paint paint = new Paint();
	// 显示当前字母的提示框
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// 每个字母的高度
		float singleHeight = (float) height / b.length;
		for (int i = 0; i < b.length; i++) {
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// Text size is the smaller of 80% of a slot and 12sp; for example, height 540 gives
			// slot 20 and 16px, and 12sp at scaledDensity 2 is 24px, so 16px is used.
			paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
			paint.setColor(getResources().getColor(i == choose ? R.color.DEFAULT_MAIN_COLOR : R.color.color_878787));
			// Centers the letter horizontally; width / 2 is integer division.
			float xPos = width / 2 - paint.measureText(b[i]) / 2;
			// The baseline sits at the bottom of slot i, so the letter draws inside [i*h,
			// (i+1)*h].
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Captured before any change so the slot comparison below uses the previous selection.
		final int oldChoose = choose;
		// 点中的字母
		final int c = (int) (event.getY() / getHeight() * b.length);

		// c is the slot under the finger: y / height * 27, truncated; for example height 540 and y
		// 100 give 5, which is "F".
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release or cancel clears background, selection and popup, so pressing the same
			// letter again fires the listener again.
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// Down, move and any other action show the translucent background.
			setBackgroundColor(0x22000000);
			// The listener fires only on a slot change; touches dragged past the top or bottom
			// give c outside 0..26 and are ignored.
			if (oldChoose != c && c >= 0 && c < b.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Always true, so the whole gesture including the first down is consumed here; overriding
		// dispatchTouchEvent also bypasses onTouchEvent and any touch listener.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * Receives the letter string itself, for example "A" or "#".
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
