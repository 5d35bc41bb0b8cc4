/*
 * Runs a two-step sign-in screen. The login button checks that both fields are filled, then
 * LoadTestTask posts the name and the Util.MD5 result of the password; on code "600" it stores the
 * session id and starts LoadUserTask, which fetches the profile, saves it in Global and closes the
 * screen. Account names that signed in are kept in the "user" preferences as the "login" string
 * set, each with an avatar URL stored under the name itself, and initDatas turns them into the
 * drop-down list. The list adapter reports picks and deletions back through a Handler that calls
 * handleMessage.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.SelectContry.LoginBean;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.adapter.LoginUserAdapter;
import com.zennolia.ShouYiApp.widgets.SysApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginActivity extends Activity implements Handler.Callback {
	/**
	 * Self reference so the anonymous listeners and inner tasks can use the activity as a Context.
	 */
	private CheckLoginActivity mySelf = this;
	// 用户名
	private EditText username;
	/**
	 * Text of the username field, captured by the login click and read by LoadTestTask on its
	 * background thread.
	 */
	private String usernames;
	// 密码
	private EditText pswd;
	/**
	 * Starts as the typed password and is replaced by its Util.MD5 result before the request is
	 * sent.
	 */
	private String pswds;
	// 登陆按钮
	private LinearLayout login;
	// 返回按钮
	private LinearLayout iv_left;
	// 注册按钮
	private LinearLayout btn_regedit;
	// 忘记密码
	private LinearLayout forget;
	// 进度条
	private LinearLayout loadingPb;
	/**
	 * Last parsed server reply, written by both LoadTestTask and LoadUserTask; LoadUserTask's
	 * onPostExecute reads its "data" object, so at that point it holds the profile reply.
	 */
	JSONObject resultMap;
	// 帐号下拉按钮
	private ImageView iv_openlist;
	private ImageView iv_closelist;

	private PopupWindow selectPopupWindow = null;
	private LoginUserAdapter optionsAdapter = null;
	/**
	 * Rows shown in the drop-down, shared with the adapter; rebuilt by initDatas and shrunk in
	 * place by handleMessage.
	 */
	private ArrayList<LoginBean> datas = new ArrayList<LoginBean>();

	/**
	 * Saved account names; replaced by the set read from preferences in initDatas, extended on
	 * successful login, shrunk on deletion and written back under "login" each time.
	 */
	private Set<String> set = new HashSet<String>();
	private ListView listView = null;
	private RelativeLayout parent;
	private LinearLayout ll_image;
	private Button button;
	/**
	 * Popup width, taken from the parent layout's width once the window has focus.
	 */
	private int pwidth;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_login);
		// Only registers the activity with SysApplication; widgets are bound later in initWedget.
		SysApplication.getInstance().addActivity(this);

	}

	/**
	 * Guards one-time setup: becomes true after initWedget runs, and the account-list button opens
	 * the popup only once it is true.
	 */
	private boolean flag = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 窗口获得焦点后才能取到布局宽度，只初始化一次
		while (!flag) {
			initWedget();
			flag = true;
		}
	}

	// 初始化组件
	private void initWedget() {
		loadingPb = (LinearLayout) findViewById(R.id.list_view_pb);
		username = (EditText) findViewById(R.id.username);
		pswd = (EditText) findViewById(R.id.pswd);
		// 帐号下拉按钮
		iv_openlist = (ImageView) findViewById(R.id.ib_imagbtn);
		iv_closelist = (ImageView) findViewById(R.id.ib_imagbtn_close);

		// The adapter receives this Handler, so its messages reach handleMessage on the main
		// thread.
		handler = new Handler(this);
		parent = ((RelativeLayout) findViewById(R.id.ll_login_list));
		ll_image = (LinearLayout) findViewById(R.id.ll_imagbtn);
		pwidth = parent.getWidth();
		// 1.返回
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clears a positive best-first view id before leaving, the same reset LoadUserTask
				// does after a successful login.
				if (Global.getInstance().getBestFirstViewId() > 0) {
					Global.getInstance().setBestFirstViewId(0);
				}
				mySelf.finish();
			}
		});
		// 2.登陆
		login = (LinearLayout) findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				usernames = username.getText().toString();
				// Empty fields stop here with a toast; a name made only of spaces is not empty and
				// goes through.
				if (usernames.equals("")) {
					Toast.makeText(mySelf, "请输入用户名", Toast.LENGTH_SHORT).show();
				} else {
					pswds = pswd.getText().toString();
					if (pswds.equals("")) {
						Toast.makeText(mySelf, "请输入密码", Toast.LENGTH_SHORT).show();
					} else {
						pswds = Util.MD5(pswds);
						// The progress view stays visible until one of the tasks' onPostExecute
						// hides it.
						loadingPb.setVisibility(View.VISIBLE);
						LoadTestTask loadTestTask = new LoadTestTask();
						loadTestTask.execute(0);
					}
				}

			}
		});
		// 3.注册
		btn_regedit = (LinearLayout) findViewById(R.id.btn_regedit);
		btn_regedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mySelf, PersonRegisterActivity.class);

				startActivity(intent);
			}
		});
		// 4.忘记密码
		forget = (LinearLayout) findViewById(R.id.forget);
		forget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mySelf, ForgetPassActivity.class);
				Bundle b = new Bundle();
				// Passes whatever is typed as the account name to the reset screen under the key
				// "number".
				b.putString("number", username.getText().toString());
				intent.putExtras(b);
				startActivity(intent);

			}
		});
		ll_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag) {
					popupWindwShowing();
				}
			}
		});
		// Built after pwidth is set, because the popup is created with that width.
		initPopuWindow();
	}

	@SuppressLint("NewApi")
	public void initDatas() {
		// Cleared first so repeated calls do not duplicate rows. Each saved name becomes one bean
		// whose image is the string stored under that name, or "" if none was saved; row order
		// follows the set's iteration order.
		datas.clear();
		SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
		set = sp.getStringSet("login", set);
		for (String login : set) {
			LoginBean loginBean = new LoginBean();
			loginBean.setUser_image(sp.getString(login, ""));
			loginBean.setNumber(login);
			datas.add(loginBean);
		}

	}

	/*
	 * 实例化popupwindow
	 */
	private void initPopuWindow() {
		initDatas();

		View loginwindow = getLayoutInflater().inflate(R.layout.login_user_list, null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		optionsAdapter = new LoginUserAdapter(mySelf, datas, handler);
		listView.setAdapter(optionsAdapter);
		// Width from the parent layout and height wrapping the list; the true argument makes it
		// focusable, but the next lines turn focus off and let outside touches close it.
		selectPopupWindow = new PopupWindow(loginwindow, pwidth,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);// 外面可点
		selectPopupWindow.setFocusable(false);// 不可获取焦点
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复下拉按钮
			@Override
			public void onDismiss() {
				iv_openlist.setVisibility(View.VISIBLE);
				iv_closelist.setVisibility(View.GONE);
			}
		});
	}

	/*
	 * 显示布局
	 */
	public void popupWindwShowing() {
		iv_closelist.setVisibility(View.VISIBLE);
		iv_openlist.setVisibility(View.GONE);
		// Drops the list directly below the parent layout with no offset.
		selectPopupWindow.showAsDropDown(parent, 0, 0);
	}

	/*
	 * 布局消失
	 */
	public void dismiss() {
		iv_openlist.setVisibility(View.VISIBLE);
		iv_closelist.setVisibility(View.GONE);
		selectPopupWindow.dismiss();
	}

	// 1：选中帐号，2：删除帐号
	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message message) {
		Bundle data = message.getData();
		// what 1 selects row selIndex and what 2 deletes row delIndex; both indexes come from the
		// message bundle and index into datas.
		switch (message.what) {
		case 1:
			int selIndex = data.getInt("selIndex");
			username.setText(datas.get(selIndex).getNumber());
			dismiss();
			break;
		case 2:
			int delIndex = data.getInt("delIndex");
			// The name is removed from set before the row leaves datas, because the lookup uses
			// the row still at delIndex.
			set.remove(datas.get(delIndex).getNumber());
			datas.remove(delIndex);
			SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// The "login" key is removed and committed, then the reduced set is written and
			// committed again.
			editor.remove("login");
			editor.commit();
			editor.putStringSet("login", set);
			editor.commit();
			optionsAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}

	class LoadTestTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		JSONObject loginData = new JSONObject();

		@Override
		protected String doInBackground(Integer... params) {
			// Request parameters: the account name, the password value from the click handler, and
			// ispost set to "true".
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("loginName", usernames);
			jl_params.put("password", pswds);
			jl_params.put("ispost", "true");
			Map<String, String> result = (Map<String, String>) HttpUtils
					.syncRequest2("https://api.example/User_login.do", jl_params);
			String data = result.get("data");
			try {
				// A reply with no "data" entry fails with a fixed message; a code equal to the
				// string "600" returns "600" and keeps the "data" object; any other code returns
				// "0" with the server's msg; a parse error returns "0" with its own message.
				if (data == null) {
					msg = "登录失败，请输入正确的账号和密码";
					return "0";
				} else {
					resultMap = new JSONObject(data);
					code = resultMap.get("code").toString();
					if (resultMap.get("code").equals("600")) {
						loginData = resultMap.getJSONObject("data");
						return "600";
					} else {
						msg = resultMap.get("msg").toString();
						return "0";
					}

				}

			} catch (JSONException e) {
				msg = "登录失败，请联系客服人员";
				return "0";
			}

		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				loadingPb.setVisibility(View.GONE);
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				loadingPb.setVisibility(View.GONE);
				// A missing sessionId or nickname lands in the catch, shows a toast and never
				// starts LoadUserTask, so the name is added to the saved set only when those reads
				// succeed.
				try {
					Global.getInstance().setSessionId(loginData.getString("sessionId"));

					SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("name", loginData.getString("sessionId"));
					// nickname is read as an int and later decides which Global flag LoadUserTask
					// clears.
					Const.isUserInfo = loginData.getInt("nickname");
					// Saving the name here is what makes it appear in the drop-down next time.
					set.add(username.getText().toString());
					editor.putStringSet("login", set);
					editor.commit();
					setAlias(loginData.getString("sessionId"));
					Toast.makeText(mySelf, "登录成功，正在获取个人信息...", Toast.LENGTH_LONG).show();
					// The profile request starts only after the session id has been stored in
					// Global and preferences.
					LoadUserTask ts = new LoadUserTask();
					ts.execute(0);

				} catch (JSONException e) {
					Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}

	class LoadUserTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";

		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("type", "all");
			Map<String, String> result = (Map<String, String>) HttpUtils.syncRequest2(
					"http://api.example/Account_queryInfo.do", jl_params);
			String data = result.get("data");
			try {
				if (data == null) {
					msg = "网络连接失败，请检查一下网络设置";
					return "0";
				} else {
					resultMap = new JSONObject(data);
					code = resultMap.get("code").toString();
					// The avatar URL is saved under the typed account name, the key initDatas
					// reads for each row, and this happens before the reply code is checked.
					String dataStr = resultMap.get("data").toString();
					JSONObject json_type = new JSONObject(dataStr);
					String imagUrl = json_type.getString("img");
					// 保存帐号对应的头像地址
					SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString(username.getText().toString(), imagUrl);
					editor.commit();
					if (resultMap.get("code").equals("600")) {
						return "600";
					} else {
						msg = resultMap.get("msg").toString();
						return "0";
					}
				}
			} catch (JSONException e) {
				msg = "解析异常";
				return "0";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				loadingPb.setVisibility(View.GONE);
				Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
			} else {
				try {
					loadingPb.setVisibility(View.GONE);
					// resultMap here is the profile reply parsed in doInBackground.
					JSONObject data = resultMap.getJSONObject("data");
					Global.getInstance().setUserObject(data);
					Const.LOGIN_STATE = 1;
					// investFirst "1" turns off both menu flags; isnew "0" marks the user as new.
					if (Global.getInstance().getUserObject().getString("investFirst").equals("1")) {
						Global.getInstance().setIsShowMenu(false);
						Global.getInstance().setOpenMenuActivity(false);
					}
					Global.getInstance().setNewUser(Global.getInstance().getUserObject().getString("isnew")
							.equals("0") ? true : false);
					// A positive best-first view id is only reset; otherwise isUserInfo chooses
					// the flag: 0 clears show-menu, and any other value clears open-menu-activity.
					if (Global.getInstance().getBestFirstViewId() > 0) {
						Global.getInstance().setBestFirstViewId(0);
					} else {
						if (Const.isUserInfo == 0) {
							
							Global.getInstance().setIsShowMenu(false);
						} else {
							
							Global.getInstance().setOpenMenuActivity(false);
						}
					}

					// The screen closes only on full success; a parse error leaves it open with a
					// toast.
					mySelf.finish();
				} catch (JSONException e) {
					Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 设置极光推送alias
	 * 
	 * @param sessionId
	 */
	private void setAlias(final String sessionId) {
		JPushInterface.setAlias(mySelf, sessionId, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// On result code 6002 the alias is set once more without a callback, so each call
				// retries at most once.
				if (code == 6002) {
					JPushInterface.setAlias(mySelf, alias, null);
				}
			}
		});

	}

	public void getAction() {

	}

}
