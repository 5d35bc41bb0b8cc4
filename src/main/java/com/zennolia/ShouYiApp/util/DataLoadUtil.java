/*
 * Chooses where a page of list data comes from, the server or the disk cache, and keeps the cache
 * up to date. loadData copies the query's settings into instance fields and picks the loader
 * registered for the query type. The helpers below read those fields, so loadData has to run first
 * on each call. Records are maps, and the comparisons treat both cached and server lists as sorted
 * by the cache-key field from largest to smallest. At most DISK_CACHE_LIMIT records are written to
 * disk.
 */
package com.zennolia.ShouYiApp.util;

import com.zennolia.ShouYiApp.model.QueryObj;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataLoadUtil {
	// 类型名称-处理该类型的DataLoaderTool对应的hashMap
	private static Map<String, DataLoaderTool> dataLoaderToolMap = new HashMap<String, DataLoaderTool>();
	DataLoaderTool dataLoaderTool;
	private String cacheKey;
	private String cacheKeyType;
	Map paramMap;
	private int limit;

	private static final int DISK_CACHE_LIMIT = 100;// 缓存最大记录数
	// 特殊key后缀，如用于辅助缓存不同频道的数据
	private String specialCachePreKey = null;

	static {
		dataLoaderToolMap.put("JOY_LIFE_NEWS", new NewsDataloaderTool());
		dataLoaderToolMap.put("JOY_LIFE_FIGURE_SHOW",
				new FigureShowDataloaderTool());
		dataLoaderToolMap.put("JOY_LIFE_NEW_RECOMMEND",
				new NewsRecommendDataloaderTool());
	}

	List cacheList = new ArrayList();

	public Object loadData(QueryObj queryObj) {

		this.specialCachePreKey = queryObj.getSpecialKey();
		String queryType = queryObj.getQueryType();
		this.limit = queryObj.getLimit();
		// A query type missing from the map leaves dataLoaderTool null, and the first call on it
		// throws NullPointerException.
		this.dataLoaderTool = dataLoaderToolMap.get(queryType);
		this.paramMap = queryObj.getParamMap();
		this.cacheKey = queryObj.getCacheKey();

		this.cacheKeyType = queryObj.getCacheKeyType();
		queryObj.getQueryValue();
		boolean notNeedCache = queryObj.getNotNeedCache();
		List returnList;
		// With caching off, the server list is returned without reading or writing the cache.
		if (notNeedCache) {
			returnList = this.dataLoaderTool.loadDataFromServ(paramMap);
		} else {
			this.cacheList = (List) this.dataLoaderTool
					.loadDataFromCache(specialCachePreKey);
			// An empty or expired cache falls through to a full server load that replaces the
			// cache.
			if (this.hasValidCache(this.cacheList)) {
				// NEW fetches from the server and merges the result in front of the cache; the
				// returned list can end up with cached records appended by saveNewDataToCache.
				if (queryObj.getQueryDerection().equals("NEW")) {
					returnList = this.dataLoaderTool.loadDataFromServ(paramMap);
					this.saveNewDataToCache(returnList, this.cacheList);
				} else if (queryObj.getQueryDerection().equals("NORMAL")) {// 统一处理
					returnList = this.cacheList;
				} else {
					// 加载更多
					// 1如果需要的数据在缓存里面，直接从缓存加载数据,返回
					// 2如果比最后一条记录还小，需要从服务器获取数据
					returnList = this.getMoreData(queryObj, this.cacheList);
				}
			} else {
				returnList = this.dataLoaderTool.loadDataFromServ(paramMap);
				this.saveDataToCache(returnList);
			}
		}
		return returnList;

	}

	/**
	 * 加载更多数据的处理
	 * 1如果需要的数据在缓存里面，直接从缓存加载数据,返回
	 * 2如果比最后一条记录还小，需要从服务器获取数据
	 * 
	 * @param queryObj
	 * @param cacheList
	 * @return
	 */
	private List getMoreData(QueryObj queryObj, List cacheList) {
		List returnList = null;
		this.cacheKey = queryObj.getCacheKey();// 时间
		int cacheSize = cacheList.size();
		Map lastObj = (Map) cacheList.get(cacheSize - 1);// 获取缓存最后一条数据信息
		Object lastKeyValue = lastObj.get(this.cacheKey);// 获取缓存最后一条时间数据信息
		Object queryValue = queryObj.getQueryValue();
		this.cacheKeyType = queryObj.getCacheKeyType();
		Float compareResult = this.compareValue(this.cacheKeyType, queryValue,
				lastKeyValue);
		// A positive result means the requested key is larger than the last cached key, so the
		// page may lie inside the cache. Example: with cached keys 10 down to 1, limit 3 and query
		// 7, i=4 is the first key below 7 and five records follow it, so subList(4, 7) returns
		// keys 6, 5 and 4 without a server call.
		if (compareResult > 0) {

			Map firstObj = (Map) cacheList.get(0);
			Object firstKeyValue = firstObj.get(this.cacheKey);
			// A query key above even the first cached key lies outside the cached range, so the
			// server result replaces the cache.
			if (this.compareValue(this.cacheKeyType, queryValue, firstKeyValue) > 0) {
				returnList = this.dataLoaderTool.loadDataFromServ(paramMap);
				this.saveDataToCache(returnList);
			} else {

				for (int i = 0; i < cacheSize; i++) {
					Map cacheMap = (Map) cacheList.get(i);
					if (this.compareValue(this.cacheKeyType, queryValue,
							cacheMap.get(this.cacheKey)) > 0) {
						if (cacheSize - i - 1 >= this.limit) {
							// subList returns a view backed by cacheList, not a copy.
							returnList = cacheList.subList(i, this.limit + i);
						} else {
							returnList = this.dataLoaderTool
									.loadDataFromServ(paramMap);
							if (cacheList.size() < DISK_CACHE_LIMIT
									&& returnList != null
									&& returnList.size() > 0) {
								// 把服务器取下来的数据插入到缓存后面
								cacheList.addAll(returnList);
								this.saveDataToCache(cacheList);
							}
						}
						break;
					}
				}
			}
		} else {
			// A key at or below the last cached key needs older data. The server records are
			// appended only when the key equals the last cached key; otherwise the cache is saved
			// again unchanged.
			returnList = this.dataLoaderTool.loadDataFromServ(paramMap);
			if (returnList != null && returnList.size() > 0) {
				if (compareResult == 0) {
					cacheList.addAll(returnList);
				}
				this.saveDataToCache(cacheList);
			}
		}

		return returnList;
	}

	/**
	 * 把新数据保存到缓存中
	 * 
	 * @param newDataList
	 * @param cacheList
	 */
	private void saveNewDataToCache(List newDataList, List cacheList) {

		if (newDataList != null && newDataList.size() != 0) {
			if (cacheList != null && cacheList.size() != 0) {
				Map newLastObj = (Map) newDataList.get(newDataList.size() - 1);// 新取得的最后一条
				Map oldFirstObj = (Map) cacheList.get(0);// 原缓存第一条
				Float newOldResult = 0.0f;
				// newDataList的最后一条和cacheList的第一条使用cache的key进行比较，如果newDataList的
				// 比cacheList的大
				// 就直接把newDataList整个的存入缓存，否则进入进一步操作
				if (newLastObj.get(this.cacheKey) != null
						&& oldFirstObj.get(this.cacheKey) != null) {
					newOldResult = this.compareValue(this.cacheKeyType,
							newLastObj.get(this.cacheKey),
							oldFirstObj.get(this.cacheKey));
					// If the oldest new record is still larger than the newest cached one, the two
					// lists do not overlap, so only the new list is saved and the old cache is
					// dropped.
					if (newOldResult > 0) {// 比原缓存第一条大
						this.saveDataToCache(newDataList);
					} else {// 有重叠部分
						int cacheSize = cacheList.size();
						for (int i = 0; i < cacheSize; i++) {
							Map cacheMap = (Map) cacheList.get(i);

							if (this
									.compareValue(this.cacheKeyType, newLastObj
											.get(this.cacheKey),
											cacheMap.get(this.cacheKey)) > 0) {// 取最后一条新数据与缓存比较
								// Example: new keys 15, 12, 9 and cached keys 10, 9, 8 give i=2,
								// so 8 is appended and 15, 12, 9, 8 is saved; this also changes
								// the list loadData returns. Nothing is saved when no cached key
								// is below the new last key, or when either key is missing.
								newDataList.addAll(cacheList.subList(i,
										cacheSize));
								this.saveDataToCache(newDataList);
								break;
							}
						}
					}
				}
			} else {// 如果原缓存为空，就直接把新数据缓存
				this.saveDataToCache(newDataList);
			}
		}
	}

	/**
	 * 比较 根据valueType类型 result>0表示value1>value2，result=0表示value1=value2,result<0表示value1<value2
	 * 
	 * @param valueType
	 *            :比较值的类型
	 * @param value1
	 * @param value2
	 * @return
	 */
	private Float compareValue(String valueType, Object value1, Object value2) {
		Float result = 0.0f;
		// NUMBER parses both values as floats, so 12.5 and 10 give 2.5; DATE gives the difference
		// in milliseconds as a float; any other type yields 0, which callers read as equal.
		if (valueType == "NUMBER") {
			result = Float.parseFloat(value1.toString())
					- Float.parseFloat(value2.toString());
		} else if (valueType == "DATE") {
			Date datevalue1 = Util.parseDate(value1.toString());
			Date datevalue2 = Util.parseDate(value2.toString());
			result = (float) (datevalue1.getTime() - datevalue2.getTime());
		}
		return result;
	}

	/**
	 * 检测缓存是否是最新的缓存的
	 * 
	 * @param cacheList
	 * @return
	 */
	private boolean hasValidCache(List cacheList) {
		boolean flag = false;

		if (cacheList == null || cacheList.size() == 0) {
			flag = false;
		} else {
			// A non-empty list still counts as invalid when the loader reports it expired.
			flag = this.dataLoaderTool.cacheDataNotExpire(specialCachePreKey);
		}
		return flag;
	}

	/**
	 * 缓存数据到磁盘
	 * 
	 * @param cacheObj
	 */
	private void saveDataToCache(List cacheObj) {
		if (cacheObj != null && cacheObj.size() > 0) {
			// Larger lists are cut to their first DISK_CACHE_LIMIT records and copied into a new
			// ArrayList, so the subList view is not passed on; a list of 130 stores only the first
			// 100. Null or empty lists are never written.
			if (cacheObj.size() <= DISK_CACHE_LIMIT) {// 设置每个频率之缓存100条
				this.dataLoaderTool.saveDataToCache(cacheObj,
						specialCachePreKey);
			} else {
				List cacheNew = new ArrayList(cacheObj.subList(0,
						DISK_CACHE_LIMIT));
				this.dataLoaderTool
						.saveDataToCache(cacheNew, specialCachePreKey);
			}
		}
	}
}
