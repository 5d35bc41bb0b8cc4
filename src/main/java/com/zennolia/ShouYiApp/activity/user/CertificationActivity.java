/*
 * Collects a real name and an ID number and submits them for identity verification. Two text
 * watchers enable the submit button only while both fields are non-empty. The number field's
 * watcher also regroups the digits into blocks of four separated by spaces as the user types.
 * Submitting strips the spaces, checks the number with Util.checkIdNumberWord, and runs
 * LoadRealNameTask. On code "600" a confirm dialog appears, and its button routes by the "source"
 * extra. "1" opens PayActivity and "3" opens PayChooseWayActivity, both carrying state and
 * str_pay_money. "4" opens PersonalUpdateActivity, and any other value notifies Global and closes.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOnlyConfirm;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends Activity {

	private CertificationActivity myself = this;
	private EditText et_certification_name;
	private EditText et_certification_number;
	private LinearLayout iv_left;
	private Button btn_certification_submit;
	private String source;

	private String str_pay_money;
	JSONObject resultMap;

	private String user_name;
	private String user_number;
	private String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certification);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		Bundle bundle = getIntent().getExtras();
		// Both extras are required: toString() on a missing key throws, and source is later
		// compared against "1", "3" and "4".
		source = bundle.get("source").toString();
		str_pay_money = bundle.get("str_pay_money").toString();

		et_certification_name = (EditText) findViewById(R.id.et_certification_name);
		// This watcher reads et_certification_number and btn_certification_submit, which are
		// assigned further down onCreate; that works because it only fires on later edits.
		et_certification_name.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (!et_certification_name.getText().toString()
								.equals("")
								&& !et_certification_number.getText()
										.toString().equals("")) {
							btn_certification_submit.setEnabled(true);
						} else {
							btn_certification_submit.setEnabled(false);
						}
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
		
		et_certification_number = (EditText) findViewById(R.id.et_certification_number);
		et_certification_number.addTextChangedListener(new TextWatcher() {
					// State carried between the three callbacks of one edit: beforeTextChanged
					// fills beforeTextLength and konggeNumberB, onTextChanged copies the new text
					// into buffer and decides isChanged, and afterTextChanged rewrites the field.
					int beforeTextLength = 0;
					int onTextLength = 0;
					boolean isChanged = false;
					int location = 0;// 记录光标的位置
					private char[] tempChar;
					private StringBuffer buffer = new StringBuffer();
					int konggeNumberB = 0;

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
						// The old length and the count of old spaces are taken before the edit, so
						// the cursor can be shifted by the number of spaces added.
						beforeTextLength = s.length();
						if (buffer.length() > 0) {
							buffer.delete(0, buffer.length());
						}
						konggeNumberB = 0;
						for (int i = 0; i < s.length(); i++) {
							if (s.charAt(i) == ' ') {
								konggeNumberB++;
							}
						}
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (!et_certification_name.getText().toString()
								.equals("")
								&& !et_certification_number.getText()
										.toString().equals("")) {
							btn_certification_submit.setEnabled(true);
						} else {
							btn_certification_submit.setEnabled(false);
						}
						onTextLength = s.length();
						buffer.append(s.toString());
						// Reformatting is armed only when the length changed and the text is
						// longer than 3 characters. The toggle matters because setText in
						// afterTextChanged re-enters this watcher while isChanged is still true,
						// and the nested call flips it back to false. The nested afterTextChanged
						// then skips reformatting instead of recursing.
						if (onTextLength != beforeTextLength) {
							if (onTextLength > 3) {
								if (isChanged) {
									isChanged = false;
								} else {
									isChanged = true;
								}
							} else {
								isChanged = false;
							}
						} else {
							isChanged = false;
						}
					}
					
					
					@Override
					public void afterTextChanged(Editable s) {
						if (isChanged) {
							// The cursor position is captured before the text is rebuilt, so it
							// can be restored relative to the new spacing.
							location = et_certification_number.getSelectionEnd();
							int index = 0;
							// All spaces are removed first, so earlier grouping never doubles up.
							// For example, "1234 56" becomes "123456".
							while (index < buffer.length()) {
								if (buffer.charAt(index) == ' ') {
									buffer.deleteCharAt(index);
								} else {
									index++;
								}
							}
							index = 0;
							int konggeNumberC = 0;
							int indexTag=4;//前4位
							// Spaces go in at index 4 and then every 5 characters, since each
							// inserted space shifts the next slot by one. For example, "123456789"
							// becomes "1234 5678 9", with konggeNumberC equal to 2.
							while (index < buffer.length()) {
								if (index == indexTag) {
									buffer.insert(index, ' ');
									konggeNumberC++;
									indexTag+=5;
								}
								index++;
							}

							// When typing adds a space, the cursor moves past it. For example,
							// going from "1234" to "12345" gives "1234 5", and the cursor moves
							// from 5 to 6. When spaces are removed, the position is left as it is
							// and only clamped below.
							if (konggeNumberC > konggeNumberB) {
								location += (konggeNumberC - konggeNumberB);
							}

							tempChar = new char[buffer.length()];
							buffer.getChars(0, buffer.length(), tempChar, 0);
							String str = buffer.toString();
							// Clamped to the new text length, because setSelection rejects
							// positions outside the text.
							if (location > str.length()) {
								location = str.length();
							} else if (location < 0) {
								location = 0;
							}

							// This setText re-triggers the watcher; see the toggle in
							// onTextChanged.
							et_certification_number.setText(str);
							Editable etable = et_certification_number.getText();
							Selection.setSelection(etable, location);
							isChanged = false;
						}
					}

				});

		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myself.finish();
			}
		});
		
		
		
		btn_certification_submit = (Button) findViewById(R.id.btn_certification_submit);
		btn_certification_submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				user_name = et_certification_name.getText().toString();
				user_number = et_certification_number.getText().toString()
						.replace(" ", "");
				if (!user_name.equals("") && !user_number.equals("")) {
					String str_certification_number = et_certification_number
							.getText().toString().replace(" ", "");
					// Validation runs on the number with spaces stripped; a failure shows a toast
					// and sends no request.
					if (!Util.checkIdNumberWord(str_certification_number)) {
						Toast.makeText(myself, "请输入正确的身份证号码",
								Toast.LENGTH_SHORT).show();
						return;
					}
					LoadRealNameTask loadRealNameTask = new LoadRealNameTask();
					loadRealNameTask.execute(0);
				} else {
					Toast.makeText(myself, "姓名和身份证不能为空",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Posts the name and the stripped number on a worker thread; msg and code are handed from
	 * doInBackground to onPostExecute.
	 */
	class LoadRealNameTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("realName", user_name);
			jl_params.put("realCode", user_number);
			jl_params.put("ispost", "true");
			String data = (String) ((Map) HttpUtils.syncRequest2(
					"http://app.example/User_realName.do", jl_params)).get("data");
			// Stays "0" unless the response code is "600"; a parse failure keeps "0" and sets a
			// fixed msg.
			String result = "0";
			try {
				resultMap = new JSONObject(data);
				code = resultMap.get("code").toString();
				if (resultMap.get("code").equals("600")) {
					result = "600";
				} else {
					msg = resultMap.get("msg").toString();
				}
			} catch (JSONException e) {
				msg = "解析异常";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result.equals("0")) {
				// The server's msg is shown only when ParsHttpCode returns false for the code.
				if (Util.ParsHttpCode(myself, code) == false) {
					Toast.makeText(myself, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				// "W" is passed as the state extra to the payment screens opened below.
				state = "W";
				DialogOnlyConfirm.Builder builder = new DialogOnlyConfirm.Builder(
						myself,R.layout.dialog_only_confirm);
				builder.setMessage("您的实名认证已经提交成功！我们将尽快针对您提交的内容进行审核、并及时将结果反馈给您。");
				builder.setTitle("提交成功");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// For sources "1" and "3", this activity finishes before the next
								// screen starts; for "4" it finishes afterwards.
								if (source.equals("1")) {
									Intent intent = new Intent(myself,
											PayActivity.class);
									Bundle bundel = new Bundle();
									bundel.putString("state", state);
									bundel.putString("str_pay_money",
											str_pay_money);
									intent.putExtras(bundel);
									myself.finish();
									startActivity(intent);
								} else if (source.equals("3")) {
									Intent intent = new Intent(myself,
											PayChooseWayActivity.class);
									Bundle bundel = new Bundle();
									bundel.putString("str_pay_money",
											str_pay_money);
									bundel.putString("state", state);
									intent.putExtras(bundel);
									myself.finish();
									startActivity(intent);
								} else if (source.equals("4")) {
									Intent update = new Intent(myself,
											PersonalUpdateActivity.class);
									startActivity(update);
									myself.finish();
								} else {
									 // Any source other than "1", "3" or "4" opens no new screen;
									 // it notifies the main screen, clears the Global open-menu
									 // flag and closes.
									 Global.getInstance().sendbestFirstMainResume();
									 Global.getInstance().setOpenMenuActivity(false);
									 myself.finish();
								}
							}
						});
				builder.create().show();
				super.onPostExecute(result);
			}
		}
	}

	@Override
	protected void onStart() {
		Global.getInstance().sendMenuViewResume();
		super.onStart();
	};

	@Override
	protected void onStop() {
		super.onStop();
	};

	@Override
	public void onPause() {
		super.onPause();
		try {
			// Exceptions from this Global call are swallowed, so MobclickAgent.onPause always
			// runs.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception ex) {
		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
