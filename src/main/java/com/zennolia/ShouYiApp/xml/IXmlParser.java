/*
 * Contract for turning an XML string, plus a Handler, into a parsed result object.
 */
package com.zennolia.ShouYiApp.xml;

import android.os.Handler;

public interface IXmlParser {
	Object parse(String xmlStr,Handler hanlder);
}
