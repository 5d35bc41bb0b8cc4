// Stand-in for the EaseMob (Huanxin) chat SDK (com.easemob.chat.EMChatManager): no chat server; accounts are kept in memory, login succeeds for any account and is remembered until logout.
package com.easemob.chat;

import java.util.HashSet;
import java.util.Set;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

/**
 * 环信聊天管理。
 */
public class EMChatManager {
	/** 用户已存在 */
	private static final int USER_ALREADY_EXIST = -1015;
	private static final EMChatManager instance = new EMChatManager();
	private final Set<String> accounts = new HashSet<String>();
	/** 当前登录的账号与密码，退出后为 null */
	private String user, password;

	public static EMChatManager getInstance() {
		return instance;
	}

	/** 登录：无服务器，任何账号都成功 */
	public void login(String username, String password, EMCallBack callback) {
		this.user = username;
		this.password = password;
		callback.onSuccess();
	}

	/** 加载本地会话：无会话，不做事 */
	public void loadAllConversations() {
	}

	/** 注册账号，已注册过的账号抛出 -1015 */
	public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
		if (!accounts.add(username)) {
			throw new EaseMobException(USER_ALREADY_EXIST, "user already exist");
		}
	}

	/** 退出登录：忘掉当前账号 */
	public void logout() {
		user = null;
		password = null;
	}
}
