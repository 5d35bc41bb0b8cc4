/*
 * Shows a two-tab cart screen (goods cart and invest cart), switching between two fragments it
 * owns inside R.id.main_content. onCreate binds the views, registers on EventBus and requests
 * data. Header clicks change the static CurrentCat and isEdit, restyle the header through
 * updateTitle and updateEdit, then reach setTab and switchContent, which add, hide and show
 * fragments. Cart counts arrive as CartTotleEvent on the main thread and update the badges, the
 * app-wide cart red flag and the main activity. onDestroy undoes the EventBus registration and the
 * view binding.
 */
package com.zennolia.ShouYiApp.v2.ui.shelf;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.event.CartTotleEvent;
import com.zennolia.ShouYiApp.v2.fragment.TabCartFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabGoodsCartFragment;
import com.zennolia.ShouYiApp.v2.fragment.TabInvestCartFragment;
import com.zennolia.ShouYiApp.v2.util.TDevice;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Stack;

/**
 * 购物车事件监听中心,包括两个事件:货品购物车、理财购物车
 */
public class ShelfActivity extends FragmentActivity {
	@InjectView(R.id.tv_fragment_cart_top_goods)
	TextView tv_fragment_cart_top_goods;
	@InjectView(R.id.tv_fragment_cart_top_invest_count)
	TextView tv_fragment_cart_top_invest_count;
	@InjectView(R.id.rl_fragment_cart_top_invest)
	RelativeLayout rl_fragment_cart_top_invest;
	@InjectView(R.id.rl_fragment_cart_top_edit)
	RelativeLayout rl_fragment_cart_top_edit;
	@InjectView(R.id.rl_fragment_cart_top_goods_bg)
	RelativeLayout rl_fragment_cart_top_goods_bg;
	@InjectView(R.id.rl_fragment_cart_top_back)
	RelativeLayout rl_fragment_cart_top_back;
	@InjectView(R.id.tv_fragment_cart_top_goods_count)
	TextView tv_fragment_cart_top_goods_count;
	@InjectView(R.id.rl_fragment_cart_top_invest_bg)
	RelativeLayout rl_fragment_cart_top_invest_bg;
	@InjectView(R.id.rl_fragment_cart_top_goods)
	RelativeLayout rl_fragment_cart_top_goods;
	@InjectView(R.id.tv_fragment_cart_top_edit)
	TextView tv_fragment_cart_top_edit;
	@InjectView(R.id.ll_fragment_cart_top)
	LinearLayout ll_fragment_cart_top;
	@InjectView(R.id.iv_fragment_cart_top_edit)
	ImageView iv_fragment_cart_top_edit;
	@InjectView(R.id.tv_fragment_cart_top_invest)
	TextView tv_fragment_cart_top_invest;

	/**
	 * fragment容器
	 */
	private FragmentManager fm;

	/**
	 * CurrentCat is static, so the tab last chosen carries over to the next ShelfActivity
	 * instance, and onResume shows that tab again.
	 */
	public static final int TAB_CAT_GOODS = 1;
	public static final int TAB_CAT_INVEST = 2;
	public static int CurrentCat = TAB_CAT_GOODS;// 当前选中标签:初始化时，默认选中goods分类

	/**
	 * isEdit is static like CurrentCat, but updateTitle forces it back to EDITED on every tab
	 * change and resume.
	 */
	public static final int EDITED = 1;
	public static final int EDITING = 2;
	public static int isEdit = EDITED;

	/**
	 * switchContent moves each shown fragment to the top of this stack. Each fragment is therefore
	 * held at most once, with the most recently shown on top.
	 */
	public Stack<Fragment> activityList = null;// 存放历史fragment的堆栈

	private ShelfActivity mySelf = this;

