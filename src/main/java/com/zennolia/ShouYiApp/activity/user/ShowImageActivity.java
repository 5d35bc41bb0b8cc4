/*
 * Displays the image named by the "imgurl" extra, loaded through ImageUtil, in a full-width window
 * and closes on any touch.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;

public class ShowImageActivity extends Activity{
	private ImageView bigimg;
	private String imgurl;
	private ShowImageActivity myself=this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_big_image);
		Bundle bundle=getIntent().getExtras();
		imgurl=bundle.getString("imgurl");
		bigimg=(ImageView)findViewById(R.id.bigimg);
		// The window is as wide as its parent and only as tall as the image view.
		getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		ImageUtil.setImageSource(bigimg, imgurl);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch event reaching the activity, including the first press, closes it; returning
		// true consumes the event.
		this.finish();
		return true;
	}
}
