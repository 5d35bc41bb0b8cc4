/*
 * Asks the user to confirm opening an entrust and reports the answer to the caller's Handler as a
 * message with no data. Confirm sends what = 1 and cancel sends what = 0. Both close the dialog.
 * With a null Handler, both buttons only close it.
 */
package com.zennolia.ShouYiApp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.zennolia.ShouYiApp.R;

public class OpenEntrustConfirmDialog extends Dialog {
	
	
	Context context;
	private OpenEntrustConfirmDialog mySelf=this;
	private LinearLayout confirm_button;
	private LinearLayout cancle_button;
	
	/**
	 * Must accept both 1 and 0, since each button sends one of them.
	 */
	private Handler messageHanlder;
	
	public OpenEntrustConfirmDialog(Context context,Handler messageHanlder) {
		super(context,R.style.dialog);
		this.context=context;
		this.messageHanlder=messageHanlder;
	}

	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_entrust_confirm_dialog);
		setCanceledOnTouchOutside(false);//设置窗口是否在外部点击取消自身
		
		
		
		confirm_button = (LinearLayout) this.findViewById(R.id.confirm_button);
		cancle_button = (LinearLayout) this.findViewById(R.id.cancle_button);
		
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(messageHanlder!=null){
					Message msg = new Message();
					msg.what = 1;
	  				messageHanlder.sendMessage(msg);
				}
				mySelf.dismiss();
			}
		});
		
		cancle_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(messageHanlder!=null){
					Message msg = new Message();
					msg.what = 0;
	  				messageHanlder.sendMessage(msg);
				}
				mySelf.dismiss();
			}
		});
		// Overrides the false set earlier in onCreate, so a tap outside closes the dialog without
		// sending any message.
		mySelf.setCanceledOnTouchOutside(true);
		
	}

	
	
}
