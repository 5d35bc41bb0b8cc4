package com.zennolia.ShouYiApp.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BackendStub 的接口：购物车、进货车、订单、支付、退换货、收货地址。
 * 状态（stubs/seed-shop.json）：shopCart（购物车行，加入时从 goods 抄来所显示的字段）、addresses、
 * orders（一行一个子订单：subOrderId；orderId 为所属的商城订单，付款按它或单个子订单号）、deliveryConfigs、areaTree。
 * 进货车 investCart（加入时从 goods 抄来）、investPromotions（按品牌的促销）；进货生成的协议写进 agreements（state W 待付款，
 * 与 WalletEndpoints 同一形状）和 agreementOrders，余额付款后转 A 进行中。
 * 评价写进 goodsComments（GoodsEndpoints 的商品评价）；退货退款记在子订单的 back 上，backReasons、backCredentials 为可选项。
 * 子订单的发货物流在 orderExpressdto（订单详情读），退货物流在子订单的 express_type_name、express_no（退货详情读）。
 * 详情页下单用助券占用的券（GoodsEndpoints 的 brandCoupons）：抵扣记在子订单上，券转已使用（state 4）。
 * 订单状态 orderStatusKey：0 未付款、1 待发货、2 已发货、3 已完成、4 已取消、20 未评价，8–18 退货退款。
 */
final class ShopOrderEndpoints {

	private static BackendStub b;

	/** 订单状态名（与 MyMerchandiseOrderAdapter 一致） */
	private static final Map<Integer, String> STATUS = new LinkedHashMap<Integer, String>();
	static {
		String[] names = { "未付款", "待发货", "已发货", "已完成", "已取消", "", "", "", "同意退货", "拒绝退货", "待商家收货", "订单结束", "同意退款",
				"拒绝退款", "退货审核中", "退款审核中", "商家收货失败", "已退款", "退款成功", "支付失败", "未评价" };
		for (int i = 0; i < names.length; i++) {
			STATUS.put(i, names[i]);
		}
	}

	static void register(BackendStub stub) {
		b = stub;
		// 购物车
		b.endpoints.put("mobileGoodsDetail/getCartNum.htm", ShopOrderEndpoints::cartNum);
		b.endpoints.put("shopcart/getshoppingcartinfo.htm", ShopOrderEndpoints::cartInfo);
		b.endpoints.put("shopcart/addtoshoppingcart.htm", ShopOrderEndpoints::addToCart);
		b.endpoints.put("shopcart/editshoppingcartinfo.htm", ShopOrderEndpoints::editCart);
		b.endpoints.put("shopcart/deleteshoppingcartinfo.htm", ShopOrderEndpoints::deleteCart);
		b.endpoints.put("favorite/shopCartInFavorite.htm", ShopOrderEndpoints::cartToFavorite);
		// 进货车、进货协议与付款
		b.endpoints.put("investcart/getInvestmentCartInfo.htm", ShopOrderEndpoints::investCartInfo);
		b.endpoints.put("goods/putMechandiseInInvestmentCart.htm", ShopOrderEndpoints::addToInvestCart);
		b.endpoints.put("investcart/editInvestmentCartInfo.htm", ShopOrderEndpoints::editInvestCart);
		b.endpoints.put("investcart/deleteInvestmentCartInfo.htm", ShopOrderEndpoints::deleteInvestCart);
		b.endpoints.put("mobileagreement/createAgreement.htm", ShopOrderEndpoints::createAgreement);
		b.endpoints.put("pay/getRichAgreementGoodsInfo.htm", ShopOrderEndpoints::richAgreements);
		b.endpoints.put("balance/balancePay.htm", ShopOrderEndpoints::balancePay);
		// 快捷推荐
		b.endpoints.put("Fast_querySectionBrand.do", ShopOrderEndpoints::sectionBrands);
		b.endpoints.put("Fast_queryFastRecommendGoods.do", ShopOrderEndpoints::recommendGoods);
		b.endpoints.put("InvestV2_investShoppingCartSaveMore.do", ShopOrderEndpoints::saveMore);
		// 下单
		b.endpoints.put("order/readycreateordershoppingcart.htm", ShopOrderEndpoints::readyFromCart);
		b.endpoints.put("order/readycreateorderdetailpages.htm", ShopOrderEndpoints::readyFromDetail);
		b.endpoints.put("delivery/getdeliverymethodconfig.htm", r -> new JSONObject().put("deliveryConfigList", b.state.getJSONArray("deliveryConfigs")));
		b.endpoints.put("order/createmechandiseorder.htm", ShopOrderEndpoints::createOrder);
		b.endpoints.put("order/getorderinfobyshoporderId.htm", ShopOrderEndpoints::payInfo);
		b.endpoints.put("order/queryorderInfo.htm", ShopOrderEndpoints::queryOrderInfo);
		// 微信支付下单签名（商城订单走 .htm，协议订单走 .do）；替身 SDK 不发请求，订单仍未付款
		b.endpoints.put("wxpay/getWXSign.htm", r -> wxSign(r, r.body.optString("order_id"), false));
		b.endpoints.put("WeiXinAPPV3_getWXSign.do", r -> wxSign(r, r.p("order_id").isEmpty() ? r.p("child_order_id") : r.p("order_id"), true));
		// 我的订单
		b.endpoints.put("order/getmyorder.htm", ShopOrderEndpoints::myOrders);
		b.endpoints.put("order/getorderdetailbyorderId.htm", ShopOrderEndpoints::orderDetail);
		b.endpoints.put("mobileMechandiseCloseOrder/closeOrder.htm", r -> changeOrder(r, 0, 4, "订单已取消"));
		b.endpoints.put("mobileMechandiseConfirmOrder/confirmOrder.htm", r -> changeOrder(r, 2, 20, "已确认收货"));
		// 评价、退货退款
		b.endpoints.put("shopcomment/createshoppingcomment.htm", ShopOrderEndpoints::comment);
		b.endpoints.put("back/getBackCredentialsAndReason.htm", r -> new JSONObject().put("reason", b.state.getJSONArray("backReasons"))
				.put("credentials", b.state.getJSONArray("backCredentials")));
		b.endpoints.put("servlet/UploadBackOrderImg", ShopOrderEndpoints::uploadBackImg);
		b.endpoints.put("back/saveBackOrder.htm", ShopOrderEndpoints::saveBackOrder);
		b.endpoints.put("back/getBackOrderDetails.htm", ShopOrderEndpoints::backOrderDetails);
		b.endpoints.put("back/saveOrderLogistics.htm", ShopOrderEndpoints::saveLogistics);
		// 收货地址
		b.endpoints.put("delivery/getdeliveryaddresslist.htm", ShopOrderEndpoints::addressList);
		b.endpoints.put("delivery/adddeliveryaddress.htm", ShopOrderEndpoints::addAddress);
		b.endpoints.put("delivery/editseliveryaddress.htm", ShopOrderEndpoints::editAddress);
		b.endpoints.put("delivery/deletedeliveryaddress.htm", ShopOrderEndpoints::deleteAddress);
		b.endpoints.put("delivery/getdeliveryaddressconfig.htm",
				r -> new JSONObject().put("version", "2.133").put("province", b.state.getJSONArray("areaTree")));
	}

