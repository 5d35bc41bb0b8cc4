/*
 * Shows one page-loaded merchandise list for a brand, a third-level class or a search phrase, in
 * either a block grid or a plain list. The static Const.ISBLOCK flag chooses the mode: changePage
 * attaches the matching adapter and shows that mode's sort columns. Both adapters share the same
 * classifyMerchandiseList. getParamJson builds each request from brandId, classifyId,
 * searchContent, sortType and startId. loadData tags the request with requestSeq, and the list
 * response appends items and moves startId to the last goodsId. onRefresh clears the list, bumps
 * requestSeq so that late responses are dropped, and starts over. Add-to-cart requests arrive as
 * Handler messages from the list adapter.
 */
package com.zennolia.ShouYiApp.v2.ui.choose;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.ClassifyMerchandiseBlockAdapter;
import com.zennolia.ShouYiApp.v2.adapter.ClassifyMerchandiseListAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.pop.MorePopWindow;
import com.zennolia.ShouYiApp.v2.util.ScreenUtil;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类别分类 商品列表
 */
public class ClasssifyMerchandisesList extends BaseActivity implements Handler.Callback, XListView.IXListViewListener {
	/**
	 * These fields are package-private so that ClasssifyMerchandisesList$$ViewInjector can assign
	 * them in inject and null them in reset. Every view used below comes from here.
	 */
	@InjectView(R.id.tv_merchandise_title_profit)
	TextView tv_merchandise_title_profit;
	@InjectView(R.id.tv_merchandise_brand_show_surpluslimit)
	TextView tv_merchandise_brand_show_surpluslimit;
	@InjectView(R.id.tv_merchandise_title_rank)
	TextView tv_merchandise_title_rank;
	@InjectView(R.id.tv_merchandise_brand_show_desc)
	TextView tv_merchandise_brand_show_desc;
	@InjectView(R.id.tv_merchandise_title_money)
	TextView tv_merchandise_title_money;
	@InjectView(R.id.btn_classify_merchandise_totop)
	Button btn_classify_merchandise_totop;
	@InjectView(R.id.rl_merchandise_title_sales)
	RelativeLayout rl_merchandise_title_sales;
	@InjectView(R.id.rl_app_head_right_image)
	RelativeLayout rl_app_head_right_image;
	@InjectView(R.id.rl_merchandise_title_profit)
	RelativeLayout rl_merchandise_title_profit;
	@InjectView(R.id.iv_merchandise_title_money_up)
	ImageView iv_merchandise_title_money_up;
	@InjectView(R.id.rl_merchandise_brand_hide)
	RelativeLayout rl_merchandise_brand_hide;
	@InjectView(R.id.tv_merchandise_brand_show_name)
	TextView tv_merchandise_brand_show_name;
	@InjectView(R.id.rl_merchandise_title_rank)
	RelativeLayout rl_merchandise_title_rank;
	@InjectView(R.id.ll_merchandise_brand_show)
	LinearLayout ll_merchandise_brand_show;
	@InjectView(R.id.iv_merchandise_title_money_down)
	ImageView iv_merchandise_title_money_down;
	@InjectView(R.id.rl_merchandise_title_state)
	RelativeLayout rl_merchandise_title_state;
	@InjectView(R.id.iv_merchandise_brand_show_image)
	ImageView iv_merchandise_brand_show_image;
	@InjectView(R.id.rl_app_head_left_image)
	RelativeLayout rl_app_head_left_image;
	@InjectView(R.id.rl_merchandise_title_money)
	RelativeLayout rl_merchandise_title_money;
	@InjectView(R.id.ll_merchandise_brand)
	LinearLayout ll_merchandise_brand;
	@InjectView(R.id.tv_merchandise_brand_show_brandlimit)
	TextView tv_merchandise_brand_show_brandlimit;
	@InjectView(R.id.tv_merchandise_title_new)
	TextView tv_merchandise_title_new;
	@InjectView(R.id.ll_app_head_search)
	LinearLayout ll_app_head_search;
	@InjectView(R.id.tv_merchandise_title_sales)
	TextView tv_merchandise_title_sales;
	@InjectView(R.id.et_search_input)
	EditText et_search_input;
	@InjectView(R.id.xlv_classify_merchandise)
	XListView xlv_classify_merchandise;
	@InjectView(R.id.rl_merchandise_title_new)
	RelativeLayout rl_merchandise_title_new;
	@InjectView(R.id.tv_merchandise_brand_hide_name)
	TextView tv_merchandise_brand_hide_name;
	@InjectView(R.id.iv_introduce)
	ImageView iv_introduce;
	@InjectView(R.id.iv_merchandise_title_state)
	ImageView iv_merchandise_title_state;
	/**
	 * Activity实例
	 */
	private ClasssifyMerchandisesList mySelf = this;
	/**
	 * Created in initView with this activity as its callback and passed to the list adapter.
	 * Messages it delivers are handled by handleMessage.
	 */
	private Handler handler;
	/**
	 * 类别品牌信息
	 */
	private Entity classifyBrandInfo = null;
	/**
	 * 列表适配器
	 */
	private ClassifyMerchandiseListAdapter classifyMerchandiseListAdapter;
	/**
	 * 分块适配器
	 */
	private ClassifyMerchandiseBlockAdapter classifyMerchandiseBlockAdapter;
	/**
	 * 商品列表数据
	 */
	private List<Entity> classifyMerchandiseList = new ArrayList<Entity>();
	/**
	 * 请求数据的开始商品ID
	 */
	private String startId = "0";
	/**
	 * 列表请求序号，重新加载时递增，旧请求的响应不再处理
	 */
	private int requestSeq = 0;
	/**
	 * 是否显示品牌信息
	 */
	private boolean isShowBrandInfo = false;
	/**
	 * 品牌ID
	 */
	private String brandId = "";
	/**
	 * 类型ID
	 */
	private String classifyId = "";
	/**
	 * 搜索关键字
	 */
	private String searchContent = "";
	/**
	 * 排序方式
	 */
	private int sortType = SortNew;
	/**
	 * 滚动标识
	 */
	private boolean scrollFlag = false;
	/**
	 * 上次第一个可见item的位置
	 */
	private int lastVisibleItemPosition = 0;
	/**
	 * 加载数据标识
	 */
	private int dataLoadStates = 0;
	/**
	 * Read from the "type" extra and 0 when the extra is absent. The value 2 loads and shows the
	 * brand panel, and the value 3 copies the search phrase into the search box.
	 */
	private int showType;
	/**
	 * The value of the chosen constant is sent unchanged as the "conditions" field of the list
	 * request. SortMoneyDes and SortMoneyAsc are distinct values, so the price column can toggle
	 * between them.
	 */
	public static final int SortRating = 1;
	public static final int SortProfit = 2;
	public static final int SortSale = 3;
	public static final int SortMoneyDes = 4;
	public static final int SortMoneyAsc = 5;
	public static final int SortNew = 6;
	public static final int SortRank = 7;

	
	@Override
	protected int getLayoutId() {
		// The ids bound by the view injector must exist in this layout, because every one of its
		// lookups is required.
		return R.layout.activity_classify_merchandise_list;
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// Each extra is optional. An absent key leaves the field's default: "" for the ids and the
		// search phrase, and 0 for showType.
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey("brandId"))
			brandId = bundle.getString("brandId");
		if (bundle.containsKey("classifyId"))
			classifyId = bundle.getString("classifyId");
		if (bundle.containsKey("content"))
			searchContent = bundle.getString("content");
		if (bundle.containsKey("type"))
			showType = bundle.getInt("type");
		// 搜索类型下，关键字含"and"时搜索框不显示关键字
		if (showType==3) {
			if (searchContent.contains("and")) {
				et_search_input.setText("");
			}else
			{
				et_search_input.setText(searchContent);
			}
		}
		// The dialog stays up until showPage dismisses it, which happens when the list or the
		// brand response arrives.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		loadingDialog.show();
		// 首次请求与 changePage 高亮的排序一致（块状为新品，列表为利润）
		sortType = Const.ISBLOCK ? SortNew : SortProfit;
		// This is the first page request. startId still holds its initial "0" and requestSeq is 0,
		// so the response is accepted unless onRefresh runs first.
		loadData();
		// The brand request is sent after the list request. It reuses getParamJson, so it carries
		// the same sortType and startId.
		showBrandInfo();
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initView() {
		// The handler has to exist before the list adapter is built two steps below, because that
		// adapter receives it.
		handler = new Handler(this);
		// 设置搜索框焦点变化事件
		et_search_input.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText mEditText = (EditText) v;
				if (hasFocus) {
					ll_app_head_search.setFocusable(true);
					ll_app_head_search.setFocusableInTouchMode(true);
					ll_app_head_search.requestFocus();
					ll_app_head_search.requestFocusFromTouch();
					Intent intent = new Intent(mySelf, ChooseSearchAcitivity.class);
					startActivity(intent);
				}
			}
		});

		initPopuWindow();
		// The guide image shows only when Util.isFirstIntroduce reports a first visit. Otherwise
		// it stays hidden.
		if (Util.isFirstIntroduce(mySelf)) {
			iv_introduce.setVisibility(View.VISIBLE);
		} else {
			iv_introduce.setVisibility(View.GONE);
		}
		// Both adapters wrap the same list instance, so appends and clears are seen by whichever
		// adapter is attached. Only that attached adapter needs notifying.
		classifyMerchandiseListAdapter = new ClassifyMerchandiseListAdapter(mySelf, classifyMerchandiseList, R.layout.classify_merchandise_listitem, handler);
		classifyMerchandiseBlockAdapter = new ClassifyMerchandiseBlockAdapter(mySelf, classifyMerchandiseList, R.layout.classify_merchandise_blockitem);
		xlv_classify_merchandise.setXListViewListener(mySelf);
		// Pull-up paging stays on for the whole session. An empty page only shows a toast.
		xlv_classify_merchandise.setPullLoadEnable(true);
		xlv_classify_merchandise.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:
					scrollFlag = false;
					// 判断滚动到底部
					if (xlv_classify_merchandise.getLastVisiblePosition() == (xlv_classify_merchandise.getCount() - 1)) {
						btn_classify_merchandise_totop.setVisibility(View.VISIBLE);
					}

					// 判断滚动到顶部
					if (xlv_classify_merchandise.getFirstVisiblePosition() == 0) {
						btn_classify_merchandise_totop.setVisibility(View.GONE);
					}

					break;
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					scrollFlag = true;
					break;
				case OnScrollListener.SCROLL_STATE_FLING:
					scrollFlag = false;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// scrollFlag is true only while a finger drags the list, so flings and
				// programmatic scrolls such as setListViewPos never toggle the button here.
				if (scrollFlag) {
					// 计算屏幕剩余item高度
					int screenViewBottomHeight = ScreenUtil.getScreenViewBottomHeight(xlv_classify_merchandise);
					// 计算屏幕高度
					int screenHeight = ScreenUtil.getScreenHeight(mySelf);
					// 判断屏幕剩余item高度是否大于屏幕高度
					if (screenViewBottomHeight >= screenHeight) {
						// 判断滑动方向
						if (firstVisibleItem > lastVisibleItemPosition) {// 上滑显示
							btn_classify_merchandise_totop.setVisibility(View.VISIBLE);
						} else if (firstVisibleItem < lastVisibleItemPosition) {// 下滑隐藏
							btn_classify_merchandise_totop.setVisibility(View.GONE);
						} else {
							// An unchanged index returns early and leaves lastVisibleItemPosition
							// as it was.
							return;
						}
						lastVisibleItemPosition = firstVisibleItem;
					}
				}
			}
		});
		// changePage attaches the adapter for the current mode, resets sortType to that mode's
		// default and restyles the sort bar.
		changePage();
	}

	private PopupWindow	typeWindow = null;

	private ImageView	iv_classify_merchansie_title_item1;
	private ImageView	iv_classify_merchansie_title_item2;
	private RelativeLayout	rl_classify_merchansie_title_item1;
	private RelativeLayout	rl_classify_merchansie_title_item2;

	@SuppressLint("InflateParams")
	private void initPopuWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) mySelf.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titlewindow = layoutInflater.inflate(R.layout.classify_merchandise_list_title, null);
		iv_classify_merchansie_title_item1 = (ImageView) titlewindow.findViewById(R.id.iv_classify_merchansie_title_item1);
		iv_classify_merchansie_title_item2 = (ImageView) titlewindow.findViewById(R.id.iv_classify_merchansie_title_item2);
		rl_classify_merchansie_title_item2 = (RelativeLayout) titlewindow.findViewById(R.id.rl_classify_merchansie_title_item2);
		rl_classify_merchansie_title_item2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch only acts when the mode really changes. updateShow moves the check
				// mark, changePage swaps the adapter and resets the sort, and onRefresh reloads
				// from the first page under the new sort.
				if (Const.ISBLOCK) {
					Const.ISBLOCK = false;
					updateShow();
					changePage();
					loadingDialog.show();
					onRefresh();
					dismiss();
				}
			}
		});
		rl_classify_merchansie_title_item1 = (RelativeLayout) titlewindow.findViewById(R.id.rl_classify_merchansie_title_item1);
		rl_classify_merchansie_title_item1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Const.ISBLOCK) {
					Const.ISBLOCK = true;
					updateShow();
					changePage();
					loadingDialog.show();
					onRefresh();
					dismiss();
				}
			}
		});
		// The constructor's focusable argument of true is replaced by setFocusable(false) below. A
		// background drawable is set so that touches outside the window can dismiss it.
		typeWindow = new PopupWindow(titlewindow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// popView即popupWindow的布局，ture设置focusAble.
		typeWindow.setOutsideTouchable(true);
		typeWindow.setFocusable(false);
		typeWindow.setBackgroundDrawable(new BitmapDrawable());
		// Syncs the check marks with the Const.ISBLOCK value in effect when the activity starts.
		updateShow();
	}

	/**
	 * The popup is anchored to the sort bar's mode button.
	 */
	public void popupWindwShowing() {
		// 将window相对于排序状态栏偏移（0,30）像素
		typeWindow.showAsDropDown(rl_merchandise_title_state, 0, 30);
	}

	public void dismiss() {
		typeWindow.dismiss();
	}

	/**
	 * Exactly one of the two check marks is visible at any time, chosen by Const.ISBLOCK.
	 */
	public void updateShow() {
		if (Const.ISBLOCK) {
			iv_classify_merchansie_title_item1.setVisibility(View.VISIBLE);
			iv_classify_merchansie_title_item2.setVisibility(View.GONE);
		} else {
			iv_classify_merchansie_title_item1.setVisibility(View.GONE);
			iv_classify_merchansie_title_item2.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	private void setListViewPos(int pos) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			xlv_classify_merchandise.smoothScrollToPosition(pos);
		} else {
			xlv_classify_merchandise.setSelection(pos);
		}
	}

	/**
	 * 点击事件监听
	 */
	@OnClick({ R.id.rl_app_head_left_image, R.id.rl_app_head_right_image, R.id.rl_merchandise_brand_hide, R.id.ll_merchandise_brand_show,
			R.id.btn_classify_merchandise_totop, R.id.rl_merchandise_title_new, R.id.rl_merchandise_title_rank, R.id.rl_merchandise_title_sales, R.id.rl_merchandise_title_profit, R.id.rl_merchandise_title_money,
			R.id.rl_merchandise_title_state, R.id.iv_introduce })
	@Override
	public void onClick(View v) {
		// Every sort case follows the same order: set sortType, restyle the bar, show the dialog,
		// then call onRefresh. onRefresh resets the list and startId before it sends the request.
		switch (v.getId()) {
		case R.id.rl_app_head_left_image:// 返回
			mySelf.finish();
			break;
		case R.id.rl_app_head_right_image:// 更多
			MorePopWindow morePopWindow = new MorePopWindow(mySelf);
			morePopWindow.showPopupWindow(rl_app_head_right_image);
			break;
		case R.id.rl_merchandise_title_new:
			sortType = SortNew;
			changeTitle();
			loadingDialog.show();
			onRefresh();
			break;
		case R.id.rl_merchandise_title_rank:
			sortType = SortRank;
			changeTitle();
			loadingDialog.show();
			onRefresh();
			break;
		case R.id.rl_merchandise_title_profit:
			sortType = SortProfit;
			changeTitle();
			loadingDialog.show();
			onRefresh();
			break;
		case R.id.rl_merchandise_title_sales:
			sortType = SortSale;
			changeTitle();
			loadingDialog.show();
			onRefresh();
			break;
		case R.id.rl_merchandise_title_money:
			// The price column toggles: SortMoneyDes becomes SortMoneyAsc, and any other sort
			// becomes SortMoneyDes. Example: starting from SortNew, taps give 4, then 5, then 4.
			if (sortType == SortMoneyDes) {
				sortType = SortMoneyAsc;
			} else {
				sortType = SortMoneyDes;
			}
			changeTitle();
			loadingDialog.show();
			onRefresh();
			break;
		case R.id.rl_merchandise_title_state:
			popupWindwShowing();
			break;
		case R.id.rl_merchandise_brand_hide:// 点击显示品牌信息
			// The two brand views are only toggled here. The brand data is not fetched again.
			isShowBrandInfo = true;
			changeBrandInfo();
			break;
		case R.id.ll_merchandise_brand_show:// 点击隐藏品牌信息
			isShowBrandInfo = false;
			changeBrandInfo();
			break;
		// 点击回顶部
		case R.id.btn_classify_merchandise_totop:
			setListViewPos(0);
			break;
		// 引导图隐藏
		case R.id.iv_introduce:
			iv_introduce.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 显示品牌信息
	 */
	public void showBrandInfo() {
		// Only showType 2 has a brand panel. The panel starts collapsed because isShowBrandInfo is
		// false until the user taps it.
		if (showType == 2) {
			// 获取商品分类的品牌信息
			ShouYiApi.getClassifyBrandInfo(mySelf, getParamJson(), classifyBrandInfoHandler);
			ll_merchandise_brand.setVisibility(View.VISIBLE);
			changeBrandInfo();
		} else {
			ll_merchandise_brand.setVisibility(View.GONE);
		}

	}

	/**
	 * 更换品牌显示状态
	 */
	public void changeBrandInfo() {
		// Exactly one of the collapsed bar and the expanded panel is visible.
		if (isShowBrandInfo) {
			rl_merchandise_brand_hide.setVisibility(View.GONE);
			ll_merchandise_brand_show.setVisibility(View.VISIBLE);
		} else {
			rl_merchandise_brand_hide.setVisibility(View.VISIBLE);
			ll_merchandise_brand_show.setVisibility(View.GONE);
		}

	}

	/**
	 * 更换显示状态
	 */
	@SuppressLint("NewApi")
	public void changePage() {
		// Block mode shows the new and sales columns, and list mode shows profit and rank; the
		// price column is never hidden. sortType is reset so that the highlighted column is one
		// the user can see.
		if (Const.ISBLOCK) {
			sortType = SortNew;
			rl_merchandise_title_profit.setVisibility(View.GONE);
			rl_merchandise_title_rank.setVisibility(View.GONE);
			rl_merchandise_title_new.setVisibility(View.VISIBLE);
			rl_merchandise_title_sales.setVisibility(View.VISIBLE);
			xlv_classify_merchandise.setAdapter(classifyMerchandiseBlockAdapter);
			iv_merchandise_title_state.setBackground(getResources().getDrawable(R.drawable.filterbar_directive_block));
		} else {
			sortType = SortProfit;
			rl_merchandise_title_profit.setVisibility(View.VISIBLE);
			rl_merchandise_title_rank.setVisibility(View.VISIBLE);
			rl_merchandise_title_new.setVisibility(View.GONE);
			rl_merchandise_title_sales.setVisibility(View.GONE);
			xlv_classify_merchandise.setAdapter(classifyMerchandiseListAdapter);
			iv_merchandise_title_state.setBackground(getResources().getDrawable(R.drawable.filterbar_directive_list));
		}
		// Restyling has to follow the sortType reset above, otherwise the highlight would belong
		// to the previous mode.
		changeTitle();
	}

	/**
	 * 更换Title样式
	 */
	@SuppressLint("NewApi")
	public void changeTitle() {
		// 根据排序方式不同设置Title样式
		switch (sortType) {
		case SortProfit:
			tv_merchandise_title_profit.setTextColor(getResources().getColor(R.color.red));
			tv_merchandise_title_sales.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_money.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_new.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_rank.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			iv_merchandise_title_money_up.setBackground(getResources().getDrawable(R.drawable.arrow_black_up));
			iv_merchandise_title_money_down.setBackground(getResources().getDrawable(R.drawable.arrow_black_down));
			break;
		case SortSale:
			tv_merchandise_title_profit.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_sales.setTextColor(getResources().getColor(R.color.red));
			tv_merchandise_title_money.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_new.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_rank.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			iv_merchandise_title_money_up.setBackground(getResources().getDrawable(R.drawable.arrow_black_up));
			iv_merchandise_title_money_down.setBackground(getResources().getDrawable(R.drawable.arrow_black_down));
			break;
		case SortMoneyDes:
			tv_merchandise_title_profit.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_sales.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_money.setTextColor(getResources().getColor(R.color.red));
			tv_merchandise_title_new.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_rank.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			iv_merchandise_title_money_up.setBackground(getResources().getDrawable(R.drawable.arrow_red_up));
			iv_merchandise_title_money_down.setBackground(getResources().getDrawable(R.drawable.arrow_black_down));
			break;
		case SortMoneyAsc:
			tv_merchandise_title_profit.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_sales.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_money.setTextColor(getResources().getColor(R.color.red));
			tv_merchandise_title_new.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_rank.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			iv_merchandise_title_money_up.setBackground(getResources().getDrawable(R.drawable.arrow_black_up));
			iv_merchandise_title_money_down.setBackground(getResources().getDrawable(R.drawable.arrow_red_down));
			break;
		case SortNew:
			tv_merchandise_title_profit.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_sales.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_money.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_new.setTextColor(getResources().getColor(R.color.red));
			tv_merchandise_title_rank.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			iv_merchandise_title_money_up.setBackground(getResources().getDrawable(R.drawable.arrow_black_up));
			iv_merchandise_title_money_down.setBackground(getResources().getDrawable(R.drawable.arrow_black_down));
			break;
		case SortRank:
			tv_merchandise_title_profit.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_sales.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_money.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_new.setTextColor(getResources().getColor(R.color.color_4A4A4A));
			tv_merchandise_title_rank.setTextColor(getResources().getColor(R.color.red));
			iv_merchandise_title_money_up.setBackground(getResources().getDrawable(R.drawable.arrow_black_up));
			iv_merchandise_title_money_down.setBackground(getResources().getDrawable(R.drawable.arrow_black_down));
			break;
		default:
			break;
		}
	}

	/**
	 * 获取传参JSON
	 * 
	 * @return
	 */
	public JSONObject getParamJson() {
		// Builds {"data":{..., "pageInfo":{"lastId", "limit"}}} with 8 items per page. lastId is
		// "0" on the first load, "" after a refresh and the last goodsId after each page. A
		// JSONException is only logged, and the partly built object is still returned.
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("shopBrandId", brandId);
			paramDataJson.put("conditions", sortType);
			paramDataJson.put("searchTitle", searchContent);
			paramDataJson.put("thridClassId", classifyId);
			paramDataJson.put("userId", "");
			paramDataJson.put("customerId", "");
			JSONObject pageInfoJson = new JSONObject();
			pageInfoJson.put("lastId", startId);
			pageInfoJson.put("limit", 8);
			paramDataJson.put("pageInfo", pageInfoJson);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean handleMessage(Message msg) {
		// The goods id is read as an int and sent as a string. An absent key gives Bundle's
		// default of 0, which becomes "0".
		Bundle data = msg.getData();
		String mechandisesId = data.getInt("goodId") + "";
		JSONObject paramJson;
		// Only what == 1 leads to a request; other messages fall through with no action.
		switch (msg.what) {
		case 1:// 添加到购物车
			paramJson = new JSONObject();
			try {
				JSONObject paramDataJson = new JSONObject();
				JSONArray mechandisesArray = new JSONArray();
				JSONArray goodsArray = new JSONArray();
				JSONObject mechandisesJson = new JSONObject();
				mechandisesJson.put("mechandiseId", mechandisesId);
				// The request carries one unit of the item, an empty goods array and blank
				// placeholders for the remaining cart fields.
				mechandisesJson.put("numInCart", 1);
				mechandisesJson.put("shoppingCartId", "");
				mechandisesJson.put("shopBrandId", "");
				mechandisesJson.put("numInStock", "");
				mechandisesJson.put("isDelete", "");
				mechandisesJson.put("mechandiseImgSrc", "");
				mechandisesJson.put("mechandiseName", "");
				mechandisesArray.put(mechandisesJson);
				paramDataJson.put("goods", goodsArray);
				paramDataJson.put("mechandises", mechandisesArray);
				paramJson.put("data", paramDataJson);
			} catch (JSONException e) {
				TLog.e("JSON参数组合错误！！！" + e.toString());
			}
			loadingDialog.show();
			ShouYiApi.putMechandiseInInvestmentCart(mySelf, paramJson, putMechandiseInInvestmentCartHandler);
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onRefresh() {
		// The order matters. The list is cleared and the attached adapter notified so that no
		// stale rows show. requestSeq is bumped before loadData so that any in-flight page is
		// discarded. startId is reset so that the new request starts at the first page.
		classifyMerchandiseList.clear();
		requestSeq++;
		if (Const.ISBLOCK) {
			classifyMerchandiseBlockAdapter.notifyDataSetChanged();
		} else {
			classifyMerchandiseListAdapter.notifyDataSetChanged();
		}
		startId = "";
		loadData();
	}

	/**
	 * 上拉加载监听
	 */
	@Override
	public void onLoadMore() {
		// Paging continues from the current startId and keeps requestSeq, so its response is
		// accepted unless a refresh happens first.
		loadData();
	}

	/**
	 * 停止刷新
	 */
	private void showPage() {
		// Stops both XListView indicators and dismisses the dialog. Each step is wrapped on its
		// own, so an exception in the first does not skip the dismiss.
		try {
			xlv_classify_merchandise.stopRefresh();
			xlv_classify_merchandise.stopLoadMore();
		} catch (Exception e) {
		}
		try {
			loadingDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * 品牌信息响应对象
	 */
	private final AsyncHttpResponseHandler classifyBrandInfoHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			TLog.e("dev----Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev----data:", dataStr);

			try {
				JSONObject jsonData = new JSONObject(dataStr);

				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					JSONObject firstJson = jsonData.getJSONObject("data");
					classifyBrandInfo = new Entity();

					classifyBrandInfo.setId(XmlUtils.GetJosnInt(firstJson, "investBrandId"));
					classifyBrandInfo.setName(XmlUtils.GetJosnString(firstJson, "investBrandName"));
					classifyBrandInfo.setContent(XmlUtils.GetJosnString(firstJson, "investBrandDescription"));
					classifyBrandInfo.setJson(firstJson);

					tv_merchandise_brand_hide_name.setText(classifyBrandInfo.getName());
					tv_merchandise_brand_show_name.setText(classifyBrandInfo.getName());
					tv_merchandise_brand_show_desc.setText(classifyBrandInfo.getContent());
					tv_merchandise_brand_show_brandlimit.setText("品牌额度: " + XmlUtils.GetJosnString(firstJson, "totalAmount"));
					tv_merchandise_brand_show_surpluslimit.setText("剩余额度:" + XmlUtils.GetJosnString(firstJson, "availableAmount"));
					ImageUtil.setImage(iv_merchandise_brand_show_image, XmlUtils.GetJosnString(firstJson, "investBrandSrc"));

					// This also stops the list's refresh indicators, not only the dialog.
					showPage();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * 商品列表数据处理对象
	 */
	private final AsyncHttpResponseHandler classifyMerchandiseListHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			showPage();
			TLog.e("dev----Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev----data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);
				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					JSONArray firstArray = jsonData.getJSONObject("data").getJSONArray("mechandiseList");
					int dataLength = firstArray.length();
					// An empty page shows a toast and leaves startId unchanged, so the next
					// pull-up asks for the same lastId again.
					if (dataLength != 0) {
						for (int i = 0; i < dataLength; i++) {
							Entity entity = new Entity();
							entity.setId(XmlUtils.GetJosnInt(firstArray.getJSONObject(i), "goodsId"));
							entity.setName(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "goodsName"));
							entity.setContent(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "originaPrice"));
							entity.setState(XmlUtils.GetJosnString(firstArray.getJSONObject(i), "goodsImgSrc"));
							entity.setJson(firstArray.getJSONObject(i));
							classifyMerchandiseList.add(entity);
						}
						// The cursor becomes the last item's goodsId. Example: a page ending with
						// goodsId 1042 makes the next request send lastId "1042".
						startId = XmlUtils.GetJosnString(firstArray.getJSONObject(dataLength - 1), "goodsId");
						if (Const.ISBLOCK) {
							classifyMerchandiseBlockAdapter.notifyDataSetChanged();
						} else {
							classifyMerchandiseListAdapter.notifyDataSetChanged();
						}
					} else {
						AppContext.showToast("没有更多了");
					}
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
			// showPage runs on every path out of onSuccess, so the loading indicators stop
			// whatever the response contained.
			showPage();
		}
	};

	/**
	 * 加入投资车的数据处理
	 */
	private final AsyncHttpResponseHandler putMechandiseInInvestmentCartHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			TLog.e("dev----Exception:", error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			loadingDialog.dismiss();
			String dataStr = StringUtils.byteToString(responseBody);
			TLog.w("dev----data:", dataStr);
			try {
				JSONObject jsonData = new JSONObject(dataStr);

				if (XmlUtils.checkQianMiCode(mySelf, jsonData)) {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * 加载数据
	 */
	public void loadData() {
		// The sequence number is captured when the request is sent. Example: a request sent at seq
		// 2 is still pending when a sort tap bumps requestSeq to 3; its late page is then ignored
		// instead of being appended to the new sort's list.
		final int seq = requestSeq;
		ShouYiApi.getClassifyMerchandiseList(mySelf, getParamJson(), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A stale response is dropped entirely, including its showPage call. The current
				// request's response closes the indicators instead.
				if (seq == requestSeq) {
					classifyMerchandiseListHandler.onFailure(statusCode, headers, responseBody, error);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (seq == requestSeq) {
					classifyMerchandiseListHandler.onSuccess(statusCode, headers, responseBody);
				}
			}
		});
	}
}
