package com.zennolia.ShouYiApp.v2.bean;

/**
 * 商品列表项，字段名同接口；原始数据存在 Entity 的 json 中
 */
@SuppressWarnings("serial")
public class GoodsBean extends Entity {

	private String good_name;
	private String rank;
	private String price;
	private String count;
	private String goods_id;
	private String is_show_count;
	private String logo_url;
	private String revenue;

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setIs_show_count(String is_show_count) {
		this.is_show_count = is_show_count;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getRevenue() {
		return revenue;
	}

	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}
}
