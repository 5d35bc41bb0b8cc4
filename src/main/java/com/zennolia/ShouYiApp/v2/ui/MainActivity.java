/*
 * Hosts the app's five-tab home screen and swaps the tab fragments inside R.id.main_content.
 * Clicks, onResume and refreshMainActivity all set or read the static SHOW_STATE and then call
 * setTab. setTab highlights the chosen icon and resets the others, then hands the chosen fragment
 * to switchContent. switchContent adds each fragment the first time and afterwards hides and shows
 * fragments, tracking their order in slist. The dynamic, shelf and me tabs need a login; without
 * one, selection falls back to home and the login activity opens.
 */
package com.zennolia.ShouYiApp.v2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabCartFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabClassifyFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabDynamicFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabIndexFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabMineFragment;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.TLog;

import java.util.Date;
import java.util.List;
import java.util.Stack;

public class MainActivity extends FragmentActivity {
	/**
	 * Shown fragments, with the most recently shown last; switchContent hides the last entry
	 * before showing a new one. Static, but rebuilt empty in each onCreate.
	 */
	public static Stack<BaseFragment> slist;

	private MainActivity mySelf = this;

	/**
	 * Time of the last back press that showed the exit toast; used with exitFirstClk by onKeyDown.
	 */
	private Date exitTimeFlag = new Date();

	private boolean exitFirstClk = true;

	private ImageView iv_main_red;
	private RelativeLayout rl_main_red;

	private ImageView iv_main_dynamic;
	private ImageView iv_main_choose;
	private ImageView iv_main_home;
	private ImageView iv_main_shelf;
	private ImageView iv_main_my;

	private TextView tv_main_red;

	public static final int SHOW_DYNAMIC = 0;
	public static final int SHOW_CHOOSE = 1;
	public static final int SHOW_HOME = 2;
	public static final int SHOW_SHELF = 3;
	public static final int SHOW_ME = 4;
	/**
	 * 跳转到登录 flag, static like SHOW_STATE.
	 */
	public static boolean TO_LOGIN = false; // 跳转到登录

	/**
	 * Static, so other code can pick a tab before onResume or refreshMainActivity applies it;
	 * values are the SHOW_* indices 0 to 4.
	 */
	public static int SHOW_STATE = SHOW_HOME;

	LinearLayout tabV;
	FragmentManager fm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		slist = new Stack<BaseFragment>();

		this.fm = getSupportFragmentManager();

		this.tabV = ((LinearLayout) findViewById(R.id.tab));

		rl_main_red = (RelativeLayout) findViewById(R.id.rl_main_red);
		iv_main_red = (ImageView) findViewById(R.id.iv_main_red);
		
		iv_main_dynamic = (ImageView) findViewById(R.id.iv_main_dynamic);
		iv_main_choose = (ImageView) findViewById(R.id.iv_main_choose);
		iv_main_home = (ImageView) findViewById(R.id.iv_main_home);
		iv_main_shelf = (ImageView) findViewById(R.id.iv_main_shelf);
		iv_main_my = (ImageView) findViewById(R.id.iv_main_my);

