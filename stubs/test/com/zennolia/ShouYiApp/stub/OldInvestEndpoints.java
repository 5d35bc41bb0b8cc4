package com.zennolia.ShouYiApp.stub;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** BackendStub 的接口：旧版投资与资讯页、选择器、下载 */
final class OldInvestEndpoints {

	static void register(BackendStub b) {
		// 选择器
		b.endpoints.put("Common_queryCountry.do", r -> b.state.getJSONArray("countries"));
		b.endpoints.put("Msg_queryMyFriends.do", r -> friends(b, r));
		// 新版安装包：回当前版本的记录（下载服务把回复存成文件）
		b.endpoints.put("apk/ShouYiApp.apk", r -> b.state.getJSONObject("appVersion"));
		// 资讯
		b.endpoints.put("Info_list.do", r -> infoList(b, r));
		b.endpoints.put("Info_view.do", r -> infoView(b, r));
		// 品牌馆
		b.endpoints.put("Brand_view.do", r -> brandView(b, r));
		b.endpoints.put("Brand_contentView.do", r -> new JSONObject().put("content", hall(b, r.p("id")).optString("content")));
		b.endpoints.put("Recommend_isMyAttentionObj.do", r -> attention(b, r));
		// 品牌列表：商品区的只答排行（type 5），旧版的热门（4）、收益（3）、最新（1）及按分类（sectionId）、关键词（keywords）由这里答
		final BackendStub.Endpoint brandList = b.endpoints.get("Brand_list.do");
		b.endpoints.put("Brand_list.do", r -> "5".equals(r.p("type")) ? brandList.handle(r) : brands(b, r));
		// 品牌分类：商品区的一级分类
		b.endpoints.put("Common_querySecion.do", r -> sections(b));
		b.endpoints.put("Brand_sectionBrands.do", r -> {
			// 各分类与其品牌 {id, name, count, brands[{id, img, name}]}
			JSONArray data = (JSONArray) sections(b);
			JSONArray brands = b.state.getJSONArray("goodsBrands");
			for (int i = 0; i < data.length(); i++) {
				JSONObject section = data.getJSONObject(i);
				JSONArray in = new JSONArray();
				for (int j = 0; j < brands.length(); j++) {
					JSONObject br = brands.getJSONObject(j);
					if (section.optString("id").equals(br.optString("firstClassId"))) {
						in.put(new JSONObject().put("id", br.optString("brandId")).put("name", br.optString("brandName")).put("img", path(br.optString("img"))));
					}
				}
				section.put("count", String.valueOf(in.length())).put("brands", in);
			}
			return data;
		});
		// 投资：商品所属品牌的总额度与剩余额度（回 JSON，先于 Wap_ 页面匹配）
		b.endpoints.put("Wap_invest.do", r -> {
			JSONObject brand = brand(b, goods(b, r.p("id")).optString("brandId"));
			return new JSONObject().put("totalAmount", brand.optString("totalAmount")).put("brandAmount", brand.optString("availableAmount"));
		});
		b.endpoints.put("MyInvest_payForAgree.do", r -> payForAgree(b, r));
		// 投资一件商品：基本信息与标签取商品区的进货协议（InvestV2_goodsDital.do），旧版请求按 id 传商品
		b.endpoints.put("Goods_basic.do", r -> goodsBasic(b, r));
		b.endpoints.put("Wap_goodsDital.do", r -> {
			BackendStub.Endpoint detail = b.endpoints.get("InvestV2_goodsDital.do");
			detail.handle(r);
			return new JSONObject().put("id", goods(b, r.p("goodsId")).optString("mechandiseId"));
		});
		b.endpoints.put("Goods_infoList.do", r -> goodsInfos(b, r));
		b.endpoints.put("Goods_queryActivityConsult.do", r -> b.state.getJSONObject("activityConsult"));
		b.endpoints.put("Invest_buy.do", r -> investBuy(b, r));
		// 商品详情：旧版页面另读 id、img、点评数与标签（tags），商品区的回复里没有的补上
		final BackendStub.Endpoint prod = b.endpoints.get("Goods_prod.do");
		b.endpoints.put("Goods_prod.do", r -> {
			Object data = prod.handle(r);
			if (data instanceof JSONObject) {
				JSONObject d = (JSONObject) data;
				JSONObject g = goods(b, r.p("id"));
				putIfAbsent(d, "id", g.optString("goodsId"));
				putIfAbsent(d, "img", g.optString("logo_url"));
				putIfAbsent(d, "commentCount", comments(b, "20", g.optString("goodsId")));
				JSONArray tags = new JSONArray();
				JSONArray names = hall(b, g.optString("brandId")).optJSONArray("tags");
				for (int i = 0; names != null && i < names.length(); i++) {
					tags.put(new JSONObject().put("name", names.getString(i)));
				}
				putIfAbsent(d, "tags", tags);
			}
			return data;
		});
		// 投资一个品牌：旧版页面另读品牌 id、介绍与近六个月的投资（IV）、商城（SP）、交易（TD）成交，商品区的回复里没有的补上
		final BackendStub.Endpoint investView = b.endpoints.get("Invest_investView.do");
		b.endpoints.put("Invest_investView.do", r -> {
			Object data = investView.handle(r);
			if (data instanceof JSONObject) {
				brandSales(b, r.p("id"), (JSONObject) data);
			}
			return data;
		});
		// 点评（评论记录在动态区的 discussions，Msg_postComment.do 写入）
		b.endpoints.put("Common_queryComment.do", r -> queryComment(b, r));
		// 品牌讨论区的搜索（行与动态区 Msg_brandComment.do 的相同）
		b.endpoints.put("Msg_searchCommentInfo.do", r -> searchComment(b, r));
	}

