/*
 * Plain holder for a carousel image: its URL and the id of the item it belongs to, both as
 * strings.
 */
package com.zennolia.ShouYiApp.v2.bean;

/**
 * 轮播图片：图片地址和所属商品 id
 */
public class ADInfo {

	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
