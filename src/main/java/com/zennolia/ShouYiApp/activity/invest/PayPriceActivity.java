/*
 * Dialog screen that shows the account balance, which is the account amount plus the investment
 * card's available amount, and collects a typed value. Confirming returns any non-empty input to
 * the caller as the "price" extra with RESULT_OK. Cancelling finishes without a result.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 支付密码
 */
public class PayPriceActivity extends Activity{
	private PayPriceActivity myself = this;
	private TextView titleText;
	private EditText my_moneyEdit;
	private LinearLayout yesBtn;
	private LinearLayout noBtn;
	private TextView card_tips_txt;
	
	Intent intent;
	String my_money;
	JSONObject resultMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_password);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		TextView card_tips_txt = (TextView) findViewById(R.id.card_tips_txt);
        try {
        	JSONObject json = Global.getInstance().getUserObject();
            // getJSONObject needs investCard to be a JSON object. Any other value throws, and the
            // label is then hidden.
            JSONObject invest = json.getJSONObject("investCard");
            
            // Shows account amount plus the card's available amount, e.g. 100.50 + 200 = 300.50.
            // On any failure the label is hidden instead of showing its layout text.
            BigDecimal total = new BigDecimal(json.getString("amount")).add(new BigDecimal(invest.getString("available")));//账户金额加投资卡可用额度
            // The BigDecimal sum is converted to double only for Util.formatToMoney.
            card_tips_txt.setText("账户余额："+"￥"+Util.formatToMoney(total.doubleValue())+"元");
            card_tips_txt.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        	e.printStackTrace();
        	card_tips_txt.setVisibility(View.GONE);
        }
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("请输入支付密码");
		my_moneyEdit = (EditText) findViewById(R.id.my_money);
		yesBtn = (LinearLayout) findViewById(R.id.yes);
		yesBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				// The text is not trimmed, so only a completely empty field is rejected, and
				// spaces alone pass.
				my_money = my_moneyEdit.getText().toString();
				if(my_money.equals("")){
					Toast.makeText(myself, "请输入密码", Toast.LENGTH_SHORT).show();
				}else{
					// The Intent only carries the value back through setResult. The class named in
					// it is not started here.
					intent = new Intent(myself, GoodsInvestPayActivity.class);
					intent.putExtra("price", my_money);
					setResult(RESULT_OK, intent);
					myself.finish();
				}
			}
		});
		noBtn = (LinearLayout) findViewById(R.id.no);
		noBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v){
				// Finishing without setResult gives the caller RESULT_CANCELED, so it receives no
				// price.
				myself.finish();
			}
		});
	}
}
