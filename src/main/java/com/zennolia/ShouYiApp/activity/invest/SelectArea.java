/*
 * A popup window with three linked wheels for picking a province, a city in that province and a
 * district in that city, all loaded through AreaDao. Each wheel has a name array that feeds its
 * adapter and a name-to-bean map used to look up ids. A province change reloads both the cities
 * and the districts, a city change reloads the districts, and every change ends in select(), which
 * copies the shown names into the sel fields. Submit and cancel both pack those names, plus the
 * ids the maps can resolve, into a Bundle. Each then sends it as a what=1 Message to the handler
 * passed to the constructor and dismisses the popup.
 */
package com.zennolia.ShouYiApp.activity.invest;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;
import android.graphics.Color;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.AreaBean;
import com.zennolia.ShouYiApp.v2.db.AreaDao;
import com.zennolia.ShouYiApp.widget.ArrayWheelAdapter;
import com.zennolia.ShouYiApp.widget.OnWheelChangedListener;
import com.zennolia.ShouYiApp.widget.WheelView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectArea extends PopupWindow {

	private WheelView province;// 省份
	private WheelView city;// 城市
	private WheelView area;// 区县
	private ViewFlipper viewfipper;
	private View mMenuView;// 用于设置值的flip需要此变量

	private RelativeLayout btn_submit;
	private RelativeLayout btn_cancel;

	/**
	 * Keyed by display name, so if two loaded entries share a name, only the last one is kept.
	 * Each init method clears its map and refills it.
	 */
	private Map<String, AreaBean> provinceMap = new HashMap<String, AreaBean>();
	private Map<String, AreaBean> cityMap = new HashMap<String, AreaBean>();
	private Map<String, AreaBean> areaMap = new HashMap<String, AreaBean>();

	/**
	 * These arrays hold the wheels' item text. Their indexes line up with the wheel positions that
	 * select() reads.
	 */
	private String[] provinceArray;
	private String[] cityArray;
	private String[] areaArray;
	AreaDao areaDao = null;

	/**
	 * These start empty and are set by the select() call at the end of the constructor.
	 */
	private String selProvinces = "";// 已选省份
	private String selCity = "";// 已选城市
	private String selArea = "";// 已选区县

	/**
	 * Index of the province wheel from the latest province change. The city listener needs it
	 * because it only receives the city index. It starts at 0 to match the initial
	 * province.setCurrentItem(0).
	 */
	private int proviceNewValue = 0;

	@SuppressWarnings("deprecation")
	public SelectArea(final Activity context, final Handler messageHanlder) {
		super(context);

		areaDao = new AreaDao();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.select_area, null);

		viewfipper = new ViewFlipper(context);
		viewfipper.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		province = (WheelView) mMenuView.findViewById(R.id.province);
		city = (WheelView) mMenuView.findViewById(R.id.city);
		area = (WheelView) mMenuView.findViewById(R.id.area);

		btn_submit = (RelativeLayout) mMenuView.findViewById(R.id.submit);
		btn_cancel = (RelativeLayout) mMenuView.findViewById(R.id.cancel);

		// 确定选择后的处理
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putString("provinceName", selProvinces);
				bundle.putString("cityName", selCity);
				bundle.putString("areaName", selArea);
				// provinceId is always put. cityId and areaId are put only when the chosen name is
				// a real map entry, so a " " placeholder leaves them out of the bundle.
				bundle.putInt("provinceId", provinceMap.get(selProvinces)
						.getBean_id());
				if (cityMap.get(selCity) != null) {
					bundle.putInt("cityId", cityMap.get(selCity).getBean_id());
				}
				if (areaMap.get(selArea) != null) {
					bundle.putInt("areaId", areaMap.get(selArea).getBean_id());
				}
				Message msg = new Message();
				// The receiving handler recognises this result by what == 1.
				msg.what = 1;
				msg.setData(bundle);
				messageHanlder.sendMessage(msg);
				SelectArea.this.dismiss();

			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putString("provinceName", selProvinces);
				bundle.putString("cityName", selCity);
				bundle.putString("areaName", selArea);
				bundle.putInt("provinceId", provinceMap.get(selProvinces)
						.getBean_id());
				if (cityMap.get(selCity) != null) {
					bundle.putInt("cityId", cityMap.get(selCity).getBean_id());
				}
				if (areaMap.get(selArea) != null) {
					bundle.putInt("areaId", areaMap.get(selArea).getBean_id());
				}
				Message msg = new Message();
				msg.what = 1;
				msg.setData(bundle);
				messageHanlder.sendMessage(msg);
				SelectArea.this.dismiss();

			}
		});

		// 省份的改变监听器
		OnWheelChangedListener provincelistener = new OnWheelChangedListener() {
			// Rebuilds the dependent wheels for the new province: first the cities, then the
			// districts of the first city. Both adapters read the arrays that initCity and
			// initArea have just replaced, so this order matters.
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 设置新的省的id
				proviceNewValue = newValue;
				// 设置城市的id（改变数据）
				initCity(String.valueOf(provinceMap.get(provinceArray[newValue]).getBean_id()));
				city.setViewAdapter(new ArrayWheelAdapter<String>(context, cityArray));
				city.setCurrentItem(0);
				// 设置区县的id（改变数据）
				if (cityMap.get(cityArray[0]) != null) {
					initArea(String.valueOf(cityMap.get(cityArray[0]).getBean_id()),
							String.valueOf(provinceMap.get(provinceArray[newValue]).getBean_id()));
				} else {
					// A placeholder city " " has no map entry, so the districts are cleared and
					// the wheel shows one blank item.
					areaMap.clear();
					areaArray = new String[] { " " };
				}
				area.setViewAdapter(new ArrayWheelAdapter<String>(context, areaArray));
				area.setCurrentItem(0);
				// 设置选中的城市
				select();

			}
		};

		// 城市的改变监听器
		OnWheelChangedListener citylistener = new OnWheelChangedListener() {
			// Reloads the districts for the new city. The province id comes from proviceNewValue
			// because this callback only gets the city index.
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 设置区县的id（改变数据）
				initArea(String.valueOf(cityMap.get(cityArray[newValue]).getBean_id()),
						String.valueOf(provinceMap.get(provinceArray[proviceNewValue]).getBean_id()));
				area.setViewAdapter(new ArrayWheelAdapter<String>(context, areaArray));
				area.setCurrentItem(0);
				// 设置选中的城市
				select();

			}
		};

		// 区县的改变监听器
		OnWheelChangedListener arealistener = new OnWheelChangedListener() {
			// No other wheel depends on the district, so this only records the selection.
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 设置选中的城市
				select();

			}
		};

		// 初始化省份的值
		initProvince();
		// 初始化城市的值
		province.setViewAdapter(new ArrayWheelAdapter<String>(context, provinceArray));
		province.setCurrentItem(0);
		// The listener is attached after the first item is set, and proviceNewValue already holds
		// 0 for that item.
		province.addChangingListener(provincelistener);
		// initCity reads provinceArray, so initProvince must run first. Likewise, initArea below
		// reads cityArray[0], which this call fills.
		initCity(String.valueOf(provinceMap.get(provinceArray[0]).getBean_id()));
		city.setViewAdapter(new ArrayWheelAdapter<String>(context, cityArray));
		city.setCurrentItem(0);
		city.addChangingListener(citylistener);
		// 初始化区县的值
		initArea(String.valueOf(cityMap.get(cityArray[0]).getBean_id()),
				String.valueOf(provinceMap.get(provinceArray[0]).getBean_id()));
		area.setViewAdapter(new ArrayWheelAdapter<String>(context, areaArray));
		area.setCurrentItem(0);
		area.addChangingListener(arealistener);
		// 设置选中的城市
		select();

		viewfipper.addView(mMenuView);
		// The interval is in milliseconds, so 6,000,000 ms is 100 minutes between flips once
		// showAtLocation calls startFlipping.
		viewfipper.setFlipInterval(6000000);

		this.setContentView(viewfipper);
		// Full parent width. The height follows the wheel layout.
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		// Focusable, so the popup takes input focus while shown.
		this.setFocusable(true); 

		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		this.update();
	}

	/**
	 * 显示后开始切换
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The window is shown before flipping starts.
		super.showAtLocation(parent, gravity, x, y);
		// 切换
		viewfipper.startFlipping();
	}

	/**
	 * Joins the names with commas, cuts off the trailing comma and splits the result. For example,
	 * A and B give "A,B," then "A,B" then [A, B]. The map gets one bean per name.
	 */
	public void initProvince() {
		provinceMap.clear();
		String provinceArrayStr = "";
		// 存入省份的String数组
		List<AreaBean> listProinces = areaDao.selectProvince();
		for (int i = 0; i < listProinces.size(); i++) {
			AreaBean provinceItem = listProinces.get(i);
			provinceArrayStr += provinceItem.getBean_name() + ",";
			provinceMap.put(provinceItem.getBean_name(), provinceItem);
		}
		provinceArray = provinceArrayStr.substring(0, provinceArrayStr.length() - 1).split(",");

	}

	/**
	 * Uses the same join-and-split as initProvince for one province's cities. With no cities, the
	 * array holds a single " ", so the wheel still has one item and cityArray[0] can be read.
	 */
	public void initCity(String provinceId) {
		cityMap.clear();
		String cityArrayStr = "";
		// 存入城市的String数组
		List<AreaBean> listCity = areaDao.selectCityByProvinceId(provinceId);
		for (int i = 0; i < listCity.size(); i++) {
			AreaBean cityItem = listCity.get(i);
			cityArrayStr += cityItem.getBean_name() + ",";
			cityMap.put(cityItem.getBean_name(), cityItem);
		}
		if (cityArrayStr.length() > 0) {
			cityArray = cityArrayStr.substring(0, cityArrayStr.length() - 1).split(",");
		} else {
			cityArray = new String[1];
			cityArray[0] = " ";
		}
	}

	/**
	 * Loads the districts for a city, querying with both the city id and the province id. With no
	 * results it falls back to one " " item, as initCity does.
	 */
	public void initArea(String cityId, String provinceId) {
		areaMap.clear();
		String areaArrayStr = "";
		// 存入区县的String数组
		List<AreaBean> listArea = areaDao.selectAreaByCityId(cityId, provinceId);
		for (int i = 0; i < listArea.size(); i++) {
			AreaBean areaItem = listArea.get(i);
			areaArrayStr += areaItem.getBean_name() + ",";
			areaMap.put(areaItem.getBean_name(), areaItem);
		}
		if (areaArrayStr.length() > 0) {
			areaArray = areaArrayStr.substring(0, areaArrayStr.length() - 1).split(",");
		} else {
			areaArray = new String[1];
			areaArray[0] = " ";
		}

	}

	// 记录当前选中的省份、城市、区县
	private void select() {
		// Each wheel's current index reads its own array, so the arrays must match what the
		// adapters show.
		selProvinces = provinceArray[province.getCurrentItem()];
		selCity = cityArray[city.getCurrentItem()];
		selArea = areaArray[area.getCurrentItem()];
	}

}
