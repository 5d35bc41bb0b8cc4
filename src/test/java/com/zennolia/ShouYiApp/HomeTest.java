/*
 * Robolectric tests that start the app from a stored session or straight at MainActivity, then
 * follow the home tab's web view, its "bestfirst" JavaScript bridge, and the web, settings and
 * shop screens it leads to. Every test gets a fresh BackendStub in setUp and runs closeAll in
 * tearDown. The tests drive screens through the statically imported start, next, waitFor,
 * bridgeFor and page helpers. Login state is read back from the Global and AppContext singletons,
 * which the screens under test also write.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.fragment.TabIndexFragment;
import com.zennolia.ShouYiApp.v2.ui.LoadingActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.ShopWebViewActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingActivity;
import com.zennolia.ShouYiApp.v2.util.TDevice;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.web.WebTotalActivity;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start with a stored session, the home tab, its JS bridge and the web screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Replaced before every test; tests register sessions on it and read its data back.
	 */
	private BackendStub backend;
	private Application app;

	@Before
	public void setUp() {
		backend = backend();
		// The application is the context for intents, preferences and the session file; the
		// preference write below uses commit(), so the flag is stored before any test starts an
		// activity.
		app = RuntimeEnvironment.getApplication();
		// 不是首次启动：引导页已看过
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("2131231085_first_time", false).commit();
	}

	@After
	public void tearDown() {
		// Runs after every test, including failed ones, so screens left open do not carry over
		// into the next test.
		closeAll();
	}

	@Test
	public void storedSessionRestoresUserAndCartDot() throws Exception {
		// The session must be in the file before LoadingActivity starts, because that screen reads
		// it to restore the user.
		TDevice.saveSessionInFile(app, backend.newSession("13800000001"));
		start(new Intent(app, LoadingActivity.class));
		// The cart flag arrives only after the restore, so the test waits on it and then checks
		// that the restored user carries the stored phone number.
		waitFor(() -> AppContext.getInstance().isCartRed());
		assertEquals("13800000001", Global.getInstance().getUserObject().getString("phone"));
		MainActivity main = next();
		// The red dot follows the cart flag that was waited on above.
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_main_red).getVisibility());
		assertTrue(TabIndexFragment.getInstance().isVisible());
	}

	@Test
	public void unknownStoredSessionStartsLoggedOut() throws Exception {
		// A session id the backend never issued, so the restore fails.
		TDevice.saveSessionInFile(app, "no-such-session");
		start(new Intent(app, LoadingActivity.class));
		MainActivity main = next();
		// A failed restore leaves the app logged out with an empty session id and the cart dot
		// hidden.
		assertFalse(Global.getInstance().isLogin());
		assertEquals("", Global.getInstance().getSessionId());
		assertEquals(View.GONE, main.findViewById(R.id.rl_main_red).getVisibility());
	}

	@Test
	public void homeTabLoadsPageAndBridgeOpensWebScreens() throws Exception {
		// SHOW_STATE is static and read when MainActivity starts, so it must be set first to open
		// on the home tab.
		MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
		start(new Intent(app, MainActivity.class));
		WebView home = (WebView) TabIndexFragment.getInstance().getView().findViewById(R.id.wv_fragment_index);
		assertEquals("https://app.company.example/Home_index.do", shadowOf(home).getLastLoadedUrl());
		// Both the SDK switch map and the config list arrive asynchronously after start, so the
		// test waits for both before touching the bridge.
		waitFor(() -> AppContext.getInstance().getSdkSwitchs().containsKey("PIC_VERIFICATION_CODE")
				&& AppContext.getInstance().getConfigs().size() > 0);

		// The object registered under "bestfirst" is the fragment itself, so its methods can be
		// called as the page's script would.
		TabIndexFragment bridge = (TabIndexFragment) shadowOf(home).getJavascriptInterface("bestfirst");
		// 转到别的站点或明文页时拿掉 bestfirst，回到首页站点再给
		assertFalse(bridgeFor(home, "https://www.example.org/"));
		// Same host over plain http also loses the bridge; only the https home site gets it back.
		assertFalse(bridgeFor(home, "http://app.company.example/Home_index.do"));
		assertTrue(bridgeFor(home, "https://app.company.example/Web_act.do"));
		// firstgoods opens WebTotalActivity on the given address, which keeps its http scheme.
		bridge.firstgoods("新品", "http://app.company.example/Web_goods.do");
		WebTotalActivity web = next();
		WebView page = (WebView) web.findViewById(R.id.web_total_view);
		assertEquals("http://app.company.example/Web_goods.do", shadowOf(page).getLastLoadedUrl());
		// The opened web screen also drops its bridge when it goes to a foreign site.
		assertFalse(bridgeFor(page, "https://www.example.org/"));

		// 未登录时需要登录的入口打开登录页
		bridge.jumplink("活动", "http://app.company.example/Web_act.do");
		// With no login, jumplink starts the login screen instead of the page.
		assertEquals(CheckLoginActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// 页面里的“我的”：关掉网页回主页的“我的”，未登录时先登录
		web.myhome();
		// myhome on the web screen finishes it; the same call on the home bridge asks a guest to
		// log in.
		assertTrue(web.isFinishing());
		bridge.myhome();
		assertEquals(CheckLoginActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** 设置 → 关于首一: the page's URL has "//" after the host, as the app sends it, and the stand-in serves it. */
	@Test
	public void webScreenLoadsItsPage() throws Exception {
		MainActivity main = start(new Intent(app, MainActivity.class));
		UIHelper.showSettingActivity(main);
		SettingActivity setting = next();
		setting.findViewById(R.id.rl_setting_about).performClick();
		WebActivity web = next();
		String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
		// The double slash after the host is expected and kept as it is loaded.
		assertEquals("http://app.company.example//Web_about.do", url);
		assertTrue(page(url).contains("<h1>Web_about.do</h1>"));
		assertFalse(bridgeFor((WebView) web.findViewById(R.id.web_view), "https://www.example.org/"));
	}

	@Test
	public void shopPageBridgeLogsInWithItsSession() throws Exception {
		String session = backend.newSession("13800000002");
		MainActivity main = start(new Intent(app, MainActivity.class));
		// Opens the shop screen on a mall address with an empty second argument, a title and the
		// number 2.
		UIHelper.showShopWebViewActivity(main, "http://m.mall.example/index.php", "", "商城", 2);
		ShopWebViewActivity shop = next();
		assertFalse(bridgeFor((WebView) shop.findViewById(R.id.web_view), "https://www.example.org/"));
		// login takes the raw session string; the user is loaded asynchronously, so the test waits
		// until a user object exists.
		shop.login(session);
		waitFor(() -> Global.getInstance().getUserObject() != null);
		assertEquals("13800000002", Global.getInstance().getUserObject().getString("phone"));
		assertEquals(session, Global.getInstance().getSessionId());
	}

	/** A turn of the phone keeps the main screen: one tab shows, and the tabs still switch. */
	@Test
	public void mainScreenStaysWholeAcrossATurn() {
		// setup() takes the activity through create, start and resume before the turn.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		try {
			// Adds the landscape qualifier; configurationChange then hands the new configuration
			// to the activity.
			RuntimeEnvironment.setQualifiers("+land");
			controller.configurationChange();
			// The same instance shows that the activity was not recreated for this change.
			assertSame(main, controller.get());
			main.findViewById(R.id.rl_main_shelf).performClick();
			// Lets the work queued by the tab click run before the tab views are counted.
			advance(100);
			ViewGroup content = (ViewGroup) main.findViewById(R.id.main_content);
			// Counts the visible children of main_content; after the turn and a tab switch exactly
			// one must be visible.
			int shown = 0;
			for (int i = 0; i < content.getChildCount(); i++)
				shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
			assertEquals(1, shown);
		} finally {
			// In finally, so the activity is torn down even when an assertion fails.
			controller.pause().stop().destroy();
		}
	}
}
