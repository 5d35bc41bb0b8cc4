/*
 * Offers share, follow or unfollow, back-to-mall and cancel actions. Every action except cancel
 * finishes with RESULT_OK and a "type" extra holding one of InvestGoodsMainActivity's type
 * constants, which lets the caller tell the choices apart. Follow needs a non-empty session id;
 * without one, it opens CheckLoginActivity instead.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

public class MoreDialogActivity extends Activity{
	private MoreDialogActivity mySelf=this;
	private TextView atten_txt;
	private boolean isAtten=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_dialog_main);
		SysApplication.getInstance().addActivity(this);
		// The window fills the screen width and wraps its content in height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The starting Intent must carry extras. The isAtten flag sets the label to unfollow when
		// true and follow when false.
		isAtten=getIntent().getExtras().getBoolean("isAtten");
		atten_txt = (TextView)findViewById(R.id.atten_txt);
		if(isAtten){
			atten_txt.setText("取消关注商品");
		}else{
			atten_txt.setText("关注商品");
		}
	}

	//取消按钮
	public void cancle(View v){
		// Finishes without calling setResult, so the caller receives RESULT_CANCELED.
		mySelf.finish();
	}
	//分享事件
	public void share(View v){
		Intent intent=new Intent();
		Bundle b=new Bundle();
		b.putInt("type",InvestGoodsMainActivity.SHARE_TYPE);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		mySelf.finish();
	}
	//关注事件
	public void do_atten(View v){
		// With an empty session id, this starts the login screen and leaves this dialog open
		// without a result.
		if(Global.getInstance().getSessionId().equals("")) {
			Intent intent=new Intent(mySelf,CheckLoginActivity.class);
			startActivity(intent);
		}else {
			Intent intent=new Intent();
			Bundle b=new Bundle();
			b.putInt("type",InvestGoodsMainActivity.ATTEN_TYPE);
			intent.putExtras(b);
			setResult(RESULT_OK, intent);
			mySelf.finish();
		}
	}
	//返回商城事件
	public void go_mall(View v){
		Intent intent=new Intent();
		Bundle b=new Bundle();
		b.putInt("type",InvestGoodsMainActivity.MALL_TYPE);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		mySelf.finish();
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
