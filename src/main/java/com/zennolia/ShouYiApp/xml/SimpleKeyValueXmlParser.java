/*
 * Reads an XML response in two parts: parseHead checks the <result> head, and parse copies the
 * text of every element nested inside the key element (default "body") into one flat map.
 * parseHead's flags are instance fields shared with subclasses, which call it on every start and
 * end tag. Null input or a parse error gives result "0" with a network error message.
 */
package com.zennolia.ShouYiApp.xml;

import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SimpleKeyValueXmlParser implements IXmlParser {
	boolean isHeadParsing = false;
	boolean isResponseSuccess = false;

	String key = "body";
	boolean isParsingBody = false;

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public Object parse(String xmlStr, Handler hanlder) {
		Map<String, String> resultMap = new HashMap<String, String>();
		try {
			InputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes());

			XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();

			XmlPullParser xmlPullParser = pullFactory.newPullParser();

			xmlPullParser.setInput(inputStream, "UTF-8");
			// 第一个事件
			int eventType = xmlPullParser.getEventType();
			String localName;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				eventType = xmlPullParser.next();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					localName = xmlPullParser.getName().toLowerCase();
					Map<String,String> tmpMap = parseHead(eventType, localName, xmlPullParser);
					if(tmpMap != null){
						return tmpMap;
					}
					// Tag names are lowercased before this equals check, so a key set with
					// capitals never matches. Example: <body><name>a</name></body> gives {name=a}.
					if (localName.equals(key)) {
						isParsingBody = true;
					}
					if (isParsingBody && !localName.equals(key)) {
						resultMap.put(localName, xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					localName = xmlPullParser.getName().toLowerCase();
					parseHead(eventType, localName, xmlPullParser);
					if (localName.equals(key)) {
						isParsingBody = false;
					}
					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				default:
					break;
				}
			}
			// These entries are written after collection, so a body child named result or msg is
			// overwritten here.
			resultMap.put("result", "600");
			resultMap.put("msg", "消息处理成功");
		} catch (Exception e) {
			resultMap.put("result", "0");
			resultMap.put("msg", "网络连接失败，请检查一下网络设置");
		}
		return resultMap;
	}

	/**
	 * Returns a failure map {result=0, msg=...} when the head carries a msg before any flag of
	 * "0", and null otherwise. Example: <result><flag>0</flag><msg>ok</msg></result> sets
	 * isResponseSuccess, and the msg is then ignored.
	 * <result><flag>1</flag><msg>bad</msg></result> returns {result=0, msg=bad}.
	 */
	protected Map<String, String> parseHead(int eventType, String localName,
			XmlPullParser xmlPullParser) throws XmlPullParserException,
			IOException {
		if (isResponseSuccess && !isHeadParsing) {
			return null;
		}
		Map<String, String> resultMap = null;
		if (eventType == XmlPullParser.START_TAG) {
			if (localName.equalsIgnoreCase("result")) {
				isHeadParsing = true;
			}
			if (isHeadParsing && localName.equalsIgnoreCase("flag")) {
				if (xmlPullParser.nextText().equals("0")) {
					isResponseSuccess = true;
					return resultMap;
				}
			}
			if (isHeadParsing && !isResponseSuccess
					&& localName.equalsIgnoreCase("msg")) {
				resultMap = new HashMap<String, String>();
				resultMap.put("result", "0");
				resultMap.put("msg", xmlPullParser.nextText());
				return resultMap;
			}
		} else if (eventType == XmlPullParser.END_TAG) {
			if (localName.equalsIgnoreCase("result")) {
				isHeadParsing = false;
			}
		}
		return resultMap;
	}
}
