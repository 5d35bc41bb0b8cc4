/*
 * Exercises the dynamic tab and the social screens around it under Robolectric: the feed and
 * banner, income ranking and records, article comments and replies, the message list and private
 * chat, follows and user search, the customer-service chat login, and JPush broadcasts. Tests skip
 * the login screen through loggedIn, which gets a session from BackendStub and copies the stored
 * user into Global. They then start screens, wait for replies with waitFor, and read laid-out list
 * rows through the rows helpers. Backend state is edited inside synchronized (backend) blocks
 * before a screen loads, so that screen's request sees the new rows. tearDown first lets replies
 * in flight arrive with settle, then closeAll destroys the screens.
 */
package com.zennolia.ShouYiApp;

import static com.zennolia.ShouYiApp.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.zennolia.ShouYiApp.activity.info.InformationDetailsActivity;
import com.zennolia.ShouYiApp.activity.invest.LoginOutTipsDialogActivity;
import com.zennolia.ShouYiApp.activity.user.AttentionOtherActivity;
import com.zennolia.ShouYiApp.activity.user.MessageActivity;
import com.zennolia.ShouYiApp.activity.user.MessageContextActivity;
import com.zennolia.ShouYiApp.activity.user.PersonalInfoActivity;
import com.zennolia.ShouYiApp.activity.user.SearchFriendActivity;
import com.zennolia.ShouYiApp.SelectContry.ActivityAddFriends;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.huanxin.DynamicChatActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicMessageChatActivity;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.stub.BackendStub;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.bean.UserDiscussBean;
import com.zennolia.ShouYiApp.v2.fragment.TabDynamicFragment;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicCommentItemActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicIncomeListActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicIncomeRankActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicInformationDetailsActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicSendCommentActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicUserDiscussActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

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

