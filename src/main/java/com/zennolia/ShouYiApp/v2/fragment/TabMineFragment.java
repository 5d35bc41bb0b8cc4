/*
 * Drives the user's personal-center tab. onCreateView inflates fragment_mine_tab, binds its views,
 * opens a loading dialog and sends two requests, one for the user profile and one for order counts
 * by status. The profile response is saved into the Global singleton's user object; fillUI then
 * reads it back to set the avatar, certification icon and label, nickname and real name, and may
 * show one of two one-time prompts. The count response shows or hides four badge circles through
 * updateUnpayOrderState. onClick turns each tapped row into an activity launch, several of them
 * reading the same stored user object, and a static reference lets callers reach one shared
 * fragment through getInstance.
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
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.user.MenuPersonActivity;
import com.zennolia.ShouYiApp.activity.user.PersonalUpdateActivity;
import com.zennolia.ShouYiApp.activity.user.ShareAppActivity;
import com.zennolia.ShouYiApp.activity.user.ShouYiHelpActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneButton;
import com.zennolia.ShouYiApp.dailog.DialogOneTextButton;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AccountDetailsActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CommissionActivity;
import com.zennolia.ShouYiApp.v2.ui.my.ExtensionMarketActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MySmartChooseActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.my.TodayProfitActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MyCashActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MyMerchandiseOrderActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendGoodsActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.zdoublieimg.widget.CircularImage;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TabMineFragment extends BaseFragment{  
	
	/**
	 * Only one dialog is tracked at a time: initData replaces it on every call, and the profile
	 * handler closes whichever instance is current when its response or failure arrives.
	 */
	private LoadingDialog loadingDialog = null;

	/**
	 * Being static, it keeps the fragment object reachable after its view is gone, until onDestroy
	 * clears it.
	 */
	static TabMineFragment instance;
	
	/**
	 * Returns the same fragment object on every call once the first one has been created, until
	 * it is destroyed.
	 */
	public static TabMineFragment getInstance() {  
        if (instance == null) {
        	instance = new TabMineFragment();  
        }  
        return instance;
    }

	@Override
	public void onDestroy() {
		// Clears the static only when it still points at this object, so destroying some other
		// TabMineFragment instance does not drop the shared one.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}
	
	@InjectView(R.id.ll_fragment_mine_info_left) LinearLayout ll_fragment_mine_info_left;//用户信息左侧
	
	@InjectView(R.id.iv_fragment_mine_info_image) CircularImage iv_fragment_mine_info_image; //头像
	@InjectView(R.id.tv_fragment_mine_info_certification) TextView tv_fragment_mine_info_certification; //认证状态
	@InjectView(R.id.iv_fragment_mine_info_certification) ImageView iv_fragment_mine_info_certification; //认证图标	
	@InjectView(R.id.ll_fragment_mine_info_certification) LinearLayout ll_fragment_mine_info_certification; //认证状态布局
	@InjectView(R.id.ll_fragment_mine_info_name) LinearLayout ll_fragment_mine_info_name;//姓名及昵称
	
	@InjectView(R.id.tv_fragment_mine_info_nikename) TextView tv_fragment_mine_info_nikename;//昵称
	@InjectView(R.id.tv_fragment_mine_info_realname) TextView tv_fragment_mine_info_realname;//姓名
	
	@InjectView(R.id.rl_fragment_mine_info) RelativeLayout rl_fragment_mine_info;//个人信息布局
	@InjectView(R.id.ll_fragment_mine_agreement_myagreement) LinearLayout ll_fragment_mine_agreement_myagreement;//我的协议
	@InjectView(R.id.ll_fragment_mine_agreement_mywallet) LinearLayout ll_fragment_mine_agreement_mywallet;//我的钱包
	@InjectView(R.id.ll_fragment_mine_agreement_mycash) LinearLayout ll_fragment_mine_agreement_mycash;//可提现金额
	@InjectView(R.id.ll_fragment_mine_agreement_newprofit) LinearLayout ll_fragment_mine_agreement_newprofit;		//今日收益		
	
	/**
	 * These four circles are shown or hidden as badges by updateUnpayOrderState, which writes the
	 * counts into the matching text views declared further down.
	 */
	@InjectView(R.id.rl_fragment_mine_order_returngoods_bg) RelativeLayout rl_fragment_mine_order_returngoods_bg;//个人中心退换货背景圆圈	
	@InjectView(R.id.rl_fragment_mine_order_waitcomment_bg) RelativeLayout rl_fragment_mine_order_waitcomment_bg;//个人中心待评价背景圆圈
	@InjectView(R.id.rl_fragment_mine_order_waitgoods_bg) RelativeLayout rl_fragment_mine_order_waitgoods_bg;//个人中心待发货背景圆圈
	@InjectView(R.id.rl_fragment_mine_order_waitpay_bg) RelativeLayout rl_fragment_mine_order_waitpay_bg;//个人中心待支付背景圆圈
	
	@InjectView(R.id.rl_fragment_mine_order) RelativeLayout rl_fragment_mine_order;	//我的订单
	@InjectView(R.id.rl_fragment_mine_order_waitpay) RelativeLayout rl_fragment_mine_order_waitpay;	//待支付
	@InjectView(R.id.rl_fragment_mine_order_waitgoods) RelativeLayout rl_fragment_mine_order_waitgoods;	//待收货
	@InjectView(R.id.rl_fragment_mine_order_waitcomment) RelativeLayout rl_fragment_mine_order_waitcomment;	//待评价
	@InjectView(R.id.rl_fragment_mine_order_returngoods) RelativeLayout rl_fragment_mine_order_returngoods;//退换货
	@InjectView(R.id.rl_fragment_mine_order_mycustomer) RelativeLayout rl_fragment_mine_order_mycustomer;//我的团队
	@InjectView(R.id.rl_fragment_mine_order_help) RelativeLayout rl_fragment_mine_order_help;//帮助中心
	@InjectView(R.id.rl_fragment_mine_order_shareapp) RelativeLayout rl_fragment_mine_order_shareapp;//分享APP
	
	@InjectView(R.id.rl_fragment_mine_tool_mycollect) RelativeLayout rl_fragment_mine_tool_mycollect;//我的收藏
	@InjectView(R.id.rl_fragment_mine_tool_myshare) RelativeLayout rl_fragment_mine_tool_myshare;//推广专区
	@InjectView(R.id.rl_fragment_mine_tool_autoinvest) RelativeLayout rl_fragment_mine_tool_autoinvest;//智能选品
	@InjectView(R.id.rl_fragment_mine_tool_commission) RelativeLayout rl_fragment_mine_tool_commission;//	佣金明细	
	@InjectView(R.id.rl_fragment_mine_order_recominvest) RelativeLayout rl_fragment_mine_order_recominvest;	//推荐货架
	
	@InjectView(R.id.rl_app_head_right) RelativeLayout rl_app_head_right;	//设置	
	
	@InjectView(R.id.tv_app_head_right_content) TextView tv_app_head_right_content;	//设置标题	
	@InjectView(R.id.tv_app_head_center_content) TextView tv_app_head_center_content;	//我的标题	
			
	@InjectView(R.id.tv_fragment_mine_order_waitcomment) TextView tv_fragment_mine_order_waitcomment; //个人中心待评价数量
	@InjectView(R.id.tv_fragment_mine_order_waitgoods) TextView tv_fragment_mine_order_waitgoods;     //个人中心待发货数量
	@InjectView(R.id.tv_fragment_mine_order_waitpay) TextView tv_fragment_mine_order_waitpay;         //个人中心待支付数量
	@InjectView(R.id.tv_fragment_mine_order_returngoods) TextView tv_fragment_mine_order_returngoods;         //个人中心退换货数量	
		
	@Override
	public View onCreateView(LayoutInflater inflater,
			 @Nullable ViewGroup container,
			 @Nullable Bundle savedInstanceState) {
		// attachToRoot is false: the container only supplies layout parameters, and the fragment
		// manager adds the returned view itself.
		View myView = inflater.inflate(R.layout.fragment_mine_tab, container, false);
		// Must come before initView, which writes to the header text views, and before any
		// response callback started by initData touches bound fields.
		ButterKnife.inject(this, myView);
		// initData only opens the dialog and starts requests; views are filled later from the
		// response handlers, so it can run before initView.
		initData();
		initView(myView);
		return myView;
	}
	
	@Override
	public void initView(View view) {
		tv_app_head_right_content.setText("设置");
		tv_app_head_center_content.setText("我的");
	};
	
	/**
	 * Calling it again restarts the whole load: any old dialog is closed first so two never stack,
	 * then a new one is shown on activity (a field inherited from BaseFragment) and both requests
	 * go out.
	 */
	@Override
	public void initData() {
		// Besides the line below, only mHandler closes this dialog. The order-count request never
		// touches it.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		loadingDialog = new LoadingDialog(activity, "加载中...");  
		loadingDialog.show();
		sendRequestData();
	};

	/**
	 * The two requests are independent and may finish in either order; the dialog closes on the
	 * profile response alone, so the badges can update after it is gone.
	 */
	public void sendRequestData() {
		ShouYiApi.getMyInformation(mHandler);
		ShouYiApi.getOrderCountbyStatus(activity, getOrderCountbyStatusJson(),getOrderCountbyStatusHandler);
	};
	
	@Override
	@OnClick({
		R.id.rl_app_head_right,						
		R.id.ll_fragment_mine_info_left,			
		R.id.ll_fragment_mine_info_certification,	
		R.id.rl_fragment_mine_order,				
		R.id.rl_fragment_mine_order_waitpay,		
		R.id.rl_fragment_mine_order_waitgoods,		
		R.id.rl_fragment_mine_order_waitcomment,	
		R.id.rl_fragment_mine_order_returngoods,	
		R.id.ll_fragment_mine_agreement_mywallet,	
		R.id.ll_fragment_mine_agreement_myagreement,
		R.id.ll_fragment_mine_agreement_newprofit,	
		R.id.ll_fragment_mine_agreement_mycash,		
		R.id.rl_fragment_mine_tool_mycollect,		
		R.id.rl_fragment_mine_tool_myshare,			
		R.id.rl_fragment_mine_order_mycustomer,		
		R.id.rl_fragment_mine_order_shareapp,       //分享APP
		R.id.rl_fragment_mine_tool_commission,      //佣金明细	
		R.id.rl_fragment_mine_tool_autoinvest, //智能选品	
		R.id.rl_fragment_mine_order_recominvest,    //推荐货架	
		R.id.rl_fragment_mine_order_help, //帮助中心	
	})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_app_head_right:	
			UIHelper.showSettingActivity(activity);
			break;
		// The id extra is read from Global at tap time, so it is whatever the last successful
		// profile response stored.
		case R.id.ll_fragment_mine_info_left://点击个人信息左侧，跳转到个人信息编辑
			Intent mineinfoIntent = new Intent(getActivity(),MenuPersonActivity.class);		
			Bundle mineinfoBundle = new Bundle();    
			mineinfoBundle.putString("userId", XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"id"));
			mineinfoIntent.putExtras(mineinfoBundle);
			startActivity(mineinfoIntent);
			break;
		case R.id.ll_fragment_mine_info_certification://点击个人信息认证栏
			// N opens the certification entry, F the error screen, and Y and YY the same image
			// screen; a tap during W, or with any unlisted value, has no effect.
			String certificationStatus = XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"confirmState2");//实名认证状态：未认证N，认证中W，已认证Y/YY，认证异常F
			switch (certificationStatus) {
			case "N":
				UIHelper.showCertificationActivity(activity, SettingCertificationActivity.MY_FROM, "");
				break;
			case "W":
				break;
			case "F":
				UIHelper.showCertificationErrorActivity(activity);
				break;
			case "Y":
				UIHelper.showCertificationImageActivity(activity);
				break;
			case "YY":
				UIHelper.showCertificationImageActivity(activity);
				break;
			default:
				break;
			}							
			break;
		case R.id.rl_fragment_mine_order://全部订单
			// orderStatus picks which list MyMerchandiseOrderActivity shows, using its own
			// constants; evaluateflag is 99 here and in every order case except wait-comment,
			// which sends 0.
			int evaluateflag = 99;
			int orderStatus = MyMerchandiseOrderActivity.ALL_ORDER;
			Intent intent1 = new Intent(activity, MyMerchandiseOrderActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putInt("orderStatus", orderStatus);
			bundle1.putInt("evaluateflag", evaluateflag);
			intent1.putExtras(bundle1);
			startActivity(intent1);
			break;
		case R.id.rl_fragment_mine_order_waitpay:
			// evaluateflag and orderStatus were declared in the previous case; all cases share one
			// switch scope, so the names are visible, but the initializers there never ran on this
			// path, hence the fresh assignments.
			evaluateflag = 99;
			orderStatus = MyMerchandiseOrderActivity.WAIT_PAY_ORDER;
			Intent intent2 = new Intent(activity, MyMerchandiseOrderActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("orderStatus", orderStatus);
			bundle2.putInt("evaluateflag", evaluateflag);
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;
		case R.id.rl_fragment_mine_order_waitgoods:
			evaluateflag = 99;
			orderStatus = MyMerchandiseOrderActivity.WAIT_GOODS_ORDER;			
			Intent intent3 = new Intent(activity, MyMerchandiseOrderActivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putInt("orderStatus", orderStatus);
			bundle3.putInt("evaluateflag", evaluateflag);
			intent3.putExtras(bundle3);
			startActivity(intent3);
			break;
		case R.id.rl_fragment_mine_order_waitcomment:
			evaluateflag = 0;
			orderStatus = MyMerchandiseOrderActivity.WAIT_COMMENT_ORDER;
			Intent intent4 = new Intent(activity, MyMerchandiseOrderActivity.class);
			Bundle bundle4 = new Bundle();
			bundle4.putInt("orderStatus", orderStatus);
			bundle4.putInt("evaluateflag", evaluateflag);
			intent4.putExtras(bundle4);
			startActivity(intent4);
			break;
		case R.id.rl_fragment_mine_order_returngoods:
			evaluateflag = 99;
			orderStatus = MyMerchandiseOrderActivity.RETURN_GOODS_ORDER;							
			Intent intent5 = new Intent(activity, MyMerchandiseOrderActivity.class);
			Bundle bundle5 = new Bundle();
			bundle5.putInt("orderStatus", orderStatus);
			bundle5.putInt("evaluateflag", evaluateflag);
			intent5.putExtras(bundle5);
			startActivity(intent5);
			break;
		case R.id.ll_fragment_mine_agreement_mywallet:
			Intent mywalletIntent = new Intent(getActivity(),AccountDetailsActivity.class);
			startActivity(mywalletIntent);
			break;
		case R.id.ll_fragment_mine_agreement_myagreement:
			Intent myagreementIntent = new Intent(getActivity(),MyAgreementActivity.class);
			Bundle myagreementBundle = new Bundle();
			// MyAgreementActivity gets type 2 under the key type; the tool rows below send type 1
			// and 2 to ExtensionMarketActivity under the same key.
			myagreementBundle.putInt("type", 2); 
			myagreementIntent.putExtras(myagreementBundle);
			startActivity(myagreementIntent);
			break;
		case R.id.ll_fragment_mine_agreement_newprofit:  //今日收益 
			Intent newprofitIntent = new Intent(getActivity(),TodayProfitActivity.class);
			startActivity(newprofitIntent);
			break;
		case R.id.ll_fragment_mine_agreement_mycash:  //可提现余额
			Intent mycashIntent = new Intent(getActivity(),MyCashActivity.class);
			startActivity(mycashIntent);
			break;
		case R.id.rl_fragment_mine_tool_mycollect:
			// This is the only case that checks login: logged-out users get CheckLoginActivity
			// instead of the favorites list.
			if (Global.getInstance().isLogin()) 
				UIHelper.showFavoriteGoods(activity);
			else
			{
				Intent guideIntent = new Intent(getActivity(),CheckLoginActivity.class);
				this.getActivity().startActivity(guideIntent);
			}
			break;
		case R.id.rl_fragment_mine_tool_myshare:
			Intent sharepromotionIntent = new Intent(getActivity(),ExtensionMarketActivity.class);
			Bundle sharepromotionBundle = new Bundle();
			sharepromotionBundle.putInt("type", 1); 
			sharepromotionIntent.putExtras(sharepromotionBundle);
			startActivity(sharepromotionIntent);
			break;
		case R.id.rl_fragment_mine_order_mycustomer://我的团队
			Intent myCustomerIntent = new Intent(getActivity(),ExtensionMarketActivity.class);
			Bundle myCustomerBundle = new Bundle();
			myCustomerBundle.putInt("type", 2); 
			myCustomerIntent.putExtras(myCustomerBundle);
			startActivity(myCustomerIntent);
			break;
		case R.id.rl_fragment_mine_order_shareapp:
			Intent shareAppIntent = new Intent(getActivity(),ShareAppActivity.class);									
			startActivity(shareAppIntent);
			break;
		case R.id.rl_fragment_mine_tool_commission://佣金明细 
			Intent commissionIntent = new Intent(getActivity(),CommissionActivity.class);
			startActivity(commissionIntent);
			break;
		case R.id.rl_fragment_mine_tool_autoinvest://智能选品 	
			Intent autoChooseIntent = new Intent(activity, MySmartChooseActivity.class);
			startActivity(autoChooseIntent); 
			break;
		case R.id.rl_fragment_mine_order_recominvest:
			Intent recominvestIntent = new Intent(activity, ShelfRecommendGoodsActivity.class);
			// Launched through the host activity instead of the fragment's own startActivity; with
			// no request code, both start the activity the same way.
			activity.startActivity(recominvestIntent); 
			break;
		case R.id.rl_fragment_mine_order_help://帮助中心 
			Intent helpIntent = new Intent(getActivity(),ShouYiHelpActivity.class);
			startActivity(helpIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Profile handler. On success it closes the dialog and parses the body; when
	 * XmlUtils.checkHttpCode rejects it, Util.ParsHttpCode handles the code, and the server msg is
	 * toasted only if that returns false. An accepted body has its data object stored in Global
	 * before fillUI runs. Any exception from parsing or UI filling is passed to onFailure, which
	 * logs it and closes the dialog again.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
			TLog.e("dev" + "----Exception:", arg3.toString());
			loadingDialog.dismiss();
		}
		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String dataStr = StringUtils.byteToString(arg2);			
			loadingDialog.dismiss();		
			TLog.w("dev----data:", dataStr);
			try {	
				JSONObject jsonData = new JSONObject(dataStr);
				if(!XmlUtils.checkHttpCode(activity, jsonData))
				{
					if (!Util.ParsHttpCode(getActivity(),XmlUtils.GetJosnString(jsonData, "code")))
						AppContext.showToast(XmlUtils.GetJosnString(jsonData,"msg"));
					return;				
				} 			
				JSONObject userJson = jsonData.getJSONObject("data");
				// Stored before fillUI because fillUI, showDialog and later onClick taps all read
				// the profile from Global rather than from this local.
				Global.getInstance().setUserObject(userJson);
				fillUI();
			} catch (Exception e) {
				onFailure(arg0,arg1,arg2,e);
			}
		}
	};
	
	/**
	 * Builds {"data":{"status":"0"}} as the count request body; if a put throws, the error is
	 * logged and the partly built object is still returned and sent.
	 */
	private JSONObject getOrderCountbyStatusJson() {
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject dataJson = new JSONObject();
			dataJson.put("status", "0");
			paramJson.put("data", dataJson);
		} catch (JSONException e) {
			TLog.e("getShoppingCartInfoJson 参数重组出错！" + e.toString());
		}
		return paramJson;
	}	
	
	/**
	 * Count handler; it never touches the loading dialog. Only a body accepted by the XmlUtils
	 * code check reaches updateUnpayOrderState, so a rejected body or a failure leaves the badges
	 * as they were.
	 */
	private final AsyncHttpResponseHandler getOrderCountbyStatusHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
			TLog.e("dev" + "----Exception:", arg3.toString());
		}
		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			String dataStr = StringUtils.byteToString(arg2);
			TLog.w("dev--getOrderCountbyStatusHandler--data:", dataStr);
			try {	
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(activity, jsonData)) {		
					JSONObject firstData = jsonData.getJSONObject("data");
					updateUnpayOrderState(firstData);
				}	
			} catch (Exception e) {
				// Parse errors, a missing data key and exceptions from the badge update are only
				// logged.
				onFailure(arg0,arg1,arg2,e);
			}
		}
	};
	
	/**
	 * Reads from Global rather than from the response, so it reflects whatever user object is
	 * stored when it runs; it writes to views, so it has to run on the UI thread.
	 */
	@SuppressLint("NewApi")  
	private void fillUI() {		
		JSONObject userJson = Global.getInstance().getUserObject();
		String img = XmlUtils.GetJosnString(userJson, "img");//头像
		// A non-empty img is a relative path appended to a fixed host prefix and loaded by
		// ImageUtil; an empty one shows the bundled default_icon.
		if(!img.equals(""))
			ImageUtil.setImage(iv_fragment_mine_info_image,"http://img.media-host.example/" + img);		
		else
			iv_fragment_mine_info_image.setImageResource(R.drawable.default_icon);
		
		// The cast truncates toward zero: revenue 0.256 gives 25.6, then 25, then the string "25".
		String revenue = new StringBuilder().append((int)(XmlUtils.GetJosnDouble(userJson,"revenue") * 100)).toString();//进度条
		String name = XmlUtils.GetJosnString(userJson, "name");//姓名
		String totalIncome = StringUtils.formatToMoney(XmlUtils.GetJosnString(userJson,"totalMoney"),true); //累计收益
		String cashcount = XmlUtils.GetJosnString(userJson,"cashcount"); //申请提现次数
		String monthProfit = XmlUtils.GetJosnString(userJson,"monthProfit"); //当月收益
		String availableBalance = XmlUtils.GetJosnString(userJson,"avaBalance"); //可提现余额
		String remainingQuota = XmlUtils.GetJosnString(userJson,"surQuota"); //剩余额度
		String cumulativeConsum = StringUtils.formatToMoney(XmlUtils.GetJosnString(userJson,"usedQuota"),false); //累计消费
		String offshelves = XmlUtils.GetJosnString(userJson,"unSaleCount"); //下架货架
		String putshelves = XmlUtils.GetJosnString(userJson,"onSaleCount"); //上架货架
		String loginName = XmlUtils.GetJosnString(userJson,"loginName");//loginname 昵称
		String phone = XmlUtils.GetJosnString(userJson,"phone");//电话 
		String nonpayment = XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"paySaleCount");//用户待付款数量
		String certificationStatus = XmlUtils.GetJosnString(userJson,"confirmState2");//实名认证状态：未认证N，认证中W，已认证Y/YY，认证异常F
				
		//根据认证状态设置图标和文字
		if (certificationStatus.equals("F")) {
			iv_fragment_mine_info_certification.setBackgroundResource(R.drawable.icon_certification_exception);
			tv_fragment_mine_info_certification.setText("认证异常");
		}else if (certificationStatus.equals("N")) {
			iv_fragment_mine_info_certification.setBackgroundResource(R.drawable.icon_certification_un);
			tv_fragment_mine_info_certification.setText("未认证");
		}else if (certificationStatus.equals("W")) {
			iv_fragment_mine_info_certification.setBackgroundResource(R.drawable.icon_certification_ing);
			tv_fragment_mine_info_certification.setText("实名认证中");
		}else if (certificationStatus.equals("Y")) {
			iv_fragment_mine_info_certification.setBackgroundResource(R.drawable.icon_certification_ed);
			tv_fragment_mine_info_certification.setText("已实名认证");
		}else if (certificationStatus.equals("YY")) {
			iv_fragment_mine_info_certification.setBackgroundResource(R.drawable.icon_certification_ed);
			tv_fragment_mine_info_certification.setText("已实名认证");
		}
		
		//如果用户没有填写昵称，则用手机号作为昵称
		String nickName = "";
		// Masks the middle of an 11-character phone: 12345678901 becomes 123****8901. A longer
		// string keeps only characters 0-2 and 7-10, and a shorter or empty one leaves the
		// nickname empty.
		if(phone.equals("") || phone.length() < 11)//手机号为空或者没有11位
			nickName = "";
		else//替换中间四位为*
			nickName = new StringBuilder().append(phone.substring(0, 3)).append("****").append(phone.substring(7, 11).toString()).toString();
		// The masked phone is only displayed, not written back to Global, so showDialog still sees
		// an empty loginName and may prompt for profile completion.
		if(loginName.equals(""))
			loginName = nickName;		
		
		tv_fragment_mine_info_nikename.setText(loginName);
		tv_fragment_mine_info_realname.setText(name);		
		
		// Runs after every successful fill; the static flags checked inside stop repeated
		// refreshes from showing a prompt again.
		showDialog();
	}
	
	/**
	 * Shows at most one prompt per call. The profile prompt wins when loginName is empty;
	 * otherwise the certification prompt needs confirmState2 N and tanbutan Y. Both also require
	 * their AppActivityConst flag to be true and MainActivity.SHOW_STATE to equal SHOW_ME. Each
	 * clears its flag before building the dialog, so a prompt does not reappear until something
	 * sets the flag true again.
	 */
	private void showDialog(){
		//显示修改个人信息的提示窗
		if(XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"loginName").equals("")
				&& AppActivityConst.isShowCompleteInfoDialog && MainActivity.SHOW_STATE ==MainActivity.SHOW_ME){
			AppActivityConst.isShowCompleteInfoDialog = false;	
			final DialogOneButton.Builder builder = new DialogOneButton.Builder(getActivity(),R.layout.dialog_no_user_info);
			builder.setCloseButton(true);
			builder.setPositiveButton("好的",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.dismiss();
					Intent intent = new Intent(getActivity(),PersonalUpdateActivity.class);
					startActivity(intent);
				}
			});
			builder.setCloseButton(new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog,int which) {
					dialog.dismiss();
					builder.create().cancel();
				}
			});
			builder.create().show();
		}else if (XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"confirmState2").equals("N")
				&& XmlUtils.GetJosnString(Global.getInstance().getUserObject(),"tanbutan").equals("Y") && AppActivityConst.isShowCertificateDialog && MainActivity.SHOW_STATE ==MainActivity.SHOW_ME) 
		{
			// Cleared before the dialog is built, so a prompt closed without action still counts
			// as shown.
			AppActivityConst.isShowCertificateDialog = false;
			DialogOneTextButton.Builder builderMoney = new DialogOneTextButton.Builder(activity, R.layout.dialog_money_short);
			builderMoney.setCloseButton(true);
			builderMoney.setTitle("实名提示");
			builderMoney.setShield(true);
			builderMoney.setMessage("汇通最新对接银行接口进行绑卡认证！为了您的账户安全，需要重新认证个人信息，请尽快重新实名认证！");
			// Opens certification through the same entry point as the N case in onClick, then
			// closes the prompt.
			builderMoney.setPositiveButton("绑卡实名", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {				
					UIHelper.showCertificationActivity(activity, SettingCertificationActivity.MY_FROM, "");
					dialog.dismiss();
				}
			});
			builderMoney.setCloseButton(new DialogInterface.OnClickListener() {					
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builderMoney.create().show();
		}
	}		
		
	/**
	 * Applies the same rule to four badges, each keyed by a status string in the count object: "0"
	 * wait-pay, "2" wait-goods, "20" wait-comment, "14" return. A circle becomes VISIBLE with the
	 * number only when its key exists and the value is non-zero; a missing key or 0 sets GONE,
	 * removing it from layout. Example: {"0":3,"20":0} shows 3 on wait-pay and hides the other
	 * three.
	 */
	public void updateUnpayOrderState(JSONObject numberJson){
		//待付款		
		if (numberJson.has("0")) {
			int dataNumber = XmlUtils.GetJosnInt(numberJson, "0");
			if (dataNumber != 0) {
				rl_fragment_mine_order_waitpay_bg.setVisibility(View.VISIBLE);
				// The label is only rewritten on the visible path; a hidden badge keeps its old
				// text until it is shown with a new number.
				tv_fragment_mine_order_waitpay.setText(new StringBuilder().append(dataNumber).toString());
			}else {
				rl_fragment_mine_order_waitpay_bg.setVisibility(View.GONE);
			}
		}else {
			rl_fragment_mine_order_waitpay_bg.setVisibility(View.GONE);
		}		
		//待发货
		if (numberJson.has("2")) {
			int dataNumber = XmlUtils.GetJosnInt(numberJson, "2");
			if (dataNumber != 0) {
				rl_fragment_mine_order_waitgoods_bg.setVisibility(View.VISIBLE);
				tv_fragment_mine_order_waitgoods.setText(new StringBuilder().append(dataNumber).toString());
			}else {
				rl_fragment_mine_order_waitgoods_bg.setVisibility(View.GONE);
			}
		}else {
			rl_fragment_mine_order_waitgoods_bg.setVisibility(View.GONE);
		}	
		//待评价
		if (numberJson.has("20")) {
			int dataNumber = XmlUtils.GetJosnInt(numberJson, "20");
			if (dataNumber != 0) {
				rl_fragment_mine_order_waitcomment_bg.setVisibility(View.VISIBLE);
				tv_fragment_mine_order_waitcomment.setText(new StringBuilder().append(dataNumber).toString());
			}else {
				rl_fragment_mine_order_waitcomment_bg.setVisibility(View.GONE);
			}
		}else {
			rl_fragment_mine_order_waitcomment_bg.setVisibility(View.GONE);
		}	
		//退换货
		if (numberJson.has("14")) {
			int dataNumber = XmlUtils.GetJosnInt(numberJson, "14");
			if (dataNumber != 0) {
				rl_fragment_mine_order_returngoods_bg.setVisibility(View.VISIBLE);
				tv_fragment_mine_order_returngoods.setText(new StringBuilder().append(dataNumber).toString());
			}else {
				rl_fragment_mine_order_returngoods_bg.setVisibility(View.GONE);
			}
		}else {
			rl_fragment_mine_order_returngoods_bg.setVisibility(View.GONE);
		}							
	}
	
}
