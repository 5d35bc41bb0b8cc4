/*
 * Lets the user ask for a withdrawal from their withdrawable balance to a bank card. onCreate
 * reads "cashcount" and "overplus" from Global's user object and shows them, limits the amount
 * field to one decimal place, and warns when "confirmState2" is "N". It also starts LoadCardTask
 * to fetch the user's bank list. Submitting checks the bank, card number and amount, then opens
 * PayPasswordActivity; onActivityResult hashes the returned password and runs LoadInvesterTask,
 * which posts the request and on success opens a web page for it. onResume refreshes the user
 * object through mHandler.
 */
package com.zennolia.ShouYiApp.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.SelectContry.GroupBankBean;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogSmallCancel;
import com.zennolia.ShouYiApp.util.GroupBankUtil;
import com.zennolia.ShouYiApp.util.HttpUtils;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.SysApplication;
import com.umeng.analytics.MobclickAgent;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeMoneyActivity extends Activity{

	/**
	 * Explicit reference to the activity, used inside the anonymous listeners and inner tasks
	 * where plain this would mean the inner object.
	 */
	private TakeMoneyActivity mySelf = this;
	private LinearLayout iv_left;
	private TextView message_txt;

	private TextView balanceText;
	
	private EditText accountEdit;

	private TextView messageText;
	
	private LinearLayout saveBtn;

	/**
	 * Sent unchanged as the drawType parameter of every withdrawal request.
	 */
	private String drawType = "1";

	private String balanceValue;
	
	private String outValue;

	private String country = "";

	/**
	 * Holds the payment password only after it has passed through Util.MD5 in onActivityResult, so
	 * the request never carries the raw value.
	 */
	private String pd;
	
	private LinearLayout ll_bankcard_add;
	private ImageView iv_bankcard_add;
	
	private LinearLayout ll_bankcard_info;
	private TextView tv_bankcard_info_name;
	private TextView tv_bankcard_info_number;
	private ImageView iv_bankcard_info_image;
 
	private boolean flag = false;

	private GroupBankUtil bankUtil;
	/**
	 * All three are set only when a result for request code 2 comes back with "flag" true; until
	 * then the submit button stops at its first check.
	 */
	private String bankName,cardNum,chargeSys;// 上传的银行卡号

	private ProgressBar list_view_pb;
	/**
	 * Shared by both tasks: written on the background thread in doInBackground and read again in
	 * onPostExecute, so each task relies on the other not overwriting it in between.
	 */
	JSONObject resultMap;
	JSONArray jsonarray;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.take_money);
		SysApplication.getInstance().addActivity(this);
		Global.getInstance().sendMenuViewResume();
		
		list_view_pb = (ProgressBar) findViewById(R.id.list_view_pb);
		
		
		iv_left = (LinearLayout) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mySelf.finish();
			}
		});
		
		//可提现余额
		balanceText = (TextView) findViewById(R.id.balance);
		try {
			balanceValue = Global.getInstance().getUserObject().getString("cashcount")+"元";
			
			SpannableStringBuilder style = new SpannableStringBuilder(balanceValue); 
			// The colour span ends one character before the end, so the number is red and the
			// trailing 元 keeps the default colour; for "120.5元" it covers indices 0 to 4.
			style.setSpan(new ForegroundColorSpan(0xffd0021b),0,balanceValue.length()-1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			balanceText.setText(style);
		} catch (JSONException e1) {
			Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员", Toast.LENGTH_SHORT).show();
		}
		
		//剩余提现次数
		message_txt = (TextView) findViewById(R.id.message_txt);
		try {
			// Any exception here, including a missing key, is swallowed and leaves the view in its
			// layout state.
			if((Global.getInstance().getUserObject().getString("overplus")!=null) && !Global.getInstance().getUserObject().getString("overplus").equals("")){
				message_txt.setText(Global.getInstance().getUserObject().getString("overplus"));
				message_txt.setVisibility(View.VISIBLE);
			}else{
				message_txt.setVisibility(View.GONE);
			}
		} catch (Exception e1) {
			
		}
		
		accountEdit = (EditText) findViewById(R.id.account);
		accountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most one digit after the point: for "12.34" the point is at 2 and
				// 5-1-2=2>1, so the text is cut to "12.3". Each setText fires this watcher again,
				// and the rewritten text then passes all three checks unchanged.
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 1) {
						s = s.toString().subSequence(0,s.toString().indexOf(".") + 2);
						accountEdit.setText(s);
						accountEdit.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after the zero.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					accountEdit.setText(s);
					accountEdit.setSelection(1);
				}
				// A leading zero may only be followed by a point, so "05" is reduced to "0" while
				// "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						accountEdit.setText(s.subSequence(0, 1));
						accountEdit.setSelection(1);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		//提交
		saveBtn = (LinearLayout) findViewById(R.id.save);
		saveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bankName == null || bankName.equals("")) {
					Toast.makeText(mySelf, "请选择银行", Toast.LENGTH_SHORT).show();
				}else if(cardNum == null || cardNum.equals("")){
					Toast.makeText(mySelf, "请输入银行卡号", Toast.LENGTH_SHORT).show();
				}else if(cardNum.length() != 19 && cardNum.length() != 23){
					Toast.makeText(mySelf, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
				}else{
					outValue = accountEdit.getText().toString();
					// The empty check must come first because parseDouble fails on "". Amounts
					// under 0.1 are rejected, so "0." (parsed as 0.0) is refused. The password
					// screen uses request code 1, which onActivityResult turns into the actual
					// request.
					if (!outValue.equals("") && !(Double.parseDouble(outValue) < 0.1)){
						Intent intent = new Intent(mySelf, PayPasswordActivity.class);
						startActivityForResult(intent, 1);
					}else{
						Toast.makeText(mySelf, "请输入正确的金额", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		//是否实名认证  提醒
		String code = XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "confirmState2");
		// XmlUtils.GetJosnString reads the flag from the cached user object; only the exact value
		// "N" shows the reminder, with a button that opens certification via UIHelper.
		if (code.equals("N")) {
			DialogSmallCancel.Builder builder = new DialogSmallCancel.Builder(mySelf,R.layout.dialog_small_cancel);
			builder.setMessage("实名认证是保护账户安全、方便充值提现的重要环节，请尽快去完成实名认证！");
			builder.setTitle("您还未实名认证");
			builder.setPositiveButton("去认证",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					UIHelper.showCertificationActivity(mySelf,SettingCertificationActivity.TAKEN_FROM,"");
				}
			});
			builder.setNegativeButton("下次再说",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		
		//提现说明
		messageText = (TextView) findViewById(R.id.message);
		messageText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(mySelf,WebActivity.class);
				Bundle bundel = new Bundle();
				bundel.putString("url", "http://app.example//Web_drawTip.do");
				bundel.putString("content", null);
				bundel.putString("title", "提现说明");
				intent.putExtras(bundel);
				startActivity(intent);
			}
		});
		
		//查询银行列表
		LoadCardTask loadCardTask = new LoadCardTask();
		// Started once per creation; the list it returns is turned into bankUtil by filledData on
		// the UI thread.
		loadCardTask.execute(0);
	}
	
	/**
	 * Called from every onResume: a logged-in user gets a fresh profile request answered by
	 * mHandler, anyone else is sent to CheckLoginActivity.
	 */
	private void initData(){
		if (Global.getInstance().isLogin()) {
			ShouYiApi.getMyInformation(mHandler);
		} else {
			Intent login = new Intent(mySelf,CheckLoginActivity.class);
			mySelf.startActivity(login);
		}
	}
	
	// 网络请求  回调
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// A code equal to Const.WS_SUCCESS_INT replaces Global's user object with the "data"
			// object. The balance and overplus views filled in onCreate are not updated here; the
			// new object only affects later reads.
			String data = StringUtils.byteToString(responseBody);
			TLog.w("robin----data:", data);
			try {
				JSONObject jsonData = new JSONObject(data);
				int code = XmlUtils.GetJosnInt(jsonData, "code");
				if (code == Const.WS_SUCCESS_INT) {
					JSONObject userJson = jsonData.getJSONObject("data");
					Global.getInstance().setUserObject(userJson);
				} else {
					if (!Util.ParsHttpCode(mySelf, XmlUtils.GetJosnString(jsonData, "code"))) {
						AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
					}
				}
			} catch (Exception e) {
				// Parse errors are routed to onFailure, which only logs, so a bad response changes
				// nothing the user can see.
				onFailure(statusCode, headers, responseBody, e);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			TLog.e(error.toString());
		}
	};
	
	// 常用银行集合
	private List<GroupBankBean> filledData(JSONArray date) {
		// Builds a fresh bankUtil on every call, one GroupBankBean per array entry, with the
		// server's "charge_car" stored as the bank number. A JSON error stops the loop with a
		// toast but keeps the entries already added.
		bankUtil = new GroupBankUtil();
		bankUtil.list = new ArrayList<GroupBankBean>();
		bankUtil.list.clear();
		// 初始化数据
		try {
			for (int i = 0; i < date.length(); i++) {
				GroupBankBean sortModel = new GroupBankBean();
				sortModel.setId(date.getJSONObject(i).getString("id"));
				sortModel.setBank_name(date.getJSONObject(i).getString("bank_name"));
				sortModel.setBank_number(date.getJSONObject(i).getString("charge_car"));
				sortModel.setBank_code(date.getJSONObject(i).getString("bank_code"));
				sortModel.setUser_name(date.getJSONObject(i).getString("name"));
				sortModel.setBank_img(date.getJSONObject(i).getString("img_url"));
				bankUtil.list.add(sortModel);
			}
		} catch (JSONException e) {
			Toast.makeText(mySelf, "JSON解析错误", Toast.LENGTH_SHORT).show();
		}
		showLastCord();
		return bankUtil.list;
	}

	public void showLastCord() {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 根据上面发送过去的请求吗来区别
		switch (requestCode) {
		case 0:
			if (data != null) {
				// Each branch checks data for null first, because a screen closed without setting
				// a result delivers no Intent.
				country = data.getExtras().getString("country");
			}
			break;
		case 1:
			if (data != null) {
				pd = data.getExtras().getString("PASS");
				// The hashed value is stored in the field that LoadInvesterTask reads on its
				// background thread, so pd must be assigned before execute.
				pd = Util.MD5(pd);
				// 确认提现
				LoadInvesterTask loadInvesterTask = new LoadInvesterTask();
				loadInvesterTask.execute(0);
			}
			break;
		case 2:
			if (data != null) {
				bankUtil = (GroupBankUtil) data.getParcelableExtra("list");
				// 得到新Activity 关闭后返回的数据
				Bundle MarsBuddle1 = data.getExtras();
				// With "flag" true the chosen card's number (trimmed), code and name become the
				// withdrawal target; otherwise only the returned list is kept.
				if (MarsBuddle1.getBoolean("flag")) {
					cardNum = MarsBuddle1.getString("banknumber").trim();
					chargeSys = MarsBuddle1.getString("bankcode");
					bankName = MarsBuddle1.getString("bankname");
				} else {
					if (!bankUtil.list.isEmpty()) {
						showLastCord();
					}
				}
			}
			break;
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
			// Any exception from this call is ignored so that MobclickAgent.onPause is still
			// reached.
			Global.getInstance().sendMenuViewResume(1);
		} catch (Exception e) {

		}
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Another screen can ask this one to close by setting the close flag. The flag is cleared
		// after finish so that it fires only once.
		if (Global.getInstance().isCloseFather()) {
			mySelf.finish();
			Global.getInstance().setCloseFather(false);
		}
		initData();
		Global.getInstance().sendMenuViewResume();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 异步加载银行卡列表
	class LoadCardTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			String url = "http://app.example/User_queryBankLIS.do";
			// The response body comes back under the "data" key of the map from
			// HttpUtils.syncRequest2; it is parsed into resultMap here and returned as "600" for
			// success or "0" for failure.
			Map map = (Map) HttpUtils.syncRequest2(url, jl_params);
			String flag = (String) map.get("data");	
			try {
				resultMap = new JSONObject(flag);
				code = resultMap.get("code").toString();
				// 如果code是600就成功，执行成功代码，else就是失败，失败代码。
				if (resultMap.get("code").equals("600")) {
					flag = "600";
				} else {
					msg = resultMap.get("msg").toString();
					flag = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				flag = "0";
			}
			return flag;
		}

		@Override
		protected void onPostExecute(String result) {
			// On failure Util.ParsHttpCode gets the first chance to handle the server code, and
			// the server's msg is toasted only when it declines. The progress bar is hidden on
			// both paths.
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(mySelf, code)) {
					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				}
				list_view_pb.setVisibility(View.GONE);
			} else {
				list_view_pb.setVisibility(View.GONE);
				try {
					jsonarray =resultMap.getJSONArray("data");
					// An empty list returns early, leaving bankUtil as it was.
					if (jsonarray.length() <= 0) {
						return;
					}
					filledData(jsonarray);
				} catch (JSONException e) {
					Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员",Toast.LENGTH_SHORT).show();;
				}
				super.onPostExecute(result);
			}
		}
	}
	
	// 异步提交提现申请
	class LoadInvesterTask extends AsyncTask<Integer, Integer, String> {
		String msg = "";
		String code = "";
		@Override
		protected String doInBackground(Integer... params) {
			LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
			jl_params.put("drawType", drawType);
			jl_params.put("pd", pd);
			jl_params.put("bankname", bankName);
			jl_params.put("outValue", outValue);
			jl_params.put("chargeSys", chargeSys);
			// cardNum may hold spaced groups from the card picker; spaces are removed here, but
			// the spaced form is still used in the result page URL built in onPostExecute.
			jl_params.put("cardNum", cardNum.replaceAll(" ", ""));
			String url = "https://app.example/User_toBank.do";
			Map map = (Map) HttpUtils.syncRequest2(url, jl_params);
			String flag = (String) map.get("data");
			try {
				resultMap = new JSONObject(flag);
				code = resultMap.get("code").toString();
				// 如果code是600就成功，执行成功代码，else就是失败，失败代码。
				if (resultMap.get("code").equals("600")) {
					flag = "600";
				} else {
					msg = resultMap.get("msg").toString();
					flag = "0";
				}
			} catch (JSONException e) {
				msg = "解析异常";
				flag = "0";
			}
			return flag;
		}
		@Override
		protected void onPostExecute(String result) {
			if (result.equals("0")) {
				if (!Util.ParsHttpCode(mySelf, code)) {
					Toast.makeText(mySelf, msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				try {
					// On success the server's "data" string is the request id, passed to the
					// result page with the bank, card and amount as query parameters.
					String id = resultMap.getString("data");
					Intent intent = new Intent(mySelf, TakeMoneyWebViewActivity.class);
					final Bundle bundel = new Bundle();
					bundel.putString("url", "https://app.example/Web_finshToBank.do" +"?bankName="+ bankName +"&bankCard="+ cardNum +"&takeMoney="+ outValue +"&id="+ id +"&ispost=true");
					String countext = "";
					boolean firsttobank = false;
					if(resultMap.has("dataArray")){
						countext = XmlUtils.GetJosnString(resultMap.getJSONObject("dataArray"), "countext");
						//1代表 第一次提现  0不是
						if(XmlUtils.GetJosnInt(resultMap.getJSONObject("dataArray"), "firsttobank") == 1){
							firsttobank = true;
						}else{
							firsttobank = false;
						}
						
					}
					bundel.putBoolean("firsttobank", firsttobank);
					bundel.putString("countext", countext);
					bundel.putString("content", "");
					bundel.putString("title", "提现申请");
					intent.putExtras(bundel);
					// 在建立Bundle对象后还需要将它赋给Intent对象
					startActivity(intent);
					Global.getInstance().sendbestFirstMainResume();
				} catch (JSONException e) {
					Toast.makeText(mySelf, "获取服务信息异常，请联系客服人员",Toast.LENGTH_SHORT).show();;
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Rebuilds a card number into groups of four digits separated by spaces and tracks where the
	 * cursor should end up.
	 */
	class InputStringWatcher implements TextWatcher {
		int beforeTextLength = 0;
		int onTextLength = 0;
		boolean isChanged = false;
		int location = 0;// 记录光标的位置
		private char[] tempChar;
		private StringBuffer buffer = new StringBuffer();
		int konggeNumberB = 0;;

		public void onTextChanged(CharSequence s, int start, int before,int count) {
			onTextLength = s.length();
			buffer.append(s.toString());
			// Only edits that change a length above three set isChanged; the toggle also makes the
			// next call after a change return early.
			if (onTextLength == beforeTextLength || onTextLength <= 3|| isChanged) {
				isChanged = false;
				return;
			}
			isChanged = true;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			// Records the length and the space count before the edit, so afterTextChanged can tell
			// how many separators were added.
			beforeTextLength = s.length();
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
			konggeNumberB = 0;
			for (int i = 0; i < s.length(); i++) {
				if (s.charAt(i) == ' ')
					konggeNumberB++;
			}
		}

		public void afterTextChanged(Editable s) {
			if (isChanged) {
				int index = 0;
				while (index < buffer.length()) {
					if (buffer.charAt(index) == ' ')
						buffer.deleteCharAt(index);
					else
						index++;
				}

				index = 0;
				int konggeNumberC = 0;
				while (index < buffer.length()) {
					// Spaces are inserted into the growing buffer, so after "123456789" is
					// stripped, inserting at 4 and then at 9 gives "1234 5678 9".
					if (index == 4 || index == 9 || index == 14|| index == 19) {
						buffer.insert(index, ' ');
						konggeNumberC++;
					}
					index++;
				}

				if (konggeNumberC > konggeNumberB) {
					// The cursor moves right by the number of new separators, then is kept between
					// 0 and the new length.
					location += (konggeNumberC - konggeNumberB);
				}

				tempChar = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), tempChar, 0);
				String str = buffer.toString();
				if (location > str.length()) {
					location = str.length();
				} else if (location < 0) {
					location = 0;
				}

				isChanged = false;
			}
		}

	}
}
