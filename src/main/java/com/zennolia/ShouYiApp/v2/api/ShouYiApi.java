/*
 * Collects the app's server calls as static methods. Each one builds a request from its arguments
 * and hands it, with the caller's AsyncHttpResponseHandler, to ApiHttpClient, so no method returns
 * data and every reply reaches only that handler. Two request styles appear. Shop, cart, order,
 * address and coupon calls take a Context and a ready JSONObject and go through qianMiPost to
 * paths ending in .htm. Account, investment, marketing, coupon and login calls fill a loopj
 * RequestParams and use post with paths ending in .do. The class keeps no state and reads only
 * Const.SOURCE and Const.DATA_LIMIT, and several methods reach the same path under different names
 * or keys.
 */
package com.zennolia.ShouYiApp.v2.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.cc.Const;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so there is nothing to construct or set up before a
 * call. Nothing here enforces an order between calls, such as preparing an order before creating
 * it, so any needed sequence must be kept by the callers.
 */
public class ShouYiApi {
	
	/**
	 * This is the only method that uses qianMiGet. It sends an empty RequestParams, so the path
	 * alone decides what comes back, and it needs no Context.
	 */
	public static void getClassifyFirst(AsyncHttpResponseHandler handler){
		RequestParams param = new RequestParams();
		ApiHttpClient.qianMiGet("shopclass/getmechandisefirstclass.htm", param, handler);
	}
	
	//普通商品适合人群分类
	public static void getClassifyHot(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Like every qianMiPost wrapper in this class, it passes the caller's JSONObject through
		// unchanged. The caller must fill every field the endpoint expects, because nothing is
		// added, checked or defaulted here.
		ApiHttpClient.qianMiPost(context,"shopclass/getmechandisethirdclassbyfirstclass.htm", paramsJson, handler);
	}
	
	//普通商品品牌分类
	public static void getClassifyBrand(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Shares the caller-built JSONObject contract of getClassifyHot; only the brand/ path
		// differs.
		ApiHttpClient.qianMiPost(context,"brand/brandbyfirst.htm", paramsJson, handler);
	}
	
	//普通商品热门商品分类
	public static void getClassifyMerchandiseList(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The body goes to the goods/ module, not shopclass/ or brand/, so list-paging fields, if
		// any, must be set by the caller inside paramsJson.
		ApiHttpClient.qianMiPost(context,"goods/getMechandiseGoodsList.htm", paramsJson, handler);
	}
	
	//品牌详情
	public static void getClassifyBrandInfo(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Takes a brand id only through paramsJson; nothing here reads or checks it.
		ApiHttpClient.qianMiPost(context,"goods/getBrandIntroByBrandId.htm", paramsJson, handler);
	}
	
	//添加商品到购物车
	public static void addGoodsToShoppingCat(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Posts to shopcart/addtoshoppingcart.htm. addToThoppingCart and addToShoppingCart post to
		// the same path with the same arguments, so changing this endpoint means changing all
		// three literals.
		ApiHttpClient.qianMiPost(context,"shopcart/addtoshoppingcart.htm", paramsJson, handler);
	}
	
	//购物车点进去商品详情
	public static void putMechandiseInInvestmentCart(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Although the comment above speaks of the shopping cart, the path is
		// goods/putMechandiseInInvestmentCart.htm. That puts it with the investcart/ paths used by
		// getInvestmentCartInfo, editInvestmentCartInfo and deleteInvestmentCartInfo, not with the
		// shopcart/ ones.
		ApiHttpClient.qianMiPost(context,"goods/putMechandiseInInvestmentCart.htm", paramsJson, handler);
	}
	
	//商品详情
	public static void getGoodsDetail(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Sits under mobileGoodsDetail/, the same module as getCartNum and getBrandCoupon.
		ApiHttpClient.qianMiPost(context,"mobileGoodsDetail/goodsDetail.htm", paramsJson, handler);
	}
	
	//获取商品详情评论
	public static void getShoppingCommentByMechandiseId(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Comments for one item are requested through this shopcomment/ path;
		// createShoppingComment writes to the same module.
		ApiHttpClient.qianMiPost(context,"shopcomment/getshoppingcommentbymechandiseid.htm", paramsJson, handler);
	}
	
	//获取购物车内商品数量
	public static void getCartNum(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Shares the mobileGoodsDetail/ module with getGoodsDetail, so both take their ids from
		// the caller's JSONObject.
		ApiHttpClient.qianMiPost(context,"mobileGoodsDetail/getCartNum.htm", paramsJson, handler);
	}
	
	//商品详情点击领取优惠券
	public static void getBrandCoupon(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Any coupon identifiers must come from the caller in paramsJson.
		ApiHttpClient.qianMiPost(context,"mobileGoodsDetail/getbrandCoupon.htm", paramsJson, handler);
	}
	
	//把商品保存进购物车
	public static void addToThoppingCart(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The second of three methods posting to shopcart/addtoshoppingcart.htm; see
		// addGoodsToShoppingCat.
		ApiHttpClient.qianMiPost(context,"shopcart/addtoshoppingcart.htm", paramsJson, handler);
	}

	//取消收藏
	public static void cancelFavorite(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Its opposite, shopCartInFavorite, posts to favorite/shopCartInFavorite.htm under the
		// same module.
		ApiHttpClient.qianMiPost(context,"favorite/cancelFavorite.htm", paramsJson, handler);
	}
	
	//确认付款
	public static void goodsInvestCreateAgreement(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Posts to mobileagreement/goodsInvestCreateAgreement.htm. createAgreement uses a
		// different path in the same module, so the two are not interchangeable.
		ApiHttpClient.qianMiPost(context,"mobileagreement/goodsInvestCreateAgreement.htm", paramsJson, handler);
	}
	
	//获取购物车商品信息
	public static void getShoppingCartInfo(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Reads the shopcart/ side; the investment cart is read through getInvestmentCartInfo
		// instead.
		ApiHttpClient.qianMiPost(context,"shopcart/getshoppingcartinfo.htm", paramsJson, handler);
	}
	
	//获取投资购物车信息
	public static void getInvestmentCartInfo(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Reads the investcart/ side, which editInvestmentCartInfo and deleteInvestmentCartInfo
		// also use.
		ApiHttpClient.qianMiPost(context,"investcart/getInvestmentCartInfo.htm", paramsJson, handler);
	}
	
	//点击购物车的立即购买进入支付订单页面
	public static void readyCreateOrderDetailPages(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Posts to order/readycreateorderdetailpages.htm. readyCreateOrderShoppingCart uses
		// readycreateordershoppingcart.htm, so the two preparation steps hit different paths.
		ApiHttpClient.qianMiPost(context,"order/readycreateorderdetailpages.htm", paramsJson, handler);
	}
	
