/*
 * Collects an entrust limit and sends it to the caller's Handler with what = 1 under the key
 * "price". The field is prefilled from MyEntrustInvestActivity.usedValue. The card limit and
 * available funds are read from the shared user JSON and shown as a tip. The limit read in
 * onCreate is kept in amount for the confirm check, so both steps depend on the same parse.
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
import com.zennolia.ShouYiApp.activity.invest.MyEntrustInvestActivity;
import com.zennolia.ShouYiApp.cc.Global;

import org.json.JSONObject;

public class OpenEntrustDialog extends Dialog {
	
	
	Context context;
	private OpenEntrustDialog mySelf=this;
	private TextView card_tips_txt;
	private LinearLayout confirm_button;
	private LinearLayout cancle_button;
	/**
	 * Card limit as text, set only when the user JSON parses. Confirm compares the input against
	 * it.
	 */
	private String amount;
	private EditText pass_txt;
	
	private Handler messageHanlder;
	
	public OpenEntrustDialog(Context context,Handler messageHanlder) {
		super(context,R.style.dialog);
		this.context=context;
		this.messageHanlder=messageHanlder;
	}

	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_entrust_dialog);
		setCanceledOnTouchOutside(false);//设置窗口是否在外部点击取消自身
		
		pass_txt=(EditText) this.findViewById(R.id.pass_txt);
		card_tips_txt=(TextView) this.findViewById(R.id.card_tips_txt);
		
		confirm_button = (LinearLayout) this.findViewById(R.id.confirm_button);
		cancle_button = (LinearLayout) this.findViewById(R.id.cancle_button);
		
		// Restores the value the investing screen last used, so reopening starts from it.
		pass_txt.setText(MyEntrustInvestActivity.usedValue);
		
		try {
			JSONObject json=Global.getInstance().getUserObject();
			// The "investCard" field holds JSON as a string, so it is parsed a second time. Any
			// failure leaves amount null and the tip unchanged.
			JSONObject cardJson=new JSONObject(json.getString("investCard"));
			amount=cardJson.getString("amount");
			card_tips_txt.setText("投资卡额度：￥"+cardJson.getString("amount")+"元 \n可用资金：￥"+cardJson.getString("available")+"元");
		}
		catch (Exception e) {
		}
		
		confirm_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(messageHanlder!=null){
					String value=pass_txt.getText().toString().trim();
					if(value.equals("")){
						Toast.makeText(context, "请输入委托限额", Toast.LENGTH_SHORT).show();
						return ;
					}
					
					// Rejects input only when it is strictly greater than the limit. With amount
					// "5000", input "6000" is refused and "5000" passes. If the input is not a
					// number, or amount was never read, parsing throws and the same prompt asks
					// for a limit, so the dialog stays open.
					try {
						if(Double.parseDouble(value)>Double.parseDouble(amount)){
							Toast.makeText(context, "委托金额不能大于投资卡额度", Toast.LENGTH_SHORT).show();
							return ;
						}
					} catch (Exception e) {
						Toast.makeText(context, "请输入委托限额", Toast.LENGTH_SHORT).show();
						return ;
					}
					Bundle bundle = new Bundle();
					bundle.putString("price", value);
					Message msg = new Message();
					msg.what = 1;
					msg.setData(bundle);
	  				messageHanlder.sendMessage(msg);
				}
				mySelf.dismiss();
			}
		});
		
		// Cancel sends no message, so the Handler hears only from a valid confirm.
		cancle_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mySelf.dismiss();
			}
		});
		mySelf.setCanceledOnTouchOutside(true);
		
	}

	
	
}
