/*
 * Holds a list of Entity items on top of the inherited Entity fields; the getter and setter read
 * and replace the whole list.
 */
package com.zennolia.ShouYiApp.v2.bean;

import java.util.ArrayList;

public class AgreementBean extends Entity {
	
	protected ArrayList<Entity> agreementList;

	public ArrayList<Entity> getAgreementList() {
		return agreementList;
	}

	public void setAgreementList(ArrayList<Entity> agreementList) {
		this.agreementList = agreementList;
	}

	
	
}
