/*
 * Registers handlers on the shared BackendStub for the old trade market, entrust investing and
 * labelled goods, all reading and changing the JSON arrays in b.state. The three wrapped handlers
 * are read from the endpoint map when register runs, so they are whichever handlers were put there
 * before. Payments change avaBalance and amount by the same sum and fail with 606 if avaBalance
 * would go below zero. Most lists start at the row after the one whose key equals startId, while
 * labelGoods treats startId as a page number of 10 rows.
 */
package com.zennolia.ShouYiApp.stub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zennolia.ShouYiApp.stub.BackendStub.Fail;
import com.zennolia.ShouYiApp.stub.BackendStub.Req;

/**
 * BackendStub 的接口：旧版交易市场、委托投资、排行。
 * 状态（stubs/seed-oldtrade.json）：tradeWants 求购（state A 求购中、C 已取消、D 已成交），tradeDeals 成交记录，
 * entrusts 委托投资 {userId, endDt, entrustValue, brands[]}。出售中的协议是钱包区 agreements 里 state S 的协议
 * （salePrice 为挂牌价），品牌与商品读商品区的 goodsBrands、goods。
 * MyInvest_createAgreement.do、MyInvest_cancelAgreement.do（WalletEndpoints）与 Goods_list.do（GoodsEndpoints）
 * 只在本区的请求形式（type=B 发布求购、type=0 取消求购、带 brandId 的品牌商品）时由这里回答，其余仍交给原接口。
 */
final class OldTradeEndpoints {

	private static BackendStub b;

	private OldTradeEndpoints() {
	}

	static void register(BackendStub stub) {
		b = stub;
		// 交易市场
		b.endpoints.put("Trade_brands.do", OldTradeEndpoints::brands);
		b.endpoints.put("Trade_onSale.do", OldTradeEndpoints::onSale);
		b.endpoints.put("Trade_want.do", OldTradeEndpoints::wants);
		b.endpoints.put("Trade_agreeInstContext.do", OldTradeEndpoints::context);
		b.endpoints.put("Trade_buyAgreement.do", OldTradeEndpoints::buy);
		final BackendStub.Endpoint create = b.endpoints.get("MyInvest_createAgreement.do");
		b.endpoints.put("MyInvest_createAgreement.do", r -> "B".equals(r.p("type")) ? publishWant(r) : create.handle(r));
		final BackendStub.Endpoint cancel = b.endpoints.get("MyInvest_cancelAgreement.do");
		b.endpoints.put("MyInvest_cancelAgreement.do", r -> "0".equals(r.p("type")) ? cancelWant(r) : cancel.handle(r));
		final BackendStub.Endpoint goodsList = b.endpoints.get("Goods_list.do");
		b.endpoints.put("Goods_list.do", r -> r.p("brandId").isEmpty() ? goodsList.handle(r) : brandGoods(r));
		// 委托投资
		b.endpoints.put("MyInvest_myEntrustInvest.do", OldTradeEndpoints::myEntrust);
		b.endpoints.put("MyInvest_entrustInvest.do", OldTradeEndpoints::entrust);
		b.endpoints.put("MyInvest_myEntrustAgree.do", OldTradeEndpoints::entrustAgreements);
		// 标签商品
		b.endpoints.put("Goods_touziGoods.do", OldTradeEndpoints::labelGoods);
	}

	/********************************************** 交易市场 ************************************************/

