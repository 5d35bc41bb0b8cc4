/*
 * Shows a dialog where the user types a sale price, with a hint that gives a suggested highest and
 * lowest price worked out from the base price and the last entry of a JSON period configuration.
 * The constructor stores the inputs and onCreate fills the hint. Confirm passes the trimmed entry
 * to the caller's Handler as a message, then closes the dialog.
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

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleAgreementDialog extends Dialog {

	private SaleAgreementDialog mySelf = this;
	private LinearLayout cancle_button;
	private LinearLayout confirm_button;

	private EditText price_txt;
	
	private TextView tips_txt;
	
	/**
	 * An empty string skips the hint; otherwise it is parsed as a JSON array, and only the last
	 * object's "money" field is read.
	 */
	private String saleAgreementPeriodConf = "";
	private String saleAgreementPrice = "";

	Context context;
	/**
	 * If this is null, confirm closes the dialog without reading or checking the price.
	 */
	private Handler messageHanlder;
	
	public SaleAgreementDialog(Context context,String saleAgreementPeriodConf,String saleAgreementPrice,Handler messageHanlder) {
		super(context, R.style.dialog);
		this.context = context;
		this.messageHanlder = messageHanlder;
		this.saleAgreementPeriodConf = saleAgreementPeriodConf;
		this.saleAgreementPrice = saleAgreementPrice;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sale_agreement_dialog);
		this.setCanceledOnTouchOutside(false);
		
		tips_txt = (TextView) findViewById(R.id.tips_txt);
		price_txt = (EditText) findViewById(R.id.price_txt);
		confirm_button = (LinearLayout) findViewById(R.id.confirm_button);
		cancle_button = (LinearLayout) findViewById(R.id.cancle_button);
		
		if(!saleAgreementPeriodConf.equals("")){
			try {
				JSONArray jsonArray = new JSONArray(saleAgreementPeriodConf);
				JSONObject json = jsonArray.getJSONObject(jsonArray.length()-1);

				// Max is price plus money minus 1, rounded up to a whole number; e.g. price 100
				// and money 20 give 119.
				BigDecimal maxPrice = new BigDecimal(saleAgreementPrice).add(new BigDecimal(json.getString("money")));
				maxPrice = maxPrice.subtract(new BigDecimal(1));
				maxPrice = maxPrice.divide(new BigDecimal(1),0,BigDecimal.ROUND_CEILING);
				
				// Min is 99% of price plus 1, rounded up; price 100 gives about 99, then 100.
				BigDecimal minPrice = new BigDecimal(saleAgreementPrice).multiply(new BigDecimal(0.99));
				minPrice = minPrice.add(new BigDecimal(1));
				minPrice = minPrice.divide(new BigDecimal(1),0,BigDecimal.ROUND_CEILING);
				tips_txt.setText("出售价格（人民币）\n "+"参考价格：最高￥"+maxPrice+"元，最低￥"+minPrice+"元");
			} catch (Exception e) {
			}
		}
		confirm_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(messageHanlder!=null){
					String value = price_txt.getText().toString().trim();
					// A blank entry shows a toast and returns before dismiss, so the dialog stays
					// open and the handler never gets an empty price.
					if(value.equals("")){
						Toast.makeText(context, "请输入出售价格", Toast.LENGTH_SHORT).show();
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putString("price", value);
					Message msg = new Message();
					// The receiver reads the entry from the "price" key of a message whose what is
					// 1.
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

		// This runs after the earlier false, so a touch outside the dialog cancels it.
		mySelf.setCanceledOnTouchOutside(true);
	}
	
	
}
