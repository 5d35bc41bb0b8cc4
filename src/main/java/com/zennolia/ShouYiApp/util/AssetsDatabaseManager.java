/*
 * Opens databases shipped in the app's assets. The first request for a file copies it into the
 * app's database directory, and later requests open that copy. Open handles are cached by file
 * name inside the singleton that initManager sets up.
 */
package com.zennolia.ShouYiApp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开 assets 中自带的数据库：首次使用时复制到应用的 databases 目录，之后直接打开（可读写）
 */
public class AssetsDatabaseManager {

	/**
	 * Stays null until initManager runs, so getManager returns null before then.
	 */
	private static AssetsDatabaseManager mInstance = null;

	private final Context context;
	/** 已打开的数据库，按文件名缓存 */
	private final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	/**
	 * 初始化，Application 启动时调用一次
	 * 
	 * @param context
	 */
	public static void initManager(Context context) {
		// Later calls are ignored. Keeping the application context means the singleton never holds
		// on to an activity.
		if (mInstance == null) {
			mInstance = new AssetsDatabaseManager(context.getApplicationContext());
		}
	}

	/**
	 * 取得实例，需先 initManager
	 * 
	 * @return
	 */
	public static AssetsDatabaseManager getManager() {
		return mInstance;
	}

	/**
	 * 打开 assets/dbfile 对应的数据库，复制失败返回 null
	 * 
	 * @param dbfile
	 *            assets 中的文件名，如 bestfirst.db
	 * @return
	 */
	public SQLiteDatabase getDatabase(String dbfile) {
		SQLiteDatabase db = databases.get(dbfile);
		// A cached handle that has since been closed is reopened from disk instead of being
		// returned.
		if (db != null && db.isOpen()) {
			return db;
		}
		File file = context.getDatabasePath(dbfile);
		// The copy happens only when the file is absent, so a changed asset never replaces a copy
		// that already exists.
		if (!file.exists()) {
			try {
				copyAssetsToFile(dbfile, file);
			} catch (IOException e) {
				// Removes a partly written file so that the next call retries the copy instead of
				// opening a truncated database.
				file.delete();
				return null;
			}
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		databases.put(dbfile, db);
		return db;
	}

	private void copyAssetsToFile(String assetsName, File file) throws IOException {
		// The databases directory may not exist yet on first launch.
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(assetsName);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
