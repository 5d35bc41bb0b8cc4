/*
 * Drives the older account screens end to end under Robolectric, against an in-process backend
 * stub. Each test logs in through the real login screen, then clicks through one area: profile
 * editing, top-up, shop and coupon pages, investment-card limits and transfers, money records, or
 * agreement screens. Screens are reached by clicking and taken from next() in the order they open,
 * and results are handed back with returnResult or returnTo. Assertions check both what the
 * screens show and what the stub recorded, reading its JSON state under the stub's monitor.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AccountTest.*;
import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.zennolia.ShouYiApp.SelectContry.ActivityAddFriends;
import com.zennolia.ShouYiApp.SelectContry.GroupMemberBean;
import com.zennolia.ShouYiApp.activity.info.InvestCommentEditActivity;
import com.zennolia.ShouYiApp.activity.user.AlreadyPayAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.BrandAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.CancelBuyActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.CouponWebViewActivity;
import com.zennolia.ShouYiApp.activity.user.GoingAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.InvestAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.InvestCardRecordActivity;
import com.zennolia.ShouYiApp.activity.user.InvestExchangeActivity;
import com.zennolia.ShouYiApp.activity.user.MenuPersonActivity;
import com.zennolia.ShouYiApp.activity.user.MoneyRecordActivity;
import com.zennolia.ShouYiApp.activity.user.MyInvestActivity;
import com.zennolia.ShouYiApp.activity.user.NoPayAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.OnPayPassActivity;
import com.zennolia.ShouYiApp.activity.user.RecordDetialActivity;
import com.zennolia.ShouYiApp.activity.user.RecordTypeActivity;
import com.zennolia.ShouYiApp.activity.user.SalePriceActivity;
import com.zennolia.ShouYiApp.activity.user.OnInvesterActivity;
import com.zennolia.ShouYiApp.activity.user.OutInvesterActivity;
import com.zennolia.ShouYiApp.activity.user.PayActivity;
import com.zennolia.ShouYiApp.activity.user.PayChooseWayActivity;
import com.zennolia.ShouYiApp.activity.user.PaySelectPlatFormActivity;
import com.zennolia.ShouYiApp.activity.user.PersonalUpdateActivity;
import com.zennolia.ShouYiApp.activity.user.ShopPayActivity;
import com.zennolia.ShouYiApp.activity.user.ShouyiShopActivity;
import com.zennolia.ShouYiApp.activity.user.ShouYiHelpActivity;
import com.zennolia.ShouYiApp.activity.user.ShowImageActivity;
import com.zennolia.ShouYiApp.activity.user.ShowPayActivity;
import com.zennolia.ShouYiApp.activity.web.ShareWebActivity;
import com.zennolia.ShouYiApp.activity.user.SelectCommentActivity;
import com.zennolia.ShouYiApp.activity.user.SelectPictureActivity;
import com.zennolia.ShouYiApp.activity.user.SelectSexActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AccountDetailsActivity;
import com.zennolia.ShouYiApp.v2.ui.my.FeedBackActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Older user screens: profile, top-up, shop and share pages, investment card, old withdrawal and records, old "my invest". */
@RunWith(RobolectricTestRunner.class)
public class OldUserTest {
	/**
	 * Stub fetched anew for each test; its state() JSON is both what assertions read and what some
	 * tests seed before opening a screen.
	 */
	private BackendStub backend;
	private Application app;

	@Before
	public void setUp() {
		backend = backend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Runs after every test, pass or fail.
		closeAll();
	}

	/** Logs in through the login screen. */
	private void logIn(String phone, String password) throws Exception {
		// Polls until Global reports a logged-in user, so callers never open a screen before the
		// session exists.
		login(start(new Intent(app, CheckLoginActivity.class)), phone, password);
		waitFor(() -> Global.getInstance().isLogin());
	}

	/** The text a view shows, "" while the view is not there yet. */
	static String text(Activity screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		// Returning "" rather than failing lets waitFor conditions poll on a view that has not
		// been created yet.
		return view == null ? "" : view.getText().toString();
	}