	//	投资累加商品信息
	public static void getRichAgreementGoodsInfo(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The only call here under the pay/ module on the qianMiPost side.
		ApiHttpClient.qianMiPost(context,"pay/getRichAgreementGoodsInfo.htm", paramsJson, handler);
	}
	
	//余额支付
	public static void balancePay(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Posts to balance/balancePay.htm. This is not the path used by balanceMergePayfor, which
		// goes through post to InvestPayforV3_balanceMergePayfor.do.
		ApiHttpClient.qianMiPost(context,"balance/balancePay.htm", paramsJson, handler);
	}
	
	//获取物流方式
	public static void getDeliveryMethodConfig(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Lives under delivery/ with the address calls.
		ApiHttpClient.qianMiPost(context,"delivery/getdeliverymethodconfig.htm", paramsJson, handler);
	}
	
	//商品支付生产商品订单
	public static void createMechandiseOrder(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The order/ path that creates the goods order; whatever fields the preparation calls
		// returned must be passed back by the caller in paramsJson.
		ApiHttpClient.qianMiPost(context,"order/createmechandiseorder.htm", paramsJson, handler);
	}
	
	//删除投资车商品
	public static void deleteInvestmentCartInfo(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Deletes on the investcart/ side; deleteShoppingCartInfo covers the shopcart/ side.
		ApiHttpClient.qianMiPost(context,"investcart/deleteInvestmentCartInfo.htm", paramsJson, handler);
	}
	
	//协议签署
	public static void createAgreement(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// See goodsInvestCreateAgreement for the other mobileagreement/ path.
		ApiHttpClient.qianMiPost(context,"mobileagreement/createAgreement.htm", paramsJson, handler);
	}
	
	//获取微信sing信息
	public static void getWXSign(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler,String param){
		// Unlike the other qianMiPost wrappers, the path is not fixed here. The caller's param
		// string is used as the whole relative path and passed on unchanged.
		ApiHttpClient.qianMiPost(context,param, paramsJson, handler);
	}
	
	//添加商品到购物车
	public static void addToShoppingCart(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The third method posting to shopcart/addtoshoppingcart.htm with identical arguments.
		ApiHttpClient.qianMiPost(context,"shopcart/addtoshoppingcart.htm", paramsJson, handler);
	}

	//编辑投资车
	public static void editInvestmentCartInfo(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Edits on the investcart/ side, paired with getInvestmentCartInfo and
		// deleteInvestmentCartInfo.
		ApiHttpClient.qianMiPost(context,"investcart/editInvestmentCartInfo.htm", paramsJson, handler);
	}

	//编辑购物车
	public static void editShoppingCartInfo(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Edits on the shopcart/ side, paired with getShoppingCartInfo and deleteShoppingCartInfo.
		ApiHttpClient.qianMiPost(context,"shopcart/editshoppingcartinfo.htm", paramsJson, handler);
	}

	//删除购物车商品
	public static void deleteShoppingCartInfo(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Removal of shopcart/ items; which items are named is fully up to paramsJson.
		ApiHttpClient.qianMiPost(context,"shopcart/deleteshoppingcartinfo.htm", paramsJson, handler);
	}

	//购物车支付生产订单
	public static void readyCreateOrderShoppingCart(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The shopping-cart counterpart of readyCreateOrderDetailPages, using
		// order/readycreateordershoppingcart.htm.
		ApiHttpClient.qianMiPost(context,"order/readycreateordershoppingcart.htm", paramsJson, handler);
	}

	//商品移入收藏夹
	public static void shopCartInFavorite(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Moves items through favorite/shopCartInFavorite.htm, the same module cancelFavorite
		// uses.
		ApiHttpClient.qianMiPost(context,"favorite/shopCartInFavorite.htm", paramsJson, handler);
	}

	//获取订单数量
	public static void getOrderCountbyStatus(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The path spells its last segment getordercountbyStatus with a capital S; it must be kept
		// exactly as written.
		ApiHttpClient.qianMiPost(context,"order/getordercountbyStatus.htm", paramsJson, handler);
	}
	
	//获取订单
	public static void getMyOrder(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Order listing; any status filter or paging comes from the caller's JSONObject.
		ApiHttpClient.qianMiPost(context,"order/getmyorder.htm", paramsJson, handler);
	}
	
	//获取物流信息
	public static void queryOrderInfo(Context context, JSONObject paramsJson, AsyncHttpResponseHandler handler) {
		// Posts to order/queryorderInfo.htm, mixed case kept exactly.
		ApiHttpClient.qianMiPost(context, "order/queryorderInfo.htm", paramsJson, handler);
	}
	
	//添加商品评论
	public static void createShoppingComment(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Writes to shopcomment/, the module getShoppingCommentByMechandiseId reads from.
		ApiHttpClient.qianMiPost(context,"shopcomment/createshoppingcomment.htm", paramsJson, handler);
	}
	
	//数据同步物流信息字段
	public static void saveOrderLogistics(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The first of four back/ paths; saveBackOrder, getBackCredentialsAndReason and
		// getBackOrderDetails use the same module.
		ApiHttpClient.qianMiPost(context,"back/saveOrderLogistics.htm", paramsJson, handler);
	}
	
	//申请退货退款列表
	public static void saveBackOrder(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Posts to back/saveBackOrder.htm with whatever return fields the caller placed in
		// paramsJson.
		ApiHttpClient.qianMiPost(context,"back/saveBackOrder.htm", paramsJson, handler);
	}

	//退货退款凭证描述
	public static void getBackCredentialsAndReason(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Reads from the back/ module, as getBackOrderDetails does.
		ApiHttpClient.qianMiPost(context,"back/getBackCredentialsAndReason.htm", paramsJson, handler);
	}

	//退货订单详情
	public static void getBackOrderDetails(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Detail lookup within back/; the order id must be set by the caller.
		ApiHttpClient.qianMiPost(context,"back/getBackOrderDetails.htm", paramsJson, handler);
	}
	
	//取消订单
	public static void closeOrder(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Closing uses its own module path, mobileMechandiseCloseOrder/, not order/.
		ApiHttpClient.qianMiPost(context,"mobileMechandiseCloseOrder/closeOrder.htm", paramsJson, handler);
	}
	
	//确认收货
	public static void confirmOrder(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Confirming also has its own module, mobileMechandiseConfirmOrder/.
		ApiHttpClient.qianMiPost(context,"mobileMechandiseConfirmOrder/confirmOrder.htm", paramsJson, handler);
	}

	//订单详情
	public static void getOrderDetailByOrderId(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Looks up by order id. getOrderInfoByShopOrderId posts to
		// order/getorderinfobyshoporderId.htm instead, so the two take different ids.
		ApiHttpClient.qianMiPost(context,"order/getorderdetailbyorderId.htm", paramsJson, handler);
	}
	
