/*
 * Holds process-wide mutable static state that other classes read and write directly: flags for
 * whether three dialogs are shown, a cached JSON object and list bean, three list row type codes,
 * a JSON file path, and a shared database handle. Nothing here synchronizes access or resets
 * values.
 */
package com.zennolia.ShouYiApp.v2;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zennolia.ShouYiApp.v2.bean.ListBeans;

import org.json.JSONObject;

public class AppActivityConst {
	
	/* 是否展示应用客福利 */
	public static boolean isShowCertificateDialog = true;
	/* 是否展示重点推荐 */
	public static boolean isShowImportantDialog = true;
	public static JSONObject importantDialogJson = null;
	/* 是否完善个人信息 */
	public static boolean isShowCompleteInfoDialog = true;
	
	/**
	 * The values 0, 1 and 2 are distinct so that they can tag different row kinds in a list.
	 */
	public final static int LIST_ITEM = 0;
	public final static int LIST_SECTION = 1;
	public final static int LIST_ACTIVITY = 2;

	public static ListBeans listBeans = null;
	
	/**
	 * Built once, when the class loads, from the external storage root plus a fixed file name.
	 */
	public static String filePath = Environment.getExternalStorageDirectory().toString() + "/shouyi.json";
	
	public static SQLiteDatabase db = null;

}
