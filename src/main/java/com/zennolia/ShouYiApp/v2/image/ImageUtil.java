package com.zennolia.ShouYiApp.v2.image;

import android.widget.ImageView;

import com.zennolia.ShouYiApp.util.Util;

import java.io.IOException;

/**
 * 图片工具（v2）：网络图片加载交给 util.ImageUtil（universal-image-loader），另提供磁盘缓存目录
 */
public class ImageUtil {

	/**
	 * 加载网络图片到 imageView
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void setImage(ImageView imageView, String url) {
		com.zennolia.ShouYiApp.util.ImageUtil.setImageSource(imageView, url);
	}

	/**
	 * 加载图片到 imageView，与 setImage 相同
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void setImageSource(ImageView imageView, String url) {
		com.zennolia.ShouYiApp.util.ImageUtil.setImageSource(imageView, url);
	}

	/**
	 * SD 卡上的缓存目录，不存在时创建
	 * 
	 * @return
	 * @throws IOException
	 *             没有 SD 卡时
	 */
	public static String getCacheDir() throws IOException {
		return Util.getCacheDir();
	}
}