	//获取可用优惠券
	public static void getPersonalActiveCouponRecord(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Coupon reads go under coupon/, while the share setters below use mobileCoupon/.
		ApiHttpClient.qianMiPost(context,"coupon/getpersonalactivecouponrecord.htm", paramsJson, handler);
	}
	
	//获取他的现金卷
	public static void getCouponRecordByCustomerId(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Another coupon/ read; the customer id travels in paramsJson.
		ApiHttpClient.qianMiPost(context,"coupon/getcouponrecordbycustomerid.htm", paramsJson, handler);
	}
	
	//查询分享好友使用优惠券情况
	public static void getPersonalCouponFriendUsageRecord(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The third coupon/ read, for friend usage records.
		ApiHttpClient.qianMiPost(context,"coupon/getpersonalcouponfriendusagerecord.htm", paramsJson, handler);
	}
	
	//分享全部现金卷给好友
	public static void setShareAllBrandCouponStatus(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Posts to mobileCoupon/setShareAllBrandCouponStatus.htm; setShareBrandCouponStatus is the
		// single-coupon path beside it.
		ApiHttpClient.qianMiPost(context,"mobileCoupon/setShareAllBrandCouponStatus.htm", paramsJson, handler);
	}
	
	//分享单张现金卷给好友
	public static void setShareBrandCouponStatus(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The single-coupon share path; the coupon to share is named only in paramsJson.
		ApiHttpClient.qianMiPost(context,"mobileCoupon/setShareBrandCouponStatus.htm", paramsJson, handler);
	}
	
	//获取收货地址
	public static void getDeliveryAddressList(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The address list is read here, while getDeliveryAddressConfig posts to
		// getdeliveryaddressconfig.htm in the same module.
		ApiHttpClient.qianMiPost(context,"delivery/getdeliveryaddresslist.htm", paramsJson, handler);
	}
	
	//新增收货地址
	public static void addDeliveryAddress(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// New addresses go through this path; editSeliveryaddress and deleteDeliveryAddress change
		// existing ones.
		ApiHttpClient.qianMiPost(context,"delivery/adddeliveryaddress.htm", paramsJson, handler);
	}
	
	//根据客户id，检查商品是否已设置默认收货地址
	public static void getIsDefaultAddressByCustomerId(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Posts to delivery/getisdefaultaddressbycustomerid.htm. getisdefaultaddressbycustomerid
		// just below sends the identical request under a lower-case name.
		ApiHttpClient.qianMiPost(context,"delivery/getisdefaultaddressbycustomerid.htm", paramsJson, handler);
	}
	
	public static void getisdefaultaddressbycustomerid(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Same path and arguments as getIsDefaultAddressByCustomerId.
		ApiHttpClient.qianMiPost(context,"delivery/getisdefaultaddressbycustomerid.htm", paramsJson, handler);
	}
	
	//编辑收货地址
	public static void editSeliveryaddress(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// The path segment editseliveryaddress is spelled as shown and must be kept exactly.
		ApiHttpClient.qianMiPost(context,"delivery/editseliveryaddress.htm", paramsJson, handler);
	}
	
	//根据客户id获取客户收货地址
	public static void getDeliveryAddressConfig(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Reads from getdeliveryaddressconfig.htm, which is a different path from
		// getDeliveryAddressList.
		ApiHttpClient.qianMiPost(context,"delivery/getdeliveryaddressconfig.htm", paramsJson, handler);
	}
	
	//删除收货地址
	public static void deleteDeliveryAddress(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Removal path; which address is removed is set only by paramsJson.
		ApiHttpClient.qianMiPost(context,"delivery/deletedeliveryaddress.htm", paramsJson, handler);
	}

	//获取收货地址详情
	public static void getDeliveryAddressByOrder(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// Looks up by order rather than by customer, under the same delivery/ module.
		ApiHttpClient.qianMiPost(context,"delivery/getdeliveryaddressbyorder.htm", paramsJson, handler);
	}
	
	//获取会籍基本信息
	public static void getCouponAccountInfo(Context context, JSONObject paramsJson, AsyncHttpResponseHandler handler) {
		// Sits under mobileCoupon/ with updateCouponInstState.
		ApiHttpClient.qianMiPost(context, "mobileCoupon/getCouponAccountInfo.htm", paramsJson, handler);
	}
	
	//会籍激活
	public static void updateCouponInstState(Context context, JSONObject paramsJson, AsyncHttpResponseHandler handler) {
		// Writes through mobileCoupon/updateCouponInstState.htm; the state to set comes from
		// paramsJson.
		ApiHttpClient.qianMiPost(context, "mobileCoupon/updateCouponInstState.htm", paramsJson, handler);
	}
	
	//获取订单信息
	public static void getOrderInfoByShopOrderId(Context context,JSONObject paramsJson, AsyncHttpResponseHandler handler){
		// See getOrderDetailByOrderId for the order-id variant.
		ApiHttpClient.qianMiPost(context,"order/getorderinfobyshoporderId.htm", paramsJson, handler);
	}

	/**
	 * 微信生成签名
	 * @param params
	 * @param handler
	 */
	public static void WeiXinAPPV3_getWXSign(RequestParams params, AsyncHttpResponseHandler handler) {
		// Unlike getWXSign, this takes RequestParams and uses post with a fixed .do path, so the
		// two signature calls go to different path families.
		ApiHttpClient.post("WeiXinAPPV3_getWXSign.do", params, handler);
	}

	/**
	 * 获取首页头条
	 * 
	 * @param handler
	 */
	public static void getHeadline(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Sends an empty RequestParams to Common_goodsLabelData.do, the same path and body that
		// getHomeList sends.
		ApiHttpClient.post("Common_goodsLabelData.do", params, handler);
	}

	/**
	 * 获取首页精选
	 * 
	 * @param handler
	 */
	public static void getChooseline(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Identical request to getChooseList: an empty body to Market_MarketsectionBrands.do.
		ApiHttpClient.post("Market_MarketsectionBrands.do", params, handler);
	}

	/**
	 * 获取开关状态
	 * 
	 * @param handler
	 */
	public static void getSdkSwitchs(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// No arguments reach the server, so the reply depends only on the path and on whatever
		// ApiHttpClient adds.
		ApiHttpClient.post("Common_queryswitchKey.do", params, handler);
	}

	/**
	 * 获取版本号配置信息
	 * 
	 * @param handler
	 */
	public static void getQueryConfig(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Sends an empty body to Common_queryConfig.do. getRecommendBrandsIndex posts to the same
		// path but forwards the caller's params.
		ApiHttpClient.post("Common_queryConfig.do", params, handler);
	}

	/**
	 * 获取重要提示弹出框
	 * 
	 * @param handler
	 */
	public static void getImportantDialog(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Another parameterless post, to Ad_actiobombBox.do.
		ApiHttpClient.post("Ad_actiobombBox.do", params, handler);
	}

