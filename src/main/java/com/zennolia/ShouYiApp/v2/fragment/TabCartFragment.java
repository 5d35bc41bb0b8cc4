/*
 * Hosts two child carts, goods and invest, under one header that switches between them, toggles an
 * edit mode and shows a count badge for each. The selected tab and the edit mode live in static
 * fields of ShelfActivity, so onClick, onResume and updateTitle read and write shared state rather
 * than fields of this fragment. switchContent adds or shows a child in main_content and keeps
 * fragmentList so that its last entry is the child on screen. Counts arrive as CartTotleEvent
 * objects in onEventMainThread, and each count setter recomputes the app-wide red-dot flag from
 * both counts.
 */
package com.zennolia.ShouYiApp.v2.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseFragment;
import com.zennolia.ShouYiApp.v2.event.CartTotleEvent;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Stack;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 购物车
 * 
 */
public class TabCartFragment extends BaseFragment {
	/**
	 * These fields are filled by the generated injector in onCreateView and stay null until then.
	 */
	@InjectView(R.id.rl_fragment_cart_top_invest_bg)
	RelativeLayout rl_fragment_cart_top_invest_bg;
	@InjectView(R.id.rl_fragment_cart_top_goods_bg)
	RelativeLayout rl_fragment_cart_top_goods_bg;
	@InjectView(R.id.tv_fragment_cart_top_invest)
	TextView tv_fragment_cart_top_invest;
	@InjectView(R.id.ll_fragment_cart_top)
	LinearLayout ll_fragment_cart_top;
	@InjectView(R.id.rl_fragment_cart_top_goods)
	RelativeLayout rl_fragment_cart_top_goods;
	@InjectView(R.id.rl_fragment_cart_top_invest)
	RelativeLayout rl_fragment_cart_top_invest;
	@InjectView(R.id.tv_fragment_cart_top_goods_count)
	TextView tv_fragment_cart_top_goods_count;
	@InjectView(R.id.tv_fragment_cart_top_goods)
	TextView tv_fragment_cart_top_goods;
	@InjectView(R.id.tv_fragment_cart_top_edit)
	TextView tv_fragment_cart_top_edit;
	@InjectView(R.id.iv_fragment_cart_top_edit)
	ImageView iv_fragment_cart_top_edit;
	@InjectView(R.id.rl_fragment_cart_top_edit)
	RelativeLayout rl_fragment_cart_top_edit;
	@InjectView(R.id.rl_fragment_cart_top_back)
	RelativeLayout rl_fragment_cart_top_back;
	@InjectView(R.id.tv_fragment_cart_top_invest_count)
	TextView tv_fragment_cart_top_invest_count;

	/** 页面跳转Stack */
	public static Stack<Fragment> fragmentList;
	/**
	 * The child fragment manager is set in initView; before that, switchContent fails on it and
	 * only logs the error.
	 */
	private FragmentManager fm;
	private LoadingDialog loadingDialog = null;

	/**
	 * The shared object returned by getInstance; onDestroy clears it only while it still points at
	 * the fragment being destroyed.
	 */
	static TabCartFragment instance;
	/**
	 * The last count received for each cart is kept so that either setter can decide the red dot
	 * from the sum of both.
	 */
	private int goodsCount = 0;
	private int investCount = 0;

	/**
	 * Creates the shared instance on first call; every later call returns that same object
	 * until it is destroyed.
	 */
	public static TabCartFragment getInstance() {
		if (instance == null) {
			instance = new TabCartFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cart_tab, container,
				false);
		// Views must be injected before initData, which hides the back view and would otherwise
		// hit a null field.
		ButterKnife.inject(this, view);
		EventBus.getDefault().register(this);
		// initView must run before onResume, because setTab there uses the fm and fragmentList
		// that initView creates.
		initData();
		initView(view);
		return view;
	}

	@Override
	public void initData() {
		this.rl_fragment_cart_top_back.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(activity, "加载中...");
		// Requests both cart counts at once, so the badges can fill in before either cart tab has
		// been opened.
		getCartNum(activity);
	}

	@SuppressLint("NewApi")
	public void initView(View view) {
		// The stack is static, so each new view replaces the one shared by every instance.
		fragmentList = new Stack<Fragment>();
		fm = getChildFragmentManager();
	}

	@Override
	public void onResume() {
		// setTab and updateTitle both read ShelfActivity.CurrentCat, so resuming restores the cart
		// chosen last; updateTitle also drops edit mode back to EDITED on every resume.
		setTab(ShelfActivity.CurrentCat);
		updateTitle();
		super.onResume();
	}

