/*
 * Holds six String fields for one bound bank card, each with a getter and setter and no other
 * logic. Being Serializable lets the whole object travel as one serialized value.
 */
package com.zennolia.ShouYiApp.SelectContry;

import java.io.Serializable;

/**
 * 用户已绑定的银行卡：记录 id、银行名、卡号、银行代码、持卡人、银行图标。
 * 可序列化，随 GroupBankUtil 写入 Parcel
 */
@SuppressWarnings("serial")
public class GroupBankBean implements Serializable {

	/**
	 * No serialVersionUID is declared, so the default one is computed from the class shape; adding
	 * or removing fields changes it, and earlier serialized forms then fail to read.
	 */
	private String id;
	private String bank_name;
	private String bank_number;
	private String bank_code;
	private String user_name;
	private String bank_img;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_number() {
		return bank_number;
	}

	public void setBank_number(String bank_number) {
		this.bank_number = bank_number;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getBank_img() {
		return bank_img;
	}

	public void setBank_img(String bank_img) {
		this.bank_img = bank_img;
	}
}
