/*
 * Shows the logged-in user's account page: header, balances, agreement counts and shortcut rows.
 * On each resume, a logged-in user triggers a request. The response handler stores the returned
 * data object on the shared Global user object, and fillUI reads it back from there to fill the
 * views, switch the error layout to its content state and possibly show one prompt dialog. A
 * single onClick sends every row tap, by view id, to another screen; several of those taps also
 * read the global user object. Views must be injected in onCreateView before initView or any
 * callback touches them.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.MenuPersonActivity;
import com.zennolia.ShouYiApp.activity.user.PayActivity;
import com.zennolia.ShouYiApp.activity.user.PersonalUpdateActivity;
import com.zennolia.ShouYiApp.activity.user.ShouYiHelpActivity;
import com.zennolia.ShouYiApp.activity.user.ShouyiShopActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneButton;
import com.zennolia.ShouYiApp.dailog.DialogOneTextButton;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AcccountRechargeWithdrawalsActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AccountDetailsActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AccountProfitRecordActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CashIndexActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CommissionActivity;
import com.zennolia.ShouYiApp.v2.ui.my.ExtensionMarketActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MySmartChooseActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.my.TodayProfitActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zdoublieimg.widget.CircularImage;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的tab界面
 */
public class TabMyFragment extends BaseFragment {

	/**
	 * Injected fields are package-private because the injector in this package assigns them
	 * directly; ids and names do not always line up (rl_app_head_left feeds ll_app_head_left), so
	 * match them by id.
	 */
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout ll_app_head_left;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout ll_app_head_right;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_iamge;// 左侧标题的图片
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	/**
	 * fillUI loads this avatar from the img value or falls back to the default icon; tapping it
	 * opens the person screen with the user id.
	 */
	@InjectView(R.id.av_my_tab_head_image)
	CircularImage av_my_tab_head_image;
	@InjectView(R.id.iv_my_tab_head_username)
	TextView iv_my_tab_head_username;
	@InjectView(R.id.ll_my_tab_head_name)
	LinearLayout ll_my_tab_head_name;
	@InjectView(R.id.tv_my_tab_head_cert)
	TextView tv_my_tab_head_cert;
	@InjectView(R.id.iv_my_tab_head_realname)
	TextView iv_my_tab_head_realname;
	@InjectView(R.id.tv_my_tab_head_goodsnumber)
	TextView tv_my_tab_head_goodsnumber;
	/**
	 * Despite the tv_ prefix this is an ImageView; fillUI changes its background to one of the
	 * certification icons.
	 */
	@InjectView(R.id.tv_my_tab_head_mark)
	ImageView tv_my_tab_head_mark;
	/**
	 * Clickable wrapper around the certification icon and text; onClick branches on the same
	 * confirmState2 values that fillUI uses.
	 */
	@InjectView(R.id.ll_my_tab_head_mark)
	LinearLayout ll_my_tab_head_mark;

	@InjectView(R.id.ll_my_tab_allmoney)
	LinearLayout ll_my_tab_allmoney;
	@InjectView(R.id.tv_my_tab_allmoney)
	TextView tv_my_tab_allmoney;
	@InjectView(R.id.rl_my_tab_myaccount)
	RelativeLayout rl_my_tab_myaccount;
	@InjectView(R.id.rl_my_tab_accountbalance)
	LinearLayout rl_my_tab_accountbalance;
	@InjectView(R.id.tv_my_tab_accountbalance)
	TextView tv_my_tab_accountbalance;
	@InjectView(R.id.rl_my_tab_monthincome)
	LinearLayout rl_my_tab_monthincome;
	@InjectView(R.id.tv_my_tab_monthincome)
	TextView tv_my_tab_monthincome;
	@InjectView(R.id.rl_my_tab_availablecredit)
	LinearLayout rl_my_tab_availablecredit;
	@InjectView(R.id.tv_my_tab_availablecredit)
	TextView tv_my_tab_availablecredit;
	@InjectView(R.id.rl_my_tab_recharge)
	RelativeLayout rl_my_tab_recharge;

