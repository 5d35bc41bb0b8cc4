package com.zennolia.ShouYiApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.umeng.socialize.controller.UMSocialService;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ApiHttpClient;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Shared test helpers: the backend stand-in, the main looper, starting screens as Android does. */
public class AppTestSupport {

	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	/** Starts the backend stand-in (once) and gives every test the seed state and no session. */
	public static BackendStub backend() {
		BackendStub backend = BackendStub.start();
		backend.reset();
		// 设备识别码：真机都有 ANDROID_ID，测试环境没有
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "robolectric");
		// 每个测试一个新的 Global，如同新起的进程：前一个测试留下的标志（如 isRefrshFather）不带过来
		try {
			Constructor<Global> fresh = Global.class.getDeclaredConstructor();
			fresh.setAccessible(true);
			Field only = Global.class.getDeclaredField("mySelf");
			only.setAccessible(true);
			only.set(null, fresh.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Global.getInstance().logOut();
		MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
		AppContext.getInstance().Logout(RuntimeEnvironment.getApplication());
		return backend;
	}

	/** Runs the main looper, with real time for the network threads, until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Lets delayed posts of the main looper run. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Whether a page that this web view goes on to (a link or redirect to url) may call "bestfirst". */
	public static boolean bridgeFor(WebView view, String url) {
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
		return shadowOf(view).getJavascriptInterface("bestfirst") != null;
	}

	/** The page the stand-in serves at this URL (it must answer 200). */
	public static String page(String url) throws Exception {
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, page.getResponseCode());
		return new String(page.getInputStream().readAllBytes(), "UTF-8");
	}

	/** The text a screen handed to its share panel (the umeng stand-in keeps it). */
	public static String shareText(Activity screen) throws Exception {
		Field service = screen.getClass().getDeclaredField("mController");
		service.setAccessible(true);
		Field text = UMSocialService.class.getDeclaredField("shareContent");
		text.setAccessible(true);
		return String.valueOf(text.get(service.get(screen)));
	}

	/** Starts the activity an Intent names and brings it to the front, window focus included. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		controller.windowFocusChanged(true);
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	/** The next screen that the app starts (the clock runs on until it does), started in its turn. */
	public static <T extends Activity> T next() throws ClassNotFoundException {
		waitFor(() -> {
			advance(200);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Destroys every screen a test started, as Android does when the task ends. */
	public static void closeAll() {
		// 先清空：一个屏幕关不掉时，后面的测试不再碰它
		List<ActivityController<?>> all = new ArrayList<ActivityController<?>>(started);
		started.clear();
		RuntimeException failure = null;
		for (ActivityController<?> controller : all)
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				failure = failure == null ? e : failure;
			}
		// 还在跑的请求先跑完（AsyncTask 空闲、后台 200ms 没有请求），免得它们的结果落到下一个测试里
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
				&& (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || BackendStub.start().idleMillis() < 200);)
			try {
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		// 跑完之后才取消余下的：取消正在传的请求会把连接留在连接池里占着
		ApiHttpClient.cancelAllRequests(true);
		ShadowLooper.idleMainLooper();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		if (failure != null)
			throw failure;
	}

	/** Brings a screen to the front again, as Android does when the one above it finishes. */
	public static void returnTo(Activity activity) {
		for (ActivityController<?> controller : started)
			if (controller.get() == activity)
				controller.pause().stop().restart().resume(); // restart 已含 onStart
		ShadowLooper.idleMainLooper();
	}

	/** Hands the result a screen finished with back to the screen that started it. */
	public static void returnResult(Activity from, Activity to) {
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
				shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}
}
