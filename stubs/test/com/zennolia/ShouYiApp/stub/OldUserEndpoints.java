package com.zennolia.ShouYiApp.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** BackendStub 的接口：旧版用户页：资料、充值、投资卡、旧提现与记录、旧我的投资 */
final class OldUserEndpoints {

	static void register(BackendStub b) {
		// 资料编辑
		b.endpoints.put("Account_saveInfo.do", r -> saveInfo(b, r));
		// 头像上传：存图（同证件照上传）并设为当前用户的头像
		final BackendStub.Endpoint upload = b.endpoints.get("servlet/UploadCardImg");
		b.endpoints.put("servlet/UploadImg", r -> {
			JSONObject u = r.needUser();
			Object name = upload.handle(r);
			u.put("img", name);
			return name;
		});
		// 广告分享页的分享内容
		b.endpoints.put("Ad_GetShareInfo.do", r -> b.state.getJSONObject("shareInfo"));
		// 投资卡：额度记录、提额申请、卡与现金账户间转账
		b.endpoints.put("User_queryUserInvestCardChangeHis.do", r -> cardChanges(b, r));
		b.endpoints.put("User_applyInvestCard.do", r -> applyCard(b, r));
		b.endpoints.put("User_getAcctInfo.do", r -> acctInfo(WalletEndpoints.figures(b, r.needUser())));
		b.endpoints.put("User_convertIntoInvestCard.do", r -> convert(b, r));
		// 资金记录（fundFlows 的 type：1 投资卡、2 现金、3 交易、4 佣金、5 手续费）与明细
		b.endpoints.put("MyInvest_fundFlow.do", r -> fundFlow(b, r));
		b.endpoints.put("MyInvest_chargeDetail.do", r -> chargeDetail(b, r));
		// 旧版我的投资：协议（钱包区 agreements）按品牌汇总；我的求购（交易区 tradeWants 中求购中的）
		b.endpoints.put("MyInvest_brands.do", r -> investBrands(b, r));
		b.endpoints.put("MyInvest_want.do", r -> myWants(b, r));
		// 旧版协议详情还读 firstinvest（0：用户还没投资过，付款不要支付密码），在钱包区的协议详情上补上
		final BackendStub.Endpoint view = b.endpoints.get("Trade_viewAgreement.do");
		b.endpoints.put("Trade_viewAgreement.do", r -> {
			JSONObject data = new JSONObject(view.handle(r).toString());
			return data.put("firstinvest", "1".equals(r.user.optString("investFirst")) ? 0 : 1);
		});
	}

