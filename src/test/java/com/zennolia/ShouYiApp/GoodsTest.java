/*
 * Drives the goods screens of the app under Robolectric and checks both what they display and what
 * they leave in the backend's JSON state. Each test starts a screen with start(), takes the screen
 * each tap opens with next(), and polls with waitFor() because list and detail data arrive
 * asynchronously. The static helpers reach list rows, texts and the paging footer. The private
 * helpers read favourite, cart and agreement records out of backend.state(), holding the backend
 * object's lock while they read.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AccountTest.*;
import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.InvestExchangeActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.fragment.TabChooseFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabHomeFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabHomeHeadlineFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabClassifyFragment;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.activity.invest.InvestDialogActivity;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.v2.ui.choose.ChooseBrandActivity;
import com.zennolia.ShouYiApp.v2.ui.choose.ChooseRankActivity;
import com.zennolia.ShouYiApp.v2.ui.choose.ChooseSearchAcitivity;
import com.zennolia.ShouYiApp.v2.ui.choose.ClasssifyMerchandisesList;
import com.zennolia.ShouYiApp.v2.ui.home.HomeAgreeInvestAndIncome;
import com.zennolia.ShouYiApp.v2.ui.home.HomeAgreementActivity;
import com.zennolia.ShouYiApp.v2.ui.home.HomeShareWebActivity;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseClassifyDialogActivity;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandiseLabelDialogActivity;
import com.zennolia.ShouYiApp.v2.ui.home.MerchandisesDetailCommentActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CashIndexActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CollectionActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderConfirmActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfToPayActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;

import java.net.HttpURLConnection;
import java.net.URL;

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

/** Goods: the classes tab, goods lists, search, goods detail, comments, favourites, agreement detail, rankings. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
	/**
	 * Backend whose JSON state the tests read and sometimes edit. It is fetched again in setUp
	 * before each test.
	 */
	private BackendStub backend;
	private Application app;

	/**
	 * Runs before each test, so a test never holds the backend reference of an earlier one. The
	 * application comes from Robolectric's runtime environment.
	 */
	@Before
	public void setUp() {
		backend = backend();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * closeAll() comes from the static imports and runs after each test, whether it passed or
	 * failed.
	 */
	@After
	public void tearDown() {
		closeAll();
	}

	/** The adapter of a list, without the header and footer an XListView adds. */
	static BaseAdapter items(ListView list) {
		// An XListView wraps its items in a HeaderViewListAdapter, whose count and positions
		// include header and footer views. Unwrapping leaves only the data items, so counts
		// compare directly with the number of goods. The cast fails if the inner adapter is not a
		// BaseAdapter.
		Adapter a = list.getAdapter();
		return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	/** A row of a list as its adapter makes it. */
	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row. The view reflects the item's
		// current data, is not attached to the list, and its click listeners are whatever the
		// adapter set on it.
		return items(list).getView(position, null, list);
	}

	/**
	 * Finds a TextView under a row or other view. A missing id gives a NullPointerException, and
	 * an id naming another kind of view gives a ClassCastException.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Shows the last row (as a scroll to the end does), then taps "查看更多" at the foot of an XListView or WaterDropListView. */
	static void loadMore(ListView list) {
		// The built view is thrown away. Only the getView call on the last data position matters
		// here.
		row(list, items(list).getCount() - 1);
		// Unlike items(), this is the outer adapter, so its last position is the footer that
		// follows the data rows.
		Adapter a = list.getAdapter();
		View footer = a.getView(a.getCount() - 1, null, list);
		// The XListView footer carries this hint id. When it is absent, the footer's first child
		// is tapped instead.
		View hint = footer.findViewById(R.id.xlistview_footer_hint);
		(hint != null ? hint : ((ViewGroup) footer).getChildAt(0)).performClick();
	}

	/** Whether the stand-in's follows hold this user's favourite (type 20) of this goods. */
	private boolean favorite(String userId, int goodsId) throws Exception {
		// The follows array is read under the backend's lock, like every other state read in these
		// tests.
		synchronized (backend) {
			JSONArray follows = backend.state().getJSONArray("follows");
			for (int i = 0; i < follows.length(); i++) {
				JSONObject f = follows.getJSONObject(i);
				// Follow records keep user id, type and target id as strings, so the goods id is
				// turned into a string before comparing. The first match gives true; no match,
				// including an empty array, gives false.
				if (userId.equals(f.getString("userId")) && "20".equals(f.getString("type"))
						&& String.valueOf(goodsId).equals(f.getString("id")))
					return true;
			}
			return false;
		}
	}

	private void loggedIn(String phone, String password) throws Exception {
		// login() from the static imports fills in and submits the login screen. The wait then
		// blocks until Global reports a session with a user object, so screens started afterwards
		// see the logged-in user.
		login(start(new Intent(app, CheckLoginActivity.class)), phone, password);
		waitFor(() -> Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null);
	}

	/** Opens 更多 on a screen, checks the popup's row shows its word at the menu's width (120dp) and taps it. */
	private void more(Activity screen, int button, int row, String word) {
		click(screen, button);
		// The latest popup window is the one the tap above opened, and the assertion below checks
		// that it is showing.
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
		// The popup's width stays 0 until it has been laid out, so the test waits first. At
		// density 1.5, 120dp rounds to 180 pixels.
		waitFor(() -> popup.getWidth() > 0);
		assertEquals(Math.round(120 * app.getResources().getDisplayMetrics().density), popup.getWidth());
		// The row's label is its first child, so the row id alone locates the word.
		assertEquals(word, ((TextView) ((ViewGroup) popup.findViewById(row)).getChildAt(0)).getText().toString());
		popup.findViewById(row).performClick();
	}

	/** The goods names a goods list shows, in order. */
	private static String names(ClasssifyMerchandisesList screen) {
		// Builds the goods names in adapter order, joined by commas. The string is empty while the
		// list has no items, so callers use length() > 0 as "first page loaded".
		BaseAdapter a = items((ListView) screen.findViewById(R.id.xlv_classify_merchandise));
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++)
			b.append(i == 0 ? "" : ",").append(((Entity) a.getItem(i)).getName());
		return b.toString();
	}

	@Test
	public void classesTabShowsHotClassesAndBrandsOfTheChosenClass() throws Exception {
		// SHOW_STATE is static and set before start() so that MainActivity comes up on the classes
		// tab. Being static, its value carries over into later tests in the same process.
		MainActivity.SHOW_STATE = MainActivity.SHOW_CHOOSE;
		start(new Intent(app, MainActivity.class));
		View tab = TabClassifyFragment.getInstance().getView();
		ListView first = (ListView) tab.findViewById(R.id.lv_classify_first);
		ListView hot = (ListView) tab.findViewById(R.id.lv_classify_hot);
		ListView brands = (ListView) tab.findViewById(R.id.lv_classify_brand);
		// The hot classes and the brands fill from separate loads, so the test waits until both
		// have rows.
		waitFor(() -> hot.getAdapter().getCount() > 0 && brands.getAdapter().getCount() > 0);
		assertEquals("母婴", ((Entity) first.getAdapter().getItem(0)).getName());
		assertEquals(3, first.getAdapter().getCount());
		// A hot-class row holds three cells. With two hot classes, the third cell is INVISIBLE and
		// keeps its place in the row.
		View hotRow = row(hot, 0);
		assertEquals("奶粉", text(hotRow, R.id.tv_choose_list_item_name1));
		assertEquals("纸尿裤", text(hotRow, R.id.tv_choose_list_item_name2));
		assertEquals(View.INVISIBLE, hotRow.findViewById(R.id.ll_choose_list_item3).getVisibility());

		// 选"美妆"：热门分类与品牌换成它的
		first.performItemClick(null, 1, 1);
		// The wait keys on the first item of each list changing to the second class's content,
		// because a count alone could still match the first class's data.
		waitFor(() -> "面霜".equals(((Entity) items(hot).getItem(0)).getName())
				&& "雅诗兰黛".equals(((Entity) items(brands).getItem(0)).getName()));
		assertEquals(1, hot.getAdapter().getCount());

		// 点品牌格：该品牌的商品列表，带品牌介绍
		row(brands, 0).findViewById(R.id.ll_choose_list_item1).performClick();
		// next() returns the goods list that the brand cell's tap started.
		ClasssifyMerchandisesList list = next();
		// The goods and the brand introduction come from separate loads, so both must be non-empty
		// before asserting.
		waitFor(() -> names(list).length() > 0 && text(list, R.id.tv_merchandise_brand_show_name).length() > 0);
		assertEquals("雅诗兰黛多效面霜,雅诗兰黛眼霜", names(list));
		assertEquals("剩余额度:90000.00", text(list, R.id.tv_merchandise_brand_show_surpluslimit));
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_merchandise_brand).getVisibility());
	}

	/**
	 * Overload for screens. A ClasssifyMerchandisesList argument resolves here because it is an
	 * Activity.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void goodsListOfAClassSortsAndAddsToTheStockCart() throws Exception {
		// The session user is recorded in the backend as customer "5", which the cart check below
		// relies on.
		loggedIn("13800000001", "111111");
		Intent intent = new Intent(app, ClasssifyMerchandisesList.class);
		// type 1 with a classifyId opens the goods list of that one class.
		intent.putExtra("type", 1);
		intent.putExtra("classifyId", "31");
		ClasssifyMerchandisesList list = start(intent);
		waitFor(() -> names(list).length() > 0);
		// 首屏按"利润"排序，与高亮的标签一致
		assertEquals("贝因美羊奶粉,贝因美有机奶粉,贝因美金装奶粉3段,贝因美金装奶粉2段,贝因美金装奶粉1段", names(list));
		click(list, R.id.rl_merchandise_title_rank); // 排名是下一位进货人的名次
		// Waiting on the new first name shows that the re-sorted page has replaced the old one.
		waitFor(() -> names(list).startsWith("贝因美金装奶粉3段,"));
		assertEquals("贝因美金装奶粉3段,贝因美有机奶粉,贝因美羊奶粉,贝因美金装奶粉2段,贝因美金装奶粉1段", names(list));
		// 价格：先降序，再点升序
		click(list, R.id.rl_merchandise_title_money);
		waitFor(() -> names(list).startsWith("贝因美羊奶粉,"));
		click(list, R.id.rl_merchandise_title_money);
		waitFor(() -> names(list).startsWith("贝因美金装奶粉1段,"));
		View first = row((ListView) list.findViewById(R.id.xlv_classify_merchandise), 0);
		assertEquals("￥120.00", text(first, R.id.classify_merchandise_listitem_investprice));
		// The rank shown is the place the next investor would take, so it counts up from existing
		// investors.
		assertEquals("15排名", text(first, R.id.classify_merchandise_listitem_rank));
		// "＋"：加入进货车（第二行，还不在进货车里）
		row((ListView) list.findViewById(R.id.xlv_classify_merchandise), 1).findViewById(R.id.classify_merchandise_listitem_add).performClick();
		// The toast appears only after the add request succeeds, so the last record in investCart
		// is this add.
		waitFor(() -> "已加入进货车".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (backend) {
			JSONArray cart = backend.state().getJSONArray("investCart");
			// New cart records are appended, so the last entry is the one just added.
			JSONObject last = cart.getJSONObject(cart.length() - 1);
			assertEquals("5", last.getString("customerId"));
			assertEquals(1002, last.getInt("mechandiseId"));
		}
		// 更多 → 收藏
		more(list, R.id.rl_app_head_right_image, R.id.ll_app_top_more_collect, "收藏");
		assertTrue(next() instanceof CollectionActivity);
	}

	@Test
	public void searchByKeywordHotWordAndPriceRange() throws Exception {
		// With no login, the search screen still loads its hot-word grid.
		ChooseSearchAcitivity search = start(new Intent(app, ChooseSearchAcitivity.class));
		GridView hot = (GridView) search.findViewById(R.id.gv_choose_search_brand);
		// The grid of hot words fills asynchronously and holds four entries.
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 4);
		// 价格区间没填全
		click(search, R.id.btn_choose_search);
		// Both price fields are empty at this point, so the search button only shows this toast.
		assertEquals("请输入正确的开始和结束价格", ShadowToast.getTextOfLatestToast());
		type(search, R.id.et_search_input, "纸尿裤");
		// Tapping the title row searches by the typed keyword and finishes the search screen in
		// the same step.
		click(search, R.id.rl_choose_search_title);
		assertTrue(search.isFinishing());
		ClasssifyMerchandisesList byWord = next();
		waitFor(() -> names(byWord).length() > 0);
		assertEquals("帮宝适超薄纸尿裤S,帮宝适超薄纸尿裤L,帮宝适超薄纸尿裤M", names(byWord));
		// The keyword is carried over into the results screen's own search box.
		assertEquals("纸尿裤", text(byWord, R.id.et_search_input));

		// 热词
		ChooseSearchAcitivity again = start(new Intent(app, ChooseSearchAcitivity.class));
		GridView words = (GridView) again.findViewById(R.id.gv_choose_search_brand);
		waitFor(() -> words.getAdapter() != null && words.getAdapter().getCount() == 4);
		assertEquals("面霜", text(words.getAdapter().getView(2, null, words), R.id.tv_choose_search_gridview));
		// Position 2 is the third hot word, whose text was checked just above.
		words.performItemClick(null, 2, 2);
		ClasssifyMerchandisesList byHot = next();
		waitFor(() -> names(byHot).length() > 0);
		assertEquals("雅诗兰黛多效面霜", names(byHot));

		// 价格区间：全部 13 件，每页 8 件，"查看更多"取下一页
		ChooseSearchAcitivity third = start(new Intent(app, ChooseSearchAcitivity.class));
		type(third, R.id.et_choose_search_start, "100");
		type(third, R.id.et_choose_search_end, "400");
		click(third, R.id.btn_choose_search);
		ClasssifyMerchandisesList byPrice = next();
		ListView rows = (ListView) byPrice.findViewById(R.id.xlv_classify_merchandise);
		// The price range matches 13 goods. The first page holds 8.
		waitFor(() -> items(rows).getCount() == 8);
		// A price-only search leaves the results screen's keyword box empty.
		assertEquals("", text(byPrice, R.id.et_search_input));
		loadMore(rows);
		// The second page adds the remaining 5, so the count is 8 + 5 = 13.
		waitFor(() -> items(rows).getCount() == 13);
		loadMore(rows);
		// The third request finds nothing, so the toast shows and the count stays at 13.
		waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, items(rows).getCount());
	}

	/** Logs in, then opens the detail of a goods by tapping its row in the list of its class. */
	private MerchandiseDetailActivity detailFromList(String classId, int row) throws Exception {
		// Logs in first so that the detail screen loads this user's favourites, coupons and
		// participation.
		loggedIn("13800000001", "111111");
		start(new Intent(app, MainActivity.class));
		Intent intent = new Intent(app, ClasssifyMerchandisesList.class);
		intent.putExtra("type", 1);
		intent.putExtra("classifyId", classId);
		ClasssifyMerchandisesList list = start(intent);
		waitFor(() -> names(list).length() > 0);
		// The tap goes to the row body of a freshly built row, which opens the detail of that
		// goods.
		row((ListView) list.findViewById(R.id.xlv_classify_merchandise), row).findViewById(R.id.classify_merchandise_listitem).performClick();
		return next();
	}

	@Test
	public void goodsDetailShowsGoodsSpecCouponsAndFavourite() throws Exception {
		// 奶粉按利润排第一的是 贝因美羊奶粉(105)
		MerchandiseDetailActivity detail = detailFromList("31", 0);
		waitFor(() -> text(detail, R.id.tv_merchandise_detail_merchandise_name).length() > 0
				&& text(detail, R.id.tv_merchandise_detail_top_goods).length() > 0
				&& text(detail, R.id.tv_merchandise_detail_merchandise_comment).length() > 0); // 点评另有一次请求
		assertEquals("贝因美羊奶粉", text(detail, R.id.tv_merchandise_detail_merchandise_name));
		assertEquals("￥268.00", text(detail, R.id.tv_merchandise_detail_merchandise_price));
		assertEquals("库存34件", text(detail, R.id.tv_merchandise_detail_merchandise_lastcount));
		assertEquals("已选：标准装", text(detail, R.id.tv_merchandise_detail_merchandise_classyfy));
		assertEquals("暂时没有评论", text(detail, R.id.tv_merchandise_detail_merchandise_comment));
		// 图文详情页
		String info = shadowOf((WebView) detail.findViewById(R.id.wv_merchandise_detail_info)).getLastLoadedUrl();
		// The image-and-text description is loaded by address into the detail's WebView.
		assertTrue(info, info.startsWith("http://m.shop.example/item/app/"));
		assertTrue(page(info).contains("/item/app/"));
		// 轮播图：商品图从后台载入
		ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.vp_home_tab_adv_img)).getChildAt(0);
		assertEquals(1, pager.getAdapter().getCount());
		// The image loads asynchronously, so the test waits for a page view that has a drawable.
		waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

		// 收藏切换，状态记在后台
		assertFalse(favorite("5", 105));
		click(detail, R.id.rl_merchandise_detail_bottom_collect);
		waitFor(() -> favorite("5", 105));

		// 规格选择回到详情
		click(detail, R.id.rl_merchandise_detail_merchandise_classyfy);
		MerchandiseClassifyDialogActivity spec = next();
		assertEquals("规格", text(spec, R.id.tv_merchandise_classify_pop_mark1));
		click(spec, R.id.btn_merchandise_classify_pop_mark1);
		click(spec, R.id.btn_merchandise_classify_pop_confirm);
		assertTrue(spec.isFinishing());
		// Hands the finished dialog's result back to the detail screen, which keeps the single
		// spec it offers.
		returnResult(spec, detail);
		assertEquals("已选：标准装", text(detail, R.id.tv_merchandise_detail_merchandise_classyfy));

		// 助券：占用品牌的券，单价减去券额；再点释放
		click(detail, R.id.btn_merchandise_detail_merchandise_trip);
		waitFor(() -> text(detail, R.id.tv_merchandise_detail_merchandise_price).equals("￥253.00"));
		assertEquals("现金券抵扣   ￥15.00", text(detail, R.id.tv_merchandise_detail_merchandise_favorable1));
		assertEquals("138****0002提供", text(detail, R.id.tv_merchandise_detail_merchandise_coupon)); // 券主没有昵称
		synchronized (backend) {
			assertEquals(2, backend.state().getJSONArray("brandCoupons").getJSONObject(0).getInt("state"));
		}
		click(detail, R.id.btn_merchandise_detail_merchandise_trip);
		waitFor(() -> text(detail, R.id.tv_merchandise_detail_merchandise_price).equals("￥268.00"));
		synchronized (backend) {
			assertEquals(1, backend.state().getJSONArray("brandCoupons").getJSONObject(0).getInt("state"));
		}

		// 数量 2 加入购物车，后台购物车多出这件商品
		click(detail, R.id.rl_merchandise_detail_merchandise_add);
		// One tap on add raises the quantity from 1 to 2. That quantity is used both for the cart
		// and for the purchase below.
		assertEquals("2", text(detail, R.id.tv_merchandise_detail_merchandise_count));
		click(detail, R.id.rl_merchandise_detail_bottom_addgoods);
		// The cart record for merchandise 1005 of user "5" reaches 2 once the add request
		// completes.
		waitFor(() -> cartCount("5", 1005) == 2);
		waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		// 助券后立即购买：确认页总价减去券额，订单记下抵扣，券已使用
		click(detail, R.id.btn_merchandise_detail_merchandise_trip);
		// With two units chosen, the coupon deduction is shown per unit: 268.00 − 7.50 = 260.50.
		// The confirm page then totals 2 × 260.50 = 521.00.
		waitFor(() -> text(detail, R.id.tv_merchandise_detail_merchandise_price).equals("￥260.50"));
		click(detail, R.id.rl_merchandise_detail_bottom_addinvest);
		MerchandisesOrderConfirmActivity confirm = next();
		assertEquals("￥ 521.00", text(confirm, R.id.tv_merchandise_orderconfirm_allprice));
		click(confirm, R.id.rl_merchandise_orderconfirm_submit);
		// The screen opened after submitting is taken off the queue but not checked. The checks go
		// against the order record instead.
		next();
		synchronized (backend) {
			JSONArray orders = backend.state().getJSONArray("orders");
			JSONObject made = orders.getJSONObject(orders.length() - 1);
			// The order stores the whole 15.00 deduction and the 521.00 paid. Both brand coupons
			// end in state 4.
			assertEquals(15, made.getDouble("allCouponDeductionPrice"), 0.001);
			assertEquals(521, made.getDouble("payMoney"), 0.001);
			assertEquals(4, backend.state().getJSONArray("brandCoupons").getJSONObject(0).getInt("state"));
			assertEquals(4, backend.state().getJSONArray("brandCoupons").getJSONObject(1).getInt("state"));
		}
		// 更多 → 首页：关掉详情，回到主页的首页
		more(detail, R.id.rl_merchandise_detail_top_more, R.id.ll_app_top_more_index, "首页");
		assertTrue(detail.isFinishing());
	}

	/** How many of this merchandise the user's cart in the stand-in holds. */
	private int cartCount(String userId, int mechandiseId) throws Exception {
		synchronized (backend) {
			JSONArray cart = backend.state().getJSONArray("shopCart");
			for (int i = 0; i < cart.length(); i++) {
				JSONObject c = cart.getJSONObject(i);
				// optString and optInt read missing fields as "" and 0, so a record without these
				// fields never matches.
				if (userId.equals(c.optString("customerId")) && mechandiseId == c.optInt("mechandiseId"))
					return c.optInt("numInCart");
			}
			return 0;
		}
	}

	@Test
	public void commentsOfAGoodsPage() throws Exception {
		// 奶粉按利润排第五的是 贝因美金装奶粉1段(101)，有 22 条评价
		MerchandiseDetailActivity detail = detailFromList("31", 4);
		// The comment header shows other text until the count arrives, so the test waits for the
		// titled form.
		waitFor(() -> text(detail, R.id.tv_merchandise_detail_merchandise_comment).startsWith("商品评价"));
		assertEquals("商品评价(22)", text(detail, R.id.tv_merchandise_detail_merchandise_comment));
		// The detail previews only 3 of the 22 comments.
		assertEquals(3, items((ListView) detail.findViewById(R.id.nslv_merchandise_detail_merchandise_comment)).getCount());
		click(detail, R.id.tv_merchandise_detail_merchandise_comment_more);
		MerchandisesDetailCommentActivity comments = next();
		ListView list = (ListView) comments.findViewById(R.id.xlv_merchandise_detail_merchandise_comment);
		// The comments page loads 20 at a time, so 22 comments need a second page holding 2.
		waitFor(() -> items(list).getCount() == 20);
		assertEquals("商品评价(22)", text(comments, R.id.tv_merchandise_detail_merchandise_comment));
		loadMore(list);
		waitFor(() -> items(list).getCount() == 22);
		// 不重复：最早的一条在最后
		assertEquals("第1条评价：奶粉很好，宝宝爱喝", ((Entity) items(list).getItem(21)).getContent());
		// 评价页的"立即购买"同样带着待下单数据打开订单确认页
		click(comments, R.id.rl_merchandise_detail_bottom_addinvest);
		assertTrue(next() instanceof MerchandisesOrderConfirmActivity);
		// 更多 → 我的（已登录）：关掉评价页，回到主页的我的
		more(comments, R.id.rl_merchandise_detail_top_more, R.id.ll_app_top_more_mine, "我的");
		assertTrue(comments.isFinishing());
		// After the tap, MainActivity's static SHOW_STATE holds 4, the value for the mine tab.
		assertEquals(4, MainActivity.SHOW_STATE);
	}

	@Test
	public void labelDialogListsItsLabels() throws Exception {
		// 没有屏幕打开它：带上它读的 data 直接启动
		Intent intent = new Intent(app, MerchandiseLabelDialogActivity.class);
		// The JSON holds a two-entry data array. The list shows one row per entry, in order.
		intent.putExtra("data", "{\"data\":[{\"descption\":\"正品保证\",\"img\":\"\"},{\"descption\":\"七天退换\",\"img\":\"\"}]}");
		MerchandiseLabelDialogActivity labels = start(intent);
		ListView list = (ListView) labels.findViewById(R.id.lv_merchandise_label_pop_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("七天退换", text(row(list, 1), R.id.tv_merchandise_label_dialog_item));
		click(labels, R.id.btn_merchandise_label_pop_close);
		assertTrue(labels.isFinishing());
	}

	@Test
	public void favouritesListOpensGoodsAndRemovesOne() throws Exception {
		loggedIn("13800000001", "111111");
		MainActivity main = start(new Intent(app, MainActivity.class));
		// Opening favourites goes through UIHelper, the same way the app opens them.
		UIHelper.showFavoriteGoods(main);
		CollectionActivity favourites = next();
		ListView list = (ListView) favourites.findViewById(R.id.listview);
		// Two favourites of user "5" load asynchronously.
		waitFor(() -> items(list).getCount() == 2);
		assertEquals("雅诗兰黛多效面霜", text(row(list, 0), R.id.name_txt));
		assertEquals("帮宝适超薄纸尿裤S", text(row(list, 1), R.id.name_txt));
		assertEquals("1排名", text(row(list, 1), R.id.rank_txt)); // 还没人进货

		// Tapping a row's content area opens that goods' detail.
		row(list, 1).findViewById(R.id.ll_content).performClick();
		MerchandiseDetailActivity detail = next();
		waitFor(() -> text(detail, R.id.tv_merchandise_detail_merchandise_name).length() > 0);
		assertEquals("帮宝适超薄纸尿裤S", text(detail, R.id.tv_merchandise_detail_merchandise_name));

		row(list, 0).findViewById(R.id.add_cart_btn).performClick(); // "+"：加入货架
		waitFor(() -> "已加入货架".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (backend) {
			JSONArray cart = backend.state().getJSONArray("investCart");
			// The first favourite row adds goods 111, which is appended at the end of investCart.
			assertEquals(111, cart.getJSONObject(cart.length() - 1).getInt("goodsId"));
		}

		row(list, 0).findViewById(R.id.del_lay).performClick();
		// Deleting asks for confirmation. The positive button of the latest dialog confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> items(list).getCount() == 1);
		assertEquals("帮宝适超薄纸尿裤S", text(row(list, 0), R.id.name_txt));
		// After removal, the follow record for goods 111 is gone from the backend, not just
		// hidden.
		assertFalse(favorite("5", 111));
	}

	@Test
	public void favouritesWithoutSessionOpenLogin() throws Exception {
		// No login happens in this test, so the favourites request has no session.
		MainActivity main = start(new Intent(app, MainActivity.class));
		UIHelper.showFavoriteGoods(main);
		CollectionActivity favourites = next();
		// 后台回 602：退出登录并打开登录页，收藏页停止加载
		CheckLoginActivity login = next();
		assertNotNull(login);
		assertEquals("您好没有登录，请您前往登录！", ShadowToast.getTextOfLatestToast());
		// The list view stays VISIBLE after loading stops.
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.listview).getVisibility());
	}

	@Test
	public void investorAndEarnerRankingsOfAGoods() throws Exception {
		synchronized (backend) { // 第 2 位进货人后来起了昵称
			// user() returns that user's JSON record. Setting loginName before the ranking loads
			// makes that investor appear under the nickname.
			backend.user("13800000002").put("loginName", "阿芳");
		}
		MerchandiseDetailActivity detail = detailFromList("31", 4);
		// Goods 101 has 14 investors, shown once the detail's latest-investor block has loaded.
		waitFor(() -> text(detail, R.id.tv_merchandise_detail_merchandise_haveinvest).equals("14人已进货"));
		// 最近进货 → 进货排名，每页 10 行
		click(detail, R.id.ll_merchandise_detail_merchandise_show2);
		HomeAgreeInvestAndIncome ranks = next();
		ListView list = (ListView) ranks.findViewById(R.id.wdlv_user_invest_list);
		// The invest ranking pages 10 rows. Loading more brings 10 + 4 = 14.
		waitFor(() -> items(list).getCount() == 10);
		assertEquals("1", text(row(list, 0), R.id.tv_agree_invest_item_mark));
		assertEquals("小明", text(row(list, 0), R.id.tv_agree_invest_item_phone));
		assertEquals("阿芳", text(row(list, 1), R.id.tv_agree_invest_item_phone));
		loadMore(list);
		waitFor(() -> items(list).getCount() == 14);
		// 收益记录：只有已售出的 7 条，新的在前
		click(ranks, R.id.rl_user_discuss_income);
		waitFor(() -> items(list).getCount() == 7);
		assertEquals("￥280.00", text(row(list, 0), R.id.tv_agree_income_item_price));
		assertEquals("2026-12-14 10:00:00", text(row(list, 0), R.id.tv_agree_income_item_time));

		// 没有人进货的商品：空页
		Intent none = new Intent(app, HomeAgreeInvestAndIncome.class);
		none.putExtra("goodId", "105");
		none.putExtra("showState", 1);
		// A goods without investors gives an empty list plus the no-data toast.
		HomeAgreeInvestAndIncome empty = start(none);
		waitFor(() -> "没有查到符合要求的数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, items((ListView) empty.findViewById(R.id.wdlv_user_invest_list)).getCount());
	}

	@Test
	public void goodsWebDetailShowsGoodsAndOpensShop() throws Exception {
		MainActivity main = start(new Intent(app, MainActivity.class));
		// Opens the image-and-text page of goods 106 directly through UIHelper, with no login.
		UIHelper.showHomeShareWebActivity(main, "106");
		HomeShareWebActivity web = next();
		waitFor(() -> text(web, R.id.tv_goods_webview_name).length() > 0);
		assertEquals("帮宝适超薄纸尿裤S", text(web, R.id.tv_app_head_center_content));
		assertEquals("305.00", text(web, R.id.tv_goods_webview_price));
		assertEquals("365", text(web, R.id.tv_goods_webview_count));
		// The description is loaded as HTML data with a base URL, not by address, so the test
		// reads the loaded data.
		String page = shadowOf((WebView) web.findViewById(R.id.wv_web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("纸尿裤专家"));
		// 音量键不关页面，返回键关
		web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// The volume key is not treated as a close. Only the back key at the end finishes the
		// screen.
		assertFalse(web.isFinishing());
		click(web, R.id.btn_goods_webview_bay);
		WebActivity shop = next();
		String url = shadowOf((WebView) shop.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The shop page uses merchandise id 1006 and carries a session id. The next line shows
		// that an address built from goods id 106 answers 404, so the id translation is required.
		assertTrue(url.startsWith("https://m.mall.example/goods/index/id/1006?sessionId="));
		assertTrue(page(url).contains("帮宝适超薄纸尿裤S"));
		assertEquals(404, ((HttpURLConnection) new URL("http://m.mall.example/goods/index/id/106").openConnection()).getResponseCode());
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
	}

	@Test
	public void rankingsOpenABrandWithItsGoods() throws Exception {
		ChooseRankActivity rank = start(new Intent(app, ChooseRankActivity.class));
		ListView list = (ListView) rank.findViewById(R.id.list_view);
		// The brand ranking becomes VISIBLE with its 4 brands once loaded. Visibility is checked
		// as well as the count.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 4);
		assertEquals("雅诗兰黛", text(row(list, 0), R.id.tv_brand_list_item_name));
		assertEquals("10", text(row(list, 0), R.id.tv_brand_list_index));
		// 商品排行：按收益率
		click(rank, R.id.goods_layout);
		// Switching to goods ranking refills the same list view with 13 goods, ordered by return
		// rate.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 13);
		assertEquals("贝因美羊奶粉", text(row(list, 0), R.id.tv_brand_list_item_name));
		assertEquals("￥ 268.00", text(row(list, 0), R.id.tv_good_list_price));
		assertEquals("8", text(row(list, 0), R.id.tv_good_list_index));
		// 回到品牌排行，点"贝因美"：品牌的商品
		click(rank, R.id.brand_layout);
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 4);
		// Position 1 is the second brand in the ranking, which opens that brand's goods screen.
		list.performItemClick(null, 1, 1);
		ChooseBrandActivity brand = next();
		ListView goods = (ListView) brand.findViewById(R.id.lv_choose_brand_goods);
		waitFor(() -> goods.getAdapter().getCount() > 0);
		assertEquals("贝因美", text(brand, R.id.tv_choose_brand_name));
		// The remaining listing quota is shown with a thousands separator and no decimals.
		assertEquals("品牌剩余上架额度:￥62,000 元", text(brand, R.id.tv_choose_brand_price));
		assertEquals("8", text(brand, R.id.tv_choose_brand_index));
		assertEquals(5, goods.getAdapter().getCount());
		assertEquals("贝因美金装奶粉1段", text(row(goods, 0), R.id.tv_home_tab_item_name));
	}

	/** Answers the InvestDialogActivity the agreement screen started, as that dialog does after choosing the amount. */
	private void invest(Activity agreement, int amount) {
		// Builds the result the invest dialog would return: the amount, autobuy 0, and month and
		// newMonth 1. The extra keys are used as they stand.
		Intent chosen = new Intent();
		chosen.putExtra("amout", amount);
		chosen.putExtra("autobuy", 0);
		chosen.putExtra("month", 1);
		chosen.putExtra("newMonth", 1);
		// The agreement screen must have started the dialog for a result. This takes it off the
		// queue and checks that it is the invest dialog.
		Intent started = shadowOf(agreement).getNextStartedActivityForResult().intent;
		assertEquals(InvestDialogActivity.class.getName(), started.getComponent().getClassName());
		// Clears the queue of started activities, so a later next() or getNextStartedActivity()
		// sees only what the result itself starts.
		shadowOf(app).clearNextStartedActivities();
		// Delivers RESULT_OK to the agreement screen as if the dialog had closed after choosing.
		shadowOf(agreement).receiveResult(started, Activity.RESULT_OK, chosen);
	}

	/** The user's newest agreement in the stand-in. */
	private JSONObject lastAgreement(String userId) throws Exception {
		// Scans from the end, so the most recently appended agreement of this user wins. Gives
		// null when the user has none.
		synchronized (backend) {
			JSONArray all = backend.state().getJSONArray("agreements");
			for (int i = all.length() - 1; i >= 0; i--)
				if (userId.equals(all.getJSONObject(i).getString("userId")))
					return all.getJSONObject(i);
			return null;
		}
	}

	@Test
	public void agreementDetailOfABrandGoodsFollowsAndBuysIt() throws Exception {
		// Logs in as the user recorded as "2". All follow and agreement checks below use that id.
		loggedIn("13800000002", "654321");
		MainActivity main = start(new Intent(app, MainActivity.class));
		// Opens the brand screen for brand id "11" directly through UIHelper.
		UIHelper.showChoooseBrandActivity(main, "11", "贝因美");
		ChooseBrandActivity brand = next();
		ListView goods = (ListView) brand.findViewById(R.id.lv_choose_brand_goods);
		waitFor(() -> goods.getAdapter().getCount() == 5);
		// 贝因美羊奶粉(105)：只有小明进货过一份，带"大家惠"标签
		goods.performItemClick(null, 4, 4);
		HomeAgreementActivity agree = next();
		waitFor(() -> text(agree, R.id.tv_agree_item_name).length() > 0);
		assertEquals("贝因美羊奶粉", text(agree, R.id.tv_agree_item_name));
		assertEquals("214.40", text(agree, R.id.tv_agree_item_price));
		assertEquals("0件", text(agree, R.id.tv_agree_item_number));
		assertEquals("共1人参与,0人已获得利润", text(agree, R.id.tv_agree_income_number));
		assertEquals("商品利润￥26.80元 （01-30日内售出）", text(agree, R.id.tv_agree_income_first));
		assertEquals(1, ((GridView) agree.findViewById(R.id.nsgv_invest_goods)).getAdapter().getCount());
		// 首次进货该商品：显示"首次进货"而不是"加入货架"
		assertEquals(View.VISIBLE, agree.findViewById(R.id.btn_add_white).getVisibility());
		assertEquals(View.GONE, agree.findViewById(R.id.btn_add_shelf).getVisibility());

		// 关注与取消关注，记在后台
		click(agree, R.id.ll_agree_collect);
		// Each toggle changes the icon's selected state and adds or removes the type-20 follow
		// record for user "2".
		waitFor(() -> agree.findViewById(R.id.iv_agree_collect).isSelected());
		assertTrue(favorite("2", 105));
		click(agree, R.id.ll_agree_collect);
		waitFor(() -> !agree.findViewById(R.id.iv_agree_collect).isSelected());
		assertFalse(favorite("2", 105));

		// 营销：分享面板拿到这件商品的分享内容，利润两位小数，链接是它的商城商品页（1005）
		click(agree, R.id.rl_app_head_right);
		waitFor(() -> UMSocialService.share(SHARE_MEDIA.WEIXIN));
		// The share text holds three lines: the name, the profit to two decimals, and the shop
		// link for merchandise 1005 tagged with user id 2.
		assertEquals("贝因美羊奶粉\n商品利润￥26.80元\nhttp://m.mall.example/goods/index/id/1005?userId=2", shareText(agree));

		// 商品名 → 图文详情
		click(agree, R.id.ll_agree_item);
		HomeShareWebActivity web = next();
		waitFor(() -> text(web, R.id.tv_goods_webview_name).equals("贝因美羊奶粉"));

		// 进货：协议已满的商品下不了单
		click(agree, R.id.btn_agree_pay);
		// Answers the invest dialog with one unit. The goods' agreements are full, so only the
		// toast follows.
		invest(agree, 1);
		waitFor(() -> "该商品协议已满".equals(ShadowToast.getTextOfLatestToast()));
		// No agreement is created for user "2" by the refused order.
		assertNull(lastAgreement("2"));

		// 用户的首笔投资：不输支付密码就付清，成功框去我的现金券
		Intent first = new Intent(app, HomeAgreementActivity.class);
		// Starts the agreement screen directly for goods 103, the user's first investment.
		first.putExtra("goodId", "103");
		HomeAgreementActivity third = start(first);
		waitFor(() -> text(third, R.id.tv_agree_item_name).equals("贝因美金装奶粉3段"));
		click(third, R.id.btn_agree_pay);
		invest(third, 1);
		waitFor(() -> "首笔支付成功".equals(ShadowToast.getTextOfLatestToast()));
		// The first payment goes through without a payment password and leaves the agreement in
		// state "A".
		assertEquals("A", lastAgreement("2").getString("state"));
		assertEquals("103", lastAgreement("2").getString("goodsId"));
		JSONArray invests = backend.state().getJSONArray("goodsInvests"); // 进货人没有昵称：商品页列出打码的手机号
		// An investor without a nickname is listed by a masked phone number.
		assertEquals("138****0002", invests.getJSONObject(invests.length() - 1).getString("nickname"));
		// The negative button of the success dialog leads to the cash coupon screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
		assertEquals(CashIndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// 进行中列表里这份有到期日，点开的是它自己的详情
		MyAgreementActivity mine = start(new Intent(app, MyAgreementActivity.class).putExtra("type", 2)); // 进行中
		ListView going = (ListView) mine.findViewById(R.id.listview_going);
		// The going list shows this user's single agreement.
		waitFor(() -> going.getAdapter() != null && items(going).getCount() == 1);
		View stocked = row(going, 0);
		// The row's time is the agreement's endDt with the expiry suffix appended.
		assertEquals(lastAgreement("2").getString("endDt") + "（到期）", text(stocked, R.id.time_txt));
		stocked.findViewById(R.id.ll_list_item).performClick();
		// Tapping the row opens a detail whose intent carries this agreement's own id.
		assertEquals(lastAgreement("2").getString("id"), next().getIntent().getStringExtra("id"));
		// 这位用户没有投资卡：首笔之后投资卡余额（随剩余额度）不为负
		InvestExchangeActivity exchange = start(new Intent(app, InvestExchangeActivity.class));
		waitFor(() -> !text(exchange, R.id.sytoatalvalue).isEmpty());
		// This user holds no invest card, so its balance shows as 0.00 after the first investment.
		assertEquals("￥ 0.00", text(exchange, R.id.cardcash));

		// 首笔之后：下单后去货架结算（要支付密码）
		Intent again = new Intent(app, HomeAgreementActivity.class);
		again.putExtra("goodId", "101");
		HomeAgreementActivity second = start(again);
		waitFor(() -> text(second, R.id.tv_agree_item_name).equals("贝因美金装奶粉1段"));
		// After a first investment, the add-to-shelf button is VISIBLE.
		assertEquals(View.VISIBLE, second.findViewById(R.id.btn_add_shelf).getVisibility());
		// 加入货架：进了进货车，货架件数跟着变
		click(second, R.id.btn_add_shelf);
		// Adding to the shelf puts the goods into the invest cart, and the app's shelf count
		// becomes 1.
		waitFor(() -> AppContext.getInstance().getShelfNumber() == 1);
		assertEquals("已加入货架", ShadowToast.getTextOfLatestToast());
		click(second, R.id.btn_agree_pay);
		invest(second, 2);
		// After the first investment, ordering leads to shelf checkout, which asks for a payment
		// password.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(ShelfToPayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("101", lastAgreement("2").getString("goodsId"));
		// 两份都没付：先下单的一份过了 20 分钟作废，让出它的份数与参与，后一份进一位
		synchronized (backend) {
			JSONArray all = backend.state().getJSONArray("agreements");
			// Moves the time of the agreement record just before the newest back past the
			// 20-minute limit, so the next load treats it as void.
			all.getJSONObject(all.length() - 2).put("time", "2026-12-15 10:00:00");
		}
		HomeAgreementActivity voided = start(again);
		// Reopening with the same intent reloads the counts. The voided share's units and
		// participation are released, and the newest agreement moves up to rank 15.
		waitFor(() -> text(voided, R.id.tv_agree_item_number).equals("4件"));
		assertEquals("共15人参与,7人已获得利润", text(voided, R.id.tv_agree_income_number));
		assertEquals("15", lastAgreement("2").getString("rank"));
	}

	@Test
	public void freeStockOnceFromGoodsDetail() throws Exception {
		// 奶粉按利润排第三的是 贝因美金装奶粉3段(103)
		MerchandiseDetailActivity detail = detailFromList("31", 2);
		waitFor(() -> text(detail, R.id.tv_merchandise_detail_merchandise_name).equals("贝因美金装奶粉3段"));
		assertEquals("我还未参与", text(detail, R.id.tv_merchandise_detail_merchandise_havenoinvest));
		assertTrue(detail.findViewById(R.id.btn_merchandise_detail_merchandise_freeinvest).isEnabled());
		click(detail, R.id.btn_merchandise_detail_merchandise_freeinvest);
		// 首次免费进货：直接到"我的协议"
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MyAgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		synchronized (backend) {
			// The third goods record in the backend now counts 6 agreements.
			assertEquals(6, backend.state().getJSONArray("goods").getJSONObject(2).getInt("agreementNum"));
		}
		assertEquals("2", lastAgreement("5").getString("period")); // 程序送的两个月
		// 再看详情：已参与，不能再免费进货
		Intent again = new Intent(app, MerchandiseDetailActivity.class);
		// Opens the same goods' detail directly with both its goods id and merchandise id.
		again.putExtra("goodsId", "103");
		again.putExtra("merchandiseId", "1003");
		MerchandiseDetailActivity second = start(again);
		waitFor(() -> text(second, R.id.tv_merchandise_detail_merchandise_havenoinvest).equals("我已参与"));
		// After joining, the free-investment button is disabled and the latest-investor block
		// shows this user.
		assertFalse(second.findViewById(R.id.btn_merchandise_detail_merchandise_freeinvest).isEnabled());
		assertEquals("1人已进货", text(second, R.id.tv_merchandise_detail_merchandise_haveinvest));
		assertEquals("用户小明最新进货", text(second, R.id.tv_merchandise_detail_merchandise_show2_content));
		ImageView head = (ImageView) second.findViewById(R.id.iv_merchandise_detail_merchandise_show2_head);
		waitFor(() -> head.getDrawable() != null); // 进货人自己的头像从后台载入
	}

	@Test
	public void olderChooseTabShowsBrandsOfEachLine() throws Exception {
		// 程序里没有入口的旧"选货"页，放进主界面的内容区看它自己的数据
		MainActivity main = start(new Intent(app, MainActivity.class));
		// switchContent places the older choose fragment into MainActivity's content area, since
		// nothing in the app opens it.
		main.switchContent(TabChooseFragment.getInstance());
		waitFor(() -> TabChooseFragment.getInstance().getView() != null);
		View tab = TabChooseFragment.getInstance().getView();
		ListView lines = (ListView) tab.findViewById(R.id.lv_tab_choose_headline);
		ListView brands = (ListView) tab.findViewById(R.id.wdlv_tab_choose_brand);
		// Each brand row holds several brands, and the first line gives a single row.
		waitFor(() -> items(brands).getCount() == 1);
		assertEquals(3, lines.getAdapter().getCount());
		View first = row(brands, 0);
		assertEquals("贝因美", text(first, R.id.tv_choose_list_item_name1));
		assertEquals("8", text(first, R.id.tv_choose_list_item_index1));
		assertEquals("帮宝适", text(first, R.id.tv_choose_list_item_name2));
		// 换货品线
		lines.performItemClick(null, 2, 2);
		waitFor(() -> "良品铺子".equals(text(row(brands, 0), R.id.tv_choose_list_item_name1)));
		// Tapping the first brand cell opens that brand's screen.
		row(brands, 0).findViewById(R.id.ll_choose_list_item1).performClick();
		ChooseBrandActivity brand = next();
		waitFor(() -> text(brand, R.id.tv_choose_brand_name).equals("良品铺子"));
	}

	/** The goods list of the older home's page for the headline at this position, once it has rows. */
	private static ListView homeList(int position) {
		// Takes the child page at this position. It assumes the fragment list already has that
		// page and its view exists, which the caller waits for.
		android.support.v4.app.Fragment page = TabHomeHeadlineFragment.getInstance().getChildFragmentManager().getFragments().get(position);
		return (ListView) page.getView().findViewById(R.id.listview);
	}

	@Test
	public void olderHomeShowsGoodsOfEachHeadlineAndItsAds() throws Exception {
		// 程序里没有入口的旧首页，放进主界面的内容区看它自己的数据
		MainActivity main = start(new Intent(app, MainActivity.class));
		main.switchContent(TabHomeHeadlineFragment.getInstance());
		// The headline fragment creates its two child pages asynchronously, so the test waits for
		// its view and both pages.
		waitFor(() -> TabHomeHeadlineFragment.getInstance().getView() != null
				&& TabHomeHeadlineFragment.getInstance().getChildFragmentManager().getFragments() != null
				&& TabHomeHeadlineFragment.getInstance().getChildFragmentManager().getFragments().size() == 2);
		// Each page's goods list fills separately, so the test waits until both have rows.
		waitFor(() -> homeList(0).getAdapter().getCount() > 0 && homeList(1).getAdapter().getCount() > 0);
		// 精选按排名，新品按上架时间
		assertEquals("贝因美金装奶粉3段", text(row(homeList(0), 0), R.id.tv_home_tab_item_name)); // 排名 1，商品号最小
		assertEquals("良品铺子坚果礼盒", text(row(homeList(1), 0), R.id.tv_home_tab_item_name));
		// The new-arrivals page lists all 13 goods.
		assertEquals(13, homeList(1).getAdapter().getCount());
		// 点商品：商品进货协议
		homeList(1).performItemClick(null, 0, 0);
		// Tapping a goods row opens its agreement screen.
		assertEquals(HomeAgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// 广告：品牌广告打开品牌商品
		View page = TabHomeHeadlineFragment.getInstance().getChildFragmentManager().getFragments().get(1).getView();
		ViewPager ads = (ViewPager) page.findViewById(R.id.vp_home_tab_adv_img);
		// The second page's ad pager holds two ads, with the first ad's title shown.
		assertEquals(2, ads.getAdapter().getCount());
		assertEquals("贝因美品牌周", text(page, R.id.tv_home_tab_adv_title));
		((View) ads.getAdapter().instantiateItem(ads, 0)).performClick();
		ChooseBrandActivity brand = next();
		waitFor(() -> text(brand, R.id.tv_choose_brand_name).equals("贝因美"));
	}
}
