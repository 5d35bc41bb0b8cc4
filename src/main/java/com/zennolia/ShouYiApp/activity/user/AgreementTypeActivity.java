/*
 * Lets the user pick one of three agreement filters and hands the choice back to the calling
 * activity as a result. The window is sized to full width and content height. Tapping a row
 * returns RESULT_OK with a "Type" extra, while a touch that no row consumes closes the screen
 * without setting a result.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zennolia.ShouYiApp.R;

public class AgreementTypeActivity extends Activity implements View.OnClickListener {

	private LinearLayout allBtn;
	private LinearLayout investerBtn;
	private LinearLayout accountBtn;

	Intent intent;
	private AgreementTypeActivity myself = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_type);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		allBtn = (LinearLayout) findViewById(R.id.all);
		investerBtn = (LinearLayout) findViewById(R.id.invester);
		accountBtn = (LinearLayout) findViewById(R.id.account);

		allBtn.setOnClickListener(this);
		investerBtn.setOnClickListener(this);
		accountBtn.setOnClickListener(this);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Android reaches this only for touches that no child view handled, so it acts as a
		// dismiss outside the rows. The caller then gets the default RESULT_CANCELED.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all:
			// The intent is never started; it only carries the extra back through setResult. The
			// all row gives "0", invester gives "1" and account gives "2".
			intent = new Intent(myself, BrandAgreementActivity.class);
			intent.putExtra("Type", "0");
			setResult(RESULT_OK, intent);
			myself.finish();

			break;
		case R.id.invester:
			intent = new Intent(myself, BrandAgreementActivity.class);
			intent.putExtra("Type", "1");
			setResult(RESULT_OK, intent);
			myself.finish();
			break;
		case R.id.account:
			intent = new Intent(myself, BrandAgreementActivity.class);
			intent.putExtra("Type", "2");
			setResult(RESULT_OK, intent);
			myself.finish();
			break;
		default:
			break;
		}
	}

}
