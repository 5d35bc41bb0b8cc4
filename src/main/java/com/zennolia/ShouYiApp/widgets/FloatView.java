/*
 * Makes an image drag vertically as a floating window and still treat a short tap as a click.
 * Touch events update WindowManager layout params taken from the application object, pinning x at
 * 0 and following the finger on y. The application context must be a FloatApplication, or the cast
 * fails when the view is constructed.
 */
package com.zennolia.ShouYiApp.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatView extends ImageView {
	private float mTouchX;
	private float mTouchY;
	private float x;
	private float y;
	private float mStartX;
	private float mStartY;
	private OnClickListener mClickListener;
	private WindowManager windowManager = (WindowManager) getContext()
			.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams windowManagerParams = ((FloatApplication) getContext()
			.getApplicationContext()).getWindowParams();

	public FloatView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		Rect frame = new Rect();
		getWindowVisibleDisplayFrame(frame);
		// Raw coordinates are screen-based while window y is below the status bar, so the frame
		// top is subtracted.
		int statusBarHeight = frame.top;
		System.out.println("statusBarHeight:" + statusBarHeight);
		x = event.getRawX();
		y = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Remembers where inside the view the finger landed, so the view does not jump to put
			// its corner under the finger.
			mTouchX = event.getX();
			mTouchY = event.getY();
			mStartX = x;
			mStartY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			updateViewPosition();
			mTouchX = mTouchY = 0;
			// Counts as a click only if the finger moved under 5 px on both axes between down and
			// up.
			if (Math.abs(x - mStartX) < 5 && Math.abs(y - mStartY) < 5 && mClickListener != null) {
				mClickListener.onClick(this);
			}
			break;
		}

		return true;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}

	// 更新指定view的位置
	private void updateViewPosition() {
		windowManagerParams.x = 0;
		windowManagerParams.y = (int) (y - mTouchY);
		windowManager.updateViewLayout(this, windowManagerParams);
	}

}
