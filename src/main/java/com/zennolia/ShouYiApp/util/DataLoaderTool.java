/*
 * Contract for one data type's loader: reading, writing and expiry-checking its cache under an
 * optional special key, plus fetching from the server with a parameter map.
 */
package com.zennolia.ShouYiApp.util;

import java.util.List;
import java.util.Map;

/**
 * 数据加载工具：负责从缓存或服务器加载某一类型的数据
 */
public abstract class DataLoaderTool {
	
	public abstract List loadDataFromCache(String specialCacheKey);
	
	public abstract void saveDataToCache(Object cacheObj,String specialCacheKey);
	
	public abstract boolean cacheDataNotExpire(String specialCacheKey);
	
	public abstract List loadDataFromServ(Map paramMap) ;
	
}