	@OnClick({ R.id.rl_fragment_cart_top_goods,
			R.id.rl_fragment_cart_top_invest, R.id.rl_fragment_cart_top_edit })
	@Override
	public void onClick(View v) {
		// Each tab branch acts only when the tab actually changes, so tapping the current tab does
		// nothing.
		switch (v.getId()) {
		case R.id.rl_fragment_cart_top_goods:// 商品购物车
			if (ShelfActivity.CurrentCat != ShelfActivity.TAB_CAT_GOODS) {
				ShelfActivity.CurrentCat = ShelfActivity.TAB_CAT_GOODS;
				updateTitle();
				// updateTitle has just reset edit mode, so the goods cart is told to update its
				// edit state; any exception it throws is swallowed so that the tab switch below
				// still happens.
				try {
					TabGoodsCartFragment.getInstance().changeEditState();
				} catch (Exception e) {
				}
				setTab(ShelfActivity.CurrentCat);
			}
			break;
		case R.id.rl_fragment_cart_top_invest:// 理财购物车
			if (ShelfActivity.CurrentCat != ShelfActivity.TAB_CAT_INVEST) {
				ShelfActivity.CurrentCat = ShelfActivity.TAB_CAT_INVEST;
				updateTitle();
				try {
					TabInvestCartFragment.getInstance().changeEditState();
				} catch (Exception e) {
				}
				setTab(ShelfActivity.CurrentCat);
			}
			break;
		case R.id.rl_fragment_cart_top_edit:// 编辑
			// Toggles between EDITED and EDITING; for example, EDITED becomes EDITING and
			// updateEdit then shows the text label instead of the icon.
			if (ShelfActivity.isEdit == ShelfActivity.EDITED) {// 非编辑状态
				ShelfActivity.isEdit = ShelfActivity.EDITING;
			} else {
				ShelfActivity.isEdit = ShelfActivity.EDITED;
			}
			updateEdit();
			// Unlike the tab branches, this call to the child is not wrapped in a try, so an
			// exception from it propagates out of onClick.
			if (ShelfActivity.CurrentCat == ShelfActivity.TAB_CAT_INVEST) {
				TabInvestCartFragment.getInstance().changeEditState();
			} else {
				//商品
				TabGoodsCartFragment.getInstance().changeEditState();
			}
			break;
		}
	}

	/**
	 * Reloads only children that are already added, skipping one that has never been shown, and
	 * then fetches the counts again.
	 */
	public void sendRequestData() {
		if(TabGoodsCartFragment.getInstance().isAdded()){
			
			TabGoodsCartFragment.getInstance().sendRequestData();
		}
		if(TabInvestCartFragment.getInstance().isAdded()){
			
			TabInvestCartFragment.getInstance().sendRequestData();
		}
		getCartNum(activity);
	}

