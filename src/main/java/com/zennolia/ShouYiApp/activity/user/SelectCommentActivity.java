/*
 * Popup shown for a comment that offers to open the commenter's profile page or to reply to the
 * comment. It reads commentId, objectType, objectId and userId from the starting Intent's extras
 * and forwards them to whichever screen is chosen. Each choice finishes the popup after starting
 * its screen, and the bottom view or a touch that no option consumes only closes it.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.info.InvestCommentEditActivity;

/**
 * 评论时选项
 *
 */
public class SelectCommentActivity extends Activity implements View.OnClickListener{
	private TextView person;
	private TextView data;
	private View buttom;
	private SelectCommentActivity myself=this;
	private String commentId;
	private String objectType;
	private String objectId;
	private String userId;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_person);
		getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Extras are required: without them getExtras returns null and the reads below throw.
		Bundle bundle=getIntent().getExtras();
		commentId=bundle.getString("commentId");
		objectType=bundle.getString("objectType");
		objectId=bundle.getString("objectId");
		userId=bundle.getString("userId");
		person = (TextView) findViewById(R.id.person);
		person.setText("个人主页");
		data = (TextView) findViewById(R.id.data);
		data.setText("回复TA");
		buttom=findViewById(R.id.buttom);
		person.setOnClickListener(this);
		data.setOnClickListener(this);
		buttom.setOnClickListener(this);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttom:
			myself.finish();
			break;
		case R.id.person:
			// The profile screen receives only the commenter's userId.
			intent = new Intent(myself, PersonalInfoActivity.class);
			Bundle bundel = new Bundle();
			bundel.putString("userId", userId);
			intent.putExtras(bundel);
			startActivity(intent);
			myself.finish();
			break;
		case R.id.data:
			// The reply editor gets the commented object's id and type plus the commentId it
			// replies to, under the keys id, type and commentId.
			intent = new Intent(myself, InvestCommentEditActivity.class);
			Bundle bundel1 = new Bundle();
			bundel1.putString("id", objectId);
			bundel1.putString("type", objectType);
			bundel1.putString("commentId",commentId);
			intent.putExtras(bundel1);
			startActivity(intent);
			myself.finish();
			break;
		default:
			break;
		}
	}
}
