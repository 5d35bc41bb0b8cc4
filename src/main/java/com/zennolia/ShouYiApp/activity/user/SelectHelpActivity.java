/*
 * Shows a two-option support menu in a full-width window that is only as tall as its content. One
 * row opens the discussion board for brand id "14". The other stores a head image and display name
 * in the shared Global object and opens the message screen addressed to receiver "1". Every
 * choice, the bottom view and any unhandled touch finish this activity, so the menu does not stay
 * on the back stack.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup.LayoutParams;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.BrandAllDiscussActivity;
import com.zennolia.ShouYiApp.cc.Global;

public class SelectHelpActivity extends Activity implements View.OnClickListener {
	private TextView person, data;
	private SelectHelpActivity myself = this;
	private View buttom;
	private String userId;
	Intent intent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_person);

		// Width matches the screen while height wraps the layout, so the menu takes only the space
		// its rows need.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		person = (TextView) findViewById(R.id.person);
		person.setText("客服讨论区");
		data = (TextView) findViewById(R.id.data);
		data.setText("首一客服");
		buttom = findViewById(R.id.buttom);

		person.setOnClickListener(this);
		data.setOnClickListener(this);
		buttom.setOnClickListener(this);
	}

	/**
	 * Touches that no child view consumes close the menu; returning true marks them handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttom:
			myself.finish();
			break;
		case R.id.person:
			// The brand id travels as a string extra under the key "brandId".
			intent = new Intent(myself, BrandAllDiscussActivity.class);
			Bundle bundel = new Bundle();
			bundel.putString("brandId", "14");
			intent.putExtras(bundel);
			startActivity(intent);
			myself.finish();
			break;
		case R.id.data:
			String interacterId = "1";
			// These values go into the Global singleton before the message screen starts, so they
			// are already set when it is created.
			Global.getInstance().setImgHead("http://img.shop.example/");
			Global.getInstance().setTextName("首一小编");
			
			// This local intent hides the field of the same name and is built from the application
			// context rather than the activity.
			Intent intent = new Intent(getApplication(), MessageContextActivity.class);
            Bundle bundels = new Bundle();
            bundels.putString("reciver", interacterId);
            intent.putExtras(bundels);
            startActivity(intent);
            myself.finish();
			break;
		}
	}
}
