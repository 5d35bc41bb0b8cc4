/*
 * Asks for the payment password and hands it back to the caller. Above the field it shows the sum
 * of the account amount and the investment card's available balance. Confirm returns the typed
 * text, unhashed, in the price extra with RESULT_OK. The cancel and close buttons both finish
 * without setting a result, so the caller gets no data.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.Util;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 输入支付密码
 * 
 */
public class OnPayPassActivity extends Activity {
	private OnPayPassActivity myself = this;
	private EditText my_moneyEdit;
	private LinearLayout yesBtn, noBtn;
	String my_money;
	Intent intent;
	JSONObject resultMap;
	private TextView titleText;
	private TextView card_tips_txt;
	private Button close_iv;// 关闭按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_password);
		
		titleText = (TextView)findViewById(R.id.title);
		titleText.setText("请输入支付密码");
		card_tips_txt = (TextView)findViewById(R.id.card_tips_txt);
		
		try {
			JSONObject json = Global.getInstance().getUserObject();
			JSONObject invest = json.getJSONObject("investCard");
			// BigDecimal keeps the sum exact: 100.50 plus 20.25 gives 120.75 before formatting.
			BigDecimal amount = new BigDecimal(json.getString("amount"));	//账户余额
			
			BigDecimal investCard = new BigDecimal(invest.getString("available"));	//投资卡余额
			
			BigDecimal total = amount.add(investCard);
			
			card_tips_txt.setText("账户余额：￥"+ Util.formatToMoney(total.doubleValue())+"元");
			card_tips_txt.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.w("OnPayPassActivity", "Unable to read account balance", e);
			card_tips_txt.setVisibility(View.GONE);
		}
		my_moneyEdit = (EditText) findViewById(R.id.my_money);

		yesBtn = (LinearLayout) findViewById(R.id.yes);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				my_money = my_moneyEdit.getText().toString();
				// An empty field only shows a toast; any other text is returned as typed.
				if (my_money.equals("")) {
					Toast.makeText(myself, "请输入支付密码", Toast.LENGTH_SHORT).show();
				} else {
					// Only the extras reach the caller of startActivityForResult; the class named
					// in this intent starts nothing.
					intent = new Intent(myself,InvestAgreementActivity.class);
					intent.putExtra("price",my_money);
					setResult(RESULT_OK, intent);
					myself.finish();
				}

			}
		});

		noBtn = (LinearLayout) findViewById(R.id.no);
		noBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myself.finish();
			}
		});
		
		//关闭
		close_iv = (Button)findViewById(R.id.close_iv);
		close_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
	}

}
