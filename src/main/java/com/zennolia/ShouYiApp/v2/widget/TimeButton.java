/*
 * Runs a 60-second countdown after startCount and keeps the button disabled until it ends. End
 * times live in a static map keyed by view id, so a new button with the same id resumes the
 * countdown when its onCreate is called. updateCount shows the seconds left and reposts itself on
 * the main thread every second or less; at the end it restores the saved text and enables the
 * button again. Detaching stops the ticks but keeps the stored end time.
 */
package com.zennolia.ShouYiApp.v2.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码按钮：验证码发出后 startCount() 开始 60 秒倒计时，其间按钮不可点、显示剩余秒数，
 * 到时恢复原来的文字。倒计时的结束时刻按按钮 id 记下，界面关掉再打开时在 onCreate 里接着倒数，
 * 不能在 60 秒内重新获取。
 */
public class TimeButton extends Button {

	/** 倒计时长度（毫秒） */
	private static final long COUNT_LENGTH = 60 * 1000;

	/** 按钮 id → 倒计时结束的时刻 */
	private static final Map<Integer, Long> endTimes = new HashMap<Integer, Long>();

	/**
	 * Bound to the main looper, so ticks run where changing the text is allowed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			updateCount();
		}
	};
	/** 倒计时前按钮上的文字 */
	private CharSequence normalText;

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 在界面的 onCreate/initView 里调用：上次的倒计时还没完时接着倒数 */
	public void onCreate(Bundle savedInstanceState) {
		Long end = endTimes.get(getId());
		// elapsedRealtime counts from boot, including deep sleep, and is not changed by wall-clock
		// changes.
		if (end != null && end > SystemClock.elapsedRealtime()) {
			beginCount();
		} else {
			endTimes.remove(getId());
		}
	}

	/** 验证码发出后调用，开始倒计时 */
	public void startCount() {
		endTimes.put(getId(), SystemClock.elapsedRealtime() + COUNT_LENGTH);
		beginCount();
	}

	private void beginCount() {
		// An existing value is kept so a second call does not save the countdown label as the
		// normal text.
		if (normalText == null) {
			normalText = getText();
		}
		setEnabled(false);
		// Removing the pending tick first keeps two tick chains from running at once.
		handler.removeCallbacks(tick);
		updateCount();
	}

	private void updateCount() {
		Long end = endTimes.get(getId());
		long left = end == null ? 0 : end - SystemClock.elapsedRealtime();
		if (left <= 0) {
			endTimes.remove(getId());
			setText(normalText);
			normalText = null;
			setEnabled(true);
			return;
		}
		// Rounds up. Example: 59001ms left shows 60, and 1ms left shows 1, so the label never
		// reads 0s.
		setText("重新获取(" + ((left + 999) / 1000) + "s)");
		// Waiting at most the time left makes the last tick land on the end time.
		handler.postDelayed(tick, Math.min(left, 1000));
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
