/*
 * Parses an XML response into a map that holds a list of repeated records and the child fields of
 * one single element. It first checks the response head through the inherited parseHead, and a
 * failure head ends parsing at once with that head's map. setKey picks both element names before
 * parse runs, and the flags and oneKeyMap are instance fields kept between calls. Null input or
 * any parse exception gives result "0" with a network error message.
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

public class OneKeyAndListXmlParser extends SimpleKeyValueXmlParser {
	String listKey = "";
	String oneKey = "";
	Map<String, String> oneKeyMap = new HashMap<String, String>();

	boolean isParsingListItem = false;
	boolean isParsingOneKey = false;

	public void setKey(String listKey, String oneKey) {
		this.listKey = listKey;
		this.oneKey = oneKey;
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
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						localName = xmlPullParser.getName().toLowerCase();
						Map<String, String> tmpMap = parseHead(eventType, localName, xmlPullParser);
						if(tmpMap != null){
							return tmpMap;
						}
						// The flag checks run before the tag's own name checks, so the oneKey and
						// listKey elements are never read with nextText themselves; only their
						// children are. nextText also consumes each child's END_TAG, so children
						// never reach the END_TAG case.
						if (isParsingOneKey) {
							oneKeyMap.put(localName, xmlPullParser.nextText());
						}
						if (localName.equalsIgnoreCase(oneKey)
								&& !oneKey.equals("")) {
							isParsingOneKey = true;
						}
						if (isParsingListItem && item != null) {
							item.put(localName, xmlPullParser.nextText());
						}
						// Example with listKey "item": <item><name>a</name><id>3</id></item>
						// yields one list entry {name=a, id=3}. Each child needs text-only content
						// for nextText.
						if (localName.equalsIgnoreCase(listKey)
								&& !listKey.equals("")) {
							isParsingListItem = true;
							item = new HashMap<String, String>();
						}
						break;
					case XmlPullParser.END_TAG:
						localName = xmlPullParser.getName().toLowerCase();
						parseHead(eventType, localName, xmlPullParser);
						if (localName.equalsIgnoreCase(listKey)) {
							isParsingListItem = false;
							list.add(item);
							item = null;
						}
						if (localName.equalsIgnoreCase(oneKey)) {
							isParsingOneKey = false;
						}
						break;
					case XmlPullParser.END_DOCUMENT:
						break;
					default:
						break;
					}
				}
				resultMap.put("list", list);
				// The child map is stored under the lowercased oneKey, and the entry is left out
				// when oneKey is empty.
				if (oneKey != null && !oneKey.equals("")) {
					resultMap.put(oneKey.toLowerCase(), oneKeyMap);
				}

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
