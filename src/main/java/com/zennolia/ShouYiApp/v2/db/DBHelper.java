/*
 * Creates the province, city and area tables, logging after each one, when SQLiteOpenHelper first
 * creates the database named in DBInfo.
 */
package com.zennolia.ShouYiApp.v2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennolia.ShouYiApp.v2.util.TLog;

/**
 * 创建省、市、区数据
 * 
 *
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context) {
		this(context, DBInfo.DB.DB_NAME, null, DBInfo.DB.VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DBInfo.ProvinceTable.CREATE_PROVINCE_TABLE);
		TLog.i("bestfirst", "省表建好");
		db.execSQL(DBInfo.CityTable.CREATE_CITY_TABLE);
		TLog.i("bestfirst", "市表建好");
		db.execSQL(DBInfo.AreaTable.CREATE_AREA_TABLE);
		TLog.i("bestfirst", "区表建好");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every create statement uses if not exists, so on an upgrade these calls and the onCreate
		// call after them leave existing tables and rows untouched.
		db.execSQL(DBInfo.ProvinceTable.CREATE_PROVINCE_TABLE);
		db.execSQL(DBInfo.CityTable.CREATE_CITY_TABLE);
		db.execSQL(DBInfo.AreaTable.CREATE_AREA_TABLE);
		onCreate(db);
	}
	
	/**
	 * Opens the file at DB_PATH plus DB_NAME read-only and closes it at once. It returns true only
	 * if the open succeeded, because the caught exception leaves checkDB null.
	 */
	private boolean checkDataBase() {   
        SQLiteDatabase checkDB = null;   
        try {   
            String databaseFilename = DBInfo.DB.DB_PATH + DBInfo.DB.DB_NAME;   
            checkDB = SQLiteDatabase.openDatabase(databaseFilename, null,   
                    SQLiteDatabase.OPEN_READONLY);   
        } catch (SQLiteException e) {   
        }   
        if (null != checkDB) {   
            checkDB.close();   
        }   
        return null == checkDB ? false : true;   
    }
}