	@InjectView(R.id.rl_my_tab_myagreement)
	RelativeLayout rl_my_tab_myagreement;
	@InjectView(R.id.tv_my_tab_myagreement)
	TextView tv_my_tab_myagreement;
	@InjectView(R.id.rl_my_tab_smartchoose)
	RelativeLayout rl_my_tab_smartchoose;
	@InjectView(R.id.rl_my_tab_nopay)
	RelativeLayout rl_my_tab_nopay;
	@InjectView(R.id.tv_my_tab_nopay)
	TextView tv_my_tab_nopay;
	@InjectView(R.id.rl_my_tab_goingagreement)
	RelativeLayout rl_my_tab_goingagreement;
	@InjectView(R.id.tv_my_tab_goingagreement)
	TextView tv_my_tab_goingagreement;

	@InjectView(R.id.rl_my_tab_marketing)
	RelativeLayout rl_my_tab_marketing;
	@InjectView(R.id.rl_my_tab_marketingtool)
	RelativeLayout rl_my_tab_marketingtool;
	@InjectView(R.id.rl_my_tab_mycustomers)
	RelativeLayout rl_my_tab_mycustomers;
	@InjectView(R.id.rl_my_tab_commission)
	RelativeLayout rl_my_tab_commission;

	@InjectView(R.id.rl_my_tab_creditsexchange)
	RelativeLayout rl_my_tab_creditsexchange;
	@InjectView(R.id.rl_my_tab_membercenter)
	RelativeLayout rl_my_tab_membercenter;
	@InjectView(R.id.rl_my_tab_help)
	RelativeLayout rl_my_tab_help;

	@InjectView(R.id.rl_my_tab_todaydata)
	RelativeLayout rl_my_tab_todaydata;

	/**
	 * Besides the loading, content and failure types, onResume sets type 6 here when nobody is
	 * logged in; tapping the overlay retries or opens login.
	 */
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	@InjectView(R.id.tv_my_tab_myaccount)
	TextView tv_my_tab_myaccount;
	/**
	 * Strong static reference to the shared fragment; onDestroy clears it, so the next getInstance
	 * builds a fresh fragment instead of handing back a destroyed one.
	 */
	static TabMyFragment instance;

	/**
	 * Lazily creates one shared fragment on first call and hands back that same object afterwards,
	 * until it is destroyed, so its field state carries over between uses.
	 */
	public static TabMyFragment getInstance() {
		if (instance == null)
			instance = new TabMyFragment();
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself; attaching here would give the view a parent before that.
		View view = inflater
				.inflate(R.layout.fragment_my_tab, container, false);
		// Injection has to come before initView, which dereferences the fields immediately.
		ButterKnife.inject(this, view);
		initView(view);
		return view;
	}

