/*
 * Serializable base for list items: id, name, content, state, an amount and a selection flag, with
 * subclasses adding server-specific fields. id and name are protected so subclasses can reach them
 * directly.
 */
package com.zennolia.ShouYiApp.v2.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 列表数据基类：id、名称、内容、状态、金额、选中标记，以及原始 json
 */
@SuppressWarnings("serial")
public class Entity implements Serializable {

	protected int id;
	protected String name;
	private String content;
	private String state;
	private double dprice;
	/**
	 * False until set; it marks a UI selection and is separate from the server's state.
	 */
	private boolean select;
	/** 接口返回的原始数据；JSONObject 不能序列化，序列化时不保存 */
	private transient JSONObject json;

	public Entity() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public double getDprice() {
		return dprice;
	}

	public void setDprice(double dprice) {
		this.dprice = dprice;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public JSONObject getJson() {
		return json;
	}

	public void setJson(JSONObject json) {
		this.json = json;
	}
}
