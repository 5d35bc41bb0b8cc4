/*
 * Wraps a PopupWindow holding a DatePicker capped at the current time. The confirm button formats
 * the picked date, sends it to the given Handler as message what = 1, then dismisses. Cancel only
 * dismisses. showAtLocation passes straight through to the inner popup.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.graphics.Color;

import com.zennolia.ShouYiApp.R;

import java.util.Locale;

/**
 * 底部弹出的生日选择框：确定时向 handler 发 what = 1 的 Message，
 * Bundle 里 "age" 为所选日期 yyyy-MM-dd（与 Account_queryInfo / Account_saveInfo 的 birthday 同格式）；取消只关闭。
 * 内含一个 PopupWindow 而不继承它：PopupWindow 另有 showAtLocation(IBinder, ...)，
 * 调用方传 findViewById(...) 的结果时两者都能匹配，编译不过。
 */
public class SelectBirthday {

	/**
	 * One popup per SelectBirthday; each instance has its own picker state.
	 */
	private PopupWindow popupWindow;
	private View mMenuView;
	private DatePicker datePicker;
	private View btn_submit;
	private View btn_cancel;

	public SelectBirthday(final Activity context, final Handler messageHanlder) {
		popupWindow = new PopupWindow(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the popup's own width and height set below apply instead.
		mMenuView = inflater.inflate(R.layout.select_birthday, null);

		datePicker = (DatePicker) mMenuView.findViewById(R.id.dp_select_birthday);
		// 生日不能晚于今天
		datePicker.setMaxDate(System.currentTimeMillis());

		btn_submit = mMenuView.findViewById(R.id.tv_select_birthday_submit);
		btn_cancel = mMenuView.findViewById(R.id.tv_select_birthday_cancel);

		// 确定选择后的处理
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// DatePicker months start at 0, hence + 1; Locale.US keeps ASCII digits; for
				// example year 1990, getMonth 4 and day 7 give "1990-05-07".
				bundle.putString("age", String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				Message msg = new Message();
				// The receiving Handler runs on its own thread and must check what == 1.
				msg.what = 1;
				msg.setData(bundle);
				// The message is sent before the popup is dismissed.
				messageHanlder.sendMessage(msg);
				popupWindow.dismiss();
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setContentView(mMenuView);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable together with a background drawable lets Back and taps outside dismiss the
		// popup.
		popupWindow.setFocusable(true);
		// 透明背景，只显示布局本身
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 在 parent 所在窗口中按 gravity 显示
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// parent supplies the window; x and y are offsets from the gravity position.
		popupWindow.showAtLocation(parent, gravity, x, y);
	}
}
