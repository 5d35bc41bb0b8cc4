package com.zennolia.ShouYiApp.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache-related fields and methods.
 * 
 * We use a hard and a soft cache; entries evicted from the hard cache are
 * kept in the soft cache.
 */
public class ImageMemoryCache {
	private static final int HARD_CACHE_CAPACITY = 30;
	/**
	 * Static, so shared by every instance; holds bitmaps the hard cache evicted, which the garbage
	 * collector may clear under memory pressure.
	 */
	private static final ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftBitmapCache = new ConcurrentHashMap<>(
			HARD_CACHE_CAPACITY / 2);

	/**
	 * Access-ordered (third argument true), so get already moves an entry to the newest position.
	 */
	private HashMap<String, Bitmap> mHardBitmapCache = new LinkedHashMap<String, Bitmap>(
			HARD_CACHE_CAPACITY / 2, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			// Past 30 entries the least recently used bitmap moves to the soft cache instead of
			// being dropped.
			if (size() > HARD_CACHE_CAPACITY) {
				mSoftBitmapCache.put(eldest.getKey(),
						new SoftReference<>(eldest.getValue()));
				return true;
			} else
				return false;
		}
	};

	private static ImageMemoryCache cache;

	// singleton, use getInstance()
	private ImageMemoryCache() {

	}

	// get single ImageMemoryCache instance.
	public static ImageMemoryCache getInstance() {
		if (cache == null) {
			cache = new ImageMemoryCache();
		}
		return cache;
	}

	/**
	 * @param url
	 *            The URL of the image whose cached bitmap is removed
	 */
	public void removeByKey(String url) {
		// Both maps are keyed by Util.hashUrl(url), not the raw URL, in every method here.
		String key = Util.hashUrl(url);
		synchronized (mHardBitmapCache) {
			Bitmap bitmap = mHardBitmapCache.get(key);
			if (bitmap != null) {
				mHardBitmapCache.remove(key);
			}
			SoftReference<Bitmap> bitmapReference = mSoftBitmapCache.get(key);
			if (bitmapReference != null) {
				Bitmap bmp = bitmapReference.get();
				if (bmp != null) {
					mSoftBitmapCache.remove(key);
				} else {
					mSoftBitmapCache.remove(key);
				}
			}
		}
	}

	/**
	 * @param url
	 *            The URL of the image that will be retrieved from the cache.
	 * @return The cached bitmap or null if it was not found.
	 */
	public Bitmap getBitmapFromCache(String url) {
		String key = Util.hashUrl(url);
		// First try the hard reference cache
		synchronized (mHardBitmapCache) {
			final Bitmap bitmap = mHardBitmapCache.get(key);
			if (bitmap != null) {
				// Bitmap found in hard cache
				// Move element to the most recent position, so that it is removed last
				mHardBitmapCache.remove(key);
				mHardBitmapCache.put(key, bitmap);
				return bitmap;
			}
		}

		// Then try the soft reference cache
		SoftReference<Bitmap> bitmapReference = mSoftBitmapCache.get(key);
		if (bitmapReference != null) {
			final Bitmap bitmap = bitmapReference.get();
			if (bitmap != null) {
				// Found
				try {
					// A soft hit is promoted back into the hard cache, which may push another
					// entry out to the soft cache.
					synchronized (mHardBitmapCache) {
						mHardBitmapCache.put(key, bitmap);
					}
					mSoftBitmapCache.remove(key);
					return bitmap;
				} catch (Exception e) {
					if (mSoftBitmapCache != null) {
						mSoftBitmapCache.remove(key);
					}
				}

			}
		}
		return null;
	}

	/**
	 * @param url
	 *            The URL of the image that will be used as the key when caching
	 *            it.
	 * @param bitmap
	 *            The bitmap to cache.
	 */
	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (bitmap != null) {
			String key = Util.hashUrl(url);
			synchronized (mHardBitmapCache) {
				mHardBitmapCache.size();
				mHardBitmapCache.put(key, bitmap);
			}
		}
	}

}
