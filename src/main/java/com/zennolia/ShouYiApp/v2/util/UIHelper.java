/*
 * Starts the app's screens from any Context. Each method builds an explicit Intent for one
 * activity class, copies its arguments into extras under fixed string keys, and calls
 * startActivity. The started screen reads those extras back by the same keys, so renaming a key
 * here cuts off that value. Two routes differ: the main screen gets its tab through a static field
 * instead of an extra, and dynamicOpenActivity decides whether to open anything at all.
 */
package com.zennolia.ShouYiApp.v2.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennolia.ShouYiApp.activity.invest.WebActivity;
import com.zennolia.ShouYiApp.activity.user.ChangePhoneActivity;
import com.zennolia.ShouYiApp.v2.huanxin.DynamicChatActivity;
import com.zennolia.ShouYiApp.v2.bean.DynamicMessageBean;
import com.zennolia.ShouYiApp.v2.bean.ShelfBean;
import com.zennolia.ShouYiApp.v2.bean.UserDiscussBean;
import com.zennolia.ShouYiApp.v2.ui.choose.ChooseBrandActivity;
import com.zennolia.ShouYiApp.v2.ui.choose.ChooseRankActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicCommentItemActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicIncomeRankActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicSendCommentActivity;
import com.zennolia.ShouYiApp.v2.ui.dynamic.DynamicUserDiscussActivity;
import com.zennolia.ShouYiApp.v2.ui.home.HomeAgreeInvestAndIncome;
import com.zennolia.ShouYiApp.v2.ui.home.HomeAgreementActivity;
import com.zennolia.ShouYiApp.v2.ui.home.HomeShareWebActivity;
import com.zennolia.ShouYiApp.v2.ui.my.CollectionActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfGoodsEditActivity;
import com.zennolia.ShouYiApp.v2.ui.shelf.ShelfToPayActivity;
import com.zennolia.ShouYiApp.v2.ui.MainActivity;
import com.zennolia.ShouYiApp.v2.ui.ShopWebViewActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationErrorActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingCertificationImageActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingChangeLoginpassActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingChangePaypassActivity;
import com.zennolia.ShouYiApp.v2.ui.my.SettingIdManagerActivity;

/**
 * 界面跳转帮助类
 */
public class UIHelper {

	/** 打开主界面并显示指定选项卡 */
	public static void showMainActivity(Context context, int showState) {
		// The tab goes into a static field on MainActivity, not into the Intent, and is written
		// before startActivity; a later call overwrites a value that has not been consumed yet.
		MainActivity.SHOW_STATE = showState;
		context.startActivity(new Intent(context, MainActivity.class));
	}

	/** 打开网页 */
	public static void showWebActivity(Context context, String url,
			String content, String title) {
		// Goes through the shared builder, so every plain web page carries the same url, content
		// and title extras.
		context.startActivity(getWebIntent(context, url, content, title));
	}

	/** 打开指定类型的网页 */
	public static void showWebActivityType(Context context, String url,
			String content, String title, int type) {
		Intent intent = getWebIntent(context, url, content, title);
		// Adds an int "type" on top of the three web extras; intents from showWebActivity carry no
		// "type" extra at all.
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * Builds, but does not start, the WebActivity intent; null arguments are stored as null extras
	 * rather than left out.
	 */
	private static Intent getWebIntent(Context context, String url,
			String content, String title) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("content", content);
		intent.putExtra("title", title);
		return intent;
	}