	/**
	 * Posts both carts' counts as the carts do, so a cart not yet shown still counts for the badges
	 * and the red dot.
	 */
	public static void getCartNum(final Context context) {
		// Sends an empty JSON body; the handler runs later, so this method returns before any
		// count is known.
		ShouYiApi.getCartNum(context, new JSONObject(), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				TLog.e("dev--getCartNumHandler--Exception:", error.toString());
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jsonData = new JSONObject(StringUtils.byteToString(responseBody));
					// checkQianMiCode decides whether the reply counts as success; when it returns
					// false, nothing is forwarded and the badges keep their old values.
					if (XmlUtils.checkQianMiCode(context, jsonData)) {
						JSONObject data = jsonData.getJSONObject("data");
						// A missing data object or a malformed body throws into the catch below,
						// which passes it to onFailure so that it is only logged.
						TabGoodsCartFragment.getInstance().startEnentBus(XmlUtils.GetJosnInt(data, "shopCartNum"));
						TabInvestCartFragment.getInstance().startEnentBus(XmlUtils.GetJosnInt(data, "investCartNum"));
					}
				} catch (Exception e) {
					onFailure(statusCode, headers, responseBody, e);
				}
			}
		});
	}

	@SuppressLint("NewApi")
	private void updateTitle() {
		// Changing tabs always leaves edit mode, so the header's edit control is reset before the
		// colours change.
		ShelfActivity.isEdit = ShelfActivity.EDITED;
		updateEdit();
		// Any value of CurrentCat other than TAB_CAT_GOODS paints the invest tab as selected.
		if (ShelfActivity.CurrentCat == ShelfActivity.TAB_CAT_GOODS) {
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
		if (ShelfActivity.isEdit == ShelfActivity.EDITING) {
			iv_fragment_cart_top_edit.setVisibility(View.GONE);
			tv_fragment_cart_top_edit.setVisibility(View.VISIBLE);
		} else {
			iv_fragment_cart_top_edit.setVisibility(View.VISIBLE);
			tv_fragment_cart_top_edit.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets other classes switch the visible child without changing CurrentCat or the header
	 * styling.
	 */
	public void setTabs(int index) {
		setTab(index);
	}
/**
 * 数量
 * @param _investCount 理财产品数量
 */
	public void setInvestCount(int _investCount) {
		// The badge shows only for a positive count, but its text is set regardless; for example,
		// 0 leaves a hidden badge that reads 0.
		investCount = _investCount ;
		if (investCount > 0) {
			rl_fragment_cart_top_invest_bg.setVisibility(View.VISIBLE);
		} else {
			rl_fragment_cart_top_invest_bg.setVisibility(View.GONE);
		}
		tv_fragment_cart_top_invest_count
				.setText(investCount + "");
		//投资项目和商品都为空则取消
		if(investCount+goodsCount>0){
			// The red dot depends on the sum with the last goods count, e.g. invest 0 with goods 2
			// still sets it to true.
			AppContext.getInstance().setCartRed(true) ;
		}else{
			AppContext.getInstance().setCartRed(false);
		}
		//购物车显示更新
		Global.getInstance().getMainActivity().updateShow();
	}

	public void setGoodsCount(int _goodsCount) {
		// Mirrors setInvestCount for the goods badge; calling either setter before injection fails
		// on the null badge field.
		goodsCount = _goodsCount ;
		if (goodsCount > 0) {
			rl_fragment_cart_top_goods_bg.setVisibility(View.VISIBLE);
		} else {
			rl_fragment_cart_top_goods_bg.setVisibility(View.GONE);
		}
		tv_fragment_cart_top_goods_count
				.setText(goodsCount + "");
		if(investCount+goodsCount>0){
			AppContext.getInstance().setCartRed(true) ;
		}else{
			AppContext.getInstance().setCartRed(false);
		}
		//购物车显示更新
		Global.getInstance().getMainActivity().updateShow();
	}

	/**
	 * Index 1 selects goods and index 2 selects invest; any other value leaves the content
	 * unchanged.
	 */
	private void setTab(int index) {
		switch (index) {
		case 1:
			switchContent(TabGoodsCartFragment.getInstance());
			break;
		case 2:
			switchContent(TabInvestCartFragment.getInstance());
			break;
		}
	}

	/**
	 * 最关键的切换Fragment
	 * 
	 * @param fragment
	 *            切换得目标fragment
	 */
	public void switchContent(Fragment fragment) {
		try {
			FragmentTransaction t = fm.beginTransaction();
			List<Fragment> flist = fm.getFragments();
			// When the manager holds no fragments yet, the child is added without any hide or
			// show, but it is still pushed onto fragmentList below.
			if (flist == null) {
				t.add(R.id.main_content, fragment);
			} else {
				// A child that is already attached is not added again; instead it reloads its
				// data, so each return to a tab refreshes that cart.
				if (!flist.contains(fragment)) {
					t.add(R.id.main_content, fragment);
				} else if (flist.contains(fragment)
						&& fragment == TabGoodsCartFragment.getInstance()) {
					//商品
					TabGoodsCartFragment.getInstance().sendRequestData();
				} else if (flist.contains(fragment)
						&& fragment == TabInvestCartFragment.getInstance()) {
					//理财
					TabInvestCartFragment.getInstance().sendRequestData();
				}
				// The top of fragmentList is taken as the fragment now visible.
				if (!fragmentList.isEmpty()) {
					// If the target is itself the top entry, it is hidden and then shown again
					// within the same transaction.
					t.hide(fragmentList.get(fragmentList.size() - 1));
				}
				t.show(fragment);
			}
			// 已在fragmentList中则先删除当前对象
			if (fragmentList.contains(fragment)) {
				// Removing the target and then appending it moves it to the top, so the stack
				// never holds a child twice; for example, [goods, invest] switching to goods
				// becomes [invest, goods].
				fragmentList.remove(fragment);
			}
			// 存储到队列中，方便回退。
			fragmentList.add(fragment);
			// commitAllowingStateLoss lets the switch run even after state has been saved, at the
			// cost of the change being lost if that state is restored.
			t.commitAllowingStateLoss();
		} catch (Exception e) {
			// Any failure, including a null fm before initView, is printed and logged rather than
			// thrown.
			e.printStackTrace();
			TLog.d("", "Fragment 异常：" + e.getMessage());
		}
	}

	/**
	 * Routing follows the event's flag, so a goods event updates only the goods count and the
	 * invest count keeps its earlier value, and vice versa.
	 */
	public void onEventMainThread(CartTotleEvent cartEvent) {
		if (cartEvent.isGoods()) {
			this.setGoodsCount(cartEvent.getGoodsCartCount());
		}else{
			this.setInvestCount(cartEvent.getInvestCartCount());
		}
	}

	@Override
	public void onDestroy() {
		// The shared object is cleared only when it is this fragment, so a newer instance that
		// getInstance has already created is kept.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
		// Unregistering here, after super.onDestroy, pairs with the registration in onCreateView,
		// so events are delivered until the fragment is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
