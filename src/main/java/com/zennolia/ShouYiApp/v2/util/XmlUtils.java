/*
 * Typed readers over org.json objects and Android Bundles that do not throw on a bad field: each
 * catches the exception, logs it with the key name, and returns a fixed fallback ("" , false, 0,
 * or 1 in GetJosnIntReturnFirst). GetBundleInt is the one reader with no try block. The numeric
 * JSON readers first read the field as text, so an empty string maps to zero instead of failing.
 * The two status checkers read their code through GetJosnInt, so a missing code reads as 0, and
 * the not-logged-in code logs the user out. Two install checks scan the device's package list for
 * hard-coded package names.
 */
package com.zennolia.ShouYiApp.v2.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 类描述:获取Json文件中字段的内容
 */
public class XmlUtils {

	/**
	 * 从json中读取String字段的值，字段不存在或解析失败返回""
	 */
	public static String GetJosnString(JSONObject json, String josnStr) {
		// A missing key skips the read and keeps this default; a null json throws inside the try
		// and also ends as "".
		String resultStr = "";
		try {
			if (!json.has(josnStr)) {

			} else {
				resultStr = json.getString(josnStr);
			}
		} catch (Exception e) {
			// Only the two-argument TLog.e prints, so this is the path that actually shows up in
			// the log.
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultStr = "";
		}
		return resultStr;
	}
	
	/**
	 * 从json中读取boolean字段的值，字段不存在或解析失败返回false
	 */
	public static boolean GetJosnBoolean(JSONObject json, String josnStr) {
		boolean resultBoolean = false;
		try {
			if (!json.has(josnStr)) {

			} else {
				resultBoolean = json.getBoolean(josnStr);
			}
		} catch (Exception e) {
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultBoolean = false;
		}
		return resultBoolean;
	}

	/**
	 * 功能简述: 从Josn文件中读取double字段的值
	 */
	public static double GetJosnDouble(JSONObject json, String josnStr) {
		double resultDouble = 0.0;
		try {
			if (!json.has(josnStr)) {

			} else {
				// Reading as text first lets an empty string become 0.0: {"price":""} gives 0.0,
				// {"price":12.5} gives 12.5, and {"price":"abc"} throws in getDouble and falls to
				// the catch, also 0.0.
				if (json.getString(josnStr).equals("")) {
					resultDouble = 0.0;
				} else {
					resultDouble = json.getDouble(josnStr);

				}
			}
		} catch (Exception e) {
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultDouble = 0.0;
		}
		return resultDouble;
	}

	/**
	 * 功能简述: 从json文件中读取int字段的值
	 */
	public static int GetJosnInt(JSONObject json, String josnStr) {
		int resultInt = 0;
		try {
			if (!json.has(josnStr)) {

			} else {
				// Same empty-string guard as GetJosnDouble: {"num":""} returns 0, and an
				// unparseable value returns 0 through the catch.
				if (json.getString(josnStr).equals("")) {
					resultInt = 0;
				} else {
					resultInt = json.getInt(josnStr);
				}
			}
		} catch (Exception e) {
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultInt = 0;
		}
		return resultInt;
	}

	/**
	 * 功能简述: 从json文件中读取long类型的字段值
	 */
	public static long GetJosnLong(JSONObject json, String josnStr) {
		long resultLong = 0;
		try {
			if (!json.has(josnStr)) {

			} else {
				if (json.getString(josnStr).equals("")) {
					resultLong = 0;
				} else {
					resultLong = json.getLong(josnStr);
				}
			}
		} catch (Exception e) {
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultLong = 0;
		}
		return resultLong;
	}

	/**
	 * 功能简述:解析json数据返回int值，解析失败返回1
	 */
	public static int GetJosnIntReturnFirst(JSONObject json, String josnStr) {
		// With no has() check, a missing key makes getString throw, so the result is 1; an empty
		// string gives 0 and {"page":3} gives 3.
		int resultInt = 1;
		try {
			if (json.getString(josnStr).equals("")) {
				resultInt = 0;
			} else {
				resultInt = json.getInt(josnStr);
			}
		} catch (Exception e) {
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultInt = 1;
		}
		return resultInt;
	}

	/**
	 * 功能简述:解析Bundle中的Boolean类型数据，失败返回false
	 */
	public static boolean GetBundleBoolean(Bundle bundle, String josnStr) {
		boolean resultBoolean = false;
		try {
			// Bundle.getBoolean already returns false for a missing key, so the catch only matters
			// for a null bundle.
			resultBoolean = bundle.getBoolean(josnStr);
		} catch (Exception e) {
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultBoolean = false;
		}
		return resultBoolean;
	}

