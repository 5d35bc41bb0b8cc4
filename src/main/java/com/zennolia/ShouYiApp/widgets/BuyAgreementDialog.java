/*
 * Shows a payment-password dialog with the user's cash balance. On confirm, it passes the entered
 * password to the caller's Handler in a message with what = 1 and then closes. Cancel just closes.
 * The caller's Handler is the only channel back to the screen that opened the dialog.
 */
package com.zennolia.ShouYiApp.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;

import org.json.JSONObject;

public class BuyAgreementDialog extends Dialog {
	
	
	Context context;
	/**
	 * Lets the anonymous click listeners below reach the dialog to dismiss it.
	 */
	private BuyAgreementDialog mySelf=this;
	private TextView card_tips_txt;
	private LinearLayout confirm_button;
	private LinearLayout cancle_button;
	
	private EditText pass_txt;
	
	/**
	 * Receives the confirm result. When it is null, confirm closes the dialog without checking or
	 * sending anything.
	 */
	private Handler messageHanlder;
	
	public BuyAgreementDialog(Context context,Handler messageHanlder) {
		super(context,R.style.dialog);
		this.context=context;
		this.messageHanlder=messageHanlder;
	}

	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_agreement_dialog);
		// The call at the end of onCreate sets this back to true, so a tap outside does close the
		// dialog once it is built.
		setCanceledOnTouchOutside(false);//设置窗口是否在外部点击取消自身
		
		pass_txt=(EditText) this.findViewById(R.id.pass_txt);
		card_tips_txt=(TextView) this.findViewById(R.id.card_tips_txt);
		
		confirm_button = (LinearLayout) this.findViewById(R.id.confirm_button);
		cancle_button = (LinearLayout) this.findViewById(R.id.cancle_button);
		
		// Reads "amount" from the shared user JSON. If the user object or key is missing, the
		// exception is swallowed and the tip keeps its layout text.
		try {
			JSONObject json=Global.getInstance().getUserObject();
			card_tips_txt.setText("现金账户余额：￥"+json.getString("amount")+"元");
		}
		catch (Exception e) {
		}
		
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(messageHanlder!=null){
					String value=pass_txt.getText().toString().trim();
					// The input is trimmed first, so a password of only spaces counts as empty and
					// keeps the dialog open.
					if(value.equals("")){
						Toast.makeText(context, "请输入支付密码", Toast.LENGTH_SHORT).show();
						return ;
					}
					Bundle bundle = new Bundle();
					// The receiving Handler must read the password under the "pass" key from the
					// message data.
					bundle.putString("pass", value);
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
				mySelf.dismiss();
			}
		});
		mySelf.setCanceledOnTouchOutside(true);
		
	}

	
	
}
