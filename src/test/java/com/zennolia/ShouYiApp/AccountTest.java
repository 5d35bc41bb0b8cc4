/*
 * Drives the account screens end to end under Robolectric. Each test types into real views,
 * clicks, and follows the screens the app starts with next(), while BackendStub answers the
 * network calls and exposes its state for assertions. setUp runs backend(), which resets the
 * backend to its seed data and installs a new Global, so no login carries over between tests.
 * tearDown closes every started screen and drains requests still in flight. Assertions check both
 * sides: what the app keeps (Global and the session file) and what the backend recorded (sessions,
 * the stored password hash, and whether a call used TLS).
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.activity.user.ForgetPassActivity;
import com.zennolia.ShouYiApp.activity.user.PersonMessageActivity;
import com.zennolia.ShouYiApp.activity.user.PersonRegisterActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.ui.LoadingActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingActivity;
import com.zennolia.ShouYiApp.v2.util.TDevice;
import com.zennolia.ShouYiApp.v2.util.UIHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgotten password and log out, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Reset to seed data for each test. Tests read its sessions, users and issued check codes.
	 */
	private BackendStub backend;
	private Application app;

	@Before
	public void setUp() {
		// backend() also replaces the Global singleton and logs out, so every test begins logged
		// out on the home tab.
		backend = backend();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// closeAll destroys the screens and waits for requests in flight, so a late reply cannot
		// land in the next test.
		closeAll();
	}

	/**
	 * Casts the view to TextView, which an EditText is. Any other view type throws
	 * ClassCastException.
	 */
	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static void click(Activity screen, int id) {
		// performClick runs the listener synchronously. Network work it starts still needs waitFor
		// before its reply is visible.
		screen.findViewById(id).performClick();
	}

	/** Logs in through the login screen as a user would. */
	static CheckLoginActivity login(CheckLoginActivity screen, String phone, String password) {
		// The login click reads both fields, so both must be filled before it. The screen is
		// returned so a test can chain start(...) into login and keep the reference.
		type(screen, R.id.username, phone);
		type(screen, R.id.pswd, password);
		click(screen, R.id.login);
		return screen;
	}

	@Test
	public void loginFromMeTabKeepsSessionForNextStart() throws Exception {
		// Tapping the Me tab while logged out starts the login screen, which next() then picks up.
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_my);
		CheckLoginActivity screen = login(next(), "13800000001", "111111");
		// The login screen finishes only after a successful reply, so isFinishing marks success.
		waitFor(() -> screen.isFinishing());
		assertEquals("13800000001", Global.getInstance().getUserObject().getString("phone"));
		assertTrue(backend.overTls("User_login.do")); // 密码经 TLS 发出
		// The session id saved to a file must map to this user's id in the backend's sessions
		// table, and Global must hold the same id for the next start.
		String session = TDevice.getSessionInFile(app);
		assertEquals(backend.user("13800000001").getString("id"),
				backend.state().getJSONObject("sessions").getString(session));
		assertEquals(session, Global.getInstance().getSessionId());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		CheckLoginActivity screen = login(start(new Intent(app, CheckLoginActivity.class)), "13800000001", "000000");
		// The toast text comes from the server's error reply. If it never appears, waitFor fails
		// after 30 seconds and reports the last toast.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves the screen open and Global logged out.
		assertFalse(screen.isFinishing());
		assertFalse(Global.getInstance().isLogin());
	}

	@Test
	public void expiredSessionLogsOutAndOpensLogin() throws Exception {
		// A session id the backend does not know, plus a user object, makes the app treat itself
		// as logged in until the server rejects the id.
		Global.getInstance().setSessionId("expired");
		Global.getInstance().setUserObject(new org.json.JSONObject("{\"id\":\"1\",\"phone\":\"13800000001\"}"));
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_my);
		// Once the Me tab's request is refused, the app clears the session id to an empty string
		// and starts the login screen.
		waitFor(() -> !Global.getInstance().isLogin());
		assertEquals("", Global.getInstance().getSessionId());
		assertTrue(next() instanceof CheckLoginActivity);
	}

	@Test
	public void registerThenLogIn() throws Exception {
		// On first start LoadingActivity leads to a guide screen. next() consumes it, so the later
		// next() calls get the screens opened from the Me tab.
		start(new Intent(app, LoadingActivity.class));
		next(); // 首次启动的引导页
		MainActivity main = start(new Intent(app, MainActivity.class));
		click(main, R.id.rl_main_my);
		CheckLoginActivity loginScreen = next();
		click(loginScreen, R.id.btn_regedit);
		PersonRegisterActivity register = next();
		type(register, R.id.my_phone, "13900000009");
		click(register, R.id.iv_next);
		PersonMessageActivity message = next();
		// The check code is read back from the backend, which records the code it issued for each
		// phone.
		type(message, R.id.my_check, backend.checkCode("13900000009"));
		type(message, R.id.my_name, "小新");
		type(message, R.id.my_job, "设计");
		type(message, R.id.my_psd, "abc123");
		// The referrer phone gives the new user a referrer for the team screen to show later.
		type(message, R.id.my_recommend, "13800000002");
		click(message, R.id.iv_finish);
		// An AlertDialog signals that registration succeeded. Only after it appears is the
		// backend's user row checked.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// The backend stores Util.MD5 of the password, not the text typed.
		assertEquals(Util.MD5("abc123"), backend.user("13900000009").getString("password"));
		assertTrue(backend.overTls("User_register.do"));
		// Reuses the login screen started earlier, which stayed open under the register screens.
		login(loginScreen, "13900000009", "abc123");
		waitFor(() -> Global.getInstance().isLogin());

		// 推荐人没有昵称：我的团队和联系推荐人都用打码的手机号
		click(main, R.id.rl_main_my);
		// The Me tab's contents load after login, so the view may be absent right after the click.
		waitFor(() -> main.findViewById(R.id.rl_fragment_mine_order_mycustomer) != null);
		click(main, R.id.rl_fragment_mine_order_mycustomer);
		Activity team = next();
		// With no nickname, the referrer's phone 13800000002 keeps its first three and last four
		// digits and masks the rest: 138****0002.
		waitFor(() -> "138****0002".equals(((TextView) team.findViewById(R.id.my_rec_name_txt)).getText().toString()));
		click(team, R.id.rl_contact);
		assertEquals("138****0002", ((TextView) next().findViewById(R.id.title_name)).getText().toString());
	}

	@Test
	public void registerRefusesUsedPhone() throws Exception {
		// 13800000002 already belongs to a seeded user, so the next step must not open.
		PersonRegisterActivity register = start(new Intent(app, PersonRegisterActivity.class));
		type(register, R.id.my_phone, "13800000002");
		click(register, R.id.iv_next);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// peekNextStartedActivity returns null here because no screen was started.
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void forgottenPasswordSetsNewOne() throws Exception {
		CheckLoginActivity loginScreen = start(new Intent(app, CheckLoginActivity.class));
		// The phone is typed on the login screen only. The forgotten-password screen then asks for
		// a code for that same phone without it being typed again.
		type(loginScreen, R.id.username, "13800000002");
		click(loginScreen, R.id.forget);
		ForgetPassActivity forget = next();
		click(forget, R.id.check);
		// checkCode stays empty until the backend has issued a code for this phone.
		waitFor(() -> !backend.checkCode("13800000002").isEmpty());
		type(forget, R.id.my_check, backend.checkCode("13800000002"));
		type(forget, R.id.my_new_pas, "newpass1");
		type(forget, R.id.my_re_pas, "newpass1");
		click(forget, R.id.login);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(backend.overTls("User_modifyPwd.do"));
		// After the change, the old password is refused with the same message as any wrong one,
		// and then the new one logs in.
		login(loginScreen, "13800000002", "654321");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		login(loginScreen, "13800000002", "newpass1");
		waitFor(() -> Global.getInstance().isLogin());
	}

	@Test
	public void logoutReturnsToLoggedOutHomeTab() throws Exception {
		// Logging in first gives the logout a live session to end.
		CheckLoginActivity loginScreen = login(start(new Intent(app, CheckLoginActivity.class)), "13800000001", "111111");
		waitFor(() -> Global.getInstance().isLogin());
		String session = Global.getInstance().getSessionId();
		MainActivity main = start(new Intent(app, MainActivity.class));
		// Opens settings directly through UIHelper instead of through the Me tab.
		UIHelper.showSettingActivity(main);
		SettingActivity setting = next();
		click(setting, R.id.btn_setting_exit);
		// The exit button only shows a confirmation dialog. Its positive button performs the
		// logout.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> setting.isFinishing());
		assertFalse(Global.getInstance().isLogin());
		// After logout the stored session is empty, MainActivity's static tab flag is back on
		// home, and the backend has dropped the old session.
		assertEquals("", TDevice.getSessionInFile(app));
		assertEquals(MainActivity.SHOW_HOME, MainActivity.SHOW_STATE);
		assertFalse(backend.state().getJSONObject("sessions").has(session));
	}
}
