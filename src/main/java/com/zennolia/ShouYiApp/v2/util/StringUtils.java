/*
 * Static helpers for server data: byte-to-text decoding, number parsing with fallbacks, money and
 * rate display, and two relative-time formats built on the private toDate and daysBefore.
 * Validation and money formatting pass straight to Util. Date output creates a new
 * SimpleDateFormat on each call, using the device's default time zone and locale.
 */
package com.zennolia.ShouYiApp.v2.util;

import com.zennolia.ShouYiApp.util.Util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串工具类：接口数据转换、金额格式化、时间友好显示和输入校验
 */
public class StringUtils {

	/** 接口返回的时间格式 */
	private final static String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 接口返回的字节按 UTF-8 转成字符串，null 返回 ""
	 * 
	 * @param data
	 * @return
	 */
	public static String byteToString(byte[] data) {
		if (data == null) {
			return "";
		}
		try {
			// Java guarantees UTF-8, so the platform-charset fallback does not run in practice.
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	/**
	 * 字符串转整数，失败返回 0
	 * 
	 * @param str
	 * @return
	 */
	public static int toInt(String str) {
		return toInt(str, 0);
	}

	/**
	 * 字符串转整数，为空或不是整数时返回 defValue
	 * 
	 * @param str
	 * @param defValue
	 * @return
	 */
	public static int toInt(String str, int defValue) {
		if (str == null) {
			return defValue;
		}
		try {
			// Trimming lets " 12 " parse as 12; a decimal such as "1.5" fails and gives defValue.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * 字符串转浮点数，为空或不是数字时返回 0
	 * 
	 * @param str
	 * @return
	 */
	public static double toDouble(String str) {
		if (str == null) {
			return 0;
		}
		try {
			// parseDouble also accepts forms such as "1e3" (1000.0) and "NaN", which are returned
			// as parsed.
			return Double.parseDouble(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 金额格式化
	 * 
	 * @param money
	 * @param isDecimal
	 *            true 保留小数，如 "1,234.50"；false 只取整数部分，如 "1,234"
	 * @return 为空返回 "0"，不是数字原样返回
	 */
	public static String formatToMoney(String money, boolean isDecimal) {
		if (isDecimal) {
			return Util.formatToMoney(money);
		}
		return Util.formatToMoneyInt(money);
	}

	/**
	 * 去掉所有空白（卡号、手机号中间的空格，全角空格，换行）
	 * 
	 * @param str
	 * @return
	 */
	public static String cancelSpace(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("[\\s\u3000]", "");
	}

	/**
	 * 收益率（小数，如 0.256）转成整数百分比（"25"），小数部分舍去；不是数字返回 "0"
	 * 
	 * @param revenue
	 * @return
	 */
	public static String intRevenue(String revenue) {
		if (revenue == null || revenue.trim().equals("")) {
			return "0";
		}
		try {
			// movePointRight scales exactly and intValue truncates toward zero: "0.256" gives 25.6
			// and then 25, and "-0.019" gives -1.9 and then -1.
			return String.valueOf(new BigDecimal(revenue.trim()).movePointRight(2)
					.intValue());
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	/**
	 * 相对时间：刚刚、N分钟前、N小时前、昨天、前天、N天前，超过 10 天显示日期
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 * @return 无法解析时原样返回
	 */
	public static String friendly_time(String time) {
		Date date = toDate(time);
		if (date == null) {
			// Unparseable text is returned unchanged; null becomes "".
			return time == null ? "" : time;
		}
		// A future time gives a negative diff, so it lands in "刚刚".
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			// Whole minutes, truncated, so 59 min 59 s shows 59.
			return diff / (60 * 1000L) + "分钟前";
		}
		// After the first hour, calendar days decide: 23:30 yesterday, checked at 00:40 today, is
		// "昨天" though only 70 minutes passed.
		int days = daysBefore(date);
		if (days == 0) {
			// Hours truncate, so 5 h 59 min shows 5.
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		if (days == 1) {
			return "昨天";
		}
		if (days == 2) {
			return "前天";
		}
		if (days <= 10) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 按天显示时间：今天 HH:mm、昨天 HH:mm，今年内 MM-dd HH:mm，更早为 yyyy-MM-dd
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 * @return 无法解析时原样返回
	 */
	public static String friendly_time2(String time) {
		Date date = toDate(time);
		if (date == null) {
			return time == null ? "" : time;
		}
		int days = daysBefore(date);
		// daysBefore gives 0 for future times too, so a future date shows as "今天" with its own
		// clock time.
		if (days == 0) {
			return "今天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		if (days == 1) {
			return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
		}
		Calendar now = Calendar.getInstance();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Two or more days back in the current year show month, day and time; earlier years show
		// only the date.
		if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 校验手机号码
	 */
	public static boolean checkMobilePhone(String phone) {
		return Util.checkMobilePhone(phone);
	}

	/**
	 * 校验登录密码：6~16 位字母或数字
	 */
	public static boolean checkLoginPassWord(String pwd) {
		return Util.checkLoginPassWord(pwd);
	}

	/**
	 * 校验支付密码：6~16 位数字
	 */
	public static boolean checkPayPassWord(String pwd) {
		return Util.checkPayPassWord(pwd);
	}

	/**
	 * 校验身份证号：15 位数字，或 17 位数字加数字或 X
	 */
	public static boolean checkIdNumberWord(String idNumber) {
		return Util.checkIdNumberWord(idNumber);
	}

	/**
	 * 解析接口时间，失败返回 null
	 */
	private static Date toDate(String time) {
		// Blank input skips parsing and gives null.
		if (time == null || time.trim().equals("")) {
			return null;
		}
		try {
			// parse needs only a prefix that matches the pattern, so trailing characters are
			// ignored; it is lenient by default, so out-of-range fields roll over instead of
			// failing.
			return new SimpleDateFormat(DATE_PATTERN).parse(time.trim());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * date 在今天之前第几天：今天 0，昨天 1；将来的时间也算 0
	 */
	private static int daysBefore(Date date) {
		Calendar today = Calendar.getInstance();
		// Both calendars are cut to midnight so the difference counts calendar days, not 24-hour
		// spans.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// Example: across a one-hour clock shift, the gap between midnights can be 23 h; adding 12
		// h and dividing by 24 h still gives 1.
		long diff = today.getTimeInMillis() - day.getTimeInMillis();
		// Both the same day and any future day count as 0.
		if (diff <= 0) {
			return 0;
		}
		// 四舍五入，避开夏令时造成的一小时误差
		return (int) ((diff + 12 * 60 * 60 * 1000L) / (24 * 60 * 60 * 1000L));
	}
}