	/** 各品牌的近 30 天成交数、出售数、求购数，按成交数倒序；startId 为上一页最后一个品牌 */
	private static Object brands(Req r) throws JSONException {
		String since = day(-30);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject br : GoodsEndpoints.rows(b.state.getJSONArray("goodsBrands"))) {
			String id = br.optString("brandId");
			int deals = 0;
			for (JSONObject d : GoodsEndpoints.rows(b.state.getJSONArray("tradeDeals"))) {
				deals += id.equals(d.optString("brandId")) && d.optString("time").compareTo(since) >= 0 ? 1 : 0;
			}
			rows.add(new JSONObject().put("brandId", id).put("brandName", br.optString("brandName")).put("monSalesCount", deals)
					.put("saleCount", onSale(id).size()).put("buyCount", wants(id).size()));
		}
		Collections.sort(rows, (x, y) -> x.optInt("monSalesCount") != y.optInt("monSalesCount")
				? Integer.compare(y.optInt("monSalesCount"), x.optInt("monSalesCount")) : Integer.compare(x.optInt("brandId"), y.optInt("brandId")));
		return after(rows, "brandId", r.p("startId"), r.p("limit"));
	}

	/** 品牌下挂牌出售的协议（价格为挂牌价），新的在前 */
	private static Object onSale(Req r) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : onSale(r.p("brandId"))) {
			rows.add(new JSONObject().put("id", a.optString("id")).put("agreeInstId", a.optString("id")).put("goodsId", a.optString("goodsId"))
					.put("name", a.optString("name")).put("price", a.optString("salePrice", a.optString("price")))
					.put("rank", a.optString("rank")).put("endDt", a.optString("endDt")).put("isMy", mine(r, a) ? "Y" : "N"));
		}
		return after(rows, "id", r.p("startId"), r.p("limit"));
	}

	/** 品牌下的求购（endDt 为要求的剩余天数），新的在前 */
	private static Object wants(Req r) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject w : wants(r.p("brandId"))) {
			rows.add(new JSONObject().put("id", w.optString("id")).put("agreeInstId", "").put("goodsId", w.optString("goodsId"))
					.put("name", w.optString("name")).put("price", w.optString("price")).put("rank", w.optString("rank"))
					.put("endDt", w.optString("day")).put("isMy", mine(r, w) ? "Y" : "N"));
		}
		return after(rows, "id", r.p("startId"), r.p("limit"));
	}

	/** 协议正文 */
	private static Object context(Req r) throws Fail, JSONException {
		JSONObject a = BackendStub.find(b.state.getJSONArray("agreements"), "id", r.p("id"));
		if (a == null) {
			throw new Fail(601, "协议不存在");
		}
		String html = "<h3>商品进货协议 " + a.optString("inst_cd") + "</h3><p>商品：" + a.optString("name") + "</p><p>占位排名：" + a.optString("rank")
				+ "</p><p>到期日：" + a.optString("endDt") + "</p><p>协议到期前商品售出，持有人获得约定收益。</p>";
		return new JSONObject().put("context", html);
	}

	/** 买入挂牌的协议：付挂牌价给出售人，协议转到买方名下、回到进行中 */
	private static Object buy(Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject a = BackendStub.find(b.state.getJSONArray("agreements"), "id", r.p("id"));
		if (a == null || !"S".equals(a.optString("state"))) {
			throw new Fail(601, "该协议已不在出售中");
		}
		if (mine(r, a)) {
			throw new Fail(601, "不能买入自己出售的协议");
		}
		checkPayPassword(u, r.p("pd"));
		BigDecimal price = WalletEndpoints.num(a, a.has("salePrice") ? "salePrice" : "price");
		pay(u, price.negate());
		JSONObject seller = b.userBy("id", a.optString("userId"));
		if (seller != null) {
			pay(seller, price);
		}
		a.put("userId", u.optString("id")).put("price", WalletEndpoints.money(price)).put("state", "A").put("stateName", "进行中");
		a.remove("salePrice");
		deal(a.optString("brand_id"), price);
		r.msg = "买入成功";
		return "";
	}

	/** 发布求购（type=B）：冻结出价，记一条求购 */
	private static Object publishWant(Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject g = GoodsEndpoints.goodsOf("", r.p("goodsId"));
		if (!r.p("rank").matches("[1-9]\\d*") || !r.p("day").matches("[1-9]\\d*")) {
			throw new Fail(601, "请输入正确的排名和天数");
		}
		BigDecimal price;
		try {
			price = new BigDecimal(r.p("price"));
		} catch (NumberFormatException e) {
			throw new Fail(601, "请输入正确的价格");
		}
		if (price.signum() <= 0) {
			throw new Fail(601, "请输入正确的价格");
		}
		checkPayPassword(u, r.p("payPwd"));
		pay(u, price.negate());
		JSONArray all = b.state.getJSONArray("tradeWants");
		all.put(new JSONObject().put("id", String.valueOf(BackendStub.maxId(all, "id") + 1)).put("userId", u.optString("id"))
				.put("brandId", g.optString("brandId")).put("goodsId", g.optString("goodsId")).put("name", g.optString("goodsName"))
				.put("price", WalletEndpoints.money(price)).put("rank", r.p("rank")).put("day", r.p("day")).put("time", day(0)).put("state", "A"));
		r.msg = "发布成功";
		return "";
	}

	/** 取消我的求购（type=0）：退回冻结的出价 */
	private static Object cancelWant(Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject w = BackendStub.find(b.state.getJSONArray("tradeWants"), "id", r.p("id"));
		if (w == null || !mine(r, w) || !"A".equals(w.optString("state"))) {
			throw new Fail(601, "求购不存在或已结束");
		}
		checkPayPassword(u, r.p("payPwd"));
		pay(u, WalletEndpoints.num(w, "price"));
		w.put("state", "C");
		r.msg = "取消成功";
		return "";
	}

	/** 品牌的商品（发布求购时选），revenue 为百分数，periodConf 为各期收益的 JSON 文本 */
	private static Object brandGoods(Req r) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject g : GoodsEndpoints.rows(b.state.getJSONArray("goods"))) {
			if (r.p("brandId").equals(g.optString("brandId"))) {
				JSONArray period = new JSONArray().put(new JSONObject().put("month", g.optInt("period") / 30)
						.put("money", GoodsEndpoints.money(g.optDouble("profit"))));
				rows.add(new JSONObject().put("id", g.optString("goodsId")).put("name", g.optString("goodsName"))
						.put("price", GoodsEndpoints.money(g.optDouble("investPrice"))).put("rank", String.valueOf(GoodsEndpoints.nextRank(g.optString("goodsId"))))
						.put("revenue", percent(g.optString("revenue", "0")))
						.put("leftCount", g.optString("agreementNum")).put("periodConf", period.toString()).put("imgUrl", g.optString("logo_url")));
			}
		}
		return after(rows, "id", r.p("startId"), r.p("limit"));
	}

	/********************************************** 委托投资 ************************************************/

	/** 我的委托：未开通过回空；否则结束日、委托额、已用额度与委托的品牌（revenue 为百分数） */
	private static Object myEntrust(Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject e = BackendStub.find(b.state.getJSONArray("entrusts"), "userId", u.optString("id"));
		if (e == null) {
			return "";
		}
		BigDecimal used = BigDecimal.ZERO;
		JSONArray brands = new JSONArray();
		JSONArray ids = e.getJSONArray("brands");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", ids.getString(i));
			List<JSONObject> agreements = entrusted(u, ids.getString(i));
			for (JSONObject a : agreements) {
				used = used.add(WalletEndpoints.num(a, "price"));
			}
			brands.put(new JSONObject().put("brandId", ids.getString(i)).put("name", br == null ? "" : br.optString("brandName"))
					.put("log_url", "brand/" + ids.getString(i) + ".png").put("count", agreements.size())
					.put("revenue", percent(br == null ? "0" : br.optString("revenue"))));
		}
		return new JSONObject().put("endDt", e.optString("endDt")).put("entrustValue", e.optString("entrustValue"))
				.put("usedValue", WalletEndpoints.money(used)).put("entrustBrands", brands);
	}

	/**
	 * 设置委托：带 payPwd 时为开启/关闭（endDt 晚于今天为开启，同时设委托额，不得超过投资卡额度）；不带时只加减品牌
	 * （addBrands/removeBrands），须已开通
	 */
	private static Object entrust(Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject json;
		try {
			json = new JSONObject(r.p("entrustInvestJson"));
		} catch (JSONException ex) {
			throw new Fail(601, "参数错误");
		}
		JSONArray all = b.state.getJSONArray("entrusts");
		JSONObject e = BackendStub.find(all, "userId", u.optString("id"));
		if (r.p.containsKey("payPwd")) {
			checkPayPassword(u, r.p("payPwd"));
			if (e == null) {
				e = new JSONObject().put("userId", u.optString("id")).put("brands", new JSONArray());
				all.put(e);
			}
			String endDt = json.optString("endDt");
			if (endDt.compareTo(day(0)) > 0) {
				BigDecimal value;
				try {
					value = new BigDecimal(json.optString("entrustValue"));
				} catch (NumberFormatException ex) {
					throw new Fail(601, "请输入正确的委托金额");
				}
				JSONObject card = WalletEndpoints.figures(b, u).optJSONObject("investCard");
				if (value.signum() <= 0 || value.compareTo(card == null ? BigDecimal.ZERO : WalletEndpoints.num(card, "amount")) > 0) {
					throw new Fail(601, "委托金额不能大于投资卡额度");
				}
				e.put("entrustValue", WalletEndpoints.money(value));
				r.msg = "委托投资开启成功";
			} else {
				r.msg = "委托投资关闭成功";
			}
			e.put("endDt", endDt);
		} else if (e == null) {
			throw new Fail(601, "请先开启委托投资");
		}
		JSONArray brands = e.getJSONArray("brands");
		JSONArray add = json.optJSONArray("addBrands");
		for (int i = 0; add != null && i < add.length(); i++) {
			if (BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", add.getString(i)) == null) {
				throw new Fail(601, "品牌不存在");
			}
			if (!GoodsEndpoints.contains(brands, add.getString(i))) {
				brands.put(add.getString(i));
			}
		}
		JSONArray remove = json.optJSONArray("removeBrands");
		for (int i = 0; remove != null && i < remove.length(); i++) {
			for (int j = brands.length() - 1; j >= 0; j--) {
				if (brands.getString(j).equals(remove.getString(i))) {
					brands.remove(j);
				}
			}
		}
		return "";
	}

	/** 委托品牌（brandId 为 0 时全部委托品牌）下我进行中的协议，新的在前 */
	private static Object entrustAgreements(Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject e = BackendStub.find(b.state.getJSONArray("entrusts"), "userId", u.optString("id"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray ids = e == null ? new JSONArray() : e.getJSONArray("brands");
		for (int i = 0; i < ids.length(); i++) {
			if (r.p("brandId").equals("0") || r.p("brandId").equals(ids.getString(i))) {
				for (JSONObject a : entrusted(u, ids.getString(i))) {
					rows.add(new JSONObject().put("id", a.optString("id")).put("name", a.optString("name")).put("rank", a.optString("rank"))
							.put("endDt", a.optString("endDt")).put("price", a.optString("price")).put("state", a.optString("state"))
							.put("stateName", a.optString("stateName")));
				}
			}
		}
		Collections.sort(rows, (x, y) -> Integer.compare(y.optInt("id"), x.optInt("id")));
		return after(rows, "id", r.p("startId"), r.p("limit"));
	}

	/** 用户在该品牌下进行中的协议 */
	private static List<JSONObject> entrusted(JSONObject u, String brandId) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : WalletEndpoints.mine(b, "agreements", u)) {
			if (brandId.equals(a.optString("brand_id")) && "A".equals(a.optString("state"))) {
				rows.add(a);
			}
		}
		return rows;
	}

	/********************************************** 标签商品 ************************************************/

	/**
	 * 带标签（label_set_id，逗号分隔，空为全部）、价格区间的投资商品（year_income 为小数）；sortType 1 金额降、
	 * 2 金额升、3 收益指数、4 占位排名；startId 为页码，每页 10 件
	 */
	private static Object labelGoods(Req r) throws JSONException {
		List<String> labels = r.p("label_set_id").isEmpty() ? null : Arrays.asList(r.p("label_set_id").split(","));
		BigDecimal low = decimal(r.p("priceFisrst"));
		BigDecimal high = decimal(r.p("priceSecond"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject g : GoodsEndpoints.rows(b.state.getJSONArray("goods"))) {
			BigDecimal price = new BigDecimal(GoodsEndpoints.money(g.optDouble("investPrice")));
			if ((labels == null || labeled(g.optString("goodsId"), labels)) && (low == null || price.compareTo(low) >= 0)
					&& (high == null || price.compareTo(high) <= 0)) {
				rows.add(new JSONObject().put("id", g.optString("goodsId")).put("name", g.optString("goodsName"))
						.put("logo_url", g.optString("logo_url")).put("item_money", price.toPlainString()).put("rank", String.valueOf(GoodsEndpoints.nextRank(g.optString("goodsId"))))
						.put("year_income", g.optString("revenue", "0")));
			}
		}
		final String sort = r.p("sortType");
		Collections.sort(rows, (x, y) -> {
			switch (sort) {
			case "1":
				return new BigDecimal(y.optString("item_money")).compareTo(new BigDecimal(x.optString("item_money")));
			case "2":
				return new BigDecimal(x.optString("item_money")).compareTo(new BigDecimal(y.optString("item_money")));
			case "3":
				return new BigDecimal(y.optString("year_income")).compareTo(new BigDecimal(x.optString("year_income")));
			default:
				return Integer.compare(x.optInt("rank"), y.optInt("rank"));
			}
		});
		int page = Math.max(1, GoodsEndpoints.toInt(r.p("startId"), 1));
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * 10; i < rows.size() && i < page * 10; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	/** 商品是否带其中一个标签（goodsLabels 的 labelSetId） */
	private static boolean labeled(String goodsId, List<String> labels) throws JSONException {
		for (JSONObject label : GoodsEndpoints.rows(b.state.getJSONArray("goodsLabels"))) {
			if (labels.contains(label.optString("labelSetId")) && GoodsEndpoints.contains(label.optJSONArray("goodsIds"), goodsId)) {
				return true;
			}
		}
		return false;
	}

	/********************************************** 工具 ************************************************/

	/** 出售中的协议（钱包区 agreements 的 state S） */
	private static List<JSONObject> onSale(String brandId) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : GoodsEndpoints.rows(b.state.getJSONArray("agreements"))) {
			if (brandId.equals(a.optString("brand_id")) && "S".equals(a.optString("state"))) {
				rows.add(0, a);
			}
		}
		return rows;
	}

	private static List<JSONObject> wants(String brandId) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject w : GoodsEndpoints.rows(b.state.getJSONArray("tradeWants"))) {
			if (brandId.equals(w.optString("brandId")) && "A".equals(w.optString("state"))) {
				rows.add(0, w);
			}
		}
		return rows;
	}

	private static boolean mine(Req r, JSONObject row) {
		return r.user != null && r.user.optString("id").equals(row.optString("userId"));
	}

	/** key 为 startId 的那行之后的至多 limit 行（limit 空时 20） */
	private static JSONArray after(List<JSONObject> rows, String key, String startId, String limit) {
		int from = 0;
		for (int i = 0; i < rows.size() && !startId.isEmpty(); i++) {
			if (startId.equals(rows.get(i).optString(key))) {
				from = i + 1;
			}
		}
		int max = GoodsEndpoints.toInt(limit, 20);
		JSONArray out = new JSONArray();
		for (int i = from; i < rows.size() && out.length() < max; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	/** 核对 MD5 支付密码，错误回 605 */
	private static void checkPayPassword(JSONObject u, String pd) throws Fail {
		if (u.optString("payPassword").isEmpty()) {
			throw new Fail(601, "请先设置支付密码");
		}
		if (!u.optString("payPassword").equalsIgnoreCase(pd)) {
			throw new Fail(605, "支付密码错误");
		}
	}

	/** 可用余额加减（负数为付出，不足回 606） */
	private static void pay(JSONObject u, BigDecimal change) throws Fail, JSONException {
		BigDecimal balance = WalletEndpoints.num(u, "avaBalance").add(change);
		if (balance.signum() < 0) {
			throw new Fail(606, "账户余额不足");
		}
		u.put("avaBalance", WalletEndpoints.money(balance));
		u.put("amount", WalletEndpoints.money(WalletEndpoints.num(u, "amount").add(change)));
	}

	private static void deal(String brandId, BigDecimal price) throws JSONException {
		JSONArray all = b.state.getJSONArray("tradeDeals");
		all.put(new JSONObject().put("id", String.valueOf(BackendStub.maxId(all, "id") + 1)).put("brandId", brandId)
				.put("price", WalletEndpoints.money(price)).put("time", day(0)));
	}

	/** 收益率（小数）写成百分数："0.05" 为 "5" */
	private static String percent(String fraction) {
		return new BigDecimal(fraction).movePointRight(2).stripTrailingZeros().toPlainString();
	}

	private static BigDecimal decimal(String s) {
		try {
			return s.isEmpty() ? null : new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 今天加 days 天，yyyy-MM-dd */
	private static String day(int days) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + days * 86400000L));
	}
}