	/**
	 * Sets the fixed header texts and icon and wires the listeners; no user data is loaded here,
	 * since that starts in onResume.
	 */
	@SuppressLint("NewApi")
	@Override
	public void initView(View view) {
		tv_app_head_left_content.setText(getText(R.string.my_tab_left_content));
		tv_app_head_center_content.setText(getText(R.string.my_tab_conter_content));
		iv_app_head_right_iamge.setImageResource(R.drawable.my_tab_setting);

		// Retry path: a logged-in user gets a fresh request, and otherwise the login check screen
		// opens.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Global.getInstance().isLogin())
					sendRequestData();
				else {
					Intent intent = new Intent(getActivity(),
							CheckLoginActivity.class);
					getActivity().startActivity(intent);
				}
			}
		});

		// Passing this compiles because the fragment is a View.OnClickListener through
		// BaseFragment; every view registered below is routed into onClick and told apart by id.
		ll_app_head_right.setOnClickListener(this);
		ll_app_head_left.setOnClickListener(this);

		av_my_tab_head_image.setOnClickListener(this);
		ll_my_tab_head_name.setOnClickListener(this);
		ll_my_tab_head_mark.setOnClickListener(this);

		rl_my_tab_myaccount.setOnClickListener(this);
		rl_my_tab_accountbalance.setOnClickListener(this);
		rl_my_tab_monthincome.setOnClickListener(this);
		rl_my_tab_availablecredit.setOnClickListener(this);
		rl_my_tab_recharge.setOnClickListener(this);

		rl_my_tab_myagreement.setOnClickListener(this);
		rl_my_tab_nopay.setOnClickListener(this);
		rl_my_tab_goingagreement.setOnClickListener(this);
		rl_my_tab_smartchoose.setOnClickListener(this);
		rl_my_tab_todaydata.setOnClickListener(this);

		rl_my_tab_marketing.setOnClickListener(this);
		rl_my_tab_marketingtool.setOnClickListener(this);
		rl_my_tab_creditsexchange.setOnClickListener(this);
		rl_my_tab_commission.setOnClickListener(this);
		rl_my_tab_mycustomers.setOnClickListener(this);

		rl_my_tab_membercenter.setOnClickListener(this);
		rl_my_tab_help.setOnClickListener(this);
		ll_my_tab_allmoney.setOnClickListener(this);
	}

	/**
	 * Puts the error layout into type 2 before the request goes out; fillUI moves it to type 4
	 * once the data is shown, a failure to type 5.
	 */
	public void sendRequestData() {
		mErrorLayout.setErrorType(2);
		// The result arrives asynchronously in mHandler, which either fills the UI or switches the
		// overlay to an error.
		ShouYiApi.getMyInformation(mHandler);
	}

	/**
	 * Created once per fragment and reused for every request; both callbacks write to the injected
	 * views, so they act on whatever view tree inject last bound.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// Network errors and, through the catch below, parse errors both end here; the overlay
			// shows type 5 with the throwable's text.
			TLog.e("alex----Exception:", error.toString());
			mErrorLayout.setException(5, error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("alex----data:", dataStr );
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				// Success is decided by checkHttpCode from the parsed body, not from the HTTP
				// status; activity is the host field inherited from BaseFragment.
				if (XmlUtils.checkHttpCode(activity, jsonData)) {
					JSONObject userJson = jsonData.getJSONObject("data");
					// Stored before fillUI because fillUI, showDialog and onClick all read the
					// user data back through Global rather than from this local; getJSONObject
					// throws if data is absent, which lands in the catch.
					Global.getInstance().setUserObject(userJson);
					fillUI();
				} else {
					// The overlay shows the server's msg, and the toast below repeats it only when
					// ParsHttpCode returns false for the response code.
					mErrorLayout.setException(5, XmlUtils.GetJosnString(jsonData, "msg"));
					if(!Util.ParsHttpCode(getActivity(), XmlUtils.GetJosnString(jsonData, "code")))//不等于成功，也不等于权限问题
						AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
					
			} catch (Exception e) {
				// Any JSON or parsing exception, including a missing "data" object, ends up on the
				// failure path and shows the error layout.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * Called only after a successful response has been stored; every value comes from the global
	 * user object, so the labels reflect the last stored response.
	 */
	@SuppressLint("NewApi")
	private void fillUI() {
		JSONObject userJson = Global.getInstance().getUserObject();

		// An empty img means no avatar, so the bundled default icon is set; otherwise the relative
		// path is appended to a fixed image host and loaded.
		String img = XmlUtils.GetJosnString(userJson, "img");
		if(!img.equals("")){
			ImageUtil.setImage(av_my_tab_head_image, "http://img.app.example/"+img);
		}else{
			av_my_tab_head_image.setImageResource(R.drawable.default_icon);
		}
		// revenue is multiplied by 100 and the int cast truncates toward zero, so 12.345 becomes
		// 1234; binary rounding can lose one, because 0.29 * 100 is 28.999999999999996 and shows
		// as 28.
		String revenue = (int)(XmlUtils.GetJosnDouble(userJson, "revenue")*100) + "";// 爱币
		String name = XmlUtils.GetJosnString(userJson, "name");// 姓名
		// Only totalMoney and usedQuota are formatted at read time; cashcount, monthProfit and
		// avaBalance stay raw until they are set on their labels.
		String totalMoney = StringUtils.formatToMoney(XmlUtils.GetJosnString(userJson, "totalMoney"),true);// 总资产
		String cashcount = XmlUtils.GetJosnString(userJson, "cashcount");// 账户余额
		String monthProfit = XmlUtils.GetJosnString(userJson, "monthProfit");// 本月收入
		String avaBalance = XmlUtils.GetJosnString(userJson, "avaBalance");// 可用额度
		XmlUtils.GetJosnString(userJson, "surQuota");// 剩余额度
		String usedQuota = StringUtils.formatToMoney(XmlUtils.GetJosnString(userJson, "usedQuota"),false);// 已投额度
		String unSaleCount = XmlUtils.GetJosnString(userJson, "unSaleCount");// 待签署的协议数量
		String onSaleCount = XmlUtils.GetJosnString(userJson, "onSaleCount");// 进行中的协议数量
		String loginName = XmlUtils.GetJosnString(userJson, "loginName");// 用户名
		String phone = XmlUtils.GetJosnString(userJson, "phone");// 电话
		XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "paySaleCount");// 已完成的协议
		String confirmState2 = XmlUtils.GetJosnString(userJson, "confirmState2");// 用户状态
		// The string switch compares with equals, and Y and YY share the completed look; any other
		// value leaves the icon and text as the previous fill or the layout left them, which
		// matters because the fragment instance is reused.
		switch (confirmState2) {// 这是工作人员对用户实名认证情况
									// Y已完成，W等待中
		case "N":// 未实名认证
			tv_my_tab_head_mark.setBackgroundResource(R.drawable.icon_certification_un);
			tv_my_tab_head_cert.setText("未认证");
			break;
		case "W":// 实名认证中
			tv_my_tab_head_mark.setBackgroundResource(R.drawable.icon_certification_ing);
			tv_my_tab_head_cert.setText("实名认证中");
			break;
		case "YY":// 已实名认证
			tv_my_tab_head_mark.setBackgroundResource(R.drawable.icon_certification_ed);
			tv_my_tab_head_cert.setText("已实名认证");
			break;
		case "Y":// 已实名认证
			tv_my_tab_head_mark.setBackgroundResource(R.drawable.icon_certification_ed);
			tv_my_tab_head_cert.setText("已实名认证");
			break;
		case "F":// 认证异常
			tv_my_tab_head_mark.setBackgroundResource(R.drawable.icon_certification_exception);
			tv_my_tab_head_cert.setText("认证异常");
			break;
		default:
			break;
		}
		tv_my_tab_head_goodsnumber.setText(revenue);
		// 用户名优先，否则显示打码的手机号
		if(!phone.equals("")&&phone.length()>=11)
			phone = phone.substring(0, 3) + "****" + phone.substring(7,11);
		else
			phone = "";
		// phone was masked just above: with 11 or more characters it keeps positions 0-2 and 7-10,
		// so 12345678901 shows as 123****8901 and anything past the eleventh character is dropped;
		// shorter values become empty, so a user with no loginName and a short phone gets a blank
		// label.
		iv_my_tab_head_username.setText(!loginName.equals("") ? loginName : phone);
		iv_my_tab_head_realname.setText(name);
		tv_my_tab_allmoney.setText(totalMoney);
		tv_my_tab_accountbalance.setText(StringUtils.formatToMoney(cashcount,true));
		tv_my_tab_monthincome.setText(StringUtils.formatToMoney(monthProfit,true));
		tv_my_tab_availablecredit.setText(StringUtils.formatToMoney(avaBalance,true));
		// The label is the string resource followed directly by the formatted usedQuota, with no
		// separator added here.
		tv_my_tab_myagreement.setText(getString(R.string.my_tab_investingmoney)	+ usedQuota );

		// Both counts are shown as the raw strings from the response, with no number parsing.
		tv_my_tab_nopay.setText(unSaleCount);
		tv_my_tab_goingagreement.setText(onSaleCount);

		// The content state is set before showDialog, so any prompt appears over the filled page.
		mErrorLayout.setErrorType(4);
		showDialog();
	}

	/**
	 * One dispatcher for every view registered in initView; an id without a case falls to default
	 * and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Only this header button checks login here; the other cases open their screens without a
		// login check.
		case R.id.rl_app_head_left:
			if (Global.getInstance().isLogin()) {
				UIHelper.showFavoriteGoods(activity);
			} else {
				Intent intent = new Intent(getActivity(),
						CheckLoginActivity.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.rl_app_head_right:
			UIHelper.showSettingActivity(activity);
			break;

		// Both ids fall through to the same account details screen.
		case R.id.rl_my_tab_myaccount://账户资金
		case R.id.ll_my_tab_allmoney://总资产
			// intent is declared inside this case, but switch scoping keeps it visible to every
			// later case, and each later case assigns it before use; bundel works the same way
			// from the next case on.
			Intent intent = new Intent(getActivity(),AccountDetailsActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_availablecredit://可用额度
			intent = new Intent(activity,AcccountRechargeWithdrawalsActivity.class);
			Bundle bundel = new Bundle();
			// Passes the formatted text currently on the label, not the raw avaBalance value, so
			// the target screen gets whatever fillUI last displayed.
			bundel.putString("avaBalance", tv_my_tab_availablecredit.getText().toString());
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_accountbalance://账户余额
			intent = new Intent(getActivity(),AcccountRechargeWithdrawalsActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_monthincome://本月利润
			intent = new Intent(getActivity(),AccountProfitRecordActivity.class);
			bundel = new Bundle();
			// Unlike the label, money here is the unformatted monthProfit read fresh from the
			// global user object.
			bundel.putString("money",XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "monthProfit"));
			bundel.putString("title", "本月利润");
			bundel.putInt("isCumulative", 0);
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_recharge:// 充值
			// Any exception, including the JSONException from getString when confirmState2 is
			// missing, is printed by the catch and no screen opens, so the tap has no visible
			// effect.
			try {
				intent = new Intent(getActivity(),PayActivity.class);
				bundel = new Bundle();
				bundel.putString("state", Global.getInstance().getUserObject().getString("confirmState2"));
				bundel.putString("str_pay_money", "");
				intent.putExtras(bundel);
				startActivity(intent);

			} catch (Exception e) {
					e.printStackTrace();
			}
			break;
		// Same screen and the same type 2 extra as the goingagreement row; the nopay row opens the
		// screen without any type extra.
		case R.id.rl_my_tab_myagreement://我的合同
			intent = new Intent(getActivity(),MyAgreementActivity.class);
			bundel = new Bundle();
			bundel.putInt("type", 2);
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_nopay://待签署协议
			intent = new Intent(getActivity(),MyAgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_goingagreement://进行中协议
			intent = new Intent(getActivity(),MyAgreementActivity.class);
			bundel = new Bundle();
			bundel.putInt("type", 2);
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_smartchoose://我的智选项目
			intent = new Intent(activity,MySmartChooseActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_todaydata://今日收益
			intent = new Intent(getActivity(),TodayProfitActivity.class);
			startActivity(intent);
			break;

		// marketing and marketingtool send identical type 1 extras, while mycustomers uses type 2
		// on the same screen.
		case R.id.rl_my_tab_marketing:// 我的推广
			intent = new Intent(getActivity(),ExtensionMarketActivity.class);
			bundel = new Bundle();
			bundel.putInt("type", 1);
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_marketingtool:// 推广工具
			intent = new Intent(getActivity(),ExtensionMarketActivity.class);
			bundel = new Bundle();
			bundel.putInt("type", 1);
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_mycustomers:// 我的客户
			intent = new Intent(getActivity(),ExtensionMarketActivity.class);
			bundel = new Bundle();
			bundel.putInt("type", 2);
			intent.putExtras(bundel);
			startActivity(intent);
			break;

		case R.id.rl_my_tab_commission:// 我的佣金
			intent = new Intent(getActivity(),CommissionActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_my_tab_creditsexchange:// 积分兑换
			intent = new Intent(getActivity(),CashIndexActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_membercenter:// 会员中心
			intent = new Intent(getActivity(),ShouyiShopActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_tab_help: // 帮助中心
			intent = new Intent(getActivity(),ShouYiHelpActivity.class);
			startActivity(intent);
			break;
		// userId is the id value of the stored user object, passed as a string.
		case R.id.av_my_tab_head_image: // 头像
			intent = new Intent(getActivity(),MenuPersonActivity.class);
			bundel = new Bundle();
			bundel.putString("userId", XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "id"));
			intent.putExtras(bundel);
			startActivity(intent);
			break;
		// Reads confirmState2 fresh from the global user object and mirrors fillUI's states: N
		// opens certification, W does nothing, Y and YY open the certification images, F opens the
		// error screen, and anything else does nothing.
		case R.id.ll_my_tab_head_mark:
			String confirmState2 = XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "confirmState2");
			switch (confirmState2) {
			case "N": // 实名认证
				UIHelper.showCertificationActivity(activity,SettingCertificationActivity.MY_FROM,"");
				break;
			case "W": // 认证中
				break;
			case "YY": // 查看认证图片
			case "Y": // 查看认证图片
				UIHelper.showCertificationImageActivity(activity);
				break;
			case "F": // 失败
				UIHelper.showCertificationErrorActivity(activity);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 弹框
	 */
	private void showDialog(){
		// First prompt: shown when loginName is empty, the static flag still allows it, and
		// MainActivity's SHOW_STATE equals SHOW_ME; the flag is cleared before the dialog is
		// built, so the prompt appears once until some other code sets the flag true again.
		if(XmlUtils.GetJosnString(Global.getInstance().getUserObject(),
				"loginName").equals("")&&AppActivityConst.isShowCompleteInfoDialog&&MainActivity.SHOW_STATE==MainActivity.SHOW_ME){//当用户名为空的时候 弹出完善资料框
			AppActivityConst.isShowCompleteInfoDialog=false;
			final DialogOneButton.Builder builder = new DialogOneButton.Builder(
					getActivity(), R.layout.dialog_no_user_info);
			builder.setCloseButton(true);
			builder.setPositiveButton("好的",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						Intent intent = new Intent(getActivity(),
								PersonalUpdateActivity.class);
						startActivity(intent);
					}
				});
			
			builder.setCloseButton(new DialogInterface.OnClickListener() {// 返回
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							builder.create().cancel();		
					}
				});
			
			builder.create().show();
			}else if(XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "confirmState2").equals("N")&&XmlUtils.GetJosnString(Global.getInstance().getUserObject(), "tanbutan").equals("Y")&&AppActivityConst.isShowCertificateDialog&&MainActivity.SHOW_STATE==MainActivity.SHOW_ME){
				// Cleared before the dialog is shown, so this prompt does not return on later
				// fills, whichever button the user presses.
				AppActivityConst.isShowCertificateDialog=false;
				DialogOneTextButton.Builder builderMoney = new DialogOneTextButton.Builder(
						activity, R.layout.dialog_money_short);
				builderMoney.setCloseButton(true);
				builderMoney.setTitle("实名提示");
				builderMoney.setShield(true);
				builderMoney.setMessage("首一最新对接银行接口进行绑卡认证！为了您的账户安全，需要重新认证个人信息，请尽快重新实名认证！");
				builderMoney.setPositiveButton("绑卡实名",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									// Opens certification with MY_FROM and an empty extra, the
									// same call as the N case of the head-mark tap.
									UIHelper.showCertificationActivity(activity,SettingCertificationActivity.MY_FROM,"");
									dialog.dismiss();
								}
				});
				builderMoney.setCloseButton(new DialogInterface.OnClickListener() {// 返回
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
						}
					});
				
				builderMoney.create().show();
				
			}
	}

	/**
	 * Requests data on every resume while logged in, so returning to the tab always refreshes the
	 * page; logged-out users get overlay type 6 and hidden header buttons, and super.onResume runs
	 * after either branch.
	 */
	@Override
	public void onResume() {
		if (Global.getInstance().isLogin()) {
			ll_app_head_left.setVisibility(View.VISIBLE);
			ll_app_head_right.setVisibility(View.VISIBLE);
			sendRequestData();
		} else {
			mErrorLayout.setErrorType(6);
			ll_app_head_left.setVisibility(View.GONE);
			ll_app_head_right.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Clears the static reference only while it still points to this object, so a newer
		// fragment already stored by getInstance is kept.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
}
