/*
 * Recursively deletes a file or directory tree, removing children before their directory. It
 * returns true only after walking a non-empty directory; missing paths, plain files and empty
 * directories return false even when they are deleted.
 */
package com.zennolia.ShouYiApp.util;

import java.io.File;

public class DeleteFile {
	/**
	 * 递归删除文件和文件夹
	 * 
	 * @param file
	 *            要删除的根目录
	 */
	public static boolean DeleteFile(File file) {
		if (!file.exists()) {
			return false;
		} else {
			if (file.isFile()) {
				file.delete();
				return false;
			} else if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return false;
				}
				for (File f : childFile) {
					DeleteFile(f);
				}
				file.delete();
				return true;
			}
		}
		return false;
	}
}
