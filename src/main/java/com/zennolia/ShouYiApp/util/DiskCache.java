/*
 * Disk store for the app's cached data in the directory from Util.getCacheDir, with one file per
 * key named by Util.hashUrl. A single eagerly built instance is shared; its constructor runs
 * smartFree, and an IOException there turns the whole cache off. Raw streams, bitmaps and
 * serialized objects all go through getFile, so a key maps to the same path whichever store method
 * wrote it. Size is controlled in two ways: cleanup removes tiny files, and smartFree removes the
 * oldest files once the file count, total size or free external space cross limits from Const.
 */
package com.zennolia.ShouYiApp.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import com.zennolia.ShouYiApp.cc.Const;

/**
 * Caches urls to disk.
 */
public class DiskCache implements ICache
{
	/**
	 * Min file size we'll accept for the cache.
	 */
	private static final int MIN_FILE_SIZE_IN_BYTES = 100;

	/**
	 * Place where cache objects are stored.
	 */
	File mStorageDirectory;
	
	static DiskCache diskCache = new DiskCache();
	private DiskCache()
	{

		try
		{

			mStorageDirectory = new File(Util.getCacheDir());
			smartFree();

		}
		catch (IOException e)
		{
			// isEnabled is declared further down, but its initializer runs before this constructor
			// body, so this false is not overwritten.
			isEnabled = false;
			/** Unable to obtain handle to storage dir. Disable this cache. */
		}
	}
	
	public static DiskCache getInstance(){
		return diskCache;
	}
	boolean isEnabled = true;

	/**
	 * @see ICache#exists(java.lang.String)
	 */
	public boolean exists(String url)
	{
		return

		(isEnabled && getFile(url).exists());
	}

	/**
	 * @see ICache#getFile(java.lang.String)
	 */
	public File getFile(String url)
	{
		// Returns null when the cache is disabled; the file name depends only on the hashed key,
		// so equal keys always share one file.
		return

		(isEnabled) ? new File(mStorageDirectory
						.getAbsolutePath()
						+ File.separator + Util.hashUrl(url))
				: null;
	}

	/**
	 * @see ICache#getInputStream(java.lang.String)
	 */
	public InputStream getInputStream(String url) throws IOException
	{
		InputStream stream = null;
		if (isEnabled)
		{
			try
			{
				if (getFile(url) != null)
					stream = new FileInputStream(getFile(url));
			}
			catch (Exception e)
			{
				/** ignore: no cached file. */
			}
		}
		return stream;
	}

	/**
	 * @see ICache#store(java.lang.String,
	 *      java.io.InputStream)
	 */
	public void store(String url, InputStream is)
	{
        if (isEnabled)
        {
            InputStream bis = new BufferedInputStream(is);
            OutputStream os = null;
            try
            {
                // Copies in 2048-byte chunks and leaves the caller's input stream open. On an
                // IOException the partial file is deleted, so exists does not report it
                // afterwards.
                os = new BufferedOutputStream(new FileOutputStream(getFile(url)));
                byte[] b = new byte[2048];
                int count;
                int total = 0;
                while ((count = bis.read(b)) > 0)
                {
                    os.write(b, 0, count);
                    total += count;
                }
                os.close();
            }
            catch (IOException e)
            {
                /** ignore io exception; drop the incomplete file. */
                if (os != null)
                {
                    try
                    {
                        os.close();
                    }
                    catch (IOException e2)
                    {
                        /** ignore: tried to close. */
                    }
                }
                getFile(url).delete();
            }
        }
	}
	
	public void store(String key,Object value){
		if(isEnabled){
			if(value!=null){
				ObjectOutputStream out = null;
				try {
					// Uses Java serialization; any failure, including a value that is not
					// Serializable, is swallowed and never reaches the caller.
					out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
					out.writeObject(value);
				} catch (Exception e) {
					
				}finally{
					if(out!=null){
						try {
							out.close();
						} catch (Exception e2) {
						}
					}
					
				}
				
			}
		}
	}
	
