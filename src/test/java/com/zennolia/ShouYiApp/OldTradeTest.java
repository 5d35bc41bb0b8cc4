/*
 * Drives the older trading market, entrusted investment, ranking, sort and tips screens under
 * Robolectric by tapping real views, then checks both what the screens show and what the backend's
 * JSON state holds afterwards. Tests log in through the login screen when a session is needed.
 * They walk from screen to screen with the shared helpers start, next, returnResult and returnTo,
 * and use waitFor on a condition instead of fixed delays. Private helpers read list rows past the
 * header offset, find views by their shown text, and type pay passwords into either a screen or a
 * dialog. Backend state is seeded and read while holding the backend's own monitor.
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
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.zennolia.ShouYiApp.activity.invest.AgreementSaleBuyActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandInvestActivity;
import com.zennolia.ShouYiApp.activity.invest.CompleteUserInfoActivity;
import com.zennolia.ShouYiApp.activity.invest.EarRankActivity;
import com.zennolia.ShouYiApp.activity.invest.FirstStartPlayVideoDialogActivity;
import com.zennolia.ShouYiApp.activity.invest.InvestBrandMainActivity;
import com.zennolia.ShouYiApp.activity.invest.InvestGoodsMainActivity;
import com.zennolia.ShouYiApp.activity.invest.InvestSortMoreAcitivity;
import com.zennolia.ShouYiApp.activity.invest.MyEntrustInvestActivity;
import com.zennolia.ShouYiApp.activity.invest.MyEntrustInvestIntroduceActivity;
import com.zennolia.ShouYiApp.activity.invest.MyEntrustInvestListActivity;
import com.zennolia.ShouYiApp.activity.invest.MyEntrustMoreDialogActivity;
import com.zennolia.ShouYiApp.activity.invest.MyEntrustSetActivity;
import com.zennolia.ShouYiApp.activity.invest.GoodsInvestmentBuyActivity;
import com.zennolia.ShouYiApp.activity.invest.SelectGoodsInvestmentListActivity;
import com.zennolia.ShouYiApp.activity.invest.TradingDialogActivity;
import com.zennolia.ShouYiApp.activity.invest.TradingMarketActivity;
import com.zennolia.ShouYiApp.activity.invest.TipsActivity;
import com.zennolia.ShouYiApp.activity.invest.TradingMarketBrandActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.PayInvestPasswordActivity;
import com.zennolia.ShouYiApp.activity.user.PayPasswordActivity;
import com.zennolia.ShouYiApp.activity.user.PersonalUpdateActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older trading market, entrusted investment and ranking screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldTradeTest {
	/**
	 * The backend whose JSON state tests seed before opening screens and inspect after actions;
	 * setUp fetches it anew for each test.
	 */
	private BackendStub backend;
	private Application app;

	@Before
	public void setUp() {
		backend = backend();
		// 新进程里交易市场的列表类型从"出售协议"开始
		TradingMarketBrandActivity.type = TradingMarketBrandActivity.INTNET_BUY;
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		closeAll();
	}

	/** Logs in through the login screen and waits for the user's data. */
	private void logIn(String phone, String password) throws Exception {
		// After typing into the login screen, the wait blocks until Global holds a user object, so
		// later screens that read the session see a logged-in user.
		login(start(new Intent(app, CheckLoginActivity.class)), phone, password);
		waitFor(() -> Global.getInstance().getUserObject() != null);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The data rows of a list (without the XListView header and footer). */
	private static int rows(ListView list) {
		// Worked example: a list with one header and one footer whose adapter reports 3 items has
		// 1 data row.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A text of data row i (0-based) as its adapter shows it. */
	private static String cell(ListView list, int i, int id) {
		// The adapter is asked for position i plus the header count with a null convertView, so it
		// binds a fresh row for that position whether or not the row is laid out on screen.
		View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void tapRow(ListView list, int i) {
		// performItemClick takes an adapter position, so the header count is added as in cell;
		// data row 0 behind one header is position 1.
		shadowOf(list).performItemClick(i + list.getHeaderViewsCount());
	}

	/** Waits until the list shows (its screen hides it while loading). */
	private static ListView shown(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.list_view);
		// Several screens share the R.id.list_view id; returning before the list is VISIBLE would
		// read rows from a list the screen is still filling.
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		return list;
	}

	/** Types the password into the pay password screen and hands it back. */
	private static void payPassword(Activity caller, String password) throws Exception {
		Activity pay = next();
		assertTrue(pay instanceof PayPasswordActivity);
		((TextView) pay.findViewById(R.id.my_money)).setText(password);
		pay.findViewById(R.id.yes).performClick();
		returnResult(pay, caller);
	}

	/** Types the password into the latest pay password dialog and confirms. */
	private static void dialogPassword(String password) {
		// Uses whichever dialog was shown last, so it must follow directly after the tap that
		// opens the password dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.pass_txt)).setText(password);
		dialog.findViewById(R.id.confirm_button).performClick();
	}

	/** Taps the view that shows this word, or the clickable view holding it (views bound by android:onClick). */
	static void tap(Activity screen, String word) {
		View view = find(screen.getWindow().getDecorView(), word);
		assertNotNull("no view shows " + word, view);
		// The climb relies on some ancestor being clickable; the nearest clickable one gets the
		// click.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
	}

	private static View find(View view, String word) {
		// Depth-first in child order with an exact whole-text match, so when two views show the
		// same word the first one found wins.
		if (view instanceof TextView && word.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) view).getChildAt(i), word);
				if (found != null)
					return found;
			}
		return null;
	}

	private JSONObject row(String table, String id) throws Exception {
		// Reads under the backend's monitor, the same lock otherUserSells takes when writing; the
		// method returns null when no row of the table has the id.
		synchronized (backend) {
			JSONArray rows = backend.state().getJSONArray(table);
			for (int i = 0; i < rows.length(); i++)
				if (id.equals(rows.getJSONObject(i).optString("id")))
					return rows.getJSONObject(i);
		}
		return null;
	}

	/** The other user has an agreement of 帮宝适 (brand 12) on sale at 180 (as 挂牌出售 leaves it). */
	private void otherUserSells() throws Exception {
		synchronized (backend) {
			// The seller is userId 2 and the row has state S with salePrice 180, which the sale
			// list shows as ￥180; the buy test later expects state A and the buyer's userId.
			backend.state().getJSONArray("agreements").put(new JSONObject().put("id", "20").put("userId", "2")
					.put("goodsId", "107").put("brand_id", "12").put("name", "帮宝适超薄纸尿裤M").put("price", "113.60")
					.put("salePrice", "180").put("rank", "3").put("endDt", "2027-02-01").put("state", "S").put("stateName", "出售中")
					.put("inst_cd", "XY000020"));
		}
	}

	/** The market as MyInvestActivity opens it, then brand 帮宝适 (showing "on sale/wanted" counts). */
	private TradingMarketBrandActivity brandMarket(String counts) throws Exception {
		TradingMarketActivity market = start(new Intent(app, TradingMarketActivity.class));
		ListView brands = shown(market);
		// The loop scans by title because the test does not fix 帮宝适's position among the 4 brands,
		// so the brand must be present.
		assertEquals(4, rows(brands));
		int i = 0;
		while (!cell(brands, i, R.id.title_txt).equals("帮宝适"))
			i++;
		assertEquals(counts, cell(brands, i, R.id.sale_txt));
		tapRow(brands, i);
		return next();
	}

	@Test
	public void tradingMarketBuysAgreementOnSale() throws Exception {
		otherUserSells();
		logIn("13800000001", "111111");
		// "1/1" counts the agreement just seeded as on sale plus one buy request already in the
		// state.
		TradingMarketBrandActivity brand = brandMarket("1/1");
		assertEquals("帮宝适", text(brand, R.id.title_txt));
		ListView sales = shown(brand);
		assertEquals(1, rows(sales));
		assertEquals("帮宝适超薄纸尿裤M", cell(sales, 0, R.id.title_txt));
		assertEquals("￥180", cell(sales, 0, R.id.price_txt));
		assertEquals("到期:2027-02-01", cell(sales, 0, R.id.time_txt));
		tapRow(sales, 0);
		AgreementSaleBuyActivity sale = next();
		assertEquals("协议出售", text(sale, R.id.title_txt));
		assertEquals("买入", text(sale, R.id.bottom_txt));
		// The agreement text loads into the web view after the screen opens, so the wait comes
		// before checking that it contains the seeded inst_cd.
		waitFor(() -> shadowOf((WebView) sale.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) sale.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("XY000020"));

		// 支付密码错误：服务端拒绝，协议仍在出售
		sale.findViewById(R.id.do_buy_sale).performClick();
		dialogPassword("000000");
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(backend.overTls("Trade_buyAgreement.do"));
		assertEquals("S", row("agreements", "20").getString("state"));

		sale.findViewById(R.id.do_buy_sale).performClick();
		dialogPassword("112233");
		// Balances as a worked example: the buyer starts at 1500.00 (the amount the next test's
		// cancel restores), so 1500 − 180 = 1320.00, and the seller is credited the 180.00 sale
		// price.
		waitFor(() -> sale.isFinishing());
		assertEquals("买入协议成功", ShadowToast.getTextOfLatestToast());
		JSONObject bought = row("agreements", "20");
		assertEquals("5", bought.getString("userId"));
		assertEquals("A", bought.getString("state"));
		assertEquals("1320.00", backend.user("13800000001").getString("avaBalance"));
		assertEquals("180.00", backend.user("13800000002").getString("avaBalance"));
		returnTo(brand);
		// Back on the brand screen the list is reloaded, and the bought agreement, no longer in
		// state S, drops out of the on-sale list.
		waitFor(() -> rows(sales) == 0);
	}

	@Test
	public void buyRequestIsPublishedThenCancelled() throws Exception {
		logIn("13800000001", "111111");
		// "0/1": nothing is on sale for this brand, but one buy request already exists.
		TradingMarketBrandActivity brand = brandMarket("0/1");
		shown(brand);
		// The trading button opens a choice screen; the picked word is handed back to the brand
		// screen, which then opens the goods picker.
		brand.findViewById(R.id.trading_layout).performClick();
		TradingDialogActivity choice = next();
		tap(choice, "发布求购");
		returnResult(choice, brand);
		SelectGoodsInvestmentListActivity goods = next();
		ListView list = shown(goods);
		assertEquals(5, rows(list));
		assertEquals("帮宝适超薄纸尿裤M", cell(list, 1, R.id.title_txt));
		assertEquals("排名：2", cell(list, 1, R.id.rank_txt)); // 小明那份排第 1：下一位排第 2
		tapRow(list, 1);
		GoodsInvestmentBuyActivity buy = next();
		assertEquals("￥113.60元", text(buy, R.id.price_txt));
		assertEquals("5%", text(buy, R.id.year_icom_txt));
		assertEquals("参考价格：最高￥129元，最低￥114元", text(buy, R.id.tips_txt));
		buy.findViewById(R.id.do_buy_layout).performClick();
		// With the price still empty, the tap only toasts.
		assertEquals("请输入购买价格", ShadowToast.getTextOfLatestToast());
		type(buy, R.id.buy_price_txt, "120");
		type(buy, R.id.buy_rank_txt, "5");
		type(buy, R.id.buy_day_txt, "30");
		buy.findViewById(R.id.do_buy_layout).performClick();
		// 支付密码错误（605）：提示后再次要密码
		payPassword(buy, "000000");
		waitFor(() -> "支付密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		payPassword(buy, "112233");
		waitFor(() -> buy.isFinishing());
		assertEquals("发布协议成功", ShadowToast.getTextOfLatestToast());
		// Worked example: 1500.00 − 120 (the entered buy price) = 1380.00 while the request
		// stands.
		assertEquals("1380.00", backend.user("13800000001").getString("avaBalance"));

		returnTo(brand);
		brand.findViewById(R.id.buy_layout).performClick();
		ListView wants = shown(brand);
		// The new request is listed first, ahead of the existing L-size request, making 2 rows.
		waitFor(() -> rows(wants) == 2);
		assertEquals("帮宝适超薄纸尿裤M", cell(wants, 0, R.id.title_txt));
		// The 30 typed into buy_day_txt shows as "30天以上", and the rank 5 shows on the detail as
		// "5以内".
		assertEquals("到期:30天以上", cell(wants, 0, R.id.time_txt));
		assertEquals("排名之前", cell(wants, 0, R.id.rank_desc_txt));
		tapRow(wants, 0);
		AgreementSaleBuyActivity mine = next();
		assertEquals("协议求购", text(mine, R.id.title_txt));
		assertEquals("取消我的求购", text(mine, R.id.bottom_txt));
		assertEquals("5以内", text(mine, R.id.rank_txt));
		// For the user's own request the bottom button cancels it, and the password dialog is
		// still required.
		mine.findViewById(R.id.do_buy_sale).performClick();
		dialogPassword("112233");
		waitFor(() -> mine.isFinishing());
		assertEquals("取消我的求购成功", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.overTls("MyInvest_cancelAgreement.do"));
		// Cancelling returns the 120 held for the request, so the balance is back to 1500.00.
		assertEquals("1500.00", backend.user("13800000001").getString("avaBalance"));
		returnTo(brand);
		waitFor(() -> rows(wants) == 1);
		// Only the earlier L-size request remains.
		assertEquals("帮宝适超薄纸尿裤L", cell(wants, 0, R.id.title_txt));
	}

	/** Types the password into the invest pay password screen and hands it back. */
	private static void investPassword(Activity caller, String password) throws Exception {
		Activity pay = next();
		assertEquals(PayInvestPasswordActivity.class, pay.getClass());
		((TextView) pay.findViewById(R.id.my_money)).setText(password);
		pay.findViewById(R.id.yes).performClick();
		returnResult(pay, caller);
	}

	/** Waits for the entrust screen to show its data. */
	private static MyEntrustInvestActivity entrustShown(MyEntrustInvestActivity hub) {
		// The entrust screen keeps scroll_view hidden until its data arrives.
		waitFor(() -> hub.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
		return hub;
	}

	/** Taps the brand row of the entrust screen and picks a word in the dialog that opens. */
	private static void entrustMore(MyEntrustInvestActivity hub, String word) throws Exception {
		// Item 0 is passed as is, with no header offset added the way tapRow does.
		shadowOf((ListView) hub.findViewById(R.id.list_view)).performItemClick(0);
		MyEntrustMoreDialogActivity more = next();
		tap(more, word);
		returnResult(more, hub);
	}

	/** Taps the brand in the brand list once it shows. */
	private static void pickBrand(BrandInvestActivity brands, String name) {
		// The brand list fills in after the screen opens, so tapping before the name appears would
		// fail the assertion in tap.
		waitFor(() -> find(brands.getWindow().getDecorView(), name) != null);
		tap(brands, name);
	}

	@Test
	public void entrustInvestOpensFromIntroduceAndTakesBrands() throws Exception {
		logIn("13800000001", "111111");
		// 开启委托后由设置页打开的页面；未开通时转到介绍页
		MyEntrustInvestActivity first = start(new Intent(app, MyEntrustInvestActivity.class));
		MyEntrustInvestIntroduceActivity intro = next();
		assertTrue(first.isFinishing());
		intro.findViewById(R.id.rl_entrust_open).performClick();
		MyEntrustSetActivity set = next();
		// The investment card limit shown is 20000.00, so the 30000 typed next is refused with a
		// toast.
		assertEquals("20000.00", text(set, R.id.card_price_txt));
		type(set, R.id.price_txt, "30000");
		tap(set, "保存");
		assertEquals("委托金额不能大于投资卡额度", ShadowToast.getTextOfLatestToast());
		type(set, R.id.price_txt, "5000");
		tap(set, "保存");
		// The wrong password only toasts; 保存 must be tapped again to get a new password screen.
		investPassword(set, "000000");
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		tap(set, "保存");
		investPassword(set, "112233");
		waitFor(() -> set.isFinishing());
		assertEquals("委托投资开启成功", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.overTls("MyInvest_entrustInvest.do"));

		// Once the set screen finishes, next yields the entrust screen it opened, now in the
		// enabled state.
		MyEntrustInvestActivity hub = entrustShown(next());
		assertEquals("委托投资已开启", text(hub, R.id.tips_txt));
		assertEquals("委托投资额￥5000.00元，已投资", text(hub, R.id.sale_price_txt));
		assertEquals("0", text(hub, R.id.brand_count_txt));
		// 选品牌：品牌投资页以委托模式打开，点一个品牌即返回
		tap(hub, "添加品牌");
		BrandInvestActivity brands = next();
		assertEquals("请选择品牌", text(brands, R.id.title_txt));
		pickBrand(brands, "雅诗兰黛");
		waitFor(() -> brands.isFinishing());
		returnResult(brands, hub);
		// Picking one brand raises the brand count to 1 and fills the totals from that brand's
		// single ￥299.00 agreement.
		waitFor(() -> text(hub, R.id.brand_count_txt).equals("1"));
		assertEquals("￥299.00元", text(hub, R.id.price_txt));
		assertEquals("1", text(hub, R.id.invest_count_txt));
		assertEquals("10", text(hub, R.id.year_come_txt));
		ListView list = (ListView) hub.findViewById(R.id.list_view);
		assertEquals("雅诗兰黛", cell(list, 0, R.id.title_txt));

		// The dialog opened from the brand row offers the records list and the cancel action used
		// below.
		entrustMore(hub, "委托记录");
		MyEntrustInvestListActivity records = next();
		assertEquals("雅诗兰黛委托协议", text(records, R.id.title_txt));
		ListView agreements = shown(records);
		assertEquals(1, rows(agreements));
		assertEquals("雅诗兰黛多效面霜", cell(agreements, 0, R.id.title_txt));
		assertEquals("￥299.00", cell(agreements, 0, R.id.price_txt));

		entrustMore(hub, "取消委托");
		// Cancelling the only brand empties the brand list, so the adapter count drops to 0.
		waitFor(() -> text(hub, R.id.brand_count_txt).equals("0"));
		assertEquals(0, list.getAdapter().getCount());
		// 关闭委托：再次要支付密码
		hub.findViewById(R.id.switch_bt).performClick();
		investPassword(hub, "112233");
		waitFor(() -> text(hub, R.id.tips_txt).equals("委托投资已关闭"));
		// Closing the switch leaves the stored entrustValue of the first entrust row at 5000.00.
		assertEquals("5000.00", backend.state().getJSONArray("entrusts").getJSONObject(0).getString("entrustValue"));
	}

	@Test
	public void entrustWithoutSessionOpensLogin() throws Exception {
		// No logIn here, so Global holds no user and the screen toasts and then opens the login
		// screen.
		start(new Intent(app, MyEntrustInvestActivity.class));
		waitFor(() -> "您好没有登录，请您前往登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(next() instanceof CheckLoginActivity);
	}

	@Test
	public void earRankShowsBrandAndGoodsRankings() throws Exception {
		// 投资品牌页的"达人榜"
		Bundle b = new Bundle();
		// The "brand" type makes the screen show the brand ranking first; goods_layout later
		// switches it to goods.
		b.putString("type", "brand");
		EarRankActivity rank = start(new Intent(app, EarRankActivity.class).putExtras(b));
		ListView list = shown(rank);
		assertEquals("推荐投资商品", text(rank, R.id.goods_txt));
		assertEquals(4, rows(list));
		assertEquals("雅诗兰黛", cell(list, 0, R.id.tv_brand_list_item_name));
		assertEquals("10", cell(list, 0, R.id.tv_brand_list_index));
		tapRow(list, 0);
		// getNextStartedActivity yields the intent without opening the screen, so the extras are
		// checked directly.
		Intent brand = shadowOf(app).getNextStartedActivity();
		assertEquals(InvestBrandMainActivity.class.getName(), brand.getComponent().getClassName());
		assertEquals("13", brand.getStringExtra("brandId"));
		assertEquals("雅诗兰黛", brand.getStringExtra("brandName"));

		rank.findViewById(R.id.goods_layout).performClick();
		// Both conditions are needed because the same ListView already showed 4 brand rows, and
		// visibility alone could pass before the 13 goods rows arrive.
		waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list) == 13);
		assertEquals("贝因美羊奶粉", cell(list, 0, R.id.title_txt));
		assertEquals("利润指数:8", cell(list, 0, R.id.desc_txt));
		tapRow(list, 0);
		Intent goods = shadowOf(app).getNextStartedActivity();
		assertEquals(InvestGoodsMainActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("105", goods.getStringExtra("goodsId"));
	}

	@Test
	public void investSortMoreFiltersGoodsByLabelAndPrice() throws Exception {
		InvestSortMoreAcitivity sort = start(new Intent(app, InvestSortMoreAcitivity.class));
		// 默认标签"优质商品"下没有商品
		waitFor(() -> sort.findViewById(R.id.ll_invest_sort_nothing).getVisibility() == View.VISIBLE);
		sort.findViewById(R.id.ll_more_input).performClick();
		// The filter menu is a popup window, reached through the application's latest popup.
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		android.widget.GridView tags = (android.widget.GridView) menu.findViewById(R.id.nsgv_sort_menu);
		assertEquals(6, tags.getAdapter().getCount());
		for (int i = 0; i < 2; i++) // 选上"首笔商品"，取消"优质商品"
			tags.getAdapter().getView(i, null, tags).findViewById(R.id.gv_invest_goods_image).performClick();
		// Runs the main-looper tasks the tag clicks posted before the price fields are filled.
		ShadowLooper.idleMainLooper();
		((TextView) menu.findViewById(R.id.edt_choose_start)).setText("abc");
		menu.findViewById(R.id.btn_sort_cancel).performClick();
		// A non-numeric start price is refused with a toast, and the list is not searched.
		assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());
		((TextView) menu.findViewById(R.id.edt_choose_start)).setText("");
		// With the start price cleared, the same button applies the filter and the result list
		// shows.
		menu.findViewById(R.id.btn_sort_cancel).performClick();
		ListView list = (ListView) sort.findViewById(R.id.xlv_sort_more);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, sort.findViewById(R.id.ll_invest_sort_data).getVisibility());
		// 4 goods match the chosen label within the price range.
		assertEquals(4, rows(list));
		assertEquals("贝因美金装奶粉2段", cell(list, 0, R.id.invest_good_name));
		assertEquals("排名 ： 4", cell(list, 0, R.id.invest_good_rank)); // 已有 3 人进货
		assertEquals("收益指数 ： 5", cell(list, 0, R.id.invest_good_mature));
	}

	@Test
	public void tipsScreensLeadOn() throws Exception {
		CompleteUserInfoActivity complete = start(new Intent(app, CompleteUserInfoActivity.class));
		// The confirm button finishes this screen and opens the personal update screen.
		complete.findViewById(R.id.invest_confirm_button).performClick();
		assertTrue(complete.isFinishing());
		assertEquals(PersonalUpdateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		Bundle b = new Bundle();
		b.putInt("type", 1);
		b.putString("img", "http://img.example/tips/1.png");
		TipsActivity tips = start(new Intent(app, TipsActivity.class).putExtras(b));
		// The back key is reported as not consumed, yet the tips screen stays open.
		assertFalse(tips.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(tips.isFinishing());
		// Only the image tap finishes it and opens the first-start video dialog screen.
		tips.findViewById(R.id.tips_img).performClick();
		assertTrue(tips.isFinishing());
		assertEquals(FirstStartPlayVideoDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
