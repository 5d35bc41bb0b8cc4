/*
 * Drives the promotion and commission screens under Robolectric against a BackendStub. Tests log
 * in through the real login screen, then follow taps from the "me" tab or start a screen directly
 * once logged in. The helpers below wait for asynchronous loads: loaded() waits for a hidden error
 * layout, rows() waits for a given count of data rows, and row() reads a row's backing JSONObject.
 * Tests check both what the screens show and what the stub recorded, reading or changing stub
 * state while holding its monitor. JUnit runs setUp before and tearDown after every test, so
 * activities are closed between tests.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AccountTest.*;
import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.invest.MyCommissionActivity;
import com.zennolia.ShouYiApp.activity.user.BrandCommissionActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.ClientActivity;
import com.zennolia.ShouYiApp.activity.user.ExtensionActivity;
import com.zennolia.ShouYiApp.activity.user.ExtensionMessageActivity;
import com.zennolia.ShouYiApp.activity.user.ExtensionPersonalActivity;
import com.zennolia.ShouYiApp.activity.user.MenuExtensionActivity;
import com.zennolia.ShouYiApp.activity.user.MessageContextActivity;
import com.zennolia.ShouYiApp.activity.user.NoCommissionActivity;
import com.zennolia.ShouYiApp.activity.user.SecrchClientActivity;
import com.zennolia.ShouYiApp.activity.user.ShareAppActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.ApplyPersonActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CommissionActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CommissionRecordActivity;
import com.zennolia.ShouYiApp.v2.ui.my.ExtensionMarketActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyCustomerActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyShareHistoryActivity;

import java.util.ArrayList;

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

/** Promotion and commission: commission screens, the promotion hub, becoming a promoter, customers, sharing. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	/**
	 * Stub taken from backend() in setUp; tests read its recorded JSON state (shares, brokers,
	 * invites) and sometimes add to it before opening a screen.
	 */
	private BackendStub backend;
	private Application app;

	@Before
	public void setUp() {
		// Taken again before every test, so no test holds a stub reference from an earlier one.
		backend = backend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// Closes the activities a test opened, so next() in the following test does not pick up
		// screens left over from this one.
		closeAll();
	}

	/** Logs in and opens the "me" tab, as a user would before tapping one of its rows. */
	private MainActivity meTab(String phone, String password) throws Exception {
		// Login has to finish before MainActivity starts, so the tab is built for a logged-in
		// user; waitFor blocks until Global reports the login.
		login(start(new Intent(app, CheckLoginActivity.class)), phone, password);
		waitFor(() -> Global.getInstance().isLogin());
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_my);
		// The mine fragment's rows exist only after the tab switch has been handled, so callers
		// can click them safely once this wait ends.
		waitFor(() -> main.findViewById(R.id.rl_fragment_mine_tool_commission) != null);
		return main;
	}

	private static String text(Activity screen, int id) {
		// Reads the view's text as a String so tests can compare it directly with the expected
		// display text.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Waits until the screen's error layout is hidden: its data has loaded. */
	private static void loaded(Activity screen) {
		// Screens hide R.id.error_layout once their request succeeds, so a GONE error layout
		// serves as the "data arrived" signal.
		waitFor(() -> screen.findViewById(R.id.error_layout).getVisibility() == View.GONE);
	}

	/** The data rows an (X)ListView shows, once they have come in. */
	private static ListView rows(Activity screen, int id, int count) {
		// Header and footer views (pull-to-refresh, load-more) count in getCount, so only the data
		// rows are compared: a list with one header, one footer and 2 data rows has getCount 4,
		// and 4 - 1 - 1 = 2.
		ListView list = (ListView) screen.findViewById(id);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount() == count);
		return list;
	}

	private static JSONObject row(ListView list, int i) {
		// Positions include header views, so data row i sits at headerCount + i: with one header,
		// row 0 is position 1.
		return (JSONObject) list.getItemAtPosition(list.getHeaderViewsCount() + i);
	}

	/** The user has passed the real-name check (SettingsTest goes through it on the screens). */
	private void verify(String phone) {
		// Holds the stub's monitor while it changes the user record, so the change does not
		// interleave with other code that synchronizes on the same stub.
		synchronized (backend) {
			try {
				// Marks the real-name check as passed directly in the stub; later requests for
				// this user then report a verified account.
				backend.user(phone).put("confirmState2", "Y");
			} catch (Exception e) {
				// JSONObject.put declares a checked JSONException, so it is wrapped here and
				// callers need no throws clause.
				throw new RuntimeException(e);
			}
		}
	}

	@Test
	public void commissionSummaryRecordsUnpaidAndBrands() throws Exception {
		MainActivity main = meTab("13800000001", "111111");
		click(main, R.id.rl_fragment_mine_tool_commission);
		CommissionActivity commission = next();
		loaded(commission);
		// Expected amounts are formatted with a ￥ sign and two decimals from the stub's data for
		// this user.
		assertEquals("￥20.50", text(commission, R.id.sum_com_txt));
		assertEquals("￥8.80", text(commission, R.id.sum_cust_com_txt));
		assertEquals("￥13.20", text(commission, R.id.no_com_txt));
		assertEquals("￥0.00", text(commission, R.id.month_com_txt));
		assertEquals("万分之3.3", text(commission, R.id.com_pro_txt));
		assertEquals("佣金发放日：每月10日", text(commission, R.id.tv_commission_data));

		// Each tile on the summary opens its own screen; next() returns that newly started
		// activity, and the summary stays usable for the following clicks.
		click(commission, R.id.sum_com_lay);
		CommissionRecordActivity record = next();
		ListView list = rows(record, R.id.listview, 2);
		assertEquals("营销佣金", text(record, R.id.title_txt));
		assertEquals("分享的「五常大米」被购买", row(list, 0).getString("content"));
		assertEquals("分享的「云南普洱茶饼」被购买", row(list, 1).getString("content"));

		click(commission, R.id.month_com_lay); // 本月还没有营销佣金
		CommissionRecordActivity month = next();
		rows(month, R.id.listview, 0);
		// Only the suffix is checked because the month shown in front of it depends on the current
		// date.
		assertTrue(text(month, R.id.ava_txt).endsWith("月营销佣金"));

		click(commission, R.id.no_com_lay);
		NoCommissionActivity unpaid = next();
		list = rows(unpaid, R.id.listview, 2);
		// The unpaid total here matches the ￥13.20 shown on the summary above.
		assertTrue(text(unpaid, R.id.title_name).endsWith("月未发放总额：￥13.20"));
		assertEquals("5.20", row(list, 0).getString("value"));

		// Adds a brand commission for user id "2" before opening the brand list; the list still
		// has 2 rows, so entries belonging to another user are left out.
		backend.state().getJSONArray("brandCommissions").put(new JSONObject().put("userId", "2").put("name", "帮宝适").put("commision", "3"));
		click(commission, R.id.com_pro_lay); // 只列本人的
		BrandCommissionActivity brands = next();
		list = rows(brands, R.id.listview, 2);
		assertEquals("茗香茶业", row(list, 0).getString("name"));
	}

	@Test
	public void promotionHubShowsMarketToolsAndTeam() throws Exception {
		MainActivity main = meTab("13800000001", "111111");
		click(main, R.id.rl_fragment_mine_tool_myshare);
		ExtensionMarketActivity market = next();
		// Two marketing tools come from the stub; this user has no share this month, so the
		// monthly price reads ￥0.00.
		ListView tools = rows(market, R.id.listview, 2);
		assertEquals("￥0.00", text(market, R.id.month_price_txt));
		assertEquals("新米季营销大卖团", row(tools, 0).getString("title"));

		// The customer row opens the same ExtensionMarketActivity class but shows the team view
		// with referral number, state and counts.
		click(main, R.id.rl_fragment_mine_order_mycustomer);
		ExtensionMarketActivity team = next();
		loaded(team);
		assertEquals("推荐号：SY000001", text(team, R.id.rec_no_txt));
		assertEquals("推荐人状态：正常", text(team, R.id.rec_state_txt));
		assertEquals("推荐1人，0人实名", text(team, R.id.rec_txt));
		assertEquals("0天/10天", text(team, R.id.month_share_txt));
		assertEquals("￥5.20", text(team, R.id.commission_txt));
		// An approved promoter gets no apply link; ordinaryUserBecomesPromoter checks the opposite
		// case.
		assertEquals(View.GONE, team.findViewById(R.id.apply_txt).getVisibility());

		// 营销工具的资讯打开，分享面板拿到回复里的分享内容
		shadowOf(tools).performItemClick(tools.getHeaderViewsCount());
		InformationDetailsActivity article = next();
		WebView page = (WebView) article.findViewById(R.id.web_view);
		// The article arrives asynchronously and is loaded with loadDataWithBaseURL, so the test
		// waits until the shadow WebView has recorded such a call.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("新米季营销大卖团"));
		ArrayList<View> share = new ArrayList<View>();
		// Finds the share button by its visible text rather than by id, searching the whole decor
		// view.
		article.getWindow().getDecorView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
		share.get(0).performClick();
		// Retries the WEIXIN share until the call returns true, which happens only once the share
		// panel is ready.
		waitFor(() -> UMSocialService.share(SHARE_MEDIA.WEIXIN));
		// 取分享内容不记，选了平台记一次
		waitFor(() -> {
			synchronized (backend) {
				JSONArray shares = backend.state().getJSONArray("shares");
				// The newest share record is last in the stub's array, so its place shows which
				// platform was recorded.
				return "WEIXIN".equals(shares.getJSONObject(shares.length() - 1).optString("place"));
			}
		});
		synchronized (backend) {
			// Together with the share this user already has (shareHistoryFromTeamPage lists one),
			// a total of 2 means that picking the platform added exactly one record.
			assertEquals(2, backend.state().getJSONArray("shares").length());
		}
	}

	@Test
	public void ordinaryUserBecomesPromoter() throws Exception {
		// The real-name flag is set before login, so the apply screen opened later is enabled.
		verify("13800000002");
		MainActivity main = meTab("13800000002", "654321");
		click(main, R.id.rl_fragment_mine_order_mycustomer);
		ExtensionMarketActivity team = next();
		loaded(team);
		assertEquals("推荐人状态：普通用户", text(team, R.id.rec_state_txt));
		assertEquals(View.VISIBLE, team.findViewById(R.id.my_rec_lay).getVisibility());
		assertEquals("小明", text(team, R.id.my_rec_name_txt));
		click(team, R.id.apply_txt);
		ApplyPersonActivity apply = next();
		loaded(apply);
		assertTrue(apply.findViewById(R.id.apply_btn).isEnabled());
		click(apply, R.id.apply_btn);
		// Applying before ticking the agreement radio only shows a toast and sends nothing.
		assertEquals("请同意推广人协议", ShadowToast.getTextOfLatestToast());
		click(apply, R.id.radio);
		click(apply, R.id.apply_btn);
		waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful application the button is disabled, so the same screen cannot apply
		// twice.
		assertFalse(apply.findViewById(R.id.apply_btn).isEnabled());

		// 回到"我的"再进团队：待审核
		closeAll();
		MainActivity back = start(new Intent(app, MainActivity.class));
		click(back, R.id.rl_main_my);
		waitFor(() -> back.findViewById(R.id.rl_fragment_mine_order_mycustomer) != null);
		click(back, R.id.rl_fragment_mine_order_mycustomer);
		ExtensionMarketActivity again = next();
		loaded(again);
		assertEquals("推荐人状态：待审核", text(again, R.id.rec_state_txt));
		// While the application waits for review, the apply link is hidden just as it is for an
		// approved promoter.
		assertEquals(View.GONE, again.findViewById(R.id.apply_txt).getVisibility());
	}

	@Test
	public void applyNeedsRealNameAndListsCanBeEmpty() throws Exception {
		// No verify() call here: without the real-name flag the apply button stays disabled and
		// the agreement radio is hidden.
		meTab("13800000002", "654321");
		ApplyPersonActivity apply = start(new Intent(app, ApplyPersonActivity.class));
		loaded(apply);
		assertFalse(apply.findViewById(R.id.apply_btn).isEnabled());
		assertEquals(View.GONE, apply.findViewById(R.id.radio).getVisibility());
		assertEquals("0人", text(apply, R.id.rec_txt));

		MyCustomerActivity customers = start(new Intent(app, MyCustomerActivity.class));
		rows(customers, R.id.listview, 0);
		assertEquals("0/0", text(customers, R.id.count_txt));

		MyShareHistoryActivity history = start(new Intent(app, MyShareHistoryActivity.class));
		// The share history list has no error layout; the end of its loading dialog marks the end
		// of the request instead.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, ((ListView) history.findViewById(R.id.xlv_listview)).getCount());
	}

	@Test
	public void customersListOpensChatWithCustomer() throws Exception {
		meTab("13800000001", "111111");
		// Extra "type" 2 opens the team view directly, as the customer row of the me tab does.
		ExtensionMarketActivity team = start(new Intent(app, ExtensionMarketActivity.class).putExtra("type", 2));
		loaded(team);
		click(team, R.id.rec_lay);
		MyCustomerActivity customers = next();
		ListView list = rows(customers, R.id.listview, 1);
		// Shows one customer and none with a passed real-name check, matching the "1人，0人实名" count
		// of the team page.
		assertEquals("1/0", text(customers, R.id.count_txt));
		assertEquals("138****0002", row(list, 0).getString("nickName"));
		// Builds the row view from the adapter at the header-adjusted position, so its send button
		// can be clicked without waiting for list layout.
		View item = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("138****0002", ((TextView) item.findViewById(R.id.tv_my_customer_item_name)).getText().toString());
		item.findViewById(R.id.ll_my_customer_item_send).performClick();
		// The click starts a chat screen; its intent's "reciver" extra carries the customer's user
		// id.
		Intent chat = shadowOf(app).getNextStartedActivity();
		assertEquals("2", chat.getStringExtra("reciver"));
	}

	@Test
	public void shareAppShowsQrCodeAndRecordsShare() throws Exception {
		MainActivity main = meTab("13800000001", "111111");
		click(main, R.id.rl_fragment_mine_order_shareapp);
		ShareAppActivity share = next();
		// The QR code is drawn into the ImageView as a BitmapDrawable; its pixels are copied row
		// by row as width × height ARGB ints.
		Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.datamatrix)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		// ZXing's QRCodeReader decodes the pixels after HybridBinarizer turns them into black and
		// white, proving the image encodes the expected link.
		String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		assertEquals("http://wap.shop.example/Wap_index.do?uid=5", url);

		click(share, R.id.login);
		assertTrue(UMSocialService.share(SHARE_MEDIA.WEIXIN));
		// Besides the share this user already had, the app share adds one record, which makes 2.
		waitFor(() -> {
			synchronized (backend) {
				return backend.state().getJSONArray("shares").length() == 2;
			}
		});
		MyShareHistoryActivity history = start(new Intent(app, MyShareHistoryActivity.class));
		ListView list = (ListView) history.findViewById(R.id.xlv_listview);
		waitFor(() -> list.getCount() == 2);
		// Position 0 holds the share just made, so the history lists the newest first.
		JSONObject last = (JSONObject) list.getItemAtPosition(0);
		assertEquals("分享首一应用", last.getString("share_name"));
		assertEquals("WEIXIN", last.getString("place"));
	}

	@Test
	public void shareHistoryFromTeamPage() throws Exception {
		meTab("13800000001", "111111");
		ExtensionMarketActivity team = start(new Intent(app, ExtensionMarketActivity.class).putExtra("type", 2));
		loaded(team);
		// The monthly share tile of the team page opens the share history for this user.
		click(team, R.id.month_share_lay);
		MyShareHistoryActivity history = next();
		ListView list = (ListView) history.findViewById(R.id.xlv_listview);
		waitFor(() -> list.getCount() == 1);
		assertEquals("秋茶上新，分享就赚", ((JSONObject) list.getItemAtPosition(0)).getString("share_name"));
	}

	@Test
	public void olderPromoterCentreShowsItsData() throws Exception {
		meTab("13800000001", "111111");
		// ExtensionActivity and the screens reached from it are started directly, since this test
		// reaches them without going through the me tab.
		ExtensionActivity extension = start(new Intent(app, ExtensionActivity.class));
		ListView list = rows(extension, R.id.listview, 1);
		assertEquals("您的推荐号：SY000001", text(extension, R.id.extensioncard));
		assertEquals("13800000002", row(list, 0).getString("phone"));

		click(extension, R.id.iv_finish);
		ExtensionPersonalActivity personal = next();
		// Waits for the state text rather than an error layout, because this screen shows its data
		// by filling these fields.
		waitFor(() -> "正常".equals(text(personal, R.id.state)));
		assertEquals("SY000001", text(personal, R.id.card));
		assertEquals("￥13.20元", text(personal, R.id.noGiveMoney));
		assertEquals("￥8.80元", text(personal, R.id.sumCommision));
		assertEquals("1", text(personal, R.id.custCount));

		click(personal, R.id.client);
		ClientActivity clients = next();
		rows(clients, R.id.listview, 1);
		click(clients, R.id.iv_right);
		SecrchClientActivity search = next();
		list = rows(search, R.id.listview, 1);
		assertEquals("Y", row(list, 0).getString("state"));
		// overTls reports whether the stub received this request over TLS.
		assertTrue(backend.overTls("Broker_queryCustomer.do"));

		MyCommissionActivity mine = start(new Intent(app, MyCommissionActivity.class));
		list = rows(mine, R.id.listview, 2);
		assertEquals("20.50元", text(mine, R.id.money_txt));
		assertTrue(backend.overTls("MyInvest_commission.do"));
	}

	@Test
	public void olderApplyPathAndRecommenderMenu() throws Exception {
		verify("13800000002");
		meTab("13800000002", "654321");
		ExtensionPersonalActivity personal = start(new Intent(app, ExtensionPersonalActivity.class));
		// The apply button becomes visible only once the promoter data has loaded, so it serves as
		// the loading signal here.
		waitFor(() -> personal.findViewById(R.id.login).getVisibility() == View.VISIBLE);
		assertEquals("小明(张三)", text(personal, R.id.broker_txt));
		click(personal, R.id.broker_layout);
		MenuExtensionActivity menu = next();
		assertEquals("电话联系", text(menu, R.id.person));
		// Choosing the message entry opens a chat screen; its bottom input bar has to be visible.
		click(menu, R.id.data); // 联系推荐人：和普通用户的私信有输入框
		assertEquals(View.VISIBLE, ((MessageContextActivity) next()).findViewById(R.id.rl_bottom).getVisibility());

		click(personal, R.id.login);
		ExtensionMessageActivity message = next();
		assertEquals("万分之3.26", text(message, R.id.price));
		click(message, R.id.apply);
		ExtensionPersonalActivity after = next();
		// After the apply button, a new ExtensionPersonalActivity opens and shows the pending
		// state.
		waitFor(() -> "等待审核".equals(text(after, R.id.state)));
		JSONArray brokers;
		synchronized (backend) {
			brokers = backend.state().getJSONArray("brokers");
			// The newest broker record is last in the array; "W" is the state stored for a pending
			// application.
			assertEquals("W", brokers.getJSONObject(brokers.length() - 1).getString("BrokerState"));
		}
	}

	@Test
	public void olderClientSearchInvitesUser() throws Exception {
		meTab("13800000002", "654321");
		SecrchClientActivity search = start(new Intent(app, SecrchClientActivity.class));
		rows(search, R.id.listview, 0);
		EditText phone = (EditText) search.findViewById(R.id.username);
		phone.setText("13800000001");
		phone.requestFocus();
		// Sets the focus the shadow activity reports, so code that asks for the current focus when
		// Enter is pressed gets the phone field.
		shadowOf(search).setCurrentFocus(phone); // Robolectric 记下的焦点
		// Enter on the phone field starts the search, with no separate search button pressed.
		phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> "小明".equals(text(search, R.id.list_title)));
		assertEquals(View.VISIBLE, search.findViewById(R.id.searchinfo).getVisibility());
		click(search, R.id.apply);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The confirm button of the dialog sends the invitation; the success toast shows that the
		// reply has been handled.
		waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (backend) {
			JSONObject invite = backend.state().getJSONArray("invites").getJSONObject(0);
			// The invite ties the searching broker (id "2") to the user found by phone number.
			assertEquals("2", invite.getString("brokerId"));
			assertEquals("5", invite.getString("userId"));
		}
	}

	@Test
	public void expiredSessionOnCommissionOpensLogin() throws Exception {
		// Sets a session and a user object by hand instead of logging in, so the app believes it
		// is logged in with session id "expired".
		Global.getInstance().setSessionId("expired");
		Global.getInstance().setUserObject(new JSONObject("{\"id\":\"1\",\"phone\":\"13800000001\"}"));
		start(new Intent(app, CommissionActivity.class));
		// The commission request is rejected, the app clears its login, and the next screen it
		// opens is the login screen.
		waitFor(() -> !Global.getInstance().isLogin());
		assertTrue(next() instanceof CheckLoginActivity);
	}
}
