/*
 * Collects a sale price and returns it to the caller as a "price" string extra with RESULT_OK. The
 * title shows the global maximum and minimum only when both are set. Confirming with an empty
 * field shows a toast and keeps the screen open, while the cancel button closes it with no result
 * set.
 */
package com.zennolia.ShouYiApp.activity.user;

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

import org.json.JSONObject;

public class SalePriceActivity extends Activity {
	private SalePriceActivity myself = this;
	private LinearLayout yesBtn;
	private LinearLayout noBtn;
	private TextView titleText;
	private EditText my_moneyEdit;
	String my_money;
	Intent intent ;
	JSONObject resultMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sale_price);

		titleText = (TextView) findViewById(R.id.title);
		if(Global.getInstance().getMaxprice()!=null && Global.getInstance().getMinprice()!=null){
			titleText.setText("出售价格人民币元    最高:￥"+Global.getInstance().getMaxprice()+"元  最低:￥"+ Global.getInstance().getMinprice()+"元");
		}else{
			titleText.setText("出售价格人民币元");
		}
		
		my_moneyEdit = (EditText) findViewById(R.id.my_money);
		yesBtn = (LinearLayout) findViewById(R.id.yes);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the empty string is rejected here; the text is returned unparsed and is not
				// compared with the limits shown in the title.
				my_money = my_moneyEdit.getText().toString();
				if (my_money.equals("")) {
					Toast.makeText(myself, "请输入金额", Toast.LENGTH_SHORT).show();
				} else {
					intent = new Intent(myself, InvestAgreementActivity.class);
					intent.putExtra("price", my_money);
					setResult(Activity.RESULT_OK,intent);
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
	}
}
