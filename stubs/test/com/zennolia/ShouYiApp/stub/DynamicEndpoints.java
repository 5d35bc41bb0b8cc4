package com.zennolia.ShouYiApp.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** BackendStub 的接口：动态、评论、消息、推送 */
final class DynamicEndpoints {

	static void register(BackendStub b) {
		// 动态
		b.endpoints.put("Dynamic_index.do", r -> dynamicIndex(b, r));
		b.endpoints.put("Ad_Announce.do", r -> b.state.getJSONArray("announces"));
		b.endpoints.put("Dynamic_profitRank.do", r -> profitRank(b, r));
		b.endpoints.put("Dynamic_profitRecord.do", r -> profitRecord(b, r));
		// 评论
		b.endpoints.put("Msg_brandComment.do", r -> brandComment(b, r));
		b.endpoints.put("Msg_subComment.do", r -> subComment(b, r));
		b.endpoints.put("Msg_postComment.do", r -> postComment(b, r));
		b.endpoints.put("Msg_myComment.do", r -> myComment(b, r));
		b.endpoints.put("Msg_delComment.do", r -> delComment(b, r));
		// 私信
		b.endpoints.put("Msg_queryUserMsgInteract.do", r -> msgInteract(b, r));
		b.endpoints.put("Msg_sendSomeOneMsgList.do", r -> msgList(b, r));
		b.endpoints.put("Msg_setMsgReaded.do", r -> msgReaded(b, r));
		b.endpoints.put("Msg_post.do", r -> msgPost(b, r));
		// 他人资料与关注
		b.endpoints.put("User_queryUser.do", r -> queryUser(b, r));
		b.endpoints.put("User_myInformation.do", r -> userInformation(b, r));
		b.endpoints.put("User_queryUserByPhone.do", r -> queryUserByPhone(b, r));
		b.endpoints.put("MyFollow_brand.do", r -> followBrands(b, r));
		b.endpoints.put("MyFollow_goods.do", r -> followGoods(b, r));
		b.endpoints.put("MyFollow_investor.do", r -> followUsers(b, r, false));
		b.endpoints.put("MyFollow_followMe.do", r -> followUsers(b, r, true));
	}

