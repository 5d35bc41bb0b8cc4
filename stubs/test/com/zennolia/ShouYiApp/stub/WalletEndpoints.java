package com.zennolia.ShouYiApp.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
 * BackendStub 的接口：我的：钱包、提现、银行卡、协议、智能进货、现金券、意见反馈。
 * 状态（stubs/seed-wallet.json）：incomes 收益记录（agreementId 为所记的协议）、transactions 充值提现记录、agreements 用户的进货协议、
 * coupons 品牌现金券账户、cashCoupons 我的现金券、couponTemplates 账户可兑换的券、suggestions 意见反馈；余额在用户记录上（avaBalance、cashcount、amount）。
 */
final class WalletEndpoints {

	/** 每月可提现的次数 */
	private static final int WITHDRAW_TIMES = 3;
	/** 待付款协议的付款期限：下单后 20 分钟（毫秒） */
	static final long PAY_TIME = 20 * 60000L;

	private WalletEndpoints() {
	}

	static void register(BackendStub b) {
		// 钱包
		b.endpoints.put("Account_accountDetails.do", r -> accountDetails(b, r));
		b.endpoints.put("Account_totalAssets.do", r -> accountDetails(b, r));
		b.endpoints.put("Account_accountIncomeMonthList.do", r -> incomeList(b, r));
		b.endpoints.put("Account_accountTransactionDetails.do", r -> transactions(b, r));
		b.endpoints.put("Account_loaningDetailsRecord.do", r -> loanings(b, r));
		b.endpoints.put("Account_todayData.do", r -> todayData(b, r));
		// 提现与银行卡
		b.endpoints.put("CashOut_tobankIndex.do", r -> {
			// data2 为选中的卡（is_choice = 1）
			JSONArray cards = cards(r.needUser());
			JSONObject data = new JSONObject();
			data.put("isbunds", cards.length() > 0 ? "1" : "0");
			JSONObject choice = BackendStub.find(cards, "is_choice", "1");
			if (choice != null) {
				r.data2 = new JSONArray().put(choice);
			}
			return data;
		});
		b.endpoints.put("User_toBank.do", r -> toBank(b, r));
		b.endpoints.put("CashOut_selectbankBunding.do", r -> cards(r.needUser()));
		b.endpoints.put("CashOut_choiceBank.do", r -> {
			JSONArray cards = cards(r.needUser());
			JSONObject card = card(cards, r.p("bundId"));
			for (int i = 0; i < cards.length(); i++) {
				cards.getJSONObject(i).put("is_choice", cards.getJSONObject(i) == card ? 1 : 0);
			}
			r.msg = "设置成功";
			return "";
		});
		b.endpoints.put("CashOut_deletebankBunding.do", r -> {
			JSONObject u = r.needUser();
			checkPayPassword(u, r.p("payword"));
			JSONArray cards = cards(u);
			JSONObject card = card(cards, r.p("bundId"));
			for (int i = 0; i < cards.length(); i++) {
				if (cards.getJSONObject(i) == card) {
					cards.remove(i);
				}
			}
			if (card.optInt("is_choice") == 1 && cards.length() > 0) {
				cards.getJSONObject(0).put("is_choice", 1);
			}
			r.msg = "删除成功";
			return "";
		});
		// 我的协议
		b.endpoints.put("MyInvest_unpaid.do", r -> myAgreements(b, r));
		b.endpoints.put("MyInvest_usingagreement.do", r -> myAgreements(b, r));
		b.endpoints.put("MyInvest_paid.do", r -> myAgreements(b, r));
		b.endpoints.put("Trade_viewAgreement.do", r -> agreement(b, r, "id"));
		b.endpoints.put("InvestV2_unagrement.do", r -> {
			agreement(b, r, "agreeInst");
			JSONObject fee = BackendStub.find(b.state.getJSONArray("configs"), "itemSpecId", "DAMAGE_FEE");
			return fee == null ? "0" : fee.optString("value");
		});
		b.endpoints.put("InvestPayforV3_balanceMergePayfor.do", r -> mergePay(b, r));
		b.endpoints.put("InvestV2_InvestShopPayFor.do", r -> shopPayFor(b, r));
		b.endpoints.put("MyInvest_giveUpAgree.do", r -> giveUp(b, r));
		b.endpoints.put("MyInvest_createAgreement.do", r -> {
			// 挂牌出售：进行中的协议按给出的价格挂出
			JSONObject a = agreement(b, r, "investAgreeInstId");
			checkPayPassword(r.user, r.p("payPwd"));
			if (!a.optString("state").equals("A")) {
				throw new Fail(601, "该协议不能挂牌出售");
			}
			setState(a, "S", "出售中");
			a.put("salePrice", r.p("price"));
			r.msg = "挂牌成功";
			return "";
		});
		b.endpoints.put("MyInvest_cancelAgreement.do", r -> {
			// 撤销挂牌：回到进行中
			JSONObject a = agreement(b, r, "id");
			checkPayPassword(r.user, r.p("payPwd"));
			if (!a.optString("state").equals("S")) {
				throw new Fail(601, "该协议未挂牌出售");
			}
			setState(a, "A", "进行中");
			a.remove("salePrice");
			r.msg = "撤销成功";
			return "";
		});
		// 现金券：coupons 为用户的品牌现金券账户，records 为账户里的券，usages 为券的使用记录
		b.endpoints.put("coupon/getpersonalactivecouponrecord.htm", r -> {
			JSONObject u = r.needUser();
			JSONArray list = new JSONArray();
			for (JSONObject c : mine(b, "coupons", u)) {
				if (c.optInt("investmentCouponId") > r.body.optInt("startIndex") && list.length() < r.body.optInt("endIndex", 10)) {
					list.put(brief(c));
				}
			}
			JSONObject data = new JSONObject();
			data.put("isOpen", u.optInt("couponAutoShare"));
			data.put("couponList", list);
			return data;
		});
		b.endpoints.put("mobileCoupon/setShareAllBrandCouponStatus.htm", r -> {
			JSONObject u = r.needUser();
			int on = r.body.optInt("isAutoShare");
			u.put("couponAutoShare", on);
			for (JSONObject c : mine(b, "coupons", u)) {
				c.put("isAutoShare", on);
			}
			r.msg = on == 1 ? "快捷送券已开启" : "快捷送券已关闭";
			return "";
		});
		b.endpoints.put("mobileCoupon/getCouponAccountInfo.htm", r -> {
			JSONObject c = coupon(b, r, "investmentCouponId", r.body.optString("accountId"));
			JSONObject page = r.body.optJSONObject("pageInfo");
			String lastId = page == null ? "" : page.optString("lastId");
			JSONArray list = new JSONArray();
			JSONArray records = c.optJSONArray("records");
			boolean after = lastId.isEmpty() || lastId.equals("0");
			for (int i = 0; records != null && i < records.length(); i++) {
				if (after && list.length() < (page == null ? 10 : page.optInt("limit", 10))) {
					list.put(records.getJSONObject(i));
				}
				after = after || records.getJSONObject(i).optString("id").equals(lastId);
			}
			JSONObject data = new JSONObject();
			for (String key : new String[] { "isAutoShare", "brandImge", "brandName", "couponCash", "canCash", "couponText", "shopBrandId" }) {
				data.put(key, c.opt(key));
			}
			data.put("investcouponList", list);
			return data;
		});
		b.endpoints.put("mobileCoupon/setShareBrandCouponStatus.htm", r -> {
			JSONObject c = coupon(b, r, "investmentBrandId", r.body.optString("brandId"));
			c.put("isAutoShare", r.body.optInt("isAutoShare"));
			r.msg = "设置成功";
			return "";
		});
		b.endpoints.put("coupon/getcouponrecordbycustomerid.htm", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject use : mine(b, "couponUses", r.needUser())) {
				if (use.optInt("investCouponId") > r.body.optInt("startIndex") && list.length() < r.body.optInt("endIndex", 10)) {
					list.put(use);
				}
			}
			return new JSONObject().put("couponRecordDtoList", list);
		});
		b.endpoints.put("coupon/getpersonalcouponfriendusagerecord.htm", r -> {
			JSONArray list = new JSONArray();
			BigDecimal total = BigDecimal.ZERO;
			for (JSONObject help : mine(b, "couponHelps", r.needUser())) {
				// 累计获得：已领取（state 0）的
				total = total.add(help.optInt("state") == 0 ? num(help, "commissionValue") : BigDecimal.ZERO);
				if (help.optInt("investmentCouponId") > r.body.optInt("startIndex") && list.length() < r.body.optInt("endIndex", 10)) {
					list.put(help);
				}
			}
			return new JSONObject().put("couponList", list).put("totalMoney", money(total));
		});
		// 领取帮好友得到的现金券（分享后）：couponInstId 为 couponHelps 的 investmentCouponId，可领（state 1）的改为已领取（0）
		b.endpoints.put("MyCommissionV3_shareCoupons.do", r -> {
			JSONObject help = null;
			for (JSONObject row : mine(b, "couponHelps", r.needUser())) {
				help = row.optString("investmentCouponId").equals(r.p("couponInstId")) ? row : help;
			}
			if (help == null) {
				throw new Fail(601, "现金券不存在");
			}
			if (help.optInt("state") != 1) {
				throw new Fail(601, help.optInt("state") == 0 ? "该现金券已领取" : "该现金券已过期");
			}
			help.put("state", 0);
			r.msg = "领取成功";
			return "";
		});
		// 我的现金券（通用券 cashCoupons）：type 0 未使用、1 已使用；data.brandCash 为未使用券的合计，data2 为券
		b.endpoints.put("Coupon_MyCoupons.do", r -> {
			BigDecimal unused = BigDecimal.ZERO;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : mine(b, "cashCoupons", r.needUser())) {
				unused = unused.add(c.optString("used").equals("1") ? BigDecimal.ZERO : num(c, "coupon_cash"));
				if (c.optString("used").equals(r.p("type").equals("1") ? "1" : "0")) {
					rows.add(c);
				}
			}
			r.data2 = page(rows, r.p("startId"), "10");
			return new JSONObject().put("brandCash", money(unused));
		});
		// 现金券开关：与“快捷送券”同一状态（用户的 couponAutoShare）
		b.endpoints.put("Coupon_switchShareYesNo.do", r -> {
			boolean on = r.needUser().optInt("couponAutoShare") == 1;
			return new JSONObject().put("YesNo", on ? 1 : 0).put("text",
					on ? "已开启：好友购买您分享的品牌商品时，可使用您的品牌现金券" : "已关闭：您的品牌现金券不会分享给好友");
		});
		b.endpoints.put("Coupon_switchShareCoupon.do", r -> {
			JSONObject u = r.needUser();
			int on = r.p("onOff").equals("1") ? 1 : 0;
			u.put("couponAutoShare", on);
			for (JSONObject c : mine(b, "coupons", u)) {
				c.put("isAutoShare", on);
			}
			r.msg = "设置成功";
			return "";
		});
		// 品牌现金券账户（coupons）列表：领取或分享
		b.endpoints.put("Coupon_brandCouponIndex.do", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : mine(b, "coupons", r.needUser())) {
				JSONObject row = new JSONObject();
				row.put("id", c.optString("investmentCouponId"));
				row.put("coupon_value", c.optString("couponValue"));
				row.put("name", c.optString("brandName"));
				row.put("log_url", c.optString("brandImge").replaceFirst("^https?://[^/]+/", ""));
				rows.add(row);
			}
			return page(rows, r.p("startId"), "10");
		});
		// 分享品牌现金券：shareIds 为账户 id，分享记在 couponShares
		b.endpoints.put("Coupon_sharebrandCoupon.do", r -> {
			JSONObject u = r.needUser();
			if (r.p("shareIds").isEmpty()) {
				throw new Fail(601, "请选择要分享的现金券");
			}
			BigDecimal total = BigDecimal.ZERO;
			String names = "";
			JSONObject first = null;
			for (String id : r.p("shareIds").split(",")) {
				JSONObject c = coupon(b, r, "investmentCouponId", id.trim());
				first = first == null ? c : first;
				total = total.add(num(c, "couponValue"));
				names += (names.isEmpty() ? "" : "、") + c.optString("brandName");
			}
			JSONArray shares = b.state.optJSONArray("couponShares");
			if (shares == null) {
				shares = new JSONArray();
				b.state.put("couponShares", shares);
			}
			int id = BackendStub.maxId(shares, "id") + 1;
			shares.put(new JSONObject().put("id", id).put("userId", u.optString("id")).put("shareIds", r.p("shareIds")));
			JSONObject data = new JSONObject();
			data.put("server_Share_Url", "http://app.voucher-app.example/Wap_couponShare.do?shareId=" + id);
			data.put("server_Share_Title", DynamicEndpoints.nick(u) + "送你" + names + "品牌现金券");
			data.put("server_Share_Content", "共￥" + money(total) + "，购买品牌商品时可抵扣");
			data.put("server_Share_Image", first.optString("brandImge"));
			return data;
		});
		// 兑换：品牌账户（accountId）的余额换成我的现金券（cashCoupons），可换的券在 couponTemplates
		b.endpoints.put("Coupon_exchangeCouponsIndex.do", r -> {
			JSONObject c = coupon(b, r, "investmentCouponId", r.p("accountId"));
			JSONArray list = new JSONArray();
			for (JSONObject t : templates(b, c)) {
				list.put(t);
			}
			r.data2 = list;
			JSONObject data = new JSONObject();
			data.put("log_url", c.optString("brandImge").replaceFirst("^https?://[^/]+/", ""));
			data.put("name", c.optString("brandName"));
			data.put("coupon_value", c.optString("couponValue"));
			data.put("text", c.optString("couponText"));
			return data;
		});
		b.endpoints.put("Coupon_exchangebrandCoupon.do", r -> {
			JSONObject u = r.needUser();
			JSONObject c = coupon(b, r, "investmentCouponId", r.p("accountId"));
			JSONArray ids;
			try {
				ids = new JSONArray(r.p("couponIds"));
			} catch (JSONException e) {
				ids = new JSONArray();
			}
			if (ids.length() == 0) {
				throw new Fail(601, "请选择要领取的现金券");
			}
			List<JSONObject> picked = new ArrayList<JSONObject>();
			BigDecimal total = BigDecimal.ZERO;
			for (int i = 0; i < ids.length(); i++) {
				JSONObject t = null;
				for (JSONObject row : templates(b, c)) {
					t = row.optString("coupon_id").equals(ids.optString(i)) ? row : t;
				}
				if (t == null) {
					throw new Fail(601, "现金券不存在");
				}
				picked.add(t);
				total = total.add(num(t, "coupon_cash"));
			}
			if (total.compareTo(num(c, "couponValue")) > 0) {
				throw new Fail(601, "现金券账户余额不足");
			}
			c.put("couponValue", money(num(c, "couponValue").subtract(total)));
			c.put("couponCash", money(num(c, "couponCash").subtract(total)));
			JSONArray all = b.state.getJSONArray("cashCoupons");
			for (JSONObject t : picked) {
				JSONObject row = new JSONObject();
				row.put("id", String.valueOf(BackendStub.maxId(all, "id") + 1));
				row.put("userId", u.optString("id"));
				row.put("coupon_cash", t.optString("coupon_cash"));
				row.put("coupon_amount", t.optString("coupon_amount"));
				row.put("end_dt", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 90L * 24 * 3600 * 1000)));
				row.put("brand_name", c.optString("brandName"));
				row.put("coupon_name", t.optString("coupon_name"));
				row.put("log_url", c.optString("brandImge").replaceFirst("^https?://[^/]+/", ""));
				row.put("used", "0");
				all.put(row);
			}
			return "已领取" + c.optString("brandName") + "现金券￥" + money(total) + "，账户余额￥" + c.optString("couponValue");
		});
		// 意见反馈：图片与证件照一样上传，反馈记在 suggestions
		b.endpoints.put("servlet/UploadFeedBackImg", b.endpoints.get("servlet/UploadCardImg"));
		b.endpoints.put("Web_suggestion.do", r -> {
			JSONObject u = r.needUser();
			if (r.p("content").isEmpty()) {
				throw new Fail(601, "反馈内容不能为空");
			}
			JSONArray all = b.state.getJSONArray("suggestions");
			JSONObject row = new JSONObject();
			row.put("id", String.valueOf(BackendStub.maxId(all, "id") + 1));
			row.put("userId", u.optString("id"));
			row.put("content", r.p("content"));
			row.put("img_url", r.p("img_url"));
			row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
			all.put(row);
			r.msg = "反馈成功";
			return "";
		});
		// 智能进货（自动续投）
		b.endpoints.put("AutoInvest_autoInvest.do", r -> autoInvest(b, r));
		b.endpoints.put("AutoInvest_autoInvestList.do", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject a : mine(b, "agreements", r.needUser())) {
				if (a.optString("state").equals("A") && a.optString("auto").equals("1")) {
					rows.add(a);
				}
			}
			r.data2 = rows.size();
			return page(rows, r.p("startId"), "10");
		});
	}

	/********************************************** 钱包 ************************************************/

	/** 钱包与总资产：总额为可用余额加已用额度 */
	private static Object accountDetails(BackendStub b, Req r) throws Fail, JSONException {
		JSONObject u = figures(b, r.needUser());
		JSONObject data = new JSONObject();
		data.put("total", money(num(u, "avaBalance").add(num(u, "usedQuota"))));
		data.put("totalProfit", u.optString("totalProfit"));
		data.put("monthProfit", u.optString("monthProfit"));
		data.put("avaBalance", u.optString("avaBalance"));
		data.put("usedQuota", u.optString("usedQuota"));
		return data;
	}

	/**
	 * 由记录算出的数字写进用户记录（Account_queryInfo 也下发）：累计（totalProfit、totalMoney）与本月利润（incomes），
	 * 累计完成（totalLoaning：已完成协议的进货额），投资卡额度（investCardChanges 之和），已用额度（usedQuota：进行中协议的进货额）、
	 * 剩余额度（surQuota：额度减已用，不低于 0），卡余额（available：随剩余额度增减，转入转出的仍在卡上；可为负，发出时不低于 0），剩余提现次数的提示
	 * （overplus；新版提现页去掉它的第一个字）
	 */
	static JSONObject figures(BackendStub b, JSONObject u) throws JSONException {
		String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal monthTotal = BigDecimal.ZERO;
		for (JSONObject row : mine(b, "incomes", u)) {
			total = total.add(num(row, "income"));
			monthTotal = monthTotal.add(row.optString("finish_time").startsWith(month) ? num(row, "income") : BigDecimal.ZERO);
		}
		BigDecimal done = BigDecimal.ZERO;
		BigDecimal used = BigDecimal.ZERO;
		for (JSONObject a : mine(b, "agreements", u)) {
			done = done.add(a.optString("state").matches("[CB]") ? num(a, "price") : BigDecimal.ZERO);
			used = used.add(a.optString("state").equals("A") ? num(a, "price") : BigDecimal.ZERO);
		}
		BigDecimal card = BigDecimal.ZERO;
		for (JSONObject change : mine(b, "investCardChanges", u)) {
			card = card.add(num(change, "value"));
		}
		u.put("totalProfit", money(total)).put("totalMoney", money(total)).put("monthProfit", money(monthTotal));
		u.put("totalLoaning", money(done)).put("overplus", "*本月还可提现" + withdrawsLeft(b, u) + "次");
		JSONObject investCard = u.getJSONObject("investCard");
		BigDecimal left = card.subtract(used).max(BigDecimal.ZERO);
		investCard.put("amount", money(card))
				.put("available", money(num(investCard, "available").add(left).subtract(num(u, "surQuota"))));
		u.put("usedQuota", money(used)).put("surQuota", money(left));
		return u;
	}

	/** 本月还可提现的次数：每月 WITHDRAW_TIMES 次，减去本月的提现记录 */
	private static int withdrawsLeft(BackendStub b, JSONObject u) throws JSONException {
		String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
		int left = WITHDRAW_TIMES;
		for (JSONObject row : mine(b, "transactions", u)) {
			left -= row.optString("type").equals("2") && row.optString("time").startsWith(month) ? 1 : 0;
		}
		return left;
	}

	/** 收益记录：isCumulative 1 为全部，0 为本月；按 id 倒序，startId 之后的 limit 条 */
	private static Object incomeList(BackendStub b, Req r) throws Fail, JSONException {
		String month = "1".equals(r.p("isCumulative")) ? "" : new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(new Date());
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : mine(b, "incomes", r.needUser())) {
			if (row.optString("finish_time").startsWith(month)) {
				rows.add(row);
			}
		}
		return page(rows, r.p("startId"), r.p("limit"));
	}

	/** 充值提现记录：type 1 充值，2 提现，3 全部 */
	private static Object transactions(BackendStub b, Req r) throws Fail, JSONException {
		String type = r.p("type");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : mine(b, "transactions", r.needUser())) {
			if (type.equals("3") || type.isEmpty() || type.equals(row.optString("type"))) {
				rows.add(row);
			}
		}
		return page(rows, r.p("startId"), r.p("limit"));
	}

	/** 已用额度：进行中的协议；type 1 为还款计划（到期日与预计收益），2 为占用明细 */
	private static Object loanings(BackendStub b, Req r) throws Fail, JSONException {
		boolean plan = "1".equals(r.p("type"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : mine(b, "agreements", r.needUser())) {
			if (!a.optString("state").equals("A")) {
				continue;
			}
			JSONObject row = new JSONObject();
			row.put("id", a.optString("id"));
			row.put("goodsname", a.optString("name"));
			row.put("stateName", a.optString("stateName"));
			if (plan) {
				row.put("title", "协议到期还款");
				row.put("price_title", "进货金额");
				row.put("cash", a.optString("price"));
				row.put("income", a.optString("income"));
				row.put("create_dt", a.optString("endDt"));
			} else {
				row.put("name", "进货占用额度");
				row.put("fund", a.optString("price"));
				row.put("time", a.optString("time"));
			}
			rows.add(row);
		}
		return page(rows, r.p("startId"), r.p("limit"));
	}

	/**
	 * 某日（time=yyyy-MM-dd）的利润：与累计、本月利润同出收益记录（incomes），profitMoney 为当日收益记录之和，
	 * data.datas 为它们所记的协议（agreementId），data2 为进行中（排名上升）的协议
	 */
	private static Object todayData(BackendStub b, Req r) throws Fail, JSONException {
		String day = r.p("time");
		JSONArray done = new JSONArray();
		JSONArray rising = new JSONArray();
		BigDecimal money = BigDecimal.ZERO;
		for (JSONObject row : mine(b, "incomes", r.needUser())) {
			if (!day.isEmpty() && row.optString("finish_time").startsWith(day)) {
				money = money.add(num(row, "income"));
				JSONObject a = BackendStub.find(b.state.getJSONArray("agreements"), "id", row.optString("agreementId"));
				if (a != null) {
					done.put(a);
				}
			}
		}
		for (JSONObject a : mine(b, "agreements", r.user)) {
			if (a.optString("state").equals("A")) {
				rising.put(a);
			}
		}
		JSONObject data = new JSONObject();
		data.put("title", day + " 利润");
		data.put("profitCount", done.length());
		data.put("profitMoney", money(money));
		data.put("rankNum", rising.length());
		data.put("datas", done);
		r.data2 = rising;
		return data;
	}

	/********************************************** 提现 ************************************************/

	/** 提现到银行卡：核对 MD5 支付密码与卡，可用余额减去转出金额，记一条提现记录，回记录 id */
	private static Object toBank(BackendStub b, Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		checkPayPassword(u, r.p("pd"));
		if (BackendStub.find(cards(u), "bankcard", r.p("cardNum")) == null) {
			throw new Fail(601, "请选择已绑定的银行卡");
		}
		BigDecimal out;
		try {
			out = new BigDecimal(r.p("outValue"));
		} catch (NumberFormatException e) {
			throw new Fail(601, "请输入正确的金额");
		}
		if (out.signum() <= 0) {
			throw new Fail(601, "请输入正确的金额");
		}
		if (out.compareTo(num(u, "avaBalance")) > 0) {
			throw new Fail(601, "可提现余额不足");
		}
		if (withdrawsLeft(b, u) <= 0) {
			throw new Fail(601, "本月提现次数已用完");
		}
		addBalance(u, out.negate());
		JSONArray all = b.state.getJSONArray("transactions");
		JSONObject row = new JSONObject();
		String card = r.p("cardNum");
		row.put("id", String.valueOf(BackendStub.maxId(all, "id") + 1));
		row.put("userId", u.optString("id"));
		row.put("type", "2");
		row.put("typeName", "提现");
		row.put("fund", "-" + money(out));
		row.put("desc", r.p("bankname") + "(" + card.substring(Math.max(0, card.length() - 4)) + ")");
		row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
		row.put("stateName", "处理中");
		all.put(row);
		// 旧版资金记录（fundFlows，type 2 现金）也记这笔提现
		JSONArray flows = b.state.getJSONArray("fundFlows");
		flows.put(new JSONObject().put("id", String.valueOf(BackendStub.maxId(flows, "id") + 1)).put("userId", u.optString("id"))
				.put("type", "2").put("chargeType", "CO").put("name", "提现").put("fund", money(out)).put("time", row.optString("time"))
				.put("stateName", "处理中").put("bankName", r.p("bankname")).put("chargeNum", "TX" + row.optString("id"))
				.put("bankChargeNum", "").put("chargeCard", card).put("desc", "提现到银行卡"));
		r.msg = "提现申请已提交";
		return row.optString("id");
	}

	/********************************************** 协议 ************************************************/

	/**
	 * 用户的协议，按接口分：unpaid 待付款（W），usingagreement 进行中（A），paid 的 type 3 已完成（C、B），
	 * type 4 其他（stateType 6 出售中 S，7 已放弃 G，其余两者都要）。brandId、goodsId（0 或空为不限）过滤；is_show_close_auto=0
	 * 只要未开自动进货的。data2 为待付款与进行中的件数。sortType：进行中 1 排名、2 品牌、3 到期时间；已完成 0 品牌、1 完成时间、2 收益。
	 * startId 为上一页最后一行的 id
	 */
	private static Object myAgreements(BackendStub b, Req r) throws Fail, JSONException {
		String key = r.key;
		String type = r.p("type");
		String stateType = r.p("stateType");
		List<String> states;
		if (key.equals("MyInvest_unpaid.do")) {
			states = Arrays.asList("W");
		} else if (key.equals("MyInvest_usingagreement.do")) {
			states = Arrays.asList("A");
		} else if (type.equals("4")) {
			states = stateType.equals("6") ? Arrays.asList("S")
					: stateType.equals("7") ? Arrays.asList("G") : Arrays.asList("S", "G");
		} else if (type.isEmpty() && stateType.matches("[012]")) {
			// 旧版品牌协议（不带 type）：0 全部（品牌行计数的已付款协议），1 进行中，2 流单（B）
			states = stateType.equals("1") ? Arrays.asList("A", "S")
					: stateType.equals("2") ? Arrays.asList("B") : Arrays.asList("A", "S", "C", "B");
		} else {
			states = Arrays.asList("C", "B");
		}
		JSONObject u = r.needUser();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		int unpaid = 0;
		int online = 0;
		for (JSONObject a : mine(b, "agreements", u)) {
			unpaid += a.optString("state").equals("W") ? 1 : 0;
			online += a.optString("state").equals("A") ? 1 : 0;
			if (states.contains(a.optString("state"))
					&& (r.p("brandId").matches("0?") || r.p("brandId").equals(a.optString("brand_id")))
					&& (r.p("goodsId").matches("0?") || r.p("goodsId").equals(a.optString("goodsId")))
					&& !(r.p("is_show_close_auto").equals("0") && a.optString("auto").equals("1"))) {
				rows.add(a);
			}
		}
		final String sort = r.p("sortType");
		final boolean going = states.contains("A");
		Collections.sort(rows, (x, y) -> {
			if (going ? sort.equals("1") : false) {
				return Integer.compare(x.optInt("rank"), y.optInt("rank"));
			} else if (going ? sort.equals("2") : sort.equals("0")) {
				return x.optString("brand_id").compareTo(y.optString("brand_id"));
			} else if (going && sort.equals("3")) {
				return x.optString("endDt").compareTo(y.optString("endDt"));
			} else if (!going && sort.equals("1")) {
				return y.optString("finish_time").compareTo(x.optString("finish_time"));
			} else if (!going && sort.equals("2")) {
				return num(y, "income").compareTo(num(x, "income"));
			}
			return Integer.compare(y.optInt("id"), x.optInt("id"));
		});
		int from = 0;
		for (int i = 0; i < rows.size(); i++) {
			if (!r.p("startId").equals("0") && rows.get(i).optString("id").equals(r.p("startId"))) {
				from = i + 1;
			}
		}
		int limit = r.p("limit").matches("\\d+") ? Integer.parseInt(r.p("limit")) : 10;
		JSONArray data = new JSONArray();
		for (int i = from; i < rows.size() && data.length() < limit; i++) {
			data.put(rows.get(i));
		}
		JSONObject counts = new JSONObject();
		counts.put("unpaidNum", unpaid);
		counts.put("onlineNum", online);
		r.data2 = counts;
		return data;
	}

	/** 当前用户名下、参数 param 所指的协议 */
	private static JSONObject agreement(BackendStub b, Req r, String param) throws Fail, JSONException {
		JSONObject u = r.needUser();
		for (JSONObject a : mine(b, "agreements", u)) {
			if (a.optString("id").equals(r.p(param).replaceAll("[\\[\\]\\s]", ""))) {
				return a;
			}
		}
		throw new Fail(601, "协议不存在");
	}

	private static void setState(JSONObject a, String state, String name) throws JSONException {
		a.put("state", state);
		a.put("stateName", name);
	}

	/**
	 * 合并付款：child_order_ids（逗号分隔的子协议单号，都须待付款）合成一笔协议单，回它的单号；它的付款期限从其中
	 * 最早下单的一份起算
	 */
	private static Object mergePay(BackendStub b, Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		JSONArray children = new JSONArray();
		BigDecimal total = BigDecimal.ZERO;
		long made = Long.MAX_VALUE;
		for (String child : r.p("child_order_ids").split(",")) {
			if (child.trim().isEmpty()) {
				continue;
			}
			JSONObject a = null;
			for (JSONObject row : mine(b, "agreements", u)) {
				if (row.optString("agreementorderId").equals(child.trim()) && row.optString("state").equals("W")) {
					a = row;
				}
			}
			if (a == null) {
				throw new Fail(601, "协议不存在或已付款");
			}
			children.put(a.optString("agreementorderId"));
			total = total.add(num(a, "price"));
			made = Math.min(made, placed(a));
		}
		if (children.length() == 0) {
			throw new Fail(601, "请选择要付款的协议");
		}
		JSONArray orders = b.state.getJSONArray("agreementOrders");
		JSONObject order = new JSONObject();
		order.put("agreementOrderId", "M" + (1000 + orders.length() + 1));
		order.put("userId", u.optString("id"));
		order.put("childOrderIds", children);
		order.put("price", money(total));
		order.put("createTime", made);
		orders.put(order);
		return order.optString("agreementOrderId");
	}

	/**
	 * 余额付款（详情页）：agreeIds="[id,..]"，核对 MD5 支付密码；余额不足回 606。用户的首笔投资不带支付密码，
	 * 由平台付清（同旧版 MyInvest_payForAgree.do）
	 */
	private static Object shopPayFor(BackendStub b, Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		boolean first = r.p("payPwd").isEmpty() && firstInvest(b, u);
		if (!first) {
			checkPayPassword(u, r.p("payPwd"));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		BigDecimal total = BigDecimal.ZERO;
		for (String id : r.p("agreeIds").replaceAll("[\\[\\]\\s\"]", "").split(",")) {
			JSONObject a = null;
			for (JSONObject row : mine(b, "agreements", u)) {
				if (row.optString("id").equals(id) && row.optString("state").equals("W")) {
					a = row;
				}
			}
			if (a == null) {
				throw new Fail(601, "协议不存在或已付款");
			}
			rows.add(a);
			total = total.add(num(a, "price"));
		}
		if (first) {
			for (JSONObject a : rows) {
				setState(a, "A", "进行中");
				creditCoupon(b, u, a);
			}
			u.put("investFirst", "0");
			r.msg = "首笔投资支付成功";
			return "";
		}
		if (total.compareTo(num(u, "avaBalance")) > 0) {
			throw new Fail(606, "账户余额不足");
		}
		payAgreements(b, u, rows);
		r.msg = "支付成功";
		return "";
	}

	/** 首笔投资：用户还没有待付款以外的协议 */
	static boolean firstInvest(BackendStub b, JSONObject u) throws JSONException {
		for (JSONObject a : mine(b, "agreements", u)) {
			if (!a.optString("state").equals("W")) {
				return false;
			}
		}
		return true;
	}

	/** 付清的协议转入进行中（已用额度由 figures 算），余额减，送协议的现金券 */
	static void payAgreements(BackendStub b, JSONObject u, List<JSONObject> rows) throws JSONException {
		for (JSONObject a : rows) {
			addBalance(u, num(a, "price").negate());
			setState(a, "A", "进行中");
			creditCoupon(b, u, a);
		}
	}

	/**
	 * 进货送现金券：协议商品的 couponRate（进货协议页的“现金券N元”）记入用户该品牌的现金券账户（coupons；没有就开一个），
	 * 账户明细记一条进货奖励
	 */
	static void creditCoupon(BackendStub b, JSONObject u, JSONObject a) throws JSONException {
		BigDecimal value = num(BackendStub.find(b.state.getJSONArray("goods"), "goodsId", a.optString("goodsId")), "couponRate");
		JSONObject c = null;
		for (JSONObject row : mine(b, "coupons", u)) {
			c = row.optString("investmentBrandId").equals(a.optString("brand_id")) ? row : c;
		}
		if (c == null) {
			JSONArray all = b.state.getJSONArray("coupons");
			JSONObject br = BackendStub.find(b.state.getJSONArray("goodsBrands"), "brandId", a.optString("brand_id"));
			c = new JSONObject().put("investmentCouponId", String.valueOf(BackendStub.maxId(all, "investmentCouponId") + 1)).put("userId", u.optString("id"))
					.put("investmentBrandId", a.optString("brand_id")).put("investmentBrandName", br.optString("brandName"))
					.put("investmentBrandImgSrc", br.optString("img")).put("couponValue", "0.00").put("isHelping", 0)
					.put("isAutoShare", u.optInt("couponAutoShare")).put("brandImge", br.optString("img")).put("brandName", br.optString("brandName"))
					.put("couponCash", "0.00").put("canCash", "0.00").put("couponText", "购买" + br.optString("brandName") + "品牌商品时可抵扣")
					.put("shopBrandId", a.optString("brand_id")).put("records", new JSONArray());
			all.put(c);
		}
		c.put("couponValue", money(num(c, "couponValue").add(value))).put("couponCash", money(num(c, "couponCash").add(value)));
		JSONArray records = c.getJSONArray("records");
		records.put(new JSONObject().put("id", String.valueOf(BackendStub.maxId(records, "id") + 1)).put("couponCash", money(value))
				.put("couponTypeName", "进货奖励").put("sourceName", "进货" + a.optString("name"))
				.put("createDt", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())));
	}

	/** 放弃协议：待付款的直接作废；进行中、出售中的扣违约金（投资额的 DAMAGE_FEE%）后退还本金，收益为 0 */
	private static Object giveUp(BackendStub b, Req r) throws Fail, JSONException {
		JSONObject a = agreement(b, r, "agreeId");
		JSONObject u = r.user;
		checkPayPassword(u, r.p("payPwd"));
		String state = a.optString("state");
		if (state.equals("A") || state.equals("S")) {
			JSONObject fee = BackendStub.find(b.state.getJSONArray("configs"), "itemSpecId", "DAMAGE_FEE");
			BigDecimal back = num(a, "price").subtract(fee == null ? BigDecimal.ZERO : num(a, "price").multiply(num(fee, "value")).movePointLeft(2));
			addBalance(u, back);
		} else if (!state.equals("W")) {
			throw new Fail(601, "该协议不能放弃");
		}
		abandon(a);
		r.msg = "放弃协议成功";
		return "";
	}

	/** 过了付款期限（PAY_TIME）的待付款协议作废，同放弃；每个请求前做 */
	static void voidExpired(BackendStub b) throws JSONException {
		for (JSONObject a : ShopOrderEndpoints.rows(b.state.optJSONArray("agreements"))) {
			if (a.optString("state").equals("W") && placed(a) + PAY_TIME < System.currentTimeMillis()) {
				abandon(a);
			}
		}
	}

	/** 协议的下单时间（time，yyyy-MM-dd HH:mm:ss），毫秒 */
	static long placed(JSONObject a) {
		return java.sql.Timestamp.valueOf(a.optString("time")).getTime();
	}

	private static void abandon(JSONObject a) throws JSONException {
		GoodsEndpoints.uninvest(a);
		setState(a, "G", "已放弃");
		a.put("income", "0");
		a.put("auto", "0");
	}

	/** 自动进货开关：id 为一个或逗号分隔的多个进行中协议，各自切换；核对 MD5 支付密码（pd） */
	private static Object autoInvest(BackendStub b, Req r) throws Fail, JSONException {
		JSONObject u = r.needUser();
		checkPayPassword(u, r.p("pd"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String id : r.p("id").split(",")) {
			JSONObject a = null;
			for (JSONObject row : mine(b, "agreements", u)) {
				if (row.optString("id").equals(id.trim()) && row.optString("state").equals("A")) {
					a = row;
				}
			}
			if (a == null) {
				throw new Fail(601, "协议不存在或不在进行中");
			}
			rows.add(a);
		}
		for (JSONObject a : rows) {
			boolean on = !a.optString("auto").equals("1");
			a.put("auto", on ? "1" : "0");
			a.put("auto_desc", on ? "到期自动进货" : "");
		}
		r.msg = "设置成功";
		return "";
	}

	/********************************************** 现金券 ************************************************/

	/** 品牌现金券列表里的一行：不带券明细 */
	private static JSONObject brief(JSONObject c) throws JSONException {
		JSONObject row = new JSONObject(c.toString());
		row.remove("records");
		return row;
	}

	/** 当前用户的现金券账户里 field 为 value 的那个 */
	private static JSONObject coupon(BackendStub b, Req r, String field, String value) throws Fail, JSONException {
		for (JSONObject c : mine(b, "coupons", r.needUser())) {
			if (c.optString(field).equals(value)) {
				return c;
			}
		}
		throw new Fail(601, "现金券不存在");
	}

	/** 品牌账户可兑换的券：couponTemplates 里同一品牌（shopBrandId）的 */
	private static List<JSONObject> templates(BackendStub b, JSONObject c) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = b.state.optJSONArray("couponTemplates");
		for (int i = 0; all != null && i < all.length(); i++) {
			if (all.getJSONObject(i).optString("shopBrandId").equals(c.optString("shopBrandId"))) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}

	/********************************************** 工具 ************************************************/

	/** 余额变动：可用余额（avaBalance）、可提现余额（cashcount）与账户余额（amount）一起变 */
	static void addBalance(JSONObject u, BigDecimal delta) throws JSONException {
		for (String field : new String[] { "avaBalance", "cashcount", "amount" }) {
			u.put(field, money(num(u, field).add(delta)));
		}
	}

	static void checkPayPassword(JSONObject u, String pd) throws Fail {
		if (u.optString("payPassword").isEmpty()) {
			throw new Fail(601, "请先设置支付密码");
		}
		if (!u.optString("payPassword").equalsIgnoreCase(pd)) {
			throw new Fail(601, "支付密码错误");
		}
	}

	static JSONArray cards(JSONObject u) throws JSONException {
		JSONArray cards = u.optJSONArray("cards");
		if (cards == null) {
			cards = new JSONArray();
			u.put("cards", cards);
		}
		return cards;
	}

	private static JSONObject card(JSONArray cards, String bundId) throws Fail {
		JSONObject card = BackendStub.find(cards, "bundId", bundId);
		if (card == null) {
			throw new Fail(601, "银行卡不存在");
		}
		return card;
	}

	/** 状态里某张表中属于该用户（userId）的行 */
	static List<JSONObject> mine(BackendStub b, String table, JSONObject u) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray all = b.state.optJSONArray(table);
		for (int i = 0; all != null && i < all.length(); i++) {
			if (u.optString("id").equals(all.getJSONObject(i).optString("userId"))) {
				rows.add(all.getJSONObject(i));
			}
		}
		return rows;
	}

	/** 按 id 倒序分页：startId 为空从头，否则取 id 小于它的；limit 为空不限 */
	static JSONArray page(List<JSONObject> rows, String startId, String limit) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(rows);
		Collections.sort(sorted, (x, y) -> Integer.compare(y.optInt("id"), x.optInt("id")));
		int max = limit.matches("\\d+") ? Integer.parseInt(limit) : Integer.MAX_VALUE;
		int from = startId.matches("\\d+") && Integer.parseInt(startId) > 0 ? Integer.parseInt(startId) : Integer.MAX_VALUE;
		JSONArray out = new JSONArray();
		for (JSONObject row : sorted) {
			if (row.optInt("id") < from && out.length() < max) {
				out.put(row);
			}
		}
		return out;
	}

	static BigDecimal num(JSONObject o, String field) {
		try {
			return new BigDecimal(o.optString(field).isEmpty() ? "0" : o.optString(field));
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
