/*
 * Reads and writes the province, city and area tables of the bundled SQLite database, which all
 * instances share through the static AppActivityConst.db. The constructor opens that database
 * through AssetsDatabaseManager only while the static is still null, so an AreaDao must be built
 * before any other method runs. Each insert method turns beans into ContentValues through a fill
 * helper and inserts them one row at a time. Each query method walks a Cursor, maps its rows to
 * AreaBean objects through a fill helper, and closes the cursor before returning.
 */
package com.zennolia.ShouYiApp.v2.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zennolia.ShouYiApp.util.AssetsDatabaseManager;
import com.zennolia.ShouYiApp.v2.AppActivityConst;
import com.zennolia.ShouYiApp.v2.bean.AreaBean;
import com.zennolia.ShouYiApp.v2.db.DBInfo.AreaTable;
import com.zennolia.ShouYiApp.v2.db.DBInfo.CityTable;
import com.zennolia.ShouYiApp.v2.db.DBInfo.ProvinceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址表操作类
 *
 */
public class AreaDao {

	/**
	 * Later instances reuse the database that is already open instead of opening it again.
	 */
	public AreaDao() {
		if(null == AppActivityConst.db)
			AppActivityConst.db = AssetsDatabaseManager.getManager().getDatabase("bestfirst.db");
	}

	/**
	 * 插入省表信息
	 * 
	 * @param provinceList
	 * @return
	 */
	public boolean insertProvinceList(List<AreaBean> provinceList) {
		// An empty list inserts nothing and returns true. The loop stops at the first row whose
		// insert returns -1 and returns false; rows inserted before that one stay in the table,
		// because no transaction wraps the loop.
		boolean flag = true;
		ContentValues tempValues = null;
		for (int i = 0; i < provinceList.size(); i++) {
			tempValues = fillProvinceValues(provinceList.get(i));
			// The second argument names the column SQLite may set to NULL if the values were ever
			// empty.
			if (AppActivityConst.db.insert("province_info", ProvinceTable.PROVINCE_NAME, tempValues) == -1) {
				flag = false;
				return flag;
			}
		}
		return flag;
	}

	/**
	 * 插入市表信息
	 * 
	 * @param cityList
	 * @return
	 */
	public boolean insertCityList(List<AreaBean> cityList) {
		boolean flag = true;
		ContentValues tempValues = null;
		for (int i = 0; i < cityList.size(); i++) {
			tempValues = fillCityValues(cityList.get(i));
			if (AppActivityConst.db.insert("city_info", CityTable.CITY_NAME, tempValues) == -1) {
				flag = false;
				return flag;
			}
		}
		return flag;
	}

	/**
	 * 插入地区表信息
	 * 
	 * @param countyList
	 * @return
	 */
	public boolean insertAreaList(List<AreaBean> countyList) {
		boolean flag = true;
		ContentValues tempValues = null;
		for (int i = 0; i < countyList.size(); i++) {
			tempValues = fillAreaValues(countyList.get(i));
			if (AppActivityConst.db.insert("area_info", AreaTable.AREA_NAME, tempValues) == -1) {
				flag = false;
				return flag;
			}
		}
		return flag;
	}

