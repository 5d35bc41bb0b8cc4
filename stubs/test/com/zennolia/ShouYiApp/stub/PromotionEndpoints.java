package com.zennolia.ShouYiApp.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BackendStub 的接口：推广与佣金。状态（stubs/seed-promotion.json）：brokers 推广人记录（按 userId，
 * BrokerState A 正常、W 待审核），brokerRule 推广规则，commissions 佣金流水（type 6 营销佣金、4 客户佣金，
 * paid Y/N），brandCommissions 用户的品牌佣金，marketTools 营销工具资讯，shares 分享记录，invites 邀请的客户。
 * 客户是 brokerId 为该用户 id 的用户。
 */
final class PromotionEndpoints {

	static void register(BackendStub b) {
		// 佣金
		b.endpoints.put("Broker_brokerAgree.do", r -> brokerAgree(b, r));
		b.endpoints.put("MarketingTool_fundFlow.do", r -> fundFlow(b, r, false));
		b.endpoints.put("MarketingTool_fundFlowMonth.do", r -> fundFlow(b, r, true));
		b.endpoints.put("Broker_brandCommision.do", r -> new JSONArray(WalletEndpoints.mine(b, "brandCommissions", r.needUser())));
		b.endpoints.put("Broker_noPayCommision.do", r -> noPayCommision(b, r));
		b.endpoints.put("MyInvest_commission.do", r -> myCommission(b, r));
		// 推广
		b.endpoints.put("MarketingTool_marketingTool.do", r -> marketingTool(b, r));
		b.endpoints.put("MarketingTool_spreadIndex.do", r -> spreadIndex(b, r));
		b.endpoints.put("MarketingTool_spreadApply.do", r -> spreadApply(b, r));
		b.endpoints.put("MarketingTool_becomeBroker.do", r -> becomeBroker(b, r));
		b.endpoints.put("Broker_becomeBroker.do", r -> becomeBroker(b, r));
		b.endpoints.put("MarketingTool_shareRecordNew.do", r -> shareRecord(b, r));
		b.endpoints.put("MarketingTool_taskValue.do", r -> taskValue(b, r));
		// 客户
		b.endpoints.put("MarketingTool_mine.do", r -> mine(b, r));
		b.endpoints.put("Broker_myInvester.do", r -> myInvester(b, r));
		b.endpoints.put("Recommend_mine.do", r -> recommendMine(b, r));
		b.endpoints.put("Broker_queryCustomer.do", r -> queryCustomer(b, r));
		b.endpoints.put("Broker_addUser.do", r -> addUser(b, r));
	}

	/********************************************** 佣金 ************************************************/

	/** 佣金概况（新版佣金页与旧版推广人中心共用）：本月/累计营销佣金、客户佣金、未发放、推广人状态 */
	private static Object brokerAgree(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String id = u.optString("id");
		JSONObject broker = broker(b, id);
		JSONObject rule = b.state.getJSONObject("brokerRule");
		JSONObject data = new JSONObject();
		data.put("isBroker", broker == null ? "N" : "Y");
		data.put("state", broker == null ? "" : broker.optString("BrokerState"));
		data.put("markId", broker == null ? "" : broker.optString("markId"));
		data.put("ToolNum", money(sum(b, id, "6", true, null)));
		data.put("ToolMarkNum", money(sum(b, id, "6", false, null)));
		data.put("sumCommision", money(sum(b, id, "4", false, null)));
		data.put("noGiveMoney", money(sum(b, id, null, false, "N")));
		data.put("commYesNo", commYesNo(b, id));
		data.put("commisionDay", rule.optString("commisionDay"));
		data.put("avnCommission", rule.optString("avnCommission"));
		data.put("custCount", String.valueOf(customers(b, id).size()));
		data.put("content", rule.optString("content"));
		return data;
	}

