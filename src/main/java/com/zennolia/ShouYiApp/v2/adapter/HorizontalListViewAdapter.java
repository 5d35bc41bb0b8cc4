/*
 * An adapter for a horizontal strip of category names. getView binds each Entity's name and
 * colours the one at selectIndex with the main colour. setSelectIndex moves the highlight and
 * triggers a redraw of every visible item.
 */
package com.zennolia.ShouYiApp.v2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennolia.ShouYiApp.R;
import com.zennolia.ShouYiApp.v2.bean.Entity;

import java.util.List;

/**
 * 首页横向栏目条：每项显示栏目名，选中的栏目用主色标出
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	/** 栏目数据 */
	private List<Entity> data;

	/** 当前选中的栏目下标 */
	private int selectIndex = -1;

	public HorizontalListViewAdapter(Context context, List<Entity> data) {
		this.mContext = context;
		this.data = data;
		// The inflater is looked up once here and reused for every new item.
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Item ids are positions, so they are not stable when the data list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null root, so the item root's layout_ attributes are not applied by
			// a parent.
			convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
			holder = new ViewHolder();
			holder.tv_horizontal_list_item_name = (TextView) convertView
					.findViewById(R.id.tv_horizontal_list_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_horizontal_list_item_name.setText(data.get(position).getName());
		// 复用的项也要重设颜色，否则会留着上一个栏目的选中色
		if (position == selectIndex) {
			holder.tv_horizontal_list_item_name.setTextColor(mContext.getResources()
					.getColor(R.color.DEFAULT_MAIN_COLOR));
		} else {
			holder.tv_horizontal_list_item_name.setTextColor(mContext.getResources()
					.getColor(R.color.DEFAULT_TEXT_COLOR));
		}

		return convertView;
	}

	/**
	 * 选中第 i 个栏目并刷新
	 */
	public void setSelectIndex(int i) {
		// Any index outside 0 to count-1, including the initial -1, leaves every item in the
		// default text colour.
		selectIndex = i;
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		private TextView tv_horizontal_list_item_name;
	}

}
