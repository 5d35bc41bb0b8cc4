package com.zennolia.ShouYiApp.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BackendStub 的接口：商品：分类、列表、搜索、详情、评论、投资协议详情、收藏。
 * 状态（stubs/seed-goods.json）：goodsClasses（level 1 一级、3 三级）、goodsBrands、goods、goodsComments、
 * goodsInvests（进货记录，state A 持有、S 已售）、hotSearch、goodsLabels、brandCoupons（state 1 可领、2 已占用）、
 * couponPeriod（分钟）、freeStocks {userId, goodsId}、follows {userId, id, type}（关注；type 20 为商品，即收藏）、
 * favorites {userId, goodsId}（购物车"移入收藏"记在这里，也算收藏）。
 */
final class GoodsEndpoints {

	private static BackendStub b;
	/** 关注类型：商品（收藏） */
	static final String GOODS = "20";

	static void register(BackendStub stub) {
		b = stub;
		// 分类页
		b.endpoints.put("shopclass/getmechandisefirstclass.htm", GoodsEndpoints::firstClasses);
		b.endpoints.put("shopclass/getmechandisethirdclassbyfirstclass.htm", GoodsEndpoints::thirdClasses);
		b.endpoints.put("brand/brandbyfirst.htm", GoodsEndpoints::hotBrands);
		// 商品列表、品牌、搜索
		b.endpoints.put("goods/getMechandiseGoodsList.htm", GoodsEndpoints::goodsList);
		b.endpoints.put("goods/getBrandIntroByBrandId.htm", GoodsEndpoints::brandIntro);
		b.endpoints.put("GoodsV3_getGoodsHotSearch.do", r -> b.state.getJSONArray("hotSearch"));
		// 商品详情
		b.endpoints.put("mobileGoodsDetail/goodsDetail.htm", GoodsEndpoints::goodsDetail);
		b.endpoints.put("shopcomment/getshoppingcommentbymechandiseid.htm", GoodsEndpoints::comments);
		b.endpoints.put("favorite/cancelFavorite.htm", GoodsEndpoints::favorite);
		b.endpoints.put("mobileGoodsDetail/getbrandCoupon.htm", GoodsEndpoints::brandCoupon);
		b.endpoints.put("mobileCoupon/updateCouponInstState.htm", GoodsEndpoints::updateCouponState);
		// 商品进货协议详情（是否关注用 OldInvestEndpoints 的 Recommend_isMyAttentionObj.do，读 follows）
		b.endpoints.put("InvestV2_goodsDital.do", GoodsEndpoints::agreeDetail);
		b.endpoints.put("InvestV2_buy.do", GoodsEndpoints::buyAgreements);
		// 加入货架（进货车 investCart，同 ShopOrderEndpoints 的一键加入）与货架件数
		b.endpoints.put("InvestV2_investShoppingCartSave.do", r -> {
			b.endpoints.get("InvestV2_investShoppingCartSaveMore.do").handle(r);
			return "已加入货架";
		});
		b.endpoints.put("InvestV2_investShoppCount.do",
				r -> ShopOrderEndpoints.mine(b.state.getJSONArray("investCart"), r.needUser().optString("id")).size());
		// 进货排名与收益记录
		b.endpoints.put("InvestV2_investUserRank.do", GoodsEndpoints::investRank);
		b.endpoints.put("Invest_queryGoodsInComeList.do", GoodsEndpoints::incomeList);
		// 商品图文、品牌商品、排行
		b.endpoints.put("Goods_prod.do", GoodsEndpoints::goodsProd);
		b.endpoints.put("Invest_investView.do", GoodsEndpoints::brandGoods);
		b.endpoints.put("Brand_list.do", GoodsEndpoints::brandRank);
		b.endpoints.put("Goods_list.do", GoodsEndpoints::goodsRank);
		// 旧首页：栏目、栏目下的分类条、商品与广告
		b.endpoints.put("Common_goodsLabelData.do", r -> b.state.getJSONArray("homeHeadlines"));
		b.endpoints.put("ShouYi_index.do", GoodsEndpoints::homeIndex);
		// 选货（旧）：货品线与其品牌
		b.endpoints.put("Market_MarketsectionBrands.do", GoodsEndpoints::marketSections);
		b.endpoints.put("Market_MarketIndex.do", GoodsEndpoints::marketBrands);
		// 免费进货
		b.endpoints.put("mobileagreement/goodsInvestCreateAgreement.htm", GoodsEndpoints::freeInvest);
		// 收藏
		b.endpoints.put("Account_goods.do", GoodsEndpoints::favoriteGoods);
		b.endpoints.put("MyFollow_follow.do", GoodsEndpoints::follow);
	}

	/********************************************** 分类 ************************************************/