	/** 佣金流水：type 筛选，按 id 倒序，startId 之后取 limit 条；month 只取本月 */
	private static Object fundFlow(BackendStub b, BackendStub.Req r, boolean month) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		String type = r.p("type");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : commissions(b, id)) {
			if ((type.isEmpty() || type.equals(c.optString("type"))) && (!month || thisMonth(c.optString("time")))) {
				rows.add(c);
			}
		}
		JSONArray list = new JSONArray();
		for (JSONObject c : page(rows, "id", r.p("startId"), limit(r, 10))) {
			JSONObject row = new JSONObject();
			for (String key : new String[] { "id", "content", "fund", "time", "stateName" }) {
				row.put(key, c.optString(key));
			}
			list.put(row);
		}
		JSONObject data = new JSONObject();
		data.put("list", list);
		return data;
	}

	/** 未发放的佣金：[{time, value}] */
	private static Object noPayCommision(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject c : commissions(b, r.needUser().optString("id"))) {
			if ("N".equals(c.optString("paid"))) {
				JSONObject row = new JSONObject();
				row.put("time", c.optString("time"));
				row.put("value", c.optString("fund"));
				data.put(row);
			}
		}
		return data;
	}

	/** 旧版我的佣金：营销佣金按时间倒序，auditTime 之前的 10 条，total 为累计 */
	private static Object myCommission(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		String cursor = r.p("auditTime");
		JSONArray arr = new JSONArray();
		for (JSONObject c : commissions(b, id)) {
			if (arr.length() < 10 && "6".equals(c.optString("type"))
					&& (cursor.isEmpty() || c.optString("time").compareTo(cursor) < 0)) {
				JSONObject row = new JSONObject();
				row.put("goodsName", c.optString("content"));
				row.put("date", c.optString("time"));
				row.put("goodsPrice", c.optString("fund"));
				row.put("_status", c.optString("paid"));
				row.put("auditTime", c.optString("time"));
				arr.put(row);
			}
		}
		JSONObject data = new JSONObject();
		data.put("total", money(sum(b, id, "6", false, null)));
		data.put("arr", arr);
		return data;
	}

	/********************************************** 推广 ************************************************/

	/** 营销工具：data 为本月营销佣金，data2 为资讯（按 id 倒序分页） */
	private static Object marketingTool(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		List<JSONObject> tools = rows(b.state.getJSONArray("marketTools"));
		tools.sort((x, y) -> y.optInt("id") - x.optInt("id"));
		r.data2 = new JSONArray(page(tools, "id", r.p("startId"), 10));
		return money(sum(b, id, "6", true, null));
	}

	/** 推广首页：推荐号、推广人状态（S 普通用户）、本月分享天数、客户佣金、上级推荐人、客户数 */
	private static Object spreadIndex(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String id = u.optString("id");
		JSONObject broker = broker(b, id);
		JSONObject data = new JSONObject();
		data.put("markId", broker == null ? "" : broker.optString("markId"));
		data.put("img_url", u.optString("img"));
		data.put("BrokerState", broker == null ? "S" : broker.optString("BrokerState"));
		data.put("intMonthShare", String.valueOf(shareDays(b, id, true)));
		data.put("commYesNo", commYesNo(b, id));
		data.put("commCash", money(sum(b, id, "4", false, "N")));
		JSONObject recommender = u.optString("brokerId").isEmpty() ? null : b.userBy("id", u.optString("brokerId"));
		data.put("getRecommenderId", recommender == null ? "" : "A");
		data.put("recommName", recommender == null ? "" : DynamicEndpoints.nick(recommender));
		List<JSONObject> customers = customers(b, id);
		data.put("brokeNum", String.valueOf(customers.size()));
		data.put("brokeConfigNum", String.valueOf(verified(customers)));
		data.put("shareNum", String.valueOf(shares(b, id).size()));
		return data;
	}

	/** 申请推广人前的情况：实名客户数、分享天数；已实名且还不是推广人时 Apply 为 A */
	private static Object spreadApply(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String id = u.optString("id");
		JSONObject data = new JSONObject();
		data.put("brokeConfigNum", String.valueOf(verified(customers(b, id))));
		data.put("shareNum", String.valueOf(shareDays(b, id, false)));
		data.put("Apply", broker(b, id) == null && BackendStub.isVerified(u) ? "A" : "N");
		return data;
	}

	/** 同意推广人协议（agreeId=1）成为推广人，待审核 */
	private static Object becomeBroker(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String id = u.optString("id");
		if (!"1".equals(r.p("agreeId"))) {
			throw new BackendStub.Fail(601, "请同意推广人协议");
		}
		if (broker(b, id) != null) {
			throw new BackendStub.Fail(604, "您已经是推广人无需再次申请");
		}
		if (!BackendStub.isVerified(u)) {
			throw new BackendStub.Fail(601, "请先实名认证");
		}
		JSONObject broker = new JSONObject();
		broker.put("userId", id);
		broker.put("markId", String.format(Locale.ROOT, "SY%06d", Integer.parseInt(id)));
		broker.put("BrokerState", "W");
		broker.put("applyDt", now());
		b.state.getJSONArray("brokers").put(broker);
		r.msg = "申请成功";
		return "";
	}

	/** 选了平台（带 place）时记一条分享，取分享内容时不记：type 2 分享应用或商品，1 分享资讯（info_id）；资讯回其分享内容，链接带分享人 */
	private static Object shareRecord(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		// type 2：info_id 为本人 id 时是分享应用，否则是分享商品（进货协议页传商品 id）
		String name = id.equals(r.p("info_id")) ? "分享首一应用" : "分享商品";
		if ("1".equals(r.p("type"))) {
			// 营销工具里的资讯记其标题，其余资讯（资讯详情页等）记为分享资讯
			JSONObject tool = BackendStub.find(b.state.getJSONArray("marketTools"), "id", r.p("info_id"));
			name = tool == null ? "分享资讯" : tool.optString("title");
		}
		JSONArray shares = b.state.getJSONArray("shares");
		JSONObject share = new JSONObject();
		share.put("id", String.valueOf(BackendStub.maxId(shares, "id") + 1));
		share.put("userId", id);
		share.put("info_id", r.p("info_id"));
		share.put("type", r.p("type"));
		share.put("share_name", name);
		share.put("share_dt", now());
		share.put("place", r.p("place"));
		if (!r.p("place").isEmpty()) {
			shares.put(share);
		}
		JSONObject info = "1".equals(r.p("type")) ? BackendStub.find(b.state.getJSONArray("infos"), "id", r.p("info_id")) : null;
		JSONObject goods = "分享商品".equals(name) ? BackendStub.find(b.state.getJSONArray("goods"), "goodsId", r.p("info_id")) : null;
		if (goods != null) {
			// 进货协议页的营销：分享商品的名称、利润与图片，链接到商品在商城的页面（商城商品号）
			info = new JSONObject().put("title", goods.optString("goodsName")).put("content", "商品利润￥" + money(goods.optDouble("profit")) + "元")
					.put("imgUrl", goods.optString("logo_url")).put("infor_url", "http://m.mall.example/goods/index/id/" + goods.optString("mechandiseId"));
		}
		if (info == null) {
			return "";
		}
		String url = info.optString("infor_url").isEmpty() ? "http://app.example/Wap_infoPage.do?id=" + info.optString("id") : info.optString("infor_url");
		JSONObject data = new JSONObject();
		data.put("server_Share_Title", info.optString("title"));
		data.put("server_Share_Content", info.optString("content").replaceAll("<[^>]*>", ""));
		data.put("server_Share_Image", "http://img.example/" + info.optString("imgUrl"));
		data.put("server_Share_Url", url + (url.contains("?") ? "&" : "?") + "userId=" + id);
		return data;
	}

	/** 分享记录：最新的 limit 条 [{share_name, share_dt, place}] */
	private static Object taskValue(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject s : shares(b, r.needUser().optString("id"))) {
			if (data.length() < limit(r, 10)) {
				JSONObject row = new JSONObject();
				for (String key : new String[] { "share_name", "share_dt", "place" }) {
					row.put(key, s.optString(key));
				}
				data.put(row);
			}
		}
		return data;
	}

	/********************************************** 客户 ************************************************/

	/** 我的客户：[{userId, img, nickName}]，按 userId 分页；data2 为客户数与实名客户数 */
	private static Object mine(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		List<JSONObject> customers = customers(b, r.needUser().optString("id"));
		JSONObject count = new JSONObject();
		count.put("brokeNum", String.valueOf(customers.size()));
		count.put("brokeConfigNum", String.valueOf(verified(customers)));
		r.data2 = count;
		return customerRows(page(customers, "id", r.p("startId"), limit(r, 10)), "nickName");
	}

	/** 旧版客户列表，同上 */
	private static Object myInvester(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		List<JSONObject> customers = customers(b, r.needUser().optString("id"));
		return customerRows(page(customers, "id", r.p("startId"), limit(r, 40)), "nickName");
	}

	/** 旧版推广赚：推荐号与推荐的人 {recommenderId, list:[{id, img, name, phone, time}]} */
	private static Object recommendMine(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		JSONObject broker = broker(b, id);
		JSONArray list = new JSONArray();
		for (JSONObject c : page(customers(b, id), "id", r.p("startId"), limit(r, 10))) {
			JSONObject row = new JSONObject();
			row.put("id", c.optString("id"));
			row.put("img", c.optString("img"));
			row.put("name", DynamicEndpoints.nick(c));
			row.put("phone", c.optString("phone"));
			row.put("time", c.optString("regDt"));
			list.put(row);
		}
		JSONObject data = new JSONObject();
		data.put("recommenderId", broker == null ? id : broker.optString("markId"));
		data.put("list", list);
		return data;
	}

	/** 推广人的客户与邀请中的用户：[{userId, img, nickname, state}]，W 待审核 */
	private static Object queryCustomer(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		List<JSONObject> all = new ArrayList<JSONObject>(customers(b, id));
		List<JSONObject> invited = new ArrayList<JSONObject>();
		for (JSONObject invite : rows(b.state.getJSONArray("invites"))) {
			JSONObject u = b.userBy("id", invite.optString("userId"));
			if (id.equals(invite.optString("brokerId")) && u != null && !all.contains(u)) {
				all.add(u);
				invited.add(u);
			}
		}
		JSONArray data = new JSONArray();
		for (JSONObject u : page(all, "id", r.p("startId"), limit(r, 20))) {
			JSONObject row = new JSONObject();
			row.put("userId", u.optString("id"));
			row.put("img", u.optString("img"));
			row.put("nickname", DynamicEndpoints.nick(u));
			row.put("state", invited.contains(u) ? "W" : "Y");
			data.put(row);
		}
		return data;
	}

	/** 邀请一个用户成为自己的客户（待对方确认） */
	private static Object addUser(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		JSONObject u = b.userBy("id", r.p("investerId"));
		if (u == null) {
			throw new BackendStub.Fail(601, "用户不存在");
		}
		if (id.equals(u.optString("id")) || id.equals(u.optString("brokerId"))) {
			throw new BackendStub.Fail(601, "该用户已是您的客户");
		}
		JSONArray invites = b.state.getJSONArray("invites");
		for (JSONObject invite : rows(invites)) {
			if (id.equals(invite.optString("brokerId")) && u.optString("id").equals(invite.optString("userId"))) {
				throw new BackendStub.Fail(601, "已邀请过该用户");
			}
		}
		JSONObject invite = new JSONObject();
		invite.put("brokerId", id);
		invite.put("userId", u.optString("id"));
		invites.put(invite);
		return "";
	}

	/********************************************** 状态 ************************************************/

	private static JSONObject broker(BackendStub b, String userId) throws JSONException {
		return BackendStub.find(b.state.getJSONArray("brokers"), "userId", userId);
	}

	/** 该用户的佣金流水，按 id 倒序 */
	private static List<JSONObject> commissions(BackendStub b, String userId) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : rows(b.state.getJSONArray("commissions"))) {
			if (userId.equals(c.optString("userId"))) {
				out.add(c);
			}
		}
		out.sort((x, y) -> y.optInt("id") - x.optInt("id"));
		return out;
	}

	/** 佣金合计：type 为 null 时不限类型，paid 为 null 时不限发放状态 */
	private static double sum(BackendStub b, String userId, String type, boolean month, String paid) throws JSONException {
		double total = 0;
		for (JSONObject c : commissions(b, userId)) {
			if ((type == null || type.equals(c.optString("type"))) && (!month || thisMonth(c.optString("time")))
					&& (paid == null || paid.equals(c.optString("paid")))) {
				total += c.optDouble("fund", 0);
			}
		}
		return total;
	}

	/** 该用户的分享记录，最新的在前 */
	private static List<JSONObject> shares(BackendStub b, String userId) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : rows(b.state.getJSONArray("shares"))) {
			if (userId.equals(s.optString("userId"))) {
				out.add(s);
			}
		}
		out.sort((x, y) -> y.optString("share_dt").compareTo(x.optString("share_dt")));
		return out;
	}

	/** 有分享的天数（month 只算本月） */
	private static int shareDays(BackendStub b, String userId, boolean month) throws JSONException {
		Set<String> days = new HashSet<String>();
		for (JSONObject s : shares(b, userId)) {
			String dt = s.optString("share_dt");
			if (dt.length() >= 10 && (!month || thisMonth(dt))) {
				days.add(dt.substring(0, 10));
			}
		}
		return days.size();
	}

	/** 本月分享满规定天数才发放客户佣金 */
	private static String commYesNo(BackendStub b, String userId) throws JSONException {
		int need = b.state.getJSONObject("brokerRule").optInt("shareDays");
		return shareDays(b, userId, true) >= need ? "满足发放条件" : "不满足发放条件";
	}

	/** 推荐人（brokerId）为该用户的用户，按 id 倒序 */
	private static List<JSONObject> customers(BackendStub b, String userId) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject u : rows(b.state.getJSONArray("users"))) {
			if (userId.equals(u.optString("brokerId"))) {
				out.add(u);
			}
		}
		out.sort((x, y) -> y.optInt("id") - x.optInt("id"));
		return out;
	}

	private static int verified(List<JSONObject> users) {
		int n = 0;
		for (JSONObject u : users) {
			n += BackendStub.isVerified(u) ? 1 : 0;
		}
		return n;
	}

	private static JSONArray customerRows(List<JSONObject> users, String nameKey) throws JSONException {
		JSONArray data = new JSONArray();
		for (JSONObject u : users) {
			JSONObject row = new JSONObject();
			row.put("userId", u.optString("id"));
			row.put("img", u.optString("img"));
			row.put(nameKey, DynamicEndpoints.nick(u));
			data.put(row);
		}
		return data;
	}

	/** 已按 id 倒序的行里，id 小于 startId（空为从头）的前 limit 行 */
	private static List<JSONObject> page(List<JSONObject> rows, String idKey, String startId, int limit) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		boolean from = startId.isEmpty();
		for (JSONObject row : rows) {
			if (out.size() >= limit) {
				break;
			}
			if (from) {
				out.add(row);
			} else if (startId.equals(row.optString(idKey))) {
				from = true;
			}
		}
		return out;
	}

	private static List<JSONObject> rows(JSONArray array) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			if (array.optJSONObject(i) != null) {
				out.add(array.optJSONObject(i));
			}
		}
		return out;
	}

	private static int limit(BackendStub.Req r, int dflt) {
		try {
			return Integer.parseInt(r.p("limit"));
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static boolean thisMonth(String time) {
		return time.startsWith(new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date()));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
	}

	private static String money(double d) {
		return String.format(Locale.ROOT, "%.2f", d);
	}
}
