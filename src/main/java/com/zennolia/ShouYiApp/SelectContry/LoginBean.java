/*
 * Serializable holder for a user image value and a number, with plain getters and setters.
 */
package com.zennolia.ShouYiApp.SelectContry;

import java.io.Serializable;

public class LoginBean implements Serializable {
	
	private String user_image;
    private String number;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}
	
	
	

}
