/*
 * Gathers the database name, path and version, and for each of the province, city and area tables
 * its column names plus create and drop statements. DBHelper runs the create statements and
 * AreaDao builds its queries from the column names, so a renamed column must work for both.
 */
package com.zennolia.ShouYiApp.v2.db;

/**
 * 数据库参数
 * 
 *
 */
public class DBInfo {
	public static class DB {
		public static final String DB_NAME = "bestfirst.db";
		public static final String DB_PATH="/data/data/com.zennolia.ShouYiApp/databases/";
		/**
		 * DBHelper passes this to SQLiteOpenHelper as the version; raising it makes the helper
		 * call onUpgrade on existing installs.
		 */
		public static final int VERSION = 1;
	}

	public static class ProvinceTable {
		public static final String PROVINCE_TABLE = "province_info";
		public static final String PROVINCE_ID = "province_id";// 省ID
		public static final String PROVINCE_NAME = "province_name";// 省名称
		public static final String PROVINCE_STREET = "province_street";// 省名称首字母

		/**
		 * province_id alone is the primary key, so each province id can appear only once.
		 */
		public static final String CREATE_PROVINCE_TABLE = "create table if not exists  "
				+ PROVINCE_TABLE
				+ "("
				+ PROVINCE_ID
				+ " integer primary key ,"
				+ PROVINCE_NAME 
				+ " text"
				+ ","
				+ PROVINCE_STREET +  " text"
				+ ")";
		public static final String DROP_PROVINCE_TABLE = "drop table "
				+ PROVINCE_TABLE;
	}

	public static class CityTable {
		public static final String CITY_TABLE = "city_info";
		public static final String CITY_ID = "city_id";// 市id
		public static final String CITY_NAME = "city_name";// 市名称
		public static final String CITY_STREET = "city_street";// 市名称首字母
		/**
		 * Uses the same column name as province_info, which is how a city row points to its
		 * province.
		 */
		public static final String PROVINCE_ID = "province_id";// 省ID

		/**
		 * The key is the pair of city and province ids, so one city id may repeat under different
		 * provinces.
		 */
		public static final String CREATE_CITY_TABLE = "create table if not exists  "
				+ CITY_TABLE
				+ "("
				+ CITY_ID 
				+ " integer "
				+ ","
				+ CITY_NAME
				+ " text"
				+ ","
				+ CITY_STREET
				+ " text,"
				+ PROVINCE_ID
				+ " integer,"
				+ " primary key ("
				+ CITY_ID
				+ "," 
				+ PROVINCE_ID + ")" + " )";
		public static final String DROP_CITY_TABLE = "drop table " + CITY_TABLE;
	}

	public static class AreaTable {
		public static final String AREA_TABLE = "area_info";
		public static final String AREA_ID = "area_id";// 地区id
		public static final String AREA_NAME = "area_name";// 地区名称
		public static final String AREA_STREET = "area_street";// 地区名称首字母
		public static final String PROVINCE_ID = "province_id";// 省ID
		public static final String CITY_ID = "city_id";// 市ID

		/**
		 * The key is the city, province and area ids together, so one area id may appear under
		 * many cities.
		 */
		public static final String CREATE_AREA_TABLE = "create table if not exists  "
				+ AREA_TABLE
				+ "("
				+ AREA_ID
				+ " integer "
				+ ","
				+ AREA_NAME
				+ " text"
				+ ","
				+ AREA_STREET
				+ " text,"
				+ PROVINCE_ID
				+ " integer,"
				+ CITY_ID
				+ " integer,"
				+ " primary key ("
				+ CITY_ID
				+ ","
				+ PROVINCE_ID + "," + AREA_ID + ")" + " )";
		public static final String DROP_AREA_TABLE = "drop table "
				+ AREA_TABLE;
	}

}
