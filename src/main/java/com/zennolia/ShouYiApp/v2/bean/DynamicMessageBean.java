/*
 * Holder for one feed message, adding display, link and read fields to Entity's id, name and
 * state. Every extra field stays the server's raw string, so flags such as read_state and is_del
 * must be compared as text, and push_time must be parsed before it can be shown as a relative
 * time.
 */
package com.zennolia.ShouYiApp.v2.bean;

/**
 * 动态消息：id、name、state 继承自 Entity，其余字段名同接口（Dynamic_index.do）
 */
@SuppressWarnings("serial")
public class DynamicMessageBean extends Entity {

	private String icon;// 图标
	private String memo;// 内容摘要
	private String data_type;// 数据类型
	private String web_url;// 网页地址
	private String is_show_state;// 是否显示状态
	private String is_del;// 能否删除
	private String obj_type;// 对象类型，删除记录按它保存
	/**
	 * Stored unparsed; StringUtils.friendly_time and friendly_time2 accept exactly this pattern
	 * and return the raw text when it does not parse.
	 */
	private String push_time;// 推送时间 yyyy-MM-dd HH:mm:ss
	private String obj_id;// 对象 id
	private String user_name;// 用户名
	private String user_icon;// 用户头像
	/**
	 * A string, so the unread value "0" must be compared with equals, not ==.
	 */
	private String read_state;// 阅读状态，0 未读

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}

	public void setIs_show_state(String is_show_state) {
		this.is_show_state = is_show_state;
	}

	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}

	public String getObj_type() {
		return obj_type;
	}

	public void setObj_type(String obj_type) {
		this.obj_type = obj_type;
	}

	public String getPush_time() {
		return push_time;
	}

	public void setPush_time(String push_time) {
		this.push_time = push_time;
	}

	public void setObj_id(String obj_id) {
		this.obj_id = obj_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_icon(String user_icon) {
		this.user_icon = user_icon;
	}

	public String getRead_state() {
		return read_state;
	}

	public void setRead_state(String read_state) {
		this.read_state = read_state;
	}
}
