/*
 * Shows the detail of one goods agreement and drives the actions on it: follow or unfollow, add to
 * shelf, pay, share, and open the rank, income, chat and agreement pages. initData reads goodId
 * from the launching intent and requests the detail. mHandler stores the reply in goodJson and,
 * for a logged-in user, first asks checkCollectHandler for the follow state. As a result fillUI
 * runs only after isAtten is set, or with its default false when logged out. Clicks in onClick
 * start further requests whose replies arrive at the handler fields, which read and update the
 * fields fillUI fills. Paying goes through InvestDialogActivity, onActivityResult and
 * investHandler, and through payAgreementHandler for a first investment.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.graphics.Color;

import butterknife.InjectView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.InvestDialogActivity;
import com.zennolia.ShouYiApp.adapter.InvestGoodGridViewListAdapter;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogTwoButton;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.EmptyLayout;
import com.zennolia.ShouYiApp.v2.ui.my.CashIndexActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.UIUtils;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.util.NonScrollGridView;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAgreementActivity extends BaseActivity {
	/**
	 * Alias of this for use inside the anonymous handlers and listeners, where a plain this would
	 * name the inner object.
	 */
	private HomeAgreementActivity mySelf = this;
	private LoadingDialog loadingDialog = null;
	/**
	 * Backing list of the goods grid, created in initView and passed to the adapter's constructor;
	 * fillUI appends the data2 objects to it and then notifies the adapter.
	 */
	private List<JSONObject> tagList = null;
	private InvestGoodGridViewListAdapter investGoodGridViewListAdapter = null;
	/**
	 * Share controller used by the post listener registered in initView and by the share panel
	 * MarketingHandler opens; ShareFriends.shareFriend sets its content before the panel is shown.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/**
	 * Set to false when a share post starts, so the share-record reply to that post does not open
	 * the share panel a second time. MarketingHandler sets it back to true after every reply,
	 * failed or rejected ones included.
	 */
	private boolean isOpenShare = true;
	
	// 是否关注
	private boolean isAtten = false;
	// 商品ID
	private String goodId;

	/**
	 * Full detail reply kept as a field, because fillUI may run in a later callback
	 * (checkCollectHandler) than the one that received it.
	 */
	private JSONObject goodJson;
	/**
	 * The detail's data object, set by fillUI; investHandler later reads desc and img from it, so
	 * building pay items relies on fillUI having run.
	 */
	private JSONObject data;
	private String goodName;
	// 最大购买数量
	private int maxCount;
	// 协议号
	private String agreeId;
	// 是否继续投资
	private int isContinueInvest = 0;
	// 新购买周期
	private int newMonth = 0;
	// 新收益
	private String newMoney = "0";
	// 收益评估
	private String jsonIncomeInfo;
	// 是否首次投资
	private int isFirstGoods = 1;

	/**
	 * Request code for InvestDialogActivity; onActivityResult acts only on results that carry it.
	 */
	private static final int INVEST_TYPE = 1;
	private int month;

	/**
	 * Layout inflated for this screen; its ids must match the ones the view injector looks up, or
	 * binding fails before initView runs.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.home_agree_detail;
	}

	/**
	 * The launching intent must carry extras holding a goodId string, because getExtras() is
	 * dereferenced directly. The same request is repeated from the error layout's click listener.
	 */
	@Override
	public void initData() {
		Intent intent = getIntent();
		// 传递商品Id
		goodId = intent.getExtras().getString("goodId");
		mErrorLayout.setErrorType(2);
		ShouYiApi.getAgreeDetail(mHandler, goodId);
	}

	/**
	 * Sets initial widget states and wires the listeners. fillUI relies on the tagList and adapter
	 * created here, and the follow, shelf and pay cases in onClick rely on the listeners
	 * registered here.
	 */
	@SuppressLint("NewApi")
	@Override
	public void initView() {

		// Registered on the shared controller's config, so it fires for posts started from the
		// panel MarketingHandler opens. onStart reports the post to the same marketing endpoint as
		// the header button, but adds the selected platform name as a sixth argument.
		mController.getConfig().registerListener(new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				// Cleared before the request is sent, so its reply can never arrive while the flag
				// still says to open the panel.
				isOpenShare = false;
				ShouYiApi.getMarketingTool(MarketingHandler, goodId, "1", "2",
						"MarketingTool_shareRecordNew.do", SocializeConfig
								.getSelectedPlatfrom().toString());
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {

			}

		});
		// 设置初始状态
		btn_agree_income_left.setSelected(true);
		btn_agree_income_center.setSelected(true);
		btn_agree_income_right.setSelected(true);

		// 标题和左右图标
		tv_app_head_center_content.setText("商品协议");
		iv_app_head_left_image.setImageResource(R.drawable.arrow_left_white);
		tv_app_head_right_content.setText("营销");

		// Tapping the error layout repeats the detail request with the same state and handler as
		// initData; a logged-out user is sent to the login screen instead.
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Global.getInstance().isLogin()) {
					mErrorLayout.setErrorType(2);
					ShouYiApi.getAgreeDetail(mHandler, goodId);
				} else {
					Intent intent = new Intent(mySelf, CheckLoginActivity.class);
					mySelf.startActivity(intent);
				}
			}
		});

		tagList = new ArrayList<JSONObject>();
		investGoodGridViewListAdapter = new InvestGoodGridViewListAdapter(
				mySelf, tagList, R.layout.home_agree_gridview_item);
		// A transparent selector removes the grid's default pressed highlight.
		nsgv_invest_goods.setSelector(new ColorDrawable(Color.TRANSPARENT));
		nsgv_invest_goods.setAdapter(investGoodGridViewListAdapter);

		// The agreement checkbox starts selected, so pay starts enabled; from then on the
		// btn_agree_konw case in onClick keeps pay and add-to-shelf enabled only while the
		// checkbox is selected.
		btn_agree_konw.setSelected(true);
		if (btn_agree_konw.isSelected()) {
			btn_agree_pay.setEnabled(true);
		} else {
			btn_agree_pay.setEnabled(false);
		}
		rl_app_head_left.setOnClickListener(this);

		// 设置点击监听
		ll_agree_item.setOnClickListener(this);
		btn_agree_item.setOnClickListener(this);
		ll_agree_income_rank.setOnClickListener(this);
		ll_agree_service.setOnClickListener(this);
		btn_agree_konw.setOnClickListener(this);
		ll_agree_income_number.setOnClickListener(this);
		ll_agree_detail.setOnClickListener(this);
		rl_agree_infor.setOnClickListener(this);

		btn_agree_toshelf.setOnClickListener(this);
		ll_agree_collect.setOnClickListener(this);
		btn_add_shelf.setOnClickListener(this);
		btn_add_white.setOnClickListener(this);
		btn_agree_pay.setOnClickListener(this);
		rl_app_head_right.setOnClickListener(this);

	}

	/**
	 * Dispatches on the view id. The navigation cases only start activities or finish this one;
	 * the follow, add-to-shelf and marketing cases send requests whose replies arrive at the
	 * matching handler fields.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_agree_income_number:
			// Opens the same screen as the rank row. Only the last argument differs: SHOW_INCOME
			// here, SHOW_INVEST there.
			UIHelper.showHomeAgreeInvestAndIncome(mySelf, goodId, HomeAgreeInvestAndIncome.SHOW_INCOME);
			break;
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		// Sent without the platform argument that the post listener adds; since isOpenShare is
		// true at this point, MarketingHandler opens the share panel for this reply.
		case R.id.rl_app_head_right:
			ShouYiApi.getMarketingTool(MarketingHandler, goodId, "1", "2",
					"MarketingTool_shareRecordNew.do");
			break;
		// 商品名称被点击
		case R.id.ll_agree_item:
		case R.id.btn_agree_item:
			UIHelper.showHomeShareWebActivity(mySelf, goodId);
			break;
		case R.id.ll_agree_income_rank:
			UIHelper.showHomeAgreeInvestAndIncome(mySelf, goodId, HomeAgreeInvestAndIncome.SHOW_INVEST);
			break;
		// 协议被点击
		case R.id.ll_agree_detail:
			UIHelper.showWebActivityType(mySelf,
					"http://app.store.example/Wap_touziXieyi.do?phone=1",
					null, "协议文本", 1);
			break;
		
		// Toggles the checkbox and ties pay and add-to-shelf to it: unchecking disables both,
		// checking enables both again.
		case R.id.btn_agree_konw:
			if (btn_agree_konw.isSelected()) {
				btn_agree_konw.setSelected(false);
				btn_agree_pay.setEnabled(false);
				btn_add_shelf.setEnabled(false);
			} else {
				btn_agree_konw.setSelected(true);
				btn_agree_pay.setEnabled(true);
				btn_add_shelf.setEnabled(true);
			}

			break;
		case R.id.btn_agree_toshelf:
			if (Global.getInstance().isLogin()) {
				Intent intentLogin = new Intent(mySelf, ShelfActivity.class);
				startActivity(intentLogin);
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}
			break;
		case R.id.ll_agree_service:
			// Chat needs both a login and a loaded user object; if either is missing the user goes
			// to the login screen instead.
			if (Global.getInstance().isLogin()&&Global.getInstance().getUserObject()!=null) {
					UIHelper.showHuanxinChatActivity(mySelf);
			}else{
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
			}
			break;
		case R.id.ll_agree_collect:
			if (Global.getInstance().isLogin()) {
			} else {
				Intent intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);
				// 未登录只去登录，不发关注请求
				break;
			}
			// The request asks for the opposite of the current state: cancel while isAtten is
			// true, follow otherwise. isAtten itself flips only in collectHandler, after the
			// server accepts.
			String collect;
			if (isAtten) {
				collect = "cancel";
			} else {
				collect = "follow";
			}
			// Stays disabled until collectHandler answers, so a second tap cannot send another
			// toggle based on the same isAtten; both onSuccess and onFailure there enable it
			// again.
			ll_agree_collect.setEnabled(false);
			ShouYiApi.collectGood(collectHandler, StringUtils.toInt(goodId),
					collect);

			break;
		case R.id.btn_add_shelf:
			// The whole case is skipped when UIUtils.isFastClick() returns true, so a repeated tap
			// sends no second add request.
			if (!UIUtils.isFastClick()) {
				if (Global.getInstance().isLogin()) {
					ShouYiApi.addGoodToShelf(addHandler,
							StringUtils.toInt(goodId));

				} else {
					Intent intent = new Intent(mySelf, CheckLoginActivity.class);
					mySelf.startActivity(intent);
				}

			}
			break;
		// 点击支付按钮执行投资页面跳转
		case R.id.btn_agree_pay:
			// Passes the values fillUI extracted to the invest dialog: first-investment flag,
			// name, max count, the truncated newMoney, newMonth, the continue flag and the raw
			// incomeInfo text. The result returns through onActivityResult under INVEST_TYPE. If
			// the detail has not loaded yet, these fields still hold their initial values.
			Intent intent = new Intent(mySelf, InvestDialogActivity.class);
			Bundle b = new Bundle();
			b.putInt("isFirst", isFirstGoods);
			b.putString("goodsId", goodId);
			b.putString("goodsName", goodName);
			b.putInt("maxCount", maxCount);
			b.putString("newMoney", newMoney);
			b.putInt("newMonth", newMonth);
			b.putInt("isContinue", isContinueInvest);
			b.putString("jsonIncomeInfo", jsonIncomeInfo);
			intent.putExtras(b);
			startActivityForResult(intent, INVEST_TYPE);
		default:
			break;
		}
	}

	// 填充UI
	private void fillUI() throws JSONException {
		// A missing data, data2 or data3 member throws JSONException here, before any widget
		// changes. The calling handler's catch passes it to onFailure, which sets the error layout
		// to 5.
		data = goodJson.getJSONObject("data");
		JSONArray data2 = goodJson.getJSONArray("data2");
		JSONArray data3 = goodJson.getJSONArray("data3");
		
		goodName = XmlUtils.GetJosnString(data, "name");

		// 最大投资数量
		maxCount = XmlUtils.GetJosnInt(data, "max");
		jsonIncomeInfo = XmlUtils.GetJosnString(data, "incomeInfo");
		// 是否首次投资
		isFirstGoods = XmlUtils.GetJosnIntReturnFirst(data, "isAddShopCard");
		// 协议号
		agreeId = XmlUtils.GetJosnString(data, "agreeId");
		// 是否可以继续投资
		isContinueInvest = XmlUtils.GetJosnInt(data, "isEnabledContinueInvest");
		// 可选购买周期
		newMonth = XmlUtils.GetJosnInt(data, "newMonth");
		// newMonth counts 30-day periods: newMonth 3 shows 销售周期90天.
		tv_agree_income_salescycle.setText("销售周期" + newMonth * 30 + "天");

		newMoney = XmlUtils.GetJosnString(data, "newMoney");
		// Keeps only the integer part, both for display and for the value later passed to the
		// invest dialog: "150.50" becomes "150"; a value without a dot is used unchanged.
		if (newMoney.contains(".")) {
			newMoney = newMoney.substring(0, newMoney.indexOf("."));
			tv_agree_income_income.setText("利润：  " + newMoney + "元");
			tv_agree_income_saleprofits.setText("售出利润 " + newMoney + "元");
		} else {
			tv_agree_income_income.setText("利润：  " + newMoney + "元");
			tv_agree_income_saleprofits.setText("售出利润 " + newMoney + "元");
		}

		String coupon = XmlUtils.GetJosnString(data, "coupon");
		// The coupon is cut the same way, but only for display: "20.00" shows as 现金券20元.
		if (coupon.contains(".")) {
			tv_agree_income_cashpaper.setText("现金券"
					+ coupon.substring(0, coupon.indexOf(".")) + "元");
			tv_agree_income_cash.setText("现金券: "
					+ coupon.substring(0, coupon.indexOf(".")) + "元");
		} else {
			tv_agree_income_cash.setText("现金券: " + coupon + "元");
			tv_agree_income_cashpaper.setText("现金券" + coupon + "元");
		}
		tv_agree_income_expectedsell.setText("预计售出"
				+ XmlUtils.GetJosnString(data, "expectSellDate") + "天");
		/*
		 * 先判断是不是首次投资
		 */
		if (isFirstGoods == 0) {
			// 加入货架按钮隐藏
			btn_add_shelf.setVisibility(View.GONE);
			// 首次投资按钮显示
			btn_add_white.setVisibility(View.VISIBLE);
		} else {
			// Any flag value other than 0 shows the normal add-to-shelf button; only 0 swaps in
			// btn_add_white.
			btn_add_white.setVisibility(View.GONE);
			btn_add_shelf.setVisibility(View.VISIBLE);
		}

		// Applies the follow state that checkCollectHandler set, or the default false for a
		// logged-out user.
		if (isAtten) {
			iv_agree_collect.setSelected(true);
		} else {
			iv_agree_collect.setSelected(false);
		}

		// The image path from data.img is appended to the fixed image host.
		ImageUtil.setImage(iv_agree_item_image,
				"http://img.store.example/" + XmlUtils.GetJosnString(data, "img"));

		tv_agree_item_name.setText(goodName);
		tv_agree_item_price.setText(XmlUtils.GetJosnString(data, "price"));
		tv_agree_item_index.setText(StringUtils.intRevenue(XmlUtils
				.GetJosnString(data, "revenue")));
		tv_agree_item_number.setText(XmlUtils.GetJosnString(data, "left")
				+ "件");

		tv_agree_income_rank.setText(XmlUtils.GetJosnString(data, "rank"));
		// 当前
		tv_agree_income_investing.setText("当前"
				+ (XmlUtils.GetJosnInt(data, "rank") - 1) + "人已进货");

		tv_agree_income_number.setText("共"
				+ XmlUtils.GetJosnString(data, "sold") + "人参与,"
				+ XmlUtils.GetJosnString(data, "done") + "人已获得利润");
		// 销售时间，显示时打开
		int saleDay = XmlUtils.GetJosnInt(data, "expectSellDate");
		// Only 1 to 59 days fit the two digit images: 37 shows 3 and 7, and 5 shows 0 and 5. Zero,
		// negative values and 60 or more show the waiting image instead.
		if (saleDay > 0 && saleDay < 60) {
			ll_sale_number.setVisibility(View.VISIBLE);
			iv_waiting_sale.setVisibility(View.GONE);
			showSaleDay(iv_sale_number_first, saleDay / 10);
			showSaleDay(iv_sale_number_second, saleDay % 10);
		} else {
			ll_sale_number.setVisibility(View.GONE);
			iv_waiting_sale.setVisibility(View.VISIBLE);
		}
		// incomeInfo must be JSON array text, or this throws and the whole render fails through
		// the handler's catch. The three tiers below read entries 0, 1 and 2 and keep "0" when
		// reading one fails, so a two-entry array shows 0 for the 61-90 day tier.
		JSONArray jsonArray = new JSONArray(jsonIncomeInfo);
		String incomeMoney0 = "0";
		try {
			incomeMoney0 = XmlUtils.GetJosnString(jsonArray.getJSONObject(0),
					"money");
		} catch (Exception e) {

		}
		String incomeMoney1 = "0";
		try {
			incomeMoney1 = XmlUtils.GetJosnString(jsonArray.getJSONObject(1),
					"money");
		} catch (Exception e) {

		}
		String incomeMoney2 = "0";
		try {
			incomeMoney2 = XmlUtils.GetJosnString(jsonArray.getJSONObject(2),
					"money");
		} catch (Exception e) {

		}
		tv_agree_income_first
				.setText("商品利润￥" + incomeMoney0 + "元 （01-30日内售出）");
		tv_agree_income_second
				.setText("商品利润￥" + incomeMoney1 + "元 （31-60日内售出）");
		tv_agree_income_third
				.setText("商品利润￥" + incomeMoney2 + "元 （61-90日内售出）");

		// Appends each data2 object to the grid's list, then notifies the adapter so the grid
		// redraws with them.
		for (int i = 0; i < data2.length(); i++) {
			tagList.add(data2.getJSONObject(i));
		}
		investGoodGridViewListAdapter.notifyDataSetChanged();

		if (data3.length() == 0) {
			ll_agree_information.setVisibility(View.GONE);
		} else {
			ll_agree_information.setVisibility(View.GONE);
			tv_agree_infor_first.setText("zixun");
			tv_agree_infor_second.setText("zixun");
		}
	}

	/**
	 * Maps a single digit from 0 to 9 to its red digit drawable; any other value leaves the image
	 * as it was. fillUI calls it only for saleDay from 1 to 59, so both digits it passes stay in
	 * range.
	 */
	public void showSaleDay(ImageView showView, int showDay) {
		switch (showDay) {
		case 0:
			showView.setImageResource(R.drawable.red_number_0);
			break;
		case 1:
			showView.setImageResource(R.drawable.red_number_1);
			break;
		case 2:
			showView.setImageResource(R.drawable.red_number_2);
			break;
		case 3:
			showView.setImageResource(R.drawable.red_number_3);
			break;
		case 4:
			showView.setImageResource(R.drawable.red_number_4);
			break;
		case 5:
			showView.setImageResource(R.drawable.red_number_5);
			break;
		case 6:
			showView.setImageResource(R.drawable.red_number_6);
			break;
		case 7:
			showView.setImageResource(R.drawable.red_number_7);
			break;
		case 8:
			showView.setImageResource(R.drawable.red_number_8);
			break;
		case 9:
			showView.setImageResource(R.drawable.red_number_9);
			break;
		}
	}

	/**
	 * Only RESULT_OK with INVEST_TYPE continues, and then dataInt must carry extras. Those extras
	 * become a one-element JSON array holding agreeId from the detail plus the dialog's amout,
	 * autobuy and newMonth values. The array is sent as the data param of payGoodToShelf, and
	 * investHandler handles the reply.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataInt) {
		// 根据上面发送过去的请求吗来区别
		super.onActivityResult(requestCode, resultCode, dataInt);
		switch (requestCode) {
		case INVEST_TYPE:
			if (resultCode == RESULT_OK) {
				RequestParams params = new RequestParams();
				Bundle b = dataInt.getExtras(); // data为B中回传的Intent
				month = b.getInt("month");

				try {
					JSONObject obj = new JSONObject();
					obj.put("agreeId", agreeId);
					obj.put("amount", b.getInt("amout"));
					obj.put("autobuy", b.getInt("autobuy"));
					obj.put("period", b.getInt("newMonth"));
					JSONArray array = new JSONArray();
					array.put(obj);
					params.put("data", array.toString());
				} catch (Exception e) {
					AppContext.showToast("数据异常请重新获取！");
				}
				ShouYiApi.payGoodToShelf(investHandler, params);
			}
			break;
		}
	}

	/**
	 * Reply to the first payment sent from investHandler. A success code shows the pay-success
	 * dialog, whose buttons decide where the user goes next; a server error code shows its msg,
	 * and a parse error is passed to onFailure with a generic toast.
	 */
	private final AsyncHttpResponseHandler payAgreementHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			TLog.e("morgan----Exception:", error.toString());
			AppContext.showToast("操作失败");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String dataStr = StringUtils.byteToString(body);
			TLog.w("morgan----data---payAgreementHandler", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					AppContext.showToast("首笔支付成功");
					DialogTwoButton.Builder builder = new DialogTwoButton.Builder(
							mySelf, R.layout.dialog_pay_success);
					builder.setCloseButton(true);
					builder.setPositiveButton("好的",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Sets the main-return flag and refreshes the main activity
									// through Global before this screen finishes.
									AppContext.getInstance().setMainReturn(true);
									Global.getInstance().getMainActivity()
											.refreshMainActivity();
									mySelf.finish();

								}
							});
					builder.setNegativeButton("您已获得现金券点击领取",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Opens the cash index screen and leaves this one open
									// underneath.
									Intent intent = new Intent(mySelf,
											CashIndexActivity.class);
									startActivity(intent);
								}
							});
					// Closing the dialog only finishes this screen, without the main refresh that
					// the positive button does.
					builder.setCloseButton(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							mySelf.finish();
						}
					});
					builder.create().show();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, body, e);
			}
		}
	};

	/**
	 * Handles the reply to payGoodToShelf. Each retList entry becomes a pay item, built from that
	 * entry's rank, price, isFirst and agreeId plus this screen's goodName, goodId, newMonth and
	 * the detail's desc and img. An empty retList shows the server's breakReason instead.
	 */
	private final AsyncHttpResponseHandler investHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String dataStr = StringUtils.byteToString(body);
			TLog.w("morgan----data---investHandler", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					try {
						JSONArray jsonArray = jsonData.getJSONObject("data")
								.getJSONArray("retList");
						if (jsonArray.length() != 0) {
							JSONArray jsonArray2 = new JSONArray();
							// 支付传递值
							String payAgreeId = "";
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj = new JSONObject();
								obj.put("goodsname", goodName);
								obj.put("rank", XmlUtils.GetJosnString(
										jsonArray.getJSONObject(i), "rank"));
								obj.put("price", XmlUtils.GetJosnString(
										jsonArray.getJSONObject(i), "price"));
								obj.put("item_money", XmlUtils.GetJosnString(
										jsonArray.getJSONObject(i), "price"));
								obj.put("desc",
										XmlUtils.GetJosnString(data, "desc"));
								obj.put("goods_id", goodId);
								obj.put("isFirst", XmlUtils.GetJosnString(
										jsonArray.getJSONObject(i), "isFirst"));
								obj.put("period", newMonth);
								obj.put("newMonth", newMonth);
								obj.put("logo_url",
										XmlUtils.GetJosnString(data, "img"));
								obj.put("agreeInstId", XmlUtils.GetJosnString(
										jsonArray.getJSONObject(i), "agreeId"));
								obj.put("isShowChoose", 1);
								// Overwritten on every pass, so after the loop it holds the last
								// entry's agreeId, and only that id is used for the
								// first-investment payment.
								payAgreeId = XmlUtils.GetJosnString(
										jsonArray.getJSONObject(i), "agreeId");
								jsonArray2.put(obj);
							}
							JSONArray jsonArray3 = new JSONArray();
							JSONObject objSend = new JSONObject();
							objSend.put("data", jsonArray2);
							objSend.put("data2", jsonArray3);
							// A first investment (flag 0) is paid at once through
							// payAgreementHandler, with the id wrapped as a one-element JSON array
							// string: agreeId 88 becomes ["88"]. Otherwise this screen finishes
							// and the shelf payment screen receives objSend, with the items under
							// data and an empty data2.
							if (isFirstGoods == 0) {
								AppContext.showToast("首笔投资，不需要输入支付密码");
								ShouYiApi.investShopPay(payAgreementHandler,
										"[\"" + payAgreeId + "\"]", "");
							} else {
								mySelf.finish();
								UIHelper.showShelfToPayActivity(mySelf,
										objSend.toString());
							}

						} else {
							// 提示投资下架
							AppContext.showToast(XmlUtils.GetJosnString(
									jsonData.getJSONObject("data"),
									"breakReason"));
						}
					} catch (Exception e) {
						AppContext.showToast("数据异常请重新获取！");
						TLog.e("morgan   -----", e.toString());
					}
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, body, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			TLog.e("morgan--investHandler--Exception:", error.toString());
			AppContext.showToast("添加失败");
		}
	};

	/**
	 * On a success code it shows the server's data text, then refreshes the shelf count through
	 * shelfHandler; parse errors end in the same failure toast as network errors.
	 */
	private final AsyncHttpResponseHandler addHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String dataStr = StringUtils.byteToString(body);
			TLog.w("morgan----data---addHandler", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {
					AppContext.showToast(XmlUtils
							.GetJosnString(jsonData, "data"));

					ShouYiApi.getShelfNumber(shelfHandler);

				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (JSONException e) {
				onFailure(statusCode, headers, body, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			TLog.e("morgan--addHandler--Exception:", error.toString());
			AppContext.showToast("添加失败");
		}
	};

	/**
	 * Stores the shelf count from data in AppContext and asks the main activity to update its
	 * display. Failures here are only logged, so the toast addHandler already showed stands.
	 */
	private final AsyncHttpResponseHandler shelfHandler = new AsyncHttpResponseHandler() {

		@SuppressLint("NewApi")
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String dataStr = StringUtils.byteToString(body);
			TLog.w("morgan----data---shelfHandler:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, jsonData)) {

					AppContext.getInstance().setShelfNumber(
							XmlUtils.GetJosnInt(jsonData, "data"));

					Global.getInstance().getMainActivity().updateShow();
				} else {
					AppContext.showToastShort(XmlUtils.GetJosnString(jsonData,
							"msg"));
				}
			} catch (JSONException e) {
				TLog.i("morgan", "获取用户信息异常" + e.toString());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			TLog.w("morgan", "获取用户信息异常" + error.toString());
		}
	};

	/**
	 * Enables the follow row again before parsing, so the row is usable whatever the outcome.
	 * isAtten and the icon flip only on a success code, which keeps them matching the cancel or
	 * follow choice made in onClick.
	 */
	private final AsyncHttpResponseHandler collectHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String dataStr = StringUtils.byteToString(body);
			TLog.w("morgan----data---collectHandler:", dataStr);
			ll_agree_collect.setEnabled(true);
			try {
				JSONObject collecJson = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, collecJson)) {
					if (isAtten) {
						isAtten = false;
						iv_agree_collect.setSelected(false);
						AppContext.showToast("取消关注成功");

					} else {
						isAtten = true;
						iv_agree_collect.setSelected(true);
						AppContext.showToast("关注成功");
					}
				} else {
					// 关注失败
					AppContext.showToast(XmlUtils
							.GetJosnString(collecJson, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, body, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			ll_agree_collect.setEnabled(true);
			TLog.e("morgan--collectHandler--Exception:", error.toString());
			AppContext.showToast("操作失败");
		}
	};

	/**
	 * goodJson is assigned before the code check, so fillUI can read it whether it runs here or
	 * later from checkCollectHandler. Logged-in users wait for one more request, for the follow
	 * state, before anything renders; logged-out users see the detail at once.
	 */
	private final AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String dataStr = StringUtils.byteToString(body);
			TLog.w("morgan----data---mHandler:", dataStr);
			try {
				goodJson = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, goodJson)) {
					if (Global.getInstance().isLogin()) {
						ShouYiApi.checkCollectGood(checkCollectHandler,
								StringUtils.toInt(goodId));
					} else {
						fillUI();
						mErrorLayout.setErrorType(4);
					}
				} else {
					AppContext
							.showToast(XmlUtils.GetJosnString(goodJson, "msg"));
					mErrorLayout.setErrorType(3);
				}
			} catch (Exception e) {
				TLog.e("morgan--mHandler--Exception:", e.toString());
				onFailure(statusCode, headers, body, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			TLog.e("morgan----Exception:", error.toString());
			mErrorLayout.setErrorType(5);
		}
	};

	/**
	 * Only attened equal to "Y" counts as followed; any other value clears isAtten. A failure here
	 * leaves the screen unrendered with the error layout at 5, even though the detail itself has
	 * loaded.
	 */
	private final AsyncHttpResponseHandler checkCollectHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String dataStr = StringUtils.byteToString(body);
			TLog.w("morgan----data---checkCollectHandler:", dataStr);
			try {
				JSONObject checkJson = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, checkJson)) {
					JSONObject jsonData = checkJson.getJSONObject("data");
					if (XmlUtils.GetJosnString(jsonData, "attened")
							.equals("Y")) {
						isAtten = true;
					} else {
						isAtten = false;
					}
					fillUI();
					mErrorLayout.setErrorType(4);
				} else {
					AppContext.showToast(XmlUtils
							.GetJosnString(checkJson, "msg"));
					mErrorLayout.setErrorType(3);
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, body, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			TLog.e("morgan--checkCollectHandler--Exception:", error.toString());
			mErrorLayout.setErrorType(5);
		}
	};

	/**
	 * Serves both marketing requests. When isOpenShare is true (the header button), it fills the
	 * share content from the server's fields and opens the panel; the reply to the post record
	 * sent from onStart opens nothing.
	 */
	private final AsyncHttpResponseHandler MarketingHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String dataStr = StringUtils.byteToString(body);
			TLog.w("morgan----data---MarketingHandler:", dataStr);
			try {
				JSONObject checkJson = new JSONObject(dataStr);
				if (XmlUtils.checkHttpCode(mySelf, checkJson)) {
					if (isOpenShare) {
						JSONObject jsonData = checkJson.getJSONObject("data");
						String server_Share_Image = XmlUtils.GetJosnString(
								jsonData, "server_Share_Image");
						String server_Share_Content = XmlUtils.GetJosnString(
								jsonData, "server_Share_Content");
						// 长度不能超过100
						if (server_Share_Content.length() > 100) {
							server_Share_Content = server_Share_Content
									.substring(0, 100);
						}
						String server_Share_Title = XmlUtils.GetJosnString(
								jsonData, "server_Share_Title");
						String server_Share_Url = XmlUtils.GetJosnString(
								jsonData, "server_Share_Url");

						ShareFriends.shareFriend(mController, mySelf,
								server_Share_Url, server_Share_Title,
								server_Share_Content, server_Share_Image,
								server_Share_Title);
						mController.openShare(mySelf, false);
					}
					isOpenShare = true;
				} else {
					isOpenShare = true;
					AppContext.showToast(XmlUtils
							.GetJosnString(checkJson, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, body, e);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body,
				Throwable error) {
			TLog.e("morgan--MarketingHandler--Exception:", error.toString());
			isOpenShare = true;
		}
	};

	/**
	 * Bound by the view injector through each id; these fields stay null until it runs and again
	 * after its reset.
	 */
	@InjectView(R.id.tv_agree_item_number)
	TextView tv_agree_item_number;
	@InjectView(R.id.iv_waiting_sale)
	ImageView iv_waiting_sale;
	@InjectView(R.id.tv_agree_income_salescycle)
	TextView tv_agree_income_salescycle;
	@InjectView(R.id.tv_agree_income_third)
	TextView tv_agree_income_third;
	@InjectView(R.id.tv_agree_income_saleprofits)
	TextView tv_agree_income_saleprofits;
	@InjectView(R.id.tv_agree_income_rank)
	TextView tv_agree_income_rank;
	@InjectView(R.id.btn_agree_item)
	Button btn_agree_item;
	@InjectView(R.id.ll_agree_income_expectedsell)
	LinearLayout ll_agree_income_expectedsell;
	@InjectView(R.id.ll_agree_income_number)
	LinearLayout ll_agree_income_number;

	@InjectView(R.id.tv_agree_item_price)
	TextView tv_agree_item_price;
	@InjectView(R.id.tv_agree_infor_second)
	TextView tv_agree_infor_second;
	@InjectView(R.id.iv_sale_number_second)
	ImageView iv_sale_number_second;
	@InjectView(R.id.iv_app_head_left_image)
	ImageView iv_app_head_left_image;
	@InjectView(R.id.tv_agree_infor_first)
	TextView tv_agree_infor_first;
	@InjectView(R.id.ll_sale_number)
	LinearLayout ll_sale_number;
	@InjectView(R.id.nsgv_invest_goods)
	NonScrollGridView nsgv_invest_goods;
	@InjectView(R.id.iv_sale_number_first)
	ImageView iv_sale_number_first;

	@InjectView(R.id.btn_agree_pay)
	Button btn_agree_pay;
	@InjectView(R.id.tv_agree_income_investing)
	TextView tv_agree_income_investing;
	@InjectView(R.id.btn_agree_income_center)
	Button btn_agree_income_center;
	@InjectView(R.id.tv_app_head_left_content)
	TextView tv_app_head_left_content;
	@InjectView(R.id.ll_agree_detail)
	LinearLayout ll_agree_detail;
	@InjectView(R.id.btn_agree_toshelf)
	Button btn_agree_toshelf;
	@InjectView(R.id.tv_agree_item_name)
	TextView tv_agree_item_name;
	@InjectView(R.id.tv_agree_income_number)
	TextView tv_agree_income_number;
	@InjectView(R.id.btn_agree_konw)
	Button btn_agree_konw;
	@InjectView(R.id.tv_app_head_right_content)
	TextView tv_app_head_right_content;
	@InjectView(R.id.ll_agree_income_cashpaper)
	LinearLayout ll_agree_income_cashpaper;
	@InjectView(R.id.ll_agree_income_salescycle)
	LinearLayout ll_agree_income_salescycle;

	@InjectView(R.id.btn_agree_income_right)
	Button btn_agree_income_right;
	@InjectView(R.id.tv_agree_income_cash)
	TextView tv_agree_income_cash;
	@InjectView(R.id.ll_agree_information)
	LinearLayout ll_agree_information;
	@InjectView(R.id.tv_agree_income_first)
	TextView tv_agree_income_first;

	@InjectView(R.id.iv_agree_item_image)
	ImageView iv_agree_item_image;
	@InjectView(R.id.iv_app_head_right_iamge)
	ImageView iv_app_head_right_iamge;
	@InjectView(R.id.ll_agree_income_saleprofits)
	LinearLayout ll_agree_income_saleprofits;
	@InjectView(R.id.tv_agree_item_index)
	TextView tv_agree_item_index;
	@InjectView(R.id.iv_agree_collect)
	ImageView iv_agree_collect;
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	@InjectView(R.id.tv_agree_income_expectedsell)
	TextView tv_agree_income_expectedsell;
	@InjectView(R.id.tv_agree_income_income)
	TextView tv_agree_income_income;
	@InjectView(R.id.ll_agree_collect)
	LinearLayout ll_agree_collect;
	@InjectView(R.id.ll_agree_service)
	LinearLayout ll_agree_service;
	@InjectView(R.id.btn_add_shelf)
	Button btn_add_shelf;
	@InjectView(R.id.tv_app_head_center_content)
	TextView tv_app_head_center_content;
	@InjectView(R.id.rl_app_head_right)
	RelativeLayout rl_app_head_right;
	@InjectView(R.id.ll_agree_item)
	LinearLayout ll_agree_item;
	@InjectView(R.id.tv_agree_income_second)
	TextView tv_agree_income_second;
	@InjectView(R.id.btn_add_white)
	Button btn_add_white;
	@InjectView(R.id.tv_agree_income_cashpaper)
	TextView tv_agree_income_cashpaper;
	@InjectView(R.id.btn_agree_income_left)
	Button btn_agree_income_left;
	@InjectView(R.id.ll_agree_income_rank)
	LinearLayout ll_agree_income_rank;
	@InjectView(R.id.rl_agree_infor)
	RelativeLayout rl_agree_infor;
	/**
	 * Overlay whose state the handlers set: 2 when a detail request starts, 4 after fillUI, 3 on a
	 * server error code, 5 on failure. Clicking it repeats the detail request.
	 */
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
}
