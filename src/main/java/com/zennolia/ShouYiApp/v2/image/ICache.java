package com.zennolia.ShouYiApp.v2.image;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Interface for disk and memory caches
 *
 */
public interface ICache {
	/**
	 * Return the cache file for the image represented by url
	 * @param url URL of the image for which the cache file is required
	 * @return the cache file for the image represented by url
	 */
	public File getFile(String url);
	
	/**
	 * Return the InputStream to the cached image.
	 * @param url URL for the image to be retrieved
	 * @return InputStream to the cached image
	 * @throws IOException if the image cannot be retrieved
	 */
	public InputStream getInputStream(String url) throws IOException;
		
	/**
	 * Stores an image in the cache.
	 * @param url URL of the image to be stored
	 * @param is stream with the image data
	 */
	public void store(String url, InputStream is);
	
	/**
	 * Invalidates the image represented by the url. The next retrieve operation for this url will fail.
	 * @param url URL for the image that will be invalidated
	 */
	public void invalidate(String url);
	
	/**
	 * Deletes all the small cache files.
	 */
	public void cleanup();
	
	/**
	 * Returns true if there is data available for the url
	 * @param url URL of the image
	 * @return true if there is data available for the url
	 */
	public boolean exists(String url);
	
	/**
	 * Frees space by deleting the oldest files when the cache grows too large.
	 */
	public void smartFree();
}