/** The dynamic tab, income ranking, comments, messages, the customer-service chat and push. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
	/**
	 * Reset to seed data in setUp. Tests edit its JSON state directly to add dynamics,
	 * discussions, messages and follows.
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
		// 等本测试发出的请求回来，免得晚到的回复（602）落进下一个测试
		settle();
		// Runs after settle, so screens are destroyed only once the replies they were waiting for
		// have been handled.
		closeAll();
	}

	/** Lets the requests in flight come back and their replies run on the main looper. */
	private static void settle() {
		// Fifteen rounds of 20 ms give network threads about 300 ms of real time. The main looper
		// is idled after each round so their callbacks run. Unlike waitFor, there is no condition
		// to stop on.
		for (int i = 0; i < 15; i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag instead of dropping it. The loop still finishes its
				// remaining rounds.
				Thread.currentThread().interrupt();
			}
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
	}

	/** Stands for an earlier login of this user: the session and the user object the app keeps. */
	private void loggedIn(String phone) throws Exception {
		// newSession registers a session for this phone in the backend, so server calls carrying
		// it are accepted.
		Global.getInstance().setSessionId(backend.newSession(phone));
		// Rebuilding the user from its string gives Global a separate object, so changes on either
		// side do not reach the other.
		Global.getInstance().setUserObject(new JSONObject(backend.user(phone).toString()));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		// Searches the whole window from the decor view, so ids in the title bar are found as well
		// as those in the content.
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The laid-out rows of a list (headers and footers of a WaterDropListView included). */
	private static List<View> rows(ListView list) {
		// Lists here get no layout pass of their own. Measuring at 480 wide and up to 1600 high,
		// then laying out, makes the list create child views for the rows that fit.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
		// The layout height is at least 1600, so rows up to that height are created even when the
		// measured height is smaller.
		list.layout(0, 0, 480, Math.max(list.getMeasuredHeight(), 1600));
		List<View> out = new ArrayList<View>();
		// Only rows created as children are returned, so rows beyond the laid-out height are
		// missing. Headers and footers count as children.
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(list.getChildAt(i));
		return out;
	}

	/** The data rows of a list: those holding a view with this id. */
	private static List<View> rows(ListView list, int id) {
		List<View> out = new ArrayList<View>();
		// Drops headers, footers and any row type that lacks this id.
		for (View row : rows(list))
			if (row.findViewById(id) != null)
				out.add(row);
		return out;
	}

	/** Whether a row of the list (one holding a view with this id) shows this text in list_title. */
	private static boolean shows(ListView list, int id, String title) {
		// Returns false for an empty list or when no row has the id. The title must match exactly.
		for (View row : rows(list, id))
			if (title.equals(text(row, R.id.list_title)))
				return true;
		return false;
	}

	private static void swipe(View row) {
		// A down at x 100 and an up at x 20 within 100 ms is an 80 px leftward drag. The test
		// relies on it to reveal a row's delete button.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, 20, 0));
	}

	private static void tap(View row) {
		// Moves only 5 px over 50 ms, so it reads as a tap rather than a swipe.
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 105, 20, 0));
	}

	private static void clickRow(ListView list, View row) {
		// performItemClick needs the adapter position, which counts header rows, and the item id
		// at that position, as a real tap would supply.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static JSONObject addDynamic(BackendStub b, String id, String objType, String pushTime) throws Exception {
		// Copies the seeded dynamic at index 1 through its string, so the new row has every field
		// without sharing that object.
		JSONObject row = new JSONObject(b.state().getJSONArray("dynamics").getJSONObject(1).toString());
		// Sets the id, type and push time, and names the row 动态 plus its id. For example, id 4
		// gives 动态4, which the test later looks for.
		row.put("id", id).put("obj_type", objType).put("push_time", pushTime).put("name", "动态" + id);
		// Appends under the backend's lock, as every edit of its state in this file does.
		synchronized (b) {
			b.state().getJSONArray("dynamics").put(row);
		}
		return row;
	}

	/** Job 1: the dynamic tab's feed and banner; a tap opens the item's page, a swipe hides its type. */
	@Test
	public void dynamicTabShowsFeedOpensItemAndHidesType() throws Exception {
		loggedIn("13800000001");
		// 今天稍早推送的同类动态，删除后也应隐藏
		addDynamic(backend, "4", "2", Util.defDateFormat.format(new Date(System.currentTimeMillis() - 60000)));
		// SHOW_STATE is the static flag MainActivity reads to choose its tab. backend() resets it
		// to home for each test.
		MainActivity.SHOW_STATE = MainActivity.SHOW_DYNAMIC;
		start(new Intent(app, MainActivity.class));
		View tab = TabDynamicFragment.getInstance().getView();
		ListView keep = (ListView) tab.findViewById(R.id.lv_nodel_listview);
		ListView del = (ListView) tab.findViewById(R.id.lv_del_listview);
		// The feed is split into a list that cannot be deleted from and one that can. With the
		// added dynamic they hold 1 and 3 rows.
		waitFor(() -> keep.getAdapter().getCount() == 1 && del.getAdapter().getCount() == 3);
		waitFor(() -> tab.findViewById(R.id.rl_dynamic_tab_announce).getVisibility() == View.VISIBLE);
		assertEquals("春节发货安排", text(tab, R.id.tv_dynamic_tab_announce));
		assertEquals("￥50000", text(tab, R.id.tv_tab_dynamic_residue_invest));
		View first = rows(keep).get(0);
		assertEquals("平台公告", text(first, R.id.tv_dynamic_tab_item_name));
		assertEquals(View.VISIBLE, first.findViewById(R.id.btn_dynamic_tab_item_number).getVisibility());

		// The click goes to content_wrap inside the row, which opens the item's web page.
		first.findViewById(R.id.content_wrap).performClick();
		WebActivity web = next();
		assertEquals("http://app.example/Web_notice.do",
				shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

		// 侧滑出删除键，确认后该类动态（obj_type 2）全部隐藏，其他类型仍在
		View income = rows(del).get(0);
		assertEquals("动态4", text(income, R.id.tv_dynamic_tab_item_name));
		swipe(income);
		// The delete view sits inside the row and shows only after the swipe.
		View delete = income.findViewById(R.id.del_lay);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		// Confirms the dialog that the delete button opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// Deleting removes both type 2 dynamics, the added one and the seeded one, so 3 rows
		// become 1.
		waitFor(() -> del.getAdapter().getCount() == 1);
		assertEquals("新品上架", text(rows(del).get(0), R.id.tv_dynamic_tab_item_name));
		// 删除之后推送的同类动态再次显示
		addDynamic(backend, "5", "2", Util.defDateFormat.format(new Date(System.currentTimeMillis() + 60000)));
		// refresh reloads the feed. The dynamic pushed one minute after the deletion is newer than
		// it and shows again, giving 2 rows.
		TabDynamicFragment.getInstance().refresh();
		waitFor(() -> del.getAdapter().getCount() == 2);
	}

	/** Job 2: the income ranking from the dynamic tab, and the user's own income records. */
	@Test
	public void incomeRankingAndRecords() throws Exception {
		loggedIn("13800000001");
		MainActivity.SHOW_STATE = MainActivity.SHOW_DYNAMIC;
		start(new Intent(app, MainActivity.class));
		// The ranking opens from the tab's income-rank entry.
		TabDynamicFragment.getInstance().getView().findViewById(R.id.rl_tab_dynamic_income_rank).performClick();
		DynamicIncomeRankActivity rank = next();
		ListView list = (ListView) rank.findViewById(R.id.wdlv_income_rank_list);
		// Counting only rows that hold the name view skips the list's header and footer.
		waitFor(() -> rows(list, R.id.tv_income_rank_item_name).size() == 2);
		List<View> ranked = rows(list, R.id.tv_income_rank_item_name);
		// The top-ranked user has no nickname, so the masked phone is shown.
		assertEquals("138****0002", text(ranked.get(0), R.id.tv_income_rank_item_name));
		assertEquals("1", text(ranked.get(0), R.id.tv_income_rank_item_mark));
		assertEquals("本月收益  ￥120.00", text(ranked.get(0), R.id.tv_income_rank_item_price));
		assertEquals("小明", text(ranked.get(1), R.id.tv_income_rank_item_name));
		assertEquals("获得佣金  ￥6.20", text(ranked.get(1), R.id.tv_income_rank_item_commision));
		// The logged-in user's own place, second in the seeded ranking.
		assertEquals("我的排名：第2名", text(rank, R.id.tv_income_rank));

		// The records screen is started directly and uses the same list id as the ranking.
		DynamicIncomeListActivity records = start(new Intent(app, DynamicIncomeListActivity.class));
		ListView recordList = (ListView) records.findViewById(R.id.wdlv_income_rank_list);
		waitFor(() -> rows(recordList, R.id.tv_income_rank_item_name).size() == 2);
		List<View> months = rows(recordList, R.id.tv_income_rank_item_name);
		assertEquals("2026年12月", text(months.get(0), R.id.tv_income_rank_item_name));
		assertEquals("本月收益  ￥1194.30", text(months.get(1), R.id.tv_income_rank_item_price));
	}

	/** Job 4: an article's comments, a thread, and a reply that then shows in the thread. */
	@Test
	public void discussionThreadAndReply() throws Exception {
		loggedIn("13800000002");
		// The article id is passed as the infoId extra.
		DynamicInformationDetailsActivity info = start(new Intent(app, DynamicInformationDetailsActivity.class).putExtra("infoId", "12"));
		info.findViewById(R.id.ll_do_comments).performClick();
		DynamicUserDiscussActivity discuss = next();
		// ll_user_discuss is hidden when the list is opened from an article.
		assertEquals(View.GONE, discuss.findViewById(R.id.ll_user_discuss).getVisibility());
		ListView list = (ListView) discuss.findViewById(R.id.wdlv_user_discuss_list);
		waitFor(() -> rows(list, R.id.tv_user_discuss_item_content).size() == 1);
		View root = rows(list, R.id.tv_user_discuss_item_content).get(0);
		assertEquals("这篇指南很实用", text(root, R.id.tv_user_discuss_item_content));
		assertEquals("小明", text(root, R.id.tv_user_discuss_item_name));
		// The count label is 评论 followed by the reply count in brackets. This comment has one
		// reply.
		assertEquals("评论(1)", text(root, R.id.tv_user_discuss_item_comment));
		// 列表右上的“发表”评论的是这篇资讯
		discuss.findViewById(R.id.rl_app_head_right).performClick();
		// getNextStartedActivity takes the compose intent off the queue, so the next() below does
		// not start it.
		Intent onArticle = shadowOf(app).getNextStartedActivity();
		assertEquals("12", onArticle.getStringExtra("brandId"));
		// The compose intent carries the article id as brandId, with type 40.
		assertEquals("40", onArticle.getStringExtra("type"));

		clickRow(list, root);
		DynamicCommentItemActivity thread = next();
		assertEquals("这篇指南很实用", text(thread, R.id.tv_comment_content));
		ListView replies = (ListView) thread.findViewById(R.id.wdlv_comment_list);
		waitFor(() -> rows(replies, R.id.tv_user_discuss_item_content).size() == 1);

		thread.findViewById(R.id.rl_app_head_right).performClick();
		DynamicSendCommentActivity send = next();
		// 空内容不发送
		send.findViewById(R.id.rl_app_head_right).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((TextView) send.findViewById(R.id.et_send_comment)).setText("学到了");
		send.findViewById(R.id.rl_app_head_right).performClick();
		// The compose screen finishes only after the server accepts the comment.
		waitFor(() -> send.isFinishing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Brings the thread back to the front as if the compose screen had finished, which reloads
		// its replies.
		returnTo(thread);
		// returnTo 让 onStart 跑了两次（restart 与 start），每次载入都先清空再追加：按内容找新回复
		waitFor(() -> {
			for (int i = 0; i < replies.getAdapter().getCount(); i++) {
				// Reads the adapter's data rather than views, because the reload may still be
				// replacing rows.
				UserDiscussBean bean = (UserDiscussBean) replies.getAdapter().getItem(i);
				if ("学到了".equals(bean.getContent()))
					return "138****0002".equals(bean.getName());
			}
			return false;
		});
		// Lets the second reload finish before reading laid-out rows, so the list is not cleared
		// in the middle of the check.
		settle();
		boolean shown = false;
		for (View line : rows(replies, R.id.tv_user_discuss_item_content))
			shown |= "学到了".equals(text(line, R.id.tv_user_discuss_item_content));
		assertTrue(shown);

		// 22 more comments: after 查看更多 the list comes back on its first page, the new comment on top
		synchronized (backend) {
			// Copies of the first discussion with ids 100 to 121 add 22 comments to the same
			// article.
			JSONArray all = backend.state().getJSONArray("discussions");
			for (int i = 0; i < 22; i++)
				all.put(new JSONObject(all.getJSONObject(0).toString()).put("id", String.valueOf(100 + i)));
		}
		// Returning to the list reloads its first page, which holds 20 comments.
		returnTo(discuss);
		// The adapter count includes headers and footers, so they are subtracted to count data
		// rows.
		Callable<Integer> count = () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		waitFor(() -> count.call() == 20);
		list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list); // 滚到底：最后一行出现，再点脚上的“查看更多”
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// Loading more appends the rest of the list: 20 plus 3 gives all 23 comments.
		waitFor(() -> count.call() == 23);
		discuss.findViewById(R.id.rl_app_head_right).performClick();
		DynamicSendCommentActivity post = next();
		((TextView) post.findViewById(R.id.et_send_comment)).setText("收藏了");
		post.findViewById(R.id.rl_app_head_right).performClick();
		waitFor(() -> post.isFinishing());
		returnTo(discuss);
		// Posting from the second page reloads from the first page. The count drops back to 20,
		// and the new comment is the first row after the headers.
		waitFor(() -> count.call() == 20 && "收藏了".equals(((UserDiscussBean) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent()));
	}

	/** Job 3: the article in the web view, its comment buttons, a revoked article; the system messages and their call button. */
	@Test
	public void informationDetailAndSystemMessages() throws Exception {
		loggedIn("13800000002");
		DynamicInformationDetailsActivity info = start(new Intent(app, DynamicInformationDetailsActivity.class).putExtra("infoId", "12"));
		WebView page = (WebView) info.findViewById(R.id.web_view);
		// The screen registers itself on its web view as the JavaScript interface named bestfirst.
		assertSame(info, shadowOf(page).getJavascriptInterface("bestfirst"));
		// The article arrives as HTML through loadDataWithBaseURL once the request returns.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("进货指南"));
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("先看收益率"));
		// The web view's user agent ends with a MicroMessenger suffix.
		assertTrue(page.getSettings().getUserAgentString().endsWith(";MicroMessenger/5.0.351"));
		info.findViewById(R.id.tv_go_comment_list).performClick();
		// Taken straight off the queue, so this compose screen is never started.
		Intent write = shadowOf(app).getNextStartedActivity();
		assertEquals(DynamicSendCommentActivity.class.getName(), write.getComponent().getClassName());
		assertEquals("12", write.getStringExtra("brandId"));
		assertEquals("40", write.getStringExtra("type"));

		// 已撤销的资讯：显示服务端的说明
		DynamicInformationDetailsActivity revoked = start(new Intent(app, DynamicInformationDetailsActivity.class).putExtra("infoId", "15"));
		// For article 15, the server's message is shown in the empty view instead of content.
		waitFor(() -> "该条资讯已经撤销".equals(text(revoked, R.id.tv_empty_message)));

		synchronized (backend) { // 官方账号（1）发来的通知
			backend.state().getJSONArray("privateMsgs").put(new JSONObject().put("id", "9").put("fromId", "1").put("toId", "2")
					.put("context", "系统升级通知").put("url", "").put("time", "2026-12-02 09:00:00").put("state", "N"));
		}
		MessageActivity messages = start(new Intent(app, MessageActivity.class)); // 消息里官方账号的行与会话有名称
		ListView talks = (ListView) messages.findViewById(R.id.listview);
		waitFor(() -> shows(talks, R.id.list_contect, "首一小编"));
		// Opens the official account's conversation from the first message row.
		clickRow(talks, rows(talks, R.id.list_contect).get(0));
		MessageContextActivity fromOfficial = next();
		assertEquals("首一小编", text(fromOfficial, R.id.title_name));
		// Receiver 1 is the official account. Its chat shows notices on the left and a call button
		// in the header.
		DynamicMessageChatActivity official = start(new Intent(app, DynamicMessageChatActivity.class).putExtra("reciver", "1"));
		ListView notices = (ListView) official.findViewById(R.id.wdlv_data_list);
		waitFor(() -> rows(notices, R.id.leftplan).size() == 1);
		View notice = rows(notices, R.id.leftplan).get(0);
		assertEquals(View.VISIBLE, notice.findViewById(R.id.leftplan).getVisibility());
		assertEquals("系统升级通知", text(notice, R.id.tv_chatcontentleft));
		View call = official.findViewById(R.id.rl_app_head_right);
		assertEquals(View.VISIBLE, call.getVisibility());
		// The call button only opens a confirmation. Its positive button starts the call.
		call.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs any work the button posted before the started intent is read.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		Intent dial = shadowOf(app).getNextStartedActivity();
		// ACTION_CALL with a tel: URI places the call directly instead of opening the dialer.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-0000-000", dial.getDataString());
		// Any other receiver, here 2, hides the call button.
		DynamicMessageChatActivity other = start(new Intent(app, DynamicMessageChatActivity.class).putExtra("reciver", "2"));
		assertEquals(View.GONE, other.findViewById(R.id.rl_app_head_right).getVisibility());
	}

	/** Job 5: the customer-service chat signs in to EaseMob as the user and chats with the user's service account. */
	@Test
	public void customerServiceChatSignsInAndShowsServiceAccount() throws Exception {
		loggedIn("13800000001");
		MainActivity main = start(new Intent(app, MainActivity.class));
		// UIHelper opens the customer-service chat from the main screen.
		UIHelper.showHuanxinChatActivity(main);
		DynamicChatActivity chat = next();
		// The partner label is the first child of the first child of container, so this path
		// follows the chat layout.
		TextView with = (TextView) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
		assertEquals("客服（kefu01）", with.getText().toString());
		// The EaseMob login uses the account name and Util.MD5 of the password, read back from the
		// chat manager's private fields.
		assertEquals("s1best5", field(EMChatManager.getInstance(), "user"));
		assertEquals(Util.MD5("123456"), field(EMChatManager.getInstance(), "password"));
	}

	/**
	 * getDeclaredField looks only at the object's own class, not its superclasses, and throws
	 * NoSuchFieldException if the field is elsewhere.
	 */
	private static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Sends the broadcast JPush sends for a notification, with the extras the receiver reads. */
	private void push(String action, String type, String objId, String objName, String alert) throws Exception {
		Intent intent = new Intent(action);
		// The category is set to the app's package, as on the broadcasts JPush sends to the app.
		intent.addCategory(app.getPackageName());
		// type, objId and objName go into one JSON string under EXTRA_EXTRA. The receiver chooses
		// what to do by type.
		intent.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("type", type).put("objId", objId).put("objName", objName).toString());
		intent.putExtra(JPushInterface.EXTRA_ALERT, alert);
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		app.sendBroadcast(intent);
		// The broadcast is delivered through the main looper, so idling runs the receiver before
		// the caller checks its effects.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	/** Marks the app as running (its task on top), as the receiver checks. */
	private void running() {
		// A single task with MainActivity as both top and base makes the app look as if it is
		// running in the foreground.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		task.baseActivity = task.topActivity;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
	}

	private String nextStarted() {
		Intent i = shadowOf(app).getNextStartedActivity();
		// Returns null when nothing was started, otherwise the started class name. The intent is
		// consumed either way.
		return i == null ? null : i.getComponent().getClassName();
	}

	/** Job 6: pushes reach the declared receiver: a message lights the dynamic tab, logout and opened notifications start their screens. */
	@Test
	public void pushNotificationsReachTheirScreens() throws Exception {
		loggedIn("13800000002");
		running();
		MainActivity.SHOW_STATE = MainActivity.SHOW_HOME;
		MainActivity main = start(new Intent(app, MainActivity.class));
		start(new Intent(app, MessageActivity.class));
		// Clears the red-dot flag first, so the assertion shows that the push set it.
		AppContext.getInstance().setDynamicRed(false);
		// A received msg push sets the flag and shows the red dot on the running MainActivity.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "msg", "", "", "您有一条新私信");
		assertTrue(AppContext.getInstance().isDynamicRed());
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_main_red).getVisibility());

		// A logout push starts the tips dialog screen and passes the alert text as msg.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "logout", "", "", "您的账号在另一台设备登录");
		Intent tips = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginOutTipsDialogActivity.class.getName(), tips.getComponent().getClassName());
		assertEquals("您的账号在另一台设备登录", tips.getStringExtra("msg"));

		// Opened notifications start their screens: attention opens the follow list with flag 4,
		// info opens the article with objId as infoId, and web opens the URL given in objId.
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "attention", "", "", "有人关注了您");
		Intent attention = shadowOf(app).getNextStartedActivity();
		assertEquals(AttentionOtherActivity.class.getName(), attention.getComponent().getClassName());
		assertEquals("4", attention.getStringExtra("flag"));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "info", "12", "", "新资讯");
		Intent info = shadowOf(app).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("12", info.getStringExtra("infoId"));
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "web", "http://app.example/Web_act.do", "活动", "新活动");
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://app.example/Web_act.do", web.getStringExtra("url"));
		// 附加字段不是 JSON：只记日志，不打开任何界面
		for (String action : new String[] { JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED }) {
			Intent bad = new Intent(action).addCategory(app.getPackageName());
			bad.putExtra(JPushInterface.EXTRA_EXTRA, "not json");
			app.sendBroadcast(bad);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		// Neither malformed broadcast started a screen, and every earlier intent was already taken
		// off the queue.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Job 7: my comments and deleting one; the message list, a private chat and sending in it. */
	@Test
	public void messagesPrivateChatAndMyComments() throws Exception {
		loggedIn("13800000001");
		MessageActivity messages = start(new Intent(app, MessageActivity.class));
		ListView list = (ListView) messages.findViewById(R.id.listview);
		// Rows holding list_contect are private-message rows.
		waitFor(() -> rows(list, R.id.list_contect).size() == 1);
		settle(); // onCreate 与 onResume 各加载一次私信列表
		// 我的评论：列出并删除
		messages.findViewById(R.id.title_goods).performClick();
		// Rows holding commmentnumber are my-comment rows. The same list view shows the rows of
		// whichever tab is chosen.
		waitFor(() -> rows(list, R.id.commmentnumber).size() == 1);
		View mine = rows(list, R.id.commmentnumber).get(0);
		assertEquals("这篇指南很实用", text(mine, R.id.content));
		assertEquals("评论(1)", text(mine, R.id.commmentnumber));
		// button1 deletes the comment. The backend's discussions array then ends empty, so this
		// was its only entry.
		mine.findViewById(R.id.button1).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> rows(list, R.id.commmentnumber).isEmpty());
		assertEquals(0, backend.state().getJSONArray("discussions").length());
		// Switching back to the first tab reloads the private messages.
		messages.findViewById(R.id.title_brand).performClick();
		waitFor(() -> rows(list, R.id.list_contect).size() == 1);
		View row = rows(list, R.id.list_contect).get(0);
		assertEquals("138****0002", text(row, R.id.list_title));
		assertEquals("欢迎加入首一", text(row, R.id.list_contect));
		// 写私信：从好友列表选人，打开与其的会话
		messages.findViewById(R.id.iv_finish).performClick();
		ActivityAddFriends friends = next();
		ListView friendList = (ListView) friends.findViewById(R.id.country_lvcountry);
		// The friend list's adapter is set only after loading, hence the null check.
		waitFor(() -> friendList.getAdapter() != null && friendList.getAdapter().getCount() == 1);
		// Picking a friend finishes the friend list with a result.
		clickRow(friendList, rows(friendList).get(0));
		assertTrue(friends.isFinishing());
		// Hands the friend list's result to the message screen, which then starts the chat.
		shadowOf(messages).receiveResult(shadowOf(messages).getNextStartedActivityForResult().intent,
				shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
		MessageContextActivity chat = next();
		// The chosen friend's id arrives as the reciver extra.
		assertEquals("2", chat.getIntent().getStringExtra("reciver"));
		assertEquals("138****0002", text(chat, R.id.title_name)); // 没有昵称的好友，手机号打码
		// rl_bottom is the input bar.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_bottom).getVisibility());
		ListView talk = (ListView) chat.findViewById(R.id.listview);
		// The seeded welcome message shows on the right side, as one sent by this user.
		waitFor(() -> rows(talk, R.id.tv_chatcontentright).size() == 1);
		chat.onRefresh(); // 下拉看更早的私信（没有更早的），再发一条：新发的仍显示
		((EditText) chat.findViewById(R.id.chat_editmessage)).setText("明天见");
		chat.findViewById(R.id.chat_send).performClick();
		waitFor(() -> rows(talk, R.id.tv_chatcontentright).size() == 2);
		assertTrue(backend.overTls("Msg_post.do") && backend.overTls("Msg_sendSomeOneMsgList.do")); // 私信经 TLS
		List<String> sent = new ArrayList<String>(), received = new ArrayList<String>();
		// Each row holds both a right and a left bubble. Visibility shows which side the message
		// belongs to.
		for (View line : rows(talk, R.id.rightplan)) {
			if (line.findViewById(R.id.rightplan).getVisibility() == View.VISIBLE)
				sent.add(text(line, R.id.tv_chatcontentright));
			if (line.findViewById(R.id.leftplan).getVisibility() == View.VISIBLE)
				received.add(text(line, R.id.tv_chatcontentleft));
		}
		assertTrue(sent.contains("明天见") && sent.contains("欢迎加入首一"));
		assertTrue(received.isEmpty());

		// 对方收到：未读的私信，打开后记为已读
		loggedIn("13800000002");
		MessageActivity theirs = start(new Intent(app, MessageActivity.class));
		ListView theirList = (ListView) theirs.findViewById(R.id.listview);
		waitFor(() -> rows(theirList, R.id.list_contect).size() == 1);
		View unread = rows(theirList, R.id.list_contect).get(0);
		assertEquals("明天见", text(unread, R.id.list_contect));
		// signmessage is the unread mark.
		assertEquals(View.VISIBLE, unread.findViewById(R.id.signmessage).getVisibility());
		// 和小明（5）的会话有输入框，只有官方账号（1）的没有
		clickRow(theirList, unread);
		MessageContextActivity withXiaoming = next();
		assertEquals(View.VISIBLE, withXiaoming.findViewById(R.id.rl_bottom).getVisibility());
		// Waits until the backend records the message at index 1 of privateMsgs with state A.
		waitFor(() -> "A".equals(backend.state().getJSONArray("privateMsgs").getJSONObject(1).getString("state")));
	}

	/** Job 7: another user's profile and following them; followed brands, goods and people both ways; finding a user by phone. */
	@Test
	public void profileFollowAndFollowLists() throws Exception {
		loggedIn("13800000001");
		// 私信列表里点对方头像打开其资料
		MessageActivity messages = start(new Intent(app, MessageActivity.class));
		ListView talks = (ListView) messages.findViewById(R.id.listview);
		// list_image is the avatar in each message row.
		waitFor(() -> rows(talks, R.id.list_image).size() == 1);
		rows(talks, R.id.list_image).get(0).findViewById(R.id.list_image).performClick();
		PersonalInfoActivity profile = next();
		// The button text starts as 关注 and changes to 已关注 once the follow request succeeds.
		waitFor(() -> "关注".equals(text(profile, R.id.my_attention)));
		assertEquals("138****0002", text(profile, R.id.my_name));
		profile.findViewById(R.id.attentionBtn).performClick();
		waitFor(() -> "已关注".equals(text(profile, R.id.my_attention)));

		// 关注的品牌与收藏的商品（商品区的 follows，type 10 与 20）
		JSONObject brand = backend.state().getJSONArray("goodsBrands").getJSONObject(0);
		// The follows of type 10 and 20 for user 5 point at the first seeded brand and goods by
		// their ids.
		JSONObject goods = backend.state().getJSONArray("goods").getJSONObject(0);
		synchronized (backend) {
			backend.state().getJSONArray("follows").put(new JSONObject().put("userId", "5").put("id", brand.getString("brandId")).put("type", "10"));
			backend.state().getJSONArray("follows").put(new JSONObject().put("userId", "5").put("id", goods.getString("goodsId")).put("type", "20"));
		}
		// flag 1 opens the user's own follow lists. flag 4 below opens the list of users who
		// follow them.
		AttentionOtherActivity follows = start(new Intent(app, AttentionOtherActivity.class).putExtra("flag", "1"));
		ListView list = (ListView) follows.findViewById(R.id.listview);
		waitFor(() -> shows(list, R.id.list_title, brand.getString("brandName")));
		// Lets the current tab's load finish before switching, so its reply cannot refill the list
		// afterwards.
		settle();
		follows.findViewById(R.id.title_goods).performClick();
		waitFor(() -> shows(list, R.id.price, goods.getString("goodsName")));
		settle();
		follows.findViewById(R.id.title_friends).performClick();
		waitFor(() -> shows(list, R.id.list_title, "138****0002"));
		// iv_finish on this screen opens the search by phone.
		follows.findViewById(R.id.iv_finish).performClick();
		// 按手机号找人：输入后按回车（Robolectric 的 getCurrentFocus 要单独告诉它）
		SearchFriendActivity search = next();
		EditText phone = (EditText) search.findViewById(R.id.username);
		assertEquals("输入手机号码", phone.getHint().toString());
		assertEquals(View.GONE, search.findViewById(R.id.list_view_pb).getVisibility());
		phone.setText("13800000002");
		phone.requestFocus();
		shadowOf(search).setCurrentFocus(phone);
		// Pressing Enter on the phone field starts the search.
		phone.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		waitFor(() -> search.findViewById(R.id.searchinfo).getVisibility() == View.VISIBLE);
		assertEquals("138****0002", text(search, R.id.list_title));
		assertTrue(backend.overTls("User_queryUserByPhone.do"));
		// Tapping the result opens that user's profile.
		search.findViewById(R.id.searchinfo).performClick();
		assertEquals(PersonalInfoActivity.class.getName(), nextStarted());
		phone.setText("13900000000"); // 没有这个用户：上一个结果不再留着
		// The focus set earlier still holds, so a second Enter needs no further setup.
		phone.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		waitFor(() -> search.findViewById(R.id.searchinfo).getVisibility() == View.GONE);

		// 对方从推送打开“关注我的”
		loggedIn("13800000002");
		AttentionOtherActivity fans = start(new Intent(app, AttentionOtherActivity.class).putExtra("flag", "4"));
		ListView fanList = (ListView) fans.findViewById(R.id.listview);
		waitFor(() -> shows(fanList, R.id.list_title, "小明"));
	}

	/** The rules the screens rest on: an empty list, an expired session (602), a message the code refuses. */
	@Test
	public void emptyListExpiredSessionAndRefusedInput() throws Exception {
		loggedIn("13800000002");
		// Removes every ranking row of user 2, walking backwards so that each removal does not
		// shift rows not yet checked.
		synchronized (backend) {
			JSONArray rows = backend.state().getJSONArray("rankProfits");
			for (int i = rows.length() - 1; i >= 0; i--)
				if ("2".equals(rows.getJSONObject(i).getString("user_id")))
					rows.remove(i);
		}
		DynamicIncomeListActivity records = start(new Intent(app, DynamicIncomeListActivity.class));
		// With no rows, the records screen shows its error layout with 暂无数据.
		waitFor(() -> "暂无数据".equals(text(records, R.id.tv_empty_message)));
		assertEquals(View.VISIBLE, records.findViewById(R.id.error_layout).getVisibility());

		// 私信不能发空内容
		MessageContextActivity chat = start(new Intent(app, MessageContextActivity.class).putExtra("reciver", "3").putExtra("title", "某人"));
		chat.findViewById(R.id.chat_send).performClick();
		// The empty check runs before any request, so the toast exists right after the click.
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());

		// 会话过期：动态页收到 602，退出登录
		Global.getInstance().setSessionId("expired");
		MainActivity.SHOW_STATE = MainActivity.SHOW_DYNAMIC;
		start(new Intent(app, MainActivity.class));
		waitFor(() -> !Global.getInstance().isLogin());
		assertEquals("", Global.getInstance().getSessionId());
	}
}