	/**
	 * Returns null for a missing file, for a disabled cache (getFile gives null and
	 * FileInputStream throws), and for any read or class error.
	 */
	public Object get(String key){
		Object retObj =null;
		ObjectInputStream in=null;
		try {
			in = new ObjectInputStream(new FileInputStream(getFile(key)));
			
			 retObj = in.readObject();
			
		} catch (Exception e) {
			
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (Exception e2) {
				}
			}
			
		}
		return retObj;
	}

	/**
	 * @see ICache#store(java.lang.String,
	 *      android.graphics.Bitmap)
	 */
	public void store(String url, Bitmap bitmap)
	{
		if (isEnabled)
		{
			OutputStream out = null;

			try
			{
				File newFile = getFile(url);

				out = new FileOutputStream(newFile);

				// PNG is lossless, so the quality argument 100 has no effect; the stream is closed
				// again in finally, which does no harm.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
				{
					out.flush();

					out.close();
				}
			}
			catch (IOException e)
			{
				/** ignore io exception. */
			}
			finally
			{
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (Exception e)
					{
						/** ignore: tried to close. */
					}
				}
			}
		}
	}

	/**
	 * @see ICache#invalidate(java.lang.String)
	 */
	public void invalidate(String url)
	{
		if (isEnabled)
			getFile(url).delete();
	}

	/**
	 * @see ICache#cleanup()
	 */
	public void cleanup()
	{
		if (isEnabled)
		{
			String[] files = mStorageDirectory.list();
			if (files != null)
			{
				for (int i = 0; i < files.length; i++)
				{
					File f = new File(mStorageDirectory, files[i]);
					// Every entry of 100 bytes or less is deleted, whichever store method wrote
					// it.
					if (f.length() <= MIN_FILE_SIZE_IN_BYTES)
						f.delete();
				}
			}
		}
	}

	/**
	 * @see ICache#smartFree()
	 */
	public void smartFree()
	{
		if (isEnabled)
		{
			File[] files = mStorageDirectory.listFiles();
			// Below Const.SIMPLE_CLEAR_CACHE_NUM files, no sizes are summed and nothing is
			// removed.
			if (files.length >= Const.SIMPLE_CLEAR_CACHE_NUM)
			{
				int dirSize = 0;
				for (int i = 0; i < files.length; i++)
				{
					dirSize += files[i].length();
				}
				
				// 缓存超过500MB或SD卡剩余空间不足10MB时，删除最旧的40%文件
				if (dirSize > Const.MAX_CACHE_SIZE || (Const.MIN_AVAILABLE_CACHE_SIZE > freeSpaceOnSd()))
				{
					// Removes 40% of the files plus one, oldest first: 50 files give (int)(20.0 +
					// 1) = 21 deletions.
					int removeFactor = (int) ((0.4 * files.length) + 1);
					
					Arrays.sort(files, new FileLastModifSort());
					for (int i = 0; i < removeFactor; i++)
					{
						files[i].delete();
					}
				}
			}
		}
	}

	/**
	 * @return Free space on sdcard in bytes.
	 */
	private int freeSpaceOnSd()
	{
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The block counts are multiplied as doubles; narrowing to int caps any result above
        // Integer.MAX_VALUE at that value.
        double sdFreeBytes = ((double)stat.getAvailableBlocks() * (double)stat.getBlockSize()) ;
        return (int) sdFreeBytes;
	}

	/**
	 * Helper to sort by date.
	 */
	private class FileLastModifSort implements Comparator<File>
	{
	    public int compare(File object1, File object2)
	    {
	        // Sorts ascending by modification time, so after sorting index 0 is the oldest file.
	        if (object1.lastModified() > object2.lastModified())
	            return (1);
	        else if (object1.lastModified() == object2.lastModified())
	            return 0;
	        else
	            return (-1);
	    }
	}
}