	/** The me tab, shown with the user's data. */
	private MainActivity meTab() throws Exception {
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_my);
		// Waits both for the mine fragment's header view and for Global's user object to carry an
		// id, so later clicks see loaded user data.
		waitFor(() -> main.findViewById(R.id.ll_fragment_mine_info_left) != null
				&& !Global.getInstance().getUserObject().optString("id").isEmpty());
		return main;
	}

	/** 我的 → 头像左侧 → 资料编辑, loaded. */
	private PersonalUpdateActivity profile(MainActivity main) throws Exception {
		// The header opens a bottom menu whose second entry opens the editor. The wait for a
		// visible screens container and a filled phone field means the profile reply has been
		// applied.
		click(main, R.id.ll_fragment_mine_info_left);
		MenuPersonActivity menu = next();
		click(menu, R.id.rl_buttom_dialog_second);
		PersonalUpdateActivity update = next();
		waitFor(() -> update.findViewById(R.id.screens).getVisibility() == View.VISIBLE && !text(update, R.id.my_phone).isEmpty());
		return update;
	}

	@Test
	public void editProfileIsSavedAndShownOnNextOpen() throws Exception {
		logIn("13800000002", "654321");
		MainActivity main = meTab();
		PersonalUpdateActivity update = profile(main);
		type(update, R.id.nikename, "阿芳");
		type(update, R.id.my_job, "教师");
		type(update, R.id.name, "李芳");
		click(update, R.id.sex_click);
		SelectSexActivity sex = next();
		// First option of the sex menu; the stub later stores it as "0" and the reopened editor
		// shows 男.
		click(sex, R.id.rl_buttom_dialog_first);
		returnResult(sex, update);
		click(update, R.id.birthday_click);
		View picker = shadowOf(app).getLatestPopupWindow().getContentView();
		((DatePicker) picker.findViewById(R.id.dp_select_birthday)).updateDate(1992, 4, 9);
		picker.findViewById(R.id.tv_select_birthday_submit).performClick();
		waitFor(() -> text(update, R.id.my_birthday).equals("1992-05-09"));
		click(update, R.id.citizenship_click);
		ActivityAddFriends countries = next();
		ListView list = (ListView) countries.findViewById(R.id.country_lvcountry);
		// The country adapter must be loaded before the scan below, or the loop would see no rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Clicks every row whose country matches; only one is expected to.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("日本".equals(((GroupMemberBean) list.getAdapter().getItem(i)).getCountry()))
				shadowOf(list).performItemClick(i);
		returnResult(countries, update);
		assertEquals("日本", text(update, R.id.citizenship));
		// 头像：选图上传，服务器记为新头像
		File picture = File.createTempFile("head", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		click(update, R.id.head_img);
		SelectPictureActivity select = next();
		shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> select.isFinishing());
		returnTo(update);
		// Saving finishes the editor, and only then is the stub's user record checked. Reopening
		// through profile(main) proves the values come back from the server, not from the old
		// screen.
		click(update, R.id.btn_save);
		waitFor(() -> update.isFinishing());
		JSONObject u = backend.user("13800000002");
		assertEquals("阿芳", u.getString("loginName"));
		assertEquals("李芳", u.getString("name"));
		assertEquals("0", u.getString("sex"));
		assertEquals("日本", u.getString("countryName"));
		assertFalse(u.getString("img").isEmpty());
		PersonalUpdateActivity again = profile(main);
		assertEquals("阿芳", text(again, R.id.nikename));
		assertEquals("男", text(again, R.id.my_sex));
		assertEquals("1992-05-09", text(again, R.id.my_birthday));
		assertEquals("日本", text(again, R.id.citizenship));
		assertEquals("教师", text(again, R.id.my_job));
	}

	@Test
	public void topUpOpensUnionPayWhichAnswersUnpaid() throws Exception {
		logIn("13800000001", "111111");
		click(meTab(), R.id.ll_fragment_mine_agreement_mywallet);
		AccountDetailsActivity wallet = next();
		click(wallet, R.id.ll_recharge);
		PayActivity pay = next();
		// The remaining personal amount is the 20,000 limit less the 498 in progress, giving
		// 19,502; the exchange test uses the same arithmetic.
		assertEquals("个人剩余额度：￥19502.00全站可投资总额：￥50000.00", text(pay, R.id.tips_txt));
		// Zero is refused with a toast before any screen opens; 100 is accepted and carried to the
		// choose-way screen as "￥100".
		type(pay, R.id.edt_pay_money, "0");
		click(pay, R.id.btn_pay_now);
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.edt_pay_money, "100");
		click(pay, R.id.btn_pay_now);
		PayChooseWayActivity choose = next();
		assertEquals("充值金额：￥100", text(choose, R.id.tv_pay_choose_money));
		click(choose, R.id.ll_pay_choose_webpay);
		ShowPayActivity web = next();
		// Web pay loads over https with the amount and the current session id in the query.
		assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl()
				.contains("Pay_pay.do?value=100&sessionId=" + Global.getInstance().getSessionId()));
		assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("https://"));
		click(choose, R.id.ll_pay_choose_unionpay);
		PaySelectPlatFormActivity platform = next();
		assertTrue(shadowOf((WebView) platform.findViewById(R.id.web_view)).getLastLoadedUrl().contains("Pay_pay.do?value=100&"));
		assertTrue(shadowOf((WebView) platform.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("https://"));
		// The page bridge must not be exposed to a plain-http page of the service.
		assertFalse(bridgeFor((WebView) platform.findViewById(R.id.web_view), "http://app.service.example/Pay_result.do")); // 明文页拿不到 bestfirst
		// Calls the bridge method directly, as the page would after ordering. With no plugin
		// installed, the screen asks to install it and stays open.
		platform.unionpay("201612160001"); // 页面下单后经 bestfirst.unionpay 调起银联控件
		assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(platform.isFinishing());
		// 测试自己让银联控件回“支付成功”
		shadowOf(platform).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付成功！", shadowOf(result).getMessage());
		result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(platform.isFinishing());
		// After returning, the choose-way and pay screens must have finished too, so a completed
		// payment unwinds the whole top-up stack.
		returnTo(choose);
		returnTo(pay);
		assertTrue(choose.isFinishing() && pay.isFinishing());
	}

	@Test
	public void topUpAsksAnUnverifiedUserToVerifyFirst() throws Exception {
		logIn("13800000002", "654321");
		click(meTab(), R.id.ll_fragment_mine_agreement_mywallet);
		AccountDetailsActivity wallet = next();
		click(wallet, R.id.ll_recharge);
		PayActivity pay = next();
		// 我的页签可能先弹出"完善个人信息"（每个进程一次），取实名认证这一个
		Dialog ask = null;
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown.findViewById(R.id.dialog_title) != null
					&& "您还未实名认证".equals(((TextView) shown.findViewById(R.id.dialog_title)).getText().toString()))
				ask = shown;
		assertNotNull(ask);
		// Declining still lets an amount be entered. Picking the card way asks again and starts no
		// activity.
		ask.findViewById(R.id.dialog_negative).performClick(); // 下次再说
		type(pay, R.id.edt_pay_money, "50");
		click(pay, R.id.btn_pay_now);
		PayChooseWayActivity choose = next();
		click(choose, R.id.ll_pay_choose_unionpay);
		assertEquals("您还未实名认证", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
		assertNull(shadowOf(app).getNextStartedActivity()); // 不进支付页
	}

	@Test
	public void shopUnionPayWaitsForThePluginResult() throws Exception {
		// The tn and orderId extras are all this screen gets; it shows the install prompt at once
		// on setup.
		Intent intent = new Intent(app, ShopPayActivity.class); // 如 HomeShopWebActivity.unionpay
		intent.putExtra("tn", "201612160002");
		intent.putExtra("orderId", "88");
		ActivityController<ShopPayActivity> controller = Robolectric.buildActivity(ShopPayActivity.class, intent).setup();
		ShopPayActivity pay = controller.get();
		assertEquals("完成购买需要安装银联支付控件，是否安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Pausing and stopping imitate the plugin covering the screen; the screen must keep
		// waiting for the result instead of finishing.
		controller.pause().stop(); // 银联控件盖住本界面：仍等它的结果
		assertFalse(pay.isFinishing());
		// A fail answer gives the retry toast and finishes the screen, while the order id from the
		// extra stays in Global.
		shadowOf(pay).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		assertEquals("支付失败,请重新支付！", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		assertEquals("88", Global.getInstance().getOrderId());
		// The controller was built here rather than through start, so the test destroys it itself.
		controller.destroy();
	}

	/** The number of shares the backend recorded. */
	private int shares() {
		// Reads under the stub's monitor, the same lock the tests hold when they edit its state.
		synchronized (backend) {
			return backend.state().optJSONArray("shares").length();
		}
	}

	@Test
	public void shopAndCouponPagesCarryTheSessionAndItsBridge() throws Exception {
		logIn("13800000001", "111111");
		String session = Global.getInstance().getSessionId();
		ShouyiShopActivity shop = start(new Intent(app, ShouyiShopActivity.class)); // 我的 → 会员中心
		assertEquals("首一商城", text(shop, R.id.title_name));
		// The shop URL carries the session id, followed by a random parameter.
		assertTrue(shadowOf((WebView) shop.findViewById(R.id.web_view)).getLastLoadedUrl()
				.startsWith("https://m.example/user/index?sessionId=" + session + "&random="));
		Intent intent = new Intent(app, CouponWebViewActivity.class); // 如 MyInvestActivity 的现金券
		intent.putExtra("url", "https://m.brandinvest.example/index.php?m=default&c=user&a=bonus&sessionId=" + session);
		intent.putExtra("content", "");
		intent.putExtra("title", "汇品品牌现金券");
		CouponWebViewActivity coupon = start(intent);
		assertEquals("汇品品牌现金券", text(coupon, R.id.title_txt));
		assertTrue(shadowOf((WebView) coupon.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("sessionId=" + session));
		assertTrue(page(shadowOf((WebView) coupon.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("a=bonus"));
		// 页面 js：分享（选了平台即记一次分享）、登出、再以会话登录
		int before = shares();
		coupon.share("http://m.brandinvest.example/bonus", "现金券");
		ShadowLooper.idleMainLooper();
		// The expected share text has the given name on two lines, then the link.
		assertEquals("现金券\n现金券\nhttp://m.brandinvest.example/bonus", shareText(coupon));
		// Choosing a platform is what makes the stub record one share.
		assertTrue(UMSocialService.share(SHARE_MEDIA.WEIXIN));
		waitFor(() -> shares() == before + 1);
		// Logging out from the page clears the session id and turns the apply button to 登录.
		coupon.loginout("");
		waitFor(() -> Global.getInstance().getSessionId().isEmpty());
		assertEquals("登录", text(coupon, R.id.apply));
		// The user object is emptied so the checks below prove that login(session) refetches the
		// user. The apply button reading 申请 again marks that login has completed.
		Global.getInstance().setUserObject(new JSONObject());
		coupon.login(session);
		waitFor(() -> "申请".equals(text(coupon, R.id.apply)));
		assertEquals(session, Global.getInstance().getSessionId());
		assertEquals("小明", Global.getInstance().getUserObject().getString("loginName"));
	}

	@Test
	public void adSharePageSharesWhatTheBackendGives() throws Exception {
		Intent intent = new Intent(app, ShareWebActivity.class); // 如首页广告（类型 50）
		intent.putExtra("url", "http://app.example/Wap_index.do?ad=50");
		// With the content extra null, the share text can only come from the backend, which the
		// wait below checks.
		intent.putExtra("content", (String) null);
		intent.putExtra("title", "年终进货季");
		ShareWebActivity page = start(intent);
		assertEquals("年终进货季", text(page, R.id.tv_title_txt));
		assertEquals("http://app.example/Wap_index.do?ad=50", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
		waitFor(() -> shareText(page).startsWith("首一年终进货季\n进货赚收益，好货不愁卖\n"));
		click(page, R.id.ll_share);
		assertTrue(UMSocialService.share(SHARE_MEDIA.WEIXIN));
	}

	/** The views an adapter gives for row i (rows of a list with header views included). */
	private static View row(ListView list, int i) {
		// Unwrapping a HeaderViewListAdapter makes i count data rows only. Each call builds a
		// fresh view with no convert view.
		ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		return adapter.getView(i, null, list);
	}

	private static String text(View row, int id) {
		// Throws if the row has no TextView with that id, unlike the Activity overload, which
		// returns "".
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void investCardLimitRecordsAndRaiseRequest() throws Exception {
		logIn("13800000001", "111111");
		click(meTab(), R.id.ll_fragment_mine_agreement_mywallet);
		AccountDetailsActivity wallet = next();
		click(wallet, R.id.rl_person_amount); // 个人账户资金
		InvestCardRecordActivity records = next();
		assertEquals("个人额度：￥20,000.00", text(records, R.id.account));
		ListView list = (ListView) records.findViewById(R.id.listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Checks that the change-history request went over TLS.
		assertTrue(backend.overTls("User_queryUserInvestCardChangeHis.do"));
		assertEquals("额度提升", text(row(list, 0), R.id.title));
		assertEquals("10000", text(row(list, 0), R.id.price));
		assertEquals("审批不通过", text(row(list, 1), R.id.state));
		assertEquals("资料不全...", text(row(list, 1), R.id.price));
		assertEquals(3, count(list));
		// The first raise request is accepted and stored. A second one while the first is under
		// review is refused with a toast, and the applies array stays at one entry.
		click(records, R.id.investbtn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "操作成功已提交申请！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, backend.state().getJSONArray("investCardApplies").length());
		click(records, R.id.investbtn); // 审核中不再受理
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "您的提额申请正在审核中，请勿重复申请".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, backend.state().getJSONArray("investCardApplies").length());
	}

	@Test
	public void investCardExchangeMovesMoneyBothWays() throws Exception {
		logIn("13800000001", "111111");
		// Seeding a 5,000 raise before the exchange screen opens lifts the card total from 20,000
		// to 25,000.
		synchronized (backend) { // 登录之后额度又提了 5000（钱包还没打开过）
			backend.state().getJSONArray("investCardChanges").put(new JSONObject().put("id", "4").put("userId", "5").put("value", "5000")
					.put("desc", "提额申请通过").put("createDt", "2026-12-16 10:00:00"));
		}
		InvestExchangeActivity exchange = start(new Intent(app, InvestExchangeActivity.class)); // 如进货时投资卡余额不足（606）
		waitFor(() -> !text(exchange, R.id.sytoatalvalue).isEmpty());
		assertEquals("￥ 25,000.00", text(exchange, R.id.cardtotalamount));
		// Card cash is 25,000 − 498 in progress = 24,502; with the 1,500 cash account, the overall
		// total is 24,502 + 1,500 = 26,002.
		assertEquals("￥ 24,502.00", text(exchange, R.id.cardcash)); // 额度减进行中的 498
		assertEquals("￥ 1,500.00", text(exchange, R.id.acctactivevalue));
		assertEquals("￥ 26,002.00", text(exchange, R.id.sytoatalvalue));
		click(exchange, R.id.on);
		OnInvesterActivity on = next();
		assertEquals("转入金额（最大为￥ 1,500.00元）", text(on, R.id.title));
		// 2,000 is more than the 1,500 cash balance and is refused with a toast; the screen stays
		// open for a second try.
		type(on, R.id.my_money, "2000");
		click(on, R.id.yes);
		waitFor(() -> "现金账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
		type(on, R.id.my_money, "500");
		click(on, R.id.yes);
		waitFor(() -> on.isFinishing());
		returnResult(on, exchange);
		// Moving 500 in gives card 24,502 + 500 = 25,002 and cash 1,500 − 500 = 1,000; the total
		// stays at 26,002.
		waitFor(() -> text(exchange, R.id.sytoatalvalue).equals("￥ 26,002.00") && text(exchange, R.id.cardcash).equals("￥ 25,002.00"));
		assertEquals("￥ 1,000.00", text(exchange, R.id.acctactivevalue));
		click(exchange, R.id.out);
		OutInvesterActivity out = next();
		type(out, R.id.my_money, "300");
		click(out, R.id.yes);
		// The confirm button is disabled while the request is pending, so a second tap cannot send
		// a second transfer.
		assertFalse(out.findViewById(R.id.yes).isEnabled()); // 等回复时不能再转一次
		waitFor(() -> out.isFinishing());
		returnResult(out, exchange);
		// Moving 300 out gives card 25,002 − 300 = 24,702 and cash 1,000 + 300 = 1,300, matching
		// the stub's stored amount and card available.
		waitFor(() -> text(exchange, R.id.cardcash).equals("￥ 24,702.00"));
		assertEquals("￥ 1,300.00", text(exchange, R.id.acctactivevalue));
		assertEquals("1300.00", backend.user("13800000001").getString("amount"));
		assertEquals("24702.00", backend.user("13800000001").getJSONObject("investCard").getString("available"));
		assertTrue(backend.overTls("User_convertIntoInvestCard.do"));
		// 两笔都记进资金记录的投资卡记录，新的在前
		MoneyRecordActivity records = start(new Intent(app, MoneyRecordActivity.class).putExtra("type", "1"));
		ListView list = (ListView) records.findViewById(R.id.listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(3, count(list));
		assertEquals("投资卡转出￥300.00", text(row(list, 0), R.id.title) + text(row(list, 0), R.id.price));
		assertEquals("转入投资卡￥500.00", text(row(list, 1), R.id.title) + text(row(list, 1), R.id.price));
	}

	/** The rows a list shows (its header and footer views left out). */
	private static int count(ListView list) {
		// Precondition: the list has header or footer views, otherwise the cast throws. The count
		// leaves those views out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void expiredSessionOpensLogin() throws Exception {
		logIn("13800000001", "111111");
		synchronized (backend) {
			// Emptying the stub's sessions makes the session still held by the app unknown. The
			// next screen's request therefore sends the user to login, and Global ends logged out.
			backend.state().put("sessions", new JSONObject()); // 会话在服务器上过期
		}
		start(new Intent(app, InvestExchangeActivity.class));
		assertEquals(CheckLoginActivity.class, next().getClass());
		assertFalse(Global.getInstance().isLogin());
	}

	@Test
	public void moneyRecordsByTypeWithDetail() throws Exception {
		logIn("13800000001", "111111");
		Intent intent = new Intent(app, MoneyRecordActivity.class); // 如推广中心的“累计佣金”
		// Type "4" shows the 佣金 title and one row. Choosing all through RecordTypeActivity reloads
		// with five rows and the 资金记录 title.
		intent.putExtra("type", "4");
		MoneyRecordActivity records = start(intent);
		assertEquals("佣金", text(records, R.id.title_txt));
		assertEquals("现金账户余额：￥1,500.00", text(records, R.id.account));
		ListView list = (ListView) records.findViewById(R.id.listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(1, count(list));
		assertEquals("推广佣金", text(row(list, 0), R.id.title));
		assertEquals("￥8.80", text(row(list, 0), R.id.price));
		click(records, R.id.moneyrecordbtn);
		RecordTypeActivity types = next();
		click(types, R.id.all);
		returnResult(types, records);
		waitFor(() -> count(list) == 5);
		assertEquals("资金记录", text(records, R.id.title_txt));
		assertEquals("中国工商银行", text(row(list, 1), R.id.bank_name_txt));
		// ListView position 2 is wrapped row 1, the bank row above, because the header sits at
		// position 0.
		shadowOf(list).performItemClick(2); // 表头占第 0 行
		RecordDetialActivity detail = next();
		waitFor(() -> !text(detail, R.id.statename).isEmpty());
		assertEquals("提现", text(detail, R.id.name));
		assertEquals("￥500.00", text(detail, R.id.price));
		assertEquals("6222020000000000001", text(detail, R.id.chargecard));
		assertEquals("ICBC1020000456", text(detail, R.id.bankchargenum));
	}

	/** 我的投资, as the stock payment screen opens it after paying, with its list loaded. */
	private MyInvestActivity myInvest() throws Exception {
		Intent intent = new Intent(app, MyInvestActivity.class);
		// The same extra the payment screen sets; the wait below holds until the agreement list is
		// visible.
		intent.putExtra("forShareCash", "1");
		MyInvestActivity invest = start(intent);
		waitFor(() -> invest.findViewById(R.id.listview).getVisibility() == View.VISIBLE);
		return invest;
	}

	/** Types the pay password on the screen that asks for it and hands it back. */
	private static void payPassword(Activity host, String password) throws Exception {
		// Types into the password screen's my_money field, confirms, and passes its result back to
		// host.
		OnPayPassActivity pass = next();
		type(pass, R.id.my_money, password);
		click(pass, R.id.yes);
		returnResult(pass, host);
	}

	private String agreementState(String id) throws Exception {
		synchronized (backend) {
			// Throws if no agreement has that id, since findRow then returns null.
			return findRow(backend.state().getJSONArray("agreements"), id).getString("state");
		}
	}

	/**
	 * Linear scan returning the first row whose id matches, or null when none does.
	 */
	private static JSONObject findRow(org.json.JSONArray rows, String id) throws Exception {
		for (int i = 0; i < rows.length(); i++)
			if (id.equals(rows.getJSONObject(i).optString("id")))
				return rows.getJSONObject(i);
		return null;
	}

	@Test
	public void olderMyInvestShowsTotalsAndPaysAnUnpaidAgreement() throws Exception {
		logIn("13800000001", "111111");
		MyInvestActivity invest = myInvest();
		ListView brands = (ListView) invest.findViewById(R.id.listview);
		assertEquals("2份投资协议", text(invest, R.id.number));
		assertEquals("2份投资协议", text(invest, R.id.numbersgoing)); // 同进行中列表：出售中的不算
		assertEquals("1份投资协议", text(invest, R.id.numbers));
		assertEquals("￥1,156.00元", text(invest, R.id.sum));
		assertEquals("￥498.00元", text(invest, R.id.now));
		assertEquals(3, count(brands));
		assertEquals("贝因美", text(row(brands, 0), R.id.name));
		// Position 1 is the first brand, since the header takes position 0; the brand screen lists
		// all that brand's paid agreements.
		shadowOf(brands).performItemClick(1); // 品牌下已付款的协议
		BrandAgreementActivity brand = next();
		ListView brandList = (ListView) brand.findViewById(R.id.listview);
		waitFor(() -> brandList.getVisibility() == View.VISIBLE);
		assertEquals("贝因美", text(brand, R.id.titles));
		assertEquals(2, count(brandList)); // 全部：已完成的和进行中的
		assertEquals("贝因美羊奶粉", text(row(brandList, 0), R.id.invest_good_name));
		assertEquals("贝因美金装奶粉1段", text(row(brandList, 1), R.id.invest_good_name));
		click(invest, R.id.planone);
		NoPayAgreementActivity unpaid = next();
		ListView list = (ListView) unpaid.findViewById(R.id.listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(2, count(list));
		assertEquals("帮宝适超薄纸尿裤M", text(row(list, 0), R.id.invest_good_name));
		assertEquals("129.00元", text(row(list, 0), R.id.invest_good_price));
		// The wrong password leaves agreement 2 in state W. The right one moves it to A and drops
		// it from the unpaid list, leaving one row.
		row(list, 0).findViewById(R.id.rl_pay_btn).performClick();
		payPassword(unpaid, "000000");
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("W", agreementState("2"));
		row(list, 0).findViewById(R.id.rl_pay_btn).performClick();
		payPassword(unpaid, "112233");
		waitFor(() -> count(list) == 1 && list.getVisibility() == View.VISIBLE);
		assertEquals("A", agreementState("2"));
		assertEquals("贝因美金装奶粉1段", text(row(list, 0), R.id.invest_good_name));
		assertTrue(backend.overTls("MyInvest_payForAgree.do"));
		// 付了的协议进了进行中（按到期时间），已完成另列
		click(invest, R.id.investgoing);
		GoingAgreementActivity going = next();
		ListView goingList = (ListView) going.findViewById(R.id.listview);
		waitFor(() -> goingList.getVisibility() == View.VISIBLE);
		assertEquals(3, count(goingList));
		assertEquals("雅诗兰黛多效面霜", text(row(goingList, 0), R.id.invest_good_name));
		assertEquals("帮宝适超薄纸尿裤M", text(row(goingList, 2), R.id.invest_good_name));
		click(invest, R.id.plantwo);
		AlreadyPayAgreementActivity done = next();
		ListView doneList = (ListView) done.findViewById(R.id.listview);
		waitFor(() -> doneList.getVisibility() == View.VISIBLE);
		assertEquals(1, count(doneList));
		assertEquals("贝因美金装奶粉1段", text(row(doneList, 0), R.id.invest_good_name));
	}

	@Test
	public void olderBuyRequestsListAndCancel() throws Exception {
		logIn("13800000001", "111111");
		synchronized (backend) {
			// Seeds one active buy request for this user so the buy list has exactly one row.
			backend.state().getJSONArray("tradeWants").put(new JSONObject().put("id", "9").put("userId", "5").put("brandId", "12")
					.put("goodsId", "108").put("name", "帮宝适超薄纸尿裤L").put("price", "150.00").put("rank", "8").put("day", "20")
					.put("time", "2026-12-10").put("state", "A"));
		}
		MyInvestActivity invest = myInvest();
		ListView list = (ListView) invest.findViewById(R.id.listview);
		click(invest, R.id.title_buy);
		// Clicking title_buy switches the list to buy requests; iv_finish becoming visible marks
		// that list as loaded.
		waitFor(() -> count(list) == 1 && invest.findViewById(R.id.iv_finish).getVisibility() == View.VISIBLE);
		// The seeded day 20 and rank 8 are shown as "20天以上" and "8以内".
		assertEquals("到期：20天以上", text(row(list, 0), R.id.time));
		assertEquals("￥150.00", text(row(list, 0), R.id.price));
		shadowOf(list).performItemClick(1); // 表头占第 0 行
		CancelBuyActivity cancel = next();
		assertEquals("帮宝适超薄纸尿裤L", text(cancel, R.id.name_txt));
		assertEquals("8以内", text(cancel, R.id.rank_txt));
		click(cancel, R.id.do_buy_sale);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		payPassword(cancel, "112233");
		waitFor(() -> cancel.isFinishing());
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> count(list) == 0); // 我的求购刷新为空
		// After cancelling, avaBalance reads 1650.00, the seeded 150.00 price above the 1,500 cash
		// balance shown in the records test.
		assertEquals("1650.00", backend.user("13800000001").getString("avaBalance"));
		assertTrue(backend.overTls("MyInvest_cancelAgreement.do"));
	}

	@Test
	public void helpPageAndSmallDialogs() throws Exception {
		logIn("13800000001", "111111");
		click(meTab(), R.id.rl_fragment_mine_order_help); // 我的 → 帮助中心
		ShouYiHelpActivity help = next();
		assertEquals("常见问答", text(help, R.id.title_name));
		assertTrue(shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/Web_help.do"));
		click(help, R.id.right_txt);
		// The right-hand title text opens the feedback screen.
		assertEquals(FeedBackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// 回复行的选项（CommentAnswerAdapter）：回复TA 带上评论与对象
		Intent intent = new Intent(app, SelectCommentActivity.class);
		intent.putExtra("commentId", "31");
		intent.putExtra("userId", "2");
		intent.putExtra("objectType", "20");
		intent.putExtra("objectId", "101");
		SelectCommentActivity select = start(intent);
		assertEquals("回复TA", text(select, R.id.data));
		click(select, R.id.data);
		// The reply option passes commentId through unchanged and sends objectId as the id extra,
		// then finishes.
		Intent reply = shadowOf(app).getNextStartedActivity();
		assertEquals(InvestCommentEditActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals("31", reply.getStringExtra("commentId"));
		assertEquals("101", reply.getStringExtra("id"));
		assertTrue(select.isFinishing());
		// 头像大图（PersonalInfoActivity）：点一下关闭
		ShowImageActivity image = start(new Intent(app, ShowImageActivity.class).putExtra("imgurl", "http://img.sportsapp.example/head/1.png"));
		assertNotNull(image.findViewById(R.id.bigimg));
		// A single down touch anywhere finishes the image screen.
		image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(image.isFinishing());
	}

	@Test
	public void olderAgreementDetailShowsAndPays() throws Exception {
		logIn("13800000001", "111111");
		click(myInvest(), R.id.planone);
		NoPayAgreementActivity unpaid = next();
		ListView list = (ListView) unpaid.findViewById(R.id.listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Loading more with nothing left; waiting for the stub to sit idle over 100 ms lets that
		// reply land before the row is clicked.
		unpaid.onLoadMore(); // 点过“查看更多”（没有更多了）
		waitFor(() -> backend.idleMillis() > 100);
		shadowOf(list).performItemClick(1); // 表头占第 0 行
		InvestAgreementActivity detail = next();
		waitFor(() -> !text(detail, R.id.invest_cd_txt).isEmpty());
		assertEquals("帮宝适超薄纸尿裤M", text(detail, R.id.goods_name_txt));
		assertEquals("￥129.00", text(detail, R.id.price_txt));
		assertEquals("3个月", text(detail, R.id.invest_time));
		assertEquals("12", text(detail, R.id.year_come_txt));
		assertEquals("第1位", text(detail, R.id.rank_txt));
		// The info layout is expected to hold three child views for this agreement.
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.info_layout)).getChildCount());
		assertEquals("支付", text(detail, R.id.sale));
		click(detail, R.id.out);
		payPassword(detail, "112233");
		waitFor(() -> detail.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("A", agreementState("2"));
		assertTrue(backend.overTls("MyInvest_payForAgree.do"));
		// Returning reloads from the start, so only the other unpaid agreement remains.
		returnTo(unpaid); // 回到未付款列表：从头重新载入，付过的不再列出
		waitFor(() -> count(list) == 1);
		assertEquals("贝因美金装奶粉1段", text(row(list, 0), R.id.invest_good_name));
	}

	@Test
	public void olderGoingAgreementGivenUp() throws Exception {
		logIn("13800000001", "111111");
		click(myInvest(), R.id.investgoing);
		GoingAgreementActivity going = next();
		ListView list = (ListView) going.findViewById(R.id.listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		row(list, 0).performClick(); // 雅诗兰黛多效面霜，进行中
		InvestAgreementActivity detail = next();
		waitFor(() -> !text(detail, R.id.invest_cd_txt).isEmpty());
		assertEquals("放弃协议", text(detail, R.id.giveup));
		// A going agreement offers give-up and hides the out button.
		assertEquals(View.GONE, detail.findViewById(R.id.out).getVisibility());
		click(detail, R.id.on);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().endsWith("投资额10%的违约金"));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the work posted by the confirm click runs before the password
		// screen is taken.
		ShadowLooper.idleMainLooper();
		payPassword(detail, "112233");
		waitFor(() -> detail.isFinishing());
		assertEquals("放弃协议成功", ShadowToast.getTextOfLatestToast());
		// Giving up moves agreement 3 to state G.
		assertEquals("G", agreementState("3"));
		assertTrue(backend.overTls("MyInvest_giveUpAgree.do"));
	}

	@Test
	public void olderGoingAgreementPutUpForSale() throws Exception {
		logIn("13800000001", "111111");
		click(myInvest(), R.id.investgoing);
		GoingAgreementActivity going = next();
		ListView list = (ListView) going.findViewById(R.id.listview);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		row(list, 0).performClick(); // 雅诗兰黛多效面霜，进行中，以 nopay 打开
		InvestAgreementActivity detail = next();
		waitFor(() -> !text(detail, R.id.invest_cd_txt).isEmpty());
		assertEquals("挂牌出售", text(detail, R.id.sale));
		click(detail, R.id.out); // 进行中时此按钮隐藏（新版同样），点的是代码给它设的监听
		SalePriceActivity sale = next();
		// The sale range comes from the backend. An empty amount gives a toast; 310 lies inside
		// the range, so it is accepted.
		assertEquals("出售价格人民币元    最高:￥323元  最低:￥296元", text(sale, R.id.title));
		click(sale, R.id.yes);
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		type(sale, R.id.my_money, "310");
		click(sale, R.id.yes);
		returnResult(sale, detail);
		payPassword(detail, "112233");
		// The sale button switching to 取消挂牌 marks the listing as done; the stub then holds state S
		// and salePrice 310.
		waitFor(() -> "取消挂牌".equals(text(detail, R.id.sale)));
		assertEquals("挂牌出售成功", ShadowToast.getTextOfLatestToast());
		assertEquals("S", agreementState("3"));
		synchronized (backend) {
			assertEquals("310", findRow(backend.state().getJSONArray("agreements"), "3").getString("salePrice"));
		}
		// 待付款协议以 pay 打开（BrandAgreementActivity 的 Intent）：输入的是支付密码，付款而不挂牌
		InvestAgreementActivity unpaid = start(new Intent(app, InvestAgreementActivity.class).putExtra("type", "pay").putExtra("id", "2"));
		waitFor(() -> "支付".equals(text(unpaid, R.id.sale)));
		click(unpaid, R.id.out);
		payPassword(unpaid, "112233");
		waitFor(() -> unpaid.isFinishing());
		assertEquals("A", agreementState("2"));
	}
}
