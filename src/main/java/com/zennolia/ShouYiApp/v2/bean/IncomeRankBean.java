package com.zennolia.ShouYiApp.v2.bean;

/**
 * 收益排行项：本月收益、头像、手机号、商品收益、姓名、用户 id、佣金，字段名同接口
 */
public class IncomeRankBean {

	private String total;
	private String img_url;
	private String mobile_phone;
	private String income;
	private String name;
	private String user_id;
	private String commission;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}
}
