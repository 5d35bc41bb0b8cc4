/*
 * Keeps cached files in one directory from ImageUtil.getCacheDir(), naming each file by a hash of
 * its url or key. Raw streams, serialized objects and PNG-compressed bitmaps all share that
 * directory and naming. A single eager instance is built at class load, and its constructor trims
 * the cache once through smartFree. If the directory cannot be set up, isEnabled turns false and
 * the methods return early.
 */
package com.zennolia.ShouYiApp.v2.image;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.zennolia.ShouYiApp.cc.Const;
import com.zennolia.ShouYiApp.v2.util.CyptoUtils;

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

/**
 * Implements a disk cache. Images are cached on disk in the
 * ImageUtil.getCacheDir() directory.
 * 
 * 
 */
public class DiskCache implements ICache {

	/** Files of this size or smaller are removed by cleanup() */
	private static final int MIN_FILE_SIZE_IN_BYTES = 100;
	/**
	 * Permanent storage directory. This is the directory where the files from
	 * the cache will be stored.
	 */
	File mStorageDirectory;
	/**
	 * Created when the class loads, so the first getInstance() call also runs smartFree.
	 */
	static DiskCache diskCache = new DiskCache();
	boolean isEnabled = true;

	private DiskCache() {
		try {
			mStorageDirectory = new File(ImageUtil.getCacheDir());
			smartFree();
		} catch (IOException e) {
			// Disabled for the whole process; exists returns false, and getFile and getInputStream
			// return null.
			isEnabled = false;
		}
	}

	public static DiskCache getInstance() {
		return diskCache;
	}

	public boolean exists(String url) {
		return isEnabled && getFile(url).exists();
	}

	public File getFile(String url) {
		if (!isEnabled) {
			return null;
		}

		// The same key always hashes to the same file name, so store, get, exists and invalidate
		// meet at one file.
		String hash = CyptoUtils.MD5(url);
		return new File(new StringBuilder(
				mStorageDirectory.getAbsolutePath()).append(File.separator)
				.append(hash).toString());
	}

	public InputStream getInputStream(String url) throws IOException {
		if (!isEnabled) {
			return null;
		}
		// Any failure to open, such as a missing file, returns null instead of throwing.
		try {
			if (getFile(url) != null) {
				return new FileInputStream(getFile(url));
			}
		} catch (Exception e) {
		}
		return null;
	}

	public void store(String url, InputStream is) {
		if (!isEnabled) {
			return;
		}

		is = new BufferedInputStream(is);
		OutputStream os;
		try {
			os = new BufferedOutputStream(new FileOutputStream(getFile(url)));
		} catch (IOException e) {
			return;
		}
		// copy the stream
		byte[] buf = new byte[2 << 10];
		int len = 0, tot_len = 0;
		try {
			while ((len = is.read(buf)) > 0) {
				os.write(buf, 0, len);
				tot_len += len;
			}
			os.close();
		} catch (IOException e) {
			try {
				os.close();
			} catch (IOException ignored) {
			}
			// On a read or write failure the partly written file is removed, so exists() does not
			// report a truncated entry.
			getFile(url).delete();
			return;
		}

	}

	/**
	 * 存储实体对象
	 */
	public void store(String key, Object obj) {
		if (!isEnabled) {
			return;
		}
		if (obj == null) {
			return;
		}
		ObjectOutputStream oos = null;
		try {
			// The object is written with Java serialization. Exceptions, such as a
			// non-serializable object, are swallowed, and the caller gets no signal.
			oos = new ObjectOutputStream(new FileOutputStream(getFile(key)));
			oos.writeObject(obj);
		} catch (Exception e) {

		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 获取实体对象
	 * 
	 * @return
	 */
	public Object get(String key) {
		ObjectInputStream ois = null;
		try {
			// With no file, or with the cache disabled so that getFile is null, the exception is
			// caught and null is returned.
			ois = new ObjectInputStream(new FileInputStream(getFile(key)));
			return ois.readObject();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
		}

	}

	public void store(String url, Bitmap bitmap) {
		if (!isEnabled) {
			return;
		}

		OutputStream os = null;
		try {
			File newFile = getFile(url);
			os = new FileOutputStream(newFile);
			boolean succeed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			if (succeed) {
				os.flush();
				os.close();
			}

		} catch (IOException e) {

		} finally {
			try {
				os.close();
			} catch (Exception e) {
			}
		}

	}

	public void invalidate(String url) {
		if (!isEnabled) {
			return;
		}

		getFile(url).delete();
	}

	public void cleanup() {
		if (!isEnabled) {
			return;
		}

		String[] children = mStorageDirectory.list();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				File f = new File(mStorageDirectory, children[i]);
				// Tiny files are dropped. For example, a 0-byte file left by a failed write is
				// deleted, while a 101-byte file is kept.
				if (f.length() <= MIN_FILE_SIZE_IN_BYTES)
					f.delete();
			}
		}
	}

	public void smartFree() {
		if (!isEnabled) {
			return;
		}

		// 从磁盘中删除图片，以防它们太多一堆,如果图像的数量太高。
		File[] files = mStorageDirectory.listFiles();
		// Below Const.SIMPLE_CLEAR_CACHE_NUM files, no size check is done at all.
		if (files.length < Const.SIMPLE_CLEAR_CACHE_NUM)
			return;

		// 如果总大小超过500M或SD卡可用空间小于10M则删除
		int dirSize = 0;
		for (int i = 0; i < files.length; i++) {
			dirSize += files[i].length();
		}
		// Trimming runs when the total size exceeds MAX_CACHE_SIZE or when free external storage
		// falls below MIN_AVAILABLE_CACHE_SIZE.
		if (dirSize > Const.MAX_CACHE_SIZE
				|| Const.MIN_AVAILABLE_CACHE_SIZE > freeSpaceOnSd()) {
			// 删除约40%的文件,最旧的先删
			int removeFactor = (int) (0.4 * files.length + 1);

			// The sort is ascending by modification time, so the loop deletes the oldest files
			// first.
			Arrays.sort(files, new FileLastModifSort());
			for (int i = 0; i < removeFactor; i++) {
				files[i].delete();
			}
		}

	}

	private int freeSpaceOnSd() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Free bytes are computed as available blocks times block size, for example 1000 blocks ×
		// 4096 = 4,096,000.
		double sdFreeBytes = ((double) stat.getAvailableBlocks() * (double) stat
				.getBlockSize());
		return (int) sdFreeBytes;
	}

	// 删除文件的比较基于它们修改日期
	private class FileLastModifSort implements Comparator<File> {
		public int compare(File arg0, File arg1) {
			return arg0.lastModified() > arg1.lastModified() ? 1
					: (arg0.lastModified() == arg1.lastModified() ? 0 : -1);
		}
	}
}
