/*
 * Drives the shop's cart, order, payment, return and address screens under Robolectric, checking
 * both what the screens show and the JSON state a BackendStub keeps. Each test logs a user in with
 * loginAs, opens screens through statically imported helpers such as start, click, next and
 * returnTo, and uses waitFor until asynchronous loads have filled the views. Tests read the stub's
 * state only through helpers that lock the BackendStub object and return copies. Some tests edit
 * that state in place first, for example by adding coupons or moving a row to another customer, to
 * set up a case. Several static fields and the cart fragment singletons outlive a test, so
 * tearDown resets them to keep one test from leaking into the next.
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
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.activity.user.SelectPictureActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.fragment.TabCartFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabGoodsCartFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabInvestCartFragment;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AddressAddActivity;
import com.zennolia.ShouYiApp.v2.ui.my.AddressManagerActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderApplyReturnActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderCommentActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderDistributionActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MerchandiseOrderReturnDetailActivity;
import com.zennolia.ShouYiApp.v2.ui.order.MyMerchandiseOrderActivity;
import com.zennolia.ShouYiApp.v2.ui.pop.ReturnReasonPopWindowDialog;
import com.zennolia.ShouYiApp.v2.ui.pop.SendMethodPopWindowDialog;
import com.zennolia.ShouYiApp.v2.ui.shelf.AgreementConfirmActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.AgreementPayActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandiseInvoiceActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderConfirmActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderPayActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendBrandsActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendGoodsActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfRecommendListActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfToPayActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;
import com.zennolia.ShouYiApp.widget.WheelView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

/** Cart, orders, payment, returns and delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {
	/**
	 * Created fresh for every test in setUp; every helper here that touches its state()
	 * synchronizes on this object.
	 */
	private BackendStub backend;
	private Application app;

	@Before
	public void setUp() {
		// backend() comes from one of the statically imported support classes.
		backend = backend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() throws Exception {
		// Screens are closed first, while the cart fragments they host still exist; the singletons
		// are cleared only after that.
		closeAll();
		// 购物车各页是进程内单例，每个测试像新进程一样重新建
		for (Class<?> tab : new Class<?>[] { TabCartFragment.class, TabGoodsCartFragment.class, TabInvestCartFragment.class }) {
			// getDeclaredField throws NoSuchFieldException if a tab class has no static field of
			// this name, so teardown fails for every test instead of leaving a stale fragment
			// behind.
			Field instance = tab.getDeclaredField("instance");
			instance.setAccessible(true);
			// The field is static, so the receiver argument is null; the second null is the value
			// written.
			instance.set(null, null);
		}
		// CurrentCat carries the last chosen cart tab to screens opened later, as
		// shelfScreenHostsTheSameCarts shows, so each test starts on the goods tab.
		ShelfActivity.CurrentCat = ShelfActivity.TAB_CAT_GOODS;
		AppActivityConst.listBeans = null;
		// payOrderStaysUnpaidUntilThePageReportsPaid sets this flag; left true, pay screens in
		// later tests would finish as though paid on return.
		WebTotalActivity.IS_PAYED = false;
		// File.delete returns false without throwing when the file does not exist.
		new File(AppActivityConst.filePath).delete();
	}

	/** A session for the user and the profile Account_queryInfo gives, as a login leaves them. */
	private void loginAs(String phone) throws Exception {
		// The session id comes first; the user object and login flag below complete the logged-in
		// state.
		Global.getInstance().setSessionId(backend.newSession(phone));
		// The toString round trip copies the stub's user, so the edits below change only what the
		// app sees.
		JSONObject user = new JSONObject(backend.user(phone).toString());
		// optString returns an empty string when payPassword is absent, so such a user gets "N"
		// and one with a stored pay password gets "Y"; getJSONObject throws if the user has no
		// investCard.
		user.getJSONObject("investCard").put("payPwd", user.optString("payPassword").isEmpty() ? "N" : "Y");
		// After these removals the app keeps only the Y/N flag above, not the password values
		// themselves.
		user.remove("password");
		user.remove("payPassword");
		Global.getInstance().setUserObject(user);
		Global.getInstance().setLogin(true);
	}

	/** Row {@code position} of a list, bound by its adapter as the list would. */
	private static View row(ListView list, int position) {
		// A null convertView inflates a new row on each call. The position includes any header
		// rows, so pull-to-refresh lists go through item instead.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if the parent has no such view.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The rows of a list without the header and footer a pull-to-refresh list adds. */
	private static ListAdapter items(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Unwrapping removes the header offset: position 0 of the result is the first order, not
		// the refresh header.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static View item(ListView list, int position) {
		// Like row, but counts positions from the first data row of a header-wrapped list.
		return items(list).getView(position, null, list);
	}

	/** My orders as the "me" tab opens them (status 99 and evaluateflag 99: all). */
	private MyMerchandiseOrderActivity myOrders(int orderStatus, int evaluateflag) throws Exception {
		Intent intent = new Intent(app, MyMerchandiseOrderActivity.class);
		intent.putExtra("orderStatus", orderStatus);
		intent.putExtra("evaluateflag", evaluateflag);
		// Status 0 lists unpaid orders, 2 paid and shipped ones, 14 returns; evaluateflag 0 lists
		// orders awaiting a comment, as the tests below use them.
		return start(intent);
	}

	private static ListView orderList(Activity orders) {
		// Each status tab refills this same list, so a test keeps one ListView reference across
		// tab clicks.
		return (ListView) orders.findViewById(R.id.xlv_merchandise_order_returngoods);
	}

	/** A sub-order in the stand-in's state. */
	private JSONObject order(String subOrderId) throws Exception {
		// Scans linearly and returns a copy of the first row whose subOrderId matches, so
		// assertions cannot alter the state.
		synchronized (backend) {
			JSONArray all = backend.state().getJSONArray("orders");
			for (int i = 0; i < all.length(); i++) {
				if (subOrderId.equals(all.getJSONObject(i).getString("subOrderId")))
					return new JSONObject(all.getJSONObject(i).toString());
			}
		}
		// Reached only when no row matched; the AssertionError fails the test at once.
		throw new AssertionError("no order " + subOrderId);
	}

	/** Gives a sub-order in the stand-in's state ￥{@code off} of coupons, as an order placed with coupons holds them. */
	private void withCoupons(String subOrderId, double off) throws Exception {
		synchronized (backend) {
			JSONArray all = backend.state().getJSONArray("orders");
			for (int i = 0; i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				if (subOrderId.equals(o.getString("subOrderId")))
					o.put("allCouponDeductionPrice", off).put("payMoney", o.getDouble("allPrice") - off);
			}
		}
	}

	/** The user's rows of a state array, read under the stand-in's lock. */
	private JSONArray rows(String key, String uid) throws Exception {
		synchronized (backend) {
			JSONArray all = backend.state().getJSONArray(key);
			JSONArray out = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject row = all.getJSONObject(i);
				// customerId is preferred and userId is the fallback; a row with neither yields an
				// empty string, which matches no non-empty uid.
				if (uid.equals(row.optString("customerId", row.optString("userId"))))
					out.put(new JSONObject(all.getJSONObject(i).toString()));
			}
			// Rows keep their order in the state, so tests can index them; the address added last
			// is at index 2.
			return out;
		}
	}

	/** Opens the cart tab of the main screen; the goods cart shows the user's cart. */
	private ListView openGoodsCart() throws Exception {
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_shelf);
		// The cart fragment's view exists only after the tab is shown, so the test waits for it
		// before looking up the list.
		waitFor(() -> TabGoodsCartFragment.getInstance().getView() != null);
		View cart = TabGoodsCartFragment.getInstance().getView();
		ListView list = (ListView) cart.findViewById(R.id.xlv_fragment_cartgoods_bottom_list);
		// The cart loads asynchronously; an empty cart leaves this wait unsatisfied.
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void goodsCartEditsDeletesAndSettles() throws Exception {
		loginAs("13800000001");
		ListView list = openGoodsCart();
		View cart = TabGoodsCartFragment.getInstance().getView();
		Activity main = TabGoodsCartFragment.getInstance().getActivity();
		// 两个品牌：品牌行、商品行、返现行
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("贝因美", text(row(list, 0), R.id.tv_fragment_goodsitem_brandname));
		assertEquals("贝因美金装奶粉1段", text(row(list, 1), R.id.tv_fragment_goodsitem_goodsname));
		assertEquals("x 2", text(row(list, 1), R.id.tv_fragment_goodsitem_goodscount));
		// ¥382.00 is the total of both selected cart lines.
		assertEquals("¥382.00", text(cart, R.id.tv_fragment_cartgoods_bottom_totalprice));
		assertEquals("优惠购(2)", text(cart, R.id.btn_fragment_cartgoods_bottom_submit));
		// The counts sit in the hosting activity's top bar, so they are read from its window
		// rather than from the fragment's view.
		assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_fragment_cart_top_goods_count));
		// 品牌活动：打开活动页
		assertEquals("贝因美满200减20", text(row(list, 2), R.id.tv_fragment_goodsitem_activitydesc));
		row(list, 2).findViewById(R.id.ll_fragment_goodsitem_activity).performClick();
		// peekNextStartedActivity leaves the intent queued until it exists; getNextStartedActivity
		// then consumes it.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals("http://app.company.example/Wap_activity.do", shadowOf(app).getNextStartedActivity().getStringExtra("url"));

		// 编辑：加一件
		click(main, R.id.rl_fragment_cart_top_edit);
		row(list, 1).findViewById(R.id.rl_fragment_goods_itemedit_add).performClick();
		// The first cart row of user 5 is the goods edited here; its count goes from 2 to 3.
		waitFor(() -> rows("shopCart", "5").getJSONObject(0).getInt("numInCart") == 3);
		// One more unit raises 382 to 502, so each unit of this goods costs 120.
		waitFor(() -> text(cart, R.id.tv_fragment_cartgoods_bottom_totalprice).equals("¥502.00"));

		// 全不选，只选纸尿裤，删除(1)
		cart.findViewById(R.id.rl_fragment_cartgoods_bottom_allselect).performClick();
		// These two clicks leave and re-enter edit mode after the selection change; in edit mode
		// the submit button counts lines to delete, 0 here since all were deselected.
		click(main, R.id.rl_fragment_cart_top_edit);
		click(main, R.id.rl_fragment_cart_top_edit);
		assertEquals("删除(0)", text(cart, R.id.btn_fragment_cartgoods_bottom_submit));
		row(list, 4).findViewById(R.id.rl_fragment_goodsitem_goodsselect).performClick();
		waitFor(() -> text(cart, R.id.btn_fragment_cartgoods_bottom_submit).equals("删除(1)"));
		cart.findViewById(R.id.btn_fragment_cartgoods_bottom_submit).performClick();
		// One line remains in user 5's cart after the delete.
		waitFor(() -> rows("shopCart", "5").length() == 1);
		// Only the first brand is left: its brand, goods and activity rows.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_fragment_cart_top_goods_count));

		// 结算：带着待下单数据打开确认订单
		click(main, R.id.rl_fragment_cart_top_edit);
		cart.findViewById(R.id.btn_fragment_cartgoods_bottom_submit).performClick();
		// next() hands back the activity just started, here the confirm screen.
		MerchandisesOrderConfirmActivity confirm = next();
		assertEquals("1", confirm.getIntent().getStringExtra("isFromCart"));
		assertTrue(confirm.getIntent().getStringExtra("data").contains("贝因美金装奶粉1段"));
	}

	/** Opens the cart and settles the whole cart: the confirm screen of job 5. */
	private MerchandisesOrderConfirmActivity confirmFromCart() throws Exception {
		// The cart must be non-empty for the list wait to end; settling submits whatever lines the
		// cart starts with selected.
		openGoodsCart();
		View cart = TabGoodsCartFragment.getInstance().getView();
		cart.findViewById(R.id.btn_fragment_cartgoods_bottom_submit).performClick();
		return next();
	}

	@Test
	public void addressesAddEditDefaultDelete() throws Exception {
		loginAs("13800000001");
		MainActivity main = start(new Intent(app, MainActivity.class));
		// Settings is opened the way the main screen's helper opens it, not from a separate
		// intent.
		UIHelper.showSettingActivity(main);
		SettingActivity setting = next();
		click(setting, R.id.rl_setting_address);
		AddressManagerActivity manager = next();
		ListView list = (ListView) manager.findViewById(R.id.lv_address_manager);
		// User 5 starts with two saved addresses.
		waitFor(() -> list.getAdapter().getCount() == 2);
		// 省市区配置已载入本地库
		waitFor(() -> !Util.isLoadCityData(manager));
		assertEquals("北京市北京市东城区东长安街1号", text(row(list, 0), R.id.tv_address_manager_itemaddress));
		// The first saved address is shown as region names followed by the detail text.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_address_manager_control).getVisibility());

		// 新增：校验手机号、地区，地区从省市区配置选
		click(manager, R.id.btn_address_manager_add);
		AddressAddActivity add = next();
		type(add, R.id.et_add_address_name, "李四");
		type(add, R.id.et_add_address_phone, "12345");
		// The phone is checked before the area: this save with a five-digit phone shows the phone
		// toast, the next one with a valid phone shows the area toast.
		click(add, R.id.btn_add_address_save);
		assertEquals(app.getString(R.string.phone_no_normal), ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_add_address_phone, "13900000005");
		type(add, R.id.et_add_address_detail, "文三路5号");
		click(add, R.id.btn_add_address_save);
		assertEquals(app.getString(R.string.add_address_area_empty), ShadowToast.getTextOfLatestToast());
		click(add, R.id.ll_add_address_address);
		// The area picker is a popup window, found through the application's shadow rather than
		// the activity.
		View picker = shadowOf(app).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.province)).setCurrentItem(3);
		picker.findViewById(R.id.submit).performClick();
		waitFor(() -> text(add.getWindow().getDecorView(), R.id.tv_add_address_address).equals("浙江省 杭州市 西湖区"));
		click(add, R.id.ll_add_address_setdefault);
		click(add, R.id.btn_add_address_save);
		waitFor(() -> add.isFinishing());
		returnTo(manager);
		// returnTo brings the manager back to the front, and its list reloads to 3 addresses.
		waitFor(() -> list.getAdapter().getCount() == 3);
		JSONArray saved = rows("addresses", "5");
		assertEquals("西湖区", saved.getJSONObject(2).getString("district"));
		assertEquals(1, saved.getJSONObject(2).getInt("isDefault"));
		// Saving the new address as default clears the flag on the previous default in row 0, so
		// only one address is default.
		assertEquals(0, saved.getJSONObject(0).getInt("isDefault"));

		// 勾选默认
		row(list, 1).findViewById(R.id.cb_address_manager_itemset).performClick();
		waitFor(() -> rows("addresses", "5").getJSONObject(1).getInt("isDefault") == 1);
		// Checking row 1 moves the default from the new address in row 2 to row 1.
		assertEquals(0, rows("addresses", "5").getJSONObject(2).getInt("isDefault"));

		// 编辑
		row(list, 1).findViewById(R.id.ll_address_manager_itemedit).performClick();
		AddressAddActivity edit = next();
		// The edit screen opens prefilled with the chosen row's detail text.
		assertEquals("科技园2号", text(edit.getWindow().getDecorView(), R.id.et_add_address_detail));
		type(edit, R.id.et_add_address_detail, "科技园8号");
		click(edit, R.id.btn_add_address_save);
		waitFor(() -> edit.isFinishing());
		assertEquals("科技园8号", rows("addresses", "5").getJSONObject(1).getString("detailAddress"));

		// 删除
		returnTo(manager);
		// The row shows the region names before the detail, hence endsWith.
		waitFor(() -> text(row(list, 1), R.id.tv_address_manager_itemaddress).endsWith("科技园8号"));
		row(list, 0).findViewById(R.id.rl_address_manager_itemdelete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Deleting row 0 removes the address from the state too, leaving 2.
		assertEquals(2, rows("addresses", "5").length());
	}

	@Test
	public void confirmOrderPicksAddressSendAndInvoice() throws Exception {
		loginAs("13800000001");
		MerchandisesOrderConfirmActivity confirm = confirmFromCart();
		View screen = confirm.getWindow().getDecorView();
		assertEquals("收货人：张三", text(screen, R.id.tv_merchandise_orderconfirm_user));
		assertEquals("北京市北京市东城区东长安街1号", text(screen, R.id.tv_merchandise_orderconfirm_address));
		// The confirm screen formats the total as "￥ 382.00", with a space, unlike the cart's
		// ¥382.00.
		assertEquals("￥ 382.00", text(screen, R.id.tv_merchandise_orderconfirm_allprice));
		// The delivery method loads after the screen opens; the first method is the default.
		waitFor(() -> text(screen, R.id.tv_merchandise_orderconfirm_send).equals("顺丰快递"));

		// 换收货地址
		click(confirm, R.id.ll_merchandise_orderconfirm_address);
		AddressManagerActivity pick = next();
		ListView addresses = (ListView) pick.findViewById(R.id.lv_address_manager);
		waitFor(() -> addresses.getAdapter().getCount() == 2);
		// Item 1 is the second address; returnResult passes the picker's result back to the
		// confirm screen.
		shadowOf(addresses).performItemClick(1);
		returnResult(pick, confirm);
		assertEquals("广东省深圳市南山区科技园2号", text(screen, R.id.tv_merchandise_orderconfirm_address));

		// 配送方式
		click(confirm, R.id.rl_merchandise_orderconfirm_send);
		SendMethodPopWindowDialog send = next();
		ListView methods = (ListView) send.findViewById(R.id.nslv_popup_dialog_sendmethod_list);
		// Item 1 picks the second delivery method, checked on screen and in the saved order.
		shadowOf(methods).performItemClick(1);
		returnResult(send, confirm);
		assertEquals("圆通快递", text(screen, R.id.tv_merchandise_orderconfirm_send));

		// 发票：要发票须填抬头
		click(confirm, R.id.rl_merchandise_orderconfirm_ticket);
		MerchandiseInvoiceActivity invoice = next();
		click(invoice, R.id.btn_merchandise_invoice_have);
		// Choosing to have an invoice makes the title required, so this first submit is refused.
		click(invoice, R.id.btn_merchandise_invoice_submit);
		assertEquals("发票抬头不能为空！", ShadowToast.getTextOfLatestToast());
		type(invoice, R.id.et_merchandise_invoice_company, "首一科技");
		// mark2 selects the second content option, which the order stores as invoiceContent.
		click(invoice, R.id.rl_merchandise_invoice_mark2);
		click(invoice, R.id.btn_merchandise_invoice_submit);
		returnResult(invoice, confirm);
		assertEquals("首一科技", text(screen, R.id.tv_merchandise_orderconfirm_ticket));

		// 提交：两件商品两个子订单，同一个商城订单，购物车清空，打开付款页
		type(confirm, R.id.et_merchandise_orderconfirm_message, "周末送");
		click(confirm, R.id.rl_merchandise_orderconfirm_submit);
		MerchandisesOrderPayActivity pay = next();
		JSONArray orders = rows("orders", "5");
		JSONObject made = orders.getJSONObject(orders.length() - 1);
		// 6 seeded orders plus one sub-order per cart line gives 8; the last row is one of the two
		// just made.
		assertEquals(8, orders.length());
		assertEquals("深圳市", made.getJSONObject("deliveryInfo").getString("city"));
		assertEquals("圆通快递", made.getJSONObject("orderExpressdto").getString("express_type_name"));
		assertEquals("首一科技", made.getJSONObject("invoiceInfo").getString("invoiceTitle"));
		assertEquals("设备耗材", made.getJSONObject("invoiceInfo").getString("invoiceContent"));
		assertEquals("周末送", made.getString("leaveMsg"));
		// The pay screen receives the mall order id that both new sub-orders share.
		assertEquals(made.getString("orderId"), new JSONObject(pay.getIntent().getStringExtra("data")).getString("orderId"));
		assertEquals(0, rows("shopCart", "5").length());
		// 付款页列出商城订单的两个子订单、总价，倒计时从 15 分钟走起
		ListView payList = (ListView) pay.findViewById(R.id.tv_merchandise_orderpay_paylist);
		// Both sub-orders are listed, and the price is their combined 382.
		waitFor(() -> payList.getAdapter().getCount() == 2);
		assertEquals("¥382.00", text(pay.getWindow().getDecorView(), R.id.tv_merchandise_orderpay_price));
		advance(2000);
		// The countdown starts at 15:00, so after 2000 ms it reads 14:5x and begins with "145";
		// the message shows the actual digits on failure.
		assertTrue(countdown(pay), countdown(pay).startsWith("145"));

		// 我的订单里一行的去付款：只付这个子订单，列出的、价格、付款单号都是它
		MyMerchandiseOrderActivity unpaid = myOrders(0, 99);
		// 3 unpaid rows: the seeded order 1001 plus the two new sub-orders.
		waitFor(() -> items(orderList(unpaid)).getCount() == 3);
		// Row 0 is the sub-order compared with made below.
		item(orderList(unpaid), 0).findViewById(R.id.btn_merchandise_order_item_gopay).performClick();
		MerchandisesOrderPayActivity one = next();
		ListView oneList = (ListView) one.findViewById(R.id.tv_merchandise_orderpay_paylist);
		waitFor(() -> oneList.getAdapter().getCount() == 1);
		assertEquals("订单号：" + made.getString("subOrderCode"), text(row(oneList, 0), R.id.tv_merchandise_orderpay_item_state));
		// The price is this sub-order's own payMoney formatted by Util.formatToDouble, not the 382
		// total of the mall order.
		assertEquals("¥" + Util.formatToDouble(made.getDouble("payMoney")), text(one.getWindow().getDecorView(), R.id.tv_merchandise_orderpay_price));
		// The Alipay row appears once the pay options have loaded.
		waitFor(() -> one.findViewById(R.id.ll_merchandise_orderpay_zfb).getVisibility() == View.VISIBLE);
		click(one, R.id.rl_merchandise_orderpay_zfb);
		String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
		// Paying one sub-order puts its subOrderId in both order_id and child_order_id; the
		// trailing & makes sure the whole id matched, not just a prefix.
		assertTrue(url, url.contains("order_id=" + made.getString("subOrderId") + "&child_order_id=" + made.getString("subOrderId") + "&"));

		// 回到购物车页：购物车空了，没打开过的进货车还有 3 行，红点仍在
		MainActivity main = (MainActivity) TabCartFragment.getInstance().getActivity();
		returnTo(main);
		// Goods count 0 because the cart was emptied by the order; stock count 3 from the stock
		// cart lines this test never opened.
		waitFor(() -> text(main.getWindow().getDecorView(), R.id.tv_fragment_cart_top_goods_count).equals("0")
				&& text(main.getWindow().getDecorView(), R.id.tv_fragment_cart_top_invest_count).equals("3"));
		assertTrue(AppContext.getInstance().isCartRed());
	}

	/** The pay screen's countdown, minutes and seconds as its four digits show them. */
	private static String countdown(Activity pay) {
		// Reads minutes and seconds from four digit views; 14:58 reads "1458".
		View screen = pay.getWindow().getDecorView();
		return text(screen, R.id.tv_merchandise_orderpay_number1) + text(screen, R.id.tv_merchandise_orderpay_number2)
				+ text(screen, R.id.tv_merchandise_orderpay_number3) + text(screen, R.id.tv_merchandise_orderpay_number4);
	}

	@Test
	public void confirmOrderWithoutAddressIsRefused() throws Exception {
		// This user gets an empty address list, as checked below.
		loginAs("13800000002");
		synchronized (backend) {
			// Moving cart row 1 to customer 2 gives this user one line, so the confirm screen
			// opens with something to order.
			backend.state().getJSONArray("shopCart").getJSONObject(1).put("customerId", "2");
		}
		MerchandisesOrderConfirmActivity confirm = confirmFromCart();
		// With no address the confirm screen shows its no-address panel instead of a receiver.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_merchandise_orderconfirm_address_nohave).getVisibility());
		click(confirm, R.id.rl_merchandise_orderconfirm_submit);
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// 地址列表为空
		click(confirm, R.id.ll_merchandise_orderconfirm_address);
		AddressManagerActivity pick = next();
		// advance lets the address request run before the wait checks for an empty list.
		advance(500);
		waitFor(() -> ((ListView) pick.findViewById(R.id.lv_address_manager)).getAdapter().getCount() == 0);
		// User 5 still has only the 6 seeded orders: the refused submit placed nothing.
		assertEquals(6, rows("orders", "5").length());
	}

	@Test
	public void myOrdersByStatusReceiveMergedPayAndCancel() throws Exception {
		loginAs("13800000001");
		MyMerchandiseOrderActivity orders = myOrders(99, 99);
		ListView list = orderList(orders);
		// Status 99 with evaluateflag 99 lists all 6 orders of user 5.
		waitFor(() -> items(list).getCount() == 6);
		assertEquals("订单号：SO1006", text(item(list, 0), R.id.tv_merchandise_order_item_number));
		assertEquals("订单状态：同意退货", text(item(list, 0), R.id.tv_merchandise_order_item_state));
		// Row 2 is an order with two goods.
		assertEquals("共2件商品   合计：", text(item(list, 2), R.id.tv_merchandise_order_item_totalcount));

		// 待收货：确认收货后转入待评价
		click(orders, R.id.rl_merchandise_order_waitgoods);
		waitFor(() -> items(list).getCount() == 2);
		assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.btn_merchandise_order_item_getgoods).getVisibility());
		item(list, 0).findViewById(R.id.btn_merchandise_order_item_getgoods).performClick();
		// Once receipt is confirmed the order leaves the awaiting-receipt list, 2 rows becoming 1.
		waitFor(() -> items(list).getCount() == 1);
		assertEquals("未评价", order("1003").getString("orderStatus"));
		click(orders, R.id.rl_merchandise_order_waitcomment);
		// The awaiting-comment tab now holds 2 orders, the confirmed one among them.
		waitFor(() -> items(list).getCount() == 2);

		// 待付款：不选不能合并付款；选中后打开付款页
		click(orders, R.id.rl_merchandise_order_waitpay);
		waitFor(() -> items(list).getCount() == 1);
		// The bottom bar for paying several orders at once appears on the unpaid tab.
		assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_merchandise_order_bottom).getVisibility());
		click(orders, R.id.btn_merchandise_order_bottom_allpay);
		assertEquals("请选择支付订单！", ShadowToast.getTextOfLatestToast());
		item(list, 0).findViewById(R.id.rl_merchandise_order_item_title).performClick();
		// Selecting the only row makes the bottom select-all mark selected.
		waitFor(() -> orders.findViewById(R.id.iv_merchandise_order_bottom_select).isSelected());
		click(orders, R.id.btn_merchandise_order_bottom_allpay);
		MerchandisesOrderPayActivity pay = next();
		// 157 is order 1001's full price, since no coupons are added in this test; order_id
		// carries its mall order id 501.
		assertEquals(157.0, pay.getIntent().getDoubleExtra("price", 0), 0.001);
		assertEquals("501", pay.getIntent().getStringExtra("order_id"));

		// 取消订单
		returnTo(orders);
		waitFor(() -> items(list).getCount() == 1);
		item(list, 0).findViewById(R.id.btn_merchandise_order_item_delete).performClick();
		// Cancelling removes the row, and the empty-list view rl_brandcash_fragment appears.
		waitFor(() -> orders.findViewById(R.id.rl_brandcash_fragment).getVisibility() == View.VISIBLE);
		assertEquals(0, items(list).getCount());
		assertEquals("已取消", order("1001").getString("orderStatus"));
	}

	@Test
	public void payOrderStaysUnpaidUntilThePageReportsPaid() throws Exception {
		loginAs("13800000001");
		// The 15 taken off order 1001's 157 leaves 142 to pay.
		withCoupons("1001", 15);
		MyMerchandiseOrderActivity orders = myOrders(0, 99);
		ListView list = orderList(orders);
		waitFor(() -> items(list).getCount() == 1);
		item(list, 0).findViewById(R.id.btn_merchandise_order_item_gopay).performClick();
		MerchandisesOrderPayActivity pay = next();
		ListView goods = (ListView) pay.findViewById(R.id.tv_merchandise_orderpay_paylist);
		waitFor(() -> goods.getAdapter().getCount() == 1);
		assertEquals("订单名：贝因美金装奶粉2段", text(row(goods, 0), R.id.tv_merchandise_orderpay_item_name));
		assertEquals("订单号：SO1001", text(row(goods, 0), R.id.tv_merchandise_orderpay_item_state));
		// 用了 15 元券：要付的是实付款，不是券前的 157
		assertEquals("¥142.00", text(pay.getWindow().getDecorView(), R.id.tv_merchandise_orderpay_price));
		// 商城余额支付未开：不给一行点了没反应的余额支付
		waitFor(() -> pay.findViewById(R.id.ll_merchandise_orderpay_ye).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_merchandise_orderpay_zfb).getVisibility());

		// 微信未安装；支付宝页（替身）答未付款
		click(pay, R.id.rl_merchandise_orderpay_wx);
		// Robolectric's package manager has no WeChat package unless a test installs one, as
		// weChatPay... does.
		assertEquals("没有安装微信！", ShadowToast.getTextOfLatestToast());
		click(pay, R.id.rl_merchandise_orderpay_zfb);
		String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.contains("alipay.htm?order_id=1001&child_order_id=1001&sessionId="));
		returnTo(pay);
		// Returning without a paid flag leaves the pay screen open and the order still unpaid
		// (status key 0).
		assertFalse(pay.isFinishing());
		assertEquals(0, order("1001").getInt("orderStatusKey"));

		// 测试自己的调用：付款页报已付（后台记为待发货，页面桥接置标志）
		synchronized (backend) {
			// Every sub-order of mall order 501 is marked paid and awaiting shipment, as a
			// completed payment would leave them.
			JSONArray all = backend.state().getJSONArray("orders");
			for (int i = 0; i < all.length(); i++) {
				if ("501".equals(all.getJSONObject(i).getString("orderId")))
					all.getJSONObject(i).put("orderStatusKey", 1).put("orderStatus", "待发货");
			}
		}
		WebTotalActivity.IS_PAYED = true;
		// With IS_PAYED set, returning to the pay screen finishes it.
		returnTo(pay);
		assertTrue(pay.isFinishing());
		MyMerchandiseOrderActivity paid = myOrders(2, 99);
		// The paid list grows from 2 to 3 orders, with order 1001 at index 2.
		waitFor(() -> items(orderList(paid)).getCount() == 3);
		assertEquals("订单号：SO1001", text(item(orderList(paid), 2), R.id.tv_merchandise_order_item_number));
		assertEquals("订单状态：待发货", text(item(orderList(paid), 2), R.id.tv_merchandise_order_item_state));
	}

	@Test
	public void orderDetailShowsOrderAndConfirmsReceipt() throws Exception {
		loginAs("13800000001");
		MyMerchandiseOrderActivity orders = myOrders(2, 99);
		ListView list = orderList(orders);
		waitFor(() -> items(list).getCount() == 2);
		// Row 1 is order SO1002, which has shipped.
		item(list, 1).findViewById(R.id.ll_merchandise_order_item).performClick();
		MerchandiseOrderDetailActivity detail = next();
		View screen = detail.getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.tv_merchandise_orderdetail_number).equals("订单号：SO1002"));
		assertEquals("订单状态：已发货", text(screen, R.id.tv_merchandise_orderdetail_state));
		assertEquals("帮宝适超薄纸尿裤S", text(screen, R.id.tv_merichandise_confirmitem_name));
		// The pay price shows no decimals here: ￥305.
		assertEquals("￥305", text(screen, R.id.tv_merchandise_orderdetail_payprice));
		assertEquals("配送方式：顺丰快递", text(screen, R.id.tv_merchandise_orderdetail_send_show_title));
		assertEquals("姓名：张三", text(screen, R.id.tv_merchandise_orderdetail_get_show_name));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_merchandise_orderdetail_bottom_getgoods).getVisibility());
		// 收起、展开收货信息
		click(detail, R.id.ll_merchandise_orderdetail_get_show);
		// Collapsing the receiver section shows the compact row; clicking that row expands it
		// again.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_merchandise_orderdetail_get_hide).getVisibility());
		click(detail, R.id.rl_merchandise_orderdetail_get_hide);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_merchandise_orderdetail_get_show).getVisibility());

		click(detail, R.id.btn_merchandise_orderdetail_bottom_getgoods);
		// Confirming receipt turns the order into one awaiting a comment, swapping the receipt
		// button for the comment button.
		waitFor(() -> text(screen, R.id.tv_merchandise_orderdetail_state).equals("订单状态：未评价"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_merchandise_orderdetail_bottom_gocomment).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.rl_merchandise_orderdetail_bottom_getgoods).getVisibility());
	}

	/** Opens the cart tab and switches to the stock cart. */
	private ListView openStockCart() throws Exception {
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_shelf);
		waitFor(() -> TabGoodsCartFragment.getInstance().getView() != null);
		// The stock cart fragment exists only after its tab is chosen, hence the second wait.
		click(main, R.id.rl_fragment_cart_top_invest);
		waitFor(() -> TabInvestCartFragment.getInstance().getView() != null);
		ListView list = (ListView) TabInvestCartFragment.getInstance().getView().findViewById(R.id.xlv_fragment_cartinvest_bottom_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void stockCartEditsDeletesAndStocks() throws Exception {
		loginAs("13800000001");
		ListView list = openStockCart();
		View cart = TabInvestCartFragment.getInstance().getView();
		Activity main = TabInvestCartFragment.getInstance().getActivity();
		// 三个品牌：品牌行、商品行、促销行；过期的不算进总额
		assertEquals(9, list.getAdapter().getCount());
		assertEquals("贝因美", text(row(list, 0), R.id.tv_fragment_invest_itembrandname));
		assertEquals("进货即送现金券：20.00元", text(row(list, 0), R.id.tv_fragment_invest_itembrandcash));
		assertEquals("已过期", text(row(list, 7), R.id.tv_fragment_invest_itemgoodsmiss));
		// 奶粉已有 14 人进货：下一位进货人排第 15
		assertEquals("15排名", text(row(list, 1), R.id.tv_fragment_invest_itemgoodsrank));
		assertEquals("满赠", text(row(list, 2), R.id.tv_fragment_invest_itemactivityname));
		// The 436 total and the count of 2 leave out row 7's expired goods.
		assertEquals("总额：￥436.00", text(cart, R.id.tv_fragment_cartinvest_bottom_totalprice));
		assertEquals("进货赚(2)", text(cart, R.id.btn_fragment_cartinvest_bottom_submit));
		assertEquals("3", text(main.getWindow().getDecorView(), R.id.tv_fragment_cart_top_invest_count));
		// 全不选后点只有过期商品的品牌：过期的仍不选上
		cart.findViewById(R.id.rl_fragment_cartinvest_bottom_allselect).performClick();
		row(list, 6).findViewById(R.id.ll_fragment_invest_itembrand).performClick();
		// advance(0) runs posted UI tasks before the button text is read.
		advance(0);
		assertEquals("进货赚(0)", text(cart, R.id.btn_fragment_cartinvest_bottom_submit));
		cart.findViewById(R.id.rl_fragment_cartinvest_bottom_allselect).performClick();
		// Selecting all again gives 2, still without the expired line.
		assertEquals("进货赚(2)", text(cart, R.id.btn_fragment_cartinvest_bottom_submit));

		// 编辑：奶粉加一件；全不选后只选纸尿裤，删除(1)
		click(main, R.id.rl_fragment_cart_top_edit);
		row(list, 1).findViewById(R.id.rl_fragment_invest_itemedit_add).performClick();
		waitFor(() -> rows("investCart", "5").getJSONObject(0).getInt("numInCart") == 3);
		// The edit row's count follows the stored count of 3.
		waitFor(() -> text(row(list, 1), R.id.tv_fragment_invest_itemedit_count).equals("3"));
		cart.findViewById(R.id.rl_fragment_cartinvest_bottom_allselect).performClick();
		click(main, R.id.rl_fragment_cart_top_edit);
		click(main, R.id.rl_fragment_cart_top_edit);
		assertEquals("删除(0)", text(cart, R.id.btn_fragment_cartinvest_bottom_submit));
		// Row 4 is the second brand's goods row.
		row(list, 4).findViewById(R.id.rl_fragment_invest_itemgoodsselect).performClick();
		waitFor(() -> text(cart, R.id.btn_fragment_cartinvest_bottom_submit).equals("删除(1)"));
		cart.findViewById(R.id.btn_fragment_cartinvest_bottom_submit).performClick();
		waitFor(() -> rows("investCart", "5").length() == 2);
		// Two brands remain: 6 rows.
		waitFor(() -> list.getAdapter().getCount() == 6);

		// 进货：三件奶粉各一份待付款协议，打开确认进货协议；三份都记为这件商品的进货人，名次接着排
		int investors = backend.state().getJSONArray("goodsInvests").length();
		click(main, R.id.rl_fragment_cart_top_edit);
		cart.findViewById(R.id.btn_fragment_cartinvest_bottom_submit).performClick();
		AgreementConfirmActivity confirm = next();
		JSONArray ready = new JSONObject(confirm.getIntent().getStringExtra("data")).getJSONArray("goodsReady");
		// One agreement per unit: the goods at 3 units gives 3.
		assertEquals(3, ready.length());
		assertEquals(investors + 3, backend.state().getJSONArray("goodsInvests").length());
		// Ranks are consecutive, so the third is the first plus 2, for example 15, 16 and 17.
		assertEquals(ready.getJSONObject(0).getInt("rank") + 2, ready.getJSONObject(2).getInt("rank"));
		// Only the expired line is left in the stock cart.
		assertEquals(1, rows("investCart", "5").length());
	}

	@Test
	public void stockAgreementsConfirmAndPayByBalance() throws Exception {
		loginAs("13800000001");
		openStockCart();
		View cart = TabInvestCartFragment.getInstance().getView();
		// The untouched cart is stocked: two units of one goods, one of another, 436 in all.
		cart.findViewById(R.id.btn_fragment_cartinvest_bottom_submit).performClick();
		AgreementConfirmActivity confirm = next();
		View screen = confirm.getWindow().getDecorView();
		assertEquals("￥436.00", text(screen, R.id.tv_agreement_confirm_price));
		assertEquals("预期利润： ￥55.50", text(screen, R.id.tv_agreement_confirm_profit));
		ListView brands = (ListView) confirm.findViewById(R.id.nslv_agreement_confirm_successlist);
		// Both brands succeeded, so the failure section stays hidden.
		assertEquals(2, brands.getAdapter().getCount());
		assertEquals(View.GONE, confirm.findViewById(R.id.ll_agreement_confirm_fail).getVisibility());

		// 须同意协议
		click(confirm, R.id.cb_agreement_confirm_agree);
		click(confirm, R.id.rl_agreement_confirm_submit);
		assertEquals("请同意电子协议", ShadowToast.getTextOfLatestToast());
		click(confirm, R.id.cb_agreement_confirm_agree);
		click(confirm, R.id.rl_agreement_confirm_submit);
		AgreementPayActivity pay = next();
		ListView agreements = (ListView) pay.findViewById(R.id.tv_merchandise_orderpay_paylist);
		// Three agreements: two for the goods with two units, one for the other goods.
		assertEquals(3, agreements.getAdapter().getCount());
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			names.add(text(row(agreements, i), R.id.tv_merchandise_orderpay_item_name));
		// Sorting makes the check independent of row order.
		Collections.sort(names);
		assertEquals("[协议名：帮宝适超薄纸尿裤S, 协议名：贝因美金装奶粉1段, 协议名：贝因美金装奶粉1段]", names.toString());
		assertEquals("¥436.00", text(pay.getWindow().getDecorView(), R.id.tv_merchandise_orderpay_price));
		// Unlike the mall order pay screen, agreement payment shows the balance option.
		waitFor(() -> pay.findViewById(R.id.ll_merchandise_orderpay_ye).getVisibility() == View.VISIBLE);

		// 支付宝页（替身）答未付款
		click(pay, R.id.rl_merchandise_orderpay_zfb);
		String url = shadowOf(app).getNextStartedActivity().getStringExtra("url");
		// The Alipay link carries the agreement payment's order id.
		assertTrue(url, url.contains("order_id=M1001"));
		returnTo(pay);
		assertFalse(pay.isFinishing());

		// 余额付款：支付密码错误被拒，正确后协议转进行中、余额扣减
		click(pay, R.id.rl_merchandise_orderpay_ye);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.dialog_input)).setText("000000");
		dialog.findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The refused payment leaves the balance at 1500.00.
		assertEquals("1500.00", backend.user("13800000001").getString("avaBalance"));
		click(pay, R.id.rl_merchandise_orderpay_ye);
		Dialog again = ShadowDialog.getLatestDialog();
		((TextView) again.findViewById(R.id.dialog_input)).setText("112233");
		again.findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> pay.isFinishing());
		assertEquals(MyAgreementActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// 1500 − 436 leaves 1064.00.
		assertEquals("1064.00", backend.user("13800000001").getString("avaBalance"));
		JSONArray mine = rows("agreements", "5");
		// The last three agreements of user 5 are the three just paid.
		for (int i = mine.length() - 3; i < mine.length(); i++) {
			assertEquals("A", mine.getJSONObject(i).getString("state"));
			assertEquals("1", mine.getJSONObject(i).getString("period")); // 进货周期 30 天：1 个月
		}
	}

	/** The goods comments of a goods in the stand-in's state (GoodsEndpoints' goodsComments). */
	private JSONObject lastComment() throws Exception {
		// Returns a copy of the last entry; an empty array makes getJSONObject(-1) throw.
		synchronized (backend) {
			JSONArray all = backend.state().getJSONArray("goodsComments");
			return new JSONObject(all.getJSONObject(all.length() - 1).toString());
		}
	}

	@Test
	public void commentOrderAddsGoodsComment() throws Exception {
		// 没有昵称的用户评价：评价里是打码的手机号
		synchronized (backend) {
			// Orders row 3 (sub-order 1004, checked at the end) moves to customer 2, who has no
			// nickname, giving them an order awaiting a comment.
			backend.state().getJSONArray("orders").getJSONObject(3).put("customerId", "2");
		}
		loginAs("13800000002");
		// evaluateflag 0 lists only orders awaiting a comment.
		MyMerchandiseOrderActivity orders = myOrders(99, 0);
		ListView list = orderList(orders);
		waitFor(() -> items(list).getCount() == 1);
		item(list, 0).findViewById(R.id.btn_merchandise_order_item_gocomment).performClick();
		MerchandiseOrderCommentActivity comment = next();
		assertEquals("良品铺子坚果礼盒", text(comment.getWindow().getDecorView(), R.id.tv_merchandise_ordercomment_name));
		assertEquals("￥164", text(comment.getWindow().getDecorView(), R.id.tv_merchandise_ordercomment_price));
		click(comment, R.id.btn_merchandise_ordercomment_bottom_submit);
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		type(comment, R.id.et_merchandise_ordercomment_content, "坚果很新鲜");
		click(comment, R.id.iv_merchandise_ordercomment_star4);
		click(comment, R.id.btn_merchandise_ordercomment_bottom_submit);
		// The submit button is disabled right after the accepted submit, before the screen
		// finishes.
		assertFalse(comment.findViewById(R.id.btn_merchandise_ordercomment_bottom_submit).isEnabled());
		waitFor(() -> comment.isFinishing());
		JSONObject added = lastComment();
		assertEquals(1013, added.getInt("mechandiseId"));
		assertEquals("坚果很新鲜", added.getString("content"));
		assertEquals(4, added.getInt("commentScore"));
		// Without a nickname the comment shows the phone number with its first three and last four
		// digits kept and the middle masked.
		assertEquals("138****0002", added.getString("nikeName"));
		// Commenting ends the order.
		assertEquals("订单结束", order("1004").getString("orderStatus"));
		returnTo(orders);
		// The commented order leaves the list, and the empty-list view shows.
		waitFor(() -> orders.findViewById(R.id.rl_brandcash_fragment).getVisibility() == View.VISIBLE);
	}

	@Test
	public void applyReturnWithReasonEvidenceAndPhoto() throws Exception {
		loginAs("13800000001");
		// Coupons of 15 on this 328 order leave 313 paid.
		withCoupons("1004", 15);
		MyMerchandiseOrderActivity orders = myOrders(99, 0);
		ListView list = orderList(orders);
		waitFor(() -> items(list).getCount() == 1);
		item(list, 0).findViewById(R.id.ll_merchandise_order_item).performClick();
		MerchandiseOrderDetailActivity detail = next();
		// The apply-return button appears only after the order detail has loaded.
		waitFor(() -> detail.findViewById(R.id.rl_merchandise_orderdetail_bottom_applyreturngoods).getVisibility() == View.VISIBLE);
		click(detail, R.id.btn_merchandise_orderdetail_bottom_applyreturngoods);
		MerchandiseOrderApplyReturnActivity apply = next();
		View screen = apply.getWindow().getDecorView();
		// The evidence options load asynchronously; the second option's label marks that they are
		// in.
		waitFor(() -> text(screen, R.id.tv_merchandise_orderreturn_haveevidence2).equals("有质检报告"));
		// 用了 15 元券的 328 元订单：最多退实付的 313
		assertEquals("最多可退 ￥313元", text(screen, R.id.tv_tv_merchandise_orderreturn_maxprice));
		click(apply, R.id.btn_merchandise_orderreturn_bottom_submit);
		assertEquals("请选择退货原因！", ShadowToast.getTextOfLatestToast());

		// 原因
		click(apply, R.id.rl_merchandise_orderreturn_reason);
		ReturnReasonPopWindowDialog reasons = next();
		// The reason list reuses the same list id as the delivery method popup.
		shadowOf((ListView) reasons.findViewById(R.id.nslv_popup_dialog_sendmethod_list)).performItemClick(0);
		returnResult(reasons, apply);
		assertEquals("商品质量问题", text(screen, R.id.tv_merchandise_orderreturn_reason));

		// 凭证选第二项，再传一张照片，回来后仍是第二项
		click(apply, R.id.rl_merchandise_orderreturn_haveevidence2);
		click(apply, R.id.btn_merchandise_orderreturn_loadimage_ione_add);
		SelectPictureActivity select = next();
		File picture = File.createTempFile("back", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// The picture screen starts a picker for a result; the test answers it with RESULT_OK and
		// the temp file's URI, the way a gallery answers.
		Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		waitFor(() -> select.isFinishing());
		returnTo(apply);
		waitFor(() -> apply.findViewById(R.id.iv_merchandise_orderreturn_loadimage_ione).getVisibility() == View.VISIBLE);
		advance(500);
		// After the photo round trip the second evidence option is still checked and the first
		// still off.
		waitFor(() -> ((CheckBox) apply.findViewById(R.id.cb_merchandise_orderreturn_haveevidence2)).isChecked());
		assertFalse(((CheckBox) apply.findViewById(R.id.cb_merchandise_orderreturn_haveevidence1)).isChecked());

		type(apply, R.id.et_merchandise_orderreturn_returnreason, "盒子压坏了");
		click(apply, R.id.btn_merchandise_orderreturn_bottom_submit);
		waitFor(() -> apply.isFinishing());
		JSONObject back = order("1004").getJSONObject("back");
		assertEquals("退货审核中", order("1004").getString("orderStatus"));
		// The stored refund is the coupon-reduced 313, with two decimals.
		assertEquals("313.00", back.getString("backPrice"));
		assertEquals("商品质量问题", back.getString("backReason"));
		assertEquals("有质检报告", back.getString("applyCredentialsNname"));
		assertEquals("盒子压坏了", back.getString("backRemark"));
		// The one uploaded photo is saved with the return.
		assertEquals(1, back.getJSONArray("imgs").length());
	}

	@Test
	public void returnDetailAndReturnShipping() throws Exception {
		loginAs("13800000001");
		MyMerchandiseOrderActivity orders = myOrders(14, 99);
		ListView list = orderList(orders);
		// Status 14 lists the 2 orders under return.
		waitFor(() -> items(list).getCount() == 2);
		// Row 1 is the return BK1005.
		item(list, 1).findViewById(R.id.btn_merchandise_order_item_returngoodsdetail).performClick();
		MerchandiseOrderReturnDetailActivity detail = next();
		View screen = detail.getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.tv_merchandise_returndetail_returnnumber).equals("退单号：BK1005"));
		assertEquals("退货详情", text(screen, R.id.tv_app_head_center_content));
		assertEquals("商品质量问题", text(screen, R.id.tv_merchandise_returndetail_reason));
		assertEquals("￥194.00", text(screen, R.id.tv_merchandise_returndetail_goodsprice));
		assertEquals(1, ((ListView) detail.findViewById(R.id.nslv_merchandise_returndetail_detail)).getAdapter().getCount());
		// 尚未寄回：退货物流为空，不是发货的顺丰快递
		assertEquals("", text(screen, R.id.tv_merchandise_returndetail_deliverycompany));

		// 同意退货后填退货物流
		returnTo(orders);
		waitFor(() -> items(list).getCount() == 2);
		View agreed = item(list, 0);
		// Row 0 is the agreed return, the one with the fill-in-shipping button.
		agreed.findViewById(R.id.btn_merchandise_order_item_goodsaddress).performClick();
		MerchandiseOrderDistributionActivity shipping = next();
		click(shipping, R.id.btn_merchandise_orderdistribution_submit);
		assertEquals("物流单号不能为空！", ShadowToast.getTextOfLatestToast());
		type(shipping, R.id.et_merchandise_orderdistribution_number, "YT2026");
		type(shipping, R.id.et_merchandise_orderdistribution_company, "圆通快递");
		click(shipping, R.id.btn_merchandise_orderdistribution_submit);
		waitFor(() -> shipping.isFinishing());
		// Submitting the shipping details moves the return to awaiting the merchant's receipt.
		assertEquals("待商家收货", order("1006").getString("orderStatus"));
		// 这一行换成待商家收货：不再带着同意退货的"填写退货物流"，只看退货详情
		returnTo(orders);
		waitFor(() -> items(list).getCount() == 2 && "订单状态：待商家收货".equals(text(item(list, 0), R.id.tv_merchandise_order_item_state)));
		// Passing the old agreed row as convertView makes the adapter rebind a reused view, so a
		// button left visible from the agreed state would show up here.
		View recycled = items(list).getView(0, agreed, list);
		assertEquals(View.GONE, recycled.findViewById(R.id.btn_merchandise_order_item_goodsaddress).getVisibility());
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.btn_merchandise_order_item_returngoodsdetail).getVisibility());
		item(list, 0).findViewById(R.id.btn_merchandise_order_item_returngoodsdetail).performClick();
		MerchandiseOrderReturnDetailActivity returned = next();
		View sent = returned.getWindow().getDecorView();
		assertEquals("圆通快递", text(sent, R.id.tv_merchandise_returndetail_deliverycompany));
		assertEquals("YT2026", text(sent, R.id.tv_merchandise_returndetail_deliverynumber));
	}

	@Test
	public void quickRecommendPicksBrandsAndStocksAll() throws Exception {
		loginAs("13800000001");
		// 与"我的"页的快捷推荐一样打开
		ShelfRecommendGoodsActivity goods = start(new Intent(app, ShelfRecommendGoodsActivity.class));
		View screen = goods.getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.tv_recommend_goods_trip).equals("按品牌和价格区间为您推荐商品"));
		// The add tile shows while no brand is chosen.
		assertEquals(View.VISIBLE, goods.findViewById(R.id.rl_recommend_goods_add).getVisibility());

		// 选品牌：最多 3 个
		click(goods, R.id.rl_recommend_goods_add);
		ShelfRecommendBrandsActivity brands = next();
		ListView sections = (ListView) brands.findViewById(R.id.lv_recommend_brands);
		// The brand list holds 7 entries.
		waitFor(() -> sections.getAdapter().getCount() == 7);
		for (int position : new int[] { 1, 2, 4 })
			shadowOf(sections).performItemClick(position);
		shadowOf(sections).performItemClick(6);
		assertEquals("对不起最多只能选取3件品牌", ShadowToast.getTextOfLatestToast());
		assertEquals("已选择3种品牌", text(brands.getWindow().getDecorView(), R.id.tv_recommend_brands_number));
		click(brands, R.id.btn_recommend_brands_confirm);
		returnResult(brands, goods);
		assertEquals("选择推荐品牌3个", text(screen, R.id.tv_recommend_goods_brands));
		// The horizontal list holds the 3 chosen brands.
		assertEquals(3, ((AdapterView<?>) goods.findViewById(R.id.hl_recommend_goods_brands_list)).getAdapter().getCount());

		// 数量、价格区间按配置与规则检查
		type(goods, R.id.et_recommend_goods_number, "20");
		type(goods, R.id.et_recommend_goods_price_low, "50");
		type(goods, R.id.et_recommend_goods_price_up, "200");
		click(goods, R.id.btn_recommend_goods_invest);
		// 20 is over the limit of 10 in the toast, and this is reported before the price range is
		// checked.
		assertEquals("嗨，推荐系统撑爆啦，10件以下，足够你选~", ShadowToast.getTextOfLatestToast());
		type(goods, R.id.et_recommend_goods_number, "3");
		type(goods, R.id.et_recommend_goods_price_low, "300");
		click(goods, R.id.btn_recommend_goods_invest);
		// A low price of 300 over the high price of 200 is refused.
		assertEquals("最小价格不能大与最大价格！", ShadowToast.getTextOfLatestToast());
		type(goods, R.id.et_recommend_goods_price_low, "50");
		click(goods, R.id.btn_recommend_goods_invest);

		// 推荐结果：利润最高的三件，全部进货
		ShelfRecommendListActivity list = next();
		ListView found = (ListView) list.findViewById(R.id.lv_recommend_list_data);
		waitFor(() -> found.getAdapter().getCount() == 3);
		assertEquals("3件", text(list.getWindow().getDecorView(), R.id.tv_recommend_list_count));
		click(list, R.id.btn_recommend_list_addshelf);
		waitFor(() -> list.isFinishing());
		JSONArray cart = rows("investCart", "5");
		// 3 stock cart lines plus 3 recommended gives 6; row 3 is the first added, goods 104.
		assertEquals(6, cart.length());
		assertEquals(104, cart.getJSONObject(3).getInt("goodsId"));
		// Stocking sets the main screen's static SHOW_STATE to the shelf.
		assertEquals(MainActivity.SHOW_SHELF, MainActivity.SHOW_STATE);

		// 用 x 删光品牌后不能再提交
		returnTo(goods);
		AdapterView<?> chosen = (AdapterView<?>) goods.findViewById(R.id.hl_recommend_goods_brands_list);
		for (int i = 0; i < 3; i++) {
			// Each close removes the first brand, so position 0 is clicked each time; advance lets
			// the list rebind before the next click.
			chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.rl_shelf_recommend_goods_close).performClick();
			advance(100);
		}
		assertEquals(View.VISIBLE, goods.findViewById(R.id.rl_recommend_goods_add).getVisibility());
		// With no brand left the add tile returns and the stock button is disabled.
		assertFalse(goods.findViewById(R.id.btn_recommend_goods_invest).isEnabled());
	}

	/** Answers the pay-password screen a screen started for its result, as that screen would. */
	private static void payPassword(Activity screen, String password) {
		// Takes the latest intent started for a result and checks its target by class name.
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.zennolia.ShouYiApp.activity.user.OnPayPassActivity", asked.getComponent().getClassName());
		// The password goes back under the extra key "price", where the calling screen reads it.
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("price", password));
	}

	@Test
	public void olderShelfPayPaysPlacedAgreementsByBalance() throws Exception {
		loginAs("13800000001");
		// 协议详情页占位成功后交给付款页的数据（seed-wallet 里待付款的协议 1）
		JSONObject placed = new JSONObject().put("goodsname", "贝因美金装奶粉1段").put("rank", "5").put("price", "399.00")
				.put("item_money", "399.00").put("goods_id", "101").put("isFirst", "0").put("period", "3").put("newMonth", "3")
				.put("logo_url", "goods/101.png").put("agreeInstId", "1").put("isShowChoose", 1);
		// data holds the one placed agreement and data2 is empty.
		String json = new JSONObject().put("data", new JSONArray().put(placed)).put("data2", new JSONArray()).toString();
		MainActivity main = start(new Intent(app, MainActivity.class));
		UIHelper.showShelfToPayActivity(main, json);
		ShelfToPayActivity pay = next();
		ListView list = (ListView) pay.findViewById(R.id.lv_success_listview);
		// One header row plus one row for the placed agreement.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("占位成功(1)", text(row(list, 0), R.id.tv_shelf_pay_item_title));
		assertEquals("贝因美金装奶粉1段", text(row(list, 1), R.id.tv_shelf_pay_item_name));
		// period "3" is shown as 3 months.
		assertEquals("3个月", text(row(list, 1), R.id.tv_shelf_pay_item_month));

		// 全不选时不能付款
		click(pay, R.id.ll_shelf_pay_allchoose);
		// With nothing selected the pay button is disabled; the second click selects all again.
		assertFalse(pay.findViewById(R.id.rl_shelf_pay_gopay).isEnabled());
		click(pay, R.id.ll_shelf_pay_allchoose);

		// 支付密码错误被拒；正确后协议进行中、余额扣减
		click(pay, R.id.rl_shelf_pay_gopay);
		payPassword(pay, "000000");
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1500.00", backend.user("13800000001").getString("avaBalance"));
		click(pay, R.id.rl_shelf_pay_gopay);
		payPassword(pay, "112233");
		// 1500 − 399 leaves 1101.00.
		waitFor(() -> "1101.00".equals(backend.user("13800000001").getString("avaBalance")));
		assertEquals("A", rows("agreements", "5").getJSONObject(0).getString("state"));
	}

	@Test
	public void expiredSessionOnOrdersLogsOut() throws Exception {
		loginAs("13800000001");
		synchronized (backend) {
			// An empty sessions object makes the logged-in session unknown to the backend.
			backend.state().put("sessions", new JSONObject());
		}
		myOrders(99, 99);
		waitFor(() -> !Global.getInstance().isLogin());
		// Logging out clears the session id to an empty string.
		assertEquals("", Global.getInstance().getSessionId());
	}

	@Test
	public void weChatPayIsSignedButTheStandInLeavesItUnpaid() throws Exception {
		loginAs("13800000001");
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Registers a package named com.tencent.mm so the app's WeChat-installed check passes,
		// unlike in payOrderStaysUnpaidUntilThePageReportsPaid.
		shadowOf(app.getPackageManager()).installPackage(weChat);
		MyMerchandiseOrderActivity orders = myOrders(0, 99);
		ListView list = orderList(orders);
		waitFor(() -> items(list).getCount() == 1);
		item(list, 0).findViewById(R.id.btn_merchandise_order_item_gopay).performClick();
		MerchandisesOrderPayActivity pay = next();
		waitFor(() -> pay.findViewById(R.id.ll_merchandise_orderpay_wx).getVisibility() == View.VISIBLE);
		click(pay, R.id.rl_merchandise_orderpay_wx);
		// 签名取回后交给微信 SDK（替身，不付款）；回到付款页时应用按已付处理，去待收货订单
		waitFor(() -> {
			returnTo(pay);
			return pay.isFinishing();
		});
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(MyMerchandiseOrderActivity.class.getName(), shown.getComponent().getClassName());
		// The app goes to the paid orders list (status 2).
		assertEquals(2, shown.getIntExtra("orderStatus", -1));
		// The backend still has order 1001 unpaid.
		assertEquals(0, order("1001").getInt("orderStatusKey"));
	}

	@Test
	public void shelfScreenHostsTheSameCarts() throws Exception {
		loginAs("13800000001");
		// 协议页"去货架"打开的购物车页（不带参数），先于购物车页
		ShelfActivity shelf = start(new Intent(app, ShelfActivity.class));
		waitFor(() -> shelf.findViewById(R.id.xlv_fragment_cartgoods_bottom_list) != null);
		ListView goods = (ListView) shelf.findViewById(R.id.xlv_fragment_cartgoods_bottom_list);
		// The goods cart shows the same 6 rows as on the main screen.
		waitFor(() -> goods.getAdapter().getCount() == 6);
		assertEquals("2", text(shelf.getWindow().getDecorView(), R.id.tv_fragment_cart_top_goods_count));
		waitFor(() -> text(shelf.getWindow().getDecorView(), R.id.tv_fragment_cart_top_invest_count).equals("3"));
		click(shelf, R.id.rl_fragment_cart_top_invest);
		waitFor(() -> shelf.findViewById(R.id.xlv_fragment_cartinvest_bottom_list) != null);
		ListView stock = (ListView) shelf.findViewById(R.id.xlv_fragment_cartinvest_bottom_list);
		waitFor(() -> stock.getAdapter().getCount() == 9);
		click(shelf, R.id.rl_fragment_cart_top_back);
		// The back button in the top bar finishes the shelf screen.
		assertTrue(shelf.isFinishing());
		// 之后的购物车页和再开的货架，各自显示当前的进货车和数目
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_shelf);
		ShelfActivity again = start(new Intent(app, ShelfActivity.class));
		for (Activity screen : new Activity[] { main, again }) {
			waitFor(() -> screen.findViewById(R.id.xlv_fragment_cartinvest_bottom_list) != null
					&& ((ListView) screen.findViewById(R.id.xlv_fragment_cartinvest_bottom_list)).getAdapter().getCount() == 9);
			// Both screens open on the stock tab, the last one chosen, through the static
			// CurrentCat.
			assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_fragment_cart_top_invest_bg).getVisibility());
			assertEquals("3", text(screen.getWindow().getDecorView(), R.id.tv_fragment_cart_top_invest_count));
		}
		// 购物车页只开过进货车：离开再回来，只刷新已加进来的那一页
		click(main, R.id.rl_main_home);
		click(main, R.id.rl_main_shelf);
		// Waiting until the backend has been idle for over 300 ms gives any refresh request time
		// to finish; the stock list still has 9 rows.
		waitFor(() -> backend.idleMillis() > 300);
		assertEquals(9, ((ListView) main.findViewById(R.id.xlv_fragment_cartinvest_bottom_list)).getAdapter().getCount());
	}
}
