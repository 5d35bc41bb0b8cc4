/*
 * An ImageView whose layout requests are all dropped, so changing its picture only redraws it
 * without re-measuring.
 */
package com.zennolia.ShouYiApp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 绕开setImageDrawable与setImageBitmap底层调用requestLayout的代码
 * 
 * **/
public class NoLayoutImageView extends ImageView {

	public NoLayoutImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoLayoutImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoLayoutImageView(Context context) {
		super(context);
	}

	/**
	 * 空实现，不触发重新布局
	 */
	@Override
	public void requestLayout() {

	}
}
