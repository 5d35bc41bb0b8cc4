/*
 * Shows a countdown of timeNumber seconds in six digit TextViews (HH MM SS), using a digital font
 * loaded from the app's assets. start() posts mTimeRefresher on a Handler. Each run decrements the
 * count, redraws the digits and reposts itself one second later while the count is above zero.
 * stop() removes the pending runs. A value given to setTimeNumber is read on the next tick, so it
 * can be set before start() or while the countdown runs.
 */
package me.maxwin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.io.File;

public class LEDView extends LinearLayout {
	

	private static final String FONT_DIGITAL_7 = "fonts"+File.separator+"digital-7.ttf";
	private static final int REFRESH_DELAY = 1000;

	private TextView ll_store_items_clock_one;
	private TextView ll_store_items_clock_two;
	private TextView ll_store_items_clock_three;
	private TextView ll_store_items_clock_four;
	private TextView ll_store_items_clock_five;
	private TextView ll_store_items_clock_six;
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that builds the view, normally
	 * the UI thread, and every update runs there.
	 */
	private final Handler mHandler = new Handler();
	private int timeNumber;

	public int getTimeNumber() {
		return timeNumber;
	}

	public void setTimeNumber(int timeNumber) {
		this.timeNumber = timeNumber;
	}

	// Need handler for callbacks to the UI thread

	private final Runnable mTimeRefresher = new Runnable() {
		// The first run decrements before it draws, so starting from 10 shows 00 00 09 at once.
		public void run() {
			if (timeNumber > 0) {
				timeNumber--;
			}
			// Example: 3724 gives s=4, m=(3720/60)%60=2 and h=(3724-4-120)/3600=1, shown as 01 02
			// 04. Counts of 100 hours or more make the first field two characters long.
			int timeNumber_s = timeNumber % 60;
			int timeNumber_m = (timeNumber - timeNumber_s) / 60 % 60;
			int timeNumber_h = (timeNumber - timeNumber_s - timeNumber_m * 60) / 3600;
			
			ll_store_items_clock_one.setText(timeNumber_h/10+"");
			ll_store_items_clock_two.setText(timeNumber_h%10+"");
			ll_store_items_clock_three.setText(timeNumber_m/10+"");
			ll_store_items_clock_four.setText(timeNumber_m%10+"");
			ll_store_items_clock_five.setText(timeNumber_s/10+"");
			ll_store_items_clock_six.setText(timeNumber_s%10+"");
			
			// Reposts itself until timeNumber reaches zero or stop() ends the chain.
			if (timeNumber > 0) {
				mHandler.postDelayed(this, REFRESH_DELAY);
			}
		}
	};

	public LEDView(Context context) {
		super(context);
		
		init(context);
	}

	public LEDView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	@SuppressLint("NewApi")
	public LEDView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflating with this view as root adds the layout's children directly to this
		// LinearLayout.
		View ledView = layoutInflater.inflate(R.layout.ledview, this);
		ll_store_items_clock_one = (TextView)ledView.findViewById(R.id.ll_store_items_clock_one);
		ll_store_items_clock_two = (TextView)ledView.findViewById(R.id.ll_store_items_clock_two);
		ll_store_items_clock_three = (TextView)ledView.findViewById(R.id.ll_store_items_clock_three);
		ll_store_items_clock_four = (TextView)ledView.findViewById(R.id.ll_store_items_clock_four);
		ll_store_items_clock_five = (TextView)ledView.findViewById(R.id.ll_store_items_clock_five);
		ll_store_items_clock_six = (TextView)ledView.findViewById(R.id.ll_store_items_clock_six);
		
		AssetManager mgr = context.getAssets();// 得到AssetManager
		Typeface tf = Typeface.createFromAsset(mgr, FONT_DIGITAL_7);// 根据路径得到Typeface
		
		ll_store_items_clock_one.setTypeface(tf);
		ll_store_items_clock_two.setTypeface(tf);
		ll_store_items_clock_three.setTypeface(tf);
		ll_store_items_clock_four.setTypeface(tf);
		ll_store_items_clock_five.setTypeface(tf);
		ll_store_items_clock_six.setTypeface(tf);
	}

	/**
	 * Each call starts another posting chain, and stop() removes all pending posts of
	 * mTimeRefresher.
	 */
	public void start() {
		mHandler.post(mTimeRefresher);
	}

	public void stop() {
		mHandler.removeCallbacks(mTimeRefresher);
	}

}
