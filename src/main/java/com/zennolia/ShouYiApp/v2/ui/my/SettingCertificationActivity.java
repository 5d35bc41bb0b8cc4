/*
 * Collects a name, an ID number and a bank card number, lets the user pick a bank on a list
 * screen, and posts them to the server for identity verification. initData reads the launch extras
 * and the stored user profile. initView then uses them to choose between bank mode, which shows
 * the stored ID masked and locked, and verification mode. Three identical text watchers enable
 * submit only while every input has a valid length. A successful submit refreshes the stored
 * profile through a second request, and finish picks the next screen from the source extra.
 */
package com.zennolia.ShouYiApp.v2.ui.my;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.SelectContry.ActivityAddFriends;
import com.zennolia.ShouYiApp.activity.user.PayChooseWayActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOnlyConfirm;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.HPEditText;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingCertificationActivity extends BaseActivity {

	/**
	 * Lets the anonymous listeners and handlers below use this activity as their context.
	 */
	private SettingCertificationActivity mySelf = this;
	/**
	 * Values of the source extra. finish acts only on PAY_CHOOSE_FROM and SET_FROM; any other
	 * value just closes the screen.
	 */
	public static final int SET_FROM = 1; // 来自设置界面
	public static final int PAY_FROM = 2; // 来自收益付款界面
	public static final int PAY_CHOOSE_FROM = 3; // 来自收益付款选择方式
	public static final int MY_FROM = 4; // 来自我的
	public static final int TAKEN_FROM = 5; // 来自提现方式
	/**
	 * bankType is "0" in bank mode and "1" otherwise, and it is passed to the bank picker.
	 * cardcode and cardname come back from that picker in onActivityResult. cardnumber is read
	 * from the card field at submit.
	 */
	private String bankType,cardcode,cardname,cardnumber;

	@InjectView(R.id.ll_certificate_card)
	LinearLayout ll_certificate_card;
	@InjectView(R.id.ll_certificate_bank)
	LinearLayout ll_certificate_bank;
	@InjectView(R.id.ll_setting_certification_cardname)
	LinearLayout ll_setting_certification_cardname;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.ll_setting_certification_another)
	LinearLayout ll_setting_certification_another;
	@InjectView(R.id.tv_setting_certification_title)
	TextView tv_setting_certification_title;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.et_setting_certification_username)
	EditText et_setting_certification_username;
	@InjectView(R.id.et_setting_certification_passport)
	HPEditText et_setting_certification_passport;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.btn_setting_certification_submit)
	Button btn_setting_certification_submit;
	@InjectView(R.id.et_setting_certification_card)
	HPEditText et_setting_certification_card;
	@InjectView(R.id.tv_setting_certification_cardname)
	TextView tv_setting_certification_cardname;
	/**
	 * Passed to PayChooseWayActivity in finish; nothing in this class changes it from "N".
	 */
	private String state = "N";
	/**
	 * username and passport start from the stored profile in initData and are overwritten from the
	 * fields on submit, passport only outside bank mode. money is the launch extra that selects
	 * bank mode, and finish forwards it.
	 */
	private String username, passport,money;

	/**
	 * The source extra, compared against the *_FROM constants in finish.
	 */
	private int source;

	@Override
	protected int getLayoutId() {
		return R.layout.setting_certification;
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		// Reads money and passport, so initData must have filled them before this runs.
		loadingDialog = new LoadingDialog(mySelf);
		// Bank mode needs passport longer than 6 characters so the masking below can take its
		// first 6 and last 4 characters. Otherwise the screen falls through to verification mode.
		if(money.equals("bank")&&passport.length()>6){
			bankType = "0";
			tv_app_head_center_content.setText("绑定银行卡");
			tv_setting_certification_title.setText("请绑定持卡人本人银行卡");
			// Keeps the first 6 and last 4 characters with 8 stars between them, e.g.
			// 123456789012345678 becomes 123456********5678. The result is 18 characters, so it
			// still passes the length-18 check in the watchers.
			et_setting_certification_passport.setText(passport .subSequence(0, 6) + "********"
					+ passport .subSequence(passport.length() - 4, passport.length()));
			// Name and ID are locked in bank mode, so only the card field and the bank choice can
			// change. Submit therefore keeps the unmasked stored passport rather than reading this
			// field.
			et_setting_certification_username.setEnabled(false);
			et_setting_certification_passport.setEnabled(false);
			ll_certificate_card.setVisibility(View.GONE);
			ll_certificate_bank.setVisibility(View.VISIBLE);
			ll_setting_certification_another.setVisibility(View.INVISIBLE);
		}
		else{
			bankType = "1";
			tv_app_head_center_content.setText("实名认证");
			tv_setting_certification_title.setText("个人信息");
			ll_certificate_card.setVisibility(View.VISIBLE);
			ll_certificate_bank.setVisibility(View.GONE);
			// Verification mode shows the stored ID unmasked and editable.
			et_setting_certification_passport.setText(passport);
			ll_setting_certification_another
					.setVisibility(View.VISIBLE);
		}
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		// The fields are filled before the watchers are attached. These initial setText calls
		// therefore do not change the button, which keeps its layout state until the user edits a
		// field.
		et_setting_certification_username.setText(username);
		et_setting_certification_username
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(
							CharSequence arg0,
							int arg1,
							int arg2,
							int arg3) {
						// Submit is enabled only when the name is non-empty, the ID after
						// cancelSpace is exactly 18 characters, and the card after cancelSpace is
						// 16 to 19 characters. For example, a 16-character card passes (>15),
						// while a 20-character card fails (<20 is false). The other two watchers
						// repeat this same test, so any change to the rule must be made in all
						// three.
						if (!et_setting_certification_username
								.getText().toString()
								.equals("")
								&& StringUtils
										.cancelSpace(
												et_setting_certification_passport
														.getText()
														.toString())
										.length() == 18
										&&StringUtils.cancelSpace(et_setting_certification_card
												.getText()
												.toString()).length() > 15&&StringUtils.cancelSpace(et_setting_certification_card
														.getText()
														.toString()).length() < 20) {
							// Enabled and disabled states are also shown through white and grey
							// text colour.
							int textColor = mySelf
									.getResources()
									.getColor(
											R.color.color_FFFFFF);
							btn_setting_certification_submit
									.setEnabled(true);
							btn_setting_certification_submit
									.setTextColor(textColor);
						} else {
							int textColor = mySelf
									.getResources()
									.getColor(
											R.color.color_8F8F8F);
							btn_setting_certification_submit
									.setEnabled(false);
							btn_setting_certification_submit
									.setTextColor(textColor);
						}
					}

					@Override
					public void beforeTextChanged(
							CharSequence arg0,
							int arg1,
							int arg2,
							int arg3) {

					}

					@Override
					public void afterTextChanged(Editable arg0) {

					}
				});

		// Applies the same rule as the name watcher each time the card text changes.
		et_setting_certification_card
		.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(
					CharSequence arg0, int arg1,
					int arg2, int arg3) {
				if (!et_setting_certification_username
						.getText()
						.toString()
						.equals("")
						&& StringUtils
								.cancelSpace(
										et_setting_certification_passport
												.getText()
												.toString())
								.length() == 18
								&&StringUtils.cancelSpace(et_setting_certification_card
										.getText()
										.toString()).length() > 15&&StringUtils.cancelSpace(et_setting_certification_card
												.getText()
												.toString()).length() < 20) {
					int textColor = mySelf
							.getResources()
							.getColor(
									R.color.color_FFFFFF);
					btn_setting_certification_submit
							.setEnabled(true);
					btn_setting_certification_submit
							.setTextColor(textColor);
				} else {
					int textColor = mySelf
							.getResources()
							.getColor(
									R.color.color_8F8F8F);
					btn_setting_certification_submit
							.setEnabled(false);
					btn_setting_certification_submit
							.setTextColor(textColor);
				}
			}

			@Override
			public void beforeTextChanged(
					CharSequence arg0,
					int arg1,
					int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(
					Editable arg0) {

			}
		});
		
		// Applies the same rule again for ID edits. In bank mode this field is disabled, so it is
		// not typed into there.
		et_setting_certification_passport
		.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(
					CharSequence arg0, int arg1,
					int arg2, int arg3) {
				if (!et_setting_certification_username
						.getText()
						.toString()
						.equals("")
						&& StringUtils
								.cancelSpace(
										et_setting_certification_passport
												.getText()
												.toString())
								.length() == 18
								&&StringUtils.cancelSpace(et_setting_certification_card
										.getText()
										.toString()).length() > 15&&StringUtils.cancelSpace(et_setting_certification_card
												.getText()
												.toString()).length() < 20) {
					int textColor = mySelf
							.getResources()
							.getColor(
									R.color.color_FFFFFF);
					btn_setting_certification_submit
							.setEnabled(true);
					btn_setting_certification_submit
							.setTextColor(textColor);
				} else {
					int textColor = mySelf
							.getResources()
							.getColor(
									R.color.color_8F8F8F);
					btn_setting_certification_submit
							.setEnabled(false);
					btn_setting_certification_submit
							.setTextColor(textColor);
				}
			}

			@Override
			public void beforeTextChanged(
					CharSequence arg0,
					int arg1,
					int arg2,
					int arg3) {

			}

			@Override
			public void afterTextChanged(
					Editable arg0) {

			}
		});

		// All four clickable views go to onClick, which dispatches on the view id.
		rl_app_head_left.setOnClickListener(this);
		ll_setting_certification_another.setOnClickListener(this);
		btn_setting_certification_submit.setOnClickListener(this);
		ll_setting_certification_cardname.setOnClickListener(this);
	}
		
	@Override
	public void initData() {
		// Bundle.getInt returns 0 when "source" is absent, and finish treats 0 as having no
		// special target.
		Bundle bundle = getIntent().getExtras();
		source = bundle.getInt("source");
		money = bundle.getString("money");
		// Name and ID come from the profile JSON held by Global, under the keys "name" and
		// "identityCard".
		username = XmlUtils.GetJosnString(
				Global.getInstance().getUserObject(), "name");
		passport = XmlUtils.GetJosnString(
				Global.getInstance().getUserObject(), "identityCard");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Calls the overridden finish, so the source-specific navigation also runs when leaving
		// through the header.
		case R.id.rl_app_head_left:
			this.finish();
			break;
		case R.id.ll_setting_certification_another:
			Intent intent = new Intent(mySelf,
					SettingCertificationErrorActivity.class);
			startActivity(intent);
			break;
		// Opens the bank list with request code 0, which onActivityResult matches to read back the
		// bank code and name.
		case R.id.ll_setting_certification_cardname:
			Intent intent2 = new Intent(mySelf, ActivityAddFriends.class);
			Bundle bundel = new Bundle();
			bundel.putString("type", "bank");
			bundel.putString("bankType", bankType);
			intent2.putExtras(bundel);
			startActivityForResult(intent2, 0);
			break;
		case R.id.btn_setting_certification_submit:
			// The name is always reread from the field. Outside bank mode the ID is reread too,
			// while bank mode keeps the unmasked stored ID because its field holds the masked
			// text.
			username = et_setting_certification_username.getText().toString();
			if(!money.equals("bank")){
				passport = StringUtils.cancelSpace(et_setting_certification_passport
					.getText().toString());
		}
			cardnumber = StringUtils.cancelSpace(et_setting_certification_card.getText().toString());
		
			// cardname stays null until a bank has been picked
			if (username.isEmpty() || passport.isEmpty()||cardnumber.isEmpty()||cardname == null||cardname.isEmpty()) {
				AppContext.showToast(R.string.name_passport_no_empty);
			} else if (!StringUtils.checkIdNumberWord(passport)) {
				// Reached only when every value is filled and a bank has been picked. Rejects an
				// ID for which StringUtils.checkIdNumberWord returns false.
				AppContext.showToast(R.string.passport_no_normal);
			} else {
				// Both mHandler callbacks dismiss this dialog.
				loadingDialog.setMessage("数据加载中...");
				loadingDialog.show();
				RequestParams params = new RequestParams();
				params.put("bankcard", cardnumber);
				params.put("cardId", passport);
				params.put("name", username);
				// bankcode is the "Id" value returned by the bank picker.
				params.put("bankcode", cardcode);
				params.put("phone", StringUtils.cancelSpace(XmlUtils.GetJosnString(Global.getInstance()
						.getUserObject(), "phone")));
				// The response arrives in mHandler.
				ShouYiApi.certification(mHandler, params);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the verification response.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, byte[] binaryData) {
			// Dismissed first, so no path through the handler leaves the loading dialog on screen.
			loadingDialog.dismiss();
			String data = StringUtils.byteToString(binaryData);
			TLog.i("dev----data", data);
			JSONObject jsonData;

			try {
				jsonData = new JSONObject(data);
				// XmlUtils.checkHttpCode decides success from the response JSON. On success the
				// profile is fetched again through userHandler, and the dialog's button closes the
				// screen through finish.
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					ShouYiApi.getMyInformation(userHandler);
					final DialogOnlyConfirm.Builder builder = new DialogOnlyConfirm.Builder(
							mySelf, R.layout.dialog_only_confirm);
					builder.setMessage("您已经成功通过实名认证");
					builder.setTitle("认证成功");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									mySelf.finish();
								}
							});
					builder.create().show();
				} else {
					// The code WS_FAIL_604_INT gets a dialog showing the server's msg; any other
					// failure code only shows msg as a toast.
					if (XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_FAIL_604_INT) {
						final DialogOnlyConfirm.Builder builder = new DialogOnlyConfirm.Builder(
								mySelf, R.layout.dialog_only_confirm);
						builder.setMessage(XmlUtils.GetJosnString(jsonData, "msg"));
						builder.setTitle("认证失败");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					} else {
						AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
					}
				}

			} catch (JSONException e) {
				// Unparseable JSON takes the same path as a network failure: the dialog is
				// dismissed and the error is logged.
				onFailure(i, headers, binaryData, e);
			}
		}

		@Override
		public void onFailure(int i, Header[] headers, byte[] binaryData,
				Throwable error) {
			// The user sees no message here; the error only goes to the log.
			loadingDialog.dismiss();
			logError(error.toString());
		}

	};

	/**
	 * Replaces Global's user object after a successful verification. Its failures are only logged.
	 */
	private final AsyncHttpResponseHandler userHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int arg0, Header[] headers, byte[] arg1,
				Throwable arg2) {
			logError(arg2.toString());
		}

		@Override
		public void onSuccess(int arg0, Header[] headers, byte[] arg1) {
			String str = StringUtils.byteToString(arg1);
			TLog.w("dev----data:", str);
			JSONObject jsonData;
			try {
				jsonData = new JSONObject(str);
				// Only WS_SUCCESS_INT replaces the profile with the "data" object. Otherwise msg
				// is shown as a toast only when Util.ParsHttpCode returns false for the code.
				if (XmlUtils.GetJosnInt(jsonData, "code") == Const.WS_SUCCESS_INT) {
					JSONObject json = jsonData.getJSONObject("data");
					Global.getInstance().setUserObject(json);
				} else {
					if (!Util.ParsHttpCode(mySelf,
							XmlUtils.GetJosnString(jsonData, "code"))) {
						AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
					}
				}
			} catch (Exception e) {
				// Catches every exception, including a response without a "data" object, and sends
				// it to onFailure for logging.
				onFailure(arg0, headers, arg1, e);
			}
		}
	};

	/**
	 * The header back button and the success dialog both close the screen through here.
	 */
	public void finish() {
		switch (source) {
		case PAY_CHOOSE_FROM:
			// Going to the payment choice screen passes money, state, and passport under the key
			// "card".
			Intent intentThree = new Intent(mySelf, PayChooseWayActivity.class);
			Bundle bundelThree = new Bundle();
			bundelThree.putString("str_pay_money", money);
			bundelThree.putString("state", state);
			bundelThree.putString("card", passport);
			intentThree.putExtras(bundelThree);
			startActivity(intentThree);
			break;
		case SET_FROM:
			// Sets Global's refresh flag before closing.
			Global.getInstance().setRefrshFather(true);
			break;
		default:
			break;
		}
		// super.finish runs for every source, after any navigation above.
		super.finish();
	}

	/**
	 * Only request code 0, the bank picker, is handled. A result without data leaves cardcode and
	 * cardname unchanged, so submit still requires a bank.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (data != null) {
				Bundle resultBundle = data.getExtras();
				// The picker returns the bank code under "Id" and the bank name under "country";
				// cardname is also shown in the bank row.
				cardcode = resultBundle.getString("Id");
				cardname = resultBundle.getString("country");
				tv_setting_certification_cardname.setText(cardname);	
			}
			break;

		default:
			break;
		}

	}

}