	/**
	 * 登陆
	 * 
	 * @param username
	 * @param password
	 * @param handler
	 */
	public static void login(String username, String password, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The username argument goes out under the key loginName, not username. The password is
		// placed as given, with no hashing or trimming here.
		params.put("loginName", username);
		params.put("password", password);
		ApiHttpClient.post("User_login.do", params, handler);
	}

	/**
	 * 注册
	 * 
	 * @param phone
	 * @param password
	 * @param checkcode
	 * @param referr 推荐人id  可为空
	 * @param handler
	 */
	public static void regist(String phone, String password, String checkcode,String referr,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// recommender comes from referr, which the doc comment allows to be empty. source is read
		// from Const.SOURCE rather than from the caller, so every registration made here carries
		// the same source value.
		params.put("recommender", referr);
		params.put("phone", phone);
		params.put("password", password);
		params.put("msgCheckCode", checkcode);
		params.put("source", Const.SOURCE);
		ApiHttpClient.post("User_register.do", params, handler);
	}

	/**
	 * 获取验证码
	 * 
	 * @param params
	 * @param handler
	 */
	public static void sendMachCode(RequestParams params, AsyncHttpResponseHandler handler) {

		// Forwards the caller's RequestParams unchanged to Web_regSource.do, so the caller must
		// assemble every field.
		ApiHttpClient.post("Web_regSource.do", params, handler);
	}

	/**
	 * 重置密码
	 * 
	 * @param params
	 * @param handler
	 */
	public static void changePassword(RequestParams params, AsyncHttpResponseHandler handler) {
		// Forwards the caller's params unchanged; none of the field names are fixed here.
		ApiHttpClient.post("User_modifyPwd.do", params, handler);
	}
	/**
	 * 校验是否是登录密码
	 * @param password
	 * @param handler
	 */
	public static void checkLoginPassword(String password ,
			AsyncHttpResponseHandler handler){
		RequestParams params = new RequestParams();
		// Sends only the password under the key password, to User_checkloginPassWord.do.
		params.put("password", password);
		ApiHttpClient.post("User_checkloginPassWord.do", params, handler);
	}
	/**
	 * 更改手机
	 * 
	 * @param phone
	 * @param checkcode
	 * @param handler
	 */
	public static void changePhone(String phone, String checkcode, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// The new phone and its SMS code use the same keys, phone and msgCheckCode, as regist.
		params.put("phone", phone);
		params.put("msgCheckCode", checkcode);
		ApiHttpClient.post("User_updatePhone.do", params, handler);
	}

	/**
	 * 获取验证码 1 为注册 2为重置密码 3更改绑定手机
	 * @param type
	 * @param handler
	 */
	public static void getCheckCode(String userphone, String apiStr ,int type, AsyncHttpResponseHandler handler,
			String picvercode) {
		RequestParams params = new RequestParams();
		// type is sent as an int; per the doc comment, 1 means registration, 2 reset and 3
		// rebinding. The value is not checked, so other ints go out as well. The path comes from
		// apiStr, and picvercode is always added, whatever its value.
		params.put("phone", userphone);
		params.put("type", type);
		params.put("picvercode",  picvercode);
		ApiHttpClient.post(apiStr, params, handler);
	}

	/**
	 * 获取我的信息
	 * 
	 * @param handler
	 */
	public static void getMyInformation(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// type is fixed at "all" on every call, so callers cannot narrow the reply through this
		// method.
		params.put("type", "all");
		ApiHttpClient.post("Account_queryInfo.do", params, handler);
	}

	/**
	 * 提现首页
	 * 
	 * @param handler
	 */
	public static void getTakeMoneyIndex(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// A parameterless post for the withdrawal start page; the actual withdrawal is sent by
		// getMoney.
		ApiHttpClient.post("CashOut_tobankIndex.do", params, handler);
	}

	/**
	 * 提现
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getMoney(AsyncHttpResponseHandler handler, RequestParams params) {
		// Note the argument order (handler first, params second), reversed from most methods that
		// take RequestParams.
		ApiHttpClient.post("User_toBank.do", params, handler);
	}

	/**
	 * 获取货架上面的数量
	 * 
	 * @param handler
	 */
	public static void getShelfNumber(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Sends an empty body; the count is decided server-side.
		ApiHttpClient.post("InvestV2_investShoppCount.do", params, handler);
	}

	/**
	 * 获取首页排行榜
	 * 
	 * @param handler
	 */
	public static void getIncomeRank(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Dynamic_profitRank.do and Dynamic_profitRecord.do below are separate paths, both
		// parameterless.
		ApiHttpClient.post("Dynamic_profitRank.do", params, handler);
	}

	/**
	 * 获取首页排行榜列表
	 * 
	 * @param handler
	 */
	public static void getIncomeList(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// A parameterless post, separate from getIncomeRank.
		ApiHttpClient.post("Dynamic_profitRecord.do", params, handler);
	}

	/**
	 * 获取用户评论
	 * 
	 * @param handler
	 * @param brandId
	 * @param isComment 广告用“”品牌是“20”提问“21”文章“11”//空为动态
	 * @param tag 空为获取评论 1为获取点赞
	 * @param startId
	 */
	public static void getUserDisscuss(AsyncHttpResponseHandler handler, String brandId, String isComment, String tag,
			String startId) {
		RequestParams params = new RequestParams();
		// Page size comes from Const.DATA_LIMIT and the caller pages with startId. Per the doc
		// comment, an empty isComment selects ads and an empty tag asks for comments while "1"
		// asks for likes. All caller values are forwarded as given.
		params.put("brandId", brandId);
		params.put("isComment", isComment);
		params.put("limit", Const.DATA_LIMIT);
		params.put("tag", tag);
		params.put("startId", startId);
		ApiHttpClient.post("Msg_brandComment.do", params, handler);
	}

	/**
	 * 获取首页投资排行
	 * 
	 * @param handler
	 * @param goodsId
	 * @param startId
	 */
	public static void getHomeInvest(AsyncHttpResponseHandler handler, String goodsId, String startId) {
		RequestParams params = new RequestParams();
		// Sends the same goodsId and startId keys as getHomeIncome, but to
		// InvestV2_investUserRank.do.
		params.put("goodsId", goodsId);
		params.put("startId", startId);
		ApiHttpClient.post("InvestV2_investUserRank.do", params, handler);
	}

	/**
	 * 获取品牌收益明细
	 * 
	 * @param handler
	 * @param goodsId
	 * @param startId
	 */
	public static void getHomeIncome(AsyncHttpResponseHandler handler, String goodsId, String startId) {
		RequestParams params = new RequestParams();
		// Same two keys as getHomeInvest, sent to Invest_queryGoodsInComeList.do instead.
		params.put("goodsId", goodsId);
		params.put("startId", startId);
		ApiHttpClient.post("Invest_queryGoodsInComeList.do", params, handler);
	}

