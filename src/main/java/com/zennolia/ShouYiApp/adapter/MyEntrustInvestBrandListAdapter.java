/*
 * Binds a list of HashMap rows to a list view, one row per map, showing an image, a name and a
 * count. getView inflates a row only when no recycled view is given, keeps its three child views
 * in a ViewHolder stored as the view's tag, reads them back from the tag on recycled rows, and
 * then fills them from the map at that position.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.util.ImageUtil;

import java.util.HashMap;
import java.util.List;

public class MyEntrustInvestBrandListAdapter extends BaseAdapter {

	private int listItemLayout;
	private Context mContext;
	/**
	 * Kept by reference from the constructor, so the caller's list is the one shown. Each element
	 * must be a HashMap, or getView fails on the cast.
	 */
	private List<HashMap> data;

	public MyEntrustInvestBrandListAdapter(Context context, List data, int listItemLayout) {
		this.mContext = context;
		this.data = data;
		this.listItemLayout = listItemLayout;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap map = data.get(position);
		// 判断是否需要缓存
		ViewHolder vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, listItemLayout, null);
			vh = new ViewHolder();

			vh.img_url = (ImageView)convertView.findViewById(R.id.img_url);
			vh.title_txt = (TextView)convertView.findViewById(R.id.title_txt);
			vh.count_txt = (TextView)convertView.findViewById(R.id.count_txt);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// "log_url", "name" and "count" must all be present and non-null, because calling toString
		// on a missing value throws NullPointerException.
		ImageUtil.setImageSource(vh.img_url, map.get("log_url").toString());
		vh.title_txt.setText(map.get("name").toString());
		vh.count_txt.setText(map.get("count").toString());
		
		return convertView;
	}

	class ViewHolder {
		public ImageView img_url;
		public TextView title_txt;
		public TextView count_txt;
	}

}
