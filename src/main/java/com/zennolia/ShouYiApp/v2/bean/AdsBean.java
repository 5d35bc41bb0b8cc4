/*
 * Plain holder for one home-page ad. Its field names mirror the server's keys, including their
 * mixed case. OBJ_TYPE is kept as a string, so checks against the type codes must be string
 * comparisons.
 */
package com.zennolia.ShouYiApp.v2.bean;

/**
 * 首页广告：图片、跳转对象 id、网页地址、跳转类型（10/20/21/40/50）和标题，字段名同接口
 */
public class AdsBean {

	private String Img_url;
	private String OBJ_ID;
	private String Web_url;
	private String OBJ_TYPE;
	private String TITLE;

	public String getImg_url() {
		return Img_url;
	}

	public void setImg_url(String img_url) {
		Img_url = img_url;
	}

	public String getOBJ_ID() {
		return OBJ_ID;
	}

	public void setOBJ_ID(String oBJ_ID) {
		OBJ_ID = oBJ_ID;
	}

	public String getWeb_url() {
		return Web_url;
	}

	public void setWeb_url(String web_url) {
		Web_url = web_url;
	}

	public String getOBJ_TYPE() {
		return OBJ_TYPE;
	}

	public void setOBJ_TYPE(String oBJ_TYPE) {
		OBJ_TYPE = oBJ_TYPE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
}
