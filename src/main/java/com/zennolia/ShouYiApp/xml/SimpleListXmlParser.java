/*
 * Parses an XML response into a list of records, one per element named idenKey (default "ad").
 * Each record maps its children's lowercased names to their text. Head checks come from the
 * inherited parseHead, whose failure map is returned at once. Null input or a parse error gives
 * result "0" with a network error message, and success gives list, result "600" and msg.
 */
package com.zennolia.ShouYiApp.xml;

import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SimpleListXmlParser extends SimpleKeyValueXmlParser {
	String idenKey = "ad";

	boolean isParsingListItem = false;

	public SimpleListXmlParser() {
	}

	/**
	 * Sets the name of the record element, which is compared without regard to case.
	 */
	public SimpleListXmlParser(String idenKey) {
		this.idenKey = idenKey;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object parse(String xmlStr, Handler hanlder) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (xmlStr == null) {
			resultMap.put("result", "0");
			resultMap.put("msg", "网络连接失败，请检查一下网络设置");
		} else {
			try {
				InputStream inputStream = new ByteArrayInputStream(xmlStr
						.getBytes());

				XmlPullParserFactory pullFactory = XmlPullParserFactory
						.newInstance();

				XmlPullParser xmlPullParser = pullFactory.newPullParser();

				xmlPullParser.setInput(inputStream, "UTF-8");
				// 第一个事件
				int eventType = xmlPullParser.getEventType();
				String localName;
				Map<String, String> item = null;
				List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					eventType = xmlPullParser.next();
					switch (eventType) {
					case XmlPullParser.START_TAG:
						localName = xmlPullParser.getName().toLowerCase();
						Map<String, String> tmpMap = parseHead(eventType,
								localName, xmlPullParser);
						if (tmpMap != null) {
							return tmpMap;
						}
						// This check runs before the idenKey match below, so the record element's
						// own text is never read. Each child is read with nextText, which consumes
						// its END_TAG, and a repeated child name keeps only its last text.
						// Example: <ad><id>1</id></ad><ad><id>2</id></ad> gives [{id=1}, {id=2}].
						if (isParsingListItem && item != null) {
							item.put(localName, xmlPullParser.nextText());
						}
						if (localName.equalsIgnoreCase(idenKey)) {
							isParsingListItem = true;
							item = new HashMap<String, String>();
						}
						break;
					case XmlPullParser.END_TAG:
						localName = xmlPullParser.getName().toLowerCase();
						parseHead(eventType, localName, xmlPullParser);
						if (localName.equalsIgnoreCase(idenKey)) {
							isParsingListItem = false;
							list.add(item);
							item = null;
						}
						break;
					default:
						break;
					}
				}
				resultMap.put("list", list);

				resultMap.put("result", "600");
				resultMap.put("msg", "消息处理成功");
			} catch (Exception e) {
				e.printStackTrace();
				resultMap.put("result", "0");
				resultMap.put("msg", "网络连接失败，请检查一下网络设置");
			}
		}
		return resultMap;
	}
}
