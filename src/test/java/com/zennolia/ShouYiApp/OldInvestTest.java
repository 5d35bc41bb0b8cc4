/*
 * Robolectric tests for the older invest and information screens, the country and friend pickers,
 * the APK download service and the wxapi entry screen, all running against a BackendStub. Each
 * test starts a screen with the extras its callers put in the Intent, waits for the asynchronous
 * load, and checks the views or the backend's state() JSON. Results between screens are handed
 * back with receiveResult, because the test itself has to deliver one activity's result to the
 * screen that asked for it. Login goes through the login screen via the AccountTest login helper
 * and is read back from the Global singleton. The private helpers count and build list rows with
 * XListView headers and footers left out, and find and tap views by their visible text.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AccountTest.*;
import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.app.Dialog;

import com.zennolia.ShouYiApp.SelectContry.ActivityAddFriends;
import com.zennolia.ShouYiApp.activity.info.InformationActivity;
import com.zennolia.ShouYiApp.activity.info.InformationBrandClassDetialsActivity;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.info.InvestCommentActivity;
import com.zennolia.ShouYiApp.activity.info.InvestCommentAnswerActivity;
import com.zennolia.ShouYiApp.activity.info.InvestCommentEditActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandAllDiscussActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandDetailsActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandGoodsFeaturesActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandForSectionActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandInformationActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandInvestActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandSearchActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandSearchResultActivity;
import com.zennolia.ShouYiApp.activity.invest.BrandPavActivity;
import com.zennolia.ShouYiApp.activity.invest.GoodsDetailsActivity;
import com.zennolia.ShouYiApp.activity.invest.FirstInvestDialogActivity;
import com.zennolia.ShouYiApp.activity.invest.FirstStartPlayVideoDialogActivity;
import com.zennolia.ShouYiApp.activity.invest.TipsActivity;
import com.zennolia.ShouYiApp.activity.invest.GoodsEarListActivity;
import com.zennolia.ShouYiApp.activity.invest.GoodsInvestPayActivity;
import com.zennolia.ShouYiApp.activity.invest.InvestBrandMainActivity;
import com.zennolia.ShouYiApp.activity.invest.MoreDialogActivity;
import com.zennolia.ShouYiApp.activity.invest.InvestGoodsMainActivity;
import com.zennolia.ShouYiApp.activity.invest.InformationWebActivity;
import com.zennolia.ShouYiApp.activity.invest.PayPriceActivity;
import com.zennolia.ShouYiApp.activity.user.MyInvestActivity;
import com.zennolia.ShouYiApp.activity.invest.InvestDialogActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.InvestAgreementActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.service.DownloadService;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.wxapi.WXEntryActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Older invest and information screens, the pickers, the update download and the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class OldInvestTest {
	/**
	 * Replaced before every test; its state() JSON is where screens' writes are checked and where
	 * tests plant data.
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

	/** Logs in through the login screen. */
	private void logIn(String phone, String password) throws Exception {
		// Waiting on Global.isLogin() makes later screens see the session; the login request
		// itself completes asynchronously.
		login(start(new Intent(app, CheckLoginActivity.class)), phone, password);
		waitFor(() -> Global.getInstance().isLogin());
	}

	/** Opens the picker as its callers do (extra "type") and waits for its list. */
	private ListView picker(String type) throws Exception {
		// The "type" extra picks the list: "country" or "friend".
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		ActivityAddFriends screen = start(new Intent(app, ActivityAddFriends.class).putExtras(bundle));
		// The progress bar goes GONE once the list has loaded, including when the backend returns
		// no entries.
		waitFor(() -> screen.findViewById(R.id.list_view_pb).getVisibility() == View.GONE);
		return (ListView) screen.findViewById(R.id.country_lvcountry);
	}

	private static String text(Activity screen, int id) {
		// The id must name a TextView on that screen; any other view type fails the cast.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the view that shows this word, or the row holding it (taps the layout binds by android:onClick). */
	static void tap(Activity screen, String word) {
		// Searches depth first from the decor view and takes the first view whose whole text
		// equals the word.
		View view = find(screen.getWindow().getDecorView(), word);
		assertNotNull("no view shows " + word, view);
		// Text views are often not clickable themselves, so the walk climbs to the first clickable
		// ancestor, which is usually the row whose onClick the layout binds.
		while (!view.isClickable())
			view = (View) view.getParent();
		view.performClick();
	}

	private static View find(View view, String word) {
		// Matches the whole text exactly; a view that only contains the word is not a match.
		if (view instanceof TextView && word.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null)
					return found;
			}
		// No match returns null, which tap turns into a failed assertion naming the word.
		return null;
	}

	@Test
	public void countryAndFriendPickersReturnChoice() throws Exception {
		ListView countries = picker("country");
		Activity screen = (Activity) countries.getContext();
		assertEquals("选择国家和地区", text(screen, R.id.title_txt));
		// Four countries from the backend; the filter below uses pinyin initials, so "zg" leaves
		// one.
		assertEquals(4, countries.getAdapter().getCount());
		// 按拼音排序：美国(m) 日本(r) 英国(y) 中国(z)
		((TextView) screen.findViewById(R.id.filter_edit)).setText("zg");
		// The one row left is tapped; the picker puts the chosen Id and country name into its
		// result.
		assertEquals(1, countries.getAdapter().getCount());
		shadowOf(countries).performItemClick(0);
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("1", result.getStringExtra("Id"));
		assertEquals("中国", result.getStringExtra("country"));

		// The friend list needs a session, so the test logs in first.
		logIn("13800000002", "654321");
		ListView friends = picker("friend");
		assertEquals(1, friends.getAdapter().getCount());
		shadowOf(friends).performItemClick(0);
		assertEquals("5", shadowOf((Activity) friends.getContext()).getResultIntent().getStringExtra("Id"));
		// Choosing a friend also stores the friend's name in Global.
		assertEquals("小明", Global.getInstance().getTextName());

		// 服务器没给国家：列表为空，界面照常打开
		synchronized (backend) {
			// The backend's shared state is edited while holding its monitor, as the other test
			// that changes it does.
			backend.state().put("countries", new JSONArray());
		}
		// An empty country array still opens the picker with zero rows.
		assertEquals(0, picker("country").getAdapter().getCount());
	}

	@Test
	public void friendPickerWithoutSessionOpensLogin() throws Exception {
		picker("friend");
		// A guest gets a toast and is sent to the login screen.
		assertEquals("您好没有登录，请您前往登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(next() instanceof CheckLoginActivity);
	}

	/** The text the download notification shows. */
	private String notified() {
		// Reads the notification the download service posts under its fixed id.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(198501204);
		// Before the first post there is no notification; returning "" lets waitFor keep polling
		// without a null.
		if (n == null)
			return "";
		// contentView is a RemoteViews; applying it inflates a real view so its text can be read.
		View view = n.contentView.apply(app, new FrameLayout(app));
		return ((TextView) view.findViewById(R.id.down_tv)).getText().toString();
	}

	@Test
	public void downloadServiceSavesNewApk() throws Exception {
		// Storage is marked mounted before the service is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Global.getInstance().setNewApkUrl("http://app.service.example/apk/ShouYiApp.apk");
		// Creating the service is enough to start the download; its progress is followed through
		// the notification text.
		Robolectric.buildService(DownloadService.class).create();
		waitFor(() -> notified().startsWith("下载完成"));
		// The cache directory string is joined directly to the file name.
		File apk = new File(com.zennolia.ShouYiApp.util.Util.getCacheDir() + "ShouYiApp.apk");
		assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("2.134"));

		// An address the backend does not serve makes the notification report an error.
		Global.getInstance().setNewApkUrl("http://app.service.example/apk/missing.apk");
		Robolectric.buildService(DownloadService.class).create();
		waitFor(() -> notified().contains("下载异常"));
	}

	@Test
	public void weChatCallbackClosesItself() throws Exception {
		// The entry screen is already finishing when start returns.
		assertTrue(start(new Intent(app, WXEntryActivity.class)).isFinishing());
	}

	@Test
	public void brandNewsOpensWebAndArticleScreens() throws Exception {
		// 首页重要弹窗（actioninType 1）打开的品牌资讯
		Bundle b = new Bundle();
		b.putString("brandId", "11");
		b.putString("title", "贝因美资讯");
		BrandInformationActivity news = start(new Intent(app, BrandInformationActivity.class).putExtras(b));
		ListView list = (ListView) news.findViewById(R.id.list_view);
		// The list turns visible once the news has loaded.
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals("贝因美资讯", text(news, R.id.title_txt));
		// Two news items once the XListView's header and footer rows are subtracted.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// Item positions include the header row, so 1 is the first news item and 2 the second.
		shadowOf(list).performItemClick(1); // 网页资讯，最新的在前
		InformationWebActivity web = next();
		assertEquals("贝因美新品上市", text(web, R.id.title_txt));
		assertEquals("http://app.example/Wap_infoPage.do?id=13",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		// The second item is an article; its screen renders HTML with loadDataWithBaseURL rather
		// than loading an address.
		shadowOf(list).performItemClick(2);
		InformationDetailsActivity article = next();
		// The comment count label is filled last, so it marks the article as loaded.
		waitFor(() -> text(article, R.id.go_comment_list).equals("1点评"));
		String html = shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("进货指南") && html.contains("贝因美") && html.contains("先看收益率"));
	}

	@Test
	public void revokedArticleSaysSoAndCloses() throws Exception {
		Bundle b = new Bundle();
		b.putString("infoId", "15");
		InformationDetailsActivity article = start(new Intent(app, InformationDetailsActivity.class).putExtras(b));
		// The revoked notice appears after the asynchronous load, as a dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("该条资讯已经撤销", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		// Confirming the notice finishes the article screen.
		dialog.findViewById(R.id.dialog_positive).performClick();
		assertTrue(article.isFinishing());
	}

	@Test
	public void brandHallFollowsAndShowsGoodsAndStory() throws Exception {
		// Following a brand needs a session.
		logIn("13800000001", "111111");
		// 点评列表里品牌点评（objectType 10）打开的品牌馆
		Bundle b = new Bundle();
		b.putString("brandId", "11");
		BrandPavActivity hall = start(new Intent(app, BrandPavActivity.class).putExtras(b));
		// Waits for both the title and the follow label, which load separately.
		waitFor(() -> text(hall, R.id.title_txt).equals("贝因美") && text(hall, R.id.atten_txt).equals("关注"));
		assertEquals(2, ((ViewPager) hall.findViewById(R.id.guidePages)).getAdapter().getCount());
		// Following records userId 5, the brand id and type 10 in the backend's follows array.
		hall.findViewById(R.id.atten_txt).performClick();
		waitFor(() -> text(hall, R.id.atten_txt).equals("已关注"));
		assertTrue(backend.state().getJSONArray("follows").toString().contains("{\"userId\":\"5\",\"id\":\"11\",\"type\":\"10\"}"));
		tap(hall, "品牌商品");
		BrandGoodsFeaturesActivity goods = next();
		assertEquals("贝因美", text(goods, R.id.name_txt));
		// Five goods in the brand's grid.
		assertEquals(5, ((GridView) goods.findViewById(R.id.gridView)).getAdapter().getCount());
		tap(goods, "品牌介绍 ›");
		BrandDetailsActivity story = next();
		// The brand story arrives asynchronously and is rendered from HTML data.
		waitFor(() -> shadowOf((WebView) story.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) story.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("二十年"));
	}

	@Test
	public void brandSearchListsSectionsAndSearchesKeywords() throws Exception {
		BrandInvestActivity brands = start(new Intent(app, BrandInvestActivity.class));
		assertEquals("品牌投资", text(brands, R.id.title_txt));
		ListView hot = (ListView) brands.findViewById(R.id.list_view);
		// Four brands at three per row give two rows: 4 / 3 rounded up is 2.
		waitFor(() -> rows(hot) == 2); // 四个品牌，每行三个
		// The right-hand icon opens the search screen.
		brands.findViewById(R.id.iv_right).performClick();
		BrandSearchActivity search = next();
		ListView sections = (ListView) search.findViewById(R.id.list_view);
		waitFor(() -> sections.getVisibility() == View.VISIBLE);
		assertEquals(3, sections.getAdapter().getCount());
		// The clicked section's name becomes the title of the section screen.
		shadowOf(sections).performItemClick(1);
		BrandForSectionActivity section = next();
		assertEquals("美妆", text(section, R.id.title_txt));
		ListView inSection = (ListView) section.findViewById(R.id.list_view);
		waitFor(() -> rows(inSection) == 1);
		assertEquals("雅诗兰黛", text(row(inSection, 0), R.id.title_txt1));
		// The search screen is still open after the section screen starts; typing a keyword and
		// pressing Enter opens the result screen.
		EditText words = (EditText) search.findViewById(R.id.search_txt);
		words.setText("贝因美");
		words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		BrandSearchResultActivity result = next();
		ListView found = (ListView) result.findViewById(R.id.list_view);
		waitFor(() -> rows(found) == 1);
		assertEquals("贝因美", text(row(found, 0), R.id.title_txt1));
		// The result row shows the brand's income index from the backend.
		assertEquals("收益指数：8", text(row(found, 0), R.id.desc_txt1));
	}

	/** The Intent HomeAgreementActivity's pay button builds (btn_agree_pay). */
	private Intent investDialog() {
		Bundle b = new Bundle();
		// isFirst, goodsId, goodsName, maxCount, newMoney, newMonth, isContinue and jsonIncomeInfo
		// are the extras the dialog reads; maxCount 2 caps the shares.
		b.putInt("isFirst", 1);
		b.putString("goodsId", "101");
		b.putString("goodsName", "贝因美金装奶粉1段");
		b.putInt("maxCount", 2);
		b.putString("newMoney", "12.00");
		b.putInt("newMonth", 1);
		b.putInt("isContinue", 1);
		// Per-month money for months 1 to 3; the dialog shows month 2's value as its second price.
		b.putString("jsonIncomeInfo", "[{\"money\":\"96\",\"month\":1},{\"money\":\"94\",\"month\":2},{\"money\":\"92\",\"month\":3}]");
		return new Intent(app, InvestDialogActivity.class).putExtras(b);
	}

	@Test
	public void investDialogReturnsAmountAndTerm() throws Exception {
		logIn("13800000002", "654321");
		InvestDialogActivity dialog = start(investDialog());
		// The brand totals load asynchronously; the amount left to invest, 62,000 of 100,000, is
		// checked once the total shows.
		waitFor(() -> text(dialog, R.id.tv_invest_dialog_all_invest).equals("￥100,000"));
		assertEquals("￥62,000", text(dialog, R.id.tv_invest_dialog_can_invest));
		// newMonth 1 is shown as 30 days.
		assertEquals("30天", text(dialog, R.id.tv_shelf_goods_date));
		assertEquals("12.00元", text(dialog, R.id.tv_agree_income_profit));
		assertEquals("￥94", text(dialog, R.id.tv_agree_price_second));
		// The count starts at one share, so the first add reaches maxCount 2 and the second is
		// refused with the limit toast.
		for (int i = 0; i < 2; i++)
			dialog.findViewById(R.id.btn_shelf_goods_edit_add).performClick();
		assertEquals("最多可以投2份", ShadowToast.getTextOfLatestToast());
		// The second-month button picks month 2 before finishing.
		dialog.findViewById(R.id.btn_shelf_goods_edit_second).performClick();
		dialog.findViewById(R.id.btn_shelf_goods_edit_finish).performClick();
		// The result carries the share count under "amout", the chosen month and the newMonth
		// passed in.
		Intent result = shadowOf(dialog).getResultIntent();
		assertEquals(2, result.getIntExtra("amout", 0));
		assertEquals(2, result.getIntExtra("month", 0));
		assertEquals(1, result.getIntExtra("newMonth", 0));
	}

	@Test
	public void investDialogAsksGuestToLogIn() throws Exception {
		InvestDialogActivity dialog = start(investDialog());
		// A guest who confirms is sent to login and the dialog stays open.
		dialog.findViewById(R.id.btn_shelf_goods_edit_finish).performClick();
		assertTrue(next() instanceof CheckLoginActivity);
		assertFalse(dialog.isFinishing());
		// 取消关掉对话框
		dialog.findViewById(R.id.tv_invest_goods_cancel).performClick();
		// Cancel finishes the dialog.
		assertTrue(dialog.isFinishing());
	}

	/** Types the pay password into PayPriceActivity and hands its result back. */
	private void payWith(GoodsInvestPayActivity pay, String password) throws Exception {
		// The pay button starts PayPriceActivity for a result; the password is typed there.
		pay.findViewById(R.id.paybtn).performClick();
		PayPriceActivity price = next();
		((EditText) price.findViewById(R.id.my_money)).setText(password);
		price.findViewById(R.id.yes).performClick();
		// The result goes back to the pay screen together with the request Intent it started, as
		// the platform would deliver it.
		shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent,
				shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
	}

	@Test
	public void agreementPayRefusesWrongPasswordThenPays() throws Exception {
		logIn("13800000001", "111111");
		// InvestGoodsMainActivity 下单（Invest_buy.do）后为每份协议打开的付款页
		Bundle b = new Bundle();
		// Extras as the order flow passes them for one agreement: rank, name, agreeId, price, desc
		// and isfirst "N", so a pay password is asked for.
		b.putString("rank", "5");
		b.putString("name", "贝因美金装奶粉1段");
		b.putString("agreeId", "1");
		b.putString("price", "399.00");
		b.putString("desc", "");
		b.putString("isfirst", "N");
		GoodsInvestPayActivity pay = start(new Intent(app, GoodsInvestPayActivity.class).putExtras(b));
		// The price extra is shown with the currency sign.
		assertEquals("￥399.00", text(pay, R.id.pricebuttom));
		// A wrong password leaves agreement 1 waiting in state W.
		payWith(pay, "000000");
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("W", backend.state().getJSONArray("agreements").getJSONObject(0).getString("state"));
		// The right password moves the agreement to state A, leaves the user a balance of 1101.00
		// and starts MyInvestActivity.
		payWith(pay, "112233");
		waitFor(() -> pay.isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("A", backend.state().getJSONArray("agreements").getJSONObject(0).getString("state"));
		assertEquals("1101.00", backend.user("13800000001").getString("avaBalance"));
		assertEquals(MyInvestActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** Rows of an XListView (its header and footer left out). */
	private static int rows(ListView list) {
		// A list with no adapter yet counts as empty; otherwise XListView's header and footer rows
		// are subtracted.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view the list's adapter makes for data row i. */
	private static View row(ListView list, int i) {
		// Offsets by the header count and builds a new view with no convertView, so its text
		// reflects the adapter's current data.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void articleCommentsWriteAndReplies() throws Exception {
		logIn("13800000002", "654321");
		Bundle b = new Bundle();
		b.putString("infoId", "12");
		InformationDetailsActivity article = start(new Intent(app, InformationDetailsActivity.class).putExtras(b));
		// The count label marks the article as loaded, with one existing comment.
		waitFor(() -> text(article, R.id.go_comment_list).equals("1点评"));
		article.findViewById(R.id.go_comment_list).performClick();
		InvestCommentActivity comments = next();
		ListView list = (ListView) comments.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 1);
		assertEquals("这篇指南很实用", text(row(list, 0), R.id.content));
		// The existing comment already has one reply.
		assertEquals("评论(1)", text(row(list, 0), R.id.commmentnumber));
		comments.findViewById(R.id.iv_right).performClick();
		InvestCommentEditActivity edit = next();
		// Sending an empty comment only shows a toast; the editor stays open.
		edit.findViewById(R.id.iv_right).performClick();
		assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.username)).setText("很有用");
		edit.findViewById(R.id.iv_right).performClick();
		waitFor(() -> edit.isFinishing());
		// Once the editor finishes, the comment list becomes the current screen again and shows
		// the new comment first.
		returnTo(comments);
		waitFor(() -> rows(list) == 2);
		assertEquals("很有用", text(row(list, 0), R.id.content));
		assertEquals("138****0002", text(row(list, 0), R.id.name)); // 无昵称：手机号中间打码，同其他列表
		// The older comment has moved to the second row; its reply button opens the reply screen.
		row(list, 1).findViewById(R.id.commentplan).performClick();
		InvestCommentAnswerActivity replies = next();
		assertEquals("这篇指南很实用", text(replies, R.id.content));
		ListView answers = (ListView) replies.findViewById(R.id.listview);
		waitFor(() -> rows(answers) == 1);
		// Only the reply's end is checked; the text before it is not asserted.
		assertTrue(text(row(answers, 0), R.id.content).endsWith("同感"));
	}

	@Test
	public void investInGoodsFromItsDetailsCreatesAgreementToPay() throws Exception {
		logIn("13800000001", "111111");
		// 品牌商品表格（BrandGoodsFeaturesActivity）打开的商品详情
		Bundle b = new Bundle();
		b.putString("goodsId", "101");
		b.putString("goodsName", "贝因美金装奶粉1段");
		// Opened with the goods id and name, as the brand goods grid passes them.
		GoodsDetailsActivity details = start(new Intent(app, GoodsDetailsActivity.class).putExtras(b));
		waitFor(() -> text(details, R.id.go_comment_list).equals("0点评"));
		tap(details, "投资该商品");
		InvestGoodsMainActivity main = next();
		waitFor(() -> text(main, R.id.goods_name_txt).equals("贝因美金装奶粉1段"));
		assertEquals("双十二进货", text(main, R.id.tv_festival_up));
		assertEquals("15", text(main, R.id.tv_invest_good_rank)); // 已有 14 人进货
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_invest_good_tag).getVisibility());
		// Taps whatever text the invest info line shows, which opens the earnings list.
		tap(main, text(main, R.id.tv_invest_good_invest_info));
		GoodsEarListActivity earnings = next();
		ListView earned = (ListView) earnings.findViewById(R.id.ear_list_view);
		waitFor(() -> rows(earned) > 0); // 该商品已售出的进货记录
		// The earnings request reached the backend over TLS.
		assertTrue(backend.overTls("Invest_queryGoodsInComeList.do"));
		assertTrue(text(row(earned, 0), R.id.cash_txt).length() > 0);
		String when = text(row(earned, 0), R.id.desc_txt); // 最新售出的一条：12-14 10:00 的进货
		// The time is shown either relative to now or in full, depending on when the test runs, so
		// both forms are accepted.
		assertTrue(when, when.matches("2天前|2026-12-14 10:00"));
		// The more menu returns its choice as a result, which is handed back to the goods screen.
		main.findViewById(R.id.iv_right).performClick();
		MoreDialogActivity more = next();
		tap(more, "关注商品");
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// 看过商品信息再去商城：打开的是这件商品在商城里的页面
		main.findViewById(R.id.nav_layout2).performClick();
		waitFor(() -> main.findViewById(R.id.info_scrollview).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.iv_right).performClick();
		MoreDialogActivity mall = next();
		// go_mall is called directly with a null view.
		mall.go_mall(null);
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				shadowOf(mall).getResultCode(), shadowOf(mall).getResultIntent());
		// The mall address carries the goods' product page.
		assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").contains("?product-1001.html"));
		// One add on the dialog, then finish; its result makes the goods screen create an
		// agreement and open the pay screen.
		main.findViewById(R.id.invest_layout).performClick();
		InvestDialogActivity dialog = next();
		assertEquals("30天", text(dialog, R.id.tv_shelf_goods_date));
		dialog.findViewById(R.id.btn_shelf_goods_edit_add).performClick();
		dialog.findViewById(R.id.btn_shelf_goods_edit_finish).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		GoodsInvestPayActivity pay = next();
		assertEquals("贝因美金装奶粉1段", text(pay, R.id.list_title));
		assertEquals("￥192.00", text(pay, R.id.pricebuttom));
		JSONArray agreements = backend.state().getJSONArray("agreements");
		// The newest agreement is the last in the backend's array.
		JSONObject created = agreements.getJSONObject(agreements.length() - 1);
		assertEquals(pay.getIntent().getStringExtra("agreeId"), created.getString("id"));
		assertEquals("W", created.getString("state"));
		assertEquals("3", created.getString("period")); // 窗口默认选三个月
		assertEquals("排名:15", text(pay, R.id.list_contect));
		// 它的旧版协议详情：名次、两份的三个月收益表，可支付或放弃
		Intent view = new Intent(app, InvestAgreementActivity.class).putExtra("type", "nopay").putExtra("id", created.getString("id"));
		InvestAgreementActivity agreement = start(view);
		// The countdown text appears once the agreement has loaded.
		waitFor(() -> !text(agreement, R.id.invest_cd_txt).isEmpty());
		assertEquals("第15位", text(agreement, R.id.rank_txt));
		ViewGroup income = (ViewGroup) agreement.findViewById(R.id.info_layout);
		// Three income rows, one for each month.
		assertEquals(3, income.getChildCount());
		assertEquals("1到30天售出   ￥24.00", text(income.getChildAt(0), R.id.config_txt)); // 两份的收益
		assertEquals("放弃协议", text(agreement, R.id.giveup));
		// 再看这件商品：名次、剩余份数、参与人数与品牌剩余额度都随这次进货变了
		InvestGoodsMainActivity after = start(new Intent(app, InvestGoodsMainActivity.class).putExtras(b));
		// The next rank moves from 15 to 16.
		waitFor(() -> text(after, R.id.tv_invest_good_rank).equals("16"));
		assertEquals("3", text(after, R.id.tv_invest_good_can_invest));
		assertTrue(text(after, R.id.tv_invest_good_invest_info).startsWith("15人参与投资"));
		InvestDialogActivity brand = start(investDialog());
		// The brand's amount left drops by this order: 62,000 − 192.00 = 61,808.
		waitFor(() -> text(brand, R.id.tv_invest_dialog_can_invest).equals("￥61,808"));
	}

	@Test
	public void brandInvestPageShowsSalesAndGoods() throws Exception {
		logIn("13800000001", "111111");
		Bundle b = new Bundle();
		b.putString("brandId", "11");
		BrandPavActivity hall = start(new Intent(app, BrandPavActivity.class).putExtras(b));
		waitFor(() -> text(hall, R.id.title_txt).equals("贝因美"));
		tap(hall, "投资该品牌");
		InvestBrandMainActivity invest = next();
		waitFor(() -> invest.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
		// The brand page shows the same 62,000 left to invest.
		assertEquals("品牌剩余投资额:￥62,000 元", text(invest, R.id.residue_invest));
		assertEquals("8", text(invest, R.id.year_come_txt));
		assertTrue(text(invest, R.id.invset_price_txt).startsWith("投资"));
		// Five goods listed for the brand.
		assertEquals(5, ((ListView) invest.findViewById(R.id.list_view)).getAdapter().getCount());
		// 奶粉1段已有 14 人进货：列出的是下一位进货人的排名
		assertEquals("排名 ：15", text(row((ListView) invest.findViewById(R.id.list_view), 0), R.id.rank_txt));
		// Besides the invest page, the explainer for a first brand investment was started.
		assertTrue(next() instanceof FirstInvestDialogActivity); // 第一次投资品牌时的说明
	}

	@Test
	public void brandDiscussionStartsEmptyThenShowsNewPost() throws Exception {
		logIn("13800000001", "111111");
		Bundle b = new Bundle();
		b.putString("brandId", "11");
		BrandPavActivity hall = start(new Intent(app, BrandPavActivity.class).putExtras(b));
		waitFor(() -> text(hall, R.id.title_txt).equals("贝因美"));
		tap(hall, "粉丝讨论");
		BrandAllDiscussActivity discuss = next();
		ListView list = (ListView) discuss.findViewById(R.id.listview);
		// The list turns visible once the empty discussion has loaded.
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list));
		// iv_finish opens the editor for a new post.
		discuss.findViewById(R.id.iv_finish).performClick();
		InvestCommentEditActivity edit = next();
		((EditText) edit.findViewById(R.id.username)).setText("奶粉口碑不错");
		edit.findViewById(R.id.iv_right).performClick();
		waitFor(() -> edit.isFinishing());
		returnTo(discuss);
		waitFor(() -> rows(list) == 1);
		assertEquals("奶粉口碑不错", text(row(list, 0), R.id.content));
		// The post is labelled with the brand it came from.
		assertEquals("来自贝因美", text(row(list, 0), R.id.resource));
		// 搜索讨论：先是空的，按关键词搜本品牌的讨论
		discuss.findViewById(R.id.hotbrandBtn).performClick();
		assertEquals(0, rows(list));
		EditText words = (EditText) discuss.findViewById(R.id.username);
		words.setText("口碑");
		shadowOf(discuss).setCurrentFocus(words); // 回车时页面用 getCurrentFocus() 收起键盘
		words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list) == 1);
		assertEquals("奶粉口碑不错", text(row(list, 0), R.id.content));
		words.setText("尿裤");
		// A keyword no post contains leaves the list empty.
		words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void videoTipAfterTipsOpensIntroArticle() throws Exception {
		Bundle b = new Bundle();
		// type 1 and the image address are the extras the tips screen reads.
		b.putInt("type", 1);
		b.putString("img", "http://img.example/tips/1.png");
		// Tapping the tip image opens the video dialog.
		start(new Intent(app, TipsActivity.class).putExtras(b)).findViewById(R.id.tips_img).performClick();
		FirstStartPlayVideoDialogActivity video = next();
		// Choosing the video finishes the dialog and opens the intro article, info id 120.
		video.findViewById(R.id.show_video_layout).performClick();
		assertTrue(video.isFinishing());
		Intent article = shadowOf(app).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("120", article.getStringExtra("infoId"));
		WebView intro = (WebView) start(article).findViewById(R.id.web_view); // 新手指南在资讯里
		waitFor(() -> shadowOf(intro).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("新手指南"));
		FirstStartPlayVideoDialogActivity again = start(new Intent(app, FirstStartPlayVideoDialogActivity.class));
		// The other choice closes the dialog without starting another screen.
		again.findViewById(R.id.have_know_layout).performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void newsPortalTabsAndBrandSections() throws Exception {
		logIn("13800000001", "111111");
		InformationActivity portal = start(new Intent(app, InformationActivity.class));
		ListView list = (ListView) portal.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 6); // 撤销的资讯不列出
		assertEquals("贝因美新品上市", text(row(list, 0), R.id.title_txt));
		// hotbrandBtn switches the list to brand sections.
		portal.findViewById(R.id.hotbrandBtn).performClick();
		// Old rows may not have a name view yet, so it is checked for null before its text is
		// read.
		waitFor(() -> row(list, 0).findViewById(R.id.name) != null && text(row(list, 0), R.id.name).equals("母婴"));
		assertEquals("2个品牌", text(row(list, 0), R.id.number));
		shadowOf(list).performItemClick(1); // 分类行不再当资讯打开
		// peek leaves the queue as it is; nothing was started by the tap.
		assertNull(shadowOf(app).peekNextStartedActivity());
		// The section title itself opens the section's brand screen.
		row(list, 0).findViewById(R.id.title).performClick();
		InformationBrandClassDetialsActivity section = next();
		assertEquals("母婴", text(section, R.id.title_txt));
		ListView brands = (ListView) section.findViewById(R.id.listview);
		waitFor(() -> rows(brands) == 1);
		// The section's row holds both of its brands.
		assertEquals(2, ((GridView) row(brands, 0).findViewById(R.id.classesgridview)).getAdapter().getCount());
	}

	@Test
	public void firstInvestmentPaysWithoutPassword() throws Exception {
		synchronized (backend) {
			// 13800000002 还没投资过（investFirst 1），名下有一份待付款协议
			backend.state().getJSONArray("agreements").getJSONObject(1).put("userId", "2");
		}
		logIn("13800000002", "654321");
		Bundle b = new Bundle();
		b.putString("rank", "8");
		b.putString("name", "帮宝适超薄纸尿裤M");
		b.putString("agreeId", "2");
		b.putString("price", "129.00");
		// isfirst "Y" pays straight away, with no password screen.
		b.putString("isfirst", "Y");
		GoodsInvestPayActivity pay = start(new Intent(app, GoodsInvestPayActivity.class).putExtras(b));
		pay.findViewById(R.id.paybtn).performClick();
		// The button is disabled as soon as payment starts.
		assertFalse(pay.findViewById(R.id.paybtn).isEnabled()); // 付款中不能再点一次
		waitFor(() -> pay.isFinishing());
		assertEquals("A", backend.state().getJSONArray("agreements").getJSONObject(1).getString("state"));
		// Payment clears the first-investment flag and leaves a balance of 0.00.
		assertEquals("0", backend.user("13800000002").getString("investFirst"));
		assertEquals("0.00", backend.user("13800000002").getString("avaBalance"));
	}
}
