/*
 * Wraps HTML fragments from the API into full pages that have a device-width viewport and a shared
 * stylesheet. It also forwards ListView height sizing to Util.
 */
package com.zennolia.ShouYiApp.util;

import android.widget.ListView;

/**
 * 首一页面工具：资讯、商品、品牌详情的 HTML 排版，以及 ListView 高度
 */
public class SYUtil {

	/** 详情页样式：适配手机宽度，图片不超出屏幕，资讯头部的品牌栏和标题栏 */
	private final static String NEWS_STYLE = "<style type=\"text/css\">"
			+ "body{margin:0;padding:8px;font-size:15px;line-height:1.6;color:#333;word-wrap:break-word;}"
			+ "img{max-width:100%;height:auto;}"
			+ "table{max-width:100%;}"
			+ ".brand-title{overflow:hidden;padding-bottom:8px;border-bottom:1px solid #eee;}"
			+ ".brand-title img{width:40px;height:40px;vertical-align:middle;margin-right:8px;}"
			+ ".brand-title span{font-size:16px;vertical-align:middle;}"
			+ ".goods-title{padding:8px 0;}"
			+ ".goods-title .title{font-size:18px;font-weight:bold;}"
			+ ".goods-title .time{font-size:12px;color:#999;}"
			+ "</style>";

	/**
	 * 把接口返回的 HTML 片段包成完整页面，供 WebView.loadDataWithBaseURL 显示
	 * 
	 * @param content
	 *            HTML 片段，null 按空串处理
	 * @return
	 */
	public static String formatHtmlDataForNews(String content) {
		// The viewport meta tag fixes the page to the device width with zooming disabled. The
		// stylesheet sits in head, so it applies to the whole body. A null fragment produces a
		// complete page with an empty body, not the text "null".
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\" />"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\" />"
				+ NEWS_STYLE + "</head><body>"
				+ (content == null ? "" : content) + "</body></html>";
	}

	/**
	 * 按所有子项高度设置 ListView 高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Util.setListViewHeightBasedOnChildren(listView);
	}
}
