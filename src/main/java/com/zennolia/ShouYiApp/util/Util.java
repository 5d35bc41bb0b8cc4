/*
 * Static helpers for an Android app: JSON field reads that fall back to an empty string, zero or
 * false instead of throwing, one-shot flags kept in the default SharedPreferences, date and
 * relative-time text, regex checks on user input, money and number formatting, score tallying,
 * chart axis ticks, and a few view, network and storage helpers. The methods are independent and
 * share only the class-level formatters and the last-click timestamp used by the double-click
 * guard. Each isFirst… check reads a flag that defaults to true and stores false when it sees
 * true, so only the first call per key returns true.
 */
package com.zennolia.ShouYiApp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.activity.user.CheckLoginActivity;
import com.zennolia.ShouYiApp.v2.util.TLog;
import com.zennolia.ShouYiApp.v2.util.XmlUtils;
import com.zennolia.ShouYiApp.widgets.FixedSpeedScroller;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 财界工具类
 * 
 */
public class Util {
	/**
	 * Shared formatter for the default date-time text; parseDate(Date), parseDate(String) and
	 * parseDateMonth all use this pattern.
	 */
	static public final SimpleDateFormat defDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Same pattern with milliseconds added, for callers passing it to parseDate(Date,
	 * SimpleDateFormat).
	 */
	static public final SimpleDateFormat millDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");

	static public final String QUERY_TYPE_HRMARKET = "HRMARKET";
	static public final String CACHE_COMPARE_TYPE_DATE = "DATE";
	static public final String CACHE_COMPARE_TYPE_NUMBER = "NUMBER";

	static public final String QUERY_JOY_LIFE_NEWS = "JOY_LIFE_NEWS";
	static public final String QUERY_JOY_LIFE_NEWS_RECOMMEND = "JOY_LIFE_NEW_RECOMMEND";
	static public final String QUERY_JOY_LIFE_FIGURE_SHOW = "JOY_LIFE_FIGURE_SHOW";

	static public final String QUERY_DIRECTION_MORE = "MORE";
	static public final String QUERY_DIRECTION_NEW = "NEW";
	static public final String QUERY_DIRECTION_NORMAL = "NORMAL";

	/**
	 * No grouping, at least one integer digit and exactly two decimals, rounded half-even by
	 * DecimalFormat's default: 1234.5 gives "1234.50", 0.125 gives "0.12".
	 */
	private final static DecimalFormat df = new DecimalFormat("######0.00");
	/**
	 * Thousands grouping with two or three decimals: 1234.5 gives "1,234.50", 1234.5678 gives
	 * "1,234.568".
	 */
	private static final DecimalFormat nf = new DecimalFormat("###,##0.00#");
	/**
	 * Thousands grouping, no fraction: 1234567 gives "1,234,567".
	 */
	private static final DecimalFormat nfi = new DecimalFormat("###,###");

	/***
	 * 获取josn字符串
	 * 
	 * @return
	 */
	public static String GetJosnString(JSONObject json, String josnStr) {
		// Any failure, such as a missing key or a null JSONObject, is logged as a warning and the
		// empty string is returned; the org.json getter converts non-string values to text, so a
		// number comes back as its digits.
		String resultStr = "";
		try {

			resultStr = json.getString(josnStr);

		} catch (Exception e) {
			TLog.w("morgan", "JosnError: " + e);

		}

		return resultStr;
	}

	/**
	 * 获取josn布尔值
	 * 
	 * @return
	 */
	public static boolean GetJosnBoolean(JSONObject json, String josnStr) {
		// Stays false when the key is absent or its value cannot be read as a boolean.
		boolean resultBoolean = false;
		try {

			resultBoolean = json.getBoolean(josnStr);

		} catch (Exception e) {
			TLog.w("morgan", "JosnError: " + e);

		}

		return resultBoolean;
	}

	/***
	 * 获取josn浮点数
	 * 
	 * @return
	 */
	public static double GetJosnDouble(JSONObject json, String josnStr) {
		double resultDouble = 0;
		try {
			// An empty string is mapped to 0 before getDouble runs, so it never reaches the logged
			// failure path; "12.5" gives 12.5, while "abc" is logged and gives 0.
			if (json.getString(josnStr).equals("")) {
				resultDouble = 0;
			} else {
				resultDouble = json.getDouble(josnStr);
			}

		} catch (Exception e) {
			TLog.w("morgan", "JosnError: " + e);

		}
		return resultDouble;
	}