	// 根据省表的省名称查询省id
	public int selectProvinceIdByProvinceName(String provinceName)
	{
		String table = DBInfo.ProvinceTable.PROVINCE_TABLE;
		String[] columns = {DBInfo.ProvinceTable.PROVINCE_ID};
		String selection = DBInfo.ProvinceTable.PROVINCE_NAME + "=?";
		String[] selectionArgs = {provinceName};
		String groupBy = "";
		String having = "";
		String orderBy = DBInfo.ProvinceTable.PROVINCE_ID;
		// Returns 0 when no province has that name. If several rows match, each one overwrites the
		// last, so the result is the last row in ascending id order; for example, ids 3 and 7 give
		// 7.
		Cursor cur = AppActivityConst.db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy,null);
		int provinceId = 0;
		while (cur.moveToNext()) {
			provinceId = cur.getInt(cur.getColumnIndex(DBInfo.ProvinceTable.PROVINCE_ID));
		}
		cur.close();
		return provinceId;
	}
	// 根据市表的市名称查询市id
	public int selectCityIdByCityName(String CityName)
	{
		String table = DBInfo.CityTable.CITY_TABLE;
		String[] columns = {DBInfo.CityTable.CITY_ID};
		String selection = DBInfo.CityTable.CITY_NAME + "=?";
		String[] selectionArgs = {CityName};
		String groupBy = "";
		String having = "";
		String orderBy = DBInfo.CityTable.CITY_ID;
		// Follows the same rule as the province lookup: 0 when no row matches, and the largest
		// matching id when several cities share the name.
		Cursor cur = AppActivityConst.db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy,null);
		int CityId = 0;
		while (cur.moveToNext()) {
			CityId = cur.getInt(cur.getColumnIndex(DBInfo.CityTable.CITY_ID));
		}
		cur.close();
		return CityId;
	}
	
	// 根据地区表的地区名称查询地区id	
	public int selectAreaIdByAreaName(String areaName)
	{
		String table = DBInfo.AreaTable.AREA_TABLE;
		String[] columns = {DBInfo.AreaTable.AREA_ID};
		String selection = DBInfo.AreaTable.AREA_NAME + "=?";
		String[] selectionArgs = {areaName};
		String groupBy = "";
		String having = "";
		String orderBy = DBInfo.AreaTable.AREA_ID;
		// Applies the same rule to areas: 0 when no row matches, otherwise the largest matching
		// area_id.
		Cursor cur = AppActivityConst.db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy,null);
		int areaId = 0;
		while (cur.moveToNext()) {
			areaId = cur.getInt(cur.getColumnIndex(DBInfo.AreaTable.AREA_ID));
		}
		cur.close();
		return areaId;
	}

	// 获得所有省表信息
	public List<AreaBean> selectProvince() {
		// Returns every province ordered by id; an empty table gives an empty list, not null.
		String sql = "SELECT * FROM " + DBInfo.ProvinceTable.PROVINCE_TABLE+" order by "+DBInfo.ProvinceTable.PROVINCE_ID;
		Cursor cur = AppActivityConst.db.rawQuery(sql, new String[] {});
		List<AreaBean> provinceBeans = new ArrayList<AreaBean>();
		while (cur.moveToNext()) {
			AreaBean provinceBean = fillProvinceBean(cur);
			provinceBeans.add(provinceBean);
		}
		cur.close();
		return provinceBeans;
	}

	// 根据省id获得其下所有市信息
	public List<AreaBean> selectCityByProvinceId(String provinceId) {
		// The province id is bound as a string argument; a province with no cities yields an empty
		// list.
		String sql = "SELECT * FROM " + CityTable.CITY_TABLE + " where "
				+ CityTable.PROVINCE_ID + " = ?"+" order by "+CityTable.CITY_ID;
		Cursor cur = AppActivityConst.db.rawQuery(sql, new String[] { provinceId });
		List<AreaBean> cityBeans = new ArrayList<AreaBean>();
		while (cur.moveToNext()) {
			AreaBean cityBean = fillCity(cur);
			cityBeans.add(cityBean);
		}
		cur.close();
		return cityBeans;
	}
	
	// 根据市id和省id获得其下所有地区信息
	public List<AreaBean> selectAreaByCityId(String cityId,String provinceId) {
		// Both ids are needed because area_info's key includes the city and the province, so the
		// same city id under another province selects different areas.
		String sql = "SELECT * FROM " + AreaTable.AREA_TABLE + " where "
				+ AreaTable.CITY_ID + " = ? and "+AreaTable.PROVINCE_ID+" =?"+" order by "+AreaTable.AREA_ID;
		Cursor cur = AppActivityConst.db.rawQuery(sql, new String[] { cityId ,provinceId});
		List<AreaBean> areaBeans = new ArrayList<AreaBean>();
		while (cur.moveToNext()) {
			AreaBean areaBean = fillAreaBean(cur);
			areaBeans.add(areaBean);
		}
		cur.close();
		return areaBeans;
	}
	
	
	// 填充一条省表信息
	private AreaBean fillProvinceBean(Cursor cur) {
		AreaBean areaBean = new AreaBean();
		// Province rows have no parent ids, so the bean's province and city ids are not set here.
		areaBean.setBean_id(cur.getInt(cur.getColumnIndex(ProvinceTable.PROVINCE_ID)));
		areaBean.setBean_name(cur.getString(cur
				.getColumnIndex(ProvinceTable.PROVINCE_NAME)));
		areaBean.setBean_street(cur.getString(cur
				.getColumnIndex(ProvinceTable.PROVINCE_STREET)));
		return areaBean;
	}

	// 填充一条市表信息
	private AreaBean fillCity(Cursor cur) {
		AreaBean areaBean = new AreaBean();
		areaBean.setBean_id(cur.getInt(cur.getColumnIndex(CityTable.CITY_ID)));
		areaBean.setBean_name(cur.getString(cur.getColumnIndex(CityTable.CITY_NAME)));
		areaBean.setProvince_id(cur.getInt(cur.getColumnIndex(CityTable.PROVINCE_ID)));
		areaBean.setBean_street(cur.getString(cur.getColumnIndex(CityTable.CITY_STREET)));
		return areaBean;
	}
	
	// 填充一条地区表信息
	private AreaBean fillAreaBean(Cursor cur) {
		AreaBean areaBean = new AreaBean();
		areaBean.setBean_id(cur.getInt(cur.getColumnIndex(AreaTable.AREA_ID)));
		areaBean.setBean_name(cur.getString(cur.getColumnIndex(AreaTable.AREA_NAME)));
		areaBean.setCity_id(cur.getInt(cur.getColumnIndex(AreaTable.CITY_ID)));
		areaBean.setProvince_id(cur.getInt(cur.getColumnIndex(AreaTable.PROVINCE_ID)));
		areaBean.setBean_street(cur.getString(cur.getColumnIndex(AreaTable.AREA_STREET)));
		return areaBean;
	}

	// 填充省表信息
	private ContentValues fillProvinceValues(AreaBean _areaBean) {
		// Builds one province row with the bean's id as the primary key, so inserting an id that
		// already exists makes insert return -1.
		ContentValues tempValues = new ContentValues();
		tempValues.put(ProvinceTable.PROVINCE_ID, _areaBean.getBean_id());
		tempValues.put(ProvinceTable.PROVINCE_NAME, _areaBean.getBean_name());
		tempValues.put(ProvinceTable.PROVINCE_STREET, _areaBean.getBean_name());
		return tempValues;
	}

	// 填充市表信息
	private ContentValues fillCityValues(AreaBean _areaBean) {
		ContentValues tempValues = new ContentValues();
		tempValues.put(CityTable.CITY_ID, _areaBean.getBean_id());
		tempValues.put(CityTable.CITY_NAME, _areaBean.getBean_name());
		tempValues.put(CityTable.CITY_STREET, _areaBean.getBean_name());
		tempValues.put(CityTable.PROVINCE_ID, _areaBean.getProvince_id());
		return tempValues;
	}
	
	// 填充地区表信息
	private ContentValues fillAreaValues(AreaBean _areaBean) {
		ContentValues tempValues = new ContentValues();
		// All three ids are written because area_info's primary key spans the city, province and
		// area ids; inserting a triple that already exists fails.
		tempValues.put(AreaTable.PROVINCE_ID, _areaBean.getProvince_id());
		tempValues.put(AreaTable.CITY_ID, _areaBean.getCity_id());
		tempValues.put(AreaTable.AREA_ID, _areaBean.getBean_id());
		tempValues.put(AreaTable.AREA_NAME, _areaBean.getBean_name());
		tempValues.put(AreaTable.AREA_STREET, _areaBean.getBean_name());
		return tempValues;
	}

}