	/** 动态首页：公共的和发给当前用户的，is_del=1 的可由用户隐藏 */
	private static Object dynamicIndex(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		JSONArray rows = b.state.getJSONArray("dynamics");
		JSONArray keep = new JSONArray();
		JSONArray del = new JSONArray();
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject row = rows.getJSONObject(i);
			String to = row.optString("userId");
			if (to.isEmpty() || to.equals(me)) {
				("1".equals(row.optString("is_del")) ? del : keep).put(row);
			}
		}
		JSONObject data = new JSONObject();
		data.put("no_del_data", keep);
		data.put("del_data", del);
		// data2：剩余进货额度
		r.data2 = (int) r.user.optDouble("platSurQuota");
		return data;
	}

	/** 收益排行：最近一个月各用户的本月收益，从高到低 */
	private static Object profitRank(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		JSONArray rows = b.state.getJSONArray("rankProfits");
		String month = "";
		for (int i = 0; i < rows.length(); i++) {
			String m = rows.getJSONObject(i).optString("month");
			month = m.compareTo(month) > 0 ? m : month;
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (month.equals(row.optString("month"))) {
				list.add(row);
			}
		}
		Collections.sort(list, (x, y) -> Double.compare(y.optDouble("total"), x.optDouble("total")));
		JSONArray data = new JSONArray();
		for (JSONObject row : list) {
			JSONObject u = b.userBy("id", row.optString("user_id"));
			String phone = u == null ? "" : u.optString("phone");
			JSONObject item = money(row);
			item.put("user_id", row.optString("user_id"));
			item.put("name", u == null ? "" : nick(u));
			item.put("img_url", u == null ? "" : u.optString("img"));
			item.put("mobile_phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
			data.put(item);
			if (me.equals(row.optString("user_id"))) {
				r.data2 = "我的排名：第" + data.length() + "名";
			}
		}
		// data2：当前用户的名次
		if (r.data2 == null) {
			r.data2 = "暂未上榜";
		}
		return data;
	}

	/** 当前用户各月的收益记录，新的在前 */
	private static Object profitRecord(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		JSONArray rows = b.state.getJSONArray("rankProfits");
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject row = rows.getJSONObject(i);
			if (u.optString("id").equals(row.optString("user_id"))) {
				JSONObject item = money(row);
				item.put("name", row.optString("name"));
				item.put("img_url", u.optString("img"));
				data.put(item);
			}
		}
		return data;
	}

	private static JSONObject money(JSONObject row) throws JSONException {
		JSONObject item = new JSONObject();
		for (String f : new String[] { "total", "income", "commission" }) {
			item.put(f, row.optString(f));
		}
		return item;
	}

	/** isComment：0 板块讨论（objectType 10），1 用户评论（20），3 资讯评论（40） */
	private static final String[] COMMENT_TYPES = { "10", "20", "", "40" };

	/** 某对象下的主评论，按 id 倒序，startId 之前的一页 */
	private static Object brandComment(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		r.needUser();
		int kind = toInt(r.p("isComment"), 0);
		String type = kind >= 0 && kind < COMMENT_TYPES.length ? COMMENT_TYPES[kind] : "";
		String obj = r.p("brandId");
		int startId = toInt(r.p("startId"), Integer.MAX_VALUE);
		int limit = toInt(r.p("limit"), 20);
		JSONArray rows = b.state.getJSONArray("discussions");
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && data.length() < limit; i--) {
			JSONObject c = rows.getJSONObject(i);
			if ("0".equals(c.optString("rootId")) && c.optInt("id") < startId
					&& (type.isEmpty() || type.equals(c.optString("objectType")))
					&& (obj.isEmpty() || "0".equals(obj) || obj.equals(c.optString("objectId")))) {
				data.put(comment(b, c));
			}
		}
		return data;
	}

	/** 一条主评论下的回复，按时间先后，startId 之后的一页 */
	private static Object subComment(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		r.needUser();
		String root = r.p("rootId");
		int startId = toInt(r.p("startId"), 0);
		int limit = toInt(r.p("limit"), 20);
		JSONArray rows = b.state.getJSONArray("discussions");
		JSONArray data = new JSONArray();
		for (int i = 0; i < rows.length() && data.length() < limit; i++) {
			JSONObject c = rows.getJSONObject(i);
			if (root.equals(c.optString("rootId")) && c.optInt("id") > startId) {
				data.put(comment(b, c));
			}
		}
		return data;
	}

	/** 发表评论；带 commentId 时是对该评论的回复，归入其主评论之下 */
	private static Object postComment(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		String content = r.p("content");
		if (content.isEmpty()) {
			throw new BackendStub.Fail(601, "请输入内容");
		}
		JSONArray rows = b.state.getJSONArray("discussions");
		JSONObject c = new JSONObject();
		c.put("rootId", "0");
		c.put("replyUserId", "");
		String parentId = r.p("commentId");
		if (!parentId.isEmpty()) {
			JSONObject parent = BackendStub.find(rows, "id", parentId);
			if (parent == null) {
				throw new BackendStub.Fail(601, "该评论已删除");
			}
			c.put("rootId", "0".equals(parent.optString("rootId")) ? parentId : parent.optString("rootId"));
			c.put("replyUserId", parent.optString("userId"));
		} else if (r.p("objId").isEmpty() || r.p("objType").isEmpty()) {
			throw new BackendStub.Fail(601, "评论对象不存在");
		}
		c.put("id", String.valueOf(BackendStub.maxId(rows, "id") + 1));
		c.put("userId", u.optString("id"));
		c.put("objectId", r.p("objId"));
		c.put("objectType", r.p("objType"));
		// 评论对象的名称：品牌（10）、商品（20）、资讯（40）
		String type = r.p("objType");
		JSONObject g = BackendStub.find(b.state.getJSONArray("goods"), "goodsId", r.p("objId"));
		JSONObject info = BackendStub.find(b.state.getJSONArray("infos"), "id", r.p("objId"));
		c.put("objName", "10".equals(type) ? OldInvestEndpoints.brand(b, r.p("objId")).optString("brandName")
				: "20".equals(type) && g != null ? g.optString("goodsName") : "40".equals(type) && info != null ? info.optString("title") : "");
		c.put("brandId", "10".equals(r.p("objType")) ? r.p("objId") : "");
		for (String f : new String[] { "brandName", "brandImg", "poster" }) {
			c.put(f, "");
		}
		c.put("tags", r.p("tags"));
		c.put("content", content);
		c.put("time", now());
		rows.put(c);
		r.msg = "评论成功";
		return "";
	}

	/** 评论行：加上评论人和被回复人的昵称、头像与回复数 */
	private static JSONObject comment(BackendStub b, JSONObject c) throws JSONException {
		JSONObject item = new JSONObject(c.toString());
		JSONObject u = b.userBy("id", c.optString("userId"));
		item.put("name", u == null ? "" : nick(u));
		item.put("userImg", u == null ? "" : u.optString("img"));
		JSONObject reply = b.userBy("id", c.optString("replyUserId"));
		item.put("replyUserName", reply == null ? "" : nick(reply));
		item.put("replyUserImg", reply == null ? "" : reply.optString("img"));
		int count = 0;
		JSONArray rows = b.state.getJSONArray("discussions");
		for (int i = 0; i < rows.length(); i++) {
			if (c.optString("id").equals(rows.getJSONObject(i).optString("rootId"))) {
				count++;
			}
		}
		item.put("count", String.valueOf(count));
		return item;
	}

	/** 当前用户发表的评论，按 id 倒序分页 */
	private static Object myComment(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		int startId = toInt(r.p("startId"), Integer.MAX_VALUE);
		int limit = toInt(r.p("limit"), 20);
		JSONArray rows = b.state.getJSONArray("discussions");
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && data.length() < limit; i--) {
			JSONObject c = rows.getJSONObject(i);
			if (me.equals(c.optString("userId")) && c.optInt("id") < startId) {
				JSONObject item = comment(b, c);
				String type = c.optString("objectType");
				item.put("infoId", "40".equals(type) ? c.optString("objectId") : "");
				item.put("goodsId", "20".equals(type) ? c.optString("objectId") : "");
				item.put("poster", c.optString("userId"));
				data.put(item);
			}
		}
		return data;
	}

	/** 删除自己的评论，连同其下的回复 */
	private static Object delComment(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		String id = r.p("id");
		JSONArray rows = b.state.getJSONArray("discussions");
		JSONObject c = BackendStub.find(rows, "id", id);
		if (c == null || !me.equals(c.optString("userId"))) {
			throw new BackendStub.Fail(601, "只能删除自己的评论");
		}
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject row = rows.getJSONObject(i);
			if (id.equals(row.optString("id")) || id.equals(row.optString("rootId"))) {
				rows.remove(i);
			}
		}
		r.msg = "删除成功";
		return "";
	}

	/** 与当前用户有私信往来的人，每人一行（最近一条），新的在前；state A 为已读完 */
	private static Object msgInteract(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		int startId = toInt(r.p("startId"), Integer.MAX_VALUE);
		int limit = toInt(r.p("limit"), 20);
		JSONArray rows = b.state.getJSONArray("privateMsgs");
		List<String> seen = new ArrayList<String>();
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0; i--) {
			JSONObject m = rows.getJSONObject(i);
			String other = me.equals(m.optString("fromId")) ? m.optString("toId") : me.equals(m.optString("toId")) ? m.optString("fromId") : null;
			if (other == null || seen.contains(other)) {
				continue;
			}
			seen.add(other);
			if (m.optInt("id") >= startId || data.length() >= limit) {
				continue;
			}
			JSONObject u = b.userBy("id", other);
			boolean unread = false;
			for (int j = 0; j < rows.length(); j++) {
				JSONObject n = rows.getJSONObject(j);
				unread |= other.equals(n.optString("fromId")) && me.equals(n.optString("toId")) && !"A".equals(n.optString("state"));
			}
			JSONObject item = new JSONObject();
			item.put("id", m.optString("id"));
			item.put("interacterId", other);
			item.put("img", u == null ? "" : u.optString("img"));
			item.put("name", u == null ? "" : nick(u));
			item.put("time", m.optString("time"));
			item.put("content", m.optString("context"));
			item.put("state", unread ? "N" : "A");
			data.put(item);
		}
		return data;
	}

	/** 与 reciver 的私信，新的在前，startId 之前的一页；type rec 为对方发来 */
	private static Object msgList(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		String other = r.p("reciver");
		int startId = toInt(r.p("startId"), Integer.MAX_VALUE);
		int limit = toInt(r.p("limit"), 10);
		JSONArray rows = b.state.getJSONArray("privateMsgs");
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && data.length() < limit; i--) {
			JSONObject m = rows.getJSONObject(i);
			boolean rec = other.equals(m.optString("fromId")) && me.equals(m.optString("toId"));
			boolean send = me.equals(m.optString("fromId")) && other.equals(m.optString("toId"));
			if ((rec || send) && m.optInt("id") < startId) {
				JSONObject item = new JSONObject();
				item.put("id", m.optString("id"));
				item.put("type", rec ? "rec" : "send");
				item.put("time", m.optString("time"));
				item.put("context", m.optString("context"));
				item.put("url", m.optString("url"));
				data.put(item);
			}
		}
		return data;
	}

	/** interacterId 发给当前用户的私信记为已读 */
	private static Object msgReaded(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		JSONArray rows = b.state.getJSONArray("privateMsgs");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject m = rows.getJSONObject(i);
			if (r.p("interacterId").equals(m.optString("fromId")) && me.equals(m.optString("toId"))) {
				m.put("state", "A");
			}
		}
		return "";
	}

	/** 给 receiveId 发私信 */
	private static Object msgPost(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		if (r.p("content").isEmpty()) {
			throw new BackendStub.Fail(601, "请输入内容！");
		}
		if (b.userBy("id", r.p("receiveId")) == null || me.equals(r.p("receiveId"))) {
			throw new BackendStub.Fail(601, "接收人不存在");
		}
		JSONArray rows = b.state.getJSONArray("privateMsgs");
		JSONObject m = new JSONObject();
		m.put("id", String.valueOf(BackendStub.maxId(rows, "id") + 1));
		m.put("fromId", me);
		m.put("toId", r.p("receiveId"));
		m.put("context", r.p("content"));
		m.put("url", "");
		m.put("time", now());
		m.put("state", "N");
		rows.put(m);
		r.msg = "发送成功";
		return "";
	}

	/** 他人资料：attention 为当前用户是否已关注（follows 里 type 30 的行） */
	private static Object queryUser(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		JSONObject u = b.userBy("id", r.p("userId"));
		if (u == null) {
			throw new BackendStub.Fail(601, "用户不存在");
		}
		JSONObject data = new JSONObject();
		data.put("img", u.optString("img"));
		data.put("name", nick(u));
		data.put("job", u.optString("job"));
		data.put("sex", u.optString("sex"));
		data.put("country_id", u.optString("countryId"));
		data.put("attention", follows(b, me, "30").contains(u.optString("id")) ? "Y" : "N");
		return data;
	}

	/** 某用户发表过的评论 */
	private static Object userInformation(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		r.needUser();
		int startId = toInt(r.p("startId"), Integer.MAX_VALUE);
		int limit = toInt(r.p("limit"), 10);
		JSONArray rows = b.state.getJSONArray("discussions");
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && data.length() < limit; i--) {
			JSONObject c = rows.getJSONObject(i);
			if (r.p("userId").equals(c.optString("userId")) && c.optInt("id") < startId) {
				JSONObject item = new JSONObject();
				item.put("id", c.optString("id"));
				item.put("time", c.optString("time"));
				item.put("objectName", c.optString("objName"));
				item.put("context", c.optString("content"));
				item.put("objectType", c.optString("objectType"));
				item.put("objectId", c.optString("objectId"));
				item.put("sourceId", "0".equals(c.optString("rootId")) ? c.optString("id") : c.optString("rootId"));
				data.put(item);
			}
		}
		return data;
	}

	/** 按手机号找用户 */
	private static Object queryUserByPhone(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		r.needUser();
		JSONObject u = b.userBy("phone", r.p("phone"));
		if (u == null) {
			throw new BackendStub.Fail(601, "该用户不存在");
		}
		JSONObject data = new JSONObject();
		data.put("img", u.optString("img"));
		data.put("nickName", nick(u));
		data.put("userId", u.optString("id"));
		return data;
	}

	/** 关注的品牌（follows 里 type 10 的行） */
	private static Object followBrands(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		List<String> ids = follows(b, r.needUser().optString("id"), "10");
		JSONArray brands = b.state.optJSONArray("goodsBrands");
		JSONArray data = new JSONArray();
		for (int i = 0; brands != null && i < brands.length(); i++) {
			JSONObject br = brands.getJSONObject(i);
			if (ids.contains(br.optString("brandId"))) {
				JSONObject item = new JSONObject();
				item.put("id", br.optString("brandId"));
				item.put("img", path(br.optString("img")));
				item.put("name", br.optString("brandName"));
				item.put("desc", br.optString("description"));
				data.put(item);
			}
		}
		return data;
	}

	/** 收藏的商品（follows 里 type 20 的行，id 为 goodsId） */
	private static Object followGoods(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		List<String> ids = follows(b, r.needUser().optString("id"), "20");
		JSONArray goods = b.state.optJSONArray("goods");
		JSONArray data = new JSONArray();
		for (int i = 0; goods != null && i < goods.length(); i++) {
			JSONObject g = goods.getJSONObject(i);
			if (ids.contains(g.optString("goodsId"))) {
				JSONObject item = new JSONObject();
				item.put("id", g.optString("goodsId"));
				item.put("img", path(g.optString("img")));
				item.put("name", g.optString("goodsName"));
				item.put("rank", GoodsEndpoints.nextRank(g.optString("goodsId")));
				item.put("price", g.optString("price"));
				data.put(item);
			}
		}
		return data;
	}

	/** 我关注的人，或关注我的人（followMe） */
	private static Object followUsers(BackendStub b, BackendStub.Req r, boolean followMe) throws BackendStub.Fail, JSONException {
		String me = r.needUser().optString("id");
		JSONArray rows = b.state.optJSONArray("follows");
		JSONArray data = new JSONArray();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject f = rows.getJSONObject(i);
			if ("30".equals(f.optString("type")) && me.equals(f.optString(followMe ? "id" : "userId"))) {
				JSONObject u = b.userBy("id", f.optString(followMe ? "userId" : "id"));
				if (u != null) {
					JSONObject item = new JSONObject();
					item.put("id", u.optString("id"));
					item.put("img", u.optString("img"));
					item.put("name", nick(u));
					item.put("time", f.optString("time"));
					data.put(item);
				}
			}
		}
		return data;
	}

	/** 用户关注的某类对象的 id（follows：{userId, id, type}） */
	private static List<String> follows(BackendStub b, String userId, String type) throws JSONException {
		List<String> ids = new ArrayList<String>();
		JSONArray rows = b.state.optJSONArray("follows");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject f = rows.getJSONObject(i);
			if (userId.equals(f.optString("userId")) && type.equals(f.optString("type"))) {
				ids.add(f.optString("id"));
			}
		}
		return ids;
	}

	/** 完整图片地址去掉主机，调用方自己拼主机 */
	private static String path(String url) {
		return url.replaceFirst("^https?://[^/]+/", "");
	}

	/********************************************** 工具 ************************************************/

	static String nick(JSONObject u) {
		String nick = u.optString("loginName");
		if (nick.isEmpty()) {
			String phone = u.optString("phone");
			nick = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
		}
		return nick;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
