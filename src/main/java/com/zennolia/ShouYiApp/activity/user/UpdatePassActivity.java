/*
 * Lets the user change the login password. The button handler validates the three fields in order,
 * hashes the old and new passwords with Util.MD5, and starts LoadOnTask, which posts them and
 * reduces the JSON reply to "600" or "0". The hashed values reach the task through the activity's
 * oldpass and newpass fields. On success a dialog confirms and closes the screen; on failure the
 * code goes to Util.ParsHttpCode, and the message is toasted if that does not handle it.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePassActivity extends Activity {
	private LinearLayout iv_left;
	private UpdatePassActivity myself = this;
	private EditText oldpassEdit;
	private EditText newpassEdit;
	private EditText renewpassEdit;
	private LinearLayout updateBtn;
	private String oldpass;
	private String newpass;
	private String renewpass;
	JSONObject resultMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.update_pass);
		// 添加Activity到堆栈
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();		
		//点击返回
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
			iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myself.finish();				
			}		
		});
		oldpassEdit = (EditText) findViewById(R.id.oldpass);
		newpassEdit = (EditText) findViewById(R.id.newpass);
		renewpassEdit = (EditText) findViewById(R.id.renewpass);
		updateBtn = (LinearLayout) findViewById(R.id.update);
		updateBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				oldpass = oldpassEdit.getText().toString();
				newpass = newpassEdit.getText().toString();
				renewpass = renewpassEdit.getText().toString();
				// Checks stop at the first failure: empty old, empty new, empty repeat, new equal
				// to old, repeat mismatch, then format. For example, old "abc123" with new
				// "abc123" fails at the fourth check, before the format is ever tested.
				if(oldpass.equals("")){
					Toast.makeText(myself, "请输入旧密码", Toast.LENGTH_SHORT).show();
				}else if(newpass.equals("")){
					Toast.makeText(myself, "请输入新密码", Toast.LENGTH_SHORT).show();
				}else if(renewpass.equals("")){
					Toast.makeText(myself, "请重复新密码", Toast.LENGTH_SHORT).show();
				}else if(newpass.equals(oldpass)){
					Toast.makeText(myself, "您的新密码不能和老密码相同", Toast.LENGTH_SHORT).show();
				}else if(!newpass.equals(renewpass)){
					Toast.makeText(myself, "您两次输入的密码不一样请重新输入", Toast.LENGTH_SHORT).show();
				}else if(!Util.checkLoginPassWord(newpass)) {
					Toast.makeText(myself, "密码规范6~16数字或字母，请重新输入", Toast.LENGTH_SHORT).show();
				}else{
					// Hashing overwrites the plain-text fields, so it must come after the
					// comparisons above, which need the plain values.
					oldpass = Util.MD5(oldpass);
					newpass = Util.MD5(newpass);
					LoadOnTask load = new LoadOnTask();
					load.execute(0);
				
				}				
			}
		});
		
	}
	/**
	 * msg and code are written in doInBackground and read in onPostExecute, which AsyncTask runs
	 * after the background step, on the UI thread.
	 */
	class LoadOnTask extends AsyncTask<Integer, Integer, String> {
		String msg ="";
		String code = "";
		protected String doInBackground(Integer... params) {
			// 开始请求
			String result;
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("newPwd", newpass);
			jl_params.put("oldPwd", oldpass);
			
			String url = "https://app.vendor.example/User_modifyPwd.do";
			//解析接口
			String data = (String) ((Map) HttpUtils.syncRequest2(url, jl_params)).get("data");

			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				// Only a code equal to the string "600" yields success. Any other code copies the
				// reply's "msg" and returns "0".
				if (resultMap.get("code").equals("600")) {
					result = "600";

				} else {
					msg = resultMap.get("msg").toString();
					result = "0";
				}
			} catch (JSONException e) {
				// A reply that cannot be parsed becomes result "0" with a parse-error message, and
				// code keeps whatever was set before the failure, possibly empty.
				msg = "解析异常";
				result = "0";
			}
			return result;
		}

		protected void onPostExecute(String result) {
			if (result.equals("0")) {
					// Util.ParsHttpCode gets the code first, and the toast shows only when it
					// returns false.
					if(!Util.ParsHttpCode(myself, code)){
						Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();				
					} 

			}else { 
				// Only the success path shows the dialog; its confirm button finishes the
				// activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(UpdatePassActivity.this);
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {							
						
		    			myself.finish();
					}
				});
				
				builder.setMessage("登录密码修改成功！");
				builder.show();
				super.onPostExecute(result);
			}
		}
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
		try {
			Global.getInstance().sendMenuViewResume(1);
		}
		catch(Exception e){}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
