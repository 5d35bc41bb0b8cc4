/*
 * Shows entities three to a row, each slot with a name and a round image, and opens
 * ClasssifyMerchandisesList when a slot is tapped. Row count and slot filling use ceiling division
 * by three. listType is fixed in the constructor and goes into the launch bundle as "type". It
 * also picks the id key: Hot sends the entity id as "classifyId", and any other type sends it as
 * "brandId".
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;
import com.zennolia.ShouYiApp.v2.bean.Entity;
import com.zennolia.ShouYiApp.v2.ui.choose.ClasssifyMerchandisesList;
import com.zdoublieimg.widget.CircularImage;

import java.util.List;

public class ClassifyListAdapter extends BaseAdapter {
	/**
	 * The three codes 1, 2 and 3 are passed through unchanged as the "type" extra. Only
	 * ClassifyListHot changes which id key is written.
	 */
	public static final int ClassifyListHot = 0x0001;
	public static final int ClassifyListBrand = 0x0002;
	public static final int ClassifyListSearch = 0x0003;

	private Context mContext;
	private List<Entity> data;
	private int listItemLayout;
	/**
	 * The constructor always overwrites this default with its listType argument.
	 */
	private int listType = ClassifyListHot;

	public ClassifyListAdapter(Context c, List data, int listItemLayout,
			int listType) {
		this.listType = listType;
		this.mContext = c;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	@Override
	public int getCount() {
		if (data.size() == 0) {
			return 0;
		}
		// With 4 entities this gives 1 + 1 = 2 rows, and the second row holds only index 3.
		return (data.size() % 3 == 0) ? data.size() / 3 : data.size() / 3 + 1;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		Entity map1 = null;
		Entity map2 = null;
		Entity map3 = null;

		/**
		 * ListView Item设置
		 */

		map1 = data.get(position * 3);
		// Row r reads indices 3r, 3r+1 and 3r+2. The second and third slots stay null once the
		// index reaches the list size, and those slots are then hidden.
		if (data.size() > position * 3 + 1) {
			map2 = data.get(position * 3 + 1);
		}

		if (data.size() > position * 3 + 2) {
			map3 = data.get(position * 3 + 2);
		}

		// The image views are cast to CircularImage, so the item layout must provide that type
		// under these ids.
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();

			vh.ll_choose_list_item1 = (LinearLayout) convertView
					.findViewById(R.id.ll_choose_list_item1);
			vh.tv_choose_list_item_name1 = (TextView) convertView
					.findViewById(R.id.tv_choose_list_item_name1);
			vh.iv_choose_list_item_img1 = (CircularImage) convertView
					.findViewById(R.id.iv_choose_list_item_img1);
			vh.ll_choose_list_item2 = (LinearLayout) convertView
					.findViewById(R.id.ll_choose_list_item2);
			vh.tv_choose_list_item_name2 = (TextView) convertView
					.findViewById(R.id.tv_choose_list_item_name2);
			vh.iv_choose_list_item_img2 = (CircularImage) convertView
					.findViewById(R.id.iv_choose_list_item_img2);
			vh.ll_choose_list_item3 = (LinearLayout) convertView
					.findViewById(R.id.ll_choose_list_item3);
			vh.tv_choose_list_item_name3 = (TextView) convertView
					.findViewById(R.id.tv_choose_list_item_name3);
			vh.iv_choose_list_item_img3 = (CircularImage) convertView
					.findViewById(R.id.iv_choose_list_item_img3);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		if (map1 != null) {
			vh.ll_choose_list_item1.setVisibility(View.VISIBLE);
			vh.tv_choose_list_item_name1.setText(map1.getName());
			// The entity's state value, not a JSON field, is passed as the image source for this
			// slot.
			ImageUtil.setImageSource(vh.iv_choose_list_item_img1,
					map1.getState());

			// The id is captured as a final String for the listener. Rebinding a recycled row
			// replaces the listener, so a tap launches with the current entity's id.
			final String id1 = map1.getId() + "";
			final String name1 = map1.getName();

			vh.ll_choose_list_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ClasssifyMerchandisesList.class);
					Bundle bundel = new Bundle();
					// The same bundle shape is built for every slot. "type" carries listType, and
					// the id goes under "classifyId" for Hot or "brandId" for the Brand and Search
					// types.
					bundel.putInt("type", listType);
					
					if (listType == ClassifyListHot) {
						bundel.putString("classifyId", id1);
					} else {
						bundel.putString("brandId", id1);
					}
					intent.putExtras(bundel);
					mContext.startActivity(intent);
				}
			});
		} else {
			// INVISIBLE keeps the empty slot's space so the filled slots keep their column
			// positions. It also hides a slot left visible by a recycled row.
			vh.ll_choose_list_item1.setVisibility(View.INVISIBLE);
		}

		if (map2 != null) {
			vh.ll_choose_list_item2.setVisibility(View.VISIBLE);
			vh.tv_choose_list_item_name2.setText(map2.getName());
			ImageUtil.setImageSource(vh.iv_choose_list_item_img2,
					map2.getState());

			final String id2 = map2.getId() + "";
			final String name2 = map2.getName();

			// 品牌列表点击事件
			vh.ll_choose_list_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					Intent intent = new Intent(mContext,
							ClasssifyMerchandisesList.class);
					Bundle bundel = new Bundle();
					bundel.putInt("type", listType);
					if (listType == ClassifyListHot) {
						bundel.putString("classifyId", id2);
					} else {
						bundel.putString("brandId", id2);
					}
					intent.putExtras(bundel);
					mContext.startActivity(intent);
				}

			});
		} else {
			vh.ll_choose_list_item2.setVisibility(View.INVISIBLE);
		}

		// The third slot binds like the other two, reading its name and image from map3.
		if (map3 != null) {
			vh.ll_choose_list_item3.setVisibility(View.VISIBLE);

			vh.tv_choose_list_item_name3.setText(map3.getName());
			// 设置品牌图片
			ImageUtil.setImageSource(vh.iv_choose_list_item_img3,
					map3.getState());

			final String id3 = map3.getId() + "";
			final String name3 = map3.getName();

			// 品牌分类点击事件
			vh.ll_choose_list_item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ClasssifyMerchandisesList.class);
					Bundle bundel = new Bundle();
					bundel.putInt("type", listType);
					if (listType == ClassifyListHot) {
						bundel.putString("classifyId", id3);
					} else {
						bundel.putString("brandId", id3);
					}
					intent.putExtras(bundel);
					mContext.startActivity(intent);
				}
			});

		} else {
			// For a list whose size is not a multiple of three, the last row always reaches this
			// branch.
			vh.ll_choose_list_item3.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		public LinearLayout ll_choose_list_item1;
		public TextView tv_choose_list_item_name1;
		public CircularImage iv_choose_list_item_img1;

		public LinearLayout ll_choose_list_item2;
		public TextView tv_choose_list_item_name2;
		public CircularImage iv_choose_list_item_img2;

		public LinearLayout ll_choose_list_item3;
		public TextView tv_choose_list_item_name3;
		public CircularImage iv_choose_list_item_img3;
	}
}