	/***
	 * 获取josn整数
	 * 
	 * @return
	 */
	public static int GetJosnInt(JSONObject json, String josnStr) {
		int resultInt = 0;
		try {
			// Same handling as GetJosnDouble: "" gives 0 quietly, an unreadable value is logged
			// and gives 0.
			if (json.getString(josnStr).equals("")) {
				resultInt = 0;
			} else {
				resultInt = json.getInt(josnStr);
			}
		} catch (Exception e) {
			TLog.w("morgan", "JosnError: " + e);

		}

		return resultInt;
	}

	/***
	 * 检验是否已经初始化 sqlite.
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isLoadCityData(Activity ac) {
		// Defaults to true and never writes the key itself; the stored value only changes through
		// setLoadCityData.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		return prefs.getBoolean(
				"2131231085_city_data", true);
	}

	/***
	 * 设置初始化城市sqlite为已经创建
	 * 
	 * @param ac
	 */
	public static void setLoadCityData(Activity ac, boolean loadDataState) {
		TLog.i("设置城市数据库建好！");
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("2131231085_city_data", loadDataState);
		// commit() writes synchronously; its boolean result is not checked.
		editor.commit();
	}

	/***
	 * 是否是首次登陆
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isFirstTimeStart(Activity ac) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		// Read then clear: once true has been returned, false is stored, so later calls return
		// false until the app's data is cleared.
		boolean isFirstTime = prefs.getBoolean(
				"2131231085_first_time", true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("2131231085_first_time", false);
			editor.commit();
		}
		return isFirstTime;
	}

	/***
	 * 是否是首次点击 项目详情
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isFirstTimeInvestFirst(Activity ac, String phone) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		// The phone text is appended to the key, so each phone value has its own flag; a null
		// phone turns into the text "null" in the key.
		boolean isFirstTime = prefs.getBoolean(
				"2131231085_invest_first_"
						+ phone, true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("2131231085_invest_first_" + phone, false);
			editor.commit();
		}
		return isFirstTime;
	}
	
	/**
	 * 是否是首次点击发起很项目说明
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isFirstTimeSponsor(Activity ac) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		// Keys must stay exactly as written, including this one without an underscore before
		// "first"; any change to a key text makes existing installs read the default true again.
		boolean isFirstTime = prefs.getBoolean(
				"2131231085first_sponsor", true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("2131231085first_sponsor", false);
			editor.commit();
		}
		return isFirstTime;
	}

	/***
	 * 是否是首次进入投资界面
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isFirstInvestMain(Activity ac) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		boolean isFirstTime = prefs.getBoolean(
				"2131231085_first_invest_main",
				true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(
					"2131231085_first_invest_main", false);
			editor.commit();
		}
		return isFirstTime;
	}

	/**
	 * 是否是首次进入apppublicutil
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isFirstUser(Context ac) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		boolean isFirstTime = prefs.getBoolean(
				"2131231085_first_user", true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(
					"2131231085_first_user",
					false);
			editor.commit();
		}
		return isFirstTime;
	}

	/**
	 * 是否是首次在设置第一次投资偏好
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isFirstUserInvest(Context ac) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		// The key is built from the "id" field of the global user object, so the flag is tracked
		// per user; it is built again for the write, so the same user must be current for both
		// steps.
		boolean isFirstTime = prefs.getBoolean(XmlUtils
				.GetJosnString(Global.getInstance().getUserObject(), "id")
				+ "_first_user_invest", true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(XmlUtils.GetJosnString(Global.getInstance()
					.getUserObject(), "id") + "_first_user_invest", false);
			editor.commit();
		}
		return isFirstTime;
	}

	/***
	 * 是否是首次浏览品牌投资
	 * 
	 * @return
	 */
	public static boolean isFirstBrandInvset(Activity ac) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		boolean isFirstTime = prefs.getBoolean(
				"2131231085_first_brand_invest",
				true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(
					"2131231085_first_brand_invest",
					false);
			editor.commit();
		}
		return isFirstTime;
	}

	/**
	 * 是否是首次浏览 产品引荐
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isFirstIntroduce(Activity ac) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		boolean isFirstTime = prefs
				.getBoolean(
						"2131231085_first_good_introduce", true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(
					"2131231085_first_good_introduce", false);
			editor.commit();
		}
		return isFirstTime;
	}

	/***
	 * 判断是否是第一次安装此版本（用于判断更新）
	 * 
	 * @param ac
	 * @return
	 */
	public static boolean isVersionFirstTime(Activity ac) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ac);
		// A key with no stored value reads the default true, so changing the suffix of this key
		// makes every install report true once more.
		boolean isFirstTime = prefs.getBoolean(
				"2131231085_first_time_2.133",
				true);
		if (isFirstTime) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(
					"2131231085_first_time_2.133", false);
			editor.commit();
		}
		return isFirstTime;
	}

	/**
	 * 验证当前应用是否已被安装
	 * 
	 * @param ac
	 * @param packageName
	 * @return
	 */
	public static boolean existsInstallerPackageName(Activity ac,
			String packageName) {
		PackageManager pm = ac.getPackageManager();
		for (PackageInfo info : pm.getInstalledPackages(0)) {
		}
		boolean flag;
		try {
			// getPackageInfo throws NameNotFoundException when no package by that name is
			// installed, which becomes false.
			pm.getPackageInfo(packageName, 0);
			flag = true;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取SdCard路径。
	 * 
	 * @return
	 */
	public static String getSDPath() {
		File sdDir = null;
		// Gives "" when external storage is not mounted; getCacheDir treats that empty result as
		// "no card".
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return (sdDir != null) ? sdDir.getAbsolutePath() : "";
	}

	/**
	 * sdCard上对应该项目的缓存目录，不存在时自动创建。
	 * 
	 * @return
	 * @throws java.io.IOException
	 */
	public static String getCacheDir() throws IOException {
		// 判读磁盘空间
		String path = Util.getSDPath();
		// Without mounted storage the cache is refused with an IOException instead of falling back
		// to another location.
		if (path.equals("")) {
			throw new IOException("无SD卡，不进行磁盘缓存");
		}

		String dir = Util.getSDPath() + "/" + R.string.project_name + "/"
				+ "cache" + "/";
		File file = new File(dir);
		if (!file.exists()) {
			// mkdirs also creates any missing parent folders.
			file.mkdirs();
		}

		// 去掉路径开头的 "/mnt"
		if (dir.substring(0, 4).equals("/mnt")) {
			dir = dir.replace("/mnt", "");
		}
		return dir;
	}

	/**
	 * 网页接口 bestfirst 只留给打开时的站点（同一协议与主机）的页面：转到别处时移除，回到该站点时再加上。
	 * 只在 API 17 起注册，那时页面只能调用标了 @JavascriptInterface 的方法。
	 */
	public static void keepJsBridgeOnSite(WebView view, Object bridge, String url, String siteUrl) {
		Uri page = Uri.parse(url);
		// A null site becomes "", whose host is null, so equalsIgnoreCase fails and the bridge is
		// removed.
		Uri site = Uri.parse(siteUrl == null ? "" : siteUrl);
		// Host and scheme are both compared ignoring case, so the same host over http and over
		// https count as different sites.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && page.getHost() != null
				&& page.getHost().equalsIgnoreCase(site.getHost()) && page.getScheme().equalsIgnoreCase(site.getScheme())) {
			view.addJavascriptInterface(bridge, "bestfirst");
		} else {
			// Runs for every page that fails the check, including on releases below 17 where the
			// bridge is never added.
			view.removeJavascriptInterface("bestfirst");
		}
	}

	/**
	 * Gives a fixed 32-character lowercase hex key for a URL of any length.
	 */
	public static String hashUrl(String url) {
		return Util.MD5(url);
	}

	public static String MD5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			// If the digest cannot be obtained, the empty string is returned after printing the
			// stack trace.
			return "";
		}

		// Each char is cast to a byte, keeping its low 8 bits; for ASCII text these are the same
		// bytes as its UTF-8 encoding.
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];

		byte[] md5Bytes = md5.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();

		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking turns the signed byte into 0..255, and values below 16 get a leading "0" so
			// every byte is two hex digits: byte -1 becomes "ff", 10 becomes "0a".
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/***
	 * 验证是否都是数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumber(String str) {
		// matches() needs the whole string to be digits: "" and "12a" give false; a null string
		// throws.
		return str.matches("\\d+");
	}

	/**
	 * 检查网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network, or any exception such as a null context, gives false; unlike
			// isNetworkConnected this checks isConnected rather than isAvailable.
			result = (info != null && info.isConnected());
		} catch (Exception e) {
		}
		return result;
	}

	public static String getHelloWord(Date date) {
		// Uses the local-time hour: 5 to 11 gives the morning greeting, 19 to 23 and 0 to 3 give
		// the evening greeting, and every other hour gives the afternoon greeting.
		return (date.getHours() > 4 && date.getHours() < 12) ? "上午好"
				: (date.getHours() > 18 || date.getHours() < 4 ? "晚上好"
						: "下午好");
	}

	/**
	 * 处理html
	 * 
	 * @param str
	 * @return
	 */
	public static String fomateToPureString(String str) {
		String s = (str == null ? "" : str);
		// Newlines, "&nbsp;", ASCII spaces and full-width spaces are stripped before tags, so "<a
		// href=x>Hi there</a>" becomes "<ahref=x>Hithere</a>" and then "Hithere"; a null input
		// gives "".
		return s.replaceAll("\\n", "").replaceAll("&nbsp;", "")
				.replaceAll(" ", "").replaceAll("　", "").replaceAll("<.+?>", "");
	}

	/**
	 * 通过反射替换ViewPager的Scroller，设置切换时长
	 * 
	 * @param viewPager
	 * @param mDuration
	 */
	public static void flySetViewPagerDuration(ViewPager viewPager,
			int mDuration) {
		Field mScroller;
		try {
			// Reflection on ViewPager's private mScroller field; if the field is missing or cannot
			// be set, the exception is swallowed and the pager keeps its default scroller.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext());
			scroller.setFixedDuration(mDuration);
			mScroller.set(viewPager, scroller);
		} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
		}
	}

	/**
	 * 得到一个格式化的字符串
	 * 
	 * @param publicTime
	 *            时间
	 * @return yyyy-MM-dd HH:mm:ss 转化成正常格式
	 */
	public static String PublishDate(String publicTime, String currentTime) {
		// Both strings must be "yyyy-MM-dd HH:mm:ss"; the gap is current minus published in
		// milliseconds and picks the wording: 45 s gives "刚刚", 30 min gives "30分钟前", 5 h gives
		// "5小时前", 2 days gives "2天前", and 3 days or more gives the published time as "yyyy-MM-dd
		// HH:mm".
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String resultTime = null;
		Date currentDate;
		try {
			currentDate = sd.parse(currentTime);
			Date publicDate = sd.parse(publicTime);
			long time = currentDate.getTime() - publicDate.getTime();

			if (time / 1000 < 60 && time / 1000 > 0) {
				resultTime = "刚刚";
			} else if (time / 60000 < 60 && time / 60000 > 0) {
				// Within this branch the gap is under an hour, so the modulo leaves it unchanged
				// and m is the whole minutes: 125000 ms gives 2.
				int m = (int) ((time % (60 * 60 * 1000)) / (60 * 1000));
				resultTime = m + "分钟前";
			} else if (time / (60 * 60 * 1000) < 24
					&& time / (60 * 60 * 1000) >= 0) {
				int h = (int) (time / (60 * 60 * 1000));
				resultTime = h + "小时前";
			} else if (time / (24 * 60 * 60 * 1000) < 3
					&& time / (24 * 60 * 60 * 1000) >= 0) {
				int h = (int) (time / (24 * 60 * 60 * 1000));
				resultTime = h + "天前";
			} else {
				resultTime = sdf.format(publicDate);
			}

		} catch (Exception e) {
			// A parse failure gives a diagnostic text holding both inputs and the exception
			// instead of throwing.
			resultTime = publicTime + "----时间格式不对，请表示成yyyy-MM-dd HH:mm:ss----"
					+ currentTime + "-----" + e.toString();
		}

		return resultTime;
	}

	/***
	 * 默认时间转换
	 * 
	 * @param date
	 * @return
	 */
	public static String parseDate(Date date) {
		// A null date gives "".
		return date != null ? defDateFormat.format(date) : "";
	}

	/***
	 * 自定义格式时间转换
	 * 
	 * @param date
	 * @param df
	 * @return
	 */
	public static String parseDate(Date date, SimpleDateFormat df) {
		return date != null ? df.format(date) : "";
	}

	/***
	 * 时间转换
	 * 
	 * @param str
	 * @return
	 */
	public static Date parseDate(String str) {
		// Unparsable text or null gives null, because every exception, including the
		// NullPointerException from parse(null), is caught.
		Date date = null;
		try {
			date = defDateFormat.parse(str);
		} catch (Exception ex) {
		}
		return date;
	}

	/***
	 * 时间转换
	 * 
	 * @param str
	 * @return
	 */
	public static Date parseDateMonth(String str) {
		// Parses with the same full date-time pattern as parseDate(String), so the two behave the
		// same.
		Date date = null;
		try {
			date = defDateFormat.parse(str);
		} catch (Exception ex) {
		}
		return date;
	}

	/**
	 * 检验手机号码
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean checkMobilePhone(String phone) {
		// First character 1 or 2, then one character from the second class, then 5 to 9 digits, so
		// 7 to 11 characters in all; "13812345678" passes with 11.
		Pattern p = Pattern.compile("^[1-2][0|3|4|5|7|8|9][0-9]\\d{4,8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/***
	 * 邮箱验证
	 * 
	 * @param mail
	 * @return
	 */
	public static boolean checkMail(String mail) {
		// Local part of letters, digits, "_", "-" and "."; the domain is either a bracketed form
		// of three dotted numbers or labels each ending in a dot, followed by 2 to 4 letters or 1
		// to 3 digits and an optional "]". matches() needs the whole string to fit.
		Pattern pattern = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = pattern.matcher(mail);
		return matcher.matches();

	}

	/***
	 * 验证登陆密码
	 * 
	 * @param pwd
	 * @return
	 */
	public static boolean checkLoginPassWord(String pwd) {
		// The whole string must be 6 to 16 characters from the class, which covers ASCII letters
		// and digits.
		Pattern pattern = Pattern.compile("[0-9|A-Z|a-z]{6,16}");
		Matcher matcher = pattern.matcher(pwd);
		return matcher.matches();

	}

	/***
	 * 身份证验证
	 */
	public static boolean checkIdNumberWord(String pwd) {
		Pattern pattern = Pattern
				.compile("([0-9]{17}([0-9]|X))|([0-9]{15})");
		Matcher matcher = pattern.matcher(pwd);
		return matcher.matches();

	}

	/***
	 * 支付密码验证
	 * 
	 * @param pwd
	 * @return
	 */
	public static boolean checkPayPassWord(String pwd) {
		// Digits only, 6 to 16 of them.
		Pattern pattern = Pattern.compile("[0-9]{6,16}");
		Matcher matcher = pattern.matcher(pwd);
		return matcher.matches();

	}

	/**
	 * 处理比分
	 * 
	 * @param score
	 * @return
	 */
	public static Map<String, Object> ScoreFormat(String score, boolean isDouble) {
		// Input is comma-separated "a-b" sets; index 0 to 2 of each array holds that side's raw
		// set text and index 3 holds sets won. "6-3,4-6,7-5" without isDouble gives player1
		// ["6","4","7","2"] and player2 ["3","6","5","1"]. An empty score leaves both arrays all
		// null. A part without "-" or with non-numeric points throws to the caller.
		Map<String, Object> _result = new HashMap<String, Object>();

		String[] player1 = new String[4];
		String[] player2 = new String[4];

		int p1 = 0;
		int p2 = 0;
		if (!score.equals("")) {
			String[] score1 = score.split(",");
			if (score1.length >= 1) {
				String[] points = score1[0].split("-");
				player1[0] = points[0];
				player2[0] = points[1];
				int addPoint = ifAddPoint(Integer.parseInt(points[0].trim()),
						Integer.parseInt(points[1].trim()));
				if (addPoint != 0)
					if (addPoint == -1) {
						p1++;
					} else {
						p2++;
					}
			}
			if (score1.length >= 2) {
				String[] points = score1[1].split("-");
				player1[1] = points[0];
				player2[1] = points[1];
				int addPoint = ifAddPoint(Integer.parseInt(points[0].trim()),
						Integer.parseInt(points[1].trim()));
				if (addPoint != 0)
					if (addPoint == -1) {
						p1++;
					} else {
						p2++;
					}
			}
			// Only the first three parts are read; with fewer than three, slot 2 is set to ""
			// while a missing second set stays null.
			if (score1.length >= 3) {
				String[] points = score1[2].split("-");
				player1[2] = points[0];
				player2[2] = points[1];
				int addPoint = 0;
				// Only the third set switches to the isDouble rule; the first two always use
				// ifAddPoint.
				if (isDouble)
					addPoint = ifAddPointForDouble(
							Integer.parseInt(points[0].trim()),
							Integer.parseInt(points[1].trim()));
				else
					addPoint = ifAddPoint(Integer.parseInt(points[0].trim()),
							Integer.parseInt(points[1].trim()));

				if (addPoint != 0)
					if (addPoint == -1) {
						p1++;
					} else {
						p2++;
					}
			} else {
				player1[2] = "";
				player2[2] = "";
			}
			player1[3] = p1 + "";
			player2[3] = p2 + "";
		}
		_result.put("player1", player1);
		_result.put("player2", player2);
		return _result;
	}

	/**
	 * Returns -1 when the first side takes the set, 1 for the second, 0 for no winner. With both
	 * at 9 or more a two-point lead decides: 11-9 gives -1, 10-9 gives 0; otherwise a side above 9
	 * wins, so 10-3 gives -1.
	 */
	private static int ifAddPointForDouble(int first, int second) {
		if (first >= 9 && second >= 9) {
			int result = first - second;
			if (result >= 2)
				return -1;
			if (result <= -2)
				return 1;
		} else {
			if (first > 9)
				return -1;
			if (second > 9)
				return 1;
		}
		return 0;
	}

	/**
	 * Same return convention as ifAddPointForDouble. With both at 5 or more a side above 6 wins:
	 * 7-5 gives -1, 6-6 gives 0; otherwise a side above 5 wins: 6-2 gives -1, 5-3 gives 0.
	 */
	private static int ifAddPoint(int first, int second) {
		if (first >= 5 && second >= 5) {
			if (first > 6)
				return -1;
			if (second > 6)
				return 1;
		} else {
			if (first > 5)
				return -1;
			if (second > 5)
				return 1;
		}
		return 0;
	}

	/***
	 * 注册登陆xml解析
	 * 
	 * @param xmlDoc
	 * @return
	 */
	public static Map<String, Object> xmlElements(String xmlDoc) {
		Map<String, Object> map = new HashMap<String, Object>();
		StringReader read = new StringReader(xmlDoc);
		InputSource source = new InputSource(read);
		SAXBuilder sb = new SAXBuilder();
		// 不加载外部实体
		sb.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		try {
			Document doc = sb.build(source);
			Element root = doc.getRootElement();
			System.out.println(root.getName());
			@SuppressWarnings("unchecked")
			List<Element> jiedian = root.getChildren();
			Namespace ns = root.getNamespace();
			// "flag" and "msg" are overwritten for each child of the root, so the map ends with
			// the last child's values; every child needs both elements or getText throws.
			for (int i = 0; i < jiedian.size(); i++) {
				Element et = jiedian.get(i);
				map.put("flag", et.getChild("flag", ns).getText());
				map.put("msg", et.getChild("msg", ns).getText());
			}
			// The root must have at least one child; only JDOM and IO errors are caught, and for
			// those a stack trace is printed and the map may be empty.
			Element et = jiedian.get(0);
			@SuppressWarnings("unchecked")
			List<Element> zjiedian = et.getChildren();
			for (int j = 0; j < zjiedian.size(); j++) {
				Element xet = zjiedian.get(j);
				System.out.println(xet.getName());
			}
		} catch (JDOMException localJDOMException) {
			localJDOMException.printStackTrace();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		return map;
	}
	
	public static String URLEncoder(String value){
		try {
			// Form encoding: "a b&c" becomes "a+b%26c"; UTF-8 is always supported, so the
			// unchanged value is only returned if the charset is unavailable.
			value=URLEncoder.encode(value,"UTF-8"); 
		} catch (UnsupportedEncodingException e) {
		}
		return value; 
	}

	public static String filterChineseWord(String str) {
		// Full-width brackets, "！", "：" and parentheses become ASCII, then 『 and 』 are removed and
		// the text is trimmed: "【公告】：好（新）『x』" becomes "[公告]:好(新)x".
		str = str.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！", "!").replaceAll("：", ":");
		str = str.replaceAll("（", "(").replaceAll("）", ")");
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);

		return m.replaceAll("").trim();
	}

	public static String getRan() {
		// Current epoch milliseconds as decimal text; two calls in the same millisecond return the
		// same value.
		return Long.toString(new Date().getTime());
	}

	/****
	 * 解析登录出错Code
	 * 
	 * @param code
	 */
	public static boolean ParsHttpCode(Context c, String code) {
		// Only "600" returns true. "602" logs the user out, shows a toast, sets Global's refresh
		// flag and then opens CheckLoginActivity, so the session is cleared before the login
		// screen starts; every other code returns false, and a null code throws.
		boolean z = true;
		if (code.equals("600")) {

		} else if (code.equals("601")) {
			z = false;
		} else if (code.equals("602")) {
			AppContext.getInstance().Logout(c);
			AppContext.showToast("您好没有登录，请您前往登录！");
			Global.getInstance().setRefrshFather(true);
			Intent intent = new Intent(c, CheckLoginActivity.class);
			c.startActivity(intent);
			z = false;

		} else if (code.equals("603")) {
			z = false;
		} else {
			z = false;
		}
		return z;
	}

	/****
	 * 格式化，保留两位小数
	 * 
	 * @param sum
	 * @return
	 */
	public static String formatToDouble(double sum) {
		// 3.14159 gives "3.14".
		return df.format(sum);
	}

	/***
	 * 数字转换格式为###,###,###.00
	 * 
	 * @param s
	 * @return
	 */
	public static String formatToMoney(String s) {
		// Null or "" gives "0", not "0.00"; text that is not a number comes back unchanged;
		// "1234.5" gives "1,234.50".
		if (s == null || s.equals("")) {
			return "0";
		} else {
			try {
				return formatToMoney(Double.parseDouble(s));
			} catch (Exception ex) {
				return s;
			}
		}
	}

	/**
	 * double 转换:###,###,###.00
	 * 
	 * @param d
	 * @return
	 */
	public static String formatToMoney(double d) {
		try {
			return nf.format(d);
		} catch (Exception e) {
			return String.valueOf(d);
		}
	}

	/***
	 * 取整数部分并转换格式为###,###
	 * 
	 * @param s
	 * @return
	 */
	public static String formatToMoneyInt(String s) {

		if (s == null || s.equals("")) {
			return "0";
		} else {
			try {
				// Cuts at the first dot without rounding: "12345.99" becomes "12345", then
				// "12,345". A value outside int range reaches the catch and returns the cut text,
				// so "3000000000.5" gives "3000000000".
				String dot = String.valueOf('.');
				if (s.indexOf(dot) != -1) {
					s = s.substring(0, s.indexOf(dot));
				}
				return nfi.format(Integer.parseInt(s));
			} catch (Exception e) {

				return s;
			}
		}
	}

	/**
	 * 检测网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context or no active network gives false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/***
	 * 计算以c为间隔的6个刻度值
	 * 
	 * @param c
	 * @param max
	 * @return
	 */
	public static String[] sumSPIVTD(BigDecimal c, int max) {
		// Ticks are 0 and c through 5c as text. Any text ending in "0" loses its last two
		// characters, which fits values with one decimal place: c = 0.5 gives
		// "0","0.5","1","1.5","2","2.5". max only selects the fixed 0 to 5 labels when it is 1 or
		// less.
		if (max <= 1)
			return new String[] { "0", "1", "2", "3", "4", "5" };
		else {
			BigDecimal cn = c;
			BigDecimal b1 = c.add(cn);
			BigDecimal b2 = b1.add(cn);
			BigDecimal b3 = b2.add(cn);
			BigDecimal b4 = b3.add(cn);
			String cns = cn.toString();
			if (cn.toString()
					.substring(cn.toString().length() - 1,
							cn.toString().length()).equals("0")) {
				cns = cn.toString().substring(0, cn.toString().length() - 2);
			}

			String b1s = b1.toString();
			String b1s1 = b1.toString().substring(b1.toString().length() - 1,
					b1.toString().length());
			if (b1s1.equals("0")) {
				b1s = b1.toString().substring(0, b1.toString().length() - 2);
			}
			String b2s = b2.toString();
			String b2s1 = b2.toString().substring(b2.toString().length() - 1,
					b2.toString().length());
			if (b2s1.equals("0")) {
				b2s = b2.toString().substring(0, b2.toString().length() - 2);
			}
			String b3s = b3.toString();
			String b3s1 = b3.toString().substring(b3.toString().length() - 1,
					b3.toString().length());
			if (b3s1.equals("0")) {
				b3s = b3.toString().substring(0, b3.toString().length() - 2);
			}

			String b4s = b4.toString();
			String b4s1 = b4.toString().substring(b4.toString().length() - 1,
					b4.toString().length());
			if (b4s1.equals("0")) {
				b4s = b4.toString().substring(0, b4.toString().length() - 2);
			}

			return new String[] { "0", cns, b1s, b2s, b3s, b4s };
		}
	}

	/**
	 * Time of the last click that was let through; shared by all callers of isFastDoubleClick.
	 */
	private static long lastClickTime;

	/**
	 * 防止快速点击
	 * 
	 * @return
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A tap within 500 ms of the last accepted click returns true and leaves the timestamp
		// alone, so the window is measured from the last accepted click: accepted at 1000, tap at
		// 1300 gives true, tap at 1600 gives false. A gap of zero or less counts as not fast.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/***
	 * 比较两个 日期yyyy-MM-dd
	 * 
	 * @param DATE1
	 * @param DATE2
	 * @return DATE1> DATE2 1
	 */
	public static int compare_date(String DATE1, String DATE2) {

		// Returns 1, -1 or 0; parse only needs the start of the text to fit, so a trailing time
		// part is ignored. Unparsable input prints the stack trace and also gives 0.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	/**
	 * 计算折线图的6个刻度值
	 * 
	 * @param min
	 *            最小数
	 * @param max
	 *            最大数
	 * @param modValue
	 *            单位间隔
	 * @return 字符数组的各值
	 */
	public static String[] countLineValues(long min, long max, int modValue) {

		// Both bounds are divided by modValue first, and the labels stay in those units; a
		// modValue of 0 throws ArithmeticException.
		min = min / modValue;
		max = max / modValue;

		long minv = 0;
		if (min == 0) {
			long maxv;
			if (max == 0) {
				minv = 0;
				maxv = (long) (minv + 5 * (1 / 5f));

			} else {
				// With min 0 and max 100: mod is 20, max_ becomes (20/5+1)*5 = 25, maxv is 125,
				// giving 0, 25, 50, 75, 100, 125.
				long mod = (max - min) / 5;

				minv = min / 5;
				long max_ = max / 5;

				minv = minv * 5;
				max_ = (mod / 5 + 1) * 5;
				maxv = minv + max_ * 5;

			}
			long step = 5;

			return new String[] {
					new StringBuilder(String.valueOf(minv)).toString(),
					new StringBuilder(String.valueOf((maxv - minv) / step
							+ minv)).toString(),
					new StringBuilder(String.valueOf((maxv - minv) * 2 / step
							+ minv)).toString(),
					new StringBuilder(String.valueOf((maxv - minv) * 3 / step
							+ minv)).toString(),
					new StringBuilder(String.valueOf((maxv - minv) * 4 / step
							+ minv)).toString(),
					new StringBuilder(String.valueOf(maxv)).toString() };

		} else {
			long mod = (max - min) / 5;
			// min is floored to a multiple of 5: min 12, max 40 gives mod 5, min_ 10, max_ (1+1)*5
			// = 10, top 60, so the labels are 10, 20, 30, 40, 50, 60.
			long min_ = min / 5;
			long max_ = max / 5;

			min_ = min_ * 5;
			long maxv_;
			// A spread under 5 uses a step of 1: min 12, max 14 gives 10 through 15.
			if (mod == 0) {
				max_ = 1;
				maxv_ = min_ + max_ * 5;
				minv = min_;
			} else {
				max_ = (1 + mod / 5);
				max_ = max_ * 5;
				minv = min_;
				maxv_ = minv + max_ * 5;
			}
			long step = 5;
			return new String[] {
					new StringBuilder(String.valueOf(minv)).toString(),
					new StringBuilder(String.valueOf((maxv_ - minv) / step
							+ minv)).toString(),
					new StringBuilder(String.valueOf((maxv_ - minv) * 2 / step
							+ minv)).toString(),
					new StringBuilder(String.valueOf((maxv_ - minv) * 3 / step
							+ minv)).toString(),
					new StringBuilder(String.valueOf((maxv_ - minv) * 4 / step
							+ minv)).toString(),
					new StringBuilder(String.valueOf(maxv_)).toString() };
		}

	}

	/**
	 * Note max comes first. The spread picks a rounding unit of 10, 100 or 1000 and a range of 5
	 * or 10 such units from min rounded down; max 38, min 12 gives 10 to 60 in steps of 10, while
	 * max 73, min 12 gives 10 to 110 in steps of 20.
	 */
	public static String[] getCharViewY(int max, int min) {
		int minv;
		int maxv;
		if (max - min <= 5) {
			return new String[] { "0", "1", "2", "3", "4", "5" };

		} else if (max - min <= 100) {
			if (max / 10 + 1 - min / 10 < 5) {
				minv = min / 10 * 10;
				maxv = min / 10 * 10 + 50;
			} else {
				minv = min / 10 * 10;
				maxv = min / 10 * 10 + 100;
			}
		} else if (max - min < 1000) {
			if (max / 100 + 1 - min / 100 < 5) {
				minv = min / 100 * 100;
				maxv = min / 100 * 100 + 500;
			} else {
				minv = min / 100 * 100;
				maxv = min / 100 * 100 + 1000;
			}
		} else {
			if (max / 1000 + 1 - min / 1000 < 5) {
				minv = min / 1000 * 1000;
				maxv = min / 1000 * 1000 + 5000;
			} else {
				minv = min / 1000 * 1000;
				maxv = min / 1000 * 1000 + 10000;
			}
		}
		return new String[] { new StringBuilder(String.valueOf(minv)).toString(),
				new StringBuilder(String.valueOf((maxv - minv) / 5 + minv))
						.toString(),
				new StringBuilder(String.valueOf((maxv - minv) * 2 / 5 + minv))
						.toString(),
				new StringBuilder(String.valueOf((maxv - minv) * 3 / 5 + minv))
						.toString(),
				new StringBuilder(String.valueOf((maxv - minv) * 4 / 5 + minv))
						.toString(),
				new StringBuilder(String.valueOf(maxv)).toString() };
	}

	/**
	 * 根据所有子项的高度设置ListView的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter the ListView's height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;

		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();

		} // 获取listview的布局参数
		// Each row is measured with an unspecified spec, so it reports its natural height; the
		// total gets one divider between each pair of adjacent rows, and setLayoutParams applies
		// the new height on the next layout.
		ViewGroup.LayoutParams params = listView.getLayoutParams();

		params.height =

		// 设置高度
		totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));

		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