	/**
	 * 协议份数（waitPay 待付款 W、usingInvest 进行中 A（同进行中列表，出售中 S 不算）、completeCount 已完成 C 与 B）、累计投资额 allCount（已付款的）、
	 * 进行中金额 ingCount，invsetList 为已付款协议按品牌的份数（品牌 id 顺序，startId 为上一页最后一个品牌）
	 */
	private static Object investBrands(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		JSONArray all = b.state.getJSONArray("agreements");
		int waitPay = 0, using = 0, complete = 0;
		BigDecimal sum = BigDecimal.ZERO, going = BigDecimal.ZERO;
		java.util.TreeMap<Integer, Integer> counts = new java.util.TreeMap<Integer, Integer>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject a = all.getJSONObject(i);
			String state = a.optString("state");
			if (!id.equals(a.optString("userId")) || state.equals("G")) {
				continue;
			}
			if (state.equals("W")) {
				waitPay++;
				continue;
			}
			using += state.equals("A") ? 1 : 0;
			complete += state.equals("C") || state.equals("B") ? 1 : 0;
			sum = sum.add(num(a, "price"));
			going = state.equals("A") ? going.add(num(a, "price")) : going;
			Integer brand = a.optInt("brand_id");
			counts.put(brand, counts.containsKey(brand) ? counts.get(brand) + 1 : 1);
		}
		int startId = r.p("startId").matches("\\d+") ? Integer.parseInt(r.p("startId")) : 0;
		int limit = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : 10;
		JSONArray list = new JSONArray();
		for (Integer brand : counts.tailMap(startId, false).keySet()) {
			if (list.length() < limit) {
				JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", String.valueOf(brand));
				list.put(new JSONObject().put("brandId", String.valueOf(brand)).put("name", br == null ? "" : br.optString("brandName"))
						.put("img", br == null ? "" : br.optString("img").replaceFirst("^\\w+://[^/]+/", "")).put("count", counts.get(brand)));
			}
		}
		return new JSONObject().put("waitPay", waitPay).put("usingInvest", using).put("completeCount", complete)
				.put("allCount", money(sum)).put("ingCount", money(going)).put("invsetList", list);
	}

	/** 本人求购中（A）的求购，按 id 倒序，startId 之前的 limit 条；endDt 为要求的剩余天数 */
	private static Object myWants(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		JSONArray rows = b.state.getJSONArray("tradeWants");
		int startId = r.p("startId").matches("\\d+") ? Integer.parseInt(r.p("startId")) : Integer.MAX_VALUE;
		int limit = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : 10;
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && data.length() < limit; i--) {
			JSONObject w = rows.getJSONObject(i);
			if (id.equals(w.optString("userId")) && "A".equals(w.optString("state")) && w.optInt("id") < startId) {
				data.put(new JSONObject().put("id", w.optString("id")).put("name", w.optString("name")).put("price", w.optString("price"))
						.put("rank", w.optString("rank")).put("endDt", w.optString("day")));
			}
		}
		return data;
	}

	/** 本人的资金记录：type 为 all 或 1–5，按 id 倒序，startId 之前的 limit 条，回 {list} */
	private static Object fundFlow(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		JSONArray rows = b.state.getJSONArray("fundFlows");
		int startId = r.p("startId").matches("\\d+") ? Integer.parseInt(r.p("startId")) : Integer.MAX_VALUE;
		int limit = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : 10;
		JSONArray list = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && list.length() < limit; i--) {
			JSONObject row = rows.getJSONObject(i);
			if (id.equals(row.optString("userId")) && row.optInt("id") < startId
					&& ("all".equals(r.p("type")) || r.p("type").equals(row.optString("type")))) {
				JSONObject out = new JSONObject();
				for (String key : new String[] { "id", "chargeType", "name", "fund", "time", "stateName", "bankName" }) {
					out.put(key, row.optString(key));
				}
				list.put(out);
			}
		}
		return new JSONObject().put("list", list);
	}

	/** 本人的一条资金记录的明细 */
	private static Object chargeDetail(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject row = BackendStub.find(b.state.getJSONArray("fundFlows"), "id", r.p("id"));
		if (row == null || !row.optString("userId").equals(r.needUser().optString("id"))) {
			throw new BackendStub.Fail(601, "记录不存在");
		}
		JSONObject data = new JSONObject().put("NAME", row.optString("name")).put("chargType", row.optString("chargeType"));
		for (String key : new String[] { "fund", "time", "chargeNum", "bankChargeNum", "chargeCard", "desc", "stateName" }) {
			data.put(key, row.optString(key));
		}
		return data;
	}

	/** 本人的额度变更，按 id 倒序，startId 之前的 limit 条 */
	private static Object cardChanges(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		JSONArray rows = b.state.getJSONArray("investCardChanges");
		int startId = r.p("startId").matches("\\d+") ? Integer.parseInt(r.p("startId")) : Integer.MAX_VALUE;
		int limit = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : 10;
		JSONArray data = new JSONArray();
		for (int i = rows.length() - 1; i >= 0 && data.length() < limit; i--) {
			JSONObject row = rows.getJSONObject(i);
			if (id.equals(row.optString("userId")) && row.optInt("id") < startId) {
				data.put(row);
			}
		}
		return data;
	}

	/** 提额申请：已有待审核的申请时不再受理 */
	private static Object applyCard(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		String id = r.needUser().optString("id");
		JSONArray applies = b.state.getJSONArray("investCardApplies");
		if (BackendStub.find(applies, "userId", id) != null) {
			throw new BackendStub.Fail(601, "您的提额申请正在审核中，请勿重复申请");
		}
		applies.put(new JSONObject().put("id", String.valueOf(BackendStub.maxId(applies, "id") + 1)).put("userId", id)
				.put("memo", r.p("memo")).put("createDt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())));
		r.msg = "申请已提交";
		return "";
	}

	/** 投资卡额度与余额（investCard.amount / available，由 WalletEndpoints.figures 算，余额不低于 0）、现金账户余额（amount）与两者之和 */
	private static JSONObject acctInfo(JSONObject u) throws JSONException {
		JSONObject card = u.getJSONObject("investCard");
		BigDecimal cash = num(card, "available").max(BigDecimal.ZERO);
		return new JSONObject().put("cardAmount", money(num(card, "amount"))).put("cardCash", money(cash))
				.put("acctActiveValue", money(num(u, "amount"))).put("syTotalValue", money(cash.add(num(u, "amount"))));
	}

	/** type toCard：现金账户转入投资卡；toBillAccount：投资卡转出到现金账户。回两边的新余额 */
	private static Object convert(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		JSONObject card = u.getJSONObject("investCard");
		if (card.optString("number").isEmpty() || !card.optString("number").equals(r.p("cardNum"))) {
			throw new BackendStub.Fail(601, "您还没有投资卡");
		}
		BigDecimal value;
		try {
			value = new BigDecimal(r.p("value"));
		} catch (NumberFormatException e) {
			throw new BackendStub.Fail(601, "请输入正确的金额");
		}
		boolean toCard = "toCard".equals(r.p("type"));
		if (value.signum() <= 0 || !toCard && !"toBillAccount".equals(r.p("type"))) {
			throw new BackendStub.Fail(601, "请输入正确的金额");
		}
		if (value.compareTo(toCard ? num(u, "amount") : num(card, "available")) > 0) {
			throw new BackendStub.Fail(601, toCard ? "现金账户余额不足" : "投资卡余额不足");
		}
		BigDecimal move = toCard ? value : value.negate();
		u.put("amount", money(num(u, "amount").subtract(move)));
		u.put("avaBalance", money(num(u, "avaBalance").subtract(move)));
		card.put("available", money(num(card, "available").add(move)));
		// 资金记录（投资卡，type 1）记这笔转入（II）或转出（IO）
		JSONArray flows = b.state.getJSONArray("fundFlows");
		String id = String.valueOf(BackendStub.maxId(flows, "id") + 1);
		flows.put(new JSONObject().put("id", id).put("userId", u.optString("id")).put("type", "1").put("chargeType", toCard ? "II" : "IO")
				.put("name", toCard ? "转入投资卡" : "投资卡转出").put("fund", money(value))
				.put("time", ShopOrderEndpoints.now()).put("stateName", "成功")
				.put("bankName", "").put("chargeNum", "TZ" + id).put("bankChargeNum", "").put("chargeCard", "")
				.put("desc", toCard ? "现金账户转入投资卡" : "投资卡转出到现金账户"));
		JSONObject data = acctInfo(u);
		data.remove("cardAmount");
		data.remove("syTotalValue");
		return data;
	}

	private static BigDecimal num(JSONObject o, String field) {
		return new BigDecimal(o.optString(field).matches("-?\\d+(\\.\\d+)?") ? o.optString(field) : "0");
	}

	private static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** 昵称（即 loginName）、国家、生日、性别（0 男 1 女）、职业；已实名的用户不能改国家 */
	private static Object saveInfo(BackendStub b, BackendStub.Req r) throws BackendStub.Fail, JSONException {
		JSONObject u = r.needUser();
		if (r.p("nickName").isEmpty()) {
			throw new BackendStub.Fail(601, "昵称不可为空");
		}
		if (!r.p("countryId").equals(u.optString("countryId"))) {
			JSONObject country = BackendStub.find(b.state.getJSONArray("countries"), "id", r.p("countryId"));
			if (country == null || BackendStub.isVerified(u)) {
				throw new BackendStub.Fail(601, "国家信息有误");
			}
			u.put("countryId", country.getString("id")).put("countryName", country.getString("name"));
		}
		if (!BackendStub.isVerified(u)) {
			u.put("name", r.p("name")); // 实名认证后的姓名不由资料编辑改
		}
		u.put("loginName", r.p("nickName")).put("birthday", r.p("birthday")).put("sex", r.p("sex")).put("job", r.p("job"));
		r.msg = "保存成功";
		return "";
	}
}
