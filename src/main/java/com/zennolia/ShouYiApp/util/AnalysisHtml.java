/*
 * Regex helpers for text: one strips HTML down to plain text, and the other two find every #...#
 * segment and either collect it or remove it from the string. The three methods are static and
 * independent of each other.
 */
package com.zennolia.ShouYiApp.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalysisHtml {

	/**
	 * 去除HTML源代码中的script、style及其他标签，返回纯文本
	 */
	public static String delHTMLTag(String htmlStr) {
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		// Script and style blocks are removed together with their content before the generic tag
		// pass; if the tag pass ran first, it would strip their tags but leave the code between
		// them as text. For <p>a<script>x</script>&nbsp;b</p> the result is ab.
		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		return htmlStr.trim().replaceAll("&nbsp;", "").trim(); // 返回文本字符串
	}

	// 正则表达式获得#(.*?)#里面的内容,提取指定的字符串
	public static String TakeMessage(String context) {
		String[] sendto;
		Pattern p = Pattern.compile("#(.*?)#");

		Matcher m = p.matcher(context);
		StringBuffer strs = new StringBuffer();
		// The non-greedy pattern pairs hashes from left to right: for x #a# y #b# the result is "
		// #a# #b#", with each match keeping its hashes and gaining a leading space.
		while (m.find()) {
			strs.append(" "+m.group()); // 查找#XXXX#并输出
			m.group();

			sendto = m.group().substring(0).split("#"); // 把输出的调用split方法
			System.out.println(sendto[1]);
		}

		return strs.toString();
	}

	// 另一种：去除#XXXX#后返回剩余内容
	public static String  TakeMessageOther(String context) {
		String[] sendto;
		Pattern p = Pattern.compile("#(.*?)#");

		Matcher m = p.matcher(context);
		String temp = context;
		while (m.find()) {
			
			String  hh = m.group();
			sendto = m.group().substring(0).split("#"); // 把输出的调用split方法
			System.out.println(sendto[1]);
			// replace removes every occurrence of the matched text from the already reduced
			// string, while the matcher keeps scanning the original input; a #x# b #y# becomes "a
			// b ".
			temp = context.replace(hh, "");
			context = temp;
		}
		return temp;
		
	}

}
