/*
 * Shows the comments for one merchandise in a pull-to-refresh, load-more list, next to header and
 * bottom-bar actions for chat, favorite, add-to-cart and buying. initData reads ids, counts and
 * favorite state from the launching intent's extras, sets badges and the favorite icon, binds the
 * adapter to merchandiseCommentList and starts the first load. Each request body comes from a
 * ...ParamJson method, is sent through ShouYiApi, and its reply goes to a matching handler field
 * that dismisses the loading dialog, checks the code with XmlUtils.checkQianMiCode, then updates
 * the UI or toasts the server's msg. Paging lives in startIndex.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MerchandiseCommentListAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.pop.MorePopWindow;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderConfirmActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/************************************************** 
 * 商品评价
 * 
 **************************************************/
public class MerchandisesDetailCommentActivity extends BaseActivity implements
		XListView.IXListViewListener {
	/**
	 * Reference to this activity that the anonymous handlers and listeners use as their Context,
	 * since this inside them means the handler object.
	 */
	private MerchandisesDetailCommentActivity mySelf = this;
	// 更多
	@InjectView(R.id.rl_merchandise_detail_top_more)
	RelativeLayout rl_merchandise_detail_top_more;
	// 客服
	@InjectView(R.id.rl_merchandise_detail_bottom_serve)
	RelativeLayout rl_merchandise_detail_bottom_serve;
	// 收藏
	@InjectView(R.id.rl_merchandise_detail_bottom_collect)
	RelativeLayout rl_merchandise_detail_bottom_collect;
	// 添加进购物车
	@InjectView(R.id.rl_merchandise_detail_bottom_addgoods)
	RelativeLayout rl_merchandise_detail_bottom_addgoods;
	// 购买
	@InjectView(R.id.rl_merchandise_detail_bottom_addinvest)
	RelativeLayout rl_merchandise_detail_bottom_addinvest;
	// 收藏
	@InjectView(R.id.iv_merchandise_detail_bottom_collect)
	ImageView iv_merchandise_detail_bottom_collect;
	// 跳转貨架
	@InjectView(R.id.rl_merchandise_detail_top_goods)
	RelativeLayout rl_merchandise_detail_top_goods;
	// 跳转購物車
	@InjectView(R.id.rl_merchandise_detail_top_invest)
	RelativeLayout rl_merchandise_detail_top_invest;
	// 购买
	@InjectView(R.id.iv_merchandise_detail_bottom_addinvest)
	TextView iv_merchandise_detail_bottom_addinvest;
	// 購物車上面显示商品数量
	@InjectView(R.id.rl_merchandise_detail_top_invest_bg)
	RelativeLayout rl_merchandise_detail_top_invest_bg;
	// 跳转貨架
	@InjectView(R.id.iv_merchandise_detail_top_goods)
	ImageView iv_merchandise_detail_top_goods;
	@InjectView(R.id.iv_merchandise_detail_top_invest)
	ImageView iv_merchandise_detail_top_invest;
	// 商品评价栏
	@InjectView(R.id.rl_merchandise_detail_merchandise_comment)
	RelativeLayout rl_merchandise_detail_merchandise_comment;
	// 貨架上面显示商品数量
	@InjectView(R.id.rl_merchandise_detail_top_goods_bg)
	RelativeLayout rl_merchandise_detail_top_goods_bg;
	// 下部分购物车
	@InjectView(R.id.ll_merchandise_detail_bottom)
	LinearLayout ll_merchandise_detail_bottom;
	@InjectView(R.id.ll_merchandise_detail_top)
	LinearLayout ll_merchandise_detail_top;
	// 添加到购物车
	@InjectView(R.id.tv_merchandise_detail_bottom_addgoods)
	TextView tv_merchandise_detail_bottom_addgoods;
	// 客服
	@InjectView(R.id.tv_merchandise_detail_bottom_serve)
	TextView tv_merchandise_detail_bottom_serve;
	// 收藏
	@InjectView(R.id.tv_merchandise_detail_bottom_collect)
	TextView tv_merchandise_detail_bottom_collect;
	// 底部客服
	@InjectView(R.id.iv_merchandise_detail_bottom_serve)
	ImageView iv_merchandise_detail_bottom_serve;
	// 商品評價列表
	@InjectView(R.id.xlv_merchandise_detail_merchandise_comment)
	XListView xlv_merchandise_detail_merchandise_comment;
	// 头部购物车商品数量
	@InjectView(R.id.tv_merchandise_detail_top_invest)
	TextView tv_merchandise_detail_top_invest;
	// 返回
	@InjectView(R.id.rl_app_head_left)
	RelativeLayout rl_app_head_left;
	// 头部貨架商品数量
	@InjectView(R.id.tv_merchandise_detail_top_goods)
	TextView tv_merchandise_detail_top_goods;
	// 商品评价条目数
	@InjectView(R.id.tv_merchandise_detail_merchandise_comment)
	TextView tv_merchandise_detail_merchandise_comment;
	// 商品評價列表
	private List<Entity> merchandiseCommentList = new ArrayList<Entity>();
	/**
	 * Stays null until initData creates it, so onRefresh and the comment handler depend on
	 * initData having run first.
	 */
	private MerchandiseCommentListAdapter merchandiseCommentListAdapter = null;
	// 商铺Id
	private String goodsId = "";
	// 商品Id
	private String merchandiseId = "";
	// 商品数量（加入购物车）
	private String merchandiseCount = "";
	// 购物车数量
	private int investCount = 0;
	// 货架数量
	private int goodsCount = 0;
	// 分页ID
	private int startIndex = 0;
	// 是否收藏
	private int isFavorite = 0;

	/**
	 * Layout that must contain every id bound in the fields above, or view binding fails.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_detailcomment_activity;
	}

	/**
	 * Single dispatcher for the eight ids in the annotation; each case is picked by the clicked
	 * view's id.
	 */
	@OnClick({ R.id.rl_app_head_left, R.id.rl_merchandise_detail_bottom_collect,
			R.id.rl_merchandise_detail_bottom_serve,
			R.id.rl_merchandise_detail_bottom_addgoods,
			R.id.rl_merchandise_detail_bottom_addinvest,R.id.rl_merchandise_detail_top_goods, R.id.rl_merchandise_detail_top_invest,
			R.id.rl_merchandise_detail_top_more})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 返回
		case R.id.rl_app_head_left:
			mySelf.finish();
			break;
		// 聊天界面
		case R.id.rl_merchandise_detail_bottom_serve:
			
			// Chat opens only when the user is logged in and a user object exists; otherwise the
			// login check screen starts instead.
			if (Global.getInstance().isLogin()
					&& Global.getInstance().getUserObject() != null) {
				UIHelper.showHuanxinChatActivity(mySelf);
			}else{
				intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);			
			}		
			break;
		// 收藏
		case R.id.rl_merchandise_detail_bottom_collect:
			// The request always passes isCheck 0. The icon is then set from the isFavorite value
			// in the reply; the isFavorite field itself is left unchanged.
			if (Global.getInstance().isLogin()
					&& Global.getInstance().getUserObject() != null) {
				loadingDialog.show();
				ShouYiApi.cancelFavorite(mySelf, cancelFavoriteParamJson(0),
						cancelFavoriteHandler);
			}else{
				intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);			
			}		
			break;
		// 添加进购物车
		case R.id.rl_merchandise_detail_bottom_addgoods:
			
			// Sends the current merchandiseId and merchandiseCount; the dialog shown here is
			// dismissed by addToThoppingCartHandler on success or failure.
			if (Global.getInstance().isLogin()
					&& Global.getInstance().getUserObject() != null) {
				loadingDialog.show();
				ShouYiApi.addToThoppingCart(mySelf,
						addToThoppingCartParamJson(), addToThoppingCartHandler);
				
			}else{
				intent = new Intent(mySelf, CheckLoginActivity.class);
				mySelf.startActivity(intent);		
			}		
			break;
		// 购买
		case R.id.rl_merchandise_detail_bottom_addinvest:
			// 与详情页相同：先取待下单数据，再带着它打开订单确认页（确认页必须有 data）
			loadingDialog.show();
			// Unlike the three cases above, this path sends the request without the login check.
			ShouYiApi.readyCreateOrderDetailPages(mySelf,
					readyCreateOrderDetailPagesParamJson(),
					readyCreateOrderDetailPagesHandler);
			break;
		// 跳转貨架
		case R.id.rl_merchandise_detail_top_goods:
			// Only a toast is shown; no navigation happens here.
			AppContext.showToast("  前往货架");
			break;
		// 跳转購物車
		case R.id.rl_merchandise_detail_top_invest:
			AppContext.showToast(" 前往购物车");
			break;
		// more界面
		case R.id.rl_merchandise_detail_top_more:
			// A new popup is built on every click and anchored to the more button.
			MorePopWindow morePopWindow = new MorePopWindow(mySelf);
			morePopWindow.showPopupWindow(rl_merchandise_detail_top_more);
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty; all view setup happens in initData.
	 */
	@Override
	public void initView() {

	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		// getExtras returns null when the intent carries no extras, so the activity has to be
		// started with a bundle.
		Bundle bundle = this.getIntent().getExtras();

		// 商铺ID
		if (bundle.containsKey("goodsId")) {
			this.goodsId = bundle.getString("goodsId");
		}
		// 商品ID
		if (bundle.containsKey("merchandiseId")) {
			this.merchandiseId = bundle.getString("merchandiseId");
		}
		// 商品添加到购物车的 数量
		if (bundle.containsKey("merchandiseCount")) {
			// 详情页以 putInt 放入
			this.merchandiseCount = bundle.getInt("merchandiseCount") + "";
		}
		// 购物车中商品数量
		if (bundle.containsKey("investCount")) {
			// The badge is shown whenever the key exists, even for 0, which displays "0"; a
			// missing key hides the badge.
			this.investCount = bundle.getInt("investCount");
			rl_merchandise_detail_top_invest_bg.setVisibility(View.VISIBLE);
			this.tv_merchandise_detail_top_invest.setText(new StringBuilder(
					String.valueOf(this.investCount)).toString());
		} else {
			rl_merchandise_detail_top_invest_bg.setVisibility(View.GONE);
		}
		// 商铺商品数量
		if (bundle.containsKey("goodsCount")) {
			// Same rule as the cart badge: present key, visible badge with the number; missing
			// key, badge gone.
			this.goodsCount = bundle.getInt("goodsCount");
			rl_merchandise_detail_top_goods_bg.setVisibility(View.VISIBLE);
			this.tv_merchandise_detail_top_goods.setText(new StringBuilder(
					String.valueOf(this.goodsCount)).toString());
		} else {
			rl_merchandise_detail_top_goods_bg.setVisibility(View.GONE);
		}
		// 收藏状态
		if (bundle.containsKey("isFavorite")) {
			this.isFavorite = bundle.getInt("isFavorite");
		}
		// 设置是否收藏
		if (this.isFavorite == 0) {
			iv_merchandise_detail_bottom_collect.setBackground(this
					.getResources().getDrawable(R.drawable.btn_collect_noselcet));
		} else {
			iv_merchandise_detail_bottom_collect.setBackground(this
					.getResources().getDrawable(R.drawable.btn_collect_selcet));
		}
		// 列表适配器，数据返回以后刷新
		this.merchandiseCommentListAdapter = new MerchandiseCommentListAdapter(
				mySelf, merchandiseCommentList,
				R.layout.merchandise_comment_item);
		this.xlv_merchandise_detail_merchandise_comment
				.setAdapter(merchandiseCommentListAdapter);
		this.xlv_merchandise_detail_merchandise_comment
				.setXListViewListener(mySelf);
		// Turns on the load-more footer so that scrolling to the end calls onLoadMore.
		this.xlv_merchandise_detail_merchandise_comment.setPullLoadEnable(true);

		// The dialog is created here and shown before the first request; getShoppingCommentHandler
		// dismisses it. The click paths show this same instance, so they rely on initData having
		// run.
		loadingDialog = new LoadingDialog(mySelf, "加载中...");
		this.loadingDialog.show();
		this.loadData();
	}

	// 请求回调
	// 添加到购物车
	private final AsyncHttpResponseHandler addToThoppingCartHandler = new AsyncHttpResponseHandler() {

		// Also reached from onSuccess when parsing throws, with that exception as error, so a
		// malformed reply shows the same failure toast.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			TLog.e("jamie----Exception:", error.toString());
			AppContext.showToast("加入失败");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("jamie--addToThoppingCartHandler--data:", data);

			loadingDialog.dismiss();
			try {
				JSONObject json = new JSONObject(data);
				// When the code check fails, the server's msg text is toasted instead of the
				// success message.
				if (XmlUtils.checkQianMiCode(mySelf, json)) {
					// getJSONObject throws when data is missing or is not an object, which sends
					// control to the catch and onFailure.
					JSONObject json1 = json.getJSONObject("data");
					if (json1 != null) {
						AppContext.showToast("加入成功");
					}
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(json, "msg"));
				}
			} catch (Exception e) {
				// The parse exception is handed over as the Throwable, so it is logged and the
				// failure toast appears.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};
	// 收藏/取消收藏
	private final AsyncHttpResponseHandler cancelFavoriteHandler = new AsyncHttpResponseHandler() {

		// No toast here: a failed favorite request only dismisses the dialog and logs the error,
		// leaving the icon as it was.
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			TLog.e("jamie----Exception:", error.toString());
		}

		@SuppressLint("NewApi")
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String data = StringUtils.byteToString(responseBody);
			TLog.w("jamie--cancelFavoriteHandler--data:", data);

			loadingDialog.dismiss();
			try {
				JSONObject json = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(mySelf, json)) {
					JSONObject json1 = json.getJSONObject("data");
					if (json1 != null) {
						// 未收藏
						if (XmlUtils.GetJosnInt(json1, "isFavorite") == 0) {
							iv_merchandise_detail_bottom_collect
									.setBackground(getResources().getDrawable(
											R.drawable.btn_collect_noselcet));
						} else {// 已收藏
							iv_merchandise_detail_bottom_collect
									.setBackground(getResources().getDrawable(
											R.drawable.btn_collect_selcet));
						}
					}
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(json, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	// 立即购买：待下单数据
	private final AsyncHttpResponseHandler readyCreateOrderDetailPagesHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			loadingDialog.dismiss();
			// Shown both for network failures and for replies that fail to parse in onSuccess.
			AppContext.showToast("创建订单失败！");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			loadingDialog.dismiss();
			try {
				JSONObject json = new JSONObject(StringUtils.byteToString(responseBody));
				if (XmlUtils.checkQianMiCode(mySelf, json)) {
					Intent intent = new Intent(mySelf,
							MerchandisesOrderConfirmActivity.class);
					Bundle bundle = new Bundle();
					// The data object is passed on as a JSON string under "data", together with
					// isFromCart "0", to the order confirm screen.
					bundle.putString("data", json.getJSONObject("data").toString());
					bundle.putString("isFromCart", "0");
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(json, "msg"));
				}
			} catch (Exception e) {
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	// 立即购买的参数，同详情页
	public JSONObject readyCreateOrderDetailPagesParamJson() {
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("goodsId", this.merchandiseId);
			paramDataJson.put("couponIds", "");
			paramDataJson.put("goodsNum", this.merchandiseCount);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	/**
	 * 获取商品评价
	 */
	// 请求的AsyncHttpResponseHandle
	private final AsyncHttpResponseHandler getShoppingCommentHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			// A failed page stops the refresh and load-more indicators but keeps the comments
			// already in the list.
			TLog.e("jamie----Exception:", error.toString());
			loadingDialog.dismiss();
			showPage();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			loadingDialog.dismiss();

			String data = StringUtils.byteToString(responseBody);
			TLog.w("jamie--getShoppingCommentHandler--data:", data);

			try {
				JSONObject json = new JSONObject(data);
				if (XmlUtils.checkQianMiCode(mySelf, json)) {
					JSONObject json1 = json.getJSONObject("data");
					// Both keys must be present; otherwise the header reads "暂时没有评论" and the list
					// is hidden, even on a load-more page.
					if (json1 != null

							&& json1.has("shoppingCommentsDetail")
							&& json1.has("shoppingoverview")) {
						JSONObject temJson = json1
								.getJSONObject("shoppingoverview");
						// 评论总数
						tv_merchandise_detail_merchandise_comment
								.setText("商品评价("
										+ XmlUtils.GetJosnString(temJson,
												"commentTotalNumber") + ")");
						xlv_merchandise_detail_merchandise_comment
								.setVisibility(View.VISIBLE);
						JSONArray jsonArray = json1
								.getJSONArray("shoppingCommentsDetail");
						// Each element becomes an Entity with id from shoppingCommentId, name from
						// nikeName and content from content, plus the whole element for the
						// adapter. Rows are appended after those already loaded.
						for (int i = 0; i < jsonArray.length(); i++) {
							Entity entity = new Entity();
							entity.setId(XmlUtils.GetJosnInt(
									jsonArray.getJSONObject(i),
									"shoppingCommentId"));
							entity.setName(XmlUtils.GetJosnString(
									jsonArray.getJSONObject(i), "nikeName"));
							entity.setContent(XmlUtils.GetJosnString(
									jsonArray.getJSONObject(i), "content"));
							entity.setJson(jsonArray.getJSONObject(i));
							merchandiseCommentList.add(entity);
						}
						// One notify after the whole page is added, so the list redraws once per
						// reply.
						merchandiseCommentListAdapter.notifyDataSetChanged();
					} else {
						tv_merchandise_detail_merchandise_comment
								.setText("暂时没有评论");
						xlv_merchandise_detail_merchandise_comment
								.setVisibility(View.GONE);
					}
					// Refresh and load-more indicators are stopped on every path, whether or not
					// the response code check passes.
					showPage();
				} else {
					AppContext.showToast(XmlUtils.GetJosnString(json, "msg"));
					showPage();
				}
			} catch (Exception e) {
				// Parse errors go through onFailure, which also dismisses the dialog and stops the
				// indicators.
				onFailure(statusCode, headers, responseBody, e);
			}
		}
	};

	/**
	 * 拼接请求参数
	 * 
	 * @return
	 */

	// 添加到购物车
	public JSONObject addToThoppingCartParamJson() {

		// Wraps a one-item mechandiseList in "data". Only mechandiseId and numInCart carry values;
		// isDelete is 0 and every other field is an empty string.
		JSONObject paramJson = new JSONObject();
		try {

			JSONObject paramDataJson = new JSONObject();
			JSONObject paramDataJsonItem = new JSONObject();
			paramDataJsonItem.put("mechandiseId", this.merchandiseId);
			paramDataJsonItem.put("numInCart", this.merchandiseCount);
			paramDataJsonItem.put("shopBrandId", "");
			paramDataJsonItem.put("isDelete", 0);
			paramDataJsonItem.put("shoppingCartId", "");
			paramDataJsonItem.put("mechandiseName", "");
			paramDataJsonItem.put("mechandiseImgSrc", "");
			paramDataJsonItem.put("numInStock", "");

			JSONArray mechandiseListArray = new JSONArray();
			mechandiseListArray.put(paramDataJsonItem);
			paramDataJson.put("mechandiseList", mechandiseListArray);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	// 取消收藏
	public JSONObject cancelFavoriteParamJson(int isCheck) {
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("mechandiseId", this.merchandiseId);
			paramDataJson.put("goodsId", this.goodsId);
			paramDataJson.put("isCheck", isCheck);
			paramDataJson.put("price", 0);
			paramDataJson.put("goodsName", "");
			paramDataJson.put("mechandiseName", "");
			paramDataJson.put("goodsFavoriteListId", "");
			paramDataJson.put("mechandiseFavoriteListId", "");
			paramDataJson.put("isFavorite", "");

			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	/**
	 * 商品评论
	 * 
	 * @return
	 */
	public JSONObject getShoppingCommentParamJson() {

		// Asks for a window of 20 starting at startIndex: the first load sends startIndex 0 and
		// endIndex 20.
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("mechandiseId", this.merchandiseId);
			// 分页信息
			JSONObject indexDataJson = new JSONObject();
			// 结束数
			indexDataJson.put("endIndex", this.startIndex + 20);
			// 开始数
			indexDataJson.put("startIndex", this.startIndex);
			paramDataJson.put("index", indexDataJson);

			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The list must be cleared before reloading, because the success handler only appends.
		// Without the clear, a refresh would repeat every loaded comment. The adapter is told
		// about the clear at once.
		this.merchandiseCommentList.clear();
		this.merchandiseCommentListAdapter.notifyDataSetChanged();
		// Back to the first page, so the request asks for 0 to 20 again.
		this.startIndex = 0;
		this.loadData();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// The next page starts at the number of comments loaded (startIndex/endIndex is an index
		// window). With 20 loaded, the request asks for startIndex 20 and endIndex 40.
		this.startIndex = merchandiseCommentList.size();
		// Sends the request with the new start index; nothing stops a second request while one is
		// still pending.
		this.loadData();
	}

	// 页面的刷新
	private void showPage() {
		// Stops both indicators, because whichever gesture started the load, only one of them is
		// running.
		this.xlv_merchandise_detail_merchandise_comment.stopRefresh();
		this.xlv_merchandise_detail_merchandise_comment.stopLoadMore();
	}

	// 加载数据
	private void loadData() {
		// The params are built at call time, so they use the startIndex set just before. The reply
		// goes to getShoppingCommentHandler. No dialog is shown here; only the first load in
		// initData shows one.
		ShouYiApi
				.getShoppingCommentByMechandiseId(mySelf,
						getShoppingCommentParamJson(),
						getShoppingCommentHandler);
	}
}
