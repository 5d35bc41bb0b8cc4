/*
 * Settings screen whose rows open change-password, support, and two WebActivity pages (about,
 * version notes) that receive url, content and title extras, plus a logout flow. Logout asks for
 * confirmation, shows a progress bar, then runs LoadExitTask, which sends the logout request off
 * the main thread and parses the reply. Only on success does onPostExecute clear the session id,
 * login state and stored user name, load the web logout page, clear the push alias and finish.
 * Each lifecycle step calls Global.sendMenuViewResume, and onResume/onPause are paired with the
 * Umeng analytics calls.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity {
	private SettingActivity myself = this;
	private LinearLayout iv_left, exit;
	private RelativeLayout rl_setting_version, about;
	private TextView visionText;
	private RelativeLayout change_password, kefuBtn;
	/**
	 * Holds the parsed logout reply; it is written and read only inside
	 * LoadExitTask.doInBackground.
	 */
	JSONObject resultMap;
	private WebView mWebView;

	private ProgressBar list_view_pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		
		mWebView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps loaded pages, including redirects, inside this WebView
        // instead of handing them to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
		
		list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);
		
		visionText = (TextView) findViewById(R.id.vision);
		// The same version number is hard-coded in the version-notes request below, so the two
		// change together.
		visionText.setText("2.133");
		
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myself.finish();
			}
		});
		
		change_password = (RelativeLayout) findViewById(R.id.change_password);
		change_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself,SelectChangePassActivity.class);
				startActivity(intent);
	
			}
		});
		about = (RelativeLayout) findViewById(R.id.about);
		about.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself,WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://app.shop.example//Web_about.do");
				bundel.putString("content", null);
				bundel.putString("title", "关于");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		
		rl_setting_version = (RelativeLayout) findViewById(R.id.rl_setting_version);
		rl_setting_version.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself,WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://app.shop.example//Web_upgrade.do?version=2.133");
				bundel.putString("content", null);
				bundel.putString("title", "版本说明");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		
		kefuBtn = (RelativeLayout) findViewById(R.id.kefu);
		kefuBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(myself,ShouYiHelpActivity.class);
				startActivity(intent);
				
			}
		});
		
		
		exit = (LinearLayout) findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(myself);
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								  // The progress bar is hidden again in both branches of
								  // onPostExecute.
								  list_view_pb.setVisibility(View.VISIBLE);
								  LoadExitTask loadExitTask = new LoadExitTask();
								  // The integer argument is not read by doInBackground.
								  loadExitTask.execute(0);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				builder.setMessage("确定要退出吗？");
				builder.show();

			}
		});
		
		}
		@Override
		protected void onStart() {
			Global.getInstance().sendMenuViewResume();
			super.onStart();
		}

		@Override
		protected void onStop() {
			super.onStop();
		}

		@Override
		public void onPause() {
			super.onPause();
			// Guarded so that an exception here cannot skip MobclickAgent.onPause, which pairs
			// with the onResume call.
			try {
				Global.getInstance().sendMenuViewResume(1);
			} catch (Exception e) {
			}
			MobclickAgent.onPause(this);
		}

		@Override
		protected void onResume() {
			Global.getInstance().sendMenuViewResume();
			super.onResume();
			MobclickAgent.onResume(this);
		}
		
		/**
		 * Returns "600" for a confirmed logout and "0" otherwise. Its msg and code fields are set
		 * on the worker thread and read in onPostExecute, which AsyncTask runs on the main thread
		 * after doInBackground completes.
		 */
		class LoadExitTask extends AsyncTask<Integer, Integer, String> {

			String msg = "";
			String code = "";

			@Override
			protected String doInBackground(Integer... params) {

				// The request is sent with no form fields.
				LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
				Map<String, Object> resultMap = (Map<String, Object>) HttpUtils.syncRequest2(
						"http://app.shop.example/User_logOut.do", jl_params);

				try {
					// The reply's "data" entry is itself a JSON string and is parsed a second
					// time. For example, a data value of {"code":"600"} yields code "600" and the
					// task returns "600", while {"code":"500","msg":"x"} yields msg "x" and "0".
					String jdata = (String) resultMap.get("data");
					SettingActivity.this.resultMap = new JSONObject(jdata);
					code = SettingActivity.this.resultMap.get("code").toString();

					// Success needs the code value to equal the string "600"; anything else reads
					// msg and returns "0". A reply with no msg key throws JSONException and ends
					// with the parse-error message instead.
					if (SettingActivity.this.resultMap.get("code").equals("600")) {
					} else {
						msg = SettingActivity.this.resultMap.get("msg").toString();
						return "0";
					}
				} catch (JSONException e) {
					msg = "解析异常";
					return "0";
				}
				return "600";
			}

			@Override
			protected void onPostExecute(String result) {

				if (result.equals("0")) {
					list_view_pb.setVisibility(View.GONE);
					// The toast appears only when Util.ParsHttpCode returns false for the returned
					// code.
					if(!Util.ParsHttpCode(myself, code))
						Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				} else {
					list_view_pb.setVisibility(View.GONE);
					// Local login state is cleared first, on the main thread, before the web
					// logout and the alias reset.
					Global.getInstance().setSessionId("");
					Const.LOGIN_STATE = 0;
					
					// The stored name is overwritten with an empty string rather than removed.
					SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("name", "");
					editor.commit();
					
					// Requests the mall site's logout page through the embedded WebView.
					mWebView.loadUrl("http://m.mall.example/index.php?m=default&c=user&a=logout");
					
					// 清空推送别名，错误码6002时重试
					JPushInterface.setAlias(myself, "", new TagAliasCallback() {
					@Override
					public void gotResult(int responseCode, String alias, Set<String> tags) {
							if(6002 == responseCode){
								JPushInterface.setAlias(myself, alias, null);
							}
						}
					
					});
					
					// The alias callback may arrive after finish; it uses myself only as the
					// Context for the retry.
					myself.finish();
					super.onPostExecute(result);

				}

			}
		}
		
}
