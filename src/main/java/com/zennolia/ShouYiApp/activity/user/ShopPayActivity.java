/*
 * Takes a payment transaction number and an order id from the launching Intent and hands the
 * number to the UnionPay plugin as soon as the screen is created. If the plugin is missing or
 * needs an upgrade, a dialog offers to install it. The plugin's outcome comes back through
 * onActivityResult, which shows a toast and closes the screen. Both onActivityResult and onStop
 * push the same three updates to the Global singleton: a main-screen refresh, the pay flag and the
 * order id. Because of onStop, those values are set when the plugin covers this screen, before any
 * result is known.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.unionpay.UPPayAssistEx;

public class ShopPayActivity extends Activity{
	//定义当前的acitiviy
	private ShopPayActivity mySelf=this;
	private TextView title_name;
	private LinearLayout iv_left;
	/**
	 * Return code of the last startPay call; only unionpay reads it.
	 */
	private int ret=0;
	/**
	 * Transaction number from the "tn" extra, passed unchanged to startPay.
	 */
	private String tn;
	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.register_message);
	    iv_left =(LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("首一");
		Bundle bundle = getIntent().getExtras();
		// get().toString() accepts an extra of any type, but throws a NullPointerException if
		// there are no extras or no "tn" entry.
		tn=bundle.get("tn").toString();
		orderId=bundle.getString("orderId");
		// Payment starts straight from onCreate, so this layout shows only until the plugin takes
		// over.
		unionpay();   
	}
	/**
	 * 方法名：unionpay 
	 * 功能描述：启动银联支付控件，未安装时提示安装
	 */
	public void unionpay(){
		// Only the two codes tested below lead to a dialog; any other return value shows nothing
		// here.
		ret = UPPayAssistEx.startPay(mySelf, null, null, tn, "00");//启动支付控件
		if(ret == UPPayAssistEx.PLUGIN_NOT_FOUND||ret==UPPayAssistEx.PLUGIN_NEED_UPGRADE){ //支付控件未安装或需要更新
			AlertDialog.Builder builder = new AlertDialog.Builder(mySelf);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			// The install action sits on the negative button, labelled confirm, while the positive
			// button, labelled cancel, only dismisses.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(mySelf);
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}
	/**
	 * Ignores requestCode and resultCode and acts only on the "pay_result" extra; a null Intent
	 * leaves the screen open.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// pay_result is returned by the payment plugin
		if (null != data) {
			Bundle bundle = data.getExtras();
			// If the extra is missing, pay_result is null and the equalsIgnoreCase call below
			// throws.
			String pay_result = bundle.getString("pay_result");
			String	resultInfo="";
			if (pay_result.equalsIgnoreCase("success")) {
				resultInfo="支付成功！";
			} else if (pay_result.equalsIgnoreCase("fail")) {
				resultInfo="支付失败,请重新支付！";
			} else if (pay_result.equalsIgnoreCase("cancel")) {
				resultInfo="支付失败,请重新支付！";
			}
			Toast.makeText(mySelf, resultInfo, Toast.LENGTH_SHORT).show();
			// The same Global updates as in onStop, repeated here before the screen closes.
			Global.getInstance().sendbestFirstMainResume();
			Global.getInstance().setPay(true);
			Global.getInstance().setOrderId(orderId);
			mySelf.finish();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		Global.getInstance().sendbestFirstMainResume();
		Global.getInstance().setPay(true);
		Global.getInstance().setOrderId(orderId);
		// 支付控件打开时本界面即停止，此处不关闭，否则收不到支付结果（onActivityResult）
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
