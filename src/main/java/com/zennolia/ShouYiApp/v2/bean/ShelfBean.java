/*
 * Holds the data of one shelf item: goods name, amount, card, goods and agreement ids, rank,
 * money, creation time, the three paid months, yearly income, period and logo, all as strings that
 * start empty. It also carries display state that a list screen can set while showing grouped
 * rows: a section and item position, a selected flag, a select count, a type, and a state flag.
 * Its own JSON field replaces the inherited getJson and setJson.
 */
package com.zennolia.ShouYiApp.v2.bean;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class ShelfBean extends Entity {
	
	
	/**
	 * The string fields default to the empty string rather than null, so each getter returns empty
	 * text until its setter runs.
	 */
	private 	String goodsname = "";
	private 	String amount = "";
	private 	String cardId = "";
	private 	String rank = "";
	private 	String item_money = "";
	private 	String cartcreate_dt = "";
	private 	String month_first = ""; // 已付第一月
	private 	String month_second = "";//已付第二月
	private 	String month_third = ""; //已付第三月
	private 	String cardgoodsId = "";
	private 	String year_income = ""; // 年份利息
	private 	String cardagreementId = "";
	private String period = "";
	private String logo_url = "";
	
	/**
	 * count and allCount are plain ints that start at zero; nothing in this class ties one to the
	 * other.
	 */
	private int count;
	private int allCount;

	public boolean isState() {
		return State;
	}

	public void setState(boolean state) {
		State = state;
	}

	/**
	 * getJson and setJson below read and write only this field.
	 */
	private JSONObject json;
	/**
	 * type starts at 0 and is only stored and returned here.
	 */
	private int type;
	private boolean State;


	
	/**
	 * Public and also exposed through a getter and setter, so callers may write it either way; it
	 * starts at 0.
	 */
	public  int    sectionPosition;
	/**当前内容位置*/
	public  int    listPosition;
	/**
	 * Starts false and changes only through setSelected.
	 */
	private boolean isSelected;

	
	public int getSectionPosition() {
		return sectionPosition;
	}

	public void setSectionPosition(int sectionPosition) {
		this.sectionPosition = sectionPosition;
	}

	public int getListPosition() {
		return listPosition;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public JSONObject getJson() {
		return json;
	}


	@Override
	public void setJson(JSONObject json) {
		this.json = json;
	}
	
	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getItem_money() {
		return item_money;
	}

	public void setItem_money(String item_money) {
		this.item_money = item_money;
	}

	public String getCartcreate_dt() {
		return cartcreate_dt;
	}

	public void setCartcreate_dt(String cartcreate_dt) {
		this.cartcreate_dt = cartcreate_dt;
	}

	public String getCardgoodsId() {
		return cardgoodsId;
	}

	public String getMonth_first() {
		return month_first;
	}

	public void setMonth_first(String month_first) {
		this.month_first = month_first;
	}

	public String getMonth_second() {
		return month_second;
	}

	public void setMonth_second(String month_second) {
		this.month_second = month_second;
	}

	public String getMonth_third() {
		return month_third;
	}

	public void setMonth_third(String month_third) {
		this.month_third = month_third;
	}

	public void setCardgoodsId(String cardgoodsId) {
		this.cardgoodsId = cardgoodsId;
	}

	public String getYear_income() {
		return year_income;
	}

	public void setYear_income(String year_income) {
		this.year_income = year_income;
	}

	public String getCardagreementId() {
		return cardagreementId;
	}

	public void setCardagreementId(String cardagreementId) {
		this.cardagreementId = cardagreementId;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}
	
	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
	
	/**
	 * Starts at 0 and changes only through setSelectCount.
	 */
	private int selectCount = 0;

	public int getSelectCount() {
		return selectCount;
	}

	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public String toString() {
		// id and name come from the Entity superclass; count, allCount and selectCount are left
		// out of this text.
		return "ShelfBean [id="+id+"name="+name+"goodsname=" + goodsname + ", amount=" + amount + ", cardId="
				+ cardId + ", rank=" + rank + ", item_money=" + item_money
				+ ", cartcreate_dt=" + cartcreate_dt + ", month_first="
				+ month_first + ", month_second=" + month_second
				+ ", month_third=" + month_third + ", cardgoodsId="
				+ cardgoodsId + ", year_income=" + year_income
				+ ", cardagreementId=" + cardagreementId + ", period=" + period
				+ ", logo_url=" + logo_url + ", json=" + json + ", type="
				+ type + ", State=" + State + ", sectionPosition="
				+ sectionPosition + ", listPosition=" + listPosition
				+ ", isSelected=" + isSelected + "]";
	}
	

}