	/**
	 * 获取评论评论
	 * 
	 * @param handler
	 * @param rootId
	 * @param startId
	 */
	public static void getUserCommentDetail(AsyncHttpResponseHandler handler, String rootId, String startId) {
		RequestParams params = new RequestParams();
		// Replies under one comment are keyed by rootId, and page size again follows
		// Const.DATA_LIMIT.
		params.put("rootId", rootId);
		params.put("limit", Const.DATA_LIMIT);
		params.put("startId", startId);
		ApiHttpClient.post("Msg_subComment.do", params, handler);
	}

	/**
	 * 发送评论
	 * 
	 * @param handler
	 * @param objId
	 * @param tags
	 * @param content
	 * @param objType  品牌传“20”，提问传“21”，攻略传“11”
	 * @param commentId
	 */
	public static void getSendComment(AsyncHttpResponseHandler handler, String objId, String tags, String content,
			String objType, String commentId) {
		RequestParams params = new RequestParams();
		// commentId is sent alongside objId, so the same call can carry a reply target. objType
		// uses the codes listed in the doc comment.
		params.put("objId", objId);
		params.put("tags", tags);
		params.put("content", content);
		params.put("objType", objType);
		params.put("commentId", commentId);
		ApiHttpClient.post("Msg_postComment.do", params, handler);
	}

	/**
	 * 获取首页数据
	 * 
	 * @param handler
	 * @param type  0是最新动态 1是精选 2是关注页
	 * @param sesction  品牌传“20”，提问传“21”，攻略传“11”
	 * @param startId
	 * @param publishDate
	 */
	public static void getHomeData(AsyncHttpResponseHandler handler, int type, String sesction, String startId,
			String publishDate) {
		RequestParams params = new RequestParams();
		// The argument sesction goes out under the key section and publishDate under publish_dt.
		// Per the doc comment, type is 0 for latest, 1 for featured and 2 for followed. limit
		// comes from Const.DATA_LIMIT, so callers page by startId and publish_dt without picking a
		// page size.
		params.put("limit", Const.DATA_LIMIT);
		params.put("type", type);
		params.put("section", sesction);
		params.put("startId", startId);
		params.put("publish_dt", publishDate);
		ApiHttpClient.post("ShouYi_index.do", params, handler);
	}

	/**
	 * 获取协议详情//合同详情
	 * 
	 * @param handler
	 * @param goodId
	 */
	public static void getAgreeDetail(AsyncHttpResponseHandler handler, String goodId) {
		RequestParams params = new RequestParams();
		// goodId is sent under goodsId, and phone is fixed at "2" on every call whatever the
		// caller passes.
		params.put("goodsId", goodId);
		params.put("phone", "2");
		ApiHttpClient.post("InvestV2_goodsDital.do", params, handler);
	}

	
	
	/**
	 * 获取搜索商品标签
	 * @param handler
	 */
	public static void goodsV3_getGoodsIcon(AsyncHttpResponseHandler handler){
		// A parameterless post for search labels.
		RequestParams params = new RequestParams();
		ApiHttpClient.post("GoodsV3_getGoodsIcon.do", params, handler);
	}
	/**
	 * 获取营销工具
	 * @param handler
	 * @param info_id
	 * @param shareNum
	 * @param type
	 * @param api
	 */
	public static void getMarketingTool(AsyncHttpResponseHandler handler,String info_id,String shareNum,String type,String api) {
		RequestParams params = new RequestParams();
		// The path is the caller's api string, so this method can reach any .do path with these
		// three keys.
		params.put("info_id", info_id);
		params.put("shareNum", shareNum);
		params.put("type", type);
		ApiHttpClient.post(api, params, handler);
	}
	
	/**
	 * 获取营销工具（区别于上面方法）
	 * @param handler
	 * @param info_id
	 * @param shareNum
	 * @param type
	 * @param api
	 * @param palce 
	 */
	public static void getMarketingTool(AsyncHttpResponseHandler handler,String info_id,String shareNum,String type,String api,String palce) {
		RequestParams params = new RequestParams();
		// Same as the overload above, plus one extra key: the argument palce is sent under the
		// spelling place.
		params.put("info_id", info_id);
		params.put("shareNum", shareNum);
		params.put("type", type);
		params.put("place", palce);
		ApiHttpClient.post(api, params, handler);
	}

	/**
	 * 获取新手和精选投资的详情
	 * 
	 * @param handler
	 * @param goodId
	 */
	public static void getWebGoodDetail(AsyncHttpResponseHandler handler, String goodId) {
		RequestParams params = new RequestParams();
		// The good id goes out under the key id, not goodsId as in getAgreeDetail.
		params.put("id", goodId);
		ApiHttpClient.post("Goods_prod.do", params, handler);
	}

	/**
	 * 获取首页投资标签
	 * 
	 * @param handler
	 */
	public static void getHomeList(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Same path and empty body as getHeadline.
		ApiHttpClient.post("Common_goodsLabelData.do", params, handler);
	}

	/**
	 * 获取精选投资标签
	 * 
	 * @param handler
	 */
	public static void getChooseList(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// Same path and empty body as getChooseline.
		ApiHttpClient.post("Market_MarketsectionBrands.do", params, handler);
	}

	/**
	 * 获取品牌的首页投资标签
	 * 
	 * @param handler
	 */
	public static void getBrandList(AsyncHttpResponseHandler handler, String BrandId) {
		RequestParams params = new RequestParams();
		// BrandId is sent under the key id, to Invest_investView.do.
		params.put("id", BrandId);
		ApiHttpClient.post("Invest_investView.do", params, handler);
	}

	/**
	 * 获取热词
	 * 
	 * @param handler
	 */
	public static void goodsV3_getGoodsHotSearch(AsyncHttpResponseHandler handler) {
		// A parameterless post for hot search words.
		RequestParams params = new RequestParams();
		ApiHttpClient.post("GoodsV3_getGoodsHotSearch.do", params, handler);
	}
	public static void getDynamicMessage(AsyncHttpResponseHandler handler) {
		// An empty body sent to Dynamic_index.do.
		RequestParams params = new RequestParams();
		ApiHttpClient.post("Dynamic_index.do", params, handler);
	}

	/**
	 * 与某人（reciver，"1" 为系统）的消息，每页 10 条
	 */
	public static void getSomeOneMsgList(AsyncHttpResponseHandler handler, String reciver, String startId) {
		RequestParams params = new RequestParams();
		// The key is spelled reciver, as the server path expects. limit is fixed at 10 here
		// instead of Const.DATA_LIMIT, so this list pages differently from the comment lists.
		params.put("reciver", reciver);
		params.put("startId", startId);
		params.put("limit", 10);
		ApiHttpClient.post("Msg_sendSomeOneMsgList.do", params, handler);
	}

