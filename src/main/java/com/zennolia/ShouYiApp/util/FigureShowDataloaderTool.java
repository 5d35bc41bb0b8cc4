/*
 * Loader for the figure-show list, registered in DataLoadUtil under JOY_LIFE_FIGURE_SHOW. It keeps
 * the list and a Date stamp as two DiskCache entries, both suffixed with _ and the special key
 * when one is given, so each channel has its own pair. cacheDataNotExpire reads the stamp that
 * saveDataToCache writes, and loadDataFromServ fetches a fresh page for DataLoadUtil to store.
 */
package com.zennolia.ShouYiApp.util;

import com.zennolia.ShouYiApp.xml.OneKeyAndListXmlParser;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FigureShowDataloaderTool extends DataLoaderTool {

	private static final String DISK_CACHE_KEY = "JOY_LIFE_FIGURE_SHOW_CACHE_OBJ";
	private static final String DISK_CACHE_VERION= "JOY_LIFE_FIGURE_SHOW_CACHE_OBJ_VERION";
	private DiskCache diskCache = DiskCache.getInstance();

	@SuppressWarnings("unchecked")
	public List loadDataFromCache(String specialCacheKey) {
		List returnList;
		if (specialCacheKey != null) {
			returnList = (List) this.diskCache.get(DISK_CACHE_KEY + "_"
					+ specialCacheKey);
		} else {
			returnList = (List) this.diskCache.get(DISK_CACHE_KEY);
		}
		return returnList;
	}

	public void saveDataToCache(Object cacheObj, String specialCacheKey) {
		if (cacheObj != null) {
			if (specialCacheKey != null) {
				this.diskCache.store(DISK_CACHE_KEY + "_" + specialCacheKey,
						cacheObj);
				this.diskCache.store(DISK_CACHE_VERION+ "_" + specialCacheKey,
						new Date());
			} else {
				this.diskCache.store(DISK_CACHE_KEY, cacheObj);
				this.diskCache.store(DISK_CACHE_VERION, new Date());
			}

		}

	}
	
	/**
	 * 缓存的数据是否未过期（一天内有效）
	 * @param specialCacheKey
	 *            缓存key-id
	 */
	public boolean cacheDataNotExpire(String specialCacheKey) {
		boolean flag = false;
		// 直接以日期判定
		String vesionKey = null;
		if (specialCacheKey == null) {
			vesionKey = DISK_CACHE_VERION;
		} else {
			vesionKey = DISK_CACHE_VERION + "_" + specialCacheKey;
		}
		Date cacheDate = (Date) DiskCache.getInstance().get(vesionKey);
		if (cacheDate != null) {
			Date current = new Date();
			long num = current.getTime() - cacheDate.getTime();
			// 86400000 ms is 24 hours; a missing stamp counts as expired.
			if (num < 86400000L) {
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * 加载数据
	 * @param paramMap
	 */
	public List loadDataFromServ(Map paramMap) {
		List returnList;
		Object startId =  paramMap.get("startId");
				
		// paramMap must contain limit; a missing entry throws NullPointerException on toString.
		String limit = paramMap.get("limit").toString();

		OneKeyAndListXmlParser parser = new OneKeyAndListXmlParser();
		parser.setKey("figureshow", "");

		LinkedHashMap<String, String> jl_params = new LinkedHashMap<String, String>();
		
		// A missing startId is sent as an empty nextTime.
		jl_params.put("nextTime", startId==null?"":startId.toString());
		jl_params.put("limit", String
				.valueOf(limit));

		Map resultDetails = (Map) HttpUtil.syncRequest("http://app.figureshow.example/FigureShow_queryFigureShow.do",jl_params, parser);
		// Only a result field equal to 600 yields the list; any other code returns null, which
		// DataLoadUtil's save paths skip.
		if (resultDetails.get("result").toString().equals("600")) {
			returnList = (List) resultDetails.get("list");
		} else {
			// 表示相关错误，有待处理
			returnList = null;

		}
		return returnList;
	}

}