	/********************************************** 购物车 ************************************************/

	/** 两个车的件数：购物车按行，进货车按行 */
	private static Object cartNum(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		return new JSONObject().put("shopCartNum", mine(b.state.getJSONArray("shopCart"), uid).size())
				.put("investCartNum", mine(b.state.optJSONArray("investCart"), uid).size());
	}

	private static Object cartInfo(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject row : mine(b.state.getJSONArray("shopCart"), r.needUser().optString("id"))) {
			list.put(row);
		}
		return new JSONObject().put("mechandiseList", list);
	}

	/** 加入购物车：同一商品累加件数，新商品抄下商品的名称、价格、图片、品牌、规格 */
	private static Object addToCart(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONObject added = new JSONObject();
		JSONArray cart = b.state.getJSONArray("shopCart");
		for (JSONObject item : rows(r.body.optJSONArray("mechandiseList"))) {
			int num = Math.max(1, item.optInt("numInCart", 1));
			JSONObject row = null;
			for (JSONObject c : mine(cart, uid)) {
				if (c.optString("mechandiseId").equals(item.optString("mechandiseId"))) {
					row = c;
				}
			}
			if (row == null) {
				row = goodsFields(item.optString("mechandiseId"));
				row.put("shoppingCartId", BackendStub.maxId(cart, "shoppingCartId") + 1);
				row.put("customerId", uid);
				row.put("numInCart", 0);
				cart.put(row);
			}
			if (row.optInt("numInCart") + num > row.optInt("numInStock")) {
				throw new BackendStub.Fail(601, "库存不足");
			}
			row.put("numInCart", row.optInt("numInCart") + num);
			added = row;
		}
		r.msg = "已加入购物车";
		// data：加入后的购物车行（调用方按对象读）
		return added;
	}

	/** 改件数：送来的是新的件数 */
	private static Object editCart(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		for (JSONObject item : rows(r.body.optJSONArray("mechandiseList"))) {
			JSONObject row = cartRow(uid, item.optString("shoppingCartId"));
			int num = item.optInt("numInCart");
			if (num < 1) {
				throw new BackendStub.Fail(601, "数量不能小于1");
			}
			if (num > row.optInt("numInStock")) {
				throw new BackendStub.Fail(601, "库存不足");
			}
			row.put("numInCart", num);
		}
		return "";
	}

	private static Object deleteCart(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONArray items = r.body.optJSONArray("mechandiseList");
		if (items == null || items.length() == 0) {
			throw new BackendStub.Fail(601, "请选择要删除的商品");
		}
		for (JSONObject item : rows(items)) {
			if ("1".equals(item.optString("isDelete"))) {
				remove(b.state.getJSONArray("shopCart"), cartRow(uid, item.optString("shoppingCartId")));
			}
		}
		r.msg = "删除成功";
		return "";
	}

	/** 移入收藏：收藏商品（goodsId），并从购物车拿掉 */
	private static Object cartToFavorite(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONArray items = r.body.optJSONArray("shopCartCollectDtoList");
		if (items == null || items.length() == 0) {
			throw new BackendStub.Fail(601, "请选择要收藏的商品");
		}
		JSONArray favorites = b.state.getJSONArray("favorites");
		for (JSONObject item : rows(items)) {
			JSONObject row = cartRow(uid, item.optString("shopCartId"));
			boolean have = false;
			for (JSONObject f : rows(favorites)) {
				have |= uid.equals(f.optString("userId")) && row.optString("goodsId").equals(f.optString("goodsId"));
			}
			if (!have) {
				favorites.put(new JSONObject().put("userId", uid).put("goodsId", row.optInt("goodsId")));
			}
			remove(b.state.getJSONArray("shopCart"), row);
		}
		r.msg = "已移入收藏";
		return "";
	}

	/********************************************** 进货车 ************************************************/

	/** 进货车的商品（名次为下一位进货人得到的），和车里各品牌的促销（没有促销的品牌给一条空的，商品才显示） */
	private static Object investCartInfo(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONArray goods = new JSONArray();
		Map<String, JSONObject> promotions = new LinkedHashMap<String, JSONObject>();
		for (JSONObject row : mine(b.state.getJSONArray("investCart"), r.needUser().optString("id"))) {
			goods.put(GoodsEndpoints.ranked(row));
			String brand = row.optString("investmentBrandId");
			JSONObject p = BackendStub.find(b.state.getJSONArray("investPromotions"), "investmentBrandId", brand);
			promotions.put(brand, p != null ? p
					: new JSONObject().put("investmentBrandId", row.optInt("investmentBrandId")).put("promotionContent", "").put("promotionImgSrc", ""));
		}
		return new JSONObject().put("goodsList", goods).put("promotions", new JSONArray(promotions.values()));
	}

	/** 加入进货车：同一商品累加件数 */
	private static Object addToInvestCart(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONObject added = new JSONObject();
		JSONArray cart = b.state.getJSONArray("investCart");
		for (JSONObject item : rows(r.body.optJSONArray("mechandises"))) {
			JSONObject row = null;
			for (JSONObject c : mine(cart, uid)) {
				if (c.optString("mechandiseId").equals(item.optString("mechandiseId"))) {
					row = c;
				}
			}
			if (row == null) {
				row = investFields(item.optString("mechandiseId"));
				row.put("goodsCartId", BackendStub.maxId(cart, "goodsCartId") + 1).put("customerId", uid).put("numInCart", 0);
				cart.put(row);
			}
			row.put("numInCart", row.optInt("numInCart") + Math.max(1, item.optInt("numInCart", 1)));
			added = row;
		}
		r.msg = "已加入进货车";
		// data：加入后的购物车行（调用方按对象读）
		return added;
	}

	private static Object editInvestCart(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		for (JSONObject item : rows(r.body.optJSONArray("goodsList"))) {
			JSONObject row = investRow(uid, item.optString("goodsCartId"));
			if (item.optInt("numInCart") < 1) {
				throw new BackendStub.Fail(601, "数量不能小于1");
			}
			row.put("numInCart", item.optInt("numInCart"));
		}
		return "";
	}

	private static Object deleteInvestCart(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONArray items = r.body.optJSONArray("goodsList");
		if (items == null || items.length() == 0) {
			throw new BackendStub.Fail(601, "请选择要删除的商品");
		}
		for (JSONObject item : rows(items)) {
			if (item.optInt("isDeleted") == 1) {
				remove(b.state.getJSONArray("investCart"), investRow(uid, item.optString("goodsCartId")));
			}
		}
		r.msg = "删除成功";
		return "";
	}

	/**
	 * 进货：每件一份待付款协议（记下进货人，排名顺延），同属一个协议订单；过期的商品进 goodsNotReady。进了协议的从车里拿掉。
	 */
	private static Object createAgreement(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String uid = u.optString("id");
		JSONArray items = r.body.optJSONArray("agreeOrderList");
		if (items == null || items.length() == 0) {
			throw new BackendStub.Fail(601, "请选择要进货的商品");
		}
		JSONArray orders = b.state.getJSONArray("agreementOrders");
		String orderId = "M" + (1000 + orders.length() + 1);
		JSONArray ready = new JSONArray();
		JSONArray notReady = new JSONArray();
		JSONArray children = new JSONArray();
		double total = 0;
		for (JSONObject item : rows(items)) {
			JSONObject row = investRow(uid, item.optString("goodsCartId"));
			if (row.optInt("isexpired") == 1) {
				notReady.put(new JSONObject().put("brandId", row.opt("investmentBrandId")).put("name", row.optString("goodsName"))
						.put("notReadyReason", row.optString("isexpiredName")).put("price", row.opt("investmentPrice"))
						.put("logo_url", row.optString("log_url")));
				continue;
			}
			JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "goodsId", row.optString("goodsId"));
			for (int i = 0; i < Math.max(1, item.optInt("amount", 1)); i++) {
				String end = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + row.optInt("duration") * 86400000L));
				JSONObject a = GoodsEndpoints.agreement(u, g, 1, Math.max(1, row.optInt("duration") / 30)).put("endDt", end);
				children.put(a.optString("agreementorderId"));
				total += row.optDouble("investmentPrice");
				ready.put(new JSONObject().put("brandId", row.opt("investmentBrandId")).put("brandName", row.optString("investmentBrandName"))
						.put("brandcouponCash", row.opt("couponBrandCouponCash")).put("goodsId", row.opt("goodsId"))
						.put("name", row.optString("goodsName")).put("price", row.opt("investmentPrice")).put("profit", row.opt("profit"))
						.put("agreementInstCd", a.optString("inst_cd")).put("rank", a.optInt("rank")).put("duration", row.opt("duration"))
						.put("endDt", end + " 00:00:00").put("state", "W").put("investmentGoodsLable", new JSONArray())
						.put("logo_url", row.optString("log_url")));
			}
			remove(b.state.getJSONArray("investCart"), row);
		}
		if (children.length() > 0) {
			orders.put(new JSONObject().put("agreementOrderId", orderId).put("userId", uid).put("childOrderIds", children)
					.put("price", String.format(Locale.ROOT, "%.2f", total)).put("createTime", System.currentTimeMillis()));
		}
		return new JSONObject().put("investOrderId", children.length() > 0 ? orderId : "").put("goodsReady", ready).put("goodsNotReady", notReady);
	}

	/** 待付款协议订单的付款信息：付款期限（下单后 WalletEndpoints.PAY_TIME，毫秒）与各协议；过了期限回 601 */
	private static Object richAgreements(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject order = agreementOrder(u.optString("id"), r.body.optString("agreementOrderId"));
		JSONArray rich = new JSONArray();
		for (JSONObject a : unpaid(u.optString("id"), order.getJSONArray("childOrderIds"))) {
			JSONObject brand = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", a.optString("brand_id"));
			rich.put(new JSONObject().put("goodsId", a.optString("goodsId")).put("investmentBrandName", a.optString("goodsName"))
					.put("agreementInstCd", a.optString("inst_cd")).put("supplierName", brand == null ? "" : brand.optString("brandName")));
		}
		if (rich.length() == 0) {
			throw new BackendStub.Fail(601, "协议已付款或已失效");
		}
		long created = order.optLong("createTime");
		if (created + WalletEndpoints.PAY_TIME < System.currentTimeMillis()) {
			throw new BackendStub.Fail(601, "协议已超时");
		}
		return new JSONObject().put("agreementOrderId", order.optString("agreementOrderId"))
				.put("limitTime", new JSONObject().put("orderId", order.optString("agreementOrderId")).put("createTime", created + WalletEndpoints.PAY_TIME)
						.put("currentTime", System.currentTimeMillis()))
				.put("richAgreements", rich);
	}

	/** 余额付款：order_id（协议订单）或 child_order_id（一份协议）；核对 MD5 支付密码，余额不足回 606 */
	private static Object balancePay(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String uid = u.optString("id");
		WalletEndpoints.checkPayPassword(u, r.body.optString("payPassword"));
		JSONArray children = r.body.optString("order_id").isEmpty() ? new JSONArray().put(r.body.optString("child_order_id"))
				: agreementOrder(uid, r.body.optString("order_id")).getJSONArray("childOrderIds");
		List<JSONObject> rows = unpaid(uid, children);
		double total = 0;
		for (JSONObject a : rows) {
			total += a.optDouble("price");
		}
		if (rows.isEmpty()) {
			throw new BackendStub.Fail(601, "协议不存在或已付款");
		}
		if (total > u.optDouble("avaBalance")) {
			throw new BackendStub.Fail(606, "账户余额不足");
		}
		WalletEndpoints.payAgreements(b, u, rows);
		r.msg = "支付成功";
		return "";
	}

	/** 协议订单（M…），或一份协议（按它自己的 agreementorderId，当作只含它、下单于它的 time 的订单） */
	private static JSONObject agreementOrder(String uid, String id) throws BackendStub.Fail, JSONException {
		for (JSONObject o : rows(b.state.optJSONArray("agreementOrders"))) {
			if (o.optString("agreementOrderId").equals(id) && uid.equals(o.optString("userId"))) {
				return o;
			}
		}
		for (JSONObject a : mine(b.state.optJSONArray("agreements"), uid)) {
			if (a.optString("agreementorderId").equals(id)) {
				return new JSONObject().put("agreementOrderId", id).put("childOrderIds", new JSONArray().put(id))
						.put("createTime", WalletEndpoints.placed(a));
			}
		}
		throw new BackendStub.Fail(601, "协议订单不存在");
	}

	/** 协议订单下仍待付款的协议 */
	private static List<JSONObject> unpaid(String uid, JSONArray children) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < children.length(); i++) {
			ids.add(children.optString(i));
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject a : mine(b.state.optJSONArray("agreements"), uid)) {
			if (ids.contains(a.optString("agreementorderId")) && "W".equals(a.optString("state"))) {
				out.add(a);
			}
		}
		return out;
	}

	private static JSONObject investRow(String uid, String id) throws BackendStub.Fail {
		for (JSONObject c : mine(b.state.optJSONArray("investCart"), uid)) {
			if (c.optString("goodsCartId").equals(id)) {
				return c;
			}
		}
		throw new BackendStub.Fail(601, "进货车中没有该商品");
	}

	/** 商品在进货车里显示的字段 */
	static JSONObject investFields(String mechandiseId) throws BackendStub.Fail, JSONException {
		JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "mechandiseId", mechandiseId);
		if (g == null) {
			throw new BackendStub.Fail(601, "商品不存在或已下架");
		}
		JSONObject brand = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", g.optString("brandId"));
		return new JSONObject().put("goodsId", g.optInt("goodsId")).put("mechandiseId", g.optInt("mechandiseId"))
				.put("goodsName", g.optString("goodsName")).put("log_url", g.optString("img"))
				.put("investmentBrandId", g.optInt("brandId")).put("investmentBrandName", brand == null ? "" : brand.optString("brandName"))
				.put("investmentPrice", g.optDouble("investPrice", g.optDouble("wholesalePrice"))).put("profit", g.optDouble("profit"))
				.put("couponBrandCouponCash", g.optDouble("couponPrice")).put("rank", GoodsEndpoints.nextRank(g.optString("goodsId")))
				.put("agreementId", g.optString("agreementId")).put("duration", g.optInt("period")).put("isexpired", 0).put("isexpiredName", "");
	}

	/********************************************** 快捷推荐 ************************************************/

	/** 按一级分类分组的品牌 */
	private static Object sectionBrands(BackendStub.Req r) throws JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject c : rows(b.state.getJSONArray("goodsClasses"))) {
			if (c.optInt("level") != 1) {
				continue;
			}
			JSONArray brands = new JSONArray();
			for (JSONObject br : rows(b.state.getJSONArray("goodsBrands"))) {
				if (c.optString("classId").equals(br.optString("firstClassId"))) {
					brands.put(new JSONObject().put("id", br.optInt("brandId")).put("name", br.optString("brandName"))
							.put("log_url", br.optString("img").replaceFirst("^https?://[^/]+/", "")));
				}
			}
			if (brands.length() > 0) {
				data.put(new JSONObject().put("section_id", c.optInt("classId")).put("section_name", c.optString("className")).put("brands", brands));
			}
		}
		return data;
	}

	/** 所选品牌里进货价在 [minValue, maxValue] 的商品，按利润从高到低取 count 件 */
	private static Object recommendGoods(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		List<String> brands = Arrays.asList(r.p("brands").split(","));
		double min = r.p("minValue").isEmpty() ? 0 : Double.parseDouble(r.p("minValue"));
		double max = r.p("maxValue").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r.p("maxValue"));
		int count = r.p("count").matches("\\d+") ? Integer.parseInt(r.p("count")) : 10;
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject g : rows(b.state.getJSONArray("goods"))) {
			double price = g.optDouble("investPrice", g.optDouble("wholesalePrice"));
			if (brands.contains(g.optString("brandId")) && price >= min && price <= max) {
				found.add(g);
			}
		}
		found.sort((x, y) -> Double.compare(y.optDouble("profit"), x.optDouble("profit")));
		JSONArray data = new JSONArray();
		for (JSONObject g : found.subList(0, Math.min(count, found.size()))) {
			data.put(new JSONObject().put("goods_id", g.optInt("goodsId")).put("good_name", g.optString("goodsName"))
					.put("price", g.optDouble("investPrice", g.optDouble("wholesalePrice"))).put("logo_url", g.optString("logo_url"))
					.put("rank", GoodsEndpoints.nextRank(g.optString("goodsId"))).put("profit", g.optDouble("profit")).put("coupon", g.optDouble("couponPrice")));
		}
		return data;
	}

	/** 推荐的商品（goodsId 逗号分隔）全部加入进货车 */
	private static Object saveMore(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONArray cart = b.state.getJSONArray("investCart");
		for (String goodsId : r.p("goodsId").split(",")) {
			JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "goodsId", goodsId.trim());
			if (g == null) {
				throw new BackendStub.Fail(601, "商品不存在或已下架");
			}
			JSONObject row = null;
			for (JSONObject c : mine(cart, uid)) {
				if (c.optString("goodsId").equals(goodsId.trim())) {
					row = c;
				}
			}
			if (row == null) {
				row = investFields(g.optString("mechandiseId"));
				row.put("goodsCartId", BackendStub.maxId(cart, "goodsCartId") + 1).put("customerId", uid).put("numInCart", 0);
				cart.put(row);
			}
			row.put("numInCart", row.optInt("numInCart") + 1);
		}
		r.msg = "已全部加入进货车";
		return "";
	}

	/********************************************** 下单 ************************************************/

	/** 购物车结算：goodsId 为选中的 mechandiseId，逗号分隔 */
	private static Object readyFromCart(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		List<String> ids = Arrays.asList(r.body.optString("goodsId").split(","));
		List<JSONObject> lines = new ArrayList<JSONObject>();
		for (JSONObject c : mine(b.state.getJSONArray("shopCart"), uid)) {
			if (ids.contains(c.optString("mechandiseId"))) {
				lines.add(readyLine(c, c.optInt("numInCart")));
			}
		}
		return ready(uid, lines);
	}

	/** 详情页立即购买：goodsId 为 mechandiseId，goodsNum 件；couponIds 为助券占用的券（逗号分隔），仍由该用户占用的进 couonInfo */
	private static Object readyFromDetail(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONObject goods = goodsFields(r.body.optString("goodsId"));
		int num = Math.max(1, r.body.optInt("goodsNum", 1));
		if (num > goods.optInt("numInStock")) {
			throw new BackendStub.Fail(601, "库存不足");
		}
		JSONArray coupons = new JSONArray();
		for (String id : r.body.optString("couponIds").split(",")) {
			JSONObject c = heldCoupon(uid, id.trim());
			if (c != null) {
				coupons.put(couponInfo(uid, c));
			}
		}
		List<JSONObject> lines = new ArrayList<JSONObject>();
		lines.add(readyLine(goods, num).put("couponSourceResponseDto", couponSource(coupons)));
		return ready(uid, lines);
	}

	private static JSONObject readyLine(JSONObject c, int num) throws JSONException {
		JSONObject line = new JSONObject();
		for (String f : new String[] { "mechandiseId", "goodsId", "mechandiseName", "unitPrice", "mechandiseImgSrc", "shopBrandId",
				"shopBrandName" }) {
			line.put(f, c.opt(f));
		}
		line.put("goodsNum", num);
		line.put("spectDetail", c.optJSONArray("spectDetail") == null ? new JSONArray() : c.getJSONArray("spectDetail"));
		line.put("icon", new JSONArray());
		line.put("couponSourceResponseDto", couponSource(new JSONArray()));
		return line;
	}

	/** 商品行的用券：couponSource[0].couonInfo */
	private static JSONObject couponSource(JSONArray coupons) throws JSONException {
		return new JSONObject().put("couponSource", new JSONArray().put(new JSONObject().put("couonInfo", coupons)));
	}

	/** 一张券在商品行、订单里的样子：券主（ownerId）即使用人时为自己的券，否则为好友的 */
	private static JSONObject couponInfo(String uid, JSONObject c) throws JSONException {
		return new JSONObject().put("shopCouponId", c.optString("couponInstId")).put("couponValue", c.optDouble("couponCash"))
				.put("providerCustomerId", c.optString("ownerId")).put("ownerCustomerId", uid).put("ownerName", GoodsEndpoints.name(c, "ownerId", "ownerName"))
				.put("ownerImgSrc", c.optString("ownerIdImage")).put("providerImgSrc", c.optString("ownerIdImage"));
	}

	/** 该用户助券占用着（state 2）的券 */
	private static JSONObject heldCoupon(String uid, String couponInstId) throws JSONException {
		JSONObject c = BackendStub.find(b.state.getJSONArray("brandCoupons"), "couponInstId", couponInstId);
		return c != null && c.optInt("state") == 2 && uid.equals(c.optString("userId")) ? c : null;
	}

	/** 待下单页：默认地址、按品牌分组的商品 */
	private static Object ready(String uid, List<JSONObject> lines) throws BackendStub.Fail, JSONException {
		if (lines.isEmpty()) {
			throw new BackendStub.Fail(601, "请选择要结算的商品");
		}
		Map<String, JSONObject> brands = new LinkedHashMap<String, JSONObject>();
		for (JSONObject line : lines) {
			JSONObject brand = brands.get(line.optString("shopBrandId"));
			if (brand == null) {
				brand = new JSONObject().put("shopBrandId", line.opt("shopBrandId")).put("shopBrandName", line.opt("shopBrandName"))
						.put("readyCreateOrderMechandiseDto", new JSONArray());
				brands.put(line.optString("shopBrandId"), brand);
			}
			brand.getJSONArray("readyCreateOrderMechandiseDto").put(line);
		}
		JSONObject address = null;
		for (JSONObject a : mine(b.state.getJSONArray("addresses"), uid)) {
			if (address == null || a.optInt("isDefault") == 1) {
				address = a;
			}
		}
		return new JSONObject().put("promptMsg", b.state.optInt("couponPeriod", 15))
				.put("deliveryAddressDto", address == null ? "" : address)
				.put("readyCreateOrderDto", new JSONArray(brands.values()));
	}

	/** 提交订单：每个商品一个子订单，同属一个商城订单（回 orderId）；购物车下单的从车里拿掉 */
	private static Object createOrder(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		boolean fromCart = "1".equals(r.body.optString("isFromCart"));
		JSONArray items = r.body.optJSONArray("basicInfoList");
		if (items == null || items.length() == 0) {
			throw new BackendStub.Fail(601, "订单中没有商品");
		}
		JSONArray orders = b.state.getJSONArray("orders");
		int shopOrderId = BackendStub.maxId(orders, "orderId") + 1;
		String[] express = r.body.optString("deliverymethodconfig").split(",", 2);
		List<JSONObject> made = new ArrayList<JSONObject>();
		for (JSONObject item : rows(items)) {
			JSONObject delivery = item.optJSONObject("deliveryInfo");
			if (delivery == null || delivery.optString("recieverName").isEmpty()) {
				throw new BackendStub.Fail(601, "请选择收货地址");
			}
			JSONObject el = item.optJSONObject(fromCart ? "mechandiseInCartElement" : "mechandiseInDetailPage");
			int num = el == null ? 0 : el.optInt(fromCart ? "numInCart" : "numInDetailPage");
			JSONObject goods = goodsFields(el == null ? "" : el.optString("mechandiseId"));
			if (num < 1 || num > goods.optInt("numInStock")) {
				throw new BackendStub.Fail(601, goods.optString("mechandiseName") + "库存不足");
			}
			JSONObject o = new JSONObject(goods.toString());
			int sub = BackendStub.maxId(orders, "subOrderId") + made.size() + 1;
			o.put("subOrderId", String.valueOf(sub));
			o.put("subOrderCode", "SO" + sub);
			o.put("orderId", String.valueOf(shopOrderId));
			o.put("orderGoodsId", sub);
			o.put("customerId", uid);
			setStatus(o, 0);
			o.put("numInOrder", num);
			double price = goods.optDouble("unitPrice") * num;
			// 用券：仍由该用户占用的券按券额抵扣，记在订单上，券转已使用（state 4）
			JSONArray coupons = new JSONArray();
			double off = 0;
			for (JSONObject use : rows(item.optJSONArray("useCouponInOrder"))) {
				JSONObject c = heldCoupon(uid, use.optString("shopCouponId"));
				if (c != null) {
					c.put("state", 4).put("orderId", String.valueOf(shopOrderId));
					off += c.optDouble("couponCash");
					coupons.put(couponInfo(uid, c));
				}
			}
			o.put("allPrice", price);
			o.put("allCouponDeductionPrice", off);
			o.put("expressPrice", 0);
			o.put("payMoney", price - off);
			o.put("useCouponInOrder", coupons);
			o.put("couponSourceResponseDto", couponSource(coupons));
			o.put("createTime", now());
			o.put("leaveMsg", item.optString("leaveMsg"));
			JSONObject invoice = item.optJSONObject("invoiceInfo");
			o.put("invoiceInfo", invoice == null ? new JSONObject() : invoice);
			o.put("deliveryInfo", delivery);
			o.put("express_type_name", "");
			o.put("express_no", "");
			o.put("orderExpressdto", new JSONObject().put("express_type_name", express.length > 1 ? express[1] : "").put("express_no", "")
					.put("express_ur", ""));
			made.add(o);
		}
		for (JSONObject o : made) {
			orders.put(o);
			if (fromCart) {
				for (JSONObject c : mine(b.state.getJSONArray("shopCart"), uid)) {
					if (c.optString("mechandiseId").equals(o.optString("mechandiseId"))) {
						remove(b.state.getJSONArray("shopCart"), c);
					}
				}
			}
		}
		r.msg = "下单成功";
		return new JSONObject().put("orderId", String.valueOf(shopOrderId));
	}

	/** 待付款的商城订单下的商品；我的订单一行的去付款送来的是子订单号，只是这一个子订单 */
	private static Object payInfo(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		String id = r.body.optString("shopOrderId");
		JSONArray data = new JSONArray();
		for (JSONObject o : mine(b.state.getJSONArray("orders"), uid)) {
			if ((o.optString("orderId").equals(id) || o.optString("subOrderId").equals(id)) && o.optInt("orderStatusKey") == 0) {
				data.put(new JSONObject().put("goodsName", o.optString("mechandiseName")).put("orderCode", o.optString("subOrderCode"))
						.put("supplierName", o.optString("shopBrandName")).put("timeTips", "请在24小时内完成付款，超时订单将自动取消"));
			}
		}
		if (data.length() == 0) {
			throw new BackendStub.Fail(601, "没有待付款的订单");
		}
		return data;
	}

	/** 合并付款：选中的待付款子订单归入一个商城订单，回总价和该订单号 */
	private static Object queryOrderInfo(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		List<JSONObject> picked = new ArrayList<JSONObject>();
		double sum = 0;
		for (String id : r.body.optString("orderId").split(",")) {
			JSONObject o = order(uid, id);
			if (o.optInt("orderStatusKey") != 0) {
				throw new BackendStub.Fail(601, "订单" + o.optString("subOrderCode") + "不是待付款订单");
			}
			picked.add(o);
			sum += o.optDouble("payMoney");
		}
		String shopOrderId = picked.get(0).optString("orderId");
		for (JSONObject o : picked) {
			if (!shopOrderId.equals(o.optString("orderId"))) {
				shopOrderId = String.valueOf(BackendStub.maxId(b.state.getJSONArray("orders"), "orderId") + 1);
				break;
			}
		}
		for (JSONObject o : picked) {
			o.put("orderId", shopOrderId);
		}
		return new JSONObject().put("allOrderPrice", sum).put("shopOrderId", shopOrderId);
	}

	/** 待付款订单的微信预支付参数，签名在服务端算好（不下发 apiKey） */
	private static Object wxSign(BackendStub.Req r, String orderId, boolean agreement) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		boolean unpaid = false;
		if (agreement) {
			for (JSONObject o : rows(b.state.optJSONArray("agreementOrders"))) {
				unpaid |= o.optString("agreementOrderId").equals(orderId) && !unpaid(uid, o.getJSONArray("childOrderIds")).isEmpty();
			}
			for (JSONObject a : mine(b.state.optJSONArray("agreements"), uid)) {
				unpaid |= a.optString("agreementorderId").equals(orderId) && "W".equals(a.optString("state"));
			}
		} else {
			for (JSONObject o : mine(b.state.getJSONArray("orders"), uid)) {
				unpaid |= (o.optString("orderId").equals(orderId) || o.optString("subOrderId").equals(orderId)) && o.optInt("orderStatusKey") == 0;
			}
		}
		if (!unpaid) {
			throw new BackendStub.Fail(601, "订单不存在或已付款");
		}
		String stamp = String.valueOf(System.currentTimeMillis() / 1000);
		// The prepay id is built here from the order id and a seconds timestamp, with a fixed app
		// id and partner id, and no request goes to WeChat Pay; in the real WeChat APP payment
		// flow the prepay id is issued by WeChat Pay's unified order API.
		JSONObject data = new JSONObject().put("appId", "wx0000000000000000").put("partnerId", "1000000001").put("prepayId", "wx" + orderId + stamp)
				.put("package", "Sign=WXPay").put("nonceStr", Long.toHexString(System.nanoTime())).put("timeStamp", stamp);
		StringBuilder plain = new StringBuilder();
		for (String f : new String[] { "appId", "nonceStr", "package", "partnerId", "prepayId", "timeStamp" }) {
			plain.append(f.toLowerCase(Locale.ROOT)).append('=').append(data.optString(f)).append('&');
		}
		try {
			// The signature string follows WeChat Pay's APP rule: lowercase keys in ASCII order
			// joined with &, then key=, MD5, then uppercase hex. Here a fixed key replaces the
			// merchant API key that WeChat Pay expects.
			byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(plain.append("key=stand-in").toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte x : md5) {
				hex.append(String.format(Locale.ROOT, "%02X", x));
			}
			return data.put("sign", hex.toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/********************************************** 我的订单 ************************************************/

	/** status 99 全部、0 待付款、2 待收货（1、2）、14 退货退款（8–18）；evaluateflag 0 为待评价（20） */
	private static Object myOrders(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		int status = r.body.optInt("status", 99);
		int evaluate = r.body.optInt("evaluateflag", 99);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : mine(b.state.getJSONArray("orders"), uid)) {
			int key = o.optInt("orderStatusKey");
			boolean in;
			if (evaluate == 0) {
				in = key == 20;
			} else if (status == 0) {
				in = key == 0;
			} else if (status == 2) {
				in = key == 1 || key == 2;
			} else if (status == 14) {
				in = key >= 8 && key <= 18;
			} else {
				in = true;
			}
			if (in) {
				found.add(0, o);
			}
		}
		JSONObject page = r.body.optJSONObject("pageInfo");
		int start = page == null ? 0 : page.optInt("startIndex");
		int end = page == null ? found.size() : page.optInt("endIndex", found.size());
		JSONArray data = new JSONArray();
		for (int i = Math.max(0, start); i < Math.min(end, found.size()); i++) {
			data.put(found.get(i));
		}
		return data;
	}

	/** 子订单详情：金额、时间，basicInfoList[0] 为留言、发票、收货、物流、商品、用券 */
	private static Object orderDetail(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject o = order(r.needUser().optString("id"), r.body.optString("orderId"));
		JSONObject d = new JSONObject();
		for (String f : new String[] { "subOrderId", "subOrderCode", "orderId", "orderStatus", "orderStatusKey", "allPrice",
				"allCouponDeductionPrice", "expressPrice", "payMoney", "createTime", "sendGoodsTime", "payMoneyTime", "doneTimeTime" }) {
			d.put(f, o.has(f) ? o.get(f) : "");
		}
		JSONObject goods = new JSONObject();
		for (String f : new String[] { "mechandiseId", "mechandiseImgSrc", "mechandiseName", "unitPrice", "spectDetail" }) {
			goods.put(f, o.opt(f));
		}
		goods.put("numInCart", o.optInt("numInOrder"));
		JSONObject basic = new JSONObject().put("leaveMsg", o.optString("leaveMsg")).put("invoiceInfo", o.optJSONObject("invoiceInfo"))
				.put("deliveryInfo", o.optJSONObject("deliveryInfo")).put("orderExpressdto", o.optJSONObject("orderExpressdto"))
				.put("mechandiseInCartElement", goods).put("useCouponInOrder", o.has("useCouponInOrder") ? o.get("useCouponInOrder") : new JSONArray());
		return d.put("basicInfoList", new JSONArray().put(basic));
	}

	/** 取消（未付款 → 已取消）、确认收货（已发货 → 未评价） */
	private static Object changeOrder(BackendStub.Req r, int from, int to, String msg) throws BackendStub.Fail, JSONException {
		JSONObject o = order(r.needUser().optString("id"), r.body.optString("mechandiseOrderId"));
		if (o.optInt("orderStatusKey") != from) {
			throw new BackendStub.Fail(601, "订单状态为" + o.optString("orderStatus") + "，不能操作");
		}
		setStatus(o, to);
		if (to == 20) {
			o.put("doneTimeTime", now());
		}
		r.msg = msg;
		return "";
	}

	/********************************************** 评价、退货退款 ************************************************/

	/** 评价未评价（20）或已完成（3）的订单：评价进商品评价，订单转为订单结束（11） */
	private static Object comment(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject o = order(u.optString("id"), r.body.optString("orderId"));
		int key = o.optInt("orderStatusKey");
		if (key != 20 && key != 3) {
			throw new BackendStub.Fail(601, "该订单不能评价");
		}
		String content = r.body.optString("commentContent").trim();
		int score = r.body.optInt("commentScore");
		if (content.isEmpty() || score < 1 || score > 5) {
			throw new BackendStub.Fail(601, "请填写评价内容和星级");
		}
		JSONArray comments = b.state.getJSONArray("goodsComments");
		boolean anonymous = r.body.optInt("isAnonymous") == 1;
		comments.put(new JSONObject().put("shoppingCommentId", BackendStub.maxId(comments, "shoppingCommentId") + 1)
				.put("mechandiseId", o.optInt("mechandiseId")).put("nikeName", anonymous ? "匿名用户" : DynamicEndpoints.nick(u))
				.put("content", content).put("createTime", now()).put("customerImgSrc", anonymous ? "" : u.optString("img"))
				.put("commentScore", score));
		setStatus(o, 11);
		r.msg = "评价成功";
		return "";
	}

	/** 退货凭证照片（multipart），回存下的文件名 */
	private static Object uploadBackImg(BackendStub.Req r) throws BackendStub.Fail {
		r.needUser();
		if (r.file == null || r.file.length == 0) {
			throw new BackendStub.Fail(601, "请选择图片");
		}
		r.msg = "上传成功";
		return "back/" + System.nanoTime() + ".jpg";
	}

	/** 申请退货（isCheck 1，已收货的 3、20 → 14 退货审核中）或退款（2，待发货的 1 → 15 退款审核中） */
	private static Object saveBackOrder(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject o = order(r.needUser().optString("id"), r.body.optString("orderId"));
		boolean goods = r.body.optInt("isCheck") == 1;
		int key = o.optInt("orderStatusKey");
		if (goods ? key != 3 && key != 20 : key != 1) {
			throw new BackendStub.Fail(601, "订单状态为" + o.optString("orderStatus") + "，不能申请" + (goods ? "退货" : "退款"));
		}
		double price;
		try {
			price = Double.parseDouble(r.body.optString("backPrice"));
		} catch (NumberFormatException e) {
			throw new BackendStub.Fail(601, "请输入退款金额");
		}
		if (price <= 0 || price > o.optDouble("payMoney")) {
			throw new BackendStub.Fail(601, "退款金额不能超过实付金额");
		}
		JSONObject reason = BackendStub.find(b.state.getJSONArray("backReasons"), "reason", r.body.optString("backReason"));
		if (reason == null) {
			throw new BackendStub.Fail(601, "请选择原因");
		}
		JSONObject credential = BackendStub.find(b.state.getJSONArray("backCredentials"), "type", r.body.optString("credentials"));
		JSONArray imgs = new JSONArray();
		for (String img : r.body.optString("imgs").split(",")) {
			if (!img.trim().isEmpty()) {
				imgs.put(img.trim());
			}
		}
		String code = "BK" + o.optString("subOrderId");
		o.put("back", new JSONObject().put("backOrderCode", code).put("backPrice", String.format(Locale.ROOT, "%.2f", price))
				.put("backReason", reason.optString("reasonName")).put("backWayName", goods ? "快递寄回" : "原路退回")
				.put("applyCredentialsNname", credential == null ? "" : credential.optString("typeName"))
				.put("backRemark", r.body.optString("backRemark")).put("adminRemark", "").put("imgs", imgs)
				.put("backLogList", new JSONArray().put(new JSONObject().put("title", "提交" + (goods ? "退货" : "退款") + "申请").put("time", now()))));
		setStatus(o, goods ? 14 : 15);
		r.msg = "申请已提交";
		return "";
	}

	private static Object backOrderDetails(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject o = order(r.needUser().optString("id"), r.body.optString("orderId"));
		JSONObject back = o.optJSONObject("back");
		if (back == null) {
			throw new BackendStub.Fail(601, "没有退货退款记录");
		}
		return new JSONObject(back.toString()).put("orderCode", o.optString("subOrderCode"));
	}

	/** 同意退货（8）后填退货物流：转待商家收货（10） */
	private static Object saveLogistics(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject o = order(r.needUser().optString("id"), r.body.optString("backOrderId"));
		if (o.optInt("orderStatusKey") != 8) {
			throw new BackendStub.Fail(601, "商家同意退货后才能填写物流");
		}
		if (r.body.optString("logisticsNo").trim().isEmpty() || r.body.optString("logisticsName").trim().isEmpty()) {
			throw new BackendStub.Fail(601, "请填写物流公司和单号");
		}
		o.put("express_type_name", r.body.optString("logisticsName").trim()).put("express_no", r.body.optString("logisticsNo").trim());
		o.getJSONObject("back").getJSONArray("backLogList").put(new JSONObject()
				.put("title", "已寄回：" + o.optString("express_type_name") + " " + o.optString("express_no")).put("time", now()));
		setStatus(o, 10);
		r.msg = "提交成功";
		return "";
	}

	/********************************************** 收货地址 ************************************************/

	private static Object addressList(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONArray list = new JSONArray();
		for (JSONObject a : mine(b.state.getJSONArray("addresses"), r.needUser().optString("id"))) {
			list.put(a);
		}
		return new JSONObject().put("deliveryAddressList", list);
	}

	private static Object addAddress(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONArray all = b.state.getJSONArray("addresses");
		JSONObject a = new JSONObject().put("deliveryAddressId", BackendStub.maxId(all, "deliveryAddressId") + 1).put("customerId", uid);
		fillAddress(a, r.body);
		if (mine(all, uid).isEmpty()) {
			a.put("isDefault", 1);
		}
		all.put(a);
		oneDefault(uid, a);
		r.msg = "添加成功";
		return "";
	}

	/** 编辑地址，或只改 isDefault（地址管理里的勾选） */
	private static Object editAddress(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String uid = r.needUser().optString("id");
		JSONObject a = address(uid, r.body.optString("deliveryAddressId"));
		if (r.body.has("recieverName")) {
			fillAddress(a, r.body);
		} else {
			a.put("isDefault", r.body.optInt("isDefault"));
		}
		oneDefault(uid, a);
		r.msg = "修改成功";
		return "";
	}

	private static Object deleteAddress(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		remove(b.state.getJSONArray("addresses"), address(r.needUser().optString("id"), r.body.optString("deliveryAddressId")));
		r.msg = "删除成功";
		return "";
	}

	private static void fillAddress(JSONObject a, JSONObject in) throws BackendStub.Fail, JSONException {
		for (String f : new String[] { "recieverName", "recieverMobile", "province", "detailAddress" }) {
			if (in.optString(f).trim().isEmpty()) {
				throw new BackendStub.Fail(601, "请填写完整的收货信息");
			}
		}
		BackendStub.checkPhone(in.optString("recieverMobile"));
		for (String f : new String[] { "recieverName", "recieverMobile", "province", "city", "district", "detailAddress" }) {
			a.put(f, in.optString(f).trim());
		}
		a.put("isDefault", in.optInt("isDefault"));
	}

	/** 设为默认的地址之外的都不是默认 */
	private static void oneDefault(String uid, JSONObject a) throws JSONException {
		if (a.optInt("isDefault") == 1) {
			for (JSONObject o : mine(b.state.getJSONArray("addresses"), uid)) {
				if (o != a) {
					o.put("isDefault", 0);
				}
			}
		}
	}

	private static JSONObject address(String uid, String id) throws BackendStub.Fail {
		for (JSONObject a : mine(b.state.optJSONArray("addresses"), uid)) {
			if (a.optString("deliveryAddressId").equals(id)) {
				return a;
			}
		}
		throw new BackendStub.Fail(601, "地址不存在");
	}

	/********************************************** 工具 ************************************************/

	/** 商品（seed-goods.json 的 goods，按 mechandiseId）在购物车、订单里显示的字段 */
	static JSONObject goodsFields(String mechandiseId) throws BackendStub.Fail, JSONException {
		JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "mechandiseId", mechandiseId);
		if (g == null) {
			throw new BackendStub.Fail(601, "商品不存在或已下架");
		}
		JSONObject brand = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", g.optString("brandId"));
		JSONObject row = new JSONObject();
		row.put("mechandiseId", g.optInt("mechandiseId"));
		row.put("goodsId", g.optInt("goodsId"));
		row.put("mechandiseName", g.optString("goodsName"));
		row.put("mechandiseImgSrc", g.optString("img"));
		row.put("unitPrice", g.optDouble("price"));
		row.put("shopBrandId", g.optInt("brandId"));
		row.put("shopBrandName", brand == null ? "" : brand.optString("brandName"));
		row.put("shopBrandCouponRate", g.optDouble("couponRate", 0));
		row.put("numInStock", g.optInt("stock"));
		JSONArray spec = new JSONArray();
		if (!g.optString("specValue").isEmpty()) {
			spec.put(new JSONObject().put("mechandiseSpecName", g.optString("spec")).put("mechandiseSpecDetailName", g.optString("specValue")));
		}
		row.put("spectDetail", spec);
		row.put("activityTitle", "");
		row.put("activityContent", "");
		row.put("activityUrl", "");
		return row;
	}

	private static JSONObject cartRow(String uid, String id) throws BackendStub.Fail {
		for (JSONObject c : mine(b.state.optJSONArray("shopCart"), uid)) {
			if (c.optString("shoppingCartId").equals(id)) {
				return c;
			}
		}
		throw new BackendStub.Fail(601, "购物车中没有该商品");
	}

	static JSONObject order(String uid, String subOrderId) throws BackendStub.Fail {
		for (JSONObject o : mine(b.state.optJSONArray("orders"), uid)) {
			if (o.optString("subOrderId").equals(subOrderId)) {
				return o;
			}
		}
		throw new BackendStub.Fail(601, "订单不存在");
	}

	static void setStatus(JSONObject o, int key) throws JSONException {
		o.put("orderStatusKey", key);
		o.put("orderStatus", STATUS.containsKey(key) ? STATUS.get(key) : "");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	/** 这个用户的行（customerId，或 userId） */
	static List<JSONObject> mine(JSONArray all, String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : rows(all)) {
			if (uid.equals(row.optString("customerId", row.optString("userId")))) {
				out.add(row);
			}
		}
		return out;
	}

	static List<JSONObject> rows(JSONArray all) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; all != null && i < all.length(); i++) {
			if (all.optJSONObject(i) != null) {
				out.add(all.optJSONObject(i));
			}
		}
		return out;
	}

	static void remove(JSONArray all, JSONObject row) {
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.opt(i) == row) {
				all.remove(i);
			}
		}
	}
}