	/**
	 * 注意:从Bundle中解析出String类型的数据，若数据不存在返回""
	 */
	public static String GetBundleString(Bundle bundle, String josnStr) {
		String resultStr = "";
		try {
			if (bundle.containsKey(josnStr)) {
				// A key that is present but mapped to null returns null, not "". The missing-key
				// branch logs through the one-argument TLog.e, which prints nothing.
				resultStr = bundle.getString(josnStr);
			} else {
				TLog.e(josnStr + "字段不存在！！");
			}
		} catch (Exception e) {
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultStr = "";
		}
		return resultStr;
	}

	/**
	 * 注意：解析bundle中的Double字段
	 */
	public static double GetBundleDouble(Bundle bundle, String josnStr) {
		double resultDouble = 0.0;
		try {
			// Reads the raw object so numbers and numeric text both work: an Integer 5 gives 5.0,
			// the String "2.5" gives 2.5, a missing key or "" gives 0.0, and "abc" throws
			// NumberFormatException and returns 0.0.
			Object value = bundle.get(josnStr);
			if (value == null || value.equals("")) {
				resultDouble = 0.0;
			} else {
				resultDouble = Double.parseDouble(value.toString());
			}
		} catch (Exception e) {
			TLog.e(TLog.LOG_TAG, "JosnError: ---" + josnStr + "---" + e);
			resultDouble = 0.0;
		}
		return resultDouble;
	}

	/**
	 * 注意： 解析Bundle中的Int字段
	 */
	public static int GetBundleInt(Bundle bundle, String josnStr) {
		int resultInt = 0;
		// With no try block, a null bundle throws to the caller; a missing key keeps 0.
		if(bundle.containsKey(josnStr)){
			resultInt = bundle.getInt(josnStr);
		}else {
			TLog.e(josnStr+"字段不存在！！");
		}
		return resultInt;
	}

	/**
	 * 功能简述:通过千米接口返回的状态码检测登录状态
	 */
	public static boolean checkQianMiCode(Context c, JSONObject json) {
		boolean flag = false;
		// A missing or empty status reads as 0. Both success codes return true; the not-logged-in
		// code logs out through AppContext and returns false; every other code is false.
		switch (GetJosnInt(json,"status")) {
		case Const.WS_SUCCESS_INT:
			flag = true;
			break;
		case Const.WS_FAIL_602_INT:
			// 未登录
			AppContext.getInstance().Logout(c);
			flag = false;
			break;
		case Const.WS_SUCCESS_INT_700:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}
	/**
	 * 功能简述:根据接口返回code判断是否正常
	 */
	public static boolean checkHttpCode(Context c, JSONObject json) {
		boolean flag = false;
		// Only WS_SUCCESS_INT returns true; each failure case and the default return false, and
		// only the not-logged-in case does anything more.
		switch (GetJosnInt(json, "code")) {
		case Const.WS_FAIL_INT:
			flag = false;
			break;
		case Const.WS_SUCCESS_INT:
			flag = true;
			break;
		case Const.WS_FAIL_601_INT:
			flag = false;
			break;
		case Const.WS_FAIL_602_INT:
			// 未登录，跳转到登录页
			AppContext.getInstance().Logout(c);
			// After logging out it shows a toast, sets the global refresh flag and opens
			// CheckLoginActivity from c, so c must be able to start an activity.
			AppContext.showToastShort("您好没有登录，请您前往登录！");
			Global.getInstance().setRefrshFather(true);
			Intent intent = new Intent(c, CheckLoginActivity.class);
			TLog.i("------------7------------");
			c.startActivity(intent);
			flag = false;
			break;
		case Const.WS_FAIL_603_INT:
			flag = false;
			break;
		case Const.WS_FAIL_604_INT:
			flag = false;
			break;
		case Const.WS_FAIL_605_INT:
			flag = false;
			break;
		case Const.WS_LESS_INT:
			flag = false;
			break;
		default:
			flag = false;
			break;
		}
		return flag;
	}

	/**
	 * 判断微信是否安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			// Linear scan of every installed package that returns at the first exact match.
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断手机qq是否安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isQQClientAvailable(Context context) {// 判断手机qq是否安装
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				// Matches either of two package names, ignoring case.
				if (pn.equalsIgnoreCase("com.tencent.qqlite")
						|| pn.equalsIgnoreCase("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}
}