	/** 打开商城网页 */
	public static void showShopWebViewActivity(Context context, String url,
			String content, String title, int source) {
		// Same three keys as the web builder plus an int "source", but aimed at
		// ShopWebViewActivity, so it cannot reuse getWebIntent, which fixes the target class.
		Intent intent = new Intent(context, ShopWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("content", content);
		intent.putExtra("title", title);
		intent.putExtra("source", source);
		context.startActivity(intent);
	}

	/** 设置 */
	public static void showSettingActivity(Context context) {
		context.startActivity(new Intent(context, SettingActivity.class));
	}

	/** 账户安全 */
	public static void showIdManagerActivity(Context context) {
		context.startActivity(new Intent(context, SettingIdManagerActivity.class));
	}

	/** 修改登录密码 */
	public static void showChangeLoginpassActivity(Context context) {
		context.startActivity(new Intent(context, SettingChangeLoginpassActivity.class));
	}

	/** 重置支付密码 */
	public static void showChangePaypassActivity(Context context) {
		context.startActivity(new Intent(context, SettingChangePaypassActivity.class));
	}

	/** 修改绑定手机 */
	public static void showChangePhoneActivity(Context context) {
		context.startActivity(new Intent(context, ChangePhoneActivity.class));
	}

	/** 实名认证和绑定银行卡 */
	public static void showCertificationActivity(Context context, int source,
			String money) {
		Intent intent = new Intent(context, SettingCertificationActivity.class);
		// "source" travels as an int and "money" as a String, so the amount reaches the screen
		// exactly as the caller formatted it.
		intent.putExtra("source", source);
		intent.putExtra("money", money);
		context.startActivity(intent);
	}

	/** 认证异常，上传证件照片 */
	public static void showCertificationErrorActivity(Context context) {
		context.startActivity(new Intent(context, SettingCertificationErrorActivity.class));
	}

	/** 查看认证信息 */
	public static void showCertificationImageActivity(Context context) {
		context.startActivity(new Intent(context, SettingCertificationImageActivity.class));
	}

	/** 在线客服 */
	public static void showHuanxinChatActivity(Context context) {
		context.startActivity(new Intent(context, DynamicChatActivity.class));
	}

	/** 收藏的商品 */
	public static void showFavoriteGoods(Context context) {
		context.startActivity(new Intent(context, CollectionActivity.class));
	}

	/** 商品进货协议 */
	public static void showHomeAgreementActivity(Context context, String goodId) {
		Intent intent = new Intent(context, HomeAgreementActivity.class);
		// The goods id is a String under "goodId", the key shared by the agreement,
		// invest-and-income and share screens.
		intent.putExtra("goodId", goodId);
		context.startActivity(intent);
	}

	/** 用户进货和收益详情：showState 1 进货，0 收益 */
	public static void showHomeAgreeInvestAndIncome(Context context,
			String goodId, int showState) {
		Intent intent = new Intent(context, HomeAgreeInvestAndIncome.class);
		intent.putExtra("goodId", goodId);
		intent.putExtra("showState", showState);
		context.startActivity(intent);
	}

	/** 商品分享页 */
	public static void showHomeShareWebActivity(Context context, String goodId) {
		Intent intent = new Intent(context, HomeShareWebActivity.class);
		intent.putExtra("goodId", goodId);
		context.startActivity(intent);
	}

	/** 品牌商品列表 */
	public static void showChoooseBrandActivity(Context context, String id,
			String name) {
		Intent intent = new Intent(context, ChooseBrandActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		context.startActivity(intent);
	}

	/** 品牌排行 */
	public static void toChoooseActivity(Context context) {
		context.startActivity(new Intent(context, ChooseRankActivity.class));
	}

	/** 货架结算 */
	public static void showShelfToPayActivity(Context context, String josn) {
		Intent intent = new Intent(context, ShelfToPayActivity.class);
		// The string is passed unchanged under the key "josn", and the settlement screen has to
		// read it by that same key.
		intent.putExtra("josn", josn);
		context.startActivity(intent);
	}

	/** 编辑货架商品 */
	public static void showShelfGoodsEditActivity(Context context,
			ShelfBean bean) {
		Intent intent = new Intent(context, ShelfGoodsEditActivity.class);
		// The bean is stored whole as an extra; ShelfBean has to be a type Intent.putExtra
		// accepts, such as Serializable or Parcelable, for this call to resolve.
		intent.putExtra("bean", bean);
		context.startActivity(intent);
	}

	/** 收益排行 */
	public static void showIncomeRankActivity(Context context) {
		context.startActivity(new Intent(context, DynamicIncomeRankActivity.class));
	}

	/** 评论列表 */
	public static void showUserDiscussActivity(Context context,
			String brandId, int isComment, String limit, String tag,
			String startId, String type) {
		Intent intent = new Intent(context, DynamicUserDiscussActivity.class);
		intent.putExtra("brandId", brandId);
		// isComment is an int, while limit and startId are Strings, so each must be read with the
		// matching getter; a getter of the wrong type returns its default instead of the value.
		intent.putExtra("isComment", isComment);
		intent.putExtra("limit", limit);
		intent.putExtra("tag", tag);
		intent.putExtra("startId", startId);
		// Here "type" is a String, unlike the int "type" of showWebActivityType; the keys go to
		// different screens and do not clash.
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/** 评论详情 */
	public static void showCommentItemActivity(Context context,
			UserDiscussBean userDiscussBean) {
		Intent intent = new Intent(context, DynamicCommentItemActivity.class);
		intent.putExtra("userDiscussBean", userDiscussBean);
		context.startActivity(intent);
	}

	/** 发表评论 */
	public static void showSendCommentActivity(Context context,
			String brandId, String type, String commentId, String tag) {
		Intent intent = new Intent(context, DynamicSendCommentActivity.class);
		// Four String extras; as elsewhere, null arguments arrive as null values.
		intent.putExtra("brandId", brandId);
		intent.putExtra("type", type);
		intent.putExtra("commentId", commentId);
		intent.putExtra("tag", tag);
		context.startActivity(intent);
	}

	/** 打开动态消息：有链接的打开网页 */
	public static void dynamicOpenActivity(Context context,
			DynamicMessageBean bean) {
		// TextUtils.isEmpty treats null and "" alike, so a message without a link does nothing;
		// one with a link opens the plain web page with empty content and the message name as
		// title.
		if (!TextUtils.isEmpty(bean.getWeb_url()))
			showWebActivity(context, bean.getWeb_url(), "", bean.getName());
	}
}