	private static Object firstClasses(BackendStub.Req r) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject c : rows(b.state.getJSONArray("goodsClasses"))) {
			if (c.optInt("level") == 1) {
				rows.put(new JSONObject().put("classId", c.optInt("classId")).put("className", c.optString("className")));
			}
		}
		return new JSONObject().put("firstClassess", rows);
	}

	/** 一级分类下的三级分类（适合人群），按 pageInfo 的 startIndex/endIndex 截取 */
	private static Object thirdClasses(BackendStub.Req r) throws JSONException {
		String first = r.body.optString("firstClassId");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : rows(b.state.getJSONArray("goodsClasses"))) {
			if (c.optInt("level") == 3 && first.equals(c.optString("firstClassId"))) {
				found.add(new JSONObject().put("classId", c.optInt("classId")).put("className", c.optString("className"))
						.put("imgSrc", c.optString("imgSrc")));
			}
		}
		return new JSONObject().put("thirdClassess", window(found, r.body.optJSONObject("pageInfo")));
	}

	private static Object hotBrands(BackendStub.Req r) throws JSONException {
		String first = r.body.optString("firstClassId");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject br : rows(b.state.getJSONArray("goodsBrands"))) {
			if (first.equals(br.optString("firstClassId"))) {
				found.add(new JSONObject().put("hotBrandElementId", br.optInt("brandId"))
						.put("hotBrandElementName", br.optString("brandName")).put("hotBrandElementSrc", br.optString("img")));
			}
		}
		return new JSONObject().put("hotBrands", window(found, r.body.optJSONObject("pageInfo")));
	}

	/********************************************** 列表 ************************************************/

	/**
	 * 按三级分类、品牌或搜索词（"低价and高价" 为价格区间）筛选，conditions 排序（2 利润、3 销量、4 价格降、5 价格升、
	 * 6 新品、7 排名，其余按编号），pageInfo.lastId 为上一页最后一件的 goodsId（空或 0 为第一页）
	 */
	private static Object goodsList(BackendStub.Req r) throws JSONException {
		String classId = r.body.optString("thridClassId");
		String brandId = r.body.optString("shopBrandId");
		String search = r.body.optString("searchTitle").trim();
		double low = -1, high = -1;
		if (search.matches("\\d+(\\.\\d+)?and\\d+(\\.\\d+)?")) {
			String[] range = search.split("and");
			low = Double.parseDouble(range[0]);
			high = Double.parseDouble(range[1]);
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject g : rows(b.state.getJSONArray("goods"))) {
			if (!classId.isEmpty() && !classId.equals(g.optString("classId"))) {
				continue;
			}
			if (!brandId.isEmpty() && !brandId.equals(g.optString("brandId"))) {
				continue;
			}
			if (low >= 0 ? g.optDouble("price") < low || g.optDouble("price") > high
					: !search.isEmpty() && !g.optString("goodsName").contains(search)) {
				continue;
			}
			found.add(ranked(g));
		}
		Collections.sort(found, order(r.body.optInt("conditions")));
		JSONObject page = r.body.optJSONObject("pageInfo");
		String lastId = page == null ? "" : page.optString("lastId");
		int limit = page == null ? 8 : page.optInt("limit", 8);
		int from = 0;
		for (int i = 0; i < found.size() && !lastId.isEmpty() && !lastId.equals("0"); i++) {
			if (lastId.equals(found.get(i).optString("goodsId"))) {
				from = i + 1;
			}
		}
		JSONArray list = new JSONArray();
		for (int i = from; i < found.size() && i < from + limit; i++) {
			JSONObject g = found.get(i);
			list.put(new JSONObject().put("goodsId", g.optInt("goodsId")).put("goodsName", g.optString("goodsName"))
					.put("originaPrice", money(g.optDouble("price"))).put("goodsImgSrc", g.optString("img"))
					.put("mechandiseImgSrc", g.optString("img")).put("mechandiseId", g.optInt("mechandiseId"))
					.put("rank", g.optInt("rank")).put("profit", money(g.optDouble("profit")))
					.put("couponRate", money(g.optDouble("couponRate"))).put("agreementNum", g.optInt("agreementNum"))
					.put("wholesalePrice", money(g.optDouble("wholesalePrice"))));
		}
		return new JSONObject().put("mechandiseList", list);
	}

	private static Comparator<JSONObject> order(final int conditions) {
		return new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject x, JSONObject y) {
				switch (conditions) {
				case 2:
					return Double.compare(y.optDouble("profit"), x.optDouble("profit"));
				case 3:
					return Integer.compare(y.optInt("sold"), x.optInt("sold"));
				case 4:
					return Double.compare(y.optDouble("price"), x.optDouble("price"));
				case 5:
					return Double.compare(x.optDouble("price"), y.optDouble("price"));
				case 6:
					return y.optString("createTime").compareTo(x.optString("createTime"));
				case 7:
					return Integer.compare(x.optInt("rank"), y.optInt("rank"));
				default:
					return Integer.compare(x.optInt("goodsId"), y.optInt("goodsId"));
				}
			}
		};
	}

	private static Object brandIntro(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", r.body.optString("shopBrandId"));
		if (br == null) {
			throw new BackendStub.Fail(601, "品牌不存在");
		}
		return new JSONObject().put("investBrandId", br.optInt("brandId")).put("investBrandName", br.optString("brandName"))
				.put("investBrandDescription", br.optString("description")).put("totalAmount", br.optString("totalAmount"))
				.put("availableAmount", br.optString("availableAmount")).put("investBrandSrc", br.optString("img"));
	}

	/********************************************** 详情 ************************************************/

	/** 先按 mechandiseId，再按 goodsId 找商品 */
	static JSONObject goodsOf(String mechandiseId, String goodsId) throws BackendStub.Fail, JSONException {
		JSONArray goods = b.state.getJSONArray("goods");
		JSONObject g = mechandiseId.isEmpty() ? null : BackendStub.find(goods, "mechandiseId", mechandiseId);
		if (g == null && !goodsId.isEmpty()) {
			g = BackendStub.find(goods, "goodsId", goodsId);
		}
		if (g == null) {
			throw new BackendStub.Fail(601, "商品不存在或已下架");
		}
		return g;
	}

	private static Object goodsDetail(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject g = goodsOf(r.body.optString("mechandiseId"), r.body.optString("goodsId"));
		String goodsId = g.optString("goodsId");
		JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", g.optString("brandId"));
		boolean freeStocked = r.user != null && has(b.state.getJSONArray("freeStocks"), r.user.optString("id"), goodsId);
		JSONObject goodsInfo = new JSONObject().put("investmentGoodsLable", new JSONArray())
				.put("leftCount", g.optInt("agreementNum")).put("agreementId", g.optString("agreementId"))
				.put("isfirst", g.optString("isfirst")).put("isFirstUser", freeStocked ? "0" : "1")
				.put("investedNum", invests(goodsId, null).size()).put("investmentProfit", g.optDouble("profit"))
				.put("rank", nextRank(goodsId)).put("investmentSoldTimeEst", g.optInt("soldDays"))
				.put("period", g.optInt("period")).put("penalty", g.optInt("penalty"))
				.put("investmentCouponRate", g.optDouble("investCouponRate")).put("investmentPrice", g.optDouble("investPrice"));
		JSONArray users = new JSONArray();
		for (JSONObject in : invests(goodsId, null)) {
			users.put(new JSONObject().put("userId", in.optString("userId")).put("state", in.optString("state"))
					.put("nickname", name(in, "userId", "nickname")).put("img_url", in.optString("img_url"))
					.put("investDate", in.optInt("investDate")).put("income", in.optString("income")));
		}
		JSONObject spec = new JSONObject().put("spec_name", g.optString("spec")).put("spec_detail_name", g.optString("specValue"));
		JSONObject info = new JSONObject().put("investmentBrandId", g.optString("brandId")).put("mechandisePrice", g.optDouble("price"))
				.put("couponPrice", g.optInt("couponPrice")).put("mechandiseImgSrc", new JSONArray().put(g.optString("img")))
				.put("mechandiseId", g.optInt("mechandiseId")).put("mechandiseInfoId", g.optInt("mechandiseInfoId"))
				.put("catNameList", new JSONArray().put(spec)).put("purchaseNum", g.optInt("stock"))
				.put("mechandiseName", g.optString("goodsName"));
		JSONObject data = new JSONObject().put("goodsInfo", goodsInfo).put("investUserDetail", users).put("mechandiseInfo", info);
		if (br != null) {
			data.put("sellerLogo", br.optString("img")).put("sellerTitle", br.optString("brandName"))
					.put("sellerUrl", "http://m.shop.example/brand/" + br.optString("brandId") + ".html")
					.put("monthSaled", g.optInt("sold"));
		}
		return data;
	}

	/** 一件商品的评价，index 的 startIndex（含）到 endIndex（不含），按时间倒序 */
	private static Object comments(BackendStub.Req r) throws JSONException {
		String id = r.body.optString("mechandiseId");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject c : rows(b.state.getJSONArray("goodsComments"))) {
			if (id.equals(c.optString("mechandiseId"))) {
				found.add(c);
			}
		}
		Collections.sort(found, (x, y) -> y.optString("createTime").compareTo(x.optString("createTime")));
		JSONObject index = r.body.optJSONObject("index");
		JSONArray page = window(found, index == null ? null
				: new JSONObject().put("startIndex", index.optString("startIndex")).put("endIndex", index.optString("endIndex")));
		return new JSONObject().put("shoppingoverview", new JSONObject().put("commentTotalNumber", found.size()))
				.put("shoppingCommentsDetail", page);
	}

	/** isCheck 1 只查，0 切换收藏；回 isFavorite 0/1 */
	private static Object favorite(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String userId = r.needUser().optString("id");
		String goodsId = goodsOf(r.body.optString("mechandiseId"), r.body.optString("goodsId")).optString("goodsId");
		boolean on = followed(userId, GOODS, goodsId);
		if ("0".equals(r.body.optString("isCheck"))) {
			setFollow(userId, GOODS, goodsId, !on);
			on = !on;
			r.msg = on ? "收藏成功" : "已取消收藏";
		}
		return new JSONObject().put("isFavorite", on ? 1 : 0);
	}

	/** 关注记录里有没有这一条（商品也看 favorites） */
	static boolean followed(String userId, String type, String id) throws JSONException {
		for (JSONObject f : rows(b.state.getJSONArray("follows"))) {
			if (userId.equals(f.optString("userId")) && type.equals(f.optString("type")) && id.equals(f.optString("id"))) {
				return true;
			}
		}
		return GOODS.equals(type) && has(b.state.getJSONArray("favorites"), userId, id);
	}

	/** 加上或去掉一条关注（新的在后） */
	static void setFollow(String userId, String type, String id, boolean on) throws JSONException {
		JSONArray follows = b.state.getJSONArray("follows");
		for (int i = follows.length() - 1; i >= 0; i--) {
			JSONObject f = follows.getJSONObject(i);
			if (userId.equals(f.optString("userId")) && type.equals(f.optString("type")) && id.equals(f.optString("id"))) {
				follows.remove(i);
			}
		}
		JSONArray favorites = b.state.getJSONArray("favorites");
		for (int i = favorites.length() - 1; i >= 0 && GOODS.equals(type); i--) {
			JSONObject f = favorites.getJSONObject(i);
			if (userId.equals(f.optString("userId")) && id.equals(f.optString("goodsId"))) {
				favorites.remove(i);
			}
		}
		if (on) {
			follows.put(new JSONObject().put("userId", userId).put("id", id).put("type", type));
		}
	}

	/**
	 * 助券：给当前用户占用该品牌可领的券（goodsCash × num 的一半为上限），回 {couponPeriod, brandCouponListDto}；
	 * 没有可领的券时列表为空
	 */
	private static Object brandCoupon(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String brandId = r.body.optString("brandId");
		double cap = r.body.optDouble("goodsCash", 0) * Math.max(1, r.body.optInt("num", 1)) / 2;
		double sum = 0;
		JSONArray list = new JSONArray();
		for (JSONObject c : rows(b.state.getJSONArray("brandCoupons"))) {
			if (brandId.equals(c.optString("brandId")) && c.optInt("state") == 1 && sum + c.optDouble("couponCash") <= cap) {
				sum += c.optDouble("couponCash");
				c.put("state", 2).put("userId", u.optString("id"));
				list.put(new JSONObject().put("couponCash", c.optDouble("couponCash")).put("couponInstId", c.optString("couponInstId"))
						.put("ownerName", name(c, "ownerId", "ownerName")).put("ownerIdImage", c.optString("ownerIdImage"))
						.put("userId", u.optString("id")).put("ownerId", c.optString("ownerId")));
			}
		}
		return new JSONObject().put("couponPeriod", b.state.optInt("couponPeriod", 15)).put("brandCouponListDto", list);
	}

	/** 释放（state 3）当前用户占用的券，券回到可领 */
	private static Object updateCouponState(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String userId = r.needUser().optString("id");
		JSONArray list = r.body.optJSONArray("updateCouponInstStateList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			JSONObject c = BackendStub.find(b.state.getJSONArray("brandCoupons"), "couponInstId", item.optString("couponInstId"));
			if (c == null || !userId.equals(c.optString("userId"))) {
				throw new BackendStub.Fail(601, "助券不存在");
			}
			if (item.optInt("state") == 3) {
				c.put("state", 1).put("userId", "");
			}
		}
		return "";
	}

	/********************************************** 进货协议 ************************************************/

	/**
	 * 商品的进货协议：data 为协议与收益，data2 为商品标签（goodsLabels），data3 为资讯（无）。isAddShopCard 0 表示
	 * 当前用户的首笔投资（免支付密码）
	 */
	private static Object agreeDetail(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject g = goodsOf("", r.p("goodsId"));
		String goodsId = g.optString("goodsId");
		JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", g.optString("brandId"));
		boolean first = r.user != null && "1".equals(g.optString("isfirst")) && WalletEndpoints.firstInvest(b, r.user);
		JSONObject data = new JSONObject().put("name", g.optString("goodsName")).put("max", g.optInt("agreementNum"))
				.put("incomeInfo", income(g, 1).toString()).put("isAddShopCard", first ? 0 : 1).put("agreeId", g.optString("agreementId"))
				.put("isEnabledContinueInvest", 1).put("newMonth", g.optInt("period") / 30).put("newMoney", money(g.optDouble("profit")))
				.put("coupon", money(g.optDouble("couponRate"))).put("expectSellDate", g.optInt("soldDays"))
				.put("img", g.optString("logo_url")).put("price", money(g.optDouble("investPrice")))
				.put("revenue", g.optString("revenue")).put("left", g.optInt("agreementNum"))
				.put("rank", nextRank(goodsId)).put("sold", invests(goodsId, null).size())
				.put("done", invests(goodsId, "S").size()).put("desc", br == null ? "" : br.optString("description"));
		JSONArray labels = new JSONArray();
		for (JSONObject label : rows(b.state.getJSONArray("goodsLabels"))) {
			if (contains(label.optJSONArray("goodsIds"), goodsId)) {
				labels.put(new JSONObject().put("labelType", label.optInt("labelType")).put("labelSetUrl", label.optString("labelSetUrl"))
						.put("labelSetId", label.optInt("labelSetId")).put("labelSetIcon", label.optString("labelSetIcon"))
						.put("labelSetName", label.optString("labelSetName")));
			}
		}
		r.data2 = labels;
		r.data3 = new JSONArray();
		return data;
	}

	/**
	 * 进货下单：data 为 [{agreeId（商品的协议模板）, amount, autobuy, period}]，每一份生成一份待付款（W）的协议
	 * （agreements），回 retList[{rank, price, isFirst, agreeId（新协议的 id）}]；协议不够时 retList 为空并说明
	 * breakReason
	 */
	private static Object buyAgreements(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String userId = u.optString("id");
		JSONArray items;
		try {
			items = new JSONArray(r.p("data"));
		} catch (JSONException e) {
			throw new BackendStub.Fail(601, "参数错误");
		}
		JSONArray ret = new JSONArray();
		String reason = "";
		for (JSONObject item : rows(items)) {
			JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "agreementId", item.optString("agreeId"));
			int amount = Math.max(1, item.optInt("amount", 1));
			if (g == null) {
				reason = "该商品已下架";
				continue;
			}
			if (g.optInt("agreementNum") < amount) {
				reason = "该商品协议已满";
				continue;
			}
			String first = mine(userId, g.optString("goodsId")) ? "N" : "Y";
			for (int i = 0; i < amount; i++) {
				JSONObject a = agreement(u, g, 1, item.optInt("period")).put("auto", String.valueOf(item.optInt("autobuy")))
						.put("isfirst", "Y".equals(first) ? "1" : "0");
				ret.put(new JSONObject().put("rank", a.optInt("rank")).put("price", a.optString("price")).put("isFirst", first)
						.put("agreeId", a.optString("id")));
			}
		}
		return new JSONObject().put("retList", ret).put("breakReason", reason);
	}

	/**
	 * 进货 amount 份（一份协议）：记下进货人与其名次（goodsInvests），商品剩余份数（agreementNum）与品牌剩余额度
	 * （availableAmount）随之减少；回名次
	 */
	static int invest(JSONObject u, JSONObject g, int amount) throws JSONException {
		JSONArray invests = b.state.getJSONArray("goodsInvests");
		int rank = nextRank(g.optString("goodsId"));
		double cash = g.optDouble("investPrice") * amount;
		invests.put(new JSONObject().put("id", BackendStub.maxId(invests, "id") + 1).put("goodsId", g.optInt("goodsId"))
				.put("userId", u.optString("id")).put("nickname", DynamicEndpoints.nick(u)).put("mobile_phone", u.optString("phone"))
				.put("img_url", u.optString("img").isEmpty() ? "" : "http://img.example/" + u.optString("img"))
				.put("state", "A").put("investDate", 0).put("income", "0.00")
				.put("cash", money(cash)).put("amount", amount).put("revenue", g.optString("revenue")).put("rank", rank)
				.put("time", ShopOrderEndpoints.now()));
		take(g, amount);
		return rank;
	}

	/** 商品剩余份数（agreementNum）与品牌剩余额度（availableAmount）减 amount 份；amount 为负时还回 */
	private static void take(JSONObject g, int amount) throws JSONException {
		g.put("agreementNum", g.optInt("agreementNum") - amount);
		JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", g.optString("brandId"));
		if (br != null) {
			br.put("availableAmount", money(br.optDouble("availableAmount") - g.optDouble("investPrice") * amount));
		}
	}

	/**
	 * 进货 amount 份的一份新协议（agreements），带协议列表与两版协议详情读的每一项：待付款（W），到期日在 period 个月后，
	 * 收益表同进货协议页；各进货路径再改它们不同的项
	 */
	static JSONObject agreement(JSONObject u, JSONObject g, int amount, int period) throws JSONException {
		JSONArray agreements = b.state.getJSONArray("agreements");
		int id = BackendStub.maxId(agreements, "id") + 1;
		JSONObject a = new JSONObject().put("id", String.valueOf(id)).put("userId", u.optString("id")).put("agreementorderId", "A" + (1000 + id))
				.put("goodsId", g.optString("goodsId")).put("brand_id", g.optString("brandId")).put("name", g.optString("goodsName"))
				.put("goodsName", g.optString("goodsName")).put("price", money(g.optDouble("investPrice") * amount))
				.put("log_url", g.optString("logo_url")).put("rank", String.valueOf(invest(u, g, amount)))
				.put("endDt", java.time.LocalDate.now().plusMonths(period).toString()).put("agreement_period", String.valueOf(period))
				.put("period", String.valueOf(period)).put("auto", "0").put("auto_desc", "").put("finish_time", "").put("finishTime", "")
				.put("yearcome", g.optString("revenue")).put("revenue", g.optString("revenue")).put("state", "W").put("stateName", "待付款")
				.put("isfirst", "0").put("time", ShopOrderEndpoints.now()).put("inst_cd", String.format(java.util.Locale.ROOT, "XY%06d", id))
				.put("income", "").put("expectSellDate", String.valueOf(g.optInt("soldDays"))).put("profitExplain", "")
				.put("incomeConfig", income(g, amount)).put("goodsState", "1").put("brandState", "A");
		agreements.put(a);
		return a;
	}

	/** amount 份的协议在第 1、2、3 个月售出的收益（month, money） */
	private static JSONArray income(JSONObject g, int amount) throws JSONException {
		JSONArray income = new JSONArray();
		for (double share : new double[] { 1, 0.8, 0.6 }) {
			income.put(new JSONObject().put("month", income.length() + 1).put("money", money(g.optDouble("profit") * share * amount)));
		}
		return income;
	}

	/**
	 * 作废的协议 a 让出它的位置：它的进货记录（同商品、同名次；转让过的协议也是它）不再算，份数（amount，种子行为 1）与品牌额度还回，
	 * 排在它后面的进货记录与未了结的协议各进一位
	 */
	static void uninvest(JSONObject a) throws JSONException {
		JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "goodsId", a.optString("goodsId"));
		int rank = a.optInt("rank");
		for (JSONObject in : invests(a.optString("goodsId"), null)) {
			if (in.optInt("rank") == rank) {
				ShopOrderEndpoints.remove(b.state.getJSONArray("goodsInvests"), in);
				take(g, -in.optInt("amount", 1));
				for (JSONObject later : invests(a.optString("goodsId"), null)) {
					if (later.optInt("rank") > rank) {
						later.put("rank", later.optInt("rank") - 1);
					}
				}
				for (JSONObject later : rows(b.state.getJSONArray("agreements"))) {
					if (later.optString("goodsId").equals(a.optString("goodsId")) && later.optString("state").matches("[WAS]")
							&& later.optInt("rank") > rank) {
						later.put("rank", String.valueOf(later.optInt("rank") - 1));
					}
				}
				return;
			}
		}
	}

	/** 下一位进货人得到的名次，即商品的排名 */
	static int nextRank(String goodsId) throws JSONException {
		return invests(goodsId, null).size() + 1;
	}

	/** 带上排名的商品副本，按它排序或发出前（排名随进货变，不写进状态） */
	static JSONObject ranked(JSONObject g) throws JSONException {
		return new JSONObject(g.toString()).put("rank", nextRank(g.optString("goodsId")));
	}

	/** 行里 idKey 所指的人的称呼：是用户时同各列表（DynamicEndpoints.nick），不是用户的用行里存的 nameKey */
	static String name(JSONObject row, String idKey, String nameKey) throws JSONException {
		JSONObject u = b.userBy("id", row.optString(idKey));
		return u == null ? row.optString(nameKey) : DynamicEndpoints.nick(u);
	}

	/** 该用户是否进货过该商品 */
	static boolean mine(String userId, String goodsId) throws JSONException {
		for (JSONObject in : invests(goodsId, null)) {
			if (userId.equals(in.optString("userId"))) {
				return true;
			}
		}
		return false;
	}

	/********************************************** 排名 ************************************************/

	/** 一件商品的进货人，按进货名次；startId 为上一页最后一行的 id，每页 10 行 */
	private static Object investRank(BackendStub.Req r) throws JSONException {
		List<JSONObject> rows = invests(r.p("goodsId"), null);
		Collections.sort(rows, (x, y) -> Integer.compare(x.optInt("rank"), y.optInt("rank")));
		JSONArray data = new JSONArray();
		for (JSONObject in : after(rows, r.p("startId"), 10)) {
			data.put(new JSONObject().put("id", in.optInt("id")).put("nickname", name(in, "userId", "nickname"))
					.put("mobile_phone", in.optString("mobile_phone")).put("rank", in.optInt("rank")));
		}
		return data;
	}

	/** 一件商品已售出（state S）的收益，新的在前；分页同上 */
	private static Object incomeList(BackendStub.Req r) throws JSONException {
		List<JSONObject> rows = invests(r.p("goodsId"), "S");
		Collections.sort(rows, (x, y) -> y.optString("time").compareTo(x.optString("time")));
		JSONArray data = new JSONArray();
		for (JSONObject in : after(rows, r.p("startId"), 10)) {
			data.put(new JSONObject().put("id", in.optInt("id")).put("nickname", name(in, "userId", "nickname"))
					.put("cash", in.optString("cash")).put("revenue", in.optString("revenue")).put("time", in.optString("time")));
		}
		return data;
	}

	/** id 为 startId 的那行之后的至多 limit 行；startId 空时从头 */
	static List<JSONObject> after(List<JSONObject> rows, String startId, int limit) {
		int from = 0;
		for (int i = 0; i < rows.size() && !startId.isEmpty(); i++) {
			if (startId.equals(rows.get(i).optString("id"))) {
				from = i + 1;
			}
		}
		return rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
	}

	/********************************************** 图文、品牌 ************************************************/

	/** 商品图文详情：名称、价格、销量、介绍 HTML、商城商品号 */
	private static Object goodsProd(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject g = goodsOf("", r.p("id"));
		JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", g.optString("brandId"));
		String content = "<h3>" + g.optString("goodsName") + "</h3><p>" + g.optString("spec") + "：" + g.optString("specValue")
				+ "</p><p>" + (br == null ? "" : br.optString("description")) + "</p>";
		return new JSONObject().put("name", g.optString("goodsName")).put("price", money(g.optDouble("price")))
				.put("sold", g.optInt("sold")).put("content", content).put("ecGoodsId", g.optInt("mechandiseId"));
	}

	/** 品牌的剩余额度、收益率与其商品 */
	private static Object brandGoods(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", r.p("id"));
		if (br == null) {
			throw new BackendStub.Fail(601, "品牌不存在");
		}
		JSONArray goods = new JSONArray();
		for (JSONObject g : rows(b.state.getJSONArray("goods"))) {
			if (br.optString("brandId").equals(g.optString("brandId"))) {
				goods.put(new JSONObject().put("id", g.optInt("goodsId")).put("name", g.optString("goodsName"))
						.put("rank", nextRank(g.optString("goodsId"))).put("price", money(g.optDouble("price")))
						.put("img", g.optString("logo_url")).put("revenue", g.optString("revenue")));
			}
		}
		return new JSONObject().put("residinvest", br.optString("availableAmount")).put("img", "brand/" + br.optString("brandId") + ".png")
				.put("name", br.optString("brandName")).put("revenue", br.optString("revenue")).put("goods", goods);
	}

	/** 品牌排行（type 5 按收益率），每行的值都是字符串 */
	private static Object brandRank(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		if (!"5".equals(r.p("type"))) {
			throw new BackendStub.Fail(601, "不支持的排行");
		}
		List<JSONObject> brands = rows(b.state.getJSONArray("goodsBrands"));
		Collections.sort(brands, (x, y) -> Double.compare(y.optDouble("revenue"), x.optDouble("revenue")));
		JSONArray data = new JSONArray();
		for (JSONObject br : brands) {
			data.put(new JSONObject().put("id", br.optString("brandId")).put("name", br.optString("brandName"))
					.put("img", "brand/" + br.optString("brandId") + ".png").put("revenue", br.optString("revenue")));
		}
		return data;
	}

	/** 商品排行：sort=revenue 按收益率；isfirst=1 时只列可免费进货的商品 */
	private static Object goodsRank(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		if (!"revenue".equals(r.p("sort"))) {
			throw new BackendStub.Fail(601, "不支持的排行");
		}
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject g : rows(b.state.getJSONArray("goods"))) {
			if (!"1".equals(r.p("isfirst")) || "1".equals(g.optString("isfirst"))) {
				goods.add(g);
			}
		}
		Collections.sort(goods, (x, y) -> Double.compare(y.optDouble("revenue"), x.optDouble("revenue")));
		JSONArray data = new JSONArray();
		for (JSONObject g : goods) {
			data.put(new JSONObject().put("id", g.optString("goodsId")).put("name", g.optString("goodsName"))
					.put("imgUrl", g.optString("logo_url")).put("revenue", g.optString("revenue"))
					.put("rank", nextRank(g.optString("goodsId"))).put("price", money(g.optDouble("price"))));
		}
		return data;
	}

	/********************************************** 旧首页 ************************************************/

	/**
	 * 旧首页一个栏目（type）的数据：sectionDatas 为一级分类，goods 为 section 分类下（空为全部）的商品，栏目 1 按排名、
	 * 其余按上架时间倒序，startId 为上一页最后一件的 goods_id，每页 limit 件；ads 为首页广告
	 */
	private static Object homeIndex(BackendStub.Req r) throws JSONException {
		JSONArray sections = new JSONArray();
		for (JSONObject c : rows(b.state.getJSONArray("goodsClasses"))) {
			if (c.optInt("level") == 1) {
				sections.put(new JSONObject().put("id", c.optInt("classId")).put("name", c.optString("className")));
			}
		}
		List<String> classes = new ArrayList<String>();
		for (JSONObject c : rows(b.state.getJSONArray("goodsClasses"))) {
			if (c.optString("firstClassId").equals(r.p("section"))) {
				classes.add(c.optString("classId"));
			}
		}
		List<JSONObject> goods = new ArrayList<JSONObject>();
		for (JSONObject g : rows(b.state.getJSONArray("goods"))) {
			if (r.p("section").isEmpty() || classes.contains(g.optString("classId"))) {
				goods.add(ranked(g).put("id", g.optInt("goodsId")));
			}
		}
		final boolean byRank = "1".equals(r.p("type"));
		Collections.sort(goods, (x, y) -> byRank ? Integer.compare(x.optInt("rank"), y.optInt("rank"))
				: y.optString("createTime").compareTo(x.optString("createTime")));
		JSONArray list = new JSONArray();
		for (JSONObject g : after(goods, r.p("startId"), toInt(r.p("limit"), 20))) {
			list.put(new JSONObject().put("good_name", g.optString("goodsName")).put("rank", g.optInt("rank"))
					.put("price", money(g.optDouble("investPrice"))).put("count", g.optInt("agreementNum"))
					.put("goods_id", g.optInt("goodsId")).put("is_show_count", 1).put("logo_url", g.optString("logo_url"))
					.put("revenue", g.optString("revenue")).put("publish_dt", g.optString("createTime")));
		}
		return new JSONObject().put("sectionDatas", sections).put("goods", list).put("ads", b.state.getJSONArray("homeAds"));
	}

	/********************************************** 选货 ************************************************/

	/** 货品线：一级分类 [{id, name}] */
	private static Object marketSections(BackendStub.Req r) throws JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject c : rows(b.state.getJSONArray("goodsClasses"))) {
			if (c.optInt("level") == 1) {
				data.put(new JSONObject().put("id", c.optInt("classId")).put("name", c.optString("className")));
			}
		}
		return data;
	}

	/**
	 * 货品线（sectionId，或 section）的品牌 [{id, name, year_income（收益率的百分数）, log_url}]；startId 为上一页最后
	 * 一个品牌的 id，每页 limit 个（默认 20）
	 */
	private static Object marketBrands(BackendStub.Req r) throws JSONException {
		String section = r.p("sectionId").isEmpty() ? r.p("section") : r.p("sectionId");
		int limit = toInt(r.p("limit"), 20);
		List<JSONObject> brands = new ArrayList<JSONObject>();
		for (JSONObject br : rows(b.state.getJSONArray("goodsBrands"))) {
			if (br.optString("firstClassId").equals(section)) {
				brands.add(new JSONObject(br.toString()).put("id", br.optInt("brandId")));
			}
		}
		String startId = "0".equals(r.p("startId")) ? "" : r.p("startId");
		JSONArray data = new JSONArray();
		for (JSONObject br : after(brands, startId, limit)) {
			data.put(new JSONObject().put("id", br.optInt("brandId")).put("name", br.optString("brandName"))
					.put("year_income", money(br.optDouble("revenue") * 100)).put("log_url", "brand/" + br.optString("brandId") + ".png"));
		}
		return data;
	}

	/********************************************** 免费进货 ************************************************/

	/**
	 * 免费进货：可免费进货（isfirst 1）且该用户还没参与过的商品，记下参与（freeStocks）、进货记录（goodsInvests）
	 * 和一份进行中的协议（agreements，钱包区的协议列表读它），回 goodsReady[{isFirst:"Y"}]；其他商品回
	 * isFirst "N" 与待确认的进货数据
	 */
	private static Object freeInvest(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String userId = u.optString("id");
		JSONObject g = goodsOf("", r.body.optString("goodsId"));
		String goodsId = g.optString("goodsId");
		int amount = Math.max(1, r.body.optInt("amount", 1));
		JSONObject ready = new JSONObject().put("goodsId", g.optInt("goodsId")).put("goodsName", g.optString("goodsName"))
				.put("agreementId", g.optString("agreementId")).put("amount", amount).put("price", money(g.optDouble("investPrice")))
				.put("period", r.body.optInt("period")).put("autobuy", r.body.optInt("autobuy"));
		if (!"1".equals(g.optString("isfirst"))) {
			return new JSONObject().put("goodsReady", new JSONArray().put(ready.put("isFirst", "N")));
		}
		JSONArray free = b.state.getJSONArray("freeStocks");
		if (has(free, userId, goodsId)) {
			throw new BackendStub.Fail(601, "您已参与过该商品的免费进货");
		}
		if (g.optInt("agreementNum") < amount) {
			throw new BackendStub.Fail(601, "该商品协议已满");
		}
		free.put(new JSONObject().put("userId", userId).put("goodsId", g.optInt("goodsId")));
		agreement(u, g, amount, r.body.optInt("period", 1)).put("state", "A").put("stateName", "进行中").put("isfirst", "1");
		r.msg = "免费进货成功";
		return new JSONObject().put("goodsReady", new JSONArray().put(ready.put("isFirst", "Y")));
	}

	/********************************************** 收藏 ************************************************/

	/** 我收藏（关注 type 20）的商品，新收藏在前；startId 为上一页最后一件的 goods_id */
	private static Object favoriteGoods(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String userId = r.needUser().optString("id");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject f : rows(b.state.getJSONArray("follows"))) {
			if (userId.equals(f.optString("userId")) && GOODS.equals(f.optString("type"))) {
				mine.add(0, f);
			}
		}
		java.util.Set<String> ids = new java.util.HashSet<String>();
		for (JSONObject f : mine) {
			ids.add(f.optString("id"));
		}
		for (JSONObject f : rows(b.state.getJSONArray("favorites"))) {
			if (userId.equals(f.optString("userId")) && ids.add(f.optString("goodsId"))) {
				mine.add(0, new JSONObject().put("userId", userId).put("id", f.optString("goodsId")).put("type", GOODS));
			}
		}
		String startId = r.p("startId");
		int limit = r.p("limit").isEmpty() ? 10 : Integer.parseInt(r.p("limit"));
		boolean after = startId.isEmpty();
		JSONArray data = new JSONArray();
		for (JSONObject f : mine) {
			if (!after) {
				after = startId.equals(f.optString("id"));
				continue;
			}
			if (data.length() == limit) {
				break;
			}
			JSONObject g = goodsOf("", f.optString("id"));
			data.put(new JSONObject().put("goods_id", g.optInt("goodsId")).put("mechandiseId", g.optInt("mechandiseId"))
					.put("good_name", g.optString("goodsName")).put("price", money(g.optDouble("price")))
					.put("profit", money(g.optDouble("profit"))).put("couponRate", money(g.optDouble("couponRate")))
					.put("revenue", g.optDouble("revenue")).put("rank", nextRank(g.optString("goodsId"))).put("logo_url", g.optString("logo_url")));
		}
		return data;
	}

	/** 关注/取消关注（act 为 cancle 或 cancel 时取消），记在 follows；type 20 为商品，即收藏 */
	private static Object follow(BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String userId = r.needUser().optString("id");
		String id = r.p("id");
		boolean cancel = "cancle".equals(r.p("act")) || "cancel".equals(r.p("act"));
		if (id.isEmpty() || r.p("type").isEmpty()) {
			throw new BackendStub.Fail(601, "参数错误");
		}
		if (GOODS.equals(r.p("type"))) {
			id = goodsOf("", id).optString("goodsId");
		}
		setFollow(userId, r.p("type"), id, !cancel);
		r.msg = cancel ? "已取消" : "关注成功";
		return "";
	}

	/********************************************** 工具 ************************************************/

	static List<JSONObject> rows(JSONArray array) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			if (array.optJSONObject(i) != null) {
				list.add(array.optJSONObject(i));
			}
		}
		return list;
	}

	/** 该商品的进货记录；state 非空时只取该状态 */
	static List<JSONObject> invests(String goodsId, String state) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject in : rows(b.state.getJSONArray("goodsInvests"))) {
			if (goodsId.equals(in.optString("goodsId")) && (state == null || state.equals(in.optString("state")))) {
				list.add(in);
			}
		}
		return list;
	}

	static boolean contains(JSONArray values, String value) {
		for (int i = 0; values != null && i < values.length(); i++) {
			if (value.equals(values.optString(i))) {
				return true;
			}
		}
		return false;
	}

	static boolean has(JSONArray pairs, String userId, String goodsId) {
		for (JSONObject p : rows(pairs)) {
			if (userId.equals(p.optString("userId")) && goodsId.equals(p.optString("goodsId"))) {
				return true;
			}
		}
		return false;
	}

	/** startIndex（含）到 endIndex（不含）的一段；没有 pageInfo 时全部 */
	static JSONArray window(List<JSONObject> rows, JSONObject page) {
		int from = page == null ? 0 : Math.max(0, toInt(page.optString("startIndex"), 0));
		int to = page == null ? rows.size() : Math.min(rows.size(), toInt(page.optString("endIndex"), rows.size()));
		JSONArray out = new JSONArray();
		for (int i = from; i < to; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	static String money(double v) {
		return String.format(java.util.Locale.ROOT, "%.2f", v);
	}
}
