/*
 * Presents six choices and hands the chosen record type back to the caller as a "Type" extra with
 * RESULT_OK, then closes. The values are "all" and "1" through "5", one per button, all handled by
 * the single onClick switch. A touch that reaches the activity itself closes it without setting a
 * result.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.zennolia.ShouYiApp.R;

public class RecordTypeActivity extends Activity implements View.OnClickListener {

	private RecordTypeActivity myself = this;
	private LinearLayout allBtn;
	private LinearLayout investerBtn;
	private LinearLayout accountBtn;
	private LinearLayout transactionBtn;
	private LinearLayout commissionBtn;
	private LinearLayout counterFeeBtn;
	Intent intent ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.record_type);
		// Stretches the window to full width but only as tall as its content, so the choices show
		// as a strip rather than a full screen.
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		allBtn = (LinearLayout) findViewById(R.id.all);
		investerBtn = (LinearLayout) findViewById(R.id.invester);
		accountBtn = (LinearLayout) findViewById(R.id.account);
		transactionBtn = (LinearLayout) findViewById(R.id.transaction);
		commissionBtn = (LinearLayout) findViewById(R.id.commission);
		counterFeeBtn = (LinearLayout) findViewById(R.id.counter_fee);
		
		allBtn.setOnClickListener(this);
		investerBtn.setOnClickListener(this);
		accountBtn.setOnClickListener(this);
		transactionBtn.setOnClickListener(this);
		commissionBtn.setOnClickListener(this);
		counterFeeBtn.setOnClickListener(this);
	}

	/**
	 * Only touches not consumed by a button reach here; finishing without setResult leaves the
	 * caller with RESULT_CANCELED.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all:
			// The intent only carries the extra back through setResult; its target class is not
			// started from here.
			this.intent = new Intent(myself, MoneyRecordActivity.class);
			intent.putExtra("Type", "all");
			setResult(Activity.RESULT_OK,intent);
			myself.finish();
			break;
		case R.id.invester:
			this.intent = new Intent(myself, MoneyRecordActivity.class);
			intent.putExtra("Type", "1");
			setResult(Activity.RESULT_OK,intent);
			myself.finish();
			break;
		case R.id.account:
			this.intent = new Intent(myself, MoneyRecordActivity.class);
			intent.putExtra("Type", "2");
			setResult(Activity.RESULT_OK,intent);
			myself.finish();
			break;
		case R.id.transaction:
			this.intent = new Intent(myself, MoneyRecordActivity.class);
			intent.putExtra("Type", "3");
			setResult(Activity.RESULT_OK,intent);
			myself.finish();
			break;
		case R.id.commission:
			this.intent = new Intent(myself, MoneyRecordActivity.class);
			intent.putExtra("Type", "4");
			setResult(Activity.RESULT_OK,intent);
			myself.finish();
			break;
		case R.id.counter_fee:
			this.intent = new Intent(myself, MoneyRecordActivity.class);
			intent.putExtra("Type", "5");
			setResult(Activity.RESULT_OK,intent);
			myself.finish();
			break;
		// Clicks from any other view are ignored and the screen stays open.
		default:
			break;
		}
	}

}
