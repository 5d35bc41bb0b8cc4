/*
 * Adapter that shows each Map's "name" value in the R.id.section TextView of the given row layout.
 * Rows are recycled through a ViewHolder.
 */
package com.zennolia.ShouYiApp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;

import java.util.List;
import java.util.Map;

/**
 * 品牌分类列表适配器：每行是服务器返回的一个分类 Map，显示其 "name"
 */
public class SectionAdapter extends BaseAdapter {
	/**
	 * Each element must be a Map<String, Object>.
	 */
	private List<Map<String, Object>> data;// 数据

	private int listItemLayout;// 布局文件

	private Context mContext; // Activity;

	/**
	 * Takes a raw List without checking; a non-Map element throws ClassCastException when its row
	 * is drawn.
	 */
	public SectionAdapter(Context c, List data, int listItemLayout) {
		this.mContext = c;
		// Keeps the caller's list reference; changes appear after notifyDataSetChanged.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		Map<String, Object> map = this.data.get(position);
		if (convertView == null) {
			// The layout must contain an R.id.section TextView, or setText below throws
			// NullPointerException.
			convertView = View.inflate(this.mContext, this.listItemLayout, null);

			viewHolder = new ViewHolder();
			viewHolder.section = (TextView) convertView.findViewById(R.id.section);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 缺少 "name" 时显示空白，不显示 "null"
		Object name = map.get("name");
		viewHolder.section.setText(name == null ? "" : name.toString());
		return convertView;
	}

	class ViewHolder {
		public TextView section;
	}
}
