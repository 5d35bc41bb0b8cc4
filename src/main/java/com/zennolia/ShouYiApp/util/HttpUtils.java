/*
 * Sends form-style HTTP requests to the app server and turns the JSON replies into maps. The
 * private syncRequest adds session, version, platform and machine-code fields to the caller's map
 * and sends a GET or a POST. On success it returns "code" "600" with the raw body as "data"; on
 * any exception it returns "code" "0" with a network-error "msg" and no "data". The public
 * syncRequest then passes the body to the pars* parser chosen by http_type. Each parser again
 * yields code, msg and data, where "600" inside the reply marks success.
 */
package com.zennolia.ShouYiApp.util;

import android.annotation.SuppressLint;
import android.util.JsonReader;

import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.cc.Global;
import com.zennolia.ShouYiApp.v2.AppContext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HttpUtils {

	/**
	 * http的链接封装
	 * 
	 * @param params
	 * @param http_type
	 *            1.只返回处理信息 2.返回msg和map 3.返回msg和list 5.返回msg 和包含list的map
	 * @return 返回包含code，msg，data的map
	 */
	public static Object syncRequest(String url,
			LinkedHashMap<String, String> params, int http_type, List<String> keys) {
		// Only a transport code other than "0" leads to parsing. A failed request comes back with
		// its "0" code, its error msg and no "data". An http_type that matches no branch returns
		// the unparsed transport map.
		Map<String, Object> resultMap = syncRequest(url, params);
		if (!resultMap.get("code").equals("0")) {
			if (http_type == Const.HTTP_TYPE_MSG) {
				resultMap = parsMsg(resultMap.get("data").toString());
			} else if (http_type == Const.HTTP_TYPE_MAP) {
				resultMap = parsMap(resultMap.get("data").toString());
			} else if (http_type == Const.HTTP_TYPE_LIST) {
				resultMap = parsList(resultMap.get("data").toString());
			} else if (http_type == Const.HTTP_TYPE_MAP_AND_LIST) {
				resultMap = parsMapAndList(resultMap.get("data").toString(),
						keys);
			}
		}
		return resultMap;
	}
	
	
	public static Object syncRequest2(String url,
			LinkedHashMap<String, String> params) {
		Map<String, Object> resultMap = syncRequest(url, params);
		// 调用方都把 data 当回复解析，请求失败时给出同样信封的回复
		if (!resultMap.containsKey("data")) {
			// This fallback uses the same "0" code and network message that the parsers produce on
			// failure.
			resultMap.put("data", "{\"code\":\"0\",\"msg\":\"网络连接失败，请检查一下网络设置\"}");
		}
		return resultMap;
	}

	@SuppressWarnings("deprecation")
	public static Map<String, Object> parsMsg(String jsonString) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonString);
			// A body that is not a JSON object, or one missing "msg" or "code", falls into the
			// catch. It then reports code "0" with the network-error message, the same shape as a
			// failed request.
			resultMap.put("msg", json.getString("msg"));
			resultMap.put("code", json.getString("code"));
		} catch (Exception e) {
			resultMap.put("msg", "网络连接失败，请检查一下网络设置");
			resultMap.put("code", "0");
		}
		return resultMap;
	}
	
	@SuppressWarnings("deprecation")
	public static Map<String, Object> parsMap(String jsonString) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonString);
			resultMap.put("msg", json.getString("msg"));
			resultMap.put("code", json.getString("code"));
			// Only "600" counts as success; any other code keeps the server's msg and code with an
			// empty data map. Each member of data is read with nextString, so string and number
			// values arrive as strings. Any other value type ends the loop, and the members read
			// before it are kept.
			if (json.getString("code").equals("600")) {
				Map<String, Object> valueMap = new HashMap<String, Object>();
				JsonReader jsonReader = new JsonReader(new StringReader(
						json.getString("data").toString()));
				try {
					jsonReader.beginObject();
					while (jsonReader.hasNext()) {
						String tagName = jsonReader.nextName();
						valueMap.put(tagName, jsonReader.nextString());
					}
					jsonReader.endObject();
				} catch (Exception e) {
					e.printStackTrace();
				}
				resultMap.put("data", valueMap);
			} else {
				resultMap.put("data", new HashMap<String, Object>());
			}

		} catch (Exception e) {
			resultMap.put("msg", "网络连接失败，请检查一下网络设置");
			resultMap.put("code", "0");
		}
		return resultMap;
	}
	
	@SuppressWarnings("deprecation")
	public static Map<String, Object> parsList(String jsonString) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonString);
			resultMap.put("msg", json.getString("msg"));
			resultMap.put("code", json.getString("code"));

			// data must be an array of flat objects, so [{"id":"1"},{"id":"2"}] becomes a list of
			// two maps. If a parse error happens midway, the maps already added are kept.
			if (json.getString("code").equals("600")) {
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				JsonReader jsonReader = new JsonReader(new StringReader(
						json.getString("data").toString()));
				try {
					jsonReader.beginArray();
					while (jsonReader.hasNext()) {
						Map<String, Object> valueMap = new HashMap<String, Object>();
						jsonReader.beginObject();
						while (jsonReader.hasNext()) {
							String tagName = jsonReader.nextName();
							valueMap.put(tagName, jsonReader.nextString());
						}
						jsonReader.endObject();
						list.add(valueMap);
					}
					jsonReader.endArray();
				} catch (Exception e) {
					e.printStackTrace();
				}
				resultMap.put("data", list);
			} else {
				resultMap.put("data", new ArrayList<Map<String, Object>>());
			}

		} catch (Exception e) {
			resultMap.put("msg", "网络连接失败，请检查一下网络设置");
			resultMap.put("code", "0");
		}
		return resultMap;
	}

	@SuppressWarnings("deprecation")
	public static Map<String, Object> parsMapAndList(String jsonString,
			List<String> keys) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			JSONObject json = new JSONObject(jsonString);
			resultMap.put("msg", json.getString("msg"));
			resultMap.put("code", json.getString("code"));
			// Each name in keys that data holds is parsed as an array of flat objects into a list
			// under that name. A name that data lacks gets no entry. For example, data
			// {"total":3,"items":[{"a":"1"}]} with keys ["items"] yields {items=[{a=1}],
			// total="3"}.
			if (json.getString("code").equals("600")) {

				Map<String, Object> valueMap = new HashMap<String, Object>();
				JSONObject j = new JSONObject(json.getString("data").toString());
				for (String key : keys) {
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					if (j.has(key)) {
						JsonReader jsonReader = new JsonReader(new StringReader(
								j.getString(key).toString()));
						if (jsonReader != null) {
							try {
								jsonReader.beginArray();
								while (jsonReader.hasNext()) {
									Map<String, Object> map = new HashMap<String, Object>();
									jsonReader.beginObject();
									while (jsonReader.hasNext()) {
										String tagName = jsonReader.nextName();
										if (!tagName.equals("isImportant")) {
											map.put(tagName,
													jsonReader.nextString());
										}
									}
									jsonReader.endObject();
									list.add(map);
								}
								jsonReader.endArray();
							} catch (Exception e) {
								e.printStackTrace();
							}
							valueMap.put(key, list);
						}
					}
				}
				JSONObject jsonObject = new JSONObject(json.getJSONObject(
						"data").toString());
				Iterator<String> keyIter = jsonObject.keys();
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					// Members named in keys are skipped here so that their parsed lists are not
					// overwritten by raw strings.
					if (!keys.contains(key)) {
						String value = jsonObject.get(key).toString();
						valueMap.put(key, value);
					}
				}
				resultMap.put("data", valueMap);
			} else {
				resultMap.put("data", new HashMap<String, Object>());
			}

		} catch (Exception e) {
			resultMap.put("msg", "网络连接失败，请检查一下网络设置");
			resultMap.put("code", "0");
		}
		return resultMap;
	}

	private static Map<String, Object> syncRequest(String url,
			Map<String, String> params) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		
        // When Global has no session id yet and a loading activity exists, that activity's
        // getSessionId is called first. The value sent is whatever Global holds afterwards.
        if (Global.getInstance().getSessionId().equals("")&&(Global.getInstance().getLoadingActivity() != null)) {
        	Global.getInstance().getLoadingActivity().getSessionId();
        }
        // These puts change the caller's map, so a map reused for another call already carries
        // these fields. On a first call the LinkedHashMap passed in by the public methods keeps
        // them after the caller's own entries.
        params.put("sessionId", Global.getInstance().getSessionId());
        params.put("version", "2.133");
        params.put("sys", "android");
        params.put("machcode", AppContext.getInstance().getMachineCode());
		try {
			HttpURLConnection conn = null;
			// GET example: url "a" with {k=v} becomes "a?k=v&sessionId=...&machcode=..."; values
			// are URL-encoded (some are JSON) and the last "&" is cut. The map is never empty here.
			if (!params.containsKey("ispost")) {
				url += "?";
				for (String key : params.keySet()) {
					url += (key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8") + "&");
				}
				url = url.substring(0, url.length() - 1);
			}
			URL myURL = new URL(url);
			StringBuilder sb = new StringBuilder();
			// An "ispost" key with any value selects POST. The key itself is sent with the other
			// parameters in the form body.
			if (params.containsKey("ispost")) {
				conn = (HttpURLConnection) myURL.openConnection();

				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setInstanceFollowRedirects(true);
				List<NameValuePair> postParams = new ArrayList<NameValuePair>();
				for (String key : params.keySet()) {
					postParams
							.add(new BasicNameValuePair(key, params.get(key)));
				}
				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = null;
				writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
				// The body is written before connect(); getQuery supplies the encoded form string.
				writer.write(getQuery(postParams));

				writer.close();
				os.close();
				conn.connect();
				DataOutputStream out = new DataOutputStream(
						conn.getOutputStream());
				out.flush();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				String line = "";
				// Lines are appended without separators, so the body loses its line breaks before
				// parsing.
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				in.close();
				conn.disconnect();
			} else {
				conn = (HttpURLConnection) myURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedReader in = new BufferedReader(
						new InputStreamReader(is));
				String line = "";
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				in.close();
				conn.disconnect();
			}
			String content = sb.toString();
			// Here "600" only means the transport worked. The server's own code inside data is
			// read later by the pars* methods.
			resultMap.put("code", "600");
			resultMap.put("msg", "");
			resultMap.put("data", content);
		} catch (Exception e) {
			// Any failure ends here with code "0" and no "data" entry. This includes a bad URL, an
			// error HTTP status (getInputStream throws for those) and a read error.
			e.printStackTrace();
			resultMap.put("code", "0");
			resultMap.put("msg", "网络连接失败，请检查一下网络设置");
		}
		return resultMap;
	}

	private static String getQuery(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		// Builds an application/x-www-form-urlencoded body with names and values encoded as UTF-8.
		// For example, [a=1, b="x y"] becomes "a=1&b=x+y".
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (NameValuePair pair : params) {
			// The first flag keeps a "&" from being added before the first pair.
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}

		return result.toString();
	}
}