	/**
	 * 加入购物车
	 * 
	 * @param handler
	 * @param goodId
	 */
	public static void addGoodToShelf(AsyncHttpResponseHandler handler, int goodId) {
		RequestParams params = new RequestParams();
		// Adds one good by int id under goodsId. addGoodsToShelf posts many at once to
		// InvestV2_investShoppingCartSaveMore.do.
		params.put("goodsId", goodId);
		ApiHttpClient.post("InvestV2_investShoppingCartSave.do", params, handler);
	}

	/**
	 * 投资
	 * 
	 * @param handler
	 * @param params
	 */
	public static void payGoodToShelf(AsyncHttpResponseHandler handler, RequestParams params) {
		// All purchase fields come from the caller's params; nothing is added here.
		ApiHttpClient.post("InvestV2_buy.do", params, handler);
	}

	/**
	 * 检查收藏
	 * 
	 * @param handler
	 * @param goodId
	 */
	public static void checkCollectGood(AsyncHttpResponseHandler handler, int goodId) {
		RequestParams params = new RequestParams();
		// objType is fixed at "20", so this check always asks about the same object kind.
		// Collection posts to the same path with caller-built params.
		params.put("objType", "20");
		params.put("objId", goodId);
		ApiHttpClient.post("Recommend_isMyAttentionObj.do", params, handler);
	}

	/**
	 * 收藏
	 * 
	 * @param handler
	 * @param goodId
	 * @param info
	 */
	public static void collectGood(AsyncHttpResponseHandler handler, int goodId, String info) {
		RequestParams params = new RequestParams();
		// type is fixed at "20", with the good id under id and the info string under act.
		// cancleCollection posts to the same MyFollow_follow.do path, so follow versus unfollow
		// rests on the act value sent.
		params.put("type", "20");
		params.put("id", goodId);
		params.put("act", info);
		ApiHttpClient.post("MyFollow_follow.do", params, handler);
	}

	/**
	 * 按名字搜索商品的接口
	 * 
	 * @param handler
	 * @param params
	 */
	public static void searchNameGood(AsyncHttpResponseHandler handler, RequestParams params) {
		// Keyword search; every field, including paging, comes from the caller.
		ApiHttpClient.post("Market_MarketKeyword.do", params, handler);
	}

	/**
	 * 拿商品的商家列表的接口
	 * 
	 * @param handler
	 * @param params
	 */
	public static void searchMarketGood(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Market_MarketGood.do.
		ApiHttpClient.post("Market_MarketGood.do", params, handler);
	}

	/**
	 * 拿商品的标签的接口
	 * 
	 * @param handler
	 * @param params
	 */
	public static void searchRequireGood(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Market_MarketChoose.do.
		ApiHttpClient.post("Market_MarketChoose.do", params, handler);
	}

	/**
	 * 获取货架数据
	 * 
	 * @param handler
	 */
	public static void getShelfDatas(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// An empty body; the shelf to read is chosen server-side.
		ApiHttpClient.post("InvestV2_investShoppingCart.do", params, handler);
	}

	/**
	 * 修改货架数据的数量
	 * 
	 * @param handler
	 * @param shopId
	 * @param amount
	 */
	public static void updateShelfDataNumber(AsyncHttpResponseHandler handler, String shopId, int amount) {
		RequestParams params = new RequestParams();
		// amount is sent under the key num, not amount.
		params.put("shopId", shopId);
		params.put("num", amount);
		ApiHttpClient.post("InvestV2_updateshoppNum.do", params, handler);
	}

	/**
	 * 修改货架数据的金额，期限
	 * 
	 * @param handler
	 * @param shopId
	 * @param amount
	 * @param period
	 */
	public static void saveShelfAgreeDatas(AsyncHttpResponseHandler handler, String shopId, int amount, int period) {
		RequestParams params = new RequestParams();
		params.put("shopId", shopId);
		// Unlike updateShelfDataNumber, this sends amount under amount and adds period, both as
		// ints.
		params.put("amount", amount);
		params.put("period", period);
		ApiHttpClient.post("InvestV2_shoppAmonutPeriod.do", params, handler);
	}

	/**
	 * 合同付款
	 * 
	 * @param handler
	 * @param arrayJson
	 */
	public static void getShelfAgreeDatas(AsyncHttpResponseHandler handler, JSONArray arrayJson) {
		RequestParams params = new RequestParams();
		// The whole JSONArray is put under one key, InvestGoods; how it is encoded is left to
		// RequestParams.
		params.put("InvestGoods", arrayJson);
		ApiHttpClient.post("InvestV2_InvestShopBuy.do", params, handler);
	}

	/**
	 * 展示货架的价格配置
	 * 
	 * @param handler
	 */
	public static void showShelfPriceDatas(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// A parameterless read of the shelf price settings.
		ApiHttpClient.post("InvestV2_investShoppingConfig.do", params, handler);
	}

	/**
	 * 删除货架上的商品
	 * 
	 * @param handler
	 * @param agreeIds
	 */
	public static void deleteShelfDatas(AsyncHttpResponseHandler handler, String agreeIds) {
		RequestParams params = new RequestParams();
		// agreeIds is a single string sent under ids, so the caller must join several ids into it
		// beforehand.
		params.put("ids", agreeIds);
		ApiHttpClient.post("InvestV2_investShoppingCartDelete.do", params, handler);
	}

	/**
	 * 获取精选商品
	 */
	public static void getChooseGoods(AsyncHttpResponseHandler handler, int section, int startId) {
		RequestParams params = new RequestParams();
		// Sends section and startId to Market_MarketIndex.do. getChooseData posts to the same path
		// but uses the key sectionId and adds limit.
		params.put("section", section);
		params.put("startId", startId);
		ApiHttpClient.post("Market_MarketIndex.do", params, handler);
	}

	/**
	 * 用户认证信息保存
	 * 
	 * @param handler
	 * @param params
	 */
	public static void certification(AsyncHttpResponseHandler handler, RequestParams params) {
		// Saves caller-built verification fields to CashOut_tobankBund.do.
		ApiHttpClient.post("CashOut_tobankBund.do", params, handler);
	}

	/**
	 * 获取用户认证图片
	 * 
	 * @param handler
	 */
	public static void getCertificationImage(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// An empty body to Account_getUserCardImg.do, the same path CertificationErrorGetData uses
		// with caller params.
		ApiHttpClient.post("Account_getUserCardImg.do", params, handler);
	}

	/**
	 * 获取自动投标列表
	 * 
	 * @param handler
	 * @param startId
	 */
	public static void getAutoInvestList(AsyncHttpResponseHandler handler, String startId) {
		RequestParams params = new RequestParams();
		// Paging is by startId only; no limit is sent.
		params.put("startId", startId);
		ApiHttpClient.post("AutoInvest_autoInvestList.do", params, handler);
	}

