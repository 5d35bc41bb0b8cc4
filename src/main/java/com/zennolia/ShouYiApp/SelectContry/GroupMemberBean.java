/*
 * Holds one row of a letter-indexed list. PinyinComparator orders rows by sortLetters.
 * SortGroupMemberAdapter shows name, the group header from sortLetters, and the image only when
 * flag is true.
 */
package com.zennolia.ShouYiApp.SelectContry;

/**
 * 字母索引列表的一项（国家、银行或好友）：id、显示名、国家名、头像、是否显示头像、拼音首字母
 */
public class GroupMemberBean {

	private String id;
	private String name;
	private String country;
	/**
	 * Read by the adapter only when flag is true.
	 */
	private String imgurl;
	/** true 为好友列表，显示头像 */
	private boolean flag;
	/** 分组字母 A~Z，其他为 "#" */
	private String sortLetters;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Must be non-null and non-empty: the comparator calls equals on it and the adapter reads
	 * charAt(0).
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