	/**
	 * 品牌近六个月的成交：IV 为该品牌商品的协议（钱包区 agreements，按 time），SP 为商城售出的进货（商品区 goodsInvests
	 * state S），TD 为协议转让（tradeDeals）；每月 {time, sales 笔数, price 金额}，*MonPrice 为本月金额
	 */
	static void brandSales(BackendStub b, String brandId, JSONObject d) throws JSONException {
		JSONObject brand = brand(b, brandId);
		putIfAbsent(d, "id", brandId);
		putIfAbsent(d, "desc", brand.optString("description"));
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -5);
		String[] months = new String[6];
		for (int i = 0; i < 6; i++) {
			months[i] = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime());
			c.add(Calendar.MONTH, 1);
		}
		String[][] series = { { "IV", "agreements", "time", "price" }, { "SP", "goodsInvests", "time", "cash" }, { "TD", "tradeDeals", "time", "price" } };
		BigDecimal tdAll = BigDecimal.ZERO;
		for (String[] s : series) {
			JSONArray rows = b.state.optJSONArray(s[1]);
			JSONArray out = new JSONArray();
			for (String month : months) {
				int sales = 0;
				BigDecimal price = BigDecimal.ZERO;
				for (int i = 0; rows != null && i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					JSONObject g = row.has("goodsId") ? BackendStub.find(b.state.getJSONArray("goods"), "goodsId", row.optString("goodsId")) : null;
					String of = row.has("goodsId") ? (g == null ? "" : g.optString("brandId")) : row.optString("brandId");
					boolean counted = s[0].equals("SP") ? "S".equals(row.optString("state")) : true;
					if (counted && brandId.equals(of) && row.optString(s[2]).startsWith(month)) {
						sales++;
						price = price.add(new BigDecimal(row.optString(s[3], "0").isEmpty() ? "0" : row.optString(s[3], "0")));
					}
				}
				out.put(new JSONObject().put("time", month).put("sales", sales).put("price", price.toPlainString()));
				if (s[0].equals("TD")) {
					tdAll = tdAll.add(price);
				}
			}
			putIfAbsent(d, s[0], out);
			putIfAbsent(d, s[0] + "MonPrice", out.getJSONObject(5).optString("price"));
		}
		putIfAbsent(d, "TDAllPrice", tdAll.toPlainString());
	}

	static void putIfAbsent(JSONObject o, String key, Object value) throws JSONException {
		if (!o.has(key)) {
			o.put(key, value);
		}
	}

	/** 商品的投资信息：商品区进货协议的数据，收益表每行加上期数 month（1、2、3 个月） */
	private static Object goodsBasic(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		r.p.put("goodsId", r.p("id"));
		JSONObject data = (JSONObject) b.endpoints.get("InvestV2_goodsDital.do").handle(r);
		r.data2 = null;
		JSONArray income = new JSONArray(data.optString("incomeInfo", "[]"));
		for (int i = 0; i < income.length(); i++) {
			income.getJSONObject(i).put("month", i + 1);
		}
		data.put("incomeInfo", income.toString());
		return data;
	}

	/** 商品所属品牌的资讯 {id, title, descption}，新的在前，startId 之后 limit 条 */
	private static Object goodsInfos(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		r.p.put("brandId", goods(b, r.p("id")).optString("brandId"));
		JSONArray infos = (JSONArray) infoList(b, r);
		JSONArray data = new JSONArray();
		for (int i = 0; i < infos.length(); i++) {
			JSONObject info = BackendStub.find(b.state.getJSONArray("infos"), "id", infos.getJSONObject(i).optString("id"));
			data.put(new JSONObject().put("id", info.optString("id")).put("title", info.optString("title"))
					.put("descption", info.optString("content").replaceAll("<[^>]*>", "")));
		}
		return data;
	}

	/**
	 * 投资下单：data=[{agreeId（商品的进货协议号）, amount（份数）, period（月）}]，每项为当前用户建一份待付款协议
	 * （钱包区 agreements），占下进货名次（商品区的 GoodsEndpoints.invest），回 retList [{agreeId, rank, price, desc, isFirst}]；
	 * isFirst=Y 为首笔投资（免密）
	 */
	private static Object investBuy(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		JSONArray items;
		try {
			items = new JSONArray(r.p("data"));
		} catch (JSONException e) {
			throw new BackendStub.Fail(601, "投资参数错误");
		}
		JSONArray ret = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "agreementId", item.optString("agreeId"));
			int amount = item.optInt("amount");
			int period = item.optInt("period");
			if (g == null) {
				throw new BackendStub.Fail(601, "该商品暂停投资");
			}
			if (amount < 1 || amount > g.optInt("agreementNum") || period < 1 || period > 3) {
				throw new BackendStub.Fail(601, "投资份数或期限不正确");
			}
			JSONObject a = GoodsEndpoints.agreement(u, g, amount, period);
			ret.put(new JSONObject().put("agreeId", a.optString("id")).put("rank", a.optString("rank")).put("price", a.optString("price")).put("desc", "")
					.put("isFirst", "1".equals(u.optString("investFirst")) ? "Y" : "N"));
		}
		return new JSONObject().put("retList", ret.toString());
	}

	/** 某对象（objType/objId）的主评论，按 id 倒序，startId 之前的 limit 条；带 tag 只取内容含 #tag# 的 */
	private static Object queryComment(BackendStub b, BackendStub.Req r) throws JSONException {
		JSONArray rows = b.state.getJSONArray("discussions");
		int startId = r.p("startId").matches("\\d+") ? Integer.parseInt(r.p("startId")) : Integer.MAX_VALUE;
		int limit = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : 20;
		String tag = r.p("tag").isEmpty() ? "" : "#" + r.p("tag") + "#";
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && data.length() < limit; i--) {
			JSONObject c = rows.getJSONObject(i);
			if ("0".equals(c.optString("rootId")) && c.optInt("id") < startId && r.p("objType").equals(c.optString("objectType"))
					&& r.p("objId").equals(c.optString("objectId")) && c.optString("content").contains(tag)) {
				data.put(commentRow(b, c));
			}
		}
		return data;
	}

	/** 某对象（objType/objId）下内容含 keyWord 的主评论，按 id 倒序，startId 之前的 limit 条 */
	private static Object searchComment(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		r.needUser();
		int startId = DynamicEndpoints.toInt(r.p("startId"), Integer.MAX_VALUE);
		int limit = DynamicEndpoints.toInt(r.p("limit"), 20);
		JSONArray rows = b.state.getJSONArray("discussions");
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && data.length() < limit; i--) {
			JSONObject c = rows.getJSONObject(i);
			if ("0".equals(c.optString("rootId")) && c.optInt("id") < startId && r.p("objType").equals(c.optString("objectType"))
					&& r.p("objId").equals(c.optString("objectId")) && c.optString("content").contains(r.p("keyWord"))) {
				JSONObject item = new JSONObject(c.toString());
				JSONObject u = b.userBy("id", c.optString("userId"));
				item.put("name", u == null ? "" : DynamicEndpoints.nick(u));
				item.put("userImg", u == null ? "" : u.optString("img"));
				JSONObject reply = b.userBy("id", c.optString("replyUserId"));
				item.put("replyUserName", reply == null ? "" : DynamicEndpoints.nick(reply));
				item.put("replyUserImg", reply == null ? "" : reply.optString("img"));
				int count = 0;
				for (int j = 0; j < rows.length(); j++) {
					count += c.optString("id").equals(rows.getJSONObject(j).optString("rootId")) ? 1 : 0;
				}
				item.put("count", String.valueOf(count));
				data.put(item);
			}
		}
		return data;
	}

	/** 点评行：评论人昵称头像、回复数、对象名称与对象 id（infoId / goodsId / brandId） */
	static JSONObject commentRow(BackendStub b, JSONObject c) throws JSONException {
		JSONObject u = b.userBy("id", c.optString("userId"));
		JSONObject row = new JSONObject();
		for (String key : new String[] { "id", "time", "content", "objectType", "objectId" }) {
			row.put(key, c.optString(key));
		}
		row.put("name", u == null ? "" : DynamicEndpoints.nick(u));
		row.put("userImg", u == null ? "" : u.optString("img"));
		row.put("poster", c.optString("userId"));
		JSONArray rows = b.state.getJSONArray("discussions");
		int count = 0;
		for (int i = 0; i < rows.length(); i++) {
			count += c.optString("id").equals(rows.getJSONObject(i).optString("rootId")) ? 1 : 0;
		}
		row.put("count", String.valueOf(count));
		String type = c.optString("objectType");
		String id = c.optString("objectId");
		String name = c.optString("objName");
		if (name.isEmpty() && type.equals("40")) {
			JSONObject info = BackendStub.find(b.state.getJSONArray("infos"), "id", id);
			name = info == null ? "" : info.optString("title");
		} else if (name.isEmpty() && type.equals("20")) {
			JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "goodsId", id);
			name = g == null ? "" : g.optString("goodsName");
		} else if (name.isEmpty() && type.equals("10")) {
			name = brand(b, id).optString("brandName");
		}
		row.put("objName", name);
		row.put("infoId", type.equals("40") ? id : "");
		row.put("goodsId", type.equals("20") ? id : "");
		row.put("brandId", type.equals("10") ? id : c.optString("brandId"));
		return row;
	}

	/**
	 * 付协议款：首笔投资（用户 investFirst=1）不带支付密码，由平台付清，送协议的现金券；其余与余额付款
	 * （钱包区的 InvestV2_InvestShopPayFor.do：核对 MD5 支付密码、扣余额）相同
	 */
	private static Object payForAgree(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		if (!r.p("payPwd").isEmpty() || !"1".equals(u.optString("investFirst"))) {
			return b.endpoints.get("InvestV2_InvestShopPayFor.do").handle(r);
		}
		JSONArray agreements = b.state.getJSONArray("agreements");
		String ids = r.p("agreeIds").replaceAll("[\\[\\]\\s\"]", "");
		for (String id : ids.split(",")) {
			JSONObject a = BackendStub.find(agreements, "id", id);
			if (a == null || !u.optString("id").equals(a.optString("userId")) || !"W".equals(a.optString("state"))) {
				throw new BackendStub.Fail(601, "协议不存在或已付款");
			}
		}
		for (String id : ids.split(",")) {
			JSONObject a = BackendStub.find(agreements, "id", id);
			a.put("state", "A").put("stateName", "进行中").put("isfirst", "1");
			WalletEndpoints.creditCoupon(b, u, a);
		}
		u.put("investFirst", "0");
		r.msg = "首笔投资支付成功";
		return "";
	}

	/** 商品（商品区的 goods，按 goodsId） */
	static JSONObject goods(BackendStub b, String goodsId) throws BackendStub.Fail, JSONException {
		JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "goodsId", goodsId);
		if (g == null) {
			throw new BackendStub.Fail(601, "商品不存在");
		}
		return g;
	}

	/** 品牌 {id, name, img, revenue, hotNum}：type 4 按热度（关注数加进货数）、3 按收益率、1 按品牌号倒序；从 startId 那个品牌之后取 limit 个 */
	private static Object brands(BackendStub b, BackendStub.Req r) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray brands = b.state.getJSONArray("goodsBrands");
		for (int i = 0; i < brands.length(); i++) {
			JSONObject br = brands.getJSONObject(i);
			String id = br.optString("brandId");
			if ((r.p("sectionId").isEmpty() || r.p("sectionId").equals("0") || r.p("sectionId").equals(br.optString("firstClassId")))
					&& br.optString("brandName").contains(r.p("keywords"))) {
				int hot = 0;
				JSONArray follows = b.state.optJSONArray("follows");
				for (int j = 0; follows != null && j < follows.length(); j++) {
					hot += "10".equals(follows.getJSONObject(j).optString("type")) && id.equals(follows.getJSONObject(j).optString("id")) ? 1 : 0;
				}
				JSONArray invests = b.state.optJSONArray("goodsInvests");
				for (int j = 0; invests != null && j < invests.length(); j++) {
					JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "goodsId", invests.getJSONObject(j).optString("goodsId"));
					hot += g != null && id.equals(g.optString("brandId")) ? 1 : 0;
				}
				rows.add(new JSONObject().put("id", id).put("name", br.optString("brandName")).put("img", path(br.optString("img")))
						.put("revenue", br.optString("revenue")).put("hotNum", String.valueOf(hot)));
			}
		}
		String type = r.p("type");
		rows.sort((x, y) -> {
			int c = type.equals("4") ? y.optInt("hotNum") - x.optInt("hotNum")
					: type.equals("3") ? Double.compare(y.optDouble("revenue"), x.optDouble("revenue")) : 0;
			return c != 0 ? c : y.optInt("id") - x.optInt("id");
		});
		return new JSONArray(page(rows, r, row -> row.optString("id").equals(r.p("startId"))));
	}

	private static Object sections(BackendStub b) throws JSONException {
		JSONArray classes = b.state.getJSONArray("goodsClasses");
		JSONArray data = new JSONArray();
		for (int i = 0; i < classes.length(); i++) {
			JSONObject c = classes.getJSONObject(i);
			if (c.optInt("level") == 1) {
				data.put(new JSONObject().put("id", c.optString("classId")).put("name", c.optString("className")));
			}
		}
		return data;
	}

	/** 品牌馆：品牌、轮播图、标签数与该品牌的商品 {id, name, img} */
	private static Object brandView(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject brand = brand(b, r.p("id"));
		if (brand.length() == 0) {
			throw new BackendStub.Fail(601, "品牌不存在");
		}
		JSONObject hall = hall(b, r.p("id"));
		JSONObject data = new JSONObject();
		data.put("id", brand.optString("brandId"));
		data.put("name", brand.optString("brandName"));
		data.put("img", path(brand.optString("img")));
		data.put("desc", brand.optString("description"));
		data.put("pic", hall.optJSONArray("pic") == null ? new JSONArray() : hall.getJSONArray("pic"));
		data.put("tagCount", hall.optJSONArray("tags") == null ? 0 : hall.getJSONArray("tags").length());
		JSONArray goods = new JSONArray();
		for (JSONObject g : goodsOf(b, brand.optString("brandId"))) {
			goods.put(new JSONObject().put("id", g.optString("goodsId")).put("name", g.optString("goodsName"))
					.put("img", path(g.optString("img"))));
		}
		data.put("goods", goods);
		return data;
	}

	/** 是否已关注（关注记录在商品区的 follows，MyFollow_follow.do 维护） */
	private static Object attention(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		JSONArray follows = b.state.optJSONArray("follows");
		String attened = "N";
		for (int i = 0; follows != null && i < follows.length(); i++) {
			JSONObject f = follows.getJSONObject(i);
			if (me.equals(f.optString("userId")) && r.p("objId").equals(f.optString("id")) && r.p("objType").equals(f.optString("type"))) {
				attened = "Y";
			}
		}
		return new JSONObject().put("attened", attened);
	}

	/** 未撤销的资讯，新的在前（publishDt、sort 倒序）；brandId 非 0 只取该品牌；从 startId 或 lastDt+sort 那一行之后取 limit 行 */
	private static Object infoList(BackendStub b, BackendStub.Req r) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray infos = b.state.getJSONArray("infos");
		String brandId = r.p("brandId");
		for (int i = 0; i < infos.length(); i++) {
			JSONObject info = infos.getJSONObject(i);
			if (!"N".equals(info.optString("state"))
					&& (brandId.isEmpty() || brandId.equals("0") || brandId.equals(info.optString("brandId")))) {
				rows.add(info);
			}
		}
		rows.sort((x, y) -> {
			int c = y.optString("publishDt").compareTo(x.optString("publishDt"));
			return c != 0 ? c : y.optInt("sort") - x.optInt("sort");
		});
		JSONArray data = new JSONArray();
		for (JSONObject info : page(rows, r, row -> row.optString("id").equals(r.p("startId"))
				|| (row.optString("publishDt").equals(r.p("lastDt")) && row.optString("sort").equals(r.p("sort"))))) {
			JSONObject brand = brand(b, info.optString("brandId"));
			JSONObject row = new JSONObject();
			for (String key : new String[] { "id", "title", "imgUrl", "infor_type", "infor_url", "publishDt", "sort" }) {
				row.put(key, info.opt(key));
			}
			row.put("brandLogUrl", path(brand.optString("img")));
			data.put(row);
		}
		return data;
	}

	/** 一篇资讯与其品牌、点评数；没有或已撤销的回 604 */
	private static Object infoView(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject info = BackendStub.find(b.state.getJSONArray("infos"), "id", r.p("id"));
		if (info == null || "N".equals(info.optString("state"))) {
			throw new BackendStub.Fail(604, "该条资讯已经撤销");
		}
		JSONObject brand = brand(b, info.optString("brandId"));
		JSONObject data = new JSONObject();
		for (String key : new String[] { "id", "title", "publishDt", "content", "brandId" }) {
			data.put(key, info.opt(key));
		}
		data.put("brandImg", path(brand.optString("img")));
		data.put("name", brand.optString("brandName"));
		data.put("commentCount", comments(b, "40", info.optString("id")));
		return data;
	}

	/********************************************** 共用 ************************************************/

	interface Match {
		boolean at(JSONObject row) throws JSONException;
	}

	/** 有游标时从游标那一行之后取，取 limit 行（无 limit 取全部） */
	static List<JSONObject> page(List<JSONObject> rows, BackendStub.Req r, Match cursor) throws JSONException {
		int from = 0;
		if (!r.p("startId").isEmpty() || !r.p("lastDt").isEmpty()) {
			for (int i = 0; i < rows.size(); i++) {
				if (cursor.at(rows.get(i))) {
					from = i + 1;
				}
			}
		}
		int limit = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : rows.size();
		return rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size()));
	}

	/** 品牌记录（商品区的 goodsBrands），没有时为空对象 */
	static JSONObject brand(BackendStub b, String brandId) throws JSONException {
		JSONArray brands = b.state.optJSONArray("goodsBrands");
		JSONObject brand = brands == null ? null : BackendStub.find(brands, "brandId", brandId);
		return brand == null ? new JSONObject() : brand;
	}

	/** 品牌馆的补充资料（轮播图 pic、标签 tags、介绍 content），没有时为空对象 */
	static JSONObject hall(BackendStub b, String brandId) throws JSONException {
		JSONObject hall = BackendStub.find(b.state.getJSONArray("brandHalls"), "brandId", brandId);
		return hall == null ? new JSONObject() : hall;
	}

	/** 品牌的商品（商品区的 goods） */
	static List<JSONObject> goodsOf(BackendStub b, String brandId) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray goods = b.state.optJSONArray("goods");
		for (int i = 0; goods != null && i < goods.length(); i++) {
			if (brandId.equals(goods.getJSONObject(i).optString("brandId"))) {
				list.add(goods.getJSONObject(i));
			}
		}
		return list;
	}

	/** 图片地址去掉主机，应用自己拼图片主机 */
	static String path(String url) {
		return url.replaceFirst("^https?://[^/]+/", "");
	}

	/** 某对象（objectType 10 品牌、20 商品、40 资讯）的顶层点评数（动态区的 discussions） */
	static int comments(BackendStub b, String type, String id) throws JSONException {
		JSONArray rows = b.state.optJSONArray("discussions");
		int n = 0;
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject c = rows.getJSONObject(i);
			if (type.equals(c.optString("objectType")) && id.equals(c.optString("objectId")) && "0".equals(c.optString("rootId"))) {
				n++;
			}
		}
		return n;
	}

	/** 当前用户的好友：{userId, nickname, img, indexCode}，无昵称的以打码的手机号代 */
	private static Object friends(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		JSONArray rows = b.state.getJSONArray("friends");
		JSONArray data = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject f = rows.getJSONObject(i);
			JSONObject u = me.equals(f.optString("userId")) ? b.userBy("id", f.optString("friendId")) : null;
			if (u != null) {
				JSONObject row = new JSONObject();
				row.put("userId", u.optString("id"));
				row.put("nickname", DynamicEndpoints.nick(u));
				row.put("img", u.optString("img"));
				row.put("indexCode", f.optString("indexCode"));
				data.put(row);
			}
		}
		return data;
	}
}
