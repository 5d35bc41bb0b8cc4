/*
 * Entity subclass that adds only an image URL, so brand items keep Entity's serialization.
 */
package com.zennolia.ShouYiApp.v2.bean;

/**
 * 可序列化的品牌项（推荐品牌列表和已选品牌），在 Entity 的 id、名称、状态、内容、金额之外加图片地址
 */
@SuppressWarnings("serial")
public class SerialBean extends Entity {

	private String image_url;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
}