		// Hands this instance to the Global singleton so code outside the activity can reach it.
		Global.getInstance().setMainActivity(this);

	}

	/**
	 * Re-applies SHOW_STATE to the tab bar; callers off the main thread can set SHOW_STATE first
	 * and then call this.
	 */
	public void refreshMainActivity() {
		// 首页页面脚本经 bestfirst 调来时在桥接线程上，切换标签回到主线程
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setTab();
			}
		});
	}
	
	protected void onResume() {
		AppContext.getInstance().setMainReturn(false);
		setTab();
		updateShow();
		super.onResume();
	}

	/**
	 * Each red dot shows only when its AppContext flag is set and the user is logged in; logging
	 * out hides both on the next call.
	 */
	public void updateShow() {
		// 动态有红点
		if (AppContext.getInstance().isDynamicRed()
				&& Global.getInstance().isLogin()) {
			iv_main_red.setVisibility(View.VISIBLE);
		} else {
			iv_main_red.setVisibility(View.GONE);
		}
		// 购物车有红点
		if (AppContext.getInstance().isCartRed()
				&& Global.getInstance().isLogin()) {
			rl_main_red.setVisibility(View.VISIBLE);
		} else {
			rl_main_red.setVisibility(View.GONE);
		}

	}

	/**
	 * Walks the tab container's children by index and assumes index i is the tab whose SHOW_*
	 * constant equals i. Icons are reached through their fields, not through the child views.
	 */
	private void setTab() {
		for (int i = 0; i < this.tabV.getChildCount(); i++) {
			if (SHOW_STATE == i) {
				switch (SHOW_STATE) {

				case SHOW_DYNAMIC:
					boolean b = Global.getInstance().isLogin();
					if (b) {
						iv_main_red.setVisibility(View.GONE);
						iv_main_dynamic
								.setImageResource(R.drawable.tab_icon_dynamic_clicked);
						this.switchContent(TabDynamicFragment.getInstance());
					} else {
						// Example: tapping dynamic (0) while logged out sets the state to 2 here,
						// and the same loop then reaches i == 2 and shows home. For shelf or me,
						// index 2 has already passed, so home takes effect on the next setTab,
						// such as the onResume after the login screen returns.
						SHOW_STATE = SHOW_HOME;
						/** 进入登录界面 **/
						Intent intent = new Intent(mySelf,
								CheckLoginActivity.class);
						TLog.i("------------4------------");
						mySelf.startActivity(intent);
					}
					break;

				case SHOW_CHOOSE:
					iv_main_choose
							.setImageResource(R.drawable.tab_icon_choose_clicked);
					this.switchContent(TabClassifyFragment.getInstance());
					break;

				case SHOW_HOME:
					iv_main_home.setImageResource(R.drawable.tab_icon_home_clicked);
					this.switchContent(TabIndexFragment.getInstance());
					break;

				case SHOW_SHELF:
					b = Global.getInstance().isLogin();
					if (b) {
						iv_main_shelf
								.setImageResource(R.drawable.tab_icon_shelf_clicked);
						this.switchContent(TabCartFragment.getInstance());
					} else {
						SHOW_STATE = SHOW_HOME;
						/** 进入登录界面 **/
						Intent intent = new Intent(mySelf,
								CheckLoginActivity.class);
						TLog.i("------------5------------");
						mySelf.startActivity(intent);
					}
					break;
				case SHOW_ME:
					b = Global.getInstance().isLogin();
					if (b) {
						iv_main_my.setImageResource(R.drawable.tab_icon_me_clicked);
						this.switchContent(TabMineFragment.getInstance());
					} else {
						SHOW_STATE = SHOW_HOME;
						/** 进入登录界面 **/
						Intent intent = new Intent(mySelf,
								CheckLoginActivity.class);
						TLog.i("------------6------------");
						mySelf.startActivity(intent);
					}
					break;
				}
			} else {
				switch (i) {

				case SHOW_DYNAMIC:
					iv_main_dynamic
							.setImageResource(R.drawable.tab_icon_dynamic_normal);
					break;

				case SHOW_CHOOSE:
					iv_main_choose
							.setImageResource(R.drawable.tab_icon_choose_normal);
					break;

				case SHOW_HOME:
					iv_main_home.setImageResource(R.drawable.tab_icon_home_normal);
					break;

				case SHOW_SHELF:
					iv_main_shelf
							.setImageResource(R.drawable.tab_icon_shelf_normal);
					break;
				case SHOW_ME:
					iv_main_my.setImageResource(R.drawable.tab_icon_me_normal);
					break;
				}
			}
		}
	}

	/**
	 * onClick handler for the five tab containers; ids it does not list are ignored.
	 */
	public void mainclick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rl_main_dynamic:
			SHOW_STATE = SHOW_DYNAMIC;
			setTab();
			break;
		case R.id.rl_main_choose:
			SHOW_STATE = SHOW_CHOOSE;
			setTab();
			break;
		case R.id.rl_main_home:
			SHOW_STATE = SHOW_HOME;
			setTab();
			break;
		case R.id.rl_main_shelf:
			SHOW_STATE = SHOW_SHELF;
			setTab();
			break;
		case R.id.rl_main_my:
			SHOW_STATE = SHOW_ME;
			setTab();
			break;

		}

	}

	public void switchContent(BaseFragment fragment) {

		try {
			FragmentTransaction t = this.fm.beginTransaction();

			List<Fragment> flist = this.fm.getFragments();

			// A null fragment list means nothing has been added yet, so the fragment is only
			// added, with nothing to hide or show.
			if (flist == null) {
				t.add(R.id.main_content, fragment);
			} else {
				// Fragments already added are not added again; dynamic, cart and mine instead
				// reload their data each time they are reselected.
				if (!flist.contains(fragment)) {
					t.add(R.id.main_content, fragment);
				} else if (flist.contains(fragment)
						&& fragment == TabDynamicFragment.getInstance()) {
					// 已添加过的页面重新请求数据
					TabDynamicFragment.getInstance().sendRequestData();
				} else if (flist.contains(fragment)
						&& fragment == TabCartFragment.getInstance()) {
					TabCartFragment.getInstance().sendRequestData();
				} else if (flist.contains(fragment)
						&& fragment == TabMineFragment.getInstance()) {
					TabMineFragment.getInstance().sendRequestData();
				}

				if (!slist.isEmpty()) {
					// Hides the previously shown fragment. If that is the same fragment, show()
					// below makes it visible again in the same transaction.
					t.hide(slist.get(slist.size() - 1));
				}
				t.show(fragment);

			}

			// Removing and re-adding moves a reselected fragment to the end of slist, so the next
			// switch hides it.
			if (slist.contains(fragment)) {
				slist.remove(fragment);
				slist.add(fragment);
			} else {
				slist.add(fragment);
			}

			// Allows the commit even after the activity state has been saved; any failure in the
			// transaction is only printed.
			t.commitAllowingStateLoss();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Date now = new Date();

			// Exits only if an earlier press armed the flag and the gap is at most 2000 ms.
			// Example: presses at 0 s and 1.5 s exit. Presses at 0 s and 3 s show the toast again
			// and restart the window from 3 s.
			if (!exitFirstClk
					&& now.getTime() - exitTimeFlag.getTime() <= 2 * 1000) {
				System.exit(0);
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
				toast.setText("再按一次后退键退出程序.");
				toast.show();
				exitTimeFlag = now;
				exitFirstClk = false;
			}
			// Back is always consumed here, so the activity is never finished by the default back
			// handling.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
}
