/*
 * Shows the signed-in user's promoter center screen. onCreate reads the cached user object from
 * Global and shows either the linked broker card or the unlinked hint. It then wires the
 * navigation buttons and starts LoadExtensionPersonalTask, which posts to the server off the main
 * thread. The task stores the parsed response in the shared field resultMap. onPostExecute reads
 * its "data" object to choose between an approved-broker view, a pending-review view and a
 * not-a-broker view, and the click handlers it attaches read resultMap again when tapped. The
 * lifecycle methods notify Global's menu and the MobclickAgent analytics.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtensionPersonalActivity extends Activity{
	
	/**
	 * Alias for the activity, used inside the anonymous listeners and the inner task, where plain
	 * this would refer to the listener or task instead.
	 */
	private ExtensionPersonalActivity myself = this;
	/**
	 * Set on the background thread by doInBackground, then read on the main thread in
	 * onPostExecute and later in click handlers; it is null until the task has parsed a response.
	 */
	JSONObject resultMap;
	private TextView stateText;
	private TextView cardText;
	private TextView noGiveMoneyText;
	private TextView commisionDayText;
	private TextView avnCommissionText;
	private TextView sumCommisionText;
	private TextView custCountText;
	private LinearLayout iv_left, iv_right;
	private RelativeLayout noCommissionBtn;
	private RelativeLayout brandcommissionBtn;
	private RelativeLayout sumBtn;
	private RelativeLayout clientBtn;
	private LinearLayout isbrokerPlan;
	private LinearLayout loginBtn;
	private LinearLayout waitplan;
	
	/**
	 * Taken from Global in onCreate; if it is null or lacks a key, the getString calls throw and
	 * the empty catches swallow the error.
	 */
	private JSONObject userJsonObject = null;
	//品牌联盟推广人提示
	private RelativeLayout un_broker_layout,broker_layout;
	private ImageView broker_img;
	private TextView broker_txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extension_personal);
		
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		
		userJsonObject = Global.getInstance().getUserObject();
		
		broker_layout = (RelativeLayout)findViewById(R.id.broker_layout);
		un_broker_layout = (RelativeLayout)findViewById(R.id.un_broker_layout);
		broker_img = (ImageView)findViewById(R.id.broker_img);
		broker_txt = (TextView)findViewById(R.id.broker_txt);
	    
		try{
			
			// The unlinked hint is shown only when both brokerName and brokerNickName are empty
			// strings; a missing key throws JSONException, so neither layout's visibility is
			// changed here.
			if(userJsonObject.getString("brokerName").equals("")&&userJsonObject.getString("brokerNickName").equals("")){
				un_broker_layout.setVisibility(View.VISIBLE);
				broker_layout.setVisibility(View.GONE);
			}else{
				un_broker_layout.setVisibility(View.GONE);
				broker_layout.setVisibility(View.VISIBLE);
				// For example, nickname "Li" and name "Wang" display as "Li(Wang)".
				broker_txt.setText(userJsonObject.getString("brokerNickName")+"("+userJsonObject.getString("brokerName")+")");
				 ImageUtil.setImageSource(broker_img,"http://img.sample-finance.example/"+userJsonObject.getString("brokerImg"));
			}
			
		}catch(Exception e){}
		
		// Registered even when no broker is linked; if brokerPhone is missing, the exception is
		// swallowed and no screen opens.
		broker_layout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
						try {
								
								Intent intent = new Intent(myself,MenuExtensionActivity.class);
						        Bundle bundel = new Bundle();
								bundel.putString("phone", userJsonObject.getString("brokerPhone"));
						 		intent.putExtras(bundel);
						 		startActivity(intent);
						} catch (Exception e) {
								
						}

			}
			
		});
		
		waitplan = (LinearLayout)findViewById(R.id.waitplan);
		isbrokerPlan = (LinearLayout)findViewById(R.id.isbroker);
		loginBtn = (LinearLayout)findViewById(R.id.login);
		stateText = (TextView)findViewById(R.id.state);
		cardText = (TextView)findViewById(R.id.card);
		noGiveMoneyText = (TextView)findViewById(R.id.noGiveMoney);
		commisionDayText = (TextView)findViewById(R.id.commisionDay);
		avnCommissionText = (TextView)findViewById(R.id.avnCommission);
		sumCommisionText = (TextView)findViewById(R.id.sumCommision);
		custCountText = (TextView)findViewById(R.id.custCount);
		// 左上角返回
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				myself.finish();
				
			}
		});
		
		// 右上角，推广人介绍
		iv_right = (LinearLayout) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(myself,WebActivity.class);
		        Bundle bundel = new Bundle();
				bundel.putString("url", "http://app.sample-finance.example/Wap_promotion.do");
				bundel.putString("content", null);
				bundel.putString("title", "推广人介绍");
		 		intent.putExtras(bundel);
		 		startActivity(intent);
				
			}
		});
		
		// Only looked up here; its click handler is attached in onPostExecute for approved
		// brokers, so tapping it before then or in other states does nothing.
		noCommissionBtn = (RelativeLayout)findViewById(R.id.noCommission);
		
		brandcommissionBtn = (RelativeLayout)findViewById(R.id.brandcommission);
		brandcommissionBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(myself,BrandCommissionActivity.class);
				startActivity(intent);
			}
			
		});
		
		sumBtn = (RelativeLayout)findViewById(R.id.sum);
		sumBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(myself,MoneyRecordActivity.class);
				Bundle bundel = new Bundle();
		 		bundel.putString("type","4");
		 		intent.putExtras(bundel);
				startActivity(intent);
			}
			
		});
		
		clientBtn = (RelativeLayout)findViewById(R.id.client);
		clientBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent  = new Intent(myself,ClientActivity.class);
				startActivity(intent);
			}
			
		});
		
		// 加载推广人个人中心信息
		LoadExtensionPersonalTask task = new LoadExtensionPersonalTask();
		// The integer argument is ignored by doInBackground; the task runs once per onCreate.
		task.execute(0);
	}
	
	@Override
	protected void onStart() {
		// onStart and onResume both call sendMenuViewResume(), while onPause calls the overload
		// taking 1, inside a try that ignores failures.
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
	}
	
	public void onPause() {
		super.onPause();
		try{
			Global.getInstance().sendMenuViewResume(1);
		}catch(Exception e){}
		// Paired with MobclickAgent.onResume in onResume so the analytics session spans the
		// visible period.
		MobclickAgent.onPause(this);
	}
	
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 加载推广人个人中心
	 */
	class LoadExtensionPersonalTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Filled on the background thread and read in onPostExecute; code stays "" if parsing
		 * fails before the code is read.
		 */
		String msg = "";
		String code = "";
		protected String doInBackground(Integer... arg0) {
			// No request parameters are sent; the endpoint is called with an empty map.
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			Map resultMap = (Map) HttpUtils.syncRequest2(
					"http://app.sample-finance.example/Broker_brokerAgree.do", jl_params);
			String result = (String) resultMap.get("data");
			try {
				
				// 解析服务器返回的数据，并保存参数
				ExtensionPersonalActivity.this.resultMap = new JSONObject(result);
				code = ExtensionPersonalActivity.this.resultMap.get("code").toString();
				// The code value must equal the string "600" to count as success; any other value
				// returns "0" with the server's msg kept for display.
				if (ExtensionPersonalActivity.this.resultMap.get("code").equals("600")) {
					return "600"; // 成功取得信息
				} else {
					msg = ExtensionPersonalActivity.this.resultMap.get("msg").toString();
					return "0"; // 取得信息失败
				}
				
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}
		}
		
		protected void onPostExecute(String result) {
			
			if(result.equals("0")){
				// Util.ParsHttpCode gets the first chance to handle the code; the message is
				// toasted only when it returns false.
				if(!Util.ParsHttpCode(myself, code)){
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			}else{
				try {
					// 取得个人中心信息
					JSONObject json =  ExtensionPersonalActivity.this.resultMap.getJSONObject("data");
					// "Y" leads to the state check, "N" shows the join button, and any other value
					// leaves the layouts as they were.
					if(json.getString("isBroker").equals("Y")){
						// State "A" shows the full statistics; any other state is treated as
						// pending review and shows only the markId.
						if(json.getString("state").equals("A")){
							stateText.setText("正常");
							isbrokerPlan.setVisibility(LinearLayout.VISIBLE);
							waitplan.setVisibility(LinearLayout.VISIBLE);
							loginBtn.setVisibility(LinearLayout.GONE);
							cardText.setText(json.getString("markId"));
							noGiveMoneyText.setText("￥"+Util.formatToMoney(json.getString("noGiveMoney"))+"元");
							commisionDayText.setText("每月"+json.getString("commisionDay")+"日");
							// With the "0.00" pattern, an avnCommission of "1.5" is displayed as
							// "万分之1.50"; an empty string shows "暂无" instead.
							DecimalFormat df2 = new DecimalFormat("0.00");
							
							if(!json.getString("avnCommission").equals("")){
								avnCommissionText.setText("万分之"+df2.format((Double.parseDouble(json.getString("avnCommission")))));
							}else{
								avnCommissionText.setText("暂无");
							}
				
							sumCommisionText.setText("￥"+Util.formatToMoney(json.getString("sumCommision"))+"元");
							custCountText.setText(json.getString("custCount"));
							
							// The handler re-reads "data" from resultMap at click time and passes
							// the formatted unpaid amount to NoCommissionActivity.
							noCommissionBtn.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View arg0) {
									JSONObject json;
									try {
										json = ExtensionPersonalActivity.this.resultMap.getJSONObject("data");
										Intent intent = new Intent(myself,NoCommissionActivity.class);
										Bundle bundel = new Bundle();
								 		bundel.putString("nogivemoney", "￥"+Util.formatToMoney(json.getString("noGiveMoney"))+"元");
								 		intent.putExtras(bundel);
										startActivity(intent);
									} catch (JSONException e) {
										Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
									}
								}
								
							});
						}else{
							stateText.setText("等待审核");
							isbrokerPlan.setVisibility(LinearLayout.VISIBLE);
							loginBtn.setVisibility(LinearLayout.GONE);
							waitplan.setVisibility(LinearLayout.GONE);
							cardText.setText(json.getString("markId"));
						}
						
					}else if(json.getString("isBroker").equals("N")){
						loginBtn.setVisibility(LinearLayout.VISIBLE);
						
						isbrokerPlan.setVisibility(LinearLayout.GONE);
						waitplan.setVisibility(LinearLayout.GONE);
						// Passes the server-provided content and avnCommission to
						// ExtensionMessageActivity; a missing key shows the service-error toast
						// instead of opening it.
						loginBtn.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View arg0) {
							
								JSONObject json;
								try {
									json = ExtensionPersonalActivity.this.resultMap.getJSONObject("data");
									String content = json.getString("content");
									String avnCommission = json.getString("avnCommission");
									Intent intent = new Intent(myself,ExtensionMessageActivity.class);
									Bundle bundel = new Bundle();
							 		bundel.putString("content",content);
							 		bundel.putString("avnCommission", avnCommission);
							 		intent.putExtras(bundel);
									startActivity(intent);
								} catch (JSONException e) {
									Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
								}
								
							
							}
							
						});
					}
					
				}catch (JSONException e) {
					// Any missing or mistyped field in "data" stops the remaining view updates at
					// that point and shows this toast.
					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}
}
