/*
 * Shows one product's detail page and drives every action on it. initData reads goodsId and
 * merchandiseId from the launching intent, and loadData sends the detail and first-comments
 * requests, plus cart counts and favourite state when the user is logged in. Each response handler
 * writes its result into views and into fields the click handlers later read. updateShow turns the
 * detail JSON into prices, stock, marketing and buyer-activity views, and sets merchandiseState
 * and freeState, which changeMerchandiseState and changeFreeState map to visibility. A coupon
 * claim starts a countdown: when it ends the coupons are released by a request, and when the order
 * page opens the timer is cancelled and the page goes back to the normal price.
 */
package com.zennolia.ShouYiApp.v2.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.util.ShareFriends;
import com.zennolia.ShouYiApp.util.Util;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.adapter.MerchandiseCommentListAdapter;
import com.zennolia.ShouYiApp.v2.api.ShouYiApi;
import com.zennolia.ShouYiApp.v2.base.BaseActivity;
import com.zennolia.ShouYiApp.v2.bean.ADInfo;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.image.ImageUtil;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.my.MyAgreementActivity;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.ui.pop.MorePopWindow;
import com.zennolia.ShouYiApp.v2.ui.shelf.AgreementConfirmActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.MerchandisesOrderConfirmActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfActivity;
import com.zennolia.ShouYiApp.v2.util.StringUtils;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.UIHelper;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.v2.widget.ImageCycleView;
import com.zennolia.ShouYiApp.v2.widget.ObservableScrollView;
import com.zennolia.ShouYiApp.widgets.LoadingDialog;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zdoublieimg.widget.CircularImage;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.NoScrollListView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the scroll listener so onScrollChanged can fade the top bar in as the page scrolls
 * past the image banner; the listener is attached in initView only after the banner has been
 * measured.
 */
public class MerchandiseDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener{
	@InjectView(R.id.rl_app_head_left)RelativeLayout rl_app_head_left;
	@InjectView(R.id.sv_merchandise_detail_info)ObservableScrollView sv_merchandise_detail_info;
	@InjectView(R.id.wv_merchandise_detail_info)WebView wv_merchandise_detail_info;
	/**
	 * Alias of the activity so the anonymous response handlers and the timer can pass the activity
	 * as a context, where a plain this would refer to the inner object.
	 */
	private MerchandiseDetailActivity mySelf = this;
	@InjectView(R.id.iv_merchandise_detail_merchandise_mark1)ImageView iv_merchandise_detail_merchandise_mark1;
	@InjectView(R.id.iv_merchandise_detail_merchandise_mark2)ImageView iv_merchandise_detail_merchandise_mark2;
	@InjectView(R.id.iv_merchandise_detail_merchandise_mark3)ImageView iv_merchandise_detail_merchandise_mark3;
	@InjectView(R.id.iv_merchandise_detail_merchandise_mark4)ImageView iv_merchandise_detail_merchandise_mark4;
	@InjectView(R.id.iv_merchandise_detail_merchandise_label1)ImageView iv_merchandise_detail_merchandise_label1;
	@InjectView(R.id.iv_merchandise_detail_merchandise_label2)ImageView iv_merchandise_detail_merchandise_label2;
	@InjectView(R.id.iv_merchandise_detail_merchandise_show1_head)ImageView iv_merchandise_detail_merchandise_show1_head;
	@InjectView(R.id.iv_merchandise_detail_merchandise_show2_head)ImageView iv_merchandise_detail_merchandise_show2_head;
	@InjectView(R.id.iv_merchandise_detail_bottom_addinvest)TextView iv_merchandise_detail_bottom_addinvest;
	@InjectView(R.id.iv_merchandise_detail_merchandisechannel)ImageView iv_merchandise_detail_merchandisechannel;
	@InjectView(R.id.iv_merchandise_detail_merchandise_coupon)CircularImage iv_merchandise_detail_merchandise_coupon;
	@InjectView(R.id.iv_merchandise_detail_merchandise_freeimage)ImageView iv_merchandise_detail_merchandise_freeimage;
	@InjectView(R.id.iv_app_head_left_image)ImageView iv_app_head_left_image;
	@InjectView(R.id.iv_merchandise_detail_top_goods)ImageView iv_merchandise_detail_top_goods;
	@InjectView(R.id.iv_merchandise_detail_top_invest)ImageView iv_merchandise_detail_top_invest;
	@InjectView(R.id.iv_merchandise_detail_top_more)ImageView iv_merchandise_detail_top_more;
	@InjectView(R.id.iv_merchandise_detail_bottom_collect)ImageView iv_merchandise_detail_bottom_collect;
	@InjectView(R.id.iv_merchandise_detail_bottom_serve)ImageView iv_merchandise_detail_bottom_serve;
	/**
	 * Share controller that ShareFriends.shareFriend fills with title, text, image and link before
	 * openShare shows the share panel on the share tap.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	@InjectView(R.id.btn_merchandise_detail_merchandise_freeinvest)Button btn_merchandise_detail_merchandise_freeinvest;
	@InjectView(R.id.btn_merchandise_detail_merchandise_trip)Button btn_merchandise_detail_merchandise_trip;
	@InjectView(R.id.rl_merchandise_detail_merchandise_share)RelativeLayout rl_merchandise_detail_merchandise_share;
	@InjectView(R.id.rl_merchandise_detail_bottom_serve)RelativeLayout rl_merchandise_detail_bottom_serve;
	@InjectView(R.id.rl_merchandise_detail_merchandise_classyfy)RelativeLayout rl_merchandise_detail_merchandise_classyfy;
	@InjectView(R.id.rl_merchandise_detail_bottom_collect)RelativeLayout rl_merchandise_detail_bottom_collect;
	@InjectView(R.id.rl_merchandise_detail_bottom_addgoods)RelativeLayout rl_merchandise_detail_bottom_addgoods;
	@InjectView(R.id.rl_merchandise_detail_bottom_addinvest)RelativeLayout rl_merchandise_detail_bottom_addinvest;
	@InjectView(R.id.rl_merchandise_detail_merchandise_mark1)RelativeLayout rl_merchandise_detail_merchandise_mark1;
	@InjectView(R.id.rl_merchandise_detail_merchandise_mark2)RelativeLayout rl_merchandise_detail_merchandise_mark2;
	@InjectView(R.id.rl_merchandise_detail_merchandise_mark3)RelativeLayout rl_merchandise_detail_merchandise_mark3;
	@InjectView(R.id.rl_merchandise_detail_merchandise_mark4)RelativeLayout rl_merchandise_detail_merchandise_mark4;
	@InjectView(R.id.rl_merchandise_detail_merchandise_mul)RelativeLayout rl_merchandise_detail_merchandise_mul;
	@InjectView(R.id.rl_merchandise_detail_merchandise_add)RelativeLayout rl_merchandise_detail_merchandise_add;
	@InjectView(R.id.rl_merchandise_detail_merchandise_hide)RelativeLayout rl_merchandise_detail_merchandise_hide;
	@InjectView(R.id.rl_merchandise_detail_merchandise_show_trip)RelativeLayout rl_merchandise_detail_merchandise_show_trip;
	@InjectView(R.id.rl_merchandise_detail_merchandise_moreinfo)RelativeLayout rl_merchandise_detail_merchandise_moreinfo;
	@InjectView(R.id.rl_merchandise_detail_top_more)RelativeLayout rl_merchandise_detail_top_more;
	@InjectView(R.id.rl_merchandise_detail_top_invest)RelativeLayout rl_merchandise_detail_top_invest;
	@InjectView(R.id.rl_merchandise_detail_top_goods)RelativeLayout rl_merchandise_detail_top_goods;
	@InjectView(R.id.rl_merchandise_detail_top_invest_bg)RelativeLayout rl_merchandise_detail_top_invest_bg;
	@InjectView(R.id.rl_merchandise_detail_top_goods_bg)RelativeLayout rl_merchandise_detail_top_goods_bg;
	@InjectView(R.id.rl_merchandise_detail_merchandise_comment)RelativeLayout rl_merchandise_detail_merchandise_comment;
	@InjectView(R.id.ll_merchandise_detail_merchandise_freeprofit)LinearLayout ll_merchandise_detail_merchandise_freeprofit;
	@InjectView(R.id.ll_merchandise_detail_merchandise_addinvest)LinearLayout ll_merchandise_detail_merchandise_addinvest;
	@InjectView(R.id.ll_merchandise_detail_merchandise_label)LinearLayout ll_merchandise_detail_merchandise_label;
	@InjectView(R.id.ll_merchandise_detail_merchandise_show_intro)LinearLayout ll_merchandise_detail_merchandise_show_intro;
	@InjectView(R.id.ll_merchandise_detail_merchandise_saleprofit)LinearLayout ll_merchandise_detail_merchandise_saleprofit;
	@InjectView(R.id.ll_merchandise_detail_merchandise_show)LinearLayout ll_merchandise_detail_merchandise_show;
	@InjectView(R.id.ll_merchandise_detail_merchandise_coupon)LinearLayout ll_merchandise_detail_merchandise_coupon;
	@InjectView(R.id.ll_merchandise_detail_top)LinearLayout ll_merchandise_detail_top;
	@InjectView(R.id.ll_merchandise_detail_bottom)LinearLayout ll_merchandise_detail_bottom;
	@InjectView(R.id.ll_merchandise_detail_merchandise_favorable)LinearLayout ll_merchandise_detail_merchandise_favorable;
	@InjectView(R.id.ll_merchandise_detail_merchandise_show1)LinearLayout ll_merchandise_detail_merchandise_show1;
	@InjectView(R.id.ll_merchandise_detail_merchandise_show2)LinearLayout ll_merchandise_detail_merchandise_show2;
	@InjectView(R.id.tv_merchandise_detail_bottom_addgoods)TextView tv_merchandise_detail_bottom_addgoods;
	@InjectView(R.id.tv_merchandise_detail_bottom_serve)TextView tv_merchandise_detail_bottom_serve;
	@InjectView(R.id.tv_merchandise_detail_bottom_collect)TextView tv_merchandise_detail_bottom_collect;
	@InjectView(R.id.tv_merchandise_detail_merchandise_mark1)TextView tv_merchandise_detail_merchandise_mark1;
	@InjectView(R.id.tv_merchandise_detail_merchandise_mark2)TextView tv_merchandise_detail_merchandise_mark2;
	@InjectView(R.id.tv_merchandise_detail_merchandise_mark3)TextView tv_merchandise_detail_merchandise_mark3;
	@InjectView(R.id.tv_merchandise_detail_merchandise_mark4)TextView tv_merchandise_detail_merchandise_mark4;
	@InjectView(R.id.tv_merchandise_detail_merchandise_hide_profit)TextView tv_merchandise_detail_merchandise_hide_profit;
	@InjectView(R.id.tv_merchandise_detail_merchandise_hide_rank)TextView tv_merchandise_detail_merchandise_hide_rank;
	@InjectView(R.id.tv_merchandise_detail_merchandise_hide_day)TextView tv_merchandise_detail_merchandise_hide_day;
	@InjectView(R.id.tv_merchandise_detail_merchandise_haveinvest)TextView tv_merchandise_detail_merchandise_haveinvest;
	@InjectView(R.id.tv_merchandise_detail_merchandise_havesell)TextView tv_merchandise_detail_merchandise_havesell;
	@InjectView(R.id.tv_merchandise_detail_merchandise_freetrip)TextView tv_merchandise_detail_merchandise_freetrip;
	@InjectView(R.id.tv_merchandise_detail_merchandise_havenoinvest)TextView tv_merchandise_detail_merchandise_havenoinvest;
	@InjectView(R.id.tv_merchandise_detail_merchandise_orignprice)TextView tv_merchandise_detail_merchandise_orignprice;
	@InjectView(R.id.tv_merchandise_detail_merchandise_lastinvest)TextView tv_merchandise_detail_merchandise_lastinvest;
	@InjectView(R.id.tv_merchandise_detail_merchandise_favorable1)TextView tv_merchandise_detail_merchandise_favorable1;
	@InjectView(R.id.tv_merchandise_detail_merchandise_favorable2)TextView tv_merchandise_detail_merchandise_favorable2;
	@InjectView(R.id.tv_merchandise_detail_merchandise_favorable3)TextView tv_merchandise_detail_merchandise_favorable3;
	@InjectView(R.id.tv_merchandise_detail_merchandise_favorable4)TextView tv_merchandise_detail_merchandise_favorable4;
	@InjectView(R.id.tv_merchandise_detail_merchandise_freeprofit1)TextView tv_merchandise_detail_merchandise_freeprofit1;
	@InjectView(R.id.tv_merchandise_detail_merchandise_freeprofit2)TextView tv_merchandise_detail_merchandise_freeprofit2;
	@InjectView(R.id.tv_merchandise_detail_merchandise_freeprofit3)TextView tv_merchandise_detail_merchandise_freeprofit3;
	@InjectView(R.id.tv_merchandise_detail_merchandise_saleprofit1)TextView tv_merchandise_detail_merchandise_saleprofit1;
	@InjectView(R.id.tv_merchandise_detail_merchandise_saleprofit2)TextView tv_merchandise_detail_merchandise_saleprofit2;
	@InjectView(R.id.tv_merchandise_detail_merchandise_saleprofit3)TextView tv_merchandise_detail_merchandise_saleprofit3;
	@InjectView(R.id.tv_merchandise_detail_merchandise_coupon)TextView tv_merchandise_detail_merchandise_coupon;
	@InjectView(R.id.tv_merchandise_detail_merchandise_show_next)TextView tv_merchandise_detail_merchandise_show_next;
	@InjectView(R.id.tv_merchandise_detail_merchandise_show_penalty)TextView tv_merchandise_detail_merchandise_show_penalty;
	@InjectView(R.id.tv_merchandise_detail_merchandise_classyfy)TextView tv_merchandise_detail_merchandise_classyfy;
	@InjectView(R.id.tv_merchandise_detail_merchandise_lastcount)TextView tv_merchandise_detail_merchandise_lastcount;
	@InjectView(R.id.tv_merchandise_detail_merchandise_name)TextView tv_merchandise_detail_merchandise_name;
	@InjectView(R.id.tv_merchandise_detail_merchandise_price)TextView tv_merchandise_detail_merchandise_price;
	@InjectView(R.id.tv_merchandise_detail_merchandise_count)TextView tv_merchandise_detail_merchandise_count;
	@InjectView(R.id.tv_merchandise_detail_merchandise_show_trip)TextView tv_merchandise_detail_merchandise_show_trip;
	@InjectView(R.id.tv_merchandise_detail_merchandise_comment)TextView tv_merchandise_detail_merchandise_comment;
	@InjectView(R.id.tv_merchandise_detail_merchandise_show1_profit)TextView tv_merchandise_detail_merchandise_show1_profit;
	@InjectView(R.id.tv_merchandise_detail_merchandise_show1_content)TextView tv_merchandise_detail_merchandise_show1_content;
	@InjectView(R.id.tv_merchandise_detail_merchandise_show2_content)TextView tv_merchandise_detail_merchandise_show2_content;
	@InjectView(R.id.tv_merchandise_detail_merchandise_show2_rank)TextView tv_merchandise_detail_merchandise_show2_rank;
	@InjectView(R.id.tv_merchandise_detail_top_goods)TextView tv_merchandise_detail_top_goods;
	@InjectView(R.id.tv_merchandise_detail_top_invest)TextView tv_merchandise_detail_top_invest;
	@InjectView(R.id.tv_merchandise_detail_merchandise_comment_more)TextView tv_merchandise_detail_merchandise_comment_more;
	@InjectView(R.id.vp_home_tab_adv_img)ImageCycleView vp_home_tab_adv_img;
	/**
	 * Product id from the launching intent; sent with the detail, coupon, favourite and
	 * free-stocking requests and passed on to the income, stocking and comment screens. It stays
	 * empty when the intent has no such key.
	 */
	private String goodsId = "";
	/**
	 * Specific item id from the intent; used by the cart, order, favourite and comment requests.
	 * It stays empty when the intent lacks the key.
	 */
	private String merchandiseId = "";
	/**
	 * Agreement template id read from goodsInfo in updateShow; only the free-stocking request uses
	 * it, so before the detail arrives that request carries an empty string.
	 */
	private String agreementId = "";
	/**
	 * Stocking-basket count from getCartNumHandler; it keeps its previous value when a response
	 * lacks investCartNum, and is handed to the comment list screen.
	 */
	private int investCount = 0;
	/**
	 * Favourite flag from cancelFavoriteHandler, where 0 means not favourited and 1 favourited; it
	 * picks the bottom icon and is passed to the comment list screen.
	 */
	private int isFavorite = 0;
	/**
	 * Shopping-cart count from getCartNumHandler; summed with investCount to decide the cart red
	 * dot.
	 */
	private int goodsCount = 0;
	/**
	 * Brand id from mechandiseInfo, sent as brandId when claiming coupons.
	 */
	private String investmentBrandId = "";
	/**
	 * The couponPrice text from mechandiseInfo, shown after the coupon button's label whenever no
	 * countdown is running.
	 */
	private String goodsCash = "";
	/**
	 * Quantity chosen with the minus and plus buttons; starts at 1, never drops below 1 through
	 * the minus button, and is sent with the cart, order and coupon requests.
	 */
	private int merchandiseCount = 1;
	/**
	 * Unit price from mechandiseInfo; marketing and coupon prices on screen are computed from it,
	 * and the coupon request sends it as goodsCash.
	 */
	private double merchandisePrice = 0;
	/**
	 * Countdown started by a successful coupon claim; null until then, and cancelled on release,
	 * on opening the order page and in onDestroy.
	 */
	private MyCountDownTimer myCountDownTimer = null;
	/**
	 * Overwritten in updateShow by the rush_limitation of the last marketing entry; in state 2 the
	 * plus button refuses to go to or past it.
	 */
	private int rush_limitation = 1;//特价商品限购
	/**
	 * Set from purchaseNum in updateShow; while it is still 0 the plus button in normal state
	 * refuses every press.
	 */
	private int repertory = 0;//库存

