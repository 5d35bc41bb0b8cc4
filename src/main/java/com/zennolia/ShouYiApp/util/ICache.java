/*
 * Defines a cache of files keyed by URL. store saves a stream's content, and getFile,
 * getInputStream and exists look an entry up by the same URL.
 */
package com.zennolia.ShouYiApp.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ICache {
	
	public void store(String url, InputStream is);
	
	public File getFile(String url);
	
	public InputStream getInputStream(String url) throws IOException;
	
	public boolean exists(String url);
	
	public void cleanup();
	
	public void invalidate(String url);
	
	public void smartFree();
}
