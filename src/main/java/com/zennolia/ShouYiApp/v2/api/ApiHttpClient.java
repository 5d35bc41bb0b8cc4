/*
 * Sends HTTP requests through one shared AsyncHttpClient and logs each request with the session ID
 * masked. Most methods build a full address with getAbsoluteApiUrl, which appends version, system,
 * machine code and session ID as a query string. The qianMi methods use getQianMiAbsoluteApiUrl
 * instead, and qianMiPost sends a JSON body with the session ID added to it. The static client has
 * to be assigned before any request or cancel call.
 */
package com.zennolia.ShouYiApp.v2.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;
import com.zennolia.ShouYiApp.v2.util.TLog;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiHttpClient {

	public final static String DELETE = "DELETE";
	public final static String GET = "GET";
	public final static String POST = "POST";
	public final static String PUT = "PUT";

	public static AsyncHttpClient client;

	public static void cancelRequests(Context context) {
		client.cancelRequests(context, true);
	}
	
	public static void cancelAllRequests(boolean isCancelAllRequest){
		client.cancelAllRequests(isCancelAllRequest);
	}

	/**
	 * With session ID abc, a logged URL ending in sessionId=abc is written ending in
	 * sessionId=***; a null or empty session ID leaves the text unchanged.
	 */
	public static void log(String log) {
		// 日志中不输出会话ID
		String sessionId = Global.getInstance().getSessionId();
		if (log != null && sessionId != null && sessionId.length() > 0) {
			log = log.replace(sessionId, "***");
		}
		TLog.w("dev----url:", log);
	}

	public static void delete(String url, AsyncHttpResponseHandler handler) {
		client.delete(getAbsoluteApiUrl(url), handler);
		log(DELETE + " " + getAbsoluteApiUrl(url));
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		// The request is sent before it is logged. The URL is built twice, so each build reads the
		// machine code and session ID again.
		client.get(getAbsoluteApiUrl(url), handler);
		log(GET + " " + getAbsoluteApiUrl(url));
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.get(getAbsoluteApiUrl(url), params, handler);
		// The params are appended with & only in the log text; the client sends them itself.
		log(GET + " " + getAbsoluteApiUrl(url) + "&" + params);
	}

	public static void post(String url, AsyncHttpResponseHandler handler) {
		client.post(getAbsoluteApiUrl(url), handler);
		log("" + getAbsoluteApiUrl(url));
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.post(getAbsoluteApiUrl(url), params, handler);
		log(getAbsoluteApiUrl(url) + "&" + params);
	}

	public static void put(String url, AsyncHttpResponseHandler handler) {
		client.put(getAbsoluteApiUrl(url), handler);
		log(PUT + " " + getAbsoluteApiUrl(url));
	}

	public static void put(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.put(getAbsoluteApiUrl(url), params, handler);
		log(PUT + " " + getAbsoluteApiUrl(url) + "&" + params);
	}

	/**
	 * 发起Post网络请求（新接口）
	 * 
	 * @param context
	 * @param url
	 * @param entityJson
	 * @param responseHandler
	 */
	public static void qianMiPost(Context context, String url,
			JSONObject entityJson, AsyncHttpResponseHandler responseHandler) {
		String entityStr = "";
		try {
			// If adding the session ID throws, entityStr stays empty and the request is still sent
			// with that empty body.
			entityStr = entityJson.put("sessionId",
					Global.getInstance().getSessionId()).toString();
		} catch (JSONException e) {
			TLog.e("JSON参数组合错误！！！");
		}
		// 获取json格式参数
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(entityStr.getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		client.post(context, getQianMiAbsoluteApiUrl(url), entity,
				"application/json", responseHandler);
		log("qianMiPost " + getQianMiAbsoluteApiUrl(url) + "---" + entityStr);
	}

	/**
	 * 发起Get网络请求（新接口）
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void qianMiGet(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.get(getQianMiAbsoluteApiUrl(url), params, responseHandler);
		log("qianMiGet " + getQianMiAbsoluteApiUrl(url) + "&" + params);
	}

	/**
	 * 获得全路径
	 * 
	 * @param relativeUrl
	 * @return
	 */
	public static String getQianMiAbsoluteApiUrl(String relativeUrl) {
		String url = null;
		// This is a substring test, so any path that contains http is used unchanged. For example,
		// orders/list gets the fixed prefix, while an absolute address passes straight through.
		if (relativeUrl.contains("http")) {
			url = relativeUrl;
		} else {
			url = "https://mobile.example/" + relativeUrl;
		}
		return url;
	}

	/**
	 * 获得全路径
	 * 
	 * @param relativeUrl
	 * @return
	 */
	public static String getAbsoluteApiUrl(String relativeUrl) {
		// For a path p, the result is the fixed prefix, then p, then
		// ?version=2.133&sys=android&machcode=…&sessionId=…, with the last two values read at call
		// time.
		return "https://app.example/"
				+ relativeUrl
				+ "?version="
				+ "2.133"
				+ "&sys="
				+ "android"
				+ "&machcode="
				+ AppContext.getInstance().getMachineCode()
				+ "&sessionId="
				+ Global.getInstance().getSessionId();
	}
}