	@InjectView(R.id.nslv_merchandise_detail_merchandise_comment)NoScrollListView nslv_merchandise_detail_merchandise_comment;
	/**
	 * Request code for the category picker, matched in onActivityResult.
	 */
	private static final int MORE_TYPE = 2;
	/**
	 * Seller link, filled only when the detail has sellerLogo; the seller image that opens it is
	 * hidden otherwise.
	 */
	private String sellerUrl;
	private String sellerTitle;
	/**
	 * Expanded state of the stocking-info block; toggled by both the collapsed row and the
	 * expanded row, then applied by changeMerchandiseDetal.
	 */
	private boolean isShowMerchandiseDetal = false;
	/**
	 * When true the web description replaces the scroll view; toggled by the more-info row and
	 * applied by changeMerchandiseDetalPage.
	 */
	private boolean isShowMerchandiseDetalWeb = false;
	private int freeState = 1;//1未参与，2已进货，3已参与
	private int merchandiseState = 1;//1普通，2特价，3助券
	/**
	 * The data object of the detail response; null until getGoodsDetailHandler stores it, and
	 * updateShow reads it in full.
	 */
	private JSONObject merchandiseDetailJson = null;
	/**
	 * Data object of the last successful coupon claim; updateCouponInstStateJson reads its coupon
	 * ids to release them, and updateCoupon clears it to null.
	 */
	private JSONObject brandCouponListJson = null;
	/**
	 * Shared by reference with the comment adapter, so getShoppingCommentHandler appends to it and
	 * then only needs to notify the adapter.
	 */
	private List<Entity> merchandiseCommentList = new ArrayList<Entity>();
	private MerchandiseCommentListAdapter merchandiseCommentListAdapter = null;
	/**
	 * Banner image entries, appended to by updateShow and then handed to the cycle view.
	 */
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * Banner height in pixels, measured once after layout; onScrollChanged divides the scroll
	 * offset by it.
	 */
	private int height;
	/**
	 * Comma-joined coupon instance ids from the last claim, sent as couponIds with the order
	 * request; empty when no coupon is held.
	 */
	private String shoppingCashId = "";
	/**
	 * Banner callbacks: taps on an image do nothing, and each image is loaded from its URL through
	 * the shared ImageLoader instance.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
		}
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);
		}
	};
	
	/**
	 * Single click handler bound by ButterKnife to every id listed; it switches on the view id.
	 * Actions that need an account check both the login flag and a non-null user object, and
	 * otherwise open the login screen without carrying out the action, so the user has to tap
	 * again after logging in.
	 */
	@Override
	@OnClick({
        R.id.rl_app_head_left,
        R.id.ll_merchandise_detail_merchandise_label,
        R.id.rl_merchandise_detail_merchandise_moreinfo,
        R.id.rl_merchandise_detail_bottom_serve,
        R.id.rl_merchandise_detail_bottom_collect,
        R.id.rl_merchandise_detail_bottom_addgoods,
        R.id.rl_merchandise_detail_bottom_addinvest,
        
        R.id.iv_merchandise_detail_merchandisechannel,
        R.id.rl_merchandise_detail_merchandise_share,
        R.id.btn_merchandise_detail_merchandise_trip,
        R.id.rl_merchandise_detail_merchandise_classyfy,
        R.id.rl_merchandise_detail_merchandise_mul,
        R.id.rl_merchandise_detail_merchandise_add,
        R.id.btn_merchandise_detail_merchandise_freeinvest,
        R.id.ll_merchandise_detail_merchandise_addinvest,
        R.id.rl_merchandise_detail_merchandise_hide,
        R.id.rl_merchandise_detail_merchandise_show_trip,
        R.id.ll_merchandise_detail_merchandise_show1,
        R.id.ll_merchandise_detail_merchandise_show2,
        R.id.rl_merchandise_detail_merchandise_mark1,
        R.id.rl_merchandise_detail_merchandise_mark2,
        R.id.rl_merchandise_detail_merchandise_mark3,
        R.id.rl_merchandise_detail_merchandise_mark4,
        R.id.ll_merchandise_detail_merchandise_show_intro,
        R.id.tv_merchandise_detail_merchandise_comment_more,
        R.id.rl_merchandise_detail_top_more,
        R.id.rl_merchandise_detail_top_invest,
        R.id.rl_merchandise_detail_top_goods
    })
    public void onClick(View view) {
        switch (view.getId()){
        case R.id.rl_app_head_left:
        	mySelf.finish();
        	break;
        // Opens the shared web screen on a fixed activity-description page, with no inline content
        // and a fixed title.
        case R.id.ll_merchandise_detail_merchandise_label:
    		Intent label_intent = new Intent(mySelf, WebActivity.class);
    		Bundle label_bundle = new Bundle();
    		label_bundle.putString("url", "http://app.vendor.example/GoodsV3_getGoodsIcon.do");
    		label_bundle.putString("content",null);
    		label_bundle.putString("title","活动说明");
    		label_intent.putExtras(label_bundle);
    		startActivity(label_intent);
        	break;
        // Flips between the native detail and the web description.
        case R.id.rl_merchandise_detail_merchandise_moreinfo:
        	isShowMerchandiseDetalWeb = !isShowMerchandiseDetalWeb;
        	changeMerchandiseDetalPage();
        	break;
        case R.id.rl_merchandise_detail_bottom_serve://客服
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
            	UIHelper.showHuanxinChatActivity(mySelf);
        	}else{
            	Intent rl_merchandise_detail_bottom_serve_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(rl_merchandise_detail_bottom_serve_intent);
        	}
        	break;
        case R.id.rl_merchandise_detail_bottom_collect://收藏
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
                // The dialog stays up until cancelFavoriteHandler dismisses it. This tap sends
                // isCheck 0 while loadData sends 1, and in both cases the returned isFavorite
                // decides the icon.
                loadingDialog.show();
                ShouYiApi.cancelFavorite(mySelf, cancelFavoriteParamJson(0), cancelFavoriteHandler);
        	}else{
            	Intent rl_merchandise_detail_bottom_collect_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(rl_merchandise_detail_bottom_collect_intent);
        	}
        	break;
        case R.id.rl_merchandise_detail_bottom_addgoods://加入购物车
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
                // Adds the current merchandiseCount of this item; a success refreshes the cart
                // badges through getCartNum.
                loadingDialog.show();
                ShouYiApi.addToThoppingCart(mySelf, addToThoppingCartParamJson(), addToThoppingCartHandler);
        	}else{
            	Intent rl_merchandise_detail_bottom_addgoods_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(rl_merchandise_detail_bottom_addgoods_intent);
        	}
        	break;
        case R.id.rl_merchandise_detail_bottom_addinvest://下单
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
                // Asks the server to prepare an order for this item with the current quantity and
                // any held coupon ids; the handler then opens the order confirmation.
                loadingDialog.show();
                ShouYiApi.readyCreateOrderDetailPages(mySelf, readyCreateOrderDetailPagesParamJson(), readyCreateOrderDetailPagesHandler);
        	}else{
            	Intent rl_merchandise_detail_bottom_addinvest_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(rl_merchandise_detail_bottom_addinvest_intent);
        	}
        	break;
        case R.id.iv_merchandise_detail_merchandisechannel:
    		// Hands the seller link from updateShow to whatever app handles ACTION_VIEW for it.
    		Uri uri = Uri.parse(sellerUrl);
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		startActivity(intent);
        	break;
        case R.id.rl_merchandise_detail_merchandise_share://分享
        	// Configures the share content first; openShare on the next line then shows the panel
        	// with it.
        	ShareFriends.shareFriend(mController, mySelf, "http://wap.vendor.example/Web_down.do",
        			"我发现了超能赚的应用【易购】，偷偷告诉你！",
        			"这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~",
        			"http://img.vendor.example/share_logo.png",
        			"这是一家可以投资的商城，实物理财新选择，商品售出就能赚！我已经赚到咯~");
		    mController.openShare(mySelf,false);
        	break;
        case R.id.btn_merchandise_detail_merchandise_trip://助券
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
        		loadingDialog.show();
            	// State 1 claims coupons and state 3 releases the ones already held. In state 2
            	// the button is hidden by changeMerchandiseState, so a tap is not expected there.
            	if(merchandiseState == 1){
                	ShouYiApi.getBrandCoupon(mySelf, getBrandCouponParamJson(), getBrandCouponHandler);
            	}else if(merchandiseState == 3){
                	ShouYiApi.updateCouponInstState(mySelf, updateCouponInstStateJson(), updateCouponInstStateHandler);
            	}
        	}else{
            	Intent btn_merchandise_detail_merchandise_trip_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(btn_merchandise_detail_merchandise_trip_intent);
        	}
        	break;
        case R.id.rl_merchandise_detail_merchandise_classyfy://分类
    		// Opens the category picker for a result; onActivityResult then shows the chosen name
    		// under MORE_TYPE.
    		Intent rl_merchandise_detail_merchandise_classyfy_intent = new Intent(mySelf, MerchandiseClassifyDialogActivity.class);
    		Bundle rl_merchandise_detail_merchandise_classyfy_bundle = new Bundle();
    		if(merchandiseDetailJson == null){
    			AppContext.showToast("获取分类信息异常");
    			break;
    		}
    		try {
    			// Passes the raw mechandiseInfo to the category picker. Before the detail response
    			// arrives, merchandiseDetailJson is still null, which the check above catches.
    			rl_merchandise_detail_merchandise_classyfy_bundle.putString("merchandiseInfo", merchandiseDetailJson.getString("mechandiseInfo"));
    			rl_merchandise_detail_merchandise_classyfy_intent.putExtras(rl_merchandise_detail_merchandise_classyfy_bundle);
    			startActivityForResult(rl_merchandise_detail_merchandise_classyfy_intent,MORE_TYPE);
    		} catch (JSONException e) {
    			AppContext.showToast("获取分类信息异常");
    		}
        	break;
        case R.id.rl_merchandise_detail_merchandise_mul://－
			// In coupon state the quantity is frozen, so the count stays the one used for the
			// claim and for the per-item price shown.
			if (merchandiseState != 3) {
				// Equivalent to a count above 1: from 3 a tap gives 2, while at 1 only the minimum
				// toast appears.
				if (merchandiseCount >= 1 && merchandiseCount != 1) {
					merchandiseCount--;
					tv_merchandise_detail_merchandise_count.setText(merchandiseCount + "");
				} else {
					AppContext.showToast("数量最小为1");
				}
			}
        	break;
        case R.id.rl_merchandise_detail_merchandise_add://＋
			if (merchandiseState != 3) {
				// Special-price items are capped by rush_limitation and others by stock; reaching
				// the cap blocks the step. For example, with a limit of 2 and a count of 2 the
				// toast shows and the count stays 2.
				if (merchandiseState == 2) {
					if (merchandiseCount > rush_limitation || merchandiseCount == rush_limitation) {
						AppContext.showToast("特价活动商品限购为 " + rush_limitation);
						break;
					}
				} else {
					// Equality is refused as well, so with 5 in stock the count can reach 5 but
					// not 6.
					if (merchandiseCount > repertory || merchandiseCount == repertory) {
						AppContext.showToast("数量大于库存");
						break;
					}
				}
				merchandiseCount++;
				tv_merchandise_detail_merchandise_count.setText(merchandiseCount + "");
			}
        	break;
        case R.id.btn_merchandise_detail_merchandise_freeinvest:
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
                loadingDialog.show();
                // Creates a free-stocking agreement for one unit; the handler chooses between the
                // confirmation screen and the agreement list.
                ShouYiApi.goodsInvestCreateAgreement(mySelf, goodsInvestCreateAgreementParamJson(), goodsInvestCreateAgreementHandler);
        	}else{
            	Intent btn_merchandise_detail_merchandise_freeinvest_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(btn_merchandise_detail_merchandise_freeinvest_intent);
        	}
        	break;
        case R.id.ll_merchandise_detail_merchandise_addinvest:
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
                loadingDialog.show();
                // Puts exactly one unit into the stocking basket, whatever the quantity selector
                // shows.
                ShouYiApi.putMechandiseInInvestmentCart(mySelf, putMechandiseInInvestmentCartParamJson(), putMechandiseInInvestmentCartHandler);
        	}else{
            	Intent ll_merchandise_detail_merchandise_addinvest_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(ll_merchandise_detail_merchandise_addinvest_intent);
        	}
        	break;
        // Both the collapsed row and the expanded row flip the same flag, so each acts as the
        // toggle for the other.
        case R.id.rl_merchandise_detail_merchandise_hide:
        	isShowMerchandiseDetal = !isShowMerchandiseDetal;
        	changeMerchandiseDetal();
        	break;
        case R.id.rl_merchandise_detail_merchandise_show_trip:
        	isShowMerchandiseDetal = !isShowMerchandiseDetal;
        	changeMerchandiseDetal();
        	break;
        case R.id.ll_merchandise_detail_merchandise_show1://用户最新收益详情
        	// Opens the shared activity screen for this goodsId in income mode; the next case
        	// opens it in stocking mode.
        	UIHelper.showHomeAgreeInvestAndIncome(mySelf, goodsId, HomeAgreeInvestAndIncome.SHOW_INCOME);
        	break;
        case R.id.ll_merchandise_detail_merchandise_show2://用户最近进货详情
        	UIHelper.showHomeAgreeInvestAndIncome(mySelf, goodsId, HomeAgreeInvestAndIncome.SHOW_INVEST);
        	break;
        case R.id.ll_merchandise_detail_merchandise_show_intro://进货介绍
    		Intent ll_merchandise_detail_merchandise_show_intro_intent = new Intent(mySelf, WebActivity.class);
    		Bundle ll_merchandise_detail_merchandise_show_intro_bundle = new Bundle();
    		ll_merchandise_detail_merchandise_show_intro_bundle.putString("url", "http://app.vendor.example/Home_invest.do");
    		ll_merchandise_detail_merchandise_show_intro_bundle.putString("content",null);
    		ll_merchandise_detail_merchandise_show_intro_bundle.putString("title","了解易购进货");
    		ll_merchandise_detail_merchandise_show_intro_intent.putExtras(ll_merchandise_detail_merchandise_show_intro_bundle);
    		startActivity(ll_merchandise_detail_merchandise_show_intro_intent);
        	break;
        case R.id.tv_merchandise_detail_merchandise_comment_more://评论列表
        	// The comment list screen gets this product's ids, the chosen quantity, both basket
        	// counts and the favourite flag, so it can show the same bottom bar state.
        	Intent tv_merchandise_detail_merchandise_comment_more_intent = new Intent(mySelf,MerchandisesDetailCommentActivity.class);
        	Bundle tv_merchandise_detail_merchandise_comment_more_bundle = new Bundle();
        	tv_merchandise_detail_merchandise_comment_more_bundle.putString("goodsId", goodsId);
        	
        	tv_merchandise_detail_merchandise_comment_more_bundle.putInt("merchandiseCount", merchandiseCount);
        	tv_merchandise_detail_merchandise_comment_more_bundle.putInt("investCount", investCount);
        	tv_merchandise_detail_merchandise_comment_more_bundle.putInt("isFavorite", isFavorite);
        	tv_merchandise_detail_merchandise_comment_more_bundle.putInt("goodsCount", goodsCount);
        	tv_merchandise_detail_merchandise_comment_more_bundle.putString("merchandiseId", merchandiseId);
        	tv_merchandise_detail_merchandise_comment_more_intent.putExtras(tv_merchandise_detail_merchandise_comment_more_bundle);
        	startActivity(tv_merchandise_detail_merchandise_comment_more_intent);
        	break;
        case R.id.rl_merchandise_detail_top_more:
        	// A fresh popup is built on each tap and anchored under the more button.
        	MorePopWindow morePopWindow = new MorePopWindow(mySelf);
        	morePopWindow.showPopupWindow(rl_merchandise_detail_top_more);
        	break;
        // The static fields are set before finishing, so they are already in place when the main
        // screen returns. CurrentCat TAB_CAT_INVEST is the stock basket and TAB_CAT_GOODS the shopping cart.
        case R.id.rl_merchandise_detail_top_invest://进货篮
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
            	MainActivity.SHOW_STATE = MainActivity.SHOW_SHELF;
            	ShelfActivity.CurrentCat = ShelfActivity.TAB_CAT_INVEST;
            	AppContext.getInstance().setMainReturn(true);
            	mySelf.finish();
        	}else{
            	Intent rl_merchandise_detail_top_invest_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(rl_merchandise_detail_top_invest_intent);
        	}
        	break;
        case R.id.rl_merchandise_detail_top_goods://购物车
        	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
            	MainActivity.SHOW_STATE = MainActivity.SHOW_SHELF;
            	ShelfActivity.CurrentCat = ShelfActivity.TAB_CAT_GOODS;
            	AppContext.getInstance().setMainReturn(true);
            	mySelf.finish();
        	}else{
            	Intent rl_merchandise_detail_top_goods_intent = new Intent(mySelf,CheckLoginActivity.class);
            	mySelf.startActivity(rl_merchandise_detail_top_goods_intent);
        	}
        	break;
        }
    }
    
    /**
     * Shows either the expanded block or the collapsed row, never both; initData calls it while
     * the flag is still false, so the page starts collapsed.
     */
    private void changeMerchandiseDetal(){
    	if(isShowMerchandiseDetal){//展开
    		ll_merchandise_detail_merchandise_show.setVisibility(View.VISIBLE);
    		rl_merchandise_detail_merchandise_hide.setVisibility(View.GONE);
    	}else{//关闭
    		ll_merchandise_detail_merchandise_show.setVisibility(View.GONE);
    		rl_merchandise_detail_merchandise_hide.setVisibility(View.VISIBLE);
    	}
    }
    /**
     * Swaps the scroll view and the web view; called from initData with the flag false, so the
     * native detail shows first.
     */
    private void changeMerchandiseDetalPage(){
    	if(isShowMerchandiseDetalWeb){
    		sv_merchandise_detail_info.setVisibility(View.GONE);
    		wv_merchandise_detail_info.setVisibility(View.VISIBLE);
    	}else{
    		sv_merchandise_detail_info.setVisibility(View.VISIBLE);
    		wv_merchandise_detail_info.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Maps merchandiseState to visibility: 1 hides the original price and offer block and shows
     * the coupon button; 2 shows the original price and marketing text and hides the coupon
     * button; 3 shows the countdown button, the cash deduction line and the coupon provider row.
     * Any other value changes nothing.
     */
    private void changeMerchandiseState(){
    	switch (merchandiseState) {
		case 1:
			tv_merchandise_detail_merchandise_orignprice.setVisibility(View.GONE);
	    	btn_merchandise_detail_merchandise_trip.setVisibility(View.VISIBLE);
	    	ll_merchandise_detail_merchandise_favorable.setVisibility(View.GONE);
	    	tv_merchandise_detail_merchandise_favorable2.setVisibility(View.GONE);
	    	tv_merchandise_detail_merchandise_favorable3.setVisibility(View.GONE);
			break;
		case 2:
			tv_merchandise_detail_merchandise_orignprice.setVisibility(View.VISIBLE);
	    	btn_merchandise_detail_merchandise_trip.setVisibility(View.GONE);
	    	ll_merchandise_detail_merchandise_favorable.setVisibility(View.VISIBLE);
	    	tv_merchandise_detail_merchandise_favorable1.setVisibility(View.GONE);
	    	ll_merchandise_detail_merchandise_coupon.setVisibility(View.GONE);
	    	tv_merchandise_detail_merchandise_favorable2.setVisibility(View.VISIBLE);
	    	tv_merchandise_detail_merchandise_favorable3.setVisibility(View.VISIBLE);
			break;
		case 3:
			tv_merchandise_detail_merchandise_orignprice.setVisibility(View.VISIBLE);
	    	btn_merchandise_detail_merchandise_trip.setVisibility(View.VISIBLE);
	    	ll_merchandise_detail_merchandise_favorable.setVisibility(View.VISIBLE);
	    	tv_merchandise_detail_merchandise_favorable1.setVisibility(View.VISIBLE);
	    	ll_merchandise_detail_merchandise_coupon.setVisibility(View.VISIBLE);
	    	tv_merchandise_detail_merchandise_favorable2.setVisibility(View.GONE);
	    	tv_merchandise_detail_merchandise_favorable3.setVisibility(View.GONE);
			break;
		}
    }
    
    /**
     * Maps freeState to the free-stocking views. 1 enables the free button and shows the
     * sale-profit row; 2 relabels the button for paid stocking and shows the add-to-basket row and
     * the remaining agreement count; 3 keeps the free label but disables the button. Any other
     * value leaves the views as they are.
     */
    @SuppressLint("NewApi")
	private void changeFreeState(){
    	switch (freeState) {
		case 1://未参与
	    	iv_merchandise_detail_merchandise_freeimage.setBackground(getResources().getDrawable(R.drawable.free_mark_noinvest));
	    	tv_merchandise_detail_merchandise_freetrip.setVisibility(View.VISIBLE);
	    	ll_merchandise_detail_merchandise_freeprofit.setVisibility(View.GONE);
	    	btn_merchandise_detail_merchandise_freeinvest.setEnabled(true);
	    	btn_merchandise_detail_merchandise_freeinvest.setText("免费进货");
	    	ll_merchandise_detail_merchandise_addinvest.setVisibility(View.GONE);
	    	ll_merchandise_detail_merchandise_saleprofit.setVisibility(View.VISIBLE);
	    	tv_merchandise_detail_merchandise_lastinvest.setVisibility(View.GONE);
	    	tv_merchandise_detail_merchandise_havenoinvest.setText("我还未参与");
	    	tv_merchandise_detail_merchandise_havenoinvest.setVisibility(View.VISIBLE);
			break;
		case 2://已进货
			iv_merchandise_detail_merchandise_freeimage.setBackground(getResources().getDrawable(R.drawable.free_mark_haveinvest));
	    	tv_merchandise_detail_merchandise_freetrip.setVisibility(View.GONE);
	    	ll_merchandise_detail_merchandise_freeprofit.setVisibility(View.VISIBLE);
			btn_merchandise_detail_merchandise_freeinvest.setEnabled(true);
			btn_merchandise_detail_merchandise_freeinvest.setText("我要进货");
	    	ll_merchandise_detail_merchandise_addinvest.setVisibility(View.VISIBLE);
	    	ll_merchandise_detail_merchandise_saleprofit.setVisibility(View.GONE);
	    	tv_merchandise_detail_merchandise_lastinvest.setVisibility(View.VISIBLE);
	    	tv_merchandise_detail_merchandise_havenoinvest.setVisibility(View.GONE);
			break;
		case 3://已参与
	    	iv_merchandise_detail_merchandise_freeimage.setBackground(getResources().getDrawable(R.drawable.free_mark_haveinvest));
			tv_merchandise_detail_merchandise_freetrip.setVisibility(View.VISIBLE);
	    	ll_merchandise_detail_merchandise_freeprofit.setVisibility(View.GONE);
	    	btn_merchandise_detail_merchandise_freeinvest.setEnabled(false);
	    	btn_merchandise_detail_merchandise_freeinvest.setText("免费进货");
	    	ll_merchandise_detail_merchandise_addinvest.setVisibility(View.GONE);
	    	ll_merchandise_detail_merchandise_saleprofit.setVisibility(View.VISIBLE);
	    	tv_merchandise_detail_merchandise_lastinvest.setVisibility(View.GONE);
	    	tv_merchandise_detail_merchandise_havenoinvest.setText("我已参与");
	    	tv_merchandise_detail_merchandise_havenoinvest.setVisibility(View.VISIBLE);
			break;
		}
    }
    
	/**
	 * Fills the page from merchandiseDetailJson. The three sections read first must all exist: if
	 * any one is absent, a JSONException skips the whole method. A later exception stops it at
	 * that point, so views further down keep their layout values.
	 */
	private void updateShow(){
		try {
			JSONObject goodsInfoJson = merchandiseDetailJson.getJSONObject("goodsInfo");
			JSONArray investUserDetailArray = merchandiseDetailJson.getJSONArray("investUserDetail");
			JSONObject mechandiseInfoJson = merchandiseDetailJson.getJSONObject("mechandiseInfo");
			
			// The seller logo, link, title and last month's sales are shown only when the response
			// carries sellerLogo.
			if(merchandiseDetailJson.has("sellerLogo")){//商户信息
				iv_merchandise_detail_merchandisechannel.setVisibility(View.VISIBLE);
				tv_merchandise_detail_merchandise_havesell.setVisibility(View.VISIBLE);
				sellerTitle = XmlUtils.GetJosnString(merchandiseDetailJson, "sellerTitle");
				sellerUrl = XmlUtils.GetJosnString(merchandiseDetailJson, "sellerUrl");
				ImageUtil.setImage(iv_merchandise_detail_merchandisechannel,XmlUtils.GetJosnString(merchandiseDetailJson, "sellerLogo"));
				sellerTitle = XmlUtils.GetJosnString(merchandiseDetailJson, "sellerTitle");
				tv_merchandise_detail_merchandise_havesell.setText("上月销售：" + XmlUtils.GetJosnString(merchandiseDetailJson, "monthSaled") + "件");
			}else{
				iv_merchandise_detail_merchandisechannel.setVisibility(View.GONE);
				tv_merchandise_detail_merchandise_havesell.setVisibility(View.GONE);
			}
			
			// Labels have their own try, so a bad label array only hides the label row and the
			// rest of updateShow still runs.
			try {
				JSONArray investmentGoodsLableArray = goodsInfoJson.getJSONArray("investmentGoodsLable");
				if(investmentGoodsLableArray.length() == 0){
					ll_merchandise_detail_merchandise_label.setVisibility(View.GONE);
				}else{
					ll_merchandise_detail_merchandise_label.setVisibility(View.VISIBLE);
					// Only the first two labels have image views; any further entries are ignored.
					if(investmentGoodsLableArray.length() > 0){
						ImageUtil.setImage(iv_merchandise_detail_merchandise_label1,XmlUtils.GetJosnString(investmentGoodsLableArray.getJSONObject(0), "goodsLableImgSrc"));
					}
					if(investmentGoodsLableArray.length() > 1){
						ImageUtil.setImage(iv_merchandise_detail_merchandise_label2,XmlUtils.GetJosnString(investmentGoodsLableArray.getJSONObject(1), "goodsLableImgSrc"));
					}
				}
			} catch (Exception e) {
				TLog.e(e.toString());
				ll_merchandise_detail_merchandise_label.setVisibility(View.GONE);
			}
			
			// Without leftCount the remaining agreement count reads as zero.
			if(goodsInfoJson.has("leftCount")){
				tv_merchandise_detail_merchandise_lastinvest.setText("协议剩余" + XmlUtils.GetJosnString(goodsInfoJson, "leftCount") + "份");
			}else{
				tv_merchandise_detail_merchandise_lastinvest.setText("协议剩余0份");
			}
			
			// These four values feed later requests and price text: brand id for the coupon claim,
			// agreement id for free stocking, unit price for every price line, and the coupon
			// amount for the button label.
			investmentBrandId = XmlUtils.GetJosnString(mechandiseInfoJson, "investmentBrandId");
			agreementId = XmlUtils.GetJosnString(goodsInfoJson, "agreementId");
			merchandisePrice = XmlUtils.GetJosnDouble(mechandiseInfoJson, "mechandisePrice");
			goodsCash = XmlUtils.GetJosnString(mechandiseInfoJson, "couponPrice");
			
			// Each image URL becomes one banner entry, all tagged with the same mechandiseId; the
			// cycle view receives the full list once the loop ends.
			JSONArray imageArray = mechandiseInfoJson.getJSONArray("mechandiseImgSrc");
			for (int i = 0; i < imageArray.length(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(imageArray.getString(i));
				info.setId(XmlUtils.GetJosnString(mechandiseInfoJson, "mechandiseId"));
				infos.add(info);
			}
			
			vp_home_tab_adv_img.setImageResources(infos, mAdCycleViewListener);
			
			// isfirst "1" with isFirstUser "1" gives 1 (not joined), isfirst "1" with any other
			// value gives 3 (already joined), and any other isfirst gives 2 (already stocked).
			if(XmlUtils.GetJosnString(goodsInfoJson, "isfirst").equals("1")){
				if(XmlUtils.GetJosnString(goodsInfoJson, "isFirstUser").equals("1")){
					freeState = 1;
				}else{
					freeState = 3;
				}
			}else{
				freeState = 2;
			}
			
			changeFreeState();
			
			TLog.i("http://m.shop.example/item/app/" + XmlUtils.GetJosnInt(mechandiseInfoJson, "mechandiseInfoId") + ".html");
			// The web description page is built from the numeric mechandiseInfoId and loaded now,
			// but stays hidden until the more-info toggle shows it.
			wv_merchandise_detail_info.loadUrl("http://m.shop.example/item/app/" + XmlUtils.GetJosnInt(mechandiseInfoJson, "mechandiseInfoId") + ".html");
			
			// Reset to normal first, so only a non-empty marketing array can switch to special
			// price.
			merchandiseState = 1;
			
			// Each marketing entry sets state 2; names are joined with four spaces, and the price
			// and purchase limit come from the last entry. With a unit price of 99 and a
			// marketingPrice of 20, the price shows 79 and the original 99. An empty array leaves
			// state 1 and the full price.
			if(mechandiseInfoJson.has("marketingName")){//特价和营销活动
				JSONArray marketingNameArray = mechandiseInfoJson.getJSONArray("marketingName");
				String marketingNameStr = "";
				double marketingPrice = 0;
				for(int i = 0;i < marketingNameArray.length();i++){
					merchandiseState = 2;
					marketingNameStr = marketingNameStr + XmlUtils.GetJosnString(marketingNameArray.getJSONObject(i), "marketing_name") + "    ";
					marketingPrice = XmlUtils.GetJosnDouble(marketingNameArray.getJSONObject(i), "marketingPrice");
					rush_limitation = XmlUtils.GetJosnInt(marketingNameArray.getJSONObject(i), "rush_limitation");
				}
				if(merchandiseState == 2){
					tv_merchandise_detail_merchandise_price.setText("￥" + Util.formatToDouble(merchandisePrice - marketingPrice));
					tv_merchandise_detail_merchandise_orignprice.setText("原价：￥" + Util.formatToDouble(merchandisePrice));
					tv_merchandise_detail_merchandise_favorable3.setText(marketingNameStr);
				}else{
					tv_merchandise_detail_merchandise_price.setText("￥" + Util.formatToDouble(merchandisePrice));
				}
			}else{
				tv_merchandise_detail_merchandise_price.setText("￥" + Util.formatToDouble(merchandisePrice));
			}
			
			// Applied after the price text so the original-price line and the offer block match
			// the state just chosen.
			changeMerchandiseState();

			btn_merchandise_detail_merchandise_trip.setText("助券最高立减" + goodsCash);
			
			tv_merchandise_detail_merchandise_count.setText(merchandiseCount+"");
			
			// Only the first category entry is shown as the current choice; an empty list throws
			// and ends updateShow here.
			JSONArray catNameListArray = mechandiseInfoJson.getJSONArray("catNameList");
			tv_merchandise_detail_merchandise_classyfy.setText("已选：" + XmlUtils.GetJosnString(catNameListArray.getJSONObject(0), "spec_detail_name"));
			
			// Stock also bounds the plus button in normal state.
			repertory = XmlUtils.GetJosnInt(mechandiseInfoJson, "purchaseNum");
			tv_merchandise_detail_merchandise_lastcount.setText("库存" + repertory + "件");
			
			tv_merchandise_detail_merchandise_name.setText(XmlUtils.GetJosnString(mechandiseInfoJson, "mechandiseName"));
			

			tv_merchandise_detail_merchandise_haveinvest.setText(XmlUtils.GetJosnString(goodsInfoJson, "investedNum") + "人已进货");
			tv_merchandise_detail_merchandise_hide_profit.setText("投资利润：￥" + Util.formatToDouble(XmlUtils.GetJosnDouble(goodsInfoJson, "investmentProfit")));
			tv_merchandise_detail_merchandise_hide_rank.setText("收益排名：" + XmlUtils.GetJosnString(goodsInfoJson, "rank"));
			tv_merchandise_detail_merchandise_show2_rank.setText(XmlUtils.GetJosnString(goodsInfoJson, "rank"));
			
			tv_merchandise_detail_merchandise_show1_profit.setText("￥" + Util.formatToDouble(XmlUtils.GetJosnDouble(goodsInfoJson, "investmentProfit")));
			
			// An estimate from 1 to 59 days is shown as a day count; 0, negative values or 60 and
			// above fall back to the hot-selling text. For example, 12 gives the sold-in line with
			// "12天", while 75 gives the hot-selling text for both lines.
			int investdayInt = XmlUtils.GetJosnInt(goodsInfoJson, "investmentSoldTimeEst");
			String investdayStr = "热销中";
			String investdayStr_hide = investdayStr;
			if(investdayInt > 0 && investdayInt < 60){
				investdayStr = investdayInt + "天";
				investdayStr_hide = "预计售出：" + investdayStr;
			}
			tv_merchandise_detail_merchandise_hide_day.setText(investdayStr_hide);

			tv_merchandise_detail_merchandise_show_trip.setText("进货周期：固定为" + XmlUtils.GetJosnString(goodsInfoJson, "period") + "天，到期未售出返还进货全款");
			tv_merchandise_detail_merchandise_show_next.setText("预计下一件商品售出天数：" + investdayStr);
			tv_merchandise_detail_merchandise_show_penalty.setText(XmlUtils.GetJosnString(goodsInfoJson, "penalty") + "%违约金");
			
			// Free-stocking profit is the coupon rate times the stocking price; a rate of 0.05 on
			// a price of 200 shows 10.
			String freeprofitStr = Util.formatToDouble(XmlUtils.GetJosnDouble(goodsInfoJson, "investmentCouponRate") * XmlUtils.GetJosnDouble(goodsInfoJson, "investmentPrice"));
			tv_merchandise_detail_merchandise_freeprofit2.setText("￥" + freeprofitStr);
			tv_merchandise_detail_merchandise_saleprofit2.setText("赚￥" + Util.formatToDouble(XmlUtils.GetJosnDouble(goodsInfoJson, "investmentProfit")));
			
			String tempStr;
			JSONObject investUserDetailItem;
			String tempUserId;
			boolean itemShow1Mark = false;
			boolean itemShow2Mark = false;
			// Entries with state "A" fill the latest-stocking card and all others fill the income
			// card; later entries overwrite earlier ones. A card only counts as filled when its
			// entry has a non-empty userId, otherwise its text is replaced by the "none yet"
			// message. For example, an "A" entry with a userId followed by an income entry with an
			// empty userId shows the stocking card and the no-income text. An empty array leaves
			// both cards with their layout text.
			for (int i = 0;i < investUserDetailArray.length();i++){
				investUserDetailItem = investUserDetailArray.getJSONObject(i);
				tempUserId = XmlUtils.GetJosnString(investUserDetailItem, "userId");
				if(XmlUtils.GetJosnString(investUserDetailItem, "state").equals("A")){
					if(!tempUserId.equals("")){
						itemShow2Mark = true;
					}
					tempStr = "用户" + XmlUtils.GetJosnString(investUserDetailItem, "nickname") + "最新进货";
					tv_merchandise_detail_merchandise_show2_content.setText(tempStr);
					ImageUtil.setImage(iv_merchandise_detail_merchandise_show2_head,XmlUtils.GetJosnString(investUserDetailItem, "img_url"));
				}else{
					if(!tempUserId.equals("")){
						itemShow1Mark = true;
					}
					tempStr = "用户" + XmlUtils.GetJosnString(investUserDetailItem, "nickname") + "进货" + XmlUtils.GetJosnString(investUserDetailItem, "investDate") + "天，售出获利" + XmlUtils.GetJosnString(investUserDetailItem, "income") + "元";
					tv_merchandise_detail_merchandise_show1_content.setText(tempStr);
					ImageUtil.setImage(iv_merchandise_detail_merchandise_show1_head,XmlUtils.GetJosnString(investUserDetailItem, "img_url"));
				}
				if(!itemShow1Mark){
					tv_merchandise_detail_merchandise_show1_content.setText("暂无用户收益");
				}
				if(!itemShow2Mark){
					tv_merchandise_detail_merchandise_show2_content.setText("暂无用户进货");
				}
			}
			
		} catch (JSONException e) {
			TLog.e(e.toString());
		}
		
	}
	
	/**
	 * Builds the release request: every coupon instance in the last claim is sent with state 3.
	 * brandCouponListJson must be non-null, which holds once a claim has succeeded; both the
	 * state-3 tap and the timer's onFinish call this.
	 */
	public JSONObject updateCouponInstStateJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONArray brandCouponListArray = brandCouponListJson.getJSONArray("brandCouponListDto");
			JSONArray updateCouponInstStateArray = new JSONArray();
			JSONObject updateCouponInstStateItem;
			for(int i = 0;i < brandCouponListArray.length();i++){
				updateCouponInstStateItem = new JSONObject();
				updateCouponInstStateItem.put("couponInstId", XmlUtils.GetJosnString(brandCouponListArray.getJSONObject(i), "couponInstId"));
				updateCouponInstStateItem.put("state", 3);
				updateCouponInstStateArray.put(updateCouponInstStateItem);
			}
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("updateCouponInstStateList", updateCouponInstStateArray);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}
	
	/**
	 * The free-stocking request always asks for one unit with period 2 and autobuy off; only the
	 * two ids vary.
	 */
	public JSONObject goodsInvestCreateAgreementParamJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("goodsId", goodsId);//要投资的商品id
			paramDataJson.put("agreementId", agreementId);//协议模板id
			paramDataJson.put("amount", 1);//投资数量
			paramDataJson.put("period", 2);//投资期限
			paramDataJson.put("autobuy", 0);//自动购买
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}
	
	/**
	 * The stocking basket takes one item with a fixed quantity of 1 and an empty goods array.
	 */
	public JSONObject putMechandiseInInvestmentCartParamJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			JSONObject mechandisesParamDataJson = new JSONObject();
			mechandisesParamDataJson.put("mechandiseId", merchandiseId);
			mechandisesParamDataJson.put("numInCart", 1);
			JSONArray goodsParamDataArray = new JSONArray();
			JSONArray mechandisesParamDataArray = new JSONArray();
			mechandisesParamDataArray.put(mechandisesParamDataJson);

			paramDataJson.put("mechandises", mechandisesParamDataArray);
			paramDataJson.put("goods", goodsParamDataArray);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}
	
	/**
	 * Only the item id and the chosen quantity carry data; the other item fields are sent empty
	 * and isDelete as 0.
	 */
	public JSONObject addToThoppingCartParamJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			JSONObject paramDataJsonItem = new JSONObject();
			paramDataJsonItem.put("mechandiseId", merchandiseId);
			paramDataJsonItem.put("numInCart", merchandiseCount);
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
	
	/**
	 * The goodsId key carries merchandiseId, and couponIds is the comma list from the last claim,
	 * or empty when no coupon is held.
	 */
	public JSONObject readyCreateOrderDetailPagesParamJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("goodsId", merchandiseId);//单个下单的商品id
			paramDataJson.put("couponIds", shoppingCashId);
			paramDataJson.put("goodsNum", merchandiseCount);
			paramDataJson.put("refundCheckEndTime", "");
			paramDataJson.put("customerld", "");
			paramDataJson.put("userId", "");
			paramDataJson.put("marketingId", "");
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}
	
	public JSONObject getGoodsDetailParamJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("goodsId", goodsId);
			paramDataJson.put("mechandiseId", merchandiseId);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}
	
	/**
	 * goodsCash carries the unit price and num the chosen quantity, so the server can size the
	 * coupons for the whole purchase.
	 */
	public JSONObject getBrandCouponParamJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("investGoodsId", goodsId);
			paramDataJson.put("goodsCash", merchandisePrice);
			paramDataJson.put("num", merchandiseCount);
			paramDataJson.put("brandId", investmentBrandId);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}
	
	/**
	 * isCheck is sent as a string: loadData passes 1 and the collect tap passes 0, and both
	 * responses go through cancelFavoriteHandler.
	 */
	public JSONObject cancelFavoriteParamJson(int isCheck){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			
			paramDataJson.put("mechandiseId", merchandiseId);
			paramDataJson.put("goodsId", goodsId);
			
			paramDataJson.put("isCheck", isCheck + "");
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
	 * Every field is sent empty; the counts come back in the response data.
	 */
	public JSONObject getCartNumParamJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("investCartNum", "");
			paramDataJson.put("shopCartNum", "");
			paramDataJson.put("useId", "");
			paramDataJson.put("customerId", "");
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}
	
	/**
	 * Asks for the comments from index 0 to 3, with both bounds as strings, to show beside the
	 * product.
	 */
	public JSONObject getShoppingCommentParamJson(){
		JSONObject paramJson = new JSONObject();
		try {
			JSONObject paramDataJson = new JSONObject();
			paramDataJson.put("mechandiseId", merchandiseId);
			JSONObject indexDataJson = new JSONObject();
			indexDataJson.put("endIndex", "3");
			indexDataJson.put("startIndex", "0");
			paramDataJson.put("index", indexDataJson);
			paramJson.put("data", paramDataJson);
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		return paramJson;
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		ShouYiApi.getGoodsDetail(mySelf, getGoodsDetailParamJson(), getGoodsDetailHandler);
		ShouYiApi.getShoppingCommentByMechandiseId(mySelf, getShoppingCommentParamJson(), getShoppingCommentHandler);
    	if(Global.getInstance().isLogin() && Global.getInstance().getUserObject() != null){
            ShouYiApi.getCartNum(mySelf, getCartNumParamJson(), getCartNumHandler);
            ShouYiApi.cancelFavorite(mySelf, cancelFavoriteParamJson(1), cancelFavoriteHandler);
    	}
	}
	
	/**
	 * With an empty list the header shows the no-comments text and the list and more link are
	 * hidden. Otherwise the header shows commentNumber, the server's total rather than the list
	 * size, so it can read 12 while only 3 comments are listed.
	 */
	public void updateMerchandiseComment(int commentNumber){
		if(merchandiseCommentList.size() == 0){
			if(tv_merchandise_detail_merchandise_comment != null){
				tv_merchandise_detail_merchandise_comment.setText("暂时没有评论");
				tv_merchandise_detail_merchandise_comment.setVisibility(View.VISIBLE);
			}else{
				tv_merchandise_detail_merchandise_comment.setVisibility(View.GONE);
			}
			tv_merchandise_detail_merchandise_comment_more.setVisibility(View.INVISIBLE);
			nslv_merchandise_detail_merchandise_comment.setVisibility(View.GONE);
		}else{
			if(tv_merchandise_detail_merchandise_comment != null){
				tv_merchandise_detail_merchandise_comment.setText("商品评价(" + commentNumber + ")");
				tv_merchandise_detail_merchandise_comment.setVisibility(View.VISIBLE);
			}else{
				tv_merchandise_detail_merchandise_comment.setVisibility(View.GONE);
			}
			tv_merchandise_detail_merchandise_comment_more.setVisibility(View.VISIBLE);
			nslv_merchandise_detail_merchandise_comment.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * Handles a coupon claim. It sums couponCash over all returned coupons and joins their ids. A
     * zero sum only shows a toast and leaves the page in its current state; a non-zero sum starts
     * the countdown, keeps the claim data and switches to state 3.
     */
    private final AsyncHttpResponseHandler getBrandCouponHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            TLog.e("dev--getBrandCouponHandler--Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--getBrandCouponHandler--data:", dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	double couponCashTemp = 0;
                	JSONObject firstData = jsonData.getJSONObject("data");
                    JSONArray thirdArray = firstData.getJSONArray("brandCouponListDto");
                    // Cleared before the loop so ids from an earlier claim are not carried over.
                    shoppingCashId = "";
                    for(int i = 0;i < thirdArray.length();i++){
                        JSONObject thirdArrayItem = thirdArray.getJSONObject(i);
                        couponCashTemp += XmlUtils.GetJosnDouble(thirdArrayItem, "couponCash");
                        shoppingCashId = shoppingCashId + XmlUtils.GetJosnString(thirdArrayItem, "couponInstId") + ",";
                    }
                    
                    if(couponCashTemp == 0){
                    	AppContext.showToast("系统暂无助券信息！");
                    }else{
                        int lastTime = XmlUtils.GetJosnInt(firstData, "couponPeriod");
                        // couponPeriod is in minutes: 15 gives 60*15*1000 = 900000 ms, ticking
                        // once a second.
                        myCountDownTimer = new MyCountDownTimer(60*lastTime*1000, 1000);
                        myCountDownTimer.start();
                    	
                        brandCouponListJson = firstData;
                    	
                    	merchandiseState = 3;
                    	// Drops the trailing comma, so "a,b," becomes "a,b".
                    	if(!shoppingCashId.equals("")){
                    		shoppingCashId = shoppingCashId.substring(0, shoppingCashId.length()-1);
                    	}
                    	
    					tv_merchandise_detail_merchandise_orignprice.setText("原价：￥" + Util.formatToDouble(merchandisePrice));
    					// The coupon total is spread over the chosen quantity. With a price of
    					// 100, coupons of 10 and 5 and a quantity of 3, the price shows 100 - 15/3
    					// = 95 and the deduction line shows 15.
    					tv_merchandise_detail_merchandise_price.setText("￥" + Util.formatToDouble(merchandisePrice - couponCashTemp/merchandiseCount));
    					tv_merchandise_detail_merchandise_favorable1.setText("现金券抵扣   ￥" + Util.formatToDouble(couponCashTemp));
                    	
                    	// With one coupon its owner is credited. With two, the first is credited
                    	// unless its userId equals its ownerId, in which case the second is. With
                    	// three or more the provider row keeps its previous text.
                    	if(thirdArray.length() == 1){
                    		JSONObject firstJson = thirdArray.getJSONObject(0);
                    		tv_merchandise_detail_merchandise_coupon.setText(XmlUtils.GetJosnString(firstJson, "ownerName") + "提供");
                    		ImageUtil.setImage(iv_merchandise_detail_merchandise_coupon,XmlUtils.GetJosnString(firstJson, "ownerIdImage"));
                    	}else if(thirdArray.length() == 2){
                    		JSONObject firstJson = thirdArray.getJSONObject(0);
                    		JSONObject secondJson = thirdArray.getJSONObject(1);
                    		if(XmlUtils.GetJosnString(firstJson, "userId").equals(XmlUtils.GetJosnString(firstJson, "ownerId"))){
                    			tv_merchandise_detail_merchandise_coupon.setText(XmlUtils.GetJosnString(secondJson, "ownerName") + "提供");
                    			ImageUtil.setImage(iv_merchandise_detail_merchandise_coupon,XmlUtils.GetJosnString(secondJson, "ownerIdImage"));
                    		}else{
                    			tv_merchandise_detail_merchandise_coupon.setText(XmlUtils.GetJosnString(firstJson, "ownerName") + "提供");
                    			ImageUtil.setImage(iv_merchandise_detail_merchandise_coupon,XmlUtils.GetJosnString(firstJson, "ownerIdImage"));
                    		}
                    	}
                    	
                    	changeMerchandiseState();
                    }
                }else{
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               // Parse errors go through onFailure, so the dialog is dismissed and the error
               // logged just as for a network failure.
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
    
    /**
     * Handles free-stocking agreement creation. If the first goodsReady entry has isFirst "N", the
     * whole data object goes to the agreement confirmation screen; any other value opens the
     * agreement list with type 2.
     */
    private final AsyncHttpResponseHandler goodsInvestCreateAgreementHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            TLog.e("dev--goodsInvestCreateAgreementHandler--Exception:", error.toString());
            AppContext.showToast("创建订单失败！");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--goodsInvestCreateAgreementHandler--data:", dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	JSONObject firstData = jsonData.getJSONObject("data");
                	JSONArray goodsReadyArray = firstData.getJSONArray("goodsReady");
                	String isFirstStr = XmlUtils.GetJosnString(goodsReadyArray.getJSONObject(0), "isFirst");
                	if("N".equals(isFirstStr)){
                		Intent intent = new Intent(mySelf,AgreementConfirmActivity.class);
                		Bundle bundle = new Bundle();
                	    bundle.putString("data", firstData.toString());
                		intent.putExtras(bundle);
                		startActivity(intent);
                	}else{
                		Intent intent = new Intent(mySelf,MyAgreementActivity.class);
                		Bundle bundle = new Bundle();
                		bundle.putInt("type", 2);
                		intent.putExtras(bundle);
                		startActivity(intent);
                	}
                }else{
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
	
    /**
     * On success shows a toast and refreshes both basket badges through getCartNum.
     */
    private final AsyncHttpResponseHandler putMechandiseInInvestmentCartHandler=new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	loadingDialog.dismiss();
            TLog.e("dev--putMechandiseInInvestmentCartHandler--Exception:", error.toString());
            AppContext.showToast("加入失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--putMechandiseInInvestmentCartHandler--data:", dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	JSONObject firstData = jsonData.getJSONObject("data");
                	if(firstData!=null){
                		AppContext.showToast("加入成功");
                    	ShouYiApi.getCartNum(mySelf, getCartNumParamJson(), getCartNumHandler);
                	}
                }else{
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
    
    /**
     * Shared by the favourite query in loadData and the collect tap; isFavorite 0 shows the
     * unselected icon and any other value the selected one.
     */
    private final AsyncHttpResponseHandler cancelFavoriteHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            TLog.e("dev--cancelFavoriteHandler--Exception:", error.toString());
        }

        @SuppressLint("NewApi")
		@Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--cancelFavoriteHandler--data:", dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){//选择，收藏
                	JSONObject firstData = jsonData.getJSONObject("data");
                	if (firstData != null) {
                		isFavorite = XmlUtils.GetJosnInt(firstData, "isFavorite");//0代表未收藏，1代表已收藏
                    	if(isFavorite == 0){
                    		iv_merchandise_detail_bottom_collect.setBackground(getResources().getDrawable(R.drawable.btn_collect_noselcet));
                    	}else{
                    		iv_merchandise_detail_bottom_collect.setBackground(getResources().getDrawable(R.drawable.btn_collect_selcet));
                    	}
                	}
                }else{
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
    
    /**
     * Opens the order confirmation with the prepared data, the claim data when a coupon is held,
     * and isFromCart "0". If a countdown was ever started it is cancelled and updateCoupon resets
     * the page, so returning here shows the normal price again.
     */
    private final AsyncHttpResponseHandler readyCreateOrderDetailPagesHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	loadingDialog.dismiss();
            TLog.e("dev--readyCreateOrderDetailPagesHandler--Exception:", error.toString());
            AppContext.showToast("创建订单失败！");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--readyCreateOrderDetailPagesHandler--data:", dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	JSONObject firstData = jsonData.getJSONObject("data");
            		Intent intent = new Intent(mySelf,MerchandisesOrderConfirmActivity.class);
            		Bundle bundle = new Bundle();
            	    bundle.putString("data", firstData.toString());
            	    if(brandCouponListJson != null){
            	    	bundle.putString("coupon", brandCouponListJson.toString());
            	    }
            	    bundle.putString("isFromCart", "0");
            		intent.putExtras(bundle);
            		startActivity(intent);
            		if(myCountDownTimer != null){
            			myCountDownTimer.cancel();
            			updateCoupon();
            		}
                }else{
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
    
    /**
     * Same flow as the stocking-basket handler: toast, then refresh of both badges.
     */
    private final AsyncHttpResponseHandler addToThoppingCartHandler=new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	loadingDialog.dismiss();
            TLog.e("dev--addToThoppingCartHandler--Exception:", error.toString());
            AppContext.showToast("加入失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev-addToThoppingCartHandler-addToThoppingCartHandler--data:", dataStr);
            loadingDialog.dismiss();
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	JSONObject firstData = jsonData.getJSONObject("data");
                	if(firstData!=null){
                		AppContext.showToast("加入成功");
                    	ShouYiApi.getCartNum(mySelf, getCartNumParamJson(), getCartNumHandler);
                	}
                }else{
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
    
    /**
     * A badge is shown only when its key is present, and its count keeps the old value otherwise.
     * The red dot is set when the two counts together are above zero: shopCartNum 2 with no
     * investCartNum shows the cart badge "2", hides the basket badge and sets the dot. The main
     * activity then updates from that flag.
     */
    private final AsyncHttpResponseHandler getCartNumHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            TLog.e("dev--getCartNumHandler--Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--getCartNumHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	JSONObject firstData = jsonData.getJSONObject("data");
                	if(firstData.has("shopCartNum")){
                		rl_merchandise_detail_top_goods_bg.setVisibility(View.VISIBLE);
                		goodsCount = XmlUtils.GetJosnInt(firstData, "shopCartNum");
                		tv_merchandise_detail_top_goods.setText(goodsCount + "");
                	}else{
                		rl_merchandise_detail_top_goods_bg.setVisibility(View.GONE);
                	}
                	if(firstData.has("investCartNum")){
                		investCount = XmlUtils.GetJosnInt(firstData, "investCartNum");
                		rl_merchandise_detail_top_invest_bg.setVisibility(View.VISIBLE);
                		tv_merchandise_detail_top_invest.setText(investCount + "");
                	}else{	
                		rl_merchandise_detail_top_invest_bg.setVisibility(View.GONE);
                	}
                	if(investCount + goodsCount > 0){
                		AppContext.getInstance().setCartRed(true);
                	}else{
                		AppContext.getInstance().setCartRed(false);
                	}
                	
                	Global.getInstance().getMainActivity().updateShow();
                }else{
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
    
    /**
     * Appends the returned comments to the shared list, updates the header with the server total
     * and then notifies the adapter. A failure or an error code shows the zero-comment state
     * instead.
     */
    private final AsyncHttpResponseHandler getShoppingCommentHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            TLog.e("dev--没有评论--Exception:", error.toString());
            updateMerchandiseComment(0);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--getShoppingCommentHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	JSONObject firstJson = jsonData.getJSONObject("data");
                	JSONObject secondJson = firstJson.getJSONObject("shoppingoverview");
                	JSONArray thirdArray = firstJson.getJSONArray("shoppingCommentsDetail");
                	Entity tempEntity;
                	for(int i = 0;i < thirdArray.length();i++){
                		tempEntity = new Entity();
                		tempEntity.setId(XmlUtils.GetJosnInt(thirdArray.getJSONObject(i), "shoppingCommentId"));
                		tempEntity.setName(XmlUtils.GetJosnString(thirdArray.getJSONObject(i), "nikeName"));
                		tempEntity.setContent(XmlUtils.GetJosnString(thirdArray.getJSONObject(i), "content"));
                		tempEntity.setJson(thirdArray.getJSONObject(i));
                		merchandiseCommentList.add(tempEntity);
                	}
                	
                	updateMerchandiseComment(XmlUtils.GetJosnInt(secondJson, "commentTotalNumber"));
                	
                	merchandiseCommentListAdapter.notifyDataSetChanged();
                }else{
                	updateMerchandiseComment(0);
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
    
    /**
     * Dismisses the dialog shown in initData, stores the data object for updateShow and the
     * category picker, and fills the page.
     */
    private final AsyncHttpResponseHandler getGoodsDetailHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loadingDialog.dismiss();
            TLog.e("dev--getGoodsDetailHandler--Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            loadingDialog.dismiss();
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--getGoodsDetailHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	merchandiseDetailJson = jsonData.getJSONObject("data");
                	
                	updateShow();
                }else{
                	AppContext.showToast(XmlUtils.GetJosnString(jsonData, "msg"));
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
    
    /**
     * Handles the coupon release. On success it stops the countdown and resets the page through
     * updateCoupon; on an error code it only logs, and the page keeps showing the coupon state.
     */
    private final AsyncHttpResponseHandler updateCouponInstStateHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        	loadingDialog.dismiss();
            TLog.e("dev--助券释放失败--Exception:", error.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        	loadingDialog.dismiss();
            String dataStr = StringUtils.byteToString(responseBody);
            TLog.w("dev--updateCouponInstStateHandler--data:", dataStr);
            try {
                JSONObject jsonData = new JSONObject(dataStr);
                if(XmlUtils.checkQianMiCode(mySelf, jsonData)){
                	if(myCountDownTimer != null){
                		myCountDownTimer.cancel();
                	}
                	updateCoupon();
                	TLog.i("助券释放成功");
                }else{
                	TLog.i("助券释放失败");
                }
            } catch (Exception e) {
               onFailure(statusCode, headers, responseBody, e);
            }
        }
    };
	
    /**
     * Countdown for a held coupon; each tick rewrites the coupon button, and the end sends the
     * release request.
     */
    class MyCountDownTimer extends CountDownTimer{
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {//计时完毕时触发
			ShouYiApi.updateCouponInstState(mySelf, updateCouponInstStateJson(), updateCouponInstStateHandler);
		}
		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			// Splits the remaining time into minutes and seconds: 125000 ms gives 2 minutes and 5
			// seconds.
			btn_merchandise_detail_merchandise_trip.setText((millisUntilFinished / (60*1000)) + "分" + ((millisUntilFinished % (60*1000)) / 1000) + "秒内购物立享");
		}
    }
    
	@Override
	protected int getLayoutId() {
		return R.layout.merchandise_detail_activity;
	}

	/**
	 * Sets the dark top icons and a fully transparent top bar, so the banner shows through until
	 * the user scrolls.
	 */
	@Override
	public void initView() {
		iv_app_head_left_image.setImageResource(R.drawable.arrow_black_left);
		iv_merchandise_detail_top_goods.setImageResource(R.drawable.shoppingcart_black_top);
		iv_merchandise_detail_top_invest.setImageResource(R.drawable.investcart_black_top);
		iv_merchandise_detail_top_more.setImageResource(R.drawable.more_black_top);
		ll_merchandise_detail_top.setBackgroundColor(Color.argb(0, 194, 4, 4));
        ViewTreeObserver vto = vp_home_tab_adv_img.getViewTreeObserver();  
        // The banner has no height until layout, so a one-time global layout listener reads it,
        // removes itself and only then attaches the scroll listener. This keeps onScrollChanged
        // from dividing by a height of 0.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				vp_home_tab_adv_img.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				height = vp_home_tab_adv_img.getHeight();
				vp_home_tab_adv_img.getWidth();
				sv_merchandise_detail_info.setScrollViewListener(mySelf);
			}
        });
        
        // The adapter wraps merchandiseCommentList itself, so the comment handler's appends appear
        // after notifyDataSetChanged.
        merchandiseCommentListAdapter = new MerchandiseCommentListAdapter(mySelf, merchandiseCommentList, R.layout.merchandise_comment_item);
		nslv_merchandise_detail_merchandise_comment.setAdapter(merchandiseCommentListAdapter);
		
		// JavaScript is enabled for the description page, and link taps are loaded in the same
		// WebView instead of leaving the app.
		wv_merchandise_detail_info.getSettings().setJavaScriptEnabled(true);
		wv_merchandise_detail_info.setWebViewClient(new WebViewClient(){
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }
		});
	}

	/**
	 * Both intent keys are optional; a missing one leaves its id empty. The loading dialog created
	 * here stays up until the detail handler dismisses it. The two toggle calls set the initial
	 * collapsed, native-detail layout.
	 */
	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();  
		if(bundle.containsKey("goodsId")){
			goodsId = bundle.getString("goodsId");
		}
    	if(bundle.containsKey("merchandiseId")){
    		merchandiseId = bundle.getString("merchandiseId");
		}
        loadingDialog = new LoadingDialog(mySelf,"加载中...");
        loadingDialog.show();
        loadData();
        changeMerchandiseDetal();
        changeMerchandiseDetalPage();
	}

	/**
	 * Over the banner the top bar's alpha grows with the scroll: with a height of 400, y 100 gives
	 * 255*0.25 = 63.75, set as 63, and at y 400 it is fully opaque. Past the banner only the icons
	 * switch to white, and the background keeps the last alpha it was given.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		if (y <= height) {
			float scale = (float) y / height;
			float alpha = (255 * scale);
			ll_merchandise_detail_top.setBackgroundColor(Color.argb((int) alpha, 194, 4, 4));
			iv_app_head_left_image.setImageResource(R.drawable.arrow_black_left);
			iv_merchandise_detail_top_goods.setImageResource(R.drawable.shoppingcart_black_top);
			iv_merchandise_detail_top_invest.setImageResource(R.drawable.investcart_black_top);
			iv_merchandise_detail_top_more.setImageResource(R.drawable.more_black_top);
		} else {
			iv_app_head_left_image.setImageResource(R.drawable.arrow_white_left);
			iv_merchandise_detail_top_goods.setImageResource(R.drawable.shoppingcart_white_top);
			iv_merchandise_detail_top_invest.setImageResource(R.drawable.investcart_white_top);
			iv_merchandise_detail_top_more.setImageResource(R.drawable.more_white_top);
		}
	}
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
 		  super.onActivityResult(requestCode, resultCode, data);
 		  switch (requestCode) {
 		  case MORE_TYPE:
         	// Only an OK result from the category picker is read; its selectName becomes the shown
         	// choice.
         	if (resultCode == RESULT_OK) {
         		tv_merchandise_detail_merchandise_classyfy.setText("已选：" + data.getExtras().getString("selectName"));
         	}
           break;
 		  }
    }
	
	/**
	 * Returns the page to the no-coupon state: button label, full unit price, no held ids or claim
	 * data, and state 1 visuals.
	 */
	public void updateCoupon(){
		btn_merchandise_detail_merchandise_trip.setText("助券最高立减" + goodsCash);
		tv_merchandise_detail_merchandise_price.setText("￥" + Util.formatToDouble(merchandisePrice));
		shoppingCashId = "";
		brandCouponListJson = null;
		merchandiseState = 1;
		changeMerchandiseState();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelled before the activity goes away, so no tick or finish callback runs against a
		// destroyed screen.
		if(myCountDownTimer != null){
			myCountDownTimer.cancel();
		}
		super.onDestroy();
	}
}
