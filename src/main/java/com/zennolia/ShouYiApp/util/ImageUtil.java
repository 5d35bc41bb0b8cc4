/*
 * Loads images into an ImageView through the universal-image-loader singleton, with memory and
 * disk caching. The loader must be initialised at startup before this is called.
 */
package com.zennolia.ShouYiApp.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示：用 universal-image-loader（AppContext 中初始化）异步加载到 ImageView，内存和磁盘缓存
 */
public class ImageUtil {

	private final static DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * 加载图片到 imageView；本地文件路径（不带 "://"）按 file:// 处理
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void setImageSource(ImageView imageView, String url) {
		if (url != null && !url.equals("") && !url.contains("://")) {
			url = "file://" + url;
		}
		ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
	}
}