	/**
	 * This screen's own carts: the getInstance() ones live in the cart tab's (TabCartFragment) child
	 * manager, and a fragment can be in one manager only. Counts still arrive as CartTotleEvent.
	 */
	private TabGoodsCartFragment goodsCart = new TabGoodsCartFragment();
	private TabInvestCartFragment investCart = new TabInvestCartFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cart_tab);
		// Injection must come after setContentView, otherwise the required ids cannot be found.
		ButterKnife.inject(this);
		// Registration comes before sendRequestData, so counts posted as CartTotleEvent in
		// response reach onEventMainThread.
		EventBus.getDefault().register(mySelf);

		if (activityList == null)
			activityList = new Stack<Fragment>();

		fm = getSupportFragmentManager();

		// Neither cart has been added yet at this point, so only the getCartNum count request runs
		// here.
		sendRequestData();
	}

	@OnClick({ R.id.rl_fragment_cart_top_back, R.id.rl_fragment_cart_top_goods,
			R.id.rl_fragment_cart_top_invest, R.id.rl_fragment_cart_top_edit })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_fragment_cart_top_back:
			mySelf.finish();
			break;
		case R.id.rl_fragment_cart_top_goods:
			// Tapping the tab that is already selected does nothing. A change resets edit mode
			// through updateTitle before the newly chosen cart is told to change its edit state.
			// Any exception from that call is swallowed so that setTab still runs.
			if (CurrentCat != TAB_CAT_GOODS) {
				CurrentCat = TAB_CAT_GOODS;
				updateTitle();
				try {
					goodsCart.changeEditState();
				} catch (Exception e) {
				}
				setTab(CurrentCat);
			}
			break;
		case R.id.rl_fragment_cart_top_invest:
			if (CurrentCat != TAB_CAT_INVEST) {
				CurrentCat = TAB_CAT_INVEST;
				updateTitle();
				try {
					investCart.changeEditState();
				} catch (Exception e) {
				}
				setTab(CurrentCat);
			}
			break;
		case R.id.rl_fragment_cart_top_edit:
			// Toggles between EDITED and EDITING, swaps the header icon and text, and tells only
			// the current cart. Unlike the tab cases, this call is not wrapped in a try.
			if (isEdit == EDITED)
				isEdit = EDITING;
			else
				isEdit = EDITED;
			updateEdit();
			if (CurrentCat == TAB_CAT_INVEST)
				investCart.changeEditState();
			else
				goodsCart.changeEditState();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// finish() does not return early, so the tab is still shown and styled on this resume.
		if (AppContext.getInstance().isMainReturn()) {
			finish();
		}

		// If the current cart is already added, switchContent reloads its data. Otherwise adding
		// it loads it.
		setTab(CurrentCat);
		updateTitle();
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	// A cart not yet shown loads when it is added (its initData); only one on the screen reloads here,
	// and both counts come from getCartNum.
	public void sendRequestData() {
		if (goodsCart.isAdded())
			goodsCart.sendRequestData();
		if (investCart.isAdded())
			investCart.sendRequestData();
		TabCartFragment.getCartNum(mySelf);
	}

	// 更新title区域
	@SuppressLint("NewApi")
	private void updateTitle() {
		// Always leaves edit mode. The selected tab gets its shaped drawable (left shape for
		// goods, right shape for invest) and red text, while the other tab gets a transparent
		// background and white text. View.setBackground needs API 16, hence the lint suppression.
		rl_fragment_cart_top_back.setVisibility(View.VISIBLE);
		isEdit = EDITED;
		updateEdit();
		if (CurrentCat == TAB_CAT_GOODS) {
			rl_fragment_cart_top_goods
					.setBackground(getResources()
							.getDrawable(
									R.drawable.fragment_cartleft_shape_selector));
			tv_fragment_cart_top_goods.setTextColor(getResources().getColor(
					R.color.red));
			rl_fragment_cart_top_invest
					.setBackgroundColor(getResources().getColor(
							R.color.transparent));
			tv_fragment_cart_top_invest.setTextColor(getResources().getColor(
					R.color.white));
		} else {
			rl_fragment_cart_top_goods
					.setBackgroundColor(getResources().getColor(
							R.color.transparent));
			tv_fragment_cart_top_goods.setTextColor(getResources().getColor(
					R.color.white));
			rl_fragment_cart_top_invest
					.setBackground(getResources()
							.getDrawable(
									R.drawable.fragment_cartright_shape_selector));
			tv_fragment_cart_top_invest.setTextColor(getResources().getColor(
					R.color.red));
		}
	}

	private void updateEdit() {
		// EDITING shows the text label and hides the icon. Any other value does the reverse.
		if (isEdit == EDITING) {
			iv_fragment_cart_top_edit.setVisibility(View.GONE);
			tv_fragment_cart_top_edit.setVisibility(View.VISIBLE);
		} else {
			iv_fragment_cart_top_edit.setVisibility(View.VISIBLE);
			tv_fragment_cart_top_edit.setVisibility(View.GONE);
		}
	}

	/**
	 * Public entry to the private setTab. It does not update CurrentCat or the header.
	 */
	public void setTabs(int index) {
		setTab(index);
	}

	/**
	 * These are the latest known counts of each cart. Both feed the red flag, so updating one uses
	 * the stored value of the other. For example, goods 0 with invest 3 still sets red to true.
	 */
	private int goodsCount = 0;
	private int investCount = 0;

	// 设置理财购物车条目数目
	public void setInvestCount(int _investCount) {
		investCount = _investCount;
		// A count of 0 or below hides the badge background but still writes the text, so 0 sets
		// GONE and the text "0".
		if (investCount > 0)
			rl_fragment_cart_top_invest_bg.setVisibility(View.VISIBLE);
		else
			rl_fragment_cart_top_invest_bg.setVisibility(View.GONE);
		tv_fragment_cart_top_invest_count.setText(investCount + "");
		if (investCount + goodsCount > 0)
			AppContext.getInstance().setCartRed(true);
		else
			AppContext.getInstance().setCartRed(false);
		// The main activity is refreshed after every count change so that it can reflect the red
		// flag set just above.
		Global.getInstance().getMainActivity().updateShow();
	}

	// 设置货品购物车条目数目
	public void setGoodsCount(int _goodsCount) {
		goodsCount = _goodsCount;
		// Same rule as for invest: the badge is hidden at 0 or below, and the red flag is set from
		// the sum of both stored counts.
		if (goodsCount > 0)
			rl_fragment_cart_top_goods_bg.setVisibility(View.VISIBLE);
		else
			rl_fragment_cart_top_goods_bg.setVisibility(View.GONE);
		tv_fragment_cart_top_goods_count.setText(goodsCount + "");
		if (investCount + goodsCount > 0)
			AppContext.getInstance().setCartRed(true);
		else
			AppContext.getInstance().setCartRed(false);
		Global.getInstance().getMainActivity().updateShow();
	}

	// 设置选项卡
	private void setTab(int index) {
		// Any index other than the two tab constants leaves the screen unchanged.
		switch (index) {
		case TAB_CAT_GOODS:
			switchContent(goodsCart);
			break;
		case TAB_CAT_INVEST:
			switchContent(investCart);
			break;
		default:
			break;
		}
	}

	// fragment容器切换fragment(原理:添加，隐藏，显示)
	public void switchContent(Fragment fragment) {
		try {
			// The add, the hides and the show all go into one transaction. A null list from
			// getFragments means the manager holds nothing yet, so the fragment is only added.
			FragmentTransaction t = fm.beginTransaction();
			List<Fragment> flist = fm.getFragments();
			if (flist == null)
				t.add(R.id.main_content, fragment);
			else {
				// A fragment already in the manager is reloaded instead of being added again.
				// Adding the same instance twice would fail.
				if (!flist.contains(fragment))
					t.add(R.id.main_content, fragment);
				else if (flist.contains(fragment)
						&& fragment == goodsCart)
					goodsCart.sendRequestData();
				else if (flist.contains(fragment)
						&& fragment == investCart)
					investCart.sendRequestData();
				// Every other fragment the manager lists is hidden, including ones it restored itself.
				for (Fragment f : flist)
					if (f != null && f != fragment)
						t.hide(f);
				// Shown last, so a fragment hidden earlier becomes visible again.
				t.show(fragment);
			}

			// Removing before adding moves the fragment to the top of the stack instead of
			// duplicating it.
			if (activityList.contains(fragment))
				activityList.remove(fragment);
			activityList.add(fragment);
			// commitAllowingStateLoss does not throw if the state has already been saved, at the
			// cost that this change may not be restored. Any exception in the switch is only
			// logged.
			t.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
			TLog.d("", "Fragment 异常：" + e.getMessage());
		}
	}

	/**
	 * 更新购物车条目数目的通知
	 */
	public void onEventMainThread(CartTotleEvent cartEvent) {
		// The event's flag picks which count to apply. The other count in the event is ignored.
		if (cartEvent.isGoods()) {
			setGoodsCount(cartEvent.getGoodsCartCount());
		} else {
			setInvestCount(cartEvent.getInvestCartCount());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the bus no longer holds this activity.
		EventBus.getDefault().unregister(this);
		TDevice.hideSoftKeyboard(getCurrentFocus());
		// Views are reset last, after the keyboard call that still uses the focused view.
		ButterKnife.reset(this);
	}
}
