/*
 * Shows a coupon prompt and reports the user's choice to the caller's Handler as a bare message.
 * Confirm sends what = 1 and cancel sends what = 2, both with an empty Bundle. Tapping the coupon
 * image closes the dialog without sending anything. Every path closes the dialog.
 */
package com.zennolia.ShouYiApp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennolia.ShouYiApp.R;

public class CashCouponDialog extends Dialog {

	Context context;
	private CashCouponDialog mySelf = this;
	private LinearLayout confirm_button, cancle_button;
	private ImageView coupon_img;
	private Handler messageHanlder;

	public CashCouponDialog(Context context, Handler messageHanlder) {
		super(context, R.style.dialog);
		this.context = context;
		this.messageHanlder = messageHanlder;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_agreement_dialog);
		setCanceledOnTouchOutside(false);// 设置窗口是否在外部点击取消自身

		
		coupon_img=(ImageView) this.findViewById(R.id.coupon_img);
		
		confirm_button = (LinearLayout) this
				.findViewById(R.id.confirm_button);
		cancle_button = (LinearLayout) this.findViewById(R.id.cancle_button);

		// Closing through the image sends no message, so the caller sees neither 1 nor 2 for this
		// path.
		coupon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.dismiss();
			}
		});
		
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messageHanlder != null) {
					Bundle bundle = new Bundle();
					Message msg = new Message();
					msg.what = 1;
					msg.setData(bundle);
					messageHanlder.sendMessage(msg);
				}
				mySelf.dismiss();
			}
		});

		cancle_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (messageHanlder != null) {
					Bundle bundle = new Bundle();
					Message msg = new Message();
					// Sends 2 rather than 0, so the Handler can tell cancel apart from confirm
					// (1).
					msg.what = 2;
					msg.setData(bundle);
					messageHanlder.sendMessage(msg);
				}
				mySelf.dismiss();
			}
		});
		mySelf.setCanceledOnTouchOutside(true);

	}

}
