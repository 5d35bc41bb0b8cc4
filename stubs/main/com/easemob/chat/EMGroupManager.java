// Stand-in for the EaseMob (Huanxin) chat SDK (com.easemob.chat.EMGroupManager): no groups.
package com.easemob.chat;

/**
 * 环信群组管理。
 */
public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** 加载本地群组：无群组，不做事 */
	public void loadAllGroups() {
	}
}
