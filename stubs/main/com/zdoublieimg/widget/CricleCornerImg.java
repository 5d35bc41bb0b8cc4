// Stand-in for the com.zdoublieimg.widget image views (CricleCornerImg): draws as an ordinary ImageView.
package com.zdoublieimg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片。
 */
public class CricleCornerImg extends ImageView {

	public CricleCornerImg(Context context) {
		super(context);
	}

	public CricleCornerImg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CricleCornerImg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
