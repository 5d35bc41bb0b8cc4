/*
 * Int-keyed holder for one administrative area. A district can be matched to its city and province
 * by comparing its parent ids with their bean_id values. The no-arg constructor leaves every id at
 * 0 and the names null until the setters run.
 */
package com.zennolia.ShouYiApp.v2.bean;

/**
 * 省、市、区数据：bean_id 为本级 id，province_id、city_id 为上级 id
 */
public class AreaBean {

	private int bean_id;
	private String bean_name;
	private String bean_street;
	private int province_id;
	private int city_id;

	public AreaBean() {
	}

	public int getBean_id() {
		return bean_id;
	}

	public void setBean_id(int bean_id) {
		this.bean_id = bean_id;
	}

	public String getBean_name() {
		return bean_name;
	}

	public void setBean_name(String bean_name) {
		this.bean_name = bean_name;
	}

	public void setBean_street(String bean_street) {
		this.bean_street = bean_street;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}
}
