/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and wires the pickers for
 * sex, country, birthday, avatar, phone and certification, then starts LoadInfoTask, which fetches
 * the profile, fills the fields and sets the certification state. Picker results return through
 * onActivityResult with request code 0 for sex and 1 for country, while the birthday popup reports
 * through a Handler. Save checks the nickname and birthday, copies the fields into the activity's
 * String fields, and LoadUpdateInfoTask posts them and finishes the activity on code "600". Both
 * tasks write the shared resultMap, and the save sends whatever countryId the load or the country
 * picker last set.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.SelectContry.ActivityAddFriends;
import com.zennolia.ShouYiApp.activity.invest.SelectBirthday;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.zdoublieimg.widget.CircularImage;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalUpdateActivity extends Activity {
	/**
	 * Refers to the activity itself, so anonymous listeners and the inner tasks can pass it as the
	 * Context.
	 */
	private PersonalUpdateActivity myself = PersonalUpdateActivity.this;
	private LinearLayout iv_left;
	private LinearLayout sex_click;
	private LinearLayout citizenship_click;
	private EditText nikename;
	private EditText name;
	private EditText my_job;
	private Button btn_save;
	private TextView citizenship;
	private TextView my_phone;
	private TextView my_sex;
	private LinearLayout birthday_click;
	private CircularImage head_img;
	private TextView change_phone;
	private ScrollView screens;
	private ProgressBar list_view_pb;
	/**
	 * These strings are the values that LoadUpdateInfoTask sends. The save click sets them just
	 * before it starts the task. After a load or a save, sex holds the code "0" or "1" rather than
	 * the display text.
	 */
	private String nikeName;
	/**
	 * Not shown on screen. The load fills it from the server and the country picker result
	 * replaces it.
	 */
	private String countryId;
	private String names;
	private String birthday;
	private String job;
	private String sex;
	private LinearLayout stateoneBtn;
	private LinearLayout statetwoBtn;
	private LinearLayout statetreBtn;

	private TextView my_name;

	private TextView my_birthday;

	private Button btn_certification;
	private boolean haveName = true;

	SelectBirthday selectBirthday;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_update); 
		SysApplication.getInstance().addActivity(this);

		Global.getInstance().sendMenuViewResume();

		stateoneBtn = (LinearLayout) findViewById(R.id.stateone);
		statetwoBtn = (LinearLayout) findViewById(R.id.statetwo);
		statetreBtn = (LinearLayout) findViewById(R.id.statetre);

		screens = (ScrollView) findViewById(R.id.screens);
		list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);
		head_img = (CircularImage) findViewById(R.id.head_img);// 头像
		my_name = (TextView) findViewById(R.id.my_name);// 名字

		nikename = (EditText) findViewById(R.id.nikename);// 昵称
		name = (EditText) findViewById(R.id.name);// 姓名

		head_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The extras give the upload URL and the form field name "userImg". onResume reads
				// the uploaded image back from Global.getUploadImage.
				Intent intent = new Intent(myself,SelectPictureActivity.class);
				Bundle bundle = new Bundle();			
				bundle.putString("url","http://app.appserver.example/servlet/UploadImg");//图片上传的路径
				bundle.putString("uploadName", "userImg");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		citizenship = (TextView) findViewById(R.id.citizenship);// 国籍
		citizenship_click = (LinearLayout) findViewById(R.id.citizenship_click);// 国籍

		citizenship_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Reads confirmState2 from the user object cached in Global, not from this
				// screen's freshly loaded data. Only "Y" blocks the change. Any other value opens
				// the picker with type "country" and request code 1.
				String isIdentif = XmlUtils.GetJosnString(
						Global.getInstance().getUserObject(), "confirmState2");
				if (isIdentif.equals("Y")) {
					Toast.makeText(myself, "您已实名认证，禁止修改国家信息~",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(myself,
							ActivityAddFriends.class);
					Bundle bundel = new Bundle();
					bundel.putString("type", "country");
					intent.putExtras(bundel);
					startActivityForResult(intent, 1);
				}

			}
		});

		my_phone = (TextView) findViewById(R.id.my_phone);// 手机
		my_sex = (TextView) findViewById(R.id.my_sex);// 性别
		sex_click = (LinearLayout) findViewById(R.id.sex_click);// 性别的单击控件
		sex_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, SelectSexActivity.class);
				// Request code 0 is handled in onActivityResult, which writes the chosen text into
				// my_sex.
				startActivityForResult(intent, 0);

			}
		});
		my_birthday = (TextView) findViewById(R.id.my_birthday);// 生日
		birthday_click = (LinearLayout) findViewById(R.id.birthday_click);// 生日的单击控件
		birthday_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the soft keyboard first, so the popup can show at the bottom of the
				// personalupdate root view.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(my_birthday.getWindowToken(), 0);
				selectBirthday = new SelectBirthday(myself,new Handler(){

					@Override
					public void handleMessage(
							Message msg) {
						// Only what == 1 carries a picked date. Its "age" entry is shown as-is and
						// later sent as the birthday.
						if(msg.what == 1){
							
							Bundle b = msg.getData();
							my_birthday.setText(b.get("age").toString());
						}
					}
				});
				selectBirthday.showAtLocation(myself.findViewById(R.id.personalupdate),	Gravity.BOTTOM, 0, 0);

			}
		});
		my_job = (EditText) findViewById(R.id.my_job);// 职业
		change_phone = (TextView) findViewById(R.id.change_phone);// 更改手机号
		change_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, ChangePhoneActivity.class);
				startActivity(intent);
			}
		});

		iv_left = (LinearLayout) findViewById(R.id.iv_left);// 返回
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Global.getInstance().sendbestFirstMainResume();
				myself.finish();
			}
		});

		btn_save = (Button) findViewById(R.id.btn_save);// 保存
		btn_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks the nickname first, then the birthday. The name and job may be empty and
				// are sent as typed.
				names = name.getText().toString();
				nikeName = nikename.getText().toString();
				if (nikeName.equals("")) {
					Toast.makeText(myself, "昵称不可为空", Toast.LENGTH_SHORT).show();
				} else {

					birthday = my_birthday.getText().toString();
					if (birthday.equals("")) {
						Toast.makeText(myself, "生日不可为空", Toast.LENGTH_SHORT)
								.show();
					} else {
						job = my_job.getText().toString();
						sex = my_sex.getText().toString();
						// 男 -> "0"，其他 -> "1"
						if (sex.equals("男")) {
							sex = "0";
						} else {
							sex = "1";
						}

						// A new task is made on each click, because an AsyncTask instance can run
						// only once.
						LoadUpdateInfoTask loadUpdateInfoTask = new LoadUpdateInfoTask();
						loadUpdateInfoTask
								.execute(new Integer[] { Integer.valueOf(0) });
					}
				}
			}
		});

		btn_certification = (Button) findViewById(R.id.btn_certification);// 实名认证
		btn_certification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(myself, CertificationActivity.class);
				Bundle bundel = new Bundle();		
				// Opens certification with state "N", source "4" and an empty payment amount.
				bundel.putString("state","N");
				bundel.putString("source", "4");
				bundel.putString("str_pay_money", "");
				intent.putExtras(bundel);				
				startActivity(intent);
			}
		});
		// Every branch shows the back and certification buttons. Only the isWriteNikeName branch
		// also calls sendMenuViewResume(1).
		if (Global.getInstance().isWriteNikeName()) {
			Global.getInstance().sendMenuViewResume(1);
			iv_left.setVisibility(View.VISIBLE);
			btn_certification.setVisibility(View.VISIBLE);
		} else {
			if (Const.isUserInfo == 0) {
				iv_left.setVisibility(View.VISIBLE);
				btn_certification.setVisibility(View.VISIBLE);
			} else {
				iv_left.setVisibility(View.VISIBLE);
				btn_certification.setVisibility(View.VISIBLE);
			}
		}

		// The scroll view stays hidden behind the progress bar until this load succeeds.
		LoadInfoTask loadInfoTask = new LoadInfoTask();
		loadInfoTask.execute(new Integer[] { Integer.valueOf(0) });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked. A null data means the picker returned without a choice, and
		// the field is left unchanged.
		switch (requestCode) {
		case 0:
			if (data != null) {
				Bundle MarsBuddle = data.getExtras();
				// The "Man" extra is the display text. The save click maps it back to "0" or "1".
				String MarsMessage = MarsBuddle.getString("Man");
				my_sex.setText(MarsMessage);

			}
			break;
		case 1: {
			if (data != null) {
				Bundle MarsBuddle1 = data.getExtras();
				// Updating countryId here is what makes the save send the newly chosen country
				// rather than the loaded one.
				countryId = MarsBuddle1.getString("Id");
				String country = MarsBuddle1.getString("country");
				citizenship.setText(country);
			}
			break;
		}
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		// The back key is always consumed. The activity only finishes when isWriteNikeName is
		// false, so in that mode only a successful save leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!Global.getInstance().isWriteNikeName()) {
				myself.finish();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	protected void onResume() {
		// 刚上传的头像只显示一次，之后为空串，不再盖住头像
		if (Global.getInstance().getUploadImage() != null && !Global.getInstance().getUploadImage().equals("")) {
			ImageUtil.setImageSource(head_img, Global.getInstance()
					.getUploadImage());
			Global.getInstance().setUploadImage("");
		}
		// The menu view resume is sent only when not in nickname mode and Global reports the menu
		// view as not yet added.
		if (!Global.getInstance().isWriteNikeName()) {
			if (!Global.getInstance().isAddMenuView()) {
				Global.getInstance().sendMenuViewResume();
			}
		}

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		if (!Global.getInstance().isWriteNikeName()) {
			Global.getInstance().sendMenuViewResume();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Shared by both tasks. doInBackground writes it off the UI thread, and onPostExecute reads it
	 * on the UI thread.
	 */
	JSONObject resultMap;

	class LoadInfoTask extends
			AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		/**
		 * Returns "600" when the server code is "600" and "0" otherwise. The raw code string is
		 * kept for Util.ParsHttpCode.
		 */
		protected String doInBackground(Integer... params) {
			String ret = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String,String>();
			jl_params.put("type", "all");
			Map dateMap = (Map) HttpUtils.syncRequest2("http://app.appserver.example/Account_queryInfo.do",
					jl_params);

			try {
				// The "data" entry of the response map holds the JSON text. If parsing fails, the
				// task returns "0" with msg 解析异常 and an empty code.
				resultMap = new JSONObject((String) dateMap.get("data"));
				code = resultMap.get("code").toString();
				// equals("600") matches only when the JSON holds the code as the string "600".
				if (resultMap.get("code").equals("600")) {
					ret = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
				return ret;
			} catch (JSONException e) {

				msg = "解析异常";
				return ret;
			}

		}

		protected void onPostExecute(String result) {

			// Util.ParsHttpCode gets the code first. The server message is toasted only when it
			// returns false.
			if (result.equals("0")) {
				boolean isparsCode = Util.ParsHttpCode(myself, code);
				if (!isparsCode) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					JSONObject data = resultMap.getJSONObject("data");
					// An empty img shows the default icon. Otherwise the value is a path appended
					// to the image host.
					if (data.getString("img").equals("")) { 
						head_img.setImageResource(R.drawable.default_icon);
					} else {
						ImageUtil
								.setImageSource(head_img, "http://img.appserver.example/" + data.getString("img"));
					}
					// The header name falls back to loginName when name is empty. The nickname
					// field is always filled from loginName.
					if (data.getString("name").equals("")) {

						my_name.setText(data.getString("loginName"));
					} else {
						my_name.setText(data.getString("name"));
					}
					nikename.setText(data.getString("loginName"));
					name.setText(data.getString("name"));
					citizenship.setText(data.getString("countryName"));
					my_phone.setText(data.getString("phone"));
					// 服务器存 "0"（男）/"1"（女），显示与保存都用 男/女
					my_sex.setText(data.getString("sex").equals("0") ? "男" : data.getString("sex").equals("1") ? "女" : "");
					// The raw server code stays in sex until the next save click overwrites it.
					sex = data.getString("sex");
					my_birthday.setText(data.getString("birthday"));

					my_job.setText(data.getString("job"));
					// For "Y", the three overlay views are shown and toast on tap, and
					// certification is disabled. "W" (under review) and "F" (error) also disable
					// it with their own labels. Any other value re-enables it.
					if (data.getString("confirmState2").equals("Y")) {
						btn_certification.setText("已实名认证");
						stateoneBtn.setVisibility(View.VISIBLE);
						stateoneBtn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										Toast.makeText(myself, "您已实名认证资料无法修改！", Toast.LENGTH_SHORT).show();
									}

								});
						statetwoBtn.setVisibility(View.VISIBLE);
						statetwoBtn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										Toast.makeText(myself, "您已实名认证资料无法修改！", Toast.LENGTH_SHORT).show();
									}

								});
						statetreBtn.setVisibility(View.VISIBLE);
						statetreBtn
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										Toast.makeText(myself, "您已实名认证资料无法修改！", Toast.LENGTH_SHORT).show();
									}

								});
						btn_certification.setEnabled(false);
					} else if (data.getString("confirmState2").equals("W")) {
						btn_certification.setEnabled(false);
						btn_certification.setText("正在审核中");
					} else if (data.getString("confirmState2").equals("F")) {
						btn_certification.setEnabled(false);
						btn_certification.setText("认证异常");
					} else {
						btn_certification.setText("真实身份验证");
						btn_certification.setEnabled(true);
					}
					// Taken from the server, so a save without opening the country picker resends
					// the current country.
					countryId = data.getString("countryId");

					// Reached only when every field parsed. On a JSONException the progress bar
					// stays and the content stays hidden.
					list_view_pb.setVisibility(View.GONE);
					screens.setVisibility(View.VISIBLE);
				} catch (JSONException e) {

					Toast.makeText(myself, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();

				}

				super.onPostExecute(result);
			}
		}
	}

	class LoadUpdateInfoTask extends
			AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		/**
		 * Sends the values captured by the save click, plus the flag ispost = "true".
		 */
		protected String doInBackground(Integer... params) {
			String ret = "0";
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String,String>();
			jl_params.put("nickName", nikeName);
			jl_params.put("name", names);
			jl_params.put("countryId", countryId);
			jl_params.put("birthday", birthday);
			jl_params.put("sex", sex);
			jl_params.put("job", job);
			jl_params.put("ispost", "true");

			Map dateMap = (Map) HttpUtils.syncRequest2(
					"http://app.appserver.example/Account_saveInfo.do", jl_params);
			try {
                 // Converts with toString, where the load task casts the entry to String.
                 resultMap = new JSONObject(dateMap.get("data").toString());
                 code = resultMap.get("code").toString(); 
				if (resultMap.get("code").equals("600")) {
					ret = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
				return ret;
			} catch (JSONException e) {
				msg = "解析异常";
				return ret;
			}

		}

		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				boolean isparsCode = Util.ParsHttpCode(myself, code);
				if (!isparsCode) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				// After a successful save, Const.isUserInfo is set to 1 and isWriteNikeName is
				// cleared, so the back key works again. Both branches toast 保存成功 and finish.
				Const.isUserInfo = 1;
				if (Global.getInstance().isWriteNikeName()) {
					Global.getInstance().setWriteNikeName(false);
					Toast.makeText(myself, "保存成功", Toast.LENGTH_SHORT)
							.show();
					myself.finish();
				} else {
					Toast.makeText(myself, "保存成功", Toast.LENGTH_SHORT)
							.show();
					myself.finish();
				}
				super.onPostExecute(result);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Any exception from sendMenuViewResume(1) is swallowed, so MobclickAgent.onPause still
		// runs.
		try {
		    Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e)
		{
			
		}
		MobclickAgent.onPause(this);
	}
}
