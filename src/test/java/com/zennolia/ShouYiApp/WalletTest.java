/*
 * Exercises the me tab and the screens reached from it against a BackendStub. Each test may edit
 * the stub's JSON state before acting, then reads that state back to check what the app sent.
 * Tests log in a seeded user (mostly 13800000001 / 111111, pay password 112233), take each newly
 * opened screen with next(), and poll with waitFor on visible text, list counts or backend state,
 * because results only appear once the app's requests have been answered. Small helpers read texts
 * and list rows, unwrapping header adapters so that counts and row indexes refer to data rows
 * only. Edits to backend state are made while holding the backend object's monitor, the same lock
 * couponShares takes when reading.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AccountTest.*;
import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.InvestExchangeActivity;
import com.zennolia.ShouYiApp.activity.user.MoneyRecordActivity;
import com.zennolia.ShouYiApp.activity.user.OnPayPassActivity;
import com.zennolia.ShouYiApp.activity.user.PayPasswordActivity;
import com.zennolia.ShouYiApp.activity.user.SelectPictureActivity;
import com.zennolia.ShouYiApp.activity.user.ShouYiHelpActivity;
import com.zennolia.ShouYiApp.activity.user.TakeMoneyWebViewActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.dailog.DialogOneButton;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.home.HomeAgreementActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AcccountRechargeWithdrawalsActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AccountDetailsActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AccountLoaningActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AccountProfitRecordActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CashExchangeActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CashIndexActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CashSettingActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CashShareOrGetActivity;
import com.zennolia.ShouYiApp.v2.ui.my.FeedBackActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementDetailsActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MySmartAddGoodsActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MySmartChooseActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyTakeMoneyActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyTakeMoneyCardActivity;
import com.zennolia.ShouYiApp.v2.ui.my.TodayProfitActivity;
import com.zennolia.ShouYiApp.v2.ui.order.CashUseFragment;
import com.zennolia.ShouYiApp.v2.ui.order.MyBrandCashActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MyCashActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MyMerchandiseOrderActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.AgreementPayActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab, the wallet and its records, withdrawals and bank cards, agreements, coupons and feedback. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	/**
	 * The stub returned by backend() in setUp. Its state() JSON is the data the app is served, and
	 * tests both seed it and inspect it afterwards.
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
		closeAll();
	}

	/** Logs in and opens the me tab as a user does from the tab bar. */
	private MainActivity meTab(String phone, String password) throws Exception {
		// The login flag is awaited before MainActivity starts, so the main screen loads as a
		// logged-in user. The nickname turning non-empty marks the profile reply as shown.
		login(start(new Intent(app, CheckLoginActivity.class)), phone, password);
		waitFor(() -> Global.getInstance().isLogin());
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_my);
		waitFor(() -> !text(main, R.id.tv_fragment_mine_info_nikename).isEmpty());
		return main;
	}

	/** The text a view shows, "" while the view is not there yet. */
	static String text(Activity screen, int id) {
		// The id must name a TextView or a subclass of it. A missing view yields "", so waitFor
		// conditions can poll before the screen has inflated it.
		TextView view = (TextView) screen.findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	/** Types into the latest dialog's input and taps its positive button. */
	private static void answerDialog(String input) {
		// Also waiting for dialog_input skips a latest dialog that has no input field, so the text
		// lands in the prompt rather than in some other dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.dialog_input)).setText(input);
		dialog.findViewById(R.id.dialog_positive).performClick();
	}

	@Test
	public void meTabShowsProfileAndOrderBadges() throws Exception {
		synchronized (backend) { // 订单 SO1002 待发货：也列在"待收货"页
			// Order index 1 is switched to status key 1. The badge counts asserted below (2
			// awaiting goods, 1 unpaid) depend on this edit.
			backend.state().getJSONArray("orders").getJSONObject(1).put("orderStatusKey", 1).put("orderStatus", "待发货");
		}
		MainActivity main = meTab("13800000001", "111111");
		assertEquals("小明", text(main, R.id.tv_fragment_mine_info_nikename));
		assertEquals("张三", text(main, R.id.tv_fragment_mine_info_realname));
		assertEquals("已实名认证", text(main, R.id.tv_fragment_mine_info_certification));
		waitFor(() -> main.findViewById(R.id.rl_fragment_mine_order_waitgoods_bg).getVisibility() == View.VISIBLE);
		assertEquals("2", text(main, R.id.tv_fragment_mine_order_waitgoods));
		assertEquals("1", text(main, R.id.tv_fragment_mine_order_waitpay));
		// 退换货的数字是退换货页的行数
		assertEquals("2", text(main, R.id.tv_fragment_mine_order_returngoods));
		// The returns page must list exactly as many data rows as its badge shows, 2.
		click(main, R.id.rl_fragment_mine_order_returngoods);
		MyMerchandiseOrderActivity orders = next();
		waitFor(() -> count(orders, R.id.xlv_merchandise_order_returngoods) == 2);
	}

	@Test
	public void walletShowsBalances() throws Exception {
		synchronized (backend) { // 进行中的协议 4（199 元）已完成，只剩协议 3（299 元）
			agreement("4").put("state", "C").put("stateName", "已完成");
		}
		click(meTab("13800000001", "111111"), R.id.ll_fragment_mine_agreement_mywallet);
		AccountDetailsActivity wallet = next();
		waitFor(() -> !text(wallet, R.id.tv_total_money).isEmpty());
		// Agreement 4 is finished, so only 299 is in use. Total 1799.00 = 1500.00 available +
		// 299.00 used, and the remaining quota 19701.00 = 20000.00 − 299.00.
		assertEquals("1799.00", text(wallet, R.id.tv_total_money));
		assertEquals("1500.00", text(wallet, R.id.tv_ava_money));
		assertEquals("299.00", text(wallet, R.id.tv_cost_list));
		assertEquals("19701.00", text(wallet, R.id.tv_now_residue)); // 额度减已用
		assertEquals("20000.00", text(wallet, R.id.tv_person_amount));
	}

	@Test
	public void walletRecordsProfitsTransactionsAndUsedQuota() throws Exception {
		click(meTab("13800000001", "111111"), R.id.ll_fragment_mine_agreement_mywallet);
		AccountDetailsActivity wallet = next();
		waitFor(() -> !text(wallet, R.id.tv_income_list).isEmpty());
		click(wallet, R.id.ll_income_list);
		AccountProfitRecordActivity profits = next();
		ListView profitList = (ListView) profits.findViewById(R.id.listview);
		// rows() drops the pull-to-refresh header, so getCount sees only the two profit records.
		waitFor(() -> rows(profitList).getCount() == 2);
		assertEquals("累计利润:86.20", text(profits, R.id.month_profit_txt)); // 两行之和
		click(wallet, R.id.rl_ava_money);
		AcccountRechargeWithdrawalsActivity history = next();
		ListView historyList = (ListView) history.findViewById(R.id.listview);
		waitFor(() -> rows(historyList).getCount() == 2);
		click(history, R.id.ll_right); // 筛选：只看提现
		// The filter menu is a popup window, reached through the application shadow's latest
		// popup. Its withdraw button must narrow the history from 2 rows to 1.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_account_withdraw).performClick();
		waitFor(() -> rows(historyList).getCount() == 1);
		assertEquals("提现", ((JSONObject) rows(historyList).getItem(0)).getString("typeName"));
		click(wallet, R.id.rl_cost_list);
		AccountLoaningActivity used = next();
		ListView usedList = (ListView) used.findViewById(R.id.listview);
		waitFor(() -> rows(usedList).getCount() == 2);
		click(used, R.id.title_iv); // 还款计划
		// The wait keys on create_dt appearing in the first row rather than on a row count. This
		// is what tells the repayment-plan rows apart from the used-quota rows that were shown
		// before.
		waitFor(() -> ((JSONObject) rows(usedList).getItem(0)).has("create_dt"));
		assertEquals("2027-02-10", ((JSONObject) rows(usedList).getItem(0)).getString("create_dt"));
	}

	/** 今日收益 adds up today's profit records, the ones 累计利润 and 本月利润 add up too. */
	@Test
	public void todayProfitShowsTodaysRecordsAndRisingAgreements() throws Exception {
		synchronized (backend) { // 协议 5 的收益记录今天记下
			// Stamping income 1 with the current time, in the same pattern as the seeded times,
			// makes it today's only record. The root locale keeps the digits ASCII.
			backend.state().getJSONArray("incomes").getJSONObject(1).put("finish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
		}
		click(meTab("13800000001", "111111"), R.id.ll_fragment_mine_agreement_newprofit);
		TodayProfitActivity today = next();
		// The rank count 2份 and the single record of 49.40 are read from the same loaded reply, so
		// waiting on one of them is enough.
		waitFor(() -> text(today, R.id.rank_num_txt).equals("2份"));
		assertEquals("49.40元", text(today, R.id.profit_money_txt));
		assertEquals("1件", text(today, R.id.profit_count_txt));
		ListView list = (ListView) today.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount()); // 小节、协议 5，小节“上升协议”和两份协议
		// Position 3 is the first agreement under the second section header. The detail screen
		// receives it as id "3".
		shadowOf(list).performItemClick(3);
		MyAgreementDetailsActivity detail = next();
		assertEquals("3", detail.getIntent().getStringExtra("id"));
	}

	@Test
	public void expiredSessionOpensLogin() throws Exception {
		MainActivity main = meTab("13800000001", "111111");
		// Replacing sessions with an empty object voids every server-side session while the app
		// still holds its logged-in state.
		backend.state().put("sessions", new JSONObject()); // 会话在服务器端过期
		click(main, R.id.ll_fragment_mine_agreement_mywallet);
		// The first next() takes the wallet screen the click started. The second must be the login
		// screen opened once the wallet's request is refused, with the login flag cleared.
		next();
		CheckLoginActivity login = next();
		assertNotNull(login);
		assertFalse(Global.getInstance().isLogin());
	}

	@Test
	public void cashCouponsBrandAccountAndShareSwitches() throws Exception {
		click(meTab("13800000001", "111111"), R.id.ll_fragment_mine_agreement_mycash);
		MyCashActivity cash = next();
		waitFor(() -> count(cash, R.id.lv_brandcash_fragment_list) == 2);
		ListView brands = (ListView) cash.findViewById(R.id.lv_brandcash_fragment_list);
		assertEquals("快捷送券：关闭", text(cash, R.id.tv_brandcash_fragment_swith));
		// Turning the all-coupons switch on is checked both in the label and in the user's
		// couponAutoShare field on the stub.
		click(cash, R.id.tb_brandcash_fragment_swith);
		waitFor(() -> text(cash, R.id.tv_brandcash_fragment_swith).equals("快捷送券：开启"));
		assertEquals(1, backend.user("13800000001").getInt("couponAutoShare"));
		shadowOf(brands).performItemClick(1); // 第一行（列表头之后）
		MyBrandCashActivity account = next();
		ListView records = (ListView) account.findViewById(R.id.nslv_my_brandcash_record);
		waitFor(() -> rows(records).getCount() == 2);
		assertEquals("贝因美", text(account, R.id.tv_my_brandcash_name));
		assertEquals("￥50.00", text(account, R.id.tv_my_brandcash_price));
		click(account, R.id.tb_my_brandcash_swith); // 全部开启后，单独关掉贝因美
		// The per-account switch must clear isAutoShare on coupon account 0 only, after sharing
		// was turned on for all accounts.
		waitFor(() -> backend.state().getJSONArray("coupons").getJSONObject(0).getInt("isAutoShare") == 0);
		click(cash, R.id.rl_brand_cash_usecash);
		waitFor(() -> count(cash, R.id.lv_usecash_fragment_list) == 1);
		// idleMillis is treated as the time since the stub last served a request. Going above 300
		// marks loading as settled, and dropping below 300 shows that the load-more request was
		// sent, before waiting for quiet again.
		waitFor(() -> backend.idleMillis() > 300);
		backend.state().getJSONArray("couponUses").put("broken"); // 下一页请求失败：已载入的记录仍显示
		CashUseFragment.getInstance().onLoadMore();
		waitFor(() -> backend.idleMillis() < 300);
		waitFor(() -> backend.idleMillis() > 300);
		// The malformed "broken" entry makes the next page unreadable. The list must stay visible
		// with the rows already loaded.
		assertEquals(View.VISIBLE, cash.findViewById(R.id.lv_usecash_fragment_list).getVisibility());
	}

	/** 帮好友得现金券: 领取 opens the share panel; sharing claims that coupon once, however often the panel was opened. */
	@Test
	public void cashHelpClaimAfterShare() throws Exception {
		click(meTab("13800000001", "111111"), R.id.ll_fragment_mine_agreement_mycash);
		MyCashActivity cash = next();
		click(cash, R.id.rl_brand_cash_helpcash);
		waitFor(() -> count(cash, R.id.lv_helpcash_fragment_list) == 2);
		ListView list = (ListView) cash.findViewById(R.id.lv_helpcash_fragment_list);
		assertEquals("累计获得￥5.00", text(cash, R.id.tv_helpcash_fragment_get));
		clickInRow(list, 1, R.id.btn_helpcash_fragment_getcash1); // 雅诗兰黛；面板没分享就关了
		clickInRow(list, 1, R.id.btn_helpcash_fragment_getcash1);
		// Only the actual share claims the coupon. Opening the panel twice must still lead to one
		// claim: the total rises from 5.00 to 13.00, an 8.00 coupon, and the row count stays at 2.
		assertTrue(UMSocialService.share(SHARE_MEDIA.WEIXIN));
		waitFor(() -> text(cash, R.id.tv_helpcash_fragment_get).equals("累计获得￥13.00") && count(cash, R.id.lv_helpcash_fragment_list) == 2);
		assertEquals(0, ((Entity) rows(list).getItem(1)).getJson().getInt("state"));
		assertEquals(View.GONE, rows(list).getView(1, null, list).findViewById(R.id.btn_helpcash_fragment_getcash1).getVisibility());
		// The already-claimed toast must not appear, which shows the second panel opening did not
		// fire a second claim.
		assertNotEquals("该现金券已领取", ShadowToast.getTextOfLatestToast());
	}

	/** 我的现金券 as the pay-success dialogs open it (no extras). */
	@Test
	public void cashIndexUnusedAndUsed() throws Exception {
		CashIndexActivity cash = cashIndex();
		assertEquals("30", text(cash, R.id.tv_cash_number_top));
		// 已使用、未使用连点：只列出后点的未使用券
		click(cash, R.id.rl_cash_used);
		click(cash, R.id.rl_cash_nouse);
		// The stub is left to go quiet and advance(0) is called before counting, so both tab
		// replies are handled first. The list must then hold the later tab's 2 unused coupons, not
		// the used tab's 1.
		waitFor(() -> backend.idleMillis() > 300);
		advance(0);
		assertEquals(2, count(cash, R.id.xlv_cash));
		click(cash, R.id.rl_cash_used);
		waitFor(() -> count(cash, R.id.xlv_cash) == 1);
		// Back on the used tab, exactly one coupon, 新人券, is listed.
		assertEquals("新人券", ((JSONObject) rows((ListView) cash.findViewById(R.id.xlv_cash)).getItem(0)).getString("coupon_name"));
	}

	/** 我的现金券 (opened as the pay-success dialogs open it), logged in. */
	private CashIndexActivity cashIndex() throws Exception {
		// Uses the same login steps as meTab but starts CashIndexActivity with no extras. Waiting
		// for 2 rows means the unused-coupon list has loaded.
		login(start(new Intent(app, CheckLoginActivity.class)), "13800000001", "111111");
		waitFor(() -> Global.getInstance().isLogin());
		CashIndexActivity cash = start(new Intent(app, CashIndexActivity.class));
		waitFor(() -> count(cash, R.id.xlv_cash) == 2);
		return cash;
	}

	/** The shares of brand coupons the backend recorded, as their shareIds. */
	private String couponShares() throws Exception {
		// Joins each recorded share's shareIds with "|" and returns "" when the array is missing
		// or empty. For example, shares "1" and "3" give "1|3".
		synchronized (backend) {
			JSONArray shares = backend.state().optJSONArray("couponShares");
			String ids = "";
			for (int i = 0; shares != null && i < shares.length(); i++)
				ids += (i == 0 ? "" : "|") + shares.getJSONObject(i).getString("shareIds");
			return ids;
		}
	}

	@Test
	public void cashSettingSwitchesSharing() throws Exception {
		click(cashIndex(), R.id.rl_app_head_right);
		CashSettingActivity setting = next();
		// The tip text begins with the switch's state, so a prefix check waits for the settings
		// reply without depending on the rest of the sentence.
		waitFor(() -> text(setting, R.id.tv_cash_swich_trip).startsWith("已关闭"));
		ToggleButton toggle = (ToggleButton) setting.findViewById(R.id.tb_cash_swich);
		assertFalse(toggle.isChecked());
		toggle.performClick();
		waitFor(() -> backend.user("13800000001").optInt("couponAutoShare") == 1);
		// Switching on writes both the user's flag and coupon 1's isAutoShare. A freshly started
		// second screen must then read the on state back from the stub.
		assertEquals(1, backend.state().getJSONArray("coupons").getJSONObject(1).getInt("isAutoShare"));
		CashSettingActivity again = start(new Intent(app, CashSettingActivity.class));
		waitFor(() -> text(again, R.id.tv_cash_swich_trip).startsWith("已开启"));
		assertTrue(((ToggleButton) again.findViewById(R.id.tb_cash_swich)).isChecked());
	}

	/** 分享现金券: a choice made before the screen came back is dropped (it reloads unselected). */
	@Test
	public void cashShareSendsChosenBrandCoupons() throws Exception {
		click(cashIndex(), R.id.rl_cash_share_bottom);
		CashShareOrGetActivity share = next();
		ListView list = (ListView) share.findViewById(R.id.xlv_share_get);
		waitFor(() -> count(share, R.id.xlv_share_get) == 2);
		// The share button stays disabled until a row is chosen.
		assertFalse(share.findViewById(R.id.btn_cash_share).isEnabled());
		list.performItemClick(null, 1, 1); // 雅诗兰黛（列表头之后第一行）
		assertTrue(share.findViewById(R.id.btn_cash_share).isEnabled());
		returnTo(share); // 如从分享面板回来
		// The wait for 2 rows lets the reload finish after returning. That leaves the 贝因美 pick at
		// position 2 as the only selection, so exactly one share, "1", is recorded.
		waitFor(() -> count(share, R.id.xlv_share_get) == 2);
		list.performItemClick(null, 2, 2); // 贝因美
		click(share, R.id.btn_cash_share);
		waitFor(() -> couponShares().equals("1"));
		waitFor(() -> shareText(share).startsWith("小明送你贝因美品牌现金券\n共￥50.00"));
		assertTrue(UMSocialService.share(SHARE_MEDIA.WEIXIN));
	}

	/** 领取现金券 → a brand account → exchange part of its balance for a coupon of 我的现金券. */
	@Test
	public void cashExchangeTurnsBrandBalanceIntoCoupon() throws Exception {
		click(cashIndex(), R.id.rl_cash_get_bottom);
		CashShareOrGetActivity get = next();
		waitFor(() -> count(get, R.id.xlv_share_get) == 2);
		// In get mode the share bar is hidden, and tapping a row opens that brand account's
		// exchange screen instead of selecting it.
		assertEquals(View.GONE, get.findViewById(R.id.ll_cash_share).getVisibility());
		((ListView) get.findViewById(R.id.xlv_share_get)).performItemClick(null, 2, 2); // 贝因美
		CashExchangeActivity exchange = next();
		GridView grid = (GridView) exchange.findViewById(R.id.nsgv_cash_exchange);
		// The grid offers three denominations. With a balance of 50.0, position 2 (￥80) cannot be
		// chosen and the button stays disabled, while position 1 (￥30) can.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals("贝因美", text(exchange, R.id.tv_cash_exchange_name));
		assertEquals("50.0", text(exchange, R.id.tv_cash_exchange_money));
		View get80 = exchange.findViewById(R.id.btn_cash_exchange_get);
		grid.performItemClick(null, 2, 2); // ￥80 多于余额：选不上
		assertFalse(get80.isEnabled());
		grid.performItemClick(null, 1, 1); // ￥30
		click(exchange, R.id.btn_cash_exchange_get);
		// 50.00 − 30.00 leaves 20.00 on coupon account 0.
		waitFor(() -> "20.00".equals(backend.state().getJSONArray("coupons").getJSONObject(0).getString("couponValue")));
		waitFor(() -> "1".equals(((Entity) grid.getAdapter().getItem(1)).getState())); // ￥30 也不够了
		assertFalse(get80.isEnabled()); // 领过之后没有选中的券，不能再领
		Dialog done = null;
		// Keeps the last shown DialogOneButton, because other dialogs may also be in the shown
		// list.
		for (Dialog d : ShadowDialog.getShownDialogs())
			done = d instanceof DialogOneButton ? d : done;
		assertEquals("已领取贝因美现金券￥30.00，账户余额￥20.00", ((TextView) done.findViewById(R.id.dialog_message)).getText().toString());
		done.findViewById(R.id.dialog_positive).performClick(); // 去看看
		CashIndexActivity cash = next();
		waitFor(() -> count(cash, R.id.xlv_cash) == 3);
		// The new ￥30 coupon takes the index from 2 rows to 3 and its figure from 30 to 60.
		assertEquals("60", text(cash, R.id.tv_cash_number_top));
		// The exchange screen, still open under the index, can share its brand coupons, and one
		// share "1" is recorded.
		click(exchange, R.id.btn_cash_exchange_share);
		waitFor(() -> couponShares().equals("1"));
	}

	@Test
	public void feedbackFromHelpWithPictureRemoved() throws Exception {
		click(meTab("13800000001", "111111"), R.id.rl_fragment_mine_order_help);
		ShouYiHelpActivity help = next();
		click(help, R.id.right_txt);
		FeedBackActivity feedback = next();
		// Saving with empty content is refused with a toast before any text or picture is given.
		click(feedback, R.id.save_txt);
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		click(feedback, R.id.select_img_btn);
		SelectPictureActivity select = next();
		// Three bytes are enough, since only the file's URI is handed back as the picker's result.
		File picture = File.createTempFile("feedback", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// The picture screen starts another activity for a result. Answering that request with
		// RESULT_OK and the file URI makes SelectPictureActivity finish and hand the picture on.
		shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> select.isFinishing());
		returnTo(feedback);
		assertEquals(View.VISIBLE, feedback.findViewById(R.id.bg_iv).getVisibility());
		click(feedback, R.id.del_iv); // 又删掉了图片
		type(feedback, R.id.context_txt, "希望增加夜间模式");
		click(feedback, R.id.save_txt);
		waitFor(() -> feedback.isFinishing());
		JSONObject sent = backend.state().getJSONArray("suggestions").getJSONObject(0);
		assertEquals("希望增加夜间模式", sent.getString("content"));
		// An empty img_url shows that removing the preview also dropped the picture from the
		// submission.
		assertEquals("", sent.getString("img_url"));
	}

	@Test
	public void smartRestockAddAndClose() throws Exception {
		click(meTab("13800000001", "111111"), R.id.rl_fragment_mine_tool_autoinvest);
		MySmartChooseActivity smart = next();
		waitFor(() -> text(smart, R.id.tv_smart_choose_number).equals("当前自动进货协议：1份"));
		click(smart, R.id.btn_smart_choose_add);
		MySmartAddGoodsActivity add = next();
		// Selecting all and paying with 112233 turns on the one listed agreement, taking the count
		// from 1 to 2.
		waitFor(() -> count(add, R.id.lv_smart_choose) == 1); // 只列出未开启的
		click(add, R.id.ll_smart_invest_allchoose);
		click(add, R.id.btn_smart_invest);
		OnPayPassActivity pay = next();
		type(pay, R.id.my_money, "112233");
		click(pay, R.id.yes);
		// The pay screen's result has to be handed back to the add screen before that screen
		// finishes.
		returnResult(pay, add);
		waitFor(() -> add.isFinishing());
		returnTo(smart);
		waitFor(() -> text(smart, R.id.tv_smart_choose_number).equals("当前自动进货协议：2份"));
		ListView list = (ListView) smart.findViewById(R.id.lv_smart_choose);
		// Row 0 is agreement 4. After it is turned off, agreement 3 keeps auto "1" and agreement 4
		// has "0".
		clickInRow(list, 0, R.id.btn_delete);
		answerDialog("112233");
		waitFor(() -> text(smart, R.id.tv_smart_choose_number).equals("当前自动进货协议：1份"));
		assertEquals("1", agreement("3").getString("auto"));
		assertEquals("0", agreement("4").getString("auto"));
		clickInRow(list, 0, R.id.btn_delete); // 关掉最后一份：列表空了
		answerDialog("112233");
		waitFor(() -> text(smart, R.id.tv_smart_choose_number).equals("当前自动进货协议：0份"));
		// Closing the last agreement must empty the list rather than leave the stale row.
		assertEquals(0, rows(list).getCount());
	}

	/** Wallet → 提现 → 银行卡 (picks the default card) → amount → pay password → result page. */
	private MyTakeMoneyActivity withdrawScreen() throws Exception {
		click(meTab("13800000001", "111111"), R.id.ll_fragment_mine_agreement_mywallet);
		AccountDetailsActivity wallet = next();
		click(wallet, R.id.ll_withdraw);
		MyTakeMoneyActivity take = next();
		waitFor(() -> take.findViewById(R.id.ll_bankcard_info).getVisibility() == View.VISIBLE);
		// Shows 1500.00 available and three withdrawals left this month, the baseline that
		// withdrawLowersBalance lowers.
		assertEquals("1500.00元", text(take, R.id.balance));
		assertEquals("本月还可提现3次", text(take, R.id.message_txt));
		click(take, R.id.ll_bankcard_info);
		MyTakeMoneyCardActivity cards = next();
		ListView list = (ListView) cards.findViewById(R.id.lv_card_record);
		waitFor(() -> list.getAdapter().getCount() > 0);
		click(cards, R.id.rl_app_head_left); // 返回时带回默认卡
		returnResult(cards, take);
		// The masked default card appears on the withdraw screen only after the cards screen's
		// result has been delivered.
		assertEquals("6222 **** **** 0001", text(take, R.id.tv_bankcard_info_number));
		return take;
	}

	/** Taps a button of row `row` of a list (the row is made as the list makes it). */
	private static void clickInRow(ListView list, int row, int id) {
		// Builds a row view through the unwrapped data adapter, so row counts data rows only, and
		// clicks the button inside that view.
		rows(list).getView(row, null, list).findViewById(id).performClick();
	}

	@Test
	public void bankCardsSetDefaultAndDeleteWithPayPassword() throws Exception {
		click(withdrawScreen(), R.id.ll_bankcard_info);
		MyTakeMoneyCardActivity cards = next();
		ListView list = (ListView) cards.findViewById(R.id.lv_card_record);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Making row 1 the default must clear is_choice on card 0 in the stub.
		clickInRow(list, 1, R.id.btn_default);
		waitFor(() -> list.getAdapter().getCount() == 2
				&& ((JSONObject) list.getAdapter().getItem(1)).getInt("is_choice") == 1);
		assertEquals(0, backend.user("13800000001").getJSONArray("cards").getJSONObject(0).getInt("is_choice"));
		// The wrong password is tried first and must only raise a toast. The pass with 112233
		// deletes row 0, leaving the card ending in 0002.
		for (String password : new String[] { "000000", "112233" }) {
			clickInRow(list, 0, R.id.btn_delete);
			PayPasswordActivity pay = next();
			type(pay, R.id.my_money, password);
			click(pay, R.id.yes);
			returnResult(pay, cards);
			if (password.equals("000000"))
				waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		}
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("6225880000000000002", backend.user("13800000001").getJSONArray("cards").getJSONObject(0).getString("bankcard"));
	}

	/** A list's own rows, without the headers and footers a pull-to-refresh list adds. */
	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Lists with header or footer views hold a HeaderViewListAdapter. Unwrapping it gives
		// counts and items of data rows only, while positions passed to the ListView's
		// performItemClick still count the header.
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		return adapter;
	}

	/** How many rows the list with this id shows, -1 while it is not there. */
	static int count(Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		// Returning −1 while the view or its adapter is missing keeps "not loaded yet" apart from
		// an empty list.
		return list == null || list.getAdapter() == null ? -1 : rows(list).getCount();
	}

	/** Me tab → 我的协议 (opens on 进行中), with the rows loaded. */
	private MyAgreementActivity agreements(String phone, String password) throws Exception {
		click(meTab(phone, password), R.id.ll_fragment_mine_agreement_myagreement);
		MyAgreementActivity screen = next();
		View loading = screen.findViewById(R.id.error_layout).findViewById(R.id.pb_empty_loading);
		// The spinner sits inside error_layout. The wait ends once the spinner is hidden or is no
		// longer shown because an ancestor is hidden.
		waitFor(() -> loading.getVisibility() != View.VISIBLE || !loading.isShown());
		return screen;
	}

	/** The details of 13800000001's second running agreement (4, 良品铺子坚果礼盒), loaded. */
	private MyAgreementDetailsActivity goingDetail() throws Exception {
		MyAgreementActivity screen = agreements("13800000001", "111111");
		ListView going = (ListView) screen.findViewById(R.id.listview_going);
		waitFor(() -> rows(going).getCount() == 2);
		// The running list is ordered by ranking with 雅诗兰黛 first, so row 1 is agreement 4.
		rows(going).getView(1, null, going).findViewById(R.id.ll_list_item).performClick();
		MyAgreementDetailsActivity detail = next();
		waitFor(() -> text(detail, R.id.goods_name_txt).equals("良品铺子坚果礼盒"));
		return detail;
	}

	/** Confirms the give-up dialog and types the pay password 112233. */
	private void confirmGiveUp(MyAgreementDetailsActivity detail) throws Exception {
		// Assumes the give-up confirmation is the latest dialog shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		OnPayPassActivity pay = next();
		type(pay, R.id.my_money, "112233");
		click(pay, R.id.yes);
		returnResult(pay, detail);
	}

	private JSONObject agreement(String id) throws Exception {
		// Searches the stub's agreements linearly by id string and returns null when none matches,
		// so callers that chain put or getString on an unknown id would throw.
		JSONArray rows = backend.state().getJSONArray("agreements");
		for (int i = 0; i < rows.length(); i++)
			if (rows.getJSONObject(i).getString("id").equals(id))
				return rows.getJSONObject(i);
		return null;
	}

	@Test
	public void agreementsByTabAndMergedPay() throws Exception {
		MyAgreementActivity screen = agreements("13800000001", "111111");
		ListView going = (ListView) screen.findViewById(R.id.listview_going);
		waitFor(() -> rows(going).getCount() == 2);
		assertEquals("待付款(2)", text(screen, R.id.unpay_txt));
		assertEquals("雅诗兰黛多效面霜", ((Entity) rows(going).getItem(0)).getJson().getString("name")); // 按排名
		click(screen, R.id.unpay_layout);
		ListView wait = (ListView) screen.findViewById(R.id.listview_wait);
		waitFor(() -> rows(wait).getCount() == 2);
		click(screen, R.id.selectall);
		// Both unpaid agreements add up to 528.0. The stub must create one merged order of 528.00
		// with two child order ids.
		assertEquals("合计：￥528.0", text(screen, R.id.total_txt));
		click(screen, R.id.pay_btn);
		waitFor(() -> backend.state().getJSONArray("agreementOrders").length() == 1);
		JSONObject order = backend.state().getJSONArray("agreementOrders").getJSONObject(0);
		assertEquals("528.00", order.getString("price"));
		assertEquals(2, order.getJSONArray("childOrderIds").length());
		AgreementPayActivity pay = next(); // 倒计时从其中最早下单的一份（启动前 8 分钟）起算
		// Both countdown checks fit a 20-minute window. Here 8 minutes have already passed and 2 s
		// more leave 11:58, so the minute digits read "11".
		advance(2000);
		assertEquals("11", text(pay, R.id.tv_merchandise_orderpay_number1) + text(pay, R.id.tv_merchandise_orderpay_number2));
	}

	@Test
	public void agreementPaidByItsOwnRow() throws Exception {
		synchronized (backend) { // 协议 1（贝因美）下单已过 20 分钟：作废，同放弃；投资卡余额已全部转出
			agreement("1").put("time", "2026-12-15 10:00:00");
			backend.user("13800000001").getJSONObject("investCard").put("available", "0.00");
		}
		MyAgreementActivity screen = agreements("13800000001", "111111");
		click(screen, R.id.unpay_layout);
		ListView wait = (ListView) screen.findViewById(R.id.listview_wait);
		waitFor(() -> rows(wait).getCount() == 1);
		assertEquals("待付款(1)", text(screen, R.id.unpay_txt));
		// The expired agreement 1 is set to G and no longer counted, leaving 待付款(1).
		assertEquals("G", agreement("1").getString("state"));
		JSONObject row = ((Entity) rows(wait).getItem(0)).getJson(); // 协议 2（帮宝适）在后台启动前三分钟下单
		rows(wait).getView(0, null, wait).findViewById(R.id.btn_wait_pay).performClick();
		AgreementPayActivity pay = next();
		// Paying from a single row puts only that agreement on the pay list.
		assertEquals(1, ((ListView) pay.findViewById(R.id.tv_merchandise_orderpay_paylist)).getAdapter().getCount());
		advance(2000); // 倒计时从下单时起算：还剩 16 分多
		// 20 − 3 = 17 minutes, less 2 s, leaves 16:58, so the digits read "16".
		assertEquals("16", text(pay, R.id.tv_merchandise_orderpay_number1) + text(pay, R.id.tv_merchandise_orderpay_number2));
		waitFor(() -> pay.findViewById(R.id.ll_merchandise_orderpay_ye).getVisibility() == View.VISIBLE);
		click(pay, R.id.rl_merchandise_orderpay_ye);
		answerDialog("112233");
		waitFor(() -> pay.isFinishing());
		assertEquals("A", agreement(row.getString("id")).getString("state"));
		// Paying from the balance takes the agreement's own price off 1500.
		assertEquals(1500 - row.getDouble("price"), backend.user("13800000001").getDouble("avaBalance"), 0.001);
		// 进货协议页许的现金券（帮宝适超薄纸尿裤M：7.1 元）进了新开的帮宝适现金券账户，能领一张 5 元券
		JSONArray coupons = backend.state().getJSONArray("coupons");
		JSONObject account = coupons.getJSONObject(coupons.length() - 1);
		// The promised 7.10 goes into the newly opened account, the last entry in coupons.
		// Exchanging its single ￥5 denomination leaves 7.10 − 5.00 = 2.10.
		assertEquals("7.10", account.getString("couponValue"));
		CashExchangeActivity exchange = start(new Intent(app, CashExchangeActivity.class).putExtra("accountId", account.getString("investmentCouponId")));
		GridView grid = (GridView) exchange.findViewById(R.id.nsgv_cash_exchange);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		click(exchange, R.id.btn_cash_exchange_get);
		waitFor(() -> "2.10".equals(account.getString("couponValue")));
		// 付了这份协议，投资卡余额仍是 0，不为负
		InvestExchangeActivity card = start(new Intent(app, InvestExchangeActivity.class));
		waitFor(() -> !text(card, R.id.cardcash).isEmpty());
		assertEquals("￥ 0.00", text(card, R.id.cardcash));
	}

	@Test
	public void agreementDetailGiveUpRefundsLessPenalty() throws Exception {
		synchronized (backend) { // 投资卡余额全部转出之后才付的协议 4（199）：卡上短了 199
			backend.user("13800000001").getJSONObject("investCard").put("available", "-199.00");
		}
		MyAgreementDetailsActivity detail = goingDetail();
		assertEquals("进行中", text(detail, R.id.state));
		click(detail, R.id.on);
		assertEquals("注意，放弃协议收取投资额10%的违约金，本金退还，收益为0哦~",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		confirmGiveUp(detail);
		waitFor(() -> detail.isFinishing());
		assertEquals("G", agreement("4").getString("state"));
		assertTrue(backend.overTls("MyInvest_giveUpAgree.do"));
		// The refund adds 199 − 19.90 = 179.10 to 1500.00, giving 1679.10.
		assertEquals("1679.10", backend.user("13800000001").getString("avaBalance")); // 199 - 10% 违约金
		// 还回的额度先补上卡短的部分
		InvestExchangeActivity card = start(new Intent(app, InvestExchangeActivity.class));
		waitFor(() -> !text(card, R.id.cardcash).isEmpty());
		assertEquals("￥ 0.00", text(card, R.id.cardcash));
	}

	/** 会话在服务器端过期时放弃协议：转到登录页，协议不动 */
	@Test
	public void agreementDetailGiveUpWithExpiredSessionOpensLogin() throws Exception {
		MyAgreementDetailsActivity detail = goingDetail();
		backend.state().put("sessions", new JSONObject());
		click(detail, R.id.on);
		confirmGiveUp(detail);
		// The login screen is started by the detail screen's refused request rather than through
		// next(). The test therefore polls the application's started-activity queue, then checks
		// the class of the intent it takes off.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(CheckLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Global.getInstance().isLogin());
		// State A shows the give-up never took effect on the agreement.
		assertEquals("A", agreement("4").getString("state"));
	}

	/** 已完成的协议，商品在售：再次进货打开该商品的进货协议 */
	@Test
	public void finishedAgreementStocksAgain() throws Exception {
		MyAgreementActivity screen = agreements("13800000001", "111111");
		click(screen, R.id.pay_layout);
		ListView finished = (ListView) screen.findViewById(R.id.listview_finish);
		waitFor(() -> rows(finished).getCount() == 1);
		rows(finished).getView(0, null, finished).findViewById(R.id.ll_list_item).performClick();
		MyAgreementDetailsActivity detail = next();
		waitFor(() -> text(detail, R.id.goods_name_txt).equals("贝因美金装奶粉1段"));
		click(detail, R.id.invest_again);
		HomeAgreementActivity goods = next();
		// The again button opens the finished agreement's good, id 101.
		assertEquals("101", goods.getIntent().getStringExtra("goodId"));
	}

	@Test
	public void agreementDetailAutoRestockNeedsPayPassword() throws Exception {
		MyAgreementDetailsActivity detail = goingDetail();
		waitFor(() -> text(detail, R.id.tv_auto_invest).equals("未开启"));
		// The wrong password must only raise a toast and leave auto-restock off. The second pass
		// with 112233 turns it on for agreement 4.
		for (String password : new String[] { "000000", "112233" }) {
			click(detail, R.id.tb_auto_invest);
			OnPayPassActivity pay = next();
			type(pay, R.id.my_money, password);
			click(pay, R.id.yes);
			returnResult(pay, detail);
			if (password.equals("000000"))
				waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		}
		waitFor(() -> text(detail, R.id.tv_auto_invest).equals("已开启"));
		assertEquals("1", agreement("4").getString("auto"));
	}

	@Test
	public void newUserHasNoAgreementsNorProfit() throws Exception {
		// The second seeded user has no agreements and no income, so both screens show their empty
		// states.
		MainActivity main = meTab("13800000002", "654321");
		click(main, R.id.ll_fragment_mine_agreement_newprofit);
		TodayProfitActivity today = next();
		waitFor(() -> today.findViewById(R.id.ll_no_income).getVisibility() == View.VISIBLE);
		click(main, R.id.ll_fragment_mine_agreement_myagreement);
		MyAgreementActivity screen = next();
		View loading = screen.findViewById(R.id.pb_empty_loading);
		waitFor(() -> loading.getVisibility() != View.VISIBLE);
		assertEquals("进行中(0)", text(screen, R.id.loadpay_txt));
		assertEquals(0, rows((ListView) screen.findViewById(R.id.listview_going)).getCount());
		// With no rows, error_layout stays visible as the empty view and the running tab reads
		// 进行中(0).
		assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
	}

	@Test
	public void withdrawLowersBalance() throws Exception {
		MyTakeMoneyActivity take = withdrawScreen();
		type(take, R.id.account, "200");
		click(take, R.id.save);
		answerDialog("112233");
		TakeMoneyWebViewActivity result = next();
		// The result page's URL carries the amount as the takeMoney query parameter.
		assertTrue(result.getIntent().getStringExtra("url").contains("takeMoney=200"));
		assertTrue(result.getIntent().getStringExtra("url").startsWith("https://")); // 卡号和金额不走明文
		// 1500.00 − 200 leaves 1300.00 in both balance fields, and the monthly withdrawals left
		// drop from 3 to 2.
		assertEquals("1300.00", backend.user("13800000001").getString("avaBalance"));
		assertEquals("1300.00", backend.user("13800000001").getString("cashcount"));
		waitFor(() -> "*本月还可提现2次".equals(Global.getInstance().getUserObject().optString("overplus")));
		// 旧版资金记录（现金）也列出这笔提现
		MoneyRecordActivity records = start(new Intent(app, MoneyRecordActivity.class).putExtra("type", "2"));
		ListView list = (ListView) records.findViewById(R.id.listview);
		// The legacy cash record lists three rows, with the ￥200.00 withdrawal as row 0.
		waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list).getCount() == 3);
		assertEquals("￥200.00", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.price)).getText().toString());
	}

	@Test
	public void withdrawRefusesWrongPayPasswordAndTooMuch() throws Exception {
		MyTakeMoneyActivity take = withdrawScreen();
		type(take, R.id.account, ".");
		click(take, R.id.save);
		// A lone "." is refused with a toast before any password dialog opens.
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		type(take, R.id.account, "200");
		click(take, R.id.save);
		answerDialog("000000");
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(take, R.id.account, "99999");
		click(take, R.id.save);
		answerDialog("112233");
		waitFor(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// None of the refused attempts closes the screen or changes the 1500.00 balance.
		assertFalse(take.isFinishing());
		assertEquals("1500.00", backend.user("13800000001").getString("avaBalance"));
	}
}