	/**
	 * 提交自动关闭请求
	 * 
	 * @param handler
	 * @param id
	 * @param pwd
	 */
	public static void setAutoInvestClose(AsyncHttpResponseHandler handler, String id, String pwd) {
		RequestParams params = new RequestParams();
		// pwd is sent under the short key pd, not password.
		params.put("id", id);
		params.put("pd", pwd);
		ApiHttpClient.post("AutoInvest_autoInvest.do", params, handler);
	}

	/**
	 * 退出登陆
	 * 
	 * @param handler
	 */
	public static void getLoginOut(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// An empty body; the session to end is not named by any argument.
		ApiHttpClient.post("User_logOut.do", params, handler);
	}

	/**
	 * 余额付款
	 * 
	 * @param handler
	 * @param params
	 */
	public static void balanceMergePayfor(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to the merged balance payment path, distinct from balancePay.
		ApiHttpClient.post("InvestPayforV3_balanceMergePayfor.do", params, handler);
	}

	/**
	 * 获取我的投资列表
	 * 
	 * @param handler
	 * @param params
	 * @param type 1：待付款 2：待签约 3：已付款 4：历史列表
	 */
	public static void getMyAgreement(AsyncHttpResponseHandler handler, RequestParams params, int type) {
		// Chooses the path from type. For example, type 3 and type 4 both post the same params to
		// MyInvest_paid.do, so any difference between them must come from params. Any value
		// outside 1 to 4 matches no branch, so no request is sent and the handler is never called.
		if (type == 1) {
			ApiHttpClient.post("MyInvest_unpaid.do", params, handler);
		} else if (type == 2) {
			ApiHttpClient.post("MyInvest_usingagreement.do", params, handler);
		} else if (type == 3) {
			ApiHttpClient.post("MyInvest_paid.do", params, handler);
		} else if (type == 4) {
			ApiHttpClient.post("MyInvest_paid.do", params, handler);
		}
	}

	/**
	 * 快速投资 添加商品列表到货架上
	 * 
	 * @param handler
	 * @param params
	 */
	public static void addGoodsToShelf(AsyncHttpResponseHandler handler, RequestParams params) {
		// The batch form of addGoodToShelf; the list of goods must already be in params.
		ApiHttpClient.post("InvestV2_investShoppingCartSaveMore.do", params, handler);
	}

	/**
	 * 快速投资 获取首页推荐商品
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getRecommendGoods(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to the fast-invest recommendation path.
		ApiHttpClient.post("Fast_queryFastRecommendGoods.do", params, handler);
	}

	/**
	 * 快速投资 获取该品牌同类品牌
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getRecommendBrands(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Fast_querySectionBrand.do.
		ApiHttpClient.post("Fast_querySectionBrand.do", params, handler);
	}

	/**
	 * 快速投资 获取该品牌配置信息，首页是由个数为10的列表
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getRecommendBrandsIndex(AsyncHttpResponseHandler handler, RequestParams params) {
		// Same path as getQueryConfig, but here the caller's params are sent instead of an empty
		// body.
		ApiHttpClient.post("Common_queryConfig.do", params, handler);
	}

	/**
	 * 提交投资流水
	 * 
	 * @param handler
	 * @param agreeIds
	 * @param payPwd
	 */
	public static void investShopPay(AsyncHttpResponseHandler handler, String agreeIds, String payPwd) {
		RequestParams params = new RequestParams();
		// The ids and the pay password are sent as given, under agreeIds and payPwd.
		params.put("agreeIds", agreeIds);
		params.put("payPwd", payPwd);
		ApiHttpClient.post("InvestV2_InvestShopPayFor.do", params, handler);
	}

	/**
	 * 账户详情
	 * 
	 * @param handler
	 */
	public static void getAccountDetails(AsyncHttpResponseHandler handler) {
		// A parameterless account read.
		RequestParams params = new RequestParams();
		ApiHttpClient.post("Account_accountDetails.do", params, handler);
	}

	/**
	 * 获取每月盈利概况
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getAccountMonthProfits(AsyncHttpResponseHandler handler, RequestParams params) {
		// The month range or paging comes entirely from params.
		ApiHttpClient.post("Account_accountIncomeMonthList.do", params, handler);
	}

	/**
	 * 总资产，本息 ，已收，未收
	 * 
	 * @param handler
	 */
	public static void getTotalAssets(AsyncHttpResponseHandler handler) {
		// A parameterless post to Account_totalAssets.do.
		RequestParams params = new RequestParams();
		ApiHttpClient.post("Account_totalAssets.do", params, handler);
	}

	/**
	 * 账户交易流水 及详情
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getAccountTransactionDetails(AsyncHttpResponseHandler handler, RequestParams params) {
		// Caller params select which transactions and details come back.
		ApiHttpClient.post("Account_accountTransactionDetails.do", params, handler);
	}

	/**
	 * 回款计划
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getLoaningDetailsRecord(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Account_loaningDetailsRecord.do.
		ApiHttpClient.post("Account_loaningDetailsRecord.do", params, handler);
	}

	/**
	 * 今日数据
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getTodayData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Account_todayData.do.
		ApiHttpClient.post("Account_todayData.do", params, handler);
	}

	/**
	 * 营销工具
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getMarketTool(AsyncHttpResponseHandler handler, RequestParams params) {
		// The fixed-path counterpart of getMarketingTool, which lets the caller choose the path.
		ApiHttpClient.post("MarketingTool_marketingTool.do", params, handler);
	}

	/**
	 * 奖状首页
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getSpreadIndex(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to MarketingTool_spreadIndex.do.
		ApiHttpClient.post("MarketingTool_spreadIndex.do", params, handler);
	}

	/**
	 * 开关现金卷
	 * 
	 * @param handler
	 * @param params
	 */
	public static void shareCoupons(AsyncHttpResponseHandler handler, RequestParams params) {
		// Posts under MyCommissionV3_, not the Coupon_ paths used by the other cash-coupon calls.
		ApiHttpClient.post("MyCommissionV3_shareCoupons.do", params, handler);
	}

	/**
	 * “我的”获取客户
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getMyCustomer(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to MarketingTool_mine.do.
		ApiHttpClient.post("MarketingTool_mine.do", params, handler);
	}

	/**
	 * 领取分享奖励
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getShareData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to MarketingTool_taskValue.do.
		ApiHttpClient.post("MarketingTool_taskValue.do", params, handler);
	}

	/**
	 * 发送发朋友圈
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getSpreadApply(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to MarketingTool_spreadApply.do.
		ApiHttpClient.post("MarketingTool_spreadApply.do", params, handler);
	}

	/**
	 * 精选界面
	 * 
	 * @param handler
	 */
	public static void getChooseData(AsyncHttpResponseHandler handler, int sesction, int startId) {
		RequestParams params = new RequestParams();
		// Same path as getChooseGoods, but this one adds limit from Const.DATA_LIMIT and sends the
		// section under sectionId.
		params.put("limit", Const.DATA_LIMIT);
		params.put("sectionId", sesction); // 季一：1，季二：2，季三：3，季四：4
		params.put("startId", startId);
		ApiHttpClient.post("Market_MarketIndex.do", params, handler);
	}

