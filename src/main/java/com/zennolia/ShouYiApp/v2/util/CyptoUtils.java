package com.zennolia.ShouYiApp.v2.util;

import com.zennolia.ShouYiApp.util.Util;

/**
 * 加密工具：密码和缓存文件名用的 MD5
 */
public class CyptoUtils {

	/**
	 * 32 位小写十六进制 MD5，与旧版登录、改密码用的 Util.MD5 结果一致，服务端保存的密码才能对上
	 * 
	 * @param str
	 * @return
	 */
	public static String MD5(String str) {
		return Util.MD5(str);
	}
}