	/**
	 * 我的佣金
	 * 
	 * @param handler
	 * @param params
	 */
	public static void becomeBroker(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to MarketingTool_becomeBroker.do.
		ApiHttpClient.post("MarketingTool_becomeBroker.do", params, handler);
	}

	/**
	 * 佣金经理
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getCommissionManager(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Broker_brokerAgree.do.
		ApiHttpClient.post("Broker_brokerAgree.do", params, handler);
	}

	/**
	 * 资金流定
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getCommissionRecord(AsyncHttpResponseHandler handler, RequestParams params, boolean is_month) {
		// is_month picks the path: true sends to MarketingTool_fundFlowMonth.do and false to
		// MarketingTool_fundFlow.do, each with the same params.
		if (is_month) {
			ApiHttpClient.post("MarketingTool_fundFlowMonth.do", params, handler);
		} else {
			ApiHttpClient.post("MarketingTool_fundFlow.do", params, handler);
		}
	}

	/**
	 * 获取收藏列表
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getCollectionGoods(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Account_goods.do.
		ApiHttpClient.post("Account_goods.do", params, handler);
	}

	/**
	 * 收藏
	 * 
	 * @param handler
	 * @param params
	 */
	public static void Collection(AsyncHttpResponseHandler handler, RequestParams params) {
		// Same path as checkCollectGood, but with caller-built params in place of its fixed
		// objType and objId.
		ApiHttpClient.post("Recommend_isMyAttentionObj.do", params, handler);
	}

	/**
	 * 取消收藏
	 * 
	 * @param handler
	 * @param params
	 */
	public static void cancleCollection(AsyncHttpResponseHandler handler, RequestParams params) {
		// Same path as collectGood, so the act value in params decides the effect.
		ApiHttpClient.post("MyFollow_follow.do", params, handler);
	}

	
	/**
	 * 查询用户银行卡
	 * @param handler
	 */
	public static void selectBankCard(AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// An empty body; the bound cards are found server-side.
		ApiHttpClient.post("CashOut_selectbankBunding.do", params, handler);
	}
	
	/**
	 * 删除银行卡
	 * @param handler
	 * @param bundId
	 * @param payword
	 */
	public static void deleteBankCard(AsyncHttpResponseHandler handler , String bundId , String payword) {
		RequestParams params = new RequestParams();
		// The pay password goes out under payword next to bundId.
		params.put("bundId", bundId);
		params.put("payword", payword);
		ApiHttpClient.post("CashOut_deletebankBunding.do", params, handler);
	}
	
	/**
	 * 设置默认银行卡
	 * @param handler
	 * @param bundId
	 */
	public static void setDefaultBankCard(AsyncHttpResponseHandler handler,String bundId) {
		RequestParams params = new RequestParams();
		// Only bundId is sent; no password is required by this call.
		params.put("bundId", bundId);
		ApiHttpClient.post("CashOut_choiceBank.do", params, handler);
	}
	/**
	 * 提交反馈意见
	 * @param handler
	 * @param params
	 */
	public static void feedback(AsyncHttpResponseHandler handler,RequestParams params){
		// Forwards caller params to Web_suggestion.do.
		ApiHttpClient.post("Web_suggestion.do", params, handler);
	}
	/**
	 * 获取佣金
	 * 
	 * @param handler
	 * @param params
	 */
	public static void getNoPayCommision(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Broker_noPayCommision.do.
		ApiHttpClient.post("Broker_noPayCommision.do", params, handler);
	}

	/**
	 * 现金卷开关设置
	 * 
	 * @param handler
	 * @param params
	 */
	public static void cashSwitchSetting(AsyncHttpResponseHandler handler, RequestParams params) {
		// Writes the switch through Coupon_switchShareCoupon.do, and cashSwitchState reads it from
		// Coupon_switchShareYesNo.do.
		ApiHttpClient.post("Coupon_switchShareCoupon.do", params, handler);
	}

	/**
	 * 现金卷开关状态
	 * 
	 * @param handler
	 * @param params
	 */
	public static void cashSwitchState(AsyncHttpResponseHandler handler, RequestParams params) {
		// The read side of cashSwitchSetting.
		ApiHttpClient.post("Coupon_switchShareYesNo.do", params, handler);
	}

	/**
	 * 获取现金卷数据
	 * 
	 * @param handler
	 * @param params
	 */
	public static void cashIndexGetData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Coupon_MyCoupons.do.
		ApiHttpClient.post("Coupon_MyCoupons.do", params, handler);
	}

	/**
	 * 兑换现金卷数据
	 * 
	 * @param handler
	 * @param params
	 */
	public static void cashExchangeIndexData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Loads the exchange page data; the exchange itself is sent by cashExchangeData.
		ApiHttpClient.post("Coupon_exchangeCouponsIndex.do", params, handler);
	}
	
	
	/**
	 * 获取认证信息信息
	 * @param handler
	 * @param params
	 */
	public static void CertificationErrorGetData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Same path as getCertificationImage, but it forwards the caller's params.
		ApiHttpClient.post("Account_getUserCardImg.do", params, handler);
	}
	
	/**
	 * 认证失败提交
	 * @param handler
	 * @param params
	 */
	public static void CertificationErrorSendData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Posts to Account_saveUserCardInfo.do, a different path from the CashOut_tobankBund.do
		// used by certification.
		ApiHttpClient.post("Account_saveUserCardInfo.do", params, handler);
	}

	/**
	 * 兑换现金卷
	 * 
	 * @param handler
	 * @param params
	 */
	public static void cashExchangeData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Coupon_exchangebrandCoupon.do.
		ApiHttpClient.post("Coupon_exchangebrandCoupon.do", params, handler);
	}

	/**
	 * 领取或者分享现金卷
	 * 
	 * @param handler
	 * @param params
	 */
	public static void cashShareOrGetData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Coupon_brandCouponIndex.do.
		ApiHttpClient.post("Coupon_brandCouponIndex.do", params, handler);
	}

	/**
	 * 分享现金卷
	 * 
	 * @param handler
	 * @param params
	 */
	public static void cashShareData(AsyncHttpResponseHandler handler, RequestParams params) {
		// Forwards caller params to Coupon_sharebrandCoupon.do.
		ApiHttpClient.post("Coupon_sharebrandCoupon.do", params, handler);
	}

	/**
	 * 获取阿里支付的sing
	 * 
	 * @param handler
	 * @param params
	 */
	public static void payGetAlipayData(AsyncHttpResponseHandler handler, RequestParams params) {
		// All order fields needed for the Alipay request must already be in params.
		ApiHttpClient.post("AliPay_appPay.do", params, handler);
	}

}
